/*
 * Swing panel that collects the settings of a base that stores nothing: an explanation text, a log
 * directory chosen through a path editor, and a verbose flag. Child components are built lazily by
 * their getters, which initialize() calls once from the constructor to place them in a single
 * GridBagLayout column. getBaseId() reads and checks the current field values and builds a
 * DummyBaseId, and getConnectionId() reuses it so the same panel serves both editor interfaces.
 * initialValues() and saveValues() restore and store the log path and the verbose flag under keys
 * derived from one prefix.
 */
package janus.gui.database;

import janus.JanisErrorHandler;
import janus.connection.JanisConnectionId;
import janus.database.BaseId;
import janus.database.dummy.DummyBaseId;
import janus.gui.PathEditor;
import janus.gui.connection.ConnectionIdEditor;
import janus.gui.connection.ConnectionIdEditorException;
import janus.tools.Java14Helper;

import java.awt.GridBagConstraints;
import java.io.File;

import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.UIManager;

/**
 * Dummy base id editor.
 */
public class DummyBaseIdEditor extends JPanel implements BaseIdEditor,ConnectionIdEditor {

 /**
  * These three fields stay null until their getter first runs, and after that each getter returns
  * the same instance.
  */
 private JTextArea explanationTextArea = null;
private PathEditor logPathEditor = null;
private JCheckBox jCheckBoxVerbose = null;
 /**
 * Default constructor of DummyBaseIdEditor.
 */
 public DummyBaseIdEditor() {
  super();
  initialize();
 }
 /**
  * Builds the base id from the current field values. A URL is taken as is. A file path must be a
  * non-empty, existing, writable directory, and each failed check throws with the log path editor
  * attached to the exception.
  */
 public BaseId getBaseId() throws BaseIdEditorException 
 {
  String logPath;
  if(getLogPathEditor().isURL()) {
   logPath = getLogPathEditor().getURL().toString();
  } else {  	
   logPath = getLogPathEditor().getFile().getPath();
   // An empty field gives a path of length 0, so this check comes before the File tests, which
   // would otherwise report a confusing "doesn't exist" for "".
   if(logPath.length()<=0) throw new BaseIdEditorException("Please enter a directory as log path",getLogPathEditor());
   File test = new File(logPath);
   if(!test.exists()) throw new BaseIdEditorException("Check path : "+logPath+" doesn't exist",getLogPathEditor());
   if(!test.isDirectory()) throw new BaseIdEditorException("Check path : "+logPath+" is not a directory",getLogPathEditor());
   // Write access is checked because, as the explanation text states, import log files are created
   // in this directory.
   if(!test.canWrite()) throw new BaseIdEditorException("Check path : no write access in "+logPath,getLogPathEditor());
  }  
  boolean verbose = getJCheckBoxVerbose().isSelected();
  // The name is fixed to "Dummy". The verbose flag is read at call time, so later checkbox changes
  // affect only ids built afterwards.
  return new DummyBaseId("Dummy", logPath, verbose);  
 }
 
 /**
  * Delegates to getBaseId() and wraps its validation failure, so callers using the connection
  * interface get the same checks and messages.
  */
 public JanisConnectionId getConnectionId() throws ConnectionIdEditorException {
  try {
  return getBaseId();
  } catch(BaseIdEditorException e) {
   throw new ConnectionIdEditorException(e);
  }
 }
 /**
 * Return the explanation property value.
 * Component is non editable.
 * @return javax.swing.JTextArea
 */
private JTextArea getJTextAreaExplanation() {
 // A Throwable during setup goes to handleException and is not rethrown, so the getter may return
 // an area that is only partly configured.
 if(explanationTextArea == null) {
  try {
   explanationTextArea = new JTextArea();
   explanationTextArea.setName("JTextAreaExplanation");
   explanationTextArea.setLineWrap(true);
   explanationTextArea.setOpaque(false);
   explanationTextArea.setWrapStyleWord(true);
   explanationTextArea.setText("DUMMY base is a base which doesn't store anything. Only import log files will be created. Purpose is testing if sources files can be understood by Janis.");
   explanationTextArea.setEditable(false);
   
   // Borrows the look-and-feel checkbox font so the explanation text matches the checkbox placed
   // below it.
   explanationTextArea.setFont(UIManager.getLookAndFeelDefaults().getFont("CheckBox.font"));
   Java14Helper.Component_setFocusable(explanationTextArea,false);
  } catch (Throwable exception) {
   handleException(exception);
  }
 }
 return explanationTextArea;
}
/**
 * Return the log path editor.
 * @return janus.gui.PathEditor
 */
private PathEditor getLogPathEditor() {
 // Restricted to directories because getBaseId() rejects any file path that is not a directory.
 if (logPathEditor == null) {
  try {
   logPathEditor = new PathEditor();
   logPathEditor.setName("LogPathEditor");
   logPathEditor.setFileChooserSelectionMode(JFileChooser.DIRECTORIES_ONLY);
   logPathEditor.setLabel("Log directory :");
  } catch (java.lang.Throwable exception) {
   handleException(exception);
  }
 }
 return logPathEditor;
}
 /** 
 * Reports the exception to the error handler.
 */
 private void handleException(Throwable exception) {

  // Every lazy getter and initialize() send caught Throwables here instead of propagating them, so
  // building the panel does not abort on a widget error.
  JanisErrorHandler.catchError(exception);
 }
 /**
 * Initialize the class.
 */
 private void initialize() {
  try {
   // The checkbox goes in row 2 with no weights, so spare vertical space is split between rows 0
   // and 1, which both have weighty 1.0.
   GridBagConstraints constraintsJCheckBoxVerbose = new java.awt.GridBagConstraints();
   constraintsJCheckBoxVerbose.gridx = 0;
   constraintsJCheckBoxVerbose.gridy = 2;
   constraintsJCheckBoxVerbose.fill = java.awt.GridBagConstraints.HORIZONTAL;
   constraintsJCheckBoxVerbose.insets = new java.awt.Insets(4, 4, 4, 4);
   constraintsJCheckBoxVerbose.anchor = java.awt.GridBagConstraints.NORTH;
   this.setName("DumyBaseIdEditor");
   this.setLayout(new java.awt.GridBagLayout());
   // Starting size 430x252; main() reads it back through getSize() as the initial frame size.
   this.setSize(430, 252);
   GridBagConstraints constraintsJTextAreaExplanation = new java.awt.GridBagConstraints();
   constraintsJTextAreaExplanation.gridx = 0;
   constraintsJTextAreaExplanation.gridy = 0;
   constraintsJTextAreaExplanation.fill = java.awt.GridBagConstraints.HORIZONTAL;
   constraintsJTextAreaExplanation.anchor = java.awt.GridBagConstraints.NORTH;
   constraintsJTextAreaExplanation.weightx = 1.0;
   constraintsJTextAreaExplanation.weighty = 1.0;
   constraintsJTextAreaExplanation.insets = new java.awt.Insets(4, 4, 4, 4);
   // Calling the getter here creates the component on first use.
   add(getJTextAreaExplanation(), constraintsJTextAreaExplanation);
   GridBagConstraints constraintsLogPathEditor = new java.awt.GridBagConstraints();
   constraintsLogPathEditor.gridx = 0;
   constraintsLogPathEditor.gridy = 1;
   constraintsLogPathEditor.fill = java.awt.GridBagConstraints.HORIZONTAL;
   constraintsLogPathEditor.anchor = java.awt.GridBagConstraints.NORTH;
   constraintsLogPathEditor.weightx = 1.0;
   constraintsLogPathEditor.weighty = 1.0;
   constraintsLogPathEditor.insets = new java.awt.Insets(4, 4, 4, 4);
   add(getLogPathEditor(), constraintsLogPathEditor);
   add(getJCheckBoxVerbose(), constraintsJCheckBoxVerbose);
  } catch (Throwable exception) {
   handleException(exception);
  }
 }
 /**
  * Restores values under prefixed keys; for example, prefix "dummy" reads "dummy.logpath" and
  * "dummy.verbose". These are the same keys saveValues writes, so a saved state comes back.
  */
 public void initialValues(String keyRadical)
 {
  getLogPathEditor().initialValues(keyRadical+".logpath");
  janus.settings.Settings.restoreJCheckBox(keyRadical+".verbose",getJCheckBoxVerbose()); 
 } 
 /**
 * Main test.
 */
 public static void main(java.lang.String[] args) {
  try {
   JFrame frame = new javax.swing.JFrame ();
   DummyBaseIdEditor aBaseIdEditor;
   aBaseIdEditor = new DummyBaseIdEditor();
   frame.setContentPane(aBaseIdEditor);
   frame.setSize(aBaseIdEditor.getSize());
   frame.addWindowListener(new java.awt.event.WindowAdapter() {
    public void windowClosing(java.awt.event.WindowEvent e) {
     System.exit(0);
    };
   });
   // Once shown, the frame is displayable and its insets are known. The size is then grown by
   // them; for example, left and right insets of 4 turn a width of 430 into 438, so the whole
   // panel stays visible.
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
  * Writes the same two keys that initialValues reads, built from the same prefix.
  */
 public void saveValues(String keyRadical)
 {
  getLogPathEditor().saveValues(keyRadical+".logpath");
  janus.settings.Settings.storeJCheckBox(keyRadical+".verbose",getJCheckBoxVerbose());
 } /**
 * Return the JCheckBox property value.
 * @return javax.swing.JCheckBox
 */
private JCheckBox getJCheckBoxVerbose() {
 // Unlike the other getters, this one has no try/catch, so a creation error propagates to the
 // caller; initialize() then reports it.
 if(jCheckBoxVerbose == null) {
  jCheckBoxVerbose = new JCheckBox();
  jCheckBoxVerbose.setName("verbose");
  jCheckBoxVerbose.setText("verbose");
 }
 return jCheckBoxVerbose;
}
}
