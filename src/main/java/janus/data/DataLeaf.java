package janus.data;

import janus.db.JanisIdHashSet;
import janus.db.JanisIdSet;

/**
 * Make easier the design of Datas that are leafs (they contains no subDatas)
 * This mainly amounts to implement JanisNode for childrens methods of Data
 */
public abstract class DataLeaf extends Data {

    public static final long serialVersionUID = 5350643909130537284L;

    /**
     * @param id
     */
    public DataLeaf(DataLeafId id) {
        super(id);
    }

    public DataIdTreeNode buildDataIdTreeNode() {
        return new DataIdTreeNode(this);
    }

    public JanisIdSet getChildrenIds() {
        // no subData
        return new JanisIdHashSet();
    }

    /**
     * A leaf has no children, so every lookup throws. An empty path throws
     * ArrayIndexOutOfBoundsException while the message is being built.
     */
    public Data getData(DataId[] requestedDataId) {
        // no subData
        throw new RuntimeException("TODO : request for Data [" + requestedDataId[0] + "] in dataleaf [" + this.id + "]");
    }

    /**
     * Always false, consistent with the empty getChildrenIds.
     */
    public boolean isDataPresent(DataId dataId) {
        // no subData
        return false;
    }
}
