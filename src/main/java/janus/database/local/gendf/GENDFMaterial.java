/*
 * Represents one material inside a GENDF category of the local database and reports which
 * temperature data blocks exist for it. Each query joins gendf_materials with gendf_sections. It
 * narrows the rows by the parent dataset's condition plus an SQL fragment built from the isotope
 * or natural material id. The distinct temperatures found become the material's data block ids,
 * which are cached on first use, and getDatablock returns a GENDFDatablock only for a temperature
 * in that set. Two private helpers find a section key from an MF/MT pair and open a stream on the
 * stored file location of a section.
 */
package janus.database.local.gendf;

import janus.database.BaseException;
import janus.database.ChartableMaterialId;
import janus.database.DataBlock;
import janus.database.DataBlockId;
import janus.database.IsotopeMaterialId;
import janus.database.Material;
import janus.database.MaterialId;
import janus.database.NaturalMaterialId;
import janus.database.gendf.TemperatureId;
import janus.database.jdbc.DBConnection;
import janus.database.local.LocalBaseException;
import janus.database.local.LocalDatabaseLevel;
import janus.format.gendf.data.GENDF_GroupsData;
import janus.format.gendf.filters.GENDF_InputStream;

import java.io.InputStream;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.Set;

public class GENDFMaterial extends LocalDatabaseLevel implements Material {

    private GENDF_GroupsData lazzyGroupsData = null;
    /**
     * Cache of TemperatureId values. It stays null until getTemperaturesIds first runs and is
     * never reloaded after that, so rows added to the database later are not seen by this
     * instance.
     */
    private Set lazzyTemperaturesIds = null;

    /**
     * The material id becomes the inherited id, which the other methods cast back to MaterialId.
     */
    public GENDFMaterial(GENDFCategory parent, ChartableMaterialId materialId) throws BaseException {
        super(materialId, parent);
    }

    protected String buildMaterialCondition() throws BaseException {
        return buildMaterialCondition((MaterialId) id);
    }

    /**
     * Builds a parenthesised WHERE fragment that ends in a newline. An isotope with Z=26, A=56 and
     * state 0 gives "( z=26 AND a=56 AND state=0)", while a natural element with Z=26 gives "(
     * z=26 AND a=0)". Natural materials are therefore matched by rows stored with a=0. Any other
     * id type throws.
     */
    static String buildMaterialCondition(MaterialId materialId) throws BaseException {
        StringBuffer sbSql = new StringBuffer();
        sbSql.append("(");
        if (materialId instanceof IsotopeMaterialId) {
            IsotopeMaterialId isoId = (IsotopeMaterialId) materialId;
            sbSql.append(" z=" + isoId.getZ());
            sbSql.append(" AND a=" + isoId.getA());
            sbSql.append(" AND state=" + isoId.getState());
        } else if (materialId instanceof NaturalMaterialId) {
            NaturalMaterialId natId = (NaturalMaterialId) materialId;
            sbSql.append(" z=" + natId.getZ());
            sbSql.append(" AND a=0");
        } else {
            throw new BaseException("Unexpected MaterialId : " + materialId);
        }
        sbSql.append(")\n");
        return sbSql.toString();
    }

    protected GENDFCategory getCategory() {
        return (GENDFCategory) parent;
    }

    /**
     * Presence is checked first, so the cast below only runs on a TemperatureId, because
     * isDatablockPresent returns false for every other id type. A missing or foreign id throws
     * instead of returning null.
     */
    public DataBlock getDatablock(DataBlockId blockId) throws BaseException {
        if (isDatablockPresent(blockId)) {

            TemperatureId temperatureId = (TemperatureId) blockId;

            return new GENDFDatablock(temperatureId, this);
        } else {
            throw new BaseException("No " + blockId + " in " + id);
        }
    }

    public Set getDatablocksIds() throws BaseException {
        return getTemperaturesIds();
    }

    /**
     * Runs the query only while the cache is null. After that it returns the same set object on
     * every call, so all callers share it and see any change made to it.
     */
    private Set getTemperaturesIds() throws BaseException {
        if (lazzyTemperaturesIds == null) {
            lazzyTemperaturesIds = new HashSet();

            StringBuffer sbSql = new StringBuffer();
            // DISTINCT collapses the many MF/MT sections stored at one temperature into a single
            // row.
            sbSql.append("SELECT DISTINCT temp FROM gendf_sections, gendf_materials ");
            sbSql.append("WHERE \n");
            sbSql.append(getCategory().getDataset().buildDatasetCondition() + " \n");
            sbSql.append("AND ");
            sbSql.append(buildMaterialCondition() + " \n");
            sbSql.append("AND ");
            sbSql.append(GENDFSchema.getJoinMaterialsSections());

            DBConnection.SafeResultSet rs = null;
            try {
                rs = connection.safeExecuteQuery(sbSql.toString());
                ResultSet jdbcResultSet = rs.getResultSet();
                while (jdbcResultSet.next()) {
                    double TEMP = jdbcResultSet.getDouble(1);
                    lazzyTemperaturesIds.add(new TemperatureId(TEMP));
                }
                // Setting rs to null after a normal close stops the finally block from closing it
                // a second time. The finally block only closes rs when the loop threw.
                rs.close();
                rs = null;
            } catch (SQLException e) {
                throw new GENDFBaseException(e);
            } finally {
                if (rs != null) {
                    rs.close();
                }
            }
        }
        return lazzyTemperaturesIds;
    }

    public MaterialId getMaterialId() {
        return (MaterialId) id;
    }

    /**
     * The HashSet decides membership, so the result depends on TemperatureId's equals and
     * hashCode. The first call runs the temperature query.
     */
    public boolean isDatablockPresent(DataBlockId id) throws BaseException {
        if (!(id instanceof TemperatureId)) {
            return false;
        }
        return getDatablocksIds().contains(id);
    }

    /**
     * Only the first matching location row is used. The result set is closed before the stream is
     * opened, so the query's cursor is not held while the caller reads the returned stream.
     */
    private GENDF_InputStream openSection(final int sec_key) throws LocalBaseException {
        // Opens a stream on the stored location of a section

        StringBuffer sbSql = new StringBuffer();
        sbSql.append("SELECT file_name, zip_entry, loc_offset, loc_length FROM gendf_locations, gendf_files \n");
        sbSql.append("WHERE sec_key=" + sec_key + " \n");
        sbSql.append("  AND gendf_locations.file_key = gendf_files.file_key");

        DBConnection.SafeResultSet rs = null;
        try {
            rs = connection.safeExecuteQuery(sbSql.toString());
            ResultSet jdbcResultSet = rs.getResultSet();
            if (jdbcResultSet.next()) {
                String file_name = jdbcResultSet.getString(1);
                String zip_entry = jdbcResultSet.getString(2);
                long offset = jdbcResultSet.getLong(3);
                long length = jdbcResultSet.getLong(4);
                rs.close();
                rs = null;
                InputStream inputStream = connection.openStream(file_name, zip_entry, offset, length);
                return new GENDF_InputStream(inputStream);
            } else {
                throw new GENDFBaseException("Can't get location for sec_key=" + sec_key);
            }
        } catch (SQLException e) {
            throw new GENDFBaseException(e);
        } finally {
            if (rs != null) {
                rs.close();
            }
        }

    }


    /**
     * Requires exactly one section row for this dataset, material and MF/MT pair. Zero rows or
     * more than one row throw, so the initial -1 is never returned. For MF=3 and MT=102, the query
     * ends with "AND mf=3 AND mt=102".
     */
    private int getSecKey(int MF, int MT) throws BaseException {
        // Get the section key for an MF/MT pair

        StringBuffer sbSql = new StringBuffer();
        sbSql.append("SELECT sec_key FROM gendf_sections, gendf_materials ");
        sbSql.append("WHERE \n");
        sbSql.append(getCategory().getDataset().buildDatasetCondition() + " \n");
        sbSql.append("AND ");
        sbSql.append(buildMaterialCondition() + " \n");
        sbSql.append("AND ");
        sbSql.append(GENDFSchema.getJoinMaterialsSections() + " \n");
        sbSql.append("AND mf=" + MF + " AND mt=" + MT);

        DBConnection.SafeResultSet rs = null;
        try {
            rs = connection.safeExecuteQuery(sbSql.toString());
            ResultSet jdbcResultSet = rs.getResultSet();
            int result = -1;
            if (jdbcResultSet.next()) {
                result = jdbcResultSet.getInt(1);
                if (jdbcResultSet.next()) {
                    throw new GENDFBaseException("getSecKey : more than one result");
                }
            } else {
                throw new GENDFBaseException("getSecKey : section not found");
            }
            rs.close();
            rs = null;
            return result;
        } catch (SQLException e) {
            throw new GENDFBaseException(e);
        } finally {
            if (rs != null) {
                rs.close();
            }
        }
    }
}
