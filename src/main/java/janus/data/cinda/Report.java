/*
 * Holds a report's code, description, country code and obsolete flag, all fixed at construction.
 * Equality, hashing and ordering use only the code. The list text adds the description when it is
 * present, and the table tooltip shows the description.
 */
package janus.data.cinda;

import janus.data.StringCode;

import java.io.Serializable;

/**
 *  A report that references can point to.
 *  An obsolete value of "O" marks the report as obsolete.
 */
public class Report implements StringCode, Serializable {
    public final static long serialVersionUID = 5350643909130537284L;

    private String reportCode = null;
    private String reportDescription = null;
    private String countryCode = null;
    private String obsolete = null;

    public Report(String code, String desc, String countryCode, String obsolete) {
        reportCode = code;
        reportDescription = desc;
        this.countryCode = countryCode;
        this.obsolete = obsolete;
    }

    /**
     * Any non-Report argument gives 1. Reports are ordered by String.compareTo of their codes,
     * character by character, so "R10" sorts before "R9".
     */
    public int compareTo(Object o) {
        if (!(o instanceof Report))
            return 1;
        Report other = (Report) o;
        return reportCode.compareTo(other.reportCode);
    }

    public boolean equals(Object o) {
        if (!(o instanceof Report))
            return false;
        Report other = (Report) o;
        return reportCode.equals(other.reportCode);
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getObsolete() {
        return obsolete;
    }

    public String getReportCode() {
        return reportCode;
    }

    public String getReportDescription() {
        return reportDescription;
    }

    public int hashCode() {
        return reportCode.hashCode();
    }

    public boolean isCaseSensitive() {
        return false;
    }

    /**
     * Only an obsolete value equal to "O", ignoring case, counts. The null check comes first, so a
     * null flag gives false instead of throwing.
     */
    public boolean isRarelyUsed() {
        return obsolete != null && obsolete.equalsIgnoreCase("O");
    }

    public String stringValue() {
        return reportCode;
    }

    /**
     * Example: "R1" with description "Annual" gives "R1 : Annual". A null description leaves just
     * "R1".
     */
    public String toListString() {
        return reportCode + (reportDescription != null ? " : " + reportDescription : "");
    }

    public String toListTooltip() {
        return null;
    }

    public String toString() {
        return reportCode;
    }

    public String toTableString() {
        return reportCode;
    }

    public String toTableTooltip() {
        return reportDescription;
    }

}
