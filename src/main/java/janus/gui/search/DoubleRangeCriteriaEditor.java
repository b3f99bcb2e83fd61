/*
 * Builds a Swing panel where the user enters a numeric search condition either as a min/max range
 * or as a value with a plus-or-minus delta, and turns the text fields into a DoubleCriteria. The
 * current mode is switched by the two radio buttons or by giving focus to a field of either
 * section. setMode keeps the radio selection, the enabled labels and the mode field in step. One
 * inner handler receives item, focus and property events and routes them through small wrappers
 * that send any Throwable to handleException. The variableSymbol and variableUnit properties are
 * mirrored into labels, and saveValues/initialValues persist the mode and field texts under keys
 * built from a caller-supplied root.
 */
package janus.gui.search;

import janus.JanisErrorHandler;
import janus.database.search.DoubleCriteria;
import janus.database.search.SearchCriteria;
import janus.math.JDouble;
import janus.settings.Settings;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

import org.apache.log4j.Logger;

/**
 * criteria editor for double values.
 *
 * It can be used in 2 modes :
 * - Value : a value and an accuracy are specified
 * - Range : a minimum and a maximum value are specified
 */

public class DoubleRangeCriteriaEditor extends JPanel implements CriteriaEditor {
	/**
	 * Used only by setCriteria, to log a criteria object of an unexpected class.
	 */
	private static final Logger logger = Logger.getLogger(DoubleRangeCriteriaEditor.class);

  // Modes

  private static final int MODE_RANGE = 1;
  /**
   * Stored in mode, persisted by saveValues and read back by initialValues, so these numbers must
   * stay stable across runs.
   */
  private static final int MODE_VALUE = 2;
  /**
   * Starts at 0, which matches neither constant, so the first setMode call in initialize never
   * takes its early return.
   */
  private int mode;


  // Keys for settings file

  private static final String KEY_MODE    = ".mode";
  /**
   * Suffixes appended to the keyRoot given to saveValues and initialValues; for a root
   * "search.energy" the mode is stored under "search.energy.mode".
   */
  private static final String KEY_MIN     = ".min";
  private static final String KEY_MAX     = ".max";
  private static final String KEY_VALUE   = ".value";
  private static final String KEY_DELTA   = ".delta";

  /**
   * Single listener registered on the radio buttons, the four text fields, the four mirrored
   * labels and the panel itself; it tells events apart by their source and property name.
   */
  IvjEventHandler ivjEventHandler = new IvjEventHandler();

  private JLabel ivjJLabelAccuracy = null;
  private JLabel ivjJLabelAccuracyUnit = null;
  private JLabel ivjJLabelEqual = null;
  private JLabel ivjJLabelRangeUnit = null;
  private JPanel ivjJPanelRange = null;
  private JPanel ivjJPanelValue = null;
  private JRadioButton ivjJRadioButtonModeRange = null;
  private JRadioButton ivjJRadioButtonModeValue = null;
  private JTextField ivjJTextFieldAccuracy = null;
  private JTextField ivjJTextFieldMax = null;
  private JTextField ivjJTextFieldMin = null;
  private JTextField ivjJTextFieldValue = null;
  private JLabel ivjJLabelValueVariable = null;
  /**
   * Re-entrancy guard for the symbol-to-value-label link; each of the four links has its own flag,
   * so setting a label from the property does not write the label text back into the property.
   */
  private boolean ivjConnPtoP1Aligning = false;
  /**
   * Backing field of the variableSymbol bound property; its changes are pushed into both variable
   * labels.
   */
  private String fieldVariableSymbol = new String();
  private String fieldVariableUnit = new String();
  private boolean ivjConnPtoP2Aligning = false;
  private boolean ivjConnPtoP3Aligning = false;
  private boolean ivjConnPtoP4Aligning = false;
  private JLabel ivjJLabelLessOrEqualLeft = null;
  private JLabel ivjJLabelLessOrEqulRight = null;
  private JLabel ivjJLabelRangeVariable = null;
  /**
   * Backing field of the title property; setTitle fires "title", which rebuilds the panel border.
   */
  private String fieldTitle = new String("");

/**
 * initialize builds the layout, wires the listeners and puts the editor into range mode.
 */
public DoubleRangeCriteriaEditor() {
	super();
	initialize();
}

/**
 * Dispatches by comparing the event source with the lazily created components, so those getters
 * must return the same instances that initConnections registered on.
 */
class IvjEventHandler implements java.awt.event.FocusListener, java.awt.event.ItemListener, java.beans.PropertyChangeListener {
		/**
		 * Gaining focus on a range field selects range mode, and on a value or accuracy field
		 * selects value mode, so typing into a section activates it.
		 */
		public void focusGained(java.awt.event.FocusEvent e) {
			if (e.getSource() == DoubleRangeCriteriaEditor.this.getJTextFieldMin())
				connEtoC3(e);
			if (e.getSource() == DoubleRangeCriteriaEditor.this.getJTextFieldMax())
				connEtoC4(e);
			if (e.getSource() == DoubleRangeCriteriaEditor.this.getJTextFieldValue())
				connEtoC5(e);
			if (e.getSource() == DoubleRangeCriteriaEditor.this.getJTextFieldAccuracy())
				connEtoC6(e);
		};
		/**
		 * Losing focus changes nothing; the mode only changes on the next focus gain or radio
		 * toggle.
		 */
		public void focusLost(java.awt.event.FocusEvent e) {
		};
		public void itemStateChanged(java.awt.event.ItemEvent e) {
			if (e.getSource() == DoubleRangeCriteriaEditor.this.getJRadioButtonModeRange())
				connEtoC1(e);
			if (e.getSource() == DoubleRangeCriteriaEditor.this.getJRadioButtonModeValue())
				connEtoC2(e);
		};
		/**
		 * A "variableSymbol" change on the panel updates both the value and range variable labels,
		 * and a "variableUnit" change updates both unit labels; a "text" change on one of those
		 * labels flows back into the property.
		 */
		public void propertyChange(java.beans.PropertyChangeEvent evt) {
			if (evt.getSource() == DoubleRangeCriteriaEditor.this && (evt.getPropertyName().equals("variableSymbol")))
				connPtoP1SetTarget();
			if (evt.getSource() == DoubleRangeCriteriaEditor.this.getJLabelValueVariable() && (evt.getPropertyName().equals("text")))
				connPtoP1SetSource();
			if (evt.getSource() == DoubleRangeCriteriaEditor.this && (evt.getPropertyName().equals("variableSymbol")))
				connPtoP2SetTarget();
			if (evt.getSource() == DoubleRangeCriteriaEditor.this.getJLabelRangeVariable() && (evt.getPropertyName().equals("text")))
				connPtoP2SetSource();
			if (evt.getSource() == DoubleRangeCriteriaEditor.this && (evt.getPropertyName().equals("variableUnit")))
				connPtoP3SetTarget();
			if (evt.getSource() == DoubleRangeCriteriaEditor.this.getJLabelRangeUnit() && (evt.getPropertyName().equals("text")))
				connPtoP3SetSource();
			if (evt.getSource() == DoubleRangeCriteriaEditor.this && (evt.getPropertyName().equals("variableUnit")))
				connPtoP4SetTarget();
			if (evt.getSource() == DoubleRangeCriteriaEditor.this.getJLabelAccuracyUnit() && (evt.getPropertyName().equals("text")))
				connPtoP4SetSource();
			if (evt.getSource() == DoubleRangeCriteriaEditor.this && (evt.getPropertyName().equals("title")))
				connEtoC7(evt);
		};
	};

/**
 * Each connEtoC wrapper forwards one event to its handler method and passes any Throwable to
 * handleException, so a failure inside a handler never escapes into the Swing event dispatch.
 */
private void connEtoC1(java.awt.event.ItemEvent arg1) {
	try {
		jRadioButtonModeRange_ItemStateChanged(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void connEtoC2(java.awt.event.ItemEvent arg1) {
	try {
		jRadioButtonModeValue_ItemStateChanged(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void connEtoC3(java.awt.event.FocusEvent arg1) {
	try {
		jTextFieldMin_FocusGained(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void connEtoC4(java.awt.event.FocusEvent arg1) {
	try {
		jTextFieldMax_FocusGained(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void connEtoC5(java.awt.event.FocusEvent arg1) {
	try {
		jTextFieldValue_FocusGained(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void connEtoC6(java.awt.event.FocusEvent arg1) {
	try {
		jTextFieldAccuracy_FocusGained(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * String.valueOf turns a null title into the text "null" instead of failing.
 */
private void connEtoC7(java.beans.PropertyChangeEvent arg1) {
	try {
		doubleRangeCriteriaEditor_Title(String.valueOf(getTitle()));
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Copies the value-variable label text back into variableSymbol; skipped while connPtoP1SetTarget
 * is writing the label, otherwise the label's own "text" event would echo the value straight back.
 */
private void connPtoP1SetSource() {
	/* Set the source from the target */
	try {
		// Trace: setVariableSymbol("E") fires variableSymbol, connPtoP1SetTarget sets the flag and
		// the label text, the label fires "text", and this check then skips the write back.
		if (!ivjConnPtoP1Aligning) {

			ivjConnPtoP1Aligning = true;
			setVariableSymbol(getJLabelValueVariable().getText());
			ivjConnPtoP1Aligning = false;
		}
	}
	catch (java.lang.Throwable ivjExc) {
		// Clearing the flag on failure keeps one exception from blocking this link for the rest of
		// the editor's life.
		ivjConnPtoP1Aligning = false;

		handleException(ivjExc);
	}
}
/**
 * Pushes variableSymbol into the value-variable label under the same guard flag as
 * connPtoP1SetSource.
 */
private void connPtoP1SetTarget() {
	/* Set the target from the source */
	try {
		if (!ivjConnPtoP1Aligning) {

			ivjConnPtoP1Aligning = true;
			getJLabelValueVariable().setText(getVariableSymbol());
			ivjConnPtoP1Aligning = false;
		}
	}
	catch (java.lang.Throwable ivjExc) {
		ivjConnPtoP1Aligning = false;

		handleException(ivjExc);
	}
}
/**
 * Same guarded two-way link as connPtoP1, but between variableSymbol and the range-variable label.
 */
private void connPtoP2SetSource() {
	/* Set the source from the target */
	try {
		if (!ivjConnPtoP2Aligning) {

			ivjConnPtoP2Aligning = true;
			setVariableSymbol(getJLabelRangeVariable().getText());
			ivjConnPtoP2Aligning = false;
		}
	}
	catch (java.lang.Throwable ivjExc) {
		ivjConnPtoP2Aligning = false;

		handleException(ivjExc);
	}
}
/**
 * Writes variableSymbol into the range-variable label; the flag stops the label's "text" event
 * from reaching connPtoP2SetSource.
 */
private void connPtoP2SetTarget() {
	/* Set the target from the source */
	try {
		if (!ivjConnPtoP2Aligning) {

			ivjConnPtoP2Aligning = true;
			getJLabelRangeVariable().setText(getVariableSymbol());
			ivjConnPtoP2Aligning = false;
		}
	}
	catch (java.lang.Throwable ivjExc) {
		ivjConnPtoP2Aligning = false;

		handleException(ivjExc);
	}
}
/**
 * Guarded link between variableUnit and the range unit label.
 */
private void connPtoP3SetSource() {
	/* Set the source from the target */
	try {
		if (!ivjConnPtoP3Aligning) {

			ivjConnPtoP3Aligning = true;
			setVariableUnit(getJLabelRangeUnit().getText());
			ivjConnPtoP3Aligning = false;
		}
	}
	catch (java.lang.Throwable ivjExc) {
		ivjConnPtoP3Aligning = false;

		handleException(ivjExc);
	}
}
private void connPtoP3SetTarget() {
	/* Set the target from the source */
	try {
		if (!ivjConnPtoP3Aligning) {

			ivjConnPtoP3Aligning = true;
			getJLabelRangeUnit().setText(getVariableUnit());
			ivjConnPtoP3Aligning = false;
		}
	}
	catch (java.lang.Throwable ivjExc) {
		ivjConnPtoP3Aligning = false;

		handleException(ivjExc);
	}
}
/**
 * Guarded link between variableUnit and the accuracy unit label; together with connPtoP3 both unit
 * labels always track the same property.
 */
private void connPtoP4SetSource() {
	/* Set the source from the target */
	try {
		if (!ivjConnPtoP4Aligning) {

			ivjConnPtoP4Aligning = true;
			setVariableUnit(getJLabelAccuracyUnit().getText());
			ivjConnPtoP4Aligning = false;
		}
	}
	catch (java.lang.Throwable ivjExc) {
		ivjConnPtoP4Aligning = false;

		handleException(ivjExc);
	}
}
private void connPtoP4SetTarget() {
	/* Set the target from the source */
	try {
		if (!ivjConnPtoP4Aligning) {

			ivjConnPtoP4Aligning = true;
			getJLabelAccuracyUnit().setText(getVariableUnit());
			ivjConnPtoP4Aligning = false;
		}
	}
	catch (java.lang.Throwable ivjExc) {
		ivjConnPtoP4Aligning = false;

		handleException(ivjExc);
	}
}
/**
 * Return the DoubleCriteria of this DoubleRangeCriteriaEditor.
 */

public DoubleCriteria DoubleCriteria() throws EditorException {
  // Builds the criteria like getDoubleCriteria, but it does not check min <= max and does not turn
  // an empty value field into an empty criteria; it always runs the value text through
  // JDouble.parseDouble.
  DoubleCriteria result = new DoubleCriteria();

  switch (mode) {
    case MODE_RANGE: {
      String strMin = getJTextFieldMin().getText().trim();
      String strMax = getJTextFieldMax().getText().trim();

      // Blank range fields leave that bound unset on the result, so "3" with an empty max gives a
      // criteria with only a lower bound.
      if (strMin.length() > 0) {
        try {
          result.setMin(JDouble.Double(strMin));
        }
        catch (NumberFormatException e) {
          throw new EditorException("Please enter valid value for " + getVariableSymbol() + " min",getJTextFieldMin());
        }
      }

      if (strMax.length() > 0) {
        try {
          result.setMax(JDouble.Double(strMax));
        }
        catch (NumberFormatException e) {
          throw new EditorException("Please enter valid value for " + getVariableSymbol() + " max",getJTextFieldMax());
        }
      }

      return result;
    }

    case MODE_VALUE: {
      String strValue    = getJTextFieldValue   ().getText().trim();
      String strAccuracy = getJTextFieldAccuracy().getText().trim();

      double value;
      double accuracy;

      try {
        value = JDouble.parseDouble(strValue);
      }
      catch (NumberFormatException e) {
        throw new EditorException("Please enter valid value for " + getVariableSymbol(),getJTextFieldValue());
      }

      // An empty accuracy counts as 0.0, so the criteria matches the value exactly.
      if (strAccuracy.length() > 0) {
        try {
          accuracy = JDouble.parseDouble(strAccuracy);
        }
        catch (NumberFormatException e) {
          throw new EditorException("Please enter valid delta for " + getVariableSymbol(),getJTextFieldAccuracy());
        }
      }
      else {
        accuracy = 0.0;
      }

      if (accuracy < 0.0) {
        throw new EditorException("Please enter a valid delta for " + getVariableSymbol() + " (>0)",getJTextFieldAccuracy());
      }

      // A value and a delta become a closed range, e.g. value 5 and accuracy 0.5 give min 4.5 and
      // max 5.5.
      result = new DoubleCriteria(value - accuracy,value + accuracy);

      return result;
    }

    default: throw new RuntimeException("Unexpected mode : " + mode);
  }
}
/**
 * Title of the TitledBorder.
 */
public void doubleRangeCriteriaEditor_Title(String newTitle) {
  // Replaces the whole border each time the title changes.
  setBorder(new TitledBorder(newTitle));
}
/**
 * Title of the TitledBorder.
 */
public void doubleRangeCriteriaEditor_VariableName(String newVariableName) {
  // Also replaces the border, using the given name as the title text.
  setBorder(new TitledBorder(newVariableName));
}
/**
 * Return the DoubleCriteria of this DoubleRangeCriteriaEditor.
 */

public SearchCriteria getCriteria() throws EditorException {
  // Implements the CriteriaEditor contract by delegating to getDoubleCriteria, so callers get the
  // same validation and EditorException behaviour.
  return getDoubleCriteria();
}
/**
 * Return the DoubleCriteria of this DoubleRangeCriteriaEditor.
 */

public DoubleCriteria getDoubleCriteria() throws EditorException {
  // Reads only the fields of the active mode; the other section's text is ignored even if filled
  // in.
  DoubleCriteria result = new DoubleCriteria();

  switch (mode) {
    case MODE_RANGE: {
      String strMin = getJTextFieldMin().getText().trim();
      String strMax = getJTextFieldMax().getText().trim();
      // Kept as local objects so the min > max check below can tell which bounds were actually
      // entered.
      Double min = null;
      Double max = null;

      if (strMin.length() > 0) {
        try {
          min = JDouble.Double(strMin);
        }
        catch (NumberFormatException e) {
          throw new EditorException("Please enter valid value for " + getVariableSymbol() + " min",getJTextFieldMin());
        }
        // A parse failure throws an EditorException that carries the offending text field together
        // with a message naming the variable symbol.
        result.setMin(min);
      }

      if (strMax.length() > 0) {
        try {
          max = JDouble.Double(strMax);
        }
        catch (NumberFormatException e) {
          throw new EditorException("Please enter valid value for " + getVariableSymbol() + " max",getJTextFieldMax());
        }

        result.setMax(max);
      }

      // Runs only when both bounds are present; e.g. min "3" and max "2" is rejected and the error
      // points at the min field, while equal bounds are accepted.
      if (min != null && max != null && min > max) {
        throw new EditorException("Please enter a valid range for " + getVariableSymbol() + " (min <= max)",getJTextFieldMin());
      }

      return result;
    }

    case MODE_VALUE: {
      String strValue    = getJTextFieldValue   ().getText().trim();
      String strAccuracy = getJTextFieldAccuracy().getText().trim();

      // An empty value field means no condition and yields an unbounded DoubleCriteria, even if an
      // accuracy was typed.
      if (strValue.length() > 0) {
        double value;
        double accuracy;

        try {
          value = JDouble.parseDouble(strValue);
        }
        catch (NumberFormatException e) {
          throw new EditorException("Please enter valid value for " + getVariableSymbol(),getJTextFieldValue());
        }

        if (strAccuracy.length() > 0) {
          try {
            accuracy = JDouble.parseDouble(strAccuracy);
      }
          catch (NumberFormatException e) {
            throw new EditorException("Please enter valid delta for " + getVariableSymbol(),getJTextFieldAccuracy());
          }
        }
        else {
          accuracy = 0.0;
        }

        // Zero is accepted; only a negative delta is rejected, since it would make the lower bound
        // exceed the upper one.
        if (accuracy < 0.0) {
          throw new EditorException("Please enter a valid delta for " + getVariableSymbol() + " (>0)",getJTextFieldAccuracy());
        }

        // Example: value "10" with an empty accuracy gives the degenerate range 10.0 to 10.0.
        result = new DoubleCriteria(value - accuracy,value + accuracy);

        return result;
    }
      else {
        // Empty criteria
        return new DoubleCriteria();
      }
    }

    default: throw new RuntimeException("Unexpected mode : " + mode);
  }
}
/**
 * Return the JLabelAccuracy property value.
 * @return javax.swing.JLabel
 */

private JLabel getJLabelAccuracy() {
    // Each component getter creates its widget on the first call and returns the same instance
    // afterwards; on a Throwable it reports through handleException and returns whatever was
    // assigned, possibly null.
    if (ivjJLabelAccuracy == null) {
        try {
            ivjJLabelAccuracy = new javax.swing.JLabel();
            ivjJLabelAccuracy.setName("JLabelAccuracy");
            ivjJLabelAccuracy.setText("+ / -");
        }
        catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }
    return ivjJLabelAccuracy;
}
/**
 * Return the JLabelAccuracyUnit property value.
 * @return javax.swing.JLabel
 */

private javax.swing.JLabel getJLabelAccuracyUnit() {
	// Initial text is replaced by variableUnit once initConnections runs connPtoP4SetTarget.
	if (ivjJLabelAccuracyUnit == null) {
		try {
			ivjJLabelAccuracyUnit = new javax.swing.JLabel();
			ivjJLabelAccuracyUnit.setName("JLabelAccuracyUnit");
			ivjJLabelAccuracyUnit.setText("Unit");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJLabelAccuracyUnit;
}
/**
 * Return the JLabelEqual property value.
 * @return javax.swing.JLabel
 */

private javax.swing.JLabel getJLabelEqual() {
	if (ivjJLabelEqual == null) {
		try {
			ivjJLabelEqual = new javax.swing.JLabel();
			ivjJLabelEqual.setName("JLabelEqual");
			ivjJLabelEqual.setText("=");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJLabelEqual;
}
/**
 * Return the JLabelLessOrEqualLeft property value.
 * @return javax.swing.JLabel
 */
private javax.swing.JLabel getJLabelLessOrEqualLeft() {
	if (ivjJLabelLessOrEqualLeft == null) {
		try {
			ivjJLabelLessOrEqualLeft = new javax.swing.JLabel();
			ivjJLabelLessOrEqualLeft.setName("JLabelLessOrEqualLeft");
			ivjJLabelLessOrEqualLeft.setText("<=");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJLabelLessOrEqualLeft;
}
/**
 * Return the JLabelLessOrEqulRight property value.
 * @return javax.swing.JLabel
 */

private javax.swing.JLabel getJLabelLessOrEqulRight() {
	if (ivjJLabelLessOrEqulRight == null) {
		try {
			ivjJLabelLessOrEqulRight = new javax.swing.JLabel();
			ivjJLabelLessOrEqulRight.setName("JLabelLessOrEqulRight");
			ivjJLabelLessOrEqulRight.setText("<=");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJLabelLessOrEqulRight;
}
/**
 * Return the JLabelRangeUnit property value.
 * @return javax.swing.JLabel
 */

private javax.swing.JLabel getJLabelRangeUnit() {
	if (ivjJLabelRangeUnit == null) {
		try {
			ivjJLabelRangeUnit = new javax.swing.JLabel();
			ivjJLabelRangeUnit.setName("JLabelRangeUnit");
			ivjJLabelRangeUnit.setText("Unit");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJLabelRangeUnit;
}
/**
 * Return the JLabelRangeVariable property value.
 * @return javax.swing.JLabel
 */

private javax.swing.JLabel getJLabelRangeVariable() {
	// Initial text is replaced by variableSymbol once initConnections runs connPtoP2SetTarget.
	if (ivjJLabelRangeVariable == null) {
		try {
			ivjJLabelRangeVariable = new javax.swing.JLabel();
			ivjJLabelRangeVariable.setName("JLabelRangeVariable");
			ivjJLabelRangeVariable.setText("Var");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJLabelRangeVariable;
}
/**
 * Initial text is replaced by variableSymbol once initConnections runs connPtoP1SetTarget.
 */
private javax.swing.JLabel getJLabelValueVariable() {
	if (ivjJLabelValueVariable == null) {
		try {
			ivjJLabelValueVariable = new javax.swing.JLabel();
			ivjJLabelValueVariable.setName("JLabelValueVariable");
			ivjJLabelValueVariable.setText("Var");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJLabelValueVariable;
}
/**
 * Return the JPanelRange property value.
 * @return javax.swing.JPanel
 */

private JPanel getJPanelRange() {
    // Lays out a single row whose gridx order reads "min <= Var <= max Unit", whatever the order
    // in which the components are added below.
    if (ivjJPanelRange == null) {
        try {
            ivjJPanelRange = new javax.swing.JPanel();
            ivjJPanelRange.setName("JPanelRange");
            ivjJPanelRange.setLayout(new GridBagLayout());
            GridBagConstraints constraintsJTextFieldMin = new GridBagConstraints();
            constraintsJTextFieldMin.gridx = 0; constraintsJTextFieldMin.gridy = 0;
            constraintsJTextFieldMin.fill = GridBagConstraints.HORIZONTAL;
            constraintsJTextFieldMin.weightx = 1.0;
            constraintsJTextFieldMin.insets = new Insets(0, 4, 1, 4);
            // Calling getJPanelRange here is not recursive creation, because the field is already
            // assigned and the getter just returns it.
            getJPanelRange().add(getJTextFieldMin(), constraintsJTextFieldMin);

            GridBagConstraints constraintsJLabelLessOrEqualLeft = new GridBagConstraints();
            constraintsJLabelLessOrEqualLeft.gridx = 1; constraintsJLabelLessOrEqualLeft.gridy = 0;
            constraintsJLabelLessOrEqualLeft.insets = new Insets(0, 4, 1, 4);
            getJPanelRange().add(getJLabelLessOrEqualLeft(), constraintsJLabelLessOrEqualLeft);

            GridBagConstraints constraintsJTextFieldMax = new GridBagConstraints();
            // Columns 2 and 3 are filled later by the variable label and the right-hand "<=",
            // placing the variable between the two bounds.
            constraintsJTextFieldMax.gridx = 4; constraintsJTextFieldMax.gridy = 0;
            constraintsJTextFieldMax.fill = GridBagConstraints.HORIZONTAL;
            constraintsJTextFieldMax.weightx = 1.0;
            constraintsJTextFieldMax.insets = new Insets(0, 4, 1, 4);
            getJPanelRange().add(getJTextFieldMax(), constraintsJTextFieldMax);

            GridBagConstraints constraintsJLabelRangeUnit = new GridBagConstraints();
            constraintsJLabelRangeUnit.gridx = 5; constraintsJLabelRangeUnit.gridy = 0;
            constraintsJLabelRangeUnit.insets = new Insets(0, 4, 1, 4);
            getJPanelRange().add(getJLabelRangeUnit(), constraintsJLabelRangeUnit);

            GridBagConstraints constraintsJLabelRangeVariable = new GridBagConstraints();
            constraintsJLabelRangeVariable.gridx = 2; constraintsJLabelRangeVariable.gridy = 0;
            constraintsJLabelRangeVariable.insets = new Insets(0, 4, 1, 4);
            getJPanelRange().add(getJLabelRangeVariable(), constraintsJLabelRangeVariable);

            GridBagConstraints constraintsJLabelLessOrEqulRight = new GridBagConstraints();
            constraintsJLabelLessOrEqulRight.gridx = 3; constraintsJLabelLessOrEqulRight.gridy = 0;
            constraintsJLabelLessOrEqulRight.insets = new Insets(0, 4, 1, 4);
            getJPanelRange().add(getJLabelLessOrEqulRight(), constraintsJLabelLessOrEqulRight);
        }
        catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }
    return ivjJPanelRange;
}
/**
 * Return the JPanelValue property value.
 * @return javax.swing.JPanel
 */

private JPanel getJPanelValue() {
    // Lays out a single row reading "Var = value +/- accuracy Unit"; only the two text fields grow
    // horizontally.
    if (ivjJPanelValue == null) {
        try {
            ivjJPanelValue = new javax.swing.JPanel();
            ivjJPanelValue.setName("JPanelValue");
            ivjJPanelValue.setLayout(new GridBagLayout());
            GridBagConstraints constraintsJLabelEqual = new GridBagConstraints();
            constraintsJLabelEqual.gridx = 1; constraintsJLabelEqual.gridy = 0;
            constraintsJLabelEqual.insets = new Insets(1, 4, 0, 4);
            getJPanelValue().add(getJLabelEqual(), constraintsJLabelEqual);

      GridBagConstraints constraintsJTextFieldValue = new GridBagConstraints();
      constraintsJTextFieldValue.gridx = 2; constraintsJTextFieldValue.gridy = 0;
      constraintsJTextFieldValue.fill = GridBagConstraints.HORIZONTAL;
      constraintsJTextFieldValue.weightx = 1.0;
          constraintsJTextFieldValue.insets = new Insets(1, 4, 0, 4);
            getJPanelValue().add(getJTextFieldValue(), constraintsJTextFieldValue);

            GridBagConstraints constraintsJLabelAccuracy = new GridBagConstraints();
            constraintsJLabelAccuracy.gridx = 3; constraintsJLabelAccuracy.gridy = 0;
            constraintsJLabelAccuracy.insets = new Insets(1, 4, 0, 4);
            getJPanelValue().add(getJLabelAccuracy(), constraintsJLabelAccuracy);

            GridBagConstraints constraintsJTextFieldAccuracy = new GridBagConstraints();
            constraintsJTextFieldAccuracy.gridx = 4; constraintsJTextFieldAccuracy.gridy = 0;
            constraintsJTextFieldAccuracy.fill = GridBagConstraints.HORIZONTAL;
            constraintsJTextFieldAccuracy.weightx = 1.0;
            constraintsJTextFieldAccuracy.insets = new Insets(1, 4, 0, 4);
            getJPanelValue().add(getJTextFieldAccuracy(), constraintsJTextFieldAccuracy);

            GridBagConstraints constraintsJLabelAccuracyUnit = new GridBagConstraints();
            constraintsJLabelAccuracyUnit.gridx = 5; constraintsJLabelAccuracyUnit.gridy = 0;
            constraintsJLabelAccuracyUnit.insets = new Insets(1, 4, 0, 4);
            getJPanelValue().add(getJLabelAccuracyUnit(), constraintsJLabelAccuracyUnit);

            GridBagConstraints constraintsJLabelValueVariable = new GridBagConstraints();
            // Placed in column 0 so the variable symbol comes first, although it is added last.
            constraintsJLabelValueVariable.gridx = 0; constraintsJLabelValueVariable.gridy = 0;
            constraintsJLabelValueVariable.insets = new Insets(1, 4, 0, 4);
            getJPanelValue().add(getJLabelValueVariable(), constraintsJLabelValueVariable);
        }
        catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }
    return ivjJPanelValue;
}
/**
 * Return the JRadioButtonModeRange property value.
 * @return javax.swing.JRadioButton
 */

private JRadioButton getJRadioButtonModeRange() {
    // Starts unselected; initialize's final setMode(MODE_RANGE) selects it.
    if (ivjJRadioButtonModeRange == null) {
        try {
            ivjJRadioButtonModeRange = new javax.swing.JRadioButton();
            ivjJRadioButtonModeRange.setName("JRadioButtonModeRange");
            ivjJRadioButtonModeRange.setText("range :");
            ivjJRadioButtonModeRange.setHorizontalAlignment(SwingConstants.LEFT);
        }
        catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }
    return ivjJRadioButtonModeRange;
}
/**
 * Return the JRadioButtonModeValue property value.
 * @return javax.swing.JRadioButton
 */

private JRadioButton getJRadioButtonModeValue() {
    if (ivjJRadioButtonModeValue == null) {
        try {
            ivjJRadioButtonModeValue = new javax.swing.JRadioButton();
            ivjJRadioButtonModeValue.setName("JRadioButtonModeValue");
            ivjJRadioButtonModeValue.setText("value :");
        }
        catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }
    return ivjJRadioButtonModeValue;
}
/**
 * Return the JTextFieldAccuracy property value.
 * @return javax.swing.JTextField
 */

private javax.swing.JTextField getJTextFieldAccuracy() {
	// Eight columns give the field's preferred width; the layout may still stretch it because of
	// its weightx.
	if (ivjJTextFieldAccuracy == null) {
		try {
			ivjJTextFieldAccuracy = new javax.swing.JTextField();
			ivjJTextFieldAccuracy.setName("JTextFieldAccuracy");
			ivjJTextFieldAccuracy.setColumns(8);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJTextFieldAccuracy;
}
/**
 * Return the JTextFieldMax property value.
 * @return javax.swing.JTextField
 */

private javax.swing.JTextField getJTextFieldMax() {
	if (ivjJTextFieldMax == null) {
		try {
			ivjJTextFieldMax = new javax.swing.JTextField();
			ivjJTextFieldMax.setName("JTextFieldMax");
			ivjJTextFieldMax.setColumns(8);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJTextFieldMax;
}
/**
 * Return the JTextFieldMin property value.
 * @return javax.swing.JTextField
 */

private javax.swing.JTextField getJTextFieldMin() {
	if (ivjJTextFieldMin == null) {
		try {
			ivjJTextFieldMin = new javax.swing.JTextField();
			ivjJTextFieldMin.setName("JTextFieldMin");
			ivjJTextFieldMin.setColumns(8);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJTextFieldMin;
}
/**
 * Return the JTextFieldValue property value.
 * @return javax.swing.JTextField
 */

private javax.swing.JTextField getJTextFieldValue() {
    if (ivjJTextFieldValue == null) {
        try {
            ivjJTextFieldValue = new javax.swing.JTextField();
            ivjJTextFieldValue.setName("JTextFieldValue");
            ivjJTextFieldValue.setColumns(8);
        }
        catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }
    return ivjJTextFieldValue;
}
/**
 * Read by connEtoC7 when the "title" property changes.
 */
public String getTitle() {
	return fieldTitle;
}
public String getVariableSymbol() {
	return fieldVariableSymbol;
}
public String getVariableUnit() {
	return fieldVariableUnit;
}
/**
 * handleException : exception handler
 */

private void handleException(java.lang.Throwable exception) {
  // Every exception caught by the wrappers and lazy getters ends up in the application's error
  // handler rather than being rethrown.
  JanisErrorHandler.catchError(exception);
}
/**
 * initConnections : signal - slot connections
 */

private void initConnections() throws java.lang.Exception {
	// Item listeners are registered here and later removed and re-added by each setMode, so
	// setMode must put them back on every path.
	getJRadioButtonModeRange().addItemListener(ivjEventHandler);
	getJRadioButtonModeValue().addItemListener(ivjEventHandler);
	getJTextFieldMin().addFocusListener(ivjEventHandler);
	getJTextFieldMax().addFocusListener(ivjEventHandler);
	getJTextFieldValue().addFocusListener(ivjEventHandler);
	getJTextFieldAccuracy().addFocusListener(ivjEventHandler);
	// Listening to the panel's own events is how setTitle, setVariableSymbol and setVariableUnit
	// reach the labels and the border.
	this.addPropertyChangeListener(ivjEventHandler);
	getJLabelValueVariable().addPropertyChangeListener(ivjEventHandler);
	getJLabelRangeVariable().addPropertyChangeListener(ivjEventHandler);
	getJLabelRangeUnit().addPropertyChangeListener(ivjEventHandler);
	getJLabelAccuracyUnit().addPropertyChangeListener(ivjEventHandler);
	// The initial pushes make the labels show the current symbol and unit instead of their
	// placeholder texts before any setter is called.
	connPtoP1SetTarget();
	connPtoP2SetTarget();
	connPtoP3SetTarget();
	connPtoP4SetTarget();
}
/**
 * initialize the editor.
 */

private void initialize() {
  // Builds a two-row grid with a radio button in column 0 and its section panel in column 1; after
  // the try block, setMode(MODE_RANGE) runs even if building failed, and it is never skipped
  // because mode still holds 0.
  try {
    setName("DoubleEditor");
    setLayout(new GridBagLayout());
    // Gives the panel a starting size that main copies onto its frame.
    setSize(292, 47);
    GridBagConstraints constraintsJRadioButtonModeRange = new GridBagConstraints();
    constraintsJRadioButtonModeRange.gridx = 0; constraintsJRadioButtonModeRange.gridy = 0;
    constraintsJRadioButtonModeRange.insets = new Insets(0, 4, 0, 0);
    add(getJRadioButtonModeRange(), constraintsJRadioButtonModeRange);

    GridBagConstraints constraintsJRadioButtonModeValue = new GridBagConstraints();
    constraintsJRadioButtonModeValue.gridx = 0; constraintsJRadioButtonModeValue.gridy = 1;
    constraintsJRadioButtonModeValue.insets = new Insets(0, 4, 0, 0);
    add(getJRadioButtonModeValue(), constraintsJRadioButtonModeValue);

    GridBagConstraints constraintsJPanelRange = new GridBagConstraints();
    constraintsJPanelRange.gridx = 1; constraintsJPanelRange.gridy = 0;
    constraintsJPanelRange.fill = GridBagConstraints.HORIZONTAL;
    constraintsJPanelRange.weightx = 1.0;
    constraintsJPanelRange.weighty = 1.0;
    add(getJPanelRange(), constraintsJPanelRange);

    GridBagConstraints constraintsJPanelValue = new GridBagConstraints();
    constraintsJPanelValue.gridx = 1; constraintsJPanelValue.gridy = 1;
    constraintsJPanelValue.fill = GridBagConstraints.HORIZONTAL;
    constraintsJPanelValue.weightx = 1.0;
    constraintsJPanelValue.weighty = 1.0;
    add(getJPanelValue(), constraintsJPanelValue);
    // Wiring happens after all components are added so the listeners attach to the instances that
    // are actually displayed.
    initConnections();
  }
  catch (java.lang.Throwable ivjExc) {
    handleException(ivjExc);
  }

  // Initial setting
  setMode(MODE_RANGE);
}
/**
 * initialValues : restore initial values (from settings)
 */
public void initialValues(String keyRoot) {
  // The mode is restored only if one was saved; otherwise the current mode, range after
  // construction, is kept.
  if (Settings.isStored(keyRoot + KEY_MODE)) {
    setMode(Settings.getInt(keyRoot + KEY_MODE));
  }

  // Field texts are restored after the mode, and they do not switch the mode by themselves.
  Settings.restoreJTextField(keyRoot + KEY_MIN,getJTextFieldMin());
  Settings.restoreJTextField(keyRoot + KEY_MAX,getJTextFieldMax());
  Settings.restoreJTextField(keyRoot + KEY_VALUE,getJTextFieldValue());
  Settings.restoreJTextField(keyRoot + KEY_DELTA,getJTextFieldAccuracy());
}
/**
 * Deselecting the range button switches to value mode, keeping exactly one mode active.
 */
public void jRadioButtonModeRange_ItemStateChanged(java.awt.event.ItemEvent itemEvent) {
  if (itemEvent.getStateChange() == java.awt.event.ItemEvent.SELECTED) {
    setMode(MODE_RANGE);
  }
  else {
    setMode(MODE_VALUE);
  }
}
/**
 * Mirror of the range handler: selecting picks value mode, deselecting falls back to range mode.
 */
public void jRadioButtonModeValue_ItemStateChanged(java.awt.event.ItemEvent itemEvent) {
  if (itemEvent.getStateChange() == java.awt.event.ItemEvent.SELECTED) {
    setMode(MODE_VALUE);
  }
  else {
    setMode(MODE_RANGE);
  }
}
/**
 * Focus on the accuracy field selects value mode even while the value field is empty.
 */
public void jTextFieldAccuracy_FocusGained(java.awt.event.FocusEvent focusEvent) {
  setMode(MODE_VALUE);
}
public void jTextFieldMax_FocusGained(java.awt.event.FocusEvent focusEvent) {
  setMode(MODE_RANGE);
}
public void jTextFieldMin_FocusGained(java.awt.event.FocusEvent focusEvent) {
  setMode(MODE_RANGE);
}
public void jTextFieldValue_FocusGained(java.awt.event.FocusEvent focusEvent) {
  setMode(MODE_VALUE);
}
/**
 * Starts the application.
 * @param args an array of command-line arguments
 */

public static void main(java.lang.String[] args) {
  try {
    // Stand-alone demo showing the editor in a frame with a sample symbol and unit.
    javax.swing.JFrame frame = new javax.swing.JFrame();
    DoubleRangeCriteriaEditor aDoubleEditor = new janus.gui.search.DoubleRangeCriteriaEditor();

    aDoubleEditor.setVariableSymbol("E");
    aDoubleEditor.setVariableUnit("eV");

    frame.setContentPane(aDoubleEditor);
    frame.setSize(aDoubleEditor.getSize());
    frame.addWindowListener(new java.awt.event.WindowAdapter() {
      public void windowClosing(java.awt.event.WindowEvent e) {
        System.exit(0);
      }
    });
    frame.show();
    // Insets are read after the frame is shown and added to the size, so the content area keeps
    // the panel's own size.
    java.awt.Insets insets = frame.getInsets();
    frame.setSize(frame.getWidth() + insets.left + insets.right, frame.getHeight() + insets.top + insets.bottom);
    frame.setVisible(true);

  }
  catch (java.lang.Throwable exception) {
    System.err.println("Exception occurred in main() of javax.swing.JPanel");
    exception.printStackTrace(System.out);
  }
}
/**
 * Clears all four fields but keeps the current mode and the enabled state.
 */
public void reset() {
  getJTextFieldValue().setText("");
  getJTextFieldAccuracy().setText("");
  getJTextFieldMin().setText("");
  getJTextFieldMax().setText("");
}
/**
 * saveValues : save initial values (to settings)
 */
public void saveValues(String keyRoot) {
  // Stores the mode and the text of both sections, so switching back after a restore finds the
  // other section's input again.
  Settings.setInt(keyRoot + KEY_MODE,mode);

  Settings.storeJTextField(keyRoot + KEY_MIN,getJTextFieldMin());
  Settings.storeJTextField(keyRoot + KEY_MAX,getJTextFieldMax());
  Settings.storeJTextField(keyRoot + KEY_VALUE,getJTextFieldValue());
  Settings.storeJTextField(keyRoot + KEY_DELTA,getJTextFieldAccuracy());
}
/**
 * set the criteria for this criteria editor.
 */

public void setCriteria(SearchCriteria criteria) {
  // A null criteria leaves the fields as they are.
  if (criteria == null) return;

  if (criteria instanceof DoubleCriteria) {
    setDoubleCriteria((DoubleCriteria)criteria);
  }
  else {
    // A non-double criteria is only logged and the fields are left unchanged.
    logger.warn("Unexpected class : " + criteria);
  }
}
/**
 * set the criteria for this double editor.
 */

public void setDoubleCriteria(DoubleCriteria criteria) {
  // Fills only the fields of the active mode, so the same criteria shows as bounds in range mode
  // and as centre and delta in value mode.
  switch (mode) {
    case MODE_RANGE: {
      // A missing bound leaves that field's previous text in place rather than clearing it.
      if (criteria.getMin() != null) {
        getJTextFieldMin().setText(criteria.getMin().toString());
      }
      if (criteria.getMax() != null) {
        getJTextFieldMax().setText(criteria.getMax().toString());
      }

      break;
    }

    case MODE_VALUE: {
      // Value mode needs both bounds; an open-ended criteria leaves the value fields unchanged.
      if (criteria.getMin() != null && criteria.getMax() != null) {
        // Centre and half-width, e.g. min 9 and max 11 give value 10.0 and delta 1.0, which
        // getDoubleCriteria turns back into 9 to 11.
        double value = (criteria.getMin() + criteria.getMax()) / 2;
        double delta = (criteria.getMax() - criteria.getMin()) / 2;

        getJTextFieldValue().setText(Double.toString(value));
        getJTextFieldAccuracy().setText(Double.toString(delta));
      }

      break;
    }

    default: throw new RuntimeException("Unexpected mode : " + mode);
  }
}
/**
 * Allows to set a disable state.
 *
 * Disabled mode : mutually exclusive with range or value mode.
 */
public void setEnabledCriteriaEditor(boolean newState) {
  // Disabling greys out both sections; enabling lights only the labels of the active section,
  // matching what setMode does.
  if (newState == false) {
    setEnabledRange(false);
    setEnabledValue(false);
  }
  else {
    switch (mode) {
      case MODE_RANGE: {
        setEnabledValue(false);
        setEnabledRange(true);
        break;
  }

      case MODE_VALUE: {
        setEnabledValue(true);
        setEnabledRange(false);
        break;
      }
    }
  }

  // The radio buttons and all text fields follow newState in every mode, so the inactive section's
  // fields stay usable and focusing one switches the mode.
  getJRadioButtonModeRange().setEnabled(newState);
  getJRadioButtonModeValue().setEnabled(newState);

  getJTextFieldAccuracy().setEnabled(newState);
  getJTextFieldMax().setEnabled(newState);
  getJTextFieldMin().setEnabled(newState);
  getJTextFieldValue().setEnabled(newState);
}
/**
 * Allows to set a disable/enable state for the range section.
 */
private void setEnabledRange(boolean newState) {
  // Only the labels of the range row change here; its text fields stay enabled so a focus gain can
  // still select this mode.
  getJLabelRangeVariable().setEnabled(newState);
  getJLabelLessOrEqualLeft().setEnabled(newState);
  getJLabelLessOrEqulRight().setEnabled(newState);
  getJLabelRangeUnit().setEnabled(newState);
}
/**
 * Allows to set a disable/enable state for the value section.
 */
private void setEnabledValue(boolean newState) {
  // Only the labels of the value row change; the value and accuracy fields stay enabled.
  getJLabelValueVariable().setEnabled(newState);
  getJLabelEqual().setEnabled(newState);
  getJLabelAccuracy().setEnabled(newState);
  getJLabelAccuracyUnit().setEnabled(newState);
}
/**
 * set the mode for this editor.
 */

private void setMode(int newMode) {
  // Returning early when nothing changes avoids needless listener churn and relabelling.
  if (newMode == mode) return;

  // First remove listeners to avoid getting the events
  getJRadioButtonModeRange().removeItemListener(ivjEventHandler);
  // Without removing the item listeners, the setSelected calls below would fire item events that
  // call setMode again while it is still running.
  getJRadioButtonModeValue().removeItemListener(ivjEventHandler);

  // Any value other than the two modes skips this switch but is still stored below, after which
  // getDoubleCriteria and setDoubleCriteria reach their default branch and throw.
  switch (newMode) {
    case MODE_RANGE: {
        setEnabledValue(false);
        setEnabledRange(true);

        getJRadioButtonModeValue().setSelected(false);
      getJRadioButtonModeRange().setSelected(true);

      break;
    }

    case MODE_VALUE: {
        setEnabledValue(true);
        setEnabledRange(false);

        getJRadioButtonModeValue().setSelected(true);
      getJRadioButtonModeRange().setSelected(false);

      break;
    }
    }

  // Re-add listeners to get the next events
  getJRadioButtonModeRange().addItemListener(ivjEventHandler);
  getJRadioButtonModeValue().addItemListener(ivjEventHandler);

  // Stored last, so during the switch the previous mode is still visible to any code that reads
  // it.
  mode = newMode;
}
/**
 * Title of the TitledBorder.
 */
public void setTitle(String title) {
  String oldValue = fieldTitle;
  fieldTitle = title;
  // Fires "title" so the event handler rebuilds the border through connEtoC7.
  firePropertyChange("title", oldValue, title);
}
public void setVariableSymbol(String variableSymbol) {
	String oldValue = fieldVariableSymbol;
	fieldVariableSymbol = variableSymbol;
	// Fires "variableSymbol", which updates both variable labels; the standard property change
	// support skips the event when the old and new values are equal.
	firePropertyChange("variableSymbol", oldValue, variableSymbol);
}
public void setVariableUnit(String variableUnit) {
	String oldValue = fieldVariableUnit;
	fieldVariableUnit = variableUnit;
	// Fires "variableUnit", which updates the range unit label and the accuracy unit label.
	firePropertyChange("variableUnit", oldValue, variableUnit);
}
}
