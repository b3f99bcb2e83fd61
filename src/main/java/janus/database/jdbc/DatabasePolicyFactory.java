/*
 * Matches a description of a database, given as its product name, its JDBC driver class or its
 * JDBC URL, to a DatabasePolicy, and throws SQLException when nothing matches. It also keeps a
 * list of all known policies, built on first use.
 */
package janus.database.jdbc;

import java.sql.SQLException;
import java.util.Vector;

public class DatabasePolicyFactory 
{
	/**
	 * Built on the first call to getAvailablesPolicies and then shared; each entry is a policy's
	 * static instance.
	 */
	private static Vector availables = null;

	public static Vector getAvailablesPolicies()
	{
		if( availables == null )
		{
			availables = new Vector();

			availables.add(MckoiPolicy.instance);
			availables.add(OracleLitePolicy.instance);
			availables.add(OraclePolicy.instance);
			availables.add(PostgreSQLPolicy.instance);
			availables.add(AccessPolicy.instance);
			availables.add(Cloudscape51Policy.instance);
		}

		return availables;
	}

	/**
	 * Checks run in order and the first match wins. Two names are compared whole, ignoring case,
	 * and the others by case-sensitive prefix. One branch builds a new policy object on each call
	 * instead of returning a shared instance.
	 */
	public static DatabasePolicy getPolicyFromDatabaseProductName(String databaseProductName) throws SQLException
	{
		if( databaseProductName.equalsIgnoreCase("Oracle") ) return OraclePolicy.instance;
		if (databaseProductName.startsWith("Oracle Lite ORDBMS")) return OracleLitePolicy.instance;
        if (databaseProductName.startsWith("Mckoi SQL Database")) return MckoiPolicy.instance;
        if (databaseProductName.startsWith("PostgreSQL")) return PostgreSQLPolicy.instance;
		if( databaseProductName.equalsIgnoreCase("DBMS:cloudscape")) return new Cloudscape51Policy();

       	throw new SQLException("No DBPolicy for [" + databaseProductName + "]");
	}
    
	/**
	 * Class names must match exactly, including case; one product accepts either of two driver
	 * classes.
	 */
	public static DatabasePolicy getPolicyFromDriverClassName(String driverClassName)  throws SQLException
    {
		if( driverClassName.equals("oracle.jdbc.driver.OracleDriver") ) return OraclePolicy.instance;
        if( driverClassName.equals("oracle.lite.poljdbc.POLJDBCDriver")) return OracleLitePolicy.instance;
		if( driverClassName.equals("com.mckoi.JDBCDriver") || driverClassName.equals("com.mckoi.database.jdbc.MDriver")) return MckoiPolicy.instance;
		if( driverClassName.equals("org.postgresql.Driver")) return PostgreSQLPolicy.instance;
		if( driverClassName.equals("com.ibm.db2j.jdbc.DB2jDriver") ) return new Cloudscape51Policy();
      
		
		throw new SQLException("No DBPolicy for [" + driverClassName + "]");
    }

	public static DatabasePolicy getPolicyFromJdbcUrl(String jdbcUrl) throws SQLException
    {
		if( jdbcUrl.startsWith("jdbc:oracle:") ) return OraclePolicy.instance;
		if( jdbcUrl.startsWith("jdbc:polite:") ) return OracleLitePolicy.instance;
		if( jdbcUrl.startsWith("jdbc:mckoi:") ) return MckoiPolicy.instance;
		if( jdbcUrl.startsWith("jdbc:postgresql") ) return PostgreSQLPolicy.instance;
		if( jdbcUrl.startsWith("jdbc:db2j:") ) return Cloudscape51Policy.instance;
        // Besides the jdbc:odbc: prefix, the URL must contain the named driver string after
        // position 0, which holds whenever that prefix is present.
        if( jdbcUrl.startsWith("jdbc:odbc:") && (jdbcUrl.indexOf("Microsoft Access Driver (*.mdb)") > 0)) return AccessPolicy.instance;
        
        throw new SQLException("No DBPolicy for [" + jdbcUrl + "]");
    }
}
