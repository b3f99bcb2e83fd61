/*
 * Colors angular-distribution mini-material states by their type code and exposes each row's
 * color, mask and label as a three-column table. getStateColor sends a null state to the last row
 * and an AngularMiniMaterialState whose getType matches types[i] to row i. Any other state class,
 * or an unmatched code, raises an exception. A row whose mask is false yields null.
 */
package janus.gui.chart.colors;

import janus.database.minimaterials.AngularMiniMaterialState;
import janus.database.minimaterials.MiniMaterialState;

import java.awt.Color;

/**
 * Define the method to color the mini materials according to their angular distribution
 * state.
 *
 */

public class AngularMode extends ColorCodeTableModel{

    /**
     * Row i pairs colors[i], masks[i] and descs[i]; getRowCount uses masks.length, so all three
     * arrays must keep the same length.
     */
    Color[] colors = new Color[] { Color.green, Color.pink, noStateColor };
    Boolean[] masks = new Boolean[] { Boolean.TRUE, Boolean.TRUE, Boolean.TRUE };
    // isotopic and natural material type codes
    int[] types = new int[] { 1, 2 } ;
    String[] descs = new String[] { " Isotopic  ", " Natural ", AngularMode.noStateString };

    public int getRowCount() {
         return masks.length;
     }

    public Color getStateColor(MiniMaterialState miniMatState) {
        if (miniMatState == null) {
           int index =  colors.length-1;
            return (masks[index] == true) ? (colors[index]) : (null);
        } else if (miniMatState instanceof AngularMiniMaterialState) {
            AngularMiniMaterialState matState = (AngularMiniMaterialState) miniMatState;
            int type = matState.getType();
            // Example: type 2 matches types[1] and returns pink, the " Natural " row, unless that
            // mask is off.
            for(int i=0; i<types.length; i++){
                if(type == types[i])
                  return (masks[i] == true) ? (colors[i]) : (null);
            }
            throw new RuntimeException("can not find color code");
        } else throw new IllegalArgumentException("incompatible mini material type");
    }

    public Object getValueAt(int row, int col) {
        switch(col){
            case 0: return colors[row];
            case 1: return masks[row];
            case 2: return descs[row];
            default: throw new IllegalArgumentException(" no such column index : " + col);
        }
    }


    public void setValueAt(Object aValue, int row, int col) {
        switch(col){
            case 0: colors[row] = (Color)aValue; break;
            case 1: masks[row] = (Boolean)aValue; break;
        }
        this.fireTableCellUpdated(row, col);
    }

    public String toString() {
        return " ANGULAR DISTRIBUTION ";
    }

}
