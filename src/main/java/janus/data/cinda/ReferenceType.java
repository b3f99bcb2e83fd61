/*
 * Describes a reference type. The code is set at construction, and the name and explanation are
 * added later by setters. Equality, hashing and ordering depend only on the code. The list text
 * and toString show the code in parentheses followed by the explanation. The table form shows the
 * code alone, with the explanation as its tooltip.
 */
package janus.data.cinda;

import janus.data.StringCode;

import java.io.Serializable;

/**
 *  A Reference Type is a cinda designation of the kind of entry this is.
 */
public class ReferenceType implements StringCode, Serializable {
    public final static long serialVersionUID = 5350643909130537284L;

    private String referenceTypeCode = null;
    private String referenceTypeName = null;
    private String referenceTypeExplanation = null;

    /**
     * Only the code is set here. The name and explanation stay null until their setters run, and
     * both the list text and the tooltip read the explanation.
     */
    public ReferenceType(String code) {
        referenceTypeCode = code;
    }

    public int compareTo(Object o) {
        if (!(o instanceof ReferenceType))
            return 1;
        ReferenceType other = (ReferenceType) o;
        return referenceTypeCode.compareTo(other.referenceTypeCode);
    }

    public boolean equals(Object o) {
        if (!(o instanceof ReferenceType))
            return false;
        ReferenceType other = (ReferenceType) o;
        return referenceTypeCode.equals(other.referenceTypeCode);
    }

    public String getReferenceTypeCode() {
        return referenceTypeCode;
    }

    public String getReferenceTypeExplanation() {
        return referenceTypeExplanation;
    }

    public String getReferenceTypeName() {
        return referenceTypeName;
    }

    public int hashCode() {
        return referenceTypeCode.hashCode();
    }

    public boolean isCaseSensitive() {
        return false;
    }

    /**
     * Always returns false, so no reference type is ever reported as rarely used.
     */
    public boolean isRarelyUsed() {
        return false;
    }

    public void setReferenceTypeExplanation(String value) {
        referenceTypeExplanation = value;
    }

    public void setReferenceTypeName(String value) {
        referenceTypeName = value;
    }

    public String stringValue() {
        return referenceTypeCode;
    }

    /**
     * Example: code "J" with explanation "Journal article" gives "(J) Journal article". If the
     * explanation was never set, the text ends in "null".
     */
    public String toListString() {
        return "(" + referenceTypeCode + ") " + referenceTypeExplanation;
    }

    public String toListTooltip() {
        return null;
    }

    public String toString() {
        return toListString();
    }

    public String toTableString() {
        return referenceTypeCode;
    }

    public String toTableTooltip() {
        return referenceTypeExplanation;
    }
}
