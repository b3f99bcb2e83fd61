/*
 * Offers a FissionYieldMode as the only color mode and makes it the active color table.
 */
package janus.gui.chart.colors;

import javax.swing.DefaultComboBoxModel;

/**
 * The concrete implementation of the MiniMaterialFilterModel for fission yield mini materials.
 *
 */

public class FissionMiniMaterialFilterModel extends MiniMaterialFilterModel {

    private ColorCodeTableModel[] colorModes =
    {    new FissionYieldMode()
    };

    ColorCodeTableModel colorFilter;

     public FissionMiniMaterialFilterModel(){
         super();
         setColorModeList(new DefaultComboBoxModel<ColorCodeTableModel>(colorModes));
         // Element 0 is read back from the combo list set on the line above, so that call must
         // come first.
         setColorFilterTableModel((ColorCodeTableModel)this.getColorModeList().getElementAt(0));
     }
}
