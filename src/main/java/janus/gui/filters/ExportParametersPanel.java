package janus.gui.filters;

import janus.filters.ExportParameters;
import janus.gui.search.EditorException;

/**
 * Interface required for all panels that will ask the user to fill in parameters for a particular exporter.
 */
public interface ExportParametersPanel {
    /**
     * Build an ExportParameters object from a panel which has given values to their parameters
     * 
     * @throws EditorException
     * if there is a problem with the parameters
     * @return The {@link ExportParameters} object created
     */
    public ExportParameters buildParameters() throws EditorException;

}
