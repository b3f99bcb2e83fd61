/*
 * Fixed set of six tree levels, from Base to Reaction/Work, each identified by an int from 1 to 6.
 * The private constructor means only the public constants exist, equality and hashing compare the
 * id alone, and toString supplies the label shown for each level.
 */
package janus.gui.module.selection.tree;

public class SelectionTreeLevel {

    private static final int BASE_LEVEL_ID = 1;
    private static final int DATATYPE_LEVEL_ID = 2;
    private static final int DATASET_LEVEL_ID = 3;
    private static final int CATEGORY_LEVEL_ID = 4;
    private static final int MATERIAL_LEVEL_ID = 5;
    private static final int DATABLOCK_LEVEL_ID = 6;

    public static final SelectionTreeLevel BASE_LEVEL = new SelectionTreeLevel(BASE_LEVEL_ID);
    public static final SelectionTreeLevel DATATYPE_LEVEL = new SelectionTreeLevel(DATATYPE_LEVEL_ID);
    public static final SelectionTreeLevel DATASET_LEVEL = new SelectionTreeLevel(DATASET_LEVEL_ID);
    public static final SelectionTreeLevel CATEGORY_LEVEL = new SelectionTreeLevel(CATEGORY_LEVEL_ID);
    public static final SelectionTreeLevel MATERIAL_LEVEL = new SelectionTreeLevel(MATERIAL_LEVEL_ID);
    public static final SelectionTreeLevel DATABLOCK_LEVEL = new SelectionTreeLevel(DATABLOCK_LEVEL_ID);

    private int level;

    private SelectionTreeLevel(int level) {
        this.level = level;
    }



    //----------------------------------------------------------
    //----------------------------------------------------------

    public boolean equals(Object o) {
        // instanceof is already false for null, so a null argument returns false.
        if(o instanceof SelectionTreeLevel && o != null) {
            SelectionTreeLevel other = (SelectionTreeLevel) o;
            // Two levels are equal when their ids match, which agrees with hashCode returning that
            // same id.
            return (other.level == level);
        } else {
            return false;
        }
    }

    public int hashCode() {
        return level;
    }

    public String toString() {
        switch(level) {
            case BASE_LEVEL_ID:
                return "Base";
            case DATATYPE_LEVEL_ID:
                return "Datatype (Radioactive, Interaction,...)";
            case DATASET_LEVEL_ID:
                return "Evaluation (Jef2.2, Jeff3.0,...)";
            case CATEGORY_LEVEL_ID:
                return "Category (Cross, Angular,...)";
            case MATERIAL_LEVEL_ID:
                return "Material";
            case DATABLOCK_LEVEL_ID:
                return "Reaction/Work";
            default:
                // Only reached for an id outside 1 to 6, which none of the six constants has.
                return "Bug : "+level;
        }
    }




}
