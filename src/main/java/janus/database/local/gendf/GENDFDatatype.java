/*
 * Represents the datatype level of the GENDF local database, fixed to DataTypeId.INTER_NEUTRON,
 * listing the libraries in gendf_libraries and opening one as a GENDFDataset. Name lookups go
 * through getDatasetLibKey, which returns -1 when no library matches; getDataset turns that into
 * an exception, while isDatasetPresent turns it into false.
 */
package janus.database.local.gendf;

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

/**
 * Representation of datatype level for GENDF database
 */

public class GENDFDatatype extends LocalDatabaseLevel implements DataType {
	/**
	 * Constructor from DataBase
	 */
	public GENDFDatatype(LocalDatabaseLevel parent) {
		super(DataTypeId.INTER_NEUTRON, parent);
	}

	/**
	 * @see janus.database.DataType#getDataset(janus.database.DataSetId)
	 */
	public DataSet getDataset(DataSetId datasetId) throws BaseException {
		// Get lib_key
		int lib_key = getDatasetLibKey(datasetId);
		// A key of -1 marks a missing library, so any negative stored key would also count as
		// missing.
		if (lib_key >= 0)
			return new GENDFDataset(this, datasetId, lib_key);

		throw new GENDFBaseException("No " + datasetId + " in " + id);
	}

	/**
	 * @see janus.database.DataType#getDatasetsIds()
	 */
	public Set getDatasetsIds() throws BaseException {
		// Preparing request
		StringBuffer sbSql = new StringBuffer();

		// DISTINCT lists each library name once; the result Set would also merge equal DataSetIds.
		sbSql.append("SELECT DISTINCT lib_name ");
		sbSql.append("FROM gendf_libraries");

		// Building request's result
		Set result = new HashSet();

		// Execute query
		DBConnection.SafeResultSet rs = null;
		try {
			rs = connection.safeExecuteQuery(sbSql.toString());
			ResultSet jdbcResultSet = rs.getResultSet();
			while (jdbcResultSet.next()) {
				String lib_name = jdbcResultSet.getString(1);
				DataSetId datasetId = new DataSetId(lib_name);
				result.add(datasetId);
			}
			// Nulling rs after closing keeps finally from closing it twice; on a SQLException
			// finally closes it instead.
			rs.close();
			rs = null;
			return result;

		} catch (SQLException e) {
			throw new GENDFBaseException(e);

		} finally {
			if (rs != null)
				rs.close();
		}
	}

	/**
	 * Get lib key for desired dataset, -1 if not found
	 * 
	 * @param datasetId
	 *            : Id of desired dataset
	 */
	int getDatasetLibKey(DataSetId datasetId) throws BaseException {
		// Request
		StringBuffer sbSql = new StringBuffer();

		sbSql.append("SELECT lib_key FROM gendf_libraries ");
		sbSql.append("WHERE ");
		sbSql.append(GENDFDataset.buildDatasetCondition(datasetId));

		// Execute query
		DBConnection.SafeResultSet rs = null;
		try {
			rs = connection.safeExecuteQuery(sbSql.toString());
			ResultSet jdbcResultSet = rs.getResultSet();
			// Only the first row is read, so if several libraries share a name the key is
			// whichever row the query returns first.
			boolean exists = jdbcResultSet.next();
			int result = -1;
			if (exists) {
				result = jdbcResultSet.getInt(1);
			}

			rs.close();
			rs = null;
			return result;

		} catch (SQLException e) {
			throw new GENDFBaseException(e);

		} finally {
			if (rs != null)
				rs.close();
		}
	}

	/**
	 * @see janus.database.DataType#getDatatypeId()
	 */
	@Override
	public DataTypeId getDatatypeId() {
		return (DataTypeId) id;
	}

	/**
	 * @see janus.database.DataType#isDatasetPresent(janus.database.DataSetId)
	 */
	public boolean isDatasetPresent(DataSetId datasetId) throws BaseException {
		// Get lib_key
		int version_key = getDatasetLibKey(datasetId);
		return version_key >= 0;
	}
}
