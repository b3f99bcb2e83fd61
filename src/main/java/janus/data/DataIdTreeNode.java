package janus.data;

import java.io.Serializable;

/**
 * Light-weight class of a dataId tree node
 *
 */
public class DataIdTreeNode implements Serializable {

    public static final long serialVersionUID = 5350643909130537284L;

    private DataId dataId;
    private DataIdTreeNode[] childrens;

    public DataIdTreeNode(DataId datanodeId) {
        this.dataId = datanodeId;
        // An empty array rather than null, so getChildCount returns 0 for a bare id.
        this.childrens = new DataIdTreeNode[0];
    }

    public DataIdTreeNode(DataLeaf dataleaf) {
        this.dataId = dataleaf.getDataId();
        this.childrens = new DataIdTreeNode[0];
    }

    /**
     * Recurses through buildDataIdTreeNode, copying the whole subtree as ids. Child order follows
     * getDatas, which is HashMap order.
     */
    public DataIdTreeNode(DataNode datanode) {
        this.dataId = datanode.getDataId();
        Data[] datanodeChildrens = datanode.getDatas();
        this.childrens = new DataIdTreeNode[datanodeChildrens.length];
        for (int i = 0; i < datanodeChildrens.length; i++) {
            this.childrens[i] = datanodeChildrens[i].buildDataIdTreeNode();
        }
    }

    /**
     * Throws ArrayIndexOutOfBoundsException for an index outside 0 to getChildCount()-1.
     */
    public DataIdTreeNode getChildAt(int index) {
        return this.childrens[index];
    }

    public int getChildCount() {
        return this.childrens.length;
    }

    public DataId getDataId() {
        return this.dataId;
    }

    /**
     * Return a string containing the DataId and the number of child
     * @return Returns a string containing the DataId and the number of child
     */
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("DIdTN[");
        sb.append(this.dataId.toString());
        sb.append("] ");
        sb.append(this.childrens.length);
        sb.append(" child");
        return sb.toString();
    }


}
