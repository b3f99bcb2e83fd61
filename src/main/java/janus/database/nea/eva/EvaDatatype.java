/*
 * Models one Eva datatype as a set of Eva category codes, and lists or checks the libraries that
 * hold data under those codes. buildDatatypeCondition turns the codes into a SQL filter that every
 * query here reuses, as does EvaDataset's category check. Dataset ids pass through
 * EvaDatabaseIdAdapter before the presence check, and getDataset hands out an EvaDataset only
 * after that check succeeds.
 */
package janus.database.nea.eva;

import janus.database.BaseException;
import janus.database.DataSet;
import janus.database.DataSetId;
import janus.database.DataType;
import janus.database.DataTypeId;
import janus.database.jdbc.DBConnection;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.Set;

/** 
 * Class EvaDatatype
 * 
 * Represents a category gathering in JANIS.
 * Its identifiers is an instance of DataTypeId.
 * 
 * 
 */
public class EvaDatatype extends EvaDatabaseLevel implements DataType {

    /**
     * Category codes matched by this datatype; they are inserted into the SQL as quoted literals
     * exactly as given.
     */
    private String[] evaCategoryCodes;

    /**
     * Constructor
     * 
     * @param parent
     *            the parent base
     * @param id
     *            the datatype identifier
     * @param evaCategoryCodes
     *            the Eva category codes gathered by this datatype
     */
    public EvaDatatype (EvaBase parent, DataTypeId id, String[] evaCategoryCodes) {

        super(id, parent);
        this.evaCategoryCodes = evaCategoryCodes;
    }

    /**
     * With several codes, such as A and B, it yields category_code in ('A','B'); with exactly one
     * it yields category_code = 'A'. A table name that is not blank prefixes the column, as in
     * sections.category_code.
     */
    protected String buildDatatypeCondition(String tableName) {
        StringBuffer sbSql = new StringBuffer();

        if (tableName.trim().length() > 0){
            sbSql.append(tableName);
            sbSql.append(".");
        }
        sbSql.append("category_code ");
        if (evaCategoryCodes.length != 1){
            sbSql.append("in (");
            for (int i = 0; i < evaCategoryCodes.length; i++) {
                if (i > 0) sbSql.append(",");
                sbSql.append("'");
                sbSql.append(evaCategoryCodes[i]);
                sbSql.append("'");
            }
            sbSql.append(")");
        } else {
            sbSql.append("= '");
            sbSql.append(evaCategoryCodes[0]);
            sbSql.append("'");
        }

        return sbSql.toString();
    }

    /* methods from DataType interface */
    public DataSet getDataset(DataSetId datasetId) throws BaseException {
        // Any DataSetId is first adapted to the Eva form, so both the presence query and the new
        // EvaDataset get a name, a version and a release.
        EvaDatasetId evaDatasetId = EvaDatabaseIdAdapter.getEvaDatasetIdFromDatasetId(datasetId);
        if (isDatasetPresent(evaDatasetId)){
            return new EvaDataset(this, evaDatasetId);
        } else {
            throw new BaseException("No " + datasetId + " in " + id);
        }
    }

    public Set getDatasetsIds() throws BaseException {
        StringBuffer sbSql = new StringBuffer();
        // Lists library triples from eva.material, while presence is tested against eva.sections;
        // DISTINCT keeps one row per name, version and release.
        sbSql.append("SELECT DISTINCT library_name,lib_ver_no,lib_rel_no ");
        sbSql.append("FROM eva.material ");
        sbSql.append("WHERE ");
        sbSql.append(buildDatatypeCondition(""));
        Set result = new HashSet();
        DBConnection.SafeResultSet rs = null;
        try {
            rs = connection.safeExecuteQuery(sbSql.toString());
            ResultSet jdbcResultSet = rs.getResultSet();
            while (jdbcResultSet.next()) {
                String library_name = jdbcResultSet.getString("library_name");
                int lib_ver_no = jdbcResultSet.getInt("lib_ver_no");
                int lib_rel_no = jdbcResultSet.getInt("lib_rel_no");
                EvaDatasetId datasetId = new EvaDatasetId(library_name, lib_ver_no, lib_rel_no);                         
                result.add(datasetId);
            }
            // Closed and nulled on success, so the finally block closes it only when an exception
            // left it open.
            rs.close();
            rs = null;
            return result;
        } catch (SQLException sqlException) {
            throw new EvaBaseException(sqlException);
        } finally {
            if (rs != null) {
                rs.close();
            }
        }
    }

    public DataTypeId getDatatypeId() {            
        return (DataTypeId)id;
    }

    public boolean isDatasetPresent(DataSetId datasetId) throws BaseException {
        EvaDatasetId evaDatasetId = EvaDatabaseIdAdapter.getEvaDatasetIdFromDatasetId(datasetId);

        StringBuffer sbSql = new StringBuffer();
        // A true result from next() means at least one eva.sections row has one of these codes
        // together with this library's name, version and release.
        sbSql.append("SELECT * FROM DUAL WHERE EXISTS (\n");
        sbSql.append("SELECT * ");
        sbSql.append("FROM eva.sections ");
        sbSql.append("WHERE ");
        sbSql.append(buildDatatypeCondition(""));
        sbSql.append(" AND ");
        // The dataset condition comes from the id itself and is unqualified, like the datatype
        // condition, because only one table is queried.
        sbSql.append(evaDatasetId.buildCondition());
        sbSql.append("\n)");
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
