package janus.format.endf.data.cross.covariances;

import janus.format.endf.records.ENDF_LIST;
import janus.math.DoubleRange;
import janus.math.JMath;

import java.util.HashMap;

import org.apache.log4j.Logger;

public class CovarianceMatrixComponentNC_LTY0 extends CovarianceMatrixComponentNC {

	public static final long serialVersionUID = 5350643909130537284L;

	private static final Logger logger = Logger.getLogger(CovarianceMatrixComponentNC_LTY0.class);
	
	private DoubleRange range = null;

	private double[] coeffs = null;

	private int[] MTs = null;


	private HashMap operands = new HashMap();

	/**
	 * Data holds NCI pairs {coefficient, MT}; e.g. NCI=2 reads data[0],data[2] as coefficients and
	 * data[1],data[3] as MTs. C1..C2 is the energy range.
	 */
	public CovarianceMatrixComponentNC_LTY0(ENDF_LIST list) {

		super();

		this.range = new DoubleRange(list.getC1(), list.getC2());

		int NCI = list.getN2();
		this.coeffs = new double[NCI];
		this.MTs = new int[NCI];

		for (int i=0 ; i<NCI ; i++) {

			this.coeffs[i] = list.getData()[i*2];
			this.MTs[i] = (int)list.getData()[i*2+1];
		}

	}

	/**
	 * Use child matrices to compute a sub-contribution to the final covariance matrix value. <br>
	 *
	 * Call the {@link #resolve(HashMap)} method before calling this one of necessary !
	 *
	 * @param E
	 * @return The sub-value of the covariance matrix.
	 */
	public double getVariance(double sigmaE, double E) {

		if (!this.resolved) {
			logger.error("getVariance and resolved==false !");
			return Double.NaN;
		}

		// Outside C1..C2 this component contributes nothing (NaN is skipped by the caller).
		if (!this.range.isInRange(E)) return Double.NaN;

		double result = 0.0;

		for (int i=0; i<this.MTs.length ; i++) {

			Integer MTKey = new Integer(this.MTs[i]);
			logger.debug("  MT"+MTKey + " * " + this.coeffs[i]);

			CovarianceMatrix operand = (CovarianceMatrix)this.operands.get(MTKey);

			// Each operand contributes coefficient squared times its variance: coefficient 0.5
			// with variance 4.0 adds 1.0.
			double contribution = operand.getVariance(sigmaE, E);
			if (contribution < 0.0)
				logger.error("getVariance(sigma(E)="+sigmaE+",E="+E+") : contrib of MT#"+MTKey+" is <0 : " + contribution);
			logger.debug("  contrib MT"+MTKey + " = "+ contribution);

			if (!Double.isNaN(contribution)) result += (JMath.sqr(this.coeffs[i]) * contribution);
		}

		if (result < 0.0) logger.error("getVariance : result is <0 : " + result);

		return result;
	}

	/**
	 * Attempt to link components that have been loaded after this one within the whole matrix,
	 * so that they can be used for the {@link #getVariance(double, double)} method.
	 *
	 * @param completeMatrixMap
	 */
	public boolean resolve(HashMap completeMatrixMap) {

		int nbOperandsMissing = 0;

		for (int i=0; i<this.MTs.length ; i++) {

			Integer key = new Integer(this.MTs[i]);

            // Operands already linked are kept, so partial resolution accumulates over several
            // calls; the matrix map is keyed by Integer MT.
            if (!this.operands.containsKey(key)) {
                if (completeMatrixMap.containsKey(key)) {
					this.operands.put(key, completeMatrixMap.get(key));
				} else {
					nbOperandsMissing++;
				}
			}
		}

		// True only when every listed MT has been found in this or an earlier call.
		this.resolved = (nbOperandsMissing == 0);

		return this.resolved;
	}

}
