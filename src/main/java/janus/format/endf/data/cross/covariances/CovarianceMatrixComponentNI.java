/*
 * Base for NI sub-blocks; each constructor shown sets range to the energy span its own tables
 * cover.
 */
package janus.format.endf.data.cross.covariances;

import janus.math.DoubleRange;

public abstract class CovarianceMatrixComponentNI extends CovarianceMatrixComponent {

	public static final long serialVersionUID = 5350643909130537284L;

	protected DoubleRange range;

	public DoubleRange getRange() {

		return this.range;
	}
}
