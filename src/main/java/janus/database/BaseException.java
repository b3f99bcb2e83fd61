/*
 * Exception for failures in base operations, built from a message or an underlying cause.
 */
package janus.database;

import janus.error.JanisException;

public class BaseException
	extends JanisException
{
	public BaseException(String message)
	{
		super(message);
	}
	public BaseException(String message, Throwable cause)
	{
		super(cause);
	}
	public BaseException(Throwable cause)
	{
		super(cause);
	}

}
