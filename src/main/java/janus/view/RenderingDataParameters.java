package janus.view;

import janus.data.Variable;
import janus.data.VariableValues;
import janus.debug.Assertion;
import janus.debug.Trace;

import java.util.HashMap;
import java.util.Iterator;

import org.apache.log4j.Logger;

/**
 * Represent added-data informations relative to a plot.
 * This class is an efficient for this, because it's represented
 * as a HashMap ( variables associated as (value,unit)pairs, ...)
 */
public abstract class RenderingDataParameters implements Cloneable {
	/**
	 * Maps each variable to a fixed value, or to null when it is present but not yet fixed.
	 */
	private static final Logger logger = Logger.getLogger(RenderingDataParameters.class);
	// ****************************************************
	// ***** Attributes ****
	// ****************************************************
	/** map< variable, Double > of variables fixed part of this **/
	private HashMap fixedVariables;
	/** map< variable, VariableValues > amount of values for this variable in this object/map **/
	private HashMap availableValues;
	/**
	 * Transient and created lazily, so listeners are neither cloned nor serialized.
	 */
	private transient RenderingDataParametersEventSender eventSender = null;
	
	// ****************************************************
	// ***** Methods ****
	// ****************************************************
	/**
	 * Empty constructor
	 */
	protected RenderingDataParameters() {
		logger.debug("cstr()");
		this.fixedVariables = new HashMap();
		this.availableValues = new HashMap();
	}
	
	/**
	 * Create an empty RenderingDataParameters
	 * @param xVariables variables of the plot X
	 */
	public RenderingDataParameters(Variable[] xVariables) {
		logger.debug("cstr(" + Trace.objectArray(xVariables) + ")");
		this.fixedVariables = new HashMap();
		for (int i = 0; i < xVariables.length; i++) {
			// Registers each x variable as present but unfixed, which is null in the map.
			this.fixedVariables.put(xVariables[i], null);
		}
		this.availableValues = new HashMap();
	}
	
	public void addListener(RenderingDataParametersListener l) {
		getEventSender().addListener(l);
	}
	
	/**
	 * Copies only fixedVariables; availableValues and listeners are not carried over.
	 */
	protected void cloneImpl(RenderingDataParameters another) {
		for (Iterator it = another.fixedVariables.keySet().iterator(); it.hasNext();) {
			Variable v = (Variable) it.next();
			Double fixedValue = (Double) another.fixedVariables.get(v);
			if (fixedValue == null) {
				this.fixedVariables.put(v, null);
			} else {
				// Copies the Double value into a new object rather than sharing the instance.
				this.fixedVariables.put(v, new Double(fixedValue.doubleValue())); // Clone!
			}
		}
	}
	
	public boolean equals(Object o) {
		if (!(o instanceof RenderingDataParameters)) {
			return false;
		}
		RenderingDataParameters that = (RenderingDataParameters) o;
		// Equality covers both maps; listeners are ignored.
		return this.fixedVariables.equals(that.fixedVariables)
		&& this.availableValues.equals(that.availableValues);
	}

	/**
	 * Fixes one value for an axis.
	 * @param v variable to take into account
	 * @param newValue value to use
	 */
	public void fixVariableValue(Variable v, Double newValue) {
		logger.debug("fixVariableValue(" + v + "," + newValue + ")");
		// May add a new variable to the map as well as change an existing one, and always notifies
		// listeners.
		this.fixedVariables.put(v, newValue);
		getEventSender().fireVariableChanged();
	}
	
	private RenderingDataParametersEventSender getEventSender() {
		if (this.eventSender == null) {
			this.eventSender = new RenderingDataParametersEventSender(this);
		}
		return this.eventSender;
	}

	/**
	 * Gives a legende string for this RenderingDataParameters
	 */
	public String getLegendeString(Variable xAxisVariable) {
		logger.debug("getLegendeString(xAxisVariable=" + xAxisVariable + ")");
		final StringBuffer sb = new StringBuffer();
		boolean firstVariableDisplayed = true;
		// HashMap order is not defined, so the legend's variable order can vary.
		for (final Iterator it = this.fixedVariables.keySet().iterator(); it.hasNext();) {
			// Each variable
			final Variable v = (Variable) it.next();
			if (!v.equals(xAxisVariable)) {
				// Not x-axis variable : legende
				if (firstVariableDisplayed == false) // Not 1st time
				{
					sb.append(", ");
				}
				final Double d = (Double) this.fixedVariables.get(v);
				sb.append(v);
				sb.append("=");
				sb.append(d);
				firstVariableDisplayed = false;
			}
		}
		return sb.toString().trim();
	}

	/**
	 * Gets available values for this variable.
	 */
	public VariableValues getVariableAvailableValues(Variable v) {
		logger.debug("getVariableAvailableValues(" + v + ")");
		// A variable fails here both when it is missing from the map and when it maps to null.
		Assertion.verify(
			this.availableValues.containsKey(v),
			v + " is not a variable of this data"
		);
		VariableValues vv = (VariableValues)this.availableValues.get(v);
		Assertion.verify(vv != null, v + " has no value set in map");
		return vv;
	}

	/**
	 * Gets the fixed value for this variable.
	 */
	public Double getVariableFixedValue(Variable v) {
		// The key list for the error message is built only while assertions are enabled.
		if (Assertion.enabled) {
			if (!this.fixedVariables.containsKey(v)) {
				StringBuffer sb = new StringBuffer();
				for (Iterator it = fixedVariables.keySet().iterator(); it.hasNext();) {
					sb.append(it.next() + " ");
				}
				Assertion.verify(
					false,
					v + " is not a variable of this data, variables are : [ " + sb.toString() + "]"
				);
			}
		}
		final Double d = (Double) this.fixedVariables.get(v);
		// Present but unfixed variables fail this assertion as well.
		Assertion.verify(d != null, v + " has no value set in map");
		return d;
	}

	/**
	 * @return <code>int</code> le code de hashage
	 */
	public int hashCode() {
		final int result = 27 * this.fixedVariables.hashCode() + this.availableValues.hashCode();
		return result;
	}

	/**
	 * Tests if this RenderingDataParameters is valid for a 2D representation.
	 * @return <code>boolean</code> :
	 *         true  : object does not want other information to plot
	 *                 in 2D
	 *         false : not a 2D plot
	 */
	public boolean is2DValid(Variable xAxisVariable) {
		logger.debug("is2DValid(xAxisVariable=" + xAxisVariable + ")");
		for (final Iterator it = this.fixedVariables.keySet().iterator(); it.hasNext();) {
			final Variable v = (Variable) it.next();
			// Valid only if every variable other than the x-axis one has a fixed value.
			if (!v.equals(xAxisVariable) && this.fixedVariables.get(v) == null) {
				return false;
			}
		}
		return true;
	}
	

	/**
	 * Tests if a variable is fixed
	 */
	public boolean isVariableFixed(Variable v) {
		return this.fixedVariables.containsKey(v)
		&& this.fixedVariables.get(v) != null;
	}

	public void removeListener(RenderingDataParametersListener l) {
		this.getEventSender().removeListener(l);
	}

	public String toString() {
		final StringBuffer sb = new StringBuffer();
		for (final Iterator it = this.fixedVariables.keySet().iterator(); it.hasNext();) {
			final Variable v = (Variable) it.next();
			final Double d = (Double) this.fixedVariables.get(v);
			sb.append(v);
			sb.append("=");
			sb.append(d);
			sb.append(" ");
		}
		return sb.toString();
	}
	
	/**
	 * Erase a value for a variable
	 */
	public void unfixVariableValue(Variable v) {
		logger.debug("unfixVariableValue(" + v + ")");
		// Keeps the key with a null value, so the variable still counts as present in is2DValid
		// and getVariableFixedValue.
		this.fixedVariables.put(v, null);
		getEventSender().fireVariableChanged();
	}
	
}
