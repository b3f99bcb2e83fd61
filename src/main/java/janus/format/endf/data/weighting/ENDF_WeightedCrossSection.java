/*
 * Presents a tabulated cross section that has already been weighted by a spectrum as a
 * CrossSection leaf that can be plotted, tabulated and computed. The constructor wraps the
 * ENDF_TAB1 record in an ENDF_Tabulated1 over energy and keeps a text describing the weighting.
 * Later methods cast that stored function back to build plots and tables. The description is
 * appended to the superclass's additional string.
 */
package janus.format.endf.data.weighting;

import janus.data.ComputableData;
import janus.data.ComputableFunction;
import janus.data.DataLeafId;
import janus.data.Variable;
import janus.data.interaction.CrossSection;
import janus.format.endf.data.ENDF_Tabulated1;
import janus.format.endf.records.ENDF_TAB1;
import janus.view.plot.ContinuousPlotProperty;
import janus.view.plot.Plot;
import janus.view.plot.PlotProducer;
import janus.view.plot.PlotProperty;
import janus.view.plot.PlotType;
import janus.view.plot.PlottingDataParameters;
import janus.view.plot.PlottingPlotterParameters;
import janus.view.plot.ScaleType;
import janus.view.table.Table;
import janus.view.table.TableProducer;
import janus.view.table.TableType;
import janus.view.table.TablingDataParameters;
import janus.view.table.TablingTablerParameters;

import javax.swing.JPanel;

/**
* A cross sectionn weighted by a given spectrum.
*/
public class ENDF_WeightedCrossSection
    extends CrossSection
    implements PlotProducer, TableProducer, ComputableData
{
/** ---- Data members --------------------------------------------------------------------- */

    public static final long serialVersionUID = 5350643909130537284L;

/** ---- Classes -------------------------------------------------------------------------- */

    public static class Id
        extends DataLeafId
    {
        public static final long serialVersionUID = 5350643909130537284L;

        public boolean isProducer (Class producerInterface)
        {
            // True when the given interface is this class or any type it extends or implements,
            // such as TableProducer or ComputableData.
            return producerInterface.isAssignableFrom (ENDF_WeightedCrossSection.class);
        }

        public boolean equals (Object o)
        {
            // Id has no fields, so any two Id instances compare equal, and every weighted cross
            // section shares one identity.
            if (o == this) return true;
            if (!(o instanceof Id)) return false;
            Id oId = (Id) o;
            return true;
        }

        /**
         * The label is fixed and carries no information about the weighting.
         */
        public String toString() { return "Weighted section"; }

    }

    /**
     * This is a shared instance; the constructor creates its own new Id, which still equals this
     * one under equals.
     */
    public static final Id ID = new Id();
    private String descriptionString;

/** ---- Constructor, instantiators and cloners ------------------------------------------- */

/**
* Create a new CrossSection holding weighted datas.
* @param tab1 : The objects TAB1 holding the data.
* @param descriptionString : A String describing the weighting.
*/
    public ENDF_WeightedCrossSection (ENDF_TAB1 tab1, String descriptionString)
    {
        super (new Id());
        this.descriptionString = descriptionString;
        // The tab1 record is handed directly to ENDF_Tabulated1 with energy as the only variable.
        // Plot, table and compute methods all rely on function holding this object.
        function = new ENDF_Tabulated1 (new Variable[] { Variable.E }, tab1);
    }

    /**
     * Example: a superclass string "X" gives "X, weighted with " followed by the description, and
     * a null one gives just "weighted with " followed by the description. nbAdded only records
     * whether the separator is needed.
     */
    @Override public String getAdditionnalString()
    {
        StringBuffer result = new StringBuffer();
        int nbAdded = 0;
        String upper = super.getAdditionnalString();
        if (upper != null)
        {
            result.append (upper);
            nbAdded = 1;
        }
        if (nbAdded > 0) result.append (", ");
        result.append ("weighted with ");
        result.append (descriptionString);
        return result.toString();
    }

    /**
     * Exposes the same tabulated function that the plots and tables use.
     */
    @Override public ComputableFunction getComputableFunction()
    { return (ComputableFunction) function; }

    @Override public PlotProperty getDefaultPlotProperty()
    { return new ContinuousPlotProperty();}

    /**
     * Delegates to the stored ENDF_Tabulated1, so the plot shows the values read from tab1.
     */
    @Override public Plot getPlot (PlottingPlotterParameters plotterParams,
                                    PlottingDataParameters dataParams)
    { return ((ENDF_Tabulated1) function).getPlot (plotterParams, dataParams); }

    @Override public PlotType getPlotTypeNeeded()
    {
        // Both axes are logarithmic and square-root mode is allowed. The unit on the y axis is the
        // superclass's yUnit.
        PlotType result = new PlotType (function.getVariables(), yUnit);
        result.setTitle ("Cross sections");
        result.setSqrtModeAllowed (true);
        result.setXScaleType (ScaleType.LOG_SCALE);
        result.setYScaleType (ScaleType.LOG_SCALE);
        return result;
    }

    @Override public JPanel getPropertyEditor(){ return null; }

    /**
     * Both parameters are ignored. The table always has two columns, energy and cross section, and
     * its cells come from the tabulated function.
     */
    @Override public Table getTable (TablingTablerParameters tablerParams, TablingDataParameters dataParams)
    {
        ENDF_Tabulated1 tabulated1 = (ENDF_Tabulated1) function;
        String[] headers = new String[]{ "E", "Section" };
        return new Table (headers, tabulated1.getTableCells());
    }

    @Override public TableType getTableTypeNeeded()
    {
        // The table is keyed on energy, which matches the function's single variable.
        TableType result = new TableType (Variable.E, false);
        result.setTitle ("Cross sections");
        return result;
    }
}
