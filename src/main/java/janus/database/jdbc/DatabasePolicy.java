/*
 * Declares the per-product operations that let the rest of the code create, inspect and change a
 * database without writing product-specific SQL itself: table and constraint DDL, users,
 * sequences, outer-join and concatenation syntax, and facts such as the driver class and the
 * isolation level for imports. Column describes one column for createTable. accept passes a
 * DatabasePolicyVisitor to the policy, so callers can branch on the concrete product.
 */
package janus.database.jdbc;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;

public interface DatabasePolicy
{
    /**
     * Precision is an Integer so that the three-argument constructor can leave it null when none
     * is given. indexGroup holds one of the negative constants below, or any other value, whose
     * meaning is left to the implementing policy.
     */
    public static class Column
	{
		String	name;
		int		sqlType;
        Integer precision;
		int     indexGroup;

		public static final int PRIMARY_KEY = -2;
		public static final int FOREIGN_KEY = -3;
		public static final int NOT_INDEXED = -1;

 		public Column(String name, int sqlType, int precision, int indexGroup)
		{
			this.name = name;
			this.sqlType = sqlType;
            this.precision = new Integer(precision);
			this.indexGroup = indexGroup;
		}

		public Column(String name, int sqlType, int indexGroup)
		{
			this.name = name;
			this.sqlType = sqlType;
            this.precision = null;
			this.indexGroup = indexGroup;
		}

		public String getName()
		{
			return name;
		}

		public int getSqlType()
		{
			return sqlType;
		}

        public Integer getPrecision()
		{
			return precision;
		}

    	public int getIndexGroup()
		{
			return indexGroup;
		}
	}

    public abstract void accept(DatabasePolicyVisitor visitor);

    public abstract void addConstraint(DBConnection dbConnection, String tableName, String constraintName, String constraint) throws SQLException;

    public abstract String buildConcatClause(String[] values);

    public abstract String buildRightOuterJoinFromClause(String unreferenceTable, String table, OuterJoinCondition[] conditions);

    public abstract String buildRightOuterJoinWhereClause(String unreferenceTable, String table, OuterJoinCondition[] conditions);

    public abstract JDBCConnectionProperties createDatabase(String databaseName, String login, String password) throws IOException, SQLException;

    public abstract void createTable(DBConnection dbConnection, String tableName, Column fields[], String[] constraints) throws SQLException;

    public abstract void createUser(DBConnection connection, String userName, String password) throws SQLException;

    public abstract boolean databaseExists(String databaseName) throws IOException, SQLException;

    public abstract void deleteTable(DBConnection dbConnection, String tableName) throws SQLException;

    public abstract String getDatabaseName();

    public abstract String getDriverClassName();

    public abstract File getLogDirectory(String databaseName);

    public abstract int getTransactionIsolationForImport();

    public abstract void initSequenceForTable(DBConnection connection, String tableName, String sequenceName) throws SQLException;

    public abstract int nextvalForTable(DBConnection connection, String tableName, String sequenceName) throws SQLException;

    public abstract boolean tableExist(DBConnection connection, String tableName) throws SQLException;

    public abstract boolean useDelayedConstraints();

    public abstract boolean userExist(DBConnection connection, String userName) throws SQLException;
}
