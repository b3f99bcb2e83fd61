/*
 * Builds a Swing side panel for a Tabler: a titled top panel holding a "More..." button above an
 * XAxisChooser, placed at the north of a BorderLayout. Each component is created lazily by its
 * getter on first call, and initialize then wires the button to the inner handler, which opens a
 * TablerConfigDialog for the same tabler. When a tabler is given, the chooser is filled with its
 * table type's x-axis variables, preselects the current x variable and registers the tabler as a
 * listener, so a user's choice reaches the table. Errors during construction and in the button
 * action are passed to JanisErrorHandler.
 */
package janus.gui.viewer.table;

import janus.JanisErrorHandler;
import janus.gui.module.mframe.XAxisChooser;
import janus.help.HelpBroker;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

public class TablerPropertyEditor
	extends JPanel
	implements TablerListener, HelpBroker {
	private Tabler tabler;

	/**
	 * One shared listener instance; initConnections registers it on the config button.
	 */
	IvjEventHandler eventHandler = new IvjEventHandler();
	private JButton jButtonConfigDialog = null;
	private JPanel jPanelTop = null;
	private XAxisChooser xAxisChooser = null;

/**
 * Dispatches on the event source: only the config button is acted on, and events from any other
 * source are ignored.
 */
class IvjEventHandler implements java.awt.event.ActionListener {
		public void actionPerformed(java.awt.event.ActionEvent e) {
			if (e.getSource() == TablerPropertyEditor.this.getJButtonConfigDialog())
				connEtoC1(e);
		}
	}
/**
 * Leaves tabler null, so the chooser is built with no variables and no listener; main uses this
 * form.
 */
public TablerPropertyEditor() {
	super();
	initialize();
}
public TablerPropertyEditor(Tabler tabler) {
	super();
	// The tabler must be stored before initialize runs, because getXAxisChooser reads it while the
	// panel is being built.
	this.tabler = tabler;
	initialize();
}
/**
 * connEtoC1:  (JButtonConfigDialog.action.actionPerformed(java.awt.event.ActionEvent) --> TablerPropertyEditor.jButtonConfigDialog_ActionPerformed(Ljava.awt.event.ActionEvent;)V)
 * @param arg1 java.awt.event.ActionEvent
 */
private void connEtoC1(java.awt.event.ActionEvent arg1) {
	try {
		// Any Throwable from the action goes to handleException rather than propagating into the
		// event thread.
		jButtonConfigDialog_ActionPerformed(arg1);
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
public String getHelpId() {
	return "tabler_property_editor";
}
private JButton getJButtonConfigDialog() {
	// Created on the first call only; later calls return the same button.
	if (jButtonConfigDialog == null) {
		try {
			jButtonConfigDialog = new JButton();
			jButtonConfigDialog.setName("JButtonConfigDialog");
			jButtonConfigDialog.setText("More...");
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return jButtonConfigDialog;
}
/**
 * Return the JPanelTop property value.
 * @return javax.swing.JPanel
 */
private JPanel getJPanelTop() {
	if (jPanelTop == null) {
		try {
			jPanelTop = new JPanel();
			jPanelTop.setName("JPanelTop");
			jPanelTop.setBorder(new TitledBorder("Tabler"));
			jPanelTop.setLayout(new GridBagLayout());
			GridBagConstraints constraintsJButtonConfigDialog = new GridBagConstraints();
			constraintsJButtonConfigDialog.gridx = 0; constraintsJButtonConfigDialog.gridy = 0;
			constraintsJButtonConfigDialog.fill = GridBagConstraints.HORIZONTAL;
			constraintsJButtonConfigDialog.insets = new Insets(4, 4, 4, 4);
			// Calls getJPanelTop() from inside itself, which works because jPanelTop is already
			// assigned above, so the inner call returns it instead of recursing.
			getJPanelTop().add(getJButtonConfigDialog(), constraintsJButtonConfigDialog);
			GridBagConstraints constraintsXAxisChooser = new GridBagConstraints();
			constraintsXAxisChooser.gridx = 0; constraintsXAxisChooser.gridy = 1;
			constraintsXAxisChooser.fill = GridBagConstraints.BOTH;
			// Only the chooser has weights, so it takes all extra space while the button row keeps
			// its natural height.
			constraintsXAxisChooser.weightx = 1.0;
			constraintsXAxisChooser.weighty = 1.0;
			constraintsXAxisChooser.insets = new Insets(4, 4, 4, 4);
			getJPanelTop().add(getXAxisChooser(), constraintsXAxisChooser);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return jPanelTop;
}
/**
 * Return the XAxisChooser property value.
 * @return janus.gui.module.mframe.XAxisChooser
 */
private XAxisChooser getXAxisChooser() {
	if (xAxisChooser == null) {
		try {
			xAxisChooser = new XAxisChooser();
			xAxisChooser.setName("XAxisChooser");
			xAxisChooser.setLabel("1st column : ");
			if (tabler != null) {
				// The variable list is loaded before the current x variable is selected from it.
				xAxisChooser.setVariables(tabler.getTableType().getXAxisVariables());

				xAxisChooser.selectVariable(tabler.getTablerParameters().getXVariable());

				xAxisChooser.addListener(tabler); // pour que l'on prévienne la table quand la X variable est changée par l'utilisateur.
			}
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return xAxisChooser;
}
/**
 * @param exception java.lang.Throwable
 */
private void handleException(Throwable exception) {
	JanisErrorHandler.catchError(exception);
}
/**
 * The declared exception is caught by initialize's handler.
 */
private void initConnections() throws java.lang.Exception {
	getJButtonConfigDialog().addActionListener(eventHandler);
}
private void initialize() {
	try {
		setName("TablerPropertyEditor");
		setLayout(new BorderLayout());
		// This initial size is what main uses to size its frame.
		setSize(160, 399);
		add(getJPanelTop(), BorderLayout.NORTH);
		initConnections();
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * @param actionEvent java.awt.event.ActionEvent
 */
public void jButtonConfigDialog_ActionPerformed(ActionEvent actionEvent) {
	// Each click builds a new dialog for the same tabler; no reference to it is kept.
	TablerConfigDialog dialog = new TablerConfigDialog(tabler);
	dialog.show();
	
	return;
}
/**
 * Standalone harness with no tabler; closing the window exits the JVM.
 */
public static void main(String[] args) {
	try {
		JFrame frame = new javax.swing.JFrame();
		TablerPropertyEditor aTablerPropertyEditor;
		aTablerPropertyEditor = new TablerPropertyEditor();
		frame.setContentPane(aTablerPropertyEditor);
		frame.setSize(aTablerPropertyEditor.getSize());
		frame.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent e) {
				System.exit(0);
			};
		});
		frame.show();
	} catch (Throwable exception) {
		System.err.println("Exception occurred in main() of javax.swing.JPanel");
		exception.printStackTrace(System.out);
	}
}
/**
 * @param event janus.gui.viewer.table.TablerEvent
 */
public void onTablerEvent(TablerEvent event) {
	switch (event.getType()) {
		default:
			break;
	}
}
}
