package janus.db;

import java.io.Serializable;

/**
 * Any node within a tree identified by {@link JanisId} has to
 * implement this interface.
 */
public interface JanisNode extends Serializable {

	/**
     * Serial UID for Serialization
     */
    public static final long serialVersionUID = 5350643909130537284L;
    
    /**
     * Return the current Node's {@link JanisId}.
     * 
     * @return current {@link JanisId}.
     */
    public JanisId getId();
	
	/**
	 * Return the {@link AbsoluteRefs} of this Node.
	 * 
	 * @return the refs of this Node
	 */
	public AbsoluteRefs getRefs();
    
    /**
     * Changes the Node's parent.
     * 
     * @param parent new parent node
     */
    public void setParent(JanisNode parent);

}
