package janus.database.cinda;

import janus.database.search.SearchException;

import java.io.Serializable;

/**
 * SearchException raised by cinda searches. Each constructor passes its arguments straight to the
 * superclass.
 */
public class CindaSearchException extends SearchException implements Serializable {
	public static final long serialVersionUID = 5350643909130537284L;

	/**
	 * @param message error message
	 */
	public CindaSearchException(String message) {
		super(message);
	}

	/**
	 * @param message error message
	 * @param e cause
	 */
	public CindaSearchException(String message, Throwable e) {
		super(message, e);
	}

	/**
	 * constructor.
	 * 
	 * @param e cause
	 */
	public CindaSearchException(Throwable e) {
		super(e);
	}

}
