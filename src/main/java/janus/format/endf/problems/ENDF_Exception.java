/*
 * Signals an ENDF format problem, built either from a message or from an I/O failure's text.
 */
package janus.format.endf.problems;

import janus.format.FormatException;

import java.io.IOException;

public class ENDF_Exception extends FormatException
{
	public ENDF_Exception(String theMessage)
	{
		super(theMessage);
	}
	
	public ENDF_Exception(IOException theException)
	{
		super(theException.toString());
	}
}
