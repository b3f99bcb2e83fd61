package update;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Helper class to handle URL streams.
 */
public class URLStreamHelper
{
	/**
	 * Opens a stream on the URL; a "file" URL with a host part is opened
	 * as a file from the text following "file:".
	 */
	public static InputStream openStream(URL url)
	throws IOException
	{
		if (url.getProtocol().equals("file") && url.getHost().length() > 0)
		{
			File f = new File(url.toString().substring("file:".length()));
			return new FileInputStream(f);
		}
		return url.openStream();
	}
}
