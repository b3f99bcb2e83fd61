/*
 * Turns the rows of an X4C reaction query into EXFOR search results, one row for each call to
 * next(). Each call reads the row the cursor is on, in the column order of the SELECT built by
 * X4CExforSearch.search. It builds an EXFORWorkId from that row, and only then moves the cursor
 * and records in hasNext whether another row follows.
 */
package janus.database.local.x4c;

import janus.database.MaterialId;
import janus.database.exfor.EXFORWorkId;
import janus.database.exfor.EXFOR_SearchResult;
import janus.database.exfor.EXFOR_SearchResults;
import janus.database.jdbc.DBConnection;
import janus.database.local.LocalSearchResults;
import janus.database.search.SearchException;
import janus.database.search.SearchResult;
import janus.format.exfor.EXFOR_DatabaseIdConverter;
import janus.format.exfor.EXFOR_Exception;
import janus.format.exfor.data.EXFOR_ReactionString;
import janus.math.DoubleRange;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * EXFOR search results read from the X4C local database.
 */
public class X4CExforSearchResults
	extends LocalSearchResults
	implements EXFOR_SearchResults {
	
	/**
	 * Create search results.
	 * 
	 * @param resultSet results of query in DB
	 * 
	 * @throws SearchException when search exception occurred
	 */
	public X4CExforSearchResults(DBConnection.SafeResultSet resultSet)
		throws SearchException {
		super(resultSet);
	}

	/* (non-Javadoc)
	 * @see janus.database.exfor.EXFOR_SearchResults#getColumnClass(int)
	 */
	public Class getColumnClass(int columnIndex) {
		return columnsClasses[columnIndex];
	}
	/* (non-Javadoc)
	 * @see janus.database.exfor.EXFOR_SearchResults#getColumnCount()
	 */
	public int getColumnCount() {
		return columnsClasses.length;
	}
	/* (non-Javadoc)
	 * @see janus.database.exfor.EXFOR_SearchResults#getColumnName(int)
	 */
	public String getColumnName(int columnIndex) {
		return columnsHeaders[columnIndex];
	}
	
	/* (non-Javadoc)
	 * @see janus.database.search.SearchResults#next()
	 */
	public SearchResult next() throws SearchException {
		try {
			
			ResultSet jdbcResultSet=resultSet.getResultSet();
			
			String work=jdbcResultSet.getString(1);
			int subwork=jdbcResultSet.getInt(2);
			String rpStr=jdbcResultSet.getString(3);
			// The pointer must be exactly one character: "A" becomes 'A', while "" or "AB" raise
			// an unchecked exception that escapes the SearchException handling below.
			if (rpStr.length()!=1) {
				throw new RuntimeException(
					"Reaction pointer is not a simple character ["+
					rpStr+"]");
			}
			char reactionPointer=rpStr.charAt(0);
			
			String reactionStr=jdbcResultSet.getString(4);
			String labCode=jdbcResultSet.getString(5);
			int year=jdbcResultSet.getInt(6);
			int nbPoints=jdbcResultSet.getInt(7);
			double eMin=jdbcResultSet.getDouble(8);
			double eMax=jdbcResultSet.getDouble(9);
			// Columns 8 and 9 give the measured energy span, and the search keeps a row only when
			// this span overlaps the requested one.
			DoubleRange eRange=new DoubleRange(eMin,eMax);
			int z=jdbcResultSet.getInt(10);
			String aStr=jdbcResultSet.getString(11);
			MaterialId materialId=EXFOR_DatabaseIdConverter.ZAtoMaterialId(z,aStr);
			EXFOR_ReactionString reaction=
				new EXFOR_ReactionString(reactionStr);
			EXFORWorkId workId=new EXFORWorkId(
				work,subwork,reactionPointer,reaction,labCode,year,nbPoints,
				eRange,materialId);
			EXFOR_SearchResult result=
				new EXFOR_SearchResult(workId);
				
			// The cursor moves only after the result is built, so a row that fails to convert
			// leaves the cursor where it was.
			hasNext=jdbcResultSet.next();
			return result;
		} catch (SQLException e) {
			throw new SearchException(e);
		} catch (EXFOR_Exception e) {
			// An EXFOR_Exception from the conversions above is passed on as its text only.
			throw new SearchException(e.toString());
		}
	}

}
