package janus.format.endf.data.cross.covariances;

import janus.debug.Assertion;
import janus.format.endf.problems.ENDF_Exception;
import janus.format.endf.records.ENDF_LIST;
import janus.math.DoubleRange;

/**
 * This class extends the <code>CovarianceMatrixComponentNI</code> class to
 * treat the NIS_LB5 subsubsection of the <code>ENDF</code> format.
 * <p>The 'LB5' subsubsection is designed for 'near-symetric or band-diagonal'
 * matrices. Only the diagonal elements of the matrices are used.
 *
 */
public class CovarianceMatrixComponentNI_LB5 extends CovarianceMatrixComponentNI {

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
     * <p>Creates a new <code>CovarianceMatrixComponentNI_LB5</code>
     * instance from an <code>ENDF_LIST</code> record.
     * @param list The <code>ENDF_LIST</code>.
     * @throws janus.format.endf.problems.ENDF_Exception if the record does not
     * conform to the ENDF format.
     */
    public CovarianceMatrixComponentNI_LB5(ENDF_LIST list)
            throws ENDF_Exception {
        // Rejects any list whose L2 (the LB flag) is not 5 before reading any data.
        Assertion.verify(list.getL2() == 5, "CovarianceMatrixComponentNI_LB5 : "
                + "LB != 5 [" + list.getL2() + "]");
        int NE = list.getN2();
        // NE energies bound NE-1 consecutive ranges, range i running from data[i] to data[i+1];
        // matrix values start at data[NE].
        ranges = new DoubleRange[NE - 1];
        for (int i = 0; i < NE - 1; i++) {
            ranges[i] = new DoubleRange(list.getData()[i], list.getData()[i + 1]);
        }
        F = new double[NE - 1];
        int LS = list.getL1();
        int index = NE;
        switch (LS) {
            case 0:
                // LS=0 stores the full (NE-1)x(NE-1) matrix row by row, so diagonal i sits at NE +
                // i*NE; for NE=4 that is data[4], data[8], data[12].
                for (int i = 0; i < NE - 1; i++) {
                    F[i] = list.getData()[index + i];
                    index += NE - 1;
                }
                break;
            case 1:
                // LS=1 stores only the upper triangle, row i holding NE-1-i values with its
                // diagonal first; for NE=4 the diagonals are data[4], data[7], data[9].
                for (int i = 0; i < NE - 1; i++) {
                    F[i] = list.getData()[index];
                    index += NE - 1 - i;
                }
                break;
            default:
                throw new ENDF_Exception("MF33 : unexpected case : NI "
                        + "subsubsection with LB=5 and LS=[" + LS + "]");
        }
        range = new DoubleRange(ranges[0].getMin(),
                ranges[ranges.length - 1].getMax());
    }

    /**
     * Get the variance of the covariance matrix component, for a given
     * energy, and a given cross section.
     * @param y The cross section.
     * @param x The energy.
     * @return The variance.
     */
    public double getVariance(double y, double x) {
        // Ranges are tried in order and the first containing x is used; the coefficient is scaled
        // by the square of the cross section, and NaN is returned outside every range.
        for (int i = 0; i < ranges.length; i++) {
            if (ranges[i].isInRange(x)) {
                return y * y * F[i];
            }
        }
        return Double.NaN;
    }
}
