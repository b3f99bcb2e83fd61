/*
 * Builds a dialog that lets the user edit how one DisplayedData is shown, with a plot tab and a
 * table tab for whichever of those parts is present. The constructor creates the editors before
 * initialize() runs, because the lazy getters that assemble the content pane read those fields
 * when building the tabbed pane. OK, or Enter since OK is the root pane's default button, asks
 * each existing editor to write its values back and then disposes the dialog. Cancel disposes it
 * without writing anything. Exceptions raised while building the dialog or handling the buttons go
 * to JanisErrorHandler.catchError instead of propagating.
 */
package janus.gui.module.selection;

import janus.JanisErrorHandler;
import janus.gui.viewer.plot.PlotDataPropertyEditor;
import janus.gui.viewer.table.TableDataPropertyEditor;
import janus.help.HelpBroker;
import janus.tools.WindowToolbox;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class DisplayPropertyDialog extends JDialog implements HelpBroker {

  /**
   * One listener is shared by both buttons, and it tells them apart by the event source.
   */
  IvjEventHandler ivjEventHandler = new IvjEventHandler();
  private JButton ivjJButtonCancel = null;
  private JButton ivjJButtonOK = null;
  private JPanel ivjJDialogContentPane = null;
  private JPanel ivjJPanelActions = null;
  private FlowLayout ivjJPanelActionsFlowLayout = null;
  private JTabbedPane ivjJTabbedPane;
  /**
   * The data given to the constructor; the editors are built from its plot and table parts.
   */
  private DisplayedData displayedData;
  /**
   * Null when the displayed data has no plot data; each use checks for null, so no plot tab is
   * added and OK skips the plot update.
   */
  private PlotDataPropertyEditor plotDataPropertyEditor;
  private TableDataPropertyEditor tableDataPropertyEditor;

  class IvjEventHandler implements java.awt.event.ActionListener {

    public void actionPerformed(java.awt.event.ActionEvent e) {
      // Compares against the lazily created buttons, which exist by now because initConnections
      // created them when it registered this handler.
      if (e.getSource() == DisplayPropertyDialog.this.getJButtonCancel())
        connEtoM1(e);
      if (e.getSource() == DisplayPropertyDialog.this.getJButtonOK())
        connEtoC1(e);
    }
  }

  /** Creates new DisplayPropertyDialog */
  public DisplayPropertyDialog() {
    // With no data given, both editors stay null, so the tabbed pane is built with no tabs.
    super();
    initialize();
  };

  /**
   * displayedData must not be null, since its getters are called directly; each editor is created
   * only if its part is present, and before initialize() so that getJTabbedPane sees it.
   */
  public DisplayPropertyDialog(DisplayedData displayedData) {
    super();
    this.displayedData = displayedData;
    if (displayedData.getPlotData() != null) {
      plotDataPropertyEditor = new PlotDataPropertyEditor(
          displayedData.getPlotData());
    }
    if (displayedData.getTableData() != null) {
      tableDataPropertyEditor = new TableDataPropertyEditor(displayedData
          .getTableData());
    }
    initialize();
  }

  /**
   * Runs onOK for the OK button; a failure while applying or disposing is reported through
   * handleException instead of leaving the event thread.
   */
  private void connEtoC1(java.awt.event.ActionEvent arg1) {
    try {
      onOK();
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }

  /**
   * Closes without calling either editor's update method, so edits made in the tabs are dropped.
   */
  private void connEtoM1(java.awt.event.ActionEvent arg1) {
    try {
      dispose();
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }

  /**
   * Identifier this dialog supplies as a HelpBroker.
   */
  public String getHelpId() {
    return "display_property_dialog";
  }

  /**
   * Creates the button on the first call and returns the same instance afterwards; the other
   * component getters follow the same create-once pattern.
   */
  private JButton getJButtonCancel() {
    if (ivjJButtonCancel == null) {
      try {
        ivjJButtonCancel = new JButton();
        ivjJButtonCancel.setName("JButtonCancel");
        ivjJButtonCancel.setText("Cancel");
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjJButtonCancel;
  }

  private JButton getJButtonOK() {
    if (ivjJButtonOK == null) {
      try {
        ivjJButtonOK = new JButton();
        ivjJButtonOK.setName("JButtonOK");
        ivjJButtonOK.setText("OK");
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjJButtonOK;
  }

  private JPanel getJDialogContentPane() {
    if (ivjJDialogContentPane == null) {
      try {
        ivjJDialogContentPane = new JPanel();
        ivjJDialogContentPane.setName("JDialogContentPane");
        ivjJDialogContentPane.setLayout(new BorderLayout());
        // The recursive getter call returns at once because the field is already assigned; the
        // actions panel goes south and the tabs fill the center.
        getJDialogContentPane().add(getJPanelActions(), "South");
        getJDialogContentPane().add(getJTabbedPane(), "Center");
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjJDialogContentPane;
  }

  private JPanel getJPanelActions() {
    if (ivjJPanelActions == null) {
      try {
        ivjJPanelActions = new JPanel();
        ivjJPanelActions.setName("JPanelActions");
        ivjJPanelActions.setLayout(getJPanelActionsFlowLayout());
        // Buttons are added Cancel then OK, and the right-aligned flow layout keeps that
        // left-to-right order against the right edge.
        getJPanelActions().add(getJButtonCancel(),
            getJButtonCancel().getName());
        getJPanelActions().add(getJButtonOK(), getJButtonOK().getName());
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjJPanelActions;
  }

  /**
   * Returns a new right-aligned FlowLayout on each call rather than caching one.
   */
  private FlowLayout getJPanelActionsFlowLayout() {
    FlowLayout ivjJPanelActionsFlowLayout = null;
    try {
      ivjJPanelActionsFlowLayout = new FlowLayout();
      ivjJPanelActionsFlowLayout.setAlignment(FlowLayout.RIGHT);
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
    return ivjJPanelActionsFlowLayout;
  }

  private JTabbedPane getJTabbedPane() {
    if (ivjJTabbedPane == null) {
      try {
        ivjJTabbedPane = new JTabbedPane();
        ivjJTabbedPane.setName("JTabbedPane");

        // Tabs are added only for editors that exist, so the dialog can show zero, one or two
        // tabs; each icon is loaded by a file name resolved against the working directory.
        if (plotDataPropertyEditor != null)
          ivjJTabbedPane.addTab("Plot properties", new ImageIcon(
              "plotter.gif"), plotDataPropertyEditor);
        if (tableDataPropertyEditor != null)
          ivjJTabbedPane.addTab("Table properties", new ImageIcon(
              "tabler.gif"), tableDataPropertyEditor);

      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjJTabbedPane;
  }

  private void handleException(Throwable exception) {
    JanisErrorHandler.catchError(exception);
  }

  /**
   * Calling the getters here also creates the buttons if the content pane has not already done so.
   */
  private void initConnections() throws java.lang.Exception {
    getJButtonCancel().addActionListener(ivjEventHandler);
    getJButtonOK().addActionListener(ivjEventHandler);
  }

  private void initialize() {
    try {
      // Builds the component tree through the lazy getters, then wires the buttons.
      setName("DisplayProperyDialog");
      setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
      setSize(450, 607);
      setTitle("Adjust display properties");
      setContentPane(getJDialogContentPane());
      initConnections();
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }

    // properly display myself
    janus.gui.Frames.initializeJDialog(this);
    // set up escape key handling
    WindowToolbox.addESCHandler(this);
    // set up default button handling
    getRootPane().setDefaultButton(getJButtonOK());
  }

  /**
   * Standalone launcher that shows an empty modal dialog and exits the JVM when its window is
   * closed.
   */
  public static void main(java.lang.String[] args) {
    try {
      DisplayPropertyDialog aDisplayPropertyDialog = new DisplayPropertyDialog();
      aDisplayPropertyDialog.setModal(true);
      aDisplayPropertyDialog.addWindowListener(new java.awt.event.WindowAdapter() {
        public void windowClosing(java.awt.event.WindowEvent e) {
          System.exit(0);
        }
      });
      aDisplayPropertyDialog.setVisible(true);
    } catch (Throwable exception) {
      System.err
          .println("Exception occurred in main() of javax.swing.JDialog");
      exception.printStackTrace(System.out);
    }
  }

  /**
   * Applies the edited properties to the displayed data and closes the dialog.
   */
  private void onOK() {
    // Each editor writes back only if it was created, matching the tabs shown; if an update
    // throws, dispose is skipped, the dialog stays open and connEtoC1 reports the error.
    if (plotDataPropertyEditor != null) {
      plotDataPropertyEditor.updatePlotData();
    }
    if (tableDataPropertyEditor != null) {
      tableDataPropertyEditor.updateTableData();
    }
    dispose();
  }

}
