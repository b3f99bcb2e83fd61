/*
 * Represents one GENDF library in the local database, identified by its lib_key, and exposes a
 * single category, CROSS, creating a new GENDFCategory on each request. It builds two SQL WHERE
 * fragments: one by key, for queries on a dataset already found, and one by quoted name, for
 * looking the key up.
 */
package janus.database.local.gendf;

import janus.database.BaseException;
import janus.database.Category;
import janus.database.CategoryId;
import janus.database.DataSet;
import janus.database.DataSetId;
import janus.database.local.LocalDatabaseLevel;

import java.util.HashSet;
import java.util.Set;

public class GENDFDataset extends LocalDatabaseLevel implements DataSet {
	private int lib_key;

	/**
	 * Static set holding only CategoryId.CROSS; getCategoriesIds returns this same instance to
	 * every caller.
	 */
	private static Set categoriesIdsSet = new HashSet();
	static {
		categoriesIdsSet.add(CategoryId.CROSS);
	}

	/**
	 * Constructor
	 */
	public GENDFDataset(GENDFDatatype parent, DataSetId id, int lib_key) throws BaseException {
		super(id, parent);
		this.lib_key = lib_key;
	}

	/**
	 * Build condition for sql query
	 */
	String buildDatasetCondition() {
		StringBuffer sbSql = new StringBuffer();

		// For lib_key 7 this yields "lib_key=7", the dataset clause used by
		// GENDFDatablock.getSections.
		sbSql.append("lib_key=");
		sbSql.append(lib_key);

		return sbSql.toString();
	}

	/**
	 * Build condition for sql query
	 */
	static String buildDatasetCondition(DataSetId datasetId) {
		StringBuffer sbSql = new StringBuffer();

		sbSql.append("lib_name='");
		// Escape quotes inside the SQL string literal
		String name = String.valueOf(datasetId.getName());
		// Doubling each single quote keeps the name inside the literal: a name A'B becomes
		// lib_name='A''B'.
		sbSql.append(name.replace("'", "''"));
		sbSql.append("'");

		return sbSql.toString();
	}

	/**
	 * @see janus.database.DataSet#getCategoriesIds()
	 */
	public Set getCategoriesIds() throws BaseException {
		return categoriesIdsSet;
	}

	/**
	 * @see janus.database.DataSet#getCategory(janus.database.CategoryId)
	 */
	public Category getCategory(CategoryId categoryId) throws BaseException {
		if (categoryId.equals(CategoryId.CROSS)) {
			// Any CategoryId other than CROSS falls through to the exception.
			return new GENDFCategory(this);
		}
		throw new BaseException("No " + categoryId + " in " + id);
	}

	/**
	 * @see janus.database.DataSet#getDatasetId()
	 */
	@Override
	public DataSetId getDatasetId() {
		return (DataSetId) id;
	}

	/**
	 * @see janus.database.DataSet#isCategoryPresent(janus.database.CategoryId)
	 */
	public boolean isCategoryPresent(CategoryId categoryId) throws BaseException {
		return categoryId.equals(CategoryId.CROSS);
	}
}
