/*
 * Answers resonance searches on a local ENDF base through the LocalConnection given at
 * construction. search gets its conditions and their parameter values from
 * buildRequestWhereClauses, appends them after the fixed joins of endf_search_resonances,
 * endf_materials and endf_libraries, and hands the open result set to Results, whose next turns
 * one row into one ResonancesSearchResult. getDatatypes, getLibraries, getMaterials and
 * getIsotopes read the lookup tables to list the possible choices, each closing its result set
 * before it returns.
 */
package janus.database.local.endf;

import janus.database.BaseException;
import janus.database.DataSetId;
import janus.database.DataTypeId;
import janus.database.IsotopeMaterialId;
import janus.database.MaterialId;
import janus.database.NaturalMaterialId;
import janus.database.endf.ResonancesSearch;
import janus.database.endf.ResonancesSearchParameters;
import janus.database.endf.ResonancesSearchResult;
import janus.database.endf.ResonancesSearchResults;
import janus.database.jdbc.DBConnection;
import janus.database.local.LocalConnection;
import janus.database.local.LocalSearchResults;
import janus.database.search.DoubleCriteria;
import janus.database.search.MaterialIdCriteria;
import janus.database.search.SearchException;
import janus.database.search.SearchResult;
import janus.db.AbsoluteRefs;
import janus.format.endf.ENDF_DatabaseIdConverter;
import janus.format.endf.problems.ENDF_Exception;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Resonances search on a local ENDF base: the resonance energies indexed at import in
 * endf_search_resonances, and the lookup tables endf_resonances_materials, _libraries and _nsub.
 */
public class ENDFResonancesSearch extends ResonancesSearch
{
  /**
   * Transient, so it is not written when the search is serialized; every query of this class goes
   * through it.
   */
  private transient LocalConnection connection;

  public ENDFResonancesSearch(LocalConnection connection, AbsoluteRefs parentRefs)
  {
    super(parentRefs);
    this.connection = connection;
  }

  /**
   * Each entry is a bare SQL condition, joined with AND after the table joins; the values of its
   * ? marks are added to values in their order.
   */
  private List buildRequestWhereClauses(ResonancesSearchParameters searchParameters, List values)
    throws SearchException
  {
    // search appends the clauses in list order, so the order in which clauses are added here must
    // match the order in which their values are added to values.
    List whereClauses = new ArrayList();
    try {
      // The datatype clause comes first, so its values sit ahead of those of the dataset, energy
      // and material clauses.
      if (searchParameters.getDatatypeId() != null)
        whereClauses.add(ENDFDatatype.buildDatatypeCondition(searchParameters.getDatatypeId(), values));
    } catch (BaseException e) {
      throw new SearchException(e);
    }
    if (searchParameters.getDatasetId() != null)
      addCondition(whereClauses, values, "lib_name=?", searchParameters.getDatasetId().getName());
    DoubleCriteria energyCriteria = searchParameters.getEnergyCriteria();
    // Either bound may be null and is then not applied; for example min 1.0 and max 100.0 add
    // "energy >= ?" and "energy <= ?" with values 1.0 and 100.0.
    if (energyCriteria.getMin() != null) addCondition(whereClauses, values, "energy >= ?", energyCriteria.getMin());
    if (energyCriteria.getMax() != null) addCondition(whereClauses, values, "energy <= ?", energyCriteria.getMax());
    MaterialIdCriteria materialIdCriteria = searchParameters.getMaterialIdCriteria();
    // The material conditions apply to the evaluated material, as in the decay lines search.
    if (materialIdCriteria != null) {
      if (materialIdCriteria.getZ() != null) addCondition(whereClauses, values, "z=?", materialIdCriteria.getZ());
      if (materialIdCriteria.getA() != null) addCondition(whereClauses, values, "a=?", materialIdCriteria.getA());
      // This clause has no ? mark, so no value is added. A natural flag that is false or null adds
      // nothing; for example Z=26 with natural true gives "z=? AND a=0" with the single value 26.
      if (materialIdCriteria.getNatural() != null && materialIdCriteria.getNatural().booleanValue()) whereClauses.add("a=0");
      if (materialIdCriteria.getState() != null) addCondition(whereClauses, values, "state=?", materialIdCriteria.getState());
    }
    return whereClauses;
  }

  /**
   * condition must hold exactly one ? mark, since exactly one value is added for it.
   */
  private static void addCondition(List whereClauses, List values, String condition, Object value)
  {
    whereClauses.add(condition);
    values.add(value);
  }

  /**
   * Returns the datatypes holding resonances.
   */
  public Set getDatatypes() throws BaseException
  {
    Set result = new HashSet();
    DBConnection.SafeResultSet rs = null;
    try {
      rs = connection.safeExecuteQuery("SELECT nsub FROM endf_resonances_nsub");
      ResultSet jdbcResultSet = rs.getResultSet();
      while (jdbcResultSet.next()) {
        try {
          // An nsub that does not convert to a datatype stops the whole listing with an
          // ENDFBaseException.
          result.add(ENDF_DatabaseIdConverter.NSUB2DatatypeId(jdbcResultSet.getInt(1)));
        } catch (ENDF_Exception e) {
          throw new ENDFBaseException(e.toString());
        }
      }
      // The set is closed and rs nulled inside the try, so the finally block closes it only when
      // an exception was thrown before this point.
      rs.close();
      rs = null;
      return result;
    } catch (SQLException e) {
      throw new ENDFBaseException(e);
    } finally {
      if (rs != null) rs.close();
    }
  }

  /**
   * Returns the isotopes (IsotopeMaterialId, ground state) whose resonances the material holds.
   */
  public Set getIsotopes(MaterialId materialId) throws BaseException
  {
    StringBuffer sbSql = new StringBuffer();
    sbSql.append("SELECT z, isotope_a FROM endf_resonances_materials \n");
    Object[] values;
    // An isotope matches on z, a and state, and a natural material matches the rows of its element
    // with a=0. Any other kind of MaterialId is rejected.
    if (materialId instanceof IsotopeMaterialId) {
      IsotopeMaterialId isoId = (IsotopeMaterialId) materialId;
      sbSql.append("WHERE z=? AND a=? AND state=?");
      values = new Object[] {new Integer(isoId.getZ()), new Integer(isoId.getA()), new Integer(isoId.getState())};
    } else if (materialId instanceof NaturalMaterialId) {
      sbSql.append("WHERE z=? AND a=0");
      values = new Object[] {new Integer(((NaturalMaterialId) materialId).getZ())};
    } else {
      throw new ENDFBaseException("Unexpected MaterialId : " + materialId);
    }
    Set result = new HashSet();
    DBConnection.SafeResultSet rs = null;
    try {
      rs = connection.safeExecuteQuery(sbSql.toString(), values);
      ResultSet jdbcResultSet = rs.getResultSet();
      while (jdbcResultSet.next()) {
        int z = jdbcResultSet.getInt(1);
        int isotope_a = jdbcResultSet.getInt(2);
        // The second argument is isotope_a minus z; for example z=26 and isotope_a=56 give
        // IsotopeMaterialId(26, 30, GROUND).
        result.add(new IsotopeMaterialId(z, isotope_a - z, IsotopeMaterialId.GROUND));
      }
      rs.close();
      rs = null;
      return result;
    } catch (SQLException e) {
      throw new ENDFBaseException(e);
    } finally {
      if (rs != null) rs.close();
    }
  }

  /**
   * Returns the libraries (DataSetId) holding resonances.
   */
  public Set getLibraries() throws BaseException
  {
    StringBuffer sbSql = new StringBuffer();
    sbSql.append("SELECT lib_name FROM endf_resonances_libraries, endf_libraries \n");
    sbSql.append("WHERE endf_resonances_libraries.lib_key = endf_libraries.lib_key");
    Set result = new HashSet();
    DBConnection.SafeResultSet rs = null;
    try {
      rs = connection.safeExecuteQuery(sbSql.toString());
      ResultSet jdbcResultSet = rs.getResultSet();
      while (jdbcResultSet.next()) {
        result.add(new DataSetId(jdbcResultSet.getString(1)));
      }
      rs.close();
      rs = null;
      return result;
    } catch (SQLException e) {
      throw new ENDFBaseException(e);
    } finally {
      if (rs != null) rs.close();
    }
  }

  /**
   * Returns the materials holding resonances.
   */
  public Set getMaterials() throws BaseException
  {
    Set result = new HashSet();
    DBConnection.SafeResultSet rs = null;
    try {
      // DISTINCT returns each (z, a, state) once, even when several rows share it.
      rs = connection.safeExecuteQuery("SELECT DISTINCT z, a, state FROM endf_resonances_materials");
      ResultSet jdbcResultSet = rs.getResultSet();
      while (jdbcResultSet.next()) {
        int z = jdbcResultSet.getInt(1);
        int a = jdbcResultSet.getInt(2);
        int state = jdbcResultSet.getInt(3);
        result.add(ENDF_DatabaseIdConverter.ZA2MaterialId(z, a, state));
      }
      rs.close();
      rs = null;
      return result;
    } catch (SQLException e) {
      throw new ENDFBaseException(e);
    } finally {
      if (rs != null) rs.close();
    }
  }

  public ResonancesSearchResults search(ResonancesSearchParameters searchParameters)
    throws SearchException
  {
    List values = new ArrayList();
    List whereClauses = buildRequestWhereClauses(searchParameters, values);
    StringBuffer sbSql = new StringBuffer();
    // The order of these columns is the order in which Results.next reads them, as indexes 1 to 7.
    // Adding or moving a column means changing next as well.
    sbSql.append("SELECT nsub, lib_name, z, a, state, isotope_a, energy \n");
    sbSql.append("FROM endf_search_resonances, endf_materials, endf_libraries \n");
    sbSql.append("WHERE " + ENDFSchema.getJoinMaterialsSearchResonances() + "\n");
    sbSql.append("  AND " + ENDFSchema.getJoinLibrariesMaterials());
    for (int i = 0; i < whereClauses.size(); i++) {
      sbSql.append("\n  AND ");
      sbSql.append((String) whereClauses.get(i));
    }
    DBConnection.SafeResultSet rs = null;
    try {
      // The open result set is handed to the results, which close it.
      rs = connection.safeExecuteQuery(sbSql.toString(), values.toArray());
      return new Results(rs);
    } catch (SQLException e) {
      if (rs != null) rs.close();
      throw new SearchException(e);
    }
  }

  /**
   * Results read row by row, in the column order of the SELECT of search.
   */
  private static class Results extends LocalSearchResults implements ResonancesSearchResults
  {
    Results(DBConnection.SafeResultSet resultSet) throws SearchException
    {
      super(resultSet);
    }

    /**
     * columnIndex indexes the arrays of ResonancesSearchResults directly, so an index outside 0 to
     * 3 throws ArrayIndexOutOfBoundsException.
     */
    public Class getColumnClass(int columnIndex)
    {
      return columnsClasses[columnIndex];
    }

    public int getColumnCount()
    {
      return columnsClasses.length;
    }

    public String getColumnName(int columnIndex)
    {
      return columnsHeaders[columnIndex];
    }

    /**
     * Reads the row under the cursor, then advances the cursor and stores in hasNext whether
     * another row exists, so each call consumes exactly one row.
     */
    public SearchResult next() throws SearchException
    {
      try {
        ResultSet jdbcResultSet = resultSet.getResultSet();
        DataTypeId datatypeId = ENDF_DatabaseIdConverter.NSUB2DatatypeId(jdbcResultSet.getInt(1));
        DataSetId datasetId = new DataSetId(jdbcResultSet.getString(2));
        int z = jdbcResultSet.getInt(3);
        MaterialId materialId = ENDF_DatabaseIdConverter.ZA2MaterialId(z, jdbcResultSet.getInt(4), jdbcResultSet.getInt(5));
        // The isotope is derived as in getIsotopes: column 6 minus z, in the ground state.
        IsotopeMaterialId isotopeId = new IsotopeMaterialId(z, jdbcResultSet.getInt(6) - z, IsotopeMaterialId.GROUND);
        Double energy = new Double(jdbcResultSet.getDouble(7));
        ResonancesSearchResult result = new ResonancesSearchResult(datatypeId, datasetId, materialId, isotopeId, energy);
        hasNext = jdbcResultSet.next();
        return result;
      } catch (SQLException e) {
        throw new SearchException(e);
      } catch (ENDF_Exception e) {
        throw new SearchException(e);
      }
    }
  }
}
