/*
 * Pairs a cross-section function with a covariance matrix and the reaction Q value, and turns them
 * into a plot with error bars. getPlot first asks the function for its own continuous plot. It
 * then walks every pixel of the X scale, reads the cross-section at that energy, asks the matrix
 * for a variance and takes its square root as the error bar. Subclasses only supply the
 * constructor arguments. The property editor returned here reads the Q value through getQI.
 */
package janus.format.endf.data.cross.covariances;

import janus.data.ComputableData;
import janus.data.ComputableFunction;
import janus.data.DataLeafId;
import janus.data.interaction.CrossSection;
import janus.format.endf.data.ENDF_Tabulated1;
import janus.format.endf.data.weighting.Weightable;
import janus.math.BiPoint;
import janus.view.plot.ContinuousPlot;
import janus.view.plot.ContinuousPlotProperty;
import janus.view.plot.Plot;
import janus.view.plot.PlotProducer;
import janus.view.plot.PlotProperty;
import janus.view.plot.PlotType;
import janus.view.plot.PlottingDataParameters;
import janus.view.plot.PlottingPlotterParameters;
import janus.view.plot.Scale;
import janus.view.plot.ScaleType;

import javax.swing.JPanel;

/**
 * This abstract class allows the covariances for cross-sections to be put
 * into indexes.
 *
 */
public abstract class ENDF_CrossSectionCovariancesAbstract
        extends CrossSection
        implements Weightable,
        PlotProducer,
        ComputableData {
    
    /**
     * Serial Version UID
     */
    public static final long serialVersionUID = 5350643909130537284L;
    
    public static class Id extends DataLeafId {
        
        /**
         * Serial Version UID
         */
        public static final long serialVersionUID = 5350643909130537284L;
        
        /**
         * True when the requested type is this abstract class or one of its supertypes, so any
         * concrete subclass answers for the same interfaces.
         */
        public boolean isProducer(Class producerInterface) {
            return producerInterface.isAssignableFrom(ENDF_CrossSectionCovariancesAbstract.class);
        }
        
        /**
         * Any two Id instances compare equal, so the fresh Id built by each constructor matches
         * the shared ID field.
         */
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (!(o instanceof Id)) {
                return false;
            }
            Id oId = (Id) o;
            return true;
        }
        
        public String toString() {
            return "Cross section (cov)";
        }
        
    }
    public static final Id ID = new Id();
    
    /**
     * The Q value of the reaction.
     */
    private double QI;
    
    /**
     * The covariance matrix.
     */
    private CovarianceMatrix covarianceMatrix;
    
    /**
     * Constructor. A null Q value is stored as NaN.
     */
    public ENDF_CrossSectionCovariancesAbstract(ComputableFunction sectionFunction,
            Double QI,
            CovarianceMatrix covarianceMatrix) {
        // Each object gets a new Id instead of the static ID. Because Id.equals accepts any Id,
        // the two still compare equal.
        super(new Id());
        function = sectionFunction;
        // A null Q value becomes NaN. The property editor shows NaN as "composed reaction"; the
        // computed subclass always passes null.
        if (QI != null) {
            this.QI = QI.doubleValue();
        } else {
            this.QI = Double.NaN;
        }
        this.covarianceMatrix = covarianceMatrix;
    }
    
    public ComputableFunction getComputableFunction() {
        return (ComputableFunction) function;
    }
    
    public PlotProperty getDefaultPlotProperty() {
        return new ContinuousPlotProperty(true);
    }
    
    /**
     * Reuses the function's plot and attaches one error value per pixel of the X scale.
     */
    public Plot getPlot(PlottingPlotterParameters plotterParams,
            PlottingDataParameters dataParams) {
        ComputableFunction sectionFunction = (ComputableFunction) function;
        ContinuousPlot sectionPlot =
                (ContinuousPlot) sectionFunction.getPlot(plotterParams,
                dataParams);
        Scale xScale = plotterParams.getXScale();
        boolean sqrtMode = plotterParams.isSqrtXMult();
        double[] errors = new double[xScale.getNbPixels()];
        for (int i = 0; i < xScale.getNbPixels(); i++) {
            double E = xScale.pixelToDouble(i);
            // This cast requires the function to be an ENDF_Tabulated1; any other
            // ComputableFunction throws ClassCastException here. The BiPoint holds the values just
            // left and right of E, which differ at a step, and the larger one is used.
            BiPoint bp =
                    ((janus.format.endf.data.ENDF_Tabulated1) sectionFunction).getYBiPoint(E);
            double sigmaE;
            if (bp.getYLeft() > bp.getYRight()) {
                sigmaE = bp.getYLeft();
            } else {
                sigmaE = bp.getYRight();
            }
            // Example: a variance of 0.04 gives an error of 0.2. With the sqrt-X flag set at E =
            // 100, the error becomes 0.2 × 10 = 2. A NaN variance gives a NaN error for that
            // pixel.
            if (sqrtMode) {
                errors[i] = Math.sqrt(covarianceMatrix.getVariance(sigmaE,
                        E)) * Math.sqrt(E);
            } else {
                errors[i] = Math.sqrt(covarianceMatrix.getVariance(sigmaE, E));
            }
        }
        return new ContinuousPlot(sectionPlot, errors);
    }
    
    /**
     * Get the plot type needed to display this object. It is based mainly on
     * the list of variables and on the Y units.
     * @return The plot type.
     */
    public PlotType getPlotTypeNeeded() {
        // Both axes are logarithmic, and the sqrt mode that getPlot handles is allowed.
        PlotType result = new PlotType(function.getVariables(), yUnit);
        result.setTitle("Cross sections");
        result.setSqrtModeAllowed(true);
        result.setXScaleType(ScaleType.LOG_SCALE);
        result.setYScaleType(ScaleType.LOG_SCALE);
        return result;
    }
    
    public JPanel getPropertyEditor() {
        return new ENDF_CrossSectionCovariancesPropertyEditor(this);
    }
    
    /**
     * Get the Q value.
     * @return The Q value.
     */
    public double getQI() {
        return QI;
    }
    
}
