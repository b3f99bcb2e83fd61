/*
 * Table cell editor for Color values that shows a borderless button and opens a modal colour
 * chooser on a single click, preset to the cell's colour. When editing starts, the table's value
 * is copied into currentColor. The chooser's OK action overwrites currentColor, while cancelling
 * leaves it as it was, and getCellEditorValue returns it.
 */
package janus.gui.chart.tools;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JTable;

public class ColorTableCellEditor extends DefaultCellEditor {
  private JColorChooser colorChooser = null;
  private JDialog colorChooserDialog = null;
  private JButton editorButton = new JButton();
  private Color currentColor;

  public ColorTableCellEditor() {
    // The combo box only satisfies the superclass constructor. The button then replaces it as the
    // editor component, and getCellEditorValue is overridden so the table receives currentColor
    // rather than the combo box's value.
    super(new JComboBox());

    editorButton.setBorderPainted(false);
    editorComponent = editorButton;
    setClickCountToStart(1);
    colorChooser = null;
    colorChooserDialog = null;

    //ensure the edition is stopped when the user click onto the editorButton
    editorButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        fireEditingStopped();
      }
    }
    );

    //ensure the colorChooserDialog is launched when the user click onto the editorButton
    editorButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        editorButton.setBackground(currentColor);
        getColorChooser().setColor(currentColor);
        // The dialog is modal, so show blocks until the user closes it with OK or cancel.
        getColorChooserDialog().show();
      }
    }
    );
  }

  protected void fireEditingStopped() {
    super.fireEditingStopped();
  }

  public Object getCellEditorValue() {
    return currentColor;
  }

  private JColorChooser getColorChooser() {
    if (colorChooser == null)
      colorChooser = new JColorChooser();
    return colorChooser;
  }

  private JDialog getColorChooserDialog() {
    // The dialog and its chooser are built once and reused for every later edit, with the
    // chooser's colour reset before each show.
    if (colorChooserDialog == null) {
      //ensure the color is properly updated once the user selected a color
      ActionListener okListener = new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          currentColor = getColorChooser().getColor();
        }
      };

      colorChooserDialog = JColorChooser.createDialog(editorButton, "Color Chooser", true, getColorChooser(), okListener, null);
    }
    return colorChooserDialog;
  }

  public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
    // A null value passes the cast and is kept as is; any non-Color value throws
    // ClassCastException here.
    currentColor = (Color) value;

    return editorComponent;
  }
}
