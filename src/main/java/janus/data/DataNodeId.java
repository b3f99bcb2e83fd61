/*
 * Base identifier type for the non-leaf nodes of the data tree.
 */
package janus.data;

public abstract class DataNodeId extends DataId {

    public static final long serialVersionUID = 5350643909130537284L;

    public String toString() {
        return "DataNodeId";
    }
}
