/*
 * Base of the functions behind the data functions, holding the variables it depends on. Subclasses
 * answer queries for a variable's available values and range.
 */
package janus.data;

import janus.math.DoubleRange;

import java.io.Serializable;

/**
 * Base class to be used for all mathematical functions, constant, etc.
 *
 */
public abstract class Function implements Serializable {

    public static final long serialVersionUID = 5350643909130537284L;

    /** list of Variables the function depends on */
    protected Variable[] variables;

    public Function(Variable[] variables) {
        // The array is stored as given and returned as is by getVariables, so callers share it.
        this.variables = variables;
    }

    public int getNbVariables() {
        return this.variables.length;
    }

    /** used in DataFunction */
    public abstract VariableValues getVariableAvailableValues(VariableValuesFunctionQuery query);

    public abstract DoubleRange getVariableRange(VariableValuesFunctionQuery query);

    public Variable[] getVariables() {
        return variables;
    }

    /**
     * Membership uses Variable.equals over the stored array.
     */
    public boolean hasVariable(Variable v) {
        for (int i = 0; i < this.variables.length; i++) {
            if (this.variables[i].equals(v))
                return true;
        }
        return false;
    }

    public String toString() {
        StringBuffer buffer = new StringBuffer();
        // Only the class name is shown, not the variables.
        buffer.append(getClass().toString());
        return buffer.toString();
    }
}
