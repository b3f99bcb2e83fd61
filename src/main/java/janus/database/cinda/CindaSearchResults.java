/*
 * Wraps a JDBC result set of CINDA rows as a forward-only SearchResults cursor and turns each row
 * into a CindaSearchResult. The constructor moves to the first row, so hasNext answers for the row
 * that next() will read. next() reads the current row, then advances the cursor and records
 * whether another row exists. Code columns are resolved through the shared CindaLookupValues, and
 * getDocumentation matches the reference fields to a journal, report or book. The static header
 * and class arrays describe the twelve display columns of a table view.
 */
package janus.database.cinda;

import janus.data.StringCode;
import janus.data.cinda.Book;
import janus.data.cinda.Documentation;
import janus.data.cinda.Journal;
import janus.data.cinda.Report;
import janus.database.MaterialId;
import janus.database.jdbc.DBConnection;
import janus.database.search.SearchException;
import janus.database.search.SearchResult;
import janus.database.search.SearchResults;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.log4j.Logger;

public class CindaSearchResults implements SearchResults
{
	private static final Logger logger = Logger.getLogger(CindaSearchResults.class);
	
	/**
	 * close sets this to null, and next() dereferences it, so next() must not be called after
	 * close.
	 */
	private DBConnection.SafeResultSet resultSet;
	/**
	 * True while the cursor sits on an unread row; the constructor sets it and each next() updates
	 * it at its end.
	 */
	private boolean  hasNext;
	private CindaLookupValues lookups;
	
	/**
	 * Column indexes into columnsHeaders and columnsClasses, so both arrays must keep this order.
	 */
	public static final int COLUMN_MATERIAL        = 0;
	public static final int COLUMN_QUANTITY        = 1;
    public static final int COLUMN_EMIN            = 2;
	public static final int COLUMN_EMAX            = 3;
    public static final int COLUMN_COUNTRY         = 4;
    public static final int COLUMN_LAB             = 5;
    public static final int COLUMN_BLOCK_NUMBER    = 6;  
    public static final int COLUMN_WORK_TYPE       = 7;
    public static final int COLUMN_REFERENCE_TYPE  = 8;
    public static final int COLUMN_DOCUMENTATION   = 9;
    public static final int COLUMN_DATE            = 10;
    public static final int COLUMN_AUTHOR_COMMENTS = 11;
    
 
    public static String[] columnsHeaders = {
	    "Material", "Quantity",
	    "Energy\nMin (eV)","Energy\nMax (eV)",
	    "Country", "Lab",
	    "Block\nNumber", "Work\nType",
	    "Ref.\nType","Documentation\nRef-Vol-Page",
	    "Date\n(YYYYMM)", "Author\nComments"
	};  
	/**
	 * getColumnCount takes its value from this array's twelve entries, so each class added here
	 * needs a matching header in columnsHeaders.
	 */
	public static Class[] columnsClasses = {
	    MaterialId.class, StringCode.class, String.class,	String.class,
	    StringCode.class, StringCode.class, Integer.class, StringCode.class,
	    StringCode.class,	Documentation.class, Integer.class, String.class
	};
		
	public CindaSearchResults(DBConnection.SafeResultSet result, CindaLookupValues lookups) throws SearchException {
	    this.resultSet = result;
	    this.lookups   = lookups;
	    try {
	        // Advancing once here puts the cursor on the first row, so an empty result gives
	        // hasNext false before any read.
	        this.hasNext   = resultSet.getResultSet().next();
	    } catch (SQLException e) {
	        throw new SearchException(e);
	    }
	}

	/**
	 * @see janus.database.search.SearchResults#close()
	 */
	public void close() throws SearchException {
	    if (resultSet != null) {
			resultSet.close();
			// Clearing the field makes a repeated close do nothing.
			resultSet = null;
	    }
	}
	
  /**
	 * @see janus.database.search.SearchResults#getColumnClass(int)
	 */
	public Class getColumnClass(int columnIndex) {
		return (columnsClasses[columnIndex]);
	}

	/**
	 * @see janus.database.search.SearchResults#getColumnCount()
	 */
	public int getColumnCount() {
		return (columnsClasses.length);
	}

	/**
	 * @see janus.database.search.SearchResults#getColumnName(int)
	 */
	public String getColumnName(int columnIndex) {
	    return columnsHeaders[columnIndex];  
	}

    private Documentation getDocumentation(String refTypeCode, String refRoot, String refVolume, String refEnd) throws SQLException {
        // The source stays unset when no type branch below applies; a branch that applies sets it
        // even when the lookup returns null, and logs a warning on a miss.
        Documentation documentation = new Documentation(refRoot, refVolume, refEnd);
        if (refTypeCode == null) return documentation;  // cannot match anything more
        String docStr = documentation.toString().trim();
        // See if we can find the capsule for journal
        if (refTypeCode.equals("J") || refTypeCode.equals("*")) {
            // The journal code is the first four characters of the trimmed reference, or fewer if
            // it is shorter.
            String s = docStr.substring(0, Math.min(docStr.length(), 4)).trim();
            Journal journal = lookups.getJournalFromCindaCode(s);
            documentation.setSource(journal); 
            if (journal == null) {
                logger.warn("Journal not found for ref=["+docStr+"]");
            }
        }
        // See if we can find the capsule for report
        if (refTypeCode.equals("P") ||refTypeCode.equals("R") || refTypeCode.equals("S")) {
        	// Compute contract code (like "ORNL-1234-")
        	Report report=null;
        	// Tries prefixes ending at each hyphen, longest first, keeping the hyphen. For
        	// "ORNL-1234-56" it tries "ORNL-1234-" and then "ORNL-", and stops at the first report
        	// found; a hyphen at index 0 is never tried.
        	int iHyphen = docStr.lastIndexOf('-');
        	while (iHyphen > 0 && report == null) {
	        	String s = docStr.substring(0, iHyphen)+"-";
	            report = lookups.getReportFromCode(s);
        		// When iHyphen is 1, the only earlier index is 0, which the loop condition
        		// excludes, so -1 ends the loop directly.
        		if (iHyphen > 1) { 
        			iHyphen = docStr.lastIndexOf('-', iHyphen-1);
        		} else {
        			iHyphen = -1;
        		}
        	}	
        	// WARNING it is possible to associate a wrong report (i.e. with the
        	// same contract code but another reference date). 
            documentation.setSource(report); 
            if (report == null) {
                logger.warn("Report not found for ref=["+docStr+"]");
            }            
		}   
        // See if we can find the capsule for book
        if (refTypeCode.equals("B")) { 
            // The book code is the first ten characters of the trimmed reference.
            String s = docStr.substring(0, Math.min(docStr.length(), 10)).trim();
            Book book = lookups.getBookFromCode(s);
            documentation.setSource(book); 
            if (book == null) {
                logger.warn("Book not found for ref=["+docStr+"]");
            }            
        } 
        // See if we can find the capsule for conference
        if (refTypeCode.equals("C")) { 
        	// Conferences are looked up in the book table as well, using an eight-character code.
        	String s = docStr.substring(0, Math.min(8, docStr.length())).trim();
            Book book = lookups.getBookFromCode(s);
            documentation.setSource(book); 
            if (book == null) {
                logger.warn("Conference not found for ref=["+docStr+"]");
            }            
        } 
        // See if we can find the capsule for "TO BE PUBL"
        if (refTypeCode.equals("W") && refVolume.equals("TO B") && refEnd.equals("E PUBL")) { 
            String s = refRoot.trim();
            Journal journal = lookups.getJournalFromCindaCode(s);
            documentation.setSource(journal); 
            if (journal == null) {
                logger.warn("Journal for TO BE PUBL not found for ref=["+docStr+"]");
            }
        }
        return documentation;
    }

	public boolean hasNext() throws SearchException {
	    return (hasNext);
	}

	/**
	 * Call only while hasNext() is true, because this reads the current row unconditionally.
	 */
	public SearchResult next() throws SearchException {
        try {
	        ResultSet jdbcResultSet = resultSet.getResultSet();       
	        CindaSearchResult result = new CindaSearchResult();
	        // Z and A together give the material id; A is read as text because it may hold codes
	        // such as "NY" or "NAT".
	        int z = jdbcResultSet.getInt("Z_NO");
		    String aStr = jdbcResultSet.getString("A");
	        result.setMaterialId(Cinda_DatabaseIdConverter.ZAtoMaterialId(z, aStr));
	
	        result.setQuantity(lookups.getQuantityFromCode(jdbcResultSet.getString("Q")));
	
	        String countryCode = jdbcResultSet.getString("COUNTRY");
	        String labCode = jdbcResultSet.getString("LAB");
	        result.setCountry(lookups.getCountryFromCode(countryCode));
	        result.setLab(lookups.getLabFromCode(countryCode, labCode));
	
	        // getInt returns 0 for an SQL NULL, so a missing block number becomes 0.
	        result.setBlockNumber(new Integer(jdbcResultSet.getInt("BLOCK_NO")));
	        result.setWorkType(lookups.getWorkTypeFromCode(jdbcResultSet.getString("WORKTYPE")));
	
	        // The energy bounds are kept both as the raw strings shown in the table and, further
	        // down, as numeric EMIN/EMAX values.
	        result.setEMinStr(jdbcResultSet.getString("E_MIN"));
	        result.setEMaxStr(jdbcResultSet.getString("E_MAX"));
	        result.setHierarchy(jdbcResultSet.getString("HIERARCHY"));
	
	        String refTypeCode = jdbcResultSet.getString("REFTYPE");
	        result.setReferenceType(lookups.getReferenceTypeFromCode(refTypeCode));
	        String refRoot   = jdbcResultSet.getString("REF_ROOT");
            String refVol     = jdbcResultSet.getString("REF_VOLUME");
            String refEnd     = jdbcResultSet.getString("REF_END");      
            result.setDocumentation(getDocumentation(refTypeCode, refRoot, refVol, refEnd));
            result.setReferenceDate(new Integer(jdbcResultSet.getInt("REF_DATE")));
	
	        result.setComments(jdbcResultSet.getString("COMMENTS"));
            result.setEMin(new Double(jdbcResultSet.getDouble("EMIN"))); 
            result.setEMax(new Double(jdbcResultSet.getDouble("EMAX"))); 
            
            // The cursor advances only after every column of this row has been read, since moving
            // it earlier would make the remaining getters read the next row.
            hasNext = jdbcResultSet.next();
        	return (result);
        } catch (SQLException e) {
            // Any SQLException raised while reading this row is rethrown as SearchException.
            throw new SearchException(e);
        }
	}
}
