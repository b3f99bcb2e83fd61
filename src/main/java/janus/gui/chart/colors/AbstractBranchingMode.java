package janus.gui.chart.colors;

import janus.database.minimaterials.MiniMaterialState;

import java.awt.Color;

/**
 * The abstract class defining the branching mode for scaling the color 
 * used for all AbstractMiniMaterials.
 * It contains also a set of method to facilitate color change and mask change
 * for color scaling.
 *
 */

public abstract class AbstractBranchingMode extends ColorCodeTableModel{

  /**
   * Row i of colors, masks and branchingDescs describes the same legend entry. The last row holds
   * noStateColor for a missing state.
   */
  Color[] colors = new Color[] {
       Color.orange, new Color(115, 115, 255),
       Color.yellow, new Color(0, 128, 0),
       Color.green, Color.red,
       Color.magenta, Color.black, Color.white,
       noStateColor
  };
  Boolean[] masks = new Boolean[] {
       Boolean.TRUE, Boolean.TRUE,
       Boolean.TRUE, Boolean.TRUE,
       Boolean.TRUE, Boolean.TRUE,
       Boolean.TRUE, Boolean.TRUE,
       Boolean.TRUE, Boolean.TRUE
  };
  // decay type codes, in the same order as branchingDescs
  int[] branchingTypes = new int[] {
      2,
      1,
      4,
      3,
      6,
      7,
      5,
      9,
      10
  };

  /**
   * Codes 9 and 10 in branchingTypes fall on the Stable and Unknown rows of this array.
   */
  String[] branchingDescs = new String[] {
      " EC, Beta+",
      " Beta-",
      " Alpha",
      " IT",
      " SF",
      " p",
      " n",
      " Stable",
      " Unknown",
      AbstractBranchingMode.noStateString
  };

  Color nullStateColor =  Color.lightGray;

  public int getRowCount() {
         return masks.length;
     }

  public abstract Color getStateColor(MiniMaterialState miniMatState);


  /**
   * Columns are 0 color, 1 mask flag and 2 label. A row outside 0..masks.length-1 throws
   * ArrayIndexOutOfBoundsException.
   */
  public Object getValueAt(int row, int col) {
      switch(col) {
          case 0: return colors[row];
          case 1: return masks[row];
          case 2: return branchingDescs[row];
          default: {
              throw new IllegalArgumentException(" no such column index : " + col);
          }
      }
  }

  /**
   * Only the color and mask columns are editable. Any other column changes nothing but still fires
   * a cell update.
   */
  public void setValueAt(Object aValue, int row, int col) {
      switch(col) {
            case 0: colors[row] = (Color)aValue; break;
            case 1: masks[row]  = (Boolean)aValue;break;
      }
      this.fireTableCellUpdated(row, col);
  }


   public String toString(){
        return "BRANCHING";
    }
}
