/*
 * Database level that holds categories keyed by CategoryId and names itself by a DataSetId;
 * category lookups and the id set may throw BaseException.
 */
package janus.database;

import java.util.Set;

public interface DataSet extends DatabaseLevel {

	public abstract Set getCategoriesIds() throws BaseException;

	public abstract Category getCategory(CategoryId categoryId) throws BaseException;

	public abstract DataSetId getDatasetId();

	public abstract boolean isCategoryPresent(CategoryId categoryId) throws BaseException;

	public abstract String toString();

}
