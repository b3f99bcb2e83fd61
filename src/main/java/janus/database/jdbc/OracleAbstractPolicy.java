/*
 * Shared Oracle-family behaviour for the database policies: it builds SQL text, creates users,
 * draws ids from per-table sequences and checks whether tables and users exist through the
 * all_tables and all_users views. Concatenation and table deletion are handed to SQL92Policy.
 * Subclasses supply connection details, table DDL and sequence creation. Sequence creation must
 * happen before nextvalForTable, which reads a sequence named after the table with a "_seq"
 * suffix. Outer joins use the (+) marker, so the FROM and WHERE builders are meant to be combined.
 */
package janus.database.jdbc;

import java.io.File;
import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;

public abstract class OracleAbstractPolicy implements DatabasePolicy {

	/**
	 * Every call throws, so no constraint is ever added through this policy.
	 */
	public void addConstraint(DBConnection dbc, String tableName, String constraintName, String constraintExpr) throws SQLException {
		throw new SQLException("addConstraint : not implemented !");
	}

	public String buildConcatClause(String[] strings) {
		return SQL92Policy.buildConcatClause(strings);
	}

	/**
	 * The join conditions are ignored here: the FROM clause only lists both tables separated by a
	 * comma, and the join itself comes from buildRightOuterJoinWhereClause.
	 */
	public String buildRightOuterJoinFromClause(
		String tableLeft,
		String tableRight,
		OuterJoinCondition[] conditions) {
		return new StringBuffer()
			.append(tableLeft)
			.append(", ")
			.append(tableRight)
			.toString();
	}

	/**
	 * Each condition becomes "left (+) middle right", and conditions are joined with AND; for
	 * example {"a.id", "=", "b.id"} gives "a.id (+) = b.id". An empty array yields an empty
	 * string.
	 */
	public String buildRightOuterJoinWhereClause(
		String tableLeft,
		String tableRight,
		OuterJoinCondition[] conditions) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < conditions.length; i++) {
			if (i > 0) {
				sb.append(" AND ");
			}
			sb.append(conditions[i].expressionLeft);
			sb.append(" (+) ");
			sb.append(conditions[i].expressionMiddle);
			sb.append(" ");
			sb.append(conditions[i].expressionRight);
		}
		return sb.toString();
	}

	public void createUser(DBConnection dbc, String user, String password) throws SQLException {
		// Both values are appended unquoted into the statement, so anything other than letters,
		// digits, '_', '$' or '#' is rejected with an SQLException before any SQL is sent. Null
		// and empty values are also rejected.
		checkUnquotedName(user, "user");
		checkUnquotedName(password, "password");
		dbc.safeExecuteUpdate(
			new StringBuffer()
				.append("CREATE USER ")
				.append(user)
				.append(" IDENTIFIED BY ")
				.append(password)
				.toString());
	}

	private static void checkUnquotedName(String name, String what) throws SQLException {
		if (name == null || name.length() == 0) {
			throw new SQLException("Invalid " + what);
		}
		for (int i = 0; i < name.length(); i++) {
			char c = name.charAt(i);
			if (!Character.isLetterOrDigit(c) && c != '_' && c != '$' && c != '#') {
				throw new SQLException("Invalid " + what);
			}
		}
	}

	public void deleteTable(DBConnection dbc, String tableName) throws SQLException {
		SQL92Policy.deleteTable(dbc, tableName);
	}

	/**
	 * Reads one value from the sequence tableName_seq, which initSequenceForTable in the
	 * subclasses creates. The result set is closed on both paths, and an empty result raises an
	 * SQLException instead of returning a value.
	 */
	public int nextvalForTable(DBConnection dbc, String tableName, String columnName) throws SQLException {
		DBConnection.SafeResultSet rs =
			dbc.safeExecuteQuery(
				new StringBuffer()
					.append("SELECT ")
					.append(tableName)
					.append("_seq.NEXTVAL FROM DUAL")
					.toString());
		ResultSet jdbcResultSet = rs.getResultSet();
		boolean exist = jdbcResultSet.next();
		if (exist) {
			int currval = jdbcResultSet.getInt(1);
			rs.close();
			return currval;
		} 
			rs.close();
			throw new SQLException("Can't get NEXTVAL");
	}
	public boolean tableExist(DBConnection dbc, String tableName) throws SQLException {
		// The name is upper-cased to match the upper-case table_name entries, and single quotes
		// are doubled so that the value stays one SQL string literal.
		boolean exist =
			dbc.safeExecuteExistsQuery(
				new String[] { "all_tables" },
				new String[] { new StringBuffer().append("table_name = '").append(tableName.toUpperCase().replace("'", "''")).append("'").toString()});
		return exist;
	}

	/**
	 * Always false for this family.
	 */
	public boolean useDelayedConstraints() {
		return false;
	}

	public boolean userExist(DBConnection dbc, String user) throws SQLException {
		boolean exist =
			dbc.safeExecuteExistsQuery(
				new String[] { "all_users" },
				new String[] { new StringBuffer().append("username = '").append(user.toUpperCase().replace("'", "''")).append("'").toString()});
		return exist;
	}

    public abstract void initSequenceForTable(DBConnection dbc, String tableName, String columnName) throws SQLException;

	public abstract int getTransactionIsolationForImport();

	public abstract File getLogDirectory(String jdbcUrl);

	public abstract String getDriverClassName();

	public abstract String getDatabaseName();

	public abstract boolean databaseExists(String jdbcUrl) throws IOException, SQLException;

	public abstract void createTable(DBConnection dbc, String tableName, Column[] recordColumns, String[] constraints)
		throws SQLException;

	public abstract JDBCConnectionProperties createDatabase(String jdbcUrl, String dbUser, String dbPassword)
		throws IOException, SQLException;

	public abstract void accept(DatabasePolicyVisitor visitor);

}
