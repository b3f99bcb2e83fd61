/*
 * Builds a Swing panel that shows the shared EXFOR function property editor for one cross section.
 * initialize puts a top panel in the north of a BorderLayout. That top panel is created lazily and
 * holds the function editor, which is also created lazily and bound to the cross section's event
 * sender and function. Errors raised during construction go to the application error handler
 * instead of propagating. main shows the panel alone in a frame.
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

public class EXFOR_CrossSectionPropertyEditor extends JPanel implements HelpBroker{
	private JPanel ivjJPanelTop = null;
	/**
	 * Supplies the event sender and function to the nested editor; it stays null with the
	 * no-argument constructor.
	 */
	private EXFOR_CrossSection crossSection;
	private EXFOR_FunctionPropertyEditor ivjEXFORFunctionPropertyEditor = null;

public EXFOR_CrossSectionPropertyEditor() {
	super();
	initialize();
}

/**
 * The field must be set before initialize runs, because initialize builds the nested editor, which
 * reads it.
 */
public EXFOR_CrossSectionPropertyEditor(EXFOR_CrossSection crossSection) {
	super();
	this.crossSection = crossSection;
	initialize();
}

private EXFOR_FunctionPropertyEditor getEXFORFunctionPropertyEditor() {
	// The editor is built once on the first call and reused afterwards. If its constructor throws,
	// the field stays null, and the next call tries again.
	if (ivjEXFORFunctionPropertyEditor == null) {
		try {
			ivjEXFORFunctionPropertyEditor = new EXFOR_FunctionPropertyEditor();
			ivjEXFORFunctionPropertyEditor.setName("EXFORFunctionPropertyEditor");
			// The cast matches what EXFOR_CrossSection's constructor stores as its function.
			ivjEXFORFunctionPropertyEditor.setExforFunction(
				crossSection.getEventSender(), (EXFOR_Function) crossSection.getFunction());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjEXFORFunctionPropertyEditor;
}
/**
 * Key under which the help system finds the page for this panel.
 */
public String getHelpId() {

	return "exfor_cross_section_property_editor";
}

/**
 * Return the JPanelTop property value.
 * @return JPanel
 */
private JPanel getJPanelTop() {
	// The panel is created once and then reused by every later call.
	if (ivjJPanelTop == null) {
		try {
			ivjJPanelTop = new JPanel();
			ivjJPanelTop.setName("JPanelTop");
			ivjJPanelTop.setLayout(new GridBagLayout());

			GridBagConstraints constraintsEXFORFunctionPropertyEditor = new GridBagConstraints();
			// A single cell at 0,0 that fills both directions with weight 1.0 gives the function
			// editor all the space it has, with a 4-pixel margin on each side.
			constraintsEXFORFunctionPropertyEditor.gridx = 0; constraintsEXFORFunctionPropertyEditor.gridy = 0;
			constraintsEXFORFunctionPropertyEditor.fill = GridBagConstraints.BOTH;
			constraintsEXFORFunctionPropertyEditor.weightx = 1.0;
			constraintsEXFORFunctionPropertyEditor.weighty = 1.0;
			constraintsEXFORFunctionPropertyEditor.insets = new Insets(4, 4, 4, 4);
			// This call to getJPanelTop does not recurse, because the field is already set and the
			// call returns the panel being built.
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
	// Every Throwable is caught, so a failing child editor leaves a partial panel rather than
	// ending construction.
	try {
		setName("EXFOR_CrossSectionPropertyEditor");
		setLayout(new BorderLayout());
		// Sets only the starting size, 160 by 224 pixels; main copies it to size its frame.
		setSize(160, 224);
		add(getJPanelTop(), "North");
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}

/**
 * Standalone preview: shows an editor built without a cross section in a frame of the panel's
 * size. Closing the window ends the JVM.
 */
public static void main(java.lang.String[] args) {
	try {
		JFrame frame = new JFrame();
		EXFOR_CrossSectionPropertyEditor aEXFOR_CrossSectionPropertyEditor;
		aEXFOR_CrossSectionPropertyEditor = new EXFOR_CrossSectionPropertyEditor();
		frame.setContentPane(aEXFOR_CrossSectionPropertyEditor);
		frame.setSize(aEXFOR_CrossSectionPropertyEditor.getSize());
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
