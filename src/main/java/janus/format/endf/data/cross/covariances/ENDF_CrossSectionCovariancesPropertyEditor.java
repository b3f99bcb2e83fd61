/*
 * A read-only Swing panel that shows the Q value of a covariances cross-section. Each widget is
 * built lazily by a getter that creates it once and caches it in a field. initialize places the
 * top panel in the north of a BorderLayout, and building that panel in turn builds the label and
 * the text field. Any Throwable raised while building is passed to the application error handler
 * instead of propagating. The text field reads the cross-section when it is built, so crossSection
 * has to be set before initialize runs.
 */
package janus.format.endf.data.cross.covariances;

import janus.JanisErrorHandler;
import janus.help.HelpBroker;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Property editor for the ENDF_CrossSectionCovariancesAbstract class.
 *
 */
public class ENDF_CrossSectionCovariancesPropertyEditor extends JPanel
        implements HelpBroker {
    /**
     * The CrossSection to edit.
     */
    private ENDF_CrossSectionCovariancesAbstract crossSection;
    private JPanel ivjJPanelTop = null;
    private JLabel ivjJLabelQValue = null;
    private JTextField ivjJTextFieldQValue = null;
    
    /**
     * Constructor.
     */
    public ENDF_CrossSectionCovariancesPropertyEditor() {
        initialize();
    }
    
    /**
     * Constructor.
     */
    public ENDF_CrossSectionCovariancesPropertyEditor(ENDF_CrossSectionCovariancesAbstract crossSection) {
        // Assigned before initialize because building the text field calls crossSection.getQI().
        this.crossSection = crossSection;
        initialize();
    }
    
    public String getHelpId() {
        // Key that the help system uses to find this editor's page.
        return "endf_cross_section_property_editor";
    }
    
    /**
     * Return the JLabelQValue property value.
     * @return javax.swing.JLabel
     */
    private JLabel getJLabelQValue() {
        // Built only on the first call; later calls return the cached label.
        if (ivjJLabelQValue == null) {
            try {
                ivjJLabelQValue = new JLabel();
                ivjJLabelQValue.setName("JLabelQValue");
                ivjJLabelQValue.setText("Reaction Q value :");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJLabelQValue;
    }
    
    /**
     * Return the JPanelTop property value.
     * @return javax.swing.JPanel
     */
    private JPanel getJPanelTop() {
        // Nothing is built when the field is already set, so repeated calls return the same panel.
        if (ivjJPanelTop == null) {
            try {
                ivjJPanelTop = new JPanel();
                ivjJPanelTop.setName("JPanelTop");
                ivjJPanelTop.setLayout(new GridBagLayout());
                
                GridBagConstraints constraintsJLabelQValue = new GridBagConstraints();
                // The label sits at row 0 and the text field at row 1, one above the other in
                // column 0.
                constraintsJLabelQValue.gridx = 0;
                constraintsJLabelQValue.gridy = 0;
                constraintsJLabelQValue.fill = GridBagConstraints.HORIZONTAL;
                constraintsJLabelQValue.insets = new Insets(4, 4, 4, 4);
                // Calling getJPanelTop from inside its own build is safe because the field was
                // assigned above, so the call returns that panel and does not build another.
                getJPanelTop().add(getJLabelQValue(),
                        constraintsJLabelQValue);
                
                GridBagConstraints constraintsJTextFieldQValue = new GridBagConstraints();
                constraintsJTextFieldQValue.gridx = 0;
                constraintsJTextFieldQValue.gridy = 1;
                constraintsJTextFieldQValue.fill = GridBagConstraints.HORIZONTAL;
                // weightx of 1.0 lets the text field take the extra horizontal width of the panel.
                constraintsJTextFieldQValue.weightx = 1.0;
                constraintsJTextFieldQValue.insets = new Insets(4, 4, 4, 4);
                getJPanelTop().add(getJTextFieldQValue(),
                        constraintsJTextFieldQValue);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJPanelTop;
    }
    
    /**
     * Return the JTextFieldQValue property value.
     * @return javax.swing.JTextField
     */
    private JTextField getJTextFieldQValue() {
        if (ivjJTextFieldQValue == null) {
            try {
                ivjJTextFieldQValue = new JTextField();
                ivjJTextFieldQValue.setName("JTextFieldQValue");
                // Display only: the user can read the Q value but cannot type into the field.
                ivjJTextFieldQValue.setEditable(false);
                String txt;
                // NaN marks a reaction without a Q value. Otherwise the value is printed in eV;
                // for example, Q = -2.5E6 shows as "-2500000.0 eV".
                if (Double.isNaN(crossSection.getQI())) {
                    txt = "composed reaction";
                } else {
                    txt = Double.toString(crossSection.getQI()) + " eV";
                }
                ivjJTextFieldQValue.setText(txt);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJTextFieldQValue;
    }
    
    /**
     * Handle exceptions thrown while building the components.
     * @param exception The exception to handle.
     */
    private void handleException(Throwable exception) {
        // Sends every building error to one application-wide handler, so a failed widget does not
        // abort the panel.
        JanisErrorHandler.catchError(exception);
    }
    
    /**
     * Initialize the receiver.
     */
    private void initialize() {
        try {
            setName("ENDF_CrossSectionPropertyEditor");
            setLayout(new BorderLayout());
            // Preferred starting size; the test routine below sizes its frame from this.
            setSize(160, 120);
            // "North" is the BorderLayout constraint that pins the top panel to the upper edge.
            add(getJPanelTop(), "North");
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }
    
    /**
     * Main routine for testing this Bean.
     */
    public static void main(String[] args) {
        try {
            JFrame frame = new JFrame();
            // Uses the no-argument constructor, so crossSection is never assigned for this test
            // frame.
            ENDF_CrossSectionCovariancesPropertyEditor aENDF_CrossSectionPropertyEditor = new ENDF_CrossSectionCovariancesPropertyEditor();
            frame.setContentPane(aENDF_CrossSectionPropertyEditor);
            frame.setSize(aENDF_CrossSectionPropertyEditor.getSize());
            frame.addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent e) {
                    // Closing the test window ends the whole JVM.
                    System.exit(0);
                };
            });
            frame.setVisible(true);
        } catch (Throwable exception) {
            // Failures while setting up the test frame are reported on the console only.
            System.err.println("Exception occurred in main() of javax.swing.JPanel");
            exception.printStackTrace(System.out);
        }
    }
}
