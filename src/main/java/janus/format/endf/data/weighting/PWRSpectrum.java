/*
 * Variant with only thermal, slowing and fission pieces in use: the four-bound constructor passes
 * infinity as the fission bound and as E(fus), so r3 runs upward from E(max, epi).
 */
package janus.format.endf.data.weighting;

import janus.data.Parameters;
import janus.math.DoubleRange;

public class PWRSpectrum extends GeneralSpectrum {
	public static final long serialVersionUID = 5350643909130537284L;

	public PWRSpectrum(DoubleRange definitionRange) throws BadSpectrumException {
		super(definitionRange);
	}

	public PWRSpectrum(DoubleRange definitionRange, double newEMaxTh, double newEMaxEpi, double newThetaTh, double newThetaFis) throws BadSpectrumException {
		super(definitionRange, newEMaxTh, newEMaxEpi, Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY, newThetaTh, newThetaFis, Double.POSITIVE_INFINITY);
		
		updateC2(LEFT, 1.0);
		updateC2(RIGHT, 1.0);
	}
	
	
	public String getName() {
		return "PWR spectrum";
	}

	/**
	 * Returns the first piece whose range holds E instead of summing; energies outside r1 to r3
	 * give NaN.
	 */
	public double getY(Parameters params) {
		double E = params.getValue(variables[0]);
		
		if (r1.isInRange(E))
			return maxwell.getY(params);
		if (r2.isInRange(E))
			return slowing.getY(params);
		if (r3.isInRange(E))
			return fission.getY(params);
		
		return Double.NaN;
	}
}
