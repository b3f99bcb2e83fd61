/*
 * Swing panel that edits a plotter's text settings: whether the title, legend and axis labels are
 * shown, whether the title is typed by the user or chosen automatically, the title text, and the
 * fonts for the title, legend, both axis labels and tick labels. Components are built lazily by
 * their getters and laid out once by initialize, which only the no-argument constructor runs.
 * setPlotter copies the plotter's flags, fonts and title state into the controls and keeps the
 * plotter. apply later writes the controls back into that same plotter, while saveAsDefaults
 * stores the flags and fonts in Settings instead. The Manual and Auto radio buttons share one item
 * listener whose handlers go through setTitleMode, and setTitleMode mutes those handlers with the
 * swingEventsEnabled flag while it changes the buttons itself.
 */
package janus.gui.viewer.plot;

import janus.JanisErrorHandler;
import janus.settings.Settings;
import janus.tools.fontchooser.JFontButton;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.apache.log4j.Logger;

public class PlotterConfigDialogPageStrings extends JPanel implements PlotterConfigDialogPage {
	/**
	 * Used only by setTitleMode, to log a mode value it does not know.
	 */
	static private final Logger logger=Logger.getLogger(PlotterConfigDialogPageStrings.class);

	/**
	 * Each component field stays null until its getter first runs. Outside their own getters, the
	 * methods reach components only through the getters, so a component is built whenever it is
	 * first asked for.
	 */
	private JCheckBox ivjJCheckBoxShowLegende = null;
	private JCheckBox ivjJCheckBoxShowTitle = null;
	private JFontButton jFontButtonTicsLabels;
	private JLabel jLabelTicsFont;
	private JFontButton jFontButtonYAxis;
	private JFontButton jFontButtonXAxis;
	private JFontButton jFontButtonLegende;
	private JFontButton jFontButtonTitle;
	private JCheckBox ivjJCheckBoxShowXAxisLabel = null;
	private JCheckBox ivjJCheckBoxShowYAxisLabel = null;
	private JPanel ivjJPanelEmptyPageStrings = null;
	private JPanel ivjJPanelTitle = null;
	private JRadioButton ivjJRadioButtonTitleAuto = null;
	private JRadioButton ivjJRadioButtonTitleManual = null;
	private JScrollPane ivjJScrollPaneTextAreaTitle = null;
	private JTextArea ivjJTextAreaTitle = null;

	//the plotter we conf
	private Plotter plotter=null;
	
	// this flag is to enable/disable Java Events
	// @see setTitleMode()
	private boolean swingEventsEnabled=true;
     
 
	// title mode setting
	private static final int TITLE_MANUAL=1;
	private static final int TITLE_AUTO=2;
	/**
	 * One listener instance serves both title radio buttons; initConnections registers it on each.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();
	/**
	 * Created inside getJPanelTitle rather than by a getter of its own, so it stays null until the
	 * title panel is built.
	 */
	private JLabel jLabelTitleFont=null;
class IvjEventHandler implements java.awt.event.ItemListener {
		public void itemStateChanged(java.awt.event.ItemEvent e) {
			// Dispatch is by identity: the getters return the cached button instances, so the
			// event source is compared with the very objects the listener was registered on.
			if (e.getSource() == PlotterConfigDialogPageStrings.this.getJRadioButtonTitleManual()) 
				connEtoC1(e);
			if (e.getSource() == PlotterConfigDialogPageStrings.this.getJRadioButtonTitleAuto()) 
				connEtoC2(e);
		};
	};  
	/**
	 * Writes the page settings into the plotter.
	 */
	public void apply() {
		// set infos
		plotter.getStringsManager().setTitleSetByUser(getJRadioButtonTitleManual().isSelected());
		// The typed text is stored even in Auto mode, so it is kept for a later switch back to
		// Manual; the title-set-by-user flag above is true only while Manual is selected. Like the
		// rest of apply, this needs setPlotter to have run first, because plotter is null until
		// then.
		plotter.getStringsManager().setUserTitle(getJTextAreaTitle().getText());

		// set flags
		PlotterFlags flags = plotter.getFlags();					
		flags.setShowTitle(getJCheckBoxShowTitle().isSelected());
		flags.setShowLegende(getJCheckBoxShowLegende().isSelected());
		flags.setShowXLabel(getJCheckBoxShowXAxisLabel().isSelected());
		flags.setShowYLabel(getJCheckBoxShowYAxisLabel().isSelected());			
		// The changed flags object is handed back through setFlags once all four show options are
		// set.
		plotter.setFlags(flags);
		
		// set fonts 
		PlotterFonts fonts=plotter.getFonts();
		fonts.setTitleFont(getJFontButtonTitle().getSelectedFont());
		fonts.setLegendeFont(getJFontButtonLegende().getSelectedFont());
		fonts.setXAxisLabelFont(getJFontButtonXAxis().getSelectedFont());
		fonts.setYAxisLabelFont(getJFontButtonYAxis().getSelectedFont());
		fonts.setTicsLabelsFont(getJFontButtonTicsLabels().getSelectedFont());
		// Same pattern as the flags: all five fonts are set on the fetched object, then it is
		// passed back to the plotter.
		plotter.setFonts(fonts);
	}
	/**
	 * connEtoC1:  (JRadioButtonTitleManual.item.itemStateChanged(java.awt.event.ItemEvent) --> PlotterConfigDialogPageStrings.onRadioButtonTitleManualItemStateChanged(Ljava.util.EventObject;)V)
	 * @param arg1 java.awt.event.ItemEvent
	 */
	private void connEtoC1(java.awt.event.ItemEvent arg1) {
		// Wraps the handler so any Throwable it raises goes to handleException instead of escaping
		// into Swing's event dispatch.
		try {
			this.onRadioButtonTitleManualItemStateChanged(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * connEtoC2:  (JRadioButtonTitleAuto.item.itemStateChanged(java.awt.event.ItemEvent) --> PlotterConfigDialogPageStrings.onRadioButtonTitleAutoItemStateChanged(Ljava.util.EventObject;)V)
	 * @param arg1 java.awt.event.ItemEvent
	 */
	private void connEtoC2(java.awt.event.ItemEvent arg1) {
		// Same wrapping for the Auto button's handler.
		try {
			this.onRadioButtonTitleAutoItemStateChanged(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * Return the JCheckBoxShowLegende property value.
	 * @return javax.swing.JCheckBox
	 */
	private javax.swing.JCheckBox getJCheckBoxShowLegende() {
		// Built once. If construction throws, handleException reports it and the getter returns
		// the field as it stands, which may be null or only partly set up; the other ivj getters
		// follow the same rule.
		if (ivjJCheckBoxShowLegende == null) {
			try {
				ivjJCheckBoxShowLegende = new javax.swing.JCheckBox();
				ivjJCheckBoxShowLegende.setName("JCheckBoxShowLegende");
				ivjJCheckBoxShowLegende.setText("show legende : ");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		};
		return ivjJCheckBoxShowLegende;
	}
	/**
	 * Return the JCheckBoxShowTitle property value.
	 * @return javax.swing.JCheckBox
	 */
	private javax.swing.JCheckBox getJCheckBoxShowTitle() {
		if (ivjJCheckBoxShowTitle == null) {
			try {
				ivjJCheckBoxShowTitle = new javax.swing.JCheckBox();
				ivjJCheckBoxShowTitle.setName("JCheckBoxShowTitle");
				ivjJCheckBoxShowTitle.setText("show title");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		};
		return ivjJCheckBoxShowTitle;
	}
	/**
	 * Return the JCheckBoxShowXAxisLabel property value.
	 * @return javax.swing.JCheckBox
	 */
	private javax.swing.JCheckBox getJCheckBoxShowXAxisLabel() {
		if (ivjJCheckBoxShowXAxisLabel == null) {
			try {
				ivjJCheckBoxShowXAxisLabel = new javax.swing.JCheckBox();
				ivjJCheckBoxShowXAxisLabel.setName("JCheckBoxShowXAxisLabel");
				ivjJCheckBoxShowXAxisLabel.setText("show X axis label : ");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		};
		return ivjJCheckBoxShowXAxisLabel;
	}
	/**
	 * Return the JCheckBoxShowYAxisLabel property value.
	 * @return javax.swing.JCheckBox
	 */
	private javax.swing.JCheckBox getJCheckBoxShowYAxisLabel() {
		if (ivjJCheckBoxShowYAxisLabel == null) {
			try {
				ivjJCheckBoxShowYAxisLabel = new javax.swing.JCheckBox();
				ivjJCheckBoxShowYAxisLabel.setName("JCheckBoxShowYAxisLabel");
				ivjJCheckBoxShowYAxisLabel.setText("show Y axis label : ");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		};
		return ivjJCheckBoxShowYAxisLabel;
	}
	/**
	 * Return the JPanelEmptyPageStrings property value.
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getJPanelEmptyPageStrings() {
		if (ivjJPanelEmptyPageStrings == null) {
			try {
				ivjJPanelEmptyPageStrings = new javax.swing.JPanel();
				ivjJPanelEmptyPageStrings.setName("JPanelEmptyPageStrings");
				// Null layout: this panel has no children. initialize places it in the last grid
				// row so that it takes up spare space below the other rows.
				ivjJPanelEmptyPageStrings.setLayout(null);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		};
		return ivjJPanelEmptyPageStrings;
	}
	/**
	 * Return the JPanelTitle property value.
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getJPanelTitle() {
		if (ivjJPanelTitle == null) {
			try {
				jLabelTitleFont = new JLabel();
				GridBagConstraints constraintsJLabelTitleFont = new GridBagConstraints();
				// The field is assigned before the getJPanelTitle() calls below. Those nested
				// calls therefore see a non-null field and return this same panel instead of
				// recursing again.
				ivjJPanelTitle = new javax.swing.JPanel();
				ivjJPanelTitle.setName("JPanelTitle");
				ivjJPanelTitle.setBorder(new javax.swing.border.TitledBorder("Title"));
				// Title grid: column 0 stacks the show-title checkbox, Manual, Auto and the Font
				// label in rows 0 to 3. Column 1 holds the text area's scroll pane across rows 0
				// to 2 and the title font button in row 3.
				ivjJPanelTitle.setLayout(new java.awt.GridBagLayout());
				GridBagConstraints constraintsJCheckBoxShowTitle = new GridBagConstraints(); 
				constraintsJCheckBoxShowTitle.gridx = 0;
				constraintsJCheckBoxShowTitle.gridy = 0; 
				constraintsJCheckBoxShowTitle.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsJCheckBoxShowTitle.insets = new java.awt.Insets(4,4,4,4);
				getJPanelTitle().add(getJCheckBoxShowTitle(), constraintsJCheckBoxShowTitle);

				GridBagConstraints constraintsJRadioButtonTitleManual = new GridBagConstraints(); 
				constraintsJRadioButtonTitleManual.gridx = 0;
				constraintsJRadioButtonTitleManual.gridy = 1; 
				constraintsJRadioButtonTitleManual.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsJRadioButtonTitleManual.insets = new java.awt.Insets(0,4,0,4);
				getJPanelTitle().add(getJRadioButtonTitleManual(), constraintsJRadioButtonTitleManual);

				GridBagConstraints constraintsJRadioButtonTitleAuto = new GridBagConstraints(); 
				constraintsJRadioButtonTitleAuto.gridx = 0;
				constraintsJRadioButtonTitleAuto.gridy = 2; 
				constraintsJRadioButtonTitleAuto.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsJRadioButtonTitleAuto.insets = new java.awt.Insets(0,4,4,4);
				getJPanelTitle().add(getJRadioButtonTitleAuto(), constraintsJRadioButtonTitleAuto);

				GridBagConstraints constraintsJScrollPaneTextAreaTitle = new GridBagConstraints(); 
				constraintsJScrollPaneTextAreaTitle.gridx = 1;
				constraintsJScrollPaneTextAreaTitle.gridy = 0; 
				// Spanning three rows lets the text area sit beside the checkbox and both radio
				// buttons.
				constraintsJScrollPaneTextAreaTitle.gridheight = 3;
				constraintsJScrollPaneTextAreaTitle.fill = java.awt.GridBagConstraints.BOTH;
				// Only the scroll pane carries weight, so any extra width and height inside the
				// title panel go to the text area.
				constraintsJScrollPaneTextAreaTitle.weightx = 1.0;
				constraintsJScrollPaneTextAreaTitle.weighty = 1.0;
				constraintsJScrollPaneTextAreaTitle.insets = new java.awt.Insets(0,4,0,4);
				constraintsJLabelTitleFont.gridx = 0;
				constraintsJLabelTitleFont.gridy = 3;
				jLabelTitleFont.setText("Font :");
				getJPanelTitle().add(getJScrollPaneTextAreaTitle(), constraintsJScrollPaneTextAreaTitle);
				ivjJPanelTitle.add(jLabelTitleFont, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
				, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
				// Fills horizontally in column 1, so the title font button matches the width of
				// the text area above it.
				ivjJPanelTitle.add(getJFontButtonTitle(), new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
				, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 4, 4, 4), 0, 0));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		};
		return ivjJPanelTitle;
	}
	/**
	 * Return the JRadioButtonTitleAuto property value.
	 * @return javax.swing.JRadioButton
	 */
	private javax.swing.JRadioButton getJRadioButtonTitleAuto() {
		if (ivjJRadioButtonTitleAuto == null) {
			try {
				ivjJRadioButtonTitleAuto = new javax.swing.JRadioButton();
				ivjJRadioButtonTitleAuto.setName("JRadioButtonTitleAuto");
				ivjJRadioButtonTitleAuto.setText("Auto");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		};
		return ivjJRadioButtonTitleAuto;
	}
	/**
	 * Return the JRadioButtonTitleManual property value.
	 * @return javax.swing.JRadioButton
	 */
	private javax.swing.JRadioButton getJRadioButtonTitleManual() {
		if (ivjJRadioButtonTitleManual == null) {
			try {
				ivjJRadioButtonTitleManual = new javax.swing.JRadioButton();
				ivjJRadioButtonTitleManual.setName("JRadioButtonTitleManual");
				ivjJRadioButtonTitleManual.setText("Manual : ");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		};
		return ivjJRadioButtonTitleManual;
	}
	/**
	 * Return the JScrollPaneTextAreaTitle property value.
	 * @return javax.swing.JScrollPane
	 */
	private javax.swing.JScrollPane getJScrollPaneTextAreaTitle() {
		if (ivjJScrollPaneTextAreaTitle == null) {
			try {
				ivjJScrollPaneTextAreaTitle = new javax.swing.JScrollPane();
				ivjJScrollPaneTextAreaTitle.setName("JScrollPaneTextAreaTitle");
				// The field is already set, so this self-call returns the same pane, which then
				// shows the text area as its viewport view.
				getJScrollPaneTextAreaTitle().setViewportView(getJTextAreaTitle());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		};
		return ivjJScrollPaneTextAreaTitle;
	}
	/**
	 * Return the JTextAreaTitle property value.
	 * @return javax.swing.JTextArea
	 */
	private javax.swing.JTextArea getJTextAreaTitle() {
		if (ivjJTextAreaTitle == null) {
			try {
				ivjJTextAreaTitle = new javax.swing.JTextArea();
				ivjJTextAreaTitle.setName("JTextAreaTitle");
				// Three rows set the text area's preferred height, and through the viewport the
				// scroll pane's preferred height in the title grid.
				ivjJTextAreaTitle.setRows(3);
				ivjJTextAreaTitle.setBounds(25, 0, 466, 40);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		};
		return ivjJTextAreaTitle;
	}
	/**
	 * Called whenever the part throws an exception.
	 * @param exception java.lang.Throwable
	 */
	private void handleException(java.lang.Throwable exception) {
		// Every ivj getter, both connEtoC wrappers and initialize route their Throwables here, so
		// a failure is reported and the caller carries on.
		JanisErrorHandler.catchError(exception);
	}
	/**
	 * Initializes connections
	 * @exception java.lang.Exception if a listener cannot be registered
	 */
	private void initConnections() throws java.lang.Exception {
		// Both buttons get the shared listener and join one ButtonGroup. Selecting one deselects
		// the other, which produces DESELECTED and SELECTED events; the handlers act only on
		// SELECTED.
		getJRadioButtonTitleManual().addItemListener(ivjEventHandler);
		getJRadioButtonTitleAuto().addItemListener(ivjEventHandler);
		ButtonGroup titleModeGroup = new ButtonGroup();
		titleModeGroup.add(getJRadioButtonTitleManual());
		titleModeGroup.add(getJRadioButtonTitleAuto());
	}
	/**
	 * Initialize the class.
	 */
	private void initialize() {
		try {
			setName("PlotterConfigDialogPageStrings");
			// Main grid: row 0 is the title panel spanning both columns. Rows 1 to 3 pair a show
			// checkbox in column 0 with its font button in column 1. Row 4 pairs the tics label
			// with the tics font button, and row 5 is the empty filler panel spanning both
			// columns.
			java.awt.GridBagConstraints constraints = new GridBagConstraints(); setLayout(new java.awt.GridBagLayout());
			
			// This initial size is what main copies into its frame before adjusting for the
			// frame's insets.
			setSize(424, 306);
			constraints = new GridBagConstraints(); 
			constraints.gridx = 0;
			constraints.gridy = 4; 
			constraints.anchor = java.awt.GridBagConstraints.CENTER;
			// Only position and anchor are set here, so the label sits centered in column 0 of row
			// 4, with no fill or weight.
			add(getJLabelTicsFont(), constraints);
			java.awt.GridBagConstraints constraintsJPanelTitle = new GridBagConstraints(); 
			constraintsJPanelTitle.gridx = 0;
			constraintsJPanelTitle.gridy = 0; 
			constraintsJPanelTitle.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsJPanelTitle.weightx = 1.0;
			constraintsJPanelTitle.weighty = 1.0;
			constraintsJPanelTitle.insets = new java.awt.Insets(4,4,4,4);
			// The title panel fills horizontally but not vertically. Rows 0 and 5 both have
			// weighty 1.0, so extra height is split between them. For example, 100 spare pixels
			// give about 50 to each, and the title panel stays centered in its taller cell.
			add(getJPanelTitle(), new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0
				,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 4, 4, 4), 0, 0));
			java.awt.GridBagConstraints constraintsJCheckBoxShowLegende = new GridBagConstraints(); 
			constraintsJCheckBoxShowLegende.gridx = 0;
			constraintsJCheckBoxShowLegende.gridy = 1; 
			constraintsJCheckBoxShowLegende.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsJCheckBoxShowLegende.insets = new java.awt.Insets(4,4,4,4);
			// The show checkboxes keep their natural size and hug the left edge of column 0.
			add(getJCheckBoxShowLegende(), new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 4, 4, 4), 0, 0));
			java.awt.GridBagConstraints constraintsJCheckBoxShowXAxisLabel = new GridBagConstraints(); 
			constraintsJCheckBoxShowXAxisLabel.gridx = 0;
			constraintsJCheckBoxShowXAxisLabel.gridy = 2; 
			constraintsJCheckBoxShowXAxisLabel.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsJCheckBoxShowXAxisLabel.insets = new java.awt.Insets(4,4,4,4);
			add(getJCheckBoxShowXAxisLabel(), new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 4, 4, 4), 0, 0));
			java.awt.GridBagConstraints constraintsJCheckBoxShowYAxisLabel = new GridBagConstraints(); 
			constraintsJCheckBoxShowYAxisLabel.gridx = 0;
			constraintsJCheckBoxShowYAxisLabel.gridy = 3; 
			constraintsJCheckBoxShowYAxisLabel.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsJCheckBoxShowYAxisLabel.insets = new java.awt.Insets(4,4,4,4);
			add(getJCheckBoxShowYAxisLabel(), new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 4, 4, 4), 0, 0));
			java.awt.GridBagConstraints constraintsJPanelEmptyPageStrings = new GridBagConstraints(); 
			constraintsJPanelEmptyPageStrings.gridx = 0;
			constraintsJPanelEmptyPageStrings.gridy = 4; 
			constraintsJPanelEmptyPageStrings.fill = java.awt.GridBagConstraints.BOTH;
			constraintsJPanelEmptyPageStrings.weightx = 1.0;
			constraintsJPanelEmptyPageStrings.weighty = 1.0;
			constraintsJPanelEmptyPageStrings.insets = new java.awt.Insets(4,4,4,4);
			// fill BOTH with both weights at 1.0 lets this filler stretch over all the room its
			// row receives.
			add(getJPanelEmptyPageStrings(), new GridBagConstraints(0, 5, 2, 1, 1.0, 1.0
				,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(4, 4, 4, 4), 0, 0));
			// Each font button fills its cell horizontally in column 1, on the same row as the
			// checkbox it belongs to.
			add(getJFontButtonLegende(), new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 4, 4, 4), 0, 0));
			add(getJFontButtonXAxis(), new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 4, 4, 4), 0, 0));
			add(getJFontButtonYAxis(), new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 4, 4, 4), 0, 0));
			add(getJFontButtonTicsLabels(), new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 4, 4, 4), 0, 0));
			// Runs after every component has been added. Any exception from here or from the
			// layout above goes to handleException and leaves the page partly built.
			initConnections();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * Builds the page with the Windows look and feel.
	 */
	public PlotterConfigDialogPageStrings() {
		super();

		try{    
			// Changes the look and feel for the whole application, not just this panel; components
			// created afterwards, including this page's, use it. If the class cannot be loaded,
			// the stack trace is printed and construction goes on with the current look and feel.
			javax.swing.UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
		}catch(Exception e) { e.printStackTrace();}
		// Only this constructor builds and lays out the components and wires the radio buttons.
		initialize();
	}
	/**
	 * Sets the Windows look and feel; the components are not built.
	 */
	public PlotterConfigDialogPageStrings(java.awt.LayoutManager layout) {
		// Without initialize the panel stays empty, and the radio buttons get no listener or
		// group. setPlotter and apply still work on controls that the getters create, but those
		// controls are never added to this panel.
		super(layout);
		try{    
			javax.swing.UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
		}catch(Exception e) { e.printStackTrace();}
	}
	/**
	 * Sets the Windows look and feel; the components are not built.
	 */
	public PlotterConfigDialogPageStrings(java.awt.LayoutManager layout, boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
		try{    
			javax.swing.UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
		}catch(Exception e) { e.printStackTrace();}
	}
    /**
	 * Sets the Windows look and feel; the components are not built.
	 */
	public PlotterConfigDialogPageStrings(boolean isDoubleBuffered) {
		super(isDoubleBuffered);
		try{    
			javax.swing.UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
		}catch(Exception e) { e.printStackTrace();}
	}
	/**
	 * Starts the part when run as an application
	 * @param args java.lang.String[]
	 */
	public static void main(java.lang.String[] args) {
		try {
			/* Create part */
			javax.swing.JFrame frame = new javax.swing.JFrame();
			// The no-argument constructor is used, so the page is fully laid out at 424 by 306.
			janus.gui.viewer.plot.PlotterConfigDialogPageStrings aPlotterConfigDialogPageStrings = 
			new  PlotterConfigDialogPageStrings();
			frame.setContentPane(aPlotterConfigDialogPageStrings);
			
			// The frame first takes the page's size; the insets that are only known once it is
			// shown are added below.
			frame.setSize(aPlotterConfigDialogPageStrings.getSize());
			frame.addWindowListener(new java.awt.event.WindowAdapter() 
			{   
				public void windowClosing(java.awt.event.WindowEvent e) 
				{
					// Closing the test window ends the whole JVM.
					System.exit(0); 
				}   ;
			});
			frame.show();
			java.awt.Insets insets = frame.getInsets();
			// Grows the frame by its border so the content area keeps the page's size. With insets
			// of 8 left and right, 30 top and 8 bottom, 424 by 306 becomes 440 by 344.
			frame.setSize(frame.getWidth() + insets.left + insets.right, frame.getHeight() + insets.top + insets.bottom);
			frame.setVisible(true);
		} catch (java.lang.Throwable exception) {
			// Any failure while building or showing the test frame is printed, and main returns.
			System.err.println("Exception occurred in main() of javax.swing.JPanel");
			exception.printStackTrace(System.out);
		}
	}
	/**
	 * Switches to auto title mode when the auto button gets selected.
	 */
	private void onRadioButtonTitleAutoItemStateChanged(java.awt.event.ItemEvent itemEvent) {
		// if Java events have been disabled, return
		if( !this.swingEventsEnabled )
			return;
		// if the button was not selected, return
		if( itemEvent.getStateChange() != java.awt.event.ItemEvent.SELECTED)
			return;
		// something has changed, we are now in auto mode
		this.setTitleMode(this.TITLE_AUTO);	
	}
	/**
	 * Switches to manual title mode when the manual button gets selected.
	 */
	public void onRadioButtonTitleManualItemStateChanged(java.awt.event.ItemEvent itemEvent) {
		// if Java events have been disabled, return
		if( !this.swingEventsEnabled )
			return;
		// if the button was not selected, return
		if( itemEvent.getStateChange() != java.awt.event.ItemEvent.SELECTED)
			return;
		// something has changed, we are now in title manual mode
		this.setTitleMode( this.TITLE_MANUAL);	
	}
	/**
	 * Stores the current page settings as defaults.
	 */
	public void saveAsDefaults() {
		// save flags
		Settings.setBoolean("plotter.strings.show_title", this.getJCheckBoxShowTitle().isSelected());
		// Only the four show flags and five fonts are saved as defaults; the title mode and the
		// title text are not stored.
		Settings.setBoolean("plotter.strings.show_legende", this.getJCheckBoxShowLegende().isSelected());
		Settings.setBoolean("plotter.strings.show_x_label",this.getJCheckBoxShowXAxisLabel().isSelected());
		Settings.setBoolean("plotter.strings.show_y_label", this.getJCheckBoxShowYAxisLabel().isSelected());
		// save fonts
		Settings.setFont("plotter.fonts.title",this.getJFontButtonTitle().getSelectedFont());
		Settings.setFont("plotter.fonts.legende",this.getJFontButtonLegende().getSelectedFont());
		Settings.setFont("plotter.fonts.axis.x",this.getJFontButtonXAxis().getSelectedFont());
		Settings.setFont("plotter.fonts.axis.y",this.getJFontButtonYAxis().getSelectedFont());
		Settings.setFont("plotter.fonts.tics",this.getJFontButtonTicsLabels().getSelectedFont());
	}
	/**
	 * Loads the plotter settings into the page.
	 */
	public void setPlotter(Plotter aPlotter) {
		// Kept for apply. A null argument fails at the getFlags call just below, after the field
		// has already been set.
		this.plotter=aPlotter;
		// retrieve flags
		PlotterFlags flags=aPlotter.getFlags();
		// show title set ?
		this.getJCheckBoxShowTitle().setSelected(flags.isShowTitle());
		// set title mode
		this.getJTextAreaTitle().setText(aPlotter.getStringsManager().getUserTitle());
		// The text is filled in before the mode is chosen, so in Auto mode the disabled area still
		// shows the stored user title. setTitleMode mutes the item handlers, so loading a plotter
		// does not re-run them.
		if( aPlotter.getStringsManager().isTitleSetByUser())
			this.setTitleMode(this.TITLE_MANUAL);
		else
			this.setTitleMode(this.TITLE_AUTO);
		// show legende set ?
		this.getJCheckBoxShowLegende().setSelected(flags.isShowLegende());
		// show x label ?
		this.getJCheckBoxShowXAxisLabel().setSelected(flags.isShowXLabel());
		// show y label ?
		this.getJCheckBoxShowYAxisLabel().setSelected( flags.isShowYLabel());
		// set the fonts
		PlotterFonts fonts=aPlotter.getFonts();
		// The five font buttons are independent, so the order of these calls does not matter.
		this.getJFontButtonLegende().setSelectedFont(fonts.getLegendeFont());
		this.getJFontButtonTitle().setSelectedFont(fonts.getTitleFont());
		this.getJFontButtonXAxis().setSelectedFont(fonts.getXAxisLabelFont());
		this.getJFontButtonYAxis().setSelectedFont(fonts.getYAxisLabelFont());
		this.getJFontButtonTicsLabels().setSelectedFont(fonts.getTicsLabelsFont());
	}
	/**
	 * Updates the radio buttons and the title text area for the given mode.
	 */
	private void setTitleMode(int aMode) {
		// The setSelected calls below fire item events to the shared listener. With this flag
		// false, both handlers return at once instead of re-entering setTitleMode.
		this.swingEventsEnabled=false;
		switch( aMode){
			// out mode is now "title manual"
			case TITLE_MANUAL :
				// Manual: Manual becomes the selected button and the title text area is enabled
				// for typing.
				this.getJRadioButtonTitleAuto().setSelected(false);
				this.getJRadioButtonTitleManual().setSelected(true);
				this.getJTextAreaTitle().setEnabled(true);
				break;
			// out mode is now "title auto"
			case TITLE_AUTO :
				// Auto: Auto becomes the selected button and the text area is disabled, though its
				// text stays as it was.
				this.getJRadioButtonTitleAuto().setSelected(true);
				this.getJRadioButtonTitleManual().setSelected(false);
				this.getJTextAreaTitle().setEnabled(false);
				break;
			// Any other value leaves the buttons and the text area untouched and only logs; the
			// flag is still restored below.
			default :
				logger.error("setTitleMode : unknown mode !");
		}
		// Handlers respond again to user clicks from here on.
		this.swingEventsEnabled=true;
	}
	/**
	 * @return the title font button
	 */
	private JFontButton getJFontButtonTitle() {
		// Unlike the ivj getters, the font-button getters have no try/catch, so a failure here
		// propagates to the caller, such as initialize's catch block. setPlotter sets the selected
		// fonts, and apply and saveAsDefaults read them back.
		if (jFontButtonTitle == null) {
			jFontButtonTitle = new JFontButton();
			jFontButtonTitle.setText("title");
		}
		return jFontButtonTitle;
	}
	/**
	 * Shows the given popup menu on the component when the popup trigger is used.
	 * @param parent java.awt.Component, menu javax.swing.JPopupMenu
	 */
	private void setComponentPopupMenu(final Component parent, final JPopupMenu menu) {
		// Adds a mouse listener that opens the menu at the pointer on press or release, whichever
		// the platform reports as the popup trigger.
		parent.addMouseListener(new MouseListener() {
			public void mouseClicked(MouseEvent e) {
			}
			public void mousePressed(MouseEvent e) {
				// The modifier test is an exact equality. A plain right press matches, but right
				// plus Shift carries the Shift mask too, so in that case only isPopupTrigger can
				// open the menu.
				if (e.isPopupTrigger() || e.getModifiers() == MouseEvent.BUTTON3_MASK) {
					menu.show(e.getComponent(), e.getX(), e.getY());
				}
			}
			public void mouseReleased(MouseEvent e) {
				if (e.isPopupTrigger() || e.getModifiers() == MouseEvent.BUTTON3_MASK) {
					menu.show(e.getComponent(), e.getX(), e.getY());
				}
			}

			public void mouseEntered(MouseEvent e) {
			}

			public void mouseExited(MouseEvent e) {
			}
		});
	}
	/**
	 * @return the legende font button
	 */
	private JFontButton getJFontButtonLegende() {
		if (jFontButtonLegende == null) {
			jFontButtonLegende = new JFontButton();
			jFontButtonLegende.setText("legende");
		}
		return jFontButtonLegende;
	}
	/**
	 * @return the x axis font button
	 */
	private JFontButton getJFontButtonXAxis() {
		if (jFontButtonXAxis == null) {
			jFontButtonXAxis = new JFontButton();
			jFontButtonXAxis.setText("x axis");
		}
		return jFontButtonXAxis;
	}
	/**
	 * @return the y axis font button
	 */
	private JFontButton getJFontButtonYAxis() {
		if (jFontButtonYAxis == null) {
			jFontButtonYAxis = new JFontButton();
			jFontButtonYAxis.setText("y axis");
		}
		return jFontButtonYAxis;
	}
	/**
	 * @return the tics labels font label
	 */
	private JLabel getJLabelTicsFont() {
		// initialize places this label centered in row 4, column 0, beside the tick-label font
		// button.
		if (jLabelTicsFont == null) {
			jLabelTicsFont = new JLabel();
			jLabelTicsFont.setText("Tics labels :");
			jLabelTicsFont.setBounds(721, -52, 71, 30);
		}
		return jLabelTicsFont;
	}
	/**
	 * @return the tics labels font button
	 */
	private JFontButton getJFontButtonTicsLabels() {
		// The tick-label font goes to setTicsLabelsFont in apply and to the plotter.fonts.tics key
		// in saveAsDefaults.
		if (jFontButtonTicsLabels == null) {
			jFontButtonTicsLabels = new JFontButton();
			jFontButtonTicsLabels.setText("tics labels");
		}
		return jFontButtonTicsLabels;
	}
}
