/*
 * Checked exception that Downloader throws for each failed, rejected or interrupted download.
 */
package update;

public class DownloadException extends Exception
{
	public DownloadException()
	{
		super();
	}
	public DownloadException(String message)
	{
		super(message);
	}
}
