/*
 * Policy for OracleLite that creates the .odb database itself through the native POLDatabase API.
 * It then returns connection properties whose URL names that file through its DataDirectory and
 * Database entries. The file path always comes from those two entries of a semicolon-separated
 * JDBC URL, and the same parsing backs databaseExists and getLogDirectory. createTable does
 * nothing when the table is already listed in all_tables. Otherwise it creates the table and then
 * one index per distinct non-negative index group. initSequenceForTable creates the "_seq"
 * sequence that the inherited nextvalForTable reads.
 */
package janus.database.jdbc;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Iterator;
import java.util.SortedSet;
import java.util.StringTokenizer;
import java.util.TreeSet;

import oracle.lite.jac.POLDatabase;

import org.apache.log4j.Logger;

public class OracleLitePolicy extends OracleAbstractPolicy {

	/**
	 * Single shared instance; the private constructor prevents any other.
	 */
	public final static DatabasePolicy instance = new OracleLitePolicy();

	private final static Logger logger = Logger.getLogger(OracleLitePolicy.class);

	private OracleLitePolicy() {
	}

	public void accept(DatabasePolicyVisitor visitor) {
		visitor.visitOracleLite();
	}

	/**
	 * Creates the database file first and builds the connection properties only after that
	 * succeeds, so a failed creation returns no properties.
	 */
	public JDBCConnectionProperties createDatabase(String url, String dbUser, String dbPassword) throws SQLException {
		logger.debug(new StringBuffer().append("createDatabase(").append(url).append(")").toString());
		File odbFile = extractOdbPathFromJdbcUrl(url);
		try {
			POLDatabase.createNewDatabase(odbFile.getAbsolutePath(), (short) 1234, 0);
		} catch (UnsatisfiedLinkError e) {
			logger.error(System.getProperty("java.library.path"), e);
			throw new SQLException(e.toString());
		}

		JDBCConnectionProperties result = new JDBCConnectionProperties();
		result.setSubkey("driver", getDriverClassName());
		result.setSubkey(
				"label",
				new StringBuffer().append("OracleLite (").append(odbFile.getPath()).append(")").toString());
		// Example: a file /data/app/mydb.odb gives DataDirectory=/data/app and Database=mydb.
		// Removing four characters is valid because extractOdbPathFromJdbcUrl always ends the name
		// with ".odb".
		result.setSubkey(
				"url",
				new StringBuffer()
				.append("jdbc:polite:janis")
				.append("; DataDirectory=")
				.append(odbFile.getAbsoluteFile().getParent())
				.append("; Database=")
				.append(odbFile.getName().substring(0, odbFile.getName().length() - ".odb".length()))
				.append("; IsolationLevel=SINGLE")
				.append("; Autocommit=OFF")
				.append("; CursorType=DYNAMIC")
				.append("; ReadOnly=FALSE")
				.toString());
		result.setSubkey("user", dbUser);
		result.setSubkey("password", dbPassword);
		return result;
	}

	public void createTable(DBConnection dbc, String tableName, Column[] recordColumns, String[] constraints)
	throws SQLException {
		// Upper-cased, quote-doubled name compared with all_tables. When the table exists, the
		// whole method is a no-op, so neither columns nor indexes are changed.
		boolean exist =
			dbc.safeExecuteExistsQuery(
					new String[] { "all_tables" }, 
					new String[] { new StringBuffer()
							.append("table_name = '")
							.append(tableName.toUpperCase().replace("'", "''"))
							.append("'")
							.toString()});
	 
		if (exist == false) {
			StringBuffer sb = new StringBuffer();
			sb.append(new StringBuffer().append("CREATE TABLE ").append(tableName).append(" (\n").toString());
			for (int i = 0; i < recordColumns.length; i++) {
				Column col = recordColumns[i];
				sb.append(
						new StringBuffer()
						.append("  ")
						.append(col.getName())
						.append(" ")
						.append(getDatabaseType(col.getSqlType(), col.getPrecision()))
						.toString());
				// A column gets a trailing comma unless it is the last one and no constraints
				// follow. For example, 3 columns and no constraints put commas after the first two
				// only.
				if (constraints.length > 0 || constraints.length == 0 && i != recordColumns.length - 1)
					sb.append(",");
				sb.append("\n");
			}
			for (int i = 0; i < constraints.length; i++) {
				sb.append(new StringBuffer().append("  ").append(constraints[i]).toString());
				if (i < constraints.length - 1)
					sb.append(",");
				sb.append("\n");
			}
			sb.append(")");
			dbc.safeExecuteUpdate(sb.toString());

			// index
			sb = new StringBuffer();
			// Collects distinct non-negative index groups. The TreeSet removes duplicates and
			// yields the groups in ascending order, so the indexes are created in group order.
			SortedSet toCreate = new TreeSet();
			for (int i = 0; i < recordColumns.length; i++) {
				Column col = recordColumns[i];
				if (col.getIndexGroup() >= 0) {
					toCreate.add(new Integer(col.getIndexGroup()));
				}
			}
			Iterator it = toCreate.iterator();
			while (it.hasNext()) {
				int index = ((Integer) it.next()).intValue();
				// Index names are table name, underscore and group number. Example: columns a(0),
				// b(1), c(0), d(-1) on table T give T_0 on (a, c) and T_1 on (b); d is not
				// indexed.
				String indexName = new StringBuffer().append(tableName).append("_").append(index).toString();
				sb = new StringBuffer();

				sb.append(
						new StringBuffer()
						.append("CREATE INDEX ")
						.append(indexName)
						.append(" ON ")
						.append(tableName)
						.append(" (\n")
						.toString());
				// Columns keep their array order inside each index, with commas only between them.
				boolean firstColumn = true;
				for (int i = 0; i < recordColumns.length; i++) {
					Column col = recordColumns[i];
					if (col.getIndexGroup() == index) {
						if (!firstColumn)
							sb.append(",");
						sb.append(new StringBuffer().append("\n  ").append(col.getName()).toString());
						firstColumn = false;
					}
				}
				sb.append(")");
				dbc.safeExecuteUpdate(sb.toString());
			}

		}
	}

	/**
	 * Only checks that the file exists; it does not open it.
	 */
	public boolean databaseExists(String url) throws IOException, SQLException {
		File odbFile = extractOdbPathFromJdbcUrl(url);
		return odbFile.exists();
	}

	/**
	 * Builds DataDirectory + separator + Database + ".odb" from the URL. Either entry missing
	 * raises an SQLException that quotes the URL, and both values arrive lower-cased.
	 */
	private File extractOdbPathFromJdbcUrl(String url) throws SQLException {
		String dataDirectory = extractVariableFromJdbcUrl(url, "DataDirectory");
		if (dataDirectory == null) {
			throw new SQLException(
					new StringBuffer()
					.append("Can't extract DataDirectory variable from URL [")
					.append(url)
					.append("]")
					.toString());
		}
		String database = extractVariableFromJdbcUrl(url, "Database");
		if (database == null) {
			throw new SQLException(
					new StringBuffer()
					.append("Can't extract Database variable from URL [")
					.append(url)
					.append("]")
					.toString());
		}
		String odbFilePath =
			new StringBuffer()
			.append(dataDirectory)
			.append(File.separator)
			.append(database)
			.append(".odb")
			.toString();
		File odbFile = new File(odbFilePath);
		return odbFile;
	}

	/**
	 * Returns the lower-cased value of a "name=value" entry of a
	 * semicolon-separated JDBC URL, or null if the entry is missing.
	 */
	private String extractVariableFromJdbcUrl(String url, String variable) {
		// Tokens are trimmed and lower-cased before the prefix test, so "Database=x" and "
		// database=x" both match. The first matching token is used.
		StringTokenizer st = new StringTokenizer(url, ";");
		String token;
		do {
			if (!st.hasMoreTokens())
				return null;
			token = st.nextToken();
			token = token.trim().toLowerCase();
		} while (!token.startsWith(new StringBuffer().append(variable.toLowerCase()).append("=").toString()));
		// Cutting at variable.length() + 1 removes exactly "name=", because lower-casing does not
		// change the length of the prefix.
		String databaseDirectory =
			token.substring(new StringBuffer().append(variable).append("=").toString().length());
		return databaseDirectory;
	}

	public String getDatabaseName() {
		return "OracleLite";
	}

	/**
	 * Maps a java.sql.Types code to column DDL; for example NUMERIC with precision 8 gives
	 * "NUMBER(8)". CHAR, VARCHAR and NUMERIC need a precision, and unmapped codes throw.
	 */
	private String getDatabaseType(int type, Integer precision) throws SQLException {
		switch (type) {
			case Types.BIT :
				return "BIT";
			case Types.TINYINT :
				return "NUMBER(3)";
			case Types.SMALLINT :
				return "NUMBER(5)";
			case Types.INTEGER :
				return "NUMBER(10)";
			case Types.FLOAT :
				return "FLOAT(10)";
			case Types.DOUBLE :
				return "DOUBLE PRECISION";
			case Types.CHAR :
				if (precision == null) {
					throw new SQLException("Provide a precision for CHAR");
				}
				return new StringBuffer().append("CHAR(").append(precision).append(")").toString();
			case Types.VARCHAR :
				if (precision == null) {
					throw new SQLException("Provide a precision for VARCHAR");
				}
				return new StringBuffer().append("VARCHAR2(").append(precision).append(")").toString();
			case Types.NUMERIC :
				if (precision == null) {
					throw new SQLException("Provide a precision for NUMERIC");
				}
				return new StringBuffer().append("NUMBER(").append(precision).append(")").toString();
			default :
				throw new SQLException(new StringBuffer().append("Unexpected sql type : ").append(type).toString());
		}
	}

	public String getDriverClassName() {
		return "oracle.lite.poljdbc.POLJDBCDriver";
	}

	/**
	 * Prefers the directory holding the .odb file. It returns the working directory when that
	 * directory is missing or the URL lacks DataDirectory or Database.
	 */
	public File getLogDirectory(String url) {
		File defaultDirectory = new File(System.getProperty("user.dir"));
		try {
			File odbFile = extractOdbPathFromJdbcUrl(url);
			File odbDirectory = odbFile.getParentFile();
			if (odbDirectory.exists()) {
				return odbDirectory;
			} 
				return defaultDirectory;

		} catch (SQLException e) {
			return defaultDirectory;
		}
	}

	/**
	 * Imports run with serializable isolation.
	 */
	public int getTransactionIsolationForImport() {
		return java.sql.Connection.TRANSACTION_SERIALIZABLE;
	}
	
	/**
	 * Creates tableName_seq with step 1 and no maximum; nextvalForTable reads this exact name, so
	 * the two must keep the same suffix.
	 */
	public void initSequenceForTable(DBConnection dbc, String tableName, String columnName) throws SQLException {
		String sequenceName = new StringBuffer().append(tableName).append("_seq").toString();
		StringBuffer sbSql = new StringBuffer();
		sbSql.append(new StringBuffer().append("CREATE SEQUENCE ").append(sequenceName).append(" \n").toString());
		sbSql.append("  INCREMENT BY 1 \n");
		sbSql.append("  NOMAXVALUE");
		dbc.safeExecuteUpdate(sbSql.toString());
	}	
}
