package janus.database;

import java.util.Set;

/**
 * The <em>Material</em> interface is the 'top-level' object defined in the
 * data API.
 */

public interface Material extends DatabaseLevel {
	
	
//**********************************************************************
//* Public methods
//**********************************************************************

	DataBlock getDatablock(DataBlockId datablockID)	throws BaseException;

	Set getDatablocksIds() throws BaseException;

	MaterialId getMaterialId();

	/**
	 * Even this presence check declares BaseException, so callers must handle a failing base here
	 * too.
	 */
	boolean isDatablockPresent(DataBlockId datablockID) throws BaseException;

	String toString();

}
