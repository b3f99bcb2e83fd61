package janus.database.local.endf;

import janus.database.BaseException;
import janus.database.CategoryId;
import janus.database.DataBlock;
import janus.database.DataBlockId;
import janus.database.IsotopeMaterialId;
import janus.database.Material;
import janus.database.MaterialDatablockId;
import janus.database.MaterialId;
import janus.database.NaturalMaterialId;
import janus.database.jdbc.DBConnection;
import janus.database.local.LocalDatabaseLevel;
import janus.format.endf.ENDF_DatabaseIdConverter;
import janus.format.endf.problems.ENDF_Exception;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

import org.apache.log4j.Logger;

/**
 * A material in an ENDF category, identified in the database by mat_key. Datablock lookups combine
 * this key with the parent category's MF/MT condition.
 */
public class ENDFMaterial extends LocalDatabaseLevel implements Material {
    private static final Logger logger = Logger.getLogger(ENDFMaterial.class);
    /**
     * material key in the database
     */
    private int mat_key;

    /**
     * builds a material
     * @param parent the parent category of this material
     * @param materialId the id of this material
     * @param mat_key the material key in the database
     */
    public ENDFMaterial(ENDFCategory parent, MaterialId materialId, int mat_key) throws BaseException {
        super(materialId, parent);
        this.mat_key = mat_key;
    }

    /**
     * builds an SQL condition on the MAT table for this material (using the mat_key)
     * @return an SQL condition on the MAT table for this material (using the mat_key)
     */
    String buildMaterialCondition() throws BaseException {
        StringBuffer sbSql = new StringBuffer();
        sbSql.append("mat_key=");
        sbSql.append(mat_key);
        return sbSql.toString();
    }

    /**
     * builds an SQL condition on the MAT table for this material
     * @param materialId the Id of the material (must be a NaturalMaterialId or an IsotopeMaterialId)
     * @return an SQL condition on the MAT table for this material
     * @see NaturalMaterialId
     * @see IsotopeMaterialId
     */
    static String buildMaterialCondition(MaterialId materialId) throws ENDFBaseException {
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
            throw new ENDFBaseException("Unexpected MaterialId : " + materialId);
        }
        sbSql.append(")\n");
        return sbSql.toString();
    }

    /**
     * returns the parent category of this material
     * @return the parent category of this material
     */
    private ENDFCategory getCategory() {
        return (ENDFCategory) parent;
    }

    /**
     * Gets the data block specified by blockId
     * @param blockId the id of the datablock to be retrieved
     * @return the data block specified by blockId
     * @throws BaseException if the datablock cannot be found
     */
    public DataBlock getDatablock(DataBlockId blockId) throws BaseException {
        // For the CROSS category, general information can exist through integral data in
        // endf_inter alone. In that case the block is built even when it has no sections.
        if (blockId.equals(MaterialDatablockId.GENERAL_INFORMATION) && getCategory().getCategoryId().equals(CategoryId.CROSS)) {
            List sections = getDatablockSections(blockId);
            boolean integralDataPresent = isIntegralDataPresent();
            if (sections.size() > 0 || integralDataPresent)
                return new ENDFDatablockGeneralInformation(blockId, this, sections, integralDataPresent);
            else
                throw new BaseException("No " + blockId + " in " + id);
        } else {
            List sections = getDatablockSections(blockId);
            // Every other block must have at least one section, otherwise BaseException is thrown.
            if (sections.size() > 0)
                return new ENDFDatablock(blockId, this, sections);
            else
                throw new BaseException("No " + blockId + " in " + id);
        }
    }

    /**
     * gets the sections (mf, mt, sec_key) of the datablock in this material
     * @param blockId the id of the datablock to be retrieved
     * @return the sections (mf, mt, sec_key) of the datablock in this material
     */
    private List getDatablockSections(DataBlockId blockId) throws BaseException {
        StringBuffer sbSql = new StringBuffer();
        sbSql.append("SELECT sec_key, mf, mt FROM endf_sections \n");
        sbSql.append("WHERE \n");
        sbSql.append(buildMaterialCondition() + "\n");
        sbSql.append(" AND ");
        sbSql.append(ENDFDatablock.buildDatablockCondition(getCategory().getCategoryId(), blockId) + "\n");
        List result = new ArrayList();
        DBConnection.SafeResultSet rs = null;
        try {
            rs = connection.safeExecuteQuery(sbSql.toString());
            ResultSet jdbcResultSet = rs.getResultSet();
            while (jdbcResultSet.next()) {
                int sec_key = jdbcResultSet.getInt(1);
                int mf = jdbcResultSet.getInt(2);
                int mt = jdbcResultSet.getInt(3);
                result.add(new ENDFDatablock.DatabaseSection(sec_key, mf, mt));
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
     * Gets the set (referenced by their Ids) of datablocks present in this material
     * @return the set (referenced by their Ids) of datablocks  present in this material
     */
    public Set getDatablocksIds() throws BaseException {
        StringBuffer sbSql = new StringBuffer();
        sbSql.append("SELECT mf, mt \n");
        sbSql.append("FROM endf_sections \n");
        sbSql.append("WHERE \n");
        sbSql.append(buildMaterialCondition() + "\n");
        // A TreeSet keeps the datablock ids sorted and removes duplicates when several MF/MT pairs
        // map to the same block. This requires the ids to be mutually comparable.
        SortedSet set = new TreeSet();
        DBConnection.SafeResultSet rs = null;
        try {
            rs = connection.safeExecuteQuery(sbSql.toString());
            ResultSet jdbcResultSet = rs.getResultSet();
            while (jdbcResultSet.next()) {
                int mf = jdbcResultSet.getInt(1);
                int mt = jdbcResultSet.getInt(2);
                try {
                    // One MF/MT pair can map to blocks in several categories; only those in this
                    // material's category are kept. Pairs the converter rejects are logged and
                    // skipped.
                    ENDF_DatabaseIdConverter.CategoryIdDatablockId[] converted = ENDF_DatabaseIdConverter.MfMt2CategoryIdDatablockId(mf, mt);
                    CategoryId categoryId = getCategory().getCategoryId();
                    for (int i = 0; i < converted.length; i++) {
                        if (converted[i].getCategoryId().equals(categoryId))
                            set.add(converted[i].getDatablockId());
                    }
                } catch (ENDF_Exception e) {
                    logger.warn(e.toString() + " TODO");
                }
            }
            rs.close();
            rs = null;
        } catch (SQLException e) {
            throw new ENDFBaseException(e);
        } finally {
            if (rs != null) rs.close();
        }
        // Integral data adds GENERAL_INFORMATION only for CROSS, as getDatablock builds it from
        // integral data only for CROSS.
        if (getCategory().getCategoryId().equals(CategoryId.CROSS) && isIntegralDataPresent())
            set.add(MaterialDatablockId.GENERAL_INFORMATION);
        return set;
    }

    /**
     * Gets the materials Id of this material
     * @return the materials Id of this material
     */
    public MaterialId getMaterialId() {
        return (MaterialId) id;
    }

    /**
     * tests wether datablock is present in this material or not
     * @param id the id of the datablock to be retrieved
     * @return true if datablock is present in this material
     */
    public boolean isDatablockPresent(DataBlockId id) throws BaseException {
        try {
            // This checks for any endf_sections row that matches both this material's key and the
            // block condition.
            boolean exists = connection.safeExecuteExistsQuery(
                new String[] { "endf_sections" },
                new String[] { buildMaterialCondition(), ENDFDatablock.buildDatablockCondition(getCategory().getCategoryId(), id) }
            );
            if (exists)
                return true;
        } catch (SQLException e) {
            throw new ENDFBaseException(e);
        }
        // When no section row exists, GENERAL_INFORMATION still counts as present if integral data
        // exist, in the CROSS category.
        if (id.equals(MaterialDatablockId.GENERAL_INFORMATION) && getCategory().getCategoryId().equals(CategoryId.CROSS) && isIntegralDataPresent())
            return true;
        return false;
    }

    /**
     * returns true if integral data are present for this material
     * @return true if integral data are present for this material
     */
    private boolean isIntegralDataPresent() throws BaseException {
        try {
            boolean exists = connection.safeExecuteExistsQuery(
                new String[] { "endf_inter" },
                new String[] { buildMaterialCondition() }
            );
            return exists;
        } catch (SQLException e) {
            throw new ENDFBaseException(e);
        }
    }
}
