package janus.tools;

import java.io.File;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.filechooser.FileView;

import org.apache.log4j.Logger;

/*****************************************************************************
 * A current file chooser "view" to see Janis databases root directories with
 * the specific Janis databases icon.
 *****************************************************************************/
public class BaseFileView
  extends FileView
{

  private static final Logger
  logger = Logger.getLogger(
    BaseFileView.class.getName());

  /******************************************************************************
   * Not handled.
   *****************************************************************************/
  public String getDescription(File f) {
    // Returning null makes the chooser fall back to its default behavior.
    return null;
  }
  
  /******************************************************************************
   * Specific database root directory icon.
   *****************************************************************************/
  public Icon getIcon(File f) {
    if (isBaseRootDirectory(f)) {
      // A new icon is built on every call, and the image must be on the classpath. If getResource
      // returns null, building the ImageIcon fails.
      return new ImageIcon(getClass().getResource("/images/base.gif"));
    } else {
      return null;
    }
  }
  
  /******************************************************************************
   * Not handled.
   *****************************************************************************/
  public String getName(File f) {
    // Returning null keeps the chooser's default file name.
    return null;
  }
  
  /******************************************************************************
   * Returns the Janis file type description. 
   *****************************************************************************/
  public String getTypeDescription(File f) {
    // Only database roots get a custom type label; null keeps the default for everything else.
    if (isBaseRootDirectory(f)) {
      return "Janis database";
    } else {
      return null;
    }
  }

  /******************************************************************************
   * Is the file a Janis database root directory ?
   *****************************************************************************/
  private boolean isBaseRootDirectory(File f) {

    // Runs for every icon, type and traversal query, so expect many debug lines per directory
    // listing.
    logger.debug("isBaseRootDirectory("+f+")");

    // (we don't want base in floppy drives, for example A:\)
    if (Java14Helper.FileSystemView_isFloppyDrive(f)) {
      return false;
    }

    // don't load the root
    if (f.getParentFile()==null) { return false; }

    // don't load if not a directory
    if (!f.isDirectory()) { return false; }		

    // load only if base.dat exists and is readable
    File baseDatFile = new File(f, "base.dat");
    // Same rule as BaseFileFilter: base.dat must exist in the directory.
    if (!baseDatFile.exists()) { return false; }
    // base.dat must also be readable.
    if (!baseDatFile.canRead()) { return false; }
		
    // load
    return true;

  }

  /******************************************************************************
   * Database root directories are not traversable.
   *****************************************************************************/
  public Boolean isTraversable(
    File f
  ) {
    // FALSE stops the chooser from opening a database root as a folder, so the root is selected as
    // a whole. null leaves other files to the default.
    if (isBaseRootDirectory(f)) {
      return Boolean.FALSE;
    } else {
      return null;
    }
  }

  /**
   * For testing
   */
  public static void main(String[] args) {
    try {
      JFileChooser fc = new JFileChooser();
      fc.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
      fc.setFileView(new BaseFileView());
      // Only the view is set here, with no filter, so plain files are listed too.
      fc.showDialog(null, "Close");
      // The process exits whichever button closed the dialog.
      System.exit(0);
    } catch (Throwable t) {
      t.printStackTrace();
    }
  }
  
}
