/*
 * Swing panel that lets the user choose between an embedded Mckoi database, located by a
 * configuration file path, and a Mckoi server reached by host and port, and turns that choice into
 * a JDBC URL. The no-argument constructor builds the layout, attaches one shared item listener to
 * both radio buttons, groups them, and then selects embedded mode. A radio selection passes
 * through the listener into setMode, which records the mode in currentMode. buildJDBCUrl later
 * reads that field to decide which editor to read and which URL form to produce.
 */
package janus.gui.jdbc;

import janus.gui.HostPortEditor;
import janus.gui.HostPortEditorException;
import janus.gui.PathEditor;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.LayoutManager;
import java.io.File;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class MckoiPanel extends JPanel implements DatabasePolicyPanel {
	private PathEditor ivjEmbeddedPathEditor = null;
	/**
	 * One listener instance serves both radio buttons. setMode removes and re-adds this exact
	 * object, so the removal only works while the field still refers to the instance that was
	 * registered.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();
	private JRadioButton ivjJRadioButtonEmbedded = null;
	private JRadioButton ivjJRadioButtonServer = null;

	private static final int MODE_EMBEDDED = 1;
	private static final int MODE_SERVER = 2;
	/**
	 * -1 means no mode has been chosen. It stays -1 only when initialize never ran, and
	 * buildJDBCUrl then takes its default branch.
	 */
	private int currentMode = -1;
	private HostPortEditor ivjHostPortEditor = null;

	/**
	 * Dispatches by event source so one object can serve both buttons. Both tests run, but any
	 * single event matches at most one button.
	 */
	class IvjEventHandler implements java.awt.event.ItemListener {
		public void itemStateChanged(java.awt.event.ItemEvent e) {
			if (e.getSource() == MckoiPanel.this.getJRadioButtonServer()) {
				MckoiPanel.this.onServerItemStateChanged(e);
			}
			if (e.getSource() == MckoiPanel.this.getJRadioButtonEmbedded()) {
				MckoiPanel.this.onEmbeddedItemStateChanged(e);
			}
		}
	}

	/**
	 * Only this constructor calls initialize. The other three leave the panel without child
	 * components and with currentMode at -1.
	 */
	public MckoiPanel() {
		super();
		initialize();
	}

	public MckoiPanel(LayoutManager layout) {
		super(layout);
	}

	public MckoiPanel(LayoutManager layout, boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
	}

	public MckoiPanel(boolean isDoubleBuffered) {
		super(isDoubleBuffered);
	}

	/**
	 * Picks the URL form from currentMode. Every failure is reported as a
	 * DatabasePolicyPanelException carrying a message and the component the caller can focus.
	 */
	public String buildJDBCUrl() throws DatabasePolicyPanelException {
		switch (currentMode) {
			case MODE_EMBEDDED : {
				File confFile = getEmbeddedPathEditor().getFile();
				// The trimmed copy is used only to test for an empty path and for the suffix.
				String confFilePath = confFile.getPath().trim();
				// A blank path is rejected before any file name is appended.
				if (confFilePath.length() <= 0)
					throw new DatabasePolicyPanelException(
						"Please enter path for a Mckoi '.conf' file",
						getEmbeddedPathEditor());

				if (!confFilePath.endsWith(".conf")) {
					// append standard Mckoi embedded database conf file name
					// to the path
					confFile = new File(confFile, "db.conf");
				}
				return new StringBuffer()
					.append("jdbc:mckoi:local://")
					.append(confFile.getPath())
					.toString();
			}
			case MODE_SERVER : {
				try {
					String hostname = getHostPortEditor().getHostName();
					int port = getHostPortEditor().getPortNumber();
					return new StringBuffer()
						.append("jdbc:mckoi://")
						.append(hostname)
						.append(":")
						.append(String.valueOf(port))
						.toString();
				} catch (HostPortEditorException e) {
					// Rewrapped so callers handle a single exception type, keeping the editor's
					// message and the component it wants focused.
					throw new DatabasePolicyPanelException(
						e.getMessage(),
						e.getFocus());
				}
			}
			// Reached only when currentMode is neither mode. Focus goes to the Embedded button so
			// the user can pick a mode.
			default :
				throw new DatabasePolicyPanelException(
					"Please choose either Embedded or Server mode",
					getJRadioButtonEmbedded());
		}
	}

	/**
	 * Wraps the shared mode handler so anything thrown while switching modes goes to
	 * handleException instead of propagating out of the listener.
	 */
	private void onServerItemStateChanged(java.awt.event.ItemEvent itemEvent) {
		try {
			onRadioButtonItemStateChanged(itemEvent);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void onEmbeddedItemStateChanged(java.awt.event.ItemEvent itemEvent) {
		try {
			onRadioButtonItemStateChanged(itemEvent);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Return the EmbeddedPathEditor property value.
	 * @return janus.gui.PathEditor
	 */
	private PathEditor getEmbeddedPathEditor() {
		// Created on the first call and cached, so initialize and buildJDBCUrl both work on the
		// same path editor.
		if (ivjEmbeddedPathEditor == null) {
			try {
				ivjEmbeddedPathEditor = new PathEditor();
				ivjEmbeddedPathEditor.setName("EmbeddedPathEditor");
				ivjEmbeddedPathEditor.setLabel(".conf file :");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjEmbeddedPathEditor;
	}

	/**
	 * Same lazy creation. This instance sits in row 1 and is read only in server mode.
	 */
	private HostPortEditor getHostPortEditor() {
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
	 * Return the JRadioButtonEmbedded property value.
	 * @return javax.swing.JRadioButton
	 */
	private javax.swing.JRadioButton getJRadioButtonEmbedded() {
		if (ivjJRadioButtonEmbedded == null) {
			try {
				ivjJRadioButtonEmbedded = new javax.swing.JRadioButton();
				ivjJRadioButtonEmbedded.setName("JRadioButtonEmbedded");
				ivjJRadioButtonEmbedded.setText("Embedded :");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJRadioButtonEmbedded;
	}

	/**
	 * Return the JRadioButtonServer property value.
	 * @return javax.swing.JRadioButton
	 */
	private javax.swing.JRadioButton getJRadioButtonServer() {
		if (ivjJRadioButtonServer == null) {
			try {
				ivjJRadioButtonServer = new javax.swing.JRadioButton();
				ivjJRadioButtonServer.setName("JRadioButtonServer");
				ivjJRadioButtonServer.setText("Server :");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJRadioButtonServer;
	}

	/**
	 * Called whenever the part throws an exception; the exception is ignored.
	 * @param exception java.lang.Throwable
	 */
	private void handleException(java.lang.Throwable exception) {
	}

	/**
	 * Initializes connections
	 */
	private void initConnections() throws java.lang.Exception {
		// The listeners are attached before grouping. setMode later removes and re-adds these same
		// registrations.
		this.getJRadioButtonServer().addItemListener(ivjEventHandler);
		this.getJRadioButtonEmbedded().addItemListener(ivjEventHandler);
		// The group keeps at most one button selected, so choosing one deselects the other. That
		// deselection fires a DESELECTED event, which onRadioButtonItemStateChanged ignores.
		ButtonGroup modeGroup = new ButtonGroup();
		modeGroup.add(this.getJRadioButtonServer());
		modeGroup.add(this.getJRadioButtonEmbedded());
	}

	/**
	 * Initializes the MckoiPanel object
	 */
	private void initialize() {
		try {
			this.setName("MckoiPanel");
			this.setLayout(new GridBagLayout());
			// The starting size of 417x52 is what main copies onto its frame.
			this.setSize(417, 52);

			// Column 0 holds the two radio buttons, one per row, and each button's editor sits to
			// its right in the same row.
			GridBagConstraints constraintsJRadioButtonEmbedded =
				new GridBagConstraints();
			constraintsJRadioButtonEmbedded.gridx = 0;
			constraintsJRadioButtonEmbedded.gridy = 0;
			constraintsJRadioButtonEmbedded.fill =
				java.awt.GridBagConstraints.HORIZONTAL;
			this.add(getJRadioButtonEmbedded(), constraintsJRadioButtonEmbedded);

			GridBagConstraints constraintsJRadioButtonServer =
				new GridBagConstraints();
			constraintsJRadioButtonServer.gridx = 0;
			constraintsJRadioButtonServer.gridy = 1;
			constraintsJRadioButtonServer.fill =
				java.awt.GridBagConstraints.HORIZONTAL;
			this.add(getJRadioButtonServer(), constraintsJRadioButtonServer);

			GridBagConstraints constraintsEmbeddedPathEditor =
				new GridBagConstraints();
			constraintsEmbeddedPathEditor.gridx = 1;
			constraintsEmbeddedPathEditor.gridy = 0;
			// The path editor spans columns 1 to 4 of row 0, while the host/port editor sits in
			// column 4 of row 1. Both take the extra width and height through their weights.
			constraintsEmbeddedPathEditor.gridwidth = 4;
			constraintsEmbeddedPathEditor.fill =
				java.awt.GridBagConstraints.HORIZONTAL;
			constraintsEmbeddedPathEditor.weightx = 1.0;
			constraintsEmbeddedPathEditor.weighty = 1.0;
			this.add(getEmbeddedPathEditor(), constraintsEmbeddedPathEditor);

			GridBagConstraints constraintsHostPortEditor =
				new GridBagConstraints();
			constraintsHostPortEditor.gridx = 4;
			constraintsHostPortEditor.gridy = 1;
			constraintsHostPortEditor.fill =
				java.awt.GridBagConstraints.BOTH;
			constraintsHostPortEditor.weightx = 1.0;
			constraintsHostPortEditor.weighty = 1.0;
			this.add(getHostPortEditor(), constraintsHostPortEditor);
			initConnections();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
		// Because currentMode starts at -1, setMode does not return early here; it selects the
		// Embedded button and records embedded mode.
		setMode(MODE_EMBEDDED);
	}

	public void initialValues(String keyRadical) {
	}
	/**
	 * main entrypoint - starts the part when it is run as an application
	 * @param args java.lang.String[]
	 */
	public static void main(java.lang.String[] args) {
		try {
			javax.swing.JFrame frame = new javax.swing.JFrame();
			MckoiPanel aMckoiPanel;
			aMckoiPanel = new MckoiPanel();
			frame.setContentPane(aMckoiPanel);
			frame.setSize(aMckoiPanel.getSize());
			frame.addWindowListener(new java.awt.event.WindowAdapter() {
				public void windowClosing(java.awt.event.WindowEvent e) {
					// Closing the window ends the whole JVM.
					System.exit(0);
				};
			});
			// The frame is first sized to the panel, then shown so its insets are known, then
			// enlarged by those insets so the content area matches the panel's size.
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

	private void onRadioButtonItemStateChanged(java.awt.event.ItemEvent itemEvent) {
		// Only SELECTED events change the mode. The other button's DESELECTED event is ignored, so
		// each click leads to one setMode call.
		if (itemEvent.getStateChange()
			!= java.awt.event.ItemEvent.SELECTED) return;
		if (itemEvent.getSource() == getJRadioButtonEmbedded())
			setMode(MODE_EMBEDDED);
		if (itemEvent.getSource() == getJRadioButtonServer())
			setMode(MODE_SERVER);
	}
	public void saveValues(String keyRadical) {
	}
	/**
	 * The listeners are detached around the setSelected calls. Otherwise each call would fire
	 * itemStateChanged and re-enter setMode.
	 */
	private void setMode(int newMode) {
		// Choosing the mode that is already active changes nothing.
		if (newMode == currentMode)
			return;
		getJRadioButtonEmbedded().removeItemListener(ivjEventHandler);
		getJRadioButtonServer().removeItemListener(ivjEventHandler);
		currentMode = newMode;
		// Exactly one button ends up selected, matching the new mode.
		getJRadioButtonEmbedded().setSelected(newMode == MODE_EMBEDDED);
		getJRadioButtonServer().setSelected(newMode == MODE_SERVER);
		getJRadioButtonEmbedded().addItemListener(ivjEventHandler);
		getJRadioButtonServer().addItemListener(ivjEventHandler);
	}

}
