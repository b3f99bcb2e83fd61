/*
 * Holds one book's code, description and obsolete flag, all fixed at construction. Equality,
 * hashing and ordering come from the code alone, so two books with the same code but different
 * descriptions count as equal. The list, table and tooltip methods present the code in different
 * text forms, adding the description where one exists.
 */
package janus.data.cinda;

import janus.data.StringCode;

import java.io.Serializable;

/**
 *  A book, useful for identifying book references.
 */
public class Book implements StringCode, Serializable {
    public final static long serialVersionUID = 5350643909130537284L;
    private String bookCode = null;
    private String bookDescription = null;
    private String obsolete = null;

    public Book(String code, String description, String obsolete) {
        bookCode = code;
        bookDescription = description;
        this.obsolete = obsolete;
    }

    /**
     * Any non-Book argument gives 1. Books are ordered by String.compareTo of their codes. A null
     * code makes this throw NullPointerException, as it does in equals and hashCode.
     */
    public int compareTo(Object o) {
        if (!(o instanceof Book))
            return 1;
        Book other = (Book) o;
        return bookCode.compareTo(other.bookCode);
    }

    public boolean equals(Object o) {
        if (!(o instanceof Book))
            return false;
        Book other = (Book) o;
        return bookCode.equals(other.bookCode);
    }

    public String getBookCode() {
        return bookCode;
    }

    public String getBookDescription() {
        return bookDescription;
    }

    public String getObsolete() {
        return obsolete;
    }

    public int hashCode() {
        return bookCode.hashCode();
    }

    public boolean isCaseSensitive() {
        return false;
    }

    /**
     * Only the flag "O", in either case (so "o" also counts), marks the book as rarely used. A
     * null flag or any other value gives false.
     */
    public boolean isRarelyUsed() {
        return obsolete != null && obsolete.equalsIgnoreCase("O");
    }

    public String stringValue() {
        return bookCode;
    }

    /**
     * Example: code "B1" with description "Intro" gives "B1 : Intro". With a null description the
     * result is just "B1".
     */
    public String toListString() {
        return bookCode + (bookDescription != null ? " : " + bookDescription : "");
    }

    public String toListTooltip() {
        return null;
    }

    public String toString() {
        return bookCode;
    }

    public String toTableString() {
        return bookCode;
    }

    public String toTableTooltip() {
        return bookDescription;
    }
}
