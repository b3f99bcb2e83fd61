package janus.database.jdbc;

import java.sql.SQLException;

/**
 * SQL-92 forms shared by the policies whose dialect follows the standard.
 */
public class SQL92Policy
{
    /**
     * Static helpers only; no instance is made.
     */
    private SQL92Policy()
    {
    }

    /**
     * Joins the values with the concatenation operator, e.g. {"a", "b"} gives "a || b".
     */
    public static String buildConcatClause(String[] values)
    {
        // An empty array gives "", and a single value comes back unchanged.
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < values.length; i++)
        {
            if (i > 0) sb.append(" || ");
            sb.append(values[i]);
        }
        return sb.toString();
    }

    /**
     * Removes every row of the table; the table itself stays.
     */
    public static void deleteTable(DBConnection connection, String tableName) throws SQLException
    {
        // The table name goes into the SQL as given.
        connection.safeExecuteUpdate("DELETE FROM " + tableName);
    }
}
