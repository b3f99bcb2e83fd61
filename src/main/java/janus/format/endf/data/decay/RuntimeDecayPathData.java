/*
 * Supplies the decay path of one material and a table of it, computed on first demand rather than
 * stored. A DecayPathBuilder is run with the connection, datatype, dataset and category taken from
 * the origin references. Its result fills two transient fields that getDecayPath, getTable and
 * getTableTypeNeeded share. No variables are offered, so both variable queries throw.
 */
package janus.format.endf.data.decay;

import janus.data.DataLeaf;
import janus.data.DataLeafId;
import janus.data.Variable;
import janus.data.VariableValues;
import janus.database.BaseException;
import janus.db.AbsoluteRefs;
import janus.view.RenderingDataParameters;
import janus.view.decaypath.DecayPath;
import janus.view.decaypath.DecayPathProducer;
import janus.view.table.Table;
import janus.view.table.TableProducer;
import janus.view.table.TableType;
import janus.view.table.TablingDataParameters;
import janus.view.table.TablingTablerParameters;

import java.util.List;

import javax.swing.JPanel;

public class RuntimeDecayPathData extends DataLeaf implements TableProducer, DecayPathProducer {
    public final static long serialVersionUID = 5350643909130537284L;

    public static class Id extends DataLeafId {
        public final static long serialVersionUID = 5350643909130537284L;

        public boolean isProducer(Class producerInterface) {
            return producerInterface.isAssignableFrom(
                RuntimeDecayPathData.class
            );
        }

        /**
         * Every Id compares equal to every other Id, whatever its superclass holds.
         */
        public boolean equals(Object o) {
            if (o == this)
                return true;
            if (!(o instanceof Id))
                return false;
            Id oId = (Id) o;
            return true;
        }

        public String toString() {
            return "Decay path (R)";
        }

    }

    public final static Id ID = new Id();

    private transient DecayPath decayPath = null;
    private transient List rows = null;

    public RuntimeDecayPathData() {
        super(new Id());
    }

    /**
     * Copies only the connection, datatype, dataset and category from the origin references,
     * leaving the material out, and passes the material id separately to builtDecayPathData. A
     * BaseException is printed and leaves both fields as they were.
     */
    private void build() {
        AbsoluteRefs refs = getOriginRefs();
        try {
            AbsoluteRefs categoryRefs = new AbsoluteRefs();
            categoryRefs.setConnectionId(refs.getConnectionId());
            categoryRefs.setDatatypeId(refs.getDatatypeId());
            categoryRefs.setDatasetId(refs.getDatasetId());
            categoryRefs.setCategoryId(refs.getCategoryId());

            DecayPathBuilder builder = new DecayPathBuilder(getOriginConnection(), categoryRefs);
            DecayPathBuilder.Result result = builder.builtDecayPathData(getOriginRefs().getMaterialId());

            decayPath = result.getDecayPath();
            rows = result.getRows();
        } catch (BaseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds on the first call, and a later call builds again only while the path is still null.
     */
    public DecayPath getDecayPath() {
        if (decayPath == null)
            build();

        return decayPath;
    }

    // No property editor for this data
    public JPanel getPropertyEditor() {
        return null;
    }

    // Returns the decay path as a table, one line per row
    public Table getTable(TablingTablerParameters tablerParams, TablingDataParameters dataParams) {
        // build fills both fields, so a call to getDecayPath beforehand means no second build
        // here.
        if (rows == null)
            build();

        if (rows.size() <= 0)
            return new Table(new String[0], new Object[0][0]);

        // Headers come from the first row only, so every row is taken to share its column layout;
        // each row then supplies one table line from getObjects.
        DecayPathTableRow r = (DecayPathTableRow) rows.get(0);
        String[] headers = r.getHeaders();

        Object[][] columns = new Object[rows.size()][];
        for (int i = 0; i < rows.size(); i++) {
            r = (DecayPathTableRow) rows.get(i);
            columns[i] = r.getObjects();
        }

        Table result = new Table(headers, columns);
        return result;
    }

    public TableType getTableTypeNeeded() {
        if (rows == null)
            build();

        // The title falls back on the material id from the origin references when no path was
        // built.
        TableType result = new TableType(Variable.LINE_NUMBER, true);
        result.setTitle("Decay path for " + (decayPath != null ? decayPath.getInitialMaterialId().toString() : String.valueOf(getOriginRefs().getMaterialId())));
        return result;
    }

    // No variable is available here
    public VariableValues getVariableAvailableValues(RenderingDataParameters dataParams, Variable requestedVariable) {
        throw new RuntimeException("Unexpected variable [" + requestedVariable + "]");
    }

    // No variable is available here
    public double getVariablePreferredValue(RenderingDataParameters dataParams, Variable requestedVariable) {
        throw new RuntimeException("Unexpected variable [" + requestedVariable + "]");
    }
}
