package janus.format.endf.data;

import janus.debug.Assertion;
import janus.format.endf.problems.ENDF_Exception;

/**
 * The Legendre polynomials P0 to P64, built with (n+1) P(n+1) = (2n+1) x P(n) - n P(n-1).
 */
public class LegendreBase extends PolynomialBase {

	public static final long serialVersionUID = 5350643909130537284L;

	private static final int MAX_DEGREE = 64;

	/** Canonical coefficients of P0 to P64, computed once. */
	private static double[][] coordinates = null;

	public double[] getPolynomialCanonicalCoordinates(int degree) throws ENDF_Exception {
		// A degree above 64 fails here rather than indexing past the table.
		Assertion.verify(degree >= 0 && degree <= MAX_DEGREE, "Degree of the polynomials must be between 0 and 64 !");
		double[] result = new double[MAX_DEGREE + 1];
		// The cached table is copied, so callers may change the result.
		System.arraycopy(getCoordinates()[degree], 0, result, 0, result.length);
		return result;
	}

	/**
	 * Synchronized, so concurrent first calls build the table once.
	 */
	private static synchronized double[][] getCoordinates() {
		if (coordinates == null) {
			double[][] p = new double[MAX_DEGREE + 1][MAX_DEGREE + 1];
			p[0][0] = 1.0;
			p[1][1] = 1.0;
			for (int n = 1; n < MAX_DEGREE; n++) {
				for (int k = 0; k <= n + 1; k++) {
					double c = (k > 0) ? (2 * n + 1) * p[n][k - 1] : 0.0;
					// At k = n+1, p[n-1][k] is 0. Example: n=1 gives P2 = [-0.5, 0, 1.5], that is
					// (3x^2 - 1)/2.
					p[n + 1][k] = (c - n * p[n - 1][k]) / (n + 1);
				}
			}
			coordinates = p;
		}
		return coordinates;
	}
}
