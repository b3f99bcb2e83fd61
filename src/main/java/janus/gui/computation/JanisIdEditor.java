package janus.gui.computation;

import janus.JanisErrorHandler;
import janus.database.CategoryId;
import janus.db.JanisId;
import janus.db.JanisIdHashSet;
import janus.db.JanisIdSet;

import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A combo box that allows to choose a specific physics identifier, or to type it.
 */
public class JanisIdEditor extends JPanel {
/**
 * The physics identifier chosen.
 */
private JanisId fieldId = null;
private GridLayout ivjJanisIdChooserGridLayout = null;
private JComboBox ivjJComboBox = null;
private JLabel ivjJLabel = null;
/**
 * One handler serves both the combo box item events and this panel's property events.
 */
IvjEventHandler ivjEventHandler = new IvjEventHandler();

/**
 * The left side label.
 */
private String fieldLabel = "";

/**
 * Constructor that builds the GUI.
 */
public JanisIdEditor() {
	// Only this constructor builds the label and combo box; the other constructors leave the panel
	// empty.
	super();
	// init the GUI
	initialize();
}

/**
 * Constructor.
 * @param layout java.awt.LayoutManager
 */
public JanisIdEditor(LayoutManager layout) {
	super(layout);
}

/**
 * Constructor.
 * @param layout java.awt.LayoutManager
 * @param isDoubleBuffered boolean
 */
public JanisIdEditor(LayoutManager layout, boolean isDoubleBuffered) {
	super(layout, isDoubleBuffered);
}

/**
 * Constructor.
 * @param isDoubleBuffered boolean
 */
public JanisIdEditor(boolean isDoubleBuffered) {
	super(isDoubleBuffered);
}
class IvjEventHandler implements ItemListener, PropertyChangeListener {
	public void itemStateChanged(ItemEvent e) {
		if (e.getSource() == JanisIdEditor.this.getJComboBox()) 
			connEtoC1(e);
	};
	public void propertyChange(PropertyChangeEvent evt) {
		// A change of "id" is pushed into the combo selection, and a change of "label" into the
		// label text.
		if (evt.getSource() == JanisIdEditor.this && (evt.getPropertyName().equals("id"))) {
			connPtoP1SetSource();
		}
		if (evt.getSource() == JanisIdEditor.this && (evt.getPropertyName().equals("label"))) {
			connPtoP2SetTarget();
		}
	};
};

/**
 * connEtoC1:  (JComboBox.item.itemStateChanged(java.awt.event.ItemEvent) --> JanisIdEditor.jComboBox_ItemStateChanged(Ljava.awt.event.ItemEvent;)V)
 * @param arg1 java.awt.event.ItemEvent
 */
private void connEtoC1(ItemEvent arg1) {
	try {
		jComboBox_ItemStateChanged(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}

/**
 * connPtoP1SetSource:  (JanisIdEditor.id <--> JComboBox.selectedItem)
 */
private void connPtoP1SetSource() {
	try {
		getJComboBox().setSelectedItem(getId());
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}

/**
 * connPtoP1SetTarget:  (JanisIdEditor.id <--> JComboBox.selectedItem)
 */
private void connPtoP1SetTarget() {
	try {
		// Copies the combo selection into the id. With an empty combo this sets the id to null.
		setId((JanisId)getJComboBox().getSelectedItem());
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}

/**
 * connPtoP2SetTarget:  (JanisIdEditor.label --> JLabel.text)
 */
private void connPtoP2SetTarget() {
	try {
		getJLabel().setText(getLabel());
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}

/**
 * Returns the physics id that is currently chosen.
 * If there is no chosen id then <code>null</code> is returned.
 */
public janus.db.JanisId getId() {
	return fieldId;
}

/**
 * Return the JanisIdChooserGridLayout property value.
 * @return java.awt.GridLayout
 */
private GridLayout getJanisIdChooserGridLayout() {
	GridLayout ivjJanisIdChooserGridLayout = null;
	try {
		// Zero rows and one column stack the components vertically, one per row.
		ivjJanisIdChooserGridLayout = new GridLayout(0,1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
	return ivjJanisIdChooserGridLayout;
}

/**
 * Return the JComboBox property value.
 * @return javax.swing.JComboBox
 */
private JComboBox getJComboBox() {
	if (ivjJComboBox == null) {
		try {
			ivjJComboBox = new JComboBox();
			ivjJComboBox.setName("JComboBox");
			// Because the box is editable, typed text arrives as a String item rather than a
			// JanisId.
			ivjJComboBox.setEditable(true);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJComboBox;
}

/**
 * Return the JLabel property value.
 * @return javax.swing.JLabel
 */
private JLabel getJLabel() {
	if (ivjJLabel == null) {
		try {
			ivjJLabel = new JLabel();
			ivjJLabel.setName("JLabel");
			ivjJLabel.setText("label");
			ivjJLabel.setHorizontalAlignment(JLabel.CENTER);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJLabel;
}

/**
 * Getter of the left side label.
 * @return String the left side label.
 */
public java.lang.String getLabel() {
	return fieldLabel;
}

/**
 * Handle any exception.
 */
private void handleException(Throwable exception) {
	JanisErrorHandler.catchError(exception);
}

/**
 * Inizialize the chooser with the given ids.
 */
public void initChoices(JanisIdSet janisIdsSet) {
	// The set is copied into a Vector, so the choice order follows the set's iteration order.
	getJComboBox().setModel(new DefaultComboBoxModel(new Vector(janisIdsSet)));
}

/**
 * Register the listeners and synchronize the initial state.
 */
private void initConnections() throws java.lang.Exception {
	this.addPropertyChangeListener(ivjEventHandler);
	getJComboBox().addItemListener(ivjEventHandler);
	// Listeners are registered before the initial sync, so the id set here is also pushed back to
	// the combo box.
	connPtoP1SetTarget();
	connPtoP2SetTarget();
}

/**
 * Initialize the class.
 */
private void initialize() {
	try {
		setName("JanisIdChooser");
		setLayout(getJanisIdChooserGridLayout());
		setSize(160, 120);
		add(getJLabel(), getJLabel().getName());
		add(getJComboBox());
		initConnections();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}

/**
 * Handle a selection change of the combo box.
 */
public void jComboBox_ItemStateChanged(ItemEvent itemEvent) {
	// only react when the item has been selected
	if(itemEvent.getStateChange() != ItemEvent.SELECTED) { return; }
	Object item = itemEvent.getItem();
	// Typed String items are ignored and leave the id unchanged. Any other item type is rejected.
	if(item instanceof JanisId) {
		setId((JanisId)item);
	} else if(item instanceof String) {
	}
	else { throw new RuntimeException("Unexpected class ["+item.getClass()+"]"); }
}

/**
 * Main entry point - starts the part when it is run as an application
 * @param args java.lang.String[]
 */
public static void main(java.lang.String[] args) {
	try {
		JFrame frame = new JFrame();
		JanisIdEditor aJanisIdChooser;
		aJanisIdChooser = new JanisIdEditor();
		frame.setContentPane(aJanisIdChooser);
		frame.setSize(aJanisIdChooser.getSize());
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				System.exit(0);
			};
		});
		frame.show();
		Insets insets = frame.getInsets();
		// Grows the frame by its insets so the content area keeps the panel's 160 by 120 size.
		frame.setSize(frame.getWidth() + insets.left + insets.right, frame.getHeight() + insets.top + insets.bottom);
		frame.setVisible(true);
		// init the chooser
		JanisIdSet ids = new JanisIdHashSet();
		ids.add(CategoryId.CROSS);
		ids.add(CategoryId.ANGULAR);
		ids.add(CategoryId.ENERGYANGLE);
		aJanisIdChooser.initChoices(ids);
	} catch (java.lang.Throwable exception) {
		System.err.println("Exception occurred in main() of javax.swing.JPanel");
		exception.printStackTrace(System.out);
	}
}

/**
 * Set the current chosen physics id.
 */
public void setId(janus.db.JanisId id) {
	// change the property
	janus.db.JanisId oldValue = fieldId;
	fieldId = id;
	// firePropertyChange sends nothing when the old and new values are equal. This ends the cycle
	// of setId, combo selection, item event and setId again.
	firePropertyChange("id", oldValue, id);
}

/**
 * Change the left side label.
 */
public void setLabel(java.lang.String label) {
	// change the property
	String oldValue = fieldLabel;
	fieldLabel = label;
	firePropertyChange("label", oldValue, label);
}
}
