/*
 * Marker type with no methods for format filter requests.
 */
package janus.format;

public interface FormatFilterRequest {
}
