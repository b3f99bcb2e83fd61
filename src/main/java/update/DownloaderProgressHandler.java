/*
 * Callback that receives the downloader's cumulative byte count after each buffer read.
 */
package update;

public interface DownloaderProgressHandler
{
	public void bytesDownloaded(long downloadedBytes);
}
