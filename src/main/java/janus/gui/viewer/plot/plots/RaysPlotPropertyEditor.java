/*
 * A Swing panel that edits a RaysPlotProperty: two check boxes turn X and Y error bars on or off,
 * and a PlotMarkChooser picks the mark's shape and size. setPlotProperty binds the property and
 * copies its current values into the widgets. From then on, the inner handler sends check box item
 * events and chooser property changes through the connEtoC wrappers into setters on that bound
 * property. Each widget is built lazily by its getter, and initialize places them on a grid before
 * registering the listeners. Exceptions raised in these steps go to JanisErrorHandler instead of
 * propagating to the caller.
 */
package janus.gui.viewer.plot.plots;

import janus.JanisErrorHandler;
import janus.help.HelpBroker;
import janus.view.plot.PlotMark;
import janus.view.plot.PlotProperty;
import janus.view.plot.RaysPlotProperty;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class RaysPlotPropertyEditor extends JPanel implements PlotPropertyEditor, HelpBroker {

  /**
   * Set only by setPlotProperty; every change handler writes into this object, so it has to be
   * bound before the user touches a widget.
   */
  private RaysPlotProperty raysPlotProperty;
  private JCheckBox ivjJCheckBoxShowXErrors = null;
  private JCheckBox ivjJCheckBoxShowYErrors = null;
  private JLabel ivjJLabelCrossType = null;

  private PlotMarkChooser ivjPlotMarkChooser = null;
  /**
   * A single handler instance is registered on all three widgets by initConnections, so it must
   * tell events apart by their source.
   */
  IvjEventHandler ivjEventHandler = new IvjEventHandler();

  /**
   * Sources are compared by identity with the getters' results, which return the cached widgets
   * once initialize has created them.
   */
  class IvjEventHandler implements java.awt.event.ItemListener, PropertyChangeListener {

    public void itemStateChanged(java.awt.event.ItemEvent e) {

      if (e.getSource() == RaysPlotPropertyEditor.this.getJCheckBoxShowXErrors()) {
        connEtoC3(e);
      }

      if (e.getSource() == RaysPlotPropertyEditor.this.getJCheckBoxShowYErrors()) {
        connEtoC4(e);
      }

    }

    public void propertyChange(java.beans.PropertyChangeEvent evt) {
      // Only the plotMarkSize and plotMarkShape properties are forwarded; any other property
      // change fired by the chooser is ignored.
      if (evt.getSource() == RaysPlotPropertyEditor.this.getPlotMarkChooser() && (evt.getPropertyName().equals("plotMarkSize"))) {
        connEtoC2(evt);
      }

      if (evt.getSource() == RaysPlotPropertyEditor.this.getPlotMarkChooser() && (evt.getPropertyName().equals("plotMarkShape"))) {
        connEtoC1(evt);
      }

    }
  }

  public RaysPlotPropertyEditor() {
    super();
    initialize();
  }

  /**
   * Each connEtoC wrapper catches any Throwable from its handler and reports it, so a failing
   * update never escapes into Swing's event dispatch.
   */
  private void connEtoC1(java.beans.PropertyChangeEvent evt) {
    try {
      this.plotMarkChooser_PlotMarkShape(getPlotMarkChooser().getPlotMarkShape());
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }

  private void connEtoC2(java.beans.PropertyChangeEvent evt) {
    try {
      this.plotMarkChooser_PlotMarkSize(getPlotMarkChooser().getPlotMarkSize());
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }

  private void connEtoC3(java.awt.event.ItemEvent e) {
    try {
      this.jCheckBoxShowXErrors_ItemStateChanged(e);
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }

  private void connEtoC4(java.awt.event.ItemEvent e) {
    try {
      this.jCheckBoxShowYErrors_ItemStateChanged(e);
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }

  @Override
  public String getHelpId() {
    return "rays_plot_property_editor";
  }

  /**
   * Return the JCheckBoxShowXErrors property value.
   * @return javax.swing.JCheckBox
   */
  private JCheckBox getJCheckBoxShowXErrors() {
    // The widget is created on the first call and reused afterwards; if creation throws, the error
    // is reported and null is returned.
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

  /**
   * Return the JCheckBoxShowYErrors property value.
   * @return javax.swing.JCheckBox
   */
  private JCheckBox getJCheckBoxShowYErrors() {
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

  /**
   * Return the JLabelCrossType property value.
   * @return javax.swing.JLabel
   */
  private JLabel getJLabelCrossType() {
    if (ivjJLabelCrossType == null) {
      try {
        ivjJLabelCrossType = new javax.swing.JLabel();
        ivjJLabelCrossType.setName("JLabelCrossType");
        ivjJLabelCrossType.setText("Mark type : ");
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjJLabelCrossType;
  }

  /**
   * Return the PlotMarkChooser property value.
   * @return PlotMarkChooser
   */
  private PlotMarkChooser getPlotMarkChooser() {
    if (ivjPlotMarkChooser == null) {
      try {
        ivjPlotMarkChooser = new PlotMarkChooser();
        ivjPlotMarkChooser.setName("PlotMarkChooser");
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjPlotMarkChooser;
  }

  private void handleException(Throwable ex) {
    JanisErrorHandler.catchError(ex);
  }

  /**
   * Needs the widgets to exist already, which the getters guarantee; initialize calls it only
   * after every component has been added.
   */
  private void initConnections() throws Exception {
    getJCheckBoxShowXErrors().addItemListener(ivjEventHandler);
    getJCheckBoxShowYErrors().addItemListener(ivjEventHandler);
    getPlotMarkChooser().addPropertyChangeListener(ivjEventHandler);
  }

  /**
   * Grid: label at column 0 row 0, chooser at column 1 row 0 taking all extra space through its
   * weights, and the two check boxes on rows 1 and 2 spanning both columns.
   */
  private void initialize() {
    try {
      setName("RaysPlotPropertyEditor");
      setLayout(new GridBagLayout());
      // main reads this size back to size its frame.
      setSize(267, 120);

      GridBagConstraints constraintsJLabelCrossType = new GridBagConstraints();
      constraintsJLabelCrossType.gridx = 0;
      constraintsJLabelCrossType.gridy = 0;
      constraintsJLabelCrossType.insets = new Insets(4, 4, 0, 4);
      add(getJLabelCrossType(), constraintsJLabelCrossType);

      GridBagConstraints constraintsJCheckBoxShowXErrors = new GridBagConstraints();
      constraintsJCheckBoxShowXErrors.gridx = 0;
      constraintsJCheckBoxShowXErrors.gridy = 1;
      constraintsJCheckBoxShowXErrors.gridwidth = 2;
      constraintsJCheckBoxShowXErrors.fill = GridBagConstraints.HORIZONTAL;
      constraintsJCheckBoxShowXErrors.insets = new Insets(0, 4, 0, 4);
      add(getJCheckBoxShowXErrors(), constraintsJCheckBoxShowXErrors);

      GridBagConstraints constraintsJCheckBoxShowYErrors = new GridBagConstraints();
      constraintsJCheckBoxShowYErrors.gridx = 0;
      constraintsJCheckBoxShowYErrors.gridy = 2;
      constraintsJCheckBoxShowYErrors.gridwidth = 2;
      constraintsJCheckBoxShowYErrors.fill = GridBagConstraints.HORIZONTAL;
      constraintsJCheckBoxShowYErrors.insets = new Insets(0, 4, 4, 4);
      add(getJCheckBoxShowYErrors(), constraintsJCheckBoxShowYErrors);

      GridBagConstraints constraintsPlotMarkChooser = new GridBagConstraints();
      constraintsPlotMarkChooser.gridx = 1;
      constraintsPlotMarkChooser.gridy = 0;
      constraintsPlotMarkChooser.fill = GridBagConstraints.VERTICAL;
      constraintsPlotMarkChooser.weightx = 1.0;
      constraintsPlotMarkChooser.weighty = 1.0;
      constraintsPlotMarkChooser.insets = new Insets(4, 4, 4, 4);
      add(getPlotMarkChooser(), constraintsPlotMarkChooser);
      initConnections();
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }

  }

  public void jCheckBoxShowXErrors_ItemStateChanged(java.awt.event.ItemEvent itemEvent) {
    // SELECTED becomes true and DESELECTED becomes false, so the property follows the box exactly.
    raysPlotProperty.setShowXErrors(itemEvent.getStateChange() == ItemEvent.SELECTED);
    return;
  }

  public void jCheckBoxShowYErrors_ItemStateChanged(java.awt.event.ItemEvent itemEvent) {
    raysPlotProperty.setShowYErrors(itemEvent.getStateChange() == ItemEvent.SELECTED);
    return;
  }

  /**
   * Shows the panel alone in a frame that exits the JVM on close; no property is bound here.
   */
  public static void main(java.lang.String[] args) {
    try {
      JFrame frame = new JFrame();
      RaysPlotPropertyEditor aRaysPlotPropertyEditor;
      aRaysPlotPropertyEditor = new RaysPlotPropertyEditor();
      frame.setContentPane(aRaysPlotPropertyEditor);
      frame.setSize(aRaysPlotPropertyEditor.getSize());
      frame.addWindowListener(new java.awt.event.WindowAdapter() {

        public void windowClosing(java.awt.event.WindowEvent e) {
          System.exit(0);
        }
      });
      frame.setVisible(true);
    } catch (Throwable exception) {
      System.err.println("Exception occurred in main() of javax.swing.JPanel");
      exception.printStackTrace(System.out);
    }
  }

  public void plotMarkChooser_PlotMarkShape(PlotMark.PlotMarkShape plotMarkShape) {
    // Copies the chooser's whole current mark, not just the argument, so a shape change also
    // carries the current size, and the size handler below does the same.
    raysPlotProperty.setPlotMark(getPlotMarkChooser().getPlotMark());
  }

  public void plotMarkChooser_PlotMarkSize(Integer plotMarkSize) {
    raysPlotProperty.setPlotMark(getPlotMarkChooser().getPlotMark());
  }

  @Override
  public void setPlotProperty(PlotProperty plotProperty) {

    // A null argument also fails this instanceof test, so it throws too.
    if (!(plotProperty instanceof RaysPlotProperty)) {
      throw new IllegalArgumentException("plotProperty is not a RaysPlotProperty");
    }

    // Assigned before the widgets are updated: setSelected fires an item event when the state
    // changes, and the handler then writes that same value back into this property.
    this.raysPlotProperty = (RaysPlotProperty) plotProperty;

    // Errors show property
    getJCheckBoxShowXErrors().setEnabled(raysPlotProperty.isXErrorsAvailable());
    getJCheckBoxShowXErrors().setSelected(raysPlotProperty.isShowXErrors());

    // Availability drives enablement only; a disabled box still shows the stored show flag.
    getJCheckBoxShowYErrors().setEnabled(raysPlotProperty.isYErrorsAvailable());
    getJCheckBoxShowYErrors().setSelected(raysPlotProperty.isShowYErrors());

    // Plot mark
    getPlotMarkChooser().setPlotMark(raysPlotProperty.getPlotMark());

  }
}
