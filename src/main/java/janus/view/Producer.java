package janus.view;

import janus.data.Variable;
import janus.data.VariableValues;

/**
 * This interface provides functions that compute some
 * values depending on RenderingDataParameters.
 */
public interface Producer {
	// ****************************************************
	// ***** Methods ****
	// ****************************************************
	/**
	 * Gives the available values for the given RenderingDataParameters
	 * object, for a variable that can't be on x-axis.
	 */
	public VariableValues getVariableAvailableValues(RenderingDataParameters d, Variable prohibitedVar);

	/**
	 * Gives the preferred value for the given RenderingDataParameters
	 * object, for a variable.
	 */
	public double getVariablePreferredValue(RenderingDataParameters renderingDataParameters, Variable variable);
}
