/*
 * Edits the axis and grid display options of a Plotter through a Swing panel: for each axis, one
 * checkbox for the axis with its tics and one for grid lines, plus, for the X axis only, a pair of
 * radio buttons choosing where the axis is drawn. setPlotter copies the plotter's PlotterFlags
 * into the controls, apply writes the controls back into those flags, and saveAsDefaults stores
 * the same values under Settings keys instead. Both directions use one encoding: a graduation mode
 * of 1 for tics plus 2 for grid, and a position code of 1 for the bottom and 2 for the zero line.
 * Controls are built lazily by their getters. A click on a position button goes through an item
 * listener that settles the pair, while a flag suppresses the events raised by its own changes.
 */
package janus.gui.viewer.plot;

import janus.JanisErrorHandler;
import janus.settings.Settings;

import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.LayoutManager;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.TitledBorder;

import org.apache.log4j.Logger;

/*
 Page Showing Config. axis and grid layout of a plotter.
*/

public class PlotterConfigDialogPageAxisGrid
	extends javax.swing.JPanel
	implements 
		PlotterConfigDialogPage 
{
	/**
	 * Reports inconsistent control states and unknown codes; none of these cases throws.
	 */
	private static final Logger logger = 
		Logger.getLogger(PlotterConfigDialogPageAxisGrid.class);
	/**
	 * Each control field stays null until its getter first runs, so the code reads controls only
	 * through the getters, which create, name and label them on demand.
	 */
	private JCheckBox ivjJCheckBoxShowXAxisGrid = null;
	private JCheckBox ivjJCheckBoxShowXAxisTics = null;
	private JCheckBox ivjJCheckBoxShowYAxisGrid = null;
	private JCheckBox ivjJCheckBoxShowYAxisTics = null;
	private JPanel ivjJPanelAxisX = null;
	private JPanel ivjJPanelAxisY = null;
	private JRadioButton ivjJRadioButtonXAxisBottom = null;
	private JRadioButton ivjJRadioButtonXAxisTrueZero = null;
	/**
	 * Set only by setPlotter, so apply needs setPlotter to have run first; saveAsDefaults never
	 * reads it.
	 */
	private Plotter plotter;
	/** When a radio button is chosen programmatically, the item listeners are informed,
	 * which results in a chain reaction. To prevent this, the item handling
	 * is disabled temporarily in programmatically imposed selections.
	 */
	private boolean swingEventsEnabled = true;
	
	/**
	 * Compares the event source by identity with the two X position buttons; both branches end in
	 * onXAxisPositionItemChanged, and any other source is ignored here.
	 */
	class IvjEventHandler implements ItemListener  {
		public void itemStateChanged(ItemEvent e) {
			if (e.getSource() == PlotterConfigDialogPageAxisGrid.this.getJRadioButtonXAxisTrueZero()) 
				connEtoC1(e);
			if (e.getSource() == PlotterConfigDialogPageAxisGrid.this.getJRadioButtonXAxisBottom()) 
				connEtoC2(e);
		};
	};
	/**
	 * This single handler instance is registered on both radio buttons by initConnections.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();

	/**
	 * Creates the page and builds its components.
	 */
	public PlotterConfigDialogPageAxisGrid() {
		super();
		// Only this constructor runs initialize, so only it adds the two axis panels, attaches the
		// listeners and forms the radio button group.
		initialize();
	}
	/**
	 * Creates the page without building its components.
	 * @param layout LayoutManager
	 */
	public PlotterConfigDialogPageAxisGrid(LayoutManager layout) {
		// Leaves the page without panels, listeners or button group; the control getters still
		// create components lazily if apply, saveAsDefaults or setPlotter is called.
		super(layout);
	}
	/**
	 * Creates the page without building its components.
	 * @param layout LayoutManager
	 * @param isDoubleBuffered boolean
	 */
	public PlotterConfigDialogPageAxisGrid(LayoutManager layout, boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
	}
	/**
	 * Creates the page without building its components.
	 * @param isDoubleBuffered boolean
	 */
	public PlotterConfigDialogPageAxisGrid(boolean isDoubleBuffered) {
		super(isDoubleBuffered);
	}
	/**
	 * Changes plotter settings as specified in dialog page box.
	 */
	public void apply() {
		// The flags object taken from the plotter is edited in place and handed back at the end.
		PlotterFlags flags = plotter.getFlags();
		boolean showXTics = getJCheckBoxShowXAxisTics().isSelected();
		boolean showXGrid = getJCheckBoxShowXAxisGrid().isSelected();
		// Graduation mode counts tics as 1 and grid as 2: tics only gives 1, grid only 2, both 3,
		// neither 0; setPlotter decodes the same table.
		if (showXTics) {
			if (showXGrid)
				flags.setXGraduationMode(3);
			else
				flags.setXGraduationMode(1);
		} else {
			if (showXGrid)
				flags.setXGraduationMode(2);
			else
				flags.setXGraduationMode(0);
		}
		
		// Read state of X axis position controls
		if (getJRadioButtonXAxisTrueZero().isSelected()) {
			if (getJRadioButtonXAxisBottom().isSelected()) {
				// When both or neither button is selected, an error is logged and the flag's x
				// position is left unchanged.
				logger.error("Two x axis position radio button selected !");
			} else {
				// Code 2 means the axis at the zero position and 1 the axis at the bottom,
				// matching selectAxisPosition.
				flags.setXAxisPosition(2);
			}
		} else if (getJRadioButtonXAxisBottom().isSelected()){
			flags.setXAxisPosition(1);
		} else {
			logger.error("No axis position radio button selected !");
		}
		
		// Read state of Y axis controls
		boolean showYTics = getJCheckBoxShowYAxisTics().isSelected();
		// The Y axis has no position choice, only the same tics plus grid encoding as X.
		boolean showYGrid = getJCheckBoxShowYAxisGrid().isSelected();
		if (showYTics) {
			if (showYGrid)
				flags.setYGraduationMode(3);
			else
				flags.setYGraduationMode(1);
		} else {
			if (showYGrid)
				flags.setYGraduationMode(2);
			else
				flags.setYGraduationMode(0);
		}
		// Passing the edited flags back through setFlags is what hands the new values to the
		// plotter.
		plotter.setFlags(flags);
	}
	/**
	 * connEtoC1:  (JRadioButtonXAxisTrueZero.item.itemStateChanged(java.awt.event.ItemEvent) --> PlotterConfigDialogPageAxisGrid.onXAxisPositionItemChanged(Ljava.awt.event.ItemEvent;)V)
	 * @param arg1 java.awt.event.ItemEvent
	 */
	private void connEtoC1(ItemEvent arg1) {
		try {
			// Any Throwable from the handler goes to handleException instead of propagating into
			// Swing's event dispatch.
			this.onXAxisPositionItemChanged(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * connEtoC2:  (JRadioButtonXAxisBottom.item.itemStateChanged(java.awt.event.ItemEvent) --> PlotterConfigDialogPageAxisGrid.onXAxisPositionItemChanged(Ljava.awt.event.ItemEvent;)V)
	 * @param arg1 java.awt.event.ItemEvent
	 */
	private void connEtoC2(ItemEvent arg1) {
		try {
			this.onXAxisPositionItemChanged(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * Return the JCheckBoxShowXAxisGrid property value.
	 * @return javax.swing.JCheckBox
	 */
	private JCheckBox getJCheckBoxShowXAxisGrid() {
		// Creates the checkbox on the first call and returns the same instance afterwards; if
		// construction throws, the error is reported and the field may be null or partly set up.
		if (ivjJCheckBoxShowXAxisGrid == null) {
			try {
				ivjJCheckBoxShowXAxisGrid = new JCheckBox();
				ivjJCheckBoxShowXAxisGrid.setName("JCheckBoxShowXAxisGrid");
				ivjJCheckBoxShowXAxisGrid.setText("draw vertical grid lines");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJCheckBoxShowXAxisGrid;
	}
	/**
	 * Return the JCheckBoxShowXAxisTics property value.
	 * @return javax.swing.JCheckBox
	 */
	private JCheckBox getJCheckBoxShowXAxisTics() {
		if (ivjJCheckBoxShowXAxisTics == null) {
			try {
				ivjJCheckBoxShowXAxisTics = new JCheckBox();
				ivjJCheckBoxShowXAxisTics.setName("JCheckBoxShowXAxisTics");
				// The X and Y tics checkboxes carry the same label; only their titled panels tell
				// them apart.
				ivjJCheckBoxShowXAxisTics.setText("draw axis");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJCheckBoxShowXAxisTics;
	}
	/**
	 * Return the JCheckBoxShowYAxisGrid property value.
	 * @return javax.swing.JCheckBox
	 */
	private JCheckBox getJCheckBoxShowYAxisGrid() {
		if (ivjJCheckBoxShowYAxisGrid == null) {
			try {
				ivjJCheckBoxShowYAxisGrid = new JCheckBox();
				ivjJCheckBoxShowYAxisGrid.setName("JCheckBoxShowYAxisGrid");
				ivjJCheckBoxShowYAxisGrid.setText("draw horizontal grid lines");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJCheckBoxShowYAxisGrid;
	}
	/**
	 * Return the JCheckBoxShowYAxisTics property value.
	 * @return javax.swing.JCheckBox
	 */
	private JCheckBox getJCheckBoxShowYAxisTics() {
		if (ivjJCheckBoxShowYAxisTics == null) {
			try {
				ivjJCheckBoxShowYAxisTics = new JCheckBox();
				ivjJCheckBoxShowYAxisTics.setName("JCheckBoxShowYAxisTics");
				ivjJCheckBoxShowYAxisTics.setText("draw axis");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJCheckBoxShowYAxisTics;
	}
	/**
	 * Return the JPanelAxisX property value.
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanelAxisX() {
		if (ivjJPanelAxisX == null) {
			try {
				ivjJPanelAxisX = new JPanel();
				ivjJPanelAxisX.setName("JPanelAxisX");
				ivjJPanelAxisX.setBorder(new TitledBorder("X axis"));
				ivjJPanelAxisX.setLayout(new GridBagLayout());

				java.awt.GridBagConstraints constraintsJCheckBoxShowXAxisTics = new java.awt.GridBagConstraints();
				// One column with rows 0 to 3 holding tics, grid, zero position and bottom
				// position, each stretched horizontally with 4 pixel insets.
				constraintsJCheckBoxShowXAxisTics.gridx = 0; constraintsJCheckBoxShowXAxisTics.gridy = 0;
				constraintsJCheckBoxShowXAxisTics.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsJCheckBoxShowXAxisTics.insets = new java.awt.Insets(4, 4, 4, 4);
				// The field is assigned before these nested getJPanelAxisX calls, so they return
				// this same panel instead of recursing.
				getJPanelAxisX().add(getJCheckBoxShowXAxisTics(), constraintsJCheckBoxShowXAxisTics);

				java.awt.GridBagConstraints constraintsJCheckBoxShowXAxisGrid = new java.awt.GridBagConstraints();
				constraintsJCheckBoxShowXAxisGrid.gridx = 0; constraintsJCheckBoxShowXAxisGrid.gridy = 1;
				constraintsJCheckBoxShowXAxisGrid.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsJCheckBoxShowXAxisGrid.insets = new java.awt.Insets(4, 4, 4, 4);
				getJPanelAxisX().add(getJCheckBoxShowXAxisGrid(), constraintsJCheckBoxShowXAxisGrid);

				java.awt.GridBagConstraints constraintsJRadioButtonXAxisTrueZero = new java.awt.GridBagConstraints();
				constraintsJRadioButtonXAxisTrueZero.gridx = 0; constraintsJRadioButtonXAxisTrueZero.gridy = 2;
				constraintsJRadioButtonXAxisTrueZero.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsJRadioButtonXAxisTrueZero.insets = new java.awt.Insets(4, 4, 4, 4);
				getJPanelAxisX().add(getJRadioButtonXAxisTrueZero(), constraintsJRadioButtonXAxisTrueZero);

				java.awt.GridBagConstraints constraintsJRadioButtonXAxisBottom = new java.awt.GridBagConstraints();
				constraintsJRadioButtonXAxisBottom.gridx = 0; constraintsJRadioButtonXAxisBottom.gridy = 3;
				constraintsJRadioButtonXAxisBottom.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsJRadioButtonXAxisBottom.insets = new java.awt.Insets(4, 4, 4, 4);
				getJPanelAxisX().add(getJRadioButtonXAxisBottom(), constraintsJRadioButtonXAxisBottom);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJPanelAxisX;
	}
	/**
	 * Return the JPanelAxisY property value.
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanelAxisY() {
		// Same layout as the X panel but with only the tics and grid rows.
		if (ivjJPanelAxisY == null) {
			try {
				ivjJPanelAxisY = new JPanel();
				ivjJPanelAxisY.setName("JPanelAxisY");
				ivjJPanelAxisY.setBorder(new TitledBorder("Y axis"));
				ivjJPanelAxisY.setLayout(new GridBagLayout());

				java.awt.GridBagConstraints constraintsJCheckBoxShowYAxisTics = new java.awt.GridBagConstraints();
				constraintsJCheckBoxShowYAxisTics.gridx = 0; constraintsJCheckBoxShowYAxisTics.gridy = 0;
				constraintsJCheckBoxShowYAxisTics.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsJCheckBoxShowYAxisTics.insets = new java.awt.Insets(4, 4, 4, 4);
				getJPanelAxisY().add(getJCheckBoxShowYAxisTics(), constraintsJCheckBoxShowYAxisTics);

				java.awt.GridBagConstraints constraintsJCheckBoxShowYAxisGrid = new java.awt.GridBagConstraints();
				constraintsJCheckBoxShowYAxisGrid.gridx = 0; constraintsJCheckBoxShowYAxisGrid.gridy = 1;
				constraintsJCheckBoxShowYAxisGrid.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsJCheckBoxShowYAxisGrid.insets = new java.awt.Insets(4, 4, 4, 4);
				getJPanelAxisY().add(getJCheckBoxShowYAxisGrid(), constraintsJCheckBoxShowYAxisGrid);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJPanelAxisY;
	}
	/**
	 * Return the JRadioButtonXAxisBottom property value.
	 * @return javax.swing.JRadioButton
	 */
	private JRadioButton getJRadioButtonXAxisBottom() {
		// Starts unselected; a selection comes later from selectAxisPosition or from the user.
		if (ivjJRadioButtonXAxisBottom == null) {
			try {
				ivjJRadioButtonXAxisBottom = new JRadioButton();
				ivjJRadioButtonXAxisBottom.setName("JRadioButtonXAxisBottom");
				ivjJRadioButtonXAxisBottom.setText("draw axis at bottom");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJRadioButtonXAxisBottom;
	}
	/**
	 * Return the JRadioButtonXAxisTrueZero property value.
	 * @return javax.swing.JRadioButton
	 */
	private JRadioButton getJRadioButtonXAxisTrueZero() {
		if (ivjJRadioButtonXAxisTrueZero == null) {
			try {
				ivjJRadioButtonXAxisTrueZero = new JRadioButton();
				ivjJRadioButtonXAxisTrueZero.setName("JRadioButtonXAxisTrueZero");
				ivjJRadioButtonXAxisTrueZero.setText("draw axis at 0 position (if possible)");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJRadioButtonXAxisTrueZero;
	}
	/**
	 * Called whenever the part throws an exception.
	 * @param exception java.lang.Throwable
	 */
	private void handleException(Throwable  exception) {
		// Throwables caught in the getters, the event connections and initialize all end here
		// instead of being rethrown.
		JanisErrorHandler.catchError(exception);
	}
	/**
	 * Initializes connections
	 * @exception java.lang.Exception
	 */
	private void initConnections() throws java.lang.Exception {
		this.getJRadioButtonXAxisTrueZero().addItemListener(ivjEventHandler);
		this.getJRadioButtonXAxisBottom().addItemListener(ivjEventHandler);
		// The group makes the two buttons exclusive: setSelected(true) on one makes the group
		// clear the other, which selectAxisPosition relies on.
		ButtonGroup positionGroup = new ButtonGroup();
		positionGroup.add(this.getJRadioButtonXAxisTrueZero());
		positionGroup.add(this.getJRadioButtonXAxisBottom());
	}
	/**
	 * Initializes the class.
	 */
	private void initialize() {
		try {
			this.setName("PlotterConfigDialogPageAxisGrid");
			// GridLayout with no arguments places the X and Y panels side by side in one row, in
			// the order added.
			this.setLayout(new GridLayout());
			// main reads this size to size its frame.
			this.setSize(453, 307);

			// Building the X panel also builds its checkboxes and radio buttons, so they exist
			// when initConnections attaches to them.
			add(getJPanelAxisX(), getJPanelAxisX().getName());
			add(getJPanelAxisY(), getJPanelAxisY().getName());
			initConnections();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * main entrypoint - starts the part when it is run as an application
	 * @param args java.lang.String[]
	 */
	public static void main(java.lang.String[] args) {
		try {
			// Stand-alone launcher that shows the page in a frame; closing the window exits the
			// JVM.
			javax.swing.JFrame frame = new javax.swing.JFrame();
			PlotterConfigDialogPageAxisGrid aPlotterConfigDialogPageAxisGrid;
			aPlotterConfigDialogPageAxisGrid = new PlotterConfigDialogPageAxisGrid();
			frame.setContentPane(aPlotterConfigDialogPageAxisGrid);
			frame.setSize(aPlotterConfigDialogPageAxisGrid.getSize());
			frame.addWindowListener(new java.awt.event.WindowAdapter() {
				public void windowClosing(java.awt.event.WindowEvent e) {
					System.exit(0);
				};
			});
			frame.show();
			// Frame insets are known only once the frame is shown, so the frame is then enlarged
			// by them to keep a 453 by 307 content area.
			java.awt.Insets insets = frame.getInsets();
			frame.setSize(frame.getWidth() + insets.left + insets.right, frame.getHeight() + insets.top + insets.bottom);
			frame.setVisible(true);
		} catch (Throwable exception) {
			System.err.println("Exception occurred in main() of javax.swing.JPanel");
			exception.printStackTrace(System.out);
		}
	}
	/**
	 * Keeps the x axis position radio buttons mutually exclusive when one gets selected.
	 */
	private void onXAxisPositionItemChanged(java.awt.event.ItemEvent itemEvent) {
		// Returns early for the events fired by selectAxisPosition's own setSelected calls, which
		// would otherwise re-enter this method.
		if (!swingEventsEnabled)
			return;
		// A click fires DESELECTED for the old button and SELECTED for the new one; only the
		// SELECTED event is acted on.
		if (itemEvent.getStateChange() != ItemEvent.SELECTED)
			return;
		// Maps the clicked button to its code, 1 for bottom and 2 for zero, and lets
		// selectAxisPosition settle both buttons.
		if (itemEvent.getSource() == getJRadioButtonXAxisBottom())
			selectAxisPosition(1);
		else if (itemEvent.getSource() == getJRadioButtonXAxisTrueZero())
			selectAxisPosition(2);
		else
			logger.error("Unknown source in onXAxisPositionItemChanged : [" +
				itemEvent.getSource() + "]");
	}
	/**
	 * Saves current values as defaults.
	 */
	public void saveAsDefaults() {
		// Uses the same codes as apply but writes them to Settings keys and never touches the
		// plotter.
		boolean showXTics = getJCheckBoxShowXAxisTics().isSelected();
		boolean showXGrid = getJCheckBoxShowXAxisGrid().isSelected();
		if (showXTics) {
			if (showXGrid)
				Settings.setInt("plotter.axis.x_graduation_mode", 3);
			else
				Settings.setInt("plotter.axis.x_graduation_mode", 1);
		} else {
			if (showXGrid)
				Settings.setInt("plotter.axis.x_graduation_mode", 2);
			else
				Settings.setInt("plotter.axis.x_graduation_mode", 0);
		}
		
		// Read state of X axis position controls
		if (getJRadioButtonXAxisTrueZero().isSelected()) {
			// As in apply, both or neither selected logs an error and leaves the stored x position
			// as it was.
			if (getJRadioButtonXAxisBottom().isSelected()) {
				logger.error("Two x axis position radio button selected !");
			} else {
				Settings.setInt("plotter.axis.x_position", 2);
			}
		} else if (getJRadioButtonXAxisBottom().isSelected()){
			Settings.setInt("plotter.axis.x_position", 1);
		} else {
			logger.error("No axis position radio button selected !");
		}
		
		// Read state of Y axis controls
		boolean showYTics = getJCheckBoxShowYAxisTics().isSelected();
		boolean showYGrid = getJCheckBoxShowYAxisGrid().isSelected();
		if (showYTics) {
			if (showYGrid)
				Settings.setInt("plotter.axis.y_graduation_mode", 3);
			else
				Settings.setInt("plotter.axis.y_graduation_mode", 1);
		} else {
			if (showYGrid)
				Settings.setInt("plotter.axis.y_graduation_mode", 2);
			else
				Settings.setInt("plotter.axis.y_graduation_mode", 0);
		}
	}
	/**
	 * Selects the particular radio button corresponding to the position specified by param.
	 * @param newPositionCode 1 for the axis at the bottom, 2 for the axis at the 0 position
	 */
	private void selectAxisPosition(int newPositionCode) {
		// Set before any setSelected call so the item events these changes fire return early in
		// onXAxisPositionItemChanged.
		swingEventsEnabled = false;

		// The buttons share a ButtonGroup, where clearing the selected button changes nothing, so
		// an unknown code keeps the previous choice; on the first call it leaves neither selected,
		// and apply() then logs "No axis position radio button selected".
		getJRadioButtonXAxisBottom().setSelected(false);
		getJRadioButtonXAxisTrueZero().setSelected(false);

		// Example: code 1 selects the bottom button and the group clears the zero button; code 2
		// does the reverse.
		switch(newPositionCode) {
			case 1:
				getJRadioButtonXAxisBottom().setSelected(true);
				break;
			case 2:
				getJRadioButtonXAxisTrueZero().setSelected(true);
				break;
			default:
				logger.error("Unknown x axis position code");
		}

		// Re-enabled so that later user clicks are handled again.
		swingEventsEnabled = true;
	}
	/**
	 * @see PlotterConfigDialogPage#setPlotter
	 */
	public void setPlotter(Plotter plotter) {
		// Stores the plotter for later apply calls, then copies its flags into the controls;
		// nothing is written back until apply.
		this.plotter = plotter;
		PlotterFlags flags = plotter.getFlags();
		
		// Decodes with the table apply uses; for example, mode 2 clears the tics checkbox and sets
		// the grid one.
		switch (flags.getXGraduationMode()) {
			case 0:
				getJCheckBoxShowXAxisTics().setSelected(false);
				getJCheckBoxShowXAxisGrid().setSelected(false);
				break;
			case 1:
				getJCheckBoxShowXAxisTics().setSelected(true);
				getJCheckBoxShowXAxisGrid().setSelected(false);
				break;
			case 2:
				getJCheckBoxShowXAxisTics().setSelected(false);
				getJCheckBoxShowXAxisGrid().setSelected(true);
				break;
			case 3:
				getJCheckBoxShowXAxisTics().setSelected(true);
				getJCheckBoxShowXAxisGrid().setSelected(true);
				break;
			// An unknown mode leaves both checkboxes as they were.
			default:
				logger.error("Unknown x graduation mode");
		}
		
		// Goes through selectAxisPosition so this selection does not trigger the item handler.
		selectAxisPosition(flags.getXAxisPosition());

		switch (flags.getYGraduationMode()) {
			case 0:
				getJCheckBoxShowYAxisTics().setSelected(false);
				getJCheckBoxShowYAxisGrid().setSelected(false);
				break;
			case 1:
				getJCheckBoxShowYAxisTics().setSelected(true);
				getJCheckBoxShowYAxisGrid().setSelected(false);
				break;
			case 2:
				getJCheckBoxShowYAxisTics().setSelected(false);
				getJCheckBoxShowYAxisGrid().setSelected(true);
				break;
			case 3:
				getJCheckBoxShowYAxisTics().setSelected(true);
				getJCheckBoxShowYAxisGrid().setSelected(true);
				break;
			default:
				logger.error("Unknown y graduation mode");
		}
	}
}
