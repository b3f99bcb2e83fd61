/*
 * Offers an AngularMode as the only color mode and makes it the active color table.
 */
package janus.gui.chart.colors;

import javax.swing.DefaultComboBoxModel;

/**
 * The concrete implementation of the MiniMaterialFilterModel for AngularMiniMaterialState.
 *
 */

public class AngularMiniMaterialFilterModel extends MiniMaterialFilterModel {

    private ColorCodeTableModel[] colorModes =
    {    new AngularMode()
    };

    ColorCodeTableModel colorFilter;

     public AngularMiniMaterialFilterModel(){
         super();
         setColorModeList(new DefaultComboBoxModel<ColorCodeTableModel>(colorModes));
         // Element 0 is read back from the combo list set just above, so that call must come
         // first.
         setColorFilterTableModel((ColorCodeTableModel)this.getColorModeList().getElementAt(0));
     }
}
