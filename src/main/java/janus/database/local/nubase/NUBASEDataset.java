package janus.database.local.nubase;

import janus.database.BaseException;
import janus.database.Category;
import janus.database.CategoryId;
import janus.database.DataSet;
import janus.database.DataSetId;
import janus.database.local.LocalDatabaseLevel;

import java.util.HashSet;
import java.util.Set;

/**
 * Dataset NUBASE
 * 
 * @see DataSetId
 */
public class NUBASEDataset extends LocalDatabaseLevel implements DataSet {

	/**
	 * Key of this dataset's row in nubase_versions. Every material query of the dataset filters on
	 * it.
	 */
	private int version_key;

	/**
	 * La liste des categories.
	 * 
	 * @see CategoryId
	 */
	private static Set categoriesIdsSet = new HashSet();

	static {
		categoriesIdsSet.add(CategoryId.BASIC);
	}

	/**
	 * Constructeur.
	 * 
	 * @param parent
	 *            le dataType parent
	 * @param id
	 *            l'identificateur de dataSet
	 * @param version_key
	 *            cle du dataset
	 * @throws BaseException
	 */
	public NUBASEDataset(NUBASEDatatype parent, DataSetId id, int version_key)
		throws BaseException {

		super(id, parent);
		this.version_key = version_key;

	}

	/**
	 * Retourne la "chaine" SQL de cle de dataset
	 * 
	 * @return "chaine" de cle de dataset
	 */
	String buildDatasetCondition() {
		StringBuffer sbSql = new StringBuffer();
		sbSql.append("version_key=");
		// The key is an int and is appended unquoted. For example, 3 gives "version_key=3".
		sbSql.append(version_key);
		return sbSql.toString();
	}

	/**
	 * Retourne la "chaine" SQL de condition d'identificateur de dataset
	 * 
	 * @return "chaine" de condition d'identificateur dataset
	 */
	static String buildDatasetCondition(DataSetId datasetId) {
		StringBuffer sbSql = new StringBuffer();
		sbSql.append("version_name='");
		// Double les apostrophes pour rester dans le litteral SQL
		String name = datasetId.getName();
		// Apostrophes are doubled so the name stays inside the SQL literal: a'b gives
		// version_name='a''b'. A null name appends the text "null".
		sbSql.append(name == null ? null : name.replace("'", "''"));
		sbSql.append("'");
		return sbSql.toString();
	}

	/**
	 * @see janus.database.DatabaseLevel#getCategoriesIds()
	 */
	public Set getCategoriesIds() throws BaseException {
		// This shared static set is returned as is, so callers must not modify it.
		return categoriesIdsSet;
	}

	/**
	 * @see janus.database.DatabaseLevel#getCategory(CategoryId)
	 */
	public Category getCategory(CategoryId categoryId) throws BaseException {
		// Each call returns a new NUBASECategory with an empty matrix cache.
		if (categoryId.equals(CategoryId.BASIC)) {
			return new NUBASECategory(this);
		}
		throw new BaseException("No " + categoryId + " in " + id);
	}

	/**
	 * @see janus.database.DataSet#getDatasetId()
	 */
	public DataSetId getDatasetId() {
		return (DataSetId) id;
	}

	/**
	 * @see janus.database.DatabaseLevel#isCategoryPresent(CategoryId)
	 */
	public boolean isCategoryPresent(CategoryId categoryId)
		throws BaseException {
		return categoryId.equals(CategoryId.BASIC);
	}

}
