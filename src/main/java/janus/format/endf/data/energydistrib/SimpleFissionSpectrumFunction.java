package janus.format.endf.data.energydistrib;

import janus.data.Parameters;
import janus.data.Variable;
import janus.format.endf.records.ENDF_TAB1;
import janus.math.JMath;

/**
 * f(E -> E') = sqrt(E') / I(E) * exp(-E'/theta(E)) on 0 <= E' <= E - U, with I(E) the integral
 * that normalizes it over that interval. The domain is the one of the evaporation spectrum.
 */
public class SimpleFissionSpectrumFunction extends EvaporationSpectrumFunction {
	public static final long serialVersionUID = 5350643909130537284L;

	public SimpleFissionSpectrumFunction(ENDF_TAB1 tab1, double U) {
		super(tab1, U);
	}

	/**
	 * I = theta^(3/2) * (sqrt(pi)/2 * erf(sqrt(x)) - sqrt(x) * exp(-x)), x = (E - U)/theta.
	 */
	private double computeNormalizationConstant(double E, double thetaE) {
		// x is the upper bound E - U in units of theta. For example, E - U = 2 MeV and theta = 1
		// MeV give x = 2.
		double x = (E - U) / thetaE;
		return Math.pow(thetaE, 1.5) * (Math.sqrt(Math.PI) / 2. * JMath.erf(Math.sqrt(x)) - Math.sqrt(x) * Math.exp(-x));
	}

	/**
	 * NaN where the evaporation spectrum is not defined.
	 */
	public double getY(Parameters params) {
		// Only the domain check of the evaporation spectrum is used here; its value is discarded
		// and replaced by the Maxwellian below.
		if (Double.isNaN(super.getY(params))) return Double.NaN;
		double E = params.getValue(Variable.E);
		double E2 = params.getValue(Variable.E_PRIME);
		double thetaE = getThetaE(E);
		return Math.sqrt(E2) / computeNormalizationConstant(E, thetaE) * Math.exp(-E2 / thetaE);
	}
}
