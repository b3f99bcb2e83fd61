/*
 * Builds a small read-only Swing panel that shows the formalism name for unresolved-range case B
 * resonance data. Both constructors call initialize, which puts the top panel in the NORTH slot of
 * a BorderLayout; that panel then pulls in the label and text field through lazy getters. Each
 * getter creates its component on the first call, caches it in a field and returns the cached one
 * after that. Any Throwable raised while building is passed to handleException instead of being
 * thrown, so a getter that fails can return null or a partly set-up component.
 */
package janus.format.endf.data.resonances;

import janus.JanisErrorHandler;

import java.awt.BorderLayout;
import java.awt.Insets;

/**
ENDF-6 format ([MF=2]) UnresolvedRangeResonancesDataCaseBPropertyEditor.
*/
public class UnresolvedRangeResonancesDataCaseBPropertyEditor extends javax.swing.JPanel implements janus.help.HelpBroker {

  /**
   * Data object given to the second constructor; it stays null when the no-argument constructor is
   * used.
   */
  private UnresolvedRangeResonancesDataCaseB resonancesData;

  /**
   * Cached components, null until their getter first runs.
   */
  private javax.swing.JLabel ivjJLabelFormalism = null;
  private javax.swing.JPanel ivjJPanelTop = null;
  private javax.swing.JTextField ivjJTextFieldFormalism = null;

  /**
  Constructor
  */
  public UnresolvedRangeResonancesDataCaseBPropertyEditor() {
    super();
    // The no-argument form leaves resonancesData null but lays out the same fixed content.
    initialize();
  }

  /**
  Constructor
  */
  public UnresolvedRangeResonancesDataCaseBPropertyEditor(UnresolvedRangeResonancesDataCaseB resonancesData) {
    super();
    this.resonancesData = resonancesData;
    initialize();
  }

  /**
   * Fixed key returned for the HelpBroker interface; it differs from the case C editor's key.
   */
  public String getHelpId() {
    return("unresolved_resonances_range_case_B_property_editor");
  }

  /**
  Return the JLabelFormalism property value.
  @return javax.swing.JLabel
  */
  private javax.swing.JLabel getJLabelFormalism() {
    // The label is built only on the first call; later calls return the same instance.
    if(ivjJLabelFormalism == null) {
      try {
        ivjJLabelFormalism = new javax.swing.JLabel();
        ivjJLabelFormalism.setName("JLabelFormalism");
        ivjJLabelFormalism.setText("Formalism :");
      } catch(java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return(ivjJLabelFormalism);
  }

  /**
  Returns the JPanelTop property value.
  @return javax.swing.JPanel
  */
  private javax.swing.JPanel getJPanelTop() {
    if(ivjJPanelTop == null) {
      try {
        // The field is assigned before the add calls below, so the nested getJPanelTop() calls
        // find it non-null and return this same panel instead of recursing.
        ivjJPanelTop = new javax.swing.JPanel();
        ivjJPanelTop.setName("JPanelTop");
        ivjJPanelTop.setLayout(new java.awt.GridBagLayout());

        // The label takes column 0, row 0, with padding on the top and sides but none below, so it
        // sits directly above the text field.
        java.awt.GridBagConstraints constraintsJLabelFormalism = new java.awt.GridBagConstraints();
        constraintsJLabelFormalism.gridx = 0;
        constraintsJLabelFormalism.gridy = 0;
        constraintsJLabelFormalism.fill = java.awt.GridBagConstraints.HORIZONTAL;
        constraintsJLabelFormalism.insets = new Insets(4,4,0,4);
        getJPanelTop().add(getJLabelFormalism(), constraintsJLabelFormalism);

        java.awt.GridBagConstraints constraintsJTextFieldFormalism = new java.awt.GridBagConstraints();
        constraintsJTextFieldFormalism.gridx = 0;
        constraintsJTextFieldFormalism.gridy = 1;
        constraintsJTextFieldFormalism.fill = java.awt.GridBagConstraints.HORIZONTAL;
        // Only the text field has horizontal weight, so the single column widens with the panel
        // and both components stretch to it through HORIZONTAL fill.
        constraintsJTextFieldFormalism.weightx = 1.0;
        constraintsJTextFieldFormalism.insets = new Insets(0,4,4,4);
        getJPanelTop().add(getJTextFieldFormalism(), constraintsJTextFieldFormalism);

      } catch(java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return(ivjJPanelTop);
  }

  /**
  Return the JTextFieldFormalism property value.
  @return javax.swing.JTextField
  */
  private javax.swing.JTextField getJTextFieldFormalism() {
    if(ivjJTextFieldFormalism == null) {
      try {
        ivjJTextFieldFormalism = new javax.swing.JTextField();
        ivjJTextFieldFormalism.setName("JTextFieldFormalism");
        // The text is a fixed string, not read from resonancesData, and setEditable(false) stops
        // the user from changing it.
        ivjJTextFieldFormalism.setText("Single-level Breit-Wigner");
        ivjJTextFieldFormalism.setEditable(false);
      } catch(java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return(ivjJTextFieldFormalism);
  }

  /**
  Called whenever the part throws an exception.
  @param exception  java.lang.Throwable
  */
  private void handleException(java.lang.Throwable exception) {
    // Every Throwable caught in this panel is routed through here to the shared error handler.
    JanisErrorHandler.catchError(exception);
  }

  /**
  Initialisation.
  */
  private void initialize() {
    try {
      setName("UnresolvedRangeResonancesDataCaseAPropertyEditor");
      setLayout(new BorderLayout());
      // The 160 by 120 size is also what main reads back through getSize to size its frame.
      setSize(160, 120);
      // Calling getJPanelTop here triggers creation of the whole component tree.
      add(getJPanelTop(), BorderLayout.NORTH);
    } catch(java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }

  /**
  Main method for test.
  @param args java.lang.String[]
   */
  public static void main(java.lang.String[] args) {
    try {
      // Standalone harness that shows an editor built without data in its own frame.
      javax.swing.JFrame ivjJFrame1 = new javax.swing.JFrame();

      UnresolvedRangeResonancesDataCaseBPropertyEditor aUnresolvedRangeResonancesDataCaseBPropertyEditor = new UnresolvedRangeResonancesDataCaseBPropertyEditor();
      ivjJFrame1.setContentPane(aUnresolvedRangeResonancesDataCaseBPropertyEditor);
      ivjJFrame1.setSize(aUnresolvedRangeResonancesDataCaseBPropertyEditor.getSize());

      // Closing the window ends the JVM.
      ivjJFrame1.addWindowListener(new java.awt.event.WindowAdapter() {
        public void windowClosing(java.awt.event.WindowEvent e) {
          System.exit(0);
        }
      });
      ivjJFrame1.setVisible(true);

    } catch(java.lang.Throwable exception) {
      System.err.println("Exception occurred in main() of javax.swing.JPanel");
      exception.printStackTrace(System.out);
    }
  }

}
