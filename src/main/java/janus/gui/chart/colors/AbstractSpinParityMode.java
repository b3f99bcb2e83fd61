/*
 * Colors mini-material states by a single signed spin-parity number and exposes the color, mask
 * and label rows as a three-column table model. Subclasses supply getSpinParity, and getStateColor
 * tests a chain of ranges in order. Values below -5, in [-5,-3), [-3,-1) and [-1,0), exactly 0, in
 * (0,1), in [1,5) and at 5 or more go to rows 0 to 7. NaN goes to the Unknown row and a null state
 * to the last row. Edits through setValueAt change the colors and masks that later getStateColor
 * calls read.
 */
package janus.gui.chart.colors;

import janus.database.minimaterials.MiniMaterialState;

import java.awt.Color;

/**
 * The abstract class defining the Spin/Parity base class for scaling
 * the color used for all AbstractMiniMaterials.
 * It contains also a set of method to facilitate color change and mask change
 * for color scaling.
 *
 */

public abstract class AbstractSpinParityMode extends ColorCodeTableModel{

  Color[] colors = new Color[] {
       new Color(200,100,0),       Color.red,
       Color.orange,               Color.yellow,
       Color.black,                Color.green,
       Color.blue,                 Color.magenta,
       Color.white,                noStateColor
  };
  Boolean[] masks = new Boolean[] {
       Boolean.TRUE, Boolean.TRUE,
       Boolean.TRUE, Boolean.TRUE,
       Boolean.TRUE, Boolean.TRUE,
       Boolean.TRUE, Boolean.TRUE,
       Boolean.TRUE, Boolean.TRUE
  };
  String[] descs = new String[] {
     "       X < -5  ",
     " -5 <= X < -3  ",
     " -3 <= X < -1  ",
     " -1 <= X <  0  ",
     "       X =  0  ",
     " 0  <  X <  1  ",
     " 1  <= X <  5  ",
     " 5  <= X       ",
     " Unknown       ",
     AbstractSpinParityMode.noStateString
  };


  public int getRowCount() {
         return masks.length;
    }

  public abstract double getSpinParity(MiniMaterialState miniMatState);
  // return NaN the spin parity state is unknown


  public Color getStateColor(MiniMaterialState miniMatState){
     if(miniMatState==null) return
               (masks[colors.length-1]==true)?(colors[colors.length-1]):(null);

          double spinParity = this.getSpinParity(miniMatState);
          // NaN must be tested first because it fails every comparison below and would otherwise
          // fall through to the exception.
          if(Double.isNaN(spinParity)) {
              int index = colors.length-2;
              return (masks[index]==true)?(colors[index]):(null);
          } else if ( spinParity < -5 ){
              return (masks[0]==true)?(colors[0]):(null);
          } else if (-5.0  <= spinParity && spinParity < -3.0 ){
              return (masks[1]==true)?(colors[1]):(null);
          } else if (-3.0  <= spinParity && spinParity < -1.0 ){
              return (masks[2]==true)?(colors[2]):(null);
          } else if (-1.0  <= spinParity && spinParity < 0.0 ){
              return (masks[3]==true)?(colors[3]):(null);
          } else if (spinParity == 0.0 ){
              // -0.0 also lands here: it fails the strict spinParity < 0.0 test above but equals
              // 0.0.
              return (masks[4]==true)?(colors[4]):(null);
          } else if (0.0  < spinParity && spinParity < 1.0  ){
              return (masks[5]==true)?(colors[5]):(null);
          } else if (1.0  <= spinParity && spinParity < 5.0  ){
              // Example: 2.5 passes 1.0 <= 2.5 < 5.0 and takes row 6, the " 1 <= X < 5 " row.
              return (masks[6]==true)?(colors[6]):(null);
          } else if (5.0  <= spinParity ){
              // Once NaN is excluded the ranges cover every double, infinities included, so the
              // chain ends here at the latest.
              return (masks[7]==true)?(colors[7]):(null);
          } else throw new RuntimeException("Very very strange problem in " +
                  getClass() + ".getStateColor");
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
        return "SPIN/PARITY";
    }
}
