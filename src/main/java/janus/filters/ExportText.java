/*
 * Writes the text shown by an InfoViewer to a file, as plain text or RTF. export reads the format
 * code from the parameters and picks the matching InfoViewer save method; the other methods give
 * the file filter, settings key and options panel.
 */
package janus.filters;

import janus.gui.filters.ExportParametersPanel;
import janus.gui.filters.ExportTextPanel;
import janus.gui.viewer.text.InfoViewer;
import janus.tools.JanusFileFilter;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;

import javax.swing.filechooser.FileFilter;

public class ExportText extends Export {
    /**
     * Format codes read back by export through ExportTextParameters; any other value makes export
     * throw.
     */
    public static final int FORMAT_PLAIN_TEXT = 1;

    public static final int FORMAT_RTF = 2;

    private InfoViewer infoViewer;

    public ExportText(InfoViewer infoViewer) {
        this.infoViewer = infoViewer;
    }

    /**
     * The parameters must be an ExportTextParameters or the cast fails. Each branch closes the
     * stream it wrote; closing the PrintWriter also closes the file stream under it.
     */
    public void export(ExportParameters parameters) throws IOException {
        ExportTextParameters textParameters = ((ExportTextParameters) parameters);
        OutputStream out = new FileOutputStream(textParameters.getOutputFile());
        switch (textParameters.getFormat()) {
        case FORMAT_PLAIN_TEXT:
            PrintWriter pw = new PrintWriter(out);
            infoViewer.savePlainText(pw);
            pw.close();
            break;
        case FORMAT_RTF:
            infoViewer.saveRTF(out);
            out.close();
            break;
        default:
            throw new IOException("Unknown format : "
                    + textParameters.getFormat());
        }
    }

    public FileFilter getFileFilter() {
        return new JanusFileFilter(new String[] { "txt",
                "text files (*.txt)" });
    }

    public String getSettingsKey() {
        return "export.txt.last_rep";
    }

    /**
     * A new panel is built on each call and given this exporter.
     */
    public ExportParametersPanel getSpecificPanel() {
        return new ExportTextPanel(this);
    }
}
