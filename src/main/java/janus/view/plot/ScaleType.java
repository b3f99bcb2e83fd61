/*
 * Closed set of three scale kinds built as constants through a private constructor, so reference
 * comparison works as well as equals. The int code alone drives equals, hashCode and toString.
 */
package janus.view.plot;

public class ScaleType {
    public static final ScaleType LIN_SCALE = new ScaleType(1);
    public static final ScaleType LOG_SCALE = new ScaleType(2);
    public static final ScaleType LIN_INT_SCALE = new ScaleType(3);
    private int type;

    private ScaleType(int value) {
        type = value;
    }
    @Override
   public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        ScaleType st = (ScaleType) o;
        return type == st.type;
    }
    @Override
   public int hashCode() {
        return type;
    }
    @Override
   public String toString() {
        switch (type) {
        case 1:
            return "Lin";
        case 2:
            return "Log";
        // LIN_INT_SCALE also prints as "Lin", so toString output alone does not tell it apart from
        // LIN_SCALE.
        case 3:
            return "Lin";
        default:
            return "type=" + type;
        }
    }
}
