/*
 * Base of the data tree: each piece of data carries its identifier and a state, plus an optional
 * origin connection and references set through setOrigin. It also has a lazily created event
 * sender that listeners register on. Subclasses supply the child lookup, the tree-node snapshot
 * and the property editor.
 */
package janus.data;

import janus.connection.JanisReadConnection;
import janus.db.AbsoluteRefs;
import janus.db.JanisId;
import janus.db.JanisIdSet;
import janus.db.JanisNode;

import java.io.Serializable;

import javax.swing.JPanel;

public abstract class Data implements JanisNode, Serializable {

    public static final long serialVersionUID = 5350643909130537284L;

    /**
     * New data always starts in STATE_OK.
     */
    protected Data(DataId id) {
        this.id = id;
        this.state = STATE_OK;
    }

    /** identifier of the data */
    protected DataId id;

    /**
     * State codes returned by getState.
     */
    public static final int STATE_UNKNOWN = 1;
    public static final int STATE_OK = 2;
    public static final int STATE_BROKEN = 3;
    /** state of the data */
    protected transient int state;

    /**
     * The origin fields are null until setOrigin is called, and because they are transient they
     * are not kept through serialization.
     */
    private transient JanisReadConnection rConnection;
    private transient AbsoluteRefs refs;

    /** same pattern for all classes */
    protected transient DataEventSender eventSender = null;

    public abstract DataIdTreeNode buildDataIdTreeNode();

    public void addListener(DataListener listenerToAdd) {
        getEventSender().addListener(listenerToAdd);
    }

    public String getAdditionnalString() {
        return null;
    }

    public abstract JanisIdSet getChildrenIds();

    public abstract Data getData(DataId[] dataId);

    public DataId getDataId() {
        return this.id;
    }

    /**
     * The sender is created on first use; being transient, it is rebuilt here after
     * deserialization, and listeners added before serialization are not kept.
     */
    public DataEventSender getEventSender() {
        if (eventSender == null)
            eventSender = new DataEventSender(this);
        return eventSender;
    }

    public JanisId getId() {
        return this.id;
    }

    public int getState() {
        return this.state;
    }

    protected JanisReadConnection getOriginConnection() {
        return this.rConnection;
    }

    /**
     * Returns the same references as getRefs.
     */
    public AbsoluteRefs getOriginRefs() {
        return this.refs;
    }

    public abstract JPanel getPropertyEditor();

    public AbsoluteRefs getRefs() {
        return this.refs;
    }

    public abstract boolean isDataPresent(DataId dataId);

    public void removeListener(DataListener listenerToRemove) {
        getEventSender().removeListener(listenerToRemove);
    }

    public void setOrigin(JanisReadConnection rConnection, AbsoluteRefs refs) {
        this.rConnection = rConnection;
        this.refs = refs;
    }

    // JanisNode implementing (mainly do nothing -> should be overridden in datanode)
    public void setParent(JanisNode parent) {
    }

    public String toString() {
        return this.id.toString();
    }
}
