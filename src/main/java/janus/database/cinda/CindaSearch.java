package janus.database.cinda;

import janus.data.cinda.Book;
import janus.data.cinda.Journal;
import janus.data.cinda.Quantity;
import janus.data.cinda.ReferenceType;
import janus.data.cinda.Report;
import janus.data.cinda.WorkType;
import janus.data.labs.CountriesSet;
import janus.data.labs.CountryId;
import janus.data.labs.LabId;
import janus.database.BaseException;
import janus.database.CompoundMaterialId;
import janus.database.IsotopeMaterialId;
import janus.database.MaterialId;
import janus.database.NaturalMaterialId;
import janus.database.jdbc.DBConnection;
import janus.database.local.QueryBuilder;
import janus.database.search.DoubleCriteria;
import janus.database.search.MaterialIdCriteria;
import janus.database.search.Search;
import janus.database.search.SearchException;
import janus.database.search.SearchLookupValues;
import janus.database.search.SearchParameters;
import janus.database.search.SearchResults;
import janus.database.search.SearchType;
import janus.db.AbsoluteRefs;
import janus.tools.StringToolbox;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;

public class CindaSearch implements Search {

    /**
     * Logger for this class
     */
    private static final Logger logger = Logger.getLogger( CindaSearch.class );

    /**
     * Creates a new <CODE>CindaSearch</CODE> instance.
     * 
     * @param connectionValue  a <CODE>CindaConnection</CODE> value
     * @param refsValue        an <CODE>AbsoluteRefs</CODE> value
     */
    public CindaSearch ( CindaConnection connectionValue, AbsoluteRefs refsValue ) {
        connection = connectionValue;
        refs = refsValue;
    }

    /**
     * Builds the "where" part of the request based on the given
     * criteria.
     * 
     * @param searchParameters the user's search criteria.
     * @return the list of "where" clauses
     * @exception SearchException if an error occurs
     * @exception BaseException if an error occurs
     * @exception SQLException if an error occurs
     */
    private List buildRequestWhereClauses ( CindaSearchParameters searchParameters ) throws SearchException, BaseException, SQLException {
        List whereClauses = new ArrayList();
        MaterialIdCriteria materialIdCriteria = searchParameters.getMaterialCriteria();
        if ( materialIdCriteria != null ) {
            if ( materialIdCriteria.getZ() != null ) {
                whereClauses.add( new StringBuffer().append( "Z_NO=" )
                        .append( materialIdCriteria.getZ() ).toString() );
            }
            // A is compared as a string right-justified to width 3 with spaces, so A=7 matches the
            // stored value "  7"; the column is assumed to be padded the same way.
            if ( materialIdCriteria.getA() != null ) {
                whereClauses.add( new StringBuffer().append( "A='" )
                        .append( StringToolbox.rightJustisfy( materialIdCriteria.getA().toString(), 3, ' ' ) )
                        .append( "'" ).toString() );
            }
            if ( materialIdCriteria.getCompoundCode() != null ) {
                // Single quotes are doubled so the code stays inside the SQL literal
                whereClauses.add( new StringBuffer().append( "A='" )
                        .append( String.valueOf( materialIdCriteria.getCompoundCode() ).replace( "'", "''" ) )
                        .append( "'" ).toString() );
            }
        }
        whereClauses.addAll( QueryBuilder.buildSQL( searchParameters.getQuantityCriteria(), "Q" ) );
        // The lab criteria need the country lookup values, so building the clauses may trigger the
        // one-time load of every lookup table.
        whereClauses.addAll( QueryBuilder.buildSQL( searchParameters.getLabCriteria(), "LAB", "COUNTRY", getCindaLookupValues().getCountries() ) );
        whereClauses.addAll( QueryBuilder.buildSQL( searchParameters.getWorkTypeCriteria(), "WORKTYPE" ) );
        whereClauses.addAll( QueryBuilder.buildSQLStartWith( searchParameters.getCommentsCriteria(), "COMMENTS" ) );
        DoubleCriteria energyCrit = searchParameters.getEnergyCriteria();
        // Energy criteria test for overlap of ranges: a record matches when its EMIN..EMAX
        // interval intersects the requested min..max. Either bound may be absent, in which case
        // only the other is applied. energyCrit itself is dereferenced without a null check.
        if ( energyCrit.getMin() != null ) {
            whereClauses.add( new StringBuffer().append( "EMAX >=" ).append( energyCrit.getMin() ).toString() );
        }
        if ( energyCrit.getMax() != null ) {
            whereClauses.add( new StringBuffer().append( "EMIN <=" ).append( energyCrit.getMax() ).toString() );
        }
        whereClauses.addAll( QueryBuilder.buildSQL( searchParameters.getRefTypeCriteria(), "REFTYPE" ) );
        // The documentation search runs against the concatenation of the three reference columns,
        // using the SQL syntax of the connection's policy, so a text spanning column boundaries
        // can still match.
        String concatStr = connection.getPolicy()
                .buildConcatClause( new String[] { "REF_ROOT", "REF_VOLUME", "REF_END" } );
        whereClauses.addAll( QueryBuilder.buildSQLContains( searchParameters.getDocumentationCriteria(),
                concatStr ) );
        whereClauses.addAll( QueryBuilder.buildSQL( searchParameters.getDateCriteria(), "REF_DATE" ) );
        return whereClauses;
    }

    /**
     * Gets the available Books from the underlying data source.
     * 
     * @return the list of available Books
     * @exception BaseException if an error occurs
     */
    private Set getBooks () throws BaseException {
        Set books = new HashSet();
        DBConnection.SafeResultSet safeRS = null;
        try {
            String query = "SELECT BCODE,BDESC,OBSOLETE FROM BOOKS";
            safeRS = connection.safeExecuteQuery( query );
            ResultSet resultSet = safeRS.getResultSet();
            while ( resultSet.next() ) {
                String bcode = resultSet.getString( 1 );
                String bdesc = MASTER_arrange_string( resultSet.getString( 2 ) );
                String obsolete = resultSet.getString( 3 );
                // wasNull() refers to the last column read, here OBSOLETE, so it has to be called
                // right after getString(3); a blank or all-space value is then also treated as
                // null, so "not obsolete" is always null.
                if ( resultSet.wasNull() ) {
                    obsolete = null;
                }
                if ( obsolete != null && obsolete.trim().length() == 0 ) {
                    obsolete = null;
                }
                Book book = new Book( bcode, bdesc, obsolete );
                books.add( book );
            }
            // The result set is closed on the normal path and set to null so the finally block
            // does not close it a second time; the finally block only closes it when an exception
            // left it open.
            safeRS.close();
            safeRS = null;
            return books;
        } catch ( SQLException e ) {
            throw new CindaBaseException( e );
        } finally {
            if ( safeRS != null ) {
                safeRS.close();
                safeRS = null;
            }
        }
    }

    /**
     * Gets the lookup values
     * 
     * @return the lookup values
     * @exception BaseException if an error occurs
     */
    private CindaLookupValues getCindaLookupValues () throws BaseException {
        // Lookup values are loaded once per instance and then cached; there is no refresh, so rows
        // added to the lookup tables later are not seen by this instance. If any loader throws,
        // nothing is cached and the next call loads again.
        if ( cindaLookupValues == null ) {
            CindaLookupValues loading = new CindaLookupValues();
            // Compounds and Isotopes are Materials IDs
            loading.addMaterials( getMaterials() );
            loading.addQuantities( getQuantities() );
            // Countries are read before labs because each lab takes its area code from the country
            // set.
            CountriesSet countries = getCountries();
            loading.addCountries( countries );
            loading.addLabs( getLabs( countries ) );
            loading.addWorkTypes( getWorkTypes() );
            loading.addReferenceTypes( getReferenceTypes() );
            loading.addJournals( getJournals() );
            loading.addBooks( getBooks() );
            loading.addReports( getReports() );
            cindaLookupValues = loading;
        }
        return cindaLookupValues;
    }

    /**
     * Gets the available Compounds from the underlying data source.
     * 
     * @return the list of available compounds
     * @exception BaseException if an error occurs
     */
    private Set getCompounds () throws BaseException {
        // Rows whose OBSOLETE flag is 'O' are left out; other values and NULL are kept.
        String request = "SELECT Z_NO,COMPOUND FROM COMPOUNDS WHERE (OBSOLETE IS NULL OR OBSOLETE <> 'O')";
        HashSet result = new HashSet();
        DBConnection.SafeResultSet rs = null;
        try {
            rs = connection.safeExecuteQuery( request );
            ResultSet jdbcResultSet = rs.getResultSet();
            while ( jdbcResultSet.next() ) {
                int z = jdbcResultSet.getInt( 1 );
                String compoundCode = jdbcResultSet.getString( 2 );
                MaterialId materialId = new CompoundMaterialId( z, compoundCode );
                result.add( materialId );
            }
            // Closed and nulled before returning so the finally block skips the second close.
            rs.close();
            rs = null;
            return result;
        } catch ( SQLException e ) {
            throw new CindaBaseException( e );
        } finally {
            if ( rs != null ) {
                rs.close();
            }
        }
    }

    /**
     * Gets the connection This connection is used to run the requests on
     * the underlying data source
     * 
     * @return the connection
     */
    public CindaConnection getConnection () {
        return connection;
    }

    /**
     * Gets the available countries from the underlying data source.
     * 
     * @return the list of countries
     * @exception BaseException if an error occurs
     */
    private CountriesSet getCountries () throws BaseException {
        CountriesSet countries = new CountriesSet();
        DBConnection.SafeResultSet safeRS = null;
        try {
            String query = "SELECT COUNTRY,COUNTRY_NAME,AREA,OBSOLETE FROM COUNTRIES";
            safeRS = connection.safeExecuteQuery( query );
            ResultSet resultSet = safeRS.getResultSet();
            while ( resultSet.next() ) {
                String countryCode = resultSet.getString( 1 );
                String countryName = resultSet.getString( 2 );
                String areaStr = resultSet.getString( 3 );
                // The AREA column must hold an integer string; a null or non-numeric value throws
                // NumberFormatException, which is not caught here and aborts loading all the
                // lookup values.
                int areaCode = Integer.parseInt( areaStr );
                String obsolete = resultSet.getString( 4 );
                if ( resultSet.wasNull() ) {
                    obsolete = null;
                }
                if ( obsolete != null && obsolete.trim().length() == 0 ) {
                    obsolete = null;
                }
                CountryId country = new CountryId( countryCode, countryName, obsolete, areaCode );
                countries.add( country );
            }
            safeRS.close();
            safeRS = null;
            return countries;
        } catch ( SQLException e ) {
            throw new CindaBaseException( e );
        } finally {
            if ( safeRS != null ) {
                safeRS.close();
                safeRS = null;
            }
        }
    }

    /**
     * Gets the available Isotopes from the underlying data source.
     * 
     * @return the list of available isotopes
     * @exception BaseException if an error occurs
     */
    private Set getIsotopes () throws BaseException {
        String request = "SELECT Z_NO,ISO_NO FROM ISOTOPES WHERE (OBSOLETE IS NULL OR OBSOLETE <> 'O')";
        HashSet result = new HashSet();
        DBConnection.SafeResultSet rs = null;
        try {
            rs = connection.safeExecuteQuery( request );
            ResultSet jdbcResultSet = rs.getResultSet();
            while ( jdbcResultSet.next() ) {
                int z = jdbcResultSet.getInt( 1 );
                int a = jdbcResultSet.getInt( 2 );
                // Rows with a negative Z are skipped. A of 0 marks the natural element; otherwise
                // A is the mass number and the neutron count is A minus Z, e.g. Z=26, A=56 gives
                // N=30.
                if ( z >= 0 ) {
                    if ( a == 0 ) {
                        // A = 0, it's a NaturalMaterialId
                        MaterialId materialId = new NaturalMaterialId( z );
                        result.add( materialId );
                    } else {
                        // A != 0, it's an IsotopeMaterialId
                        int n = a - z;
                        MaterialId materialId = new IsotopeMaterialId( z, n, 0 );
                        result.add( materialId );
                    }
                }
            }
            rs.close();
            rs = null;
            return result;
        } catch ( SQLException e ) {
            throw new CindaBaseException( e );
        } finally {
            if ( rs != null ) {
                rs.close();
            }
        }
    }

    /**
     * Gets the available Journals from the underlying data source.
     * 
     * @return the list of available journals
     * @exception BaseException if an error occurs
     */
    private Set getJournals () throws BaseException {
        Set journals = new HashSet();
        DBConnection.SafeResultSet safeRS = null;
        try {
            String query = "SELECT JCODE,JCODE_CINDA,JDESC,COUNTRY,OBSOLETE,URL,URLSCRIPT FROM JOURNALS";
            safeRS = connection.safeExecuteQuery( query );
            ResultSet resultSet = safeRS.getResultSet();
            while ( resultSet.next() ) {
                Journal journal = new Journal( resultSet.getString( 1 ) );
                journal.setCindaJournalCode( resultSet.getString( 2 ) );
                journal.setJournalDescription( MASTER_arrange_string( resultSet.getString( 3 ) ) );
                journal.setCountryCode( resultSet.getString( 4 ) );
                String obsolete = resultSet.getString( 5 );
                if ( resultSet.wasNull() ) {
                    obsolete = null;
                }
                if ( obsolete != null && obsolete.trim().length() == 0 ) {
                    obsolete = null;
                }
                journal.setObsolete( obsolete );
                journal.setUrl( resultSet.getString( 6 ) );
                journal.setUrlScript( resultSet.getString( 7 ) );
                journals.add( journal );
            }
            safeRS.close();
            safeRS = null;
            return journals;
        } catch ( SQLException e ) {
            throw new CindaBaseException( e );
        } finally {
            if ( safeRS != null ) {
                safeRS.close();
                safeRS = null;
            }
        }
    }

    /**
     * Gets the available labs from the underlying data source.
     * 
     * @param countriesSet the list of countries to get the area codes
     * @return the list of labs
     * @exception BaseException if an error occurs
     */
    private Set getLabs ( CountriesSet countriesSet ) throws BaseException {
        Set labs = new HashSet();
        DBConnection.SafeResultSet safeRS = null;
        try {
            String query = "SELECT LAB,COUNTRY,LAB_NAME,MOREINFO,OBSOLETE FROM LABS";
            safeRS = connection.safeExecuteQuery( query );
            ResultSet resultSet = safeRS.getResultSet();
            while ( resultSet.next() ) {
                String labCode = resultSet.getString( 1 );
                String countryCode = resultSet.getString( 2 );
                String labName = resultSet.getString( 3 );
                String comment = MASTER_arrange_string( resultSet.getString( 4 ) );
                String obsolete = resultSet.getString( 5 );
                if ( resultSet.wasNull() ) {
                    obsolete = null;
                }
                if ( obsolete != null && obsolete.trim().length() == 0 ) {
                    obsolete = null;
                }
                // A lab whose country code is not found in the country set keeps area code -1.
                int areaCode = -1;
                CountryId countryId = countriesSet.getFromCode( countryCode );
                if ( countryId != null ) {
                    areaCode = countryId.getAreaCode();
                }
                LabId lab = new LabId( labCode, labName, obsolete, comment, countryCode, areaCode );
                labs.add( lab );
            }
            safeRS.close();
            safeRS = null;
            return labs;
        } catch ( SQLException e ) {
            throw new CindaBaseException( e );
        } finally {
            if ( safeRS != null ) {
                safeRS.close();
                safeRS = null;
            }
        }
    }

    /**
     * Gets the lookup values
     * 
     * @return the lookup values
     * @exception BaseException if an error occurs
     */
    public SearchLookupValues getLookupValues () throws BaseException {
        return getCindaLookupValues();
    }

    /**
     * Gets the available Materials from the underlying data source. A
     * material is an isotope (alone or in a compound).
     * 
     * @return the list of available materials
     * @exception BaseException if an error occurs
     */
    private Set getMaterials () throws BaseException {
        // Isotopes and compounds share one set, so a compound equal to an isotope entry under
        // MaterialId equality would be stored once.
        Set result = new HashSet();
        result.addAll( getIsotopes() );
        result.addAll( getCompounds() );
        return result;
    }

    /**
     * Gets the available quantities from the underlying data source.
     * 
     * @return the list of quantities
     * @exception BaseException if an error occurs
     */
    private Set getQuantities () throws BaseException {
        Set quantities = new HashSet();
        DBConnection.SafeResultSet safeRS = null;
        try {
            String query = "SELECT CINDA_CODE,CINDA_EXP,CINDA_NAME,SORTORDER,OBSOLETE FROM CINDA";
            safeRS = connection.safeExecuteQuery( query );
            ResultSet resultSet = safeRS.getResultSet();
            while ( resultSet.next() ) {
                String code = resultSet.getString( 1 );
                String name = resultSet.getString( 2 );
                String explanation = resultSet.getString( 3 );
                int sortOrder = resultSet.getInt( 4 );
                String obsolete = resultSet.getString( 5 );
                if ( resultSet.wasNull() ) {
                    obsolete = null;
                }
                if ( obsolete != null && obsolete.trim().length() == 0 ) {
                    obsolete = null;
                }
                // The description stored in the Quantity is derived from both the explanation and
                // the name columns.
                Quantity quantity = new Quantity( code, name, Quantity.MASTER_cinda_name( explanation, name ),
                        sortOrder, obsolete );
                quantities.add( quantity );
            }
            safeRS.close();
            safeRS = null;
            return quantities;
        } catch ( SQLException e ) {
            throw new CindaBaseException( e );
        } finally {
            if ( safeRS != null ) {
                safeRS.close();
                safeRS = null;
            }
        }
    }

    /**
     * Gets the available reference types from the underlying data source.
     * 
     * @return the list of reference types
     * @exception BaseException if an error occurs
     */
    private Set getReferenceTypes () throws BaseException {
        Set referenceTypes = new HashSet();
        DBConnection.SafeResultSet safeRS = null;
        try {
            String query = "SELECT REFTYPE,REFTYPE_EXP,REFTYPE_EXP2 FROM REFTYPES";
            safeRS = connection.safeExecuteQuery( query );
            ResultSet resultSet = safeRS.getResultSet();
            while ( resultSet.next() ) {
                String refType = resultSet.getString( 1 );
                ReferenceType referenceType = new ReferenceType( refType );
                referenceType.setReferenceTypeExplanation( resultSet.getString( 2 ) );
                referenceType.setReferenceTypeName( resultSet.getString( 3 ) );
                // Reference types 0 and 3 get fixed explanations
                if ( refType.equals( "0" ) ) {
                    referenceType.setReferenceTypeExplanation( "To be compiled in EXFOR, or data missing" );
                } else if ( refType.equals( "3" ) ) {
                    referenceType.setReferenceTypeExplanation( "Evaluated (or other) data" );
                }
                referenceTypes.add( referenceType );
            }
            safeRS.close();
            safeRS = null;
            return referenceTypes;
        } catch ( SQLException e ) {
            throw new CindaBaseException( e );
        } finally {
            if ( safeRS != null ) {
                safeRS.close();
                safeRS = null;
            }
        }
    }

    /**
     * Gets the Absolute Reference.
     * 
     * @return the Absolute Reference
     */
    public AbsoluteRefs getRefs () {
        return refs;
    }

    /**
     * Gets the available Reports from the underlying data source.
     * 
     * @return the list of available reports
     * @exception BaseException if an error occurs
     */
    private Set getReports () throws BaseException {
        Set reports = new HashSet();
        DBConnection.SafeResultSet safeRS = null;
        try {
            String query = "SELECT RCODE,RDESC,COUNTRY,OBSOLETE FROM REPORTS";
            safeRS = connection.safeExecuteQuery( query );
            ResultSet resultSet = safeRS.getResultSet();
            while ( resultSet.next() ) {
                String rcode = resultSet.getString( 1 );
                String rdesc = MASTER_arrange_string( resultSet.getString( 2 ) );
                String country = resultSet.getString( 3 );
                String obsolete = resultSet.getString( 4 );
                if ( resultSet.wasNull() ) {
                    obsolete = null;
                }
                if ( obsolete != null && obsolete.trim().length() == 0 ) {
                    obsolete = null;
                }
                Report report = new Report( rcode, rdesc, country, obsolete );
                reports.add( report );
            }
            safeRS.close();
            safeRS = null;
            return reports;
        } catch ( SQLException e ) {
            throw new CindaBaseException( e );
        } finally {
            if ( safeRS != null ) {
                safeRS.close();
                safeRS = null;
            }
        }
    }

    /**
     * Gets the type of the search.
     * 
     * @return the type of the search
     */
    public SearchType getType () {
        return SearchType.CINDA;
    }

    /**
     * Gets the available Work Types from the underlying data source.
     * 
     * @return the list of available work types
     * @exception BaseException if an error occurs
     */
    private Set getWorkTypes () throws BaseException {
        Set workTypes = new HashSet();
        DBConnection.SafeResultSet safeRS = null;
        try {
            String query = "SELECT WORKTYPE,WORKTYPE_EXP1,WORKTYPE_EXP2 FROM WORKTYPES";
            safeRS = connection.safeExecuteQuery( query );
            ResultSet resultSet = safeRS.getResultSet();
            while ( resultSet.next() ) {
                WorkType workType = new WorkType( resultSet.getString( 1 ) );
                workType.setWorkTypeName( resultSet.getString( 2 ) );
                workType.setWorkTypeExplanation( resultSet.getString( 3 ) );
                workTypes.add( workType );
            }
            safeRS.close();
            safeRS = null;
            return workTypes;
        } catch ( SQLException e ) {
            throw new CindaBaseException( e );
        } finally {
            if ( safeRS != null ) {
                safeRS.close();
                safeRS = null;
            }
        }
    }

    /**
     * Trims the String and replaces multiple consecutive spaces by a
     * single one.
     * 
     * @param s <code>String</code> 
     * @return the <code>String</code> obtained, or null if it is empty
     */
    private static String MASTER_arrange_string ( String s ) {
        if ( s == null ) {
            return null;
        }
        // Runs of spaces are replaced until none remain, e.g. "a    b" becomes "a b". Only spaces
        // are collapsed, not tabs; an input that is blank after trimming yields null, not "".
        String result = s.trim();
        result = StringToolbox.replaceRecursively( result, "  ", " " );
        if ( result.length() == 0 ) {
            return null;
        }
        return result;
    }

    /**
     * Runs the given search
     * 
     * @param parameters the user's search criteria
     * @return the search result
     * @exception SearchException if an error occurs
     */
    public SearchResults search ( SearchParameters parameters ) throws SearchException {
        // The cast throws ClassCastException, not SearchException, when given parameters of
        // another search type.
        CindaSearchParameters searchParameters = (CindaSearchParameters) parameters;
        DBConnection.SafeResultSet rs = null;
        try {
            // Getting the parameter of each part
            List whereClauses = buildRequestWhereClauses( searchParameters );
            // Building the entire request
            StringBuffer sbSql = new StringBuffer();
            // The base query
            sbSql.append( "SELECT * FROM CINDARECS" );
            // The first clause is prefixed with WHERE and every later one with AND, so all
            // criteria are combined conjunctively; with no clauses the query selects every row of
            // CINDARECS.
            for ( int i = 0; i < whereClauses.size(); i++ ) {
                if ( i == 0 ) {
                    sbSql.append( "\nWHERE " );
                } else {
                    sbSql.append( "\n  AND " );
                }
                String s = (String) whereClauses.get( i );
                sbSql.append( s );
            }
            String query = sbSql.toString();
            logger.info( query );
            rs = connection.safeExecuteQuery( query );
            // The lookup values are loaded on first use, so the first search after construction
            // also runs all the lookup queries; the result set stays open and its ownership passes
            // to the returned results.
            return new CindaSearchResults( rs, (CindaLookupValues) getLookupValues() );
        } catch ( SQLException e ) {
            // Closing here matters because on success the open result set is handed to
            // CindaSearchResults and not closed; rs is only non-null if safeExecuteQuery returned,
            // so failures inside clause building or lookup loading reach this with rs still null.
            if ( rs != null ) {
                rs.close();
            }
            throw new SearchException( e );
        } catch ( BaseException e ) {
            if ( rs != null ) {
                rs.close();
            }
            throw new SearchException( e );
        }
    }

    /**
     * The connection for this search
     */
    private CindaConnection connection = null;

    /**
     * The absolute references
     */
    private AbsoluteRefs refs = null;

    /**
     * The lookup values for this search
     */
    private CindaLookupValues cindaLookupValues = null;
}
