package janus.db;

import janus.connection.JanisConnectionId;
import janus.data.DataId;
import janus.database.CategoryId;
import janus.database.DataBlockId;
import janus.database.DataSetId;
import janus.database.DataTypeId;
import janus.database.MaterialId;

import java.io.Serializable;
import java.util.Set;

/**
 * A set of Refs
 */
public interface RefsSet extends Set, Serializable {

    /**
     * The serial version UID.
     */
    long serialVersionUID = 5350643909130537284L;

    /**
     * Can we factorize on the categoryId
     */
    public boolean canFactorizeCategory();

    /**
     * Can we factorize on the connectionId
     */
    public boolean canFactorizeConnection();

    /**
     * Can we factorize on the datablockId
     */
    public boolean canFactorizeDatablock();

    /**
     * Can we factorize on the datasetId
     */
    public boolean canFactorizeDataset();

    /**
     * Can we factorize on the datatypeId
     */
    public boolean canFactorizeDatatype();

    /**
     * Can we factorize on the materialId
     */
    public boolean canFactorizeMaterial();

    /**
     * Get the common category ID (if there is one).
     */
    public CategoryId getCommonCategoryId();

    /**
     * Get the common connection ID (if there is one).
     */
    public JanisConnectionId getCommonConnectionId();

    /**
     * Get the common datablock ID (if there is one).
     */
    public DataBlockId getCommonDatablockId();

    /**
     * Get one of the common data ID (level>=number of common DataIDs is undefined).
     */
    public DataId getCommonDataId(int level);

    /**
     * Get the common dataset ID (if there is one).
     */
    public DataSetId getCommonDatasetlId();

    /**
     * Get the common datatype ID (if there is one).
     */
    public DataTypeId getCommonDatatypeId();

    /**
     * Get the common material ID (if there is one).
     */
    public MaterialId getCommonMaterialId();

    /**
     * Get a RelativesRefs which should match the common part of all the simple refs.
     */
    public RelativesRefs getCommonRelativesRefs();

    /**
     * Get the Ids of level "level" in each simple refs.
     */
    public JanisIdSet getIds(int levelIdx);

    /**
     * Verify if this RefsSet contains exactly one Refs (which is an AbstractRefs) and
     * if it does return this AbstractRefs.
     * If there is zero or several elements it fails with a relevant message.
     */
    public AbstractRefs getSimpleRefs();

    /**
     * Test if this set contains exactly one element.
     */
    public boolean isSimple();

    /**
     * Return the maximum number of Ids of any absolute refs in the set.
     */
    public int maxLength();

    /**
     * return a compact representation of this ref 
     */
    public String toShortString();

}
