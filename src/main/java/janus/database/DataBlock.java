package janus.database;

import janus.data.Data;
import janus.data.DataId;
import janus.data.DataIdTreeNode;
import janus.data.DataNode;
import janus.db.AbsoluteRefs;
import janus.db.JanisId;
import janus.db.JanisIdHashSet;
import janus.db.JanisIdSet;
import janus.db.JanisNode;
import janus.debug.Assertion;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 *  A data block contain all the information relative to specific kind of data of a material for an evaluation, data set - data type - category.
 *    <p>  Leaf node of a datatree, may contain several data depending of the datablock id : ( Categories : cross sections, angular distributions, inner distributions, energetic distributions, inner+energetic distributions.)
 *    <p>  The contained data must be correctly identified and searched by their dataId in the datablock, must not be in too big quantities.
 *    <p>  The data are materialised : data have a specific internal structure, they may be identified by their dataId.
 *    <p>  Several flavors of data block possible depending on the datablockId :
 *    <li>DatablockCSAM extension
 *    <li>DatablockDAM extension
 *    <li>DatablockDEM extension
 *    <li>DatablockDADEM extension
 */
public class DataBlock implements DatabaseLevel, Serializable {
	public static final long serialVersionUID = 5350643909130537284L;

	/**
	 * Parent of the data block : Material.
	 */
	protected transient JanisNode parent;
	/**
	 * Id of the datablock.
	 */
	protected DataBlockId id;
	/**
	 * List of data and dataIds components of the datablock.
	 */
	protected HashMap datas;
	/**
	 * Specifies if the datablock is a runtime datablock. Runtime datablocks are not indexed in repository.
	 */
	protected boolean useRuntimeDatas;

	/**
	 * Constructor needed for serialisation.
	 */
	protected DataBlock() {
		// id stays null until deserialization fills it. toString and getRefs need it set.
		id = null;
		datas = new HashMap();
		useRuntimeDatas = false;
	}

	/**
	 * Constructor that initializes the identifier of the DataBlock
	 * 
	 * @param newId identifier of the DataBlock
	 */
	public DataBlock(DataBlockId newId) {
		id = newId;
		datas = new HashMap();
		useRuntimeDatas = false;
	}

	/**
	 * Constructor that specifies that the DataBlock is a runtime DataBlock or not.
	 * Runtime DataBlock are not indexed in repository.
	 * 
	 * @param newId identifier of the DataBlock
	 * @param useRuntimeDatas specifies if the DataBlock is a runtime DataBlock
	 */
	public DataBlock(DataBlockId newId, boolean useRuntimeDatas) {
		id = newId;
		datas = new HashMap();
		this.useRuntimeDatas = useRuntimeDatas;
	}

	/**
	 * Adds a Data to the DataBlock.
	 *  
	 * @param dataToAdd Data to add
	 * @throws BaseException if error
	 */
	public void addData(Data dataToAdd) throws BaseException {
		// The parent is set before insertion. An existing entry with an equal DataId is replaced
		// without notice.
		dataToAdd.setParent(this);
		datas.put(dataToAdd.getDataId(), dataToAdd);
	}

	/**
	 * Adds a <b>data</b> to the DataBlock, if not existing in dataBlock. <br>
	 * If already existing :
	 * <li> IF not a dataNode<code>:</code> throws a BaseException 
	 * <li> IF dataNode<code>:</code> the new dataNode is added to the Datablock (using the DataNode addDatatree method) 
	 * 
	 * @param dataToAdd the data to add or to use for adding to the Datablock
	 * @throws BaseException if error
	 */
	public void addDataTree(Data dataToAdd) throws BaseException {
		// The parent is set even when the call then throws because the id is already present.
		dataToAdd.setParent(this);
		DataId dataToAddId = dataToAdd.getDataId();
		if (datas.containsKey(dataToAddId)) {
			Data dataPresent = (Data)datas.get(dataToAddId);
			DataId dataPresentId = dataPresent.getDataId();
			// Merging is allowed only when both entries are DataNodes with equal ids. The children
			// of the new node are merged one by one, and the new node itself is never stored.
			if (!(dataPresent instanceof DataNode) || !(dataToAdd instanceof DataNode) || !(dataToAddId.equals(dataPresentId)))
				throw new BaseException("Can't add [" + dataToAddId.toString() + "], already present");
			DataNode datanodePresent = (DataNode)dataPresent;
			DataNode datanodeToAdd = (DataNode)dataToAdd;
			Data[] datasToAdd = datanodeToAdd.getDatas();
			for (int i = 0; i < datasToAdd.length; i++)
				datanodePresent.addDataTree(datasToAdd[i]);
		} else
			datas.put(dataToAddId, dataToAdd);
	}

	public Data getData(DataId[] dataIds) throws BaseException {
		// The first id selects data in this block, and the remaining ids are passed to that data.
		// For example, [a,b,c] looks up a here and then calls a.getData([b,c]). An empty array
		// throws ArrayIndexOutOfBoundsException.
		if (!datas.containsKey(dataIds[0]))
			throw new BaseException("Can't find data [" + dataIds[0] + "] in [" + getId() + "]");
		Data d = (Data)datas.get(dataIds[0]);
		if (dataIds.length == 1)
			return d;
		DataId[] requestIds = new DataId[dataIds.length - 1];
		for (int i = 1; i < dataIds.length; i++)
			requestIds[i - 1] = dataIds[i];
		return d.getData(requestIds);
	}

	public DatabaseLevelId getDatabaseLevelId() {
		return id;
	}

	public DataBlockId getDatablockId() {
		return id;
	}

	/**
	 * Returns the data identifiers and their representation as a tree structure.
	 * @throws BaseException if the DataBlock is a runtime one.
	 * @return Data identifiers and their representation as a tree structure.
	 */
	public DataIdTreeNode[] getDataIdTreeNodes() throws BaseException {
		// Runtime blocks are not indexed, so building a tree for them is refused.
		Assertion.verify(!useRuntimeDatas, "Call of getDataIdTreeNodes on a Datablock with useRuntimeDatas set");
		List datasIdsTreeNodes = new ArrayList();
		// The order follows HashMap iteration, not insertion order.
		Iterator it = datas.keySet().iterator();
		while (it.hasNext()) {
			DataId id = (DataId)it.next();
			Data data = (Data)datas.get(id);
			datasIdsTreeNodes.add(data.buildDataIdTreeNode());
		}
		return (DataIdTreeNode[])datasIdsTreeNodes.toArray(new DataIdTreeNode[0]);
	}

	/**
	 * Returns a set containing the DataIds specified for this DataBlock.
	 * @return set containing the DataIds specified for this DataBlock.
	 */
	public JanisIdSet getDatasIds() throws BaseException {
		return new JanisIdHashSet(datas.keySet());
	}

	public JanisId getId() {
		return id;
	}

	public Material getMaterial() {
		// The parent must be a Material, otherwise the cast throws ClassCastException.
		return (Material)parent;
	}

	public AbsoluteRefs getRefs() {
		// Needs parent set. parent is transient, so it is null after deserialization until
		// setParent runs.
		return new AbsoluteRefs(parent.getRefs(), id);
	}

	public boolean isDataPresent(DataId dataId) throws BaseException {
		return datas.containsKey(dataId);
	}

	/**
	 * fixes the DataBlock parent.
	 * @param parent DataBlock parent.
	 */
	public void setParent(JanisNode parent) {
		// parent is transient and not serialized, so this must be called again after loading.
		this.parent = parent;
	}

	/**
	 * Returns the representation of the id of the datablock.
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		return id.toString();
	}

	/**
	 * Returns the value of DataBlock useRuntimeDatas.
	 * @return true if is a runtime DataBlock.
	 */
	public boolean useRuntimeDatas() {
		return useRuntimeDatas;
	}

}
