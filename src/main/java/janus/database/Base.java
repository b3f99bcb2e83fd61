package janus.database;

import janus.database.search.Search;
import janus.database.search.SearchType;
import janus.db.AbsoluteRefs;

import java.util.Set;

/**
 * A database level that gives access to the datatypes and searches it holds.
 */
public interface Base
	extends DatabaseLevel
{
	public AbsoluteRefs getRefs();
	public BaseId getBaseId();
	
	/**
	 * Check this before getDataType, which throws IllegalArgumentException when the datatype is
	 * absent.
	 */
	public boolean isDatatypePresent(DataTypeId dataTypeId)
		throws BaseException;
		
	/**
	 * @throws IllegalArgumentException if the datatype is not present in the base
	 */
	public DataType getDataType(DataTypeId dataTypeId)
		throws BaseException;
		
	public void shutdown()
		throws BaseException;

	public Set getDatatypesIds() throws BaseException ;
	
	
	/**
	 * test if the search is present in the base. Should be followed
	 * by a call to isDataTypePresent() to check if the associated datatype
	 * is present too.
	 */
	public boolean isSearchPresent(SearchType searchType)
		throws BaseException;
	
	/**
	 * @throws IllegalArgumentException if the search is not present
	 * in the base.
	 */
	public Search getSearch(SearchType searchType)
		throws BaseException;

	public String toString();

	}
