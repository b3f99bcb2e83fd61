/*
 * Holds the settings of one JDBC database as string subkeys and turns them into an open
 * java.sql.Connection. Instances are built by buildJDBCFromProperties, by
 * JDBCConnectionPropertiesLoader or by MckoiPolicy.createDatabaseEmbedded. createJdbcConnection
 * resolves the DatabasePolicy from the stored URL, takes the driver class and isolation level from
 * it, and passes every stored subkey to the driver.
 */
package janus.database.jdbc;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * Class that contain properties needed to connect to a JDBC database.
 */
public class JDBCConnectionProperties extends DBConnectionProperties {

    public static final long serialVersionUID = 5350643909130537284L;

    private static final Logger logger
            = Logger.getLogger(JDBCConnectionProperties.class);

    public static final String KEY_URL = "url";

    public static final String KEY_DRIVER_CLASSNAME = "driver";

    public static final String KEY_USER = "user";

    public static final String KEY_PASSWORD = "password";

    public static final String KEY_PREFIX_JAR = "jar";

    /**
     * Checks url, then user, then password, and returns null at the first missing one after
     * logging it. Only these three keys and keep_connection are copied, with keep_connection
     * defaulting to "true", so a source lacking keep_connection yields the same value as
     * defaults().
     */
    static JDBCConnectionProperties buildJDBCFromProperties(Properties properties) {
        if (properties.getProperty(KEY_URL) == null) {
            logger.warn("missing key " + KEY_URL);
            return null;
        } else if (properties.getProperty(KEY_USER) == null) {
            logger.warn("missing key " + KEY_USER);
            return null;
        } else if (properties.getProperty(KEY_PASSWORD) == null) {
            logger.warn("missing key " + KEY_PASSWORD);
            return null;
        }
        JDBCConnectionProperties result = new JDBCConnectionProperties();
        result.setSubkey(KEY_URL, properties.getProperty(KEY_URL));
        result.setSubkey(KEY_USER, properties.getProperty(KEY_USER));
        result.setSubkey(KEY_PASSWORD, properties.getProperty(KEY_PASSWORD));
        result.setSubkey("keep_connection",
                properties.getProperty("keep_connection", "true"));
        return result;
    }

    /**
     * The driver class is taken from the policy resolved from the URL, not from the driver subkey.
     * The connection is returned with auto-commit off, so the caller must commit or roll back.
     */
    public Connection createJdbcConnection() throws SQLException {

        // try to load JDBC driver
        String driverClassName = getPolicy().getDriverClassName();
        try {
            // Loading the class before DriverManager.getConnection lets a driver that registers
            // itself in its static initializer be found; a missing class becomes an SQLException.
            Class.forName(driverClassName);
        } catch (ClassNotFoundException e) {
            throw new SQLException("Driver [" + driverClassName + "] not found");
        }

        String jdbcUrl = getSubkey(KEY_URL);
        Properties propertiesCopy = new Properties();
        // Every stored subkey, including user and password, is handed to the driver as a
        // connection property.
        for (Iterator it = keySet().iterator(); it.hasNext();) {
            String key = (String) it.next();
            String value = getSubkey(key);
            propertiesCopy.setProperty(key, value);
        }

        Connection jdbcConnection
                = DriverManager.getConnection(jdbcUrl, propertiesCopy);
        jdbcConnection.setAutoCommit(false);
        // The isolation level comes from the policy; MckoiPolicy, for example, returns
        // TRANSACTION_SERIALIZABLE.
        jdbcConnection.setTransactionIsolation(
                        getPolicy().getTransactionIsolationForImport());
        logger.info("Connected to "
                + jdbcConnection.getMetaData().getDatabaseProductName()
                + " "
                + jdbcConnection.getMetaData().getDatabaseProductVersion());
        return jdbcConnection;
    }

    protected void defaults() {
        setSubkey("keep_connection", "true");
    }

    public String getDriverClassName() {
        return getSubkey(KEY_DRIVER_CLASSNAME);
    }

    public String getDriverURL() {
        return getSubkey(KEY_URL);
    }

    public String getPassword() {
        return getSubkey(KEY_PASSWORD);
    }

    /**
     * The policy is looked up again on each call from the current url subkey, so changing the URL
     * changes the policy.
     */
    public DatabasePolicy getPolicy() throws SQLException {
        return DatabasePolicyFactory.getPolicyFromJdbcUrl(getDriverURL());
    }

    public String getUser() {
        return getSubkey(KEY_USER);
    }

}
