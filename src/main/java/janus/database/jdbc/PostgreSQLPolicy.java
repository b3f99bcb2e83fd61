/*
 * Generates PostgreSQL SQL through one shared instance: JDBC type codes become PostgreSQL column
 * types, DDL is built for tables, indexes, sequences and users, and right outer joins are written
 * as a FROM clause. Existence checks read the catalogs pg_tables, pg_class and pg_user and compare
 * lower-cased names, because unquoted identifiers are stored in lower case. createTable and
 * initSequenceForTable create their object only when the catalog count is zero, do nothing when it
 * is one and throw on any other count. Concatenation and table deletion are passed to SQL92Policy,
 * while addConstraint and createDatabase always throw.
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

public class PostgreSQLPolicy implements DatabasePolicy {

  public static final DatabasePolicy instance = new PostgreSQLPolicy();
  private static final Logger logger = Logger.getLogger(PostgreSQLPolicy.class);

  private PostgreSQLPolicy() {
  }

  public void accept(DatabasePolicyVisitor visitor) {
    // Double dispatch: routes the visitor to its PostgreSQL-specific branch.
    visitor.visitPostgreSQL();
  }

  public void addConstraint(DBConnection connection, String tableName,
                            String constraintName,
                            String constraintExpr)
          throws SQLException {
    // Always throws a checked SQLException.
    throw new SQLException("addConstraint : not implemented !");
  }

  public String buildConcatClause(String[] columns) {
    return SQL92Policy.buildConcatClause(columns);
  }

  /**
   * Conditions are joined with AND in array order. Left A, right B with (A.id,=,B.id) and
   * (A.k,<,B.k) give "A RIGHT OUTER JOIN B ON A.id = B.id AND A.k < B.k".
   */
  public String buildRightOuterJoinFromClause
          (String tableLeft, String tableRight, OuterJoinCondition[] conditions) {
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

  public String buildRightOuterJoinWhereClause
          (String tableLeft, String tableRight, OuterJoinCondition[] conditions) {
    // Returns null because buildRightOuterJoinFromClause puts every join condition in the FROM
    // clause.
    return null;
  }

  public JDBCConnectionProperties createDatabase(String jdbcUrl,
                                                 String adminUser,
                                                 String adminPassword)
          throws IOException, SQLException {
    // Always throws an unchecked exception.
    throw new UnsupportedOperationException("createDatabase");
  }

  public void createTable(DBConnection connection, String tableName,
                          Column[] columns,
                          String[] constraints)
          throws SQLException {
    // The table name is lower-cased for the comparison, since PostgreSQL stores the unquoted name
    // used by CREATE TABLE in lower case.
    String existQuery = new StringBuffer().append("SELECT COUNT(*) FROM pg_tables WHERE tablename = '").append(tableName.toLowerCase()).append("'").toString();
    DBConnection.SafeResultSet rs = connection.safeExecuteQuery(existQuery);
    ResultSet jdbcResultSet = rs.getResultSet();
    // COUNT(*) always yields one row, so the result of next() is not checked.
    jdbcResultSet.next();
    int count = jdbcResultSet.getInt(1);
    rs.close();
    if (count == 0 || count == 1) {
      if (count == 0) {
        StringBuffer sb = new StringBuffer();
        sb.append(new StringBuffer().append("CREATE TABLE ").append(tableName).append(" (\n").toString());
        for (int i = 0; i < columns.length; ++i) {
          // Column attributes
          Column col = columns[i];
          sb.append(new StringBuffer().append("  ").append(col.getName()).append(" ").append(getDatabaseType(col.getSqlType(),
                                                                                                             col.getPrecision())).toString());
          // The comma rule matches the constraints loop below: every column line gets a comma
          // unless it is the last line and no constraints follow.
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
        // The table is created before any of its indexes.
        connection.safeExecuteUpdate(sb.toString());
        // Create all indexes
        sb = new StringBuffer();
        // Distinct non-negative index groups, sorted ascending; each produces one CREATE INDEX
        // named table_group, for example orders_3.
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
          String indexName = new StringBuffer().append(tableName).append("_").append(indexI).toString();

          // Fill the index constraints
          sb = new StringBuffer();
          sb.append(new StringBuffer().append("CREATE INDEX ").append(indexName).append(" ON ").append(tableName).append(" (\n").toString());
          boolean firstColumn = true;
          for (int i = 0; i < columns.length; ++i) {
            Column col = columns[i];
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

  public void createUser(DBConnection connection, String userName,
                         String userPassword)
          throws SQLException {
    // The user name is lower-cased before quoting, so the quoted identifier matches the
    // lower-cased name that userExist searches for in pg_user.
    connection.safeExecuteUpdate(new StringBuffer().append("CREATE USER ").append(quoteIdentifier(userName.toLowerCase())).append(" WITH PASSWORD ").append(quoteLiteral(userPassword)).toString());
  }

  /**
   * Wraps the name in double quotes and doubles each embedded double quote, so a"b becomes "a""b".
   */
  private static String quoteIdentifier(String identifier) {
    StringBuffer sb = new StringBuffer("\"");
    for (int i = 0; i < identifier.length(); i++) {
      char c = identifier.charAt(i);
      if (c == '"') {
        sb.append('"');
      }
      sb.append(c);
    }
    return sb.append('"').toString();
  }

  /**
   * Uses E'' escape-string syntax, where a backslash starts an escape, so both single quotes and
   * backslashes are doubled: it's becomes E'it''s' and a\b becomes E'a\\b'.
   */
  private static String quoteLiteral(String value) {
    StringBuffer sb = new StringBuffer("E'");
    for (int i = 0; i < value.length(); i++) {
      char c = value.charAt(i);
      if (c == '\'' || c == '\\') {
        sb.append(c);
      }
      sb.append(c);
    }
    return sb.append('\'').toString();
  }

  public boolean databaseExists(String jdbcUrl) throws IOException,
          SQLException {
    // Always reports the database as present, whatever the URL.
    return true;
  }

  public void deleteTable(DBConnection connection, String tableName)
          throws SQLException {
    SQL92Policy.deleteTable(connection, tableName);
  }

  public String getDatabaseName() {
    return "PostgreSQL";
  }

  /**
   * CHAR, VARCHAR and NUMERIC require a non-null precision; the other types ignore it and any
   * unlisted type throws. TINYINT widens to SMALLINT, the smallest PostgreSQL integer type, and
   * BIT becomes BOOLEAN.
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
        return "BOOLEAN";
      case Types.TINYINT:
        return "SMALLINT";
      case Types.SMALLINT:
        return "SMALLINT";
      case Types.INTEGER:
        return "INT";
      case Types.FLOAT:
        return "FLOAT";
      case Types.DOUBLE:
        return "DOUBLE PRECISION";
      case Types.VARCHAR:
        if (precision == null) {
          throw new SQLException("Provide a precision for VARCHAR");
        }
        return new StringBuffer().append("VARCHAR(").append(precision).append(")").toString();
      case Types.NUMERIC:
        if (precision == null) {
          throw new SQLException("Provide a precision for NUMERIC");
        }
        // NUMERIC precision up to 4 maps to SMALLINT, up to 9 to INT, and anything larger keeps
        // NUMERIC with the given precision.
        if (precision.intValue() <= 2) {
          return "SMALLINT";
        }
        if (precision.intValue() <= 4) {
          return "SMALLINT";
        }
        // Precision 7 passes neither test above and returns INT; precision 12 falls through to
        // NUMERIC(12).
        if (precision.intValue() <= 9) {
          return "INT";
        }
        return new StringBuffer().append("NUMERIC(").append(precision).append(")").toString();
      default:
        throw new SQLException(new StringBuffer().append("Unexpected sql type : ").append(sqlType).toString());
    }
  }

  public String getDriverClassName() {
    return "org.postgresql.Driver";
  }

  public File getLogDirectory(String jdbcUrl) {
    // Ignores the URL and returns the JVM's working directory.
    return new File(System.getProperty("user.dir"));
  }

  public int getTransactionIsolationForImport() {
    // Imports run at the strictest JDBC isolation level.
    return Connection.TRANSACTION_SERIALIZABLE;
  }

  public void initSequenceForTable(DBConnection connection, String tableName,
                                   String columnName) throws SQLException {
    String seqName = new StringBuffer().append(tableName).append("_seq").toString();
    // CREATE SEQUENCE keeps the caller's case, so the lookup lower-cases it. pg_class lists every
    // relation, so a table or index called orders_seq also counts as an existing sequence.
    String existQuery = new StringBuffer().append("SELECT COUNT(*) FROM pg_class WHERE relname = '").append(seqName.toLowerCase()).append("'").toString();
    DBConnection.SafeResultSet rs = connection.safeExecuteQuery(existQuery);
    ResultSet jdbcResultSet = rs.getResultSet();
    jdbcResultSet.next();
    int count = jdbcResultSet.getInt(1);
    rs.close();
    if (count == 0 || count == 1) {
      if (count == 0) {
        StringBuffer sbSql = new StringBuffer();
        // PostgreSQL defaults apply: the sequence starts at 1 and increments by 1.
        sbSql.append(new StringBuffer().append("CREATE SEQUENCE ").append(seqName).append(" \n").toString());
        connection.safeExecuteUpdate(sbSql.toString());
      }
      return;
    }
    throw new SQLException(new StringBuffer().append(existQuery).append(" returned ").append(count).toString());
  }

  public int nextvalForTable(DBConnection connection, String tableName,
                             String columnName) throws SQLException {
    // Each call advances tableName_seq, so the value returned is consumed even if the caller never
    // uses it. The result set is closed on both branches.
    DBConnection.SafeResultSet rs = connection.safeExecuteQuery(new StringBuffer().append("SELECT nextval('").append(tableName).append("_seq')").toString());
    ResultSet jdbcResultSet = rs.getResultSet();
    boolean exist = jdbcResultSet.next();
    if (exist) {
      int currval = jdbcResultSet.getInt(1);
      rs.close();
      return currval;
    } else {
      rs.close();
      throw new SQLException("Can't get NEXTVAL");
    }
  }

  public boolean tableExist(DBConnection connection, String tableName) throws
          SQLException {
    // Passes pg_tables with a single condition on the lower-cased name to the exists helper on
    // DBConnection.
    boolean exist = connection.safeExecuteExistsQuery(new String[]
            {
              "pg_tables"}, new String[]
            {
              new StringBuffer().append("tablename = '").append(tableName.toLowerCase()).append("'").toString() });
    return exist;
  }

  public boolean useDelayedConstraints() {
    // Always returns false.
    return false;
  }

  public boolean userExist(DBConnection connection, String userName) throws
          SQLException {
    // The user name is lower-cased and quoted as createUser does, so a user created there is found
    // here.
    boolean exist = connection.safeExecuteExistsQuery(new String[]
            {
              "pg_user"}, new String[]
            {
              new StringBuffer().append("usename = ").append(quoteLiteral(userName.toLowerCase())).toString() });
    return exist;
  }
}
