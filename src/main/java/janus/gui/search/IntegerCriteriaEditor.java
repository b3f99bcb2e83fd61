package janus.gui.search;

import janus.data.RenderableInteger;
import janus.database.search.IntegerCriteria;
import janus.database.search.SearchCriteria;
import janus.debug.Assertion;
import janus.tools.JComboBoxToolbox;

import java.awt.CardLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;

/** This editor enables to easily input a [X,Y-Z] pattern. It offers
 * 2 modes: either a textfield to
 * input the criteria, or an editable combo with predefined values (given by the controller)
 * that enables, in addition, to use the [..] notation.
 */
public class IntegerCriteriaEditor extends JPanel implements CriteriaEditor {
	/**
	 * Both components are created lazily by their getters; other code reaches them only through
	 * getJComboBox() and getJTextField().
	 */
	private javax.swing.JComboBox comboBox = null;
	private JTextField textField = null;
	/**
	 * query currently edited
	 */
	private IntegerCriteria fieldIntegerCriteria = new IntegerCriteria();
	/**
	 * property lookupIntegers
	 */
	private Set fieldLookupIntegers = null;

    /**
     * Listens to this panel's own property changes. It is registered in initConnections(), so only
     * the no-argument constructor wires it.
     */
    EventHandler eventHandler = new EventHandler();

	/**
	 * The editor starts in text-field mode. The only call to setMode in this class switches to
	 * combo mode, when lookup values are set.
	 */
	private static final int MODE_TEXTFIELD = 1;
	private static final int MODE_COMBO = 2;
	private int currentMode = MODE_TEXTFIELD;
	/**
	 * property cellRenderer
	 */
	private ListCellRenderer fieldCellRenderer = null;

	class EventHandler implements PropertyChangeListener {
		public void propertyChange(PropertyChangeEvent evt) {
			// These literal names must match the ones fired by setLookupIntegers and
			// setCellRenderer. Renaming one side silently stops the reaction.
			if (evt.getSource() == IntegerCriteriaEditor.this
				&& evt.getPropertyName().equals("lookupIntegers")) {
				IntegerCriteriaEditor.this.onLookupIntegersChanged(evt);
			}
			if (evt.getSource() == IntegerCriteriaEditor.this
				&& evt.getPropertyName().equals("cellRenderer")) {
				IntegerCriteriaEditor.this.syncCellRenderer();
			}
		};
	};

	/**
	 * Constructor
	 */
	public IntegerCriteriaEditor() {
		super();
		initialize();
	}
	/**
	 * Unlike the no-argument constructor, this one and the next two skip initialize(). They add
	 * neither child component nor the listener.
	 */
	public IntegerCriteriaEditor(java.awt.LayoutManager layout) {
		super(layout);
	}
	public IntegerCriteriaEditor(
		java.awt.LayoutManager layout,
		boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
	}
	public IntegerCriteriaEditor(boolean isDoubleBuffered) {
		super(isDoubleBuffered);
	}

    /**
     * Handle the modification of the lookup values
     */
	private void onLookupIntegersChanged(PropertyChangeEvent arg1) {
		try {
			// Any failure here goes to the application error handler instead of reaching the
			// caller of setLookupIntegers. A null set is one such failure.
			refreshCombo(getLookupIntegers());
		} catch (Throwable exc) {
			handleException(exc);
		}
	}
	/**
	 * Called when the cell renderer changes; currently does nothing.
	 */
	private void syncCellRenderer() {
	}
	/** 
	 * Cell renderer for this dropdown list.
	 * Default : null
	 */
	public ListCellRenderer getCellRenderer() {
		return fieldCellRenderer;
	}
	/**
	 * Return the current <i>integerCriteria</i>
	 * Fills this properties with the current contents of its
	 * GUI controls.
	 * 
	 * @return the current <i>integerCriteria</i>
	 */
	public IntegerCriteria getIntegerCriteria() throws EditorException {
		IntegerCriteria crit = null;
		// Only the visible card is read, so text left in the hidden component is ignored.
		switch (currentMode) {
			case MODE_TEXTFIELD :
				String text = getJTextField().getText();
				try {
					// A decode that throws and a decode that returns null are both reported as an
					// EditorException pointing at the text field.
					crit = IntegerCriteria.decode(text);
				} catch (IllegalArgumentException e) {
					throw new EditorException(
						"Please enter valid value\n" + e.getMessage(),
						getJTextField());
				}
				if (crit == null) {
					throw new EditorException(
						"Please enter valid value",
						getJTextField());
				}
				break;
			case MODE_COMBO :
				Object item = JComboBoxToolbox.getSelectedItem(getJComboBox());
				// An empty combo selection, as left by reset(), yields a default IntegerCriteria
				// rather than an error.
				if (item == null) {
					crit = new IntegerCriteria();
				} else if (item instanceof Integer) {
					crit = new IntegerCriteria(((Integer) item).intValue());
				} else if (item instanceof RenderableInteger) {
					crit =
						new IntegerCriteria(((RenderableInteger) item).intValue());
				} else {
					// Anything other than a preset number is text typed into the editable combo,
					// so it is decoded like the text field, [..] notation included.
					String text2 = item.toString();
					try {
						crit = IntegerCriteria.decode(text2);
					} catch (IllegalArgumentException e) {
						throw new EditorException(
							"Please enter valid value\n" + e.getMessage(),
							getJTextField());
					}
					if (crit == null) {
						throw new EditorException(
							"Please enter valid value",
							getJTextField());
					}
				}
				break;
			default :
				throw new RuntimeException("Unkown mode : " + currentMode);
		}
		// The result is cached without firing "integerCriteria", unlike setIntegerCriteria.
		fieldIntegerCriteria = crit;
		return fieldIntegerCriteria;
	}
	/**
	 * @see janus.gui.search.CriteriaEditor#getCriteria()
	 */
	public SearchCriteria getCriteria() throws EditorException {
		return getIntegerCriteria();
	}
	/**
	 * return the combobox
	 */
	private javax.swing.JComboBox getJComboBox() {
		if (comboBox == null) {
			try {
				comboBox = new javax.swing.JComboBox();
				comboBox.setName("JComboBox");
				// Must stay editable: typed patterns depend on it, and setIntegerCriteria asserts
				// it.
				comboBox.setEditable(true);
				comboBox.setModel(new SearchComboModel());
			} catch (Throwable exc) {
				handleException(exc);
			}
		}
		return comboBox;
	}
	/**
	 * return the textfield
	 */
	private JTextField getJTextField() {
		if (textField == null) {
			try {
				textField = new JTextField();
				textField.setName("JTextField");
			} catch (Throwable exc) {
				handleException(exc);
			}
		}
		return textField;
	}
	/**
	 * Available preset integer values
	 * Default : null
	 */
	public Set getLookupIntegers() {
		return fieldLookupIntegers;
	}

	/** 
	 * Handle Exceptions caught.
	 * 
	 * @param exception Throwable the exception that
	 * was thrown.
	 */
	private void handleException(Throwable exception) {
		janus.JanisErrorHandler.catchError(exception);
	}

	/**
	 * Initialize connections
	 */
	private void initConnections() throws Exception {
		addPropertyChangeListener(eventHandler);
		syncCellRenderer();
	}
	/**
	 * Initialize class.
	 */
	private void initialize() {
		try {
			setName("IntegerCriteriaEditor");
			// CardLayout keys are the component names set in the getters. setMode shows cards by
			// getName(), so the names must stay unique and unchanged.
			setLayout(new java.awt.CardLayout());
			// main sizes its frame from this, giving a 155 x 26 content area.
			setSize(155, 26);
			add(getJTextField(), getJTextField().getName());
			add(getJComboBox(), getJComboBox().getName());

			initConnections();
		} catch (Throwable exc) {
			handleException(exc);
		}
	}

	/** 
	 * main entrypoint - starts the part when it is run as an application
	 * @param args java.lang.String[]
	 */
	public static void main(java.lang.String[] args) {
		try {

			javax.swing.JFrame frame =
				new javax.swing.JFrame();
			IntegerCriteriaEditor editor =
				new IntegerCriteriaEditor();
			frame.setContentPane(editor);
			frame.setSize(editor.getSize());
			frame.addWindowListener(new java.awt.event.WindowAdapter() {
				public void windowClosing(java.awt.event.WindowEvent e) {
					System.exit(0);
				}
			});
			frame.show();
			// Insets are only known once the frame is shown. Adding them keeps the content area at
			// the editor's size. For example, insets of 4, 4, 30, 4 turn 155 x 26 into 163 x 60.
			java.awt.Insets insets = frame.getInsets();
			frame.setSize(
				frame.getWidth() + insets.left + insets.right,
				frame.getHeight() + insets.top + insets.bottom);
			frame.setVisible(true);
		} catch (Throwable exception) {
			System.err.println(
				"Exception occurred in main() of javax.swing.JPanel");
			exception.printStackTrace(System.out);
		}
	}
	/**
	 * Refresh the rendered value in the combobox
	 */
	private void refreshCombo(Set values) {
		// Switching first copies any text typed in the text field into the combo editor before the
		// list content is replaced.
		setMode(MODE_COMBO);
		getJComboBox().getSelectedItem();
		((SearchComboModel) getJComboBox().getModel()).setContent(new TreeSet(values));
		
		// One row more than the number of values, capped at 20. For example, 5 values give 6 rows
		// and 40 values give 20.
		getJComboBox().setMaximumRowCount(Math.min(values.size() + 1, 20));
	}
	/**
	 * Reset the fields
	 */
	public void reset() {
		getJTextField().setText("");
		getJComboBox().setSelectedIndex(-1);
	}
	/** 
	 * Cell renderer for this dropdown list.
	 * Default : null
	 */
	public void setCellRenderer(ListCellRenderer cellRenderer) {
		ListCellRenderer oldValue = fieldCellRenderer;
		fieldCellRenderer = cellRenderer;
		firePropertyChange("cellRenderer", oldValue, cellRenderer);
	}
	/** 
	 * Enable or disable all the components in this child
	 * widget according to the given state.
	 * 
	 * @param newState The new state for this widget's
	 * components
	 */
	public void setEnabledCriteriaEditor(boolean newState) {
		getJTextField().setEnabled(newState);
		getJComboBox().setEnabled(newState);
	}
	/**
	 * Set the current <i>integerCriteria</i>
	 * 
	 * @param integerCriteria The <i>IntegerCriteria</i> to be used for
	 * visualization.
	 */
	public void setIntegerCriteria(IntegerCriteria integerCriteria) {
		IntegerCriteria oldValue = fieldIntegerCriteria;
		fieldIntegerCriteria = integerCriteria;
		// Listeners are notified before the controls show the new value. A null criteria fails on
		// the next line after the event has fired.
		firePropertyChange("integerCriteria", oldValue, integerCriteria);
		getJTextField().setText(integerCriteria.code());
		Assertion.verify(
			getJComboBox().isEditable(),
			"Combo must be editable");
		// By default the coded text is put into the editable combo. For a single value, a preset
		// RenderableInteger with the same number is selected instead, so the renderer shows the
		// preset. With no break, the last match wins, and plain Integer items are never matched.
		Object itemToSelect = integerCriteria.code();
		if (integerCriteria.isSingleValue()){
			int value = integerCriteria.getSingleValue();
			int nbItems = getJComboBox().getItemCount();
			for (int i= 0; i < nbItems; i++){
				Object item = getJComboBox().getItemAt(i);
				if (item instanceof RenderableInteger) {
					RenderableInteger intItem = (RenderableInteger)item;
					if (intItem.intValue() == value) {
						itemToSelect = item;
					}
				}
					
			}
		}
		getJComboBox().setSelectedItem(itemToSelect);
	}
	/**
	 * @see janus.gui.search.CriteriaEditor#setCriteria(janus.database.search.SearchCriteria)
	 */
	public void setCriteria(SearchCriteria criteria) {
		setIntegerCriteria((IntegerCriteria) criteria);
	}
	/**
	 * Available preset integer values
	 */
	public void setLookupIntegers(Set lookupIntegers) {
		Set oldValue = fieldLookupIntegers;
		fieldLookupIntegers = lookupIntegers;
		firePropertyChange("lookupIntegers", oldValue, lookupIntegers);
	}
	/**
	 * Bascule entre un LookupCombo pour l'element et 
	 * un textfield
	 */
	private void setMode(int mode) {
		// Returning early keeps a repeated switch from overwriting the component's text with the
		// hidden one's.
		if (mode == currentMode)
			return;
		currentMode = mode;
		switch (mode) {
			case MODE_TEXTFIELD :
				((CardLayout) getLayout()).show(this, getJTextField().getName());
				// The combo's current item carries over to the text field, so the user's input
				// survives the switch in either direction.
				Object item = getJComboBox().getSelectedItem();
				if (item != null)
					getJTextField().setText(item.toString());
				else
					getJTextField().setText("");
				break;
			case MODE_COMBO :
				((CardLayout) getLayout()).show(this, getJComboBox().getName());
				String str = getJTextField().getText();
				getJComboBox().getEditor().setItem(str);
				break;
			default :
				throw new RuntimeException("Unkown mode : " + mode);
		}
	}
}
