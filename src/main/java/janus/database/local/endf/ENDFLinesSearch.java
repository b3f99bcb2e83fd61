/*
 * Runs decay-line searches against the local ENDF tables through the LocalConnection given at
 * construction. search turns the caller's parameters into SQL conditions with
 * buildRequestWhereClauses and appends them after fixed joins between the decay-line search,
 * materials, libraries and decay-matrix tables. It then hands the open result set to
 * ENDFLinesSearchResults, which reads it row by row. getLibraries and getMaterials list the
 * libraries and the (Z, A, state) materials held in the decay-line tables, turning each row into a
 * DataSetId or MaterialId.
 */
package janus.database.local.endf;

import janus.database.BaseException;
import janus.database.DataSetId;
import janus.database.MaterialId;
import janus.database.endf.LinesSearch;
import janus.database.endf.LinesSearchParameters;
import janus.database.endf.LinesSearchResults;
import janus.database.jdbc.DBConnection;
import janus.database.local.LocalConnection;
import janus.database.local.QueryBuilder;
import janus.database.search.MaterialIdCriteria;
import janus.database.search.SearchException;
import janus.db.AbsoluteRefs;
import janus.format.endf.ENDF_DatabaseIdConverter;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ENDFLinesSearch extends LinesSearch
{
  private LocalConnection connection;

  public ENDFLinesSearch(LocalConnection connection, AbsoluteRefs parentRefs)
  {
    super(parentRefs);
    this.connection = connection;
  }

  /**
   * Collects condition strings that search joins with AND. QueryBuilder turns the dataset, energy,
   * half-life and intensity criteria into conditions on the named columns, and a styp condition is
   * added on every call.
   */
  private List buildRequestWhereClauses(LinesSearchParameters searchParameters)
    throws SearchException
  {
    List whereClauses = new ArrayList();

    whereClauses.addAll(
      QueryBuilder.buildSQL(searchParameters.getDatasetCriteria(), "lib_name")
      );

    // Type 0 accepts styp 4, 0 and 9; type 1 only 4; type 2 only 0 and 9. Any other type raises an
    // unchecked RuntimeException rather than a SearchException.
    if (searchParameters.getType() == 0) {
      whereClauses.add("styp IN (4,0,9)");
    } else if (searchParameters.getType() == 1) {
      whereClauses.add("styp=4");
    } else if (searchParameters.getType() == 2) {
      whereClauses.add("styp IN (0,9)");
    } else {
      throw new RuntimeException(
        new StringBuffer().append("Unexpected type : ")
        .append(searchParameters.getType()).toString()
        );
    }

    whereClauses.addAll(
      QueryBuilder.buildSQL(searchParameters.getEnergyCriteria(), "energy")
      );

    whereClauses.addAll(
      QueryBuilder.buildSQL(searchParameters.getHalfLifeCriteria(), "halflife")
      );

    whereClauses.addAll(
      QueryBuilder.buildSQL(searchParameters.getIntensityCriteria(), "intensity")
      );

    MaterialIdCriteria materialIdCriteria =
      searchParameters.getMaterialIdCriteria();

    // Material criteria are optional, and each non-null part adds its own equality, so Z=26 with
    // A=56 gives "z=26" and "a=56". The values are appended as text into the SQL.
    if (materialIdCriteria != null) {
      if (materialIdCriteria.getZ() != null) {
        whereClauses.add(
          new StringBuffer().append("z=").append(materialIdCriteria.getZ())
			  .toString()
          );
      }
      if (materialIdCriteria.getA() != null) {
        whereClauses.add(
          new StringBuffer().append("a=")
          .append(materialIdCriteria.getA())
          .toString()
          );
      }
      // A natural request adds "a=0" as a separate condition, so if an explicit A is also given,
      // both conditions are applied together.
      if (materialIdCriteria.getNatural() != null &&
        materialIdCriteria.getNatural().booleanValue()) {
        whereClauses.add("a=0");
      }
      if (materialIdCriteria.getState() != null) {
        whereClauses.add(
          new StringBuffer()
          .append("state=")
          .append(materialIdCriteria.getState())
          .toString()
          );
      }
    }

    return whereClauses;
  }

  public Set getLibraries()
    throws BaseException
  {
    StringBuffer sbSql = new StringBuffer();
    // Library names are reached by joining the two tables on lib_key; the HashSet keeps rows that
    // give equal ids only once.
    sbSql.append("SELECT lib_name from endf_decaylines_libraries, "
		 + "endf_libraries \n");
    sbSql.append("WHERE endf_decaylines_libraries.lib_key "
		 + "= endf_libraries.lib_key");
    Set result = new HashSet();
    // rs is set to null after a normal close, so the finally block closes it only when the query
    // or the loop threw.
    DBConnection.SafeResultSet rs = null;
    try {
      rs = connection.safeExecuteQuery(sbSql.toString());
      ResultSet jdbcResultSet = rs.getResultSet();
      while (jdbcResultSet.next()) {
	String libName = jdbcResultSet.getString(1);
	DataSetId datasetId = new DataSetId(libName);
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

  public Set getMaterials()
    throws BaseException
  {
    StringBuffer sbSql = new StringBuffer();
    // Each row's z, a and state are mapped to a MaterialId and gathered in a HashSet, so rows
    // giving equal ids appear once.
    sbSql.append("SELECT z, a, state FROM endf_decaylines_materials");
    Set result = new HashSet();
    DBConnection.SafeResultSet rs = null;
    try {
      rs = connection.safeExecuteQuery(sbSql.toString());
      ResultSet jdbcResultSet = rs.getResultSet();
      while (jdbcResultSet.next()) {
	int z = jdbcResultSet.getInt(1);
	int a = jdbcResultSet.getInt(2);
	int state = jdbcResultSet.getInt(3);
	MaterialId matId = ENDF_DatabaseIdConverter.ZA2MaterialId(z,a,state);
	result.add(matId);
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

  /**
   * Always reports non-empty without querying the tables.
   */
  public boolean isEmpty() throws BaseException
  {
    return false;
  }

  public LinesSearchResults search(LinesSearchParameters searchParameters)
    throws SearchException
  {
    List whereClauses = buildRequestWhereClauses(searchParameters);
    StringBuffer sbSql = new StringBuffer();
    sbSql.append(
      "SELECT lib_name,z,a,state,styp,energy,intensity,halflife \n"
    );
    sbSql.append(
      "FROM endf_search_decaylines, "
    + "endf_materials, endf_libraries, endf_matrix_decay\n"
    );
    // The three join conditions come first and each user clause gets its own "  AND " prefix, so
    // an empty clause list still produces valid SQL.
    sbSql.append("WHERE ");
    sbSql.append(
      new StringBuffer()
      .append(ENDFSchema.getJoinMaterialsSearchDecayLines())
      .append("\n")
      .toString()
    );
    sbSql.append("  AND ");
    sbSql.append(
      new StringBuffer()
      .append(ENDFSchema.getJoinLibrariesMaterials())
      .append("\n")
      .toString()
    );
    sbSql.append("  AND ");
    sbSql.append(
      new StringBuffer()
      .append(ENDFSchema.getJoinMaterialsMatrixDecay())
      .append("\n")
      .toString()
    );

    for (int i=0; i<whereClauses.size(); i++) {
      if (i > 0) sbSql.append("\n");
      String clause = (String)whereClauses.get(i);
      sbSql.append("  AND ");
      sbSql.append(clause);
    }

    String request = sbSql.toString();

    DBConnection.SafeResultSet rs = null;
    // On success the result set stays open and is owned by the returned ENDFLinesSearchResults; it
    // is closed here only if an SQLException is thrown after it was opened.
    try {
      rs = connection.safeExecuteQuery(request);
      return new ENDFLinesSearchResults(rs);
    } catch (SQLException e) {
      if (rs != null)
        rs.close();
      throw new SearchException(e);
    }
  }

}
