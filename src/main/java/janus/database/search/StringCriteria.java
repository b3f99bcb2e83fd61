/*
 * Holds a set of string values that a code must equal for the criteria to match, built from a
 * delimited list or added one at a time. Values can be trimmed and upper-cased on the way in,
 * duplicates collapse in the set, and code and decode turn the set into a comma-joined string and
 * back.
 */
package janus.database.search;

import janus.data.Code;
import janus.data.StringCode;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.StringTokenizer;

/**
 * Allow for expression of a search criteria input by a user in the user interface.
 * 
 * 
 */
public class StringCriteria implements CodeCriteria
{
    /**
     * Set semantics mean a repeated value is stored once; iteration order is that of the HashSet,
     * not insertion order.
     */
    private Set patterns = new HashSet();

    public StringCriteria(String patternList, String separators, boolean trimmed,
            boolean uppercase)
    {
        if (patternList != null)
        {
            // StringTokenizer skips empty tokens between adjacent separators, so "a,,b" yields two
            // values; trimming happens after splitting, so "a; b,a" trimmed and upper-cased gives
            // {"A","B"}.
            final StringTokenizer st = new StringTokenizer(patternList, separators);

            while (st.hasMoreTokens())
            {
                String pat = trimmed ? st.nextToken().trim() : st.nextToken();
                pat = uppercase ? pat.toUpperCase() : pat;
                patterns.add(pat);
            }
        }
    }

    public StringCriteria(String patternList, boolean trimmed, boolean uppercase)
    {
        // The default separators are comma and semicolon.
        this(patternList, ",;", trimmed, uppercase);
    }

    public StringCriteria()
    {
    }

    /**
     * Add a new pattern to this criteria.
     * 
     * @param pattern
     *            the new pattern
     * @param trimmed
     *            if pattern must be trimmed before storage
     * @param upperCase
     *            if pattern must be made uppercase before storage
     */
    public void addPattern(String pattern, boolean trimmed, boolean upperCase)
    {
        String s = trimmed ? pattern.trim() : pattern;
        s = upperCase ? s.toUpperCase() : s;
        patterns.add(s);
    }

    public String code()
    {
        StringBuffer sb = new StringBuffer();

        int i = 0;
        // Joins the values with commas in set iteration order; decode splits on commas and
        // semicolons, so a value containing either character does not survive the round trip.
        for (Iterator it = patterns.iterator(); it.hasNext();)
        {
            String pattern = (String) it.next();
            if (i > 0)
            {
                sb.append(",");
            }
            sb.append(pattern);
            i++;
        }
        return sb.toString();
    }

    /**
     * Decode a previously coded instance.
     * 
     * @param code
     *            the coded string to use for the decoding
     * @return the new instance
     */
    public static StringCriteria decode(String code, boolean trimmed, boolean uppercase)
            throws IllegalArgumentException
    {
        return new StringCriteria(code, trimmed, uppercase);
    }

    public boolean equals(Object other)
    {
        if (other == this)
        {
            return true;
        }
        if (!(other instanceof StringCriteria))
        {
            return false;
        }

        StringCriteria o = (StringCriteria) other;
        return patterns.equals(o.patterns);
    }

    public String getSingleValue()
    {
        if (isSingleValue())
        {
            // Throws unless the set holds exactly one value.
            return (String) patterns.iterator().next();
        }
        throw new IllegalStateException("getSingleValue");
    }

    public Set getValues()
    {
        // Returns the live set, so changes made through it alter this criteria and its equality
        // and hash.
        return patterns;
    }

    public int hashCode()
    {
        return patterns.hashCode();
    }

    public boolean isEmpty()
    {
        return patterns.isEmpty();
    }

    public boolean isSingleValue()
    {
        return patterns.size() == 1;
    }

    public boolean match(Code code)
    {
        // The cast throws ClassCastException for any Code that is not a StringCode.
        StringCode sc = (StringCode) code;
        return stringMatch(sc.stringValue(), sc.isCaseSensitive());
    }

    public boolean stringMatch(String s, boolean caseSensitive)
    {
        // An empty criteria places no restriction and matches every string.
        if (this.isEmpty())
        {
            return true;
        }
        Iterator it = patterns.iterator();
        while (it.hasNext())
        {
            String pattern = (String) it.next();
            // Comparison is whole-string equality, exact or ignoring case, with no wildcard
            // handling.
            if (caseSensitive)
            {
                if (pattern.equals(s))
                {
                    return true;
                }
            }
            else
            {
                if (pattern.equalsIgnoreCase(s))
                {
                    return true;
                }
            }
        }
        return false;
    }

    public String toString()
    {
        // A single value prints bare; zero or several values print in braces, so an empty criteria
        // gives "{}".
        if (patterns.size() == 1)
        {
            String pattern = (String) patterns.iterator().next();
            return pattern;
        }
        StringBuffer sb = new StringBuffer();
        sb.append("{");
        int i = 0;
        for (Iterator it = patterns.iterator(); it.hasNext();)
        {
            String pattern = (String) it.next();
            if (i > 0)
            {
                sb.append(",");
            }
            sb.append(pattern);
            i++;
        }
        sb.append("}");
        return sb.toString();
    }

    /** Used for serialization. */
    public static final long serialVersionUID = 5350643909130537284L;
}
