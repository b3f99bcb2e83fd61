/*
 * Builds a test window that places eight search criteria editors, each with a result label beneath
 * it, above a row of controls, so the editors can be exercised by hand. Every component lives in a
 * field that its getter fills on the first call. initialize() assembles the layout through those
 * getters, and initConnections() then registers one shared IvjEventHandler on the buttons, the
 * checkbox and every editor. Clicks flow from the handler into connEto* wrappers, which call
 * onTest, onLookup, onDelayedLookups or each editor's reset, while connPtoP*SetTarget copies the
 * checkbox value into every editor's enabled state. The value sets that onLookup hands to the
 * editors are built once and cached in fields.
 */
package janus.gui.search;

import janus.database.search.DoubleCriteria;
import janus.database.search.IntegerCriteria;
import janus.database.search.IntegerRangeCriteria;
import janus.database.search.LabCriteria;
import janus.database.search.MaterialIdCriteria;
import janus.database.search.StringCriteria;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;
import java.util.Iterator;
import java.util.Set;

import javax.swing.JFrame;
import javax.swing.event.ChangeListener;

/**
 * The frame owns every child component, and a getter never rebuilds a component once its field is
 * set, so event sources can be compared by identity against a getter's result.
 */
public class TestEditors extends JFrame {
	/**
	 * Cached lookup set for the two material id editors; it stays null until getMaterialIdsSet
	 * first runs, which happens only from onLookup.
	 */
	private Set materialIdsSet = null;

    /**
     * Cache for the int code editor's lookups, filled by getIntCodesSet.
     */
    private Set intCodesSet = null;
    /**
     * Cache shared by both string code editors, filled by getStringCodesSet; onLookup passes the
     * same instance to each of them.
     */
    private Set stringCodesSet = null;
    private janus.gui.search.DoubleRangeCriteriaEditor ivjDoubleRangeEditor = null;
    /**
     * Set by a field initializer, which runs after super() and before the constructor body, so it
     * already exists when initialize() reaches initConnections() and registers it.
     */
    IvjEventHandler ivjEventHandler = new IvjEventHandler();
    private javax.swing.JButton ivjJButtonTest = null;
    private javax.swing.JPanel ivjJFrameContentPane = null;
    private javax.swing.JLabel ivjJLabelDoubleRange = null;
    private javax.swing.JPanel ivjJPanelButtons = null;
    private javax.swing.JPanel ivjJPanelEditors = null;
    private javax.swing.JLabel ivjJLabelMaterialId = null;
    private janus.gui.search.MaterialIdCriteriaEditor ivjMaterialIdEditor = null;
    private javax.swing.JLabel ivjJLabelMaterialIdWithState = null;
    private janus.gui.search.MaterialIdCriteriaEditor ivjMaterialIdWithState = null;
    private javax.swing.JButton ivjJButtonLookup = null;
    private janus.gui.search.IntegerRangeCriteriaEditor ivjIntegerRangeEditor = null;
    private javax.swing.JCheckBox ivjJCheckBoxEditorsEnabled = null;
    private javax.swing.JButton ivjJButtonDelayedLookups = null;
    private javax.swing.JLabel ivjJLabelIntegerRange = null;
    private javax.swing.JLabel ivjJLabelLab = null;
    private janus.gui.search.LabCriteriaEditor ivjLabEditor = null;
    private javax.swing.JButton ivjJButtonReset = null;
    /**
     * Re-entry flags, one for each of connPtoP1..6SetTarget: a flag is true only while its method
     * pushes the checkbox value into one editor, so a nested call made during that push returns
     * without doing anything.
     */
    private boolean ivjConnPtoP1Aligning = false;
    private boolean ivjConnPtoP4Aligning = false;
    private boolean ivjConnPtoP5Aligning = false;
    private boolean ivjConnPtoP6Aligning = false;
    private boolean ivjConnPtoP2Aligning = false;
    private boolean ivjConnPtoP3Aligning = false;
    private janus.gui.search.IntCodeCriteriaEditor ivjIntCodeEditor = null;
    private javax.swing.JLabel ivjJLabelIntCode = null;
    private javax.swing.JLabel ivjJLabelStringCode = null;
    private janus.gui.search.StringCodeCriteriaEditor ivjStringCodeEditor = null;
    private javax.swing.JProgressBar ivjJProgressBarDelayedLookups = null;

	/**
	 * Routes every event by comparing its source against the cached components from the getters;
	 * the checks are separate ifs rather than else-if, so one source can trigger several actions
	 * in a row.
	 */
	class IvjEventHandler implements ActionListener, PropertyChangeListener, ChangeListener {
			public void actionPerformed(ActionEvent e) {
				if (e.getSource() == TestEditors.this.getJButtonTest()) 
					connEtoC1();
				if (e.getSource() == TestEditors.this.getJButtonLookup()) 
					connEtoC2(e);
				if (e.getSource() == TestEditors.this.getJButtonDelayedLookups()) 
					connEtoC3(e);
				// The Reset button matches eight checks, which reset the editors in this order:
				// lab, integer range, double range, material id with state, material id, int code,
				// string code, string code list. Each reset runs inside its own connEtoM try/catch
				// rather than one shared block.
				if (e.getSource() == TestEditors.this.getJButtonReset()) 
					connEtoM1(e);
				if (e.getSource() == TestEditors.this.getJButtonReset()) 
					connEtoM3(e);
				if (e.getSource() == TestEditors.this.getJButtonReset()) 
					connEtoM4(e);
				if (e.getSource() == TestEditors.this.getJButtonReset()) 
					connEtoM5(e);
				if (e.getSource() == TestEditors.this.getJButtonReset()) 
					connEtoM6(e);
				if (e.getSource() == TestEditors.this.getJButtonReset()) 
					connEtoM2(e);
				if (e.getSource() == TestEditors.this.getJButtonReset()) 
					connEtoM7(e);
				if (e.getSource() == TestEditors.this.getJButtonReset()) 
					connEtoM8(e);
			}
			/**
			 * Acts only on the "enabledCriteriaEditor" property and only when the source is one of
			 * the eight editors; any other property change fired by an editor is ignored here.
			 */
			public void propertyChange(java.beans.PropertyChangeEvent evt) {
				if (evt.getSource() == TestEditors.this.getIntegerRangeEditor() && (evt.getPropertyName().equals("enabledCriteriaEditor"))) 
					connPtoP1SetSource();
				if (evt.getSource() == TestEditors.this.getDoubleRangeEditor() && (evt.getPropertyName().equals("enabledCriteriaEditor"))) 
					connPtoP4SetSource();
				if (evt.getSource() == TestEditors.this.getLabEditor() && (evt.getPropertyName().equals("enabledCriteriaEditor"))) 
					connPtoP6SetSource();
				if (evt.getSource() == TestEditors.this.getMaterialIdEditor() && (evt.getPropertyName().equals("enabledCriteriaEditor"))) 
					connPtoP2SetSource();
				if (evt.getSource() == TestEditors.this.getMaterialIdWithState() && (evt.getPropertyName().equals("enabledCriteriaEditor"))) 
					connPtoP3SetSource();
				if (evt.getSource() == TestEditors.this.getIntCodeEditor() && (evt.getPropertyName().equals("enabledCriteriaEditor"))) 
					connPtoP5SetSource();
				if (evt.getSource() == TestEditors.this.getStringCodeEditor() && (evt.getPropertyName().equals("enabledCriteriaEditor"))) 
					connPtoP7SetSource();
				if (evt.getSource() == TestEditors.this.getStringCodeEditorList() && (evt.getPropertyName().equals("enabledCriteriaEditor"))) 
					connPtoP8SetSource();
			}
			/**
			 * A JCheckBox fires ChangeEvents for arming, pressing and rollover as well as for
			 * selection, so these eight syncs run often; each copies the current isSelected()
			 * value, so the extra events repeat the same value.
			 */
			public void stateChanged(javax.swing.event.ChangeEvent e) {
				if (e.getSource() == TestEditors.this.getJCheckBoxEditorsEnabled()) 
					connPtoP1SetTarget();
				if (e.getSource() == TestEditors.this.getJCheckBoxEditorsEnabled()) 
					connPtoP4SetTarget();
				if (e.getSource() == TestEditors.this.getJCheckBoxEditorsEnabled()) 
					connPtoP6SetTarget();
				if (e.getSource() == TestEditors.this.getJCheckBoxEditorsEnabled()) 
					connPtoP2SetTarget();
				if (e.getSource() == TestEditors.this.getJCheckBoxEditorsEnabled()) 
					connPtoP3SetTarget();
				if (e.getSource() == TestEditors.this.getJCheckBoxEditorsEnabled()) 
					connPtoP5SetTarget();
				if (e.getSource() == TestEditors.this.getJCheckBoxEditorsEnabled()) 
					connPtoP7SetTarget();
				if (e.getSource() == TestEditors.this.getJCheckBoxEditorsEnabled()) 
					connPtoP8SetTarget();
			}
		}
/**
 * Declared after the inner class but handled like the other component fields: null until its
 * getter runs.
 */
private javax.swing.JLabel ivjJLabelStringCodeList = null;
private janus.gui.search.StringCodeCriteriaEditor ivjStringCodeEditorList = null;
/**
 * Creates and initializes the frame.
 */
public TestEditors() {
	super();
	// Builds the content pane and registers the listeners; the handler field has already been
	// assigned by its initializer at this point.
	initialize();
}
/**
 * Creates the frame with the given title, without initializing its content.
 * @param title java.lang.String
 */
public TestEditors(String title) {
	super(title);
}
/**
 * connEtoC1:  (JButtonTest.action.actionPerformed(java.awt.event.ActionEvent) --> TestEditors.onTest()V)
 */
private void connEtoC1() {
	try {
		// Any Throwable from onTest, Errors included, is caught and handed to handleException, so
		// it does not propagate to the caller, which is the Swing event thread. onTest handles
		// EditorException itself.
		this.onTest();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoC2:  (JButtonLookup.action.actionPerformed(java.awt.event.ActionEvent) --> TestEditors.onLookup()V)
 * @param arg1 java.awt.event.ActionEvent
 */
private void connEtoC2(java.awt.event.ActionEvent arg1) {
	try {
		// Failures while building or loading the lookup sets end up here, including the resource
		// loads for labs and countries.
		this.onLookup();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoC3:  (JButtonDelayedLookups.action.actionPerformed(java.awt.event.ActionEvent) --> TestEditors.onDelayedLookups()V)
 * @param arg1 java.awt.event.ActionEvent
 */
private void connEtoC3(java.awt.event.ActionEvent arg1) {
	try {
		// onDelayedLookups only creates and starts a thread, so this catch sees failures in
		// starting it; exceptions thrown later inside the thread's run() are not caught here.
		this.onDelayedLookups();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoM1:  (JButtonReset.action.actionPerformed(java.awt.event.ActionEvent) --> LabEditor.reset()V)
 * @param arg1 java.awt.event.ActionEvent
 */
private void connEtoM1(java.awt.event.ActionEvent arg1) {
	try {
		// This is the first of the eight resets run for a Reset click; the other connEtoM methods
		// follow the same pattern for their own editor.
		getLabEditor().reset();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoM2:  (JButtonReset.action.actionPerformed(java.awt.event.ActionEvent) --> IntCodeEditor.reset()V)
 * @param arg1 java.awt.event.ActionEvent
 */
private void connEtoM2(java.awt.event.ActionEvent arg1) {
	try {
		getIntCodeEditor().reset();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoM3:  (JButtonReset.action.actionPerformed(java.awt.event.ActionEvent) --> IntegerRangeEditor.reset()V)
 * @param arg1 java.awt.event.ActionEvent
 */
private void connEtoM3(java.awt.event.ActionEvent arg1) {
	try {
		getIntegerRangeEditor().reset();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoM4:  (JButtonReset.action.actionPerformed(java.awt.event.ActionEvent) --> DoubleRangeEditor.reset()V)
 * @param arg1 java.awt.event.ActionEvent
 */
private void connEtoM4(java.awt.event.ActionEvent arg1) {
	try {
		getDoubleRangeEditor().reset();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoM5:  (JButtonReset.action.actionPerformed(java.awt.event.ActionEvent) --> MaterialIdWithState.reset()V)
 * @param arg1 java.awt.event.ActionEvent
 */
private void connEtoM5(java.awt.event.ActionEvent arg1) {
	try {
		getMaterialIdWithState().reset();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoM6:  (JButtonReset.action.actionPerformed(java.awt.event.ActionEvent) --> MaterialIdEditor.reset()V)
 * @param arg1 java.awt.event.ActionEvent
 */
private void connEtoM6(java.awt.event.ActionEvent arg1) {
	try {
		getMaterialIdEditor().reset();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoM7:  (JButtonReset.action.actionPerformed(java.awt.event.ActionEvent) --> StringCodeEditor.reset()V)
 * @param arg1 java.awt.event.ActionEvent
 */
private void connEtoM7(java.awt.event.ActionEvent arg1) {
	try {
		getStringCodeEditor().reset();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoM8:  (JButtonReset.action.actionPerformed(java.awt.event.ActionEvent) --> StringCodeEditorList.reset()V)
 * @param arg1 java.awt.event.ActionEvent
 */
private void connEtoM8(java.awt.event.ActionEvent arg1) {
	try {
		getStringCodeEditorList().reset();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connPtoP1SetSource:  (IntegerRangeEditor.enabledCriteriaEditor <--> JCheckBoxEditorsEnabled.selected)
 */
private void connPtoP1SetSource() {
}
/**
 * connPtoP1SetTarget:  (IntegerRangeEditor.enabledCriteriaEditor <--> JCheckBoxEditorsEnabled.selected)
 */
private void connPtoP1SetTarget() {
	/* Set the target from the source */
	try {
		// A true flag means an outer call is still inside setEnabledCriteriaEditor for this
		// editor; the nested call then does nothing instead of recursing.
		if (ivjConnPtoP1Aligning == false) {
			ivjConnPtoP1Aligning = true;
			// Copies the checkbox selection into the editor. Because the checkbox starts selected,
			// the startup call from initConnections passes true.
			getIntegerRangeEditor().setEnabledCriteriaEditor(getJCheckBoxEditorsEnabled().isSelected());
			ivjConnPtoP1Aligning = false;
		}
	} catch (java.lang.Throwable ivjExc) {
		// The flag is also cleared in the catch, so a failed push does not leave it set and block
		// every later sync for this editor.
		ivjConnPtoP1Aligning = false;
		handleException(ivjExc);
	}
}
/**
 * connPtoP2SetSource:  (MaterialIdEditor.enabledCriteriaEditor <--> JCheckBoxEditorsEnabled.selected)
 */
private void connPtoP2SetSource() {
}
/**
 * connPtoP2SetTarget:  (MaterialIdEditor.enabledCriteriaEditor <--> JCheckBoxEditorsEnabled.selected)
 */
private void connPtoP2SetTarget() {
	/* Set the target from the source */
	try {
		// Same guard and copy as connPtoP1SetTarget, applied to the plain material id editor.
		if (ivjConnPtoP2Aligning == false) {
			ivjConnPtoP2Aligning = true;
			getMaterialIdEditor().setEnabledCriteriaEditor(getJCheckBoxEditorsEnabled().isSelected());
			ivjConnPtoP2Aligning = false;
		}
	} catch (java.lang.Throwable ivjExc) {
		ivjConnPtoP2Aligning = false;
		handleException(ivjExc);
	}
}
/**
 * connPtoP3SetSource:  (MaterialIdWithState.enabledCriteriaEditor <--> JCheckBoxEditorsEnabled.selected)
 */
private void connPtoP3SetSource() {
}
/**
 * connPtoP3SetTarget:  (MaterialIdWithState.enabledCriteriaEditor <--> JCheckBoxEditorsEnabled.selected)
 */
private void connPtoP3SetTarget() {
	/* Set the target from the source */
	try {
		// Same pattern, applied to the material id editor that has state available.
		if (ivjConnPtoP3Aligning == false) {
			ivjConnPtoP3Aligning = true;
			getMaterialIdWithState().setEnabledCriteriaEditor(getJCheckBoxEditorsEnabled().isSelected());
			ivjConnPtoP3Aligning = false;
		}
	} catch (java.lang.Throwable ivjExc) {
		ivjConnPtoP3Aligning = false;
		handleException(ivjExc);
	}
}
/**
 * connPtoP4SetSource:  (DoubleRangeEditor.enabledCriteriaEditor <--> JCheckBoxEditorsEnabled.selected)
 */
private void connPtoP4SetSource() {
}
/**
 * connPtoP4SetTarget:  (DoubleRangeEditor.enabledCriteriaEditor <--> JCheckBoxEditorsEnabled.selected)
 */
private void connPtoP4SetTarget() {
	/* Set the target from the source */
	try {
		// Same pattern, applied to the double range editor.
		if (ivjConnPtoP4Aligning == false) {
			ivjConnPtoP4Aligning = true;
			getDoubleRangeEditor().setEnabledCriteriaEditor(getJCheckBoxEditorsEnabled().isSelected());
			ivjConnPtoP4Aligning = false;
		}
	} catch (java.lang.Throwable ivjExc) {
		ivjConnPtoP4Aligning = false;
		handleException(ivjExc);
	}
}
/**
 * connPtoP5SetSource:  (IntCodeEditor.enabledCriteriaEditor <--> JCheckBoxEditorsEnabled.selected)
 */
private void connPtoP5SetSource() {
}
/**
 * connPtoP5SetTarget:  (IntCodeEditor.enabledCriteriaEditor <--> JCheckBoxEditorsEnabled.selected)
 */
private void connPtoP5SetTarget() {
	/* Set the target from the source */
	try {
		// Same pattern, applied to the int code editor.
		if (ivjConnPtoP5Aligning == false) {
			ivjConnPtoP5Aligning = true;
			getIntCodeEditor().setEnabledCriteriaEditor(getJCheckBoxEditorsEnabled().isSelected());
			ivjConnPtoP5Aligning = false;
		}
	} catch (java.lang.Throwable ivjExc) {
		ivjConnPtoP5Aligning = false;
		handleException(ivjExc);
	}
}
/**
 * connPtoP6SetSource:  (LabEditor.enabledCriteriaEditor <--> JCheckBoxEditorsEnabled.selected)
 */
private void connPtoP6SetSource() {
}
/**
 * connPtoP6SetTarget:  (LabEditor.enabledCriteriaEditor <--> JCheckBoxEditorsEnabled.selected)
 */
private void connPtoP6SetTarget() {
	/* Set the target from the source */
	try {
		// Same pattern, applied to the lab editor.
		if (ivjConnPtoP6Aligning == false) {
			ivjConnPtoP6Aligning = true;
			getLabEditor().setEnabledCriteriaEditor(getJCheckBoxEditorsEnabled().isSelected());
			ivjConnPtoP6Aligning = false;
		}
	} catch (java.lang.Throwable ivjExc) {
		ivjConnPtoP6Aligning = false;
		handleException(ivjExc);
	}
}
/**
 * connPtoP7SetSource:  (StringCodeEditor.enabledCriteriaEditor <--> JCheckBoxEditorsEnabled.selected)
 */
private void connPtoP7SetSource() {
}
/**
 * connPtoP7SetTarget:  (StringCodeEditor.enabledCriteriaEditor <--> JCheckBoxEditorsEnabled.selected)
 */
private void connPtoP7SetTarget() {
	/* Set the target from the source */
	try {
		// Unlike connPtoP1..6SetTarget, this method has no aligning flag; the checkbox value is
		// written on every call.
		getStringCodeEditor().setEnabledCriteriaEditor(getJCheckBoxEditorsEnabled().isSelected());
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connPtoP8SetSource:  (StringCodeEditorList.enabledCriteriaEditor <--> JCheckBoxEditorsEnabled.selected)
 */
private void connPtoP8SetSource() {
}
/**
 * connPtoP8SetTarget:  (StringCodeEditorList.enabledCriteriaEditor <--> JCheckBoxEditorsEnabled.selected)
 */
private void connPtoP8SetTarget() {
	/* Set the target from the source */
	try {
		// Same unflagged copy, applied to the list-style string code editor.
		getStringCodeEditorList().setEnabledCriteriaEditor(getJCheckBoxEditorsEnabled().isSelected());
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Return the DoubleRangeEditor property value.
 * @return janus.gui.search.DoubleRangeCriteriaEditor
 */
private janus.gui.search.DoubleRangeCriteriaEditor getDoubleRangeEditor() {
	// The first call creates and configures the editor, and later calls return the cached
	// instance. If the constructor throws, the field stays null and null is returned. If a setter
	// after it throws, the partly configured editor is kept, and no later call configures it again
	// because the null check no longer passes. Every other component getter follows this pattern.
	if (ivjDoubleRangeEditor == null) {
		try {
			ivjDoubleRangeEditor = new janus.gui.search.DoubleRangeCriteriaEditor();
			ivjDoubleRangeEditor.setName("DoubleRangeEditor");
			ivjDoubleRangeEditor.setVariableSymbol("E");
			ivjDoubleRangeEditor.setVariableUnit("eV");
			ivjDoubleRangeEditor.setTitle("Energy");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjDoubleRangeEditor;
}
/**
 * Return the IntCodeEditor property value.
 * @return janus.gui.search.IntCodeCriteriaEditor
 */
private janus.gui.search.IntCodeCriteriaEditor getIntCodeEditor() {
	if (ivjIntCodeEditor == null) {
		try {
			ivjIntCodeEditor = new janus.gui.search.IntCodeCriteriaEditor();
			ivjIntCodeEditor.setName("IntCodeEditor");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjIntCodeEditor;
}
/**
 * Return the IntCodesSet property value.
 * @return java.util.Set
 */
private java.util.Set getIntCodesSet() {
	// Built without a try/catch, unlike the component getters, so an exception from MTCode
	// propagates to onLookup and from there to connEtoC2.
	if (intCodesSet == null)
	{
		intCodesSet = new java.util.HashSet();
		// i runs from 0 to 14, so fifteen MTCode objects are added; any that are equal would
		// collapse into one entry in the HashSet.
		for (int i=0; i<15; i++) {
			intCodesSet.add(new janus.database.endf.MTCode(i));
		}
	}
	return intCodesSet;
}
/**
 * Return the IntegerRangeEditor property value.
 * @return janus.gui.search.IntegerRangeCriteriaEditor
 */
private janus.gui.search.IntegerRangeCriteriaEditor getIntegerRangeEditor() {
	if (ivjIntegerRangeEditor == null) {
		try {
			ivjIntegerRangeEditor = new janus.gui.search.IntegerRangeCriteriaEditor();
			ivjIntegerRangeEditor.setName("IntegerRangeEditor");
			ivjIntegerRangeEditor.setLabelMax("to : ");
			ivjIntegerRangeEditor.setLabelMin("from : ");
			ivjIntegerRangeEditor.setTitle("Year");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjIntegerRangeEditor;
}
/**
 * Return the JButtonDelayedLookups property value.
 * @return javax.swing.JButton
 */
private javax.swing.JButton getJButtonDelayedLookups() {
	if (ivjJButtonDelayedLookups == null) {
		try {
			ivjJButtonDelayedLookups = new javax.swing.JButton();
			ivjJButtonDelayedLookups.setName("JButtonDelayedLookups");
			ivjJButtonDelayedLookups.setText("Delayed lookup");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJButtonDelayedLookups;
}
/**
 * Return the JButtonLookup property value.
 * @return javax.swing.JButton
 */
private javax.swing.JButton getJButtonLookup() {
	if (ivjJButtonLookup == null) {
		try {
			ivjJButtonLookup = new javax.swing.JButton();
			ivjJButtonLookup.setName("JButtonLookup");
			ivjJButtonLookup.setMnemonic('L');
			ivjJButtonLookup.setText("Lookup");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJButtonLookup;
}
/**
 * Return the JButtonReset property value.
 * @return javax.swing.JButton
 */
private javax.swing.JButton getJButtonReset() {
	if (ivjJButtonReset == null) {
		try {
			ivjJButtonReset = new javax.swing.JButton();
			ivjJButtonReset.setName("JButtonReset");
			ivjJButtonReset.setMnemonic('R');
			ivjJButtonReset.setText("Reset");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJButtonReset;
}
/**
 * Return the JButtonTest property value.
 * @return javax.swing.JButton
 */
private javax.swing.JButton getJButtonTest() {
	if (ivjJButtonTest == null) {
		try {
			ivjJButtonTest = new javax.swing.JButton();
			ivjJButtonTest.setName("JButtonTest");
			ivjJButtonTest.setSelected(true);
			ivjJButtonTest.setMnemonic('T');
			ivjJButtonTest.setText("Test");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJButtonTest;
}
/**
 * Return the JCheckBoxEditorsEnabled property value.
 * @return javax.swing.JCheckBox
 */
private javax.swing.JCheckBox getJCheckBoxEditorsEnabled() {
	if (ivjJCheckBoxEditorsEnabled == null) {
		try {
			ivjJCheckBoxEditorsEnabled = new javax.swing.JCheckBox();
			ivjJCheckBoxEditorsEnabled.setName("JCheckBoxEditorsEnabled");
			// Starts selected, so the startup sync in initConnections enables every editor.
			ivjJCheckBoxEditorsEnabled.setSelected(true);
			ivjJCheckBoxEditorsEnabled.setText("enabled");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJCheckBoxEditorsEnabled;
}
/**
 * Return the JFrameContentPane property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getJFrameContentPane() {
	if (ivjJFrameContentPane == null) {
		try {
			ivjJFrameContentPane = new javax.swing.JPanel();
			ivjJFrameContentPane.setName("JFrameContentPane");
			ivjJFrameContentPane.setLayout(new java.awt.BorderLayout());
			// The field was assigned at the top of this block, so these nested
			// getJFrameContentPane() calls return it instead of creating it again. "South" puts
			// the button row at the bottom, and "Center" gives the editor grid the remaining
			// space.
			getJFrameContentPane().add(getJPanelButtons(), "South");
			getJFrameContentPane().add(getJPanelEditors(), "Center");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJFrameContentPane;
}
/**
 * Return the JLabelDoubleRange property value.
 * @return javax.swing.JLabel
 */
private javax.swing.JLabel getJLabelDoubleRange() {
	if (ivjJLabelDoubleRange == null) {
		try {
			ivjJLabelDoubleRange = new javax.swing.JLabel();
			ivjJLabelDoubleRange.setName("JLabelDoubleRange");
			// "JLabel1" is placeholder text that stays until onTest writes the criteria text or
			// "<empty>" into the label; the other result labels start the same way.
			ivjJLabelDoubleRange.setText("JLabel1");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJLabelDoubleRange;
}
/**
 * Return the JLabelIntCode property value.
 * @return javax.swing.JLabel
 */
private javax.swing.JLabel getJLabelIntCode() {
	if (ivjJLabelIntCode == null) {
		try {
			ivjJLabelIntCode = new javax.swing.JLabel();
			ivjJLabelIntCode.setName("JLabelIntCode");
			ivjJLabelIntCode.setText("JLabel1");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJLabelIntCode;
}
/**
 * Return the JLabelIntegerRange property value.
 * @return javax.swing.JLabel
 */
private javax.swing.JLabel getJLabelIntegerRange() {
	if (ivjJLabelIntegerRange == null) {
		try {
			ivjJLabelIntegerRange = new javax.swing.JLabel();
			ivjJLabelIntegerRange.setName("JLabelIntegerRange");
			ivjJLabelIntegerRange.setText("JLabel1");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJLabelIntegerRange;
}
/**
 * Return the JLabelLab property value.
 * @return javax.swing.JLabel
 */
private javax.swing.JLabel getJLabelLab() {
	if (ivjJLabelLab == null) {
		try {
			ivjJLabelLab = new javax.swing.JLabel();
			ivjJLabelLab.setName("JLabelLab");
			ivjJLabelLab.setText("JLabel1");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJLabelLab;
}
/**
 * Return the JLabelMaterialId property value.
 * @return javax.swing.JLabel
 */
private javax.swing.JLabel getJLabelMaterialId() {
	if (ivjJLabelMaterialId == null) {
		try {
			ivjJLabelMaterialId = new javax.swing.JLabel();
			ivjJLabelMaterialId.setName("JLabelMaterialId");
			ivjJLabelMaterialId.setText("JLabel1");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJLabelMaterialId;
}
/**
 * Return the JLabelMaterialIdWithState property value.
 * @return javax.swing.JLabel
 */
private javax.swing.JLabel getJLabelMaterialIdWithState() {
	if (ivjJLabelMaterialIdWithState == null) {
		try {
			ivjJLabelMaterialIdWithState = new javax.swing.JLabel();
			ivjJLabelMaterialIdWithState.setName("JLabelMaterialIdWithState");
			ivjJLabelMaterialIdWithState.setText("JLabel1");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJLabelMaterialIdWithState;
}
/**
 * Return the JLabelStringCode property value.
 * @return javax.swing.JLabel
 */
private javax.swing.JLabel getJLabelStringCode() {
	if (ivjJLabelStringCode == null) {
		try {
			ivjJLabelStringCode = new javax.swing.JLabel();
			ivjJLabelStringCode.setName("JLabelStringCode");
			ivjJLabelStringCode.setText("JLabel1");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJLabelStringCode;
}
/**
 * Return the JLabelStringCodeList property value.
 * @return javax.swing.JLabel
 */
private javax.swing.JLabel getJLabelStringCodeList() {
	if (ivjJLabelStringCodeList == null) {
		try {
			ivjJLabelStringCodeList = new javax.swing.JLabel();
			ivjJLabelStringCodeList.setName("JLabelStringCodeList");
			ivjJLabelStringCodeList.setText("JLabel1");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJLabelStringCodeList;
}
/**
 * Return the JPanelButtons property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getJPanelButtons() {
	if (ivjJPanelButtons == null) {
		try {
			ivjJPanelButtons = new javax.swing.JPanel();
			ivjJPanelButtons.setName("JPanelButtons");
			// FlowLayout lays the controls out left to right in add order: checkbox, Lookup,
			// Delayed lookup, progress bar, Test, Reset. It wraps them onto a new row when the
			// panel is too narrow.
			ivjJPanelButtons.setLayout(new java.awt.FlowLayout());
			ivjJPanelButtons.add(getJCheckBoxEditorsEnabled());
			// FlowLayout ignores the component name passed as a constraint, so only the add order
			// matters. The nested getJPanelButtons() call returns the field already set above.
			getJPanelButtons().add(getJButtonLookup(), getJButtonLookup().getName());
			ivjJPanelButtons.add(getJButtonDelayedLookups());
			// Adding the progress bar here creates it during initialize, so the delayed-lookup
			// thread later gets this same instance from the getter.
			ivjJPanelButtons.add(getJProgressBarDelayedLookups());
			getJPanelButtons().add(getJButtonTest(), getJButtonTest().getName());
			getJPanelButtons().add(getJButtonReset(), getJButtonReset().getName());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJPanelButtons;
}
/**
 * Return the JPanelEditors property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getJPanelEditors() {
	if (ivjJPanelEditors == null) {
		try {
			ivjJPanelEditors = new javax.swing.JPanel();
			ivjJPanelEditors.setName("JPanelEditors");
			// The grid has three columns and eight rows. Row 0 holds the double range editor
			// (columns 0-1) and the integer range editor (column 2). Row 2 holds the material id
			// editor with state (0-1) and the plain one (2). Row 4 holds the int code, string code
			// list and string code editors in columns 0, 1 and 2. Row 6 holds the lab editor
			// (0-1). Each odd row holds the labels for the editors above them.
			ivjJPanelEditors.setLayout(new java.awt.GridBagLayout());
			java.awt.GridBagConstraints constraintsDoubleRangeEditor = new java.awt.GridBagConstraints();
			constraintsDoubleRangeEditor.gridx = 0; constraintsDoubleRangeEditor.gridy = 0;
			constraintsDoubleRangeEditor.gridwidth = 2;
			constraintsDoubleRangeEditor.fill = java.awt.GridBagConstraints.BOTH;
			constraintsDoubleRangeEditor.weightx = 1.0;
			constraintsDoubleRangeEditor.weighty = 1.0;
			constraintsDoubleRangeEditor.insets = new java.awt.Insets(4, 4, 4, 4);
			// GridBagLayout places components by gridx and gridy, not by add order, so the blocks
			// below can be reordered freely. Editors get weight 1.0 in both directions and share
			// any extra space; labels have zero weight, so label rows keep their preferred height.
			getJPanelEditors().add(getDoubleRangeEditor(), constraintsDoubleRangeEditor);

			java.awt.GridBagConstraints constraintsJLabelDoubleRange = new java.awt.GridBagConstraints();
			constraintsJLabelDoubleRange.gridx = 0; constraintsJLabelDoubleRange.gridy = 1;
			constraintsJLabelDoubleRange.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsJLabelDoubleRange.insets = new java.awt.Insets(4, 4, 4, 4);
			// The label keeps the default gridwidth of 1, so under the two-column editor it spans
			// only column 0.
			getJPanelEditors().add(getJLabelDoubleRange(), constraintsJLabelDoubleRange);

			java.awt.GridBagConstraints constraintsMaterialIdEditor = new java.awt.GridBagConstraints();
			constraintsMaterialIdEditor.gridx = 2; constraintsMaterialIdEditor.gridy = 2;
			constraintsMaterialIdEditor.fill = java.awt.GridBagConstraints.BOTH;
			constraintsMaterialIdEditor.weightx = 1.0;
			constraintsMaterialIdEditor.weighty = 1.0;
			constraintsMaterialIdEditor.insets = new java.awt.Insets(4, 4, 4, 4);
			getJPanelEditors().add(getMaterialIdEditor(), constraintsMaterialIdEditor);

			java.awt.GridBagConstraints constraintsJLabelMaterialId = new java.awt.GridBagConstraints();
			constraintsJLabelMaterialId.gridx = 2; constraintsJLabelMaterialId.gridy = 3;
			constraintsJLabelMaterialId.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsJLabelMaterialId.insets = new java.awt.Insets(4, 4, 4, 4);
			getJPanelEditors().add(getJLabelMaterialId(), constraintsJLabelMaterialId);

			java.awt.GridBagConstraints constraintsMaterialIdWithState = new java.awt.GridBagConstraints();
			constraintsMaterialIdWithState.gridx = 0; constraintsMaterialIdWithState.gridy = 2;
			constraintsMaterialIdWithState.gridwidth = 2;
			constraintsMaterialIdWithState.fill = java.awt.GridBagConstraints.BOTH;
			constraintsMaterialIdWithState.weightx = 1.0;
			constraintsMaterialIdWithState.weighty = 1.0;
			constraintsMaterialIdWithState.insets = new java.awt.Insets(4, 4, 4, 4);
			getJPanelEditors().add(getMaterialIdWithState(), constraintsMaterialIdWithState);

			java.awt.GridBagConstraints constraintsJLabelMaterialIdWithState = new java.awt.GridBagConstraints();
			constraintsJLabelMaterialIdWithState.gridx = 0; constraintsJLabelMaterialIdWithState.gridy = 3;
			constraintsJLabelMaterialIdWithState.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsJLabelMaterialIdWithState.insets = new java.awt.Insets(4, 4, 4, 4);
			getJPanelEditors().add(getJLabelMaterialIdWithState(), constraintsJLabelMaterialIdWithState);

			java.awt.GridBagConstraints constraintsIntegerRangeEditor = new java.awt.GridBagConstraints();
			constraintsIntegerRangeEditor.gridx = 2; constraintsIntegerRangeEditor.gridy = 0;
			constraintsIntegerRangeEditor.fill = java.awt.GridBagConstraints.BOTH;
			constraintsIntegerRangeEditor.weightx = 1.0;
			constraintsIntegerRangeEditor.weighty = 1.0;
			constraintsIntegerRangeEditor.insets = new java.awt.Insets(4, 4, 4, 4);
			getJPanelEditors().add(getIntegerRangeEditor(), constraintsIntegerRangeEditor);

			java.awt.GridBagConstraints constraintsJLabelIntegerRange = new java.awt.GridBagConstraints();
			constraintsJLabelIntegerRange.gridx = 2; constraintsJLabelIntegerRange.gridy = 1;
			constraintsJLabelIntegerRange.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsJLabelIntegerRange.insets = new java.awt.Insets(4, 4, 4, 4);
			getJPanelEditors().add(getJLabelIntegerRange(), constraintsJLabelIntegerRange);

			java.awt.GridBagConstraints constraintsIntCodeEditor = new java.awt.GridBagConstraints();
			constraintsIntCodeEditor.gridx = 0; constraintsIntCodeEditor.gridy = 4;
			// HORIZONTAL fill stretches this editor across its cell but keeps its preferred
			// height, even with weighty 1.0; the string code list beside it uses BOTH and fills
			// its whole cell.
			constraintsIntCodeEditor.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsIntCodeEditor.weightx = 1.0;
			constraintsIntCodeEditor.weighty = 1.0;
			constraintsIntCodeEditor.insets = new java.awt.Insets(4, 4, 4, 4);
			getJPanelEditors().add(getIntCodeEditor(), constraintsIntCodeEditor);

			java.awt.GridBagConstraints constraintsJLabelIntCode = new java.awt.GridBagConstraints();
			constraintsJLabelIntCode.gridx = 0; constraintsJLabelIntCode.gridy = 5;
			constraintsJLabelIntCode.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsJLabelIntCode.insets = new java.awt.Insets(4, 4, 4, 4);
			getJPanelEditors().add(getJLabelIntCode(), constraintsJLabelIntCode);

			java.awt.GridBagConstraints constraintsJLabelLab = new java.awt.GridBagConstraints();
			constraintsJLabelLab.gridx = 0; constraintsJLabelLab.gridy = 7;
			constraintsJLabelLab.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsJLabelLab.insets = new java.awt.Insets(4, 4, 4, 4);
			getJPanelEditors().add(getJLabelLab(), constraintsJLabelLab);

			java.awt.GridBagConstraints constraintsLabEditor = new java.awt.GridBagConstraints();
			constraintsLabEditor.gridx = 0; constraintsLabEditor.gridy = 6;
			constraintsLabEditor.gridwidth = 2;
			constraintsLabEditor.fill = java.awt.GridBagConstraints.BOTH;
			constraintsLabEditor.weightx = 1.0;
			constraintsLabEditor.weighty = 1.0;
			constraintsLabEditor.insets = new java.awt.Insets(4, 4, 4, 4);
			getJPanelEditors().add(getLabEditor(), constraintsLabEditor);

			java.awt.GridBagConstraints constraintsStringCodeEditor = new java.awt.GridBagConstraints();
			constraintsStringCodeEditor.gridx = 2; constraintsStringCodeEditor.gridy = 4;
			// Same fill rule as the int code editor: the string code editor stretches in width
			// only.
			constraintsStringCodeEditor.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsStringCodeEditor.weightx = 1.0;
			constraintsStringCodeEditor.weighty = 1.0;
			constraintsStringCodeEditor.insets = new java.awt.Insets(4, 4, 4, 4);
			getJPanelEditors().add(getStringCodeEditor(), constraintsStringCodeEditor);

			java.awt.GridBagConstraints constraintsJLabelStringCode = new java.awt.GridBagConstraints();
			constraintsJLabelStringCode.gridx = 2; constraintsJLabelStringCode.gridy = 5;
			constraintsJLabelStringCode.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsJLabelStringCode.insets = new java.awt.Insets(4, 4, 4, 4);
			getJPanelEditors().add(getJLabelStringCode(), constraintsJLabelStringCode);

			java.awt.GridBagConstraints constraintsStringCodeEditorList = new java.awt.GridBagConstraints();
			constraintsStringCodeEditorList.gridx = 1; constraintsStringCodeEditorList.gridy = 4;
			constraintsStringCodeEditorList.fill = java.awt.GridBagConstraints.BOTH;
			constraintsStringCodeEditorList.weightx = 1.0;
			constraintsStringCodeEditorList.weighty = 1.0;
			constraintsStringCodeEditorList.insets = new java.awt.Insets(4, 4, 4, 4);
			getJPanelEditors().add(getStringCodeEditorList(), constraintsStringCodeEditorList);

			java.awt.GridBagConstraints constraintsJLabelStringCodeList = new java.awt.GridBagConstraints();
			constraintsJLabelStringCodeList.gridx = 1; constraintsJLabelStringCodeList.gridy = 5;
			constraintsJLabelStringCodeList.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsJLabelStringCodeList.insets = new java.awt.Insets(4, 4, 4, 4);
			getJPanelEditors().add(getJLabelStringCodeList(), constraintsJLabelStringCodeList);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJPanelEditors;
}

/**
 * Return the JProgressBarDelayedLookups property value.
 * @return javax.swing.JProgressBar
 */
final javax.swing.JProgressBar getJProgressBarDelayedLookups() {
	// Package-private and final rather than private, but built like the other components. It is
	// the only getter called from a thread other than the one running initialize.
	if (ivjJProgressBarDelayedLookups == null) {
		try {
			ivjJProgressBarDelayedLookups = new javax.swing.JProgressBar();
			ivjJProgressBarDelayedLookups.setName("JProgressBarDelayedLookups");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJProgressBarDelayedLookups;
}

/**
 * Return the LabEditor property value.
 * @return janus.gui.search.LabCriteriaEditor
 */
private janus.gui.search.LabCriteriaEditor getLabEditor() {
	if (ivjLabEditor == null) {
		try {
			ivjLabEditor = new janus.gui.search.LabCriteriaEditor();
			ivjLabEditor.setName("LabEditor");
			ivjLabEditor.setTitle("Facility");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLabEditor;
}
/**
 * Return the MaterialIdEditor property value.
 * @return janus.gui.search.MaterialIdCriteriaEditor
 */
private janus.gui.search.MaterialIdCriteriaEditor getMaterialIdEditor() {
	if (ivjMaterialIdEditor == null) {
		try {
			ivjMaterialIdEditor = new janus.gui.search.MaterialIdCriteriaEditor();
			ivjMaterialIdEditor.setName("MaterialIdEditor");
			// Vertical layout and the title "Target"; this editor differs from MaterialIdWithState
			// only in not calling setStateAvailable(true).
			ivjMaterialIdEditor.setVerticalLayout(true);
			ivjMaterialIdEditor.setTitle("Target");
			
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjMaterialIdEditor;
}
/**
 * Return the MaterialIdsSet property value.
 * @return java.util.Set
 */
private java.util.Set getMaterialIdsSet() {
	if (materialIdsSet == null)
	{
		materialIdsSet = new java.util.HashSet();
		// The iterator is taken over EMPTY_MATRIX with the four arguments as given. Each element
		// is cast to MiniMaterial and converted to an IsotopeMaterialId from its chart Z and chart
		// N, with 0 as the third argument; an element of any other type would throw
		// ClassCastException.
		Iterator it = janus.database.MiniMaterialMatrix.EMPTY_MATRIX.iterator(0, 90, 500, 500);
		while (it.hasNext()) {
			janus.database.minimaterials.MiniMaterial miniMat = (janus.database.minimaterials.MiniMaterial)it.next();
			materialIdsSet.add(new janus.database.IsotopeMaterialId(miniMat.getChartZ(), miniMat.getChartN(), 0));
		}
		// These fixed ids are added after the loop; any that equal an id already produced by the
		// loop do not grow the HashSet, which relies on the id classes' equals and hashCode.
		materialIdsSet.add(new janus.database.NaturalMaterialId(92));
		materialIdsSet.add(new janus.database.IsotopeMaterialId(92, 143, 0));
		materialIdsSet.add(new janus.database.IsotopeMaterialId(92, 144, 0));
		materialIdsSet.add(new janus.database.IsotopeMaterialId(92, 146, 0));
		materialIdsSet.add(new janus.database.IsotopeMaterialId(94, 148, 0));
		materialIdsSet.add(new janus.database.IsotopeMaterialId(94, 148, 1));
		materialIdsSet.add(new janus.database.IsotopeMaterialId(94, 148, 3));
		materialIdsSet.add(new janus.database.NaturalMaterialId(15));
		materialIdsSet.add(new janus.database.IsotopeMaterialId(1, 1, 0));
		materialIdsSet.add(new janus.database.CompoundMaterialId(1, "WTR"));
		materialIdsSet.add(new janus.database.CompoundMaterialId(1, "D20"));
		materialIdsSet.add(new janus.database.IsotopeMaterialId(123, 300, 0));
	}
	return materialIdsSet;
}
/**
 * Return the MaterialIdWithState property value.
 * @return janus.gui.search.MaterialIdCriteriaEditor
 */
private janus.gui.search.MaterialIdCriteriaEditor getMaterialIdWithState() {
	if (ivjMaterialIdWithState == null) {
		try {
			ivjMaterialIdWithState = new janus.gui.search.MaterialIdCriteriaEditor();
			ivjMaterialIdWithState.setName("MaterialIdWithState");
			// Only this editor gets setStateAvailable(true); its other settings match
			// MaterialIdEditor.
			ivjMaterialIdWithState.setStateAvailable(true);
			ivjMaterialIdWithState.setVerticalLayout(true);
			ivjMaterialIdWithState.setTitle("Target");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjMaterialIdWithState;
}
/**
 * Return the StringCodeEditor property value.
 * @return janus.gui.search.StringCodeCriteriaEditor
 */
private janus.gui.search.StringCodeCriteriaEditor getStringCodeEditor() {
	if (ivjStringCodeEditor == null) {
		try {
			ivjStringCodeEditor = new janus.gui.search.StringCodeCriteriaEditor();
			ivjStringCodeEditor.setName("StringCodeEditor");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjStringCodeEditor;
}
/**
 * Return the StringCodeEditorList property value.
 * @return janus.gui.search.StringCodeCriteriaEditor
 */
private janus.gui.search.StringCodeCriteriaEditor getStringCodeEditorList() {
	if (ivjStringCodeEditorList == null) {
		try {
			ivjStringCodeEditorList = new janus.gui.search.StringCodeCriteriaEditor();
			ivjStringCodeEditorList.setName("StringCodeEditorList");
			// setStyle(2) is the only setting that separates this editor from StringCodeEditor.
			ivjStringCodeEditorList.setStyle(2);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjStringCodeEditorList;
}
/**
 * Return the StringCodesSet property value.
 * @return java.util.Set
 */
private java.util.Set getStringCodesSet() {
	if (stringCodesSet == null)
	{
		stringCodesSet = new java.util.HashSet();
		// Each ReferenceType is a new object, so reassigning rt for the next code leaves the
		// entries already in the set unchanged; five codes end up in the set, each with its
		// explanation text.
		janus.data.cinda.ReferenceType rt = new janus.data.cinda.ReferenceType("B");
		rt.setReferenceTypeExplanation("Book");
		stringCodesSet.add(rt);
		rt = new janus.data.cinda.ReferenceType("J");
		rt.setReferenceTypeExplanation("Journal");
		stringCodesSet.add(rt);
		rt = new janus.data.cinda.ReferenceType("P");
		rt.setReferenceTypeExplanation("Progress report");
		stringCodesSet.add(rt);
		rt = new janus.data.cinda.ReferenceType("T");
		rt.setReferenceTypeExplanation("Thesis");
		stringCodesSet.add(rt);
		rt = new janus.data.cinda.ReferenceType("4");
		rt.setReferenceTypeExplanation("Exfor");
		stringCodesSet.add(rt);
	}
	return stringCodesSet;
}
/**
 * Called whenever the part throws an exception.
 * @param exception java.lang.Throwable
 */
private void handleException(java.lang.Throwable exception) {

	// Every catch in the component getters, the connEto* and connPtoP* wrappers and initialize
	// passes its Throwable here; nothing else is done with it in this class.
	janus.JanisErrorHandler.catchError(exception);
}

/**
 * Initializes connections
 */
private void initConnections() throws java.lang.Exception {
	// One handler instance serves all thirteen registrations: four buttons as ActionListener, the
	// checkbox as ChangeListener and eight editors as PropertyChangeListener.
	getJButtonTest().addActionListener(ivjEventHandler);
	getJButtonLookup().addActionListener(ivjEventHandler);
	getJCheckBoxEditorsEnabled().addChangeListener(ivjEventHandler);
	getIntegerRangeEditor().addPropertyChangeListener(ivjEventHandler);
	getDoubleRangeEditor().addPropertyChangeListener(ivjEventHandler);
	getJButtonDelayedLookups().addActionListener(ivjEventHandler);
	getLabEditor().addPropertyChangeListener(ivjEventHandler);
	getMaterialIdEditor().addPropertyChangeListener(ivjEventHandler);
	getMaterialIdWithState().addPropertyChangeListener(ivjEventHandler);
	getJButtonReset().addActionListener(ivjEventHandler);
	getIntCodeEditor().addPropertyChangeListener(ivjEventHandler);
	getStringCodeEditor().addPropertyChangeListener(ivjEventHandler);
	getStringCodeEditorList().addPropertyChangeListener(ivjEventHandler);
	// Once the listeners are in place, each editor's enabled state is set once from the checkbox.
	// Without these calls, the editors would not follow the checkbox until it first fires a
	// ChangeEvent.
	connPtoP1SetTarget();
	connPtoP4SetTarget();
	connPtoP6SetTarget();
	connPtoP2SetTarget();
	connPtoP3SetTarget();
	connPtoP5SetTarget();
	connPtoP7SetTarget();
	connPtoP8SetTarget();
}

/**
 * Initializes the class.
 */
private void initialize() {
	try {
		// Installing the content pane runs every component getter through getJFrameContentPane, so
		// initConnections then works on cached components. A failure anywhere in this block skips
		// the rest of it, including listener registration.
		setName("TestEditors");
		// DISPOSE_ON_CLOSE releases the window when it is closed; when the frame is started from
		// main, the windowClosing listener added there also ends the process.
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		// 737x505 is the outer frame size, borders included; main enlarges it afterwards by the
		// border insets.
		setSize(737, 505);
		setTitle("Test Editors");
		setContentPane(getJFrameContentPane());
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
		// If the system look and feel cannot be set, the exception is ignored and Swing keeps its
		// default look and feel.
		javax.swing.UIManager.setLookAndFeel(javax.swing.UIManager.getSystemLookAndFeelClassName());
	} catch (Exception e) {
	}
	try {
		/* Create the frame */
		TestEditors aTestEditors = new TestEditors();
		aTestEditors.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent e) {
				// Ends the whole process when the window closes, not just this frame.
				System.exit(0);
			}
		});
		// show() makes the frame displayable, which getInsets needs in order to report the border
		// sizes.
		aTestEditors.show();
		java.awt.Insets insets = aTestEditors.getInsets();
		// Grows the outer size by the border insets so the inner area keeps the 737x505 set in
		// initialize. For example, with insets of 4, 4, 30 and 4 pixels (left, right, top,
		// bottom), the frame becomes 745x539.
		aTestEditors.setSize(aTestEditors.getWidth() + insets.left + insets.right, aTestEditors.getHeight() + insets.top + insets.bottom);
		aTestEditors.setVisible(true);
	} catch (Throwable exception) {
		// Failures while building the frame are printed here rather than sent to handleException;
		// the message goes to System.err and the stack trace to System.out.
		System.err.println("Exception occurred in main() of javax.swing.JFrame");
		exception.printStackTrace(System.out);
	}
}
public void onDelayedLookups() {
	// Each call starts a new thread that advances the progress bar once per second, and the caller
	// returns at once.
	Thread th = new Thread(){
		public void run(){
			int max = 5;
			// The bounds are set before the first value, so the final value of 5 fills the bar
			// completely.
			getJProgressBarDelayedLookups().setMinimum(0);
			getJProgressBarDelayedLookups().setMaximum(max);
			// With string painting on, the text set in the loop appears on the bar instead of a
			// percentage.
			getJProgressBarDelayedLookups().setStringPainted(true);
			// With max at 5, the loop runs six times for values 0 through 5 and sleeps one second
			// after each, about six seconds in all; at i = 3 the bar shows "Delayed lookup : 3".
			for (int i = 0; i <= max; i++) {
				getJProgressBarDelayedLookups().setValue(i);
				getJProgressBarDelayedLookups().setString("Delayed lookup : "+i);
				// An interrupt only cuts the current sleep short; the loop keeps going to the end.
				try{Thread.sleep(1000);}catch(InterruptedException ex){}
			}
		}
	};
	th.start();
}
public void onLookup() {
	// The same cached material id set is given to both material editors, and below, the same
	// string code set is given to both string code editors.
	this.getMaterialIdEditor().setLookupMaterialIds(this.getMaterialIdsSet());
	this.getMaterialIdWithState().setLookupMaterialIds(this.getMaterialIdsSet());
	this.getIntCodeEditor().setLookups(this.getIntCodesSet());
	this.getStringCodeEditor().setLookups(this.getStringCodesSet());
	this.getStringCodeEditorList().setLookups(this.getStringCodesSet());
	// Labs and countries are loaded through getFromResource on every click rather than cached in a
	// field like the other sets.
	this.getLabEditor().setLookupLabs(janus.data.labs.LabsSet.getFromResource());
	this.getLabEditor().setLookupCountries(janus.data.labs.CountriesSet.getFromResource());
	
}
/**
 * Shows the criteria of each editor in the label below it.
 */
public void onTest() {
	try {
		// If any criteria getter throws EditorException, the rest of the block is skipped: labels
		// already updated keep their new text, and later ones keep what they showed before.
		DoubleCriteria d = this.getDoubleRangeEditor().getDoubleCriteria();
		// Empty criteria show as "<empty>"; otherwise the label shows the criteria object's
		// toString().
		this.getJLabelDoubleRange().setText(d.isEmpty() ? "<empty>" : d.toString());
	
		MaterialIdCriteria mat = this.getMaterialIdEditor().getMaterialIdCriteria();
		this.getJLabelMaterialId().setText(mat.isEmpty() ? "<empty>" : mat.toString());
		
		MaterialIdCriteria mat2 = this.getMaterialIdWithState().getMaterialIdCriteria();
		this.getJLabelMaterialIdWithState().setText(mat2.isEmpty() ? "<empty>" : mat2.toString());
		
		IntegerRangeCriteria ir = this.getIntegerRangeEditor().getIntegerRangeCriteria();
		this.getJLabelIntegerRange().setText(ir.isEmpty() ? "<empty>" : ir.toString());
	
		IntegerCriteria i = this.getIntCodeEditor().getIntegerCriteria();
		this.getJLabelIntCode().setText(i.isEmpty() ? "<empty>" : i.toString());

		StringCriteria s = this.getStringCodeEditor().getStringCriteria();
		this.getJLabelStringCode().setText(s.isEmpty() ? "<empty>" : s.toString());

		StringCriteria s2 = this.getStringCodeEditorList().getStringCriteria();
		this.getJLabelStringCodeList().setText(s2.isEmpty() ? "<empty>" : s2.toString());

		LabCriteria lab = this.getLabEditor().getLabCriteria();
		this.getJLabelLab().setText(lab.isEmpty() ? "<empty>" : lab.toString());
	} catch (EditorException ex) {
		// The message is followed by the name of the component the exception points to, or
		// "<null>" when it names none; with a null parent, the dialog is not tied to this frame.
		javax.swing.JOptionPane.showMessageDialog(null, ex.getMessage()+"\nFocus to : "+(ex.getFocus()!=null ? ex.getFocus().getName() : "<null>"), "EditorException", javax.swing.JOptionPane.INFORMATION_MESSAGE);
		// The dialog is modal, so focus moves only after the user closes it, and only when the
		// exception names a component.
		if (ex.getFocus() != null) {
			ex.getFocus().requestFocus();
		}
	}
		
}
}
