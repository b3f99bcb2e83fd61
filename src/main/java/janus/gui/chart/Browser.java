/*
 * Builds and drives the main chart window: menus, a left column with the colour-filter pane,
 * materials tree and databases tree, a zoomable chart view, and a three-part status bar. Widgets
 * are made lazily by their getters; initialize then wires them all to one IvjEventHandler, which
 * routes each event by source and property name to a connEto or connPtoP method that passes any
 * Throwable to handleException. Choosing a category in the databases tree installs an
 * EvaluationRenderer whose matrix the chart, goto pane and materials tree share. Startup runs
 * main, the constructor, showing the frame, then initialSettings; exit saves settings and ends the
 * VM.
 */
package janus.gui.chart;

import janus.Janis;
import janus.JanisErrorHandler;
import janus.connection.JanisConnectionException;
import janus.connection.JanisConnectionId;
import janus.connection.pool.JanisConnectionsPool;
import janus.connection.pool.JanisConnectionsPoolEvent;
import janus.connection.pool.JanisConnectionsPoolListener;
import janus.database.CategoryId;
import janus.database.ChartableMaterialId;
import janus.database.MaterialId;
import janus.database.MiniMaterialMatrix;
import janus.database.minimaterials.MiniMaterial;
import janus.database.pool.BasesTreeNode;
import janus.db.AbsoluteRefs;
import janus.db.AbsoluteRefsHashSet;
import janus.db.AbsoluteRefsSet;
import janus.debug.Trace;
import janus.format.tools.ImportParameters;
import janus.format.tools.OpenFile;
import janus.format.tools.OpenFileException;
import janus.gui.Frames;
import janus.gui.HelpMenu;
import janus.gui.chart.chartview.ChartView;
import janus.gui.chart.chartview.ChartViewEvent;
import janus.gui.chart.chartview.EvaluationRenderer;
import janus.gui.chart.colors.AngularMiniMaterialFilterModel;
import janus.gui.chart.colors.CrossMiniMaterialFilterModel;
import janus.gui.chart.colors.EnergeticMiniMaterialFilterModel;
import janus.gui.chart.colors.EnergyAngleMiniMaterialFilterModel;
import janus.gui.chart.colors.FissionMiniMaterialFilterModel;
import janus.gui.chart.colors.MiniMaterialFilterModel;
import janus.gui.chart.colors.MiniMaterialFilterPane;
import janus.gui.chart.colors.NubaseMiniMaterialFilterModel;
import janus.gui.chart.colors.RadioactiveMiniMaterialFilterModel;
import janus.gui.chart.tools.MemoryMonitorDialog;
import janus.gui.connection.ConnectionExceptionDialog;
import janus.gui.connection.wizard.ConnectionWizard;
import janus.gui.connection.wizard.ConnectionWizardDVD;
import janus.gui.database.ImportDialog;
import janus.gui.database.wizard.ImportWizard;
import janus.gui.module.mframe.Renderer;
import janus.gui.search.SearchesMenu;
import janus.gui.settings.SettingsFrame;
import janus.settings.Settings;
import janus.tools.Java14Helper;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSlider;
import javax.swing.JSplitPane;
import javax.swing.UIManager;
import javax.swing.event.ChangeListener;

import org.apache.log4j.Logger;

public class Browser implements JanisConnectionsPoolListener {

  static {
    // The blank final logger gets its one assignment in this static block. Static initializers run
    // in textual order, so this block runs before resstrings and the other static fields declared
    // below it.
    logger = Logger
        .getLogger(Browser.class);
  }
  private static final Logger logger;

  private JMenu ivjDatabaseMenu = null;

  private JMenuItem ivjExitItem = null;

  private JMenu ivjFileMenu = null;

  private JFrame ivjFrame = null;

  private JMenuBar ivjFrameJMenuBar = null;

  private JPanel ivjJFrameContentPane = null;

  private JMenuItem ivjLoadItem = null;

  private JMenuItem ivjSetupItem = null;

  /**
   * Loaded once when the class is initialized. If the "strings" bundle is missing, getBundle
   * throws MissingResourceException and the class fails to load, so every menu text key used by
   * the getters below must exist in that bundle.
   */
  private static ResourceBundle resstrings = ResourceBundle.getBundle("strings");

  private JMenu ivjToolMenu = null;

  /**
   * The single listener instance registered on every source in initConnections. setColorFilter and
   * setGotoPane move this same instance from the old source to the new one, so removal by identity
   * finds it.
   */
  IvjEventHandler ivjEventHandler = new IvjEventHandler();

  private DatabaseTree ivjDatabaseTree = null;

  /**
   * Created on first use by getPropertyChange. Because the field is transient, a deserialized
   * Browser starts without listeners and rebuilds its support lazily.
   */
  protected transient PropertyChangeSupport propertyChange;

  private boolean fieldBaseDialogVisible = false;

  private JScrollPane ivjChartScrollPane = null;

  private ChartView ivjChartView = null;

  /**
   * Each connPtoPnAligning flag is true only while one of its pair of connPtoPn methods is copying
   * a value. A change event echoed back from the other side during that copy finds the flag set
   * and is ignored, which stops a slider-to-chart-to-slider loop.
   */
  private boolean ivjConnPtoP4Aligning = false;

  private JSlider ivjZoomSlider = null;

  private JCheckBoxMenuItem ivjGridCheckBoxItem = null;

  private JMenu ivjChartMenu = null;

  private boolean ivjConnPtoP5Aligning = false;

  private boolean ivjConnPtoP6Aligning = false;

  private JScrollPane ivjNucleusSpeedBarScrollPane = null;

  private JSplitPane ivjSplitPane = null;

  private NucleusMapTree ivjNucleusMapTree = null;

  private JLabel ivjZoomLabel = null;

  private JLabel ivjNucleusInfoLabel = null;

  private JPanel ivjStatusPane1 = null;

  private JPanel ivjStatusPane2 = null;

  private JPanel ivjStatusPane3 = null;

  private FlowLayout ivjStatusPane1FlowLayout = null;

  /**
   * Padding templates for the status labels. The nucleus and material texts are written over
   * copies of these so that short texts keep a steady width in the monospaced labels;
   * connEtoM6_Value and connEtoM6_Value1 return them as the blank state.
   */
  private String cursorInfoLabelBlank = "                                ";

  private String materialLabelBlank = "        ";

  private String zoomLabelBlank = "                  ";

  /**
   * Refs of the category node last chosen in the databases tree. handleBaseTreeSelection sets
   * them, handleCellSelected copies them once per material, and onConnectionsPoolEvent resets them
   * to null when their connection is removed or changes state.
   */
  protected AbsoluteRefs currentCategoryRefs = null;

  private JMenuItem ivjImportItem = null;

  private JLabel ivjMaterialLabel = null;

  private Font warningFont = new Font("Dialog", Font.BOLD, 13);

  private Color warningBackgroundColor = new Color(0, 178, 176);

  private JPanel ivjStatusBarPanel = null;

  private JPanel ivjMainChartPanel = null;

  private JPanel ivjJPanelLeftPane = null;

  private boolean ivjConnPtoP7Aligning = false;

  private boolean ivjConnPtoP8Aligning = false;

  private Preferences ivjPreferences = null;

  private static String[] parityListItems = {"INACTIVE", "EVEN/EVEN", "EVEN/ODD", "ODD/EVEN",
    "ODD/ODD"};

  private JMenuItem ivjMemoryItem = null;

  private JPanel ivjJPanelDatabaseTree = null;

  private JPanel ivjJPanelMaterialsTree = null;

  private int maxRecents = 10;

  /**
   * Vector(int) takes an initial capacity, not a limit, so maxRecents does not cap how many
   * entries recentVector can hold.
   */
  private Vector recentVector = new Vector(maxRecents);

  private BasesRecentMenu ivjRecentMenu = null;

  private JMenuItem ivjClearRecentItem = null;

  private JCheckBoxMenuItem ivjHeaderCheckBoxItem = null;

  /**
   * Filter model of the category on show. It is kept in step with the filter pane's model through
   * the connPtoP2 pair, and the event handler listens to it so that any filter change repaints the
   * chart.
   */
  private MiniMaterialFilterModel ivjColorFilter = null;

  /**
   * Built lazily by getFilterModelForCategory and holds one shared model instance per category id.
   */
  private Hashtable filterHash;

  private MiniMaterialFilterPane ivjMiniMaterialFilterPane = null;

  private boolean ivjConnPtoP2Aligning = false;

  private JPanel ivjZoomPanel = null;

  private boolean ivjConnPtoP3Aligning = false;

  private ZoomCombo ivjZoomCombo = null;

  private JMenuItem ivjGotoMenu = null;

  private GotoPane ivjGotoPane = null;

  private JMenuItem ivjLiveUpdateItem = null;

  private JMenuItem ivjFileOpenItem = null;

  private boolean ivjConnPtoP9Aligning = false;

  private JCheckBoxMenuItem ivjMagicLinesCheckBoxMenuItem = null;

  private JMenuItem ivjJMenuItemEVARetrieval = null;

  private SearchesMenu ivjSearchesMenu = null;

  private JMenuItem ivjImportWizardItem = null;

  private JMenuItem ivjLoadWizardItem = null;

  /**
   * Creates the browser and wires its components.
   */
  public Browser() {
    super();
    // initialize creates and wires the components and pushes the starting values into the chart;
    // the frame is not shown here, main does that afterwards.
    initialize();
  }

  /**
   * Add a PropertyChangeListener to the listener list.
   * 
   * @param listener
   *          java.beans.PropertyChangeListener
   */
  public synchronized void addPropertyChangeListener(java.beans.PropertyChangeListener listener) {
    // Delegates to the lazily created PropertyChangeSupport, whose event source is this Browser.
    getPropertyChange().addPropertyChangeListener(listener);
  }

  /**
   * Add a named property change listener for a particular property.
   * 
   * @param propertyName
   *          The property name.
   * @param listener
   *          The PropertyChangeListener.
   */
  public synchronized void addPropertyChangeListener(String propertyName,
      java.beans.PropertyChangeListener listener) {
    getPropertyChange().addPropertyChangeListener(propertyName, listener);
  }

  /**
   * Updates the materials tree, goto pane and filter pane after the chart renderer changed.
   */
  public void chartViewEvaRendererUpdated() {
    // update the speed bar
    if (getChartView().getEvaRenderer() != null) {
      // With a renderer installed, the materials tree is re-enabled and scoped to the current
      // category refs, and the goto pane gets the same matrix the chart draws, so goto lookups
      // match chart positions.
      getNucleusMapTree().setEnabled(true);
      getNucleusMapTree().setCurrentCategoryRefs(currentCategoryRefs);
      getGotoPane().setMiniMaterialMatrix(getChartView().getEvaRenderer().getMatrix());

    } else {
      // Without a renderer, all three side views are cleared. Clearing the filter pane's model may
      // come back through connPtoP2SetSource and set the colour filter to null too, depending on
      // whether the pane reports filterModel.
      getNucleusMapTree().emptyTree();
      getNucleusMapTree().setEnabled(false);
      getGotoPane().setMiniMaterialMatrix(null);
      getMiniMaterialFilterPane().setFilterModel(null);
    }
  }

  /**
   * Clears the recent databases menu and list.
   */
  public void clearRecents() {
    Trace.user.info("Browser : Database Clear recents");
    // The recent menu is emptied first, then the backing vector.
    getRecentMenu().clear();
    // remove all items
    while (recentVector.size() > 0) {
      // Entries are removed from the front one at a time until the vector is empty.
      recentVector.remove(0);
    }
    getDatabaseTree().debugSelection();
  }

  /**
   * connEtoC1: (ExitItem.action.actionPerformed(java.awt.event.ActionEvent) --> Browser.exit()V)
   */
  private void connEtoC1() {
    // Every connEto method has this shape: run one action and pass any Throwable, including
    // runtime exceptions and errors, to handleException, so a failing action is reported instead
    // of escaping into the Swing event thread.
    try {
      Trace.user.info("Browser : File Exit");
      exit();
    } catch (Throwable ivjExc) {
      handleException(ivjExc);
    }
  }

  /**
   * connEtoC10: (ChartView.chartView.cellSelected(janus.gui.chart.chartview.ChartViewEvent) --> Browser.handleCellSelected(Ljanus.gui.chart.chartview.ChartViewEvent;)V)
   * 
   * @param arg1
   *          janus.gui.chart.chartview.ChartViewEvent
   */
  private void connEtoC10(ChartViewEvent arg1) {
    try {
      // Reached on the chart's cellSelected event; handleCellSelected may open a renderer window
      // for the materials of the cell.
      handleCellSelected(arg1);
    } catch (Throwable ivjExc) {
      handleException(ivjExc);
    }
  }

  /**
   * connEtoC11: (GotoPane.action.actionPerformed(java.awt.event.ActionEvent) --> Browser.handleGotoPaneActionEvent(Ljava.awt.event.ActionEvent;)V)
   * 
   * @param arg1
   *          java.awt.event.ActionEvent
   */
  private void connEtoC11(ActionEvent arg1) {
    try {
      // Reached when the goto pane fires an action; the chosen id is read from the pane, not from
      // the event.
      handleGotoPaneActionEvent(arg1);
    } catch (Throwable ivjExc) {
      handleException(ivjExc);
    }
  }

  /**
   * connEtoC12: (JMenuItemEVARetrieval.action.actionPerformed(java.awt.event.ActionEvent) --> Browser.evaret()V)
   * 
   * @param arg1
   *          java.awt.event.ActionEvent
   */
  private void connEtoC12(ActionEvent arg1) {
    try {
      evaret();
    } catch (Throwable ivjExc) {
      handleException(ivjExc);
    }
  }

  /**
   * connEtoC13: (MemoryItem.action.actionPerformed(java.awt.event.ActionEvent) --> Browser.handleMemoryItemAction()V)
   * 
   * @param arg1
   *          java.awt.event.ActionEvent
   */
  private void connEtoC13(ActionEvent arg1) {
    try {
      handleMemoryItemAction();
    } catch (Throwable ivjExc) {
      handleException(ivjExc);
    }
  }

  /**
   * connEtoC14: (ClearRecentItem.action.actionPerformed(java.awt.event.ActionEvent) --> Browser.clearRecents()V)
   * 
   * @param arg1
   *          java.awt.event.ActionEvent
   */
  private void connEtoC14(ActionEvent arg1) {
    try {
      clearRecents();
    } catch (Throwable ivjExc) {
      handleException(ivjExc);
    }
  }

  /**
   * connEtoC15: (ImportWizardItem.action.actionPerformed(java.awt.event.ActionEvent) --> Browser.showImportWizard()V)
   * 
   * @param arg1
   *          java.awt.event.ActionEvent
   */
  private void connEtoC15(ActionEvent arg1) {
    try {
      showImportWizard();
    } catch (Throwable ivjExc) {
      handleException(ivjExc);
    }
  }

  /**
   * connEtoC17: (ChartView.propertyChange.propertyChange(java.beans.PropertyChangeEvent) --> Browser.chartViewEvaRendererUpdated()V)
   * 
   * @param arg1
   *          java.beans.PropertyChangeEvent
   */
  private void connEtoC17(PropertyChangeEvent arg1) {
    try {
      chartViewEvaRendererUpdated();
    } catch (Throwable ivjExc) {
      handleException(ivjExc);
    }
  }

  /**
   * connEtoC18: (SetupItem.action.actionPerformed(java.awt.event.ActionEvent) --> Browser.showSettingsFrame()V)
   * 
   * @param arg1
   *          java.awt.event.ActionEvent
   */
  private void connEtoC18(ActionEvent arg1) {
    try {
      showSettingsFrame();
    } catch (Throwable ivjExc) {
      handleException(ivjExc);
    }
  }

  /**
   * connEtoC19: (LoadWizardItem.action.actionPerformed(java.awt.event.ActionEvent) --> Browser.showConnectionWizard()V)
   * 
   * @param arg1
   *          java.awt.event.ActionEvent
   */
  private void connEtoC19(ActionEvent arg1) {
    try {
      showConnectionWizard();
    } catch (Throwable ivjExc) {
      handleException(ivjExc);
    }
  }

  /**
   * connEtoC2: (JMenuItemLoad.action.actionPerformed(java.awt.event.ActionEvent) --> Browser.loadDatabase()V)
   * 
   * @param arg1
   *          java.awt.event.ActionEvent
   */
  private void connEtoC2(ActionEvent arg1) {
    try {
      loadDatabase();
    } catch (Throwable ivjExc) {
      handleException(ivjExc);
    }
  }

  /**
   * connEtoC20: (NucleusMapTree.propertyChange.propertyChange(java.beans.PropertyChangeEvent) --> Browser.handleNucleusMapTreeMaterialIdChange(Ljanus.database.MaterialId;)V)
   * 
   * @param arg1
   *          java.beans.PropertyChangeEvent
   */
  private void connEtoC20(PropertyChangeEvent arg1) {
    try {
      // The material id is read back from the tree's current state rather than from the event's
      // new value.
      handleNucleusMapTreeMaterialIdChange(getNucleusMapTree().getCurrentMaterialId());
    } catch (Throwable ivjExc) {
      handleException(ivjExc);
    }
  }

  /**
   * connEtoC24: (JMenuItemLiveUpdate.action.actionPerformed(java.awt.event.ActionEvent) --> Browser.liveUpdate()V)
   * 
   * @param arg1
   *          java.awt.event.ActionEvent
   */
  private void connEtoC24(ActionEvent arg1) {
    try {
      liveUpdate();
    } catch (Throwable ivjExc) {
      handleException(ivjExc);
    }
  }

  /**
   * connEtoC25: (JMenuItemFileOpen.action.actionPerformed(java.awt.event.ActionEvent) --> Browser.fileOpen()V)
   * 
   * @param arg1
   *          java.awt.event.ActionEvent
   */
  private void connEtoC25(ActionEvent arg1) {
    try {
      fileOpen();
    } catch (Throwable ivjExc) {
      handleException(ivjExc);
    }
  }

  /**
   * connEtoC3: (DatabaseTree.propertyChange.propertyChange(java.beans.PropertyChangeEvent) --> Browser.handleBaseTreeSelection(Ljavax.swing.tree.TreePath;)V)
   * 
   * @param arg1
   *          java.beans.PropertyChangeEvent
   */
  private void connEtoC3(PropertyChangeEvent arg1) {
    try {
      // The path is read back from the tree, so the event's old and new values are not used.
      handleBaseTreeSelection(getDatabaseTree().getSelectedTreePath());
    } catch (Throwable ivjExc) {
      handleException(ivjExc);
    }
  }

  /**
   * connEtoC4: (Frame.window.windowClosing(java.awt.event.WindowEvent) --> Browser.exit()V)
   * 
   * @param arg1
   *          java.awt.event.WindowEvent
   */
  private void connEtoC4(WindowEvent arg1) {
    try {
      Trace.user.info("Browser : close window");
      // Closing the frame ends the whole application through exit, even though the frame's own
      // default close operation is only DISPOSE_ON_CLOSE.
      exit();
    } catch (Throwable ivjExc) {
      handleException(ivjExc);
    }
  }

  /**
   * connEtoC5: (ChartView.propertyChange.propertyChange(java.beans.PropertyChangeEvent) --> Browser.updateZoomLabel(I)V)
   * 
   * @param arg1
   *          java.beans.PropertyChangeEvent
   */
  private void connEtoC5(PropertyChangeEvent arg1) {
    try {
      // The label shows the chart's cell size at the time of the event; the slider and the combo
      // are synced by other cellSize branches of the handler.
      updateZoomLabel(getChartView().getCellSize());
    } catch (Throwable ivjExc) {
      handleException(ivjExc);
    }
  }

  /**
   * connEtoC6: (ChartView.chartView.cursorMovedOnCell(janus.gui.chart.chartview.ChartViewEvent) -->
   * Browser.updateNucleusInfoLabel(Ljanus.gui.chart.chartview.ChartViewEvent;)V)
   * 
   * @param arg1
   *          janus.gui.chart.chartview.ChartViewEvent
   */
  private void connEtoC6(ChartViewEvent arg1) {
    try {
      updateNucleusInfoLabel(arg1);
    } catch (Throwable ivjExc) {
      handleException(ivjExc);
    }
  }

  /**
   * connEtoC7: (ChartView.chartView.cellClicked(janus.gui.chart.chartview.ChartViewEvent) --> Browser.handleChartCellClicked(Ljanus.gui.chart.chartview.ChartViewEvent;)V)
   * 
   * @param arg1
   *          janus.gui.chart.chartview.ChartViewEvent
   */
  private void connEtoC7(ChartViewEvent arg1) {
    try {
      handleChartCellClicked(arg1);
    } catch (Throwable ivjExc) {
      handleException(ivjExc);
    }
  }

  /**
   * connEtoC8: (ImportItem.action.actionPerformed(java.awt.event.ActionEvent) --> Browser.importItem_ActionPerformed()V)
   * 
   * @param arg1
   *          java.awt.event.ActionEvent
   */
  private void connEtoC8(ActionEvent arg1) {
    try {
      importItem_ActionPerformed();
    } catch (Throwable ivjExc) {
      handleException(ivjExc);
    }
  }

  /**
   * connEtoC9: (ChartView.chartView.mouseMovedOnCell(janus.gui.chart.chartview.ChartViewEvent) --> Browser.updateMaterialInfoLabel(Ljanus.gui.chart.chartview.ChartViewEvent;)V)
   * 
   * @param arg1
   *          janus.gui.chart.chartview.ChartViewEvent
   */
  private void connEtoC9(ChartViewEvent arg1) {
    try {
      updateMaterialInfoLabel(arg1);
    } catch (Throwable ivjExc) {
      handleException(ivjExc);
    }
  }

  /**
   * connEtoM2: (ColorFilter.change.stateChanged(javax.swing.event.ChangeEvent) --> ChartView.repaint()V)
   * 
   */
  private void connEtoM2() {
    /* Set the target from the source */
    try {
      // A change on the current colour filter only needs a repaint, because the chart's painter
      // already holds the same filter object set in handleBaseTreeSelection.
      getChartView().repaint();
    } catch (Throwable ivjExc) {
      handleException(ivjExc);
    }
  }

  /**
   * connEtoM3: (GotoMenu.action.actionPerformed(java.awt.event.ActionEvent) --> GotoPane.showDialog()V)
   * 
   * @param arg1
   *          java.awt.event.ActionEvent
   */
  private void connEtoM3(ActionEvent arg1) {
    try {
      Trace.user.info("Browser : Tools Goto");
      // The goto dialog is built in initialize; the user's choice comes back as an action event
      // from the pane and is handled by connEtoC11.
      getGotoPane().showDialog();
    } catch (Throwable ivjExc) {
      handleException(ivjExc);
    }
  }

  /**
   * connEtoM6: (ChartView.mouse.mouseExited(java.awt.event.MouseEvent) -->
   * MaterialLabel.text)
   * 
   * @param arg1
   *          java.awt.event.MouseEvent
   */
  private void connEtoM6(MouseEvent arg1) {
    try {
      // Restores the blank material text when the mouse leaves the chart, so the A and symbol of
      // the last cell do not stay on show.
      getMaterialLabel().setText(connEtoM6_Value1());
    } catch (Throwable ivjExc) {
      handleException(ivjExc);
    }
  }

  /**
   * Returns the blank text of the nucleus info label.
   * 
   */
  public String connEtoM6_Value() {
    return cursorInfoLabelBlank;
  }

  /**
   * Returns the blank text of the material label, used when the mouse leaves the chart.
   * 
   */
  public String connEtoM6_Value1() {
    return materialLabelBlank;
  }

  /**
   * Connection (ColorFilter <--> MiniMaterialFilterPane.filterModel).
   */
  private void connPtoP2SetSource() {
    /* Set the source from the target */
    try {
      // Pane to Browser: when the pane's model changes, setColorFilter moves the change listener
      // onto it. setColorFilter then calls connPtoP2SetTarget, which finds this flag set and does
      // not push the model back into the pane.
      if (!ivjConnPtoP2Aligning) {
        ivjConnPtoP2Aligning = true;
        setColorFilter(getMiniMaterialFilterPane().getFilterModel());
        ivjConnPtoP2Aligning = false;
      }
    } catch (Throwable ivjExc) {
      // Clearing the flag in the catch keeps one failure from disabling this connection for the
      // rest of the session; the same holds in every connPtoP method.
      ivjConnPtoP2Aligning = false;
      handleException(ivjExc);
    }
  }

  /**
   * Connection (ColorFilter <--> MiniMaterialFilterPane.filterModel).
   */
  private void connPtoP2SetTarget() {
    /* Set the target from the source */
    try {
      if (!ivjConnPtoP2Aligning) {
        ivjConnPtoP2Aligning = true;
        // A null filter is never pushed into the pane; the pane is cleared only by
        // chartViewEvaRendererUpdated.
        if (getColorFilter() != null) {
          getMiniMaterialFilterPane().setFilterModel(getColorFilter());
        }
        ivjConnPtoP2Aligning = false;
      }
    } catch (Throwable ivjExc) {
      ivjConnPtoP2Aligning = false;
      handleException(ivjExc);
    }
  }

  /**
   * Connection (ZoomCombo.zoom <--> ChartView.cellSize).
   */
  private void connPtoP3SetSource() {
    /* Set the source property from the target property */
    try {
      if (!ivjConnPtoP3Aligning) {
        ivjConnPtoP3Aligning = true;
        // Chart to combo: the int cell size is wrapped in an Integer for the combo's zoom
        // property. The combo's resulting zoom event reaches connPtoP3SetTarget, which sees the
        // flag set and skips.
        getZoomCombo().setZoom(new Integer(getChartView().getCellSize()));
        ivjConnPtoP3Aligning = false;
      }
    } catch (java.lang.Throwable ivjExc) {
      ivjConnPtoP3Aligning = false;
      handleException(ivjExc);
    }
  }

  /**
   * Connection (ZoomCombo.zoom <--> ChartView.cellSize).
   */
  private void connPtoP3SetTarget() {
    /* Set the target property from the source property */
    try {
      if (!ivjConnPtoP3Aligning) {
        ivjConnPtoP3Aligning = true;
        // Combo to chart: the chart's cellSize event then runs connPtoP4SetSource, connEtoC5 and
        // connPtoP3SetSource; the last one sees this flag and skips, so the combo is not rewritten
        // in the middle of its own update.
        getChartView().setCellSize(getZoomCombo().getZoom());
        ivjConnPtoP3Aligning = false;
      }
    } catch (java.lang.Throwable ivjExc) {
      ivjConnPtoP3Aligning = false;
      handleException(ivjExc);
    }
  }

  /**
   * Connection (ZoomSlider.value <--> ChartView.cellSize).
   */
  private void connPtoP4SetSource() {
    /* Set the source property from the target property */
    try {
      if (!ivjConnPtoP4Aligning) {
        ivjConnPtoP4Aligning = true;
        // Chart to slider, traced for a cell size of 40: flag set, slider set to 40, the slider
        // fires stateChanged, connPtoP4SetTarget sees the flag and returns, flag cleared.
        getZoomSlider().setValue(getChartView().getCellSize());
        ivjConnPtoP4Aligning = false;
      }
    } catch (java.lang.Throwable ivjExc) {
      ivjConnPtoP4Aligning = false;
      handleException(ivjExc);
    }
  }

  /**
   * Connection (ZoomSlider.value <--> ChartView.cellSize).
   */
  private void connPtoP4SetTarget() {
    /* Set the target property from the source property */
    try {
      if (!ivjConnPtoP4Aligning) {
        ivjConnPtoP4Aligning = true;
        // Slider to chart: a drag from 40 to 60 sets cell size 60. The chart's cellSize echo is
        // blocked for the slider by this flag but still updates the zoom label and the combo
        // through their own connections. The slider bounds of 5 to 400 limit what arrives here.
        getChartView().setCellSize(getZoomSlider().getValue());
        ivjConnPtoP4Aligning = false;
      }
    } catch (java.lang.Throwable ivjExc) {
      ivjConnPtoP4Aligning = false;
      handleException(ivjExc);
    }
  }

  /**
   * Connection (HeaderCheckBoxItem.selected <--> ChartView.headerVisible).
   */
  private void connPtoP5SetSource() {
    /* Set the source property from the target property */
    try {
      if (!ivjConnPtoP5Aligning) {
        ivjConnPtoP5Aligning = true;
        // Chart to Headers item; the stateChanged that setSelected causes reaches
        // connPtoP5SetTarget, which sees the flag and skips.
        getHeaderCheckBoxItem().setSelected(getChartView().getHeaderVisible());
        ivjConnPtoP5Aligning = false;
      }
    } catch (java.lang.Throwable ivjExc) {
      ivjConnPtoP5Aligning = false;
      handleException(ivjExc);
    }
  }

  /**
   * Connection (HeaderCheckBoxItem.selected <--> ChartView.headerVisible).
   */
  private void connPtoP5SetTarget() {
    /* Set the target property from the source property */
    try {
      if (!ivjConnPtoP5Aligning) {
        ivjConnPtoP5Aligning = true;
        // Runs on every stateChanged of the check item, and a JCheckBoxMenuItem fires that for arm
        // and press changes too, so this may run several times per click; it only copies
        // isSelected, so repeats leave the chart unchanged.
        getChartView().setHeaderVisible(getHeaderCheckBoxItem().isSelected());
        ivjConnPtoP5Aligning = false;
      }
    } catch (java.lang.Throwable ivjExc) {
      ivjConnPtoP5Aligning = false;
      handleException(ivjExc);
    }
  }

  /**
   * Connection (GridCheckBoxItem.selected <--> ChartView.showGrid).
   */
  private void connPtoP6SetSource() {
    /* Set the source property from the target property */
    try {
      if (!ivjConnPtoP6Aligning) {
        ivjConnPtoP6Aligning = true;
        // Chart to Grid item, guarded the same way as the Headers pair.
        getGridCheckBoxItem().setSelected(getChartView().getShowGrid());
        ivjConnPtoP6Aligning = false;
      }
    } catch (java.lang.Throwable ivjExc) {
      ivjConnPtoP6Aligning = false;
      handleException(ivjExc);
    }
  }

  /**
   * Connection (GridCheckBoxItem.selected <--> ChartView.showGrid).
   */
  private void connPtoP6SetTarget() {
    /* Set the target property from the source property */
    try {
      if (!ivjConnPtoP6Aligning) {
        ivjConnPtoP6Aligning = true;
        // Grid item to chart; the item starts selected, so the chart shows the grid until
        // initialSettings applies the stored value.
        getChartView().setShowGrid(getGridCheckBoxItem().isSelected());
        ivjConnPtoP6Aligning = false;
      }
    } catch (java.lang.Throwable ivjExc) {
      ivjConnPtoP6Aligning = false;
      handleException(ivjExc);
    }
  }

  /**
   * Connection (Preferences.chartColor <--> ChartView.backgroundColor).
   */
  private void connPtoP7SetSource() {
    /* Set the source property from the target property */
    try {
      if (!ivjConnPtoP7Aligning) {
        ivjConnPtoP7Aligning = true;
        // Chart background to preferences, so the stored chart colour follows any change the chart
        // itself reports.
        getPreferences().setChartColor((getChartView().getBackgroundColor()));
        ivjConnPtoP7Aligning = false;
      }
    } catch (java.lang.Throwable ivjExc) {
      ivjConnPtoP7Aligning = false;
      handleException(ivjExc);
    }
  }

  /**
   * Connection (Preferences.chartColor <--> ChartView.backgroundColor).
   */
  private void connPtoP7SetTarget() {
    /* Set the target property from the source property */
    try {
      if (!ivjConnPtoP7Aligning) {
        ivjConnPtoP7Aligning = true;
        // Preferences to chart. This also runs at start from initConnections, and again when
        // initialize copies the stored preferences, if Preferences reports chartColor for that
        // copy.
        getChartView().setBackgroundColor((getPreferences().getChartColor()));
        ivjConnPtoP7Aligning = false;
      }
    } catch (java.lang.Throwable ivjExc) {
      ivjConnPtoP7Aligning = false;
      handleException(ivjExc);
    }
  }

  /**
   * Connection (Preferences.cursorColor <--> ChartView.cursorColor).
   */
  private void connPtoP8SetSource() {
    /* Set the source property from the target property */
    try {
      if (!ivjConnPtoP8Aligning) {
        ivjConnPtoP8Aligning = true;
        // Chart cursor colour to preferences, the mirror of connPtoP8SetTarget.
        getPreferences().setCursorColor((getChartView().getCursorColor()));
        ivjConnPtoP8Aligning = false;
      }
    } catch (java.lang.Throwable ivjExc) {
      ivjConnPtoP8Aligning = false;
      handleException(ivjExc);
    }
  }

  /**
   * Connection (Preferences.cursorColor <--> ChartView.cursorColor).
   */
  private void connPtoP8SetTarget() {
    /* Set the target property from the source property */
    try {
      if (!ivjConnPtoP8Aligning) {
        ivjConnPtoP8Aligning = true;
        // Preferences cursor colour to chart; the handler runs this when Preferences reports
        // cursorColor.
        getChartView().setCursorColor((getPreferences().getCursorColor()));
        ivjConnPtoP8Aligning = false;
      }
    } catch (java.lang.Throwable ivjExc) {
      ivjConnPtoP8Aligning = false;
      handleException(ivjExc);
    }
  }

  /**
   * Connection (MagicLinesCheckBoxMenuItem.selected <--> ChartView.showMagicLines).
   */
  private void connPtoP9SetSource() {
    /* Set the source property from the target property */
    try {
      if (!ivjConnPtoP9Aligning) {
        ivjConnPtoP9Aligning = true;
        // Chart to Magic lines item, guarded by its own flag.
        getMagicLinesCheckBoxMenuItem().setSelected(getChartView().getShowMagicLines());
        ivjConnPtoP9Aligning = false;
      }
    } catch (java.lang.Throwable ivjExc) {
      ivjConnPtoP9Aligning = false;
      handleException(ivjExc);
    }
  }

  /**
   * Connection (MagicLinesCheckBoxMenuItem.selected <--> ChartView.showMagicLines).
   */
  private void connPtoP9SetTarget() {
    /* Set the target property from the source property */
    try {
      if (!ivjConnPtoP9Aligning) {
        ivjConnPtoP9Aligning = true;
        // Magic lines item to chart; the item starts selected and initialSettings later applies
        // the stored value.
        getChartView().setShowMagicLines(getMagicLinesCheckBoxMenuItem().isSelected());
        ivjConnPtoP9Aligning = false;
      }
    } catch (java.lang.Throwable ivjExc) {
      ivjConnPtoP9Aligning = false;
      handleException(ivjExc);
    }
  }

  /**
   * Retrieves EVA data and opens it.
   */
  public void evaret() {
    try {
      Trace.user.info("Browser : File Evaret");
      OpenFile of = new OpenFile(getFrame());
      // Only OpenFileException becomes an error dialog here; any other throwable goes up to
      // connEtoC12 and from there to handleException.
      of.evaretAndOpen();
    }
    catch (OpenFileException e) {
      JOptionPane.showMessageDialog(getFrame(), e.getMessage(), "Can't retrive data...",
          JOptionPane.ERROR_MESSAGE);
    }
  }

  /**
   * Saves the settings, shuts the connections pool down and exits the VM.
   */
  public void exit() {
    // The divider, grid and header values are written first; saveSettings then writes the rest and
    // persists all of them with Settings.save before the pool is shut down.
    Settings.setInt("browser.divider_location", getSplitPane().getDividerLocation());
    Settings.setBoolean("browser.chart_grid", getGridCheckBoxItem().getState());
    Settings.setBoolean("browser.chart_header", getHeaderCheckBoxItem().getState());
    saveSettings();
    try {
      // A failing pool shutdown is only printed to standard error; the VM still exits with status
      // 0.
      JanisConnectionsPool.getInstance().shutdown();
    }
    catch (JanisConnectionException e) {
      System.err.println(e);
      e.printStackTrace(System.err);
    }
    System.exit(0);
  }

  public void fileOpen() {
    try {
      Trace.user.info("Browser : File Open");
      // Multiple selection is on by default and turned off only when the java.vm.name property
      // contains the marker checked here; the flag is passed on to the file chooser.
      boolean multiSelectionEnabled = true;
      if (System.getProperty("java.vm.name").indexOf("VisualAge") >= 0) {
        multiSelectionEnabled = false;
      }
      OpenFile of = new OpenFile(getFrame());
      of.chooseAndOpen(multiSelectionEnabled);
    }
    catch (OpenFileException e) {
      // Only OpenFileException is shown as a dialog; other throwables go to connEtoC25 and
      // handleException.
      JOptionPane.showMessageDialog(getFrame(), e.getMessage(), "Can't open file...",
          JOptionPane.ERROR_MESSAGE);
    }
  }

  /**
   * Fire an existing PropertyChangeEvent to any registered listeners. No event is fired if the given
   * event's old and new values are equal and non-null.
   * 
   * @param evt
   *          java.beans.PropertyChangeEvent
   */
  public void firePropertyChange(java.beans.PropertyChangeEvent evt) {
    getPropertyChange().firePropertyChange(evt);
  }

  /**
   * Report a int property change to any registered listeners.
   * 
   * @param propertyName
   *          The property name.
   * @param oldValue
   *          The old value
   * @param newValue
   *          The new value.
   */
  public void firePropertyChange(String propertyName, int oldValue, int newValue) {
    getPropertyChange().firePropertyChange(propertyName, oldValue, newValue);
  }

  /**
   * Report a bound property update to any registered listeners. No event is fired if old and new
   * are equal and non-null.
   * 
   * @param propertyName
   *          The programmatic name of the property that was changed.
   * @param oldValue
   *          The old value of the property.
   * @param newValue
   *          The new value of the property.
   */
  public void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
    getPropertyChange().firePropertyChange(propertyName, oldValue, newValue);
  }

  /**
   * Report a boolean property change to any registered listeners.
   * 
   * @param propertyName
   *          The property name.
   * @param oldValue
   *          The old value
   * @param newValue
   *          The new value.
   */
  public void firePropertyChange(String propertyName, boolean oldValue, boolean newValue) {
    getPropertyChange().firePropertyChange(propertyName, oldValue, newValue);
  }

  /**
   * Returns the baseDialogVisible property value.
   * 
   * @return the baseDialogVisible property value.
   * @see #setBaseDialogVisible
   */
  public boolean getBaseDialogVisible() {
    return fieldBaseDialogVisible;
  }

  /**
   * Return the ChartMenu property value.
   * 
   * @return javax.swing.JMenu
   */
  private JMenu getChartMenu() {
    // Built on the first call. Its three check items are the shared instances from their own
    // getters, so the menu and the connPtoP5, P6 and P9 bindings use the same objects.
    if (ivjChartMenu == null) {
      try {
        ivjChartMenu = new javax.swing.JMenu();
        ivjChartMenu.setName("ChartMenu");
        ivjChartMenu.setMnemonic('C');
        ivjChartMenu.setText("Chart");
        ivjChartMenu.add(getGridCheckBoxItem());
        ivjChartMenu.add(getMagicLinesCheckBoxMenuItem());
        ivjChartMenu.add(getHeaderCheckBoxItem());
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjChartMenu;
  }

  /**
   * Return the ChartScrollPane property value.
   * 
   * @return javax.swing.JScrollPane
   */
  private JScrollPane getChartScrollPane() {
    if (ivjChartScrollPane == null) {
      try {
        ivjChartScrollPane = new javax.swing.JScrollPane();
        ivjChartScrollPane.setName("ChartScrollPane");
        // Calling the getter again inside its own creation does not recurse: the field is already
        // set, so it just returns it. The same pattern appears in the other panel getters.
        getChartScrollPane().setViewportView(getChartView());
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjChartScrollPane;
  }

  /**
   * Return the ChartView property value.
   * 
   * @return janus.gui.chart.chartview.ChartView
   */
  protected ChartView getChartView() {
    if (ivjChartView == null) {
      try {
        // The chart view is created once and shared by the scroll pane, every chart connection and
        // the event handler, which compares event sources against it by identity.
        ivjChartView = new janus.gui.chart.chartview.ChartView();
        ivjChartView.setName("ChartView");
        ivjChartView.setLocation(0, 0);
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjChartView;
  }

  /**
   * Returns the value of the ClearRecentItem property
   * 
   * @return javax.swing.JMenuItem
   */
  private javax.swing.JMenuItem getJMenuItemClearRecent() {
    if (ivjClearRecentItem == null) {
      try {
        ivjClearRecentItem = new javax.swing.JMenuItem();
        ivjClearRecentItem.setName("ClearRecentItem");
        ivjClearRecentItem.setMnemonic('E');
        // Menu texts come from the strings bundle; a missing key throws MissingResourceException,
        // caught below and passed to handleException, which leaves the item half set up.
        ivjClearRecentItem.setText(resstrings.getString("menu.ClearRecentsItem"));
        ivjClearRecentItem.setEnabled(true);
        ivjClearRecentItem.setActionCommand("ClearRecents");
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjClearRecentItem;
  }

  /**
   * Returns the value of the ColorFilter property
   * 
   * @return janus.gui.chart.colors.MiniMaterialFilterModel
   */
  private MiniMaterialFilterModel getColorFilter() {
    return ivjColorFilter;
  }

  /**
   * Returns the value of the DatabaseMenu property.
   * 
   * @return javax.swing.JMenu
   */
  private javax.swing.JMenu getDatabaseMenu() {
    if (ivjDatabaseMenu == null) {
      try {
        ivjDatabaseMenu = new javax.swing.JMenu();
        ivjDatabaseMenu.setName("DatabaseMenu");
        ivjDatabaseMenu.setMnemonic('D');
        ivjDatabaseMenu.setText(resstrings.getString("menu.DatabaseMenu"));
        ivjDatabaseMenu.setActionCommand("DatabaseMenu");
        // Order inside the menu: Load, a separator, the recent menu, then Clear; clearRecents
        // empties the recent menu.
        ivjDatabaseMenu.add(getJMenuItemLoad());
        ivjDatabaseMenu.add(new JSeparator());
        ivjDatabaseMenu.add(getRecentMenu());
        ivjDatabaseMenu.add(getJMenuItemClearRecent());
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjDatabaseMenu;
  }

  /**
   * Return the DatabaseTree property value.
   * 
   * @return janus.gui.chart.DatabaseTree
   */
  private DatabaseTree getDatabaseTree() {
    if (ivjDatabaseTree == null) {
      try {
        ivjDatabaseTree = new janus.gui.chart.DatabaseTree();
        ivjDatabaseTree.setName("DatabaseTree");
        // Gives the tree a back reference to this Browser.
        ivjDatabaseTree.setOwner(this);
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjDatabaseTree;
  }

  /**
   * Return the ExitItem property value.
   * 
   * @return javax.swing.JMenuItem
   */
  private javax.swing.JMenuItem getJMenuItemExit() {
    if (ivjExitItem == null) {
      try {
        ivjExitItem = new javax.swing.JMenuItem();
        ivjExitItem.setName("ExitItem");
        ivjExitItem.setMnemonic('E');
        ivjExitItem.setText(resstrings.getString("menu.ExitItem"));
        ivjExitItem.setActionCommand("ExitItem");
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjExitItem;
  }

  /**
   * Return the JMenuFile property value.
   * 
   * @return javax.swing.JMenu
   */
  private javax.swing.JMenu getJMenuFile() {
    if (ivjFileMenu == null) {
      try {
        ivjFileMenu = new javax.swing.JMenu();
        ivjFileMenu.setName("FileMenu");
        ivjFileMenu.setMnemonic('F');
        ivjFileMenu.setText(resstrings.getString("menu.FileMenu"));
        // Order inside the menu: Open, a separator, Preferences, Check update, Exit.
        ivjFileMenu.add(getJMenuItemFileOpen());
        ivjFileMenu.add(new javax.swing.JSeparator());
        ivjFileMenu.add(getJMenuItemPreferences());
        ivjFileMenu.add(getJMenuItemLiveUpdate());
        ivjFileMenu.add(getJMenuItemExit());
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjFileMenu;
  }

  /**
   * Returns the value of the FileOpenItem property
   * 
   * @return javax.swing.JMenuItem
   */
  private javax.swing.JMenuItem getJMenuItemFileOpen() {
    if (ivjFileOpenItem == null) {
      try {
        ivjFileOpenItem = new javax.swing.JMenuItem();
        ivjFileOpenItem.setName("FileOpenItem");
        ivjFileOpenItem.setMnemonic('O');
        ivjFileOpenItem.setText("Open...");
        // The accelerator is key code 79 with the older java.awt.Event Ctrl mask; the mnemonic
        // letter is separate from it.
        ivjFileOpenItem.setAccelerator(javax.swing.KeyStroke.getKeyStroke(79,
            java.awt.Event.CTRL_MASK));
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjFileOpenItem;
  }

  /**
   * Returns the color filter model for the given category.
   */
  public MiniMaterialFilterModel getFilterModelForCategory(CategoryId categoryId) {
    // Built on the first call: seven models, one per known category id. Later calls return the
    // same instances, so a filter setting made for a category is still there when that category is
    // chosen again.
    if (filterHash == null) {
      filterHash = new Hashtable();
      filterHash.put(CategoryId.CROSS, new CrossMiniMaterialFilterModel());
      filterHash.put(CategoryId.ANGULAR, new AngularMiniMaterialFilterModel());
      filterHash.put(CategoryId.ENERGETIC, new EnergeticMiniMaterialFilterModel());
      filterHash.put(CategoryId.ENERGYANGLE, new EnergyAngleMiniMaterialFilterModel());
      filterHash.put(CategoryId.FISSION, new FissionMiniMaterialFilterModel());
      filterHash.put(CategoryId.DECAY, new RadioactiveMiniMaterialFilterModel());
      filterHash.put(CategoryId.BASIC, new NubaseMiniMaterialFilterModel());
    }

    // An id outside the seven keys throws RuntimeException. From handleBaseTreeSelection it passes
    // the JanisConnectionException catch, runs the finally that restores the cursor, and ends in
    // connEtoC3's handleException.
    if (!filterHash.containsKey(categoryId)) {
      throw new RuntimeException("Must implements a Filter model for categoryId ["
          + categoryId + "]");
    }

    return (MiniMaterialFilterModel) filterHash.get(categoryId);
  }

  /**
   * Return the Frame property value.
   * 
   * @return javax.swing.JFrame
   */
  public JFrame getFrame() {
    if (ivjFrame == null) {
      try {
        ivjFrame = new javax.swing.JFrame();
        ivjFrame.setName("Frame");
        // On its own the frame would only be disposed; connEtoC4 turns the close request into
        // exit, which ends the VM.
        ivjFrame.setDefaultCloseOperation(javax.swing.JFrame.DISPOSE_ON_CLOSE);
        ivjFrame.setJMenuBar(getFrameJMenuBar());
        // pack after setBounds replaces the 500 by 300 size with the preferred size of the
        // content, mainly the split pane's 900 by 600 plus menu and status bar, while the location
        // stays.
        ivjFrame.setBounds(214, 231, 500, 300);
        ivjFrame.setTitle("Janis");
        getFrame().setContentPane(getJFrameContentPane());
        ivjFrame.pack();
        Frames.initializeJFrame(ivjFrame);
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjFrame;
  }

  /**
   * Return the FrameJMenuBar property value.
   * 
   * @return javax.swing.JMenuBar
   */
  private javax.swing.JMenuBar getFrameJMenuBar() {
    if (ivjFrameJMenuBar == null) {
      try {
        ivjFrameJMenuBar = new javax.swing.JMenuBar();
        ivjFrameJMenuBar.setName("FrameJMenuBar");
        ivjFrameJMenuBar.add(getJMenuFile());
        ivjFrameJMenuBar.add(getDatabaseMenu());
        ivjFrameJMenuBar.add(getJMenuTools());
        ivjFrameJMenuBar.add(getChartMenu());
        // The Help menu is added last, after the Chart menu.
        ivjFrameJMenuBar.add(new HelpMenu());
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjFrameJMenuBar;
  }

  /**
   * Return the GotoMenu property value.
   * 
   * @return javax.swing.JMenuItem
   */
  private javax.swing.JMenuItem getJMenuItemGoto() {
    if (ivjGotoMenu == null) {
      try {
        ivjGotoMenu = new javax.swing.JMenuItem();
        ivjGotoMenu.setName("GotoMenu");
        ivjGotoMenu.setText(resstrings.getString("menu.GotoItem"));
        // The accelerator is key code 71 with the Ctrl mask.
        ivjGotoMenu.setAccelerator(javax.swing.KeyStroke.getKeyStroke(71, java.awt.Event.CTRL_MASK));
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjGotoMenu;
  }

  /**
   * Returns the goto pane.
   */
  private GotoPane getGotoPane() {
    // Plain accessor: null until initialize creates the pane, which happens after initConnections
    // has run.
    return ivjGotoPane;
  }

  /**
   * Return the GridCheckBoxItem property value.
   * 
   * @return javax.swing.JCheckBoxMenuItem
   */
  private javax.swing.JCheckBoxMenuItem getGridCheckBoxItem() {
    if (ivjGridCheckBoxItem == null) {
      try {
        ivjGridCheckBoxItem = new javax.swing.JCheckBoxMenuItem();
        ivjGridCheckBoxItem.setName("GridCheckBoxItem");
        // Starts selected; initConnections copies this true into the chart through
        // connPtoP6SetTarget, and initialSettings later applies the stored value.
        ivjGridCheckBoxItem.setSelected(true);
        ivjGridCheckBoxItem.setText("Grid");
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjGridCheckBoxItem;
  }

  /**
   * Return the HeaderCheckBoxItem property value.
   * 
   * @return javax.swing.JCheckBoxMenuItem
   */
  private javax.swing.JCheckBoxMenuItem getHeaderCheckBoxItem() {
    if (ivjHeaderCheckBoxItem == null) {
      try {
        ivjHeaderCheckBoxItem = new javax.swing.JCheckBoxMenuItem();
        ivjHeaderCheckBoxItem.setName("HeaderCheckBoxItem");
        // Starts selected; connPtoP5SetTarget copies it into the chart's headerVisible at start.
        ivjHeaderCheckBoxItem.setSelected(true);
        ivjHeaderCheckBoxItem.setText("Headers");
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjHeaderCheckBoxItem;
  }

  /**
   * Returns the value of the ImportItem property
   * 
   * @return javax.swing.JMenuItem
   */
  private JMenuItem getJMenuItemImport() {
    if (ivjImportItem == null) {
      try {
        ivjImportItem = new javax.swing.JMenuItem();
        ivjImportItem.setName("ImportItem");
        ivjImportItem.setMnemonic('I');
        ivjImportItem.setText("Import...");
        // The accelerator is key code 73 with the Ctrl mask.
        ivjImportItem.setAccelerator(javax.swing.KeyStroke.getKeyStroke(73,
            java.awt.Event.CTRL_MASK));
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjImportItem;
  }

  /**
   * Returns the value of the ImportWizardItem property
   * 
   * @return javax.swing.JMenuItem
   */
  private javax.swing.JMenuItem getJMenuItemImportWizard() {
    if (ivjImportWizardItem == null) {
      try {
        ivjImportWizardItem = new javax.swing.JMenuItem();
        ivjImportWizardItem.setName("ImportWizardItem");
        ivjImportWizardItem.setMnemonic('W');
        ivjImportWizardItem.setText("Import wizard...");
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjImportWizardItem;
  }

  /**
   * Return the JFrameContentPane property value.
   * 
   * @return javax.swing.JPanel
   */
  private javax.swing.JPanel getJFrameContentPane() {
    if (ivjJFrameContentPane == null) {
      try {
        ivjJFrameContentPane = new javax.swing.JPanel();
        ivjJFrameContentPane.setName("JFrameContentPane");
        ivjJFrameContentPane.setLayout(new java.awt.BorderLayout());
        ivjJFrameContentPane.setDoubleBuffered(false);
        // Center gets the split pane with the trees and chart, South the status bar.
        getJFrameContentPane().add(getSplitPane(), "Center");
        getJFrameContentPane().add(getStatusBarPanel(), "South");
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjJFrameContentPane;
  }

  /**
   * Returns the value of the ToolsEVARetrieval property
   * 
   * @return javax.swing.JMenuItem
   */
  private javax.swing.JMenuItem getJMenuItemEVARetrieval() {
    if (ivjJMenuItemEVARetrieval == null) {
      try {
        ivjJMenuItemEVARetrieval = new javax.swing.JMenuItem();
        ivjJMenuItemEVARetrieval.setName("JMenuItem1");
        ivjJMenuItemEVARetrieval.setMnemonic('V');
        ivjJMenuItemEVARetrieval.setText("EVA retrieval...");
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjJMenuItemEVARetrieval;
  }

  /**
   * Return the JPanelLeftPane property value.
   * 
   * @return javax.swing.JPanel
   */
  private javax.swing.JPanel getJPanelLeftPane() {
    if (ivjJPanelLeftPane == null) {
      try {
        ivjJPanelLeftPane = new javax.swing.JPanel();
        ivjJPanelLeftPane.setName("JPanel1");
        // Rows from the top: filter pane at gridy 0, materials tree at 1, databases tree at 2.
        // Their weighty values 4, 6 and 6 share any extra height, so 160 extra pixels give 40, 60
        // and 60.
        ivjJPanelLeftPane.setLayout(new GridBagLayout());
        // Width is held between 70 and 150 for the split pane; height may grow to 2000.
        ivjJPanelLeftPane.setMaximumSize(new java.awt.Dimension(150, 2000));
        ivjJPanelLeftPane.setMinimumSize(new java.awt.Dimension(70, 70));
        GridBagConstraints constraintsJPanelDatabaseTree = new GridBagConstraints();
        constraintsJPanelDatabaseTree.gridx = 0;
        constraintsJPanelDatabaseTree.gridy = 2;
        constraintsJPanelDatabaseTree.fill = GridBagConstraints.BOTH;
        constraintsJPanelDatabaseTree.weightx = 1.0;
        constraintsJPanelDatabaseTree.weighty = 6.0;
        constraintsJPanelDatabaseTree.insets = new Insets(3, 3, 3, 3);
        getJPanelLeftPane().add(getJPanelDatabaseTree(), constraintsJPanelDatabaseTree);
        GridBagConstraints constraintsJPanelMaterialsTree = new GridBagConstraints();
        constraintsJPanelMaterialsTree.gridx = 0;
        constraintsJPanelMaterialsTree.gridy = 1;
        constraintsJPanelMaterialsTree.fill = GridBagConstraints.BOTH;
        constraintsJPanelMaterialsTree.weightx = 1.0;
        constraintsJPanelMaterialsTree.weighty = 6.0;
        constraintsJPanelMaterialsTree.insets = new Insets(3, 3, 3, 3);
        getJPanelLeftPane().add(getJPanelMaterialsTree(), constraintsJPanelMaterialsTree);
        GridBagConstraints constraintsMiniMaterialFilterPane = new GridBagConstraints();
        constraintsMiniMaterialFilterPane.gridx = 0;
        constraintsMiniMaterialFilterPane.gridy = 0;
        constraintsMiniMaterialFilterPane.fill = GridBagConstraints.BOTH;
        // weightx stays at 0 for the filter pane, but fill BOTH still stretches it to the column
        // width the two trees set.
        constraintsMiniMaterialFilterPane.weighty = 4.0;
        constraintsMiniMaterialFilterPane.insets = new Insets(3, 3, 3, 3);
        getJPanelLeftPane().add(getMiniMaterialFilterPane(),
            constraintsMiniMaterialFilterPane);
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjJPanelLeftPane;
  }

  /**
   * this method should be called from getJPanelLeftPane
   * 
   * @return javax.swing.JPanel
   */
  private javax.swing.JPanel getJPanelMaterialsTree() {
    if (ivjJPanelMaterialsTree == null) {
      try {
        ivjJPanelMaterialsTree = new javax.swing.JPanel();
        ivjJPanelMaterialsTree.setName("JPanelMaterialsTree");
        ivjJPanelMaterialsTree.setLayout(new BorderLayout());
        // A plain "Materials" label on top, the scrolling materials tree below it.
        getJPanelMaterialsTree().add(new JLabel("Materials"), "North");
        getJPanelMaterialsTree().add(getNucleusSpeedBarScrollPane(), "Center");
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjJPanelMaterialsTree;
  }

  /**
   * this method should be called from getJPanelLeftPane
   * 
   * @return javax.swing.JPanel
   */
  private javax.swing.JPanel getJPanelDatabaseTree() {
    if (ivjJPanelDatabaseTree == null) {
      try {
        ivjJPanelDatabaseTree = new javax.swing.JPanel();
        ivjJPanelDatabaseTree.setName("JPanelDatabaseTree");
        ivjJPanelDatabaseTree.setLayout(new BorderLayout());
        getJPanelDatabaseTree().add(new JLabel("Databases"), "North");
        // The databases tree is added directly, without its own scroll pane, unlike the materials
        // tree.
        getJPanelDatabaseTree().add(getDatabaseTree(), "Center");
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjJPanelDatabaseTree;
  }

  /**
   * Returns the value of the LiveUpdateItem property
   * 
   * @return javax.swing.JMenuItem
   */
  private javax.swing.JMenuItem getJMenuItemLiveUpdate() {
    if (ivjLiveUpdateItem == null) {
      try {
        ivjLiveUpdateItem = new javax.swing.JMenuItem();
        ivjLiveUpdateItem.setName("LiveUpdateItem");
        ivjLiveUpdateItem.setMnemonic('U');
        ivjLiveUpdateItem.setText("Check update...");
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjLiveUpdateItem;
  }

  /**
   * Return the LoadItem property value.
   * 
   * @return javax.swing.JMenuItem
   */
  private javax.swing.JMenuItem getJMenuItemLoad() {
    if (ivjLoadItem == null) {
      try {
        ivjLoadItem = new javax.swing.JMenuItem();
        ivjLoadItem.setName("LoadItem");
        ivjLoadItem.setMnemonic('L');
        // The bundle key is used exactly as spelled here and must match the bundle entry. The
        // accelerator is key code 76 with the Ctrl mask.
        ivjLoadItem.setText(resstrings.getString("menu.LoalItem"));
        ivjLoadItem.setActionCommand("LoadItem");
        ivjLoadItem.setAccelerator(javax.swing.KeyStroke.getKeyStroke(76,
            java.awt.Event.CTRL_MASK));
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjLoadItem;
  }

  /**
   * Returns the value of the LoadWizardItem property
   * 
   * @return javax.swing.JMenuItem
   */
  private javax.swing.JMenuItem getJMenuItemLoadWizard() {
    if (ivjLoadWizardItem == null) {
      try {
        ivjLoadWizardItem = new javax.swing.JMenuItem();
        ivjLoadWizardItem.setName("LoadWizardItem");
        ivjLoadWizardItem.setMnemonic('W');
        ivjLoadWizardItem.setText("Load wizard...");
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjLoadWizardItem;
  }

  /**
   * Returns the value of the MagicLinesCheckBoxMenuItem property
   * 
   * @return javax.swing.JCheckBoxMenuItem
   */
  private javax.swing.JCheckBoxMenuItem getMagicLinesCheckBoxMenuItem() {
    if (ivjMagicLinesCheckBoxMenuItem == null) {
      try {
        ivjMagicLinesCheckBoxMenuItem = new javax.swing.JCheckBoxMenuItem();
        ivjMagicLinesCheckBoxMenuItem.setName("MagicLinesCheckBoxMenuItem");
        // Starts selected; connPtoP9SetTarget copies it into the chart at start.
        ivjMagicLinesCheckBoxMenuItem.setSelected(true);
        ivjMagicLinesCheckBoxMenuItem.setText("Magic lines");
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjMagicLinesCheckBoxMenuItem;
  }

  /**
   * Return the MainChartPanel property value.
   * 
   * @return javax.swing.JPanel
   */
  private javax.swing.JPanel getMainChartPanel() {
    if (ivjMainChartPanel == null) {
      try {
        ivjMainChartPanel = new javax.swing.JPanel();
        ivjMainChartPanel.setName("MainChartPanel");
        ivjMainChartPanel.setLayout(new java.awt.BorderLayout());
        // Chart scroll pane in the centre, the zoom slider and combo below it.
        getMainChartPanel().add(getChartScrollPane(), "Center");
        getMainChartPanel().add(getZoomPanel(), "South");
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjMainChartPanel;
  }

  /**
   * Return the MaterialLabel property value.
   * 
   * @return javax.swing.JLabel
   */
  private javax.swing.JLabel getMaterialLabel() {
    if (ivjMaterialLabel == null) {
      try {
        ivjMaterialLabel = new javax.swing.JLabel();
        ivjMaterialLabel.setName("MaterialLabel");
        ivjMaterialLabel.setText("");
        ivjMaterialLabel.setHorizontalTextPosition(javax.swing.JLabel.LEFT);
        // The monospaced font keeps the space-padded texts built in updateMaterialInfoLabel
        // aligned from one cell to the next.
        ivjMaterialLabel.setFont(new java.awt.Font("monospaced", 0, 12));
        ivjMaterialLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjMaterialLabel;
  }

  /**
   * Return the MemoryItem property value.
   * 
   * @return javax.swing.JMenuItem
   */
  private javax.swing.JMenuItem getJMenuItemMemoryMonitor() {
    if (ivjMemoryItem == null) {
      try {
        ivjMemoryItem = new javax.swing.JMenuItem();
        ivjMemoryItem.setName("MemoryItem");
        ivjMemoryItem.setText(resstrings.getString("menu.MemoryItem"));
        ivjMemoryItem.setVisible(true);
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjMemoryItem;
  }

  /**
   * Returns the value of the MiniMaterialFilterPane property
   * 
   * @return janus.gui.chart.colors.MiniMaterialFilterPane
   */
  private MiniMaterialFilterPane getMiniMaterialFilterPane() {
    if (ivjMiniMaterialFilterPane == null) {
      try {
        ivjMiniMaterialFilterPane = new janus.gui.chart.colors.MiniMaterialFilterPane();
        ivjMiniMaterialFilterPane.setName("MiniMaterialFilterPane1");
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjMiniMaterialFilterPane;
  }

  /**
   * Return the NucleusInfoLabel property value.
   * 
   * @return javax.swing.JLabel
   */
  private javax.swing.JLabel getNucleusInfoLabel() {
    if (ivjNucleusInfoLabel == null) {
      try {
        ivjNucleusInfoLabel = new javax.swing.JLabel();
        ivjNucleusInfoLabel.setName("NucleusInfoLabel");
        // Monospaced for the same reason: updateNucleusInfoLabel pads its fields with spaces to
        // fixed widths.
        ivjNucleusInfoLabel.setFont(new java.awt.Font("monospaced", 0, 12));
        ivjNucleusInfoLabel.setText("");
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjNucleusInfoLabel;
  }

  /**
   * Return the NucleusMapTree property value.
   * 
   * @return janus.gui.chart.NucleusMapTree
   */
  private NucleusMapTree getNucleusMapTree() {
    if (ivjNucleusMapTree == null) {
      try {
        ivjNucleusMapTree = new janus.gui.chart.NucleusMapTree();
        ivjNucleusMapTree.setName("NucleusMapTree");
        ivjNucleusMapTree.setLocation(0, 0);
        // Gives the tree a back reference to this Browser.
        ivjNucleusMapTree.setBrowser(this);
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjNucleusMapTree;
  }

  /**
   * Return the NucleusSpeedBarScrollPane property value.
   * 
   * @return javax.swing.JScrollPane
   */
  private JScrollPane getNucleusSpeedBarScrollPane() {
    if (ivjNucleusSpeedBarScrollPane == null) {
      try {
        ivjNucleusSpeedBarScrollPane = new javax.swing.JScrollPane();
        ivjNucleusSpeedBarScrollPane.setName("NucleusSpeedBarScrollPane");
        // The preferred 150 by 500 size sets the materials tree's starting area; a horizontal
        // scroll bar appears only when a node is wider.
        ivjNucleusSpeedBarScrollPane.setPreferredSize(new java.awt.Dimension(150, 500));
        ivjNucleusSpeedBarScrollPane
            .setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        getNucleusSpeedBarScrollPane().setViewportView(getNucleusMapTree());
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjNucleusSpeedBarScrollPane;
  }

  /**
   * Return the Preferences property value.
   * 
   * @return janus.gui.chart.Preferences
   */
  public Preferences getPreferences() {
    if (ivjPreferences == null) {
      try {
        // Starts without stored values; initialize copies the stored settings into this same
        // instance, which the connPtoP7 and P8 bindings listen to.
        ivjPreferences = new janus.gui.chart.Preferences();
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjPreferences;
  }

  protected PropertyChangeSupport getPropertyChange() {
    // Created on first use, with this Browser as the source of every event it fires.
    if (propertyChange == null) {
      propertyChange = new java.beans.PropertyChangeSupport(this);
    }
    return propertyChange;
  }

  /**
   * Return the RecentMenu property value.
   * 
   * @return janus.gui.chart.BasesRecentMenu
   */
  private BasesRecentMenu getRecentMenu() {
    if (ivjRecentMenu == null) {
      try {
        ivjRecentMenu = new janus.gui.chart.BasesRecentMenu();
        ivjRecentMenu.setName("RecentMenu");
        ivjRecentMenu.setText("Recents");
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjRecentMenu;
  }



  /**
   * Return the SearchesMenu property value.
   * 
   * @return janus.gui.search.SearchesMenu
   */
  private SearchesMenu getSearchesMenu() {
    if (ivjSearchesMenu == null) {
      try {
        ivjSearchesMenu = new janus.gui.search.SearchesMenu();
        ivjSearchesMenu.setName("SearchesMenu");
        ivjSearchesMenu.setMnemonic('S');
        ivjSearchesMenu.setText("Search");
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjSearchesMenu;
  }

  /**
   * Return the SetupItem property value.
   * 
   * @return javax.swing.JMenuItem
   */
  private javax.swing.JMenuItem getJMenuItemPreferences() {
    if (ivjSetupItem == null) {
      try {
        ivjSetupItem = new javax.swing.JMenuItem();
        ivjSetupItem.setName("SetupItem");
        ivjSetupItem.setMnemonic('S');
        ivjSetupItem.setText(resstrings.getString("menu.PreferenceItem"));
        ivjSetupItem.setEnabled(true);
        ivjSetupItem.setActionCommand("SetupItem");
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjSetupItem;
  }

  /**
   * Return the SplitPane property value.
   * 
   * @return javax.swing.JSplitPane
   */
  private javax.swing.JSplitPane getSplitPane() {
    if (ivjSplitPane == null) {
      try {
        // Left side holds the filter pane and trees, right side the chart; exit stores the divider
        // location and initialSettings restores it.
        ivjSplitPane = new javax.swing.JSplitPane(javax.swing.JSplitPane.HORIZONTAL_SPLIT);
        ivjSplitPane.setName("SplitPane");
        ivjSplitPane.setPreferredSize(new java.awt.Dimension(900, 600));
        getSplitPane().add(getJPanelLeftPane(), "left");
        getSplitPane().add(getMainChartPanel(), "right");
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjSplitPane;
  }

  /**
   * Return the StatusBarPanel property value.
   * 
   * @return javax.swing.JPanel
   */
  private javax.swing.JPanel getStatusBarPanel() {
    if (ivjStatusBarPanel == null) {
      try {
        ivjStatusBarPanel = new javax.swing.JPanel();
        ivjStatusBarPanel.setName("StatusBarPanel");
        ivjStatusBarPanel.setLayout(new java.awt.GridBagLayout());
        // Three panes in one row: pane 1 spans columns 0 and 1, pane 2 is column 2 and pane 3
        // column 3. weightx 2, 1 and 1 share extra width, so 400 extra pixels give 200, 100 and
        // 100.
        java.awt.GridBagConstraints constraintsStatusPane1 = new java.awt.GridBagConstraints();
        constraintsStatusPane1.gridx = 0;
        constraintsStatusPane1.gridy = 0;
        constraintsStatusPane1.gridwidth = 2;
        constraintsStatusPane1.fill = java.awt.GridBagConstraints.BOTH;
        constraintsStatusPane1.anchor = java.awt.GridBagConstraints.WEST;
        constraintsStatusPane1.weightx = 2.0;
        getStatusBarPanel().add(getStatusPane1(), constraintsStatusPane1);
        java.awt.GridBagConstraints constraintsStatusPane2 = new java.awt.GridBagConstraints();
        constraintsStatusPane2.gridx = 2;
        constraintsStatusPane2.gridy = 0;
        constraintsStatusPane2.fill = java.awt.GridBagConstraints.BOTH;
        constraintsStatusPane2.anchor = java.awt.GridBagConstraints.WEST;
        constraintsStatusPane2.weightx = 1.0;
        getStatusBarPanel().add(getStatusPane2(), constraintsStatusPane2);
        java.awt.GridBagConstraints constraintsStatusPane3 = new java.awt.GridBagConstraints();
        constraintsStatusPane3.gridx = 3;
        constraintsStatusPane3.gridy = 0;
        constraintsStatusPane3.fill = java.awt.GridBagConstraints.BOTH;
        constraintsStatusPane3.anchor = java.awt.GridBagConstraints.WEST;
        constraintsStatusPane3.weightx = 1.0;
        getStatusBarPanel().add(getStatusPane3(), constraintsStatusPane3);
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjStatusBarPanel;
  }

  /**
   * Return the StatusPane1 property value.
   * 
   * @return javax.swing.JPanel
   */
  private javax.swing.JPanel getStatusPane1() {
    if (ivjStatusPane1 == null) {
      try {
        ivjStatusPane1 = new javax.swing.JPanel();
        ivjStatusPane1.setName("StatusPane1");
        ivjStatusPane1.setBorder(javax.swing.BorderFactory.createLoweredBevelBorder());
        ivjStatusPane1.setLayout(getStatusPane1FlowLayout());
        getStatusPane1().add(getNucleusInfoLabel(), getNucleusInfoLabel().getName());
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjStatusPane1;
  }

  /**
   * Return the StatusPane1FlowLayout property value.
   * 
   * @return java.awt.FlowLayout
   */
  private java.awt.FlowLayout getStatusPane1FlowLayout() {
    // Builds a new left-aligned FlowLayout on each call; the local hides the field of the same
    // name, which is left unset.
    java.awt.FlowLayout ivjStatusPane1FlowLayout = null;
    try {
      ivjStatusPane1FlowLayout = new java.awt.FlowLayout();
      ivjStatusPane1FlowLayout.setAlignment(java.awt.FlowLayout.LEFT);
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
    return ivjStatusPane1FlowLayout;
  }

  /**
   * Return the StatusPane2 property value.
   * 
   * @return javax.swing.JPanel
   */
  private javax.swing.JPanel getStatusPane2() {
    if (ivjStatusPane2 == null) {
      try {
        ivjStatusPane2 = new javax.swing.JPanel();
        ivjStatusPane2.setName("StatusPane2");
        ivjStatusPane2.setBorder(javax.swing.BorderFactory.createLoweredBevelBorder());
        ivjStatusPane2.setLayout(new java.awt.BorderLayout());
        // The label inside sets its own monospaced font, so this panel font does not change the
        // material text.
        ivjStatusPane2.setFont(new java.awt.Font("dialog.bolditalic", 3, 14));
        getStatusPane2().add(getMaterialLabel(), "Center");
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjStatusPane2;
  }

  /**
   * Return the StatusPane3 property value.
   * 
   * @return javax.swing.JPanel
   */
  private javax.swing.JPanel getStatusPane3() {
    if (ivjStatusPane3 == null) {
      try {
        ivjStatusPane3 = new javax.swing.JPanel();
        ivjStatusPane3.setName("StatusPane3");
        ivjStatusPane3.setBorder(javax.swing.BorderFactory.createLoweredBevelBorder());
        // BoxLayout needs its target container; the getter call inside returns the already set
        // field, so it does not recurse.
        ivjStatusPane3.setLayout(new javax.swing.BoxLayout(getStatusPane3(), javax.swing.BoxLayout.X_AXIS));
        getStatusPane3().add(getZoomLabel(), getZoomLabel().getName());
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjStatusPane3;
  }

  /**
   * Return the ToolMenu property value.
   * 
   * @return javax.swing.JMenu
   */
  private javax.swing.JMenu getJMenuTools() {
    if (ivjToolMenu == null) {
      try {
        ivjToolMenu = new javax.swing.JMenu();
        ivjToolMenu.setName("ToolMenu");
        ivjToolMenu.setMnemonic('T');
        // Order inside the menu: Goto, Search submenu, a separator, Import, Import wizard, another
        // separator, Memory monitor.
        ivjToolMenu.setText(resstrings.getString("menu.ToolMenu"));
        ivjToolMenu.setActionCommand("ToolMenu");
        ivjToolMenu.add(getJMenuItemGoto());
        ivjToolMenu.add(getSearchesMenu());
        ivjToolMenu.add(new javax.swing.JSeparator());
        ivjToolMenu.add(getJMenuItemImport());
        ivjToolMenu.add(getJMenuItemImportWizard());
        ivjToolMenu.add(new javax.swing.JSeparator());
        ivjToolMenu.add(getJMenuItemMemoryMonitor());
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjToolMenu;
  }

  /**
   * Returns the value of the ZoomCombo property
   * 
   * @return janus.gui.chart.ZoomCombo
   */
  private ZoomCombo getZoomCombo() {
    if (ivjZoomCombo == null) {
      try {
        ivjZoomCombo = new janus.gui.chart.ZoomCombo();
        ivjZoomCombo.setName("ZoomCombo");
        // With request focus off, a mouse click on the combo does not take keyboard focus; the
        // slider is set the same way.
        ivjZoomCombo.setRequestFocusEnabled(false);
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjZoomCombo;
  }

  /**
   * Return the ZoomLabel property value.
   * 
   * @return javax.swing.JLabel
   */
  private javax.swing.JLabel getZoomLabel() {
    if (ivjZoomLabel == null) {
      try {
        ivjZoomLabel = new javax.swing.JLabel();
        ivjZoomLabel.setName("ZoomLabel");
        ivjZoomLabel.setText("");
        ivjZoomLabel.setHorizontalTextPosition(javax.swing.JLabel.CENTER);
        ivjZoomLabel.setFont(new java.awt.Font("monospaced", 0, 12));
        ivjZoomLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjZoomLabel;
  }

  /**
   * Return the ZoomPanel property value.
   * 
   * @return javax.swing.JPanel
   */
  private javax.swing.JPanel getZoomPanel() {
    if (ivjZoomPanel == null) {
      try {
        ivjZoomPanel = new javax.swing.JPanel();
        ivjZoomPanel.setName("ZoomPanel");
        ivjZoomPanel.setLayout(new java.awt.BorderLayout());
        // Slider in the centre, combo on the left; both are bound to the chart's cell size through
        // connPtoP4 and connPtoP3.
        getZoomPanel().add(getZoomSlider(), "Center");
        getZoomPanel().add(getZoomCombo(), "West");
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjZoomPanel;
  }

  /**
   * Return the ZoomSlider property value.
   * 
   * @return javax.swing.JSlider
   */
  private javax.swing.JSlider getZoomSlider() {
    if (ivjZoomSlider == null) {
      try {
        ivjZoomSlider = new javax.swing.JSlider();
        ivjZoomSlider.setName("ZoomSlider");
        ivjZoomSlider.setPaintLabels(false);
        ivjZoomSlider.setPaintTicks(false);
        // The range 5 to 400 bounds every cell size set through the slider. A JSlider built with
        // no arguments starts at 50, which stays in range, and initConnections copies it to the
        // chart.
        ivjZoomSlider.setMaximum(400);
        ivjZoomSlider.setMinimum(5);
        ivjZoomSlider.setRequestFocusEnabled(false);
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjZoomSlider;
  }

  /**
   * Shows the chart of the category selected in the databases tree.
   */
  protected void handleBaseTreeSelection(javax.swing.tree.TreePath path) {
    // A null path, as after a deselection, leaves the chart as it is.
    if (path == null) {
      return;
    }

    // for closed tree nodes
    if (path.getPathCount() <= 4) {
      return;
    }

    BasesTreeNode categoryNode = (BasesTreeNode) path.getPathComponent(4);
    currentCategoryRefs = categoryNode.getRefs();

    // The wait cursor is restored in finally whatever the outcome.
    getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    EvaluationRenderer renderer;

    try {
      // The filter is set before the renderer is built so the painter receives this category's
      // model; setColorFilter also moves the repaint listener and pushes the model into the filter
      // pane.
      setColorFilter(getFilterModelForCategory(currentCategoryRefs.getCategoryId()));
      renderer = new EvaluationRenderer(currentCategoryRefs);
      renderer.getPainter().setFilter(getColorFilter());

      // currentCategoryRefs is assigned before this point, so if the chart reports evaRenderer,
      // the handler's chartViewEvaRendererUpdated already sees the new category.
      getChartView().setMiniMaterialMatrix(renderer.getMatrix());
      getChartView().setEvaRenderer(renderer);

      // The title joins the four ids of the refs by their string forms, separated by " - ", after
      // the application name and two spaces.
      String title = "Janis" + "  " + currentCategoryRefs.getConnectionId() + " - "
          + currentCategoryRefs.getDatatypeId() + " - "
          + currentCategoryRefs.getDatasetId() + " - "
          + currentCategoryRefs.getCategoryId();

      getFrame().setTitle(title);
    }
    catch (JanisConnectionException e) {
      // Connection failures are reported through JanisErrorHandler rather than the connEtoC3
      // catch.
      JanisErrorHandler.catchError(e);
    }
    finally {
      getFrame().setCursor(Cursor.getDefaultCursor());
    }
  }

  /**
   * Opens a renderer for the materials of the selected cell.
   */
  public void handleCellSelected(ChartViewEvent event) {
    // The handler routes only events whose source is this Browser's chart view, so the cast holds.
    ChartView chart = (ChartView) event.getSource();
    Point point = event.getCellCoord();
    EvaluationRenderer evaRenderer = chart.getEvaRenderer();
    // Four guards, each ending with a beep: no renderer, no matrix, an empty cell, or a cell whose
    // data is not available.
    if (evaRenderer == null) {
      Toolkit.getDefaultToolkit().beep();
      return;
    }
    MiniMaterialMatrix matrix = evaRenderer.getMatrix();
    if (matrix == null) {
      Toolkit.getDefaultToolkit().beep();
      return;
    }

    // The matrix is indexed by Z (point.y) first and N (point.x) second.
    MiniMaterial mini = matrix.getMiniMaterial(point.y, point.x);
    if (mini == null) {
      Toolkit.getDefaultToolkit().beep();
      return;
    }

    if (!mini.isDataAvailable()) {
      Toolkit.getDefaultToolkit().beep();
      return;
    }

    // One ref per material id in the cell, each a copy of the current category refs with only the
    // material changed; a cell with three ids yields three refs, and equal refs merge in the hash
    // set.
    AbsoluteRefsSet refsSet = new AbsoluteRefsHashSet();
    for (int i = 0; i < mini.getMaterialsId().length; i++) {
      AbsoluteRefs ar = new AbsoluteRefs(currentCategoryRefs);
      ar.setMaterialId(mini.getMaterialsId()[i]);
      refsSet.add(ar);
    }

    Trace.user.info("Browser : Open Renderer for " + refsSet.toString());

    // A new Renderer window opens for each selection; the wait cursor covers the loading done by
    // openRefs.
    getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    Renderer renderer = new Renderer();
    renderer.openRefs(refsSet);
    renderer.setVisible(true);
    getFrame().setCursor(Cursor.getDefaultCursor());
    getFrame().setEnabled(true);
  }

  /**
   * Moves the cursor to the clicked cell and shows its first material in the materials tree.
   */
  public void handleChartCellClicked(ChartViewEvent event) {
    Point p = event.getCellCoord();
    // The cursor moves even when no renderer is installed.
    getChartView().moveCursorTo(p);

    EvaluationRenderer evaRenderer = getChartView().getEvaRenderer();
    if (evaRenderer == null) {
      return;
    }
    MiniMaterial minimat = evaRenderer.getMatrix().getMiniMaterial(p.y, p.x);
    if (minimat == null) {
      return;
    }
    MaterialId[] ids = minimat.getMaterialsId();
    // Only the first material id is revealed in the materials tree; an empty array or a null first
    // entry leaves the tree as it is.
    if (ids.length > 0 && ids[0] != null) {
      getNucleusMapTree().makeVisibleMaterial(ids[0]);
    }
  }

  /**
   * Exception handler
   */
  private void handleException(Throwable exception) {
    JanisErrorHandler.catchError(exception);
  }

  /**
   * Goto button...
   */
  public void handleGotoPaneActionEvent(java.awt.event.ActionEvent e) {
    // The goto pane supplies the id; null means there is nothing to go to.
    MaterialId id = getGotoPane().getGotoMaterialId();
    if (id == null) {
      return;
    }

    // Only chartable ids have a chart position, so only they move the cursor and centre the chart;
    // every non-null id is then revealed in the materials tree.
    if (id instanceof ChartableMaterialId) {
      ChartableMaterialId chartId = (ChartableMaterialId) id;
      ChartView chartView = getChartView();
      Point p = chartView.getEvaRenderer().getMatrix().getChartPosition(chartId);
      chartView.moveCursorTo(p);
      chartView.centre(p);
    }
    getNucleusMapTree().makeVisibleMaterial(id);
  }

  /**
   * Opens the memory monitor dialog.
   */
  public void handleMemoryItemAction() {
    Trace.user.info("Browser : Tools Memory");
    // The dialog is tied to the frame; no reference to it is kept here.
    new MemoryMonitorDialog(getFrame());
  }

  /**
   * Centres the chart on the material selected in the materials tree.
   */
  public void handleNucleusMapTreeMaterialIdChange(MaterialId matId) {
    // Ids that are not chartable are ignored, and with no renderer there is no matrix to look the
    // position up in.
    if (matId instanceof ChartableMaterialId) {
      if (getChartView().getEvaRenderer() == null) {
        return;
      }

      Point point = getChartView().getEvaRenderer().getMatrix().getChartPosition(
          (ChartableMaterialId) matId);

      // A null position, for an id the matrix does not place, leaves the chart untouched;
      // otherwise the view is centred first, then the cursor moved.
      if (point != null) {
        getChartView().centre(point);
        getChartView().moveCursorTo(point);
      }
    }
  }

  /**
   * Returns true if there are any listeners for a specific property value.
   * 
   * @param propertyName
   *          The property name.
   * @return True if there are ne listeners.
   */
  public synchronized boolean hasListeners(String propertyName) {
    return getPropertyChange().hasListeners(propertyName);
  }

  /**
   * Opens the import dialog.
   */
  public void importItem_ActionPerformed() {
    Trace.user.info("Browser : Tools Import");
    // The dialog is tied to the frame and shown right away.
    ImportDialog dialog = new ImportDialog(getFrame());
    dialog.setVisible(true);
  }

  /**
   * Registers the event handler on the components and aligns the connected properties.
   */
  private void initConnections() throws java.lang.Exception {
    // Every source gets the same handler instance. After this block the SetTarget calls push each
    // control's starting value into the chart, in the order listed.
    getJMenuItemLoad().addActionListener(ivjEventHandler);
    getZoomSlider().addChangeListener(ivjEventHandler);
    getChartView().addPropertyChangeListener(ivjEventHandler);
    getHeaderCheckBoxItem().addChangeListener(ivjEventHandler);
    getGridCheckBoxItem().addChangeListener(ivjEventHandler);
    getFrame().addWindowListener(ivjEventHandler);
    getChartView().addChartViewListener(ivjEventHandler);
    getJMenuItemImport().addActionListener(ivjEventHandler);
    getChartView().addMouseListener(ivjEventHandler);
    getJMenuItemExit().addActionListener(ivjEventHandler);
    getPreferences().addPropertyChangeListener(ivjEventHandler);
    getJMenuItemMemoryMonitor().addActionListener(ivjEventHandler);
    getJMenuItemClearRecent().addActionListener(ivjEventHandler);
    getDatabaseTree().addPropertyChangeListener(ivjEventHandler);
    getMiniMaterialFilterPane().addPropertyChangeListener(ivjEventHandler);
    getZoomCombo().addPropertyChangeListener(ivjEventHandler);
    getJMenuItemGoto().addActionListener(ivjEventHandler);
    getNucleusMapTree().addPropertyChangeListener(ivjEventHandler);
    getJMenuItemLiveUpdate().addActionListener(ivjEventHandler);
    getJMenuItemFileOpen().addActionListener(ivjEventHandler);
    getMagicLinesCheckBoxMenuItem().addChangeListener(ivjEventHandler);
    getJMenuItemEVARetrieval().addActionListener(ivjEventHandler);
    getJMenuItemPreferences().addActionListener(ivjEventHandler);
    getJMenuItemImportWizard().addActionListener(ivjEventHandler);
    getJMenuItemLoadWizard().addActionListener(ivjEventHandler);
    // Order matters for cell size: connPtoP4SetTarget sets it from the slider, then
    // connPtoP3SetTarget sets it from the combo, so the combo's zoom is the last value written.
    // connPtoP2SetTarget does nothing yet because no colour filter exists.
    connPtoP4SetTarget();
    connPtoP5SetTarget();
    connPtoP6SetTarget();
    connPtoP7SetTarget();
    connPtoP8SetTarget();
    connPtoP2SetTarget();
    connPtoP3SetTarget();
    connPtoP9SetTarget();
  }

  /**
   * Initializes the components, the preferences and the goto dialog.
   */
  private void initialize() {
    try {
      // The combo gets its values before initConnections, so connPtoP3SetTarget reads a filled
      // combo; allowing the list length plus 2 rows shows the whole list without scrolling.
      getZoomCombo().setValues(JanusConstants.zoomValues);
      getZoomCombo().setMaximumRowCount(JanusConstants.zoomValues.length + 2);
      // From here on the pool calls onConnectionsPoolEvent for its events.
      JanisConnectionsPool.addListener(this);

      initConnections();
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }

    // Runs after initConnections, so colour changes from the stored preferences can reach the
    // chart through connPtoP7 and P8.
    getPreferences().copyFrom(Preferences.getFromSettings());
    GotoPane gotoPane = new GotoPane();
    // Non-modal dialog owned by the frame; the goto pane shows it on demand.
    JDialog gotoDialog = new JDialog(getFrame(), "Goto...", false);
    Frames.initializeJDialog(gotoDialog);
    gotoPane.setDialog(gotoDialog);
    // setGotoPane registers the handler, so the pane's actions reach handleGotoPaneActionEvent.
    setGotoPane(gotoPane);
  }

  public void initialSettings() {
    // Applies stored settings after the frame is shown. Setting the check item states fires their
    // change listeners, which copy them into the chart; the zoom slider value becomes the cell
    // size the same way.
    getSplitPane().setDividerLocation(Settings.getInt("browser.divider_location"));
    getHeaderCheckBoxItem().setState(Settings.getBoolean("browser.chart_header"));
    getGridCheckBoxItem().setState(Settings.getBoolean("browser.chart_grid"));
    getMagicLinesCheckBoxMenuItem().setState(Settings.getBoolean("browser.chart_magic_lines"));
    // The cursor is stored as N in x and Z in y, matching saveSettings; the view is centred on it
    // first and the cursor then placed there.
    int n = Settings.getInt("chart.cursor.n");
    int z = Settings.getInt("chart.cursor.z");
    getChartView().centre(n, z);
    getChartView().moveCursorTo(n, z);
    getZoomSlider().setValue(Settings.getInt("chart.zoom"));
    // Brings the materials tree, goto pane and filter pane in line with whatever renderer the
    // chart holds at this point.
    chartViewEvaRendererUpdated();
    getDatabaseTree().initialSettings();
  }

  public void liveUpdate() {
    Trace.user.info("Browser : File Check update");
    // Triggered by the menu item, with true passed to checkUpdate.
    Janis.checkUpdate(true);
  }

  /**
   * Shows the database load dialog.
   */
  private void loadDatabase() {
    Trace.user.info("Browser : Database Load");
    // The pool's own load dialog is shown over the frame.
    JanisConnectionsPool.showLoadDialog(getFrame());
  }

  /**
   * Starts the application.
   */
  public static void main(String[] args) {
    logger.info("Virtual machine started");
    try {
      // The look and feel is set before any Browser component exists, so every widget uses it; a
      // failure only logs a warning.
      UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
    }
    catch (Exception e) {
      // Ignore if can't install Lock&Feel
      logger.warn("Can't install Lokk&Feel : ", e);
    }

    // Startup order: build, pack, show, pause for one second, then apply stored settings; an
    // interrupted pause is only logged and startup goes on.
    Browser b = new Browser();
    b.getFrame().pack();
    b.getFrame().setVisible(true);
    try {
      Thread.sleep(1000);
    }
    catch (InterruptedException e) {
      logger.warn("Straing puase interrupted", e);
    }
    b.initialSettings();

    logger.info("Janis started");
  }

  public void onConnectionsPoolEvent(JanisConnectionsPoolEvent e) {
    // Only event types 2 and 3 are handled; any other type is ignored.
    switch (e.getType()) {
      case 2: {
        JanisConnectionId connId2Del = e.getConnectionId();
        // Type 2 for the connection of the chart on show: the category refs are dropped, the
        // renderer removed and the title reset to the bare name. Events for other connections, or
        // with no category on show, change nothing.
        if (currentCategoryRefs != null
            && connId2Del.equals(currentCategoryRefs.getConnectionId())) {
          currentCategoryRefs = null;
          ChartView chart = getChartView();
          // Removing the renderer may make the chart report evaRenderer, which runs
          // chartViewEvaRendererUpdated and clears the side panes.
          chart.setEvaRenderer(null);
          getFrame().setTitle("Janis");
        }
        break;
      }
      case 3: {
        JanisConnectionId connId = e.getConnectionId();
        // Type 3: the same reset happens only when the pool reports a state other than 3 for the
        // chart's connection; state 3 keeps the chart.
        int newState = JanisConnectionsPool.getState(connId);
        if (currentCategoryRefs != null
            && connId.equals(currentCategoryRefs.getConnectionId())
            && newState != 3) {
          currentCategoryRefs = null;
          ChartView chart = getChartView();
          chart.setEvaRenderer(null);
          getFrame().setTitle("Janis");
        }
        break;
      }
      default:
        break;
    }
  }

  public void onEvaBaseItem() {
    throw new RuntimeException("TODO : remove");
  }

  /**
   * This method returns the index of the path within this menu from the recent vector recentVector
   */
  private int recentBasePathIndex(String path) {
    // Compares as URLs rather than strings, and the first matching index wins. Returns -1 when
    // nothing matches, or when the path or any stored entry reached before a match is malformed,
    // printing a stack trace in that case.
    try {
      URL pathURL = new URL(path);
      for (int i = 0; i < recentVector.size(); i++) {
        URL url = new URL((String) recentVector.elementAt(i));
        if (pathURL.equals(url)) {
          return i;
        }
      }
      return -1;
    }
    catch (MalformedURLException e) {
      e.printStackTrace();
      return -1;
    }
  }

  /**
   * Remove a PropertyChangeListener from the listener list.
   * 
   * @param listener
   *          The PropertyChangeListener to be removed
   */
  public synchronized void removePropertyChangeListener(PropertyChangeListener listener) {
    getPropertyChange().removePropertyChangeListener(listener);
  }

  /**
   * Remove a named property change listener for a particular property.
   * 
   * @param propertyName
   *          The property name.
   * @param listener
   *          The PropertyChangeListener.
   */
  public synchronized void removePropertyChangeListener(String propertyName,
      PropertyChangeListener listener) {
    getPropertyChange().removePropertyChangeListener(propertyName, listener);
  }

  private void saveSettings() {
    logger.debug("saveSettings");
    // Header, grid and magic lines are stored from the check items' selection so that
    // initialSettings can set them back.
    Settings.setBoolean("browser.chart_header", getHeaderCheckBoxItem().isSelected());
    Settings.setBoolean("browser.chart_grid", getGridCheckBoxItem().isSelected());
    Settings.setBoolean("browser.chart_magic_lines", getMagicLinesCheckBoxMenuItem().isSelected());
    // Cursor x goes to chart.cursor.n and y to chart.cursor.z, matching initialSettings; cell size
    // and slider value are stored separately, and initialSettings restores only the slider value.
    Point cursor = getChartView().getCursorPosition();
    Settings.setInt("chart.cursor.n", cursor.x);
    Settings.setInt("chart.cursor.z", cursor.y);
    int size = getChartView().getCellSize();
    Settings.setInt("chart.cell_size", size);
    int zoom = ivjZoomSlider.getValue();
    Settings.setInt("chart.zoom", zoom);
    // The databases tree writes its own keys; Settings.save then persists everything written so
    // far, including the keys exit wrote before calling here.
    getDatabaseTree().saveSettings();
    Settings.save();
  }

  /**
   * Sets the baseDialogVisible property value.
   * 
   * @param baseDialogVisible
   *          The new value for the property.
   * @see #getBaseDialogVisible
   */
  public void setBaseDialogVisible(boolean baseDialogVisible) {
    boolean oldValue = fieldBaseDialogVisible;
    fieldBaseDialogVisible = baseDialogVisible;
    // Boolean objects go to PropertyChangeSupport, which fires nothing when old and new are equal
    // and non-null, so setting the same value twice notifies only once.
    firePropertyChange("baseDialogVisible", Java14Helper.Boolean_valueOf(oldValue),
        Java14Helper.Boolean_valueOf(baseDialogVisible));
  }

  /**
   * Sets the ColorFilter property
   */
  private void setColorFilter(MiniMaterialFilterModel newValue) {
    // Identity check: passing the same model again does nothing, so the listener is never added
    // twice. Otherwise the handler moves from the old model to the new one, and connPtoP2SetTarget
    // puts the new model into the filter pane.
    if (ivjColorFilter != newValue) {
      try {
        if (ivjColorFilter != null) {
          ivjColorFilter.removeChangeListener(ivjEventHandler);
        }
        ivjColorFilter = newValue;
        if (ivjColorFilter != null) {
          ivjColorFilter.addChangeListener(ivjEventHandler);
        }
        connPtoP2SetTarget();
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
  }

  /**
   * Sets the goto pane and listens to its actions.
   */
  private void setGotoPane(GotoPane newValue) {
    // Same identity check as setColorFilter: the handler moves from the old pane to the new one,
    // so goto actions always come from the current pane.
    if (ivjGotoPane != newValue) {
      try {
        /* Stop listening for events from the current object */
        if (ivjGotoPane != null) {
          ivjGotoPane.removeActionListener(ivjEventHandler);
        }
        ivjGotoPane = newValue;

        /* Listen for events from the new object */
        if (ivjGotoPane != null) {
          ivjGotoPane.addActionListener(ivjEventHandler);
        }
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
  }

  private void showConnectionWizard() {
    Trace.user.info("Browser : Load Wizard");

    JanisConnectionId connId = null;
    String x4FilesPath = null;

    // The media setting picks the wizard, with case ignored: "cds" or "dvd". A missing setting
    // shows an error, an unknown one is only logged; in both cases nothing is loaded.
    String mediaCode = Settings.getString("media");
    if (mediaCode == null) {
      logger.warn("No media code");
      JOptionPane.showMessageDialog(getFrame(),
          "Can't determine if you use the CDs or DVD", "Sorry...",
          JOptionPane.ERROR_MESSAGE);
    } else if (mediaCode.equalsIgnoreCase("cds")) {
      ConnectionWizard aConnectionWizard = new ConnectionWizard(getFrame(),
          "Load CDs bases wizard", true);
      // The results are read as soon as show() returns.
      aConnectionWizard.show();
      connId = aConnectionWizard.getResultConnectionId();
      x4FilesPath = aConnectionWizard.getResultX4FilesPath();
    } else if (mediaCode.equalsIgnoreCase("dvd")) {
      ConnectionWizardDVD aConnectionWizard = new ConnectionWizardDVD(getFrame(),
          "Load DVD bases wizard", true);
      aConnectionWizard.show();
      connId = aConnectionWizard.getResultConnectionId();
      x4FilesPath = aConnectionWizard.getResultX4FilesPath();
    } else {
      logger.warn("Unexpected media code : [" + mediaCode + "]");
    }

    // A null connection id, as when no wizard ran, skips the pool; a failing add is shown in a
    // ConnectionExceptionDialog.
    if (connId != null) {
      try {
        JanisConnectionsPool.add(connId, true, true);
      }
      catch (JanisConnectionException e) {
        ConnectionExceptionDialog.show(getFrame(), e, "Load base error");
      }
    }

    // The file path is stored even if adding the connection failed.
    if (x4FilesPath != null) {
      Settings.setString("x4files.root", x4FilesPath);
    }
  }

  private void showImportWizard() {
    Trace.user.info("Browser : Import Wizard");

    ImportWizard aWizard = new ImportWizard(getFrame(), "Import wizard", true);
    aWizard.show();
    ImportParameters parameters = aWizard.getResult();

    // A null result from the wizard ends here without an import.
    if (parameters == null) {
      return;
    }

    ImportWizard.launchImport(parameters, getFrame());
  }

  /**
   * Shows the settings frame.
   */
  public void showSettingsFrame() {
    Trace.user.info("Browser : File Settings");
    SettingsFrame f = new SettingsFrame();
    f.setVisible(true);
  }

  /**
   * Shows the mass number and symbol of the cell under the mouse.
   */
  public void updateMaterialInfoLabel(ChartViewEvent event) {
    // A is N plus Z. For a cell at x 8, y 6 the text is "14 / " followed by the symbol for Z 6,
    // padded with spaces to the width of the seven-space buffer. StringBuffer.replace clamps its
    // end to the buffer length, so a longer text is kept whole rather than cut.
    Point p = event.getCellCoord();
    String symbol = ChartableMaterialId.getSymbolFromZ(p.y);
    StringBuffer text = new StringBuffer();
    String s = (p.x + p.y) + " / " + symbol;
    StringBuffer buff = new StringBuffer("       ");
    buff.replace(0, s.length(), s);
    text.append(buff);
    // Laying the text over materialLabelBlank pads a short text up to that blank's width; a longer
    // text replaces it entirely.
    StringBuffer sb = new StringBuffer(materialLabelBlank);
    sb.replace(0, text.length(), text.toString());

    getMaterialLabel().setText(sb.substring(0));
  }

  /**
   * Shows the name, symbol, N, Z and A of the cell under the cursor.
   */
  public void updateNucleusInfoLabel(ChartViewEvent event) {
    // Four fields, each written over a space buffer: name and symbol in 15 characters, then N, Z
    // and A in 7 each. For x 8, y 6 the number fields read "N: 8   ", "Z: 6   " and "A: 14  "; a
    // value too long for its field pushes later fields right instead of being cut.
    Point p = event.getCellCoord();
    String name = ChartableMaterialId.getNameFromZ(p.y);
    String symbol = ChartableMaterialId.getSymbolFromZ(p.y);

    StringBuffer text = new StringBuffer();

    String s1 = name + "/" + symbol;
    StringBuffer text1 = new StringBuffer("               ");
    text1.replace(0, s1.length(), s1);
    text.append(text1);

    String s2 = "N: " + p.x;
    StringBuffer text2 = new StringBuffer("       ");
    text2.replace(0, s2.length(), s2);
    text.append(text2);

    String s3 = "Z: " + p.y;
    StringBuffer text3 = new StringBuffer("       ");
    text3.replace(0, s3.length(), s3);
    text.append(text3);

    String s4 = "A: " + (p.x + p.y);
    StringBuffer text4 = new StringBuffer("       ");
    text4.replace(0, s4.length(), s4);
    text.append(text4);

    // The joined text is then laid over cursorInfoLabelBlank, which pads it only when it is
    // shorter than that blank.
    StringBuffer sb = new StringBuffer(cursorInfoLabelBlank);
    sb.replace(0, text.length(), text.toString());

    getNucleusInfoLabel().setText(sb.substring(0));
  }

  /**
   * Shows the cell size in the zoom label.
   */
  public void updateZoomLabel(int zoom) {
    // For a cell size of 20 the label reads "20 pixels " with a trailing space.
    getZoomLabel().setText(new StringBuffer().append(zoom).append(" pixels ").toString());
  }

  /**
   * One listener for every source. Each check below is a separate if, not else-if, so one event
   * can run several actions, and sources are matched by identity against the Browser's getters.
   */
  class IvjEventHandler implements janus.gui.chart.chartview.ChartViewListener, ActionListener,
      MouseListener, WindowListener, PropertyChangeListener, ChangeListener {
    public void actionPerformed(java.awt.event.ActionEvent e) {
      // The getters return the cached instances, so == identifies each menu item created once by
      // its getter.
      if (e.getSource() == Browser.this.getJMenuItemLoad()) {
        connEtoC2(e);
      }
      if (e.getSource() == Browser.this.getJMenuItemImport()) {
        connEtoC8(e);
      }
      if (e.getSource() == Browser.this.getJMenuItemExit()) {
        connEtoC1();
      }
      if (e.getSource() == Browser.this.getJMenuItemMemoryMonitor()) {
        connEtoC13(e);
      }
      if (e.getSource() == Browser.this.getJMenuItemClearRecent()) {
        connEtoC14(e);
      }
      if (e.getSource() == Browser.this.getJMenuItemGoto()) {
        connEtoM3(e);
      }
      // getGotoPane returns the field, which is null until initialize ends; an event source is
      // never null, so this branch cannot match before then.
      if (e.getSource() == Browser.this.getGotoPane()) {
        connEtoC11(e);
      }
      if (e.getSource() == Browser.this.getJMenuItemLiveUpdate()) {
        connEtoC24(e);
      }
      if (e.getSource() == Browser.this.getJMenuItemFileOpen()) {
        connEtoC25(e);
      }
      if (e.getSource() == Browser.this.getJMenuItemEVARetrieval()) {
        connEtoC12(e);
      }
      if (e.getSource() == Browser.this.getJMenuItemPreferences()) {
        connEtoC18(e);
      }
      if (e.getSource() == Browser.this.getJMenuItemImportWizard()) {
        connEtoC15(e);
      }
      if (e.getSource() == Browser.this.getJMenuItemLoadWizard()) {
        connEtoC19(e);
      }
    }

    public void cellClicked(janus.gui.chart.chartview.ChartViewEvent event) {
      // Chart events from any other ChartView are ignored.
      if (event.getSource() == Browser.this.getChartView()) {
        connEtoC7(event);
      }
    }

    public void cellSelected(janus.gui.chart.chartview.ChartViewEvent event) {
      if (event.getSource() == Browser.this.getChartView()) {
        connEtoC10(event);
      }
    }

    public void cursorMovedOnCell(janus.gui.chart.chartview.ChartViewEvent event) {
      if (event.getSource() == Browser.this.getChartView()) {
        connEtoC6(event);
      }
    }

    /**
     * Only mouseExited is used; the other MouseListener methods are required by the interface and
     * left empty.
     */
    public void mouseClicked(java.awt.event.MouseEvent e) {
    }

    public void mouseEntered(java.awt.event.MouseEvent e) {
    }

    public void mouseExited(java.awt.event.MouseEvent e) {
      if (e.getSource() == Browser.this.getChartView()) {
        connEtoM6(e);
      }
    }

    public void mouseMovedOnCell(janus.gui.chart.chartview.ChartViewEvent event) {
      if (event.getSource() == Browser.this.getChartView()) {
        connEtoC9(event);
      }
    }

    public void mousePressed(java.awt.event.MouseEvent e) {
    }

    public void mouseReleased(java.awt.event.MouseEvent e) {
    }

    public void propertyChange(java.beans.PropertyChangeEvent evt) {
      // One cellSize event runs three branches in this order: connPtoP4SetSource syncs the slider,
      // connEtoC5 updates the zoom label, and connPtoP3SetSource syncs the combo.
      if ((evt.getSource() == Browser.this.getChartView())
          && (evt.getPropertyName().equals("cellSize"))) {
        connPtoP4SetSource();
      }
      if ((evt.getSource() == Browser.this.getChartView())
          && (evt.getPropertyName().equals("headerVisible"))) {
        connPtoP5SetSource();
      }
      if ((evt.getSource() == Browser.this.getChartView())
          && (evt.getPropertyName().equals("showGrid"))) {
        connPtoP6SetSource();
      }
      if ((evt.getSource() == Browser.this.getChartView())
          && (evt.getPropertyName().equals("cellSize"))) {
        connEtoC5(evt);
      }
      if ((evt.getSource() == Browser.this.getPreferences())
          && (evt.getPropertyName().equals("chartColor"))) {
        // Colour bindings go both ways: chartColor or cursorColor from Preferences pushes into the
        // chart, while backgroundColor or cursorColor from the chart pushes into Preferences.
        connPtoP7SetTarget();
      }
      if ((evt.getSource() == Browser.this.getChartView())
          && (evt.getPropertyName().equals("backgroundColor"))) {
        connPtoP7SetSource();
      }
      if ((evt.getSource() == Browser.this.getPreferences())
          && (evt.getPropertyName().equals("cursorColor"))) {
        connPtoP8SetTarget();
      }
      if ((evt.getSource() == Browser.this.getChartView())
          && (evt.getPropertyName().equals("cursorColor"))) {
        connPtoP8SetSource();
      }
      if ((evt.getSource() == Browser.this.getChartView())
          && (evt.getPropertyName().equals("evaRenderer"))) {
        // A new or removed renderer refreshes the materials tree, goto pane and filter pane.
        connEtoC17(evt);
      }
      if ((evt.getSource() == Browser.this.getDatabaseTree())
          && (evt.getPropertyName().equals("selectedTreePath"))) {
        // A new selection in the databases tree may load another category into the chart.
        connEtoC3(evt);
      }
      if ((evt.getSource() == Browser.this.getMiniMaterialFilterPane())
          && (evt.getPropertyName().equals("filterModel"))) {
        connPtoP2SetSource();
      }
      if ((evt.getSource() == Browser.this.getZoomCombo())
          && (evt.getPropertyName().equals("zoom"))) {
        // The combo's zoom goes into the chart's cell size.
        connPtoP3SetTarget();
      }
      if ((evt.getSource() == Browser.this.getChartView())
          && (evt.getPropertyName().equals("cellSize"))) {
        connPtoP3SetSource();
      }
      if ((evt.getSource() == Browser.this.getNucleusMapTree())
          && (evt.getPropertyName().equals("currentMaterialId"))) {
        connEtoC20(evt);
      }
      if ((evt.getSource() == Browser.this.getChartView())
          && (evt.getPropertyName().equals("showMagicLines"))) {
        connPtoP9SetSource();
      }
    }

    public void stateChanged(javax.swing.event.ChangeEvent e) {
      // Changes from the slider and the three check items push into the chart, and a change from
      // the current colour filter repaints; with no colour filter set, that comparison never
      // matches, as an event source is never null.
      if (e.getSource() == Browser.this.getZoomSlider()) {
        connPtoP4SetTarget();
      }
      if (e.getSource() == Browser.this.getHeaderCheckBoxItem()) {
        connPtoP5SetTarget();
      }
      if (e.getSource() == Browser.this.getGridCheckBoxItem()) {
        connPtoP6SetTarget();
      }
      if (e.getSource() == Browser.this.getColorFilter()) {
        connEtoM2();
      }
      if (e.getSource() == Browser.this.getMagicLinesCheckBoxMenuItem()) {
        connPtoP9SetTarget();
      }
    }

    /**
     * Only windowClosing is used; the other WindowListener methods are required by the interface
     * and left empty.
     */
    public void windowActivated(java.awt.event.WindowEvent e) {
    }

    public void windowClosed(java.awt.event.WindowEvent e) {
    }

    public void windowClosing(java.awt.event.WindowEvent e) {
      // Only the Browser's own frame leads to exit; other windows using this handler are ignored.
      if (e.getSource() == Browser.this.getFrame()) {
        connEtoC4(e);
      }
    }

    public void windowDeactivated(java.awt.event.WindowEvent e) {
    }

    public void windowDeiconified(java.awt.event.WindowEvent e) {
    }

    public void windowIconified(java.awt.event.WindowEvent e) {
    }

    public void windowOpened(java.awt.event.WindowEvent e) {
    }
  }
}
