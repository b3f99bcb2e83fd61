package janus.format.endf.data;

import janus.format.endf.problems.ENDF_Exception;

import java.io.Serializable;

/**
 * A base of polynomials: the coefficients of an ENDF LIST are the coordinates of a polynomial in
 * it.
 */
public abstract class PolynomialBase implements Serializable {

	public static final long serialVersionUID = 5350643909130537284L;

	/**
	 * @return the coefficients of x^0 to x^64 of the polynomial of the given degree of the base.
	 */
	public abstract double[] getPolynomialCanonicalCoordinates(int degree) throws ENDF_Exception;
}
