/*
 * Sends a bug report to the address in the "bug_report.url" setting as a URL-encoded form POST.
 * The body holds the version string, selected system properties, the problem details and the user
 * details. run() opens the connection, writes the body built by encodeInfos(), then logs each line
 * of the server reply. Any Throwable is logged, not thrown. As a Runnable, the sender can be
 * handed to a thread.
 */
package janus.error;

import janus.Versions;
import janus.settings.Settings;
import janus.tools.Java14Helper;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.Iterator;
import java.util.Vector;

import org.apache.log4j.Logger;

public class BugReportSender implements Runnable {
  private ProblemInformations pbInfos;
  private UserInformations userInfos;
  /**
   * Placeholder sent for any system property that is not set and for any null field value.
   */
  private static final String EMPTY = "nil";
  private final static Logger logger = Logger.getLogger(BugReportSender.class);

public BugReportSender(
    ProblemInformations pbInfos,
    UserInformations userInfos
)   {
  this.pbInfos = pbInfos;
  this.userInfos = userInfos;
}

/**
 * Fields are joined with "&", giving a body such as
 * version=...&os.name=...&title=...&user_comment=...; no "&" follows the last field.
 */
private String encodeInfos() {
  StringBuffer result = new StringBuffer();
  result.append(encodeStringField("version", Versions.getJanisString()));
  result.append("&");
  // Encode the environment properties
  Vector v = Settings.getStringVector("bug_report.system_properties");
  // Each key comes from the "bug_report.system_properties" setting and is also used as the field
  // name in the body.
  Iterator it = v.iterator();
  while (it.hasNext()) {
    String key = (String) it.next();
    result.append(encodeStringField(key, System.getProperty(key, EMPTY)));
    result.append("&");
  }
  // Encode the problem informations.
  result.append(encodeStringField("title", pbInfos.getTitle()));
  result.append("&");
  result.append(encodeStringField("message", pbInfos.getMessage()));
  result.append("&");
  result.append(encodeStringField("stack_trace", pbInfos.getStackTrace()));
  result.append("&");
  result.append(encodeStringField("execution_trace", pbInfos.getTraceBuffer()));
  // Encode the user informations.
  result.append("&");
  result.append(encodeStringField("user_name", userInfos.getName()));
  result.append("&");
  result.append(encodeStringField("user_email", userInfos.getEmail()));
  result.append("&");
  result.append(encodeStringField("user_comment", userInfos.getComment()));
  
  return result.toString();
}

/**
 * Builds "key=" followed by the value encoded as ISO-8859-1; a null value is encoded as "nil"; the
 * key itself is not encoded.
 */
private String encodeStringField(String key, String field) {
  StringBuffer result = new StringBuffer();
  result.append(key);
  result.append("=");
  if (field != null) 
    result.append(Java14Helper.URLEncoder_encode(field,"ISO-8859-1"));
  else
    result.append(Java14Helper.URLEncoder_encode(EMPTY,"ISO-8859-1"));
  return result.toString();
}

public void run() {
  try {
    URL url = new URL(Settings.getString("bug_report.url"));
    logger.info("Send bug report to " + url);
    URLConnection urlConn;       
  
    urlConn = url.openConnection();
    urlConn.setDoInput (true);
    // Output must be enabled before getOutputStream() is called, or the POST body cannot be
    // written.
    urlConn.setDoOutput (true);
    urlConn.setUseCaches (false);
    urlConn.setRequestProperty ("Content-Type", "application/x-www-form-urlencoded");

    DataOutputStream printout;
    DataInputStream input;
    printout = new DataOutputStream (urlConn.getOutputStream ());
  
    String content = encodeInfos();
    printout.writeBytes (content);
    printout.flush ();
    // The request body is closed before the reply is read, because getInputStream() is where the
    // reply is fetched.
    printout.close ();
  
    input = new DataInputStream (urlConn.getInputStream ());
    LineNumberReader lnr = new LineNumberReader(new InputStreamReader(input));
    String s;
    while (null != (s = lnr.readLine())) {
      logger.info(s);
    }
    input.close ();    
  }
  catch (Throwable t) {
    logger.error(t);
  }
}

}
