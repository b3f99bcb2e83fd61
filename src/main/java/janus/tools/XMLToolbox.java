package janus.tools;

/**
 * Cette classe contient un ensemble de fonctions nécessaires pour produire
 * du XML valide.
 *
 */
public class XMLToolbox {

    // caractères spéciaux xml
    public static final String LESS_THAN_ENTITY = "&lt;";
    public static final String GREATER_THAN_ENTITY = "&gt;";
    public static final String AMPERSAND_ENTITY = "&amp;";
    public static final String APOSTROPHE_ENTITY = "&apos;";
    public static final String QUOTE_ENTITY = "&quot;";

    private XMLToolbox() {
    }

    public static String cdata(String strToCDATAize) {
        // The content goes in unchanged, and StringBuffer.append writes null as the text "null".
        StringBuffer buf = new StringBuffer();
        buf.append("<![CDATA[");
        buf.append(strToCDATAize);
        buf.append("]]>");
        return buf.toString();
    }



    /**
     * Met entre guillemets doubles la représentation textuelle de la valeur,
     * en remplaçant les caractères spéciaux utilisés par XML.
     */
    public static String doubleQuoted(double aDouble) {
        // Double.toString output holds none of the escaped characters, so only the quotes are
        // added.
        return doubleQuoted(Double.toString(aDouble));
    }

    public static String doubleQuoted(int anInt) {
        return doubleQuoted(Integer.toString(anInt));
    }

    public static String doubleQuoted(long aLong) {
        return doubleQuoted(Long.toString(aLong));
    }

    public static String doubleQuoted(Object anObject) {
        // String.valueOf turns null into "null", so the result matches doubleQuoted((String)
        // null).
        String strObject = String.valueOf(anObject);
        return doubleQuoted(strObject);
    }

    /**
     * Met entre guillemets doubles une chaine de caractère, en remplaçant ses
     * guillemets et apostrophes internes ainsi que les caractères spéciaux utilisés par XML.
     */
    public static String doubleQuoted(String strToDoubleQuoted) {
        // A null argument is quoted as the four letters null.
        StringBuffer stbToMakeQuoted = new StringBuffer(strToDoubleQuoted == null ? "null" : strToDoubleQuoted);
        int size = stbToMakeQuoted.length();

        for (int i = 0; i < size; i++) {
            switch (stbToMakeQuoted.charAt(i)) {
                case '"':
                    stbToMakeQuoted.replace(i, i + 1, QUOTE_ENTITY);
                    // size grows by the entity length minus the one replaced character, keeping
                    // the loop bound on the current text.
                    size += QUOTE_ENTITY.length() - 1;
                    // Jumps past the inserted entity so its own '&' is not escaped again on later
                    // passes. For a"b the quote at 1 becomes &quot;, size goes from 3 to 8, i goes
                    // to 6, and the loop resumes at b (index 7).
                    i += QUOTE_ENTITY.length() - 1;
                    break;
                case '&':
                    stbToMakeQuoted.replace(i, i + 1, AMPERSAND_ENTITY);
                    size += AMPERSAND_ENTITY.length() - 1;
                    i += AMPERSAND_ENTITY.length() - 1;
                    break;
                case '\'':
                    stbToMakeQuoted.replace(i, i + 1, APOSTROPHE_ENTITY);
                    size += APOSTROPHE_ENTITY.length() - 1;
                    i += APOSTROPHE_ENTITY.length() - 1;
                    break;
                case '<':
                    stbToMakeQuoted.replace(i, i + 1, LESS_THAN_ENTITY);
                    size += LESS_THAN_ENTITY.length() - 1;
                    i += LESS_THAN_ENTITY.length() - 1;
                    break;
                case '>':
                    stbToMakeQuoted.replace(i, i + 1, GREATER_THAN_ENTITY);
                    size += GREATER_THAN_ENTITY.length() - 1;
                    i += GREATER_THAN_ENTITY.length() - 1;
                    break;
                default:
                    break;
            }
        }
        StringBuffer stbResult = new StringBuffer();
        stbResult.append("\"");
        // The cast selects append(Object), which appends the buffer's text.
        stbResult.append((Object) stbToMakeQuoted);
        stbResult.append("\"");
        return stbResult.toString();
    }
}
