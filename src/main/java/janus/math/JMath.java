package janus.math;

/**
 * Mathematical functions that <code>java.lang.Math</code> does not give
 * under these names.
 */
public class JMath {

	/** ln(10) */
	private static final double LN10 = Math.log(10.);

	// private constructor, as this is only a static class.
	private JMath() {
	}

	/**
	 * Square of a value.
	 * 
	 * @param x value
	 * @return x*x
	 */
	public static double sqr(double x) {
		return x * x;
	}

	/**
	 * Decimal logarithm.
	 * 
	 * @param x value
	 * @return log10(x)
	 */
	public static double log10(double x) {
		return Math.log(x) / LN10;
	}

	/**
	 * Power of ten.
	 * 
	 * @param x exponent
	 * @return 10^x
	 */
	public static double pow10(double x) {
		return Math.exp(x * LN10);
	}

	/**
	 * Hyperbolic sine.
	 * 
	 * @param x value
	 * @return sinh(x)
	 */
	public static double sinh(double x) {
		return Math.sinh(x);
	}

	/**
	 * Hyperbolic cosine.
	 * 
	 * @param x value
	 * @return cosh(x)
	 */
	public static double cosh(double x) {
		return Math.cosh(x);
	}

	/**
	 * Error function erf(x) = 2/sqrt(pi) * integral from 0 to x of exp(-t^2) dt.
	 * The Taylor series is used for |x| < 2, the continued fraction of erfc beyond.
	 * 
	 * @param x value
	 * @return erf(x)
	 */
	public static double erf(double x) {
		// NaN is returned as is; the comparisons below are all false for it.
		if (Double.isNaN(x)) {
			return x;
		}
		double ax = Math.abs(x);
		double result;
		if (ax < 2.) {
			// erf(x) = 2/sqrt(pi) * sum (-1)^n x^(2n+1) / (n! (2n+1))
			double term = ax;
			double sum = ax;
			// Stops when the last term is below 1e-17 of the sum, or after 99 terms. For ax = 1
			// the first step gives term = -1 and sum = 1 - 1/3.
			for (int n = 1; n < 100 && Math.abs(term) > 1e-17 * Math.abs(sum); n++) {
				term *= -ax * ax / n;
				sum += term / (2 * n + 1);
			}
			result = 2. / Math.sqrt(Math.PI) * sum;
		}
		else if (ax > 6.) {
			// Beyond 6, erfc(x) is below exp(-36), about 2.3e-16, under half the spacing of
			// doubles next to 1, so 1 - erfc rounds to 1.
			result = 1.;
		}
		else {
			// erfc(x) = exp(-x^2)/sqrt(pi) * 1/(x+ 1/2/(x+ 1/(x+ 3/2/(x+ 2/(x+ ...)))))
			double f = ax;
			// The fraction is evaluated from its 60th level back to the first, starting from f =
			// ax; k/2 gives the numerators 1/2, 1, 3/2, ...
			for (int k = 60; k >= 1; k--) {
				f = ax + (k / 2.) / f;
			}
			result = 1. - Math.exp(-ax * ax) / Math.sqrt(Math.PI) / f;
		}
		// erf is odd, erf(-x) = -erf(x), so only |x| is computed above.
		return x < 0 ? -result : result;
	}
}
