package janus.format.endf.data.cross.covariances;

import janus.debug.Assertion;
import janus.format.endf.records.ENDF_LIST;
import janus.math.DoubleRange;

/**
 * This class extends the <code>CovarianceMatrixComponentNI</code> class to
 * treat the NIS_LB6 subsubsection of the <code>ENDF</code> format.
 * <p>The 'LB6' subsubsection is designed for 'grouped, near-diagonal'
 * matrices. Section values (cross-sections) are represented by an array
 * <code>F</code> of variance coefficients.
 *
 */
public class CovarianceMatrixComponentNI_LB6 extends CovarianceMatrixComponentNI {

    /**
     * Serial Version UID
     */
    public static final long serialVersionUID = 5350643909130537284L;

    /**
     * Array of energy ranges for the rows of the matrices. Energies are
     * marking the break-points between 'old' groups.
     */
    private double[] ER;

    /**
     * Array of energy ranges for the columns of the matrices. Energies are
     * marking the break-points between 'new' groups.
     */
    private double[] EC;

    /**
     * Array of variance coefficients.
     */
    private double[][] F;

    /**
     * Constructor.
     * <p>Creates a new <code>CovarianceMatrixComponentNI_LB6</code>
     * instance from an <code>ENDF_LIST</code> record.
     * @param list The <code>ENDF_LIST</code>.
     */
    public CovarianceMatrixComponentNI_LB6(ENDF_LIST list) {
        Assertion.verify(list.getL2() == 6, "CovarianceMatrixComponentNI_LB6 : "
                + "LB != 6 [" + list.getL2() + "]");
        // Layout is NER row energies, NEC column energies, then (NER-1)*(NEC-1) coefficients,
        // which adds up to 1 + NER*NEC entries.
        int NT = list.getData().length;
        int NER = list.getN2();
        // NEC comes from integer division, so the check below catches a length not of the form 1 +
        // NER*NEC; NER=3 and NT=13 give NEC=4.
        int NEC = (NT - 1) / NER;
        Assertion.verify(1 + NER * NEC == NT, "CovarianceMatrixComponentNI_LB6 : "
                + "1 + NER(=" + NER + ") * NEC != NT(=" + NT + ")");
        double[] listData = list.getData();
        ER = new double[NER];
        for (int i = 0; i < NER; i++) {
            ER[i] = listData[i];
        }
        EC = new double[NEC];
        for (int i = 0; i < NEC; i++) {
            EC[i] = listData[NER + i];
        }
        // Only the first NER-1 rows and NEC-1 columns are filled, leaving the last row and column
        // at zero; for NER=3, NEC=4 the coefficients are data[7] to data[12].
        F = new double[NER][NEC];
        for (int r = 0; r < NER - 1; r++) {
            for (int c = 0; c < NEC - 1; c++) {
                F[r][c] = listData[NER + NEC + r * (NEC - 1) + c];
            }
        }
        range = new DoubleRange(Math.min(ER[0], EC[0]),
                Math.min(ER[ER.length - 1], EC[EC.length - 1]));
    }

    /**
     * Get the variance of the covariance matrix component, for a given
     * energy, and a given cross section.
     * @param y The cross section.
     * @param x The energy.
     * @return The variance.
     */
    public double getVariance(double y, double x) {
        int concernedR = -1;
        // Both bounds are inclusive, so an energy on a group boundary falls in the lower group.
        for (int r = 0; r < ER.length - 1; r++) {
            if (ER[r] <= x && x <= ER[r + 1]) {
                concernedR = r;
                break;
            }
        }
        // NaN when x lies outside the row grid; the column grid is checked the same way below.
        if (concernedR < 0) {
            return Double.NaN;
        }
        int concernedC = -1;
        for (int c = 0; c < EC.length - 1; c++) {
            if (EC[c] <= x && x <= EC[c + 1]) {
                concernedC = c;
                break;
            }
        }
        if (concernedC < 0) {
            return Double.NaN;
        }
        return F[concernedR][concernedC] * y * y;
    }
}
