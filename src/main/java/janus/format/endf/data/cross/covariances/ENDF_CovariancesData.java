/*
 * A data node that holds covariances data and carries one shared identifier. The nested Id decides
 * which producer interfaces the node satisfies, and any Id instance compares equal to any other.
 */
package janus.format.endf.data.cross.covariances;

import janus.data.DataNode;
import janus.data.DataNodeId;

/**
 * Data node holding covariances data.
 *
 */
public class ENDF_CovariancesData extends DataNode {

    /**
     * Serial Version UID
     */
    public static final long serialVersionUID = 5350643909130537284L;

    /**
     * ENDF_CovariancesData's Id.
     */
    public static class Id extends DataNodeId {

        /**
         * Serial Version UID
         */
        public static final long serialVersionUID = 5350643909130537284L;

        /**
         * Returns true when the requested type is ENDF_CovariancesData itself or one of its
         * supertypes, because isAssignableFrom is called on the argument and not on this class.
         */
        public boolean isProducer(Class producerInterface) {
            return producerInterface.isAssignableFrom(ENDF_CovariancesData.class);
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
            return "Covariances data";
        }

    }
    /**
     * The single identifier that every instance passes to the DataNode constructor.
     */
    public static final Id ID = new Id();

    public ENDF_CovariancesData() {
        super(ID);
    }
}
