/*
 * Policy for OracleLite 9i that works against an existing .odb file, located by joining the
 * DataDirectory and Database entries of a semicolon-separated JDBC URL. databaseExists and
 * getLogDirectory both resolve that path. createDatabase does not create anything: it only checks
 * the file and returns connection properties whose URL points at the same file. createTable sends
 * one CREATE TABLE statement per call. Columns are typed through a fixed java.sql.Types mapping,
 * and a column with a negative index group is marked INDEX_NONE. initSequenceForTable creates the
 * "_seq" sequence that the inherited nextvalForTable reads.
 */
package janus.database.jdbc;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.sql.Types;
import java.util.StringTokenizer;

import org.apache.log4j.Logger;

public class OracleLite9iPolicy extends OracleAbstractPolicy {

	/**
	 * Single shared instance; the private constructor prevents any other.
	 */
	public final static DatabasePolicy instance = new OracleLite9iPolicy();

	private final static Logger logger = Logger.getLogger(OracleLite9iPolicy.class);

	private OracleLite9iPolicy() {
	}

	public void accept(DatabasePolicyVisitor visitor) {
		visitor.visitOracleLite9i();
	}

	/**
	 * Does not create anything: the .odb named by DataDirectory and Database must already exist.
	 * The returned URL points DataDirectory at the .odb file's absolute directory and Database at
	 * its name without ".odb", so it names the same file.
	 */
	public JDBCConnectionProperties createDatabase(String url, String dbUser, String dbPassword) throws SQLException {
		logger.debug(new StringBuffer().append("createDatabase(").append(url).append(")").toString());
		// Throws if the URL lacks either entry; the missing file is reported separately below.
		File odbFile = extractOdbPathFromJdbcUrl(url);
		if (!odbFile.exists()) {
			throw new SQLException(
				new StringBuffer()
					.append("File [")
					.append(odbFile)
					.append("] doesn't exis : use CREATEDB")
					.toString());
		}
		
		JDBCConnectionProperties result = new JDBCConnectionProperties();
		result.setSubkey("driver", getDriverClassName());
		result.setSubkey(
			"label",
			new StringBuffer().append("OracleLite (").append(odbFile.getPath()).append(")").toString());
		// Example: for a file /data/app/mydb.odb this gives DataDirectory=/data/app and
		// Database=mydb. The substring cut is valid because extractOdbPathFromJdbcUrl always ends
		// the name with ".odb".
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

	/**
	 * Builds the column list and then the constraint list inside one parenthesis. A column type
	 * that has no mapping, or a CHAR, VARCHAR or NUMERIC column without a precision, throws before
	 * any SQL is executed.
	 */
	public void createTable(DBConnection dbc, String tableName, Column[] recordColumns, String[] constraints)
		throws SQLException {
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
           // A negative index group appends the INDEX_NONE keyword after the column type; columns
           // with a group of zero or more get nothing extra.
           if ( col.getIndexGroup()<0 )
               sb.append( " INDEX_NONE");        
            
			// A column gets a trailing comma unless it is the last one and no constraints follow.
			// For example, 2 columns and 0 constraints give "a ..., b ...", while 2 columns and 1
			// constraint put a comma after both columns.
			if (constraints.length > 0 || constraints.length == 0 && i != recordColumns.length - 1)
				sb.append(",");
			sb.append("\n");
		}
		for (int i = 0; i < constraints.length; i++) {
			sb.append(new StringBuffer().append("  ").append(constraints[i]).toString());
			// Only the last constraint has no trailing comma, so the list ends cleanly before ")".
			if (i < constraints.length - 1)
				sb.append(",");
			sb.append("\n");
		}
		sb.append(")");
		dbc.safeExecuteUpdate(sb.toString());
	}

	public boolean databaseExists(String url) throws IOException, SQLException {
		// Only checks that the file exists; it does not try to open it.
		File odbFile = extractOdbPathFromJdbcUrl(url);
		return odbFile.exists();
	}

	/**
	 * Builds DataDirectory + separator + Database + ".odb". Either entry missing raises an
	 * SQLException that quotes the URL. Both values arrive lower-cased from
	 * extractVariableFromJdbcUrl.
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
		// Tokens are trimmed and lower-cased before the prefix test, so " DataDirectory=x" and
		// "datadirectory=x" both match. The first matching token wins.
		StringTokenizer st = new StringTokenizer(url, ";");
		String token;
		do {
			if (!st.hasMoreTokens())
				return null;
			token = st.nextToken();
			token = token.trim().toLowerCase();
		} while (!token.startsWith(new StringBuffer().append(variable.toLowerCase()).append("=").toString()));
		// The prefix length is the same whatever the case of the name, so cutting at
		// variable.length() + 1 removes exactly "name=".
		String databaseDirectory =
			token.substring(new StringBuffer().append(variable).append("=").toString().length());
		return databaseDirectory;
	}

	public String getDatabaseName() {
		return "OracleLite 9i";
	}

	/**
	 * Maps a java.sql.Types code to column DDL; for example VARCHAR with precision 20 gives
	 * "VARCHAR2(20)" and INTEGER gives "NUMBER(10)". Other codes throw.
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
	 * Returns the .odb file's directory when it exists. If it does not exist, or the URL cannot be
	 * parsed, it falls back to the process working directory.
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

	public int getTransactionIsolationForImport() {
		return java.sql.Connection.TRANSACTION_SERIALIZABLE;
	}
	
	/**
	 * The sequence is named tableName_seq, the name nextvalForTable queries; columnName plays no
	 * part in the statement.
	 */
	public void initSequenceForTable(DBConnection dbc, String tableName, String columnName) throws SQLException {
		StringBuffer sbSql = new StringBuffer();
		sbSql.append(new StringBuffer().append("CREATE SEQUENCE ").append(tableName).append("_seq \n").toString());
		sbSql.append("  INCREMENT BY 1 \n");
		sbSql.append("  NOMAXVALUE");
		dbc.safeExecuteUpdate(sbSql.toString());
	}	
}
