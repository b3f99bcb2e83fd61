/*
 * Opens a URL in an external browser whose command comes from the internet.browser setting,
 * starting it as a separate process, and reports any failure through the nested Exception type.
 */
package janus.tools;

import janus.error.JanisException;
import janus.settings.Settings;

import java.io.IOException;
import java.net.URL;

public class ExternalBrowser
{
  /**
   * Inside this class the simple name Exception means this type, not java.lang.Exception, so
   * openURL declares and throws only this type.
   */
  public static class Exception extends JanisException {
    public Exception(final String message) {
      super(message);
    }
  }

  public static void openURL(URL url) throws Exception
  {
    final String browser = Settings.getString("internet.browser");
    if (browser == null) {
      StringBuffer message = new StringBuffer();
      message.append("Can't find internet browser\n");
      message.append("Please check your settings in File menu -> Preferences");
      throw new Exception(message.toString());
    }

    try {
      // The browser command and the URL are separate array elements, so neither is split at
      // spaces; the process is not waited for.
      Runtime.getRuntime().exec(new String[] {browser, url.toString()});
    }

    catch (IOException e) {
      StringBuffer message = new StringBuffer();
      message.append("An error occured while launching " + browser + "\n");
      message.append("Please check your settings in File menu -> Preferences.");
      if (e.getMessage() != null)
        message.append("\n" + e.getMessage());
      throw new Exception(message.toString());
    }

    catch (SecurityException e) {
      StringBuffer message = new StringBuffer();
      message.append("Java security manager doesn't allow creation of subprocess\n");
      if (e.getMessage() != null)
        message.append("\n" + e.getMessage());
      throw new Exception(message.toString());
    }
  }
}
