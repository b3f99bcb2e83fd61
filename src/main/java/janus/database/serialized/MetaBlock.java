package janus.database.serialized;

import janus.database.BaseException;
import janus.database.DataBlock;
import janus.database.DataBlockId;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import org.apache.log4j.Logger;

public class MetaBlock implements Serializable
{

	/** Version */
	public static final long serialVersionUID = 5350643909130537284L;

	/** Logger for this class */
	private final static Logger logger = Logger.getLogger(MetaBlock.class);

	// Parent material ref
	private transient SerializedMaterial parentMaterial;

	/**
	 * TRIGGER is not read by any code in this class.
	 */
	public static final int TRIGGER = 4096;

	/** Data blocks */
	protected HashMap datablocks;

	/**
	 * Metablock constructor
	 */
	public MetaBlock()
	{
		super();

		create();

		logger.debug("..constructor ()");
	}

	/**
	 * Add a given DataBlock
	 * @param block DataBlock
	 */
	public void addDatablock(DataBlock block) throws BaseException
	{

		logger.debug("addDatablock(block=[" + block + "])");

		// A block with an id already stored replaces the earlier one.
		datablocks.put(block.getId(), block);
	}

	/**
	 * Construct the file name
	 * @return name of the file that store the metablock
	 */
	public String constructFileName()
	{

		logger.debug("constructFileName");

		return "metablock.dat";
	}

	/*
	 * Create the datablock map
	 */
	protected void create()
	{

		logger.debug("create()");

		datablocks = new HashMap();
	}

	/**
	 * Get the ids of the stored datablocks
	 * @return id list
	 */
	public Vector getBlocksList()
	{

		logger.debug("getBlocksList()");

		// A copy of the keys, so the caller may change it without affecting the map.
		return new Vector(datablocks.keySet());
	}

	/**
	 * Retrieve a DataBlock
	 * @param blockId DataBlockId
	 * @return DataBlock instance or null if not found
	 */
	public DataBlock getDatablock(DataBlockId blockId)
	{

		logger.debug("getDatablock(blockId=[" + blockId + "])");

		if (datablocks.containsKey(blockId))
		{
			DataBlock result = (DataBlock) datablocks.get(blockId);

			// The parent is set again on every lookup so blocks read back from disk point at the
			// current material.
			result.setParent(parentMaterial);

			return result;
		}
		return null;
	}

	/**
	 * Tests if the indicated datablock is present
	 * @param id datablock id
	 * @return true if present
	 */
	public boolean isDatablockPresent(DataBlockId id)
	{
		return datablocks.containsKey(id);
	}

	/**
	 * Remove a datablock
	 * @param id datablk id
	 */
	public void removeDatablock(DataBlockId id)
	{
		datablocks.remove(id);
	}

	/**
	 * Set the new parent material
	 * @param newParentMaterial SerializedMaterial
	 */
	void setParentMaterial(SerializedMaterial newParentMaterial)
	{
		// Set the parent material
		parentMaterial = newParentMaterial;

		// set the parent to all datablocks
		Iterator it = datablocks.keySet().iterator();
		while (it.hasNext())
		{
			((DataBlock) datablocks.get(it.next())).setParent(parentMaterial);
		}
	}
}
