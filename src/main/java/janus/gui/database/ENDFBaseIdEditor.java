/*
 * Swing panel that gathers a JDBC connection setup and a root folder of files and turns them into
 * an ENDFBaseId. A help label, a JDBC connection properties editor and a directory-only path
 * editor are created lazily and stacked in one GridBagLayout column by initialize(), which the
 * constructor calls. getBaseId() checks the root path first, then asks the JDBC editor for its
 * properties, and converts a JDBC editor failure into a BaseIdEditorException; getConnectionId()
 * wraps that in turn. initialValues() and saveValues() forward one key prefix to both sub-editors
 * with distinct suffixes.
 */
package janus.gui.database;

import janus.JanisErrorHandler;
import janus.connection.JanisConnectionId;
import janus.database.BaseId;
import janus.database.jdbc.JDBCConnectionProperties;
import janus.database.local.endf.ENDFBaseId;
import janus.gui.PathEditor;
import janus.gui.connection.ConnectionIdEditor;
import janus.gui.connection.ConnectionIdEditorException;
import janus.gui.jdbc.JDBCConnectionPropertiesEditor;
import janus.gui.jdbc.JDBCConnectionPropertiesEditorException;

import java.awt.GridBagConstraints;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * ENDF base id editor.
 */
public class ENDFBaseIdEditor extends JPanel implements ConnectionIdEditor,BaseIdEditor {

 private JDBCConnectionPropertiesEditor jdbcEditor = null;
 private JLabel helpLabel = null;
 private PathEditor rootPathEditor = null;
 /**
 * Default constructor of ENDFBaseIdEditor.
 */
 public ENDFBaseIdEditor() {
  super();
  initialize();
 }
 /**
  * A URL root is used as is. A file root must exist and be a directory; unlike the dummy editor's
  * log path, no emptiness or write check is made here.
  */
 public BaseId getBaseId() throws BaseIdEditorException {
  try {
    String filesRoot;
    if(getRootPathEditor().isURL()) {
     filesRoot = getRootPathEditor().getURL().toString();
    } else {
     filesRoot = getRootPathEditor().getFile().toString();
     File test = new File(filesRoot);
     if(!test.exists()) throw new BaseIdEditorException("Check path : "+filesRoot+" doesn't exist",getRootPathEditor());
     if(!test.isDirectory()) throw new BaseIdEditorException("Check path : "+filesRoot+" is not a directory",getRootPathEditor());
    }
   // This runs only after the path checks pass, so a bad root path is reported before any JDBC
   // field problem.
   JDBCConnectionProperties jdbcProps =  getJDBCEditor().getJDBCConnectionProperties();
   return new ENDFBaseId(jdbcProps, filesRoot);
  } catch (JDBCConnectionPropertiesEditorException e) {
   // Keeps the JDBC editor's message and carries its focus component over unchanged, so the error
   // refers to the JDBC field rather than to this panel.
   throw new BaseIdEditorException(e.getMessage(), e.getFocus());
  }
 }
 
 /**
  * Reuses getBaseId() and wraps its failure, so both interfaces apply identical validation.
  */
 public JanisConnectionId getConnectionId() throws ConnectionIdEditorException {
  try {
  return getBaseId();
  } catch(BaseIdEditorException e) {
   throw new ConnectionIdEditorException(e);
  }
 }
 /**
 * Return the JDBC connection properties editor.
 * @return janus.gui.jdbc.JDBCConnectionPropertiesEditor
 */
private JDBCConnectionPropertiesEditor getJDBCEditor() {
 // Created on first call; a setup Throwable is reported through handleException and not rethrown.
 if (jdbcEditor == null) {
  try {
   jdbcEditor = new janus.gui.jdbc.JDBCConnectionPropertiesEditor();
   jdbcEditor.setName("JDBCEditor");
  } catch (java.lang.Throwable exception) {
   handleException(exception);
  }
 }
 return jdbcEditor;
}
 /**
 * Return the JLabelHelp property value.
 * @return javax.swing.JLabel
 */
private JLabel getJLabelHelp() {
 if(helpLabel == null) {
  try {
   helpLabel = new JLabel();
   helpLabel.setName("JLabelHelp");
   helpLabel.setText("Enter JDBC parameters and files root");
  } catch (Throwable exception) {
   handleException(exception);
  }
 }
 return helpLabel;
}
/**
 * Return the root folder path editor.
 * @return janus.gui.PathEditor
 */
private PathEditor getRootPathEditor() {
 if (rootPathEditor == null) {
  try {
   rootPathEditor = new PathEditor();
   rootPathEditor.setName("RootPathEditor");
   rootPathEditor.setLabel("Root folder :");
   // Directories only, matching the isDirectory check in getBaseId().
   rootPathEditor.setFileChooserSelectionMode(JFileChooser.DIRECTORIES_ONLY);
  } catch (java.lang.Throwable exception) {
   handleException(exception);
  }
 }
 return rootPathEditor;
}
 /** 
 * Reports the exception to the error handler.
 */
 private void handleException(Throwable exception) {

  // Reports errors from the lazy getters and initialize() instead of letting panel construction
  // fail.
  JanisErrorHandler.catchError(exception);
 }
 /**
 * Initialize the class.
 */
 private void initialize() {
  try {
   this.setName("MckoiBaseIdEditor");
   this.setLayout(new java.awt.GridBagLayout());
   // Starting size 316x196, which main() uses as the initial frame size.
   this.setSize(316, 196);
   GridBagConstraints constraintsJLabelHelp = new java.awt.GridBagConstraints();
   constraintsJLabelHelp.gridx = 0;
   constraintsJLabelHelp.gridy = 0;
   constraintsJLabelHelp.fill = java.awt.GridBagConstraints.HORIZONTAL;
   // ipadx 26 makes the label 26 pixels wider than its minimum width.
   constraintsJLabelHelp.ipadx = 26;
   constraintsJLabelHelp.insets = new java.awt.Insets(4, 4, 4, 4);
   add(getJLabelHelp(), constraintsJLabelHelp);
   GridBagConstraints constraintsJDBCEditor = new java.awt.GridBagConstraints();
   constraintsJDBCEditor.gridx = 0;
   constraintsJDBCEditor.gridy = 1;
   constraintsJDBCEditor.fill = java.awt.GridBagConstraints.HORIZONTAL;
   constraintsJDBCEditor.weightx = 1.0;
   constraintsJDBCEditor.weighty = 1.0;
   // The JDBC editor is laid out 25 pixels narrower and 19 pixels taller than its minimum size.
   // Its weighty of 1.0 makes it share spare height with the root path row.
   constraintsJDBCEditor.ipadx = -25;
   constraintsJDBCEditor.ipady = 19;
   constraintsJDBCEditor.insets = new java.awt.Insets(4, 4, 4, 4);
   add(getJDBCEditor(), constraintsJDBCEditor);
   GridBagConstraints constraintsRootPathEditor = new java.awt.GridBagConstraints();
   constraintsRootPathEditor.gridx = 0;
   constraintsRootPathEditor.gridy = 2;
   constraintsRootPathEditor.fill = java.awt.GridBagConstraints.HORIZONTAL;
   constraintsRootPathEditor.weightx = 1.0;
   constraintsRootPathEditor.weighty = 1.0;
   constraintsRootPathEditor.insets = new java.awt.Insets(4, 4, 4, 4);
   add(getRootPathEditor(), constraintsRootPathEditor);
  } catch (Throwable exception) {
   handleException(exception);
  }
 }
 /**
 * Initialize default values
 */
 public void initialValues(String keyRadical)
 {
  // For example, prefix "endf" gives the keys "endf.jdbc" and "endf.path"; saveValues uses the
  // same suffixes, so restored values match saved ones.
  getJDBCEditor().initialValues(keyRadical+".jdbc"); 
  getRootPathEditor().initialValues(keyRadical+".path"); 
 } 
 /**
 * Main test.
 */
 public static void main(java.lang.String[] args) {
  try {
   JFrame frame = new javax.swing.JFrame ();
   ENDFBaseIdEditor aBaseIdEditor;
   aBaseIdEditor = new ENDFBaseIdEditor();
   frame.setContentPane(aBaseIdEditor);
   frame.setSize(aBaseIdEditor.getSize());
   frame.addWindowListener(new java.awt.event.WindowAdapter() {
    public void windowClosing(java.awt.event.WindowEvent e) {
     System.exit(0);
    };
   });
   // After show() the insets are known, and the frame is enlarged by them so that the panel keeps
   // its full 316x196 area.
   frame.show();
   java.awt.Insets insets = frame.getInsets();
   frame.setSize(frame.getWidth() + insets.left + insets.right, frame.getHeight() + insets.top + insets.bottom);
   frame.setVisible(true);
  } catch (Throwable exception) {
   System.err.println("Exception occurred in main() of javax.swing.JPanel");
   exception.printStackTrace(System.out);
  }
 }
 
 /**
  * Writes the same keys that initialValues reads: prefix plus ".jdbc" and prefix plus ".path".
  */
 public void saveValues(String keyRadical)
 {
  getJDBCEditor().saveValues(keyRadical+".jdbc");
  getRootPathEditor().saveValues(keyRadical+".path");
 } 
}
