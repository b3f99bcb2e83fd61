package janus.format.endf.data.cross.covariances;

import janus.debug.Assertion;
import janus.format.endf.records.ENDF_LIST;
import janus.math.DoubleRange;

/**
 * This class extends the <code>CovarianceMatrixComponentNI</code> class to
 * treat the NIS_LB8 subsubsection of the <code>ENDF</code> format.
 * <p>The 'LB8' subsubsection is designed for 'near-diagonal, but dense
 * matrices (prompt neutron fission spectrum, delayed neutron fission spectra,
 * uncertainties of numbers of prompt and delayed neutrons per one fission)'.
 * Section values (cross-sections) are represented by an array
 * <code>F</code> of variance coefficients.
 *
 */
public class CovarianceMatrixComponentNI_LB8 extends CovarianceMatrixComponentNI {

    /**
     * Serial Version UID
     */
    public static final long serialVersionUID = 5350643909130537284L;

    /**
     * Array of energy ranges.
     */
    private DoubleRange[] ranges;

    /**
     * Array of variance coefficients.
     */
    private double[] F;

    /**
     * Constructor.
     * <p>Creates a new <code>CovarianceMatrixComponentNI_LB8</code>
     * instance from an <code>ENDF_LIST</code> record.
     * @param list The <code>ENDF_LIST</code>.
     */
    public CovarianceMatrixComponentNI_LB8(ENDF_LIST list) {
        Assertion.verify(list.getL2() == 8, "CovarianceMatrixComponentNI_LB8 : "
                + "LB != 8 [" + list.getL2() + "]");
        // Data holds NP interleaved (energy, coefficient) pairs: energies at even indices,
        // coefficients at odd ones. NP=3 gives energies data[0], data[2], data[4] and coefficients
        // data[1], data[3].
        int NP = list.getN2();
        ranges = new DoubleRange[NP - 1];
        F = new double[NP - 1];
        for (int i = 0; i < NP - 1; i++) {
            ranges[i] = new DoubleRange(list.getData()[i * 2],
                    list.getData()[(i + 1) * 2]);
            F[i] = list.getData()[i * 2 + 1];
        }
        range = new DoubleRange(ranges[0].getMin(),
                ranges[ranges.length - 1].getMax());
    }

    /**
     * Get the variance of the covariance matrix component, for a given
     * energy, and a given cross section.
     * @param y The cross section.
     * @param x The energy.
     * @return The variance (zero inside the covered energy ranges).
     */
    public double getVariance(double y, double x) {
        // Inside any range the result is zero whatever the coefficients; outside all of them it is
        // NaN.
        for (int i = 0; i < ranges.length; i++) {
            if (ranges[i].isInRange(x)) {
                return 0d;
            }

        }
        return Double.NaN;
    }
}
