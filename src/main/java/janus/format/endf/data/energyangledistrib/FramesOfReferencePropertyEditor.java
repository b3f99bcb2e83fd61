/*
 * Shows, read-only, which frame of reference (LAB or CM system) applies to the emission angle and
 * to the secondary energy E' of an energy-angle distribution. The constructor runs initialize,
 * which lays out a header label and two label/field rows in a GridBagLayout. Every component is
 * created lazily by its getter, and any Throwable raised while building is passed to the
 * application error handler. Callers then push a FramesOfReferences into setFramesOfReferences,
 * which turns its LCT code (and, for one code, the mass A) into text in the two fields. main shows
 * the panel alone in a frame.
 */
package janus.format.endf.data.energyangledistrib;

import janus.JanisErrorHandler;
import janus.help.HelpBroker;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class FramesOfReferencePropertyEditor extends JPanel implements HelpBroker {
    private JLabel jLabel = null;
    private JLabel jLabelAng = null;
    private JLabel jLabelE2 = null;
    private JTextField jTextFieldAng = null;
    private JTextField jTextFieldE2 = null;

    /**
     * Builds and lays out all components at once, so the text fields already exist before
     * setFramesOfReferences is called.
     */
    public FramesOfReferencePropertyEditor() {
        super();
        initialize();
    }

    /**
     * Method to get the help id associated with this component
     * @return java.lang.String
     */
    @Override
	public String getHelpId() {
        // Fixed key that the help system uses to find the page for this panel.
        return "frame_of_reference_property_editor";
    }

    /**
	 * Return the JLabel property value.
	 * @return JLabel 
	 */
    private JLabel getJLabel() {
        try {
            // Lazy creation means repeated calls return the same instance, so the component added
            // in initialize is the one later updated with text.
            if (jLabel == null) {
                jLabel = new JLabel();
                jLabel.setName("JLabel");
                jLabel.setText("Frame of reference :");
            }
        } catch (Throwable e) {
            handleException(e);
        }
        return jLabel;
    }

    /**
	 * Return the JLabelAng property value.
	 * @return JLabel 
	 */
    private JLabel getJLabelAng() {
        try {
            if (jLabelAng == null) {
                jLabelAng = new JLabel();
                jLabelAng.setName("JLabelAng");
                jLabelAng.setText("Angle : ");
            }
        } catch (Throwable e) {
            handleException(e);
        }
        return jLabelAng;
    }

    /**
	 * Return the JLabelE2 property value.
	 * @return JLabel 
	 */
    private JLabel getJLabelE2() {
        try {
            if (jLabelE2 == null) {
                jLabelE2 = new JLabel();
                jLabelE2.setName("JLabelE2");
                jLabelE2.setText("E' : ");
            }
        } catch (Throwable e) {
            handleException(e);
        }
        return jLabelE2;
    }

    /**
	 * Return the JTextFieldAng property value.
	 * @return JTextField 
	 */
    private JTextField getJTextFieldAng() {
        try {
            if (jTextFieldAng == null) {
                jTextFieldAng = new JTextField();
                jTextFieldAng.setName("JTextFieldAng");
                // Display only: just setFramesOfReferences writes to this field, and the user
                // cannot edit it.
                jTextFieldAng.setEditable(false);
            }
        } catch (Throwable e) {
            handleException(e);
        }
        return jTextFieldAng;
    }

    /**
	 * Return the JTextFieldE2 property value.
	 * @return JTextField 
	 */
    private JTextField getJTextFieldE2() {
        try {
            if (jTextFieldE2 == null) {
                jTextFieldE2 = new JTextField();
                jTextFieldE2.setName("JTextFieldE2");
                jTextFieldE2.setEditable(false);
            }
        } catch (Throwable e) {
            handleException(e);
        }
        return jTextFieldE2;
    }

    /**
	 * Handle exception
	 * @param exception java.lang.Throwable the exception
	 */
    private void handleException(Throwable exception) {
        JanisErrorHandler.catchError(exception);
    }

    /**
	 * Lay out the components.
	 */
    private void initialize() {
        try {
            setName("FrameOfReferencePropertyEditor");
            setLayout(new GridBagLayout());
            // This 160x75 size is what main copies onto its frame; inside a layout-managed parent
            // the size may be replaced.
            setSize(160, 75);
            GridBagConstraints constraintsJLabel = new GridBagConstraints();
            constraintsJLabel.gridx = 0;
            constraintsJLabel.gridy = 0;
            // The header spans both grid columns, so it sits above the label column and the field
            // column.
            constraintsJLabel.gridwidth = 2;
            constraintsJLabel.fill = GridBagConstraints.HORIZONTAL;
            constraintsJLabel.insets = new Insets(4, 0, 0, 0);
            add(getJLabel(), constraintsJLabel);
            GridBagConstraints constraintsJTextFieldAng = new GridBagConstraints();
            constraintsJTextFieldAng.gridx = 1;
            constraintsJTextFieldAng.gridy = 1;
            constraintsJTextFieldAng.fill = GridBagConstraints.HORIZONTAL;
            // Only the text fields get horizontal weight, so they take any extra width while the
            // right-anchored labels keep their preferred width next to them.
            constraintsJTextFieldAng.weightx = 1.0D;
            constraintsJTextFieldAng.insets = new Insets(0, 4, 0, 0);
            add(getJTextFieldAng(), constraintsJTextFieldAng);
            GridBagConstraints constraintsJLabelAng = new GridBagConstraints();
            constraintsJLabelAng.gridx = 0;
            constraintsJLabelAng.gridy = 1;
            constraintsJLabelAng.anchor = java.awt.GridBagConstraints.EAST;
            constraintsJLabelAng.insets = new Insets(0, 0, 0, 4);
            add(getJLabelAng(), constraintsJLabelAng);
            GridBagConstraints constraintsJLabelE2 = new GridBagConstraints();
            constraintsJLabelE2.gridx = 0;
            constraintsJLabelE2.gridy = 2;
            constraintsJLabelE2.anchor = java.awt.GridBagConstraints.EAST;
            // The 4-pixel bottom inset on the last row matches the 4-pixel top inset on the
            // header, giving equal margins above and below.
            constraintsJLabelE2.insets = new Insets(0, 0, 4, 4);
            add(getJLabelE2(), constraintsJLabelE2);
            GridBagConstraints constraintsJTextFieldE2 = new GridBagConstraints();
            constraintsJTextFieldE2.gridx = 1;
            constraintsJTextFieldE2.gridy = 2;
            constraintsJTextFieldE2.fill = GridBagConstraints.HORIZONTAL;
            constraintsJTextFieldE2.weightx = 1.0D;
            constraintsJTextFieldE2.insets = new Insets(0, 4, 4, 0);
            add(getJTextFieldE2(), constraintsJTextFieldE2);
        } catch (Throwable e) {
            // A failure here is reported rather than thrown, so the constructor still returns,
            // possibly with only some components added.
            handleException(e);
        }
    }

    /**
     * Starts the application.
     * @param args java.lang.String[] an array of command-line arguments
     */
    public static void main(java.lang.String[] args) {
        try {
            JFrame frame = new JFrame();
            FramesOfReferencePropertyEditor aFramesOfReferencePropertyEditor = new FramesOfReferencePropertyEditor();
            frame.setContentPane(aFramesOfReferencePropertyEditor);
            // The frame takes the panel's preset size, so the window opens at 160x75 pixels.
            frame.setSize(aFramesOfReferencePropertyEditor.getSize());
            frame.addWindowListener(new WindowAdapter() {
                    @Override
					public void windowClosing(WindowEvent e) {
                            // Closing this standalone window ends the whole JVM.
                            System.exit(0);
                        };
                    });
            frame.setVisible(true);
        } catch (Throwable exception) {
            System.err.println("Exception occurred in main() of javax.swing.JPanel");
            exception.printStackTrace(System.out);
        }
    }

    /**
	 * Set frame of reference.
	 */
    public void setFramesOfReferences(FramesOfReferences framesOfReferences) {
        // The argument must not be null, since getLCT is called on it directly. Each case writes
        // both fields, so text from an earlier call never remains.
        switch(framesOfReferences.getLCT()) {
        case FramesOfReferences.LAB_BOTH:
            {
                getJTextFieldAng().setText("LAB system");
                getJTextFieldE2().setText("LAB system");
                break;
            }

        case FramesOfReferences.CM_ANG:
            {
                getJTextFieldAng().setText("CM system");
                getJTextFieldE2().setText("LAB system");
                break;
            }

        case FramesOfReferences.CM_LIGHT_LAB_HEAVY:
            {
                // always assume A <= 4 and A > 4 correspond to light and heavy cases respectively.
                if (framesOfReferences.getA() <= 4) {
                    getJTextFieldAng().setText("CM system");
                    getJTextFieldE2().setText("CM system");
                } else {
                    getJTextFieldAng().setText("LAB system");
                    getJTextFieldE2().setText("LAB system");
                }
                break;
            }

        default:
            {
                // Any code without a case is shown raw instead, so LCT 0 puts "LCT=0" in both
                // fields. No break is needed because this is the last branch.
                getJTextFieldAng().setText("LCT=" + framesOfReferences.getLCT());
                getJTextFieldE2().setText("LCT=" + framesOfReferences.getLCT());
            }
        }
    }
}
