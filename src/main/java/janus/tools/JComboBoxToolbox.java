package janus.tools;

import javax.swing.JComboBox;

public class JComboBoxToolbox
{
  private JComboBoxToolbox()
  {
  }

  /**
   * Returns the selected item, matched against the combo box items by its text
   * when it is not one of them.
   * @param cb JComboBox
   * @return Object
   */
  public static Object getSelectedItem(final JComboBox cb)
  {
    // A selected index means the selection is one of the items.
    int index = cb.getSelectedIndex();
    if (index >= 0)
      return cb.getItemAt(index);

    // An edited combo box can hold typed text that matches no index; it is matched to an item by
    // its toString text.
    Object selected = cb.getSelectedItem();
    if (selected == null)
      return null;
    String selectedStr = selected.toString();
    for (int i = 0; i < cb.getItemCount(); i++) {
      Object item = cb.getItemAt(i);
      if (item.toString().equals(selectedStr))
        return item;
    }
    // Unmatched text that is not blank is returned as typed; blank text gives null.
    if (selectedStr.trim().length() > 0)
      return selected;
    return null;
  }

}
