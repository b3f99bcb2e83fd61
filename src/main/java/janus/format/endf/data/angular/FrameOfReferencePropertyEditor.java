/*
 * Read-only Swing panel that shows which frame of reference a distribution uses, laboratory or
 * centre-of-mass. The constructor lays out a label above a non-editable text field. Each widget is
 * built lazily by its getter, and any error while building goes to the application's error handler
 * rather than out of the constructor. Callers fill the field with setLCT after construction; main
 * shows the panel alone in a window.
 */
package janus.format.endf.data.angular;

import janus.JanisErrorHandler;
import janus.help.HelpBroker;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * To check and set frame of reference associated to a distribution
 * 
 */

public class FrameOfReferencePropertyEditor extends JPanel implements HelpBroker
{
	/**
	 * Both widgets are created on first access by their getters; go through the getters, not the
	 * fields, so that the null check runs.
	 */
	private JLabel ivjJLabel = null;
	private JTextField ivjJTextField = null;

	public FrameOfReferencePropertyEditor() 
    {
		super();
		initialize();
	}
    
    public String getHelpId()
    {
        return "frame_of_reference_property_editor";
    }
	
	private JLabel getJLabel() 
    {
		if (ivjJLabel == null) 
        {
			try 
            {
				ivjJLabel = new JLabel();
				ivjJLabel.setName("JLabel");
				ivjJLabel.setText("Frame of reference :");
			} 
			catch (java.lang.Throwable ivjExc) 
            {
        	    handleException(ivjExc);
			}
		}

		return ivjJLabel;
	}
    
	private JTextField getJTextField()
    {
		if (ivjJTextField == null)  
        {
			try 
            {
				ivjJTextField = new JTextField();
				ivjJTextField.setName("JTextField");
				// Display only: the text comes from setLCT, never from the user.
				ivjJTextField.setEditable(false);
			} 
			catch (java.lang.Throwable ivjExc) 
            {
        	    handleException(ivjExc);
			}
		}

		return ivjJTextField;
	}

	/**
	 * Shared by every builder in this panel, so a failure is reported and leaves a partly built
	 * panel instead of an exception.
	 */
	private void handleException(Throwable exception)
    {
		JanisErrorHandler.catchError(exception);
	}

	private void initialize() 
    {
		try 
        {
			setName("FrameOfReferencePropertyEditor");
			setLayout(new GridBagLayout());
			// This size is also what main uses to size the standalone window.
			setSize(160, 75);

			GridBagConstraints constraintsJLabel = new GridBagConstraints();
			constraintsJLabel.gridx = 0; constraintsJLabel.gridy = 0;
			constraintsJLabel.fill = GridBagConstraints.HORIZONTAL;
			constraintsJLabel.insets = new java.awt.Insets(4, 4, 0, 4);
			add(getJLabel(), constraintsJLabel);

			GridBagConstraints constraintsJTextField = new GridBagConstraints();
			constraintsJTextField.gridx = 0; constraintsJTextField.gridy = 1;
			constraintsJTextField.fill = GridBagConstraints.HORIZONTAL;
			// The weight lets the single column grow with the panel, and the text field fills that
			// width.
			constraintsJTextField.weightx = 1.0;
			constraintsJTextField.insets = new java.awt.Insets(0, 4, 4, 4);
			add(getJTextField(), constraintsJTextField);
		} 
        catch (java.lang.Throwable ivjExc) 
        {
			handleException(ivjExc);
		}
	}

	public static void main(java.lang.String[] args)
    {
		try 
        {
			JFrame frame = new javax.swing.JFrame();
			FrameOfReferencePropertyEditor aFrameOfReferencePropertyEditor;
			aFrameOfReferencePropertyEditor = new FrameOfReferencePropertyEditor();
			frame.setContentPane(aFrameOfReferencePropertyEditor);
			frame.setSize(aFrameOfReferencePropertyEditor.getSize());
			frame.addWindowListener(new java.awt.event.WindowAdapter() {
				// Closing the window ends the JVM, because the panel runs on its own here.
				public void windowClosing(java.awt.event.WindowEvent e) { System.exit(0); };
			});
			frame.setVisible(true);
		} 
        catch (Throwable exception) 
        {
			System.err.println("Exception occurred in main() of javax.swing.JPanel");
			exception.printStackTrace(System.out);
		}
	}
    
    /**
     * Maps the frame code to a label: 1 (LAB_SYSTEM) gives "LAB system" and 2 (CM_SYSTEM) gives
     * "CM system". Any other value is shown as it is, so 3 gives "LCT=3" rather than failing.
     */
    public void setLCT(int LCT)
    {
        switch (LCT)
        {
            case AbstractAngularDistribution.LAB_SYSTEM :
                getJTextField().setText("LAB system");
                break;
            case AbstractAngularDistribution.CM_SYSTEM :
                getJTextField().setText("CM system");
                break;
            default :
                getJTextField().setText("LCT=" + LCT);
                break;
        }
    }
}
