package janus.filters;

/**
 * Parameters to use when exporting Graphic Data through a Export object.
 * It specifies the graphical format, and the output and dimension of it.
 * <br>
 */
public class ExportImageParameters extends ExportParameters {
	
	private java.awt.Dimension dimension;
    /**
     * The values of the format codes checked by ExportImage.export; a new format needs a case
     * there.
     */
    public final static int FORMAT_PNG = 1;
    public final static int FORMAT_PS = 2;
    /**
     * Defaults to 0, which matches no format, so export rejects it until setFormat is called.
     */
    private int format;
	
	public ExportImageParameters() {
		super();
	}
    
    /**
     * @return Returns the dimension.
     */
    public java.awt.Dimension getDimension() {
        return dimension;
    }
    /**
     * @return Returns the format in which the exported data is expected.
     * One of ExportImageParameters.FORMAT_xxx
     */
    public int getFormat() {
        return format;
    }
    /**
     * @param newDimension The dimension to set.
     */
    public void setDimension(java.awt.Dimension newDimension) {
        this.dimension = newDimension;
    }
    /**
     * @param newFormat The format to set, one of ExportImageParameters.FORMAT_xxx.
     */
    public void setFormat(int newFormat) {
        this.format = newFormat;
    }
}
