/*
 * Swing panel that shows a "Format : " label and a combo box listing FormatId.getAvailables(), and
 * exposes the chosen entry as the bound "selectedFormat" property. The inner handler syncs the two
 * both ways. A combo item event copies the selected item into the property, and a "selectedFormat"
 * property change pushes the value back into the combo box. The shared ivjConnPtoP1Aligning flag
 * stops each update from re-triggering the other. Only the no-argument constructor calls
 * initialize, so only it builds the children and installs the listeners.
 */
package janus.gui.database;

import janus.JanisErrorHandler;
import janus.format.FormatId;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class FormatChooserComponent extends JPanel {
	private JComboBox ivjJComboBoxFormat = null;
	private JLabel ivjJLabelFormat = null;
	/**
	 * One listener instance serves both the combo box's item events and this panel's own property
	 * change events.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();
	private String fieldLabelConstraint = "";
	/**
	 * Starting value only; initConnections replaces it with the combo box's current selection
	 * during construction.
	 */
	private FormatId fieldSelectedFormat = FormatId.getFromCode(0);
	
	/**
	 * Filters events by source and property name, because it is registered for every property of
	 * this panel.
	 */
	class IvjEventHandler implements java.awt.event.ItemListener, java.beans.PropertyChangeListener {
		public void itemStateChanged(java.awt.event.ItemEvent e) {
			// Both the deselect and the select events of one change land here, and both read the
			// combo box's current selection.
			if (e.getSource() == FormatChooserComponent.this.getJComboBoxFormat())
				connPtoP1SetTarget();
		};
		
		public void propertyChange(java.beans.PropertyChangeEvent evt) {
			// The panel's other bound properties, such as "labelConstraint", pass through here and
			// are ignored.
			if (evt.getSource() == FormatChooserComponent.this&& evt.getPropertyName().equals("selectedFormat"))
				connPtoP1SetSource();
		};
	}
	// guards against the combo box and the property updating each other in a loop
	private boolean ivjConnPtoP1Aligning = false;
	
	/**
	 * FormatChooserComponent default constructor.
	 */
	public FormatChooserComponent() {
		super();
		initialize();
	}
	
	/**
	 * @param layout java.awt.LayoutManager
	 */
	public FormatChooserComponent(java.awt.LayoutManager layout) {
		super(layout);
	}
	
	/**
	 * @param layout java.awt.LayoutManager
	 * @param isDoubleBuffered boolean
	 */
	public FormatChooserComponent(java.awt.LayoutManager layout, boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
	}
	
	/**
	 * @param isDoubleBuffered boolean
	 */
	public FormatChooserComponent(boolean isDoubleBuffered) {
		super(isDoubleBuffered);
	}
	
	/**
	 * Pushes the property into the combo box. Trace for setSelectedFormat(x): firePropertyChange
	 * reaches propertyChange, which calls this. The flag is set, then setSelectedItem(x) fires an
	 * item event, and connPtoP1SetTarget returns at once because the flag is set. The flag is then
	 * cleared.
	 */
	private void connPtoP1SetSource() {
		try {
			if (ivjConnPtoP1Aligning == false){
				ivjConnPtoP1Aligning = true;
				getJComboBoxFormat().setSelectedItem(getSelectedFormat());
				ivjConnPtoP1Aligning = false;
			};
		} catch (java.lang.Throwable ivjExc) {
			// Clears the flag on failure; otherwise both sync directions would stay blocked from
			// then on.
			ivjConnPtoP1Aligning = false;
			handleException(ivjExc);
		};
	}
	
	private void connPtoP1SetTarget() {
		try {
			if (ivjConnPtoP1Aligning == false){
				ivjConnPtoP1Aligning = true;
				// The cast relies on the model holding only FormatId entries, as built by
				// getJComboBoxFormat.
				setSelectedFormat((FormatId)getJComboBoxFormat().getSelectedItem());
				ivjConnPtoP1Aligning = false;
			};
		} catch (java.lang.Throwable ivjExc) {
			ivjConnPtoP1Aligning = false;
			handleException(ivjExc);
		};
	}
	
	/**
	 * @return javax.swing.JComboBox
	 */
	private JComboBox getJComboBoxFormat() {
		if (ivjJComboBoxFormat == null) {
			try {
				ivjJComboBoxFormat = new JComboBox<FormatId>();
				ivjJComboBoxFormat.setName("JComboBoxFormat");
				// DefaultComboBoxModel selects its first entry when the array is non-empty, so a
				// selection exists before any user action.
				ivjJComboBoxFormat.setModel(new DefaultComboBoxModel<FormatId>(FormatId.getAvailables()));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			};
		};
		return ivjJComboBoxFormat;
	}
	
	/**
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabelFormat() {
		if (ivjJLabelFormat == null) {
			try {
				ivjJLabelFormat = new JLabel();
				ivjJLabelFormat.setName("JLabelFormat");
				ivjJLabelFormat.setText("Format : ");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			};
		};
		return ivjJLabelFormat;
	}
	
	/**
	 * @return java.lang.String
	 */
	public String getLabelConstraint() {
		return fieldLabelConstraint;
	}
	
	/**
	 * @return janus.format.FormatId
	 */
	public FormatId getSelectedFormat() {
		return fieldSelectedFormat;
	}
	
	/**
	 * @param exception java.lang.Throwable
	 */
	private void handleException(Throwable exception) {
		JanisErrorHandler.catchError(exception);
	}
	
	private void initConnections() throws java.lang.Exception {
		getJComboBoxFormat().addItemListener(ivjEventHandler);
		this.addPropertyChangeListener(ivjEventHandler);
		// Runs after both listeners are registered, so the property starts equal to the combo
		// box's first entry, or null if the list is empty.
		connPtoP1SetTarget();
	}
	
	private void initialize() {
		try {
			setName("FormatChooserComponent");
			setLayout(new java.awt.BorderLayout());
			setSize(239, 43);
			// In BorderLayout, "West" gives the label its preferred width and "Center" gives the
			// combo box the remaining space.
			add(getJLabelFormat(), "West");
			add(getJComboBoxFormat(), "Center");
			initConnections();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		};
	}
	
	/**
	 * @param args java.lang.String[]
	 */
	public static void main(java.lang.String[] args) {
		try {
			JFrame frame = new javax.swing.JFrame();
			FormatChooserComponent aFormatChooserComponent;
			aFormatChooserComponent = new FormatChooserComponent();
			frame.setContentPane(aFormatChooserComponent);
			frame.setSize(aFormatChooserComponent.getSize());
			frame.addWindowListener(new java.awt.event.WindowAdapter() {
				public void windowClosing(java.awt.event.WindowEvent e) {
					System.exit(0);
				};
			});
			frame.setVisible(true);
		} catch (Throwable exception) {
			System.err.println("Exception occurred in main() of javax.swing.JPanel");
			exception.printStackTrace(System.out);
		};
	}
	
	/**
	 * @param labelConstraint java.lang.String
	 */
	public void setLabelConstraint(String labelConstraint) {
		String oldValue = fieldLabelConstraint;
		
		fieldLabelConstraint = labelConstraint;
		firePropertyChange("labelConstraint", oldValue, labelConstraint);
	}
	
	/**
	 * @param selectedFormat janus.format.FormatId
	 */
	public void setSelectedFormat(FormatId selectedFormat) {
		FormatId oldValue = fieldSelectedFormat;
		
		fieldSelectedFormat = selectedFormat;
		// firePropertyChange skips the event when the old and new values are equal and non-null;
		// otherwise the handler syncs the combo box.
		firePropertyChange("selectedFormat", oldValue, selectedFormat);
	}
}
