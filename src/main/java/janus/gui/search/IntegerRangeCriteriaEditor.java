package janus.gui.search;

import janus.JanisErrorHandler;
import janus.database.search.IntegerRangeCriteria;
import janus.database.search.SearchCriteria;
import janus.tools.Java14Helper;

import java.awt.GridBagConstraints;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import org.apache.log4j.Logger;

public class IntegerRangeCriteriaEditor extends JPanel implements CriteriaEditor {
    private static final Logger logger = Logger.getLogger(
            IntegerRangeCriteriaEditor.class);

    private IntegerRangeCriteria fieldIntegerRangeCriteria = new IntegerRangeCriteria();

    /** 
     * Flag to indicate if the connection is already aligning the objects property  
     * This is to prevent stack overflow in the PropertyChangeListener
     * */
    private boolean connPtoP1Aligning = false;

    IvjEventHandler eventHandler = new IvjEventHandler();
    private JTextField jTextFieldMax = null;
    private JTextField jTextFieldMin = null;
    private String fieldLabelMin = "";
    private String fieldLabelMax = "";
    private String fieldTitle = "";
    private boolean connPtoP2Aligning = false;
    private JLabel jLabelMin = null;
    private JLabel jLabelMax = null;
    private boolean fieldVerticalLayout = false;

/**
 * IntegerRangeCriteriaEditor constructor comment.
 */
public IntegerRangeCriteriaEditor() {
	super();
	initialize();
}
/**
 * IntegerRangeCriteriaEditor constructor comment.
 * @param layout java.awt.LayoutManager
 */
public IntegerRangeCriteriaEditor(java.awt.LayoutManager layout) {
	// Unlike the no-arg constructor, this does not call initialize, so no fields, labels or
	// listeners are added.
	super(layout);
}
/**
 * IntegerRangeCriteriaEditor constructor comment.
 * @param layout java.awt.LayoutManager
 * @param isDoubleBuffered boolean
 */
public IntegerRangeCriteriaEditor(java.awt.LayoutManager layout, boolean isDoubleBuffered) {
	super(layout, isDoubleBuffered);
}
/**
 * IntegerRangeCriteriaEditor constructor comment.
 * @param isDoubleBuffered boolean
 */
public IntegerRangeCriteriaEditor(boolean isDoubleBuffered) {
	super(isDoubleBuffered);
}
/**
 * Updates the border when the title property changes.
 */
private void connEtoC1(java.beans.PropertyChangeEvent arg1) {
	try {
		// String.valueOf turns a null title into the text "null" in the border.
		integerRangeCriteriaEditor_Title(String.valueOf(getTitle()));
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Rebuilds the layout when the verticalLayout property changes.
 */
private void connEtoC2(java.beans.PropertyChangeEvent arg1) {
	try {
		integerRangeCriteriaEditor_VerticalLayout(getVerticalLayout());
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Connection	IntegerRangeCriteriaEditor.labelMin <--> JLabelMin.text.
 */
private void connPtoP1SetSource() {
	try {
		// Sync is already taking place : return immediately to prevent stack overflow 
		if (connPtoP1Aligning) return;
		// The flag stops a loop: setting labelMin fires "labelMin", which pushes the text onto the
		// label, whose "text" event would call back here. It is cleared on both the normal and the
		// exception path, so one failure does not block later syncs.
		connPtoP1Aligning = true;
		setLabelMin(getJLabelMin().getText());
		connPtoP1Aligning = false;
	} catch (java.lang.Throwable ivjExc) {
		connPtoP1Aligning = false;
		handleException(ivjExc);
	}
}
/**
 * Connection	IntegerRangeCriteriaEditor.labelMin <--> JLabelMin.text.
 */
private void connPtoP1SetTarget() {
	try {
		// Sync is already taking place : return immediately to prevent stack overflow 
		if (connPtoP1Aligning) return;
		// Same guard in the other direction. The label's "text" event from the next line reaches
		// connPtoP1SetSource, which returns at once while the flag is set.
		connPtoP1Aligning = true;
		getJLabelMin().setText(getLabelMin());
		connPtoP1Aligning = false;
	} catch (java.lang.Throwable ivjExc) {
		connPtoP1Aligning = false;
		handleException(ivjExc);
	}
}
/**
 * Connection	IntegerRangeCriteriaEditor.labelMax <--> JLabelMax.text.
 */
private void connPtoP2SetSource() {
	try {
		// Sync is already taking place : return immediately to prevent stack overflow 
		if (connPtoP2Aligning) return;
		connPtoP2Aligning = true;
		setLabelMax(getJLabelMax().getText());
		connPtoP2Aligning = false;
	} catch (java.lang.Throwable ivjExc) {
		connPtoP2Aligning = false;
		handleException(ivjExc);
	}
}
/**
 * Connection	IntegerRangeCriteriaEditor.labelMax <--> JLabelMax.text.
 */
private void connPtoP2SetTarget() {
	try {
		// Sync is already taking place : return immediately to prevent stack overflow 
		if (connPtoP2Aligning) return;
		connPtoP2Aligning = true;
		getJLabelMax().setText(getLabelMax());
		connPtoP2Aligning = false;
	} catch (java.lang.Throwable ivjExc) {
		connPtoP2Aligning = false;
		handleException(ivjExc);
	}
}
/* (non-Javadoc)
 * @see janus.gui.search.CriteriaEditor#getCriteria()
 */
public SearchCriteria getCriteria() throws EditorException {
	// The result is always rebuilt from the current text, so invalid input raises EditorException
	// here.
	return getIntegerRangeCriteria();
}
/**
 * Method to build a IntegerRangeCriteria from input field in the editor. 
 * Check if the min/max values are valid.
 * @return janus.database.search.IntegerRangeCriteria
 */
public IntegerRangeCriteria getIntegerRangeCriteria() throws EditorException {
	// A new criteria object is built for each call. fieldIntegerRangeCriteria is replaced only
	// when every check passes, so a failed call keeps the last valid one.
	IntegerRangeCriteria crit = new IntegerRangeCriteria();
	String strMin = getJTextFieldMin().getText().trim();
	String strMax = getJTextFieldMax().getText().trim();
	
	Integer min = null;
	Integer max = null;
	
	// Blank or whitespace-only text leaves that bound null, meaning open-ended. Both blank gives a
	// criteria with no bounds.
	if (strMin.length() > 0){
		try {
			// Non-numeric text, or a value outside the int range such as "2147483648", throws
			// NumberFormatException and is reported against this field.
			min = new Integer(strMin);
			crit.setMin(min);				
		} catch (java.lang.NumberFormatException e){
			throw new EditorException ("Please enter valid value for "+ getTitle() +" '"+getLabelMin()+"'field", this.getJTextFieldMin());
		}
	} 

	if (strMax.length() > 0){
		try {
			max = new Integer(strMax);
			crit.setMax(max);				
		} catch (java.lang.NumberFormatException e){
			throw new EditorException ("Please enter valid value for "+ getTitle() +" "+getLabelMax()+"'field", this.getJTextFieldMax());
		}
	} 

	// Equal bounds are accepted. Min 5 with max 3 is rejected and points at the min field.
	if ((min!= null) && (max != null)){
		if (min.intValue() > max.intValue()){
			throw new EditorException ("Please enter a valid range for "+getTitle(), this.getJTextFieldMin());		}
	}
		
	fieldIntegerRangeCriteria = crit;
	return fieldIntegerRangeCriteria;
}
/**
 * Return the JLabelMax property value.
 * @return javax.swing.JLabel
 */
private JLabel getJLabelMax() {
	// Created on first use. If creation throws, the error goes to handleException and null is
	// returned.
	if (jLabelMax == null) {
		try {
			jLabelMax = new javax.swing.JLabel();
			jLabelMax.setName("JLabelMax");
			jLabelMax.setText("max");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return jLabelMax;
}
/**
 * Return the JLabelMin property value.
 * @return javax.swing.JLabel
 */
private JLabel getJLabelMin() {
	if (jLabelMin == null) {
		try {
			jLabelMin = new javax.swing.JLabel();
			jLabelMin.setName("JLabelMin");
			jLabelMin.setText("min");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return jLabelMin;
}
/**
 * Return the JTextFieldMax property value.
 * @return javax.swing.JTextField
 */
private JTextField getJTextFieldMax() {
	if (jTextFieldMax == null) {
		try {
			jTextFieldMax = new javax.swing.JTextField();
			jTextFieldMax.setName("JTextFieldMax");
			jTextFieldMax.setColumns(8);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return jTextFieldMax;
}
/**
 * Return the JTextFieldMin property value.
 * @return javax.swing.JTextField
 */
private JTextField getJTextFieldMin() {
	if (jTextFieldMin == null) {
		try {
			jTextFieldMin = new javax.swing.JTextField();
			jTextFieldMin.setName("JTextFieldMin");
			jTextFieldMin.setColumns(8);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return jTextFieldMin;
}
/**
 * Gets the labelMax property (java.lang.String) value.
 * @return The labelMax property value.
 * @see #setLabelMax
 */
public String getLabelMax() {
	return fieldLabelMax;
}
/**
 * Gets the labelMin property (java.lang.String) value.
 * @return The labelMin property value.
 * @see #setLabelMin
 */
public String getLabelMin() {
	return fieldLabelMin;
}
/**
 * Gets the title property (java.lang.String) value.
 * @return The title property value.
 * @see #setTitle
 */
public String getTitle() {
	return fieldTitle;
}
/**
 * Gets the verticalLayout property (boolean) value.
 * @return The verticalLayout property value.
 * @see #setVerticalLayout
 */
public boolean getVerticalLayout() {
	return fieldVerticalLayout;
}
/**
 * Called whenever the part throws an exception.
 * @param exception java.lang.Throwable
 */
private void handleException(java.lang.Throwable exception) {
	// All errors from the sync and update methods end here and are not rethrown to the caller.
	JanisErrorHandler.catchError(exception);
}
/**
 * Registers the property change listeners and syncs the labels with their properties.
 */
private void initConnections() throws java.lang.Exception {
	// The panel listener drives the title, layout and label syncs. The label listeners carry label
	// text back into the labelMin and labelMax properties.
	this.addPropertyChangeListener(eventHandler);
	getJLabelMin().addPropertyChangeListener(eventHandler);
	getJLabelMax().addPropertyChangeListener(eventHandler);
	// This copies the empty labelMin property onto the label, so the "min" and "max" texts set in
	// the label getters are replaced by "" until setLabelMin or setLabelMax is called.
	connPtoP1SetTarget();
	connPtoP2SetTarget();
}
/**
 * Initialize the class.
 */
private void initialize() {
	try {
		setName("IntegerRangeCriteriaEditor");
		java.awt.GridBagConstraints constraintsJTextFieldMin = new java.awt.GridBagConstraints();
		constraintsJTextFieldMin.gridx = 1; constraintsJTextFieldMin.gridy = 0;
		constraintsJTextFieldMin.fill = java.awt.GridBagConstraints.HORIZONTAL;
		constraintsJTextFieldMin.weightx = 1.0;
		constraintsJTextFieldMin.insets = new java.awt.Insets(4, 4, 2, 0);
		java.awt.GridBagConstraints constraintsJTextFieldMax = new java.awt.GridBagConstraints();
		constraintsJTextFieldMax.gridx = 1; constraintsJTextFieldMax.gridy = 1;
		constraintsJTextFieldMax.fill = java.awt.GridBagConstraints.HORIZONTAL;
		constraintsJTextFieldMax.weightx = 1.0;
		constraintsJTextFieldMax.insets = new java.awt.Insets(2, 4, 4, 0);

		java.awt.GridBagConstraints constraintsJLabelMin = new java.awt.GridBagConstraints();
		constraintsJLabelMin.gridx = 0; constraintsJLabelMin.gridy = 0;
		constraintsJLabelMin.anchor = java.awt.GridBagConstraints.EAST;
		constraintsJLabelMin.insets = new java.awt.Insets(4, 4, 2, 4);
		java.awt.GridBagConstraints constraintsJLabelMax = new java.awt.GridBagConstraints();
		constraintsJLabelMax.gridx = 0; constraintsJLabelMax.gridy = 1;
		constraintsJLabelMax.anchor = java.awt.GridBagConstraints.EAST;
		constraintsJLabelMax.insets = new java.awt.Insets(2, 4, 4, 4);
		setLayout(new java.awt.GridBagLayout());
		setSize(370, 43);
		add(getJTextFieldMin(), constraintsJTextFieldMin);
		add(getJTextFieldMax(), constraintsJTextFieldMax);
		add(getJLabelMin(), constraintsJLabelMin);
		add(getJLabelMax(), constraintsJLabelMax);
		initConnections();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
	// This runs even when the setup above threw. Since fieldVerticalLayout starts false, it always
	// replaces the two-row grid built above with the one-row layout.
	integerRangeCriteriaEditor_VerticalLayout(fieldVerticalLayout);
}
/**
 * Helper method for handling the Title-Property event
 */
public void integerRangeCriteriaEditor_Title(String newTitle) 
{
	// A new border replaces the old one on each title change. firePropertyChange skips equal
	// values, so setting the same title again does not rebuild it.
	setBorder(new TitledBorder(newTitle));
}
/**
 * Helper method for handling the VerticalLayout-Property event
 */
public void integerRangeCriteriaEditor_VerticalLayout(boolean verticalLayout)
{
	// Fresh constraints are built for each call, and all four components are removed and re-added,
	// so switching modes leaves no cell from the previous layout.
	GridBagConstraints constraintsJLabelMin = new GridBagConstraints();
	GridBagConstraints constraintsJTextFieldMin = new GridBagConstraints();
	
	GridBagConstraints constraintsJLabelMax = new GridBagConstraints();
	GridBagConstraints constraintsJTextFieldMax = new GridBagConstraints();
	// Remove everything from the layout
	remove (getJLabelMin());
	remove (getJTextFieldMin());
	remove (getJLabelMax());
	remove (getJTextFieldMax());
	if (verticalLayout){
		constraintsJLabelMin.gridx = 0; constraintsJLabelMin.gridy = 0;
		constraintsJLabelMin.anchor = java.awt.GridBagConstraints.EAST;
	
		constraintsJTextFieldMin.gridx = 1; constraintsJTextFieldMin.gridy = 0;
		constraintsJTextFieldMin.fill = java.awt.GridBagConstraints.HORIZONTAL;
		constraintsJTextFieldMin.weightx = 1.0;
		constraintsJTextFieldMin.insets = new java.awt.Insets(2, 4, 2, 0);

		constraintsJLabelMax.gridx = 0; constraintsJLabelMax.gridy = 1;
		constraintsJLabelMax.anchor = java.awt.GridBagConstraints.EAST;
	
		constraintsJTextFieldMax.gridx = 1; constraintsJTextFieldMax.gridy = 1;
		constraintsJTextFieldMax.fill = java.awt.GridBagConstraints.HORIZONTAL;
		constraintsJTextFieldMax.weightx = 1.0;
		constraintsJTextFieldMax.insets = new java.awt.Insets(2, 4, 2, 0);
			
	} else {
		// One row laid out as label, field, label, field. Both fields have weightx 1.0, so they
		// split any extra width equally.
		constraintsJLabelMin.gridx = 0; constraintsJLabelMin.gridy = 0;
	
		constraintsJTextFieldMin.gridx = 1; constraintsJTextFieldMin.gridy = 0;
		constraintsJTextFieldMin.fill = java.awt.GridBagConstraints.HORIZONTAL;
		constraintsJTextFieldMin.weightx = 1.0;
		constraintsJTextFieldMin.insets = new java.awt.Insets(0, 4, 0, 0);

		constraintsJLabelMax.gridx = 2; constraintsJLabelMax.gridy = 0;
		constraintsJLabelMax.insets = new java.awt.Insets(0, 4, 0, 0);
	
		constraintsJTextFieldMax.gridx = 3; constraintsJTextFieldMax.gridy = 0;
		constraintsJTextFieldMax.fill = java.awt.GridBagConstraints.HORIZONTAL;
		constraintsJTextFieldMax.weightx = 1.0;
		constraintsJTextFieldMax.insets = new java.awt.Insets(0, 4, 0, 0);
	}
			
	add (getJLabelMin(), constraintsJLabelMin);
	add (getJTextFieldMin(), constraintsJTextFieldMin);
	add (getJLabelMax(), constraintsJLabelMax);
	add (getJTextFieldMax(), constraintsJTextFieldMax);
}
/**
 * Starts the application.
 * @param args an array of command-line arguments
 */
public static void main(java.lang.String[] args) {
	try {
		javax.swing.JFrame frame = new javax.swing.JFrame();
		IntegerRangeCriteriaEditor aIntegerRangeCriteriaEditor;
		aIntegerRangeCriteriaEditor = new IntegerRangeCriteriaEditor();
		frame.setContentPane(aIntegerRangeCriteriaEditor);
		frame.setSize(aIntegerRangeCriteriaEditor.getSize());
		frame.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent e) {
				System.exit(0);
			};
		});
		frame.show();
		// Insets are read after show(), when the frame has its decorations. The frame is then
		// grown so the content keeps the panel's preferred size.
		java.awt.Insets insets = frame.getInsets();
		frame.setSize(frame.getWidth() + insets.left + insets.right, frame.getHeight() + insets.top + insets.bottom);
		frame.setVisible(true);
	} catch (Throwable exception) {
		System.err.println("Exception occurred in main() of javax.swing.JPanel");
		exception.printStackTrace(System.out);
	}
}
/**
 * Reset the editor
 */
public void reset() {
	// Only the text is cleared. fieldIntegerRangeCriteria keeps its last value until
	// getIntegerRangeCriteria or setIntegerRangeCriteria runs.
	getJTextFieldMin().setText("");
	getJTextFieldMax().setText("");
}
/* (non-Javadoc)
 * @see janus.gui.search.CriteriaEditor#setCriteria(janus.database.search.SearchCriteria)
 */
public void setCriteria(SearchCriteria criteria) {
	// A null criteria leaves the editor unchanged. Other criteria types are only logged.
	if (criteria == null){
		return;
	}
	if (criteria instanceof IntegerRangeCriteria){
		setIntegerRangeCriteria((IntegerRangeCriteria) criteria);
	} else {
		logger.warn("Unexpected class : "+criteria.getClass());
	}
}
/**
 * Set enabled or disabled
 */
public void setEnabledCriteriaEditor(boolean newState) {
	// Labels are disabled with the fields so the whole editor looks inactive.
	getJTextFieldMin().setEnabled(newState);
	getJTextFieldMax().setEnabled(newState);
	getJLabelMin().setEnabled(newState);
	getJLabelMax().setEnabled(newState);
}
/**
 * Sets the integerRangeCriteria property (IntegerRangeCriteria) value.
 * Convenience method to set the values from the object.
 * @param integerRangeCriteria The new value for the property.
 * @see #getIntegerRangeCriteria
 */
public void setIntegerRangeCriteria(IntegerRangeCriteria integerRangeCriteria) {
	IntegerRangeCriteria oldValue = fieldIntegerRangeCriteria;
	fieldIntegerRangeCriteria = integerRangeCriteria;
	// The event is fired before the text fields are updated. The panel's own handler ignores
	// "integerCriteria".
	firePropertyChange("integerCriteria", oldValue, integerRangeCriteria);
	
	// A null bound shows as an empty field, which getIntegerRangeCriteria reads back as null.
	if (integerRangeCriteria.getMin() == null){
		getJTextFieldMin().setText("");		
	} else {
		getJTextFieldMin().setText(integerRangeCriteria.getMin().toString());
	}

	if (integerRangeCriteria.getMax() == null){
		getJTextFieldMax().setText("");		
	} else {
		getJTextFieldMax().setText(integerRangeCriteria.getMax().toString());
	}

	
}
/**
 * Sets the labelMax property (java.lang.String) value.
 * @param labelMax The new value for the property.
 * @see #getLabelMax
 */
public void setLabelMax(String labelMax) {
	String oldValue = fieldLabelMax;
	fieldLabelMax = labelMax;
	firePropertyChange("labelMax", oldValue, labelMax);
}
/**
 * Sets the labelMin property (java.lang.String) value.
 * @param labelMin The new value for the property.
 * @see #getLabelMin
 */
public void setLabelMin(String labelMin) {
	String oldValue = fieldLabelMin;
	fieldLabelMin = labelMin;
	firePropertyChange("labelMin", oldValue, labelMin);
}
/**
 * Sets the title property (java.lang.String) value.
 * @param title The new value for the property.
 * @see #getTitle
 */
public void setTitle(String title) {
	String oldValue = fieldTitle;
	fieldTitle = title;
	firePropertyChange("title", oldValue, title);
}
/**
 * Sets the verticalLayout property (boolean) value.
 * @param verticalLayout The new value for the property.
 * @see #getVerticalLayout
 */
public void setVerticalLayout(boolean verticalLayout) {
	boolean oldValue = fieldVerticalLayout;
	fieldVerticalLayout = verticalLayout;
	// Equal old and new values fire no event, so setting the current value does not rebuild the
	// layout.
	firePropertyChange("verticalLayout", Java14Helper.Boolean_valueOf(oldValue), Java14Helper.Boolean_valueOf(verticalLayout));
}
/**
 * One listener is registered on the panel and on both labels. It dispatches by event source and
 * property name to the matching sync or update method.
 */
class IvjEventHandler implements java.beans.PropertyChangeListener {
		public void propertyChange(java.beans.PropertyChangeEvent evt) {
			if (evt.getSource() == IntegerRangeCriteriaEditor.this && (evt.getPropertyName().equals("labelMin"))) 
				connPtoP1SetTarget();
			if (evt.getSource() == IntegerRangeCriteriaEditor.this.getJLabelMin() && (evt.getPropertyName().equals("text"))) 
				connPtoP1SetSource();
			if (evt.getSource() == IntegerRangeCriteriaEditor.this && (evt.getPropertyName().equals("labelMax"))) 
				connPtoP2SetTarget();
			if (evt.getSource() == IntegerRangeCriteriaEditor.this.getJLabelMax() && (evt.getPropertyName().equals("text"))) 
				connPtoP2SetSource();
			if (evt.getSource() == IntegerRangeCriteriaEditor.this && (evt.getPropertyName().equals("title"))) 
				connEtoC1(evt);
			if (evt.getSource() == IntegerRangeCriteriaEditor.this && (evt.getPropertyName().equals("verticalLayout"))) 
				connEtoC2(evt);
		};
	};
}
