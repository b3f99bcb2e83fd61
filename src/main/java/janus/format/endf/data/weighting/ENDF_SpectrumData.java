/*
 * Wraps an ENDF_Spectrum as a stored, dimensionless data leaf so that it can be identified by name
 * and plotted. The constructor builds the Id from the spectrum's name and stores the spectrum
 * itself as the function. Plotting then hands work back to that function, while the plot type
 * describes a log-log view over the spectrum's variables.
 */
package janus.format.endf.data.weighting;

import janus.data.ComputableFunction;
import janus.data.DataFunctionStored;
import janus.data.DataLeafId;
import janus.math.units.Unit;
import janus.view.plot.ContinuousPlotProperty;
import janus.view.plot.Plot;
import janus.view.plot.PlotProducer;
import janus.view.plot.PlotProperty;
import janus.view.plot.PlotType;
import janus.view.plot.PlottingDataParameters;
import janus.view.plot.PlottingPlotterParameters;
import janus.view.plot.ScaleType;

import javax.swing.JPanel;

/**
* An ENDF spectrum. Encapsulate an ENDF_Spectrum and allow Janus to compute it, to plot it and to show its properties.
*/
public class ENDF_SpectrumData
    extends DataFunctionStored
    implements PlotProducer
{
/** ---- Data members --------------------------------------------------------------------- */

    public static final long serialVersionUID = 5350643909130537284L;

/** ---- Classes -------------------------------------------------------------------------- */

    public static class Id
        extends DataLeafId
    {
        public static final long serialVersionUID = 5350643909130537284L;
        /**
         * Two ids are equal when these names are equal. Every ConstantSpectrum returns the same
         * name, so all of them get equal ids whatever their range or constant.
         */
        private String spectrumName;

        public Id (String spectrumName)
        { this.spectrumName = spectrumName; }

        /**
         * True when the given interface is ENDF_SpectrumData itself or any type it extends or
         * implements, such as PlotProducer.
         */
        public boolean isProducer (Class producerInterface)
        {
            return producerInterface.isAssignableFrom (ENDF_SpectrumData.class);
        }

        public boolean equals (Object o)
        {
            if (o == this) return true;
            if (!(o instanceof Id)) return false;
            Id oId = (Id) o;
            if (!spectrumName.equals (oId.spectrumName)) return false;
            return true;
        }

        /**
         * The label is the same for every spectrum; the name only takes part in equality.
         */
        public String toString()
        {
            return "Spectrum";
        }

    }

/** ---- Constructor, instantiators and cloners ------------------------------------------- */

/**
* Instantiate a new ENDF_SpectrumData.
* @param spectrum : The ENDF_Spectrum object that holds the computational data.
*/
    public ENDF_SpectrumData (ENDF_Spectrum spectrum)
    {
        // spectrum must not be null, because its name is read to build the id before the function
        // field is set.
        super (new Id (spectrum.getName()), Unit.DIMENSIONLESS);
        function = spectrum;
    }

    public PlotProperty getDefaultPlotProperty(){ return new ContinuousPlotProperty(); }

    /**
     * The cast works because the constructor stores an ENDF_Spectrum, which is a
     * ComputableFunction, in function.
     */
    public Plot getPlot (PlottingPlotterParameters plotterParams,
                          PlottingDataParameters dataParams)
    { return ((ComputableFunction) function).getPlot (plotterParams, dataParams); }

    public PlotType getPlotTypeNeeded()
    {
        // The variables come from the spectrum, which ENDF_Spectrum builds with energy as its only
        // variable. Both axes are logarithmic and square-root mode is allowed.
        PlotType result = new PlotType (function.getVariables(), yUnit);
        result.setTitle ("Spectrum");
        result.setSqrtModeAllowed (true);
        result.setXScaleType (ScaleType.LOG_SCALE);
        result.setYScaleType (ScaleType.LOG_SCALE);
        return result;
    }

    /**
     * No property editor is offered, so callers get null.
     */
    public JPanel getPropertyEditor(){ return null; }
}
