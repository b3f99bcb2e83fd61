/*
 * Exposes the EXFOR dataset under one datatype of the compressed local base. Category listing and
 * presence checks query x4c_reactions restricted by the parent datatype's sf2 condition, and SF6
 * codes are converted to category ids. getCategory runs the presence check before building an
 * X4CCategory.
 */
package janus.database.local.x4c;

import janus.database.BaseException;
import janus.database.Category;
import janus.database.CategoryId;
import janus.database.DataSet;
import janus.database.DataSetId;
import janus.database.jdbc.DBConnection;
import janus.database.local.LocalDatabaseLevel;
import janus.format.exfor.EXFOR_DatabaseIdConverter;
import janus.format.exfor.EXFOR_Exception;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * Implémentation de DataSet pour l'accès à la base locale partielle EXFOR comprimée.
 */
public class X4CDataset extends LocalDatabaseLevel implements DataSet {
	private static final Logger logger = Logger.getLogger(X4CDataset.class);

	public X4CDataset(X4CDatatype parent) throws BaseException {
		super(DataSetId.EXFOR, parent);
	}

	/**
	 * DISTINCT plus the HashSet collapse SF6 codes that map to the same category. Codes that fail
	 * conversion are logged and skipped so one bad row does not fail the listing. No rows gives an
	 * empty set.
	 */
	public Set getCategoriesIds() throws BaseException {
		StringBuffer sbSql = new StringBuffer();
		sbSql.append("SELECT DISTINCT sf6 FROM x4c_reactions \n");
		sbSql.append("WHERE \n");
		sbSql.append(getDatatype().buildDatatypeCondition() + "\n");
		
		Set set = new HashSet();
		DBConnection.SafeResultSet rs = null;
		try {
			rs = connection.safeExecuteQuery(sbSql.toString());
			ResultSet jdbcResultSet = rs.getResultSet();
			while (jdbcResultSet.next()) {
				String sf6 = jdbcResultSet.getString(1);
				try {
					CategoryId categoryId = EXFOR_DatabaseIdConverter.SF6toCategoryId(sf6);
					set.add(categoryId);
				} catch (EXFOR_Exception e) {
					logger.warn(e.toString());
				}
			}
			rs.close();
			rs = null;
			
			return set;
		} catch (SQLException e) {
			throw new X4CBaseException(e);
		} finally {
			if (rs != null) {
				rs.close();
			}
		}
	}
	
	public Category getCategory(CategoryId categoryId) throws BaseException {
		if (isCategoryPresent(categoryId)) {
			return new X4CCategory(this, categoryId);
		} else {
			// Thrown when the presence check finds no row, so no category object is built for
			// absent data.
			throw new BaseException("No " + categoryId + " in " + id);
		}
	}

	public DataSetId getDatasetId() {
		return (DataSetId) id;
	}

	protected X4CDatatype getDatatype() {
		return (X4CDatatype) parent;
	}

	/**
	 * Passes the datatype's sf2 condition and the category's condition for the x4c_reactions table
	 * to the connection's exists query.
	 */
	public boolean isCategoryPresent(CategoryId categoryId) throws BaseException {
		try {
			boolean exists = connection.safeExecuteExistsQuery(
					new String[] { "x4c_reactions" },
					new String[] { getDatatype().buildDatatypeCondition(), X4CCategory.buildCategoryCondition(categoryId) });
			return exists;
		} catch (SQLException e) {
			throw new X4CBaseException(e);
		}
	}

}
