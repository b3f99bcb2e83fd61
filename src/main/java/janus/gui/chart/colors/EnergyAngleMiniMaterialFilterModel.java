/*
 * Offers an EnergyAngleMode as the only color mode and makes it the active color table.
 */
package janus.gui.chart.colors;

import javax.swing.DefaultComboBoxModel;

/**
 * The concrete implementation of the MiniMaterialFilterModel for EnergyAngleMiniMaterialState.
 *
 */

public class EnergyAngleMiniMaterialFilterModel extends MiniMaterialFilterModel {

    private ColorCodeTableModel[] colorModes =
    {    new EnergyAngleMode()
    };

    ColorCodeTableModel colorFilter;

     public EnergyAngleMiniMaterialFilterModel(){
         super();
         setColorModeList(new DefaultComboBoxModel<ColorCodeTableModel>(colorModes));
         // Element 0 is read back from the combo list set just above, so that call must run first.
         setColorFilterTableModel((ColorCodeTableModel)this.getColorModeList().getElementAt(0));
     }
}
