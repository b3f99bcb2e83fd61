package janus.tools;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class URLStreamHelper
{
    private URLStreamHelper() {}

    public static InputStream openStream(URL url) throws IOException
    {
        if(url.getProtocol().equals("file") && url.getHost().length() > 0)
        {
            File f = new File(url.toString().substring("file:".length()));
            return(new FileInputStream(f));
        } else
        {
            return(url.openStream());
        }
    }
}
