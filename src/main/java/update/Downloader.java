/*
 * Copies the bytes at a URL into a new local file, creating missing parent directories, and
 * reports a running byte count to an optional progress handler after each later read. A call to
 * interrupt makes the copy loop stop, delete the partial file and throw. A size given as positive
 * is checked at the end, and a read or write failure or a size mismatch closes both streams and
 * deletes the file.
 */
package update;

import janus.tools.URLStreamHelper;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;

public class Downloader
{
	private DownloaderProgressHandler progressHandler;
	/**
	 * Running total across every download call on this instance; it is never reset, unlike the
	 * per-call fileBytes.
	 */
	private long downloadedBytes = 0L;
	private boolean interrupt;

	public Downloader(DownloaderProgressHandler progressHandler)
	{
		this.progressHandler = progressHandler;
	}

	/**
	 * Download a file from an URL.
	 * @param sourceURL source URL
	 * @param destFile destination file
	 * @param bytesToDownload expected number of bytes, checked when positive
	 */
	public void download(URL sourceURL, File destFile, long bytesToDownload)
	throws DownloadException
	{
		if (destFile.exists())
			throw new DownloadException("Destination file :\n[" + destFile + "]\nalready exist");

		File parentDirectories = destFile.getParentFile();
		if (!parentDirectories.exists())
		{
			boolean directoriesCreated = parentDirectories.mkdirs();
			if (!directoriesCreated)
				throw new DownloadException("Can't create directory :\n" + parentDirectories);
		}

		final DataInputStream is;
		try
		{
			is = new DataInputStream(URLStreamHelper.openStream(sourceURL));
		}
		catch (IOException e)
		{
			throw new DownloadException("Can't open URL :\n[" + sourceURL + "]");
		}

		final DataOutputStream os;
		try
		{
			os = new DataOutputStream(new FileOutputStream(destFile));
		}
		catch (IOException e)
		{
			throw new DownloadException("Can't create destination file :\n[" + destFile + "]");
		}

		long fileBytes = 0;
		// Cleared at each start, so an interrupt() made before this call does not stop it.
		interrupt = false;

		try
		{
			byte[] buffer = new byte[10000];

			int bytesRead;
			bytesRead = is.read(buffer);

			if (bytesRead > 0)
				downloadedBytes += bytesRead;
			while (bytesRead != -1)
			{
				os.write(buffer, 0, bytesRead);
				fileBytes += bytesRead;

				bytesRead = is.read(buffer);
				if (bytesRead > 0)
					downloadedBytes += bytesRead;
				if (progressHandler != null)
				{
					progressHandler.bytesDownloaded(downloadedBytes);
				}
				// Checked once per buffer, after that buffer is written; the DownloadException
				// thrown here is not an IOException, so the catch below does not wrap it.
				if (interrupt == true)
				{
					discard(is, os, destFile);
					throw new DownloadException("Download interrupted");
				}
			}
			is.close();
			os.close();
		}
		catch (IOException e)
		{
			discard(is, os, destFile);
			throw new DownloadException("Download failed !\n"+e.toString());
		}

		// Zero or negative skips the check; e.g. expecting 5000 bytes but copying 4800 deletes the
		// file and throws.
		if (bytesToDownload > 0 && fileBytes != bytesToDownload)
		{
			discard(is, os, destFile);
			throw new DownloadException("Download failed : downloaded " + fileBytes + " / " + bytesToDownload + " bytes");
		}
	}

	private static void discard(DataInputStream is, DataOutputStream os, File destFile)
	{
		try { is.close(); } catch (IOException e) { }
		try { os.close(); } catch (IOException e) { }
		destFile.delete();
	}

	public long getDownloadedBytes()
	{
		return downloadedBytes;
	}

	public void interrupt()
	{
		interrupt = true;
	}
}
