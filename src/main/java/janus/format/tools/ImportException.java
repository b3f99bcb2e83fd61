/*
 * Checked exception signalling an import failure, with an optional message.
 */
package janus.format.tools;

/**
 * Exception concernant l'import.
 */
public class ImportException extends Exception {
	public ImportException() {
	}

	public ImportException(String s) {
		super(s);
	}
}
