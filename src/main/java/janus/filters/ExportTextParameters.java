/*
 * Carries the format code chosen for a text export; an unset code stays 0, which ExportText.export
 * rejects as unknown.
 */
package janus.filters;

public class ExportTextParameters extends ExportParameters {
    private int format;

    public int getFormat() {
        return format;
    }

    public void setFormat(int newFormat) {
        this.format = newFormat;
    }
}
