package janus.data;

import janus.debug.Assertion;

import java.util.HashMap;
import java.util.Iterator;

/**
 * This class is a specific way to query a set of requested VariableValues given a mathematical functional requirement.
 */
public class VariableValuesFunctionQuery {
    /**
     * HashMap between all requested variables and their already fixed value or null if not fixed yet.
     */
    private HashMap alreadyFixedVariables;

    /**
     * The requested variable.
     */
    private Variable requestedVariable;

    /**
     * Build up a VariableValuesFunctionQuery over the given variables, none of them fixed yet.
     * @param conditions set of variables
     */
    public VariableValuesFunctionQuery(Variable[] conditions) {
        this.alreadyFixedVariables = new HashMap();
        for (int i=0; i<conditions.length; ++i) {
            // A null value marks a variable as not fixed yet; containsKey still reports it as part
            // of the query.
            this.alreadyFixedVariables.put(conditions[i], null);
        }
        this.requestedVariable = null;
    }

    /**
     * Called by constructUnder() only.
     * @param newAlreadyFixedVariables already fixed variables map up to now.
     */
    private VariableValuesFunctionQuery(HashMap newAlreadyFixedVariables) {
        // The map is taken over without copying, so constructUnder must pass a fresh map.
        this.alreadyFixedVariables = newAlreadyFixedVariables;
        // Requested not yet set.
        this.requestedVariable = null;
    }

    /**
     * Copy this query without the given variable.
     * @param variableToRemove variable to remove of the VariableValuesFunctionQuery
     * @return the reduced VariableValuesFunctionQuery
     */
    public VariableValuesFunctionQuery constructUnder(Variable variableToRemove) {
        // Ensure that the variable to remove is not also the one requested.
        Assertion.verify(!this.requestedVariable.equals(variableToRemove), "Will lost requested variable");
        // Copy every variable but the removed one, keeping the fixed values.
        HashMap alreadyDefinedVariables = new HashMap();
        // For all variables.
        Iterator it = this.alreadyFixedVariables.keySet().iterator();
        while (it.hasNext()) {
            Variable v = (Variable)it.next();
            // If it is not the specified one then add it in the new set, with its value if fixed.
            if (!v.equals(variableToRemove)) {
                if (this.isFixed(v)) {
                    // A new map is built so fixing values in the reduced query never changes this
                    // one.
                    alreadyDefinedVariables.put(v, new Double(getFixedValue(v)));
                } else {
                    // Yet not fixed!
                    alreadyDefinedVariables.put(v, null);
                }
            }
        }
        // Create the new query.
        VariableValuesFunctionQuery result = new VariableValuesFunctionQuery(alreadyDefinedVariables);
        // Store the requested variable into it.
        result.requestedVariable = this.requestedVariable;
        return result;
    }

    /**
     * Prerequirement : the value must have been already fixed.
     * @param v the variable.
     * @return the fixed value associated with v
     */
    public double getFixedValue(Variable v) {
        // Look for the variable.
        Double d = (Double)this.alreadyFixedVariables.get(v);
        // Check if this variable has been fixed.
        Assertion.verify(d != null, "Variable " + v + " wasn't fixed");
        // Return it.
        return d.doubleValue();
    }

    /**
     * Get the number of variables in this query.
     * @return the number of variables.
     */
    public int getNbVariables() {
        return this.alreadyFixedVariables.size();
    }
    
    /**
     * Get the requested variable.
     * @return the requested variable
     */
    public Variable getRequestedVariable() {
        Assertion.verify(this.requestedVariable != null, "requestedVariable hasn't been set");
        return this.requestedVariable;
    }

    /**
     * Test if a particular variable is fixed or not.
     * @param v variable to test
     * @return true iff the variable is fixed
     */
    public boolean isFixed(Variable v) {
        // The cast does not change the test, which is for a non-null value in the map, so unknown
        // variables also report false.
        return (Double)(this.alreadyFixedVariables.get(v)) != null;
    }

    /**
     * Set the value of a variable.
     * @param v the variable.
     * @param value the value
     */
    public void setFixedValue(Variable v, double value) {
        // Ensure that this variable is expected.
        Assertion.verify(this.alreadyFixedVariables.containsKey(v), "Variable " + v + " isn't valid");
        // We can't accept NaN as a fixed value.
        Assertion.verify(!Double.isNaN(value), "Variable " + v + " : NaN isn't a valid value");
        // Put the fixed value.
        this.alreadyFixedVariables.put(v, new Double(value));
    }

    /**
     * Set the requested variable.
     * @param v requested variable
     */
    public void setRequestedVariable(Variable v) {
        this.requestedVariable = v;
    }

    /**
     * @see java.lang.Object#toString()
     */
    public String toString() {
        StringBuffer sb = new StringBuffer();
        // For each variable...
        Iterator it = this.alreadyFixedVariables.keySet().iterator();
        int iVar = 0;
        while (it.hasNext()) {
            if (iVar > 0) {
                sb.append(',');
            }
            Variable v = (Variable)it.next();
            sb.append(v.getSymbol());
            sb.append('=');
            if (this.alreadyFixedVariables.get(v) == null) {
                // An unfixed requested variable prints as "?" while any other unfixed variable
                // prints as "null!", so the two cases can be told apart.
                if (v.equals(this.requestedVariable)) {
                    sb.append('?');
                } else {
                    sb.append("null!");
                }
            } else {
                sb.append(this.alreadyFixedVariables.get(v));
            }
            ++iVar;
        }
        return sb.toString();
    }
}
