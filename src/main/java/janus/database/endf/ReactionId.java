/*
 * Identifies a reaction data block by its ENDF MT number and derives names from it. The short
 * "MT<n>" form is used for command-line parsing and short display. The long form appends the
 * description found in the "mt" resource bundle, which is loaded on first lookup and shared by all
 * instances.
 */
package janus.database.endf;

import janus.database.DataBlockId;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * ReactionId identifies a reaction by its MT number.
 */

public class ReactionId extends DataBlockId {
    public static final long serialVersionUID = 5350643909130537284L;
    private int MT;
    private static ResourceBundle lazzyMTStrings = null;

    public ReactionId(int MT) {
        this.MT = MT;
    };

    /**
     * Orders by MT number and throws ClassCastException when the other id is not a ReactionId.
     */
    public int compareToDataBlockId(DataBlockId o) {
        ReactionId other = (ReactionId) o;
        return MT - other.MT;
    }

    public String getLongName() {
        StringBuffer result = new StringBuffer();
        result.append("MT=");
        result.append(Integer.toString(MT));
        String description = getMTDescription(MT);
        if (description != null) {
            result.append(" : ");
            result.append(description);
        };
        return result.toString();
    }

    public int getMT() {
        return MT;
    }

    /**
     * Returns description of a ENDF MT code.
     *
     * @param MT Value of the MT number.
     * @return String Description of the reaction, or null if unknown.
     */
    public static String getMTDescription(int MT) {
        // MT 102 gives the key "mt102.text", and a key missing from the bundle yields null.
        String key = new StringBuffer().append("mt").append(Integer.toString(MT)).append(".text").toString();
        try {
            return getMTStrings().getString(key);
        } catch (MissingResourceException e) {
            return null;
        }
    }

    // return the name of the reaction in EXFOR SF3 notation
    public static String getMTExforSF3(int MT) {
        String key = new StringBuffer().append("mt").append(Integer.toString(MT)).append(".x4sf3").toString();
        try {
            return getMTStrings().getString(key);
        } catch (MissingResourceException e) {
            return null;
        }
    }

    private static ResourceBundle getMTStrings() {
        // The first call loads the bundle, and later calls reuse the cached one.
        if (lazzyMTStrings == null) {
            lazzyMTStrings = ResourceBundle.getBundle("mt");
        }
        return lazzyMTStrings;
    }

    public String getName() {
        return new StringBuffer().append("MT").append(Integer.toString(MT)).toString();
    }

    /** return a id code for the dataBlock type */
    public int getType() {
        // Type code 1 distinguishes reaction blocks from other DataBlockId kinds.
        return 1;
    }

    /**
     * Reverses getName: "MT18" gives ReactionId(18). "mt18", "MTx" and a bare "MT" (empty number)
     * all yield null.
     */
    public static DataBlockId parseCmdLine(String arg) {
        if (!arg.startsWith("MT")) {
            return null;
        }
        String numberStr = arg.substring(2);
        try {
            int mt = Integer.parseInt(numberStr);
            return new ReactionId(mt);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public void streamSave(DataOutputStream out) throws IOException {
        throw new RuntimeException("NOT IMPLEMENTED");
    }

    public String toShortString() {
        return getName();
    }

    public String toString() {
        return getLongName();
    }

};
