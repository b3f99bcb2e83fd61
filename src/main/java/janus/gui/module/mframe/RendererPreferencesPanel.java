/*
 * A Swing preferences panel holding four bound properties, each kept in step with a widget in both
 * directions: a check box for autocheckInfoProducer, a pair of radio buttons for selectAddedTab, a
 * check box for limitVariableEditor and a text field for limitVariableEditorMaxNumberDisplayed. A
 * widget event reaches the inner event handler, which calls a connPtoPnSetSource method, which
 * calls the public setter. The setter fires a property change that the same handler receives, and
 * it calls the matching connPtoPnSetTarget to write the widget. A per-connection aligning flag
 * stops this round trip from looping. Components are built lazily by their getters, and any
 * Throwable is passed to JanisErrorHandler.
 */
package janus.gui.module.mframe;

import janus.JanisErrorHandler;
import janus.tools.Java14Helper;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * Only the no-argument constructor builds the components and wires the listeners; the other
 * constructors leave an empty panel.
 */
public class RendererPreferencesPanel extends JPanel {
	private JCheckBox ivjJCheckBoxAutoCheckInfoviewer = null;
	private JLabel ivjJLabelAddTab = null;
	private JRadioButton ivjJRadioButtonAddTabKeepSelection = null;
	private JRadioButton ivjJRadioButtonAddTabSelectNew = null;
	/**
	 * Both Boolean properties start FALSE, so after initConnections the info check box is clear
	 * and "keep selection" is the chosen radio button.
	 */
	private Boolean fieldAutocheckInfoProducer = Boolean.FALSE;
	private Boolean fieldSelectAddedTab = Boolean.FALSE;
	private ButtonGroup ivjAddTabButtonGroup = null;

	/**
	 * Reentrancy guards, one per two-way connection: true while one side is writing the other, so
	 * the echo event that the write causes is ignored instead of being written back.
	 */
	private boolean ivjConnPtoP1Aligning = false;
	private boolean ivjConnPtoP2Aligning = false;

	/**
	 * A single listener for every widget and for the panel's own property changes; it dispatches
	 * by comparing the event source by identity against the lazily created components, which works
	 * because each getter returns the same instance every time.
	 */
	class IvjEventHandler implements java.awt.event.ActionListener, java.awt.event.FocusListener, java.awt.event.ItemListener, java.beans.PropertyChangeListener {
		public void actionPerformed(java.awt.event.ActionEvent e) {
			if (e.getSource() == RendererPreferencesPanel.this.getJCheckBoxAutoCheckInfoviewer())
				connPtoP1SetSource();
			// Only "select added" is watched for action events; "keep selection" is watched
			// through item events below.
			if (e.getSource() == RendererPreferencesPanel.this.getJRadioButtonAddTabSelectNew())
				connPtoP2SetSource();
			if (e.getSource() == RendererPreferencesPanel.this.getJCheckBoxVariableEditorLimit())
				connPtoP5SetSource();
			// A JTextField fires an action event when Enter is pressed, so the value is committed
			// on Enter as well as on focus loss.
			if (e.getSource() == RendererPreferencesPanel.this.getJTextFieldVariableEditorMaxDisplayed())
				connPtoP6SetSource();
		}

		public void focusGained(java.awt.event.FocusEvent e) {
		}

		public void focusLost(java.awt.event.FocusEvent e) {
			// Focus loss commits the typed number through connEtoM1, which does not use the
			// aligning flag.
			if (e.getSource() == getJTextFieldVariableEditorMaxDisplayed())
				connEtoM1(e);
		}

		/**
		 * Item events fire on programmatic setSelected calls as well as on clicks, unlike action
		 * events, so the label and text field enabled state follows the limit check box even when
		 * the property sets it.
		 */
		public void itemStateChanged(java.awt.event.ItemEvent e) {
			if (e.getSource() == RendererPreferencesPanel.this.getJRadioButtonAddTabKeepSelection())
				connEtoC1(e);
			if (e.getSource() == RendererPreferencesPanel.this.getJCheckBoxVariableEditorLimit())
				connPtoP3SetTarget();
			if (e.getSource() == RendererPreferencesPanel.this.getJCheckBoxVariableEditorLimit())
				connPtoP4SetTarget();
		}

		/**
		 * JComponent.firePropertyChange sends no event when the old and new values are equal and
		 * non-null, so only real changes reach these target writes.
		 */
		public void propertyChange(java.beans.PropertyChangeEvent evt) {
			if (evt.getSource() == RendererPreferencesPanel.this && evt.getPropertyName().equals("autocheckInfoProducer"))
				connPtoP1SetTarget();
			if (evt.getSource() == RendererPreferencesPanel.this && evt.getPropertyName().equals("selectAddedTab"))
				connPtoP2SetTarget();
			if (evt.getSource() == RendererPreferencesPanel.this && evt.getPropertyName().equals("limitVariableEditor"))
				connPtoP5SetTarget();
			if (evt.getSource() == RendererPreferencesPanel.this && evt.getPropertyName().equals("limitVariableEditorMaxNumberDisplayed"))
				connPtoP6SetTarget();
		}
	}

	IvjEventHandler ivjEventHandler = new IvjEventHandler();

	private JLabel ivjJLabelVariableEditorMaxDiscreteValuesDisplayed = null;
	private JPanel ivjJPanelVariableEditor = null;
	private boolean ivjConnPtoP5Aligning = false;
	private boolean ivjConnPtoP6Aligning = false;
	private JCheckBox ivjJCheckBoxVariableEditorLimit = null;
	private JTextField ivjJTextFieldVariableEditorMaxDisplayed = null;
	private Boolean fieldLimitVariableEditor = Boolean.FALSE;
	/**
	 * Starts at 0, so the text field shows "0" once initConnections has run.
	 */
	private Integer fieldLimitVariableEditorMaxNumberDisplayed = new Integer(0);

	public RendererPreferencesPanel() {
		super();
		// Builds the layout and wires the listeners; the three other constructors skip this.
		initialize();
	}

	public RendererPreferencesPanel(java.awt.LayoutManager layout) {
		super(layout);
	}

	public RendererPreferencesPanel(java.awt.LayoutManager layout, boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
	}

	public RendererPreferencesPanel(boolean isDoubleBuffered) {
		super(isDoubleBuffered);
	}
	private void connEtoC1(java.awt.event.ItemEvent arg1) {
		try {
			this.jRadioButtonAddTabKeepSelection_ItemStateChanged(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * Commits the text field when it loses focus.
	 */
	private void connEtoM1(java.awt.event.FocusEvent arg1) {
		try {
			// new Integer parses with Integer.parseInt, which does not trim: "25" sets 25, while
			// "", "abc" or " 25" throw NumberFormatException, which is handled and leaves the
			// property unchanged. With no aligning flag set, a changed value comes straight back
			// through connPtoP6SetTarget, so typing "007" shows "7" afterwards.
			this.setLimitVariableEditorMaxNumberDisplayed(new Integer(this.getJTextFieldVariableEditorMaxDisplayed().getText()));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * connPtoP1SetSource:  (JCheckBoxAutoCheckInfoviewer.selected
	 * <--->
	 * RendererPreferencesPanel.autocheckInfoProducer)
	 */
	private void connPtoP1SetSource() {
		try {
			if (!ivjConnPtoP1Aligning) {
				ivjConnPtoP1Aligning = true;
				// The setter fires autocheckInfoProducer, the handler calls connPtoP1SetTarget,
				// and that call returns at once because the flag is still true.
				this.setAutocheckInfoProducer(Java14Helper.Boolean_valueOf(this.getJCheckBoxAutoCheckInfoviewer().isSelected()));
				ivjConnPtoP1Aligning = false;
			}
		} catch (java.lang.Throwable ivjExc) {
			// Clears the flag on failure so one exception does not block this connection for good.
			ivjConnPtoP1Aligning = false;
			handleException(ivjExc);
		}
	}
	/**
	 * connPtoP1SetTarget:  (JCheckBoxAutoCheckInfoviewer.selected
	 * <--->
	 * RendererPreferencesPanel.autocheckInfoProducer)
	 */
	private void connPtoP1SetTarget() {
		try {
			if (!ivjConnPtoP1Aligning) {
				ivjConnPtoP1Aligning = true;
				// The Boolean is unboxed here, so a null property throws NullPointerException,
				// which is caught and handled.
				this.getJCheckBoxAutoCheckInfoviewer().setSelected(this.getAutocheckInfoProducer());
				ivjConnPtoP1Aligning = false;
			}
		} catch (java.lang.Throwable ivjExc) {
			ivjConnPtoP1Aligning = false;
			handleException(ivjExc);
		}
	}
	/**
	 * connPtoP2SetSource:  (JRadioButtonAddTabSelectNew.selected <--->
	 * RendererPreferencesPanel.selectAddedTab)
	 */
	private void connPtoP2SetSource() {
		try {
			if (!ivjConnPtoP2Aligning) {
				ivjConnPtoP2Aligning = true;
				this.setSelectAddedTab(Java14Helper.Boolean_valueOf(this.getJRadioButtonAddTabSelectNew().isSelected()));
				ivjConnPtoP2Aligning = false;
			}
		} catch (java.lang.Throwable ivjExc) {
			ivjConnPtoP2Aligning = false;
			handleException(ivjExc);
		}
	}
	/**
	 * connPtoP2SetTarget:  (JRadioButtonAddTabSelectNew.selected <--->
	 * RendererPreferencesPanel.selectAddedTab)
	 */
	private void connPtoP2SetTarget() {
		try {
			if (!ivjConnPtoP2Aligning) {
				ivjConnPtoP2Aligning = true;
				// Both buttons are set explicitly because during initialize they are not yet in
				// the ButtonGroup, which is only filled after initConnections. Setting "keep
				// selection" fires an item event whose handler returns early because the flag is
				// set.
				this.getJRadioButtonAddTabSelectNew().setSelected(this.getSelectAddedTab());
				this.getJRadioButtonAddTabKeepSelection().setSelected(!this.getSelectAddedTab());
				ivjConnPtoP2Aligning = false;
			}
		} catch (java.lang.Throwable ivjExc) {
			ivjConnPtoP2Aligning = false;
			handleException(ivjExc);
		}
	}
	/**
	 * connPtoP3SetTarget:  (JCheckBoxVariableEditorLimit.this --> JLabelVariableEditorMaxDiscreteValuesDisplayed.enabled)
	 */
	private void connPtoP3SetTarget() {
		try {
			// The label is enabled only while the limit check box is selected. It runs on every
			// item event of that box and once from initConnections, when the box is clear, so the
			// label starts disabled.
			this.getJLabelVariableEditorMaxDiscreteValuesDisplayed().setEnabled(this.getJCheckBoxVariableEditorLimit().isSelected());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * connPtoP4SetTarget:  (JCheckBoxVariableEditorLimit.this --> JTextFieldVariableEditorMaxDisplayed.enabled)
	 */
	private void connPtoP4SetTarget() {
		try {
			// Same rule for the text field, so a number can be typed only while the limit is on.
			this.getJTextFieldVariableEditorMaxDisplayed().setEnabled(this.getJCheckBoxVariableEditorLimit().isSelected());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * connPtoP5SetSource:  (JCheckBoxVariableEditorLimit.selected <--->
	 * RendererPreferencesPanel.limitVariableEditor)
	 */
	private void connPtoP5SetSource() {
		try {
			if (!ivjConnPtoP5Aligning) {
				ivjConnPtoP5Aligning = true;
				this.setLimitVariableEditor(Java14Helper.Boolean_valueOf(this.getJCheckBoxVariableEditorLimit().isSelected()));
				ivjConnPtoP5Aligning = false;
			}
		} catch (java.lang.Throwable ivjExc) {
			ivjConnPtoP5Aligning = false;
			handleException(ivjExc);
		}
	}
	/**
	 * connPtoP5SetTarget:  (JCheckBoxVariableEditorLimit.selected <--->
	 * RendererPreferencesPanel.limitVariableEditor)
	 */
	private void connPtoP5SetTarget() {
		try {
			if (!ivjConnPtoP5Aligning) {
				ivjConnPtoP5Aligning = true;
				this.getJCheckBoxVariableEditorLimit().setSelected(this.getLimitVariableEditor());
				ivjConnPtoP5Aligning = false;
			}
		} catch (java.lang.Throwable ivjExc) {
			ivjConnPtoP5Aligning = false;
			handleException(ivjExc);
		}
	}
	/**
	 * connPtoP6SetSource:  (JTextFieldVariableEditorMaxDisplayed.text <--->
	 * RendererPreferencesPanel.limitVariableEditorMaxNumberDisplayed)
	 */
	private void connPtoP6SetSource() {
		try {
			if (!ivjConnPtoP6Aligning) {
				ivjConnPtoP6Aligning = true;
				// Runs on Enter; parse failures behave as in connEtoM1, but here the flag
				// suppresses the write back, so "007" stays as typed.
				this.setLimitVariableEditorMaxNumberDisplayed(new Integer(this.getJTextFieldVariableEditorMaxDisplayed().getText()));
				ivjConnPtoP6Aligning = false;
			}
		} catch (java.lang.Throwable ivjExc) {
			ivjConnPtoP6Aligning = false;
			handleException(ivjExc);
		}
	}
	/**
	 * connPtoP6SetTarget:  (JTextFieldVariableEditorMaxDisplayed.text <--->
	 * RendererPreferencesPanel.limitVariableEditorMaxNumberDisplayed)
	 */
	private void connPtoP6SetTarget() {
		try {
			if (!ivjConnPtoP6Aligning) {
				ivjConnPtoP6Aligning = true;
				// String.valueOf on a null Integer gives the text "null".
				this.getJTextFieldVariableEditorMaxDisplayed().setText(String.valueOf(this.getLimitVariableEditorMaxNumberDisplayed()));
				ivjConnPtoP6Aligning = false;
			}
		} catch (java.lang.Throwable ivjExc) {
			ivjConnPtoP6Aligning = false;
			handleException(ivjExc);
		}
	}
	/**
	 * Created on first use; initialize adds both add-tab radio buttons to it so that selecting one
	 * deselects the other.
	 */
	private javax.swing.ButtonGroup getAddTabButtonGroup() {
		if (ivjAddTabButtonGroup == null) {
			try {
				ivjAddTabButtonGroup = new javax.swing.ButtonGroup();
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjAddTabButtonGroup;
	}
	/**
	 * Gets the autocheckInfoProducer property (java.lang.Boolean) value.
	 * @return The autocheckInfoProducer property value.
	 * @see #setAutocheckInfoProducer
	 */
	public Boolean getAutocheckInfoProducer() {
		return fieldAutocheckInfoProducer;
	}
	/**
	 * Return the JCheckBoxAutoCheckInfoviewer property value.
	 * @return javax.swing.JCheckBox
	 */
	private javax.swing.JCheckBox getJCheckBoxAutoCheckInfoviewer() {
		// Lazy creation: the component is built once, and if construction throws, the exception is
		// handled and null is returned.
		if (ivjJCheckBoxAutoCheckInfoviewer == null) {
			try {
				ivjJCheckBoxAutoCheckInfoviewer = new javax.swing.JCheckBox();
				ivjJCheckBoxAutoCheckInfoviewer.setName("JCheckBoxAutoCheckInfoviewer");
				ivjJCheckBoxAutoCheckInfoviewer.setText("Textual panes automatically showed");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJCheckBoxAutoCheckInfoviewer;
	}
	/**
	 * Return the JCheckBoxVariableEditorLimit property value.
	 * @return javax.swing.JCheckBox
	 */
	private javax.swing.JCheckBox getJCheckBoxVariableEditorLimit() {
		if (ivjJCheckBoxVariableEditorLimit == null) {
			try {
				ivjJCheckBoxVariableEditorLimit = new javax.swing.JCheckBox();
				ivjJCheckBoxVariableEditorLimit.setName("JCheckBoxVariableEditorLimit");
				ivjJCheckBoxVariableEditorLimit.setText("Limit number of values displayed");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJCheckBoxVariableEditorLimit;
	}
	/**
	 * Return the JLabelAddTab property value.
	 * @return javax.swing.JLabel
	 */
	private javax.swing.JLabel getJLabelAddTab() {
		if (ivjJLabelAddTab == null) {
			try {
				ivjJLabelAddTab = new javax.swing.JLabel();
				ivjJLabelAddTab.setName("JLabelAddTab");
				ivjJLabelAddTab.setText("When adding a tab...");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJLabelAddTab;
	}
	/**
	 * Return the JLabelVariableEditorMaxDiscreteValuesDisplayed property value.
	 * @return javax.swing.JLabel
	 */
	private javax.swing.JLabel getJLabelVariableEditorMaxDiscreteValuesDisplayed() {
		if (ivjJLabelVariableEditorMaxDiscreteValuesDisplayed == null) {
			try {
				ivjJLabelVariableEditorMaxDiscreteValuesDisplayed = new javax.swing.JLabel();
				ivjJLabelVariableEditorMaxDiscreteValuesDisplayed.setName("JLabelVariableEditorMaxDiscreteValuesDisplayed");
				ivjJLabelVariableEditorMaxDiscreteValuesDisplayed.setText("Max number of values displayed : ");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJLabelVariableEditorMaxDiscreteValuesDisplayed;
	}
	/**
	 * Return the JPanelVariableEditor property value.
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getJPanelVariableEditor() {
		if (ivjJPanelVariableEditor == null) {
			try {
				ivjJPanelVariableEditor = new javax.swing.JPanel();
				ivjJPanelVariableEditor.setName("JPanelVariableEditor");
				// Inner layout: row 0 is the limit check box across both columns; row 1 holds the
				// label and the number field.
				ivjJPanelVariableEditor.setBorder(new javax.swing.border.TitledBorder("Variable editors"));
				ivjJPanelVariableEditor.setLayout(new java.awt.GridBagLayout());

				java.awt.GridBagConstraints constraintsJCheckBoxVariableEditorLimit = new java.awt.GridBagConstraints();
				constraintsJCheckBoxVariableEditorLimit.gridx = 0;
				constraintsJCheckBoxVariableEditorLimit.gridy = 0;
				constraintsJCheckBoxVariableEditorLimit.gridwidth = 2;
				constraintsJCheckBoxVariableEditorLimit.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsJCheckBoxVariableEditorLimit.insets = new java.awt.Insets(4, 4, 4, 4);
				// This recursive getter call does not rebuild the panel, because the field was
				// assigned above before any components are added.
				getJPanelVariableEditor().add(getJCheckBoxVariableEditorLimit(), constraintsJCheckBoxVariableEditorLimit);

				java.awt.GridBagConstraints constraintsJLabelVariableEditorMaxDiscreteValuesDisplayed = new java.awt.GridBagConstraints();
				constraintsJLabelVariableEditorMaxDiscreteValuesDisplayed.gridx = 0;
				constraintsJLabelVariableEditorMaxDiscreteValuesDisplayed.gridy = 1;
				constraintsJLabelVariableEditorMaxDiscreteValuesDisplayed.insets = new java.awt.Insets(4, 4, 4, 4);
				getJPanelVariableEditor().add(getJLabelVariableEditorMaxDiscreteValuesDisplayed(), constraintsJLabelVariableEditorMaxDiscreteValuesDisplayed);

				java.awt.GridBagConstraints constraintsJTextFieldVariableEditorMaxDisplayed = new java.awt.GridBagConstraints();
				constraintsJTextFieldVariableEditorMaxDisplayed.gridx = 1;
				constraintsJTextFieldVariableEditorMaxDisplayed.gridy = 1;
				constraintsJTextFieldVariableEditorMaxDisplayed.anchor = java.awt.GridBagConstraints.WEST;
				// weightx gives column 1 the spare width, while the WEST anchor with no fill keeps
				// the field at its own size on the left.
				constraintsJTextFieldVariableEditorMaxDisplayed.weightx = 1.0;
				constraintsJTextFieldVariableEditorMaxDisplayed.insets = new java.awt.Insets(4, 4, 4, 4);
				getJPanelVariableEditor().add(getJTextFieldVariableEditorMaxDisplayed(), constraintsJTextFieldVariableEditorMaxDisplayed);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJPanelVariableEditor;
	}
	/**
	 * Return the JRadioButtonAddTabKeepSelection property value.
	 * @return javax.swing.JRadioButton
	 */
	private javax.swing.JRadioButton getJRadioButtonAddTabKeepSelection() {
		if (ivjJRadioButtonAddTabKeepSelection == null) {
			try {
				ivjJRadioButtonAddTabKeepSelection = new javax.swing.JRadioButton();
				ivjJRadioButtonAddTabKeepSelection.setName("JRadioButtonAddTabKeepSelection");
				ivjJRadioButtonAddTabKeepSelection.setText("keep selection");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJRadioButtonAddTabKeepSelection;
	}
	/**
	 * Return the JRadioButtonAddTabSelectNew property value.
	 * @return javax.swing.JRadioButton
	 */
	private javax.swing.JRadioButton getJRadioButtonAddTabSelectNew() {
		if (ivjJRadioButtonAddTabSelectNew == null) {
			try {
				ivjJRadioButtonAddTabSelectNew = new javax.swing.JRadioButton();
				ivjJRadioButtonAddTabSelectNew.setName("JRadioButtonAddTabSelectNew");
				ivjJRadioButtonAddTabSelectNew.setText("select added");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJRadioButtonAddTabSelectNew;
	}
	/**
	 * Return the JTextFieldVariableEditorMaxDisplayed property value.
	 * @return javax.swing.JTextField
	 */
	private javax.swing.JTextField getJTextFieldVariableEditorMaxDisplayed() {
		if (ivjJTextFieldVariableEditorMaxDisplayed == null) {
			try {
				ivjJTextFieldVariableEditorMaxDisplayed = new javax.swing.JTextField();
				ivjJTextFieldVariableEditorMaxDisplayed.setName("JTextFieldVariableEditorMaxDisplayed");
				// Fixing minimum and maximum at 66 by 20 and asking for 6 columns keeps the field
				// narrow whatever width GridBagLayout offers.
				ivjJTextFieldVariableEditorMaxDisplayed.setMinimumSize(new java.awt.Dimension(66, 20));
				ivjJTextFieldVariableEditorMaxDisplayed.setMaximumSize(new java.awt.Dimension(66, 20));
				ivjJTextFieldVariableEditorMaxDisplayed.setColumns(6);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJTextFieldVariableEditorMaxDisplayed;
	}
	/**
	 * Gets the limitVariableEditor property (java.lang.Boolean) value.
	 * @return The limitVariableEditor property value.
	 * @see #setLimitVariableEditor
	 */
	public Boolean getLimitVariableEditor() {
		return fieldLimitVariableEditor;
	}
	/**
	 * Gets the limitVariableEditorMaxNumberDisplayed property (java.lang.Integer) value.
	 * @return The limitVariableEditorMaxNumberDisplayed property value.
	 * @see #setLimitVariableEditorMaxNumberDisplayed
	 */
	public Integer getLimitVariableEditorMaxNumberDisplayed() {
		return fieldLimitVariableEditorMaxNumberDisplayed;
	}
	/**
	 * Gets the selectAddedTab property (java.lang.Boolean) value.
	 * @return The selectAddedTab property value.
	 * @see #setSelectAddedTab
	 */
	public Boolean getSelectAddedTab() {
		return fieldSelectAddedTab;
	}
	/**
	 * Called whenever the part throws an exception.
	 * @param exception java.lang.Throwable
	 */
	private void handleException(java.lang.Throwable exception) {
		JanisErrorHandler.catchError(exception);
	}
	/**
	 * Initialize connections
	 */
	private void initConnections() throws java.lang.Exception {
		// Listening to its own property changes is what makes a setter called from outside update
		// the widgets.
		this.addPropertyChangeListener(ivjEventHandler);
		getJCheckBoxAutoCheckInfoviewer().addActionListener(ivjEventHandler);
		getJRadioButtonAddTabSelectNew().addActionListener(ivjEventHandler);
		// Clicking "select added" makes the group deselect "keep selection", which fires an item
		// event here, so either click refreshes the property. The second, equal value fires no
		// event.
		getJRadioButtonAddTabKeepSelection().addItemListener(ivjEventHandler);
		getJCheckBoxVariableEditorLimit().addItemListener(ivjEventHandler);
		getJCheckBoxVariableEditorLimit().addActionListener(ivjEventHandler);
		getJTextFieldVariableEditorMaxDisplayed().addActionListener(ivjEventHandler);
		getJTextFieldVariableEditorMaxDisplayed().addFocusListener(ivjEventHandler);
		// Pushes the initial property values into the widgets. It runs after the listeners are
		// added, so the enabled-state updates and the aligning guards are already in effect.
		connPtoP1SetTarget();
		connPtoP2SetTarget();
		connPtoP3SetTarget();
		connPtoP4SetTarget();
		connPtoP5SetTarget();
		connPtoP6SetTarget();
	}
	/**
	 * Initialize the class.
	 */
	private void initialize() {
		try {
			setName("RendererPreferencesPanel");
			setLayout(new java.awt.GridBagLayout());
			// Main sizes its frame from this 389 by 157 size.
			setSize(389, 157);

			// Outer grid: row 0 is the info check box across two columns; row 1 is the add-tab
			// label and "select added"; row 2 is "keep selection" under it; row 3 is the variable
			// editor panel.
			java.awt.GridBagConstraints constraintsJCheckBoxAutoCheckInfoviewer = new java.awt.GridBagConstraints();
			constraintsJCheckBoxAutoCheckInfoviewer.gridx = 0;
			constraintsJCheckBoxAutoCheckInfoviewer.gridy = 0;
			constraintsJCheckBoxAutoCheckInfoviewer.gridwidth = 2;
			constraintsJCheckBoxAutoCheckInfoviewer.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsJCheckBoxAutoCheckInfoviewer.insets = new java.awt.Insets(4, 4, 4, 4);
			add(getJCheckBoxAutoCheckInfoviewer(), constraintsJCheckBoxAutoCheckInfoviewer);

			java.awt.GridBagConstraints constraintsJLabelAddTab = new java.awt.GridBagConstraints();
			constraintsJLabelAddTab.gridx = 0;
			constraintsJLabelAddTab.gridy = 1;
			constraintsJLabelAddTab.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsJLabelAddTab.insets = new java.awt.Insets(4, 4, 0, 4);
			add(getJLabelAddTab(), constraintsJLabelAddTab);

			java.awt.GridBagConstraints constraintsJRadioButtonAddTabSelectNew = new java.awt.GridBagConstraints();
			constraintsJRadioButtonAddTabSelectNew.gridx = 1;
			constraintsJRadioButtonAddTabSelectNew.gridy = 1;
			constraintsJRadioButtonAddTabSelectNew.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsJRadioButtonAddTabSelectNew.insets = new java.awt.Insets(4, 4, 0, 4);
			add(getJRadioButtonAddTabSelectNew(), constraintsJRadioButtonAddTabSelectNew);

			java.awt.GridBagConstraints constraintsJRadioButtonAddTabKeepSelection = new java.awt.GridBagConstraints();
			constraintsJRadioButtonAddTabKeepSelection.gridx = 1;
			constraintsJRadioButtonAddTabKeepSelection.gridy = 2;
			constraintsJRadioButtonAddTabKeepSelection.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsJRadioButtonAddTabKeepSelection.insets = new java.awt.Insets(4, 4, 4, 4);
			add(getJRadioButtonAddTabKeepSelection(), constraintsJRadioButtonAddTabKeepSelection);

			java.awt.GridBagConstraints constraintsJPanelVariableEditor = new java.awt.GridBagConstraints();
			constraintsJPanelVariableEditor.gridx = 0;
			constraintsJPanelVariableEditor.gridy = 3;
			constraintsJPanelVariableEditor.gridwidth = 2;
			constraintsJPanelVariableEditor.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsJPanelVariableEditor.anchor = java.awt.GridBagConstraints.NORTHWEST;
			constraintsJPanelVariableEditor.weightx = 1.0;
			// The only weights on the outer grid, so the variable editor panel takes all extra
			// space, held to the top left by its anchor.
			constraintsJPanelVariableEditor.weighty = 1.0;
			constraintsJPanelVariableEditor.insets = new java.awt.Insets(4, 4, 4, 4);
			add(getJPanelVariableEditor(), constraintsJPanelVariableEditor);
			initConnections();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
		// Outside the try, so the buttons are grouped even if layout or wiring failed; before this
		// point the two buttons were set independently.
		getAddTabButtonGroup().add(getJRadioButtonAddTabKeepSelection());
		getAddTabButtonGroup().add(getJRadioButtonAddTabSelectNew());
	}
	public void jRadioButtonAddTabKeepSelection_ItemStateChanged(java.awt.event.ItemEvent itemEvent) {
		// the buttons are being written from the property, so there is nothing to read back
		if (ivjConnPtoP2Aligning)
			return;
		// keep connPtoP2SetTarget from pushing the value back to the radio buttons
		ivjConnPtoP2Aligning = true;
		// Reads "select added" rather than the button that fired, since the group keeps the two
		// opposite: clicking "keep selection" clears "select added", so the property becomes
		// FALSE.
		this.setSelectAddedTab(Java14Helper.Boolean_valueOf(this.getJRadioButtonAddTabSelectNew().isSelected()));
		ivjConnPtoP2Aligning = false;
	}
	/**
	 * Starts the application.
	 * @param args an array of command-line arguments
	 */
	public static void main(java.lang.String[] args) {
		try {
			javax.swing.JFrame frame = new javax.swing.JFrame();
			RendererPreferencesPanel aRendererPreferencesPanel;
			aRendererPreferencesPanel = new RendererPreferencesPanel();
			frame.setContentPane(aRendererPreferencesPanel);
			// Uses the size set in initialize, since the frame is never packed.
			frame.setSize(aRendererPreferencesPanel.getSize());
			frame.addWindowListener(new java.awt.event.WindowAdapter() {
				public void windowClosing(java.awt.event.WindowEvent e) {
					System.exit(0);
				};
			});
			frame.setVisible(true);
		} catch (Throwable exception) {
			System.err.println("Exception occurred in main() of javax.swing.JPanel");
			exception.printStackTrace(System.out);
		}
	}
	/**
	 * Sets the autocheckInfoProducer property (java.lang.Boolean) value.
	 * @param autocheckInfoProducer The new value for the property.
	 * @see #getAutocheckInfoProducer
	 */
	public void setAutocheckInfoProducer(Boolean autocheckInfoProducer) {
		// The old value is kept so that listeners receive both values; a listener that registered
		// here gets the new one only after the field is stored.
		Boolean oldValue = fieldAutocheckInfoProducer;
		fieldAutocheckInfoProducer = autocheckInfoProducer;
		// The panel's own handler receives this and calls connPtoP1SetTarget, which updates the
		// check box unless the change came from that box.
		firePropertyChange("autocheckInfoProducer", oldValue, autocheckInfoProducer);
	}
	/**
	 * Sets the limitVariableEditor property (java.lang.Boolean) value.
	 * @param limitVariableEditor The new value for the property.
	 * @see #getLimitVariableEditor
	 */
	public void setLimitVariableEditor(Boolean limitVariableEditor) {
		Boolean oldValue = fieldLimitVariableEditor;
		fieldLimitVariableEditor = limitVariableEditor;
		// The handler's connPtoP5SetTarget selects or clears the check box, and the resulting item
		// event enables or disables the label and the field.
		firePropertyChange("limitVariableEditor", oldValue, limitVariableEditor);
	}
	/**
	 * Sets the limitVariableEditorMaxNumberDisplayed property (java.lang.Integer) value.
	 * @param limitVariableEditorMaxNumberDisplayed The new value for the property.
	 * @see #getLimitVariableEditorMaxNumberDisplayed
	 */
	public void setLimitVariableEditorMaxNumberDisplayed(Integer limitVariableEditorMaxNumberDisplayed) {
		Integer oldValue = fieldLimitVariableEditorMaxNumberDisplayed;
		fieldLimitVariableEditorMaxNumberDisplayed = limitVariableEditorMaxNumberDisplayed;
		// The handler's connPtoP6SetTarget rewrites the text field with String.valueOf of the new
		// value.
		firePropertyChange("limitVariableEditorMaxNumberDisplayed", oldValue, limitVariableEditorMaxNumberDisplayed);
	}
	/**
	 * Sets the selectAddedTab property (java.lang.Boolean) value.
	 * @param selectAddedTab The new value for the property.
	 * @see #getSelectAddedTab
	 */
	public void setSelectAddedTab(Boolean selectAddedTab) {
		Boolean oldValue = fieldSelectAddedTab;
		fieldSelectAddedTab = selectAddedTab;
		// The handler's connPtoP2SetTarget sets both radio buttons from this value: TRUE selects
		// "select added", FALSE selects "keep selection".
		firePropertyChange("selectAddedTab", oldValue, selectAddedTab);
	}
}
