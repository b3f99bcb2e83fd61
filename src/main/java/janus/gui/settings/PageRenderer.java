/*
 * Builds a Swing settings page with two titled groups, "Panes" and "Variable editors", and copies
 * their values to and from Settings. The no-argument constructor runs initialize. It lays both
 * groups out through getters that create each component on first call, then attaches a key
 * listener to the maximum-values field. initialValues loads four renderer.* and variable_editor.*
 * settings into the controls, and saveValues writes them back. saveValues raises
 * SettingsPageException when the maximum-values text is not an integer, and typing in that field
 * also ticks the limit checkbox.
 */
package janus.gui.settings;

import janus.JanisErrorHandler;
import janus.debug.Assertion;
import janus.settings.Settings;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * Settings page for the renderer panes and the variable editors.
 */
public class PageRenderer extends JPanel implements SettingsPage {
	/**
	 * Each ivj field is null until its getter first runs; after that the getter returns this same
	 * instance, so layout code and the settings methods all touch one control.
	 */
	private JCheckBox ivjJCheckBoxLimitValuesDisplayed = null;
	private JCheckBox ivjJCheckBoxTestPanesAutomaticallyShowed = null;
	private JLabel ivjJLabelAddPaneStrategy = null;
	private JLabel ivjJLabelLimitValuesDisplayed = null;
	private JLabel ivjJLabelLimitValuesDisplayedExplanation = null;
	private JLabel ivjJLabelShowAllValuesExplanation = null;
	private JPanel ivjJPanelLimitValuesDisplayed = null;
	private java.awt.FlowLayout ivjJPanelLimitValuesDisplayedFlowLayout = null;
	private JPanel ivjJPanelPanes = null;
	private JPanel ivjJPanelVariableEditors = null;
	private JRadioButton ivjJRadioButtonKeepVisiblePane = null;
	private JRadioButton ivjJRadioButtonSelectAddedPanes = null;
	private JTextField ivjJTextFieldMaxValuesDisplayed = null;
	private ButtonGroup ivjButtonGroupAddPane = null;
	/**
	 * A single handler instance, registered only on the maximum-values field by initConnections.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();

	class IvjEventHandler implements KeyListener {
		@Override
		public void keyPressed(KeyEvent e) {
		}

		@Override
		public void keyReleased(KeyEvent e) {
		}

		@Override
		public void keyTyped(KeyEvent e) {
			// The source check keeps the reaction tied to the maximum-values field if this handler
			// is ever registered on other components.
			if (e.getSource() == PageRenderer.this.getJTextFieldMaxValuesDisplayed())
				connEtoM1(e);
		}
	}

	/**
	 * Only this constructor calls initialize, so only it builds the child components and wires the
	 * key listener.
	 */
	public PageRenderer() {
		super();
		initialize();
	}

	/**
	 * @param layout java.awt.LayoutManager
	 */
	public PageRenderer(java.awt.LayoutManager layout) {
		super(layout);
	}

	/**
	 * @param layout java.awt.LayoutManager
	 * @param isDoubleBuffered boolean
	 */
	public PageRenderer(java.awt.LayoutManager layout, boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
	}

	/**
	 * @param isDoubleBuffered boolean
	 */
	public PageRenderer(boolean isDoubleBuffered) {
		super(isDoubleBuffered);
	}

	/**
	 * connEtoM1:  (JTextFieldMaxValuesDisplayed.key.keyTyped(java.awt.event.KeyEvent) --> JCheckBoxLimitValuesDisplayed.selected)
	 * @param arg1 java.awt.event.KeyEvent
	 */
	private void connEtoM1(KeyEvent arg1) {
		// Ticks the "Show at most" checkbox whenever a key is typed into the maximum-values field,
		// so editing the number turns the limit on; nothing here ever unticks it.
		try {
			this.getJCheckBoxLimitValuesDisplayed().setSelected(true);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Return the ButtonGroupAddPane property value.
	 * @return javax.swing.ButtonGroup
	 */
	private ButtonGroup getButtonGroupAddPane() {
		// Created on first call and shared, so both radio buttons that call this getter join the
		// same group and at most one of them can be selected.
		if (ivjButtonGroupAddPane == null) {
			try {
				ivjButtonGroupAddPane = new ButtonGroup();
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjButtonGroupAddPane;
	}

	/**
	 * Return the JCheckBoxLimitValuesDisplayed property value.
	 * @return JCheckBox
	 */
	private JCheckBox getJCheckBoxLimitValuesDisplayed() {
		// Like every getter here, any failure while building the control goes to handleException,
		// and the getter then returns whatever the field holds, which may be null.
		if (ivjJCheckBoxLimitValuesDisplayed == null) {
			try {
				ivjJCheckBoxLimitValuesDisplayed = new JCheckBox();
				ivjJCheckBoxLimitValuesDisplayed.setName("JCheckBoxLimitValuesDisplayed");
				ivjJCheckBoxLimitValuesDisplayed.setText("Show at most");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJCheckBoxLimitValuesDisplayed;
	}

	/**
	 * Return the JCheckBoxTestPanesAutomaticallyShowed property value.
	 * @return JCheckBox
	 */
	private JCheckBox getJCheckBoxTestPanesAutomaticallyShowed() {
		if (ivjJCheckBoxTestPanesAutomaticallyShowed == null) {
			try {
				ivjJCheckBoxTestPanesAutomaticallyShowed = new JCheckBox();
				ivjJCheckBoxTestPanesAutomaticallyShowed.setName("JCheckBoxTestPanesAutomaticallyShowed");
				ivjJCheckBoxTestPanesAutomaticallyShowed.setText("Test panes automatically showed");
				// The checkbox is disabled, so the user cannot change it, yet initialValues still
				// loads it and saveValues still stores its state.
				ivjJCheckBoxTestPanesAutomaticallyShowed.setEnabled(false);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJCheckBoxTestPanesAutomaticallyShowed;
	}

	/**
	 * Return the JLabelAddPaneStrategy property value.
	 * @return JLabel
	 */
	private JLabel getJLabelAddPaneStrategy() {
		if (ivjJLabelAddPaneStrategy == null) {
			try {
				ivjJLabelAddPaneStrategy = new JLabel();
				ivjJLabelAddPaneStrategy.setName("JLabelAddPaneStrategy");
				ivjJLabelAddPaneStrategy.setText("When adding a pane...");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJLabelAddPaneStrategy;
	}

	/**
	 * Return the JLabelLimitValuesDisplayed property value.
	 * @return JLabel
	 */
	private JLabel getJLabelLimitValuesDisplayed() {
		if (ivjJLabelLimitValuesDisplayed == null) {
			try {
				ivjJLabelLimitValuesDisplayed = new JLabel();
				ivjJLabelLimitValuesDisplayed.setName("JLabelLimitValuesDisplayed");
				ivjJLabelLimitValuesDisplayed.setText("values");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJLabelLimitValuesDisplayed;
	}

	/**
	 * Return the JLabelLimitValuesDisplayedExplanation property value.
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabelLimitValuesDisplayedExplanation() {
		if (ivjJLabelLimitValuesDisplayedExplanation == null) {
			try {
				ivjJLabelLimitValuesDisplayedExplanation = new JLabel();
				ivjJLabelLimitValuesDisplayedExplanation.setName("JLabelLimitValuesDisplayedExplanation");
				ivjJLabelLimitValuesDisplayedExplanation.setText("Use this to decrease memory usage.");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJLabelLimitValuesDisplayedExplanation;
	}

	/**
	 * Return the JLabelShowAllValuesExplanation property value.
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabelShowAllValuesExplanation() {
		if (ivjJLabelShowAllValuesExplanation == null) {
			try {
				ivjJLabelShowAllValuesExplanation = new JLabel();
				ivjJLabelShowAllValuesExplanation.setName("JLabelShowAllValuesExplanation");
				ivjJLabelShowAllValuesExplanation.setText("");
				ivjJLabelShowAllValuesExplanation.setBounds(192, 683, 45, 14);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJLabelShowAllValuesExplanation;
	}

	/**
	 * Return the JPanelLimitValuesDisplayed property value.
	 * @return JPanel
	 */
	private JPanel getJPanelLimitValuesDisplayed() {
		if (ivjJPanelLimitValuesDisplayed == null) {
			try {
				ivjJPanelLimitValuesDisplayed = new JPanel();
				ivjJPanelLimitValuesDisplayed.setName("JPanelLimitValuesDisplayed");
				// A new FlowLayout comes from the helper on each call, left-aligned so the
				// checkbox, field and label read as one phrase, "Show at most N values".
				ivjJPanelLimitValuesDisplayed.setLayout(getJPanelLimitValuesDisplayedFlowLayout());
				// Calling the getter from inside its own creation block is fine because the field
				// was already assigned above, so it returns this same panel instead of recursing.
				// FlowLayout ignores the name passed as the constraint.
				this.getJPanelLimitValuesDisplayed().add(this.getJCheckBoxLimitValuesDisplayed(), this
						.getJCheckBoxLimitValuesDisplayed().getName());
				this.getJPanelLimitValuesDisplayed().add(getJTextFieldMaxValuesDisplayed());
				this.getJPanelLimitValuesDisplayed().add(this.getJLabelLimitValuesDisplayed());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJPanelLimitValuesDisplayed;
	}

	/**
	 * Return the JPanelLimitValuesDisplayedFlowLayout property value.
	 * @return java.awt.FlowLayout
	 */
	private FlowLayout getJPanelLimitValuesDisplayedFlowLayout() {
		// This local shadows the field of the same name, so each call builds and returns a fresh
		// layout and the field is not touched.
		java.awt.FlowLayout ivjJPanelLimitValuesDisplayedFlowLayout = null;
		try {
			ivjJPanelLimitValuesDisplayedFlowLayout = new java.awt.FlowLayout();
			ivjJPanelLimitValuesDisplayedFlowLayout.setAlignment(FlowLayout.LEFT);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
		return ivjJPanelLimitValuesDisplayedFlowLayout;
	}

	/**
	 * Return the JPanelPanes property value.
	 * @return JPanel
	 */
	private JPanel getJPanelPanes() {
		if (ivjJPanelPanes == null) {
			try {
				ivjJPanelPanes = new JPanel();
				ivjJPanelPanes.setName("JPanelPanes");
				ivjJPanelPanes.setBorder(new TitledBorder("Panes"));
				ivjJPanelPanes.setLayout(new GridBagLayout());

				// Row 0 holds the checkbox across both columns. Row 1 puts the strategy label in
				// column 0 with the first radio button beside it, and row 2 places the second
				// radio button under the first in column 1.
				java.awt.GridBagConstraints constraintsJCheckBoxTestPanesAutomaticallyShowed = new java.awt.GridBagConstraints();
				constraintsJCheckBoxTestPanesAutomaticallyShowed.gridx = 0;
				constraintsJCheckBoxTestPanesAutomaticallyShowed.gridy = 0;
				constraintsJCheckBoxTestPanesAutomaticallyShowed.gridwidth = 2;
				constraintsJCheckBoxTestPanesAutomaticallyShowed.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsJCheckBoxTestPanesAutomaticallyShowed.insets = new java.awt.Insets(4, 4, 4, 4);
				// getJPanelPanes returns the panel already stored in the field, so components go
				// into this same panel.
				getJPanelPanes().add(getJCheckBoxTestPanesAutomaticallyShowed(),
						constraintsJCheckBoxTestPanesAutomaticallyShowed);

				java.awt.GridBagConstraints constraintsJLabelAddPaneStrategy = new GridBagConstraints();
				constraintsJLabelAddPaneStrategy.gridx = 0;
				constraintsJLabelAddPaneStrategy.gridy = 1;
				constraintsJLabelAddPaneStrategy.insets = new java.awt.Insets(4, 4, 4, 4);
				getJPanelPanes().add(getJLabelAddPaneStrategy(), constraintsJLabelAddPaneStrategy);

				java.awt.GridBagConstraints constraintsJRadioButtonSelectAddedPanes = new java.awt.GridBagConstraints();
				constraintsJRadioButtonSelectAddedPanes.gridx = 1;
				constraintsJRadioButtonSelectAddedPanes.gridy = 1;
				constraintsJRadioButtonSelectAddedPanes.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsJRadioButtonSelectAddedPanes.insets = new java.awt.Insets(4, 4, 4, 4);
				getJPanelPanes().add(getJRadioButtonSelectAddedPanes(), constraintsJRadioButtonSelectAddedPanes);

				java.awt.GridBagConstraints constraintsJRadioButtonKeepVisiblePane = new GridBagConstraints();
				constraintsJRadioButtonKeepVisiblePane.gridx = 1;
				constraintsJRadioButtonKeepVisiblePane.gridy = 2;
				constraintsJRadioButtonKeepVisiblePane.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsJRadioButtonKeepVisiblePane.insets = new java.awt.Insets(4, 4, 4, 4);
				getJPanelPanes().add(getJRadioButtonKeepVisiblePane(), constraintsJRadioButtonKeepVisiblePane);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJPanelPanes;
	}

	/**
	 * Return the JPanelVariableEditors property value.
	 * @return JPanel
	 */
	private JPanel getJPanelVariableEditors() {
		if (ivjJPanelVariableEditors == null) {
			try {
				ivjJPanelVariableEditors = new JPanel();
				ivjJPanelVariableEditors.setName("JPanelVariableEditors");
				ivjJPanelVariableEditors.setBorder(new TitledBorder("Variable editors"));
				ivjJPanelVariableEditors.setLayout(new GridBagLayout());

				// Rows start at 1, leaving row 0 empty; GridBagLayout gives an unused row no
				// height, so the limit row sits at the top of the group.
				java.awt.GridBagConstraints constraintsJPanelLimitValuesDisplayed = new java.awt.GridBagConstraints();
				constraintsJPanelLimitValuesDisplayed.gridx = 0;
				constraintsJPanelLimitValuesDisplayed.gridy = 1;
				constraintsJPanelLimitValuesDisplayed.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsJPanelLimitValuesDisplayed.anchor = java.awt.GridBagConstraints.NORTH;
				// Weighty 1.0 with anchor NORTH lets this row take the group's extra height while
				// keeping the controls at its top edge.
				constraintsJPanelLimitValuesDisplayed.weightx = 1.0;
				constraintsJPanelLimitValuesDisplayed.weighty = 1.0;
				constraintsJPanelLimitValuesDisplayed.insets = new java.awt.Insets(4, 4, 4, 4);
				getJPanelVariableEditors().add(getJPanelLimitValuesDisplayed(), constraintsJPanelLimitValuesDisplayed);

				java.awt.GridBagConstraints constraintsJLabelLimitValuesDisplayedExplanation = new java.awt.GridBagConstraints();
				constraintsJLabelLimitValuesDisplayedExplanation.gridx = 0;
				constraintsJLabelLimitValuesDisplayedExplanation.gridy = 2;
				constraintsJLabelLimitValuesDisplayedExplanation.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsJLabelLimitValuesDisplayedExplanation.anchor = java.awt.GridBagConstraints.NORTH;
				constraintsJLabelLimitValuesDisplayedExplanation.insets = new java.awt.Insets(4, 4, 4, 4);
				getJPanelVariableEditors().add(getJLabelLimitValuesDisplayedExplanation(),
						constraintsJLabelLimitValuesDisplayedExplanation);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJPanelVariableEditors;
	}

	/**
	 * Return the JRadioButtonKeepVisiblePane property value.
	 * @return JRadioButton
	 */
	private JRadioButton getJRadioButtonKeepVisiblePane() {
		if (ivjJRadioButtonKeepVisiblePane == null) {
			try {
				ivjJRadioButtonKeepVisiblePane = new JRadioButton();
				ivjJRadioButtonKeepVisiblePane.setName("JRadioButtonKeepVisiblePane");
				ivjJRadioButtonKeepVisiblePane.setText("...don't change visible pane");
				// Joining the shared group makes this button and "show new panes" exclusive. Until
				// initialValues runs, neither is selected.
				getButtonGroupAddPane().add(ivjJRadioButtonKeepVisiblePane);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJRadioButtonKeepVisiblePane;
	}

	/**
	 * Return the JRadioButtonSelectAddedPanes property value.
	 * @return JRadioButton
	 */
	private JRadioButton getJRadioButtonSelectAddedPanes() {
		if (ivjJRadioButtonSelectAddedPanes == null) {
			try {
				ivjJRadioButtonSelectAddedPanes = new JRadioButton();
				ivjJRadioButtonSelectAddedPanes.setName("JRadioButtonSelectAddedPanes");
				ivjJRadioButtonSelectAddedPanes.setText("...show new panes");
				getButtonGroupAddPane().add(ivjJRadioButtonSelectAddedPanes);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJRadioButtonSelectAddedPanes;
	}

	/**
	 * Return the JTextFieldMaxValuesDisplayed property value.
	 * @return JTextField
	 */
	private JTextField getJTextFieldMaxValuesDisplayed() {
		if (ivjJTextFieldMaxValuesDisplayed == null) {
			try {
				ivjJTextFieldMaxValuesDisplayed = new JTextField();
				ivjJTextFieldMaxValuesDisplayed.setName("JTextFieldMaxValuesDisplayed");
				// Eight columns sets the field's preferred width; it does not limit how many
				// characters can be typed.
				ivjJTextFieldMaxValuesDisplayed.setColumns(8);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJTextFieldMaxValuesDisplayed;
	}

	/**
	 * Called whenever the part throws an exception.
	 * @param exception java.lang.Throwable
	 */
	private void handleException(Throwable exception) {
		// Every getter, initialize and connEtoM1 send caught throwables here, so failures during
		// construction are reported through JanisErrorHandler and not thrown to the caller.
		JanisErrorHandler.catchError(exception);
	}

	/**
	 * Initializes connections
	 */
	private void initConnections() throws java.lang.Exception {
		// Must run after the field exists. initialize calls it last, once every component has been
		// built by the layout code.
		this.getJTextFieldMaxValuesDisplayed().addKeyListener(ivjEventHandler);
	}

	/**
	 * Initialize the class.
	 */
	private void initialize() {
		try {
			this.setName("PageRenderer");
			// Two groups are stacked in one column. Both have weightx and weighty 1.0, so extra
			// space is shared equally between them and each fills its cell.
			this.setLayout(new GridBagLayout());
			// Sets the initial size of 367 by 218; main copies it to the frame when previewing the
			// page.
			this.setSize(367, 218);

			java.awt.GridBagConstraints constraintsJPanelPanes = new java.awt.GridBagConstraints();
			constraintsJPanelPanes.gridx = 0;
			constraintsJPanelPanes.gridy = 0;
			constraintsJPanelPanes.fill = java.awt.GridBagConstraints.BOTH;
			constraintsJPanelPanes.weightx = 1.0;
			constraintsJPanelPanes.weighty = 1.0;
			constraintsJPanelPanes.insets = new java.awt.Insets(4, 4, 4, 4);
			add(getJPanelPanes(), constraintsJPanelPanes);

			java.awt.GridBagConstraints constraintsJPanelVariableEditors = new GridBagConstraints();
			constraintsJPanelVariableEditors.gridx = 0;
			constraintsJPanelVariableEditors.gridy = 1;
			constraintsJPanelVariableEditors.fill = java.awt.GridBagConstraints.BOTH;
			constraintsJPanelVariableEditors.weightx = 1.0;
			constraintsJPanelVariableEditors.weighty = 1.0;
			constraintsJPanelVariableEditors.insets = new java.awt.Insets(4, 4, 4, 4);
			add(getJPanelVariableEditors(), constraintsJPanelVariableEditors);
			// If any step above throws, the rest of initialize, including this wiring, is skipped
			// and handleException reports the error.
			initConnections();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/* (non-Javadoc)
	 * @see SettingsPage#initialValues()
	 */
	@Override
	public void initialValues() {
		// Copies stored settings into the controls, overwriting anything typed since the page was
		// built.
		getJCheckBoxTestPanesAutomaticallyShowed().setSelected(
				Settings.getBoolean("renderer.autocheck.infoproducers"));

		// The two buttons get opposite values from the same key. Inside the group, setting the
		// selected button to false does nothing, so whichever button receives true ends up
		// selected. For example, false gives "don't change visible pane", even if "show new panes"
		// was selected before.
		this.getJRadioButtonSelectAddedPanes().setSelected(Settings.getBoolean("renderer.select_added_tab"));
		getJRadioButtonKeepVisiblePane().setSelected(!Settings.getBoolean("renderer.select_added_tab"));

		this.getJCheckBoxLimitValuesDisplayed().setSelected(Settings.getBoolean("variable_editor.limit"));
		// Converts the stored integer to decimal text; for example 500 shows as "500".
		this.getJTextFieldMaxValuesDisplayed().setText(
				Integer.toString(Settings.getInt("variable_editor.max_discrete_displayed")));
	}

	/**
	 * Starts the application.
	 * @param args an array of command-line arguments
	 */
	public static void main(java.lang.String[] args) {
		// Shows the page alone in a frame for a quick preview; closing the window ends the JVM
		// through System.exit.
		try {
			JFrame aJFrame;
			aJFrame = new JFrame();
			PageRenderer aPageRenderer;
			aPageRenderer = new PageRenderer();
			aJFrame.setContentPane(aPageRenderer);
			// The frame first takes the panel's size, 367 by 218.
			aJFrame.setSize(aPageRenderer.getSize());
			aJFrame.addWindowListener(new WindowAdapter() {
				@Override
				public void windowClosing(WindowEvent e) {
					System.exit(0);
				}
			});
			aJFrame.show();
			// The frame has insets only once it is shown, so the size is enlarged afterwards to
			// give the content pane the panel's full size.
			java.awt.Insets insets = aJFrame.getInsets();
			aJFrame.setSize(aJFrame.getWidth() + insets.left + insets.right, aJFrame.getHeight() + insets.top
					+ insets.bottom);
			aJFrame.setVisible(true);
		} catch (java.lang.Throwable exception) {
			System.err.println("Exception occurred in main() of javax.swing.JPanel");
			exception.printStackTrace(System.out);
		}
	}

	/* (non-Javadoc)
	 * @see SettingsPage#saveValues()
	 */
	@Override
	public void saveValues() throws SettingsPageException {
		// Writes the four settings in order, and each write happens as soon as it is reached, so a
		// bad integer at the end leaves the earlier values already stored.
		Settings.setBoolean("renderer.autocheck.infoproducers", getJCheckBoxTestPanesAutomaticallyShowed().isSelected());

		// The group keeps the buttons exclusive, but they are not both forced on or off. This
		// checks that exactly one is selected, as initialValues leaves them.
		Assertion
				.verify(getJRadioButtonSelectAddedPanes().isSelected() == !getJRadioButtonKeepVisiblePane()
						.isSelected(),
						"getJRadioButtonSelectAddedPanes().isSelected() == ! getJRadioButtonKeepVisiblePane().isSelected()");
		// One boolean covers both buttons: true means new panes are shown, false means the visible
		// pane is kept.
		Settings.setBoolean("renderer.select_added_tab", getJRadioButtonSelectAddedPanes().isSelected());

		Settings.setBoolean("variable_editor.limit", getJCheckBoxLimitValuesDisplayed().isSelected());

		// The text is taken exactly as typed, with no trimming.
		String s = this.getJTextFieldMaxValuesDisplayed().getText();
		try {
			// Integer.parseInt accepts an optional sign, so "-5" is stored as -5. Text such as "
			// 5", "12a", an empty field or a value beyond the int range throws
			// NumberFormatException.
			int max = Integer.parseInt(s);
			Settings.setInt("variable_editor.max_discrete_displayed", max);
		} catch (NumberFormatException e) {
			// Reports the error with the text field attached, so the caller can point the user at
			// the field; variable_editor.max_discrete_displayed keeps its previous value.
			throw new SettingsPageException("Please enter a valid integer", this.getJTextFieldMaxValuesDisplayed());
		}
	}

}
