package janus.view;

import janus.data.Variable;

/**
 * Parameters of a 2D viewer (plotter or tabler) that do not depend on the
 * rendered data: the variable shown along the x axis.
 */
public abstract class RenderingViewer2DParameters implements Cloneable {
	/** Variable displayed on the x axis; null until the viewer sets it. */
	private Variable xVariable = null;

	/**
	 * Any parameters with equal x variables, or both null, are equal whatever their subclass.
	 * hashCode uses the same field, so equal parameters hash alike.
	 */
	public boolean equals(Object o) {
		if (!(o instanceof RenderingViewer2DParameters)) {
			return false;
		}
		RenderingViewer2DParameters other = (RenderingViewer2DParameters) o;
		return (xVariable == null) ? other.xVariable == null : xVariable.equals(other.xVariable);
	}

	public Variable getXVariable() {
		return xVariable;
	}

	public int hashCode() {
		return (xVariable == null) ? 0 : xVariable.hashCode();
	}

	public void setXVariable(Variable newXVariable) {
		xVariable = newXVariable;
	}
}
