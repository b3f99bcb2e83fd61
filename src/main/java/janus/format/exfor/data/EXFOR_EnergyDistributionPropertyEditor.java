/*
 * Builds a Swing panel for editing an EXFOR energy distribution by embedding a function property
 * editor for the distribution's function. Construction calls initialize, which lazily builds a top
 * panel that holds the function editor in a GridBagLayout, then places that panel at the north
 * edge. Each builder catches any Throwable and passes it to the shared error handler. A failed
 * build therefore leaves the panel partly filled instead of throwing. The class also supplies a
 * help identifier and a main method that shows the panel in a frame.
 */
package janus.format.exfor.data;

import janus.JanisErrorHandler;
import janus.help.HelpBroker;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JPanel;

public class EXFOR_EnergyDistributionPropertyEditor
    extends JPanel
        implements HelpBroker {

    /**
     * Created on first use by getEXFORFunctionPropertyEditor and reused afterwards, so the editor
     * is bound to the distribution only once.
     */
    private EXFOR_FunctionPropertyEditor functionPropertyEditor = null;
    private JPanel topPanel = null;
    private EXFOR_EnergyDistribution energyDistribution;

    public EXFOR_EnergyDistributionPropertyEditor() {
        super();
        initialize();
    }

    public EXFOR_EnergyDistributionPropertyEditor(EXFOR_EnergyDistribution
                                              energyDistribution) {
        super();
        // Assigned before initialize runs, because initialize builds the function editor, which
        // reads this distribution's event sender and function.
        this.energyDistribution = energyDistribution;
        initialize();
    }

    private EXFOR_FunctionPropertyEditor getEXFORFunctionPropertyEditor() {
        if (functionPropertyEditor == null) {
            try {
                functionPropertyEditor = new EXFOR_FunctionPropertyEditor();
                functionPropertyEditor.setName("EXFORFunctionPropertyEditor");
                // The cast expects the distribution's function to be an EXFOR_Function; a failed
                // cast or any other error goes to handleException, and the editor object is still
                // returned.
                functionPropertyEditor.setExforFunction(energyDistribution.getEventSender(), (EXFOR_Function) energyDistribution.getFunction());
            } catch (java.lang.Throwable aeException) {
                handleException(aeException);
            }
        }
        return functionPropertyEditor;
    }

    /**
     * Fixed key the help system uses to look up this panel's topic.
     */
    public String getHelpId() {
        return "exfor_energy_distribution_property_editor";
    }

    private JPanel getJPanelTop() {
        if (topPanel == null) {
            try {
                topPanel = new JPanel();
                topPanel.setName("JPanelTop");
                topPanel.setLayout(new GridBagLayout());
                GridBagConstraints constraintsEXFORFunctionPropertyEditor = new GridBagConstraints();
                constraintsEXFORFunctionPropertyEditor.gridx = 0;
                constraintsEXFORFunctionPropertyEditor.gridy = 0;
                // BOTH fill with weights of 1.0 lets the editor take all the space in its cell,
                // inside a 4-pixel margin on each side.
                constraintsEXFORFunctionPropertyEditor.fill = GridBagConstraints.BOTH;
                constraintsEXFORFunctionPropertyEditor.weightx = 1.0;
                constraintsEXFORFunctionPropertyEditor.weighty = 1.0;
                constraintsEXFORFunctionPropertyEditor.insets = new Insets(4, 4, 4, 4);
                // topPanel is already assigned by this point, so the nested getJPanelTop call
                // returns it without building it again.
                getJPanelTop().add(getEXFORFunctionPropertyEditor(), constraintsEXFORFunctionPropertyEditor);
            } catch (java.lang.Throwable aeException) {
                handleException(aeException);
            }
        }
        return topPanel;
    }

    private void handleException(Throwable exception) {
        JanisErrorHandler.catchError(exception);
    }

    private void initialize() {
        try {
            setName("EXFOR_EnergyDistributionPropertyEditor");
            setLayout(new BorderLayout());
            setSize(160, 211);
            // "North" keeps the top panel at its preferred height, and any extra vertical space
            // stays empty below it.
            add(getJPanelTop(), "North");
        } catch (java.lang.Throwable aeException) {
            handleException(aeException);
        }
    }

    public static void main(String[] args) {
        try {
            JFrame frame = new javax.swing.JFrame();
            EXFOR_EnergyDistributionPropertyEditor aEXFOR_EnergyDistributionPropertyEditor = new EXFOR_EnergyDistributionPropertyEditor();
            frame.setContentPane(aEXFOR_EnergyDistributionPropertyEditor);
            // The frame takes the 160 by 211 size that initialize set on the panel.
            frame.setSize(aEXFOR_EnergyDistributionPropertyEditor.getSize());
            frame.addWindowListener(new java.awt.event.WindowAdapter() {
                public void windowClosing(java.awt.event.WindowEvent e) {
                    // Closing the window ends the whole JVM.
                    System.exit(0);
                };
            });
            frame.setVisible(true);
        } catch (Throwable exception) {
            System.err.println("Exception occurred in main() of javax.swing.JPanel");
            exception.printStackTrace(System.out);
        }
    }
}
