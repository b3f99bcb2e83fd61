/*
 * Adapts an open decay-line query to LinesSearchResults. Column count, names and classes come from
 * the arrays shared by LinesSearchResults, and next converts the current row into a
 * LinesSearchResult.
 */
package janus.database.local.endf;

import janus.database.DataSetId;
import janus.database.MaterialId;
import janus.database.endf.LinesSearchResult;
import janus.database.endf.LinesSearchResults;
import janus.database.jdbc.DBConnection;
import janus.database.local.LocalSearchResults;
import janus.database.search.SearchException;
import janus.database.search.SearchResult;
import janus.format.endf.ENDF_DatabaseIdConverter;

import java.sql.ResultSet;
import java.sql.SQLException;

/** Local ENDF decay lines search results implementation. */
public class ENDFLinesSearchResults extends LocalSearchResults implements LinesSearchResults
{
  /** Builds a search results for a given result set. */
  public ENDFLinesSearchResults(DBConnection.SafeResultSet resultSet) throws SearchException
  {
    super(resultSet);
  }

  public Class getColumnClass(int columnIndex)
  {
    return LinesSearchResults.columnsClasses[columnIndex];
  }

  public int getColumnCount() 
  {
    return LinesSearchResults.columnsClasses.length;
  }

  public String getColumnName(int columnIndex) 
  {
    return LinesSearchResults.columnsHeaders[columnIndex];
  }

  /**
   * Reads the row the cursor is already on, in the order of the search SELECT (lib_name, z, a,
   * state, styp, energy, intensity, halflife), so the cursor must already be on a row when next is
   * called.
   */
  public SearchResult next() throws SearchException
  {
    try {
      ResultSet jdbcResultSet = resultSet.getResultSet();
      String lib_name = jdbcResultSet.getString(1);
      int z = jdbcResultSet.getInt(2);
      int a = jdbcResultSet.getInt(3);
      int state = jdbcResultSet.getInt(4);
      int styp = jdbcResultSet.getInt(5);
      double energy = jdbcResultSet.getDouble(6);
      double intensity = jdbcResultSet.getDouble(7);
      double halflife = jdbcResultSet.getDouble(8);
      
      DataSetId datasetId = new DataSetId(lib_name);
      MaterialId materialId = ENDF_DatabaseIdConverter.ZA2MaterialId(z,a,state);

      LinesSearchResult result = new LinesSearchResult(datasetId,energy,intensity,materialId,halflife,styp);

      // The cursor moves only after the row is read, so hasNext false means the row just returned
      // was the last one.
      hasNext = jdbcResultSet.next();

      return result;
    }
    catch (SQLException e) {
      throw new SearchException(e);
    }
  }
}
