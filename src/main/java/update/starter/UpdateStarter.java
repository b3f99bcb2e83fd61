package update.starter;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.prefs.Preferences;

import update.UpdateCommon;
import update.UpdateException;
import update.UpdateInformations;

/**
 * Checks at the update server whether a newer version of an application is
 * available, asks the user when to update, and hands over to the updater
 * program (Updater.jar, in the application directory) which replaces the files
 * once the application has exited.
 */
public class UpdateStarter extends UpdateCommon
{
	/*********************************************************************
	 * Attributes.
	 ********************************************************************/

	/** Action : the user postponed the update. */
	public static final int ACTION_NO_UPDATE_THIS_TIME = 1;

	/** Action : the updater is started, the application must exit. */
	public static final int ACTION_EXIT = 2;

	/** Action : the application is up to date. */
	public static final int ACTION_NO_UPDATE_NEEDED = 3;

	/** Suffix of the preference holding the time of the next reminder. */
	private static final String REMIND_KEY_SUFFIX = ".remind";

	/** Class of the UpdateConfirmHandler asking the user. */
	private Class confirmHandlerClass;

	/*********************************************************************
	 * Methods.
	 ********************************************************************/

	/**
	 * @param confirmHandlerClass class implementing UpdateConfirmHandler, with
	 * a public constructor without argument.
	 */
	public UpdateStarter(Class confirmHandlerClass)
	{
		this.confirmHandlerClass = confirmHandlerClass;
	}

	/**
	 * Checks for an update of the application installed in the current directory.
	 * @param appName name of the application ('appName.version' holds its version)
	 * @param args command line of the application, handed to the updater to restart it
	 * @param forceNow true to check even if the user asked to be reminded later
	 * @param updateURL URL of the update directory (holding update.conf)
	 * @return ACTION_NO_UPDATE_THIS_TIME, ACTION_EXIT or ACTION_NO_UPDATE_NEEDED
	 */
	public int checkUpdate(String appName, String[] args, boolean forceNow, URL updateURL)
	throws UpdateException
	{
		// The application is taken to sit in the working directory: the version is read there and
		// the updater is started there.
		String currentDir = System.getProperty("user.dir");
		int currentVersion = getLocalCurrentVersion(currentDir, appName);

		Preferences preferences = Preferences.userNodeForPackage(UpdateStarter.class);
		String remindKey = appName + REMIND_KEY_SUFFIX;
		// A missing reminder reads as 0, so the first check always goes on; forceNow skips the
		// reminder without clearing it.
		if (!forceNow && System.currentTimeMillis() < preferences.getLong(remindKey, 0L))
			return ACTION_NO_UPDATE_THIS_TIME;

		UpdateInformations updateInfos;
		try
		{
			updateInfos = getUpdateInformations(new URL(updateURL, UPDATE_CONF_FILENAME));
		}
		catch (MalformedURLException e)
		{
			throw new UpdateException("Can't build URL : " + e.getMessage());
		}
		// Only a strictly higher version on the server leads to an update.
		if (updateInfos.getLastVersion() <= currentVersion)
			return ACTION_NO_UPDATE_NEEDED;

		// Rejects an update.conf with invalid destinations before asking the user.
		updateInfos.getFilesToDownload(updateURL, currentVersion);

		// The delay is in milliseconds, added to currentTimeMillis; a delay of zero or less means
		// update now.
		long delay = getConfirmHandler().updateWhen(updateInfos, currentVersion);
		if (delay > 0)
		{
			preferences.putLong(remindKey, System.currentTimeMillis() + delay);
			return ACTION_NO_UPDATE_THIS_TIME;
		}
		// Cleared so an older postponement cannot hold back the checks after this update.
		preferences.remove(remindKey);

		startUpdater(currentDir, appName, args);
		return ACTION_EXIT;
	}

	/**
	 * Returns a new instance of the confirm handler class.
	 */
	private UpdateConfirmHandler getConfirmHandler()
	throws UpdateException
	{
		try
		{
			// Needs a public constructor without argument; a class that is not an
			// UpdateConfirmHandler also ends in the catch, as the cast is inside the try.
			return (UpdateConfirmHandler)confirmHandlerClass.newInstance();
		}
		catch (Exception e)
		{
			throw new UpdateException("Can't create [" + confirmHandlerClass + "] -> " + e.toString());
		}
	}

	/**
	 * Starts 'java -jar Updater.jar appName args...' in the application directory
	 * and waits until the updater says it has started.
	 */
	private void startUpdater(String currentDir, String appName, String[] args)
	throws UpdateException
	{
		File updaterFile = new File(currentDir + File.separator + UPDATER_FILENAME);
		if (!updaterFile.exists())
			throw new UpdateException("File [" + updaterFile + "] doesn't exist !");

		// Four fixed entries, then the arguments: java -jar Updater.jar appName arg1 arg2...
		String[] command = new String[args.length + 4];
		// The java of the running JVM, not whichever one the path would find.
		command[0] = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		command[1] = "-jar";
		command[2] = updaterFile.getPath();
		command[3] = appName;
		System.arraycopy(args, 0, command, 4, args.length);

		try
		{
			// A null environment passes on the one of this process; the updater runs in the
			// application directory.
			Process process = Runtime.getRuntime().exec(command, null, new File(currentDir));
			BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
			String line;
			// Returns as soon as the start message shows, without waiting for the updater to end,
			// so it outlives the application; an end of stream before it means the updater failed.
			while ((line = reader.readLine()) != null)
			{
				if (line.indexOf(UPDATER_START_MESSAGE) >= 0)
					return;
			}
			throw new UpdateException("[" + updaterFile + "] ended without starting the update");
		}
		catch (IOException e)
		{
			throw new UpdateException("Can't start [" + updaterFile + "] -> " + e.toString());
		}
	}
}
