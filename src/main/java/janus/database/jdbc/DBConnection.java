/*
 * Wraps JDBC access behind a broker chosen at construction: either one connection opened once and
 * reused, or a fresh connection for each statement that is closed when freed. Each execute method
 * takes a connection from the broker and runs its SQL. It then either frees the connection at once
 * or hands it, with its statement, to a SafeResultSet or SafePreparedStatement, whose close() must
 * be called later to release them. Commit and rollback work only with the kept-open broker. An
 * inner Statistics map counts calls per key, and close() logs those counts before closing the
 * broker.
 */
package janus.database.jdbc;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

public abstract class DBConnection
{
    protected DBConnectionProperties dbConnectionProperties;
    protected DatabasePolicy policy;

    private static final Logger sqlLogger = Logger.getLogger("SQL");
    private static final Logger logger = Logger.getLogger(DBConnection.class);

	/**
	 * Shared by every execute method and by SafePreparedStatement. Keys are either SQL text or
	 * fixed labels, so repeated runs of the same prepared SQL add to one count.
	 */
	private Statistics statistics = new Statistics();

    public DBConnection(DBConnectionProperties dbConnectionProperties)
	{
        this.dbConnectionProperties = dbConnectionProperties;
        this.policy = null;

		// The choice is fixed for the object's life. Keep-open mode reuses one connection, so
		// commit and rollback reach the same transaction as earlier statements; otherwise each
		// call opens and closes its own connection.
		if (dbConnectionProperties.isKeepConnectionOpenMode())
		{
			broker = new SingleConnectionBroker();
		}
		else
		{
			broker = new PooledConnectionsBroker();
		}
    }

	/**
	 * Statistics are dumped first, so the counts are logged even if the broker then fails to
	 * close. A broker failure is logged and swallowed here, so callers do not see it.
	 */
	public void close() throws SQLException
	{
		logger.info("Close broker");
		statistics.dump();

		try
		{
			broker.close();
		}
		catch(SQLException e)
		{
			logger.error(e);
			e.printStackTrace();
		}
    }

	/**
	 * With the per-call broker each statement ran on its own connection, which was closed when
	 * freed, so there is no single transaction to commit and an SQLException is raised instead.
	 */
	public void commit() throws SQLException
	{
		sqlLogger.info("COMMIT");

		// In keep-open mode, if no statement has run yet or close() was already called, the kept
		// connection is null and the broker throws.
		if( broker.supportCommitRollback() )
			broker.commit();
		else
			throw new SQLException("PooledConnectionBroker doesn't support commit");
	}


	/**
	 * Run by the garbage collector, if at all, as a last chance to close the broker, so a
	 * kept-open connection can be released even when close() was never called.
	 */
	protected void finalize()
	{
		logger.info("finalize");

		try
		{
			broker.close();
		}
		catch(SQLException e)
		{
			System.err.println(e);
			e.printStackTrace();
		}
	}

    /**
     * Looked up on the first call and then cached. For a data-source configuration, this opens a
     * separate connection just to read its metadata.
     */
    public DatabasePolicy getPolicy() throws SQLException
    {
        if (policy == null)
        {
            policy = dbConnectionProperties.getPolicy();
        }
        return policy;
    }

   	public void rollback() throws SQLException
	{
		sqlLogger.info("ROLLBACK");

		if( broker.supportCommitRollback() )
			broker.rollback();
		else
			throw new SQLException("PooledConnectionBroker doesn't support commit/rollback");
	}

    /**
     * Builds SELECT 1 FROM t1,t2 WHERE c1 AND c2 and returns whether at least one row comes back;
     * only the first row is fetched. Example: tables {A,B} and clauses {x=1} give SELECT 1 FROM
     * A,B WHERE x=1. An empty clause array leaves out WHERE entirely.
     */
    public boolean safeExecuteExistsQuery(String[] fromTables, String[] whereClauses) throws SQLException
    {
		StringBuffer sbSql = new StringBuffer();

		sbSql.append("SELECT 1 FROM ");
		for(int i = 0; i < fromTables.length; i++)
		{
			if( i > 0 ) sbSql.append(",");
			sbSql.append(fromTables[i]);
		}
		// The statistics key is the SQL up to and including the WHERE keyword, so calls that
		// differ only in their clauses are counted together. With no clauses the key is just the
		// FROM list.
		String sqlBegining = sbSql.toString();

		if( whereClauses.length > 0 )
		{
			sbSql.append(" WHERE ");
			sqlBegining = sbSql.toString();
			for(int i = 0; i < whereClauses.length; i++)
			{
				if( i > 0 ) sbSql.append(" AND ");
				sbSql.append(whereClauses[i]);
			}
		}

		String sql = sbSql.toString();

        sqlLogger.debug(sql);
		statistics.statementCalled(sqlBegining);

        Connection connection = null;
        Statement statement = null;
        ResultSet resultSet = null;

        try
        {
			long startTime = System.currentTimeMillis();
			connection = broker.getConnection();
            statement = connection.createStatement();
            resultSet = statement.executeQuery(sql);
			boolean exists = resultSet.next();
            resultSet.close();
            resultSet = null;
            statement.close();
            statement = null;
			// Freed before returning. In keep-open mode freeing does nothing, and the connection
			// stays open for the next call.
			broker.freeConnection(connection);
			long totalTime = System.currentTimeMillis() - startTime;
			sqlLogger.debug("E? " + totalTime + "ms");
           return exists;
        }

        catch (SQLException e)
        {
			// Resources still open are released in reverse order of opening, then the SQL is
			// logged with the error and the original exception is rethrown.
			if (resultSet != null)
            {
                resultSet.close();
                resultSet = null;
            }
            if (statement != null)
            {
                statement.close();
                statement = null;
            }
			if (connection != null)
            {
                broker.freeConnection(connection);
            }
            sqlLogger.error(sql, e);
			throw e;
        }
    }

	/**
	 * Unlike the exists query, the connection and statement stay open inside the returned
	 * SafeResultSet. The caller reads getResultSet() and must call close() to release them. All
	 * calls share the statistics key executeQuery, whatever their SQL.
	 */
	public SafeResultSet safeExecuteQuery(String sql) throws SQLException
	{
		sqlLogger.debug(sql);
		statistics.statementCalled("executeQuery");

		Connection connection = null;
		Statement statement = null;
		ResultSet resultSet = null;

		try
		{
			long startTime = System.currentTimeMillis();
			connection = broker.getConnection();			
			statement = connection.createStatement();
			resultSet = statement.executeQuery(sql);
			// startTime travels with the result, so the time logged on close covers both execution
			// and the caller's reading.
			SafeResultSet result = new SafeResultSet(connection, statement, resultSet, sql, startTime);
			return result;
		}
		catch (SQLException e)
		{
			if (resultSet != null)
			{
				resultSet.close();
				resultSet = null;
			}
			if (statement != null)
			{
				statement.close();
				statement = null;
			}
			if (connection != null)
			{
				broker.freeConnection(connection);
			}
			sqlLogger.error(sql, e);
			throw e;
		}
	}

	/**
	 * Runs a query whose ? marks take the values in their order. As with the query above, the
	 * caller must close the returned SafeResultSet, which also frees the connection.
	 */
	public SafeResultSet safeExecuteQuery(String sql, Object[] values) throws SQLException
	{
		// The prepared wrapper owns the connection. On success, ownership passes to the new
		// SafeResultSet, which closes the same statement and connection, and this wrapper is then
		// simply dropped.
		SafePreparedStatement statement = safePrepareStatement(sql);
		try
		{
			for (int i = 0; i < values.length; i++)
			{
				// JDBC parameters are 1-based, so values[0] binds to the first ? mark; an empty
				// array binds nothing. This path is counted under the SQL text, through
				// executeQuery.
				statement.getPreparedStatement().setObject(i + 1, values[i]);
			}
			return new SafeResultSet(statement.jdbcConnection, statement.jdbcPreparedStatement, statement.executeQuery(), sql, statement.startTime);
		}
		catch (SQLException e)
		{
			// Closing the wrapper frees the connection taken in safePrepareStatement, so the
			// connection is released when binding or execution fails.
			statement.close();
			sqlLogger.error(sql, e);
			throw e;
		}
	}

	/**
	 * The statement is closed and the connection is handed back to the broker, on success and on
	 * failure alike.
	 */
	public int safeExecuteUpdate(String sql) throws SQLException
	{
		sqlLogger.debug(sql);
		// Every update shares this one statistics key, whatever its SQL.
		statistics.statementCalled("excuteUpdate");

		Connection connection = null;
		Statement statement = null;

		try
		{
			connection = broker.getConnection();
			statement = connection.createStatement();
			// The row count comes from the driver. When the connection has auto-commit off, as
			// DataSourceConnectionProperties sets it, the change in keep-open mode waits in the
			// shared transaction for commit() or rollback().
			int result = statement.executeUpdate(sql);
			statement.close();
			statement = null;
			broker.freeConnection(connection);
			connection = null;
			return result;
		}
		catch (SQLException e)
		{
			if (statement != null)
			{
				statement.close();
				statement = null;
			}
			if (connection != null)
			{
				// On failure the connection is handed back to the broker and set to null. Because
				// of that, the freeConnection branch below never runs.
				broker.freeConnection(connection);
				connection = null;
			}
			if (connection != null)
			{
				broker.freeConnection(connection);
			}
			sqlLogger.error(sql, e);
			throw e;
		}
	}

	/**
	 * Returns a wrapper holding a newly prepared statement and its connection. The caller binds
	 * values through getPreparedStatement(), runs executeQuery() or executeUpdate(), and must call
	 * close(). Nothing is counted here; each execution counts once under the SQL text.
	 */
	public SafePreparedStatement safePrepareStatement(String sql) throws SQLException
	{
		sqlLogger.debug(sql);

		Connection connection = null;
		PreparedStatement preparedStatement = null;

		try
		{
			long startTime = System.currentTimeMillis();
			connection = broker.getConnection();
			preparedStatement = connection.prepareStatement(sql);
			SafePreparedStatement result = new SafePreparedStatement(connection, preparedStatement, sql, startTime);
			return result;
		}
		catch (SQLException e)
		{
			// Only the connection can be open here, since preparing the statement is the step that
			// threw.
			if (connection != null)
			{
				broker.freeConnection(connection);
			}
			sqlLogger.error(sql, e);
			throw e;
		}
	}

	/**
	 * Counts how often each key was seen. Example: two exists queries on table A with any clauses,
	 * then one on B, map "SELECT 1 FROM A WHERE " to 2 and "SELECT 1 FROM B WHERE " to 1.
	 */
	public class Statistics
	{
		private Map statementsCallsMap;

		public Statistics()
		{
			statementsCallsMap = new HashMap();
		}

		public void statementCalled(String statement)
		{
			Integer count = null;

			// A key seen for the first time starts from zero, so its first call stores 1.
			if( statementsCallsMap.containsKey(statement) )
			{
				count = (Integer)statementsCallsMap.get(statement);
			}
			else
			{
				count = new Integer(0);
			}

			Integer newCount = new Integer(count.intValue()+1);

			statementsCallsMap.put(statement, newCount);
		}

		/**
		 * Entries come out in HashMap order, not in the order the keys were first seen.
		 */
		public void dump()
		{
			sqlLogger.info("Statistics :");

			Set keySet = statementsCallsMap.keySet();
			Iterator it = keySet.iterator();
			while(it.hasNext())
			{
				String statement = (String)it.next();
				Integer count = (Integer)statementsCallsMap.get(statement);
				sqlLogger.info(" " + count + " : " + statement);
			}
		}
	}

        /**
         * Set once in the constructor. Every statement method and both wrapper classes go through
         * it to get and free connections.
         */
        private ConnectionBroker broker;

	/**
	 * getConnection and freeConnection are used in pairs. DBConnection calls commit and rollback
	 * only after supportCommitRollback() returns true.
	 */
	public interface ConnectionBroker
	{
		Connection getConnection() throws SQLException;
		void freeConnection(Connection jdbcConnection) throws SQLException;
		void close() throws SQLException;
		boolean supportCommitRollback();
		void commit() throws SQLException;
		void rollback() throws SQLException;
	}

	/**
	 * Opens the connection on the first getConnection and returns that same connection to every
	 * caller until close(). After close(), the next getConnection opens a new one.
	 */
	public class SingleConnectionBroker implements ConnectionBroker
	{
		protected Connection jdbcKeptAliveConnection = null;
	
		public Connection getConnection() throws SQLException
		{
			if( jdbcKeptAliveConnection == null )
			{
				jdbcKeptAliveConnection = dbConnectionProperties.createJdbcConnection();
			}
			return jdbcKeptAliveConnection;
		}

		/**
		 * Empty: the kept connection must outlive each statement so that a later commit or
		 * rollback reaches the same transaction.
		 */
		public void freeConnection(Connection jdbcConnection) throws SQLException
		{
		}

		public void close() throws SQLException
		{
			if( jdbcKeptAliveConnection != null )
			{
				jdbcKeptAliveConnection.close();
				jdbcKeptAliveConnection = null;
			}
		}

		public boolean supportCommitRollback() 
		{
			return true;
		}

		public void commit() throws SQLException
		{
			if (jdbcKeptAliveConnection != null)
			{
				jdbcKeptAliveConnection.commit();
			}
			else
			{
				throw new SQLException("Can't commit : connection was closed");
			}
		}

		public void rollback() throws SQLException
		{
			if (jdbcKeptAliveConnection != null)
			{
				jdbcKeptAliveConnection.rollback();
			}
			else
			{
				throw new SQLException("Can't rollback : connection was closed");
			}
		}
	}

	/**
	 * Each getConnection asks the properties for a new connection and freeConnection closes it, so
	 * no connection outlives one statement or one result.
	 */
	public class PooledConnectionsBroker implements ConnectionBroker
	{
		public Connection getConnection() throws SQLException
		{
			return dbConnectionProperties.createJdbcConnection();
		}


		public void freeConnection(Connection jdbcConnection) throws SQLException
		{
			jdbcConnection.close();
		}


		/**
		 * Nothing to close, since every connection was already closed when it was freed.
		 */
		public void close() throws SQLException
		{
		}

		public boolean supportCommitRollback() 
		{
			return false;
		}

		public void commit() throws SQLException
		{
			throw new UnsupportedOperationException("commit");
		}

		public void rollback() throws SQLException
		{
			throw new UnsupportedOperationException("commit");
		}
	}

	/**
	 * Owns a connection, a statement and a result set until close() releases them in reverse order
	 * of opening and logs the time since startTime. Each field is nulled only when its own close
	 * succeeds, so a repeated close() retries just the parts that failed, though it logs the time
	 * again.
	 */
	public class SafeResultSet
	{
		private Connection jdbcConnection;
		private Statement jdbcStatement;
		private ResultSet jdbcResultSet;
		private String sql;
		private long startTime;

		public SafeResultSet(Connection jdbcConnection, Statement jdbcStatement, ResultSet jdbcResultSet, String sql, long startTime)
		{
			this.jdbcConnection = jdbcConnection;
			this.jdbcStatement = jdbcStatement;
			this.jdbcResultSet = jdbcResultSet;
			this.sql = sql;
			this.startTime = startTime;
		}

		public void close()
		{
			if (jdbcResultSet != null)
			{
				try
				{
					jdbcResultSet.close();
					jdbcResultSet = null;
				}
				catch(SQLException e)
				{
					logger.error("Exception while closing SafeResultSet (jdbcResultSet)", e);
				}
			}
			if (jdbcStatement != null)
			{
				try
				{
					jdbcStatement.close();
					jdbcStatement = null;
				}
				catch(SQLException e)
				{
					logger.error("Exception while closing SafeResultSet (jdbcStatement)", e);
				}
			}
			if (jdbcConnection != null)
			{
				try
				{
					broker.freeConnection(jdbcConnection);
					jdbcConnection = null;
				}
				catch(SQLException e)
				{
					logger.error("Exception while closing SafeResultSet (jdbcConnection)", e);
				}
			}

			long totalTime = System.currentTimeMillis()-startTime;
			sqlLogger.debug("RS " + totalTime + "ms");
		}

		/**
		 * Null after a successful close().
		 */
		public ResultSet getResultSet()
		{
			return jdbcResultSet;
		}
	}

	/**
	 * Holds a prepared statement and its connection. close() closes the statement, then frees the
	 * connection through the broker, logging each failure instead of throwing it.
	 */
	public class SafePreparedStatement
	{
		private Connection jdbcConnection;
		private PreparedStatement jdbcPreparedStatement;
		private String sql;
        private long startTime;

		public SafePreparedStatement(Connection jdbcConnection, PreparedStatement jdbcPreparedStatement, String sql, long startTime)
		{
			this.jdbcConnection = jdbcConnection;
			this.jdbcPreparedStatement = jdbcPreparedStatement;
			this.sql = sql;
            this.startTime = startTime;
		}

		public void close()
		{
			if (jdbcPreparedStatement != null)
			{
				try
				{
					jdbcPreparedStatement.close();
					jdbcPreparedStatement = null;
				}
				catch(SQLException e)
				{
					logger.error("Exception while closing SafePreparedStatement (jdbcPreparedStatement)", e);
				}
			}
			if (jdbcConnection != null)
			{
				try
				{
					broker.freeConnection(jdbcConnection);
					jdbcConnection = null;
				}
				catch(SQLException e)
				{
					logger.error("Exception while closing SafePreparedStatement (jdbcConnection)", e);
				}
			}

			long totalTime = System.currentTimeMillis()-startTime;
			sqlLogger.debug("PS " + totalTime + "ms");
		}

		public PreparedStatement getPreparedStatement()
		{
			return jdbcPreparedStatement;
		}

		/**
		 * Each execution is counted under the full SQL text, so runs with different bound values
		 * add to one key. Closing the statement in close() also closes the returned result set, as
		 * JDBC defines.
		 */
		public ResultSet executeQuery() throws SQLException
		{
			sqlLogger.debug(sql);
			statistics.statementCalled(sql);

			return jdbcPreparedStatement.executeQuery();
		}

		public int executeUpdate() throws SQLException
		{
			sqlLogger.debug(sql);
			statistics.statementCalled(sql);

			return jdbcPreparedStatement.executeUpdate();
		}
	}
}
