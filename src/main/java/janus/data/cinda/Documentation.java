/*
 * Stores a three-part documentation reference (root, volume and end), and any of the parts may be
 * null. An optional source can be attached through one of three typed setters. The constructor
 * clears that source. Equality compares the parts one by one. hashCode, compareTo and toString all
 * work on the parts joined into a single string.
 */
package janus.data.cinda;

import java.io.Serializable;

/**
 *  A documentation reference made of a root, a volume and an end part.
 */
public class Documentation implements Serializable {

    public final static long serialVersionUID = 5350643909130537284L;

    private String referenceRoot = null;
    private String referenceVolume = null;
    private String referenceEnd = null;

    /**
     *  This item is either a Book, a Journal or a Report.
     */
    private Object source = null;

    public Documentation(String root, String volume, String end) {
        referenceRoot = root;
        referenceVolume = volume;
        referenceEnd = end;
        source = null;
    }

    /**
     * Orders by the joined text from toString, in which a null part is written as "null". Any
     * non-Documentation argument gives 1.
     */
    public int compareTo(Object o) {
        if (!(o instanceof Documentation))
            return 1;
        Documentation other = (Documentation) o;
        return this.toString().compareTo(other.toString());
    }

    public boolean equals(Object o) {
        if (!(o instanceof Documentation))
            return false;
        Documentation other = (Documentation) o;
        // Each part may be null; two null parts count as equal.
        return (referenceRoot == null ? other.referenceRoot == null : referenceRoot.equals(other.referenceRoot)) &&
                (referenceVolume == null ? other.referenceVolume == null : referenceVolume.equals(other.referenceVolume)) &&
                (referenceEnd == null ? other.referenceEnd == null : referenceEnd.equals(other.referenceEnd));
    }

    public String getReferenceEnd() {
        return referenceEnd;
    }

    public String getReferenceRoot() {
        return referenceRoot;
    }

    public String getReferenceVolume() {
        return referenceVolume;
    }

    public Object getSource() {
        return source;
    }

    /**
     * Equal parts give the same joined string, so equal objects share a hash. Example: the parts
     * ("A", null, "3") hash the string "Anull3".
     */
    public int hashCode() {
        return (referenceRoot + referenceVolume + referenceEnd).hashCode();
    }

    /**
     * The three overloads limit source to a Book, Journal or Report. getSource returns it as
     * Object, so callers must test its type before use.
     */
    public void setSource(Book value) {
        this.source = value;
    }

    public void setSource(Journal value) {
        this.source = value;
    }

    public void setSource(Report value) {
        this.source = value;
    }

    public String stringValue() {
        return null;
    }

    public String toString() {
        return referenceRoot + referenceVolume + referenceEnd;
    }

}
