/*
 * Abstract sub-block of a covariance matrix, giving its variance contribution for sigma(E) and
 * energy E.
 */
package janus.format.endf.data.cross.covariances;

import java.io.Serializable;

public abstract class CovarianceMatrixComponent implements Serializable {

	public static final long serialVersionUID = 5350643909130537284L;

	public abstract double getVariance(double sigmaE, double E);

}
