/*
 * Supplies the database-specific SQL and setup behaviour for the database reported as Cloudscape,
 * whose JDBC URLs must start with jdbc:db2j:. It maps JDBC type codes to column types, builds
 * CREATE TABLE and CREATE INDEX statements and right outer join text, and treats the path part of
 * the URL as the database directory for existence checks and logging. createDatabase opens a
 * connection with the create attribute, sets a storage property, and returns the connection
 * settings. Keys come from in-memory counters per table in sequencesMap, seeded from the key
 * column's maximum either by initSequenceForTable or on a table's first nextvalForTable call.
 */
package janus.database.jdbc;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

import org.apache.log4j.Logger;

public class Cloudscape51Policy implements DatabasePolicy {

    /**
     * One shared instance, so its sequencesMap counters are shared by every caller that uses it.
     */
    public static final DatabasePolicy instance = new Cloudscape51Policy();
    private static final Logger logger = Logger.getLogger(Cloudscape51Policy.class);
    /**
     * Maps a table name to its TableSequence. It is filled by createSequenceForTable and read by
     * nextvalForTable.
     */
    private Map sequencesMap = new HashMap();

    public void accept(DatabasePolicyVisitor visitor) {
        visitor.visitCloudscape51();
    }

    public void addConstraint(DBConnection connection, String tableName, String constraintName, String constraintExpr) throws SQLException {
        throw new SQLException("addConstraint : not implemented !");
    }

    public String buildConcatClause(String[] columns) {
        return SQL92Policy.buildConcatClause(columns);
    }

    /**
     * The whole join goes into the FROM text. For example, A and B with one condition
     * (A.id,=,B.id) give A RIGHT OUTER JOIN B ON A.id = B.id, and further conditions are joined
     * with AND.
     */
    public String buildRightOuterJoinFromClause(String tableLeft, String tableRight, OuterJoinCondition[] conditions) {
        StringBuffer sb = new StringBuffer();
        sb.append(tableLeft);
        sb.append(" RIGHT OUTER JOIN ");
        sb.append(tableRight);
        sb.append(" ON ");
        for (int i = 0; i < conditions.length; i++) {
            if (i > 0) {
                sb.append(" AND ");
            }
            sb.append(conditions[i].expressionLeft);
            sb.append(" ");
            sb.append(conditions[i].expressionMiddle);
            sb.append(" ");
            sb.append(conditions[i].expressionRight);
        }
        return sb.toString();
    }

    public String buildRightOuterJoinWhereClause(String tableLeft, String tableRight, OuterJoinCondition[] conditions) {
        // Returns null because the conditions are already inside the ON part of the FROM clause.
        return null;
    }

    public JDBCConnectionProperties createDatabase(String jdbcUrl, String adminUser, String adminPassword) throws IOException, SQLException {
        // Check if the driver is installed
        try {
            Class.forName(getDriverClassName());
        } catch (ClassNotFoundException e) {
            throw new SQLException("ClassNotFound : " + e);
        }
        // Create the directory thru its JDBC driver
        extractDatabaseRootDirFromJdbcURL(jdbcUrl);
        // Appending ;create=true asks the driver to create the database if it is absent. The
        // properties returned below keep the caller's URL without that attribute.
        Connection jdbcConnection = DriverManager.getConnection(jdbcUrl + ";create=true", adminUser, adminPassword);
        // Set properties
        Statement jdbcStatement = jdbcConnection.createStatement();
        // Sets the db2j.storage.rowLocking database property to false through the PropertyInfo
        // procedure.
        jdbcStatement.execute("CALL PropertyInfo::setDatabaseProperty('db2j.storage.rowLocking', 'false')");
        jdbcStatement.execute("CALL PropertyInfo::setDatabaseProperty('db2j.storage.rowLocking', 'false')");
        jdbcStatement.close();
        jdbcConnection.close();
        /* Create the result */
        JDBCConnectionProperties result = new JDBCConnectionProperties();
        // These subkeys describe how to reconnect: driver class, label, the plain URL and the
        // admin credentials.
        result.setSubkey("driver", getDriverClassName());
        result.setSubkey("label", "Cloudscape51");
        result.setSubkey("url", jdbcUrl);
        result.setSubkey("user", adminUser);
        result.setSubkey("password", adminPassword);
        return result;
    }

    /**
     * Builds a counter for tableName and stores it in sequencesMap, replacing any counter already
     * held for that table.
     */
    private TableSequence createSequenceForTable(DBConnection connection, String tableName, String columnName) throws SQLException {
        DBConnection.SafeResultSet rs = connection.safeExecuteQuery("SELECT MAX(" + columnName + ") FROM " + tableName);
        ResultSet jdbcResultSet = rs.getResultSet();
        boolean exist = jdbcResultSet.next();
        int maxVal;
        if (exist) {
            maxVal = jdbcResultSet.getInt(1);
            // Only a non-NULL maximum is advanced. On an empty table MAX is NULL, getInt gives 0
            // and wasNull is true, so the first id handed out is 0.
            if (!jdbcResultSet.wasNull()) {
                maxVal++;
            }
            rs.close();
        } else {
            rs.close();
            maxVal = 0;
        }
        // The first nextVal returns one past the maximum, e.g. max 41 yields 42.
        TableSequence result = new TableSequence(maxVal);
        sequencesMap.put(tableName, result);
        return result;
    }

    /**
     * Creates the table and its indexes only when sys.systables has no row for the upper-cased
     * name. An existing table is left as it is, and a count other than 0 or 1 throws.
     */
    public void createTable(DBConnection connection, String tableName, Column[] columns, String[] constraints) throws SQLException {
        String existQuery = "SELECT COUNT(*) FROM sys.systables WHERE tablename = '" + tableName.toUpperCase() + "'";
        DBConnection.SafeResultSet rs = connection.safeExecuteQuery(existQuery);
        ResultSet jdbcResultSet = rs.getResultSet();
        jdbcResultSet.next();
        int count = jdbcResultSet.getInt(1);
        rs.close();
        if (count != 0 && count != 1) {
            throw new SQLException(existQuery + " returned " + count);
        }
        if (count == 0) {
            StringBuffer sb = new StringBuffer();
            sb.append("CREATE TABLE " + tableName + " (\n");
            for (int i = 0; i < columns.length; i++) {
                Column col = columns[i];
                // getDatabaseType throws on an unsupported type or a missing precision, so nothing
                // is executed for a bad column list.
                sb.append("  " + col.getName() + " " + getDatabaseType(col.getSqlType(), col.getPrecision()));
                // A column gets a trailing comma unless it is the last and no constraints follow.
                // For example, columns a and b with no constraints give a, b with no comma after
                // b.
                if (constraints.length > 0 || (constraints.length == 0 && i != columns.length - 1)) {
                    sb.append(",");
                }
                sb.append("\n");
            }
            for (int i = 0; i < constraints.length; i++) {
                sb.append("  " + constraints[i]);
                if (i < constraints.length - 1) {
                    sb.append(",");
                }
                sb.append("\n");
            }
            sb.append(")");
            connection.safeExecuteUpdate(sb.toString());
            // Create the needed indexes
            sb = new StringBuffer();
            // The sorted set removes repeated group numbers and orders them ascending, giving one
            // index per group. Columns with a negative group are not indexed.
            SortedSet toCreate = new TreeSet();
            for (int i = 0; i < columns.length; i++) {
                Column col = columns[i];
                if (col.getIndexGroup() >= 0) {
                    toCreate.add(new Integer(col.getIndexGroup()));
                }
            }
            Iterator it = toCreate.iterator();
            while (it.hasNext()) {
                int indexI = ((Integer) it.next()).intValue();
                // For example, group 2 on SAMPLE gives an index named SAMPLE_2.
                String indexName = tableName + "_" + indexI;
                sb = new StringBuffer();
                sb.append("CREATE INDEX " + indexName + " ON " + tableName + " (\n");
                boolean firstColumn = true;
                // Columns are listed in declaration order, e.g. x and y in group 1 give CREATE
                // INDEX T_1 ON T (x, y).
                for (int i = 0; i < columns.length; i++) {
                    Column col = columns[i];
                    if (col.getIndexGroup() == indexI) {
                        if (!firstColumn) {
                            sb.append(",");
                        }
                        sb.append("\n  " + col.getName());
                        firstColumn = false;
                    }
                }
                sb.append(")");
                connection.safeExecuteUpdate(sb.toString());
            }
        }
    }

    public void createUser(DBConnection connection, String userName, String userPassword) throws SQLException {
        throw new SQLException(Cloudscape51Policy.class + ".createUser : not implemented");
    }

    public boolean databaseExists(String jdbcUrl) throws IOException, SQLException {
        File rootDir = extractDatabaseRootDirFromJdbcURL(jdbcUrl);
        // The non-short-circuit & still requires both tests, so the result is true only for an
        // existing directory.
        return rootDir.exists() & rootDir.isDirectory();
    }

    public void deleteTable(DBConnection connection, String tableName) throws SQLException {
        SQL92Policy.deleteTable(connection, tableName);
    }

    /**
     * Strips the jdbc:db2j: prefix and any ;attribute list after the path, e.g.
     * jdbc:db2j:/data/db;create=true gives /data/db. A relative path resolves against the working
     * directory.
     */
    private File extractDatabaseRootDirFromJdbcURL(String jdbcUrl) throws SQLException {
        String s = jdbcUrl.trim();
        if (!s.startsWith("jdbc:db2j:")) {
            throw new SQLException("JDBC URL don't start with jdbc:db2j: [" + jdbcUrl + "]");
        }
        s = s.substring("jdbc:db2j:".length());
        int iAttributeBegin = s.indexOf(";");
        // The test is > 0, so a ';' placed directly after the prefix is kept in the path.
        if (iAttributeBegin > 0) {
            s = s.substring(0, iAttributeBegin);
        }
        File path = new File(s);
        return path;
    }

    public String getDatabaseName() {
        return "Cloudscape";
    }

    /**
     * Converts a java.sql.Types code plus an optional precision into column type text. Unlisted
     * codes reach the final throw.
     */
    private String getDatabaseType(int sqlType, Integer precision) throws SQLException {
        switch (sqlType) {
            case Types.DOUBLE:
                return "DOUBLE";
            case Types.FLOAT:
                return "FLOAT";
            case Types.TINYINT:
                return "TINYINT";
            case Types.SMALLINT:
                return "SMALLINT";
            case Types.INTEGER:
                return "INTEGER";
            case Types.NUMERIC:
                // NUMERIC maps by digits: up to 2 TINYINT, up to 4 SMALLINT, up to 9 INTEGER, else
                // NUMERIC of that precision.
                if (precision == null) {
                    throw new SQLException("Provide a precision for NUMERIC");
                }
                if (precision.intValue() <= 2) {
                    return "TINYINT";
                }
                if (precision.intValue() <= 4) {
                    return "SMALLINT";
                }
                if (precision.intValue() <= 9) {
                    return "INTEGER";
                }
                // For example, precision 15 gives NUMERIC(15), while precision 9 would already
                // have returned INTEGER.
                return "NUMERIC(" + precision + ")";
            case Types.BIT:
                return "BIT";
            case Types.CHAR:
                if (precision == null) {
                    throw new SQLException("Provide a precision for CHAR");
                }
                return "CHAR(" + precision + ")";
            case Types.VARCHAR:
                if (precision == null) {
                    throw new SQLException("Provide a precision for VARCHAR");
                }
                return "VARCHAR(" + precision + ")";
        }
        throw new SQLException("Unexpected sql type : " + sqlType);
    }

    public String getDriverClassName() {
        return "com.ibm.db2j.jdbc.DB2jDriver";
    }

    /**
     * Logs go into the database directory itself, or into the working directory when the URL lacks
     * the jdbc:db2j: prefix.
     */
    public File getLogDirectory(String jdbcUrl) {
        try {
            File rootDir = extractDatabaseRootDirFromJdbcURL(jdbcUrl);
            return rootDir;
        } catch (SQLException e) {
            File currentDir = new File(System.getProperty("user.dir"));
            logger.warn("Logging to " + currentDir);
            return currentDir;
        }
    }

    public int getTransactionIsolationForImport() {
        return Connection.TRANSACTION_SERIALIZABLE;
    }

    /**
     * Re-reads MAX and replaces any cached counter, so later ids follow the table's current
     * maximum.
     */
    public void initSequenceForTable(DBConnection connection, String tableName, String columnName) throws SQLException {
        this.createSequenceForTable(connection, tableName, columnName);
    }

    /**
     * The counter is looked up by table name only, so columnName is used only when seeding. For
     * example, with MAX 41 the calls return 42, 43 and so on, and on an empty table they return 0,
     * 1 and so on.
     */
    public int nextvalForTable(DBConnection connection, String tableName, String columnName) throws SQLException {
        TableSequence seq = (TableSequence) sequencesMap.get(tableName);
        if (seq == null) {
            logger.info("Recreate seq for table " + tableName);
            seq = this.createSequenceForTable(connection, tableName, columnName);
        }
        return seq.nextVal();
    }

    /**
     * Checks the upper-cased name against sys.systables, the same lookup createTable makes.
     */
    public boolean tableExist(DBConnection connection, String tableName) throws SQLException {
        boolean exist = connection.safeExecuteExistsQuery(new String[]{"sys.systables"},
                new String[]{"tablename = '" + tableName.toUpperCase() + "'"});
        return exist;
    }

    public boolean useDelayedConstraints() {
        return false;
    }

    public boolean userExist(DBConnection connection, String userName) throws SQLException {
        throw new RuntimeException("TODO");
    }

    /**
     * An in-memory counter. A table missing from sequencesMap is seeded again from its MAX.
     */
    public class TableSequence {

        int nextVal;

        public TableSequence(int firstVal) {
            this.nextVal = firstVal;
        }

        public int nextVal() {
            // Returns the current value and then advances it, so a counter seeded with 0 hands out
            // 0 and then 1.
            return this.nextVal++;
        }
    }
}
