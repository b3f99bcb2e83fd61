/*
 * Frame that listens for import events and shows them: a phase label on top, a scrolling text log
 * in the middle and a progress bar at the bottom. onImportEvent dispatches on the event type to
 * update the label, rescale and move the progress bar, or append warnings and errors both to the
 * log and to separate vectors. getWarningsString and getErrorsString later join those vectors into
 * text. Components are built lazily by their getters, and the constructor builds and shows the
 * frame at once.
 */
package janus.format.tools;

import janus.JanisErrorHandler;
import janus.gui.Frames;

import javax.swing.JTextArea;

/**
 * Frame showing the progress, warnings and errors while opening files.
 */
@SuppressWarnings("serial")
public class OpenFileNotificationOutput extends javax.swing.JFrame implements janus.format.tools.ImportListener {
	private javax.swing.JPanel jFrameContentPane = null;
	private javax.swing.JLabel jLabelCurrentPhase = null;
	private javax.swing.JProgressBar jProgressBar = null;
	/**
	 * Right shift applied to the long total and to positions so they fit the progress bar's int
	 * range; set by the sizing event, 0 before it.
	 */
	private int progressionDivider;
	/**
	 * Error and warning texts in arrival order, created in initialize.
	 */
	private java.util.Vector errorsVector;
	private java.util.Vector warningsVector;
	private javax.swing.JScrollPane jScrollPaneMessages = null;
	private JTextArea jTextAreaMessages = null;

	public OpenFileNotificationOutput() {
		super();
		initialize();
	}

	/**
	 * Joins each element's toString with a trailing newline; returns null, not an empty string,
	 * when the vector holds nothing.
	 */
	private String getBufferString(java.util.Vector bufferVector) {
		java.lang.StringBuffer sb = null;
		java.util.Iterator it = bufferVector.iterator();
		while (it.hasNext()) {
			if (sb == null) {
				sb = new java.lang.StringBuffer();
			}
			sb.append(it.next().toString());
			sb.append("\n");
		}
		if (sb != null) {
			return sb.toString();
		} else {
			return null;
		}
	}

	/**
	 * Null when no error was reported.
	 */
	public String getErrorsString() {
		return getBufferString(errorsVector);
	}

	private javax.swing.JPanel getJFrameContentPane() {
		if (jFrameContentPane == null) {
			try {
				jFrameContentPane = new javax.swing.JPanel();
				jFrameContentPane.setName("JFrameContentPane");
				jFrameContentPane.setLayout(new java.awt.GridBagLayout());
				// Grid rows: phase label at 0, message log at 1 taking all spare height, progress
				// bar at 2.
				java.awt.GridBagConstraints constraintsJProgressBar = new java.awt.GridBagConstraints();
				constraintsJProgressBar.gridx = 0;
				constraintsJProgressBar.gridy = 2;
				constraintsJProgressBar.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsJProgressBar.weightx = 1.0;
				constraintsJProgressBar.insets = new java.awt.Insets(4, 4, 4, 4);
				// The recursive getter call returns the field already assigned above, so it
				// doesn't rebuild the panel.
				getJFrameContentPane().add(getJProgressBar(), constraintsJProgressBar);
				java.awt.GridBagConstraints constraintsJLabelCurrentPhase = new java.awt.GridBagConstraints();
				constraintsJLabelCurrentPhase.gridx = 0;
				constraintsJLabelCurrentPhase.gridy = 0;
				constraintsJLabelCurrentPhase.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsJLabelCurrentPhase.insets = new java.awt.Insets(4, 4, 4, 4);
				getJFrameContentPane().add(getJLabelCurrentPhase(), constraintsJLabelCurrentPhase);
				java.awt.GridBagConstraints constraintsJScrollPaneMessages = new java.awt.GridBagConstraints();
				constraintsJScrollPaneMessages.gridx = 0;
				constraintsJScrollPaneMessages.gridy = 1;
				constraintsJScrollPaneMessages.fill = java.awt.GridBagConstraints.BOTH;
				constraintsJScrollPaneMessages.weightx = 1.0;
				constraintsJScrollPaneMessages.weighty = 1.0;
				constraintsJScrollPaneMessages.insets = new java.awt.Insets(4, 4, 4, 4);
				getJFrameContentPane().add(getJScrollPaneMessages(), constraintsJScrollPaneMessages);
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return jFrameContentPane;
	}

	private javax.swing.JLabel getJLabelCurrentPhase() {
		if (jLabelCurrentPhase == null) {
			try {
				jLabelCurrentPhase = new javax.swing.JLabel();
				jLabelCurrentPhase.setName("JLabelCurrentPhase");
				jLabelCurrentPhase.setText("Please wait...");
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return jLabelCurrentPhase;
	}

	private javax.swing.JProgressBar getJProgressBar() {
		if (jProgressBar == null) {
			try {
				jProgressBar = new javax.swing.JProgressBar();
				jProgressBar.setName("JProgressBar");
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return jProgressBar;
	}

	private javax.swing.JScrollPane getJScrollPaneMessages() {
		if (jScrollPaneMessages == null) {
			try {
				jScrollPaneMessages = new javax.swing.JScrollPane();
				jScrollPaneMessages.setName("JScrollPaneMessages");
				// The field is already set, so this getter call returns the new pane.
				getJScrollPaneMessages().setViewportView(getJTextAreaMessages());
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return jScrollPaneMessages;
	}

	private JTextArea getJTextAreaMessages() {
		if (jTextAreaMessages == null) {
			try {
				jTextAreaMessages = new JTextArea();
				jTextAreaMessages.setName("JTextAreaMessages");
				jTextAreaMessages.setBounds(0, 0, 160, 120);
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return jTextAreaMessages;
	}

	public String getWarningsString() {
		return getBufferString(warningsVector);
	}

	/**
	 * Handle the thrown exception
	 * 
	 * @param exception
	 *            Throwable
	 */
	private void handleException(Throwable exception) {
		JanisErrorHandler.catchError(exception);
	}

	/**
	 * Builds the frame and shows it
	 */
	private void initialize() {
		try {
			// The vectors are created first so events arriving later can be stored.
			errorsVector = new java.util.Vector();
			warningsVector = new java.util.Vector();
			setName("OpenFileNotificationOutput");
			setDefaultCloseOperation(javax.swing.JFrame.DISPOSE_ON_CLOSE);
			setIconImage(new javax.swing.ImageIcon(getClass().getResource("/images/icon.gif")).getImage());
			setSize(426, 240);
			setContentPane(getJFrameContentPane());
		} catch (java.lang.Throwable e) {
			handleException(e);
		}
		// These run outside the try, so the frame is still initialized and shown even if building
		// its contents failed.
		Frames.initializeJFrame(this);
		setVisible(true);
	}

	/**
	 * Starts the application
	 * 
	 * @param args
	 *            an array of command-line arguments
	 */
	public static void main(java.lang.String[] args) {
		try {
			OpenFileNotificationOutput aOpenFileNotificationOutput;
			aOpenFileNotificationOutput = new OpenFileNotificationOutput();
			aOpenFileNotificationOutput.addWindowListener(
					new java.awt.event.WindowAdapter() {
						public void windowClosing(java.awt.event.WindowEvent e) {
							System.exit(0);
						}
					});

			aOpenFileNotificationOutput.setVisible(true);
		} catch (Throwable exception) {
			System.err.println("Exception occurred in main() of javax.swing.JFrame");
			exception.printStackTrace(System.out);
		}
	}

	// =============================================
	private void message(String line) {
		// Appends one line to the message log without touching the phase label.
		getJTextAreaMessages().append(line + "\n");
	}

	// =============================================
	public void onImportEvent(ImportEvent e) {
		// Types not listed below are ignored; types 1, 3, 8 and 9 all just show the event string
		// in the phase label.
		switch (e.getType()) {
		case 1:
			getJLabelCurrentPhase().setText(e.getString());
			break;
		case 2:
			getJLabelCurrentPhase().setText("");
			break;
		case 3:
			getJLabelCurrentPhase().setText(e.getString());
			break;
		case 5:
			getJLabelCurrentPhase().setText(e.getMaterialId().toString());
			break;
		case 8:
			getJLabelCurrentPhase().setText(e.getString());
			break;
		case 9:
			getJLabelCurrentPhase().setText(e.getString());
			break;
		case 20:
			// shift the total size until it fits in an int for the progress bar
			progressionDivider = 0;
			while ((e.getLong() >> progressionDivider) > Integer.MAX_VALUE) {
				progressionDivider++;
			}
			getJProgressBar().setMinimum(0);
			getJProgressBar().setMaximum((int) (e.getLong() >> progressionDivider));
			getJProgressBar().setValue(0);
			break;
		case 21:
			// The position is shifted by the same divider as the total so the ratio holds; with a
			// divider of 2, position 2,500,000,000 becomes 625,000,000.
			getJProgressBar().setValue((int) (e.getLong() >> progressionDivider));
			// Reads the field directly; the getter call above has already created the bar.
			int max = jProgressBar.getMaximum();
			int pos = jProgressBar.getValue();
			// E.g. 625,000,000 / 1,250,000,000 * 100 gives 50, shown in the title as 50%.
			double percent = (double) pos / max * 100;
			this.setTitle("Janis - Opening file(s) (" + (int) percent + "%)");
			break;
		case 30:
			// Warnings and errors are kept for getWarningsString and getErrorsString as well as
			// echoed in the log.
			warningsVector.add(e.getString());
			message("WARNING : " + e.getString());
			break;
		case 31:
			errorsVector.add(e.getString());
			message("ERROR : " + e.getString());
			break;
		case 32:
			// Shows the text both as the current phase and as a log line.
			getJLabelCurrentPhase().setText(e.getString());
			message(e.getString());
			break;
		}
	}
}
