package janus.gui.connection;

import janus.connection.JanisConnectionException;

import java.awt.Component;

import javax.swing.JOptionPane;

/**
 * Tells the user that a connection failed, with the causes of the failure.
 */
public class ConnectionExceptionDialog {

	/**
	 * Shows the message of the exception and of each of its causes in an error dialog.
	 */
	public static void show(Component parent, JanisConnectionException e, String title) {
		JOptionPane.showMessageDialog(parent, getText(e), title, JOptionPane.ERROR_MESSAGE);
	}

	/**
	 * The message of e, then one line per cause whose message is new.
	 */
	static String getText(Throwable e) {
		StringBuffer sb = new StringBuffer();
		String last = null;
		// Walks the cause chain. A message equal to the one just appended is skipped: "A" caused
		// by "A" caused by "B" gives "A\nCaused by : B".
		for (Throwable t = e; t != null; t = t.getCause()) {
			String message = t.getMessage();
			if (message == null || message.equals(last)) {
				continue;
			}
			if (sb.length() > 0) {
				sb.append("\nCaused by : ");
			}
			sb.append(message);
			last = message;
		}
		// When no message is found anywhere, the class name is shown instead of an empty text.
		if (sb.length() == 0) {
			sb.append(e.getClass().getName());
		}
		return sb.toString();
	}
}
