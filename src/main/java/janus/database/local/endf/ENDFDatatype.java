package janus.database.local.endf;

import janus.database.BaseException;
import janus.database.DataSet;
import janus.database.DataSetId;
import janus.database.DataType;
import janus.database.DataTypeId;
import janus.database.jdbc.DBConnection;
import janus.database.local.LocalDatabaseLevel;
import janus.format.endf.ENDF_DatabaseIdConverter;
import janus.format.endf.problems.ENDF_Exception;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * <p>   Implementation of the <code>DataType</code> interface for the local endf
 * driver.</p>
 *
 */
public class ENDFDatatype extends LocalDatabaseLevel implements DataType
{
  /**
   * Creates a new instance of ENDFDatatype.
   * @param parent DatabaseLevel of the parent.
   * @param id DataTypeId that indentifies the datatype.
   */
  public ENDFDatatype(ENDFBase parent, DataTypeId id)
  {
    super(id, parent);
  }

  /**
   * Returns a SQL condition that matches the linked <code>DataTypeId</code>.
   * @return A SQL condition that matches the <code>DataTypeId</code> it is
   * linked to.
   */
  String buildDatatypeCondition() throws BaseException
  {
    return buildDatatypeCondition(getDatatypeId());
  }

  /**
   * Returns a SQL condition that matches the given <code>DataTypeId</code>.
   * @param datatypeId <code>DataType</code> to match.
   * @return A SQL condition that matches the given <code>DataTypeId</code>.
   */
  static String buildDatatypeCondition(DataTypeId datatypeId)
  throws BaseException
  {
    int [] NSUBs = getNSUBs(datatypeId);
    StringBuffer sbSql = new StringBuffer();
    sbSql.append("nsub ");
    // A single NSUB gives "nsub = 7 " and several give "nsub IN (4,6)"; an empty array also takes
    // the IN branch and yields "nsub IN ()", which is not valid SQL.
    if (NSUBs.length != 1) {
      sbSql.append("IN (");
      for (int i=0; i<NSUBs.length; i++) {
        if (i > 0) sbSql.append(",");
        sbSql.append(NSUBs[i]);
      }
      sbSql.append(")");
    } else {
      sbSql.append("= ");
      sbSql.append(NSUBs[0]);
      sbSql.append(" ");
    }

    return sbSql.toString();
  }

  /**
   * The same condition with a ? mark for each NSUB, e.g. "nsub IN (?,?)"; the NSUBs are added to
   * values in the order of the marks.
   */
  static String buildDatatypeCondition(DataTypeId datatypeId, List values)
  throws BaseException
  {
    int [] NSUBs = getNSUBs(datatypeId);
    StringBuffer sbSql = new StringBuffer("nsub IN (");
    for (int i=0; i<NSUBs.length; i++) {
      sbSql.append(i > 0 ? ",?" : "?");
      values.add(new Integer(NSUBs[i]));
    }
    return sbSql.append(")").toString();
  }

  private static int [] getNSUBs(DataTypeId datatypeId)
  throws BaseException
  {
    try {
      // Converter failures are rethrown as ENDFBaseException, so callers only see BaseException.
      return ENDF_DatabaseIdConverter.DatatypeId2NSUB(datatypeId);
    } catch (ENDF_Exception e) {
      throw new ENDFBaseException(e.toString());
    }
  }
  
  public DataSet getDataset(DataSetId datasetId) throws BaseException
  {
    // A negative key means no library matched, and the lookup then fails with a BaseException
    // naming both ids.
    int lib_key = getDatasetLibKey(datasetId);

    if (lib_key >= 0) {
      return new ENDFDataset(this, datasetId, lib_key);
    }

    throw new BaseException("No " + datasetId + " in " + id);
  }

  int getDatasetLibKey(DataSetId datasetId) throws BaseException
  {
    StringBuffer sbSql = new StringBuffer();
    sbSql.append("SELECT lib_key FROM endf_libraries ");
    sbSql.append("WHERE ");
    sbSql.append(ENDFDataset.buildDatasetCondition(datasetId));
    DBConnection.SafeResultSet rs = null;
    try {
      rs = connection.safeExecuteQuery(sbSql.toString());
      ResultSet jdbcResultSet = rs.getResultSet();
      int result = -1;

      // Only the first matching row is read; further libraries matching the same condition are
      // ignored.
      if (jdbcResultSet.next()) {
        result = jdbcResultSet.getInt(1);
      }
      // Closing here and nulling rs stops the finally block from closing a second time; on an
      // exception, finally still closes it.
      rs.close();
      rs = null;
      return result;
    } catch (SQLException e) {
      throw new ENDFBaseException(e);
    } finally {
      if (rs != null) {
        rs.close();
      }
    }
  }

  /**
   * DISTINCT plus a HashSet means each library name yields one DataSetId, even when many materials
   * join to it.
   */
  public Set getDatasetsIds()
  throws BaseException
  {
    StringBuffer sbSql = new StringBuffer();
    sbSql.append("SELECT DISTINCT lib_name ");
    sbSql.append("FROM endf_libraries, endf_materials ");
    sbSql.append("WHERE ");
    sbSql.append(ENDFSchema.getJoinLibrariesMaterials());
    sbSql.append(" AND ");
    // Restricts the libraries to those holding at least one material whose nsub matches this
    // datatype.
    sbSql.append(buildDatatypeCondition(getDatatypeId()));
    Set result = new HashSet();
    DBConnection.SafeResultSet rs = null;
    try {
      rs = connection.safeExecuteQuery(sbSql.toString());
      ResultSet jdbcResultSet = rs.getResultSet();
      while (jdbcResultSet.next()) {
        String lib_name = jdbcResultSet.getString(1);
        DataSetId datasetId = new DataSetId(lib_name);
        result.add(datasetId);
      }
      rs.close();
      rs = null;
      return result;
    } catch (SQLException e) {
      throw new ENDFBaseException(e);
    } finally {
      if (rs != null) {
        rs.close();
      }
    }
  }

  public DataTypeId getDatatypeId()
  {
    return (DataTypeId)id;
  }

  /**
   * Runs an existence check on endf_libraries only, with no datatype condition, so any library
   * matching the dataset counts.
   */
  public boolean isDatasetPresent(DataSetId datasetId) throws BaseException
  {
    try {
      return connection.safeExecuteExistsQuery(
	new String [] {"endf_libraries"},
	new String []{ENDFDataset.buildDatasetCondition(datasetId)}
	);
    } catch (SQLException e) {
      throw new ENDFBaseException(e);
    }
  }

}
