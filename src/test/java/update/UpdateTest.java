package update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.sun.net.httpserver.HttpServer;

import update.starter.UpdateConfirmAlways;
import update.starter.UpdateStarter;

/**
 * The live update against an in-process web server serving update.conf and one file of a newer
 * version: the check finds the update and goes on to start the updater, the file is downloaded and
 * the new version written as an updater does, and the next check finds nothing to update.
 */
public class UpdateTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void newerVersionIsFoundDownloadedAndRecorded() throws Exception {
		HttpServer server = startUpdateServer();
		String userDir = System.getProperty("user.dir");
		try {
			String dir = tmp.getRoot().getPath();
			// The local version is 631, one below the 632 the server announces.
			Files.writeString(new File(dir, "app.version").toPath(), "631\n");
			URL updateURL = new URL("http://localhost:" + server.getAddress().getPort() + "/update/");
			UpdateStarter starter = new UpdateStarter(UpdateConfirmAlways.class);
			// user.dir is taken as the application directory; the finally block restores it.
			System.setProperty("user.dir", dir);
			try {
				// An update is found, so the check goes on to start Updater.jar; the missing jar
				// throws, which shows the update was seen.
				starter.checkUpdate("app", new String[0], true, updateURL);
				fail("the updater is not in the application directory");
			} catch (UpdateException e) {
				assertTrue(e.getMessage(), e.getMessage().contains("Updater.jar"));
			}

			UpdateCommon common = new UpdateCommon();
			UpdateInformations infos = common.getUpdateInformations(new URL(updateURL, "update.conf"));
			// Only news.txt of version 632 is newer than 631.
			UpdateAvailableFile[] files = infos.getFilesToDownload(updateURL, common.getLocalCurrentVersion(dir, "app"));
			assertEquals(1, files.length);
			new Downloader(null).download(files[0].getURL(), new File(dir, files[0].getFilePath()), -1);
			// Recording 632 as the local version is the step an updater does after downloading.
			common.setLocalCurrentVersion(dir, "app", infos.getLastVersion());

			assertEquals("News of build 632\n", Files.readString(new File(dir, "news.txt").toPath()));
			// The local and served versions are now both 632.
			assertEquals(UpdateStarter.ACTION_NO_UPDATE_NEEDED, starter.checkUpdate("app", new String[0], true, updateURL));
		} finally {
			System.setProperty("user.dir", userDir);
			server.stop(0);
		}
	}

	/**
	 * A web server on this machine whose update/update.conf announces version 632, which brings
	 * news.txt; update/ of its address is the update URL.
	 */
	public static HttpServer startUpdateServer() throws IOException {
		// Port 0 takes a free port; the update URL reads it back from the address.
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		serve(server, "/update/update.conf", "632.files=news.txt\n632.message=Build 632\n");
		serve(server, "/update/632/news.txt", "News of build 632\n");
		server.start();
		return server;
	}

	private static void serve(HttpServer server, String path, String content) {
		server.createContext(path, exchange -> {
			byte[] bytes = content.getBytes("UTF-8");
			// The length is the number of UTF-8 bytes, which is what the body carries.
			exchange.sendResponseHeaders(200, bytes.length);
			try (OutputStream os = exchange.getResponseBody()) {
				os.write(bytes);
			}
		});
	}
}
