/*
 * Describes a journal, and the constructor takes only its code. The description, alternate cinda
 * code, country code, obsolete flag, URL and URL script all start as null and are filled in later
 * through setters. Equality, hashing and ordering use journalCode alone, and no setter changes it.
 * Setter calls therefore do not move a journal within a hash set or a sorted collection. The
 * display methods show the code, optionally followed by the description.
 */
package janus.data.cinda;

import janus.data.StringCode;

import java.io.Serializable;

/**
 *  A journal that references can point to.
 */
public class Journal implements StringCode, Serializable {
    public final static long serialVersionUID = 5350643909130537284L;

    private String journalCode = null;
    private String cindaJournalCode = null;
    private String journalDescription = null;
    private String countryCode = null;
    private String obsolete = null;
    private String url = null;
    private String urlScript = null;

    public Journal(String code) {
        journalCode = code;
    }

    /**
     * Any non-Journal argument gives 1. Journals are ordered by String.compareTo of their codes,
     * which throws NullPointerException if a code is null.
     */
    public int compareTo(Object o) {
        if (!(o instanceof Journal))
            return 1;
        Journal other = (Journal) o;
        return journalCode.compareTo(other.journalCode);
    }

    public boolean equals(Object o) {
        if (!(o instanceof Journal))
            return false;
        Journal other = (Journal) o;
        return journalCode.equals(other.journalCode);
    }

    public String getCindaJournalCode() {
        return cindaJournalCode;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getJournalCode() {
        return journalCode;
    }

    public String getJournalDescription() {
        return journalDescription;
    }

    public String getObsolete() {
        return obsolete;
    }

    public String getUrl() {
        return url;
    }

    public String getUrlScript() {
        return urlScript;
    }

    public int hashCode() {
        return journalCode.hashCode();
    }

    public boolean isCaseSensitive() {
        return false;
    }

    /**
     * A journal is rarely used only when the obsolete flag equals "O", ignoring case. The flag
     * stays null, and this returns false, until setObsolete is called.
     */
    public boolean isRarelyUsed() {
        return obsolete != null && obsolete.equalsIgnoreCase("O");
    }

    public void setCindaJournalCode(String value) {
        cindaJournalCode = value;
    }

    public void setCountryCode(String value) {
        countryCode = value;
    }

    public void setJournalDescription(String value) {
        journalDescription = value;
    }

    public void setObsolete(String value) {
        obsolete = value;
    }

    public void setUrl(String value) {
        url = value;
    }

    public void setUrlScript(String value) {
        urlScript = value;
    }

    public String stringValue() {
        return journalCode;
    }

    /**
     * Example: code "J1" with description "Annals" gives "J1 : Annals". Without a description the
     * result is just "J1".
     */
    public String toListString() {
        return journalCode + (journalDescription != null ? " : " + journalDescription : "");
    }

    public String toListTooltip() {
        return null;
    }

    public String toString() {
        return journalCode;
    }

    public String toTableString() {
        return journalCode;
    }

    /**
     * Returns the description, so the tooltip is null until setJournalDescription has been called.
     */
    public String toTableTooltip() {
        return journalDescription;
    }

}
