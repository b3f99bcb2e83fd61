/*
 * Adapts a RenderDataLayered object to a Swing table with one row per layer and one column per
 * variable, followed by a final "Display" column for the layer's RenderProperty. Variable cells
 * show the value fixed in the layer's rendering parameters, and the producer's available values
 * appear as the tooltip. Editing a variable fixes it and gives every other unfixed, non-axis
 * variable its preferred value. The model listens to the layered object to add and remove rows,
 * and to each layer to refresh cells. After construction or an edit it requests a new empty layer
 * when there are at least two variables and all rows are valid. Hiding axis variables is left to
 * the column model installed by setupTable; the table model itself keeps every column.
 */
package janus.gui.viewer.common.layers;

import janus.data.Variable;
import janus.data.VariableValues;
import janus.debug.Assertion;
import janus.debug.Trace;
import janus.gui.viewer.common.RenderDataLayered;
import janus.gui.viewer.common.RenderDataLayeredEvent;
import janus.gui.viewer.common.RenderDataLayeredListener;
import janus.gui.viewer.common.ViewerEvent;
import janus.gui.viewer.common.ViewerListener;
import janus.tools.JTableToolbox;
import janus.view.Producer;
import janus.view.RenderProperty;
import janus.view.RenderingDataParameters;
import janus.view.RenderingException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import org.apache.log4j.Logger;

/**
 ** This class is the data model of the layers table
 **/
@SuppressWarnings("serial")
public class LayersTableModel extends AbstractTableModel implements RenderDataLayeredListener, ViewerListener, RenderDataLayerListener
{
    private static final Logger logger = Logger.getLogger(LayersTableModel.class);

    /*************************************************************************
     **
     ** Cell
     **
     *************************************************************************/

    public class Cell implements Comparable
    {
        /**
         * Fixed value of the variable in this row's layer, or null when the variable is not fixed;
         * getString shows null as an empty string.
         */
        private Double value;
        /**
         * Values the producer reports as available for the variable; null when the producer call
         * failed, in which case getTooltip also returns null.
         */
        private VariableValues possibleValues;

        public Cell(Double value, VariableValues possibleValues)
        {
            this.value = value;
            this.possibleValues = possibleValues;
        }

        public String getString()
        {
            if (value == null) return "";
            return value.toString();
        }

        public String getTooltip()
        {
            if (possibleValues == null) return null;
            return possibleValues.toString();
        }

        public VariableValues getPossibleValues()
        {
            return possibleValues;
        }

        public Double getValue()
        {
            return value;
        }

        /**
         * Orders by fixed value with null values last: a cell holding 2.0 against one holding null
         * gives -1, two nulls give 0, and 1.0 against 2.0 gives a negative number as
         * Double.compareTo does. Throws ClassCastException if o is not a Cell.
         */
        public int compareTo(Object o)
        {
            Cell other = (Cell)o;
            if (value == null && other.value == null) return 0;
            if (value != null && other.value == null) return -1;
            if (value == null && other.value != null) return 1;
            return value.compareTo(other.value);
        }

    }

    /*************************************************************************
     **
     ** Row
     **
     *************************************************************************/

    public class Row
    {
        /**
         * The layer this row displays; findRowIndex matches rows to layers by reference.
         */
        private RenderDataLayer layer;

        public Row(RenderDataLayer layer)
        {
            this.layer = layer;
        }

        public RenderDataLayer getLayer()
        {
            return layer;
        }

        public RenderProperty getRenderProperty()
        {
            return layer.getRenderProperty();
        }

        public void setRenderProperty(RenderProperty newRenderProperty)
        {
            layer.setRenderProperty(newRenderProperty);
        }

        /**
         * Returns null both when the layer has no parameters and when the variable is not fixed,
         * so a Cell cannot tell these two cases apart.
         */
        public Double getVariableFixedValue(Variable v)
        {
            RenderingDataParameters p = layer.getRenderingDataParameters();
            if (p == null) return null;
            if (!p.isVariableFixed(v)) return null;
            return p.getVariableFixedValue(v);
        }

        /**
         * Builds a fresh Cell on every call from the layer's parameters and a producer query, so
         * getValueAt and isCellEditable each cost a producer call. The assertion rejects the
         * RenderProperty column, which has no variable.
         */
        public Cell getCellAt(Column c)
        {
            Assertion.verify(!c.isRenderPropertyColumn(), "column is RenderProperty column");
            Variable v = c.getVariable();
            Double fixedValue = getVariableFixedValue(v); // get the fixed value (null if not fixed)
            VariableValues possibleValues = null;
            // Any failure from the producer is printed and swallowed, so the cell still renders
            // its fixed value, just without possible values.
            try {
                Producer producer = renderDataLayered.getProducer();
                possibleValues = producer.getVariableAvailableValues(layer.getRenderingDataParameters(), v);
            }
            catch (Throwable t) {
                // catch everything in order to be able to render even if we have a problem at this point
                t.printStackTrace();
            }
            return new Cell(fixedValue, possibleValues); // build the cell object from given infos
        }

        /**
         * Fixes v, then gives every other variable that is still unfixed and not on an axis its
         * producer-preferred value, so all off-axis variables end up fixed. Example: with
         * variables x, y and z, where y is on an axis and z is unfixed, setting x=1.0 fixes x to
         * 1.0 and z to its preferred value, and leaves y alone. Each preferred value is requested
         * with the parameters as already updated, so earlier fixes can influence later ones.
         */
        public void setVariableFixedValue(Variable v, Double newValue)
        {
            RenderingDataParameters params = layer.getRenderingDataParameters();

            params.fixVariableValue(v, newValue);

            Variable[] variables = renderDataLayered.getVariables();
            for (int i = 0; i < variables.length; i++)
            {
                Variable v2 = variables[i];
                // isVisible reads the column's visible2 flag, which setAxisVariables clears for
                // axis variables.
                if (!v2.equals(v) && !params.isVariableFixed(v2) && isVisible(v2))
                {
                    double value = renderDataLayered.getProducer().getVariablePreferredValue(params, v2);
                    params.fixVariableValue(v2, new Double(value));
                }
            }

            // Handing the same parameters object back makes the layer re-register as its listener,
            // recompute validity, clear its cache and fire a render change.
            layer.setRenderingDataParameters(params);
        }
    }

    /*************************************************************************
     **
     ** Column
     **
     *************************************************************************/

    public class Column
    {
        /**
         * Null for the RenderProperty column.
         */
        private Variable   variable;
        /**
         * True while the variable is off the viewer's axes; set by setAxisVariables and read
         * through isVisible2 and the model's isVisible(Variable).
         */
        private boolean    visible;
        private boolean    renderPropertyColumn;

        /**
         ** Constructor used to build the RenderProperty column.
         **/
        public Column()
        {
            this.variable              = null;
            this.visible               = true;
            this.renderPropertyColumn  = true;
        }

        /**
         ** Constructor used to build a Variable column.
         **/
        public Column(Variable variable)
        {
            this.variable              = variable;
            this.visible               = true;
            this.renderPropertyColumn  = false;
        }

        /**
         ** Always returns true: every column is counted as visible in the table model.
         **/
        public boolean isVisible()
        {
            // Because of this, visible-column indexes equal positions in the columns list, which
            // setupTable relies on when pairing TableColumn i with getColumn(i).
            return true;
        }

        /**
         ** Returns the visibility flag of the column.
         **/
        public boolean isVisible2()
        {
            return visible;
        }

        /**
         ** Returns true if the column is the RenderProperty column.
         **/
        public boolean isRenderPropertyColumn()
        {
            return renderPropertyColumn;
        }

        /**
         ** Makes the column visible or not.
         **/
        public void setVisible(boolean newVisible)
        {
            this.visible = newVisible;
        }

        /**
         ** Returns the Variable instance associated to this column or null if
         ** it is the RenderProperty column.
         **/
        public Variable getVariable()
        {
            return variable;
        }

        /**
         ** Column tag (used to inform the JTable object). Actually this is the
         ** Variable instance associated to this column or the RenderProperty.class
         ** for the RenderProperty column.
         **/
        public Object getTag()
        {
            if (renderPropertyColumn) return RenderProperty.class;
            return variable;
        }
    }

    /*************************************************************************
     **
     ** LayersTableModel
     **
     *************************************************************************/

    private RenderDataLayered renderDataLayered = null;
    /**
     * One Row per layer, in the order addLayer received them; the position in this list is the
     * table row index.
     */
    private ArrayList rows;
    /**
     * Variable columns in the order of renderDataLayered.getVariables(), followed by the single
     * RenderProperty column; for example, with variables x and y, column 0 is x, column 1 is y and
     * column 2 is Display.
     */
    private ArrayList columns;
    /**
     * Set by setupTable from whether a RenderProperty editor was supplied; false until setupTable
     * runs.
     */
    private boolean renderPropertyColumnIsEditable;

    /**
     * Registers as a listener, builds the columns, wraps each existing layer as a row, applies the
     * viewer's current axis variables and, last, requests an empty layer if needEmptyRow says so.
     * setAxisVariables may itself create layer 0 when there are no layers, fixing its off-axis
     * variables.
     */
    public LayersTableModel(RenderDataLayered renderDataLayered)
    {
        this.renderDataLayered = renderDataLayered;
        this.renderDataLayered.addRenderDataLayeredListener(this);

        Variable[] variables = renderDataLayered.getVariables();

        rows = new ArrayList();
        columns = new ArrayList();

        for (int i = 0; i < variables.length; i++)
        {
            Variable v = variables[i];
            Column c = new Column(v);
            columns.add(c);
        }

        // The RenderProperty column is always added after all variable columns.
        columns.add(new Column());

        for (int i = 0; i < renderDataLayered.getLayersCount(); i++)
        {
            RenderDataLayer layer = renderDataLayered.getLayer(i);
            addLayer(layer);
        }

        // With this HashSet, contains(null) is false, so the RenderProperty column, whose variable
        // is null, stays marked visible in setAxisVariables.
        Set axisVariablesSet = new HashSet();
        Variable[] axisVariablesArray = renderDataLayered.getViewer().getAxisVariables();
        for (int i = 0; i < axisVariablesArray.length; i++)
        {
            axisVariablesSet.add(axisVariablesArray[i]);
        }
        setAxisVariables(axisVariablesSet);

        if (needEmptyRow()) createEmptyRow();
    }

    /**
     * Appends the row and notifies the table for that single new index, then subscribes to the
     * layer so its parameter and render-property changes reach onRenderDataLayerEvent.
     */
    private void addLayer(RenderDataLayer layer)
    {
        rows.add(new Row(layer));
        fireTableRowsInserted(rows.size()-1, rows.size()-1);
        layer.addListener(this);
    }

    /**
     * Adds no row itself: it asks the layered object for a new layer, and rows are only ever added
     * by addLayer, which onRenderDataLayeredEvent calls for event type 2. Rendering failures are
     * logged and ignored.
     */
    private void createEmptyRow()
    {
        try
        {
            renderDataLayered.createEmptyLayer();
        }
        catch (RenderingException e)
        {
            logger.error(e);
        }
    }

    /**
     * Returns the list position of the column whose tag equals the given one (RenderProperty.class
     * or a Variable); throws RuntimeException when none matches.
     */
    private int findColumnIndex(Object tag)
    {
        int i = 0;
        for (Iterator it = columns.iterator(); it.hasNext(); )
        {
            Column c = (Column)it.next();
            if (c.getTag().equals(tag)) return i;
            i++;
        }
        throw new RuntimeException("Column tagged ["+tag+"] not found");
    }

    /**
     * Compares layers by reference, not equals, and throws RuntimeException if the layer has no
     * row.
     */
    private int findRowIndex(RenderDataLayer layer)
    {
        int i = 0;
        for (Iterator it = rows.iterator(); it.hasNext(); )
        {
            Row r = (Row)it.next();
            if (r.getLayer() == layer) return i;
            i++;
        }
        throw new RuntimeException("Row for layer ["+layer+"] not found");
    }

    /**
     * Indexes the full columns list regardless of visibility; setupTable uses it to pair table
     * columns with model columns.
     */
    private Column getColumn(int columnIndex)
    {
        int i = 0;
        for (Iterator it = columns.iterator(); it.hasNext(); )
        {
            Column c = (Column)it.next();
            if (i == columnIndex) return c;
            i++;
        }

        throw new RuntimeException("Bad column index ["+columnIndex+"]");
    }

    /**
     * JTable uses this class to choose default renderers and editors; setupTable installs explicit
     * ones for the variable columns and the Display column.
     */
    public Class getColumnClass(int columnIndex)
    {
        Column c = getVisibleColumn(columnIndex);
        if (c.isRenderPropertyColumn())
        {
            return RenderProperty.class;
        }

        return VariableValues.class;
    }

    /**
     * Counts every column, since Column.isVisible always returns true, so the result is the number
     * of variables plus one.
     */
    public int getColumnCount()
    {
        int result = 0;

        for (Iterator it = columns.iterator(); it.hasNext(); )
        {
            Column c = (Column)it.next();
            if (c.isVisible()) result++;
        }

        return result;
    }

    /**
     * The RenderProperty column is headed "Display". Variable columns use the variable's symbol,
     * while their tooltip shows its name.
     */
    public String getColumnName(int columnIndex)
    {
        Column c = getVisibleColumn(columnIndex);
        if (c.isRenderPropertyColumn()) return "Display";
        return c.getVariable().getSymbol();
    }

    public RenderDataLayer getLayerAt(int row)
    {
        return ((Row)(rows.get(row))).getLayer();
    }

    public int getRowCount()
    {
        return rows.size();
    }

    /**
     * Returns the layer's RenderProperty for the Display column, which is null while the layer has
     * none, and a freshly built Cell for variable columns.
     */
    public Object getValueAt(int rowIndex, int columnIndex)
    {
        Row r = (Row)rows.get(rowIndex);
        Column c = getVisibleColumn(columnIndex);
        if (c.isRenderPropertyColumn())
        {
            return r.getRenderProperty();
        }
        else
        {
            return r.getCellAt(c);
        }
    }

    /**
     * Counts only visible columns; since every column reports visible, this resolves to the same
     * column as getColumn.
     */
    private Column getVisibleColumn(int columnIndex)
    {
        int i = 0;
        for (Iterator it = columns.iterator(); it.hasNext(); )
        {
            Column c = (Column)it.next();
            if (c.isVisible())
            {
                if (i == columnIndex)
                {
                    return c;
                }
                else
                {
                    i++;
                }
            }
        }

        throw new RuntimeException("Bad column index ["+columnIndex+"]");
    }

    /**
     * A variable cell is editable when the producer reports at least one available value. The
     * Display cell is editable only if setupTable received an editor and the layer is valid, which
     * requires a non-null RenderProperty and parameters the viewer accepts.
     */
    public boolean isCellEditable(int rowIndex, int columnIndex)
    {
        Column column = getVisibleColumn(columnIndex);

        if (!column.isRenderPropertyColumn())
        {
            Row row = (Row)rows.get(rowIndex);
            Cell cell = row.getCellAt(column);
            return (cell.getPossibleValues().isEmpty() == false);
        }
        else
        {
            if (!renderPropertyColumnIsEditable) return false;

            Row r = (Row)rows.get(rowIndex);

            return (r.getLayer().isValid());
        }
    }

    /**
     * True only when v has a variable column whose visible2 flag is set, that is, when v is not an
     * axis variable; a variable with no column gives false.
     */
    private boolean isVisible(Variable v)
    {
        for (Iterator it = columns.iterator(); it.hasNext(); )
        {
            Column c = (Column)it.next();
            if (!c.isRenderPropertyColumn())
            {
                if (c.getVariable().equals(v) && c.isVisible2())
                {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Requests a new empty row only when there are at least two variables and every row's layer is
     * valid; the loop stops at the first invalid layer. Examples: with three variables, rows
     * [valid, valid] give true, rows [valid, invalid] give false, and no rows at all also give
     * true. With one variable or none, the answer is always false.
     */
    private boolean needEmptyRow()
    {
        if (renderDataLayered.getVariables().length <= 1)
        {
            return false;
        }
        else
        {
            boolean allValid = true;
            for (Iterator it = rows.iterator(); it.hasNext() && allValid; )
            {
                Row r = (Row)it.next();
                allValid = allValid && r.getLayer().isValid();
            }
            return allValid;
        }
    }

    /**
     * Type 2 carries a new layer to append as a row, and type 3 carries a layer whose row is
     * removed; other types are ignored.
     */
    public void onRenderDataLayeredEvent(RenderDataLayeredEvent e)
    {
        switch (e.getType())
        {
            case 2:
            {
                addLayer((RenderDataLayer)e.getMessage());
                break;
            }

            case 3:
            {
                removeLayer((RenderDataLayer)e.getMessage());
                break;
            }
        }
    }

    /**
     * A parameter change refreshes the whole table, because cells are rebuilt from parameters and
     * producer data on each read. A render-property change repaints only the Display cell of the
     * layer that sent the event, since the event's source is that layer. Other types, including
     * RENDER_CHANGED, are ignored.
     */
    public void onRenderDataLayerEvent(RenderDataLayerEvent e)
    {
        switch (e.getType())
        {
            case RenderDataLayerEvent.DATA_PARAMETERS_CHANGED:
            {
                fireTableDataChanged();
                break;
            }

            case RenderDataLayerEvent.RENDER_PROPERTY_CHANGED:
            {
                int column = findColumnIndex(RenderProperty.class);
                int row = findRowIndex((RenderDataLayer)e.getSource());
                fireTableCellUpdated(row, column);
                break;
            }
        }
    }

    /**
     * Event type 1 carries the new set of axis variables; other types are ignored.
     */
    public void onViewerEvent(ViewerEvent e)
    {
        switch (e.getType())
        {
            case 1:
            {
                setAxisVariables(e.getVariablesSet());
                break;
            }
        }
    }

    /**
     * Removes the row and fires a deletion at its index; findRowIndex throws first if the layer
     * has no row.
     */
    private void removeLayer(RenderDataLayer layer)
    {
        int index = findRowIndex(layer);
        if (index < 0) throw new RuntimeException("Layer not found !");
        rows.remove(index);
        fireTableRowsDeleted(index, index);
    }

    /**
     * Sets each column's visible2 flag to false when its variable is in the set, and true
     * otherwise. Then it makes sure layer 0 is usable: with no layers it creates one, and if layer
     * 0 exists but is invalid it repairs it. In both cases each non-axis variable is fixed to the
     * producer's preferred value. Layers after the first are never touched, and a valid layer 0 is
     * left as it is.
     */
    public void setAxisVariables(Set axisVariablesSet)
    {
        // update the columns visibility (into the table model) according to the axisVariables set
        for (Iterator it = columns.iterator(); it.hasNext(); )
        {
            Column c = (Column)it.next();
            c.setVisible(!axisVariablesSet.contains(c.getVariable()));
        }

        // correct the layer (into the renderDataLayered object) according to the axisVariables set
        int nbLayers = renderDataLayered.getLayersCount();

        if (nbLayers == 0)
        {
            // create a layer and fix every variable that is not in the axisVariables set to its preferred value
            try
            {
                renderDataLayered.createEmptyLayer();
                RenderDataLayer layer = renderDataLayered.getLayer(0);
                RenderingDataParameters params = layer.getRenderingDataParameters();
                Variable[] variables = renderDataLayered.getVariables();
                for (int i = 0; i < variables.length; i++)
                {
                    Variable v = variables[i];
                    if (!axisVariablesSet.contains(v))
                    {
                        double value = renderDataLayered.getProducer().getVariablePreferredValue(params, v);
                        params.fixVariableValue(v, new Double(value));
                    }
                }
                // Handing the parameters back makes the layer recompute validity, clear its cache
                // and fire a render change, which is how the fixes above take effect.
                layer.setRenderingDataParameters(params);
            }
            catch (RenderingException e)
            {
                logger.error(e);
            }
        }
        else
        {
            RenderDataLayer layer = renderDataLayered.getLayer(0);
            if (!layer.isValid())
            {
                RenderingDataParameters params = layer.getRenderingDataParameters();
                Variable[] variables = renderDataLayered.getVariables();
                for (int i = 0; i < variables.length; i++)
                {
                    Variable v = variables[i];
                    if (!axisVariablesSet.contains(v))
                    {
                        double value = renderDataLayered.getProducer().getVariablePreferredValue(params, v);
                        params.fixVariableValue(v, new Double(value));
                    }
                }
                layer.setRenderingDataParameters(params);
            }
        }
    }

    /**
     * Wires the JTable to this model. It installs a LayersTableColumnModel, subscribed to viewer
     * events, before creating columns so they land in it, and tags each TableColumn with its
     * column's tag so jTable.getColumn can find it. It then sets width, editors, renderers,
     * tooltips and the initially hidden axis variables. A null renderPropertyEditor leaves the
     * Display column without a custom editor and, through renderPropertyColumnIsEditable, not
     * editable.
     */
    public void setupTable(JTable jTable, TableCellRenderer renderPropertyRenderer, TableCellEditor renderPropertyEditor)
    {
        renderPropertyColumnIsEditable = (renderPropertyEditor != null);

        // install our own column model to be able to hide columns
        LayersTableColumnModel myColumnModel = new LayersTableColumnModel();

        // listen for events from the viewer
        renderDataLayered.getViewer().addViewerListener(myColumnModel);

        // Must come before createDefaultColumnsFromModel, which fills the table's current column
        // model.
        jTable.setColumnModel(myColumnModel);

        // do the standard column creation from table model
        jTable.createDefaultColumnsFromModel();

        // install column identifiers
        int columnCount = myColumnModel.getColumnCount();

        // Relies on TableColumn i and getColumn(i) describing the same column, which holds because
        // model column i is columns entry i and nothing has been hidden yet.
        for (int i = 0; i < columnCount; i++)
        {
            TableColumn tc = myColumnModel.getColumn(i);
            Column c = getColumn(i);
            if (c.isRenderPropertyColumn())
            {
                tc.setIdentifier(RenderProperty.class);
            }
            else
            {
                tc.setIdentifier(c.getVariable());
            }
        }

        // jTable.getColumn matches on identifier equality, so this lookup only works once the
        // identifiers above are set; it throws IllegalArgumentException when nothing matches.
        TableColumn renderPropertyTableColumn = jTable.getColumn(RenderProperty.class);
        renderPropertyTableColumn.setPreferredWidth(25);

        jTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);

        // install the cell editor on each column
        for (Iterator it = columns.iterator(); it.hasNext(); )
        {
            Column c = (Column)it.next();
            if (c.isRenderPropertyColumn())
            {
                if (renderPropertyEditor != null) jTable.getColumn(RenderProperty.class).setCellEditor(renderPropertyEditor);
            }
            else
            {
                jTable.getColumn(c.getVariable()).setCellEditor(new LayersTableCellEditor());
            }
        }

        // install the cell renderer on each column
        for (Iterator it = columns.iterator(); it.hasNext(); )
        {
            Column c = (Column)it.next();
            if (c.isRenderPropertyColumn())
            {
                // A null renderPropertyRenderer leaves the Display column with the table's default
                // renderer for its column class.
                jTable.getColumn(RenderProperty.class).setCellRenderer(renderPropertyRenderer);
            }
            else
            {
                jTable.getColumn(c.getVariable()).setCellRenderer(new LayersTableCellRenderer());
            }
        }

        // install tooltips
        HashMap tipsMap = new HashMap();
        // Display gets no tooltip; each variable column shows the variable's name, while its
        // header shows the symbol.
        for (Iterator it = columns.iterator(); it.hasNext(); )
        {
            Column c = (Column)it.next();
            if (c.isRenderPropertyColumn())
            {
                TableColumn tc = jTable.getColumn(RenderProperty.class);
                tipsMap.put(tc, null);
            }
            else
            {
                TableColumn tc = jTable.getColumn(c.getVariable());
                tipsMap.put(tc, c.getVariable().getName());
            }
        }

        JTableToolbox.setupColumnTooltips(jTable, tipsMap);

        // set initial hidden variables
        myColumnModel.setAxisVariables(renderDataLayered.getViewer().getAxisVariables());

        // only one row can be selected at a time
        jTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    }

    /**
     * Expects a RenderProperty for the Display column and a Double for variable columns; any other
     * type throws ClassCastException. Each edit is logged to the user trace and applied to the
     * row's layer, and may then request an empty row, so once the last row becomes valid a fresh
     * one is requested.
     */
    public void setValueAt(Object aValue, int rowIndex, int columnIndex)
    {
        Row r = (Row)rows.get(rowIndex);
        Column c = getVisibleColumn(columnIndex);
        if (c.isRenderPropertyColumn())
        {
            RenderProperty newValue = (RenderProperty)aValue;
            Trace.user.info("LayersableModel : renderProperty="+newValue);
            r.setRenderProperty(newValue);
        }
        else
        {
            Double newValue = (Double)aValue;
            Variable v = c.getVariable();
            Trace.user.info("LayersableModel : "+v.getSymbol()+"="+newValue);
            r.setVariableFixedValue(v, newValue);
        }

        if (needEmptyRow()) createEmptyRow();
    }
}
