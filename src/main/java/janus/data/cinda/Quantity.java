/*
 * Describes a data quantity by its code, display name, optional explanation, integer sort order
 * and obsolete flag. The ordering key and the identity key differ. compareTo looks at sortOrder
 * before the code, while equals and hashCode use only the code. The static MASTER_cinda_name works
 * on plain strings and touches no instance state.
 */
package janus.data.cinda;

import janus.data.StringCode;
import janus.tools.StringToolbox;

import java.io.Serializable;

/**
 *  A Quantity is a designation for data quantities, ordered by its sort
 *  order and then by its code.
 */
public class Quantity implements StringCode, Serializable {
    public final static long serialVersionUID = 5350643909130537284L;

    private String quantityCode = null;
    private String quantityName = null;
    private String quantityExplanation = null;
    private int sortOrder = 0;
    private String obsolete = null;

    /**
     * The short constructor reuses the code as the name, so toListString gives for example "ABC :
     * ABC". It sets the sort order to 0 and leaves the explanation and the obsolete flag null.
     */
    public Quantity(String code) {
        quantityCode = code;
        quantityName = code;
        quantityExplanation = null;
        sortOrder = 0;
        obsolete = null;
    }

    public Quantity(String code, String name, String explanation, int sortOrder, String obsolete) {
        quantityCode = code;
        quantityName = name;
        quantityExplanation = explanation;
        this.sortOrder = sortOrder;
        this.obsolete = obsolete;
    }

    public int compareTo(Object o) {
        if (!(o instanceof Quantity))
            return 1;
        Quantity other = (Quantity) o;
        // Subtracting gives a negative, zero or positive result. Example: sort orders 2 and 5 give
        // -3, so the order-2 quantity comes first. The code is compared only when the sort orders
        // tie.
        if (this.sortOrder != other.sortOrder)
            return this.sortOrder - other.sortOrder;
        return quantityCode.compareTo(other.quantityCode);
    }

    public boolean equals(Object o) {
        if (!(o instanceof Quantity))
            return false;
        Quantity other = (Quantity) o;
        return quantityCode.equals(other.quantityCode);
    }

    public String getObsolete() {
        return obsolete;
    }

    public String getQuantityCode() {
        return quantityCode;
    }

    public String getQuantityExplanation() {
        return quantityExplanation;
    }

    public String getQuantityName() {
        return quantityName;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public int hashCode() {
        return quantityCode.hashCode();
    }

    public boolean isCaseSensitive() {
        return false;
    }

    public boolean isRarelyUsed() {
        return obsolete != null && obsolete.equalsIgnoreCase("O");
    }

    /**
     *  Return a MASTER-style quantity name given a Cinda name: the leading
     *  explanation prefix is removed and double spaces are collapsed.
     */
    public static String MASTER_cinda_name(String cinda_name, String cinda_exp) {
        if (cinda_name == null)
            return null;
        // The name is trimmed before the prefix test, so leading spaces do not prevent a match.
        // cinda_exp must be non-null, because startsWith throws on a null argument.
        String result = cinda_name.trim();
        if (result.startsWith(cinda_exp)) {
            // Example: prefix "XS" on "XS  Total" leaves "  Total", and the following trim turns
            // that into "Total".
            result = result.substring(cinda_exp.length());
            result = result.trim();
        }
        result = StringToolbox.replaceRecursively(result, "  ", " ");
        return result;
    }

    public String stringValue() {
        return quantityCode;
    }

    public String toListString() {
        return quantityCode + " : " + quantityName;
    }

    public String toListTooltip() {
        return quantityExplanation;
    }

    public String toString() {
        return toListString();
    }

    public String toTableString() {
        return quantityCode;
    }

    public String toTableTooltip() {
        // Without an explanation the tooltip is just the name. Otherwise the name and the
        // explanation are placed on separate lines, divided by a newline.
        if (quantityExplanation == null)
            return quantityName;
        StringBuffer sb = new StringBuffer();
        sb.append(quantityName);
        sb.append("\n" + quantityExplanation);
        return sb.toString();
    }
}
