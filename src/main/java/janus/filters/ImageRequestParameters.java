/*
 * Holds the settings for an image request: the data references, the two axis scales, the target
 * file name and the pixel size. It is a plain holder that keeps values exactly as they are set and
 * checks nothing.
 */
package janus.filters;

import janus.db.AbsoluteRefs;
import janus.view.plot.Scale;

public class ImageRequestParameters {
    private AbsoluteRefs absoluteRefs;

    private Scale xScale;

    private Scale yScale;

    private String fileName;

    /**
     * Width and height are shorts, so sizes above 32767 cannot be stored.
     */
    private short width;

    private short height;

    public AbsoluteRefs getAbsoluteRefs() {
        return absoluteRefs;
    }

    public String getFileName() {
        return fileName;
    }

    public short getHeight() {
        return height;
    }

    public short getWidth() {
        return width;
    }

    public Scale getXScale() {
        return xScale;
    }

    public Scale getYScale() {
        return yScale;
    }

    public void setAbsoluteRefs(AbsoluteRefs newAbsoluteRefs) {
        this.absoluteRefs = newAbsoluteRefs;
    }

    public void setFileName(String newFileName) {
        this.fileName = newFileName;
    }

    public void setHeight(short newHeight) {
        this.height = newHeight;
    }

    public void setWidth(short newWidth) {
        this.width = newWidth;
    }

    public void setXScale(Scale newXScale) {
        this.xScale = newXScale;
    }

    public void setYScale(Scale newYScale) {
        this.yScale = newYScale;
    }
}
