package janus.database.jdbc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import janus.connection.JanisConnectionIdFactory;
import janus.database.local.LocalBaseId;

import org.junit.Test;

/**
 * The connection properties that a saved base id gives back: JDBC ones by default, a JNDI data
 * source when the id names one, none when a key is missing.
 */
public class DBConnectionPropertiesTest {

	/**
	 * Builds the id, checks that its saved form rebuilds an equal id, and gives its properties.
	 */
	private static DBConnectionProperties propertiesOf(String savedId) {
		LocalBaseId id = (LocalBaseId) JanisConnectionIdFactory.buildFromString(savedId);
		assertEquals(id, JanisConnectionIdFactory.buildFromString(id.toExternalForm()));
		return id.getDBConnectionProperties();
	}

	@Test
	public void savedIdsGiveJdbcOrDataSourceProperties() {
		DBConnectionProperties jdbc = propertiesOf("LOCAL:label=b|url=jdbc:mckoi:local://b/db.conf|user=u|password=p|root=/r");
		assertTrue(jdbc instanceof JDBCConnectionProperties);
		// JDBC properties keep one connection open.
		assertTrue(jdbc.isKeepConnectionOpenMode());

		// The jndi key wins over the url given beside it, and the connection is not kept open.
		DBConnectionProperties dataSource = propertiesOf("LOCAL:label=b|jndi=java:comp/env/jdbc/base|url=jdbc:x|root=/r");
		assertTrue(dataSource instanceof DataSourceConnectionProperties);
		assertFalse(dataSource.isKeepConnectionOpenMode());
	}

	@Test
	public void missingPasswordGivesNoId() {
		// Without a password the factory gives null instead of throwing.
		assertNull(JanisConnectionIdFactory.buildFromString("LOCAL:label=b|url=jdbc:mckoi:local://b/db.conf|user=u|root=/r"));
	}
}
