/*
 * Holds any tabulated quantity that has been weighted by a spectrum, named by the caller and
 * carrying a caller-chosen unit, plot type and table type. Unlike the weighted cross section, it
 * builds nothing itself: the constructor stores the given ENDF_Tabulated1 and the two types, and
 * the getters hand them back. Plots and tables are delegated to the tabulated function. The Id
 * compares on the data name, so two weighted data with the same name count as the same leaf.
 */
package janus.format.endf.data.weighting;

import janus.data.ComputableData;
import janus.data.ComputableFunction;
import janus.data.DataFunctionStored;
import janus.data.DataLeafId;
import janus.format.endf.data.ENDF_Tabulated1;
import janus.math.units.Unit;
import janus.view.plot.ContinuousPlotProperty;
import janus.view.plot.Plot;
import janus.view.plot.PlotProducer;
import janus.view.plot.PlotProperty;
import janus.view.plot.PlotType;
import janus.view.plot.PlottingDataParameters;
import janus.view.plot.PlottingPlotterParameters;
import janus.view.table.Table;
import janus.view.table.TableProducer;
import janus.view.table.TableType;
import janus.view.table.TablingDataParameters;
import janus.view.table.TablingTablerParameters;

import javax.swing.JPanel;

/**
* A computable data weighted by a given spectrum.
*/
public class ENDF_WeightedData
    extends DataFunctionStored
    implements PlotProducer, TableProducer, ComputableData
{
/** ---- Data members --------------------------------------------------------------------- */

    public static final long serialVersionUID = 5350643909130537284L;
    private String descriptionString;
    /**
     * Both types are stored as given and returned unchanged by getPlotTypeNeeded and
     * getTableTypeNeeded, so a null argument comes back as null.
     */
    private PlotType plotTypeNeeded;
    private TableType tableTypeNeeded;

/** ---- Classes -------------------------------------------------------------------------- */

    public static class Id
        extends DataLeafId
    {
        public static final long serialVersionUID = 5350643909130537284L;
        private String dataName;

        /**
         * dataName is both the equality key and the display label. It must not be null, because
         * equals calls dataName.equals.
         */
        public Id (String dataName)
        { this.dataName = dataName; }

        public boolean isProducer (Class producerInterface)
        {
            // True when the given interface is this class or any type it extends or implements,
            // such as PlotProducer.
            return producerInterface.isAssignableFrom (ENDF_WeightedData.class);
        }

        public boolean equals (Object o)
        {
            if (o == this) return true;
            if (!(o instanceof Id)) return false;
            Id oId = (Id) o;
            return dataName.equals (oId.dataName);
        }

        public String toString() { return dataName; }

    }

/** ---- Constructor, instantiators and cloners ------------------------------------------- */

/**
* Create a new ENDF_WeightedData.
* @param dataName : The name of the weighted data;
* @param function : The function of the weighted data;
* @param yUnit : The unit of the Y(E) function;
* @param descriptionString : A String describing the weighting;
* @param plotType : The PlotType needed to plot the data;
* @param tableType : The TableType needed to generate a table of the fonction.
*/
    public ENDF_WeightedData (String dataName,
                               ENDF_Tabulated1 function,
                               Unit yUnit,
                               String descriptionString,
                               PlotType plotType,
                               TableType tableType)
    {
        // The superclass receives the caller's unit. this.function is needed because the parameter
        // named function hides the inherited field.
        super (new Id (dataName), yUnit);
        this.descriptionString = descriptionString;
        this.function = function;
        plotTypeNeeded = plotType;
        tableTypeNeeded = tableType;
    }

    /**
     * No additional string is added, so the weighting description does not appear in the label,
     * unlike in ENDF_WeightedCrossSection.
     */
    @Override public String getAdditionnalString(){ return null; }

    @Override public ComputableFunction getComputableFunction()
    { return (ComputableFunction) function; }

    @Override public PlotProperty getDefaultPlotProperty()
    { return new ContinuousPlotProperty();}

    /**
     * The cast holds because the constructor stores an ENDF_Tabulated1 in function.
     */
    @Override public Plot getPlot (PlottingPlotterParameters plotterParams,
                                    PlottingDataParameters dataParams)
    { return ((ENDF_Tabulated1) function).getPlot (plotterParams, dataParams); }

    @Override public PlotType getPlotTypeNeeded(){ return plotTypeNeeded; }

    @Override public JPanel getPropertyEditor(){ return null; }

    @Override public Table getTable (TablingTablerParameters tablerParams, TablingDataParameters dataParams)
    {
        ENDF_Tabulated1 tabulated1 = (ENDF_Tabulated1) function;
        // The first header is the symbol of the function's first variable, so the column follows
        // whatever variable the caller's function uses. Both parameters are ignored.
        String[] headers = new String[]{ tabulated1.getVariables()[0].getSymbol(), "Weighted" };
        return new Table (headers, tabulated1.getTableCells());
    }

    /**
     * This returns the caller's TableType as given, with no title or variable set here.
     */
    @Override public TableType getTableTypeNeeded(){ return tableTypeNeeded; }
}
