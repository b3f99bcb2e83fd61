/*
 * Creates database connections by looking up a javax.sql.DataSource under a JNDI name, which is
 * kept as a subkey of the base properties. buildDataSourceFromProperties copies the name and the
 * keep_connection flag from a Properties object. createJdbcConnection resolves the name on every
 * call and returns a connection with auto-commit off. getPolicy opens one such connection only to
 * choose a DatabasePolicy from the product name it reports.
 */
package janus.database.jdbc;

import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.apache.log4j.Logger;

public class DataSourceConnectionProperties extends DBConnectionProperties
{
    public static final long serialVersionUID = 5350643909130537284L;
    private static final Logger logger = Logger.getLogger(DataSourceConnectionProperties.class);

	public DataSourceConnectionProperties()
	{
	}

    public static final String KEY_JNDI_NAME = "jndi";

    /**
     * Returns null, after a warning, when the jndi key is absent. If keep_connection is missing,
     * it is stored as the string false.
     */
    static DataSourceConnectionProperties buildDataSourceFromProperties(Properties p)
    {
        DataSourceConnectionProperties result;

        if (p.getProperty(KEY_JNDI_NAME) == null)
        {
            logger.warn("missing key " + KEY_JNDI_NAME);
            return null;
        }

        result = new DataSourceConnectionProperties();
        result.setSubkey(KEY_JNDI_NAME, p.getProperty(KEY_JNDI_NAME));
        result.setSubkey("keep_connection", p.getProperty("keep_connection", "false"));

        return result;
    }

    /**
     * Nothing is cached: each call builds a new InitialContext and repeats the lookup, so the
     * per-call broker pays this cost for every statement. A NamingException is rethrown as an
     * SQLException that carries only its text.
     */
    public Connection createJdbcConnection() throws SQLException
    {
        javax.sql.DataSource ds;
        Connection jdbcConnection;

        try
        {
            Context ctx = new InitialContext();

            if (ctx == null )
            {
                throw new SQLException("Boom - No Context");
            }

            String jndiName = getJNDIName();
            ds = (javax.sql.DataSource)ctx.lookup(jndiName);
            if (ds == null)
            {
                throw new SQLException("Can't find datasource [" + jndiName + "]");
            }

            // Log output from the data source goes to standard output.
            ds.setLogWriter(new PrintWriter(System.out));

            jdbcConnection = ds.getConnection();
            if (jdbcConnection.isClosed())
            {
                throw new SQLException("Datasource " + jndiName + " has returned a close connection");
            }
            // With auto-commit off, changes made on this connection last only after an explicit
            // commit.
            jdbcConnection.setAutoCommit(false);
            logger.info("Connected to " + jdbcConnection.getMetaData().getDatabaseProductName() + " " + jdbcConnection.getMetaData().getDatabaseProductVersion());
        }
        catch (NamingException e)
        {
            throw new SQLException(e.toString());
        }

        return jdbcConnection;
    }

    protected void defaults()
    {
		setSubkey("keep_connection", "false");
    }

    public String getJNDIName()
    {
        return getSubkey(KEY_JNDI_NAME);
    }

    /**
     * The driver name is only logged; the policy is chosen from the product name alone, and the
     * temporary connection is closed afterwards.
     */
    public DatabasePolicy getPolicy() throws SQLException
    {
        Connection jdbcConnection;
        String databaseProductName;
        String driverName;
        DatabasePolicy policy;

        jdbcConnection = createJdbcConnection();
        databaseProductName = jdbcConnection.getMetaData().getDatabaseProductName();
        logger.info("databaseProductName=[" + databaseProductName + "]");
        driverName = jdbcConnection.getMetaData().getDriverName();
        logger.info("driverName=[" + driverName + "]");
        policy = DatabasePolicyFactory.getPolicyFromDatabaseProductName(databaseProductName);

        jdbcConnection.close();

        return policy;
    }

}
