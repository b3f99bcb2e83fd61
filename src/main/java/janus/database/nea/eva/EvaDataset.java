/*
 * Models one Eva library, identified by name, version number and release number, beneath a
 * datatype, and answers which categories it holds by querying the Eva schema. Every lookup builds
 * SQL text: the library condition built here is joined to the parent datatype's category-code
 * condition and a category condition, then wrapped in an EXISTS test. getCategoriesIds and
 * getCategory both rely on isCategoryPresent. The parent must be an EvaDatatype and the id an
 * EvaDatasetId, or the casts fail.
 */
package janus.database.nea.eva;

import janus.database.BaseException;
import janus.database.Category;
import janus.database.CategoryId;
import janus.database.DataSet;
import janus.database.DataSetId;
import janus.database.DataTypeId;
import janus.database.jdbc.DBConnection;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.Set;

/** 
 * Class EvaDataset
 * 
 * Represents a library (as defined in the Eva database) in JANIS.
 * Its identifiers is an instance of EvaDatasetId.
 * 
 * 
 */
public class EvaDataset extends EvaDatabaseLevel implements
        DataSet {

    /**
     * Candidate categories probed for the eight interaction datatypes; FISSION appears both here
     * and in the radioactive list.
     */
    private static final CategoryId[] supportedInterCategories = { CategoryId.CROSS, CategoryId.ANGULAR, CategoryId.ENERGETIC, CategoryId.ENERGYANGLE,
            CategoryId.FISSION};

    private static final CategoryId[] supportedRadioCategories = { CategoryId.DECAY, CategoryId.FISSION };

    /**
     * Constructor
     * 
     * @param parent
     *            the parent datatype
     * @param id
     *            the dataset identifier
     */
    public EvaDataset (EvaDatatype parent, EvaDatasetId id) {

        super(id, parent);
    }

    /**
     * Builds the WHERE fragment that matches this library; a table name that is empty or only
     * spaces leaves the columns unqualified. For table sections, name ABC, version 3 and release 1
     * it yields sections.library_name='ABC' AND sections.lib_ver_no=3 AND sections.lib_rel_no=1,
     * and a null name becomes the text null.
     */
    protected String buildDatasetCondition(String tableName) {

        StringBuffer sbSql = new StringBuffer();
        EvaDatasetId evaDatasetId = (EvaDatasetId)this.id;

        if (tableName.trim().length() > 0){
            sbSql.append(tableName);
            sbSql.append(".");
        }
        sbSql.append("library_name='");
        // quotes are doubled so the name stays inside the SQL literal
        sbSql.append(String.valueOf(evaDatasetId.getLibrary_name()).replace("'", "''"));
        sbSql.append("' AND ");
        
        if (tableName.trim().length() > 0){
            sbSql.append(tableName);
            sbSql.append(".");
        }
        sbSql.append("lib_ver_no=");
        sbSql.append(evaDatasetId.getLib_ver_no());
        sbSql.append(" AND ");
        
        if (tableName.trim().length() > 0){
            sbSql.append(tableName);
            sbSql.append(".");
        }
        sbSql.append("lib_rel_no=");
        sbSql.append(evaDatasetId.getLib_rel_no());
        
        return sbSql.toString();
    }

    /* methods from DataSet interface */
    public Set getCategoriesIds() throws BaseException {
        // the categories to test depend on the parent datatype
        CategoryId[] testCategories;
        EvaDatatype parentDatatype = (EvaDatatype) this.parent;
        DataTypeId datatypeId = parentDatatype.getDatatypeId();
        // Picks the candidate list from the parent's datatype; any datatype other than the eight
        // interaction ones and RADIO is rejected before any query runs.
        if (datatypeId.equals(DataTypeId.INTER_ALPHA) ||
            datatypeId.equals(DataTypeId.INTER_DEUTERON) ||
            datatypeId.equals(DataTypeId.INTER_ELECTRON) ||
            datatypeId.equals(DataTypeId.INTER_GAMMA) ||
            datatypeId.equals(DataTypeId.INTER_HE3) ||
            datatypeId.equals(DataTypeId.INTER_NEUTRON) ||
            datatypeId.equals(DataTypeId.INTER_PROTON) ||
            datatypeId.equals(DataTypeId.INTER_TRITON)){
            testCategories = supportedInterCategories;
        } else if (datatypeId.equals(DataTypeId.RADIO)) {
            testCategories = supportedRadioCategories;
        } else {
            throw new BaseException("Unsupported parent datatype : " + datatypeId);
        }
        Set result = new HashSet();
        // Runs one existence query per candidate and keeps only those found, so the result is a
        // subset of the chosen list and may be empty.
        for (int i = 0; i < testCategories.length; i++) {
            if (isCategoryPresent(testCategories[i])){
                result.add(testCategories[i]);
            }
        }
        return result;
    }

    public Category getCategory(CategoryId categoryId) throws BaseException {
        // Checks presence first so that a Category object is only built for a category with
        // matching rows; otherwise the error names both the category and this library.
        if (isCategoryPresent(categoryId)){
            return new EvaCategory(this, categoryId);
        } else {
            throw new BaseException("No " + categoryId + " in " + id);
        }
    }

    public DataSetId getDatasetId() {
        return (DataSetId)id;
    }

    protected EvaDatatype getDatatype() {
        return (EvaDatatype)parent;
    }
    
    public String getMatDirectoryString() throws BaseException {
        EvaDatasetId evaDatasetId = (EvaDatasetId)this.id;

        StringBuffer sbSql = new StringBuffer();
        // Reads the mat_directory column of eva.lib_rel for this library; exactly one row with a
        // directory is expected.
        sbSql.append("SELECT mat_directory \n");
        sbSql.append("FROM eva.lib_rel \n");
        sbSql.append("WHERE \n");
        sbSql.append(" " + buildDatasetCondition("") + "\n");

        DBConnection.SafeResultSet rs = null;
        try {
            rs = connection.safeExecuteQuery(sbSql.toString());
            ResultSet jdbcResultSet = rs.getResultSet();
            String mat_directory = null;
            while (jdbcResultSet.next()) {
                // A second row after a non-null directory means the library is ambiguous, so it
                // fails rather than pick one; the finally block still closes the result set.
                if (mat_directory != null) {
                    throw new BaseException("Can't find directory for library : " + id + " (>1)");
                }
                mat_directory = jdbcResultSet.getString("mat_directory");
            }
            // Closing and nulling the reference here keeps the finally block from closing it a
            // second time on the normal path.
            rs.close();
            rs = null;
            // No matching row, or only rows whose directory is null, ends here as not found.
            if (mat_directory == null) {
                throw new BaseException("Can't find directory for library : " + id);
            }
            return mat_directory;
        } catch (SQLException sqlException) {
            throw new EvaBaseException(sqlException);
        } finally {
            if (rs != null) {
                rs.close();
            }
        }
    }

    public boolean isCategoryPresent(CategoryId categoryId) throws BaseException {
        StringBuffer sbSql = new StringBuffer();
        // DUAL has one row, so wrapping the search in WHERE EXISTS returns at most one row, and a
        // single next() call answers the question without fetching the matching rows.
        sbSql.append("SELECT * FROM DUAL WHERE EXISTS (\n");
        sbSql.append("SELECT * \n");
        sbSql.append("FROM eva.reac_equ, eva.sections \n");
        sbSql.append("WHERE \n");
        // The datatype, library and category conditions are ANDed; the first two are qualified
        // with sections so their columns resolve to that table in the two-table FROM clause.
        sbSql.append(getDatatype().buildDatatypeCondition("sections") + "\n");
        sbSql.append(" AND ");
        sbSql.append(this.buildDatasetCondition("sections") + "\n");
        sbSql.append(" AND ");
        sbSql.append(EvaCategory.buildCategoryCondition(categoryId) + "\n");
        sbSql.append(")");
        DBConnection.SafeResultSet rs = null;
        try {
            rs = connection.safeExecuteQuery(sbSql.toString());
            ResultSet jdbcResultSet = rs.getResultSet();
            boolean exists = jdbcResultSet.next();
            rs.close();
            rs = null;
            return exists;
        } catch (SQLException sqlException) {
            throw new EvaBaseException(sqlException);
        } finally {
            if (rs != null) {
                rs.close();
            }
        }
    }

}
