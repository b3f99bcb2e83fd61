/*
 * Swing panel that edits a PonctualPlotProperty in place, with a plot mark chooser on the left and
 * a titled "Errors" panel holding two checkboxes on the right. setPlotProperty stores the
 * property, enables each checkbox according to whether that error is available, and copies the
 * current flags and mark into the controls. After that, one inner handler routes checkbox item
 * events and the chooser's "plotMarkSize" and "plotMarkShape" changes to methods that write back
 * into that same property. Components are built lazily by their getters, and any Throwable raised
 * during building or event handling is passed to JanisErrorHandler.catchError.
 */
package janus.gui.viewer.plot.plots;

import janus.JanisErrorHandler;
import janus.help.HelpBroker;
import janus.view.plot.PlotMark;
import janus.view.plot.PlotProperty;
import janus.view.plot.PonctualPlotProperty;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

public class PonctualPlotPropertyEditor extends JPanel implements PlotPropertyEditor,HelpBroker
{
  /**
   * Null until setPlotProperty; an event before then throws inside a connEtoC wrapper, which hands
   * it to handleException.
   */
  private PonctualPlotProperty ponctualPlotProperty;
  private javax.swing.JCheckBox ivjJCheckBoxShowXErrors = null;
  private javax.swing.JCheckBox ivjJCheckBoxShowYErrors = null;
  private PlotMarkChooser ivjPlotMarkChooser = null;

  /**
   * One instance listens to both checkboxes and the chooser, and tells sources apart by identity;
   * the lazy getters return the same component on every call, so the comparison holds.
   */
  class IvjEventHandler implements java.awt.event.ItemListener, java.beans.PropertyChangeListener {
    public void itemStateChanged(java.awt.event.ItemEvent e) {
      if (e.getSource() == PonctualPlotPropertyEditor.this.getJCheckBoxShowYErrors())
        connEtoC2(e);
      if (e.getSource() == PonctualPlotPropertyEditor.this.getJCheckBoxShowXErrors())
        connEtoC1(e);
    }
    public void propertyChange(java.beans.PropertyChangeEvent evt) {
      // Only these two property names are acted on; other changes from the chooser are ignored.
      if (evt.getSource() == PonctualPlotPropertyEditor.this.getPlotMarkChooser() && (evt.getPropertyName().equals("plotMarkSize")))
        connEtoC4(evt);
      if (evt.getSource() == PonctualPlotPropertyEditor.this.getPlotMarkChooser() && (evt.getPropertyName().equals("plotMarkShape")))
        connEtoC3(evt);
    }
  };

  IvjEventHandler ivjEventHandler = new IvjEventHandler();
  private javax.swing.JPanel ivjJPanelErrors = null;
  private GridLayout ivjJPanelErrorsGridLayout = null;

  public PonctualPlotPropertyEditor()
  {
    super();
    initialize();
  }
  /**
   * Each connEtoC wrapper catches any Throwable, so a failing handler is reported instead of
   * propagating into the event dispatch thread.
   */
  private void connEtoC1(ItemEvent e) {
    try {
      jCheckBoxShowXErrors_ItemStateChanged(e);
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }
  private void connEtoC2(ItemEvent e) {
    try {
      jCheckBoxShowYErrors_ItemStateChanged(e);
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }

  /**
   * The event's value is not used; the shape is read again from the chooser.
   */
  private void connEtoC3(java.beans.PropertyChangeEvent evt) {
    try {
      this.plotMarkChooser_PlotMarkShape(getPlotMarkChooser().getPlotMarkShape());
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }

  private void connEtoC4(java.beans.PropertyChangeEvent evt) {
    try {
      this.plotMarkChooser_PlotMarkSize(getPlotMarkChooser().getPlotMarkSize());
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }

  /**
   * Key under which help for this panel is looked up.
   */
  public String getHelpId()
  {
    return "ponctual_plot_property_editor";
  }
  /**
   * On a failure while building, handleException is called and the field may stay null, which is
   * returned.
   */
  private javax.swing.JCheckBox getJCheckBoxShowXErrors()
  {
    if (ivjJCheckBoxShowXErrors == null) {
      try {
        ivjJCheckBoxShowXErrors = new javax.swing.JCheckBox();
        ivjJCheckBoxShowXErrors.setName("JCheckBoxShowXErrors");
        ivjJCheckBoxShowXErrors.setText("show X errors bars");
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjJCheckBoxShowXErrors;
  }

  private javax.swing.JCheckBox getJCheckBoxShowYErrors()
  {
    if (ivjJCheckBoxShowYErrors == null) {
      try {
        ivjJCheckBoxShowYErrors = new javax.swing.JCheckBox();
        ivjJCheckBoxShowYErrors.setName("JCheckBoxShowYErrors");
        ivjJCheckBoxShowYErrors.setText("show Y errors bars");
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjJCheckBoxShowYErrors;
  }

  private javax.swing.JPanel getJPanelErrors()
  {
    if (ivjJPanelErrors == null) {
      try {
        ivjJPanelErrors = new javax.swing.JPanel();
        ivjJPanelErrors.setName("JPanelErrors");
        ivjJPanelErrors.setBorder(new TitledBorder("Errors"));
        ivjJPanelErrors.setLayout(getJPanelErrorsGridLayout());
        // Called again here, the getter returns the field just assigned rather than building
        // another panel.
        getJPanelErrors().add(getJCheckBoxShowXErrors(), getJCheckBoxShowXErrors().getName());
        getJPanelErrors().add(getJCheckBoxShowYErrors(), null);
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjJPanelErrors;
  }

  /**
   * Builds a new layout on each call; zero rows and one column stack the checkboxes vertically,
   * one per row.
   */
  private GridLayout getJPanelErrorsGridLayout()
  {
    GridLayout ivjJPanelErrorsGridLayout = null;
    try {
        ivjJPanelErrorsGridLayout = new GridLayout();
        ivjJPanelErrorsGridLayout.setColumns(1);
        ivjJPanelErrorsGridLayout.setRows(0);
        ivjJPanelErrorsGridLayout.setVgap(0);
        ivjJPanelErrorsGridLayout.setHgap(0);
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
    return ivjJPanelErrorsGridLayout;
  }

  private PlotMarkChooser getPlotMarkChooser()
  {
    if (ivjPlotMarkChooser == null) {
      try {
        ivjPlotMarkChooser = new PlotMarkChooser();
        ivjPlotMarkChooser.setName("PlotMarkChooser");
        ivjPlotMarkChooser.setBorder(new TitledBorder("Mark"));
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjPlotMarkChooser;
  }

  private void handleException(java.lang.Throwable exception) {
    JanisErrorHandler.catchError(exception);
  }

  /**
   * Runs last in initialize, after both checkboxes and the chooser exist, so each listener is
   * attached to the instance that is displayed.
   */
  private void initConnections() throws java.lang.Exception {
    getJCheckBoxShowYErrors().addItemListener(ivjEventHandler);
    getJCheckBoxShowXErrors().addItemListener(ivjEventHandler);
    getPlotMarkChooser().addPropertyChangeListener(ivjEventHandler);
  }

  /**
   * GridBag layout: the chooser sits in column 0 and fills vertically, the errors panel in column
   * 1 fills both ways, and both have weight 1 with 4-pixel insets so extra space is split between
   * them.
   */
  private void initialize() {

      GridBagConstraints constraintsPlotMarkChooser = new GridBagConstraints();
      constraintsPlotMarkChooser.gridx = 0; constraintsPlotMarkChooser.gridy = 0;
      constraintsPlotMarkChooser.fill = GridBagConstraints.VERTICAL;
      constraintsPlotMarkChooser.weightx = 1.0;
      constraintsPlotMarkChooser.weighty = 1.0;
      constraintsPlotMarkChooser.insets = new Insets(4, 4, 4, 4);

      GridBagConstraints constraintsJPanelErrors = new GridBagConstraints();
      constraintsJPanelErrors.gridx = 1; constraintsJPanelErrors.gridy = 0;
      constraintsJPanelErrors.fill = GridBagConstraints.BOTH;
      constraintsJPanelErrors.weightx = 1.0;
      constraintsJPanelErrors.weighty = 1.0;
      constraintsJPanelErrors.insets = new Insets(4, 4, 4, 4);
    try {
      setName("PonctualPlotPropertyEditor");
      setLayout(new GridBagLayout());
      // This size is also what main uses for its frame.
      setSize(376, 84);
      add(getPlotMarkChooser(), constraintsPlotMarkChooser);
      add(getJPanelErrors(), constraintsJPanelErrors);
      initConnections();
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }
  /**
   * Only SELECTED gives true; DESELECTED writes false.
   */
  public void jCheckBoxShowXErrors_ItemStateChanged(ItemEvent itemEvent) {
    ponctualPlotProperty.setShowXErrors(itemEvent.getStateChange()==ItemEvent.SELECTED);
  }
  public void jCheckBoxShowYErrors_ItemStateChanged(ItemEvent itemEvent) {
    ponctualPlotProperty.setShowYErrors(itemEvent.getStateChange()==ItemEvent.SELECTED);
  }
  /**
   * Shows the panel alone in a frame whose closing exits the JVM; no property is set, so toggling
   * a control reaches the error handler.
   */
  public static void main(String[] args)
  {
    try {
      JFrame frame = new javax.swing.JFrame();
      PonctualPlotPropertyEditor aPonctualPlotPropertyEditor;
      aPonctualPlotPropertyEditor = new PonctualPlotPropertyEditor();
      frame.setContentPane(aPonctualPlotPropertyEditor);
      frame.setSize(aPonctualPlotPropertyEditor.getSize());
      frame.addWindowListener(new WindowAdapter() {
        public void windowClosing(WindowEvent e) { System.exit(0); };
      });
      frame.setVisible(true);
    } catch (Throwable exception) {
      System.err.println("Exception occurred in main() of javax.swing.JPanel");
      exception.printStackTrace(System.out);
    }
  }

  /**
   * The shape argument is unused; the whole mark is read from the chooser, so shape and size are
   * stored together.
   */
  public void plotMarkChooser_PlotMarkShape(PlotMark.PlotMarkShape shape) {
    ponctualPlotProperty.setPlotMark(getPlotMarkChooser().getPlotMark());
  }

  /**
   * Same as the shape handler: the size argument is ignored and the chooser's full mark is stored.
   */
  public void plotMarkChooser_PlotMarkSize(Integer size) {
    ponctualPlotProperty.setPlotMark(getPlotMarkChooser().getPlotMark());
  }

  /**
   * Any other property kind, and null (for which instanceof is false), is rejected with
   * IllegalArgumentException before anything changes.
   */
  public void setPlotProperty(PlotProperty plotProperty)
  {
    if(!(plotProperty instanceof PonctualPlotProperty))
      throw new IllegalArgumentException("plotProperty is not a PonctualPlotProperty");
    ponctualPlotProperty = (PonctualPlotProperty)plotProperty;
    // setSelected fires an item event when the state changes, which writes the same flag back into
    // the property just read.
    getJCheckBoxShowXErrors().setEnabled(ponctualPlotProperty.isXErrorsAvailable());
    getJCheckBoxShowXErrors().setSelected(ponctualPlotProperty.isShowXErrors());
    getJCheckBoxShowYErrors().setEnabled(ponctualPlotProperty.isYErrorsAvailable());
    getJCheckBoxShowYErrors().setSelected(ponctualPlotProperty.isShowYErrors());

    getPlotMarkChooser().setPlotMark(ponctualPlotProperty.getPlotMark());
  }
}
