package janus.help;

import janus.settings.Settings;

import java.awt.Component;
import java.io.IOException;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

/**
 * Opens help pages in an external program whose path is stored in the help.browser_location
 * setting. The user is asked to choose that program the first time, and it is chosen again after a
 * launch fails.
 */
public class HelpViewerExternalBrowser implements HelpViewer {
	private final static org.apache.log4j.Logger logger = org.apache.log4j.Logger
			.getLogger(HelpViewerExternalBrowser.class);
	private HelpURLs helpURLs;

	public HelpViewerExternalBrowser() {
		helpURLs = new HelpURLs();
	}

	/**
	 * Returns the command to use to launch the web browser. If it's not defined,
	 * asks to user for configuration, and tries to make the command run.
	 */
	private String getWebBrowserCommandLine() {

		// check in properties set by the config dialog
		String result = Settings.getString("help.browser_location");
		// This assumes Settings returns a non-empty string or an empty string, never null. An
		// empty value means no browser has been configured yet.
		if (result.trim().length() > 0) {
			// good browser
			return result;
		}

		// explain – hint for first time users
		JOptionPane
				.showMessageDialog(
						janus.Janis.getBrowser().getFrame(),
						"It is the first time you launch the help.\nHelp pages are HTML files, so you will have to select a browser.",
						"Janis - Help config", JOptionPane.INFORMATION_MESSAGE);

		// no browser specified, ask user to select one
		JFileChooser fc = new JFileChooser();
		fc.setDialogTitle("Select your preferred HTML browser");

		// Restrict the user to a single file
		fc.setMultiSelectionEnabled(false);

		// Show it.
		int returnVal = fc.showDialog(janus.Janis.getBrowser().getFrame(), "Select");
		// Cancelling leaves the setting empty, so the dialogs appear again on the next help
		// request.
		if (returnVal != JFileChooser.APPROVE_OPTION) {
			// couldn't retreive a browser
			return null;
		}

		// test executable
		result = fc.getSelectedFile().getAbsolutePath();
		String command = "" + result + " " + helpURLs.getIndexURLString();
		JOptionPane.showMessageDialog(janus.Janis.getBrowser().getFrame(), "Janis will try to launch the browser you have selected\nby executing the command :\n" + command,
				"Janis - Help config", JOptionPane.INFORMATION_MESSAGE);

		// get a runtime to run the process
		Runtime thisRT = Runtime.getRuntime();
		try {
			// The path and the URL are passed as separate arguments, so spaces in either are not
			// split apart. This test launch already opens the index page, before the requested
			// page is opened.
			thisRT.exec(new String[] { result, helpURLs.getIndexURLString() });
		} catch (SecurityException se) {
			// a security manager exists and disallow execution of command
			JOptionPane.showMessageDialog(janus.Janis.getBrowser().getFrame(), "A local security manager disallow execution of :\n" + command + "\n(Exception : " + se.toString()
					+ ")", "Janis - Help config", JOptionPane.ERROR_MESSAGE);

			return null;
		} catch (IOException e) {
			JOptionPane.showMessageDialog(janus.Janis.getBrowser().getFrame(), "Execution failed !\nPlease retry.", "Janis - Help config", JOptionPane.ERROR_MESSAGE);
			return null;
		}

		// save new browser in properties
		Settings.setString("help.browser_location", result);

		return result;
	}

	/**
	 * Displays a help for a parent component of the broken that have requested
	 * help. It is the responsibility of the caller to locate the requester.
	 */
	public void showHelp(Component aComponent) {
		logger.debug("showHelp");

		// progress to the broker
		logger.debug("source is " + aComponent.getClass().toString());
		while (aComponent != null && !(aComponent instanceof HelpBroker)) {
			logger.debug("  " + aComponent.getClass().toString());
			aComponent = aComponent.getParent();
		}

		// it should now be the broker
		String urlToOpenStr = helpURLs.getIndexURLString();
		// When no broker is found, the index page set just above is used.
		if (aComponent != null && aComponent instanceof HelpBroker) {
			HelpBroker theBroker = (HelpBroker) aComponent;

			// we have the broker, then load the page
			// try to find a file associated with helpID
			String helpId = theBroker.getHelpId();
			// A null help id is accepted here and resolves to the index page.
			urlToOpenStr = helpURLs.getURLStringForId(helpId);
		}
		showURLString(urlToOpenStr);
	}

	/**
	 * Displays the help index
	 */
	public void showHelpIndex() {
		showURLString(helpURLs.getIndexURLString());
	}

	private void showURLString(String urlToOpenStr) {
		String webBrowserCommandLine = getWebBrowserCommandLine();
		if (webBrowserCommandLine == null)
			return;

		try {
			// get a runtime to run the process
			Runtime thisRT = Runtime.getRuntime();

			logger.info("Executing " + webBrowserCommandLine + " " + urlToOpenStr);

			// The exec call does not wait for the process to finish, so errors raised inside the
			// browser itself are not detected. Only a failure to start the program clears the
			// setting.
			thisRT.exec(new String[] { webBrowserCommandLine, urlToOpenStr });
			logger.info("Done...");
		} catch (SecurityException se) {
			// a security manager exists and disallow execution of command
			JOptionPane.showMessageDialog(janus.Janis.getBrowser().getFrame(), "A local security manager disallow execution of :\n" + webBrowserCommandLine + "\n(Exception : "
					+ se.toString() + ")", "Janis - Error", JOptionPane.ERROR_MESSAGE);
			// forget browser location
			Settings.setString("help.browser_location", "");
		} catch (IOException ioe) {
			// the browser could not be launched
			JOptionPane.showMessageDialog(janus.Janis.getBrowser().getFrame(), "A IO execption occured during execution of :\n" + webBrowserCommandLine + "\n(Exception : " + ioe.toString()
					+ ")", "Janis - Error", JOptionPane.ERROR_MESSAGE);
			// forget browser location
			Settings.setString("help.browser_location", "");
		}
	}

}
