package janus.data;

/**
 * This is a interface for Code, i.e. class that represent a INDEXED category
 */
public interface IntCode extends Code {
    /**
     * Return the wrapped integer value
     * @return the integer corresponding to the code
     */
    public int intValue();
}
