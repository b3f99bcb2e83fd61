package janus.gui.settings;

/**
 * A page of the settings frame. The page shows the stored settings and stores what the user
 * changed.
 */
public interface SettingsPage {

	/**
	 * Shows the stored settings in the page.
	 */
	public void initialValues();

	/**
	 * Stores the page's values in the settings.
	 * @throws SettingsPageException if a value is not valid; its focus is the faulty field.
	 */
	public void saveValues() throws SettingsPageException;

}
