/*
 * Defines a closed set of six search kinds as singleton instances, each identified by an integer
 * code. Equality and hashing depend on the code alone, so two instances with the same code compare
 * equal. accept dispatches on the code to the matching SearchTypeVisitor method, while
 * getCodeString and getName map the same codes to a lower-case key and a display label.
 */
package janus.database.search;

import java.io.Serializable;

/**
 * Allow for expression of a search criteria name.
 * 
 * 
 */
public class SearchType implements Serializable
{
    /** Used for serialization. */
    public static final long serialVersionUID = 5350643909130537284L;

    /** code */
    private int code;

    /* Constructors */
    protected SearchType(int code)
    {
        this.code = code;
    }

    public void accept(SearchTypeVisitor visitor)
    {
        // A code outside 1 to 6 can only come from a subclass, since the constructor is protected;
        // it reaches the default branch and throws.
        switch (code)
        {
        case CODE_EXFOR:
            visitor.visitEXFOR();
            break;

        case CODE_RESONANCES:
            visitor.visitResonances();
            break;

        case CODE_DECAYLINES:
            visitor.visitDecayLines();
            break;

        case CODE_CINDA:
            visitor.visitCINDA();
            break;

        case CODE_EVA:
            visitor.visitEVA();
            break;

        case CODE_ENDF:
            visitor.visitENDF();
            break;

        default:
            throw new RuntimeException("Unexpected SearchType : " + code);
        }
    }

    public boolean equals(Object object)
    {
        // The instanceof test comes first, so null also returns false here.
        if (!(object instanceof SearchType))
        {
            return false;
        }

        if (object == this)
        {
            return true;
        }
        SearchType st = (SearchType) object;
        return st.code == this.code;
    }

    public String getCodeString()
    {
        switch (code)
        {
        case CODE_EXFOR:
            return "exfor";
        case CODE_RESONANCES:
            return "resonances";
        case CODE_DECAYLINES:
            return "decay";
        case CODE_CINDA:
            return "cinda";
        case CODE_EVA:
            return "eva";
        case CODE_ENDF:
            return "endf";
        }
        // Unknown codes fall back to a generated key; for example, code 7 gives "code7".
        return "code" + code;
    }

    public String getName()
    {
        switch (code)
        {
        case CODE_EXFOR:
            return "EXFOR";
        case CODE_RESONANCES:
            return "Resonances";
        case CODE_DECAYLINES:
            return "Decay lines";
        case CODE_CINDA:
            return "CINDA";
        case CODE_EVA:
            return "EVA";
        case CODE_ENDF:
            return "ENDF";
        }

        // For code 7 this gives "code=[7]".
        return "code=[" + code + "]";
    }

    public int hashCode()
    {
        // Returning the code keeps hashing consistent with equals, which compares only the code.
        return code;
    }

    public String toString()
    {
        return getName();
    }

    /* constants */
    protected static final int CODE_EXFOR = 1;
    protected static final int CODE_RESONANCES = 2;
    protected static final int CODE_DECAYLINES = 3;
    protected static final int CODE_CINDA = 4;
    protected static final int CODE_EVA = 5;
    protected static final int CODE_ENDF = 6;

    /* singletons */
    public static final SearchType EXFOR = new SearchType(CODE_EXFOR);
    public static final SearchType RESONANCES = new SearchType(CODE_RESONANCES);
    public static final SearchType DECAYLINES = new SearchType(CODE_DECAYLINES);
    public static final SearchType CINDA = new SearchType(CODE_CINDA);
    public static final SearchType EVA = new SearchType(CODE_EVA);
    public static final SearchType ENDF = new SearchType(CODE_ENDF);

    /**
     * Lists EXFOR, RESONANCES, DECAYLINES, CINDA and ENDF in that order; EVA is not included.
     */
    public static final SearchType availables[] = {EXFOR, RESONANCES, DECAYLINES, CINDA, ENDF};
}
