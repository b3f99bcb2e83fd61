/*
 * Presents a local ENDF database behind the Base interface, using a LocalConnection stored in the
 * inherited connection field. Available data types come from the distinct nsub values of
 * endf_materials, converted to DataTypeId. Presence checks issue exists queries against the table
 * behind each data type or search. Search objects for resonances, decay lines and ENDF sections
 * are created on first request and reused by this instance, and shutdown closes the connection
 * they were all given.
 */
package janus.database.local.endf;

import janus.database.Base;
import janus.database.BaseException;
import janus.database.BaseId;
import janus.database.DataType;
import janus.database.DataTypeId;
import janus.database.jdbc.DBConnection;
import janus.database.local.AbstractLocalBaseId;
import janus.database.local.LocalConnection;
import janus.database.local.LocalDatabaseLevel;
import janus.database.search.Search;
import janus.database.search.SearchType;
import janus.db.AbsoluteRefs;
import janus.format.endf.ENDF_DatabaseIdConverter;
import janus.format.endf.problems.ENDF_Exception;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 *  ENDF database format
 */
public class ENDFBase extends LocalDatabaseLevel implements Base {
    private static final Logger logger = Logger.getLogger(ENDFBase.class);
    /**
     * Each search field stays null until its getter first builds it, and later getSearch calls
     * reuse it.
     */
    private ENDFResonancesSearch resonancesSearch = null;
    private ENDFLinesSearch linesSearch = null;
    private ENDFLocalSearch endfSearch = null;

    public ENDFBase(final AbstractLocalBaseId id, final LocalConnection connection) throws BaseException {
        // The parent receives no connection, so the field is set here afterwards; every query and
        // search below uses it.
        super(id, null);
        this.connection = connection;
    }

    public BaseId getBaseId() {
        return (BaseId) id;
    }

    public DataType getDataType(final DataTypeId datatypeId) throws BaseException {
        if (isDatatypePresent(datatypeId)) {
            return new ENDFDatatype(this, datatypeId);
        } else {
            throw new BaseException("No " + datatypeId + " in " + id);
        }
    }

    public Set getDatatypesIds() throws BaseException {
        final StringBuffer sbSql = new StringBuffer();

        sbSql.append("SELECT DISTINCT nsub FROM endf_materials");

        final Set set = new HashSet();
        // rs is nulled after its explicit close, so the finally block closes it only when an
        // SQLException left it open.
        DBConnection.SafeResultSet rs = null;

        try {
            rs = connection.safeExecuteQuery(sbSql.toString());
            final ResultSet jdbcResultSet = rs.getResultSet();

            while (jdbcResultSet.next()) {
                final int nsub = jdbcResultSet.getInt(1);

                // An nsub value that cannot be converted is logged as a warning and skipped, so
                // one unknown code does not fail the whole listing.
                try {
                    final DataTypeId datatypeId = ENDF_DatabaseIdConverter.NSUB2DatatypeId(nsub);
                    set.add(datatypeId);
                } catch (final ENDF_Exception e) {
                    logger.warn(e.toString());
                }
            }

            rs.close();
            rs = null;

            return set;
        } catch (final SQLException e) {
            throw new ENDFBaseException(e);
        }
        finally {
            if (rs != null) {
                rs.close();
            }
        }
    }

    private ENDFLocalSearch getENDFSearch() {
        if (endfSearch == null) {
            endfSearch = new ENDFLocalSearch(connection, getRefs());
        }
        return endfSearch;
    }

    private ENDFLinesSearch getLinesSearch() {
        if (linesSearch == null) {
            linesSearch = new ENDFLinesSearch(connection, getRefs());
        }
        return linesSearch;
    }

    @Override
    public AbsoluteRefs getRefs() {
        // A new AbsoluteRefs is built on every call; the cached searches keep the one they
        // received when first created.
        return new AbsoluteRefs((BaseId) id);
    }

    private ENDFResonancesSearch getResonancesSearch() {
        if (resonancesSearch == null) {
            resonancesSearch = new ENDFResonancesSearch(connection, getRefs());
        }
        return resonancesSearch;
    }

    /**
     * Only three search types are served and any other throws, whereas isSearchPresent answers
     * false for them.
     */
    public Search getSearch(final SearchType searchType) throws BaseException {
        if (searchType.equals(SearchType.RESONANCES)) {
            return getResonancesSearch();
        } else if (searchType.equals(SearchType.DECAYLINES)) {
            return getLinesSearch();
        } else if (searchType.equals(SearchType.ENDF)) {
            return getENDFSearch();
        } else {
            throw new BaseException("Unsupported search");
        }
    }

    public boolean isDatatypePresent(final DataTypeId dataTypeId) throws BaseException {
        // NUCLEAR_PROPERTIES is reported absent without querying the database.
        if (dataTypeId.equals(DataTypeId.NUCLEAR_PROPERTIES)) {
            return false;
        }

        try {
            // The condition that ENDFDatatype builds for the type is tested against
            // endf_materials.
            return connection.safeExecuteExistsQuery(new String[]{"endf_materials"},
                                               new String[]{ENDFDatatype.buildDatatypeCondition(dataTypeId)});
        } catch (final SQLException e) {
            throw new ENDFBaseException(e);
        }
    }

    public boolean isSearchPresent(final SearchType searchType) throws BaseException {
        try {
            if (searchType.equals(SearchType.RESONANCES)) {
                // Each search type is checked against its own table with no extra condition.
                return connection.safeExecuteExistsQuery(new String[]{"endf_search_resonances"}, new String[]{});
            } else if (searchType.equals(SearchType.DECAYLINES)) {
                return connection.safeExecuteExistsQuery(new String[]{"endf_search_decaylines"}, new String[]{});
            } else if (searchType.equals(SearchType.ENDF)) {
                return connection.safeExecuteExistsQuery(new String[]{"endf_sections"}, new String[]{});
            } else {
                return false;
            }
        } catch (final SQLException e) {
            throw new BaseException(e);
        }
    }

    public void shutdown() throws BaseException {
        try {
            // Closes the connection that was also handed to every search created so far.
            connection.close();
        } catch (final SQLException e) {
            throw new BaseException("shutdown failed", e);
        }
    }
}
