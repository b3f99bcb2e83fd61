/*
 * Turns help ids into paths of local HTML files under the help directory of the working directory.
 * The constructor loads the help_urls resource bundle and then checks it against the constants of
 * HelpBroker, logging missing or blank entries. A failed load leaves the bundle null, and every
 * lookup then returns the index page.
 */
package janus.help;

import janus.JanisErrorHandler;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class HelpURLs {
	private final static org.apache.log4j.Logger logger = org.apache.log4j.Logger.getLogger(HelpURLs.class);

	//
	// NAME OF THE RESOURCE FOR URLS
	//
	private static final String RESOURCE_NAME = "help_urls";
	private ResourceBundle 
	resourceURLs;

	public static final String HELP_DIRECTORY = "help/";
	public static final String URL_INDEX = "index.html";

	public HelpURLs() {
		loadResource();
	}

	private void checkResource() {
		if (resourceURLs == null) {
			logger.error("Resource [" + RESOURCE_NAME + "] not loaded !");
			return;
		}

		try {
			Field[] fields = HelpBroker.class.getDeclaredFields();
			for (int i = 0; i < fields.length; i++) {
				int modifiers = fields[i].getModifiers();
				if (Modifier.isFinal(modifiers) && Modifier.isStatic(modifiers) && Modifier.isPublic(modifiers)) {
					// it's a public static final string

					String fieldName = fields[i].getName();
					String fieldValue = (String) fields[i].get(null);

					// some helpids must exist
					try {
						String urlStr = resourceURLs.getString(fieldValue);
						// A whitespace-only value passes the lookup but would produce a path with
						// no usable file name, so it is reported as a warning rather than an
						// error.
						if (urlStr.trim().length() < 1) {
							logger.warn("HelpIds : id [" + fieldValue + "] may have incorrect url : [" + urlStr + "]");
						}
					} catch (MissingResourceException e) {
						logger.error("HelpIds : id [" + fieldValue + "] is not defined in resource !");
					}

				}
				// else it's irrelevant
			}// for i-th field
		} catch (IllegalAccessException e) {
			logger.error("Can't check resource : " + e.toString());
			return;
		} catch (IllegalArgumentException e) {
			logger.error("Can't check resource : " + e.toString());
			return;
		} catch (SecurityException e) {
			logger.error("Can't check resource : " + e.toString());
			return;
		}

		logger.info("HelpURLs resource checked.");
	}

	public String getIndexURLString() {
		String userDir = System.getProperty("user.dir");
		return userDir + File.separator + HELP_DIRECTORY + URL_INDEX;
	}

	public String getURLStringForId(String helpID) {
		if (resourceURLs == null || helpID == null) {
			return getIndexURLString();
		}

		// retreive file name or url from id
		try {
			String userDir = System.getProperty("user.dir");
			// Example: with user.dir /home/u and a bundle value plotter.html, the result is
			// /home/u/help/plotter.html where the separator is /. No check is made that the file
			// exists.
			return userDir + File.separator + HELP_DIRECTORY + resourceURLs.getString(helpID);
		} catch (MissingResourceException e) {
			return getIndexURLString();
		}
	}

	private void loadResource() {
		try {
			// Caught so the constructor still completes; resourceURLs then stays null, and
			// checkResource only logs that.
			resourceURLs = ResourceBundle.getBundle(RESOURCE_NAME);
		} catch (MissingResourceException e) {
			JanisErrorHandler.catchError(e);
		}

		checkResource();

	}

	/**
	 * Standard main, lauch the program.
	 */
	public static void main(String[] args) {
		new HelpURLs();
	}

}
