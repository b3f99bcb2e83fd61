/*
 * Inner node of the data tree that holds child data in a map keyed by each child's DataId.
 * Children are added one at a time with addData, which rejects duplicates, or merged with
 * addDataTree, which descends into matching child nodes. getData resolves a path of identifiers
 * one level per call, and setParent passes the node down as parent to every child.
 */
package janus.data;

import janus.db.JanisIdHashSet;
import janus.db.JanisIdSet;
import janus.db.JanisNode;

import java.util.HashMap;
import java.util.Iterator;

import javax.swing.JPanel;

public abstract class DataNode extends Data {

    public static final long serialVersionUID = 5350643909130537284L;

    /**
     * Utilisation d'une DataId en clef des éléments de la HashMap sans utilisation de toString()
     * DataId implémente le hashCode() comme hashCode() de toString()
     */
    protected HashMap subDatas;

    public DataNode(DataNodeId id) {
        super(id);
        this.subDatas = new HashMap();
    }

    public void addData(Data dataToAdd) {
        DataId dataId = dataToAdd.getDataId();
        // Duplicates are detected with the same equals scan that isDataPresent uses.
        if (isDataPresent(dataId)) throw new RuntimeException("[" + dataId + "] already present !");
        this.subDatas.put(dataId, dataToAdd);
    }

    /**
     * Prend la dataToAdd, recherche si elle est présente et ajout les info nécessaire
     */
    public void addDataTree(Data dataToAdd) {
        DataId dataId = dataToAdd.getDataId();
        // When a child with an equal id already exists and both are nodes, the incoming node's
        // children are merged into the existing node, one level at a time by recursion, and the
        // incoming node itself is dropped; any other collision throws.
        if (isDataPresent(dataId)) {
            Data dataPresent = (Data)this.subDatas.get(dataId);
            DataId dataPresentId = dataPresent.getDataId();
            if (dataPresent instanceof DataNode && dataToAdd instanceof DataNode && dataId.equals(dataPresentId)) {
                DataNode datanodePresent = (DataNode)dataPresent;
                DataNode datanodeToAdd = (DataNode)dataToAdd;
                Data[] datasToAdd = datanodeToAdd.getDatas();
                for (int i = 0; i < datasToAdd.length; i++) {
                    Data data = datasToAdd[i];
                    datanodePresent.addDataTree(data);
                }
            }
            else
                throw new RuntimeException("Can't add [" + dataId.toString() + "], already present");
        }
        else
            this.subDatas.put(dataId, dataToAdd);
    }

    public DataIdTreeNode buildDataIdTreeNode() {
        return new DataIdTreeNode(this);
    }

    public JanisIdSet getChildrenIds() {
        return new JanisIdHashSet(this.subDatas.keySet());
    }

    /**
     * Resolves a path one level at a time; for example [a, b] finds child a, then calls
     * a.getData([b]). The path must be non-empty, and a missing step throws; a leaf reached before
     * the path ends throws from DataLeaf.
     */
    public Data getData(DataId[] requestedDataId) {
        for (Iterator it = this.subDatas.values().iterator(); it.hasNext();) {
            Data child = (Data)it.next();
            DataId childId = child.getDataId();
            if (childId.equals(requestedDataId[0])) {
                if (requestedDataId.length == 1)
                    return child;
                else {
                    // Copies the path without its first element for the recursive call.
                    DataId[] childRequestedDataId = new DataId[requestedDataId.length - 1];
                    for (int i = 0; i < childRequestedDataId.length; i++) {
                        childRequestedDataId[i] = requestedDataId[i + 1];
                    }
                    return child.getData(childRequestedDataId);
                }
            }
        }
        throw new RuntimeException("No " + requestedDataId[0] + "(" + requestedDataId[0].getClass() + ") in " + this.id);
    }

    public Data[] getDatas() {
        // The children come back in HashMap iteration order, which is unspecified.
        Data[] result = new Data[this.subDatas.size()];
        int i = 0;
        for (Iterator it = this.subDatas.values().iterator(); it.hasNext();) {
            result[i++] = (Data)it.next();
        }
        return result;
    }

    public JPanel getPropertyEditor() {
        return null;
    }

    public boolean isDataPresent(DataId dataId) {
        // Presence is tested by a linear equals scan over the children's own ids, not by a map key
        // lookup.
        for (Iterator it = this.subDatas.values().iterator(); it.hasNext();) {
            Data child = (Data)it.next();
            DataId childId = child.getDataId();
            if (childId.equals(dataId))
                return true;
        }
        return false;
    }

    // JanisNode implementing
    public void setParent(JanisNode parent) {
        // Each child is then given this node as its parent, whatever parent this node received.
        super.setParent(parent);
        for (Iterator it = this.subDatas.keySet().iterator(); it.hasNext();) {
            ((Data)this.subDatas.get(it.next())).setParent(this);
        }
    }
}
