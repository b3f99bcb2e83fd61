/*
 * Unchecked Error type, created with or without a message.
 */
package janus.error;

public class JanisError extends Error {
    public JanisError() {
        super();
    }

    public JanisError(String s) {
        super(s);
    }
}
