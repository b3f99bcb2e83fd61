package janus.database.jdbc;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import janus.database.local.AbstractLocalBaseId;
import janus.database.local.LocalConnection;

import java.io.File;
import java.sql.SQLException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The connection of a local base on an embedded Mckoi database, as an import opens it: one
 * connection kept open for every statement until the import commits.
 */
public class DBConnectionTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** An update that fails leaves the kept connection open for the next query and the commit. */
	@Test
	public void failedUpdateKeepsTheConnectionOpen() throws Exception {
		File root = tmp.newFolder("local");
		String url = "jdbc:mckoi:local://" + root.getCanonicalPath() + File.separator + "db.conf";
		// A new Mckoi database comes back in keep-open mode, so one connection serves every
		// statement below.
		DBConnectionProperties properties = MckoiPolicy.instance.createDatabase(url, "janis", "janis");
		assertTrue(properties.isKeepConnectionOpenMode());
		LocalConnection connection = new LocalConnection(properties, root);
		DatabasePolicy policy = connection.getPolicy();
		// The first creation of the user must succeed.
		policy.createUser(connection, AbstractLocalBaseId.RO_USER, AbstractLocalBaseId.RO_PASSWORD);
		try {
			// The same user again fails with SQLException on the kept connection.
			policy.createUser(connection, AbstractLocalBaseId.RO_USER, AbstractLocalBaseId.RO_PASSWORD);
			fail("the user exists already");
		} catch (SQLException e) {
			// expected
		}
		// The query after the failure must still run on that connection; a new database has no
		// endf_files table.
		assertFalse(policy.tableExist(connection, "endf_files"));
		// The commit must also work after the failed statement.
		connection.commit();
		connection.close();
	}
}
