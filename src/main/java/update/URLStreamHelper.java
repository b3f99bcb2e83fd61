package update;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

/**
 * Helper class to handle URL streams.
 */
public class URLStreamHelper
{
	/**
	 * Opens a stream on the URL; a "file" URL with a host part is opened
	 * as a file from the decoded text following "file:".
	 */
	public static InputStream openStream(URL url)
	throws IOException
	{
		if (url.getProtocol().equals("file") && url.getHost().length() > 0)
		{
			// Fallback when the text is not a valid URI: the raw, still encoded text after
			// "file:".
			String path = url.toString().substring("file:".length());
			try
			{
				path = new URI(url.toString()).getSchemeSpecificPart();
			}
			catch (URISyntaxException e)
			{
				// not a valid URI; keep the path as given
			}
			File f = new File(path);
			return new FileInputStream(f);
		}
		return url.openStream();
	}
}
