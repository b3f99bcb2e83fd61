/*
 * Builds a UnionFunction from any number of operand function data, a bounds array and a
 * discriminating variable, creating it lazily on first request and caching it for later calls.
 */
package janus.data.calculus;

import janus.data.ComputableFunction;
import janus.data.Variable;

/**
 * {@link DataFunctionVirtual} qui représente
 * une fonction union
 */
public class DataFunctionUnion extends DataFunctionComputed {
    public static final long serialVersionUID = 5350643909130537284L;
    private double[] bounds;
    private Variable discriminatingVariable;

    public DataFunctionUnion(String name,
                             DataFunctionVirtual[] operands,
                             double[] bounds,
                             Variable discriminatingVariable) {
        super(new DataFunctionComputed.Id(name), operands);
        this.bounds = bounds;
        this.discriminatingVariable = discriminatingVariable;
    }

    public ComputableFunction getComputableFunction() throws MissingOperandException {
        if (computableFunction == null) {
            ComputableFunction comFuncs[] = getOperandsFunctions();
            // Missing operand functions set state 3 and return null without caching, so the next
            // call tries again.
            if (comFuncs == null) {
                setState(3);
                return null;
            }
            computableFunction = new UnionFunction(comFuncs, bounds, discriminatingVariable);
            // State 2 marks the function as built; setState fires a change event only when the
            // value actually differs.
            setState(2);
        }
        return computableFunction;
    }
}
