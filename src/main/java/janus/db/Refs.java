package janus.db;

import janus.connection.JanisConnectionId;
import janus.data.DataId;
import janus.database.CategoryId;
import janus.database.DataBlockId;
import janus.database.DataSetId;
import janus.database.DataTypeId;
import janus.database.MaterialId;

import java.io.Serializable;

/**
 * Navigate within the Janus naming hierarchy (<code>Refs</code>): connection,
 * data type, data set, category, material, data block and data ids.
 */
public interface Refs extends Cloneable, Serializable, Comparable {
    
    /**
     * Serial UID for Serialization
     */
    static final long serialVersionUID = 5350643909130537284L;

    /**
     * Add the new data.
     * 
     * @param newDataId added data id
     */
    public void appendDataId(DataId newDataId);

    /**
     * Returns true if this <code>Refs</code> is equal to the
     * specified reference, i.e. for both
     * are essentially the same (see under).
     * Is used to verify the identity of an entity and not for comparison.
     * 
     * @param object to be compared
     * @return true if both refs hold equal ids
     */
    public boolean equals(Object object);

    /**
     * Return the category object Id.
     * 
     * @return the category object Id
     */
     
    public CategoryId getCategoryId();
	
	/**
	 * Return the connection Id
	 * 
	 * @return the connection Id
	 */
	public JanisConnectionId getConnectionId();

    /**
     * Return the datablock object Id.
     * 
     * @return the datablock object Id.
     */
    public DataBlockId getDatablockId();

    /**
     * Return the data Id (last data element for simple data)
     * 
     * @return the last data id (null if no data id in this refs)
     */
    public DataId getDataId();

	/**
	 * Return the data Id at indiced position i.
	 * 
	 * @param i level wanted
	 * @return the i-th data Id element
	 */
	public DataId getDataId(int i);

	/**
	 * Return the data Ids.
	 * 
	 * @return the data Ids
	 */
    public DataId[] getDataIds(); 
    
    /**
     * Return the dataset object Id.
     * 
     * @return the dataset id
     */
    public DataSetId getDatasetId();

    /**
     * Return the data type object Id.
     * 
     * @return the data type id
     */
    public DataTypeId getDatatypeId();
    
    /**
     * Return the associated or nested JanisId to the parent class at
     * the indiced position.
     * <br>
     * <table>
     * <tr><td><code>0</code> return the connection id</td></tr>
     * <tr><td><code>1</code> return the data type id</td></tr>
     * <tr><td><code>2</code> return the data set id</td></tr>
     * <tr><td><code>3</code> return the category id</td></tr>
     * <tr><td><code>4</code> return the material id</td></tr>
     * <tr><td><code>5</code> return the data block id</td></tr>
     * <tr><td><code>6...6+(n-1)</code> return the n-th nested data id</td></tr>
     * <tr><td><code>... otherwise</code> throw {@link IndexOutOfBoundsException}</td></tr>
     * </table>
     * 
     * @param level level of the nested JanisId
     * @return JanisId of the specified level (null if the nested JanisId is not set)
     */
    public JanisId getId(int level);

    /**
     * Return the material object Id.
     * 
     * @return the material id
     */
    public MaterialId getMaterialId();

	/**
	 * Returns the hash code value for this refs. The hash code
	 * must be 	calculated from the key of this object (both
	 * functions should always be reworked if one has been reworked).
	 * 
	 * @return the key value of this refs (see under)
	 */
	public int hashCode();
	
	 /**
     * Return the length of this <code>Refs</code>.
     * 
     * @return the length of this <code>Refs</code> (0 if empty)
     */
    public int length();

	/**
	 * Set the categoryId.
	 * 
	 * @param newCategoryId Id corresponding to a data set category
	 */
    public void setCategoryId(CategoryId newCategoryId);

	/**
	 * Set the connection id
	 * 
	 * @param newConnectionId a <code>JanisConnectionId<code> which identify a connection
	 */
	public void setConnectionId(JanisConnectionId newConnectionId); 

	/**
	 * Set the datablockId.
	 * 
	 * @param newDatablockId Id corresponding to a data block name
	 */
	public void setDatablockId(DataBlockId newDatablockId);
	
	/**
	 * Sets the data Ids part (DataIds).
	 * 
	 * @param dataIds data Ids
	 */
	public void setDataIds(DataId[] dataIds);
	
    /**
     * Set the datasetId.
     * 
     * @param newDatasetId Id corresponding to a data set name
     */
    public void setDatasetId(DataSetId newDatasetId);

	/**
	 * Set the data typeId.
	 * 
	 * @param newDatatypeId Id corresponding to a data type
	 */
	public void setDatatypeId(DataTypeId newDatatypeId);

	/**
	 * Modifies the indiced position nested JanisId of this
	 * <code>Refs</code>.
	 * <br>
	 * <table>
	 * <tr><td><code>0</code> modifies the connection id</td></tr>
     * <tr><td><code>1</code> modifies the data type id</td></tr>
     * <tr><td><code>2</code> modifies the data set id</td></tr>
     * <tr><td><code>3</code> modifies the category id</td></tr>
     * <tr><td><code>4</code> modifies the material id</td></tr>
     * <tr><td><code>5</code> modifies the data block id</td></tr>
     * <tr><td><code>6...6+(n-1)</code> modifies the n-th nested data id</td></tr>
     * <tr><td><code>... otherwise</code> throw {@link IndexOutOfBoundsException}</td></tr>
	 * </table>
	 * 
	 * @param level nested JanisId position to modify
	 * @param id new <code>JanisId</code> to nested
	 */
	public void setId(int level, JanisId id);
	
	/**
	 * Set the materialId.
	 * 
	 * @param newMaterialId Id corresponding to a material name
	 */
	public void setMaterialId(MaterialId newMaterialId);
	
	/**
	 * Return the string representation of this refs using <code>toShortString</code>
	 * methods of the ids.
	 * 
	 * @return short string representation of this refs
	 */
	public String toShortString();
	
	/**
	 * Return the string representation of this refs using <code>toString</code>
	 * methods of the ids.
	 * 
	 * @return string representation of this refs
	 */
	public String toString();

}
