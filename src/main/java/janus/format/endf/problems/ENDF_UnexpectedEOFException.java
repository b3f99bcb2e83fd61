/*
 * A narrower ENDF_Exception subtype that carries only a message, so callers can catch it
 * separately.
 */
package janus.format.endf.problems;

public class ENDF_UnexpectedEOFException extends ENDF_Exception
{
	public ENDF_UnexpectedEOFException(String theMessage)
	{
		super(theMessage);
	}
}
