/*
 * Helpers shared by the update tools for local and remote update state: a text file holding the
 * installed version number, files holding one URL, and a remote properties file listing versions,
 * files and messages. The version file name joins the directory, the application name and the
 * .version extension; getLocalCurrentVersion reads it and setLocalCurrentVersion overwrites it in
 * the format the reader expects. Each failure becomes an UpdateException with a readable message.
 */
package update;

import janus.tools.URLStreamHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.PropertyResourceBundle;

/**
 * Fonctions communes aux outils de mise à jour.
 */
public class UpdateCommon
{
	/*********************************************************************
	 * Attributes.
	 ********************************************************************/

	/** File extension for version number. */
	protected static final String FILE_EXT_VERSION = ".version";

	/** Name of the update configuretion file. */
	protected static final String UPDATE_CONF_FILENAME = "update.conf";

	/** Updater.jar filename. */
	protected static final String UPDATER_FILENAME = "Updater.jar";

	/** String that Updater prints when started. */
	public static final String UPDATER_START_MESSAGE = "Updater started";

	/*********************************************************************
	 * Methods.
	 ********************************************************************/

	/**
	 * Returns current version number of 'currentDir/appName'.
	 */
	protected int getLocalCurrentVersion(String currentDir, String appName)
	throws UpdateException
	{
		File versionFile = new File(currentDir + File.separator + appName + FILE_EXT_VERSION);
		if (!versionFile.exists())
			throw new UpdateException("File [" + versionFile + "] doesn't exist !");

		// Stays -1 when the file is empty, so an empty version file reads as version -1 rather
		// than as an error.
		int version = -1;
		String line = null;
		try
		{
			// Only the first line is read; anything after it is ignored.
			BufferedReader reader = new BufferedReader(new FileReader(versionFile));
			line = reader.readLine();
			if (line != null)
				version = Integer.parseInt(line);
			reader.close();
		}
		catch (FileNotFoundException e)
		{
			// Should not happen.
			throw new UpdateException("Problem in UpdateStarter.getLocalCurrentVersion");
		}
		catch (IOException e)
		{
			throw new UpdateException("Can't read [" + versionFile + "] -> " + e.toString());
		}
		catch (NumberFormatException e)
		{
			// Any first line that Integer.parseInt rejects, such as a blank or a trailing space,
			// ends here with the text that was read.
			throw new UpdateException("Can't interpret [" + versionFile + "] -> read [" + line + "]");
		}

		// Write access is checked here since setLocalCurrentVersion rewrites this same file.
		if (!versionFile.canWrite())
			throw new UpdateException("Haven't write access to file [" + versionFile + "]");

		return version;
	}

	/**
	 * Returns UpdateInformations structure from remote URL.
	 */
	protected UpdateInformations getUpdateInformations(URL updateFileURL)
	throws UpdateException
	{
		final InputStream is;
		try
		{
			is = URLStreamHelper.openStream(updateFileURL);
		}
		catch (IOException e)
		{
			throw new UpdateException("Can't open stream with URL [" + updateFileURL + "] -> " + e.toString());
		}

		final PropertyResourceBundle prb;
		try
		{
			// Parses the stream as Java properties; keys such as 3.files and 3.message are
			// interpreted by UpdateInformations.parseResourceBundle.
			prb = new PropertyResourceBundle(is);
		}
		catch (IOException e)
		{
			throw new UpdateException("Can't read update informations in URL [" + updateFileURL + "] -> " + e.toString());
		}

		UpdateInformations result = UpdateInformations.parseResourceBundle(updateFileURL, prb);
		return result;
	}

	/**
	 * Returns URL contained in a file.
	 */
	protected URL getURL(String currentDir, String appName, String extension)
	throws UpdateException
	{
		File urlFile = new File(currentDir + File.separator + appName + extension);
		if (!urlFile.exists())
			throw new UpdateException("File [" + urlFile + "] don't exist !");

		int version = -1;
		String line = null;
		try
		{
			BufferedReader reader = new BufferedReader(new FileReader(urlFile));
			line = reader.readLine();
			// An empty file is reported here; this UpdateException is not an IOException, so it
			// passes the catch clauses below unchanged.
			if (line == null)
				throw new UpdateException("Empty file [" + urlFile + "]");
			reader.close();
		}
		catch (FileNotFoundException e)
		{
			// Should not happen.
			throw new UpdateException("Problem in UpdateStarter.getURL");
		}
		catch (IOException e)
		{
			throw new UpdateException("Can't read [" + urlFile + "] -> " + e.toString());
		}
		catch (NumberFormatException e)
		{
			throw new UpdateException("Can't interpret [" + urlFile + "] -> read [" + line + "]");
		}

		try
		{
			// Only the first line is used, taken exactly as read with no trimming.
			return new URL(line);
		}
		catch (MalformedURLException e)
		{
			throw new UpdateException("Corrutped file [" + urlFile + "] -> read [" + line + "]");
		}
	}

	/**
	 * Writes the current version number of 'currentDir/appName'.
	 */
	protected void setLocalCurrentVersion(String currentDir, String appName, int newVersion)
	throws UpdateException
	{
		File versionFile = new File(currentDir + File.separator + appName + FILE_EXT_VERSION);
		String line = null;
		try
		{
			// FileWriter truncates the file, then the number is written as bare digits without a
			// line break, which readLine in getLocalCurrentVersion still reads as one line.
			FileWriter writer = new FileWriter(versionFile);
			writer.write(Integer.toString(newVersion));
			writer.close();
		}
		catch (FileNotFoundException e)
		{
			// Should not happen.
			throw new UpdateException("Problem in UpdateStarter.setLocalCurrentVersion");
		}
		catch (IOException e)
		{
			throw new UpdateException("Can't write [" + versionFile + "] -> " + e.toString());
		}
	}
}
