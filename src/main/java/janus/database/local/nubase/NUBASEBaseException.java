package janus.database.local.nubase;

import janus.database.local.LocalBaseException;

/**
 * Exception sur une base de donnees NUBASE
 */
public class NUBASEBaseException extends LocalBaseException {

	/**
	 * @see java.lang.Exception#Exception(String)
	 */
	public NUBASEBaseException(String s) {
		// All three constructors forward unchanged to LocalBaseException. This type only tags
		// errors as coming from the NUBASE classes.
		super(s);
	}

	/**
	 * @see java.lang.Exception#Exception(String,Throwable)
	 */
	public NUBASEBaseException(String s, Throwable cause) {
		super(s, cause);
	}

	/**
	 * @see java.lang.Exception#Exception(Throwable)
	 */
	public NUBASEBaseException(Throwable cause) {
		super(cause);
	}

}
