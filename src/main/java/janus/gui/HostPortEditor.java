/*
 * Panel with host and port text fields in one row that checks their contents when they are read.
 * getHostName and getPortNumber trim the text and throw HostPortEditorException with the field at
 * fault, so a caller can show the message and move focus there. initialValues fills the host field
 * from stored settings.
 */
package janus.gui;

import janus.JanisErrorHandler;
import janus.settings.Settings;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

@SuppressWarnings("serial")
public class HostPortEditor extends JPanel {

	private JLabel ivjJLabelHost = null;
	private JLabel ivjJLabelPort = null;
	private JTextField ivjJTextFieldHost = null;
	private JTextField ivjJTextFieldPort = null;

	public HostPortEditor() {
		super();
		initialize();
	}

	public HostPortEditor(LayoutManager layout) {
		super(layout);
	}

	public HostPortEditor(LayoutManager layout, boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
	}

	public HostPortEditor(boolean isDoubleBuffered) {
		super(isDoubleBuffered);
	}

	public String getHostName() throws HostPortEditorException {
		String result = getJTextFieldHost().getText().trim();
		// Text made only of whitespace counts as empty after the trim.
		if (result.length() <= 0) {
			throw new HostPortEditorException(
				"Please enter a host name or IP", getJTextFieldHost()
			);
		}
		return result;
	}

	private JLabel getJLabelHost() {
		// Each component is built once; initialize and the value readers share the same instances.
		if (ivjJLabelHost == null) {
			try {
				ivjJLabelHost = new JLabel();
				ivjJLabelHost.setName("JLabelHost");
				ivjJLabelHost.setText("host :");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJLabelHost;
	}

	private JLabel getJLabelPort() {
		if (ivjJLabelPort == null) {
			try {
				ivjJLabelPort = new JLabel();
				ivjJLabelPort.setName("JLabelPort");
				ivjJLabelPort.setText("port :");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJLabelPort;
	}

	private JTextField getJTextFieldHost() {
		if (ivjJTextFieldHost == null) {
			try {
				ivjJTextFieldHost = new JTextField();
				ivjJTextFieldHost.setName("JTextFieldHost");
				// The column count sets only the preferred width; it does not limit how much text
				// can be typed.
				ivjJTextFieldHost.setColumns(20);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJTextFieldHost;
	}

	private JTextField getJTextFieldPort() {
		if (ivjJTextFieldPort == null) {
			try {
				ivjJTextFieldPort = new JTextField();
				ivjJTextFieldPort.setName("JTextFieldPort");
				ivjJTextFieldPort.setColumns(7);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJTextFieldPort;
	}

	public int getPortNumber() throws HostPortEditorException {
		String sPort = getJTextFieldPort().getText().trim();

		// The empty check comes first, so blank input gets its own message and not the parse
		// message.
		if (sPort.length() <= 0) {
			throw new HostPortEditorException(
				"Please enter a port number", getJTextFieldPort()
			);
		}

		try {
			// Text that is not a number, such as 80a, or a value outside int range throws
			// NumberFormatException and gets the general message below.
			int result = Integer.parseInt(sPort);
			// Example: -1 parses but fails this check and gets the range message.
			if( ! (result >= 0 && result <= 65536) ) {
				throw new HostPortEditorException(
					"Please enter a valid port number (0-65536)", getJTextFieldPort()
				);
			}

			return result;

			} catch (NumberFormatException e) {
				throw new HostPortEditorException(
					"Please enter a valid port number", getJTextFieldPort()
				);
			}
	}

	private void handleException(Throwable exception) {
		JanisErrorHandler.catchError(exception);
	}

	private void initialize() {
	try {
			setName("HostPortEditor");
			setLayout(new GridBagLayout());
			// Starting size for one row of label, field, label, field; main uses it to size its
			// frame.
			setSize(449, 39);

			GridBagConstraints constraintsJLabelHost = new GridBagConstraints();
			constraintsJLabelHost.gridx = 0;
			constraintsJLabelHost.gridy = 0;
			// Insets put 4 pixels on each side between neighbours and none at the panel's outer
			// edges.
			constraintsJLabelHost.insets = new Insets(0, 0, 0, 4);
			add(getJLabelHost(), constraintsJLabelHost);

			GridBagConstraints constraintsJTextFieldHost = new GridBagConstraints();
			constraintsJTextFieldHost.gridx = 1;
			constraintsJTextFieldHost.gridy = 0;
			constraintsJTextFieldHost.fill = GridBagConstraints.HORIZONTAL;
			// Extra width is shared 1.0 to 0.3 with the port field, so 130 extra pixels give 100
			// to host and 30 to port.
			constraintsJTextFieldHost.weightx = 1.0;
			constraintsJTextFieldHost.insets = new Insets(0, 4, 0, 4);
			add(getJTextFieldHost(), constraintsJTextFieldHost);

			GridBagConstraints constraintsJLabelPort = new GridBagConstraints();
			constraintsJLabelPort.gridx = 2;
			constraintsJLabelPort.gridy = 0;
			constraintsJLabelPort.insets = new Insets(0, 4, 0, 4);
			add(getJLabelPort(), constraintsJLabelPort);

			GridBagConstraints constraintsJTextFieldPort = new GridBagConstraints();
			constraintsJTextFieldPort.gridx = 3;
			constraintsJTextFieldPort.gridy = 0;
			constraintsJTextFieldPort.fill = GridBagConstraints.HORIZONTAL;
			constraintsJTextFieldPort.weightx = 0.3;
			constraintsJTextFieldPort.insets = new Insets(0, 4, 0, 0);
			add(getJTextFieldPort(), constraintsJTextFieldPort);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	public void initialValues(String basekey) {
		// Only the host field is restored, using the given key.
		Settings.restoreJTextField(basekey, getJTextFieldHost());
	}

	/**
	 * Shows the panel alone in a frame and exits the JVM when the frame is closed.
	 */
	public static void main(String[] args) {
		try {
			JFrame frame = new JFrame();
			HostPortEditor aHostPortEditor;
			aHostPortEditor = new HostPortEditor();
			frame.setContentPane(aHostPortEditor);
			frame.setSize(aHostPortEditor.getSize());
			frame.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					System.exit(0);
				};
			});
			frame.show();
			// Insets are known only once the frame is shown; the frame then grows by them so the
			// content keeps its size.
			Insets insets = frame.getInsets();
			frame.setSize(frame.getWidth() + insets.left + insets.right,
						  frame.getHeight() + insets.top + insets.bottom);
			frame.setVisible(true);
		} catch (Throwable exception) {
			System.err.println("Exception occurred in main() of javax.swing.JPanel");
			exception.printStackTrace(System.out);
		}
	}

	public void saveValues(String basekey) {
	}
}
