package janus.format.endf.data;

import janus.data.Variable;
import janus.format.endf.problems.ENDF_Exception;
import janus.format.endf.records.ENDF_LIST;
import janus.math.DoubleRange;

/**
 * A Legendre series of the cosine mu, defined on [-1, 1]; the sub-function of the Legendre
 * energy-angle distributions (MF6).
 */
public class ENDF_PolynomialLegendre extends ENDF_Polynomial {

	public static final long serialVersionUID = 5350643909130537284L;

	public ENDF_PolynomialLegendre(Variable[] variables) {
		super(variables);
	}

	public ENDF_PolynomialLegendre(Variable[] variables, ENDF_LIST list) throws ENDF_Exception {
		// A mu outside [-1, 1] gives NaN. At most 65 coefficients (P0 to P64) are accepted.
		super(variables, list, new LegendreBase(), new DoubleRange(-1.0, 1.0));
	}
}
