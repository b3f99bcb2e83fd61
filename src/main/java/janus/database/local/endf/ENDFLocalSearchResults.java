/*
 * Turns the open result set of ENDFLocalSearch.search into ENDFSearchResult objects, one per call
 * to next(). The column count, names and classes come from the static arrays in ENDFSearchResults.
 * next() reads columns by position, in the SELECT order lib_name, nsub, z, a, state, mf, mt.
 */
package janus.database.local.endf;

import janus.database.DataSetId;
import janus.database.DataTypeId;
import janus.database.MaterialId;
import janus.database.endf.ENDFSearchResult;
import janus.database.endf.ENDFSearchResults;
import janus.database.jdbc.DBConnection;
import janus.database.local.LocalSearchResults;
import janus.database.search.SearchException;
import janus.database.search.SearchResult;
import janus.format.endf.ENDF_DatabaseIdConverter;
import janus.format.endf.problems.ENDF_Exception;

import java.sql.ResultSet;
import java.sql.SQLException;

public class ENDFLocalSearchResults extends LocalSearchResults implements ENDFSearchResults {
    public ENDFLocalSearchResults(DBConnection.SafeResultSet resultSet) throws SearchException {
        super(resultSet);
    }
    public Class getColumnClass(int columnIndex) {
        return ENDFSearchResults.columnsClasses[columnIndex];
    }
    public int getColumnCount() {
        return ENDFSearchResults.columnsClasses.length;
    }
    public String getColumnName(int columnIndex) {
        return ENDFSearchResults.columnsHeaders[columnIndex];
    }
    /**
     * Reads the row the cursor already rests on and only then advances it; the inherited hasNext
     * records whether the advance found another row.
     */
    public SearchResult next() throws SearchException {
        try {
            ResultSet jdbcResultSet = resultSet.getResultSet();
            String lib_name = jdbcResultSet.getString(1);
            int nsub = jdbcResultSet.getInt(2);
            int z = jdbcResultSet.getInt(3);
            int a = jdbcResultSet.getInt(4);
            int state = jdbcResultSet.getInt(5);
            int mf = jdbcResultSet.getInt(6);
            int mt = jdbcResultSet.getInt(7);
            DataTypeId datatypeId = ENDF_DatabaseIdConverter.NSUB2DatatypeId(nsub);
            DataSetId datasetId = new DataSetId(lib_name);
            MaterialId materialId = ENDF_DatabaseIdConverter.ZA2MaterialId(z, a, state);
            ENDFSearchResult result = new ENDFSearchResult(datatypeId, datasetId, materialId, mf, mt);
            // An nsub that cannot be converted throws above, before this advance, so the cursor
            // stays on that row.
            hasNext = jdbcResultSet.next();
            return result;
        } catch (SQLException e) {
            throw new SearchException(e);
        } catch (ENDF_Exception e) {
            throw new SearchException(e);
        }
    }
}
