package janus.data;

/**
 * This is a interface for Code, i.e. classes that represent a INDEXED category
 *
 */
public interface Code extends Comparable {
    /**
     * Give a string for list display, with more explicit wording than toTableString
     * @return a string to be used in a (possibly enlarged) list
     */
    public String toListString();
    /**
     * Give a string for list tooltip
     * @return a string to be used in a (possibly enlarged) list
     */
    public String toListTooltip();
    /**
     * Give a string for table display, with more concise wording than toListString
     * @return a string to be used in a (possibly narrowed) table
     */
    public String toTableString();
    /**
     * Give a string for table tooltip
     * @return a string to be used in a (possibly narrowed) table
     */
    public String toTableTooltip();
    /**
     * Tells if this code is a rarely used one
     * @return true if this code is rarely used
     */
    public boolean isRarelyUsed();
}
