/*
 * Wraps one string so it can be serialized and printed as itself. isEmpty tests for zero length,
 * so a null wrapped string makes isEmpty throw a NullPointerException.
 */
package janus.format.nubase.data;

import java.io.Serializable;

public class NubaseStringCode implements Serializable {
    public static final long serialVersionUID = 5350643909130537284L;
    protected String nubaseString;

    public NubaseStringCode(String nubaseString) {
        this.nubaseString = nubaseString;
    }

    public String getNubaseString() {
        return nubaseString;
    }

    public boolean isEmpty() {
        return nubaseString.length() == 0;
    }

    public String toString() {
        return nubaseString;
    }
}
