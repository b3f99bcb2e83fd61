/*
 * Slowing-down piece of a spectrum, y(E) = c/E.
 */
package janus.format.endf.data.weighting;

import janus.math.DoubleRange;

public class SlowingSpectrum extends ENDF_SpectrumContinuous {
	public static final long serialVersionUID = 5350643909130537284L;
	
	private double c;
	
	public SlowingSpectrum(DoubleRange definitionRange, double newC) {
		super(definitionRange);
		
		c = newC;
	}
	
	
	public double getC() {
		return c;
	}
	
	/**
	 * Integrates exactly as c·(ln max − ln min), so precision is unused; for example, c = 1 over
	 * [0.1, 1e6] gives ln(1e7) ≈ 16.1.
	 */
	public double getIntegral(DoubleRange integrationRange, double precision) {
		return c*(Math.log(integrationRange.getMax())-Math.log(integrationRange.getMin()));
	}
	
	public String getName() {
		return "Slowing spectrum";
	}
	
	protected double getY(double E) {
		return c/E;
	}
	
	public void setC(double newC) {
		c = newC;
	}
}
