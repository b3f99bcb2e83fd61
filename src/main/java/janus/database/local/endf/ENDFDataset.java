package janus.database.local.endf;

import janus.database.BaseException;
import janus.database.Category;
import janus.database.CategoryId;
import janus.database.DataSet;
import janus.database.DataSetId;
import janus.database.jdbc.DBConnection;
import janus.database.local.LocalDatabaseLevel;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A library (evaluation) of an ENDF datatype, identified in the database by lib_key.
 */
public class ENDFDataset extends LocalDatabaseLevel implements DataSet {

	/**
	 * The categories an ENDF library can hold, each one matched by ENDFCategory.buildCategoryCondition.
	 */
	private static final CategoryId[] supportedCategories = {
		CategoryId.CROSS, CategoryId.ANGULAR, CategoryId.ENERGETIC, CategoryId.ENERGYANGLE,
		CategoryId.DECAY, CategoryId.FISSION
	};

	/**
	 * library key in the database
	 */
	private int lib_key;

	/**
	 * builds a dataset
	 * @param parent the parent datatype of this dataset
	 * @param id the id of this dataset
	 * @param lib_key the library key in the database
	 */
	public ENDFDataset(ENDFDatatype parent, DataSetId id, int lib_key) {
		super(id, parent);
		this.lib_key = lib_key;
	}

	/**
	 * builds an SQL condition on the materials table for this dataset (using the lib_key)
	 */
	String buildDatasetCondition() {
		// lib_key is an int written straight into the SQL, e.g. 7 gives
		// "endf_materials.lib_key=7".
		return "endf_materials.lib_key=" + lib_key;
	}

	/**
	 * builds an SQL condition on the libraries table matching the dataset name. Single quotes are
	 * doubled, so a'b gives lib_name='a''b'.
	 */
	static String buildDatasetCondition(DataSetId datasetId) {
		// A null name becomes the text "null" through String.valueOf, giving lib_name='null'.
		return "lib_name='" + String.valueOf(datasetId.getName()).replace("'", "''") + "'";
	}

	/**
	 * The categories that hold at least one section of this library for the parent datatype.
	 */
	public Set getCategoriesIds() throws BaseException {
		// Costs one query per supported category, at most six. The set has no order.
		Set result = new HashSet();
		for (int i = 0; i < supportedCategories.length; i++) {
			if (isCategoryPresent(supportedCategories[i])) {
				result.add(supportedCategories[i]);
			}
		}
		return result;
	}

	/**
	 * Cross, decay and fission categories have their own classes, the others share ENDFCategory.
	 */
	public Category getCategory(CategoryId categoryId) throws BaseException {
		// Unsupported or empty categories throw, so callers check isCategoryPresent or
		// getCategoriesIds first.
		if (!isCategoryPresent(categoryId)) {
			throw new BaseException("No " + categoryId + " in " + id);
		}
		if (categoryId.equals(CategoryId.CROSS)) {
			return new ENDFCategoryCross(this, categoryId);
		} else if (categoryId.equals(CategoryId.DECAY)) {
			return new ENDFCategoryDecay(this, categoryId);
		} else if (categoryId.equals(CategoryId.FISSION)) {
			return new ENDFCategoryFission(this, categoryId);
		}
		// Angular, energetic and energy-angle share the plain ENDFCategory.
		return new ENDFCategory(this, categoryId);
	}

	public DataSetId getDatasetId() {
		return (DataSetId) id;
	}

	/**
	 * returns the parent datatype of this dataset
	 */
	ENDFDatatype getDatatype() {
		return (ENDFDatatype) parent;
	}

	/**
	 * A category outside the supported ones is never present.
	 */
	public boolean isCategoryPresent(CategoryId categoryId) throws BaseException {
		boolean supported = false;
		for (int i = 0; i < supportedCategories.length; i++) {
			// Scans all entries without stopping early; the result is the same.
			supported |= supportedCategories[i].equals(categoryId);
		}
		if (!supported) {
			// No query is run for an unsupported category.
			return false;
		}
		// Holds the ? values in the order their marks appear. The datatype condition may add its
		// own values first.
		List values = new ArrayList();
		StringBuffer sbSql = new StringBuffer();
		sbSql.append("SELECT 1 FROM endf_sections, endf_materials \n");
		sbSql.append("WHERE " + ENDFSchema.getJoinMaterialsSections() + "\n");
		sbSql.append("  AND " + ENDFDatatype.buildDatatypeCondition(getDatatype().getDatatypeId(), values) + "\n");
		sbSql.append("  AND endf_materials.lib_key=? \n");
		// Added after the datatype values, matching the position of its ? in the SQL.
		values.add(new Integer(lib_key));
		// Gets no values list, so its condition holds no ? marks.
		sbSql.append("  AND " + ENDFCategory.buildCategoryCondition(categoryId));
		DBConnection.SafeResultSet rs = null;
		try {
			rs = connection.safeExecuteQuery(sbSql.toString(), values.toArray());
			// Only tests that one row exists; SELECT 1 gives no count.
			return rs.getResultSet().next();
		} catch (SQLException e) {
			throw new ENDFBaseException(e);
		} finally {
			if (rs != null) rs.close();
		}
	}
}
