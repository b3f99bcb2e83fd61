package janus.data;

import janus.tools.DoubleFormat;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * Values keyed by Variable. The copying methods build TreeMaps, so Variable keys must be mutually
 * comparable.
 */
public class Parameters implements Serializable {

    public static final long serialVersionUID = 5350643909130537284L;

    /** fixed parameters are stored here (as Variables with doublevalues) */
    private Map fixedParameters;

    /**
     * Copy constructor
     * @param toCopy Parameters to been copied
     */
    public Parameters(Parameters toCopy) {
        // Builds a new map, so a later setValue on either copy does not affect the other.
        this.fixedParameters = new TreeMap();
        for (Iterator it = toCopy.fixedParameters.keySet().iterator(); it.hasNext();) {
            Variable v = (Variable)it.next();
            this.fixedParameters.put(v, new Double(toCopy.getValue(v)));
        }
    }

    /**
     * Constructor
     * @param fixedParameters a map of Variable to Double wrapping the fixed parameters
     */
    public Parameters(Map fixedParameters) {
        // Keeps the given map itself, so setValue writes into the caller's map and the caller's
        // later changes show here.
        this.fixedParameters = fixedParameters;
    }

    /**
     * Since a parameter from a withdrawn list is no longer a parameter of a new one created with the value of the older one, a newly built one
     * has to be created
     * @param variableToRemove variable to be withdrawn for the new Parameters
     * @return A new Parameters with the same values but the removed variable. This new one  has one less variable so a call to getParameterNumber()
     * on it will return the number of the current Parameters less 1
     */
    public Parameters constructUnder(Variable variableToRemove) {
        // construct the fixed parameters map
        Map fixedParametersMap = new TreeMap();
        // Removing a variable that is absent returns a plain copy with the same count.
        for (Iterator it = this.fixedParameters.keySet().iterator(); it.hasNext();) {
            Variable v = (Variable)it.next();
            if (!v.equals(variableToRemove)) {
                fixedParametersMap.put(v, new Double(getValue(v)));
            }
        }

        // construct the other lists & variables
        Parameters newParameters = new Parameters(fixedParametersMap);
        return newParameters;
    }

    /**
     * Returns the number of fixed parameters
     * @return the number of fixed parameters
     */
    public int getParameterNumber() {
        return this.fixedParameters.size();
    }

    /**
     * Gives the value of a parameters for these values
     * @param v a variable that is one of the variables parameters
     * @return the value of a parameters for these values (using the variable identifier)
     */
    public double getValue(Variable v) {
        // Throws NullPointerException when v has no value.
        return ((Double)this.fixedParameters.get(v)).doubleValue();
    }

    /**
     * Build new Parameters with the one of this and a multiplicated value for variableToMultiply
     * @param variableToMultiply
     * @param k
     * @return
     */
    public Parameters multVariable(Variable variableToMultiply, double k) {
        // construct the fixed parameters map
        Map fixedParametersMap = new TreeMap();
        // Only variableToMultiply is scaled, e.g. {x=2, y=3} with x and k=1.5 gives {x=3, y=3}. If
        // the variable is absent, the result is a plain copy.
        for (Iterator it = this.fixedParameters.keySet().iterator(); it.hasNext();) {
            Variable v = (Variable)it.next();
            Double value = (Double)this.fixedParameters.get(v);
            Double valuesCopy;
            if (v.equals(variableToMultiply)) {
                valuesCopy = new Double(value.doubleValue() * k);
            }
            else
                valuesCopy = new Double(value.doubleValue());
            fixedParametersMap.put(v, valuesCopy);
        }

        // construct the other lists & variables
        Parameters newParameters = new Parameters(fixedParametersMap);
        return newParameters;
    }

    /**
     * Sets the fixed value for the parameter of a variable
     * @param v Variable of the interested parameter
     * @param parameterValue value of the fixed parameter
     */
    public void setValue(Variable v, double parameterValue) {
        // Overwrites any existing value for v and writes into the map this object holds.
        this.fixedParameters.put(v, new Double(parameterValue));
    }

    public String toString() {
        StringBuffer buffer = new StringBuffer();
        DoubleFormat df = new DoubleFormat(1, 6);
        buffer.append("[");
        int i = 0;
        // Entries are listed in map order, as in [x=..., y=...]. An empty map gives [].
        for (Iterator it = this.fixedParameters.keySet().iterator(); it.hasNext();) {
            Variable v = (Variable)it.next();
            if (i > 0) {
                buffer.append(", ");
            }
            buffer.append(v.getSymbol());
            buffer.append("=");
            double d = ((Double)this.fixedParameters.get(v)).doubleValue();
            buffer.append(df.format(d));
            i++;
        }
        buffer.append("]");
        return buffer.toString();
    }
}
