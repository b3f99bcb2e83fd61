/*
 * Builds a serialized base from an ENDF tape with the import engine, serves it through an
 * HttpConnectionServer, and checks that a connection opened from an HttpConnectionId reads the
 * same things as a direct connection to the base. The tree helper makes the two trees comparable
 * by clearing the connection id of each refs and sorting the short strings, so base label and walk
 * order do not matter. A second test points an HttpURLMonitor at a loopback socket that accepts
 * the connection but never replies. It then polls the monitor's text on the event queue until the
 * read timeout appears.
 */
package janus.connection.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import janus.connection.JanisConnectionException;
import janus.connection.JanisConnectionId;
import janus.connection.JanisReadConnection;
import janus.connection.http.client.HttpConnectionId;
import janus.connection.http.monitor.HttpURLMonitor;
import janus.connection.http.server.HttpConnectionServer;
import janus.connection.tools.ConnectionIterator;
import janus.data.DataId;
import janus.database.CategoryId;
import janus.database.DataBlock;
import janus.database.DataSetId;
import janus.database.DataTypeId;
import janus.database.IsotopeMaterialId;
import janus.database.endf.LinesSearchParameters;
import janus.database.endf.ReactionId;
import janus.database.endf.ResonancesSearchParameters;
import janus.database.search.SearchResults;
import janus.database.serialized.SerializedBaseId;
import janus.db.AbsoluteRefs;
import janus.format.FormatId;
import janus.format.endf.data.cross.ENDF_CrossSection;
import janus.format.tools.Import;
import janus.format.tools.ImportFileParameters;
import janus.format.tools.ImportParameters;

import java.awt.EventQueue;
import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * An HTTP connection reads a base built by the import through the stand-in server, started here
 * on a free localhost port: the tree, the data, a search and the errors are those of the base.
 */
public class HttpConnectionTest {

	/**
	 * A fresh folder for each test, deleted after it; it holds the copied tape and the base
	 * directory.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void baseReadThroughTheServer() throws Exception {
		// Import takes files, so the classpath resource is first copied to disk.
		File tape = new File(tmp.getRoot(), "fe56.endf");
		Files.copy(getClass().getResourceAsStream("/janus/database/fe56.endf"), tape.toPath());
		SerializedBaseId baseId = new SerializedBaseId(new File(tmp.getRoot(), "base"));
		ImportParameters parameters = new ImportParameters();
		parameters.setCommonBaseId(baseId);
		parameters.setCommonFormat(FormatId.ENDF);
		parameters.setCommonEvaluationsName("TEST-1");
		parameters.addFile(new ImportFileParameters(tape));
		Import engine = new Import();
		engine.setParameters(parameters);
		engine.run();
		// Without this check a failed import could leave both trees empty, and the comparison
		// below would still pass.
		assertEquals(0, engine.getNbErrors());

		// Port 0 is passed, and the actual port is read back with getPort to build the client URL.
		HttpConnectionServer server = new HttpConnectionServer(0, baseId);
		HttpConnectionId httpId = new HttpConnectionId(new URL("http://localhost:" + server.getPort() + "/janis/"));
		// The direct connection gives the reference tree that the HTTP tree must equal.
		JanisReadConnection base = baseId.openConnection();
		JanisReadConnection http = httpId.openConnection();
		try {
			assertEquals(tree(base, baseId), tree(http, httpId));

			// Refs built level by level: connection, data type, dataset TEST-1, then the cross
			// section category.
			AbsoluteRefs cross = new AbsoluteRefs(new AbsoluteRefs(new AbsoluteRefs(new AbsoluteRefs(httpId),
				DataTypeId.INTER_NEUTRON), new DataSetId("TEST-1")), CategoryId.CROSS);
			IsotopeMaterialId fe56 = new IsotopeMaterialId(26, 30, 0);
			AbsoluteRefs material = new AbsoluteRefs(cross, fe56);
			assertEquals(9, http.getChildrenTree(material).size());
			DataBlock capture = (DataBlock) http.getJanisNode(new AbsoluteRefs(material, new ReactionId(102)));
			assertNotNull(capture.getData(new DataId[] {ENDF_CrossSection.ID}));
			assertNotNull(http.getMiniMaterialMatrix(cross).getMiniMaterialState(fe56));

			// Counted by stepping hasNext/next; the tape holds two resonances, so two results must
			// come back through the server.
			SearchResults results = http.search(new ResonancesSearchParameters());
			int count = 0;
			for (; results.hasNext(); results.next()) {
				count++;
			}
			// Results are closed before the next search is sent on the same connection.
			results.close();
			assertEquals(2, count);

			// The base has no decay lines: the server sends back the exception of its search.
			try {
				http.search(new LinesSearchParameters());
				fail();
			} catch (JanisConnectionException e) {
				// expected
			}
		} finally {
			base.shutdown();
			server.stop();
		}
	}

	/** The monitor's cell turns red on a server that takes the connection but never answers. */
	@Test
	public void monitorFailsOnAServerThatNeverAnswers() throws Exception {
		// Backlog 50 on the loopback address; the socket is never accepted, so a client connects
		// and then waits forever for a reply.
		try (ServerSocket silent = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
			HttpURLMonitor monitor = new HttpURLMonitor("silent", new URL("http://localhost:" + silent.getLocalPort() + "/"));
			monitor.start();
			// Up to 50 rounds of 100 ms, about 5 s; the text is read after updateGUI runs on the
			// event queue each round.
			for (int i = 0; i < 50 && !monitor.getText().endsWith("timed out"); i++) {
				Thread.sleep(100);
				EventQueue.invokeAndWait(monitor::updateGUI);
			}
			// The label followed by the message of the read timeout.
			assertEquals("silent:Read timed out", monitor.getText());
		}
	}

	/** The refs of the tree below the connection, without its label. */
	private static List tree(JanisReadConnection connection, JanisConnectionId id) throws Exception {
		List result = new ArrayList();
		ConnectionIterator it = new ConnectionIterator(connection, new AbsoluteRefs(id));
		while (it.hasNext()) {
			AbsoluteRefs refs = new AbsoluteRefs(it.nextRefs());
			// The two ids differ (base id and HTTP id), so they are cleared to leave only the path
			// below the connection.
			refs.setConnectionId(null);
			result.add(refs.toShortString());
		}
		// Sorted so that the order in which each connection returns children does not affect the
		// equality check.
		Collections.sort(result);
		return result;
	}
}
