/*
 * Contract for objects that can produce a computable function from their operands.
 */
package janus.data;

import janus.data.calculus.MissingOperandException;

public interface ComputableData {

    public ComputableFunction getComputableFunction() throws MissingOperandException;
}
