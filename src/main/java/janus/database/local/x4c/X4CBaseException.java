/*
 * Signals failures in the local X4C database classes as a LocalBaseException carrying a message, a
 * cause, or both.
 */
package janus.database.local.x4c;

import janus.database.local.LocalBaseException;

/**
 * Exceptions for X4CBase objects
 */
public class X4CBaseException extends LocalBaseException {

	public X4CBaseException(final String message) {
		super(message);
	}

	public X4CBaseException(final String message, final Throwable cause) {
		super(message, cause);
	}

	public X4CBaseException(final Throwable cause) {
		super(cause);
	}
}
