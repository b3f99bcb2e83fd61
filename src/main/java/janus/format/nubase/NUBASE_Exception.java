package janus.format.nubase;

import janus.format.FormatException;

/**
 * Exception for NUBASE parsing errors.
 * 
 */
public class NUBASE_Exception extends FormatException {
    /**
     * Builds a new exception for NUBASE errors.
     * @param a_message Error message
     */
    public NUBASE_Exception(String a_message) {
        // Used when there is no NumberFormatException to report, only a message.
        super(a_message);
    }

    /**
     * Builds a new exception for NUBASE errors.
     * <p>
     * fieldName is the name of the field that can't be 
     * parsed. nfe is the exception that has been catched while parsing the
     * NUBASE field.
     * 
     * @param fieldName Name of the nubase field that can't be parsed
     * @param nfe Exception that occured while parsing a NUBASE field.
     */
    public NUBASE_Exception(String fieldName, java.lang.NumberFormatException nfe) {
        // The message names the field and appends the number parser's own text, e.g. "Can't parse
        // <fieldName> : " followed by that text.
        super("Can't parse "+ fieldName +" : "+ nfe.getMessage());
    }
}
