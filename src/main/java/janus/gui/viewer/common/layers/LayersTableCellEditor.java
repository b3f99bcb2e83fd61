package janus.gui.viewer.common.layers;

import janus.data.VariableValues;
import janus.math.DoubleRange;
import janus.math.JDouble;
import janus.settings.Settings;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * Cell editor for the JTable of the ViewerPanel class
 * <p>This cell editor is able to handle, when required, the input of a single double 
 * value, in the case of a layer where a variable has no values range. 
 * <p>The actual value when editing is an edittable JComboBox, filled with
 * the allowed values (possibly limited via the settings variable_editor.xxx).
 * Other possible values can be given by the user.  
 */
public class LayersTableCellEditor extends DefaultCellEditor implements TableCellEditor, TableCellRenderer {
	
  // Attributes ---------------------------------------------------------------------------------------------------------

	private JComboBox discreteComponent;
	private JTextField continuousComponent;
	private JLabel emptyComponent;
	private Border discreteBorder;
	private Border continuousBorder;
	private Border emptyBorder;
	private JComponent currentComponent;

  // Constructors ------------------------------------------------------------------------------------------------------
	
	public LayersTableCellEditor() {
		
		/*
		DefaultCellEditor can be initialised from:
		JCheckBox(), JComboBox(), JTextField()
		Here, we select JTextField(), which is in no use in fact, since we will
		override getTableCellEditorComponent().
		*/
		super(new JTextField());
		createContinuousComponent();
		createDiscreteComponent();
		createEmptyComponent();
		emptyBorder = BorderFactory.createEmptyBorder();
		// A single click starts editing, so choosing a value needs no double click.
		setClickCountToStart(1); 
		// react to user interaction, and be sure to fire an event when the click is done.
		discreteComponent.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Fires even when the value did not change, so pressing ENTER or picking the
					// shown item still commits it.
					fireEditingStopped();
				}
			}
		);
		continuousComponent.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					fireEditingStopped();
				}
			}
		);
	}

  // Methods --------------------------------------------------------------------------------------------------------------------
	
	private void createContinuousComponent() {
		continuousComponent = new JTextField("-");
		// Keeps the default text field border so editors can get it back after rendering has
		// replaced it with an empty border.
		continuousBorder = continuousComponent.getBorder();
	}

	private void createDiscreteComponent() {
		discreteComponent = new JComboBox();
		discreteComponent.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
				}
			}
		);
	}
	
	private void createEmptyComponent() {
		emptyComponent = new JLabel("No values");
		emptyComponent.setBackground(Color.yellow);
	}

	/**
	 * This is also a CellEditorListener, and we fire events because we want to catch even the case
	 * when there is no data modified, ie if we want to have the "ENTER" key that designs the current
	 * visible value to be used as an actual value.
	 */
	protected void fireEditingStopped() {
		super.fireEditingStopped();
	}
	
	/**
	 * The current value is :
	 * - null if the field is empty or no editing component is displayed
	 * - a Double corresponding to the field value otherwise [continuousComponent, discreteComponent]
	 */
	public Object getCellEditorValue() {
		if (currentComponent == continuousComponent) {
			return getContinuousComponentValue();
		} else if (currentComponent == discreteComponent) {
			return getDiscreteComponentValue();
		}
		return null;
	}

	/**
	 * @return the single value in the current continuous components.
	 * If the field is empty, returns null.
	 */
	private Double getContinuousComponentValue() {
		String s = continuousComponent.getText();
		// An empty field means no fixed value, shown as null instead of a parse error.
		if (s.length() <= 0) {
			return null;
		} else { 
			return JDouble.Double(s);
		}
	}
	
	/**
	 * @return the single value currently in the combo box. 
	 */
	private Double getDiscreteComponentValue() {
		Object selectedItem = discreteComponent.getSelectedItem();
		// Handle the case when the value is defined only by selection of an item
		if (selectedItem instanceof Double) {
			return (Double)selectedItem;
	  // Handle the case when the value is given by text editing, or is an empty string
	  } else {
	  	// An editable combo box holds a String once the user types; blank text means no value.
	  	String s = selectedItem.toString().trim();
		  if (s.length() > 0) {
		  	// Here, s should represent a double
		  	return JDouble.Double(s);
		  } else {
		  	return null;
		  }
		}
	}

	/**
	 * One instance serves as both renderer and editor, so every call resets the component, border
	 * and background for the cell it is drawing.
	 */
	private Component getTableCellComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column, boolean isEditor) {

		LayersTableModel.Cell cell = (LayersTableModel.Cell)value;
		VariableValues possibleValues = cell.getPossibleValues();
		if (possibleValues.isEmpty()) {
			currentComponent = emptyComponent;
			
		} else {
			DoubleRange[] ranges = possibleValues.getRanges();
			double[] values = possibleValues.getValues();
			
			if (values.length > 0) {
				// The combo box is editable only when ranges exist, so typed values between listed
				// points are allowed only then.
				setupDiscreteComponent(cell.getValue(), values, ranges.length > 0);
				currentComponent = discreteComponent;
				if (isEditor) {
					// discreteBorder is never assigned, so the editor gets a null border here.
					discreteComponent.setBorder(discreteBorder);
				} else {
					discreteComponent.setBorder(emptyBorder);
				  discreteComponent.setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
				}
			} else {
				setupContinuousComponent(cell.getValue());
				currentComponent = continuousComponent;
				if (isEditor) {
					continuousComponent.setBorder(continuousBorder);
				} else {
					continuousComponent.setBorder(emptyBorder);
				  continuousComponent.setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
				}
			}
		}
		return currentComponent;
	}

	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		return getTableCellComponent(table, value, isSelected, true, row, column, true);
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		return getTableCellComponent(table, value, isSelected, hasFocus, row, column, false);
	}
	
	/**
	 * Put the given value in the text component (to display or to edit a single value).
	 */
	private void setupContinuousComponent(Double valueFixed) {
		if (valueFixed == null) {
			continuousComponent.setText("");
		} else {
			continuousComponent.setText(valueFixed.toString());
			continuousComponent.selectAll();
		}
	}
	
	/**
	 * Set the values given into the combo box.
	 * Depending on the settings, the set of displayed values may be limited.
	 * Any value can be entered in the edit list.
	 */
	private void setupDiscreteComponent(Double valueFixed, double[] values, boolean interpolationPossible) {
	  // Set for every cell because the single combo box is shared across rows.
	  discreteComponent.setEditable(interpolationPossible); 
		discreteComponent.setToolTipText(values.length + " values");
		int step = 1;
		
		/* Reduce the number of discrete displayed by the component (for the editing of huge datasets */
		boolean limit = Settings.getBoolean("variable_editor.limit");
		if (limit && interpolationPossible) {
			int maxDisplayed = Settings.getInt("variable_editor.max_discrete_displayed");
			if ((maxDisplayed > 0) && (values.length > maxDisplayed)) {
			  discreteComponent.setToolTipText(values.length + " values : not all displayed");
				// The + 1 keeps the shown count at or under the limit: 1000 values with a maximum
				// of 300 gives step 4, which shows 250 values.
				step = values.length / maxDisplayed + 1;
			}
		}
			
		Vector comboContent = new Vector();
		for (int i = 0; i < values.length; i+=step) {
			comboContent.add(new Double(values[i]));
		}
		discreteComponent.setModel(new DefaultComboBoxModel(comboContent));
		if (valueFixed != null) {
			// A fixed value that was left out by the step is still shown, because it is set as the
			// selected item.
			discreteComponent.setSelectedItem(valueFixed);
		  } else {
			// Clears text left over from the previous cell the shared editor showed.
			discreteComponent.getEditor().setItem("");
		}

	}

}
