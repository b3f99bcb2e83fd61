/*
 * Combines a numerator and a denominator function data with a coefficient into a RatioFunction,
 * whose Y unit is the numerator's unit divided by the denominator's; the function is built lazily
 * and cached.
 */
package janus.data.calculus;

import janus.data.ComputableFunction;

/**
 * {@link DataFunctionVirtual} qui représente
 * une fonction ratio
 */
public class DataFunctionRatio extends DataFunctionComputed {
    public static final long serialVersionUID = 5350643909130537284L;
    private double coef;

    public DataFunctionRatio(String name,
                             DataFunctionVirtual numerator,
                             DataFunctionVirtual denominator,
                             double coef) {
        // Operand order matters: getComputableFunction reads index 0 as the numerator and index 1
        // as the denominator.
        super(new DataFunctionComputed.Id(name),
                new DataFunctionVirtual[] {numerator, denominator},
                numerator.getYUnit().divide(denominator.getYUnit()));
        this.coef = coef;
    }

    public ComputableFunction getComputableFunction() throws MissingOperandException {
        if (computableFunction == null) {
            ComputableFunction comFuncs[] = getOperandsFunctions();
            // Without operand functions nothing is cached and state becomes 3, so a later call
            // tries again.
            if (comFuncs == null) {
                setState(3);
                return null;
            }
            computableFunction = new RatioFunction(comFuncs[0], comFuncs[1], coef);
            setState(2);
        }
        return computableFunction;
    }
}
