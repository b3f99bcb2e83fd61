/*
 * Maps a radioactive mini-material state to a display color and exposes the same color, mask and
 * label rows as a three-column table model. getStateColor sends a null state to the last row and
 * decay types 9 and 10 to the Stable and Unknown rows. Half-lives below minBound go to row 0,
 * those above maxBound to row 3, and anything between gets a color from a gradient between rows 1
 * and 2 on a log scale. setValueAt edits the same colors and masks arrays that getStateColor
 * reads, so table edits change later coloring.
 */
package janus.gui.chart.colors;

import janus.database.minimaterials.MiniMaterialState;
import janus.database.minimaterials.RadioactiveMiniMaterialState;
import janus.tools.ColorToolbox;

import java.awt.Color;

/**
 * The abstract class defining the half life mode for scaling the color 
 * used for all AbstractMiniMaterials.
 * It contains also a set of method to facilitate color change and mask change
 * for color scaling.
 *
 */

public abstract class AbstractHalfLifeContinuousMode extends ColorCodeTableModel{

  /**
   * Rows line up by index with masks and descs; getRowCount and getValueAt assume the three arrays
   * have the same length.
   */
  Color[] colors = new Color[] {
       new Color(200,100,0),
       Color.red,
       Color.blue.darker(),
       Color.blue.darker().darker(),
       Color.black, Color.white,
       noStateColor
  };
  Boolean[] masks = new Boolean[] {
       Boolean.TRUE, Boolean.TRUE,
       Boolean.TRUE, Boolean.TRUE,
       Boolean.TRUE,Boolean.TRUE,
       Boolean.TRUE
  };
  double minBound = 1.0e-3; // 1 milliseconde
  double maxBound = 3.15569259747E16;  // 1E9 years
  String[] descs = new String[] {
      " T < 1ms ",
      " T = 1ms ",
      " T = 1Gy ",
      " T > 1Gy ",
      " Stable",
      " Unknown",
      AbstractHalfLifeContinuousMode.noStateString
  };

  public int getRowCount() {
         return masks.length;
     }

   public Color getStateColor(MiniMaterialState miniMatState){
       if(miniMatState==null) return
               (masks[colors.length-1]==true)?(colors[colors.length-1]):(null);
       if (!(miniMatState instanceof RadioactiveMiniMaterialState))
           throw new IllegalArgumentException("incompatible mini material type");
       RadioactiveMiniMaterialState matState = (RadioactiveMiniMaterialState) miniMatState;
       int index = -1;
       double halfLife;
       // 9: stable, 10: unknown decay type
       if (matState.getMainDecayType() == 9){
           // colors.length-3 is row 4 (Stable) and colors.length-2 is row 5 (Unknown), so these
           // stay correct only while those two rows sit just before the no-state row.
           index = colors.length-3;
           return (masks[index]==true)?(colors[index]):(null);
       }else if (matState.getMainDecayType() == 10){
           index = colors.length-2;
           return (masks[index]==true)?(colors[index]):(null);
       }
       else {
           halfLife = (matState).getHalfLife();
           if (halfLife < minBound){
               index = 0;
               return (masks[index]==true)?(colors[index]):(null);
           }else if (halfLife > maxBound){
               index = 3;
               return (masks[index]==true)?(colors[index]):(null);
               // now we know that minBound <= halfLife <= maxBound;
           }else{
               // Turning off either gradient endpoint hides every in-range state. Example: a 1 s
               // half-life gives log 0, about 15% of the way from log(minBound) ≈ -6.91 to
               // log(maxBound) ≈ 37.99.
               if(masks[1]==false) return null;
               if(masks[2]==false) return null;
               return ColorToolbox.rgbGradient(
                       Math.log(minBound), colors[1],
                       Math.log(maxBound), colors[2],
                       Math.log(halfLife));
           }
       }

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
        return "HALF LIFE (continuous)";
    }
  
}
