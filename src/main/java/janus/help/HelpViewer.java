package janus.help;

import java.awt.Component;

/**
 * Implementations display help for a component or the help index.
 */
public interface HelpViewer {

	/**
	 * Displays a help for a parent component of the broken that have requested
	 * help. It is the responsibility of the caller to locate the requester.
	 */
	public abstract void showHelp(Component aComponent);

	/**
	 * Displays the help index
	 */
	public abstract void showHelpIndex();

}
