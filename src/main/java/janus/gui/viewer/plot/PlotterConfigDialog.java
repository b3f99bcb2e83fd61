/*
 * Builds a Swing dialog with five tabbed configuration pages for a Plotter and routes its OK,
 * Apply, Save as defaults and Close buttons to those pages. Each widget is created by its getter
 * on the first call and cached in a field, and initialize assembles the layout and wires one
 * shared listener to all four buttons. The constructor that takes a Plotter hands it to every page
 * through initialValues. Apply then calls each page and refreshes the plotter, while Save as
 * defaults has each page store its values and persists the settings once.
 */
package janus.gui.viewer.plot;

import janus.JanisErrorHandler;
import janus.gui.Frames;
import janus.help.HelpBroker;
import janus.settings.Settings;
import janus.tools.WindowToolbox;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class PlotterConfigDialog extends JDialog implements HelpBroker {
	/**
	 * Stays null after the no-argument constructor, which never passes a plotter to the pages.
	 */
	private janus.gui.viewer.plot.Plotter plotter;

	private boolean swingEventsEnabled = true;

	private JPanel ivjJDialogContentPane = null;

	private JTabbedPane ivjJTabbedPane = null;

	private janus.gui.viewer.plot.PlotterConfigDialogPageColors ivjPageColors = null;

	private janus.gui.viewer.plot.PlotterConfigDialogPageStrings ivjPageStrings = null;

	private javax.swing.JButton ivjJButtonApply = null;

	private javax.swing.JButton ivjJButtonOK = null;

	private javax.swing.JPanel ivjJPanelActions = null;

	private java.awt.FlowLayout ivjJPanelActionsFlowLayout = null;

	/**
	 * One listener instance serves all four buttons and tells them apart by event source.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();

	private javax.swing.JButton ivjJButtonClose = null;

	private javax.swing.JButton ivjJButtonSaveAsDefaults = null;

	private janus.gui.viewer.plot.PlotterConfigDialogPagePlotsColors ivjPagePlotsColors = null;

	private janus.gui.viewer.plot.PlotterConfigDialogPageOrder ivjPageOrder = null;

	private janus.gui.viewer.plot.PlotterConfigDialogPageAxisGrid ivjPageAxisGrid = null;

	class IvjEventHandler implements java.awt.event.ActionListener {
		@Override
		public void actionPerformed(java.awt.event.ActionEvent e) {
			// Sources are compared by identity; this works because each getter returns the same
			// cached button once it is built.
			if (e.getSource() == PlotterConfigDialog.this.getJButtonApply())
				connEtoC1(e);
			if (e.getSource() == PlotterConfigDialog.this.getJButtonOK())
				connEtoC2(e);
			if (e.getSource() == PlotterConfigDialog.this.getJButtonSaveAsDefaults())
				connEtoC17(e);
			// Close only hides the dialog, whereas OK and Save as defaults dispose it, so after
			// Close the same instance can be shown again.
			if (e.getSource() == PlotterConfigDialog.this.getJButtonClose())
				connEtoM2(e);
		}
	}

	/**
	 * PlotterConfigDialog constructeur.
	 */
	public PlotterConfigDialog() {
		super();
		initialize();
	}

	/**
	 * PlotterConfigDialog constructeur.
	 */
	public PlotterConfigDialog(janus.gui.viewer.plot.Plotter newPlotter) {
		super();
		// The plotter is stored before initialize and initialValues run, because initialValues
		// reads this field to hand it to each page.
		plotter = newPlotter;
		initialize();
		// Runs after initialize, so the getters return the pages already placed in the tabs rather
		// than building new ones.
		initialValues();
	}

	private void apply() {
		// appliquer les valeurs l'une apres l'autre
		getPageAxisGrid().apply();
		getPageStrings().apply();
		getPageColors().apply();
		getPageOrder().apply();
		getPagePlotsColors().apply();

		// The dialog stays open, so the user can keep editing after an Apply.
		plotter.refresh();
		// on ferme pas le dialog pour appliquer
	}

	private void connEtoC1(java.awt.event.ActionEvent arg1) {
		// Any Throwable from the handler goes to handleException instead of leaving the event
		// dispatch path.
		try {
			onApply();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC17(java.awt.event.ActionEvent arg1) {
		try {
			onButtonSaveAsDefaults();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC2(java.awt.event.ActionEvent arg1) {
		try {
			onOK();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoM2(java.awt.event.ActionEvent arg1) {
		try {
			this.setVisible(false);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	@Override
	public String getHelpId() {
		// Identifier the help system uses to show this dialog's page.
		return "plotter_config_dialog";
	}

	/**
	 * Accesseur de la propriete JButtonApply.
	 * 
	 * @return javax.swing.JButton
	 */
	private javax.swing.JButton getJButtonApply() {
		// Built on the first call only; if construction throws, the error is reported and the
		// field may stay null, so callers would then get null.
		if (ivjJButtonApply == null)
			try {
				ivjJButtonApply = new javax.swing.JButton();
				ivjJButtonApply.setName("JButtonApply");
				// Preferred, maximum and minimum sizes are all 75 by 27, so the layout keeps the
				// button at a fixed size; Save as defaults uses 140 by 27 for its longer label.
				ivjJButtonApply.setPreferredSize(new java.awt.Dimension(75, 27));
				ivjJButtonApply.setText("Apply");
				ivjJButtonApply.setMaximumSize(new java.awt.Dimension(75, 27));
				ivjJButtonApply.setMinimumSize(new java.awt.Dimension(75, 27));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		return ivjJButtonApply;
	}

	/**
	 * Accesseur de la propriete JButtonClose.
	 * 
	 * @return javax.swing.JButton
	 */
	private javax.swing.JButton getJButtonClose() {
		if (ivjJButtonClose == null)
			try {
				ivjJButtonClose = new javax.swing.JButton();
				ivjJButtonClose.setName("JButtonClose");
				ivjJButtonClose.setPreferredSize(new java.awt.Dimension(75, 27));
				ivjJButtonClose.setText("Close");
				ivjJButtonClose.setMaximumSize(new java.awt.Dimension(75, 27));
				ivjJButtonClose.setMinimumSize(new java.awt.Dimension(75, 27));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		return ivjJButtonClose;
	}

	/**
	 * Accesseur de la propriete JButtonOK.
	 * 
	 * @return javax.swing.JButton
	 */
	private javax.swing.JButton getJButtonOK() {
		if (ivjJButtonOK == null)
			try {
				ivjJButtonOK = new javax.swing.JButton();
				ivjJButtonOK.setName("JButtonOK");
				ivjJButtonOK.setPreferredSize(new java.awt.Dimension(75, 27));
				ivjJButtonOK.setText("OK");
				ivjJButtonOK.setMaximumSize(new java.awt.Dimension(75, 27));
				ivjJButtonOK.setMinimumSize(new java.awt.Dimension(75, 27));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		return ivjJButtonOK;
	}

	/**
	 * Accesseur de la propriete JButtonSaveAsDefaults.
	 * 
	 * @return javax.swing.JButton
	 */
	private javax.swing.JButton getJButtonSaveAsDefaults() {
		if (ivjJButtonSaveAsDefaults == null)
			try {
				ivjJButtonSaveAsDefaults = new javax.swing.JButton();
				ivjJButtonSaveAsDefaults.setName("JButtonSaveAsDefaults");
				ivjJButtonSaveAsDefaults.setText("Save as defaults");
				ivjJButtonSaveAsDefaults.setPreferredSize(new java.awt.Dimension(140, 27));
				ivjJButtonSaveAsDefaults.setMaximumSize(new java.awt.Dimension(140, 27));
				ivjJButtonSaveAsDefaults.setMinimumSize(new java.awt.Dimension(140, 27));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		return ivjJButtonSaveAsDefaults;
	}

	/**
	 * Accesseur de la propriete JDialogContentPane.
	 * 
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getJDialogContentPane() {
		if (ivjJDialogContentPane == null)
			try {
				ivjJDialogContentPane = new javax.swing.JPanel();
				ivjJDialogContentPane.setName("JDialogContentPane");
				ivjJDialogContentPane.setLayout(new java.awt.BorderLayout());
				// The nested getter call returns the panel being built, because the field was
				// assigned above before these adds.
				getJDialogContentPane().add(getJTabbedPane(), "Center");
				// Tabs fill the center and the button row sits along the bottom edge.
				getJDialogContentPane().add(getJPanelActions(), "South");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		return ivjJDialogContentPane;
	}

	/**
	 * Accesseur de la propriete JPanelActions.
	 * 
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getJPanelActions() {
		if (ivjJPanelActions == null)
			try {
				ivjJPanelActions = new javax.swing.JPanel();
				ivjJPanelActions.setName("JPanelActions");
				ivjJPanelActions.setLayout(getJPanelActionsFlowLayout());
				// Buttons are added left to right as OK, Apply, Save as defaults, Close.
				getJPanelActions().add(getJButtonOK(), getJButtonOK().getName());
				ivjJPanelActions.add(getJButtonApply());
				ivjJPanelActions.add(getJButtonSaveAsDefaults());
				ivjJPanelActions.add(getJButtonClose());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		return ivjJPanelActions;
	}

	/**
	 * Accesseur de la propriete JPanelActionsFlowLayout.
	 * 
	 * @return java.awt.FlowLayout
	 */
	private java.awt.FlowLayout getJPanelActionsFlowLayout() {
		// Unlike the other getters, this builds a new layout on every call and keeps it in a local
		// variable that shadows the field, so the field stays null.
		java.awt.FlowLayout ivjJPanelActionsFlowLayout = null;
		try {
			ivjJPanelActionsFlowLayout = new java.awt.FlowLayout();
			// Right alignment pushes the button row against the dialog's right edge.
			ivjJPanelActionsFlowLayout.setAlignment(java.awt.FlowLayout.RIGHT);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
		return ivjJPanelActionsFlowLayout;
	}

	/**
	 * Accesseur de la propriete JTabbedPane.
	 * 
	 * @return javax.swing.JTabbedPane
	 */
	private javax.swing.JTabbedPane getJTabbedPane() {
		if (ivjJTabbedPane == null)
			try {
				ivjJTabbedPane = new javax.swing.JTabbedPane();
				ivjJTabbedPane.setName("JTabbedPane");
				// Tab indices 0 to 4 fix the display order; requesting each page here is what
				// first creates it during initialize.
				ivjJTabbedPane.insertTab("Plots colors", null, getPagePlotsColors(), null, 0);
				ivjJTabbedPane.insertTab("Colors", null, getPageColors(), null, 1);
				ivjJTabbedPane.insertTab("Drawing order", null, getPageOrder(), null, 2);
				ivjJTabbedPane.insertTab("Axis & Grid", null, getPageAxisGrid(), null, 3);
				ivjJTabbedPane.insertTab("Strings", null, getPageStrings(), null, 4);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		return ivjJTabbedPane;
	}

	/**
	 * Accesseur de la propriete PageAxisGrid.
	 * 
	 * @return PlotterConfigDialogPageAxisGrid
	 */
	private PlotterConfigDialogPageAxisGrid getPageAxisGrid() {
		if (ivjPageAxisGrid == null)
			try {
				// Pages are only created and named here; they receive the plotter later, in
				// initialValues.
				ivjPageAxisGrid = new janus.gui.viewer.plot.PlotterConfigDialogPageAxisGrid();
				ivjPageAxisGrid.setName("PageAxisGrid");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		return ivjPageAxisGrid;
	}

	/**
	 * Accesseur de la propriete PageColors.
	 * 
	 * @return PlotterConfigDialogPageColors
	 */
	private janus.gui.viewer.plot.PlotterConfigDialogPageColors getPageColors() {
		if (ivjPageColors == null)
			try {
				ivjPageColors = new janus.gui.viewer.plot.PlotterConfigDialogPageColors();
				ivjPageColors.setName("PageColors");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		return ivjPageColors;
	}

	/**
	 * Accesseur de la propriete PageOrder.
	 * 
	 * @return PlotterConfigDialogPageOrder
	 */
	private janus.gui.viewer.plot.PlotterConfigDialogPageOrder getPageOrder() {
		if (ivjPageOrder == null)
			try {
				ivjPageOrder = new janus.gui.viewer.plot.PlotterConfigDialogPageOrder();
				ivjPageOrder.setName("PageOrder");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		return ivjPageOrder;
	}

	/**
	 * Accesseur de la propriete PagePlotsColors.
	 * 
	 * @return PlotterConfigDialogPagePlotsColors
	 */
	private janus.gui.viewer.plot.PlotterConfigDialogPagePlotsColors getPagePlotsColors() {
		if (ivjPagePlotsColors == null)
			try {
				ivjPagePlotsColors = new janus.gui.viewer.plot.PlotterConfigDialogPagePlotsColors();
				ivjPagePlotsColors.setName("PagePlotsColors");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		return ivjPagePlotsColors;
	}

	/**
	 * Accesseur de la propriete PageStrings.
	 * 
	 * @return PlotterConfigDialogPageStrings
	 */
	private janus.gui.viewer.plot.PlotterConfigDialogPageStrings getPageStrings() {
		if (ivjPageStrings == null)
			try {
				ivjPageStrings = new janus.gui.viewer.plot.PlotterConfigDialogPageStrings();
				ivjPageStrings.setName("PageStrings");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		return ivjPageStrings;
	}

	/**
	 * Traite les exceptions survenus dans la classe
	 * 
	 * @param exception
	 *          l' exception
	 * @see janus.JanisErrorHandler
	 */
	private void handleException(Throwable exception) {
		// Every caught Throwable in this class ends up in JanisErrorHandler.catchError.
		JanisErrorHandler.catchError(exception);
	}

	/**
	 * Point d'entree reserve aux connections
	 */
	private void initConnections() throws java.lang.Exception {
		// setup the listeners
		getJButtonApply().addActionListener(ivjEventHandler);
		// Listeners are attached after the buttons exist, since each getter builds its button on
		// first use.
		getJButtonOK().addActionListener(ivjEventHandler);
		getJButtonSaveAsDefaults().addActionListener(ivjEventHandler);
		getJButtonClose().addActionListener(ivjEventHandler);
	}

	/**
	 * Initialise la classe
	 */
	private void initialize() {
		try {
			setName("PlotterConfigDialog");
			// Closing the window disposes the dialog, matching what OK does.
			setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
			setSize(545, 434);
			setTitle("Janis - Plotter");
			// Building the content pane creates the tabs, pages and buttons through the chain of
			// getters.
			setContentPane(getJDialogContentPane());
			// If wiring throws part way, the remaining buttons stay without a listener and the
			// error is reported.
			initConnections();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
		// These run outside the try, so they run even when building the layout failed.
		Frames.initializeJDialog(this);
		WindowToolbox.addESCHandler(this);
		// Pressing Enter triggers OK, which applies and then disposes.
		getRootPane().setDefaultButton(getJButtonOK());
	}

	/**
	 * initialisation des proprietes du panel
	 */
	private void initialValues() {
		// affecter la refence au plotter
		getPageAxisGrid().setPlotter(plotter);
		// Every page gets the same plotter instance that apply refreshes.
		getPageStrings().setPlotter(plotter);
		getPageColors().setPlotter(plotter);
		getPageOrder().setPlotter(plotter);
		getPagePlotsColors().setPlotter(plotter);
	}

	/**
	 * Demarre le composant comme une application Java
	 * 
	 * @param args
	 *          java.lang.String[]
	 */
	public static void main(java.lang.String[] args) {
		// Standalone entry point: builds the dialog without a plotter, makes it modal and exits
		// the JVM when its window closes.
		try {
			PlotterConfigDialog aPlotterConfigDialog;
			aPlotterConfigDialog = new PlotterConfigDialog();
			aPlotterConfigDialog.setModal(true);
			aPlotterConfigDialog.addWindowListener(new java.awt.event.WindowAdapter() {
				@Override
				public void windowClosing(java.awt.event.WindowEvent e) {
					System.exit(0);
				}
			});
			aPlotterConfigDialog.setVisible(true);
		} catch (Throwable exception) {
			// The message goes to standard error while the stack trace is printed to standard
			// output.
			System.err.println("Exception occurred in main() of javax.swing.JDialog");
			exception.printStackTrace(System.out);
		}
	}

	/**
	 * applique les valeurs pour chaque page
	 * 
	 */
	private void onApply() {
		apply();
		return;
	}

	private void onButtonSaveAsDefaults() {
		// Defaults are written and saved first, then the same values are pushed to the plotter,
		// and the dialog is disposed.
		saveAsDefaults();
		apply();
		dispose();
	}

	/**
	 * applique les valeurs pour chaque page
	 * 
	 */
	private void onOK() {
		// Changes are applied before dispose, so the plotter is refreshed while the pages still
		// exist.
		apply();
		dispose();

		return;
	}

	/**
	 * mise a jour
	 */
	public void refresh() {
		// mise a jour des differents onglets
		initialValues();
	}

	private void saveAsDefaults() {
		// Each page stores its own values in settings, in the same page order that apply uses.
		getPageAxisGrid().saveAsDefaults();
		getPageStrings().saveAsDefaults();
		getPageColors().saveAsDefaults();
		getPageOrder().saveAsDefaults();
		getPagePlotsColors().saveAsDefaults();

		// A single save at the end persists what all five pages stored.
		Settings.save();
	}
}
