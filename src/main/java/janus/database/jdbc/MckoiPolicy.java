package janus.database.jdbc;

import com.mckoi.database.control.DBController;
import com.mckoi.database.control.DBSystem;
import com.mckoi.database.control.DefaultDBConfig;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class MckoiPolicy implements DatabasePolicy {

    /**
     * Shared single instance; the private constructor keeps others from being made.
     */
    public static final DatabasePolicy instance = new MckoiPolicy();

    private static final Logger logger = Logger.getLogger(MckoiPolicy.class);

    private MckoiPolicy() {
    }

    /**
     * Double dispatch: the visitor learns it is dealing with Mckoi through visitMckoi.
     */
    public void accept(DatabasePolicyVisitor visitor) {
        visitor.visitMckoi();
    }

    /**
     * Adds a named constraint only when no row with that name is in SYS_INFO.sUSRPKeyInfo, which
     * makes repeated calls harmless.
     */
    public void addConstraint(DBConnection connection, String tableName,
            String constraintName, String constraintExpr) throws SQLException {
        // needToAdd is true when no row with this constraint name is found in
        // SYS_INFO.sUSRPKeyInfo.
        boolean needToAdd = !connection.safeExecuteExistsQuery(
                new String[]{"SYS_INFO.sUSRPKeyInfo"},
                new String[]{"name=" + quoteLiteral(constraintName)});

        // Mckoi doesn't support foreign keys
        if (constraintExpr.indexOf("FOREIGN KEY") >= 0) {
            needToAdd = false;
        }
        // For table "T", name "PK_T" and expression "PRIMARY KEY (ID)", this issues "ALTER TABLE T
        // ADD CONSTRAINT PK_T PRIMARY KEY (ID)".
        if (needToAdd) {
            StringBuffer sb = new StringBuffer();
            sb.append("ALTER TABLE " + tableName + " ADD CONSTRAINT ");
            sb.append(constraintName);
            sb.append(" ");
            sb.append(constraintExpr);
            connection.safeExecuteUpdate(sb.toString());
        }
    }

    /**
     * Joins the column expressions inside one CONCAT call: {"A","B"} gives "CONCAT(A,B)", and an
     * empty array gives "CONCAT()".
     */
    public String buildConcatClause(String[] columns) {
        StringBuffer sb = new StringBuffer();
        sb.append("CONCAT(");
        for (int i = 0; i < columns.length; i++) {
            if (i > 0) {
                sb.append(",");
            }
            sb.append(columns[i]);
        }
        sb.append(")");
        return sb.toString();
    }

    /**
     * Each condition is written as left, middle and right separated by spaces, and conditions are
     * joined with AND. Example: "A RIGHT OUTER JOIN B ON A.id = B.id AND A.k = B.k".
     */
    public String buildRightOuterJoinFromClause(String tableLeft,
            String tableRight, OuterJoinCondition[] conditions) {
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

    /**
     * Always returns null; the join conditions are emitted in the ON part of
     * buildRightOuterJoinFromClause.
     */
    public String buildRightOuterJoinWhereClause(String tableLeft,
            String tableRight, OuterJoinCondition[] conditions) {
        return null;
    }

    public JDBCConnectionProperties
            createDatabase(String jdbcUrl, String adminUser, String adminPassword)
            throws SQLException, IOException {
        String urlEmbedded = "jdbc:mckoi:local://";
        // Embedded URLs carry the path to the .conf file, which is extracted and used to create
        // the database in place.
        if (jdbcUrl.startsWith(urlEmbedded)) {
            return createDatabaseEmbedded
                    (extractDatabaseConfFilePathFromJdbcUrl(jdbcUrl),
                     adminUser, adminPassword);
        } else {
            throw new RuntimeException("TODO ?");
        }
    }

    /**
     * @param pathToDatabaseConfig = ./xyz.conf for Embedded service
     */
    private JDBCConnectionProperties createDatabaseEmbedded(
            String pathToDatabaseConfig, String adminUser, String adminPassword)
            throws IOException {

        logger.debug("createDatabaseEmbedded(" + pathToDatabaseConfig + ")");

        // The parent directory is required. A bare name such as "db.conf" has no parent, so an
        // IOException is thrown; for "./dc/db.conf" the directory "./dc" is created when absent.
        File mckoiConfFile = new File(pathToDatabaseConfig);
        File mckoiParentDirectory = mckoiConfFile.getParentFile();
        if (mckoiParentDirectory == null) {
            throw new IOException("Can't get mckoi conf file parent");
        }
        if (!mckoiParentDirectory.exists()) {
            boolean ok = mckoiParentDirectory.mkdirs();
            if (!ok) {
                throw new IOException("Can't create directory(ies) [" + mckoiParentDirectory + "]");
            }
        }

        // FileWriter replaces any existing file of that name with this fixed configuration.
        PrintWriter writer = new PrintWriter(new FileWriter(mckoiConfFile));
        writer.println("database_path=./data");
        writer.println("log_path=./log");
        writer.println("root_path=configuration");
        writer.println("jdbc_server_port=9157");
        writer.println("ignore_case_for_identifiers=enabled");
        writer.println("socket_polling_frequency=3");
        writer.println("#database_services=mypackage.MyService");
        writer.println("#function_factories=mypackage.MyFunctionFactory");
        writer.println("regex_library=gnu.regexp");
        writer.println("data_cache_size=4194304");
        writer.println("max_cache_entry_size=8192");
        writer.println("lookup_comparison_list=disabled");
        writer.println("lookup_comparison_cache_size=2097152");
        writer.println("index_cache_size=2097152");
        writer.println("maximum_worker_threads=4");
        writer.println("soft_index_storage=disabled");
        writer.println("dont_synch_filesystem=enabled");
        writer.println("transaction_error_on_dirty_select=disabled");
        writer.println("#read_only=enabled");
        writer.println("debug_log_file=debug.log");
        writer.println("debug_level=20000");
        writer.println("table_lock_check=disabled");
        writer.println("io_safety_level=1");
        writer.close();

        logger.debug(mckoiConfFile + " written");

        // The config is given the directory holding the .conf file, then filled from that file.
        DefaultDBConfig config = new DefaultDBConfig(mckoiConfFile.getParentFile());
        config.loadFromFile(mckoiConfFile);

        logger.debug("config just after loadFromFile(" + mckoiConfFile + ")");
        logger.debug("config.root_path=" + config.getValue("root_path"));
        logger.debug("config.database_path=" + config.getValue("database_path"));
        logger.debug("config.log_path=" + config.getValue("log_path"));

        // These values match the ones just written to the file; the debug lines on each side show
        // them before and after being set.
        config.setValue("database_path", "./data");
        config.setValue("log_path", "./log");
        config.setValue("root_path", "configuration");

        logger.debug("config just after setValue(s)");
        logger.debug("config.root_path=" + config.getValue("root_path"));
        logger.debug("config.database_path=" + config.getValue("database_path"));
        logger.debug("config.log_path=" + config.getValue("log_path"));

        DBController control = DBController.getDefault();
        logger.debug("control.databaseExists(config) -> " + control.databaseExists(config));

        // Creation is refused when DBController reports a database for this config, so an existing
        // database is not overwritten.
        if (control.databaseExists(config)) {
            throw new IOException("Database already exists");
        }
        logger.debug("control.createDatabase");
        DBSystem session = control.createDatabase(config, adminUser, adminPassword);

        logger.debug("session.close");
        // The session returned by createDatabase is closed at once; callers connect later through
        // the returned properties.
        session.close();

        // The URL uses the absolute path of the .conf file, so "./dc/db.conf" becomes a full path
        // and the result works whatever the working directory.
        JDBCConnectionProperties result = new JDBCConnectionProperties();
        result.setSubkey(JDBCConnectionProperties.KEY_DRIVER_CLASSNAME,
                getDriverClassName());
        result.setSubkey("label", "McKoi++");
        // Embedded
        result.setSubkey(JDBCConnectionProperties.KEY_URL,
                "jdbc:mckoi:local://" + mckoiConfFile.getAbsolutePath());
        result.setSubkey(JDBCConnectionProperties.KEY_USER, adminUser);
        result.setSubkey(JDBCConnectionProperties.KEY_PASSWORD, adminPassword);
        return result;
    }

    public void createTable(DBConnection connection,
            String tableName, Column[] columns, String[] constraints)
            throws SQLException {
        // Example: columns ID INTEGER and NAME VARCHAR(20) with constraints {"PRIMARY KEY (ID)",
        // "FOREIGN KEY (X) ..."} give "CREATE TABLE IF NOT EXISTS T (\n  ID INTEGER,\n  NAME
        // VARCHAR(20),\n  PRIMARY KEY (ID)\n)".
        StringBuffer sb = new StringBuffer();
        sb.append("CREATE TABLE IF NOT EXISTS " + tableName + " (\n");
        for (int i = 0; i < columns.length; i++) {
            Column col = columns[i];
            sb.append("  " + col.getName()
                    + " " + getDatabaseType(col.getSqlType(), col.getPrecision()));
            // an index group of -1 means the column is not indexed
            if (col.getIndexGroup() == -1) {
                sb.append(" INDEX_NONE");
            }
            // A comma follows every column when non-foreign constraints exist; otherwise all but
            // the last.
            if (hasNonForeignConstraint(constraints) || i < columns.length - 1) {
                sb.append(",");
            }
            sb.append("\n");
        }
        // Mckoi doesn't know how to handle foreign constraints
        List constraintsList = new ArrayList();
        // Uses the same "FOREIGN KEY" test as hasNonForeignConstraint, so the trailing comma after
        // the last column is present exactly when a constraint line follows.
        for (int i = 0; i < constraints.length; i++) {
            if (constraints[i].indexOf("FOREIGN KEY") < 0) {
                constraintsList.add(constraints[i]);
            }
        }
        String[] nonForeignConstraints = (String[]) constraintsList.toArray(new String[0]);
        for (int i = 0; i < nonForeignConstraints.length; i++) {
            sb.append("  " + nonForeignConstraints[i]);
            if (i < nonForeignConstraints.length - 1) {
                sb.append(",");
            }
            sb.append("\n");
        }
        sb.append(")");
        connection.safeExecuteUpdate(sb.toString());
    }

    /**
     * True at the first constraint not containing "FOREIGN KEY"; false for an empty array or when
     * every constraint is a foreign key.
     */
    private static boolean hasNonForeignConstraint(String[] constraints) {
        for (int i = 0; i < constraints.length; i++) {
            if (constraints[i].indexOf("FOREIGN KEY") < 0) {
                return true;
            }
        }
        return false;
    }

    public void createUser(DBConnection connection,
            String userName, String userPassword) throws SQLException {
        // Example: user bob with password p'w gives: CREATE USER "bob" SET PASSWORD 'p''w'.
        connection.safeExecuteUpdate("CREATE USER " + quoteIdentifier(userName)
                + " SET PASSWORD " + quoteLiteral(userPassword));
    }

    /**
     * Wraps the value in single quotes, doubling each single quote and each backslash. O'Ne\x
     * becomes 'O''Ne\\x'. A null value throws NullPointerException at value.length().
     */
    private static String quoteLiteral(String value) {
        StringBuffer sb = new StringBuffer("'");
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '\'') {
                sb.append("''");
            } else if (c == '\\') {
                sb.append("\\\\");
            } else {
                sb.append(c);
            }
        }
        sb.append("'");
        return sb.toString();
    }

    private static String quoteIdentifier(String name) throws SQLException {
        // A name containing a double quote is rejected instead of escaped, so the quoted
        // identifier cannot be closed early.
        if (name.indexOf('"') >= 0) {
            throw new SQLException("Invalid name [" + name + "]");
        }
        return "\"" + name + "\"";
    }

    public boolean databaseExists(String jdbcUrl) throws IOException, SQLException {
        String urlEmbedded = "jdbc:mckoi:local://";
        if (jdbcUrl.startsWith(urlEmbedded)) {
            return databaseExistsEmbedded
                    (extractDatabaseConfFilePathFromJdbcUrl(jdbcUrl));
        } else {
            // non-embedded databases are assumed to exist
            return true;
        }
    }

    private boolean databaseExistsEmbedded(String pathToDatabaseConfig)
            throws IOException, SQLException {

        File mckoiConfFile = new File(pathToDatabaseConfig);
        // A missing .conf file means no database without consulting Mckoi. Otherwise the file is
        // loaded and DBController decides.
        if (!mckoiConfFile.exists()) {
            return false;
        }
        DefaultDBConfig config = new DefaultDBConfig(mckoiConfFile.getParentFile());
        config.loadFromFile(mckoiConfFile);

        DBController control = DBController.getDefault();
        logger.debug("control.databaseExists(config) -> " + control.databaseExists(config));

        if (!control.databaseExists(config)) {
            return false;
        }
        return true;
    }

    public void deleteTable(DBConnection connection, String tableName)
            throws SQLException {
        // Mckoi uses the plain SQL-92 way of dropping a table.
        SQL92Policy.deleteTable(connection, tableName);
    }

    /**
     * eg jdbc:mckoi:local://c:/janus/dc/data/dc/database.conf -->
     * c:/janus/dc/data/dc/database.conf
     */
    private String extractDatabaseConfFilePathFromJdbcUrl(String jdbcUrl)
            throws SQLException {
        // eg c:/janus/dc/data/dc/database.conf
        String addressPart
                = jdbcUrl.substring("jdbc:mckoi:local://".length());
        int iConf = addressPart.indexOf(".conf");
        if (iConf < 0) {
            throw new SQLException("Can't extract .conf path from jdbc URL [" + jdbcUrl + "]");
        }
        String pathStr = addressPart.substring(0, iConf + ".conf".length());
        return pathStr;
    }

    public String getDatabaseName() {
        return "Mckoi";
    }

    /**
     * Maps a java.sql.Types code to a Mckoi column type. CHAR, VARCHAR and NUMERIC need a
     * precision; any other type throws.
     */
    private String getDatabaseType(int sqlType, Integer precision) throws SQLException {
        switch (sqlType) {
            case Types.BIT:
                return "BIT";
            case Types.TINYINT:
                return "TINYINT";
            case Types.SMALLINT:
                return "SMALLINT";
            case Types.INTEGER:
                return "INTEGER";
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
            case Types.NUMERIC:
                if (precision == null) {
                    throw new SQLException("Provide a precision for NUMERIC");
                } else if (precision.intValue() <= 2) {
                    return "TINYINT";
                } else if (precision.intValue() <= 4) {
                    return "SMALLINT";
                } else if (precision.intValue() <= 9) {
                    return "INTEGER";
                } else {
                    return "NUMERIC(" + precision + ")";
                }
            case Types.DOUBLE:
                return "DOUBLE";
            case Types.FLOAT:
                return "FLOAT";
            default:
                throw new SQLException("Unexpected sql type : " + sqlType);
        }
    }

    /**
     * Stored as the driver subkey of the properties built by createDatabaseEmbedded.
     */
    public String getDriverClassName() {
        return "com.mckoi.JDBCDriver";
    }

    /**
     * @param jdbcUrl = eg jdbc:mckoi:local://C:/workspace/Janus/data/test/test-DB.conf
     * @return eg C:/workspace/Janus/data/test
     */
    public File getLogDirectory(String jdbcUrl) {
        String urlEmbedded = "jdbc:mckoi:local://";
        if (jdbcUrl.startsWith(urlEmbedded)) {
            // Unlike extractDatabaseConfFilePathFromJdbcUrl, the whole rest of the URL is kept as
            // the file path before its parent is taken.
            return new File(jdbcUrl.substring(urlEmbedded.length()))
                    .getParentFile();
        } else {
            // Non-embedded URLs fall back to the JVM working directory.
            return new File(System.getProperty("user.dir"));
        }
    }

    public int getTransactionIsolationForImport() {
        // Applied by JDBCConnectionProperties.createJdbcConnection to every new connection.
        return Connection.TRANSACTION_SERIALIZABLE;
    }

    public void initSequenceForTable(DBConnection connection,
            String tableName, String columnName) throws SQLException {
        // Nothing to initialize: next values come from UNIQUEKEY
    }

    /**
     * Returns the value of SELECT UNIQUEKEY('table') and ignores the column name.
     */
    public int nextvalForTable(DBConnection connection, String tableName,
            String columnName) throws SQLException {
        DBConnection.SafeResultSet rs = null;
        try {
            rs = connection.safeExecuteQuery("SELECT UNIQUEKEY(" + quoteLiteral(tableName) + ")");
            ResultSet jdbcResultSet = rs.getResultSet();
            boolean exist = jdbcResultSet.next();
            if (!exist) {
                rs.close();
                rs = null;
                // rs is closed and set to null before each throw or return, so the finally block
                // closes it only when next or getInt throws first.
                throw new SQLException("Can't get UNIQUEKEY for table " + tableName);
            }
            int currval = jdbcResultSet.getInt(1);
            rs.close();
            rs = null;
            return currval;
        } finally {
            if (rs != null) {
                rs.close();
            }
        }
    }

    public boolean tableExist(DBConnection connection, String tableName) throws SQLException {
        // Looks up the exact table name in SYS_JDBC.Tables, quoting it as a literal.
        boolean exist = connection.safeExecuteExistsQuery(
                new String[]{"SYS_JDBC.Tables"},
                new String[]{"TABLE_NAME = " + quoteLiteral(tableName)});
        return exist;
    }

    public boolean useDelayedConstraints() {
        return true;
    }

    public boolean userExist(DBConnection connection, String userName) throws SQLException {
        // Looks up the user name in SYS_INFO.sUSRUserPriv, quoting it as a literal.
        boolean exist = connection.safeExecuteExistsQuery(
                new String[]{"SYS_INFO.sUSRUserPriv"},
                new String[]{"UserName = " + quoteLiteral(userName)});
        return exist;
    }
}
