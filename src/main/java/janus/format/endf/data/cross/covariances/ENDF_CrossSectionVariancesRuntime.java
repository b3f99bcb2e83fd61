/*
 * Builds a virtual cross-section function whose plot carries error bars taken from a covariance
 * matrix. Two relative references are resolved against this data's origin references, and the
 * origin connection then fetches the cross-section and covariance-matrix nodes.
 * getComputableFunction caches the cross-section's function. getPlot uses that function to draw a
 * base continuous plot, then attaches one error value per x pixel, computed from the covariance
 * matrix at that pixel's energy. Any failed lookup becomes a MissingOperandException, which the
 * plotting methods rethrow as a PlottingException.
 */
package janus.format.endf.data.cross.covariances;

import janus.connection.JanisConnectionException;
import janus.connection.JanisReadConnection;
import janus.data.ComputableData;
import janus.data.ComputableFunction;
import janus.data.Data;
import janus.data.DataFunction;
import janus.data.DataLeafId;
import janus.data.Function;
import janus.data.calculus.DataFunctionVirtual;
import janus.data.calculus.MissingOperandException;
import janus.db.AbsoluteRefs;
import janus.db.RelativesRefs;
import janus.format.endf.data.ENDF_Tabulated1;
import janus.format.endf.data.weighting.Weightable;
import janus.math.BiPoint;
import janus.math.units.NuclearUnit;
import janus.view.plot.ContinuousPlot;
import janus.view.plot.ContinuousPlotProperty;
import janus.view.plot.Plot;
import janus.view.plot.PlotProducer;
import janus.view.plot.PlotProperty;
import janus.view.plot.PlotType;
import janus.view.plot.PlottingDataParameters;
import janus.view.plot.PlottingException;
import janus.view.plot.PlottingPlotterParameters;
import janus.view.plot.Scale;
import janus.view.plot.ScaleType;

import javax.swing.JPanel;

public class ENDF_CrossSectionVariancesRuntime
	extends DataFunctionVirtual
	implements Weightable, PlotProducer, ComputableData {
		
	public static final long serialVersionUID = 5350643909130537284L;

	/**
	 * Identifies this runtime data. equals checks only the type, so any two Id instances compare
	 * equal.
	 */
	public static class Id extends DataLeafId {
		public static final long serialVersionUID = 5350643909130537284L;
		public Id() {}
		/**
		 * True when interf is this class or one of its supertypes or interfaces.
		 */
		public boolean isProducer(Class interf) {
			return interf.isAssignableFrom(
				ENDF_CrossSectionVariancesRuntime.class);
		}
		public boolean equals(Object other) {
			if (other == (Object) this)
				return true;
			if (!(other instanceof Id))
				return false;
			Id that = (Id) other;
			return true;
		}
		public String toString() {
			return "Cross section + Variance (R)";
		}
	}
	
	/**
	 * Shared instance. The constructor creates its own Id, which still equals this one.
	 */
	public static final Id ID = new Id();
	

	/**
	 * Resolved against the current origin references on every lookup, so the target follows
	 * wherever this data is attached.
	 */
	private RelativesRefs crossSectionRelativesRefs; 

	private RelativesRefs covarianceMatrixRelativesRefs; 



   public ENDF_CrossSectionVariancesRuntime
   (RelativesRefs crossSectionRelativesRefs, RelativesRefs covarianceMatrixRelativesRefs) {
   	super(new Id(), NuclearUnit.BARN);
		this.crossSectionRelativesRefs = crossSectionRelativesRefs;
		this.covarianceMatrixRelativesRefs = covarianceMatrixRelativesRefs;
   }
   

	/**
	 * Caches lazily. When the cross-section is absent, it sets state 3 and returns null without
	 * caching, so a later call tries again. The fetched function must implement
	 * ComputableFunction, or the cast fails.
	 */
	public ComputableFunction getComputableFunction() throws MissingOperandException {
		if (computableFunction == null) {
			DataFunction dataFunction = getCrossSection();
			if (dataFunction == null) {
				setState(3);
				return null;
			}
			Function function = dataFunction.getFunction();
			computableFunction = (ComputableFunction) function;
			setState(2);
		}
		return computableFunction;
	}


	/**
	 * A connection failure becomes a MissingOperandException. A node that is not a
	 * CovarianceMatrix fails the cast with a ClassCastException instead.
	 */
	private janus.format.endf.data.cross.covariances.CovarianceMatrix getCovarianceMatrix() throws MissingOperandException {
		AbsoluteRefs absRefs = getOriginRefs();
		AbsoluteRefs refsCovariance = covarianceMatrixRelativesRefs.computeAbsoluteRefs(absRefs);
		try {
			JanisReadConnection connection = getOriginConnection();
			Data result = (Data)connection.getJanisNode(refsCovariance);
			return (CovarianceMatrix) result;
		} catch (JanisConnectionException e) {
			throw new MissingOperandException("Can't find covariance matrix");
		}
	}

	/**
	 * Same resolution as the covariance lookup. The node found must be a DataFunction.
	 */
	private DataFunction getCrossSection() throws MissingOperandException {
		AbsoluteRefs absRefs = getOriginRefs();
		AbsoluteRefs refsCrossSection = crossSectionRelativesRefs.computeAbsoluteRefs(absRefs);
		try {
			JanisReadConnection connection = getOriginConnection();			
			Data result = (Data)connection.getJanisNode(refsCrossSection);
			return (DataFunction) result;
		} catch (JanisConnectionException e) {
			throw new MissingOperandException("Can't find cross section");
		}
	}	


	public PlotProperty getDefaultPlotProperty() {
		return new ContinuousPlotProperty(true);
	}

	/**
	 * The cross-section is checked before the covariance matrix, so a missing cross-section is
	 * reported first.
	 */
	public Plot getPlot(PlottingPlotterParameters plotterParams, PlottingDataParameters dataParams) throws PlottingException{
		try {
			ComputableFunction sectionFunction = getComputableFunction();
			if (sectionFunction == null)
				throw new MissingOperandException("Can't find cross section");
			CovarianceMatrix covarianceMatrix = getCovarianceMatrix();
			ContinuousPlot sectionPlot = (ContinuousPlot)sectionFunction.getPlot(plotterParams, dataParams);
			Scale xScale =  plotterParams.getXScale();
			boolean sqrtMode = plotterParams.isSqrtXMult();
			// One error value for each horizontal pixel of the x scale.
			double[] errors = new double[xScale.getNbPixels()];
			for (int i = 0; i < xScale.getNbPixels(); i++) {
				double E = xScale.pixelToDouble(i);
				// This assumes the computable function is an ENDF_Tabulated1, so that values on
				// both sides of a point can be read.
				BiPoint bp = ((ENDF_Tabulated1)sectionFunction).getYBiPoint(E);
				// at a discontinuity, take the larger of the two cross-section values
				double sigmaE = bp.getYLeft() > bp.getYRight() ? bp.getYLeft() : bp.getYRight();				
				// Error is the square root of the variance. In sqrt mode it is also multiplied by
				// sqrt(E): a variance of 4 at E = 100 gives 2 × 10 = 20.
				if (sqrtMode)
					errors[i] = Math.sqrt(covarianceMatrix.getVariance(sigmaE, E)) * Math.sqrt(E);
				else
					errors[i] = Math.sqrt(covarianceMatrix.getVariance(sigmaE, E));
			}
			// Wraps the base plot together with the per-pixel errors.
			return new ContinuousPlot(sectionPlot, errors);
		} catch (MissingOperandException e) {
			throw new PlottingException(e);
		}
	}

	/**
	 * Describes log-log axes with sqrt mode allowed. The variables come from the cross-section
	 * function, and yUnit is the barn unit set in the constructor.
	 */
	public PlotType getPlotTypeNeeded() throws PlottingException{
		try {
			ComputableFunction sectionFunction = getComputableFunction();
			if (sectionFunction == null)
				throw new MissingOperandException("Can't find cross section");
			PlotType result = new PlotType(sectionFunction.getVariables(), yUnit);
			result.setTitle("Cross sections");
			result.setSqrtModeAllowed(true);
			result.setXScaleType(ScaleType.LOG_SCALE);
			result.setYScaleType(ScaleType.LOG_SCALE);
			return result;
		} catch (MissingOperandException e) {
			throw new PlottingException(e);
		}
	}


	/**
	 * No property editor is offered for this data.
	 */
	public JPanel getPropertyEditor() {
		return null;
	}


}
