/*
 * Queries a remote service over HTTP and keeps two results from the reply page: the text of its
 * first pre block and a rewritten download link. run builds the query URL from an EvaRetParameters
 * plus two settings, reads the whole page and hands it to parseResultPage, which fills resultTable
 * and returns downloadUrl. The getters are meaningful only after run has finished. Any failure is
 * logged and passed to JanisErrorHandler, leaving the fields unset.
 */
package janus.format.tools;

import janus.JanisErrorHandler;
import janus.settings.Settings;

import java.io.DataInputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import org.apache.log4j.Logger;

public class EvaRet implements Runnable {

    private EvaRetParameters parameters;
    private String resultTable;
    private URL downloadUrl;

    private static final Logger logger = Logger.getLogger(EvaRet.class);

    public EvaRet(EvaRetParameters parameters) {
        super();
        this.parameters = parameters;
    }

    /**
     * The base URL is the "evaret.domain" setting followed by "evaret.url". Parameter values are
     * appended raw. The only encoding is the final replacement of spaces by '+', so other reserved
     * characters in a value pass through unescaped.
     */
    private URL buildRequestUrl(EvaRetParameters parameters) throws MalformedURLException {
        StringBuffer requestUrl = new StringBuffer();
        requestUrl.append(new StringBuffer().append(Settings.getString("evaret.domain")).append(Settings.getString("evaret.url")).toString());
        requestUrl.append("?");

        requestUrl.append("z_no=");
        requestUrl.append(parameters.getZ());
        requestUrl.append("&a_no=");
        requestUrl.append(parameters.getN());
        requestUrl.append("&mat_no=");
        requestUrl.append("&mflist=");
        requestUrl.append(parameters.getMF());
        requestUrl.append("&mtlist=");
        requestUrl.append(parameters.getMT());
        requestUrl.append("&reaction=");
        requestUrl.append("&library=");
        requestUrl.append(parameters.getLibrary());
        requestUrl.append("&category=");
        requestUrl.append(parameters.getCategory());
        requestUrl.append("&tape_no=");
        requestUrl.append("&userfile=");
        requestUrl.append("evaret");
        requestUrl.append("&remote=");
        requestUrl.append("192.168.100.143");

        URL url = new URL(requestUrl.toString().replace(' ', '+'));
        logger.debug(url);

        return url;
    }

    public URL getDownloadUrl() {
        return downloadUrl;
    }

    public EvaRetParameters getParameters() {
        return parameters;
    }

    public String getResultTable() {
        return resultTable;
    }

    /**
     * Sets resultTable as a side effect and returns the link URL, or null when no link is found.
     */
    private URL parseResultPage(String resultPage) throws MalformedURLException {
        String resultTableBegin = "<pre>";
        String resultTableEnd = "</pre>";
        // The table is the text between the first "<pre>" and the next "</pre>" after it. "No
        // sections found" is used when that span cannot be located.
        int iResultTableBegin = resultPage.indexOf(resultTableBegin) + resultTableBegin.length();
        int iResultTableEnd = resultPage.indexOf(resultTableEnd, iResultTableBegin);
        if ((iResultTableBegin >= 0) && (iResultTableEnd >= 0)) {
            resultTable = resultPage.substring(iResultTableBegin, iResultTableEnd);
        } else {
            resultTable = "No sections found";
        }

        String linkBegin = "<a href=\"";
        String linkEnd = "\">Retrieve";
        // The link is the text between the first `<a href="` and the next `">Retrieve`.
        int iLinkBegin = resultPage.indexOf(linkBegin) + linkBegin.length();
        int iLinkEnd = resultPage.indexOf(linkEnd, iLinkBegin);

        if ((iLinkBegin >= 0) && (iLinkEnd >= 0)) {
            String resultLink = resultPage.substring(iLinkBegin, iLinkEnd);
            String resultLinkFirstPart = "http:/users";

            // The first 11 characters of the link (the length of "http:/users") are dropped
            // whatever they contain, and the configured domain plus "/users" is put in their
            // place. For example, "http:/users/x/y.dat" becomes the domain followed by
            // "/users/x/y.dat".
            resultLink = new StringBuffer().append(Settings.getString("evaret.domain")).append("/users").append(resultLink.substring(resultLinkFirstPart.length())).toString();
            return new URL(resultLink);
        } else {
            return null;
        }
    }

    public void run() {
        try {
            URL url = buildRequestUrl(parameters);

            // Access URL and retrieve the result
            URLConnection urlConn = url.openConnection();
            urlConn.setDoInput(true);
            urlConn.setDoOutput(false);
            urlConn.setUseCaches(false);
            urlConn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

            // Get the response
            StringBuffer resultPage = new StringBuffer();
            DataInputStream input = new DataInputStream(urlConn.getInputStream());
            LineNumberReader lnr = new LineNumberReader(new InputStreamReader(input));
            String s;
            // A newline is re-appended to each line so that the pre block keeps its line structure
            // in resultTable.
            while (null != ((s = lnr.readLine()))) {
                resultPage.append(s);
                resultPage.append("\n");
                logger.debug(s);
            }
            input.close();

            downloadUrl = parseResultPage(resultPage.toString());

            logger.debug(new StringBuffer().append("URL = ").append(downloadUrl).toString());

        } catch (Throwable t) {
            logger.error(t);
            JanisErrorHandler.catchError(t);
        }
    }
}
