package janus.tools.fontchooser;

import java.awt.BorderLayout;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * Combo box shown expanded: a text field above an always visible list.
 */
@SuppressWarnings("serial")

public class JExpandedComboBox extends JPanel {
	private JList ivjJList = null;
	private JScrollPane ivjJScrollPaneList = null;
	private JTextField ivjJTextField = null;
	private ComboBoxModel fieldModel = new DefaultComboBoxModel();
	/**
	 * Follows the list selection; setSelectedIndex also selects that index in the list.
	 */
	private int fieldSelectedIndex = 0;
	private Object fieldSelectedItem = null;
	IvjEventHandler ivjEventHandler = new IvjEventHandler();

	class IvjEventHandler
			implements
				java.beans.PropertyChangeListener,
				javax.swing.event.ListSelectionListener {
		public void propertyChange(java.beans.PropertyChangeEvent evt) {
			// Setting a new model replaces the list's model, so the list always shows the current
			// model.
			if (evt.getSource() == JExpandedComboBox.this
					&& (evt.getPropertyName().equals("model")))
				connPtoP1SetTarget();
			// A selectedItem change is reflected into the list selection and the text field.
			if (evt.getSource() == JExpandedComboBox.this
					&& (evt.getPropertyName().equals("selectedItem")))
				connEtoC2(evt);
		};

		/**
		 * A list selection change becomes the selectedItem, which fires selectedItem and then,
		 * through connEtoC2, selects the same value again; firePropertyChange skips equal old and
		 * new values, so this stops after one round.
		 */
		public void valueChanged(javax.swing.event.ListSelectionEvent e) {
			if (e.getSource() == JExpandedComboBox.this.getJList())
				connEtoM2(e);
			if (e.getSource() == JExpandedComboBox.this.getJList())
				connEtoC1(e);
		};
	};

	/**
	 * JExpandedComboBox constructor.
	 */
	public JExpandedComboBox() {
		super();
		initialize();
	}
	/**
	 * JExpandedComboBox constructor.
	 * @param layout java.awt.LayoutManager
	 */
	public JExpandedComboBox(java.awt.LayoutManager layout) {
		super(layout);
		initialize();
	}
	/**
	 * JExpandedComboBox constructor.
	 * @param layout java.awt.LayoutManager
	 * @param isDoubleBuffered boolean
	 */
	public JExpandedComboBox(java.awt.LayoutManager layout,
			boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
		initialize();
	}
	/**
	 * JExpandedComboBox constructor.
	 * @param isDoubleBuffered boolean
	 */
	public JExpandedComboBox(boolean isDoubleBuffered) {
		super(isDoubleBuffered);
		initialize();
	}
	/**
	 * connEtoC1:  (JList.listSelection.valueChanged(javax.swing.event.ListSelectionEvent) --> JExpandedComboBox.onListValueChanged(Ljavax.swing.event.ListSelectionEvent;)V)
	 * @param evt javax.swing.event.ListSelectionEvent
	 */
	private void connEtoC1(javax.swing.event.ListSelectionEvent evt) {
		try {
			this.onListValueChanged(evt);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * connEtoC2:  (JExpandedComboBox.selectedItem --> JList.selectedValue, JTextField.text)
	 * @param evt java.beans.PropertyChangeEvent
	 */
	private void connEtoC2(java.beans.PropertyChangeEvent evt) {
		try {
			// A null item leaves the list and text field as they were; clearing the text happens
			// only in onListValueChanged.
			if (fieldSelectedItem != null) {
				// The second argument scrolls the list so the selected value is visible.
				getJList().setSelectedValue(fieldSelectedItem, true);
				getJTextField().setText(fieldSelectedItem.toString());
			}
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * connEtoM2:  (JList.listSelection.valueChanged(javax.swing.event.ListSelectionEvent) --> JExpandedComboBox.setSelectedItem(Ljava.lang.Object;)V)
	 * @param evt javax.swing.event.ListSelectionEvent
	 */
	private void connEtoM2(javax.swing.event.ListSelectionEvent evt) {
		try {
			setSelectedItem(getJList().getSelectedValue());
			setSelectedIndex(getJList().getSelectedIndex());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * connPtoP1SetTarget:  (JExpandedComboBox.model --> JList.model)
	 */
	private void connPtoP1SetTarget() {
		try {
			getJList().setModel(getModel());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * connPtoP2SetTarget:  (JList.selectedValue --> JExpandedComboBox.selectedItem)
	 */
	private void connPtoP2SetTarget() {
		try {
			setSelectedItem(getJList().getSelectedValue());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * Return the JList property value.
	 * @return javax.swing.JList
	 */
	private javax.swing.JList getJList() {
		if (ivjJList == null) {
			try {
				// The list has no model of its own here; connPtoP1SetTarget gives it the combo box
				// model during initialization.
				ivjJList = new javax.swing.JList<Object>();
				ivjJList.setName("JList");
				ivjJList.setBounds(0, 0, 160, 120);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJList;
	}
	/**
	 * Return the JScrollPaneList property value.
	 * @return javax.swing.JScrollPane
	 */
	private javax.swing.JScrollPane getJScrollPaneList() {
		if (ivjJScrollPaneList == null) {
			try {
				ivjJScrollPaneList = new javax.swing.JScrollPane();
				ivjJScrollPaneList.setName("JScrollPaneList");
				ivjJScrollPaneList
						.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
				// The getter calls itself inside its own lazy block; the field is already
				// assigned, so this returns it without recursing.
				getJScrollPaneList().setViewportView(getJList());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJScrollPaneList;
	}
	/**
	 * Return the JTextField property value.
	 * @return javax.swing.JTextField
	 */
	private javax.swing.JTextField getJTextField() {
		if (ivjJTextField == null) {
			try {
				ivjJTextField = new javax.swing.JTextField();
				ivjJTextField.setName("JTextField");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJTextField;
	}
	/**
	 * Returns the model shown in the list.
	 * @return javax.swing.ComboBoxModel
	 */
	public javax.swing.ComboBoxModel getModel() {
		return fieldModel;
	}
	/**
	 * Returns the selected index property.
	 * @return int
	 */
	public int getSelectedIndex() {
		return fieldSelectedIndex;
	}
	/**
	 * Returns the selected item.
	 * @return java.lang.Object
	 */
	public java.lang.Object getSelectedItem() {
		return fieldSelectedItem;
	}
	/**
	 * Called whenever the part throws an exception.
	 * @param exception java.lang.Throwable
	 */
	private void handleException(java.lang.Throwable exception) {
		janus.JanisErrorHandler.catchError(exception);
	}
	/**
	 * Initializes connections
	 */
	private void initConnections() throws java.lang.Exception {
		// The panel listens to its own property changes so that setModel and setSelectedItem reach
		// the list and text field.
		this.addPropertyChangeListener(ivjEventHandler);
		getJList().addListSelectionListener(ivjEventHandler);
		// Copies the starting model into the list and the starting list selection, normally none,
		// into selectedItem.
		connPtoP1SetTarget();
		connPtoP2SetTarget();
	}
	/**
	 * Initialize the class.
	 */
	private void initialize() {
		try {
			setName("JExpandedComboBox");
			setLayout(new BorderLayout());
			// The panel is 160 by 120 and the list is also given 160 by 120 bounds; main sizes the
			// frame from this.
			setSize(160, 120);
			add(getJTextField(), "North");
			add(getJScrollPaneList(), "Center");
			initConnections();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * Starts the application.
	 * @param args an array of command-line arguments
	 */
	public static void main(java.lang.String[] args) {
		try {
			javax.swing.JFrame frame = new javax.swing.JFrame();
			JExpandedComboBox aJExpandedComboBox;
			aJExpandedComboBox = new JExpandedComboBox();
			frame.setContentPane(aJExpandedComboBox);
			frame.setSize(aJExpandedComboBox.getSize());
			frame.addWindowListener(new java.awt.event.WindowAdapter() {
				public void windowClosing(java.awt.event.WindowEvent e) {
					System.exit(0);
				};
			});
			frame.show();
			java.awt.Insets insets = frame.getInsets();
			// The frame is grown by its insets after being shown, so the panel gets the full 160
			// by 120 inside the border.
			frame.setSize(frame.getWidth() + insets.left + insets.right, frame
					.getHeight()
					+ insets.top + insets.bottom);
			frame.setVisible(true);
		} catch (Throwable exception) {
			System.err
					.println("Exception occurred in main() of javax.swing.JPanel");
			exception.printStackTrace(System.out);
		}
	}
	/**
	 * Shows the selected list value in the text field.
	 */
	private void onListValueChanged(
			javax.swing.event.ListSelectionEvent listSelectionEvent) {
		Object o = getJList().getSelectedValue();
		// A cleared selection gives an empty text field instead of the text "null".
		if (o == null)
			getJTextField().setText("");
		else
			getJTextField().setText(o.toString());
	}
	/**
	 * Sets the model shown in the list.
	 */
	public void setModel(ComboBoxModel model) {
		ComboBoxModel oldValue = fieldModel;
		fieldModel = model;
		// Fires "model", which the panel's own listener uses to push the model into the list.
		firePropertyChange("model", oldValue, model);
	}
	/**
	 * Sets the selected index property.
	 * @param newSelectedIndex int
	 */
	public void setSelectedIndex(int newSelectedIndex) {
		int oldValue = fieldSelectedIndex;
		fieldSelectedIndex = newSelectedIndex;
		firePropertyChange("selectedIndex", new Integer(oldValue), new Integer(
				newSelectedIndex));
		getJList().setSelectedIndex(newSelectedIndex);
	}
	/**
	 * Sets the selected item.
	 * @param newSelectedItem java.lang.Object
	 */
	public void setSelectedItem(java.lang.Object newSelectedItem) {
		Object oldValue = fieldSelectedItem;
		fieldSelectedItem = newSelectedItem;
		// No event is sent when old and new are equal, including both null.
		firePropertyChange("selectedItem", oldValue, newSelectedItem);
	}
}
