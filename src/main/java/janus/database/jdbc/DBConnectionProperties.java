package janus.database.jdbc;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

/**
 * Properties needed to open connections to a database, kept as string subkeys (url, user,
 * password, keep_connection, jndi...). The subkeys are the entries of this map, so a base id can
 * copy them into its own properties with putAll. Two kinds exist: plain JDBC (url, user, password)
 * and a JNDI data source (jndi), chosen by buildFromProperties.
 */
public abstract class DBConnectionProperties extends Properties implements Comparable
{
    public static final long serialVersionUID = 5350643909130537284L;

    /** Subkey telling whether one connection is kept open ("true") or one is opened per call. */
    public static final String KEY_KEEP_CONNECTION = "keep_connection";

    /** Separates the subkeys in the external form. */
    public static final String EXTERNAL_FORM_SEPARATOR = "|";

    /**
     * Sets the default subkeys of the kind.
     */
    protected DBConnectionProperties()
    {
        // Runs before the subclass field initializers, so defaults must not read subclass fields.
        defaults();
    }

    /**
     * Builds data source properties when the jndi key is given, JDBC properties otherwise.
     * Returns null when a key that the kind needs is missing.
     */
    public static DBConnectionProperties buildFromProperties(Properties p)
    {
        // The jndi key decides the kind: when it is present, url, user and password do not count
        // for the choice.
        if (p.getProperty(DataSourceConnectionProperties.KEY_JNDI_NAME) != null)
        {
            return DataSourceConnectionProperties.buildDataSourceFromProperties(p);
        }
        return JDBCConnectionProperties.buildJDBCFromProperties(p);
    }

    /**
     * Orders by external form.
     */
    public int compareTo(Object o)
    {
        // Throws ClassCastException for anything that is not a DBConnectionProperties. Two sets
        // with the same subkeys and values compare as 0.
        return toExternalForm().compareTo(((DBConnectionProperties) o).toExternalForm());
    }

    /** Opens a new connection to the database. */
    public abstract Connection createJdbcConnection() throws SQLException;

    /** Puts the default subkeys of the kind. */
    protected abstract void defaults();

    /** Returns the dialect of the database. */
    public abstract DatabasePolicy getPolicy() throws SQLException;

    public String getSubkey(String key)
    {
        return getProperty(key);
    }

    /**
     * True when keep_connection is "true" (any case): one connection is then shared by every call.
     */
    public boolean isKeepConnectionOpenMode()
    {
        // A missing subkey gives null and so false: one connection per call, unless defaults put
        // the key.
        return "true".equalsIgnoreCase(getSubkey(KEY_KEEP_CONNECTION));
    }

    public void setSubkey(String key, String value)
    {
        setProperty(key, value);
    }

    /**
     * Returns the subkeys as "key=value|key=value", sorted by key.
     */
    public String toExternalForm()
    {
        StringBuffer sb = new StringBuffer();
        // TreeMap sorts by key, so insertion order does not change the result, e.g. {user=a,
        // url=b} gives "url=b|user=a". Every key must be a String to be comparable.
        for (Iterator it = new TreeMap(this).entrySet().iterator(); it.hasNext();)
        {
            Map.Entry entry = (Map.Entry) it.next();
            sb.append(entry.getKey());
            sb.append("=");
            sb.append(entry.getValue());
            // No separator after the last entry. An empty map gives "".
            if (it.hasNext())
            {
                sb.append(EXTERNAL_FORM_SEPARATOR);
            }
        }
        return sb.toString();
    }
}
