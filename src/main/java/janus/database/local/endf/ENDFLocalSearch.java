/*
 * Lists what the local ENDF tables hold and runs criteria searches over them, using the one
 * LocalConnection given at construction for every query. Each get* method runs a fixed SELECT,
 * turns each row into an id object and collects the ids in a HashSet. Each get* method closes its
 * result set before returning or in its finally block. search builds a three-table join and adds
 * the optional conditions from buildRequestWhereClauses. It then hands the still-open result set
 * to ENDFLocalSearchResults, which reads the rows later.
 */
package janus.database.local.endf;

import janus.database.BaseException;
import janus.database.DataSetId;
import janus.database.DataTypeId;
import janus.database.MaterialId;
import janus.database.endf.ENDFSearch;
import janus.database.endf.ENDFSearchParameters;
import janus.database.endf.ENDFSearchResults;
import janus.database.endf.MFCode;
import janus.database.endf.MTCode;
import janus.database.jdbc.DBConnection;
import janus.database.local.LocalConnection;
import janus.database.local.QueryBuilder;
import janus.database.search.MaterialIdCriteria;
import janus.database.search.SearchException;
import janus.db.AbsoluteRefs;
import janus.format.endf.ENDF_DatabaseIdConverter;
import janus.format.endf.problems.ENDF_Exception;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;

public class ENDFLocalSearch extends ENDFSearch {
    /**
    * used to send the requests to the database and to get the results
    */
    private LocalConnection connection;

    /**
     * Used only by getDatatypes, to log nsub values that cannot be converted to a datatype id.
     */
    private static final Logger logger = Logger.getLogger(ENDFLocalSearch.class);

    public ENDFLocalSearch(LocalConnection connection, AbsoluteRefs parentRefs) {
        super(parentRefs);
        this.connection = connection;
    }

    /**
     * Builds the strings for the WHERE clause of the SQL request
     * @param searchParameters the conditions the datatype to be retrieved must meet
     * @return a list of WHERE conditions
     */
    private List buildRequestWhereClauses(ENDFSearchParameters searchParameters) throws SearchException {
        try {
            // Conditions are returned bare, without AND; search puts "  AND " before each one.
            // Each Z, A, natural and state criterion adds a condition only when set, but the mf
            // and mt output of QueryBuilder is always added.
            List whereClauses = new ArrayList();
            if (searchParameters.getDatatypeId() != null)
                whereClauses.add(ENDFDatatype.buildDatatypeCondition(searchParameters.getDatatypeId()));
            if (searchParameters.getDatasetId() != null)
                whereClauses.add(ENDFDataset.buildDatasetCondition(searchParameters.getDatasetId()));
            MaterialIdCriteria materialIdCriteria = searchParameters.getMaterialIdCriteria();
            if (materialIdCriteria != null) {
                // Values go straight into the SQL text, so a Z of 26 gives the condition "z=26".
                if (materialIdCriteria.getZ() != null) whereClauses.add("z=" + materialIdCriteria.getZ());
                if (materialIdCriteria.getA() != null) whereClauses.add("a=" + materialIdCriteria.getA());
                // A true natural flag adds "a=0", the A value the natural-material conditions use;
                // a false or null flag adds nothing. If an A of 56 is also given, both "a=56" and
                // "a=0" are ANDed into the request.
                if (materialIdCriteria.getNatural() != null && materialIdCriteria.getNatural().booleanValue()) whereClauses.add("a=0");
                if (materialIdCriteria.getState() != null) whereClauses.add("state=" + materialIdCriteria.getState());
            }
            // QueryBuilder turns the MF and MT criteria into conditions on the mf and mt columns
            // of endf_sections.
            whereClauses.addAll(QueryBuilder.buildSQL(searchParameters.getMfCriteria(), "mf"));
            whereClauses.addAll(QueryBuilder.buildSQL(searchParameters.getMtCriteria(), "mt"));
            return whereClauses;
        } catch (BaseException e) {throw new SearchException(e);}
    }

    /**
     * Returns a set of all datatypes id in the database
     * @return a set of all datatypes id in the database
     */
    public Set getDatatypes() throws BaseException {
        // Datatypes come from the nsub column of endf_materials; DISTINCT removes repeated values
        // before they are converted.
        StringBuffer sbSql = new StringBuffer();
        sbSql.append("SELECT DISTINCT nsub FROM endf_materials");
        Set set = new HashSet();
        DBConnection.SafeResultSet rs = null;
        try {
            rs = connection.safeExecuteQuery(sbSql.toString());
            ResultSet jdbcResultSet = rs.getResultSet();
            while (jdbcResultSet.next()) {
                int nsub =jdbcResultSet.getInt("nsub");
                try {
                    // An nsub the converter rejects is logged and skipped, so the set can hold
                    // fewer ids than there are distinct nsub values.
                    DataTypeId datatypeId = ENDF_DatabaseIdConverter.NSUB2DatatypeId(nsub);
                    set.add(datatypeId);
                } catch (ENDF_Exception e) {
                    logger.error(e.toString());
                }
            }
            // Closing here and setting rs to null keeps the finally block from closing it a second
            // time; when an SQLException escapes, the finally block closes it instead.
            rs.close();
            rs = null;
            return set;
        } catch (SQLException e) {
            // SQL failures are wrapped in ENDFBaseException so that callers only deal with
            // BaseException.
            throw new ENDFBaseException(e);
        } finally {
            if (rs != null) rs.close();
        }
    }

    /**
     * Returns a set of all libraries id in the database
     * @return a set of all libraries id in the database
     */
    public Set getLibraries() throws BaseException {
        StringBuffer sbSql = new StringBuffer();
        // Each library row becomes a DataSetId built from its name.
        sbSql.append("SELECT lib_name FROM endf_libraries\n");
        HashSet result = new HashSet();
        DBConnection.SafeResultSet rs = null;
        try {
            rs = connection.safeExecuteQuery(sbSql.toString());
            ResultSet jdbcResultSet = rs.getResultSet();
            while (jdbcResultSet.next()) {
                String libName = jdbcResultSet.getString(1);
                DataSetId datasetId = new DataSetId(libName);
                result.add(datasetId);
            }
            rs.close();
            rs = null;
            return result;
        } catch (SQLException e) {
            throw new ENDFBaseException(e);
        } finally {
            if (rs != null) rs.close();
        }
    }

    /**
     * Returns a set of all materials in the database
     * @return a set of all materials in the database
     */
    public Set getMaterials() throws BaseException {
        StringBuffer sbSql = new StringBuffer();
        // There is no DISTINCT, so every material row is read and converted; the HashSet keeps one
        // entry per distinct MaterialId as its equality defines.
        sbSql.append("SELECT z, a, state FROM endf_materials\n");
        HashSet result = new HashSet();
        DBConnection.SafeResultSet rs = null;
        try {
            rs = connection.safeExecuteQuery(sbSql.toString());
            ResultSet jdbcResultSet = rs.getResultSet();
            while (jdbcResultSet.next()) {
                int z = jdbcResultSet.getInt(1);
                int a = jdbcResultSet.getInt(2);
                int state = jdbcResultSet.getInt(3);
                MaterialId matId = ENDF_DatabaseIdConverter.ZA2MaterialId(z, a, state);
                result.add(matId);
            }
            rs.close();
            rs = null;
            return result;
        } catch (SQLException e) {
            throw new ENDFBaseException(e);
        } finally {
            if (rs != null) rs.close();
        }
    }

    /**
     * Returns a set of all mf occurring in the database
     * @return a set of all mf occurring in the database
     */
    public Set getMFs() throws BaseException {
        StringBuffer sbSql = new StringBuffer();
        // MF codes are read from every section row in the table, whatever the material or library.
        sbSql.append("SELECT DISTINCT mf FROM endf_sections\n");
        HashSet result = new HashSet();
        DBConnection.SafeResultSet rs = null;
        try {
            rs = connection.safeExecuteQuery(sbSql.toString());
            ResultSet jdbcResultSet = rs.getResultSet();
            while (jdbcResultSet.next()) {
                int mf = jdbcResultSet.getInt(1);
                MFCode mfCode = new MFCode(mf);
                result.add(mfCode);
            }
            rs.close();
            rs = null;
            return result;
        } catch (SQLException e) {
            throw new ENDFBaseException(e);
        } finally {
            if (rs != null) rs.close();
        }
    }

    /**
     * Returns a set of all mt occurring in the database
     * @return a set of all mt occurring in the database
     */
    public Set getMTs() throws BaseException {
        StringBuffer sbSql = new StringBuffer();
        // MT codes, like the MF codes above, are read from every section row in the table.
        sbSql.append("SELECT DISTINCT mt FROM endf_sections\n");
        HashSet result = new HashSet();
        DBConnection.SafeResultSet rs = null;
        try {
            rs = connection.safeExecuteQuery(sbSql.toString());
            ResultSet jdbcResultSet = rs.getResultSet();
            while (jdbcResultSet.next()) {
                int mt = jdbcResultSet.getInt(1);
                MTCode mtCode = new MTCode(mt);
                result.add(mtCode);
            }
            rs.close();
            rs = null;
            return result;
        } catch (SQLException e) {
            throw new ENDFBaseException(e);
        } finally {
            if (rs != null) rs.close();
        }
    }

    /**
     * Search in the database using the specified criteria
     * @param searchParameters the specified criteria
     * @return the results of the search
     */
    public ENDFSearchResults search(ENDFSearchParameters searchParameters) throws SearchException {
        // Invalid criteria fail here with a SearchException, before any SQL is sent.
        List whereClauses = buildRequestWhereClauses(searchParameters);
        StringBuffer sbSql = new StringBuffer();
        sbSql.append("SELECT lib_name, nsub, z, a, state, mf, mt \n");
        // The two ENDFSchema join conditions link sections to materials and materials to
        // libraries. Each returned row is therefore one section with its material and library, in
        // the column order ENDFLocalSearchResults.next reads.
        sbSql.append("FROM endf_materials, endf_libraries, endf_sections\n");
        sbSql.append("WHERE ");
        sbSql.append(ENDFSchema.getJoinMaterialsSections() + "\n");
        sbSql.append("  AND ");
        sbSql.append(ENDFSchema.getJoinLibrariesMaterials() + "\n");
        // For the clauses "z=26" and "mf=3", the loop appends "  AND z=26", then a newline and "
        // AND mf=3", after the library join line.
        for (int i = 0; i < whereClauses.size(); i++) {
            if (i > 0) sbSql.append("\n");
            String s = (String)whereClauses.get(i);
            sbSql.append("  AND ");
            sbSql.append(s);
        }
        String request = sbSql.toString();
        DBConnection.SafeResultSet rs = null;
        try {
            rs = connection.safeExecuteQuery(request);
            // rs is left open on success because the results object reads rows from it; closing it
            // here would leave that object nothing to read.
            return new ENDFLocalSearchResults(rs);
        } catch (SQLException e) {
            // rs is checked for null because it stays null when the query call itself throws.
            if (rs != null) rs.close();
            throw new SearchException(e);
        }
    }
}
