/*
 * Shows a label and a combo box for picking the x-axis variable, and tells registered
 * XAxisListeners of each new selection. setVariables fills the combo box and keeps the panel
 * hidden unless there are at least two choices. A selection reaches
 * jComboBoxXAxis_ItemStateChanged through the inner event handler, which fires an XAxisEvent via
 * the sender built in initialize. The label property and the JLabel text are mirrored both ways by
 * the connPtoP1 methods, and a flag stops each copy from echoing back.
 */
package janus.gui.module.mframe;

import janus.JanisErrorHandler;
import janus.data.Variable;
import janus.debug.Trace;
import janus.help.HelpBroker;

import java.awt.event.ItemEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class XAxisChooser extends JPanel implements HelpBroker {

	IvjEventHandler ivjEventHandler = new IvjEventHandler();

	private JComboBox ivjJComboBoxXAxis = null;

	private JLabel ivjJLabelXAxis = null;

	private XAxisEventSender eventSender;

	private String fieldLabel = "";

	/**
	 * One listener object serves the combo box, the JLabel and the panel itself, telling events
	 * apart by their source and property name.
	 */
	class IvjEventHandler implements java.awt.event.ItemListener, java.beans.PropertyChangeListener {
		public void itemStateChanged(java.awt.event.ItemEvent e) {
			if (e.getSource() == XAxisChooser.this.getJComboBoxXAxis())
				connEtoC1(e);
		}

		public void propertyChange(java.beans.PropertyChangeEvent evt) {
			if (evt.getSource() == XAxisChooser.this.getJLabelXAxis() && (evt.getPropertyName().equals("text")))
				connPtoP1SetTarget();
			// A change of the panel's own "label" property is copied into the JLabel text.
			if (evt.getSource() == XAxisChooser.this && (evt.getPropertyName().equals("label")))
				connPtoP1SetSource();
		};
	};

	/**
	 * True while one side of the label link is being copied to the other. Setting the JLabel text
	 * fires "text", which would call setLabel, which fires "label" again, so without this guard
	 * the two copies would bounce forever.
	 */
	private boolean ivjConnPtoP1Aligning = false;

	public XAxisChooser() {
		super();
		initialize();
	}

	public void addListener(XAxisListener listenerToAdd) {
		eventSender.addListener(listenerToAdd);
	}

	/**
	 * connEtoC1: (JComboBoxXAxis.item.itemStateChanged(java.awt.event.ItemEvent)
	 * --> XAxisChooser.jComboBoxXAxis_ItemStateChanged(Ljava.awt.event.ItemEvent;)V)
	 * 
	 * @param arg1
	 *            java.awt.event.ItemEvent
	 */
	private void connEtoC1(java.awt.event.ItemEvent arg1) {
		// Any Throwable from the selection handler is routed to the application error handler
		// instead of escaping into Swing's event dispatch.
		try {
			this.jComboBoxXAxis_ItemStateChanged(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * connPtoP1SetSource: (XAxisChooser.label <--> JLabelXAxis.text)
	 */
	private void connPtoP1SetSource() {
		try {
			if (!ivjConnPtoP1Aligning) {
				ivjConnPtoP1Aligning = true;
				getJLabelXAxis().setText(getLabel());
				ivjConnPtoP1Aligning = false;
			}
		} catch (java.lang.Throwable ivjExc) {
			// The flag is cleared on failure too, or every later sync in either direction would be
			// skipped.
			ivjConnPtoP1Aligning = false;
			handleException(ivjExc);
		}
	}

	/**
	 * connPtoP1SetTarget: (XAxisChooser.label <--> JLabelXAxis.text)
	 */
	private void connPtoP1SetTarget() {
		try {
			if (!ivjConnPtoP1Aligning) {
				ivjConnPtoP1Aligning = true;
				setLabel(getJLabelXAxis().getText());
				ivjConnPtoP1Aligning = false;
			}
		} catch (java.lang.Throwable ivjExc) {
			ivjConnPtoP1Aligning = false;
			handleException(ivjExc);
		}
	}

	public String getHelpId() {
		return "x_axis_chooser";
	}

	/**
	 * Return the JComboBoxXAxis property value.
	 * 
	 * @return javax.swing.JComboBox
	 */
	private JComboBox getJComboBoxXAxis() {
		// Lazily created on first call, so initialize and the event handler share the same
		// instance.
		if (ivjJComboBoxXAxis == null) {
			try {
				ivjJComboBoxXAxis = new JComboBox();
				ivjJComboBoxXAxis.setName("JComboBoxXAxis");
				ivjJComboBoxXAxis.setToolTipText("Select an x axis variable");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJComboBoxXAxis;
	}

	/**
	 * Return the JLabelXAxis property value.
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabelXAxis() {
		if (ivjJLabelXAxis == null) {
			try {
				ivjJLabelXAxis = new JLabel();
				ivjJLabelXAxis.setName("JLabelXAxis");
				ivjJLabelXAxis.setText("<label> : ");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJLabelXAxis;
	}

	/**
	 * Getter for label.
	 * 
	 * @return java.lang.String
	 */
	public String getLabel() {
		return fieldLabel;
	}

	/**
	 * Getter for selected x axis variable
	 * 
	 */
	public Variable getVariable() {
		// Returns null when the combo box is empty.
		return (Variable) getJComboBoxXAxis().getSelectedItem();
	}

	/**
	 * Forward exceptions to the application error handler
	 * 
	 * @param exception
	 *            Throwable
	 */
	private void handleException(Throwable exception) {

		JanisErrorHandler.catchError(exception);

	}

	/**
	 * Initializes connections
	 * 
	 * @exception java.lang.Exception
	 *                The exception description.
	 */
	private void initConnections() throws java.lang.Exception {
		getJComboBoxXAxis().addItemListener(ivjEventHandler);
		getJLabelXAxis().addPropertyChangeListener(ivjEventHandler);
		this.addPropertyChangeListener(ivjEventHandler);
		// Copies the initial JLabel text "<label> : " into the label property, so getLabel starts
		// from that text rather than "". The resulting "label" change is ignored because the guard
		// flag is still set.
		connPtoP1SetTarget();
	}

	/**
	 * initialize the class
	 */
	private void initialize() {
		try {
			// Created first in initialize, so addListener works as soon as the constructor
			// returns.
			eventSender = new XAxisEventSender(this);
			setName("XAxisChooser");
			setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
			setSize(182, 44);
			add(getJLabelXAxis(), getJLabelXAxis().getName());
			add(getJComboBoxXAxis());
			initConnections();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
		// Runs even if setup failed; the panel stays hidden until setVariables supplies more than
		// one variable.
		setVisible(false);
	}

	/**
	 * Notifies listeners when a new x axis variable is selected.
	 */
	public void jComboBoxXAxis_ItemStateChanged(java.awt.event.ItemEvent itemEvent) {

		// A selection change fires one event for the deselected item and one for the selected one.
		// Keeping only SELECTED gives listeners a single notification per change.
		if (itemEvent.getStateChange() != ItemEvent.SELECTED)
			return;

		Variable newAxisVariable = (Variable) getJComboBoxXAxis().getSelectedItem();

		Trace.user.info("XAXis : new axis=" + newAxisVariable);
		// Notify listeners
		eventSender.fireXAxisChanged(newAxisVariable);
	}

	/**
	 * Starts the application.
	 * 
	 * @param args
	 *            an array of command-line arguments
	 */
	public static void main(java.lang.String[] args) {
		try {
			javax.swing.JFrame frame = new javax.swing.JFrame();
			XAxisChooser aXAxisChooser = new XAxisChooser();
			aXAxisChooser.setVariables(new Variable[] { Variable.E });
			frame.setContentPane(aXAxisChooser);
			frame.setSize(aXAxisChooser.getSize());
			frame.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					System.exit(0);
				}
			});
			frame.setVisible(true);
			aXAxisChooser.getJComboBoxXAxis().addItem(new Double(1.234));
		} catch (java.lang.Throwable exception) {
			System.err.println("Exception occurred in main() of javax.swing.JPanel");
			exception.printStackTrace(System.out);
		}
	}

	public void removeListener(XAxisListener listenerToRemove) {
		eventSender.removeListener(listenerToRemove);
	}

	/**
	 * Going through the combo box means a changed selection notifies listeners the same way a user
	 * pick does.
	 */
	public void selectVariable(Variable newSelection) {
		getJComboBoxXAxis().setSelectedItem(newSelection);
	}

	/**
	 * Setter for label.
	 * 
	 * @param label
	 *            java.lang.String
	 */
	public void setLabel(String label) {
		String oldValue = fieldLabel;
		fieldLabel = label;
		// The property change makes the handler copy the new label into the JLabel.
		firePropertyChange("label", oldValue, label);
		return;
	}

	public void setVariables(Variable[] variables) {
		// Clearing and refilling the combo box can change its selection, and each resulting
		// SELECTED event is forwarded to listeners as an x-axis change.
		if (getJComboBoxXAxis().getItemCount() > 0)
			getJComboBoxXAxis().removeAllItems();
		// With one variable the panel stays hidden. With three it is shown and the user can switch
		// between them.
		for (int i = 0; i < variables.length; i++)
			getJComboBoxXAxis().addItem(variables[i]);
		// Show only when more than one variable can be chosen
		setVisible(getJComboBoxXAxis().getItemCount() > 1);
	}

}
