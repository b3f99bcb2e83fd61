/*
 * Walks one level down the hierarchy Base, DataType, DataSet, Category, Material, DataBlock, Data,
 * choosing the branch by the node's runtime class. getChild resolves one child from its id, and
 * getChildren lists the child ids one level down. Both turn a BaseException from the node into a
 * JanisConnectionException, and both fail with a RuntimeException for a node class outside this
 * chain.
 */
package janus.connection;

import janus.data.Data;
import janus.data.DataId;
import janus.database.Base;
import janus.database.BaseException;
import janus.database.Category;
import janus.database.CategoryId;
import janus.database.DataBlock;
import janus.database.DataBlockId;
import janus.database.DataSet;
import janus.database.DataSetId;
import janus.database.DataType;
import janus.database.DataTypeId;
import janus.database.Material;
import janus.database.MaterialId;
import janus.db.JanisId;
import janus.db.JanisIdHashSet;
import janus.db.JanisIdSet;
import janus.db.JanisNode;

/**
 * Helper that retrieves children (of any type) for each positionable in the
 * database
 * 
 */
public class ChildrenHelper {

	public static JanisNode getChild(JanisNode janisNode, JanisId janisId)
			throws JanisConnectionException {
		try {
			if (janisNode instanceof Base) {
				// The id must be of the id class for this node's level; a mismatched id fails with
				// ClassCastException here, and the same holds in each branch below.
				return ((Base) janisNode).getDataType((DataTypeId) janisId);
			} else if (janisNode instanceof DataType) {
				return ((DataType) janisNode).getDataset((DataSetId) janisId);
			} else if (janisNode instanceof DataSet) {
				return ((DataSet) janisNode).getCategory((CategoryId) janisId);
			} else if (janisNode instanceof Category) {
				return ((Category) janisNode).getMaterial((MaterialId) janisId);
			} else if (janisNode instanceof Material) {
				return ((Material) janisNode)
						.getDatablock((DataBlockId) janisId);
			} else if (janisNode instanceof DataBlock) {
				// DataBlock and Data look children up by an array of ids, so the single id is
				// wrapped in a one-element array.
				return ((DataBlock) janisNode)
						.getData(new DataId[] { (DataId) janisId });
			} else if (janisNode instanceof Data) {
				return ((Data) janisNode)
						.getData(new DataId[] { (DataId) janisId });
			}
		} catch (BaseException e) {
			throw new JanisConnectionException(e);
		}

		throw new RuntimeException("TODO : getChild(" + janisNode.getClass()
				+ ", " + janisId + ")");
	}

	public static JanisIdSet getChildren(JanisNode janisNode)
			throws JanisConnectionException {
		try {
			if (janisNode instanceof Base) {
				return new JanisIdHashSet(((Base) janisNode)
						.getDatatypesIds());
			} else if (janisNode instanceof DataType) {
				return new JanisIdHashSet(((DataType) janisNode)
						.getDatasetsIds());
			} else if (janisNode instanceof DataSet) {
				return new JanisIdHashSet(((DataSet) janisNode)
						.getCategoriesIds());
			} else if (janisNode instanceof Category) {
				return new JanisIdHashSet(((Category) janisNode)
						.getMaterialsIds());
			} else if (janisNode instanceof Material) {
				return new JanisIdHashSet(((Material) janisNode)
						.getDatablocksIds());
			} else if (janisNode instanceof DataBlock) {
				return new JanisIdHashSet(((DataBlock) janisNode)
						.getDatasIds());
			} else if (janisNode instanceof Data) {
				// Unlike the other levels, a Data node's id set is returned as the node gives it,
				// with no new JanisIdHashSet around it.
				return ((Data) janisNode).getChildrenIds();
			}
		} catch (BaseException e) {
			throw new JanisConnectionException(e);
		}

		throw new RuntimeException("TODO : getChildren(" + janisNode.getClass()
				+ ")");
	}
}
