/*
 * Generates and runs Oracle DDL through one shared instance: JDBC type codes become Oracle column
 * types, and CREATE TABLE, CREATE INDEX and CREATE SEQUENCE statements are built as text.
 * createTable and initSequenceForTable first count matching rows in the current user's data
 * dictionary. A count of zero means the object is created, one means it already exists and nothing
 * is changed, and any other count raises an SQLException. The private constructor makes instance
 * the only object of this class.
 */
package janus.database.jdbc;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Iterator;
import java.util.SortedSet;
import java.util.TreeSet;

import org.apache.log4j.Logger;

public class OraclePolicy extends OracleAbstractPolicy {

  public static final DatabasePolicy instance = new OraclePolicy();
  private static final Logger logger = Logger.getLogger(OraclePolicy.class);

  private OraclePolicy() {
  }

  /**
   * Double dispatch: routes the visitor to its Oracle-specific branch.
   */
  public void accept(DatabasePolicyVisitor visitor) {
    visitor.visitOracle();
  }

  public JDBCConnectionProperties createDatabase(String jdbcUrl,
                                                 String adminUser,
                                                 String adminPassword)
          throws SQLException {
    // Always throws an unchecked exception, so no database can be created through this policy.
    throw new UnsupportedOperationException("createDatabase");
  }

  public void createTable(DBConnection connection, String tableName,
                          Column[] columns,
                          String[] constraints)
          throws SQLException {
    // The name is upper-cased because Oracle stores unquoted identifiers such as those in the
    // CREATE TABLE below in upper case, and the comparison in user_tables is case-sensitive.
    String existQuery = new StringBuffer().append("SELECT COUNT(*) FROM user_tables WHERE table_name = '").append(tableName.toUpperCase()).append("'").toString();
    DBConnection.SafeResultSet rs = connection.safeExecuteQuery(existQuery);
    ResultSet jdbcResultSet = rs.getResultSet();
    // COUNT(*) always yields exactly one row, so the result of next() is not checked.
    jdbcResultSet.next();
    int count = jdbcResultSet.getInt(1);
    rs.close();
    // A count of one returns without touching the existing table or its indexes.
    if (count == 0 || count == 1) {
      if (count == 0) {
        StringBuffer sb = new StringBuffer();
        sb.append(new StringBuffer().append("CREATE TABLE ").append(tableName).append(" (\n").toString());
        for (int i = 0; i < columns.length; ++i) {
          // Column attributes
          Column col = columns[i];
          sb.append(new StringBuffer().append("  ").append(col.getName()).append(" ").append(getDatabaseType(col.getSqlType(),
                                                                                                             col.getPrecision())).toString());
          // Each column gets a trailing comma when constraints follow; without constraints only
          // the last column has none. Columns a, b and one constraint c give "a T,", "b T,", "c";
          // with no constraints they give "a T,", "b T".
          if (constraints.length > 0 || (constraints.length == 0 && i != columns.length - 1)) {
            sb.append(",");
          }
          sb.append("\n");

        }
        // Table constraints
        for (int i = 0; i < constraints.length; ++i) {
          sb.append(new StringBuffer().append("  ").append(constraints[i]).toString());
          if (i < constraints.length - 1) {
            sb.append(",");
          }
          sb.append("\n");
        }
        sb.append(")");
        // The storage clause follows the closing parenthesis. The CREATE TABLE runs before any
        // index is built.
        sb.append(" STORAGE (INITIAL 100K)");
        connection.safeExecuteUpdate(sb.toString());
        // Create all indexes
        sb = new StringBuffer();
        // The TreeSet keeps each index-group number once, in ascending order; a negative group
        // means the column is not indexed.
        SortedSet toCreate = new TreeSet();
        for (int i = 0; i < columns.length; ++i) {
          Column col = columns[i];
          if (col.getIndexGroup() >= 0) {
            toCreate.add(new Integer(col.getIndexGroup()));
          }
        }
        Iterator it = toCreate.iterator();
        while (it.hasNext()) {
          int indexI = ((Integer) it.next()).intValue();
          // Table ORDERS with group 2 gives the index name ORDERS_2.
          String indexName = new StringBuffer().append(tableName).append("_").append(indexI).toString();

          // Fill the index constraints
          sb = new StringBuffer();
          sb.append(new StringBuffer().append("CREATE INDEX ").append(indexName).append(" ON ").append(tableName).append(" (\n").toString());
          boolean firstColumn = true;
          for (int i = 0; i < columns.length; ++i) {
            Column col = columns[i];
            // Columns of one group appear in the index in their declaration order.
            if (col.getIndexGroup() == indexI) {
              if (!firstColumn) {
                sb.append(",");
              }
              sb.append(new StringBuffer().append("\n  ").append(col.getName()).toString());
              firstColumn = false;
            }
          }
          sb.append(")");
          connection.safeExecuteUpdate(sb.toString());
        }
      }
      return;
    }
    throw new SQLException(new StringBuffer().append(existQuery).append(" returned ").append(count).toString());
  }

  public boolean databaseExists(String jdbcUrl) throws IOException,
          SQLException {
    // Always reports the database as present, whatever the URL.
    return true;
  }

  public String getDatabaseName() {
    return "Oracle";
  }

  /**
   * CHAR, VARCHAR and NUMERIC need a non-null precision; other types ignore it. An unknown type
   * throws while the CREATE TABLE text is still being built, so no statement has run yet.
   */
  private String getDatabaseType(int sqlType, Integer precision) throws
          SQLException {
    switch (sqlType) {
      case Types.CHAR:
        if (precision == null) {
          throw new SQLException("Provide a precision for CHAR");
        }
        return new StringBuffer().append("CHAR(").append(precision).append(")").toString();
      case Types.BIT:
        return "CHAR(1)";
      case Types.TINYINT:
        return "NUMBER(3)";
      case Types.SMALLINT:
        return "NUMBER(5)";
      case Types.INTEGER:
        return "NUMBER(10)";
      case Types.DOUBLE:
        return "FLOAT(20)";
      case Types.FLOAT:
        return "FLOAT(10)";
      case Types.VARCHAR:
        if (precision == null) {
          throw new SQLException("Provide a precision for VARCHAR");
        }
        return new StringBuffer().append("VARCHAR2(").append(precision).append(")").toString();
      case Types.NUMERIC:
        if (precision == null) {
          throw new SQLException("Provide a precision for NUMERIC");
        }
        return new StringBuffer().append("NUMBER(").append(precision).append(")").toString();
      default:
        throw new SQLException(new StringBuffer().append("Unexpected sql type : ").append(sqlType).toString());
    }
  }

  public String getDriverClassName() {
    return "oracle.jdbc.driver.OracleDriver";
  }

  public File getLogDirectory(String jdbcUrl) {
    // Ignores the URL and returns the JVM's working directory.
    return new File(System.getProperty("user.dir"));
  }

  public int getTransactionIsolationForImport() {
    return Connection.TRANSACTION_READ_COMMITTED;
  }

  public void initSequenceForTable(DBConnection connection, String tableName,
                                   String columnName) throws SQLException {
    // Table orders gives the lookup name ORDERS_SEQ, which matches the unquoted orders_seq created
    // below once Oracle upper-cases it.
    String existQuery = new StringBuffer().append("SELECT COUNT(*) FROM user_sequences WHERE sequence_name = '").append(new StringBuffer().append(tableName).append("_SEQ").toString().toUpperCase()).append("'").toString();
    DBConnection.SafeResultSet rs = connection.safeExecuteQuery(existQuery);
    ResultSet jdbcResultSet = rs.getResultSet();
    jdbcResultSet.next();
    int count = jdbcResultSet.getInt(1);
    rs.close();
    if (count == 0 || count == 1) {
      if (count == 0) {
        StringBuffer sbSql = new StringBuffer();
        sbSql.append(new StringBuffer().append("CREATE SEQUENCE ").append(tableName).append("_seq \n").toString());
        sbSql.append("  INCREMENT BY 1 \n");
        // The sequence increments by 1 and has no upper bound.
        sbSql.append("  NOMAXVALUE");
        connection.safeExecuteUpdate(sbSql.toString());
      }
      return;
    }
    throw new SQLException(new StringBuffer().append(existQuery).append(" returned ").append(count).toString());
  }

  /**
   * Looks in user_tables, as createTable does, so a table of the same name in another schema is
   * not taken for this user's own.
   */
  public boolean tableExist(DBConnection connection, String tableName) throws SQLException {
    // The lookup uses a bound parameter. The table exists when any row is returned, and the result
    // set is closed in the finally block even if next() throws.
    DBConnection.SafeResultSet rs = connection.safeExecuteQuery("SELECT 1 FROM user_tables WHERE table_name = ?",
                                                                new Object[] {tableName.toUpperCase()});
    try {
      return rs.getResultSet().next();
    } finally {
      rs.close();
    }
  }
}
