/*
 * Shared serial version constant for serializable types of this application.
 */
package janus;

import java.io.Serializable;

public interface JanisSerializable extends Serializable
{
    static final public long SERIAL_VERSION_UID=5350643909130537284L;
}
