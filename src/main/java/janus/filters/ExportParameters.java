package janus.filters;

import java.io.File;

/**
 * Parameters common to all exports.
 *
 */
public class ExportParameters {

    /**
     * Where to save output file
     */
    protected File outputFile;
    
	/**
	 * The output file starts null; it has to be set before export opens the file.
	 */
	public ExportParameters() {
		super();
	}

    
    /**
     * @return Returns the output file (file to save).
     */
    
    public File getOutputFile() {
        return outputFile;
    }

    /**
     * @param newOutputFile The output file to set.
     */
    public void setOutputFile(File newOutputFile) {
        this.outputFile = newOutputFile;
    }
}
