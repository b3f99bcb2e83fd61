/*
 * Base for NC sub-blocks: resolved starts false, and subclasses set it once resolve has linked
 * them to other matrices through the map.
 */
package janus.format.endf.data.cross.covariances;

import java.util.HashMap;

public abstract class CovarianceMatrixComponentNC extends CovarianceMatrixComponent {

	public static final long serialVersionUID = 5350643909130537284L;

	protected boolean resolved = false;

	public boolean isResolved() {

		return this.resolved;
	}

	public abstract boolean resolve(HashMap completeMatrixMap);
}
