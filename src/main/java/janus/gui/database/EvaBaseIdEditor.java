/*
 * Swing panel that gathers JDBC connection properties and a root folder of EVA files and builds an
 * EvaBaseId from them. A help label, a JDBC connection properties editor and a path editor are
 * created lazily and stacked in a single GridBagLayout column by initialize(), which the
 * constructor calls. getBaseId() validates the root path, then reads the JDBC properties, and
 * turns a JDBC editor failure into a BaseIdEditorException. getConnectionId() wraps that once more
 * for the connection interface. initialValues() and saveValues() persist the JDBC editor settings
 * under a key prefix.
 */
package janus.gui.database;

import janus.JanisErrorHandler;
import janus.connection.JanisConnectionId;
import janus.database.BaseId;
import janus.database.jdbc.JDBCConnectionProperties;
import janus.database.nea.eva.EvaBaseId;
import janus.gui.PathEditor;
import janus.gui.connection.ConnectionIdEditor;
import janus.gui.connection.ConnectionIdEditorException;
import janus.gui.jdbc.JDBCConnectionPropertiesEditor;
import janus.gui.jdbc.JDBCConnectionPropertiesEditorException;

import java.awt.GridBagConstraints;
import java.io.File;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * EvaBase id editor.
 */
public class EvaBaseIdEditor extends JPanel implements ConnectionIdEditor,BaseIdEditor {

 /**
  * These fields stay null until their getter first runs.
  */
 private JDBCConnectionPropertiesEditor jdbcEditor = null;
 private JLabel helpLabel = null;
 private PathEditor evafilesRootPathEditor = null;
 /**
 * Default constructor of EvaBaseIdEditor.
 */
 public EvaBaseIdEditor() {
  super();
  initialize();
 }
 /**
  * A URL root is accepted unchecked. A file root must exist and be a directory, and each failure
  * throws with the path editor attached.
  */
 public BaseId getBaseId() throws BaseIdEditorException {
  try {
    String filesRoot;
    if(getEvafilesRootPathEditor().isURL()) {
     filesRoot = getEvafilesRootPathEditor().getURL().toString();
    } else {
     filesRoot = getEvafilesRootPathEditor().getFile().toString();
     File test = new File(filesRoot);
     if(!test.exists()) throw new BaseIdEditorException("Check path : "+filesRoot+" doesn't exist",getEvafilesRootPathEditor());
     if(!test.isDirectory()) throw new BaseIdEditorException("Check path : "+filesRoot+" is not a directory",getEvafilesRootPathEditor());
    }
   // Reached only when the path is valid, so path errors are reported before JDBC errors.
   JDBCConnectionProperties jdbcProps =  getJDBCEditor().getJDBCConnectionProperties();
   return new EvaBaseId(jdbcProps, filesRoot);
  } catch (JDBCConnectionPropertiesEditorException e) {
   // The JDBC editor's message and focus component are passed through unchanged.
   throw new BaseIdEditorException(e.getMessage(), e.getFocus());
  }
 }
 /**
  * Delegates to getBaseId() so both interfaces run the same validation and wraps its exception
  * type.
  */
 public JanisConnectionId getConnectionId() throws ConnectionIdEditorException {
  try {
  return getBaseId();
  } catch(BaseIdEditorException e) {
   throw new ConnectionIdEditorException(e);
  }
 }
 /**
 * Return the EVA files root path editor.
 * @return janus.gui.PathEditor
 */
private PathEditor getEvafilesRootPathEditor() {
 // Created on first call only; a Throwable during setup is handed to handleException and not
 // rethrown.
 if (evafilesRootPathEditor == null) {
  try {
   evafilesRootPathEditor = new PathEditor();
   evafilesRootPathEditor.setName("EvafilesRootPathEditor");
   evafilesRootPathEditor.setLabel("Root folder :");
  } catch (java.lang.Throwable exception) {
   handleException(exception);
  }
 }
 return evafilesRootPathEditor;
}
/**
 * Return the JDBC connection properties editor.
 * @return janus.gui.jdbc.JDBCConnectionPropertiesEditor
 */
private JDBCConnectionPropertiesEditor getJDBCEditor() {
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
   helpLabel = new javax.swing.JLabel();
   helpLabel.setName("JLabelHelp");
   helpLabel.setText("Enter JDBC parameters and EVA files root");
  } catch (Throwable exception) {
   handleException(exception);
  }
 }
 return helpLabel;
}
 /** 
 * Reports the exception to the error handler.
 */
 private void handleException(Throwable exception) {

  // The shared sink for errors caught in the getters and initialize(), so building the panel does
  // not abort on a widget error.
  JanisErrorHandler.catchError(exception);
 }
 /**
 * Initialize the class.
 */
 private void initialize() {
  try {
   this.setName("MckoiBaseIdEditor");
   this.setLayout(new java.awt.GridBagLayout());
   // Starting size 316x193, which main() reads back as the initial frame size.
   this.setSize(316, 193);
   GridBagConstraints constraintsJLabelHelp = new java.awt.GridBagConstraints();
   constraintsJLabelHelp.gridx = 0;
   constraintsJLabelHelp.gridy = 0;
   constraintsJLabelHelp.fill = java.awt.GridBagConstraints.HORIZONTAL;
   // The help label gets 26 extra pixels of internal width.
   constraintsJLabelHelp.ipadx = 26;
   constraintsJLabelHelp.insets = new java.awt.Insets(4, 4, 4, 4);
   add(getJLabelHelp(), constraintsJLabelHelp);
   GridBagConstraints constraintsJDBCEditor = new java.awt.GridBagConstraints();
   constraintsJDBCEditor.gridx = 0;
   constraintsJDBCEditor.gridy = 1;
   constraintsJDBCEditor.fill = java.awt.GridBagConstraints.HORIZONTAL;
   constraintsJDBCEditor.weightx = 1.0;
   constraintsJDBCEditor.weighty = 1.0;
   // The JDBC editor is laid out 25 pixels narrower and 19 pixels taller than its minimum. Its
   // weighty of 1.0 splits spare height with the root path row, which has the same weight.
   constraintsJDBCEditor.ipadx = -25;
   constraintsJDBCEditor.ipady = 19;
   constraintsJDBCEditor.insets = new java.awt.Insets(4, 4, 4, 4);
   add(getJDBCEditor(), constraintsJDBCEditor);
   GridBagConstraints constraintsEvafilesRootPathEditor = new java.awt.GridBagConstraints();
   constraintsEvafilesRootPathEditor.gridx = 0;
   constraintsEvafilesRootPathEditor.gridy = 2;
   constraintsEvafilesRootPathEditor.fill = java.awt.GridBagConstraints.HORIZONTAL;
   constraintsEvafilesRootPathEditor.weightx = 1.0;
   constraintsEvafilesRootPathEditor.weighty = 1.0;
   constraintsEvafilesRootPathEditor.insets = new java.awt.Insets(4, 4, 4, 4);
   add(getEvafilesRootPathEditor(), constraintsEvafilesRootPathEditor);
  } catch (Throwable exception) {
   handleException(exception);
  }
 }
 /**
 * Initialize default values
 */
 public void initialValues(String keyRadical)
 {
  // Restores the JDBC editor under prefix plus ".jdbc"; for example, "eva" becomes "eva.jdbc", the
  // same key saveValues writes.
  getJDBCEditor().initialValues(keyRadical+".jdbc"); 
 } 
 /**
 * Main test.
 */
 public static void main(java.lang.String[] args) {
  try {
   JFrame frame = new javax.swing.JFrame ();
   EvaBaseIdEditor aBaseIdEditor;
   aBaseIdEditor = new EvaBaseIdEditor();
   frame.setContentPane(aBaseIdEditor);
   frame.setSize(aBaseIdEditor.getSize());
   frame.addWindowListener(new java.awt.event.WindowAdapter() {
    public void windowClosing(java.awt.event.WindowEvent e) {
     System.exit(0);
    };
   });
   // The insets are known only once the frame is shown, so the frame is then widened and
   // heightened by them to keep the full panel area visible.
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
  * Stores the JDBC editor state under the same ".jdbc" key that initialValues reads.
  */
 public void saveValues(String keyRadical)
 {
  getJDBCEditor().saveValues(keyRadical+".jdbc");
 } 
}
