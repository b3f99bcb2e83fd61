/*
 * Builds a Swing panel that shows the shared EXFOR function property editor for one energy-angle
 * distribution. initialize places a lazily built top panel in the north of a BorderLayout. That
 * panel holds the function editor, also built lazily, which is bound to the distribution's event
 * sender and function. Errors during construction go to the application error handler rather than
 * to the caller. main previews the panel on its own in a frame.
 */
package janus.format.exfor.data;

import janus.JanisErrorHandler;
import janus.help.HelpBroker;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JPanel;

public class EXFOR_EnergyAngleDistributionPropertyEditor extends JPanel implements HelpBroker{
	/**
	 * Built on first use by getEXFORFunctionPropertyEditor and then kept for every later call.
	 */
	private EXFOR_FunctionPropertyEditor ivjEXFORFunctionPropertyEditor = null;
	private JPanel ivjJPanelTop = null;
	/**
	 * Supplies the event sender and function to the nested editor; it stays null when the
	 * no-argument constructor is used.
	 */
	private EXFOR_EnergyAngleDistribution distribution;

	public EXFOR_EnergyAngleDistributionPropertyEditor() {
		super();
		initialize();
	}
	/**
	 * The distribution is stored before initialize, since initialize builds the nested editor,
	 * which reads it.
	 */
	public EXFOR_EnergyAngleDistributionPropertyEditor(EXFOR_EnergyAngleDistribution distribution) {
		super();
		this.distribution = distribution;
		initialize();
	}
	/**
	 * Return the EXFORFunctionPropertyEditor property value.
	 * @return EXFOR_FunctionPropertyEditor
	 */
	private EXFOR_FunctionPropertyEditor getEXFORFunctionPropertyEditor() {
		// If the editor's constructor throws, the field stays null, and the next call tries to
		// build it again.
		if (ivjEXFORFunctionPropertyEditor == null) {
			try {
				ivjEXFORFunctionPropertyEditor = new EXFOR_FunctionPropertyEditor();
				ivjEXFORFunctionPropertyEditor.setName("EXFORFunctionPropertyEditor");
				// The cast relies on EXFOR_EnergyAngleDistribution storing an EXFOR_Function as
				// its function.
				ivjEXFORFunctionPropertyEditor.setExforFunction(
					distribution.getEventSender(), (EXFOR_Function) distribution.getFunction());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjEXFORFunctionPropertyEditor;
	}
	/**
	 * Key under which the help system finds this panel's page.
	 */
	public String getHelpId() {

		return "exfor_energyangle_distribution_property_editor";
	}
	/**
	 * Return the JPanelTop property value.
	 * @return JPanel
	 */
	private JPanel getJPanelTop() {
		// The top panel is built once and reused on every later call.
		if (ivjJPanelTop == null) {
			try {
				ivjJPanelTop = new JPanel();
				ivjJPanelTop.setName("JPanelTop");
				ivjJPanelTop.setLayout(new GridBagLayout());
				GridBagConstraints constraintsEXFORFunctionPropertyEditor = new GridBagConstraints();
				// A single cell at 0,0 that fills both directions with weight 1.0 lets the
				// function editor take all the space, with a 4-pixel margin on each side.
				constraintsEXFORFunctionPropertyEditor.gridx = 0; constraintsEXFORFunctionPropertyEditor.gridy = 0;
				constraintsEXFORFunctionPropertyEditor.fill = GridBagConstraints.BOTH;
				constraintsEXFORFunctionPropertyEditor.weightx = 1.0;
				constraintsEXFORFunctionPropertyEditor.weighty = 1.0;
				constraintsEXFORFunctionPropertyEditor.insets = new Insets(4, 4, 4, 4);
				// Calling getJPanelTop here returns the panel under construction, because the
				// field was already assigned above, so the call does not recurse.
				getJPanelTop().add(getEXFORFunctionPropertyEditor(), constraintsEXFORFunctionPropertyEditor);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJPanelTop;
	}
	/**
	 * Passes the exception to the application error handler.
	 * @param exception the caught exception
	 */
	private void handleException(Throwable exception) {
		JanisErrorHandler.catchError(exception);
	}
	/**
	 * Enthält den zu initialisierenden Code.
	 * Nicht in den Konstruktor verlegen.
	 */
	private void initialize() {
		// Every Throwable is caught so that construction completes even when a child editor fails;
		// the panel may then be partial.
		try {
			setName("EXFOR_ENergyAngleDistributionPropertyEditor");
			setLayout(new BorderLayout());
			// Sets the starting size to 160 by 281 pixels, which main uses for its frame.
			setSize(160, 281);
			add(getJPanelTop(), "North");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * Standalone preview: the editor is built without a distribution and shown in a frame of its
	 * size. Closing the window exits the JVM.
	 */
	public static void main(java.lang.String[] args) {
		try {
			JFrame frame = new JFrame();
			EXFOR_EnergyAngleDistributionPropertyEditor aEXFOR_EnergyAngleDistributionPropertyEditor;
			aEXFOR_EnergyAngleDistributionPropertyEditor = new EXFOR_EnergyAngleDistributionPropertyEditor();
			frame.setContentPane(aEXFOR_EnergyAngleDistributionPropertyEditor);
			frame.setSize(aEXFOR_EnergyAngleDistributionPropertyEditor.getSize());
			frame.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					System.exit(0);
				};
			});
			frame.setVisible(true);
		} catch (Throwable exception) {
			System.err.println("Exception occurred in main() of javax.swing.JPanel");
			exception.printStackTrace(System.out);
		}
	}
}
