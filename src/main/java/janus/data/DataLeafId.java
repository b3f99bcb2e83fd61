package janus.data;

/**
 * Generic class for leaf dataIds
 */
public abstract class DataLeafId extends DataId {

    public static final long serialVersionUID = 5350643909130537284L;

    /**
     * hashCode and compareTo depend on this string, so ids that must differ need distinct strings.
     */
    public String toString() {
        return "DataLeafId";
    }

}
