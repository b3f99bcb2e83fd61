/*
 * Validates and decodes the reference column. The first six characters form the reference key, and
 * each later character is a one-letter update code looked up in the updatesCodes table of code and
 * description pairs. The constructor rejects strings of one to five characters and any unknown
 * code. An empty string is accepted and gives an empty key and zero codes.
 */
package janus.format.nubase.data;

import janus.format.nubase.NUBASE_Exception;
import janus.tools.Java14Helper;

//--------------------------------------------------------------
/**
 * Implements the references of a NUBASE line
 *
 */

public class NubaseReference extends NubaseStringCode {

    public static final long serialVersionUID = 5350643909130537284L;
    //-CONSTRUCTORS--------------------------------------------------

    // Constructor
    public NubaseReference (String nubaseString) throws NUBASE_Exception{
	super(nubaseString);

	if (nubaseString.length() != 0 && nubaseString.length() < 6) {
	    throw new NUBASE_Exception("Invalid reference key : ["+nubaseString+"]");
	}
	// Starts just past the key, so a six-character key followed by 'tj' checks 't' and 'j', both
	// present in the table.
	for (int i=6; i < nubaseString.length(); ++i) {
	    String code = Java14Helper.Character_toString(nubaseString.charAt(i));
	    boolean found = false;
	    for (int j=0; j < updatesCodes.length; ++j) {
		if (code.equals(updatesCodes[j][0])) {
		    found = true;
		    break;
		}
	    }
	    if (!found) {
		throw new NUBASE_Exception("Invalid reference key : ["+nubaseString+"], unknown update code ["+code+"]");
	    }
	}

    }
    //-ACCESSORS----------------------------------------------------
    public String getReferenceKey() {
	if (isEmpty()) {
	    return "";
	} else {
	    return nubaseString.substring(0,6);
	}
    }
    //---------------------------------------------------------------
    public int getUpdatesCodesCount() {
	// Counts the characters past the key, so a key followed by 'tj' gives 2.
	if (nubaseString.length() <= 6) {
	    return 0;
	} else {
	    return nubaseString.length() - 6;
	}
    }
    //---------------------------------------------------------------
    public String getUpdatesCodeString(int codeIndex) {
	// codeIndex counts from 0 at the seventh character and must stay below getUpdatesCodesCount,
	// or charAt throws. A character missing from the table falls through to the '???' text.
	String code = Java14Helper.Character_toString(nubaseString.charAt(6+codeIndex));

	for (int i=0; i < updatesCodes.length; ++i) {
	    if (code.equals(updatesCodes[i][0])) {
		return code + " :  " + updatesCodes[i][1];
	    }
	}

	return code + " : ???";
    }
    
    //-PRIVATE STATIC VARIABLES--------------------------------------
    private static final String [][] updatesCodes = { {"t", "half-life"},
						      {"j", "spin and/or parity"},
						      {"e", "isomer excitation energy"},
						      {"d", "decay mode and/or intensity"},
						      {"i", "identification"} };

} // end NubaseReference
