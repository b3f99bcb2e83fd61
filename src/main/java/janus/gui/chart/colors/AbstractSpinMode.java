/*
 * Assigns colors to mini-material states by spin value and serves the color, mask and label rows
 * to a three-column table. Subclasses supply getSpin, and getStateColor sorts a null state to the
 * last row, a negative spin to Unknown, zero to row 0, a value in the half-open interval
 * (bounds[i-1], bounds[i]] to row i, and a value above 6 to row 7. A row whose mask is false
 * yields null instead of its color.
 */
package janus.gui.chart.colors;

import janus.database.minimaterials.MiniMaterialState;

import java.awt.Color;

/**
 * The abstract class defining the Spin mode for scaling the color 
 * used for all AbstractMiniMaterials.
 * It contains also a set of method to facilitate color change and mask change
 * for color scaling.
 *
 */

public abstract class AbstractSpinMode extends ColorCodeTableModel{

  Color[] colors = new Color[] {
       new Color(200,100,0),       Color.red,
       Color.orange,               Color.yellow,
       Color.green,                Color.blue,
       new Color(170,0,255),       Color.magenta,
       Color.white,
       noStateColor
  };
  Boolean[] masks = new Boolean[] {
       Boolean.TRUE, Boolean.TRUE,
       Boolean.TRUE, Boolean.TRUE,
       Boolean.TRUE, Boolean.TRUE,
       Boolean.TRUE, Boolean.TRUE,
       Boolean.TRUE, Boolean.TRUE
  };
  double bounds[] = new double[] { 0.0, 1.0, 2.0, 3.0, 4.0, 5.0, 6.0 };
  String[] descs = new String[] {
     "     X  = 0",
     " 0 < X <= 1",
     " 1 < X <= 2",
     " 2 < X <= 3",
     " 3 < X <= 4",
     " 4 < X <= 5",
     " 5 < X <= 6",
     " 6 < X     ",
     " Unknown   ",
      AbstractSpinMode.noStateString
  };

  Color nullStateColor =  Color.lightGray;

  public int getRowCount() {
         return masks.length;
     }

  protected abstract double getSpin(MiniMaterialState miniMatState);
  // return <0 if the spin is unknown


   public Color getStateColor(MiniMaterialState miniMatState){
       if(miniMatState==null) return
               (masks[colors.length-1]==true)?(colors[colors.length-1]):(null);
       double spin = getSpin(miniMatState);
       int index = -1;
       if (spin <0){
           index = colors.length -2;
           return (masks[index]==true)?(colors[index]):(null);
       }
       if (spin == bounds[0]){
           index = 0;
           return (masks[index]==true)?(colors[index]):(null);
       }

       // colors.length-3 is row 7, the " 6 < X " row.
       if(bounds[bounds.length-1] < spin){
           index = colors.length -3;
           return (masks[index]==true)?(colors[index]):(null);
       } else {
           // Example: spin 2.5 satisfies 2 < 2.5 <= 3 at i = 3 and takes row 3; spin 1.0 stops at
           // i = 1 because the upper bound is inclusive.
           for(int i=1; i<bounds.length; i++){
               if((bounds[i-1] < spin) && (spin <= bounds[i]))
                   return (masks[i]==true)?(colors[i]):(null);
           }
       }

       // A NaN spin fails every comparison above and reaches this exception.
       throw new RuntimeException("can not find color code");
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

  /**
   * Column 2 labels are not changed here, though the update event still fires for that cell.
   */
  public void setValueAt(Object aValue, int row, int col) {
      switch(col) {
            case 0: colors[row] = (Color)aValue; break;
            case 1: masks[row]  = (Boolean)aValue;break;
      }
      this.fireTableCellUpdated(row, col);
  }

   public String toString(){
        return "SPIN";
    }
}
