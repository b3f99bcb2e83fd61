package janus.gui.tools.x4link;

import janus.Versions;
import janus.database.exfor.EXFORWorkId;
import janus.gui.module.mframe.Renderer;
import janus.settings.Settings;
import janus.tools.StringToolbox;
import janus.view.text.Info;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class X4Link {
	
	public X4Link() {
		super();
	}

	public Info buildInfo(String work, int subwork) throws X4LinkException {
		// StringToolbox is called with width 3 and fill '0', so the subwork is given in the same
		// three-character form as the literal "001" used for the index file.
		String subworkStr = StringToolbox.rightJustisfy(Integer.toString(subwork), 3, '0');
		// The combined "work.subwork" text names the Info and is reused in the error message.
		String workSubworkStr = work + "." + subworkStr;
		try {
			Info result = new Info(workSubworkStr);
			
			// Add 'index' file (i.e. subwork 001)
			LineNumberReader r = openX4File(work, "001");
			String line = r.readLine();
			while (line != null) {
				// Lines are appended in file order, so the 001 text always comes before the
				// requested subwork's text in the same Info.
				result.addString(line, "fixedWidth");
				line = r.readLine();
			}
			r.close();			
			
			// Add requested work
			r = openX4File(work, subworkStr);
			line = r.readLine();
			while (line != null) {
				result.addString(line, "fixedWidth");
				line = r.readLine();
			}
		    r.close();
		    
		    return result;
		} catch (IOException e) {
			// Any IOException from opening or reading either file is wrapped here, while
			// X4LinkException from the openers passes through unchanged.
			throw new X4LinkException("Can't read X4 file " + workSubworkStr, e);
		}
	}

	private LineNumberReader openX4File(String work, String subwork) throws IOException, X4LinkException {
		String x4FilesRoot = Settings.getString("x4files.root");
		if (x4FilesRoot.startsWith("http://")) return openX4FileRemote(x4FilesRoot, work, subwork);
		else return openX4FileLocal(new File(x4FilesRoot), work, subwork);
	}
	
	private LineNumberReader openX4FileLocal(File x4FilesRootFodler, String work, String subwork) throws IOException, X4LinkException {
		// A work starting with a digit uses a three-character prefix, and any other work uses two.
		// For example, "12345" with subwork "002" gives zip "123.zip" and entry "123/12345.002",
		// while "A0123" gives "A0.zip" and entry "A0/A0123.002". An empty work makes charAt throw.
		int cutPoint = Character.isDigit(work.charAt(0))?3:2;
        String zipFileName = work.substring(0, cutPoint) + ".zip";
        String zipEntryName = work.substring(0, cutPoint) + "/" + work + "." + subwork;

        File zipFile = new File(x4FilesRootFodler, zipFileName);
        // The message points the user at the settings page, because a missing archive usually
        // means the configured root folder is wrong.
        if (!zipFile.exists()) throw new X4LinkException(
				"File " + zipFile.getPath() + " doesn't exist.\n" +
				"Please check value entered as X4 files root in your settings :\n" +
				"Menu File, Item Settings, Page General" 
        );
        ZipFile zip = new ZipFile(zipFile);
        ZipEntry zipEntry = zip.getEntry(zipEntryName);
        if (zipEntry == null) throw new X4LinkException("Can't find work " + work + "." + subwork + " in file\n" + zipFile.getPath());
        InputStream is = zip.getInputStream(zipEntry);
		// InputStreamReader without a charset argument decodes with the platform default charset.
		return new LineNumberReader(new InputStreamReader(is));
	}
	
	private LineNumberReader openX4FileRemote(String x4FilesRootUrl, String work, String subwork) throws IOException, X4LinkException {
		int cutPoint = Character.isDigit(work.charAt(0))?3:2;
		String folderName = work.substring(0, cutPoint);
		String fileName = work + "." + subwork;
		
		String urlStr = x4FilesRootUrl + folderName + "/" + fileName;
		URL url = new URL(urlStr);
		HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();
		
		// set request method and request parameters
		urlConn.setRequestMethod("GET");
		
		// set input/output options
		urlConn.setDoInput(true);
		urlConn.setDoOutput(false);
		urlConn.setUseCaches(false);
		
		// set HTTP 1.1 request header options
		urlConn.setRequestProperty("User-Agent", "Janis" + Versions.version);
		urlConn.setRequestProperty("Host", url.getHost());
		// setFollowRedirects is static, so it changes redirect handling for every
		// HttpURLConnection in the JVM, not only this one.
		HttpURLConnection.setFollowRedirects(true);

		urlConn.connect();

		InputStream in = null;
		int responseCode = urlConn.getResponseCode();
		switch (responseCode) {
			// A 302 that is not followed automatically reaches this case and is read like a 200,
			// returning its body.
			case HttpURLConnection.HTTP_MOVED_TEMP : // 302
			case HttpURLConnection.HTTP_OK: { // 200
				in	= urlConn.getInputStream();
				int len = urlConn.getContentLength();
				String contentType = urlConn.getContentType();
				URL actualUrl = urlConn.getURL();
				break;
			} 
			case HttpURLConnection.HTTP_NOT_FOUND:
				throw new X4LinkException("Can't get " + urlStr + "\nNot found");
			case HttpURLConnection.HTTP_FORBIDDEN:
				throw new X4LinkException("Can't get " + urlStr + "\nAccess denied");
			case HttpURLConnection.HTTP_NOT_IMPLEMENTED: // 501
				throw new X4LinkException("Can't get " + urlStr + "\nInternal server error");
				// Any status not listed above is reported with its numeric code.
				default:
				throw new X4LinkException("Can't get " + urlStr + "\nHTTP return code = " + responseCode);
		}		
		return new LineNumberReader(new InputStreamReader(in));

	}
	
	/**
	 * The overload takes its work and subwork from an EXFORWorkId. If buildInfo throws, the
	 * renderer receives nothing.
	 */
	public void showInInfoPane(Renderer renderer, EXFORWorkId id) throws X4LinkException {
		Info info =	buildInfo(id.getWork(), id.getSubwork());
		renderer.addInfo(info);
	}

	public void showInInfoPane(Renderer renderer, String work, int subwork) throws X4LinkException {
		Info info =	buildInfo(work, subwork);
		renderer.addInfo(info);
	}

}
