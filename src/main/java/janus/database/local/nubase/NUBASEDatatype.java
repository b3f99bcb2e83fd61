/*
 * Exposes the NUBASE nuclear-properties data type as a level in the local database tree, answering
 * dataset questions by querying the nubase_versions table over the inherited connection.
 * getDatasetVersionKey is the shared lookup: getDataset turns a found key into a NUBASEDataset,
 * and isDatasetPresent only tests that key for being non-negative. getDatasetsIds lists each
 * distinct version_name as a DataSetId. Both queries close their result set on success and close
 * it again in finally only when an SQLException escaped first.
 */
package janus.database.local.nubase;

import janus.database.BaseException;
import janus.database.DataSet;
import janus.database.DataSetId;
import janus.database.DataType;
import janus.database.DataTypeId;
import janus.database.jdbc.DBConnection;
import janus.database.local.LocalDatabaseLevel;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.Set;

public class NUBASEDatatype extends LocalDatabaseLevel implements DataType {
	public NUBASEDatatype(LocalDatabaseLevel parent) {
		super(DataTypeId.NUCLEAR_PROPERTIES, parent);
	}
	
	/**
	 * A dataset exists exactly when a nubase_versions row matches the id; a missing one raises
	 * NUBASEBaseException rather than returning null.
	 */
	public DataSet getDataset(DataSetId datasetId) throws BaseException {
		int version_key = getDatasetVersionKey(datasetId);

		if (version_key >= 0) {
			return new NUBASEDataset(this, datasetId, version_key);
		} else {
			throw new NUBASEBaseException("No " + datasetId + " in " + this.id);
		}
	}
	
    /**
     * Returns a raw Set of DataSetId, one per distinct version name; an empty table yields an
     * empty set.
     */
    public Set getDatasetsIds() throws BaseException {
        StringBuffer sbSql = new StringBuffer();

        sbSql.append("SELECT DISTINCT version_name ");
        sbSql.append("FROM nubase_versions");

        Set result = new HashSet();
        DBConnection.SafeResultSet rs = null;

        try {
            rs = connection.safeExecuteQuery(sbSql.toString());
            ResultSet jdbcResultSet = rs.getResultSet();

            while (jdbcResultSet.next()) {
                String version_name = jdbcResultSet.getString(1);
                DataSetId datasetId = new DataSetId(version_name);
                result.add(datasetId);
            }

            // Closing and nulling rs here means the finally block only closes it when iteration or
            // getString threw.
            rs.close();
            rs = null;
            return result;
        } catch (SQLException ex) {
            throw new NUBASEBaseException(ex);
        } finally {
            if (rs != null) {
                rs.close();
            }
        }
    }
	
	/**
	 * Returns the version_key of the first row matching the condition NUBASEDataset builds, or -1
	 * when no row matches, and callers treat any negative value as absent. If several rows match,
	 * only the first one the database returns is used.
	 */
	int getDatasetVersionKey(DataSetId datasetId) throws BaseException {
		StringBuffer sbSql = new StringBuffer();

		sbSql.append("SELECT version_key FROM nubase_versions ");
		sbSql.append("WHERE ");
		sbSql.append(NUBASEDataset.buildDatasetCondition(datasetId));

		DBConnection.SafeResultSet rs = null;

		try {
			rs = connection.safeExecuteQuery(sbSql.toString());
			ResultSet jdbcResultSet = rs.getResultSet();

			int result = -1;

			if (jdbcResultSet.next()) {
				result = jdbcResultSet.getInt(1);
			}

			rs.close();
			rs = null;

			return result;
		} catch (SQLException ex) {
			throw new NUBASEBaseException(ex);
		} finally {
			if (rs != null) {
				rs.close();
			}
		}
	}
	
	public DataTypeId getDatatypeId() {
		return (DataTypeId) this.id;
	}
	
	public boolean isDatasetPresent(DataSetId datasetId) throws BaseException {
		int version_key = getDatasetVersionKey(datasetId);

		return version_key >= 0;
	}
}
