/*
 * Presents a laboratory-frame angle-energy distribution as a three-variable tabulated function of
 * incident energy E, cosine MU and outgoing energy E_PRIME. It also supplies the plot type,
 * default plot property and plot that a plot producer needs.
 */
package janus.format.endf.data.energyangledistrib;

import janus.data.Variable;
import janus.format.endf.data.ENDF_Function;
import janus.format.endf.data.ENDF_Tabulated1;
import janus.format.endf.data.ENDF_Tabulated2;
import janus.format.endf.problems.ENDF_Exception;
import janus.format.endf.records.ENDF_TAB2;
import janus.view.plot.ContinuousPlotProperty;
import janus.view.plot.Plot;
import janus.view.plot.PlotProducer;
import janus.view.plot.PlotProperty;
import janus.view.plot.PlotType;
import janus.view.plot.PlottingDataParameters;
import janus.view.plot.PlottingPlotterParameters;
import janus.view.plot.ScaleType;

/**
 *
 * The laboratory angle-energy law variable order is ENDF_Tabulated2(E(incident), mu, E_PRIME).
 *
 */
public class LaboratoryAngleEnergy extends AbstractEnergyAngleDistribution implements PlotProducer {
    public static final long serialVersionUID = 5350643909130537284L;
    public static class Id extends AbstractEnergyAngleDistribution.Id {
        public static final long serialVersionUID = 5350643909130537284L;
        /**
         * True when the argument is LaboratoryAngleEnergy or any superclass or interface of it.
         */
        public boolean isProducer(Class producerInterface) {
            return producerInterface.isAssignableFrom(LaboratoryAngleEnergy.class);
        }
    }

    /**
     * Constructs an LaboratoryAngleEnergy.
     * @param LCT LCT value
     * @param A DONT KNOW how to use it with <note 3-b column of law 44,45, 30-5
     */
    public LaboratoryAngleEnergy(int LCT, int A, ENDF_TAB2 tab2tab2) throws ENDF_Exception {
        super(new Id(), LCT, A);
        // The tab2tab2 record is read as two nested tabulated levels: E, then MU through
        // ENDF_Tabulated2, then E_PRIME through ENDF_Tabulated1.
        function = new ENDF_Tabulated2(new Variable[] {Variable.E, Variable.MU, Variable.E_PRIME}, tab2tab2,
                            new Class[] {ENDF_Tabulated2.class, ENDF_Tabulated1.class}, new Object[] {});
    }

    public PlotProperty getDefaultPlotProperty() {
        return new ContinuousPlotProperty();
    }

    public int getNbVariables() {
        return 3;
    }

    public Plot getPlot(PlottingPlotterParameters plotterParams, PlottingDataParameters dataParams) {
        // Delegates plotting to the tabulated function built in the constructor.
        return ((ENDF_Function) function).getPlot(plotterParams, dataParams);
    }

    public PlotType getPlotTypeNeeded() {
        PlotType result = new PlotType(function.getVariables(), yUnit);
        // E_PRIME is set as the preferred x axis, with log x and linear y scales.
        result.setPreferedXVariable(Variable.E_PRIME);
        result.setTitle("Energy/Angle distributions");
        result.setSqrtModeAllowed(false);
        result.setXScaleType(ScaleType.LOG_SCALE);
        result.setYScaleType(ScaleType.LIN_SCALE);
        return result;
    }

    public String getRepresentationName() {
        return "Laboratory Angle-Energy";
    }
}
