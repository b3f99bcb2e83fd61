/*
 * Describes a work type. The code is fixed at construction, and the name and explanation are set
 * afterwards. Equality, hashing and ordering depend only on the code. The list text and toString
 * show the code in parentheses before the explanation.
 */
package janus.data.cinda;

import janus.data.StringCode;

import java.io.Serializable;

/**
 *  A Work Type is a cinda designation of the kind of work an entry describes.
 */
public class WorkType implements StringCode, Serializable {
    public final static long serialVersionUID = 5350643909130537284L;

    private String workTypeCode = null;
    private String workTypeName = null;
    private String workTypeExplanation = null;

    /**
     * The name and explanation stay null until setWorkTypeName and setWorkTypeExplanation are
     * called. That affects the list text and the table tooltip, which both read the explanation.
     */
    public WorkType(String code) {
        workTypeCode = code;
    }

    /**
     * Any non-WorkType argument gives 1. Work types are ordered by String.compareTo of their
     * codes, so "B" sorts before "a" because uppercase letters have lower char values.
     */
    public int compareTo(Object o) {
        if (!(o instanceof WorkType))
            return 1;
        WorkType other = (WorkType) o;
        return workTypeCode.compareTo(other.workTypeCode);
    }

    public boolean equals(Object o) {
        if (!(o instanceof WorkType))
            return false;
        WorkType other = (WorkType) o;
        return workTypeCode.equals(other.workTypeCode);
    }

    public String getWorkTypeCode() {
        return workTypeCode;
    }

    public String getWorkTypeExplanation() {
        return workTypeExplanation;
    }

    public String getWorkTypeName() {
        return workTypeName;
    }

    public int hashCode() {
        return workTypeCode.hashCode();
    }

    public boolean isCaseSensitive() {
        return false;
    }

    /**
     * Always returns false, because work types carry no obsolete flag.
     */
    public boolean isRarelyUsed() {
        return false;
    }

    public void setWorkTypeExplanation(String value) {
        workTypeExplanation = value;
    }

    public void setWorkTypeName(String value) {
        workTypeName = value;
    }

    public String stringValue() {
        return workTypeCode;
    }

    /**
     * Example: code "E" with explanation "Experiment" gives "(E) Experiment".
     */
    public String toListString() {
        return "(" + workTypeCode + ") " + workTypeExplanation;
    }

    public String toListTooltip() {
        return null;
    }

    public String toString() {
        return toListString();
    }

    public String toTableString() {
        return workTypeCode;
    }

    public String toTableTooltip() {
        return workTypeExplanation;
    }
}
