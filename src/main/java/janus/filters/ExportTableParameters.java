package janus.filters;

/**
 * Parameters of a table export: separator and headers saving.
 */
public class ExportTableParameters extends ExportParameters {
    
    /**
     * Both default to false and null until they are set.
     */
    private boolean headersSaved;

    private String separator;
    
	public ExportTableParameters() {
		super();
	}
    
    /**
     * @return Returns the separator.
     */
    
    public String getSeparator() {
        return separator;
    }
    /**
     * @return Returns the headersSaved.
     */
    public boolean isHeadersSaved() {
        return headersSaved;
    }
    /**
     * @param newHeadersSaved The headersSaved to set.
     */
    public void setHeadersSaved(boolean newHeadersSaved) {
        this.headersSaved = newHeadersSaved;
    }
    /**
     * @param newSeparator The separator to set.
     */
    public void setSeparator(String newSeparator) {
        this.separator = newSeparator;
    }
}
