package janus.gui.chart.colors;

import janus.database.minimaterials.MiniMaterialState;

import java.awt.Color;

/**
 * The abstract class defining the Parity mode for scaling the color 
 * used for all AbstractMiniMaterials.
 * It contains also a set of method to facilitate color change and mask change
 * for color scaling.
 *
 */

public abstract class AbstractParityMode extends ColorCodeTableModel{

  /**
   * Rows are 0 positive, 1 negative, 2 unknown and 3 missing state.
   */
  Color[] colors = new Color[] {
       Color.red,
       Color.green,
       Color.white,
      noStateColor
  };
  Boolean[] masks = new Boolean[] {
       Boolean.TRUE,
       Boolean.TRUE,
       Boolean.TRUE,
       Boolean.TRUE
  };
  String[] descs = new String[] {
     " +       ",
     " -       ",
     " Unknown ",
      AbstractParityMode.noStateString
  };

  protected abstract int getParity(MiniMaterialState miniMatState);
  // return >0 for +, <0 for -, 0 if the parity is unknown


  public int getRowCount() {
         // Fixed at 4, so it must stay in step with the lengths of colors, masks and descs.
         return 4;
     }

  public Color getStateColor(MiniMaterialState miniMatState){
     // A null state uses the last row. A masked row gives null.
     if(miniMatState==null) return
               (masks[colors.length-1]==true)?(colors[colors.length-1]):(null);

     // Only the sign of getParity matters. Every int lands in one of the three branches, so the
     // final throw is never reached.
     int parity = getParity(miniMatState);
     if(parity > 0)
         return (masks[0]==true)?(colors[0]):(null);
     else if(parity < 0 )
         return (masks[1]==true)?(colors[1]):(null);
     else if(parity == 0)
         return (masks[2]==true)?(colors[2]):(null);
     else throw new RuntimeException("IMPOSSIBLE");
  }

  public Object getValueAt(int row, int col) {
      switch(col) {
          case 0: return colors[row];
          case 1: return masks[row];
          case 2: return descs[row];
          default: {
              throw new IllegalArgumentException(" no such column index : " + col);
          }
      }
  }

  public void setValueAt(Object aValue, int row, int col) {
      switch(col) {
            case 0: colors[row] = (Color)aValue; break;
            case 1: masks[row]  = (Boolean)aValue;break;
      }
      this.fireTableCellUpdated(row, col);
  }

  public String toString(){
        return "PARITY";
    }
}
