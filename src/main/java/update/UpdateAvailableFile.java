/*
 * Describes one file to fetch: the version that lists it, its local destination path, and its
 * download URL.
 */
package update;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Nom du fichier et chemin complet d'accés.
 */
public class UpdateAvailableFile
{
	private int versionId;
	private String srcFilePath;
	private String dstFilePath;
	private URL url;

	public UpdateAvailableFile(URL baseURL, int versionId, String srcFilePath, String dstFilePath)
	throws MalformedURLException
	{
		this.versionId = versionId;
		this.dstFilePath = dstFilePath;
        // The source path goes under a folder named by the version and is resolved against the
        // base URL, e.g. version 3 and lib/a.jar give 3/lib/a.jar relative to it.
        url = new URL(baseURL, versionId + "/" + srcFilePath);
	}

	public String getFilePath()
	{
		return dstFilePath;
	}

	public URL getURL()
	{
		return url;
	}

	public int getVersionId()
	{
		return versionId;
	}

	public String toString()
	{
		StringBuffer result = new StringBuffer();
		result.append("versionId = " + versionId + "\n");
		result.append("file = " + dstFilePath + "\n");
		return result.toString();
	}
}
