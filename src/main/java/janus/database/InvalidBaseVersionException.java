/*
 * Exception signalling an invalid base version; each of its three constructors passes a message, a
 * message with a cause, or a cause alone directly to BaseException.
 */
package janus.database;

/**
 * The <em>InvalidBaseVersionException</em> signals an invalid base version.
 */

public class InvalidBaseVersionException extends BaseException {



//**********************************************************************
//* Constructors :
//**********************************************************************

public InvalidBaseVersionException(String message) {
	super(message);
}



public InvalidBaseVersionException(String message, Throwable cause) {
	super(message, cause);
}



public InvalidBaseVersionException(Throwable cause) {
	super(cause);
}



}
