/*
 * Aggregates the sub-blocks of one covariance matrix: the constructor fixes how many NC and NI
 * slots exist, the add methods fill them by index, and resolve links each NC component to other
 * matrices through a map before use. isComplete reports whether every slot is filled and every NC
 * component is resolved. getVariance sums what each component returns for a given sigma(E) and E.
 * The nested Id keys a matrix by its four numbers MF1, LFS1, MAT1 and MT1.
 */
package janus.format.endf.data.cross.covariances;

import janus.data.DataLeaf;
import janus.data.DataLeafId;

import java.util.HashMap;

import javax.swing.JPanel;

import org.apache.log4j.Logger;

/**
 * Cf. section 33 of ENDF-6 manual. <BR>
 * Actually this class defines the top level object describing an ENDF covariance matrix, each NC and NI sub-blocks
 * being defined as a {@link janus.format.endf.data.cross.covariances.CovarianceMatrixComponent} objects.
 *
 */
public class CovarianceMatrix extends DataLeaf {

	public static final long serialVersionUID = 5350643909130537284L;

    private static final Logger logger = Logger.getLogger(CovarianceMatrix.class);

    /**
     * Slots stay null until filled through addNCComponent; the array length is the NC count given
     * to the constructor.
     */
    private CovarianceMatrixComponentNC[] NCComponents = null;

	private CovarianceMatrixComponentNI[] NIComponents = null;

	/**
	 * The arrays are sized once here, so a negative NC or NI throws NegativeArraySizeException and
	 * later adds can only fill existing slots.
	 */
	public CovarianceMatrix(int MF1, int LFS1, int MAT1, int MT1, int NC, int NI) {

		super(new Id(MF1, LFS1, MAT1, MT1));

		this.NCComponents = new CovarianceMatrixComponentNC[NC];
		this.NIComponents = new CovarianceMatrixComponentNI[NI];
	}

	/**
	 * i must lie in 0..NC-1 or an ArrayIndexOutOfBoundsException is thrown; adding twice at the
	 * same index replaces the earlier component.
	 */
	public void addNCComponent(int i, CovarianceMatrixComponentNC component) {

		this.NCComponents[i] = component;
	}

	public void addNIComponent(int i, CovarianceMatrixComponentNI component) {

		this.NIComponents[i] = component;
	}

	public JPanel getPropertyEditor() {

        return null;
    }

    /**
     * Compute variance considering the whole matrix and for a give energy E.
	 * @param sigmaE = sigma(E)
	 * @param E
	 * @return Variance for the energy E.
	 */
	public double getVariance(double sigmaE, double E) {

        logger.debug("getVariance(sigmaE="+sigmaE+", E="+E+")");
        // Starting at zero means a matrix with no components, or with only NaN contributions,
        // yields 0.0 rather than NaN.
        double result = 0.0;
        // parse *all* covariance components to compute the result:
        // first NI components then NC ones...
        for (int i=0 ; i<NIComponents.length ; i++) {
            // A slot still null here throws NullPointerException, so call this only after
            // isComplete returns true.
            CovarianceMatrixComponent component = NIComponents[i];
            double contribution = component.getVariance(sigmaE, E);
            logger.debug("  contrib NI"+i+" = "+contribution);
            // The components shown return NaN when E lies outside their tables or when an
            // unresolved NC is queried, so skipping NaN keeps one out-of-range block from spoiling
            // the sum; contributions 0.02, NaN and 0.01 give 0.03.
            if (!Double.isNaN(contribution)) result += contribution;
        }
        for (int i=0 ; i<NCComponents.length ; i++) {
            CovarianceMatrixComponent component = NCComponents[i];
            double contribution = component.getVariance(sigmaE, E);
            logger.debug("  contrib NC"+i+" = "+contribution);
            if (!Double.isNaN(contribution)) result += contribution;
        }

        return result;
	}

    /**
     * Returns false at the first null NC slot, unresolved NC component or null NI slot; NI
     * components need no resolution.
     */
    public boolean isComplete() {

		for (int i=0 ; i<this.NCComponents.length ; i++) {
			if (this.NCComponents[i] == null) {
				return false;
			} else if(!this.NCComponents[i].isResolved()) {
				return false;
			}
		}

		for (int i=0 ; i<this.NIComponents.length ; i++) if (this.NIComponents[i] == null) return false;

		return true;
	}

    /**
     * The booleans returned by the per-component resolve calls are ignored; the result comes from
     * isComplete, so an empty slot keeps it false even when every present NC component resolved.
     */
    public boolean resolve(HashMap completeMatrixMap) {

		for (int i=0 ; i<this.NCComponents.length ; i++) {
            if (this.NCComponents[i] != null && !this.NCComponents[i].isResolved()) {
				this.NCComponents[i].resolve(completeMatrixMap);
			}
		}

		return isComplete();
	}

    /**
     * With 2 NC and 1 NI slots this gives "CovarianceMatrix : 2NC1NI"; a count of zero leaves its
     * part out.
     */
    public String toString() {

        StringBuffer buffer = new StringBuffer();
        buffer.append("CovarianceMatrix : ");
        if (this.NCComponents.length > 0) {
            buffer.append(this.NCComponents.length);
            buffer.append("NC");
        }
        if (this.NIComponents.length > 0) {
            buffer.append(this.NIComponents.length);
            buffer.append("NI");
        }

        return buffer.toString();
    }

    public static class Id extends DataLeafId {

		public static final long serialVersionUID = 5350643909130537284L;

		private int MF1 = 0;

		private int LFS1 = 0;

		private int MAT1 = 0;

		private int MT1 = 0;

        public Id(int MF1, int LFS1, int MAT1, int MT1) {

			super();

			this.MF1 = MF1;
			this.LFS1 = LFS1;
			this.MAT1 = MAT1;
			this.MT1 = MT1;
		}

		/**
		 * True when the argument is CovarianceMatrix itself or one of its supertypes or
		 * interfaces.
		 */
		public boolean isProducer(Class producerInterface) {

			return producerInterface.isAssignableFrom(CovarianceMatrix.class);
		}

		/**
		 * Two Ids are equal when MF1, LFS1, MAT1 and MT1 all match; an object of any other type is
		 * never equal.
		 */
		public boolean equals(Object o) {

			if (o == this) return true;
			if (!(o instanceof Id)) return false;

			Id oId = (Id)o;

			return ( (this.MF1 == oId.MF1) && (this.MF1 == oId.MF1) && (this.LFS1 == oId.LFS1) && (this.MAT1 == oId.MAT1) && (this.MT1 == oId.MT1) );
		}

		public int getMF1() {

			return this.MF1;
		}

		public int getLFS1() {

			return this.LFS1;
		}

		public int getMAT1() {

			return this.MAT1;
		}

		public int getMT1() {

			return this.MT1;
		}

        /**
         * For example, MF1=3, LFS1=0, MAT1=125 and MT1=2 give "Covariance matrix (MF1=3 LFS1=0
         * MAT1=125 MT1=2)".
         */
        public String toString() {

            StringBuffer s = new StringBuffer();
            s.append("Covariance matrix (MF1=");
            s.append(this.MF1);
            s.append(" LFS1=");
            s.append(this.LFS1);
            s.append(" MAT1=");
            s.append(this.MAT1);
            s.append(" MT1=");
            s.append(this.MT1);
            s.append(")");

            return s.toString();
        }
    }

}
