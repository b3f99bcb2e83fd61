package janus.math.units;

/**
 * Thrown when units are not consistent (e.g. adding a cross section to an energy).
 */
public class UnitException extends Exception {

	/**
	 * Serial UID for Serialization
	 */
	public static final long serialVersionUID = 5350643909130537284L;

	/**
	 * Constructor with a message.
	 * 
	 * @param message the detail message
	 */
	public UnitException(String message) {
		// convert builds the message with both units, e.g. "Can't convert [b] into [eV]".
		super(message);
	}
}
