package janus.format.nubase.data;

import janus.format.nubase.NUBASE_Exception;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.StringTokenizer;

/**
 * Build a NubaseDecayModes from a NUBASE format decay modes string.
 * <p>
 * The caller is responsible for removing any heading or trailing blanks
 * from the string.
 * <p>
 * Examples of valid strings are :
 * <ul>
 * <li> B-n=4.2 20
 * <li> B-=100;A=5.19 6
 * <li> B-=100;A= ?
 * </ul>
 * <p>
 * The string is split on ';' and each part is interpreted as a
 * {@link NubaseDecayMode}.
 */
public class NubaseDecayModes extends NubaseStringCode {
    /** Class serial version id. */
    public static final long serialVersionUID = 5350643909130537284L;
   
    /** Decay modes. */
    private LinkedList modes;
    
    /** NUBASE isotopic abundance. */
    private String isotopicAbundanceStr;
    
    /** ENSDF-style uncertainty on the isotopic abundance, or -1 */
    private int ensdfStyleUncertainty;
    
    /**
     * Builds a new NUBASE Decay Modes string interface.
     * 
     * @param a_nubaseString NUBASE string to interpret 
     * @throws NUBASE_Exception if the NUBASE field can't be interpreted.
     */
    public NubaseDecayModes(String a_nubaseString) 
    	throws NUBASE_Exception {
    	
	super(a_nubaseString);
	
	modes = new LinkedList();
	isotopicAbundanceStr = null;
	ensdfStyleUncertainty = -1;
	// StringTokenizer skips empty pieces, so "B-=100;;A=5" yields two modes and an empty string
	// yields none. Each piece is trimmed as NubaseDecayMode expects. The first invalid piece
	// aborts the whole field.
	StringTokenizer st = new StringTokenizer(a_nubaseString, ";");
	while (st.hasMoreTokens()) {
	    String token = st.nextToken().trim();
	    NubaseDecayMode m = new NubaseDecayMode(token);
	    modes.add(m);
	    if (m.isIsotopicAbundance() && isotopicAbundanceStr == null) {
		isotopicAbundanceStr = m.intensityStr;
		ensdfStyleUncertainty = m.ensdfStyleUncertainty;
	    }
	}
    }

    /**
     * Returns the isotopic abundance.
     * @return the isotopic abundance
     * @throws IllegalStateException if there is no isotopic abundance
     */
    public NubaseDecayMode getIsotopicAbundance()  {
	// This returns the first IS entry. It throws rather than returning null, so call
	// hasIsotopicAbundance first.
	Iterator it = modes.iterator();
	while (it.hasNext()) {
	    NubaseDecayMode m = (NubaseDecayMode)it.next();
	    if (m.isIsotopicAbundance()) 
		return m;
	}
	throw new IllegalStateException();
    }

    /**
     * Returns the isotopic abundance with its uncertainty.
     * @return the isotopic abundance with its uncertainty.
     */
    public String getIsotopicAbundanceUnicodeString() {
	StringBuffer sb = new StringBuffer();
            sb.append(isotopicAbundanceStr);
	if (ensdfStyleUncertainty >= 0) {
	    sb.append(" +/- ");
	    sb.append(NubaseDecayMode.lastDigitUncertainty(isotopicAbundanceStr, ensdfStyleUncertainty));
	    sb.append(" %");
	}
	return sb.toString();
    }

    /**
     * Returns the main decay mode (not the isotopic abundance).
     * @return the main decay mode, or null.
     */
    public NubaseDecayMode getMainDecayMode()  {
	// The first non-IS entry in field order is returned, e.g. B- for "B-=100;A=5.19 6". The result
	// is null when only IS is present or there are no modes.
	Iterator it = modes.iterator();
	while (it.hasNext()) {
	    NubaseDecayMode m = (NubaseDecayMode)it.next();
	    if (m.isIsotopicAbundance() == false) 
		return m;
	}	
	return null;
    }

    /**
     * A new array is returned on each call, in field order.
     */
    public NubaseDecayMode [] getModes() {
	return (NubaseDecayMode[])modes.toArray(
		new NubaseDecayMode[modes.size()]);
    }

    /**
     * Test if the isotopic abundance is available in NUBASE string.
     * <p>
     * Example : 'IS' 
     * @return <code>true</code> if the isotopic abundance is available, 
     * <code>false</code> otherwise.
     */
    public boolean hasIsotopicAbundance()  {
	Iterator it = modes.iterator();
	while (it.hasNext()) {
	    NubaseDecayMode m = (NubaseDecayMode)it.next();
	    if (m.isIsotopicAbundance()) 
		return true;
	}
	return false;
    }
}
