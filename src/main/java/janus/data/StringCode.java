/*
 * Declares a Code whose value is a string, with a flag for case sensitivity.
 */
package janus.data;

public interface StringCode extends Code {
    public String stringValue();

    public boolean isCaseSensitive();
}
