/*
 * Piecewise-constant NI block: getVariance returns the F stored for the energy interval holding E,
 * ignoring sigma(E), or NaN when no interval holds E.
 */
package janus.format.endf.data.cross.covariances;

import janus.debug.Assertion;
import janus.format.endf.records.ENDF_LIST;
import janus.math.DoubleRange;

public class CovarianceMatrixComponentNI_LB0 extends CovarianceMatrixComponentNI {

	public static final long serialVersionUID = 5350643909130537284L;

	private DoubleRange[] ranges = null;

	private double[] F = null;

	public CovarianceMatrixComponentNI_LB0(ENDF_LIST list) {
		super();

		Assertion.verify((list.getL2() == 0), "CovarianceMatrixComponentNI_LB0 : LB != 0 [" + list.getL2() + "]");
		Assertion.verify((list.getL1() == 0), "CovarianceMatrixComponentNI_LB0 : LT != 0 [" + list.getL1() + "] (two tables !)");

		// Data alternates E and F, and the last E only closes the last interval, so its F is never
		// used; {1,0.1, 5,0.2, 10,0} gives 6/2-1 = 2 intervals, 1 to 5 with 0.1 and 5 to 10 with
		// 0.2.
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

		// Intervals are scanned in order, so where two share a bound the earlier one wins.
		for (int i=0 ; i<this.ranges.length ; i++) {
			if (this.ranges[i].isInRange(E)) return this.F[i];
		}

		return Double.NaN;
	}

}
