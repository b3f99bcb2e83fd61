package janus.format.endf.data.resonances;

import java.io.Serializable;

/**
 * A Resonance.
 */

public class Resonance implements Serializable {
	public	static final long serialVersionUID = 5350643909130537284L; 	
	
	private double E0;
	private double I;
	private double J;
	private double gammaT;
	private double gammaN;
	private double gammaG;
	private double gammaF;
	private int l;
	private double A;
/**
 * Creates a resonance from its parameters.
 */
public Resonance(double E0, double I, double J, double gammaT, double gammaN, double gammaG, double gammaF, int l, double A) {
	super();
	this.E0 = E0;
	this.I = I;
	this.J = J;
	this.gammaT = gammaT;
	this.gammaN =  gammaN;
	this.gammaG = gammaG;
	this.gammaF = gammaF;
	this.l = l;
	this.A = A;
}
/**
 * Return cells corresponding to the Headers field.
 * @return Object[]
 * @param T the temperature
 */
public Object[] getCells(double T) {
	Object[] result = new Object[9];
	result[0] = new Double(E0);
	result[1] = new Double(I);
	result[2] = new Integer(l);
	result[3] = new Double(J);
	result[4] = new Double(gammaT);
	result[5] = new Double(gammaN);
	result[6] = new Double(gammaG);
	result[7] = new Double(gammaF);
	result[8] = new Double(getSigma0(T));
	return result;
}
/**
 * Returns the E0.
 * @return double
 */
public double getE0() {
	return E0;
}
/**
 * Returns the l.
 * @return double
 */
public double getL() {
	return l;
}
/**
 * Return headers for the table cells.
 * @return String[]
 */
public String[] getHeaders() {
	return new String[] { "E0", "I", "l", "J", "gammaT", "gammaN", "gammaG", "gammaF", "sigma0(T)"};
}
/**
 * Gives the Sigma0 for a resonance at T temperature.
 * @return double
 */
public double getSigma0(double T) {
	// g = (2|J| + 1) / (2(2I + 1)); for example J = 1 and I = 0.5 give 3 / 4 = 0.75.
	double g = (2 * Math.abs(J) + 1.0) / (2 * (2 * I + 1.0));
	// Delta grows with sqrt(|E0| T / A), so at T = 0 it is zero and gammaPrime equals |gammaT|.
	double Delta = 0.018566 * Math.sqrt(Math.abs(E0) * T / A);
	double gammaPrime = Math.sqrt(gammaT * gammaT + 1.38629436112 * Delta * (1.38629436112 * Delta));
	// E0 = 0 or A = 0 divides by zero and gives an infinite or NaN result; the absolute value of
	// E0 keeps negative energies positive.
	double result = (2603909.0 / Math.abs(E0)) * ((1 + A) / A) * ((1 + A) / A) * g * gammaN / gammaPrime;
	return result;
}
}
