package janus.view;

import janus.data.Variable;
import janus.debug.Assertion;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * This class provides basics informations about how to
 * plot a 2D data :
 * <ul>
 *  <li> The preferred x-axis, other (prohibited) x-axis, etc.
 * </ul>
 *
 * New class can inherit from this class.
 * You MUST overwrite the equals() and hashCode() method of this class
 * to compare the properties of the plot that are important for
 * them.
 *
 * Don't put rendering color, or some properties here.
 */
public abstract class RenderType2D extends RenderType {
	// ****************************************************
	// ***** Attributes ****
	// ****************************************************
	/** List of Variable that can be display on x axis **/
	private List xVariables;

	/** Prefered variable to be displayed on x axis **/
	private Variable preferedXVariable;

	/** Variables that are not allowed to be displayed on x axis **/
	private List xAxisProhibitedVariables;

	// ****************************************************
	// ***** Methods ****
	// ****************************************************
	{
		// Filled by the constructor in the order the variables were given; that order decides the
		// default preferred variable.
		this.xVariables = new ArrayList();
	}

	/**
	 * Creates a new RenderType2D that will be used to display data.
	 * @param xVariables variables that can be shown on x-axis of the data.
	 */
	public RenderType2D(Variable[] xVariables) {
		// Calculating an array of possible variables
		// on x-axis
		//
		for (int i = 0; i < xVariables.length; i++)
			this.xVariables.add(xVariables[i]);
		// The shared immutable empty list. setXAxisProhibitedVariables replaces it rather than
		// adding to it.
		this.xAxisProhibitedVariables = Collections.EMPTY_LIST;
	}

	/**
	 * Creates a new RenderType2D that will be used to display data.
	 * @param xVariable The variable shown on the x axis of the chart2d.
	 */
	public RenderType2D(Variable xVariable) {
		// Wraps a single variable so it becomes both the only x variable and the default preferred
		// one.
		this(new Variable[] { xVariable });
	}


	/**
	 * Tests if this plot is equal to an other.
	 *
	 * !!! Beware i : In derivative class,
	 * you MUST overwrite this method to compare
	 * the properties of the plot that are important for
	 * them.
	 *
	 * !!! Beware ii : in derivative class, don't forget to call
	 * super.equals(o) method before!
	 * For example :
	 * public boolean equals(Object o) {
	 * if (! (o instanceof MyType )  return false;
	 * MyType that = (MyType)o;
	 * if (!super.equals(o) ) return false;
	 * return this.attributePlot1 == that.attributePlot1 && this.attributePlot2.equals(that.attributePlot2) ;
	 * }
	 *
	 */
	public boolean equals(Object o) {
		if (!(o instanceof RenderType2D) || o == null)
			return false;
		RenderType2D that = (RenderType2D) o;

		if (!super.equals(o))
			return false;

		// Compares the effective preferred variable, so an unset preference equals an explicit
		// choice of the first x variable.
		return this.getPreferedXVariable().equals(that.getPreferedXVariable())
			&& this.xAxisProhibitedVariables.equals(that.xAxisProhibitedVariables)
			&& this.xVariables.equals(that.xVariables);
	}

	/**
	 * Gives the prefered variable to be displayed on x axis.
	 */
	public Variable getPreferedXVariable() {
		// Falls back to the first x variable. With an empty array this throws
		// IndexOutOfBoundsException.
		if (this.preferedXVariable != null)
			return this.preferedXVariable;
		else
			return (Variable) this.xVariables.get(0);
	}

	/**
	 * Gives the variables that can be display on x axis.
	 */
	public Variable[] getXAxisVariables() {
		// Keeps the declared order and leaves out prohibited variables.
		List result = new ArrayList();
		for (int i = 0; i < this.xVariables.size(); i++) {
			final Variable v = (Variable) this.xVariables.get(i);
			if (!this.xAxisProhibitedVariables.contains(v))
				result.add(v);
		}
		return (Variable[]) result.toArray(new Variable[0]);
	}

	/**
	 * Gives x-axis variable name, according to newXVariable (in String[])
	 */
	public String[] getXLabel(Variable newXVariable) {
		// Unknown variables get a single placeholder label; known ones get the symbol and, if the
		// variable has a unit, the unit as a second line.
		if (this.xVariables.contains(newXVariable) == false)
			return new String[] { "?" };
		else {
			// Unit exists
			//
			if (newXVariable.getUnit() != null) {
				return new String[] { newXVariable.getSymbol()
					, "(in " + newXVariable.getUnit() + ")" };
			}
			// No unit
			//
			else {
				return new String[] { newXVariable.getSymbol() };
			}
		}
	}

	/**
	 * Gives x axis variable list available on this Plot Type
	 * @return Variable[] : all of the xVariable
	 */
	public Variable[] getXVariables() {
		final Variable[] result = new Variable[this.xVariables.size()];
		for (int i = 0; i < this.xVariables.size(); i++) {
			result[i] = (Variable) this.xVariables.get(i);
		}
		return result;
	}

	/**
	 * Beware : in derivative class, don't forget to call
	 * super.hashCode()!
	 *
	 * For example :
	 * public int hashCode() {
	 * if (myHashCode == 0) {
	 *  int result = super.hashCode();
	 *  result = 27*result + somethingElse.hashCode();
	 *  myHashCode = result;
	 * }
	 * return myHashCode;
	 * }
	 */
	public int hashCode() {
		// Uses the same fields as equals and combines them with multiplier 27, as the comment
		// above shows for subclasses.
		int result = super.hashCode();

		result = 27 * result + this.xVariables.hashCode();
		result = 27 * result + this.xAxisProhibitedVariables.hashCode();
		result = 27 * result + this.getPreferedXVariable().hashCode();
		return result;
	}

	/**
	 * Tests if both render types allow the same x-axis variables.
	 */
	public boolean isCompatible(RenderType2D rt) {
		// The check is symmetric: every allowed x variable on either side must be present and
		// allowed on the other side.
		for (final Iterator it = this.xVariables.iterator(); it.hasNext();) {
			final Variable v = (Variable) it.next();
			if (!this.xAxisProhibitedVariables.contains(v)) {
				// Not ok if this x variable is not compatible with the
				// other rt
				// ie. It is list as xAxisVariable and is not the prohibited variable.
				if (!rt.xVariables.contains(v))
					return false;
				else if (rt.xAxisProhibitedVariables.contains(v))
					return false;
			}
		}
		for (final Iterator it = rt.xVariables.iterator(); it.hasNext();) {
			final Variable v = (Variable) it.next();
			if (!rt.xAxisProhibitedVariables.contains(v)) {
				// Not ok if this x variable is not compatible with the
				// other rt
				// ie. It is list as xAxisVariable and is not the prohibited variable.
				if (!this.xVariables.contains(v))
					return false;
				else if (this.xAxisProhibitedVariables.contains(v))
					return false;
			}
		}
		return true;
	}

	/**
	 * Sets the prefered x Variable
	 */
	public void setPreferedXVariable(Variable newPreferedXVariable) {
		// Only one of this type's x variables can be preferred; prohibition is not checked here.
		Assertion.verify(this.xVariables.contains(newPreferedXVariable)
			, "PlotType.setPreferedXVariable : "
				+ newPreferedXVariable
				+ " is not a variable of this plot type");
		this.preferedXVariable = newPreferedXVariable;
	}

	/**
	 * Sets the variable that can't be on x axis.
	 */
	public void setXAxisProhibitedVariable(Variable prohibitedVariable) {
		this.setXAxisProhibitedVariables(new Variable[] { prohibitedVariable });
	}

	public void setXAxisProhibitedVariables(Variable[] prohibitedVariables) {
		// Replaces the whole prohibited set; earlier prohibitions are not kept.
		this.xAxisProhibitedVariables = new ArrayList();
		for (int i = 0; i < prohibitedVariables.length; i++) {
			this.xAxisProhibitedVariables.add(prohibitedVariables[i]);
		}
	}

	public String toString() {
		final StringBuffer buffer = new StringBuffer();
		buffer.append(super.toString());
		for (int i = 0; i < this.xVariables.size(); i++) {
			final Variable v = (Variable) this.xVariables.get(i);
			buffer.append("Vx"
				+ i
				+ " : "
				+ v
				+ (v.equals(this.preferedXVariable) ? " <prefered>" : "")
				+ (this.xAxisProhibitedVariables.contains(v)
					? " <no-x>"
					: "")
				+ "\n");
		}
		return buffer.toString();
	}
}
