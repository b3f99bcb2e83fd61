/*
 * Swing panel that collects a PostgreSQL host, port and database name and turns them into a JDBC
 * URL. The no-argument constructor places a host/port editor on the top row and a labelled
 * database field below it. buildJDBCUrl reads both through caching getters, so it uses the
 * instances that are on screen. It validates the host and port before the database name, and it
 * reports every problem as a DatabasePolicyPanelException naming the field to focus.
 */
package janus.gui.jdbc;

import janus.JanisErrorHandler;
import janus.gui.HostPortEditor;
import janus.gui.HostPortEditorException;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class PostgreSQLPanel extends JPanel implements DatabasePolicyPanel {
	private HostPortEditor ivjHostPortEditor = null;
	private JLabel ivjJLabelDatabase = null;
	private JTextField ivjJTextFieldDatabase = null;

	/**
	 * Only this constructor calls initialize. The other three just pass their arguments to JPanel
	 * and add no components.
	 */
	public PostgreSQLPanel() {
		super();
		initialize();
	}
	public PostgreSQLPanel(LayoutManager layout) {
		super(layout);
	}
	public PostgreSQLPanel(LayoutManager layout, boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
	}
	public PostgreSQLPanel(boolean isDoubleBuffered) {
		super(isDoubleBuffered);
	}
	public String buildJDBCUrl() throws DatabasePolicyPanelException {
		try {
			String hostname = getHostPortEditor().getHostName();
			int port = getHostPortEditor().getPortNumber();
			// Trimming makes a name made only of spaces count as empty, which sends focus to the
			// database field.
			String database = getJTextFieldDatabase().getText().trim();
			if (database.length() <= 0)
				throw new DatabasePolicyPanelException(
					"Please enter PostgreSQL database name",
					getJTextFieldDatabase());

			return new StringBuffer()
				.append("jdbc:postgresql://")
				.append(hostname)
				.append(":")
				.append(String.valueOf(port))
				.append("/")
				.append(database)
				.toString();
		} catch (HostPortEditorException e) {
			// Converted to the panel's exception type, keeping the editor's message and the
			// component it wants focused.
			throw new DatabasePolicyPanelException(e.getMessage(), e.getFocus());
		}
	}
	/**
	 * Return the HostPortEditor property value.
	 * @return janus.gui.HostPortEditor
	 */
	private HostPortEditor getHostPortEditor() {
		// Created on the first call and cached, so initialize and buildJDBCUrl share one editor.
		if (ivjHostPortEditor == null) {
			try {
				ivjHostPortEditor = new HostPortEditor();
				ivjHostPortEditor.setName("HostPortEditor");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjHostPortEditor;
	}
	/**
	 * Return the JLabelDatabase property value.
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabelDatabase() {
		if (ivjJLabelDatabase == null) {
			try {
				ivjJLabelDatabase = new javax.swing.JLabel();
				ivjJLabelDatabase.setName("JLabelDatabase");
				ivjJLabelDatabase.setText("PostgreSQL database :");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJLabelDatabase;
	}
	/**
	 * Return the JTextFieldDatabase property value.
	 * @return javax.swing.JTextField
	 */
	private JTextField getJTextFieldDatabase() {
		if (ivjJTextFieldDatabase == null) {
			try {
				ivjJTextFieldDatabase = new javax.swing.JTextField();
				ivjJTextFieldDatabase.setName("JTextFieldDatabase");
				// Twelve columns set the preferred width. Without fill the field keeps that width,
				// anchored west.
				ivjJTextFieldDatabase.setColumns(12);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJTextFieldDatabase;
	}
	/**
	 * Called whenever the part throws an exception.
	 * @param exception java.lang.Throwable
	 */
	private void handleException(java.lang.Throwable exception) {
		// Failures while creating components or laying out the panel are passed to the shared
		// error handler.
		JanisErrorHandler.catchError(exception);
	}
	/**
	 * Initializes the PostgreSQLPanel object
	 */
	private void initialize() {
		try {
			setName("OraclePanel");
			setLayout(new GridBagLayout());
			// The starting size of 422x58 is what main copies onto its frame.
			setSize(422, 58);

			GridBagConstraints constraintsJLabelDatabase =
				new GridBagConstraints();
			constraintsJLabelDatabase.gridx = 0;
			constraintsJLabelDatabase.gridy = 1;
			// Row 1 holds the label in column 0 and the field in column 1. The label has no left
			// inset, unlike the field's cell.
			constraintsJLabelDatabase.insets = new Insets(4, 0, 4, 4);
			add(getJLabelDatabase(), constraintsJLabelDatabase);

			GridBagConstraints constraintsJTextFieldDatabase =
				new GridBagConstraints();
			constraintsJTextFieldDatabase.gridx = 1;
			constraintsJTextFieldDatabase.gridy = 1;
			constraintsJTextFieldDatabase.anchor =
				java.awt.GridBagConstraints.WEST;
			constraintsJTextFieldDatabase.weightx = 1.0;
			constraintsJTextFieldDatabase.insets = new Insets(4, 4, 4, 4);
			add(getJTextFieldDatabase(), constraintsJTextFieldDatabase);

			GridBagConstraints constraintsHostPortEditor =
				new GridBagConstraints();
			constraintsHostPortEditor.gridx = 0;
			constraintsHostPortEditor.gridy = 0;
			// The host/port editor spans both columns of row 0 and, unlike the other cells, has no
			// insets. It takes the extra width and height.
			constraintsHostPortEditor.gridwidth = 2;
			constraintsHostPortEditor.fill = java.awt.GridBagConstraints.BOTH;
			constraintsHostPortEditor.weightx = 1.0;
			constraintsHostPortEditor.weighty = 1.0;
			add(getHostPortEditor(), constraintsHostPortEditor);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	public void initialValues(String keyRadical) {
	};
	
	/**
	 * main entrypoint - starts the part when it is run as an application
	 * @param args java.lang.String[]
	 */
	public static void main(java.lang.String[] args) {
		try {
			javax.swing.JFrame frame = new javax.swing.JFrame();
			PostgreSQLPanel aPostgreSQLPanel;
			aPostgreSQLPanel = new PostgreSQLPanel();
			frame.setContentPane(aPostgreSQLPanel);
			frame.setSize(aPostgreSQLPanel.getSize());
			frame.addWindowListener(new java.awt.event.WindowAdapter() {
				public void windowClosing(java.awt.event.WindowEvent e) {
					System.exit(0);
				};
			});
			// Shown before resizing so the frame's insets are known; the frame then grows by them
			// so its content area matches the panel.
			frame.show();
			java.awt.Insets insets = frame.getInsets();
			frame.setSize(
				frame.getWidth() + insets.left + insets.right,
				frame.getHeight() + insets.top + insets.bottom);
			frame.setVisible(true);
		} catch (Throwable exception) {
			System.err.println(
				"Exception occurred in main() of javax.swing.JPanel");
			exception.printStackTrace(System.out);
		}
	}
	public void saveValues(String keyRadical) {
	};
}
