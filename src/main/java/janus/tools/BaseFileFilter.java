package janus.tools;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;

/*****************************************************************************
 * A current file chooser "filter" to select Janis databases roots.
 *****************************************************************************/
public class BaseFileFilter
  extends FileFilter
{

  /******************************************************************************
   * Accepted files.
   *****************************************************************************/
  public boolean accept(File f) {
    // Every directory passes, so the user can browse into folders. Plain files never pass, because
    // isBaseRootDirectory rejects anything that is not a directory.
    return f.isDirectory()||
      isBaseRootDirectory(f);
  }
 
  /******************************************************************************
   * Accepted file description.
   *****************************************************************************/
  public String getDescription() {
    // Text shown for this filter in the chooser's file type list.
    return "Janis database";
  }

  /******************************************************************************
   * Is the file a Janis database root directory ?
   *****************************************************************************/
  private boolean isBaseRootDirectory(
    File f
  ) {

    // don't load the root
    if (f.getParentFile()==null) { return false; }

    // don't load if not a directory
    if (!f.isDirectory()) { return false; }
		
    // load only if base.dat exists and is readable
    File baseDatFile = new File(f, "base.dat");
    // A directory without a base.dat entry is not treated as a database root.
    if (!baseDatFile.exists()) { return false; }
    // A base.dat that exists but cannot be read also disqualifies the directory.
    if (!baseDatFile.canRead()) { return false; }
		
    // load
    return true;

  }

  /**
   * For testing
   */
  public static void main(String[] args) {
    try {

      JFileChooser fc = new JFileChooser();
      // Directories must be selectable, since a database root is a directory.
      fc.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
      fc.setFileFilter(new BaseFileFilter());
      fc.setFileView(new BaseFileView());

      // "Close" is the approve button label; a result of APPROVE_OPTION means that button was
      // pressed.
      int result = fc.showDialog(null, "Close");
      if (result == JFileChooser.APPROVE_OPTION) { 
        JOptionPane.showMessageDialog(
          null,
          fc.getSelectedFile(),
          "Choose =", 
          JOptionPane.INFORMATION_MESSAGE);
      }

    } catch (Throwable t) {
      t.printStackTrace();
    }
  }
  
}
