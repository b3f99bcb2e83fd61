/*
 * Swing panel that edits a local base. JDBC connection properties come from an embedded
 * JDBCConnectionPropertiesEditor, and the data root comes from a PathEditor that holds either a
 * local directory or a URL. getBaseId validates a local root, then combines it with the JDBC
 * properties into a LocalBaseId; getConnectionId returns the same value and wraps failures in
 * ConnectionIdEditorException. onCheckRootPath runs the same checks but reports the outcome in
 * dialogs instead of throwing. initialValues and saveValues delegate to both child editors under
 * keys with ".jdbc" and ".path" suffixes.
 */
package janus.gui.database;

import janus.JanisErrorHandler;
import janus.connection.JanisConnectionId;
import janus.database.BaseId;
import janus.database.jdbc.JDBCConnectionProperties;
import janus.database.local.LocalBaseId;
import janus.gui.PathEditor;
import janus.gui.connection.ConnectionIdEditor;
import janus.gui.connection.ConnectionIdEditorException;
import janus.gui.jdbc.JDBCConnectionPropertiesEditor;
import janus.gui.jdbc.JDBCConnectionPropertiesEditorException;

import java.awt.Insets;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class LocalBaseIdEditor extends JPanel implements ConnectionIdEditor, BaseIdEditor {
	private JDBCConnectionPropertiesEditor ivjJDBCEditor = null;
	private JLabel ivjJLabelHelp = null;
	private PathEditor ivjRootPathEditor = null;
	private boolean loadDialog = false;
	IvjEventHandler ivjEventHandler = new IvjEventHandler();
	private JButton ivjJButtonCheckRootPath = null;
	
	/**
	 * Handles only the Check button, sending its clicks to onCheckRootPath through connEtoC1.
	 */
	class IvjEventHandler implements java.awt.event.ActionListener {
		public void actionPerformed(java.awt.event.ActionEvent e) {
			if (e.getSource() == LocalBaseIdEditor.this.getJButtonCheckRootPath()) 
				connEtoC1(e);
		};
	}
	
	public LocalBaseIdEditor() {
		super();
		initialize();
	}
	
	public LocalBaseIdEditor(boolean loadDialog) {
		super();
		this.loadDialog = loadDialog;
		initialize();
	}
	
	/**
	 * Any Throwable from the check goes to JanisErrorHandler, so it never reaches the Swing event
	 * thread.
	 */
	private void connEtoC1(java.awt.event.ActionEvent event) {
		try {
			this.onCheckRootPath();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		};
	}
	
	/**
	 * Validates the root path before reading the JDBC properties, so a bad path is reported first
	 * and the JDBC editor is not consulted. A URL skips every file check. Example: a local root
	 * "/data/base" that is a regular file fails with "Check path : /data/base is not a directory"
	 * and names the path editor as the focus.
	 */
	public BaseId getBaseId() throws BaseIdEditorException {
	// specified root path (maybe in an URL)
	String filesRoot;
		try {
			// verify path
			if (getRootPathEditor().isURL())
				filesRoot = getRootPathEditor().getURL().toString();
			else {
				filesRoot = getRootPathEditor().getFile().getPath();
				// A blank path field gives length 0 and is rejected before any File lookup.
				if (filesRoot.length() <= 0)
					throw new BaseIdEditorException("Please enter root path of Data", getRootPathEditor());
				File test = new File(filesRoot);
				if (!test.exists())
					throw new BaseIdEditorException("Check path : "+filesRoot+" doesn't exist", getRootPathEditor());
				if (!test.isDirectory())
					throw new BaseIdEditorException("Check path : "+filesRoot+" is not a directory", getRootPathEditor());
			};
			// retrieve JDBC connection properties
			JDBCConnectionProperties jdbcProps = getJDBCEditor().getJDBCConnectionProperties();
			// The root is handed over as text: the URL's string form or the local path.
			return new LocalBaseId(jdbcProps, filesRoot);
		}
		catch(JDBCConnectionPropertiesEditorException e) {
			// Keeps the message and the component to focus, so callers can treat both kinds of
			// failure alike.
			throw new BaseIdEditorException(e.getMessage(), e.getFocus());
		}
	 }
	
	public JanisConnectionId getConnectionId() throws ConnectionIdEditorException {
		try {
			// Returns the BaseId as a JanisConnectionId, which compiles only because BaseId is
			// assignable to that type.
			return getBaseId();
		}
		catch(BaseIdEditorException e) {
			throw new ConnectionIdEditorException(e);
		}
	}
	
	/**
	 * Return the JButton property value.
	 * @return javax.swing.JButton
	 */
	private javax.swing.JButton getJButtonCheckRootPath() {
		if (ivjJButtonCheckRootPath == null) {
			try {
				ivjJButtonCheckRootPath = new JButton();
				ivjJButtonCheckRootPath.setName("JButtonCheckRootPath");
				ivjJButtonCheckRootPath.setText("Check");
				ivjJButtonCheckRootPath.setMargin(new Insets(2, 4, 2, 4));
				// Created hidden; it has to be made visible before a user can run onCheckRootPath.
				ivjJButtonCheckRootPath.setVisible(false);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			};
		};
		return ivjJButtonCheckRootPath;
	}
	
	/**
	 * Return the JDBCEditor property value.
	 * @return janus.gui.jdbc.JDBCConnectionPropertiesEditor
	 */
	private JDBCConnectionPropertiesEditor getJDBCEditor() {
		if (ivjJDBCEditor == null) {
			try {
				ivjJDBCEditor = new JDBCConnectionPropertiesEditor();
				ivjJDBCEditor.setName("JDBCEditor");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			};
		};
		return ivjJDBCEditor;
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
				ivjJLabelHelp.setText("Enter JDBC parameters and files root");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			};
		};
		return ivjJLabelHelp;
	}
	
	/**
	 * Return the RootPathEditor property value.
	 * @return janus.gui.PathEditor
	 */
	private PathEditor getRootPathEditor() {
		if (ivjRootPathEditor == null) {
			try {
				ivjRootPathEditor = new PathEditor();
				ivjRootPathEditor.setName("RootPathEditor");
				ivjRootPathEditor.setLabel("Root folder :");
				// The chooser offers only directories, matching the isDirectory check in
				// getBaseId.
				ivjRootPathEditor.setFileChooserSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			};
		};
		return ivjRootPathEditor;
	}
	
	/**
	 * @param exception java.lang.Throwable
	 */
	private void handleException(Throwable exception) {
		JanisErrorHandler.catchError(exception);
	}
	
	private void initConnections() throws java.lang.Exception {
		getJButtonCheckRootPath().addActionListener(ivjEventHandler);
	}
	
	private void initialize() {
		try {
			setName("MckoiBaseIdEditor");
			setLayout(new java.awt.GridBagLayout());
			setSize(316, 199);
			
			// Grid: row 0 holds the help label and row 1 the JDBC editor, each spanning both
			// columns. Row 2 puts the path editor in column 0 and the Check button in column 1.
			java.awt.GridBagConstraints constraintsJLabelHelp = new java.awt.GridBagConstraints();
			constraintsJLabelHelp.gridx = 0; constraintsJLabelHelp.gridy = 0;
			constraintsJLabelHelp.gridwidth = 2;
			constraintsJLabelHelp.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsJLabelHelp.anchor = java.awt.GridBagConstraints.NORTH;
			constraintsJLabelHelp.ipadx = 26;
			constraintsJLabelHelp.insets = new java.awt.Insets(4, 4, 4, 4);
			add(getJLabelHelp(), constraintsJLabelHelp);
			
			java.awt.GridBagConstraints constraintsJDBCEditor = new java.awt.GridBagConstraints();
			constraintsJDBCEditor.gridx = 0; constraintsJDBCEditor.gridy = 1;
			constraintsJDBCEditor.gridwidth = 2;
			constraintsJDBCEditor.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsJDBCEditor.anchor = java.awt.GridBagConstraints.NORTH;
			constraintsJDBCEditor.weightx = 1.0;
			constraintsJDBCEditor.weighty = 1.0;
			// A negative ipadx lowers the JDBC editor's minimum width by 25 pixels below its
			// preferred size, while ipady adds 19 pixels of height.
			constraintsJDBCEditor.ipadx = -25;
			constraintsJDBCEditor.ipady = 19;
			constraintsJDBCEditor.insets = new java.awt.Insets(4, 4, 4, 4);
			add(getJDBCEditor(), constraintsJDBCEditor);
			
			java.awt.GridBagConstraints constraintsRootPathEditor = new java.awt.GridBagConstraints();
			constraintsRootPathEditor.gridx = 0; constraintsRootPathEditor.gridy = 2;
			constraintsRootPathEditor.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsRootPathEditor.anchor = java.awt.GridBagConstraints.NORTH;
			constraintsRootPathEditor.weightx = 1.0;
			constraintsRootPathEditor.weighty = 1.0;
			constraintsRootPathEditor.insets = new java.awt.Insets(4, 4, 4, 4);
			add(getRootPathEditor(), constraintsRootPathEditor);
			
			java.awt.GridBagConstraints constraintsJButtonCheckRootPath = new java.awt.GridBagConstraints();
			constraintsJButtonCheckRootPath.gridx = 1; constraintsJButtonCheckRootPath.gridy = 2;
			constraintsJButtonCheckRootPath.anchor = java.awt.GridBagConstraints.NORTH;
			constraintsJButtonCheckRootPath.insets = new java.awt.Insets(4, 4, 4, 4);
			add(getJButtonCheckRootPath(), constraintsJButtonCheckRootPath);
			initConnections();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		};
	}
	
	public void initialValues(String keyRadical) {
		// With keyRadical "base.local" the child editors read "base.local.jdbc" and
		// "base.local.path"; saveValues writes the same keys, so saved values come back.
		getJDBCEditor().initialValues(keyRadical+".jdbc");
		getRootPathEditor().initialValues(keyRadical+".path");
	}
	
	/**
	 * Starts the application.
	 * @param args an array of command-line arguments
	 */
	public static void main(java.lang.String[] args) {
		try {
			JFrame frame = new javax.swing.JFrame();
			EvaBaseIdEditor aBaseIdEditor;
			aBaseIdEditor = new EvaBaseIdEditor();
			frame.setContentPane(aBaseIdEditor);
			frame.setSize(aBaseIdEditor.getSize());
			frame.addWindowListener(new java.awt.event.WindowAdapter() {
				public void windowClosing(java.awt.event.WindowEvent e) {
					System.exit(0);
				};
			});
			frame.show();
			// Insets are known only after show; adding them lets the content area match the
			// panel's own size.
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
	 * Mirrors getBaseId's checks but reports through dialogs. For a URL root it shows an
	 * information dialog and still goes on to read the JDBC properties. In that case both the URL
	 * notice and, if the JDBC properties are valid, the success message appear.
	 */
	private void onCheckRootPath() {
	String messagesTitle = "Check root path";
		try {
			// verify path
			if (getRootPathEditor().isURL())
				JOptionPane.showMessageDialog(this,
				"Can' check distant files",
				messagesTitle,
				JOptionPane.INFORMATION_MESSAGE);
			else {
				String filesRoot = getRootPathEditor().getFile().getPath();
				if (filesRoot.length() <= 0)
					throw new BaseIdEditorException("Please enter root path of Data", getRootPathEditor());
				File test = new File(filesRoot);
				if (!test.exists())
					throw new BaseIdEditorException("Check path : "+filesRoot+" doesn't exist", getRootPathEditor());
				if (!test.isDirectory())
					throw new BaseIdEditorException("Check path : "+filesRoot+" is not a directory", getRootPathEditor());
			};
			// Called so that invalid JDBC parameters raise JDBCConnectionPropertiesEditorException
			// into the second catch.
			JDBCConnectionProperties jdbcProps = getJDBCEditor().getJDBCConnectionProperties();
		}
		// bad root path
		catch(BaseIdEditorException e) {
			JOptionPane.showMessageDialog(this,
			e.getMessage(),
			messagesTitle,
			JOptionPane.WARNING_MESSAGE);
			// Moves focus to the field named by the exception, when it names one.
			if (e.getFocus() != null)
				e.getFocus().requestFocus();
			// Returning here skips the success message at the end.
			return;
		}
		// bad JDBC parameters
		catch(JDBCConnectionPropertiesEditorException e) {
			JOptionPane.showMessageDialog(this,
			e.getMessage(),
			messagesTitle,
			JOptionPane.WARNING_MESSAGE);
			if (e.getFocus() != null)
				e.getFocus().requestFocus();
			return;
		}
		JOptionPane.showMessageDialog(this,
		"All database files are accessible",
		messagesTitle,
		JOptionPane.INFORMATION_MESSAGE);
	}
	
	/**
	 * Uses the same suffixes as initialValues, so both methods address the same stored entries.
	 */
	public void saveValues(String keyRadical) {
		getJDBCEditor().saveValues(keyRadical+".jdbc");
		getRootPathEditor().saveValues(keyRadical+".path");
	}
}
