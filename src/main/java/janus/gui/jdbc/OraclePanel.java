/*
 * Swing panel that collects an Oracle host, port and SID and turns them into a thin-driver JDBC
 * URL. The no-argument constructor places a host/port editor on the top row and a labelled SID
 * field below it. buildJDBCUrl reads the editor and the field through their caching getters, so it
 * sees the same instances that initialize put on screen, and it turns every input problem into a
 * DatabasePolicyPanelException.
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

public class OraclePanel extends JPanel implements DatabasePolicyPanel {
	private HostPortEditor ivjHostPortEditor = null;
	private JLabel ivjJLabelSID = null;
	private JTextField ivjJTextFieldSID = null;

	/**
	 * Only this constructor calls initialize. The other three just pass their arguments to JPanel
	 * and add no components.
	 */
	public OraclePanel() {
		super();
		initialize();
	}
	public OraclePanel(LayoutManager layout) {
		super(layout);
	}
	public OraclePanel(LayoutManager layout, boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
	}
	public OraclePanel(boolean isDoubleBuffered) {
		super(isDoubleBuffered);
	}
	public String buildJDBCUrl() throws DatabasePolicyPanelException {
		try {
			String hostname = getHostPortEditor().getHostName();
			int port = getHostPortEditor().getPortNumber();
			// Surrounding spaces are trimmed, so a blank SID counts as empty and focus is sent to
			// the SID field.
			String oraSID = getJTextFieldSID().getText().trim();
			if (oraSID.length() <= 0)
				throw new DatabasePolicyPanelException(
					"Please enter an ORA SID",
					getJTextFieldSID());

			return new StringBuffer()
				.append("jdbc:oracle:thin:@")
				.append(hostname)
				.append(":")
				.append(String.valueOf(port))
				.append(":")
				.append(oraSID)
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
	 * Return the JLabelSID property value.
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabelSID() {
		if (ivjJLabelSID == null) {
			try {
				ivjJLabelSID = new javax.swing.JLabel();
				ivjJLabelSID.setName("JLabelSID");
				ivjJLabelSID.setText("Oracle SID :");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJLabelSID;
	}
	/**
	 * Return the JTextFieldSID property value.
	 * @return javax.swing.JTextField
	 */
	private JTextField getJTextFieldSID() {
		if (ivjJTextFieldSID == null) {
			try {
				ivjJTextFieldSID = new javax.swing.JTextField();
				ivjJTextFieldSID.setName("JTextFieldSID");
				// Twelve columns set the field's preferred width. With no fill it keeps that
				// width, anchored to the left of its cell.
				ivjJTextFieldSID.setColumns(12);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJTextFieldSID;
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
	 * Initializes the OraclePanel object
	 */
	private void initialize() {
		try {
			setName("OraclePanel");
			setLayout(new GridBagLayout());
			// The starting size of 427x69 is what main copies onto its frame.
			setSize(427, 69);

			GridBagConstraints constraintsJLabelSID = new GridBagConstraints();
			constraintsJLabelSID.gridx = 0;
			constraintsJLabelSID.gridy = 1;
			// Row 1 holds the label in column 0 and the text field in column 1. Every cell uses
			// 4-pixel insets.
			constraintsJLabelSID.insets = new Insets(4, 4, 4, 4);
			add(getJLabelSID(), constraintsJLabelSID);

			GridBagConstraints constraintsJTextFieldSID =
				new GridBagConstraints();
			constraintsJTextFieldSID.gridx = 1;
			constraintsJTextFieldSID.gridy = 1;
			constraintsJTextFieldSID.anchor =
				java.awt.GridBagConstraints.WEST;
			constraintsJTextFieldSID.weightx = 1.0;
			constraintsJTextFieldSID.insets = new Insets(4, 4, 4, 4);
			add(getJTextFieldSID(), constraintsJTextFieldSID);

			GridBagConstraints constraintsHostPortEditor =
				new GridBagConstraints();
			constraintsHostPortEditor.gridx = 0;
			constraintsHostPortEditor.gridy = 0;
			// The host/port editor spans both columns of row 0 and takes the extra width and
			// height.
			constraintsHostPortEditor.gridwidth = 2;
			constraintsHostPortEditor.fill = java.awt.GridBagConstraints.BOTH;
			constraintsHostPortEditor.weightx = 1.0;
			constraintsHostPortEditor.weighty = 1.0;
			constraintsHostPortEditor.insets = new Insets(4, 4, 4, 4);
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
			OraclePanel aOraclePanel;
			aOraclePanel = new OraclePanel();
			frame.setContentPane(aOraclePanel);
			frame.setSize(aOraclePanel.getSize());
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
