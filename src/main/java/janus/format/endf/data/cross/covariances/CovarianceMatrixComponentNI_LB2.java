/*
 * Same table layout as the LB0 block, but the F found for E is squared and multiplied by the
 * square of sigma(E).
 */
package janus.format.endf.data.cross.covariances;

import janus.debug.Assertion;
import janus.format.endf.records.ENDF_LIST;
import janus.math.DoubleRange;

public class CovarianceMatrixComponentNI_LB2 extends CovarianceMatrixComponentNI {

    public static final long serialVersionUID = 5350643909130537284L;

    private DoubleRange[] ranges = null;

	private double[] F = null;

	public CovarianceMatrixComponentNI_LB2(ENDF_LIST list) {
		super();

		Assertion.verify((list.getL2() == 2), "CovarianceMatrixComponentNI_LB2 : LB != 2 [" + list.getL2() + "]");
		Assertion.verify((list.getL1() == 0), "CovarianceMatrixComponentNI_LB0 : LT != 0 [" + list.getL1() + "] (two tables !)");

		// Each interval runs from one stored E to the next, with the F read between them; the last
		// F in the data is left unused.
		int nbPairs = list.getData().length/2 - 1;
		this.ranges = new DoubleRange[nbPairs];
		this.F = new double[nbPairs];

		for (int i=0 ; i<nbPairs ; i++) {

			this.ranges[i] = new DoubleRange(list.getData()[i*2], list.getData()[(i+1)*2]);
			this.F[i] = list.getData()[i*2+1];
		}

		this.range = new DoubleRange(this.ranges[0].getMin(), this.ranges[this.ranges.length-1].getMax());
	}

    public double getVariance(double sigmaE, double E) {

		for (int i=0 ; i<this.ranges.length ; i++) {
			// With sigmaE = 2 and F = 0.1 the result is 4 * 0.01 = 0.04.
			if (this.ranges[i].isInRange(E)) return sigmaE*sigmaE * this.F[i]*this.F[i];
		}

		return Double.NaN;
	}
}
