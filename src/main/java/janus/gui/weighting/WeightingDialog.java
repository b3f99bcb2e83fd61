/*
 * Swing frame that lets the user pick weightable cross sections, a group set and a weighting
 * spectrum, then launches a weighted cross-section computation. Callers give it connections
 * through setReadWriteConnections and a selection component through setSelectionComponent, which
 * fills the selection tree. Pressing OK builds the group set from the chosen group panel, builds
 * the spectrum over the group set's range, loads the selected data functions, asks the user to
 * confirm any range mismatch, stores the choices in Settings, hides the frame and starts a
 * WeightedCrossSectionProducer. Each combo box is paired with a CardLayout panel, keyed by the
 * producer panel's toString, and every component is built lazily by its getter.
 */
package janus.gui.weighting;

import janus.JanisErrorHandler;
import janus.connection.JanisConnectionException;
import janus.connection.pool.JanisReadWriteConnections;
import janus.data.Data;
import janus.data.DataFunction;
import janus.data.DataId;
import janus.data.Function;
import janus.data.Variable;
import janus.data.VariableValuesFunctionQuery;
import janus.data.calculus.MissingOperandException;
import janus.db.AbsoluteRefs;
import janus.db.AbsoluteRefsSet;
import janus.format.endf.data.weighting.BadGroupException;
import janus.format.endf.data.weighting.BadSpectrumException;
import janus.format.endf.data.weighting.ENDF_Spectrum;
import janus.format.endf.data.weighting.GroupSet;
import janus.format.endf.data.weighting.Weightable;
import janus.format.endf.data.weighting.WeightedCrossSectionProducer;
import janus.gui.Frames;
import janus.gui.module.mframe.RendererSelectionComponent;
import janus.help.HelpBroker;
import janus.math.DoubleRange;
import janus.settings.Settings;
import janus.tools.Java12Helper;
import janus.tools.WindowToolbox;

import java.awt.CardLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.ProgressMonitor;

public class WeightingDialog extends JFrame implements HelpBroker
{
	private JButton ivjJButtonCancel = null;
	private JButton ivjJButtonOK = null;
	private JComboBox ivjJComboBoxSpectrumChoose = null;
	private JPanel ivjJFrameContentPane = null;
	private JLabel ivjJLabelSpectrumChoose = null;
	private JPanel ivjJPanelButtons = null;
	private FlowLayout ivjJPanelButtonsFlowLayout = null;

	private JPanel ivjJPanelPageSpectrum = null;
	private JPanel ivjJPanelSpectrumCards = null;
	private JPanel ivjJPanelSpectrumType = null;
	private FlowLayout ivjJPanelSpectrumTypeFlowLayout = null;
	private JTabbedPane ivjJTabbedPane = null; 
	/**
	 * One listener instance serves both buttons and both combo boxes; initConnections registers it
	 * on each of them.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();
	private JComboBox ivjJComboBoxGroupChoose = null;
	private JLabel ivjJLabelGroupChoose = null;
	private JPanel ivjJPanelGroupCards = null;
	private JPanel ivjJPanelGroupType = null;
	private FlowLayout ivjJPanelGroupTypeFlowLayout = null;
	private JPanel ivjJPanelPageGroup = null;
	private JPanel ivjJPanelGroupPageContent = null;
	private JPanel ivjJPanelSpectrumPageContent = null;
	/**
	 * Used by getSelectedDataFunctions to load each selected node and passed on to the producer,
	 * so setReadWriteConnections must be called before OK is pressed.
	 */
	private JanisReadWriteConnections rwConnections;
	/**
	 * Source of the refs offered in the tree (see initTree); it is also handed to the producer
	 * when OK starts the computation.
	 */
	private RendererSelectionComponent selectionComponent;
	private String resultName;
	private JPanel ivjJPanelSeparatorSpectrum = null;
	private FlowLayout ivjJPanelSpectrumPageContentFlowLayout = null;
	private JPanel ivjJPanelSeparatorGroup = null; 
	private FlowLayout ivjJPanelGroupPageContentFlowLayout = null;
	private BoxLayout ivjJPanelPageGroupBoxLayout = null;
	private BoxLayout ivjJPanelPageSpectrumBoxLayout = null;
	private JPanel ivjJPanelPageSelection = null;
	private WeightingSelectionTree ivjSelectionTree = null;
	/**
	 * Shared guard: the init methods set it while producer panels are added, so the item events
	 * fired during setup do not switch cards. Both combo handlers return early while it is true.
	 */
	private boolean disableComboBoxEvents = false;
	private javax.swing.JScrollPane ivjScrollPaneSelectionTree = null;

	/**
	 * Dispatches on identity with the components; this works because each getter returns its
	 * cached instance after the first call.
	 */
	class IvjEventHandler implements ActionListener, ItemListener
	{
		public void actionPerformed(ActionEvent e)
		{
			// Separate ifs rather than else-if; a source matches at most one component, so at most
			// one handler runs.
			if (e.getSource() == WeightingDialog.this.getJButtonOK())
				connEtoC3(e);
			if (e.getSource() == WeightingDialog.this.getJButtonCancel())
				connEtoC4(e);
		}
		
		public void itemStateChanged(ItemEvent e)
		{
			if (e.getSource() == WeightingDialog.this.getJComboBoxSpectrumChoose())
				connEtoC1(e);
			if (e.getSource() == WeightingDialog.this.getJComboBoxGroupChoose())
				connEtoC2(e);
		}
	}

/**
 * Builds the whole window, but leaves connections and the selection component unset; the caller
 * supplies them through the setters.
 */
public WeightingDialog() {	initialize();	}

/**
 * Add a group producer JPanel to GUI (combo box and cards)
 * @param newPanel JPanel instance of a panel implementing GroupProducer interface
 */

private void addGroupProducerPanel(JPanel newPanel)
{	if (! (newPanel instanceof GroupProducer))
	return;
	// The toString value is both the CardLayout key and the text shown in the combo. The combo
	// handlers show cards by the selected item's toString, so each panel's value must be stable
	// and distinct for its card to be reachable.
	String name = newPanel.toString();
	// The panel itself is the combo item, which is why jButtonOK_ActionPerformed can cast the
	// selected item to GroupProducer.
	getJComboBoxGroupChoose().addItem(newPanel);
	getJPanelGroupCards().add(newPanel,name); }

/**
 * Add a spectrum producer JPanel to GUI (combo box and cards)
 * @param newPanel JPanel instance of a panel implementing SpectrumProducer interface
 */

private void addSpectrumProducerPanel(JPanel newPanel)
{	if (! (newPanel instanceof SpectrumProducer))
	return;
	// Same keying as for group panels: the key for add must equal what the spectrum combo handler
	// passes to CardLayout.show.
	String name = newPanel.toString();
	getJComboBoxSpectrumChoose().addItem(newPanel);
	getJPanelSpectrumCards().add(newPanel,name); }

/**
 * Displays a window to the user listing group and definition ranges mismatches
 * @param		selectedDataFunctionsMap Map selected datas and functions pairs
 * @param		groupSet GroupSet group set to examine
 * @param		spectrum ENDF_Spectrum spectrum to examine 
 * @return	boolean true if the user has answered positively to continue calculation, false otherwise
 * @exception	MissingOperandException if a calculus error has happened
 */

private boolean checkRanges(Map selectedDataFunctionsMap, GroupSet groupSet, ENDF_Spectrum spectrum)
											throws MissingOperandException
{	VariableValuesFunctionQuery query = new VariableValuesFunctionQuery(new Variable[]{Variable.E});
	query.setRequestedVariable(Variable.E);
	DoubleRange groupDR = groupSet.getDefinitionRange();
	DoubleRange spectrumDR = spectrum.getVariableRange(query);
	StringBuffer message = new StringBuffer();

	// Warns when the spectrum range does not satisfy isInRange against the group range; the
	// warning text tells the user that 0.0 is used outside the spectrum and that non-intersecting
	// groups are dropped.
	if (! spectrumDR.isInRange(groupDR))
	{	if (message.length() > 0 )
		message.append("\n");
		message.append("Spectrum is not defined on the whole group set\n");
		message.append("    spectrum definition range : [");
		message.append(Double.toString(spectrumDR.getMin()));
		message.append(", ");
		message.append(Double.toString(spectrumDR.getMax()));
		message.append("]\n");
		message.append("    value 0.0 will be taken outside of definition range\n");
		message.append("    groups not intersecting spectrum definition range will be discarded\n");
	}

	// One warning block is appended for each selected function whose range fails the same test.
	// With an empty map only the spectrum check can produce text.
	Iterator it = selectedDataFunctionsMap.entrySet().iterator();

	while(it.hasNext())
	{	Map.Entry mapEntry = (Map.Entry)it.next();
		AbsoluteRefs refs = (AbsoluteRefs)mapEntry.getKey();
		DataFunction dataFunction = (DataFunction)mapEntry.getValue();
		Function function = dataFunction.getFunction();
		DoubleRange sectionDR = function.getVariableRange(query);

		if (! sectionDR.isInRange(groupDR))
		{	message.append("Cross section is not defined on the whole group set\n");
			message.append("    cross section definition range : [");
			message.append(Double.toString(sectionDR.getMin()));
			message.append(", ");
			message.append(Double.toString(sectionDR.getMax()));
			message.append("]\n");
			message.append("    value 0.0 will be taken outside of definition range\n");
		}
	}
	// The confirmation appears only if at least one warning was written. For example, a spectrum
	// warning plus two cross-section warnings give three blocks, followed by the group range and
	// the question. With no warnings the method returns true without showing anything.
	if (message.length() > 0)
	{	message.append("\n");
		message.append("Group set definition range : [");
		message.append(Double.toString(groupDR.getMin()));
		message.append(", ");
		message.append(Double.toString(groupDR.getMax()));
		message.append("]\n");
		message.append("\n");
		message.append("Are you sure you want to continue ?\n");
		int choice = JOptionPane.showConfirmDialog(this, message,
							"Janis - Weighting",
							JOptionPane.OK_CANCEL_OPTION,
							JOptionPane.WARNING_MESSAGE);
		// Cancel and closing the dialog both give a value other than OK_OPTION, so either one
		// aborts the calculation.
		if (choice != JOptionPane.OK_OPTION)
			return false;
	}

	return true;
}

/**
 * connEtoC1: (JComboBoxSpectrumChoose.item.itemStateChanged(java.awt.event.ItemEvent) --> WeightingDialog.jComboBoxSpectrumChoose_ItemStateChanged(Ljava.awt.event.ItemEvent;)V)
 * @param arg1 java.awt.event.ItemEvent
 */
private void connEtoC1(java.awt.event.ItemEvent arg1) {
	// Each connEtoC wrapper catches every Throwable from its handler and reports it through
	// handleException, so a failing handler does not propagate into the event dispatch.
	try {
		this.jComboBoxSpectrumChoose_ItemStateChanged(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}

/**
 * connEtoC2: (JComboBoxGroupChoose.item.itemStateChanged(java.awt.event.ItemEvent) --> WeightingDialog.jComboBoxGridChoose_ItemStateChanged(Ljava.awt.event.ItemEvent;)V)
 * @param arg1 java.awt.event.ItemEvent
 */
private void connEtoC2(java.awt.event.ItemEvent arg1) {
	try {
		this.jComboBoxGridChoose_ItemStateChanged(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}

/**
 * connEtoC3: (JButtonOK.action.actionPerformed(java.awt.event.ActionEvent) --> WeightingDialog.jButtonOK_ActionPerformed(Ljava.awt.event.ActionEvent;)V)
 * @param arg1 java.awt.event.ActionEvent
 */
private void connEtoC3(java.awt.event.ActionEvent arg1) {
	try {
		this.jButtonOK_ActionPerformed(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}

/**
 * connEtoC4: (JButtonCancel.action.actionPerformed(java.awt.event.ActionEvent) --> WeightingDialog.jButtonCancel_ActionPerformed(Ljava.awt.event.ActionEvent;)V)
 * @param arg1 java.awt.event.ActionEvent
 */
private void connEtoC4(java.awt.event.ActionEvent arg1) {
	try {
		this.jButtonCancel_ActionPerformed(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}

/**
 * Method from the interface HelpBroker
 * Identify the dialog to the help framework
 * @return The identifier of the dialog
 */
public String getHelpId()
{
	// Fixed identifier that the help framework uses to find this window's help page.
	return "weighting_dialog";
}

/**
 * Return the JButtonCancel property value.
 * @return javax.swing.JButton
 */
private javax.swing.JButton getJButtonCancel() {
	// Lazy creation: built on the first call and cached in the field, so later calls, including
	// the identity checks in IvjEventHandler, get the same button.
	if (ivjJButtonCancel == null) 
	{	try 
		{	ivjJButtonCancel = new javax.swing.JButton();
			ivjJButtonCancel.setName("JButtonCancel");
			ivjJButtonCancel.setText("Cancel");
		} 
		catch (java.lang.Throwable ivjExc) 
		{	handleException(ivjExc);
		}
	}
	return ivjJButtonCancel;
}

/**
 * Return the JButtonOK property value.
 * @return javax.swing.JButton
 */
private javax.swing.JButton getJButtonOK() 
{
	if (ivjJButtonOK == null) 
	{	try
		{	ivjJButtonOK = new javax.swing.JButton();
			ivjJButtonOK.setName("JButtonOK");
			ivjJButtonOK.setText("OK");
		}
		catch (java.lang.Throwable ivjExc) 
		{	handleException(ivjExc);
		}
	}
	return ivjJButtonOK;
}

/**
 * Return the JComboBoxGroupChoose property value.
 * @return javax.swing.JComboBox
 */
private javax.swing.JComboBox getJComboBoxGroupChoose()
{	if (ivjJComboBoxGroupChoose == null)
	{	try
		{	ivjJComboBoxGroupChoose = new javax.swing.JComboBox<>();
			ivjJComboBoxGroupChoose.setName("JComboBoxGroupChoose");
			ivjJComboBoxGroupChoose.setPreferredSize(new java.awt.Dimension(120, 25));
			// The maximum width of 32767 with a fixed height of 25 lets layouts stretch the combo
			// horizontally but never vertically.
			ivjJComboBoxGroupChoose.setMaximumSize(new java.awt.Dimension(32767, 25));
			ivjJComboBoxGroupChoose.setMinimumSize(new java.awt.Dimension(120, 25));
		}
		catch (java.lang.Throwable ivjExc)
		{	handleException(ivjExc); }
	}
	return ivjJComboBoxGroupChoose;
}

/**
 * Return the JComboBoxSpectrumChoose property value.
 * @return javax.swing.JComboBox
 */
private javax.swing.JComboBox getJComboBoxSpectrumChoose()
{	if (ivjJComboBoxSpectrumChoose == null)
	{	try
		{	ivjJComboBoxSpectrumChoose = new javax.swing.JComboBox<>();
			ivjJComboBoxSpectrumChoose.setName("JComboBoxSpectrumChoose");
			ivjJComboBoxSpectrumChoose.setPreferredSize(new java.awt.Dimension(140, 25));
			ivjJComboBoxSpectrumChoose.setMaximumSize(new java.awt.Dimension(32767, 25));
			ivjJComboBoxSpectrumChoose.setMinimumSize(new java.awt.Dimension(140, 25));
		}
		catch (java.lang.Throwable ivjExc)
		{	handleException(ivjExc); }
	}
	return ivjJComboBoxSpectrumChoose;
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
			// The field is assigned before this nested getter call, so the call returns the panel
			// under construction instead of recursing again. The same pattern appears in the other
			// container getters.
			getJFrameContentPane().add(getJPanelButtons(), "South");
			getJFrameContentPane().add(getJTabbedPane(), "Center");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJFrameContentPane;
}

/**
 * Return the JLabelGroupChoose property value.
 * @return javax.swing.JLabel
 */
private javax.swing.JLabel getJLabelGroupChoose() {
	if (ivjJLabelGroupChoose == null) {
		try {
			ivjJLabelGroupChoose = new javax.swing.JLabel();
			ivjJLabelGroupChoose.setName("JLabelGroupChoose");
			ivjJLabelGroupChoose.setPreferredSize(new java.awt.Dimension(70, 25));
			ivjJLabelGroupChoose.setText("Group type : ");
			ivjJLabelGroupChoose.setMaximumSize(new java.awt.Dimension(70, 25));
			ivjJLabelGroupChoose.setMinimumSize(new java.awt.Dimension(70, 25));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJLabelGroupChoose;
}

/**
 * Return the JLabelSpectrumChoose property value.
 * @return javax.swing.JLabel
 */
private javax.swing.JLabel getJLabelSpectrumChoose() {
	if (ivjJLabelSpectrumChoose == null) {
		try {
			ivjJLabelSpectrumChoose = new javax.swing.JLabel();
			ivjJLabelSpectrumChoose.setName("JLabelSpectrumChoose");
			ivjJLabelSpectrumChoose.setPreferredSize(new java.awt.Dimension(92, 25));
			ivjJLabelSpectrumChoose.setText("Spectrum type : ");
			ivjJLabelSpectrumChoose.setMaximumSize(new java.awt.Dimension(92, 25));
			ivjJLabelSpectrumChoose.setMinimumSize(new java.awt.Dimension(92, 25));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJLabelSpectrumChoose;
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
			ivjJPanelButtons.setLayout(getJPanelButtonsFlowLayout());
			// Cancel is added before OK, so with right alignment OK ends up at the far right.
			getJPanelButtons().add(getJButtonCancel(), getJButtonCancel().getName());
			getJPanelButtons().add(getJButtonOK());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJPanelButtons;
}

/**
 * Return the JPanelButtonsFlowLayout property value.
 * @return java.awt.FlowLayout
 */
private java.awt.FlowLayout getJPanelButtonsFlowLayout() {
	// Unlike the component getters, the layout getters build a new instance on every call; the
	// local variable hides the field of the same name. Each one is called once, by its panel's
	// getter.
	java.awt.FlowLayout ivjJPanelButtonsFlowLayout = null;
	try {
		ivjJPanelButtonsFlowLayout = new java.awt.FlowLayout();
		ivjJPanelButtonsFlowLayout.setAlignment(java.awt.FlowLayout.RIGHT);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
	return ivjJPanelButtonsFlowLayout;
}

/**
 * Return the JPanelGroupCards property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getJPanelGroupCards() {
	if (ivjJPanelGroupCards == null) {
		try {
			ivjJPanelGroupCards = new javax.swing.JPanel();
			ivjJPanelGroupCards.setName("JPanelGroupCards");
			// The card panel is filled later by addGroupProducerPanel; CardLayout shows the first
			// card added until a combo event selects another.
			ivjJPanelGroupCards.setLayout(new java.awt.CardLayout());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJPanelGroupCards;
}

/**
 * Return the JPanelGroupPageContent property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getJPanelGroupPageContent() {
	if (ivjJPanelGroupPageContent == null) {
		try {
			ivjJPanelGroupPageContent = new javax.swing.JPanel();
			ivjJPanelGroupPageContent.setName("JPanelGroupPageContent");
			ivjJPanelGroupPageContent.setAlignmentX(0.5F);
			ivjJPanelGroupPageContent.setLayout(getJPanelGroupPageContentFlowLayout());
			getJPanelGroupPageContent().add(getJPanelGroupCards(), getJPanelGroupCards().getName());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJPanelGroupPageContent;
}

/**
 * Return the JPanelGroupPageContentFlowLayout property value.
 * @return java.awt.FlowLayout
 */
private java.awt.FlowLayout getJPanelGroupPageContentFlowLayout() {
	java.awt.FlowLayout ivjJPanelGroupPageContentFlowLayout = null;
	try {
		ivjJPanelGroupPageContentFlowLayout = new java.awt.FlowLayout();
		ivjJPanelGroupPageContentFlowLayout.setAlignment(java.awt.FlowLayout.LEFT);
		// A zero horizontal gap keeps the card panel flush with the left edge of the page.
		ivjJPanelGroupPageContentFlowLayout.setHgap(0);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
	return ivjJPanelGroupPageContentFlowLayout;
}

/**
 * Return the JPanelGroupType property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getJPanelGroupType() {
	if (ivjJPanelGroupType == null) {
		try {
			ivjJPanelGroupType = new javax.swing.JPanel();
			ivjJPanelGroupType.setName("JPanelGroupType");
			ivjJPanelGroupType.setLayout(getJPanelGroupTypeFlowLayout());
			ivjJPanelGroupType.setMaximumSize(new java.awt.Dimension(460, 35));
			ivjJPanelGroupType.setPreferredSize(new java.awt.Dimension(460, 35));
			ivjJPanelGroupType.setMinimumSize(new java.awt.Dimension(460, 35));
			getJPanelGroupType().add(getJLabelGroupChoose(), getJLabelGroupChoose().getName());
			getJPanelGroupType().add(getJComboBoxGroupChoose());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJPanelGroupType;
}

/**
 * Return the JPanelGroupTypeFlowLayout property value.
 * @return java.awt.FlowLayout
 */
private java.awt.FlowLayout getJPanelGroupTypeFlowLayout() {
	java.awt.FlowLayout ivjJPanelGroupTypeFlowLayout = null;
	try {
		ivjJPanelGroupTypeFlowLayout = new java.awt.FlowLayout();
		ivjJPanelGroupTypeFlowLayout.setAlignment(java.awt.FlowLayout.LEFT);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
	return ivjJPanelGroupTypeFlowLayout;
}

/**
 * Return the JPanelPageGroup property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getJPanelPageGroup() {
	if (ivjJPanelPageGroup == null) {
		try {
			ivjJPanelPageGroup = new javax.swing.JPanel();
			ivjJPanelPageGroup.setName("JPanelPageGroup");
			ivjJPanelPageGroup.setLayout(getJPanelPageGroupBoxLayout());
			getJPanelPageGroup().add(getJPanelGroupType(), getJPanelGroupType().getName());
			getJPanelPageGroup().add(getJPanelSeparatorGroup(), getJPanelSeparatorGroup().getName());
			getJPanelPageGroup().add(getJPanelGroupPageContent(), getJPanelGroupPageContent().getName());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJPanelPageGroup;
}

/**
 * Return the JPanelPageGroupBoxLayout property value.
 * @return javax.swing.BoxLayout
 */
private javax.swing.BoxLayout getJPanelPageGroupBoxLayout() {
	javax.swing.BoxLayout ivjJPanelPageGroupBoxLayout = null;
	try {
		// BoxLayout needs its target container. getJPanelPageGroup returns the panel already
		// stored in the field, so this getter is only valid once that field has been assigned (it
		// is, just before setLayout).
		ivjJPanelPageGroupBoxLayout = new javax.swing.BoxLayout(getJPanelPageGroup(), javax.swing.BoxLayout.Y_AXIS);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
	return ivjJPanelPageGroupBoxLayout;
}

/**
 * Return the JPanelPageSelection property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getJPanelPageSelection() {
	if (ivjJPanelPageSelection == null) {
		try {
			ivjJPanelPageSelection = new javax.swing.JPanel();
			ivjJPanelPageSelection.setName("JPanelPageSelection");
			ivjJPanelPageSelection.setLayout(new java.awt.BorderLayout());
			getJPanelPageSelection().add(getScrollPaneSelectionTree(), "Center");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJPanelPageSelection;
}

/**
 * Return the JPanelPageSpectrum property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getJPanelPageSpectrum() {
	if (ivjJPanelPageSpectrum == null) {
		try {
			ivjJPanelPageSpectrum = new javax.swing.JPanel();
			ivjJPanelPageSpectrum.setName("JPanelPageSpectrum");
			ivjJPanelPageSpectrum.setLayout(getJPanelPageSpectrumBoxLayout());
			ivjJPanelPageSpectrum.setMaximumSize(new java.awt.Dimension(470, 200));
			ivjJPanelPageSpectrum.setPreferredSize(new java.awt.Dimension(470, 45));
			ivjJPanelPageSpectrum.setMinimumSize(new java.awt.Dimension(470, 200));
			getJPanelPageSpectrum().add(getJPanelSpectrumType(), getJPanelSpectrumType().getName());
			getJPanelPageSpectrum().add(getJPanelSeparatorSpectrum(), getJPanelSeparatorSpectrum().getName());
			getJPanelPageSpectrum().add(getJPanelSpectrumPageContent(), getJPanelSpectrumPageContent().getName());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJPanelPageSpectrum;
}

/**
 * Return the JPanelPageSpectrumBoxLayout property value.
 * @return javax.swing.BoxLayout
 */
private javax.swing.BoxLayout getJPanelPageSpectrumBoxLayout() {
	javax.swing.BoxLayout ivjJPanelPageSpectrumBoxLayout = null;
	try {
		// Same ordering rule as the group page: the spectrum page field must be assigned before
		// this layout is created for it.
		ivjJPanelPageSpectrumBoxLayout = new javax.swing.BoxLayout(getJPanelPageSpectrum(), javax.swing.BoxLayout.Y_AXIS);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
	return ivjJPanelPageSpectrumBoxLayout;
}

/**
 * Return the JPanelSeparatorGroup property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getJPanelSeparatorGroup() {
	if (ivjJPanelSeparatorGroup == null) {
		try {
			ivjJPanelSeparatorGroup = new javax.swing.JPanel();
			ivjJPanelSeparatorGroup.setName("JPanelSeparatorGroup");
			ivjJPanelSeparatorGroup.setBorder(new javax.swing.border.EtchedBorder());
			// With a null layout and an etched border at a fixed height of 2, the panel acts as a
			// horizontal rule between the type row and the cards.
			ivjJPanelSeparatorGroup.setLayout(null);
			ivjJPanelSeparatorGroup.setAlignmentY(0.5F);
			ivjJPanelSeparatorGroup.setMaximumSize(new java.awt.Dimension(460, 2));
			ivjJPanelSeparatorGroup.setPreferredSize(new java.awt.Dimension(460, 2));
			ivjJPanelSeparatorGroup.setAlignmentX(0.5F);
			ivjJPanelSeparatorGroup.setMinimumSize(new java.awt.Dimension(460, 2));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJPanelSeparatorGroup;
}

/**
 * Return the JPanelSeparatorSpectrum property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getJPanelSeparatorSpectrum() {
	if (ivjJPanelSeparatorSpectrum == null) {
		try {
			ivjJPanelSeparatorSpectrum = new javax.swing.JPanel();
			ivjJPanelSeparatorSpectrum.setName("JPanelSeparatorSpectrum");
			ivjJPanelSeparatorSpectrum.setBorder(new javax.swing.border.EtchedBorder());
			ivjJPanelSeparatorSpectrum.setLayout(null);
			ivjJPanelSeparatorSpectrum.setAlignmentY(0.5F);
			ivjJPanelSeparatorSpectrum.setMaximumSize(new java.awt.Dimension(460, 2));
			ivjJPanelSeparatorSpectrum.setPreferredSize(new java.awt.Dimension(460, 2));
			ivjJPanelSeparatorSpectrum.setAlignmentX(0.5F);
			ivjJPanelSeparatorSpectrum.setMinimumSize(new java.awt.Dimension(460, 2));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJPanelSeparatorSpectrum;
}

/**
 * Return the JPanelSpectrumCards property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getJPanelSpectrumCards() {
	if (ivjJPanelSpectrumCards == null) {
		try {
			ivjJPanelSpectrumCards = new javax.swing.JPanel();
			ivjJPanelSpectrumCards.setName("JPanelSpectrumCards");
			ivjJPanelSpectrumCards.setLayout(new java.awt.CardLayout());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJPanelSpectrumCards;
}

/**
 * Return the JPanelSpectrumPageContent property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getJPanelSpectrumPageContent() {
	if (ivjJPanelSpectrumPageContent == null) {
		try {
			ivjJPanelSpectrumPageContent = new javax.swing.JPanel();
			ivjJPanelSpectrumPageContent.setName("JPanelSpectrumPageContent");
			ivjJPanelSpectrumPageContent.setAlignmentX(0.5F);
			ivjJPanelSpectrumPageContent.setLayout(getJPanelSpectrumPageContentFlowLayout());
			getJPanelSpectrumPageContent().add(getJPanelSpectrumCards(), getJPanelSpectrumCards().getName());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJPanelSpectrumPageContent;
}

/**
 * Return the JPanelSpectrumPageContentFlowLayout property value.
 * @return java.awt.FlowLayout
 */
private java.awt.FlowLayout getJPanelSpectrumPageContentFlowLayout() {
	java.awt.FlowLayout ivjJPanelSpectrumPageContentFlowLayout = null;
	try {
		ivjJPanelSpectrumPageContentFlowLayout = new java.awt.FlowLayout();
		ivjJPanelSpectrumPageContentFlowLayout.setAlignment(java.awt.FlowLayout.LEFT);
		ivjJPanelSpectrumPageContentFlowLayout.setHgap(0);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
	return ivjJPanelSpectrumPageContentFlowLayout;
}

/**
 * Return the JPanelSpectrumType property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getJPanelSpectrumType() {
	if (ivjJPanelSpectrumType == null) {
		try {
			ivjJPanelSpectrumType = new javax.swing.JPanel();
			ivjJPanelSpectrumType.setName("JPanelSpectrumType");
			ivjJPanelSpectrumType.setLayout(getJPanelSpectrumTypeFlowLayout());
			ivjJPanelSpectrumType.setMaximumSize(new java.awt.Dimension(460, 35));
			ivjJPanelSpectrumType.setPreferredSize(new java.awt.Dimension(460, 35));
			ivjJPanelSpectrumType.setAlignmentX(0.5F);
			ivjJPanelSpectrumType.setMinimumSize(new java.awt.Dimension(460, 35));
			getJPanelSpectrumType().add(getJLabelSpectrumChoose(), getJLabelSpectrumChoose().getName());
			getJPanelSpectrumType().add(getJComboBoxSpectrumChoose());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJPanelSpectrumType;
}

/**
 * Return the JPanelSpectrumTypeFlowLayout property value.
 * @return java.awt.FlowLayout
 */
private java.awt.FlowLayout getJPanelSpectrumTypeFlowLayout() {
	java.awt.FlowLayout ivjJPanelSpectrumTypeFlowLayout = null;
	try {
		ivjJPanelSpectrumTypeFlowLayout = new java.awt.FlowLayout();
		ivjJPanelSpectrumTypeFlowLayout.setAlignment(java.awt.FlowLayout.LEFT);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
	return ivjJPanelSpectrumTypeFlowLayout;
}

/**
 * Return the JTabbedPane property value.
 * @return javax.swing.JTabbedPane
 */
private javax.swing.JTabbedPane getJTabbedPane() {
	if (ivjJTabbedPane == null) {
		try {
			ivjJTabbedPane = new javax.swing.JTabbedPane();
			ivjJTabbedPane.setName("JTabbedPane");
			// The tab order is fixed by the insertTab indices 0 to 2. Other code selects tabs by
			// component, not by index, so the order can change without breaking
			// setGroupPanelVisible or the error paths in the OK handler.
			ivjJTabbedPane.setPreferredSize(new java.awt.Dimension(470, 77));
			ivjJTabbedPane.setMinimumSize(new java.awt.Dimension(470, 232));
			ivjJTabbedPane.setMaximumSize(new java.awt.Dimension(470, 32767));
			ivjJTabbedPane.insertTab("Selection", null, getJPanelPageSelection(), null, 0);
			ivjJTabbedPane.insertTab("Group", null, getJPanelPageGroup(), null, 1);
			ivjJTabbedPane.insertTab("Spectrum", null, getJPanelPageSpectrum(), null, 2);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJTabbedPane;
}

/**
 * Return the ScrollPaneSelectionTree property value.
 * @return javax.swing.JScrollPane
 */
private javax.swing.JScrollPane getScrollPaneSelectionTree() {
	if (ivjScrollPaneSelectionTree == null) {
		try {
			ivjScrollPaneSelectionTree = new javax.swing.JScrollPane();
			ivjScrollPaneSelectionTree.setName("ScrollPaneSelectionTree");
			// Both scrollbars are always shown, so the viewport size does not change as the tree
			// grows or shrinks.
			ivjScrollPaneSelectionTree.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			ivjScrollPaneSelectionTree.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
			// getScrollPaneSelectionTree and getSelectionTree call each other. Each assigns its
			// field before the nested call, so whichever runs first, each component is created
			// only once.
			getScrollPaneSelectionTree().setViewportView(getSelectionTree());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjScrollPaneSelectionTree;
}

/**
 * @return Map of the selected refs to their data functions
 */
private Map getSelectedDataFunctions()
{	
	// Maps each selected ref to its loaded node. Nodes that are not DataFunction are dropped, and
	// a connection failure on one ref is reported and skipped while the loop continues, so the map
	// can be empty. HashMap gives no particular iteration order.
	Map result = new HashMap();
	WeightingSelectionTreeModel weightingSelectionTreeModel =  getSelectionTree().getWeightingSelectionTreeModel();
	Iterator it = weightingSelectionTreeModel.getSelectedRefs().iterator();

	while (it.hasNext())
	{	AbsoluteRefs dataRefs = (AbsoluteRefs)it.next();
		try
		{	Data data = (Data) rwConnections.getJanisNode(dataRefs);
			if (data instanceof DataFunction)
			result.put(dataRefs, data); }
		catch (JanisConnectionException e)
		{	JanisErrorHandler.catchError(e);
		}
	}
	return result;
}

/**
 * Return the SelectionTree property value.
 * @return WeightingSelectionTree
 */
private WeightingSelectionTree getSelectionTree()
{	if (ivjSelectionTree == null)
	{	try
		{	ivjSelectionTree = new WeightingSelectionTree();
			ivjSelectionTree.setName("SelectionTree");
			// The tree is the scroll pane's viewport view, so its table header is installed as the
			// column header to keep it visible while scrolling vertically.
			getScrollPaneSelectionTree().setColumnHeaderView(ivjSelectionTree.getTableHeader());
			Frames.scrollModeHelper(getScrollPaneSelectionTree().getViewport());
			ivjSelectionTree.setBounds(0, 0, 200, 200);
			Java12Helper.JViewport_setBackingStoreEnabled(getScrollPaneSelectionTree().getViewport(), false);
		}
		catch (java.lang.Throwable e)
		{	handleException(e);
		}
	}
	return ivjSelectionTree;
}

/**
 * @param exception java.lang.Throwable
 */

private void handleException(Throwable exception)
{	JanisErrorHandler.catchError(exception);
}

/**
 * Initializes connections 
 */
private void initConnections() throws java.lang.Exception 
{
	// Listeners are attached before the producer panels are added, which is why the init methods
	// need disableComboBoxEvents while they fill the combos.
	getJComboBoxSpectrumChoose().addItemListener(ivjEventHandler);
	getJComboBoxGroupChoose().addItemListener(ivjEventHandler);
	getJButtonOK().addActionListener(ivjEventHandler);
	getJButtonCancel().addActionListener(ivjEventHandler);
}

/**
 * Build up group combo box and panels
 */

private void initGroupTypes()
{	disableComboBoxEvents = true;
	addGroupProducerPanel(new GroupUniformInLogPanel());
	addGroupProducerPanel(new GroupFilePanel());
	disableComboBoxEvents = false; }

/**
 * Initialize GUI (window and children) after constructor
 */

private void initialize()
{	try
	{	setName("WeightingDialog");
		// Closing only disposes this frame; main adds its own listener to exit the JVM.
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setResizable(false);
		// Any exception in this block skips its remaining steps, including setContentPane and
		// initConnections. The calls after the catch still run.
		setIconImage( new javax.swing.ImageIcon(getClass().getResource("/images/icon.gif")).getImage());
		setSize(470, 300);
		setTitle("Weighting");
		setContentPane(getJFrameContentPane());
		initConnections();	}
	catch (java.lang.Throwable ivjExc)
	{	handleException(ivjExc); }
	Frames.initializeJFrame(this);
	WindowToolbox.addESCHandler(this);
	// Panels must be added before initialValues, so that the saved indices refer to filled combos.
	// The guard flag is already false there, so restoring the selection fires an event that shows
	// the matching card.
	initSpectrumsTypes();
	initGroupTypes();
	initialValues(); }

/**
 * Restores the last used group and spectrum types from settings
 */

public void initialValues()
{	getJComboBoxGroupChoose().setSelectedIndex(Settings.getInt("weighting.dialog.last_group"));
	getJComboBoxSpectrumChoose().setSelectedIndex(Settings.getInt("weighting.dialog.last_spectrum")); }

/**
 * Build up spectrum combo box and panels
 */

private void initSpectrumsTypes()
{	disableComboBoxEvents = true;
	// Index order is 0 constant, 1 XY, 2 PWR, 3 general. These are the indices persisted under
	// weighting.dialog.last_spectrum.
	addSpectrumProducerPanel(new SpectrumConstantPanel());
	addSpectrumProducerPanel(new SpectrumXYPanel());
	addSpectrumProducerPanel(new SpectrumPWRPanel());
	addSpectrumProducerPanel(new SpectrumGeneralPanel());
	disableComboBoxEvents = false; }

/**
 * Initialize tree
 * Add all weightable datas from selectionComponent to selection tree
 * @return nb of taken refs
 */

private int initTree()
{	AbsoluteRefsSet refsSet = selectionComponent.getAllRefs();
	WeightingSelectionTree tree = getSelectionTree();
	int nbRefsTaken = 0;
	// Tree model updates are held back while refs are added one by one, and released once after
	// the loop.
	tree.getWeightingSelectionTreeModel().startDelayingAddUpdates();

	AbsoluteRefsSet.AbsoluteRefsIterator it = refsSet.iteratorAbsoluteRefs();

	while(it.hasNext())
	{	AbsoluteRefs refs = it.nextAbsoluteRefs();
		DataId dataId = null;
		dataId = refs.getDataId();

		// Only refs whose data id is a producer of Weightable enter the tree; refs without a data
		// id are skipped. For example, five refs of which three are weightable return 3.
		if ((dataId != null) && (dataId.isProducer(Weightable.class)))
		{	tree.addRefs(refs);
			nbRefsTaken++;
		}
	}
	tree.getWeightingSelectionTreeModel().stopDelayingAddUpdates();
	return nbRefsTaken; }

/**
 * Cancel only disposes the frame; nothing is saved to Settings.
 */
public void jButtonCancel_ActionPerformed(java.awt.event.ActionEvent actionEvent)
{	dispose(); }

public void jButtonOK_ActionPerformed(java.awt.event.ActionEvent actionEvent)
{	GroupProducer groupProducer = (GroupProducer)getJComboBoxGroupChoose().getSelectedItem();
	SpectrumProducer spectrumProducer = (SpectrumProducer)getJComboBoxSpectrumChoose().getSelectedItem();
	GroupSet groupSet;

	try 
	{ groupSet = groupProducer.createGroupSet();
	}
	catch (BadGroupException bge)
	{	getJTabbedPane().setSelectedComponent(getJPanelPageGroup());
		JOptionPane.showMessageDialog(this, bge.getMessage(), "Bad group definition", JOptionPane.ERROR_MESSAGE);
		return;
	}

	ENDF_Spectrum spectrum;

	try
	{	spectrum = spectrumProducer.createSpectrum(groupSet.getDefinitionRange());
	}
	catch (BadSpectrumException e)
	{	getJTabbedPane().setSelectedComponent(getJPanelPageSpectrum());
		JOptionPane.showMessageDialog( this, e.getMessage(), "Bad spectrum definition", JOptionPane.ERROR_MESSAGE);
		return;
	}

	// Data is loaded only after both definitions are valid, and the same map is used for the range
	// check and for the computation.
	Map selectedDataFunctionsMap = getSelectedDataFunctions();

	try
	{	if (! checkRanges(selectedDataFunctionsMap, groupSet, spectrum))
		return;
	}
	catch (MissingOperandException e)
	{	JOptionPane.showMessageDialog(this, e.getMessage(), getTitle(), JOptionPane.ERROR_MESSAGE);
		return;
	}
	// Producer values and combo choices are stored only after the user has confirmed, so aborted
	// attempts leave Settings unchanged.
	groupProducer.saveValues();
	spectrumProducer.saveValues();
	saveValues();
	// The frame is hidden rather than disposed, because the producer receives a reference to it
	// through setWeightingDialog.
	setVisible(false);
	// The progress monitor runs from 0 to 100 and is given to the producer to report progress.
	ProgressMonitor progressMonitor = new ProgressMonitor(this, "Computing the new weighted cross-section.", "Please wait...", 0, 100);
	WeightedCrossSectionProducer wcsp = new WeightedCrossSectionProducer(rwConnections,
								selectedDataFunctionsMap,
								progressMonitor,
								spectrum,
								groupSet,
								Settings.getDouble("weighting.precision"));	
	wcsp.setSelectionComponent(selectionComponent);
	wcsp.setWeightingDialog(this);
	// The selection component and this frame are attached before start, so the producer has both
	// when it begins.
	wcsp.start();
}

/**
 * Shows the card of the selected group type
 */
public void jComboBoxGridChoose_ItemStateChanged(java.awt.event.ItemEvent itemEvent)
{	if (disableComboBoxEvents)
	return;
	// Changing the selection fires DESELECTED for the old item and SELECTED for the new one. Only
	// SELECTED switches the card, so the old card is never shown again by mistake.
	if (itemEvent.getStateChange() != java.awt.event.ItemEvent.SELECTED)
	return;
	CardLayout cl = (CardLayout)getJPanelGroupCards().getLayout();
	// The card name is the item's toString, the same key addGroupProducerPanel used when adding
	// the card.
	cl.show(getJPanelGroupCards(), itemEvent.getItem().toString()); }

/**
 * Shows the card of the selected spectrum type
 */
public void jComboBoxSpectrumChoose_ItemStateChanged(java.awt.event.ItemEvent itemEvent)
{	if (disableComboBoxEvents)
	return;
	// Same filtering as the group combo: only the newly selected spectrum item switches the card.
	if (itemEvent.getStateChange() != java.awt.event.ItemEvent.SELECTED)
	return;
	CardLayout cl = (CardLayout)getJPanelSpectrumCards().getLayout();
	cl.show(getJPanelSpectrumCards(), itemEvent.getItem().toString()); }

/**
 * Starts the application.
 * @param args An array of command-line arguments
 */
public static void main(java.lang.String[] args) 
{
	try 
	{
		WeightingDialog aWeightingDialog;
		aWeightingDialog = new WeightingDialog();
		// Standalone launch: the window listener ends the JVM when the frame closes. No
		// connections or selection component are set on this path.
		aWeightingDialog.addWindowListener(new java.awt.event.WindowAdapter() 
		{
			public void windowClosing(java.awt.event.WindowEvent e) 
			{
				System.exit(0);
			}
		});
		aWeightingDialog.setVisible(true);
	} 
	catch (Throwable exception) 
	{
		System.err.println("Exception occurred in main() of javax.swing.JFrame");
		exception.printStackTrace(System.out);
	}
}

/**
 * Stores the selected group and spectrum types in settings
 */
public void saveValues()
{	Settings.setInt("weighting.dialog.last_group", getJComboBoxGroupChoose().getSelectedIndex());
	Settings.setInt("weighting.dialog.last_spectrum", getJComboBoxSpectrumChoose().getSelectedIndex());
}

/**
 * Make group tab visible
 */

public void setGroupPanelVisible()
{	getJTabbedPane().setSelectedComponent(getJPanelPageGroup()); }

/**
 * @param newRwConnections JanisReadWriteConnections
 */
public void setReadWriteConnections(JanisReadWriteConnections newRwConnections)
{	rwConnections = newRwConnections; }

/**
 * @param selectedRefs AbsoluteRefsSet
 * @return nb of selected refs
 */
public int setSelectedRefs(AbsoluteRefsSet selectedRefs)
{	WeightingSelectionTreeModel weightingSelectionTreeModel =  getSelectionTree().getWeightingSelectionTreeModel();
	// Delegates to the tree model and returns the count it reports for the refs it marked as
	// selected.
	int nbSelected = weightingSelectionTreeModel.setSelectedRefs(selectedRefs);
	return nbSelected; }

/**
 * Set selectionComponent and initialize tree
 * @return nb of taken refs
 */

public int setSelectionComponent(RendererSelectionComponent newSelectionComponent)
{	selectionComponent = newSelectionComponent;
	int nbRefsTaken = initTree();
	return nbRefsTaken; }
}
