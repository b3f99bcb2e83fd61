/*
 * Turns combo selections or typed text into StringCriteria patterns, applying the trimmed and
 * upper-case flags. When a combo item is selected, a typed string is matched onto an equal
 * StringCode entry. Listeners are then told of the new criteria, or of an empty one when the
 * current input cannot be built. The two buildCriteria overloads cover multi-item and single-item
 * selections.
 */
package janus.gui.search;

import janus.data.StringCode;
import janus.database.search.SearchCriteria;
import janus.database.search.StringCriteria;
import janus.tools.JComboBoxToolbox;
import janus.tools.Java14Helper;

import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;

import javax.swing.event.ListSelectionEvent;

import org.apache.log4j.Logger;

/**
 * Criteria editor for StringCode field.<BR>
 * Combo - text editor.<BR>
 *
 */
public class StringCodeCriteriaEditor extends CodeCriteriaEditor
{
  /** Logger */
  private static final Logger logger = Logger.getLogger(StringCodeCriteriaEditor.class);
  
  private boolean              fieldTrimmed          = false;
  private boolean              fieldUpperCase        = false;

  public StringCodeCriteriaEditor()
  {
    super();
  }

  /**
   * Build criteria from Array selected item.
   * @param selected Object
   * @exception janus.gui.search.EditorException
   * @return janus.database.search.SearchCriteria
   */
  protected SearchCriteria buildCriteria(Object[] selected) throws EditorException
  {
    StringCriteria crit = new StringCriteria();
    for (int i = 0; i < selected.length; i++)
    {
      Object item = selected[i];
      // A null anywhere in the selection throws away the patterns gathered so far. For example,
      // {"A", null, "B"} gives an empty StringCriteria.
      if (item == null)
        // Null wins
        return new StringCriteria();
      // Strings and StringCode values both become patterns with the current flags. Items of any
      // other class are logged and skipped, so they never make the call fail.
      if (item instanceof String)
        crit.addPattern((String) item, getTrimmed(), getUpperCase());
      else if (item instanceof StringCode)
        crit.addPattern(((StringCode) item).stringValue(), getTrimmed(),
          getUpperCase());
      else
        logger.warn("Unexpected class : " + item.getClass());
    }
    return crit;
  }

  /**
   * Build the criteria associated to the selected item.
   * @param selected Object
   * @exception janus.gui.search.EditorException if the value can't be decoded
   * @return janus.database.search.SearchCriteria
   */
  protected SearchCriteria buildCriteria(Object selected) throws EditorException
  {
    StringCriteria crit = null;
    // A null selection gives an empty criteria. A String goes through decode, while a StringCode's
    // value is used as a single pattern without being decoded.
    if (selected == null)
      crit = new StringCriteria();
    else if (selected instanceof String)
      crit = StringCriteria.decode((String) selected, getTrimmed(),
        getUpperCase());
    else if (selected instanceof StringCode)
      crit = new StringCriteria(((StringCode) selected).stringValue(),
        getTrimmed(), getUpperCase());
    else
    {
      // Any other object is decoded from its toString text. Both a decode exception and a null
      // result become an EditorException tied to the text field, asking the user for a valid
      // value.
      String text = selected.toString();
      try
      {
        crit = StringCriteria.decode(text, getTrimmed(), getUpperCase());
      }
      catch (IllegalArgumentException e)
      {
        throw new EditorException("Please enter valid value\n" + e.getMessage(),
            getJTextField());
      }
      if (crit == null)
        throw new EditorException("Please enter valid value", getJTextField());
    }
    return crit;
  }

  protected void comboFocusLost(FocusEvent e)
  {
  }

  protected void comboItemEvent(ItemEvent e)
  {
    // DESELECTED events are ignored, so each combo change is handled once, on the newly selected
    // item.
    if (e.getStateChange() != ItemEvent.SELECTED)
      return;
    Object selected = JComboBoxToolbox.getSelectedItem(getJComboBox());
    if (selected instanceof String)
    {
      String selectedStr = (String) selected;
      // Typed text is normalized with the same flags used when building criteria so it can be
      // compared with the codes. For example, " ab " with both flags set becomes "AB".
      if (getTrimmed())
        selectedStr = selectedStr.trim();
      if (getUpperCase())
        selectedStr = selectedStr.toUpperCase();

      // Select the matching code item in the combo, if any
      StringCode codeItem;
      SearchComboModel model = (SearchComboModel) getJComboBox().getModel();
      for (int i = 0; i < model.getSize(); i++)
      {
        Object item = model.getElementAt(i);
        if (item instanceof StringCode)
        {
          codeItem = (StringCode) item;
          // Case-sensitive codes need an exact match, while the others match ignoring case. The
          // first matching code becomes the selected item, and the loop stops there.
          if (codeItem.isCaseSensitive())
          {
            if (codeItem.stringValue().equals(selectedStr))
            {
              getJComboBox().setSelectedItem(codeItem);
              break;
            }
          }
          else
          {
            if (codeItem.stringValue().equalsIgnoreCase(selectedStr))
            {
              getJComboBox().setSelectedItem(codeItem);
              break;
            }
          }
        }
      }
    }
    else if (selected instanceof StringCode)
    {
      StringCode selectedCode = (StringCode) selected;
    }
    // Listeners always get a criteria-changed event; a build failure sends an empty StringCriteria
    // in place of the exception.
    try
    {
      StringCriteria sc = getStringCriteria();
      getEventSender().fireCriteriaChanged(sc);
    }
    catch (EditorException ex)
    {
      getEventSender().fireCriteriaChanged(new StringCriteria());
    }
  }

  /**
   * Current criteria as a StringCriteria.
   * 
   * @return StringCriteria
   * @exception EditorException
   */
  public StringCriteria getStringCriteria() throws EditorException
  {
    return (StringCriteria) getCriteria();
  }

  public boolean getTrimmed()
  {
    return fieldTrimmed;
  }

  public boolean getUpperCase()
  {
    return fieldUpperCase;
  }

  protected void listSelectionEvent(ListSelectionEvent e)
  {
  }

  /**
   * Set the current criteria.
   * 
   * @param stringCriteria
   *          StringCriteria
   * @exception EditorException
   */
  public void setStringCriteria(StringCriteria stringCriteria) throws EditorException
  {
    setCriteria(stringCriteria);
  }

  public void setTrimmed(boolean trimmed)
  {
    // Both setters fire bound property changes carrying the old and new values. A new flag value
    // only affects criteria built after the change.
    boolean oldValue = fieldTrimmed;
    fieldTrimmed = trimmed;
    firePropertyChange("trimmed", Java14Helper.Boolean_valueOf(oldValue), Java14Helper.Boolean_valueOf(trimmed));
  }

  public void setUpperCase(boolean upperCase)
  {
    boolean oldValue = fieldUpperCase;
    fieldUpperCase = upperCase;
    firePropertyChange("upperCase", Java14Helper.Boolean_valueOf(oldValue), Java14Helper.Boolean_valueOf(upperCase));
  }
}
