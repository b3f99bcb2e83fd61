/*
 * Swing panel that edits the location of a serialized base, either a local directory or a URL,
 * through a single PathEditor. getBaseId builds a SerializedBaseId without checking the path.
 * getConnectionId goes through getBaseIdChecked, which requires a local root to exist and be a
 * directory, and wraps any failure in ConnectionIdEditorException. The path is stored and restored
 * under keyRadical plus ".path".
 */
package janus.gui.database;

import janus.JanisErrorHandler;
import janus.connection.JanisConnectionId;
import janus.database.BaseId;
import janus.database.serialized.SerializedBaseId;
import janus.gui.PathEditor;
import janus.gui.connection.ConnectionIdEditor;
import janus.gui.connection.ConnectionIdEditorException;
import janus.tools.BaseFileFilter;
import janus.tools.BaseFileView;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class SerializedBaseIdEditor extends JPanel implements ConnectionIdEditor, BaseIdEditor {
	private JLabel ivjJLabelHelp = null;
	private PathEditor ivjPathEditor = null;
	
	public SerializedBaseIdEditor() {
		super();
		initialize();
	}
	
	/**
	 * Performs no existence check, so a missing local folder still yields a SerializedBaseId;
	 * getConnectionId is the checked route.
	 */
	public BaseId getBaseId() throws BaseIdEditorException {
		if (getPathEditor().isURL())
			return new SerializedBaseId(getPathEditor().getURL());
		else {
			File root = getPathEditor().getFile();
			return new SerializedBaseId(root);
		}
	}
	
	/**
	 * URLs are accepted as given; only local roots are tested. Example: a missing "/tmp/base"
	 * fails with "Check path : /tmp/base doesn't exist", and the path editor is named as the
	 * focus.
	 */
	private BaseId getBaseIdChecked() throws BaseIdEditorException {
		if (getPathEditor().isURL())
			return new SerializedBaseId(getPathEditor().getURL());
		else {
			File root = getPathEditor().getFile();
			if (!root.exists())
				throw new BaseIdEditorException("Check path : "+root.toString()+" doesn't exist", getPathEditor());
			if (!root.isDirectory())
				throw new BaseIdEditorException("Check path : "+root.toString()+" is not a directory", getPathEditor());
			return new SerializedBaseId(root);
		}
	}
	
	public JanisConnectionId getConnectionId() throws ConnectionIdEditorException {
	try {
		// The checked variant is used here, unlike getBaseId, so connection ids always come from a
		// local root that passed both checks.
		return getBaseIdChecked();
	}
	catch(BaseIdEditorException e) {
		throw new ConnectionIdEditorException(e);
	}
}
	
	/**
	 * Return the JLabelHelp property value.
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabelHelp() {
		if (ivjJLabelHelp == null) {
			try {
				ivjJLabelHelp = new JLabel();
				ivjJLabelHelp.setName("JLabelHelp");
				ivjJLabelHelp.setText("Specify base root path or URL");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			};
		};
		return ivjJLabelHelp;
	}
	
	/**
	 * Return the PathEditor property value.
	 * @return janus.gui.PathEditor
	 */ 
	private PathEditor getPathEditor() {
		if (ivjPathEditor == null) {
			try {
				ivjPathEditor = new PathEditor();
				ivjPathEditor.setName("PathEditor");
				// The chooser uses BaseFileView for display and BaseFileFilter for filtering, yet
				// only directories can be selected.
				ivjPathEditor.setFileChooserFileView(new BaseFileView());
				ivjPathEditor.setLabel("Base root :");
				ivjPathEditor.setFileChooserFileFilter(new BaseFileFilter());
				ivjPathEditor.setFileChooserSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			};
		};
		return ivjPathEditor;
	}
	
	/**
	 * @param exception java.lang.Throwable
	 */
	private void handleException(Throwable exception) {
		JanisErrorHandler.catchError(exception);
	}
	
	private void initialize() {
		try {
			setName("SerializedBaseEditor");
			setLayout(new java.awt.BorderLayout());
			setSize(360, 82);
			// In BorderLayout, the help label sits above and the path editor fills the rest.
			add(getJLabelHelp(), "North");
			add(getPathEditor(), "Center");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		};
	}
	
	public void initialValues(String keyRadical) {
		getPathEditor().initialValues(keyRadical+".path");
	}
	
	/**
	 * Starts the application.
	 * @param args an array of command-line arguments
	 */
	public static void main(java.lang.String[] args) {
		try {
			JFrame frame = new javax.swing.JFrame();
			SerializedBaseIdEditor aSerializedBaseEditor;
			aSerializedBaseEditor = new SerializedBaseIdEditor();
			frame.setContentPane(aSerializedBaseEditor);
			frame.setSize(aSerializedBaseEditor.getSize());
			frame.addWindowListener(new java.awt.event.WindowAdapter() {
				public void windowClosing(java.awt.event.WindowEvent e) {
					System.exit(0);
				};
			});
			frame.show();
			// Insets are known only after show; adding them makes the content area match the
			// panel's set size.
			java.awt.Insets insets = frame.getInsets();
			frame.setSize(
				frame.getWidth() + insets.left + insets.right,
				frame.getHeight() + insets.top + insets.bottom);
			frame.setVisible(true);
		} catch (java.lang.Throwable exception) {
			System.err.println("Exception occurred in main() of javax.swing.JPanel");
			exception.printStackTrace(System.out);
		};
	}
	
	/**
	 * Writes the key that initialValues reads, keyRadical plus ".path".
	 */
	public void saveValues(String keyRadical) {
		getPathEditor().saveValues(keyRadical+".path");
	}
}
