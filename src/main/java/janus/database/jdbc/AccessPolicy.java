/*
 * Supplies the database-specific SQL and setup behaviour for the database reported as MS Access,
 * reached through the JDBC-ODBC driver class. It maps JDBC type codes to column types, builds
 * CREATE TABLE and CREATE INDEX statements and right outer join text, and takes the database file
 * path from the DBQ entry of the JDBC URL for existence checks and the log directory. Keys come
 * from in-memory counters per table in sequencesMap. Each counter is seeded from the key column's
 * current maximum, either explicitly by initSequenceForTable or lazily by the first
 * nextvalForTable call for that table.
 */
package janus.database.jdbc;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.SortedSet;
import java.util.StringTokenizer;
import java.util.TreeSet;

import org.apache.log4j.Logger;

public class AccessPolicy implements DatabasePolicy {

    /**
     * One shared instance, so every caller that goes through it also shares the counters in
     * sequencesMap.
     */
    public static final DatabasePolicy instance = new AccessPolicy();
    private static final Logger logger = Logger.getLogger(AccessPolicy.class);
    /**
     * Maps a table name to its TableSequence. createSequenceForTable writes it and nextvalForTable
     * reads it.
     */
    private Map sequencesMap = new HashMap();

    public void accept(DatabasePolicyVisitor visitor) {
        visitor.visitAccess();
    }

    public void addConstraint(DBConnection connection, String tableName, String constraintName, String constraintExpr) throws SQLException {
        throw new SQLException("addConstraint : not implemented !");
    }

    public String buildConcatClause(String[] columns) {
        return SQL92Policy.buildConcatClause(columns);
    }

    /**
     * Puts the whole join into the FROM text. For example, A and B with conditions (A.x,=,B.x) and
     * (A.y,<,B.y) give A RIGHT OUTER JOIN B ON A.x = B.x AND A.y < B.y. With no conditions the
     * text ends right after ON.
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
        // Returns null because the ON conditions are already placed by
        // buildRightOuterJoinFromClause.
        return null;
    }

    public JDBCConnectionProperties createDatabase(String jdbcUrl, String adminUser, String adminPassword) throws IOException, SQLException {
        try {
            // Loading the driver first turns a missing driver into an SQLException rather than a
            // ClassNotFoundException.
            Class.forName(getDriverClassName());
        } catch (ClassNotFoundException e) {
            throw new SQLException("ClassNotFound : " + e);
        }
        // Validates the URL before reporting the missing feature
        extractMDBPathFromJdbcURL(jdbcUrl);
        throw new SQLException("createDatabase : not implemented");
    }

    /**
     * Builds a counter for tableName and stores it in sequencesMap, replacing any counter already
     * held for that table.
     */
    private TableSequence createSequenceForTable(DBConnection connection, String tableName, String columnName) throws SQLException {
        // Seeds the counter from the current maximum key. On an empty table MAX is NULL, getInt
        // returns 0, and the first id handed out is 1.
        DBConnection.SafeResultSet rs = connection.safeExecuteQuery("SELECT MAX(" + columnName + ") FROM " + tableName);
        ResultSet jdbcResultSet = rs.getResultSet();
        // An aggregate without GROUP BY yields one row, so the else branch only covers a driver
        // that returns none.
        boolean exist = jdbcResultSet.next();
        int maxVal;
        if (exist) {
            maxVal = jdbcResultSet.getInt(1);
            rs.close();
        } else {
            rs.close();
            maxVal = 0;
        }
        // Counter starts just above the maximum, so the first nextVal returns a new key,
        // e.g. max 41 gives 42.
        TableSequence result = new TableSequence(maxVal + 1);
        sequencesMap.put(tableName, result);
        return result;
    }

    /**
     * Creates the table and its indexes only when the catalog has no row for the upper-cased name.
     * An existing table is left as it is, and a count other than 0 or 1 throws.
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
                // The type text comes from getDatabaseType. An unsupported type, or a NUMERIC,
                // CHAR or VARCHAR without precision, therefore throws before any statement runs.
                sb.append("  " + col.getName() + " " + getDatabaseType(col.getSqlType(), col.getPrecision()));
                // Every column gets a trailing comma unless it is the last one and no constraints
                // follow. For example, columns a and b with one constraint give a, b, and then the
                // constraint with no comma.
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
            // The TreeSet drops duplicate group numbers and yields them in ascending order, so
            // exactly one index is created per group. A negative group means the column is not
            // indexed.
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
                // The index name is the table name plus the group number, e.g. group 0 on SAMPLE
                // gives SAMPLE_0.
                String indexName = tableName + "_" + indexI;
                sb = new StringBuffer();
                sb.append("CREATE INDEX " + indexName + " ON " + tableName + " (\n");
                boolean firstColumn = true;
                // Columns enter the index in declaration order, e.g. a and b in group 0 give
                // CREATE INDEX T_0 ON T (a, b).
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
        throw new SQLException(AccessPolicy.class + ".createUser : not implemented");
    }

    public boolean databaseExists(String jdbcUrl) throws IOException, SQLException {
        // A URL with no DBQ entry throws SQLException here instead of returning false.
        File mdbFile = extractMDBPathFromJdbcURL(jdbcUrl);
        logger.info("MDBFile = [" + mdbFile.getAbsolutePath() + "]");
        return mdbFile.exists();
    }

    public void deleteTable(DBConnection connection, String tableName) throws SQLException {
        SQL92Policy.deleteTable(connection, tableName);
    }

    /**
     * Takes the first ';'-separated token that starts with DBQ once trimmed, and returns the text
     * after its first '='. For example, Driver={x};DBQ=/data/a.mdb gives /data/a.mdb. The match is
     * case sensitive and the value itself is not trimmed.
     */
    private File extractMDBPathFromJdbcURL(String jdbcUrl) throws SQLException {
        StringTokenizer st = new StringTokenizer(jdbcUrl, ";");
        String token;
        do {
            if (!st.hasMoreTokens()) {
                throw new SQLException("JDBC URL doesn't define DBQ [" + jdbcUrl + "]");
            }
            token = st.nextToken().trim();
        } while (!token.startsWith("DBQ"));
        int iEqual = token.indexOf("=");
        if (iEqual < 0) {
            throw new SQLException("DBQ token should be followed by '=' [" + jdbcUrl + "]");
        }
        String mdbPath = token.substring(iEqual + 1);
        File path = new File(mdbPath);
        return path;
    }

    public String getDatabaseName() {
        return "MS Access";
    }

    /**
     * Converts a java.sql.Types code plus an optional precision into column type text. Any code
     * not listed, such as Types.DATE, falls through to the final throw.
     */
    private String getDatabaseType(int sqlType, Integer precision) throws SQLException {
        switch (sqlType) {
            case Types.NUMERIC:
                // NUMERIC maps by precision: up to 2 digits TINYINT, up to 4 SMALLINT, up to 9
                // INTEGER, else NUMERIC of that precision.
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
                // For example, precision 12 gives NUMERIC(12), while precision 3 would have
                // returned SMALLINT above.
                return "NUMERIC(" + precision + ")";
            case Types.INTEGER:
                return "INTEGER";
            case Types.FLOAT:
                return "FLOAT";
            case Types.DOUBLE:
                return "DOUBLE";
            case Types.BIT:
                return "BIT";
            case Types.TINYINT:
                return "TINYINT";
            case Types.SMALLINT:
                return "SMALLINT";
            case Types.VARCHAR:
                if (precision == null) {
                    throw new SQLException("Provide a precision for VARCHAR");
                }
                return "VARCHAR(" + precision + ")";
            case Types.CHAR:
                if (precision == null) {
                    throw new SQLException("Provide a precision for CHAR");
                }
                return "CHAR(" + precision + ")";
        }
        throw new SQLException("Unexpected sql type : " + sqlType);
    }

    public String getDriverClassName() {
        return "sun.jdbc.odbc.JdbcOdbcDriver";
    }

    /**
     * Logs go next to the database file, or to the working directory when the URL has no usable
     * DBQ entry. For a bare file name such as DBQ=a.mdb, getParentFile returns null.
     */
    public File getLogDirectory(String jdbcUrl) {
        try {
            File mdbFile = extractMDBPathFromJdbcURL(jdbcUrl);
            return mdbFile.getParentFile();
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
     * Re-reads MAX and replaces any cached counter, so the next id follows the table's current
     * maximum.
     */
    public void initSequenceForTable(DBConnection connection, String tableName, String columnName) throws SQLException {
        this.createSequenceForTable(connection, tableName, columnName);
    }

    /**
     * The cache is keyed by table name only, so columnName matters only when a counter is first
     * seeded. For example, with MAX 41, successive calls return 42, 43 and so on.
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
     * Looks up the upper-cased name in sys.systables, the same catalog that createTable checks.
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
     * A counter that lives only in memory. A table with no entry in sequencesMap is seeded again
     * from its MAX.
     */
    public class TableSequence {

        int nextVal;

        public TableSequence(int firstVal) {
            this.nextVal = firstVal;
        }

        public int nextVal() {
            // Post-increment returns the stored value and then advances it, so a counter seeded
            // with 42 hands out 42 and then 43.
            return this.nextVal++;
        }
    }
}
