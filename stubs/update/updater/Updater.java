/*
 * Stand-in for Updater.jar, the outside updater program that the live update starts
 * (update.starter.UpdateStarter runs 'java -jar Updater.jar appName args...' in the application
 * directory and waits for UpdateCommon.UPDATER_START_MESSAGE). It is not in this source; this one
 * is written from the update package's parts that only an updater calls. Once the application has
 * exited (its end closes this program's standard input), it reads the installed version
 * (appName.version), the update URL (appName.url) and update.conf under that URL, downloads each
 * file of the newer versions into the application directory and writes the new version.
 * It does not restart the application.
 */
package update.updater;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import update.Downloader;
import update.DownloaderProgressHandler;
import update.UpdateAvailableFile;
import update.UpdateCommon;
import update.UpdateInformations;

public class Updater extends UpdateCommon implements DownloaderProgressHandler
{
	/** Extension of the file holding the update URL. */
	private static final String FILE_EXT_URL = ".url";

	public static void main(String[] args)
	{
		System.out.println(UPDATER_START_MESSAGE);
		System.out.flush();
		try
		{
			while (System.in.read() != -1)
				;
			new Updater().update(System.getProperty("user.dir"), args[0]);
		}
		catch (Exception e)
		{
			System.err.println("Update failed : " + e.getMessage());
			System.exit(1);
		}
	}

	/**
	 * Downloads the files of the versions newer than the installed one, then writes the last version.
	 */
	private void update(String currentDir, String appName)
	throws Exception
	{
		int currentVersion = getLocalCurrentVersion(currentDir, appName);
		URL updateURL = getURL(currentDir, appName, FILE_EXT_URL);
		UpdateInformations updateInfos = getUpdateInformations(new URL(updateURL, UPDATE_CONF_FILENAME));
		int lastVersion = updateInfos.getLastVersion();
		if (lastVersion <= currentVersion)
			return;

		Downloader downloader = new Downloader(this);
		UpdateAvailableFile[] files = updateInfos.getFilesToDownload(updateURL, currentVersion);
		for (int i = 0; i < files.length; ++i)
		{
			File destFile = new File(currentDir, files[i].getFilePath().replace('\\', File.separatorChar));
			// The Downloader writes new files only, so a file is replaced through a downloaded copy.
			File newFile = new File(destFile.getPath() + ".download");
			newFile.delete();
			System.out.println(files[i].getURL() + " -> " + destFile);
			downloader.download(files[i].getURL(), newFile, -1);
			Files.move(newFile.toPath(), destFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		setLocalCurrentVersion(currentDir, appName, lastVersion);
		System.out.println("Updated to version " + lastVersion);
	}

	public void bytesDownloaded(long downloadedBytes)
	{
		System.out.println(downloadedBytes + " bytes");
	}
}
