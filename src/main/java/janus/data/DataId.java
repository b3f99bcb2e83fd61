package janus.data;

import janus.db.AbsoluteRefs;
import janus.db.JanisId;

/**
 * General identifier of data.
 * This class declares minimal common methods of specialised dataId.
 */
public abstract class DataId implements JanisId {

    public static final long serialVersionUID = 5350643909130537284L;

    /**
     * This package-level overload does nothing. Only completeRefs(refs) appends this id.
     */
    void completeRefs() {
    }

    public void completeRefs(AbsoluteRefs refs) {
        refs.appendDataId(this);
    }

    /**
     * More extends of equals()
     * @param  obj object to compare this JanisId with
     * @return indicates whether this JanisId is equivalent to the specified object
     */
    public abstract boolean equals(Object obj);

    /**
     * Same as hashCode of String
     * @return hashCodeof this JanisId
     */
    public int hashCode() {
        // Equal ids must produce equal strings, or hashing and the DataNode maps stop matching.
        return toString().hashCode();
    }

    public boolean isComputable() {
        return false;
    }

    public abstract boolean isProducer(Class producerClass);

    /**
     * To compare easily IDs
     * @return a string form of this JanisId
     */
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("DataId");
        return sb.toString();
    }

    public int compareTo(Object o) {
        // Orders ids by their string form, consistent with hashCode. A null argument throws
        // NullPointerException.
        return this.toString().compareTo(o.toString());
    }
}
