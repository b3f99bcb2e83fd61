/*
 * Maxwellian piece of a spectrum, y(E) = c·E·exp(-E/θ), where c scales the curve and θ places its
 * peak at E = θ.
 */
package janus.format.endf.data.weighting;

import janus.math.DoubleRange;

public class MaxwellSpectrum extends ENDF_SpectrumContinuous {
	public static final long serialVersionUID = 5350643909130537284L;
	
	private double c;
	private double theta;
	
	public MaxwellSpectrum(DoubleRange definitionRange, double newC, double newTheta) {
		super(definitionRange);
		
		c = newC;
		theta = newTheta;
	}
	
	
	public double getC() {
		return c;
	}

	public String getName() {
		return "Maxwell spectrum";
	}
	
	public double getTheta() {
		return theta;
	}

	/**
	 * With c = 1 and θ = 0.01, E = 0.01 gives 0.01·e⁻¹ ≈ 0.00368.
	 */
	protected double getY(double E) {
		return c*E*Math.exp(-E/theta);
	}

	public void setC(double newC) {
		c = newC;
	}

	public void setTheta(double newTheta) {
		theta = newTheta;
	}
}
