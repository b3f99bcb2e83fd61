/*
 * Holds, for each Variable, an array of candidate double values and enumerates every combination
 * of them as Parameters objects. The arrays sit in a TreeMap keyed by Variable, so the default
 * iteration order and toString follow ascending variable id. ParametersSetIterator steps through
 * per-variable indices like an odometer. It reads values back through getValue and getValuesCount,
 * so it sees edits made to this set while it runs. constructUnder and multVariable return new sets
 * with copied arrays, while the two setters replace one variable's array in place.
 */
package janus.data;

import janus.debug.Assertion;
import janus.tools.DoubleFormat;

import java.util.HashMap;
import java.util.Iterator;
import java.util.SortedMap;
import java.util.TreeMap;

public class ParametersSet {

    /**
     * An empty array means the variable has no value yet, which makes the combination count zero
     * and the iterator produce nothing.
     */
    private SortedMap fixedParameters;

    /** Inner class ParametersSetIterator **/

    public class ParametersSetIterator implements Iterator {

        /**
         * Odometer order: the variable at index 0 changes fastest.
         */
        private Variable[] variablesOrder;
        /**
         * One position per variable into its value array; all positions start at zero.
         */
        private int[] currentIndices;
        /**
         * Combination handed out by the following call, or null once every combination has been
         * produced.
         */
        private Parameters next;

        /**
         * Uses the map's key order, so the lowest-id variable varies fastest. With no variables at
         * all, exactly one empty combination is produced.
         */
        public ParametersSetIterator() {
            boolean available = true;

            int nbVariables = fixedParameters.size();
            variablesOrder = new Variable[nbVariables];
            int iVar = 0;
            for (Iterator it = fixedParameters.keySet().iterator(); it.hasNext();) {
                Variable v = (Variable) it.next();
                variablesOrder[iVar++] = v;
                double[] values = (double[]) fixedParameters.get(v);
                if (values.length > 0) {
                } else {
                    available = false;
                    // A single empty array means no combination exists, so the remaining slots
                    // stay unfilled; they are never read because next is left null.
                    break;
                }
            }

            currentIndices = new int[nbVariables];
            for (int i = 0; i < nbVariables; i++) {
                currentIndices[i] = 0;
            }

            if (available) {
                buildNext();
            } else {
                next = null;
            }
        }

        /** If the order of variables should be forced **/
        public ParametersSetIterator(Variable[] givenVariablesOrder) {
            // The given order is stored reversed, so its last variable varies fastest and its
            // first varies slowest. It must list each variable of this set exactly once: a longer
            // array overflows variablesOrder, and an unset slot or an unknown variable makes the
            // lookup below throw.
            boolean available = true;

            int nbVariables = fixedParameters.size();
            variablesOrder = new Variable[nbVariables];
            for (int i = 0; i < givenVariablesOrder.length; i++) {
                variablesOrder[nbVariables - i - 1] = givenVariablesOrder[i];
            }
            for (int i = 0; i < variablesOrder.length; i++) {
                Variable v = variablesOrder[i];
                double[] values = (double[]) fixedParameters.get(v);
                if (values.length > 0) {
                } else {
                    available = false;
                }
            }

            currentIndices = new int[nbVariables];
            for (int i = 0; i < nbVariables; i++) {
                currentIndices[i] = 0;
            }

            if (available) {
                buildNext();
            } else {
                next = null;
            }
        }

        /**
         * Rebuilds next from the current indices, mapping each variable to the boxed value at its
         * index.
         */
        private void buildNext() {
            HashMap valuesMap = new HashMap();
            for (int i = 0; i < currentIndices.length; i++) {
                Variable v = variablesOrder[i];
                valuesMap.put(v, new Double(getValue(v, currentIndices[i])));
            }
            next = new Parameters(valuesMap);
        }

        public Object next() {
            return nextParameters();
        }

        /**
         * Returns the pending combination, then advances. The first index that can still grow is
         * incremented, and every index before it is reset to 0; if none can grow, next becomes
         * null. With A having 2 values and B 3, the order is (0,0), (1,0), (0,1), (1,1), (0,2),
         * (1,2), which is six in all. Call only while hasNext is true.
         */
        public Parameters nextParameters() {
            Parameters result = new Parameters(next);
            for (int i = 0; i < currentIndices.length; i++) {
                if (currentIndices[i] + 1 < getValuesCount(variablesOrder[i])) {
                    currentIndices[i] = currentIndices[i] + 1;
                    buildNext();
                    return result;
                } else {
                    currentIndices[i] = 0;
                }
            }
            next = null;
            return result;
        }

        public boolean hasNext() {
            return next != null;
        }

        public void remove() {
            throw new UnsupportedOperationException(getClass().toString() + ".remove");
        }
    }


    /* Constructors */

    public ParametersSet(Variable[] variables) {
        // Every variable starts with an empty array, so getCombinationsCount is 0 until values are
        // set. Duplicate variables collapse into one key.
        fixedParameters = new TreeMap();
        for (int i = 0; i < variables.length; i++) {
            fixedParameters.put(variables[i], new double[0]); // the default value is no value
        }
    }

    /**
     * Adopts the given map without copying; it is called only with maps built fresh by this class.
     */
    private ParametersSet(SortedMap fixedParameters) {
        this.fixedParameters = fixedParameters;
    }

    /* Methods */

    public ParametersSet constructUnder(Variable variableToRemove) {
        // Each kept array is copied, so edits to the result don't reach this set. A variable that
        // isn't present simply leaves a full copy.
        SortedMap fixedParametersMap = new TreeMap();
        for (Iterator it = fixedParameters.keySet().iterator(); it.hasNext();) {
            // for each variable
            Variable v = (Variable) it.next();
            double[] values = (double[]) fixedParameters.get(v);
            if (!v.equals(variableToRemove)) {
                double[] valuesCopy = new double[values.length];
                System.arraycopy(values, 0, valuesCopy, 0, values.length);
                fixedParametersMap.put(v, valuesCopy);
            }
        }
        return new ParametersSet(fixedParametersMap);
    }

    /** return the number of combinations of value **/
    public int getCombinationsCount() {
        // Product of the array lengths: 2 and 3 values give 6, any empty array gives 0, and no
        // variables give 1. The product is computed in int, so very large counts wrap.
        int result = 1;

        for (Iterator it = fixedParameters.keySet().iterator(); it.hasNext();) {
            // for each variable
            Variable v = (Variable) it.next();
            double[] values = (double[]) fixedParameters.get(v);
            result *= values.length;
        }

        return result;
    }

    /** returns the single value. An assertion check that the variable as only a single value **/
    public double getSingleValue(Variable v) {
        // values[0] throws if the array is empty.
        double[] values = (double[]) fixedParameters.get(v);
        Assertion.verify(values.length == 1, "values.length != 1");
        return values[0];
    }

    /**
     * valueIndex must lie in 0 to getValuesCount(v) - 1. A variable not in the set makes values
     * null and throws NullPointerException.
     */
    public double getValue(Variable v, int valueIndex) {
        double[] values = (double[]) fixedParameters.get(v);
        return values[valueIndex];
    }

    public int getValuesCount(Variable v) {
        double[] values = (double[]) fixedParameters.get(v);
        return values.length;
    }

    public boolean isSingleValue(Variable v) {
        double[] values = (double[]) fixedParameters.get(v);
        return values.length == 1;
    }

    public Iterator iterator() {
        return new ParametersSetIterator();
    }

    public ParametersSetIterator iteratorParameters() {
        return new ParametersSetIterator();
    }

    public ParametersSetIterator iteratorParameters(Variable[] variablesOrder) {
        return new ParametersSetIterator(variablesOrder);
    }

    /**
     * Copies every array and scales only the chosen variable's values by k; for example, {1, 2}
     * with k = 10 becomes {10, 20}.
     */
    public ParametersSet multVariable(Variable variableToMultiply, double k) {
        SortedMap fixedParametersMap = new TreeMap();
        for (Iterator it = fixedParameters.keySet().iterator(); it.hasNext();) {
            // for each variable
            Variable v = (Variable) it.next();
            double[] values = (double[]) fixedParameters.get(v);
            double[] valuesCopy = new double[values.length];

            if (v.equals(variableToMultiply)) {
                for (int i = 0; i < values.length; i++) {
                    valuesCopy[i] = values[i] * k;
                }
            } else {
                System.arraycopy(values, 0, valuesCopy, 0, values.length);
            }

            fixedParametersMap.put(v, valuesCopy);
        }
        return new ParametersSet(fixedParametersMap);
    }

    public void setMultipleValues(Variable v, double[] parameterValues) {
        // The array is stored as given, not copied, so later changes by the caller show through
        // this set and any running iterator.
        fixedParameters.put(v, parameterValues);
    }

    public void setSingleValues(Variable v, double parameterValue) {
        // Wraps the value in a one-element array, which makes isSingleValue true for v.
        fixedParameters.put(v, new double[] {parameterValue});
    }

    public String toString() {
        StringBuffer buffer = new StringBuffer();

        DoubleFormat df = new DoubleFormat(1, 6);

        buffer.append("[");
        int i = 0;
        for (Iterator it = fixedParameters.keySet().iterator(); it.hasNext();) {
            // for each variable
            Variable v = (Variable) it.next();
            double[] values = (double[]) fixedParameters.get(v);
            if (i > 0)
                buffer.append(", ");
            buffer.append(v.getSymbol());
            buffer.append("=");

            // A single value prints bare, while any other count, zero included, prints inside
            // parentheses; an unset variable therefore shows as "()".
            if (values.length != 1) {
                buffer.append("(");
                for (int j = 0; j < values.length; j++) {
                    if (j > 0)
                        buffer.append(", ");
                    buffer.append(df.format(values[j]));
                }
                buffer.append(")");
            } else {
                buffer.append(df.format(values[0]));
            }
            i++;
        }

        buffer.append("]");
        return buffer.toString();
    }
}
