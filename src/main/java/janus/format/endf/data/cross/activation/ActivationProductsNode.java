package janus.format.endf.data.cross.activation;

import janus.data.DataNode;
import janus.data.DataNodeId;

/**
 * A class to hold activation cross section sub nodes.
 */
 

public class ActivationProductsNode extends DataNode {
	
	//------------------------------------------------- id class
		
	public static final long serialVersionUID =
		5350643909130537284L;

	/**
	 * Any two Ids of this class compare equal. The node carries no distinguishing data beyond its
	 * type.
	 */
	public static class Id extends DataNodeId {

		public static final long serialVersionUID =
			5350643909130537284L;

		//----------------------------------------- public methods
		
		/**
		 * @see DataId#isProducer(Class)
		 */
		public boolean isProducer(Class producerInterface) {
			return producerInterface.isAssignableFrom(
				ActivationProductsNode.class);
		}

		public boolean equals(Object o) {
			if (o == this) {
				return true;
			}

			if (!(o instanceof Id)) {
				return false;
			}

			Id oId = (Id) o;
			return true;
		}
		
		public String toString() {
			return "Activation products";
		}
			
		//--------------------------------------------- private methods
		
	} // End Id class

	
	// ---------------------------------------------------------- fields

	/**
	 * Shared Id instance.
	 */
	public final static Id ID = new Id();
		
	// ------------------------------------------------------ constructor
	
	/**
	 * Constructor.
	 */
	public ActivationProductsNode() {
		// Each node gets its own Id object, but it compares equal to the shared ID.
		super(new Id());
	}
	
}
