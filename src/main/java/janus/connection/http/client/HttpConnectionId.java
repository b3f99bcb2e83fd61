/*
 * Identifies an HTTP connection by its root URL and label, builds one from properties, and opens
 * an HttpConnection for itself. Equality needs both the same label and the same URL text, while
 * hashing and ordering use the URL text only, so equal ids always hash alike.
 */
package janus.connection.http.client;

import janus.connection.JanisConnectionException;
import janus.connection.JanisConnectionId;
import janus.connection.JanisReadConnection;
import janus.db.AbsoluteRefs;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Properties;

import org.apache.log4j.Logger;

public class HttpConnectionId extends JanisConnectionId{

  public static final long serialVersionUID = 5350643909130537284L;

  private static final Logger logger = Logger.getLogger(HttpConnectionId.class);

  public static final String HTTP_PREFIX = "HTTP";

	private static final String KEY_URL = "url";

  private URL rootUrl;

  public HttpConnectionId(URL rootUrl){
    this.rootUrl = rootUrl;
  }

	/**
	 * Returns null when the "url" key is missing or is not a valid URL; an invalid URL is also
	 * logged as a warning. A missing "label" defaults to the URL string.
	 */
	public static HttpConnectionId buildFromProperties(Properties p) {
		String urlStr = p.getProperty(KEY_URL);
		if (urlStr == null)
			return null;
		URL rootUrl;
		try {
			rootUrl = new URL(urlStr);
		} catch (MalformedURLException e) {
			logger.warn(e);
			return null;
		}
		String label = p.getProperty("label");
		if (label == null)
			label = urlStr;
		HttpConnectionId result = new HttpConnectionId(rootUrl);
		result.setLabel(label);
		return result;
	}


  /**
   * Assumes the other id is also an HttpConnectionId; otherwise the cast throws.
   */
  public int compareToImpl(JanisConnectionId id){
    HttpConnectionId other = (HttpConnectionId)id;
    return rootUrl.toString().compareTo(other.rootUrl.toString());
  }

  public void completeRefs(AbsoluteRefs refs){
    refs.setConnectionId(this);
  }

  public boolean equals(Object o){
    if (!(o instanceof HttpConnectionId)) return false;
    HttpConnectionId other = (HttpConnectionId)o;
		if (!sameLabel(other)) return false;
    return rootUrl.toString().equals(other.rootUrl.toString());
  }

  public String getExternalFormPrefix(){
    return HTTP_PREFIX;
  }

	/**
	 * Only the url key is written, so rebuilding from these properties gives a label equal to the
	 * URL string.
	 */
	public Properties getProperties() {
		Properties p = new Properties();
		p.setProperty(KEY_URL, rootUrl.toExternalForm());
		return p;
	}

  public URL getRootUrl(){
    return rootUrl;
  }

  public int hashCode(){
    return rootUrl.toString().hashCode();
  }

  public JanisReadConnection openConnection()
                                             throws JanisConnectionException{
    return new HttpConnection(this);
  }

}
