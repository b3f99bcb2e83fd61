package janus.filters;

import janus.gui.filters.ExportParametersPanel;
import janus.gui.filters.GenericExportDialog;

import java.io.IOException;

import javax.swing.JFrame;

/**
 * An export is a new way to save Janis objects.
 * <br>
 * <b>Usage:</b>
 * <p>
 * Use an instance of derived class to export/save a specific type of Janis objects.
 * Give to function <code>export()</code> a parameters object, not null of course.
 */
public abstract class Export {

  /**
   * Export object in specific form.
   * @param parameters parameters describe what is precisly done
   * @throws IOException file management
   */
  public abstract void export(ExportParameters parameters)
      throws IOException;

  /**
   * Give the panel associate to this type of export
   * @return a special panel to enter export parametes
   */
  public abstract ExportParametersPanel getSpecificPanel();

  /**
   * Text used to get the last used repository
   * @return key text
   */
  public abstract String getSettingsKey();

  /**
   * The file filters associated to this kind of export
   * 
   * @return null if not used
   */
  public abstract javax.swing.filechooser.FileFilter getFileFilter();

  
  /**
   * Get a dialog, created with the specific panel ! Be sure to
   * use the specific panel, or else you may be surprize...
   * 
   * @return a generic export window
   */
  public JFrame getExportDialog() {
    // Each call builds a new dialog that is tied to this export and to its specific panel.
    return new GenericExportDialog(this);
    }
}
