/*
 * Read-only Swing panel for an isotropic distribution: a fixed "Isotropic" representation field
 * above a nested frame-of-reference panel filled from the distribution. The top panel is assembled
 * lazily through getters; each creates its widget once and sends any error to the application's
 * error handler. The top panel sits at the north of a border layout. The distribution has to be
 * set before initialize runs, because building the frame panel reads it.
 */
package janus.format.endf.data.angular;

import janus.JanisErrorHandler;
import janus.help.HelpBroker;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * To show the representation and frame of reference of an isotropic distribution
 * 
 */

public class IsotropicDistributionPropertyEditor extends JPanel implements HelpBroker
{
	private JLabel ivjJLabelRepresentation = null;
	private JTextField ivjJTextFieldRepresentation = null;
	private FrameOfReferencePropertyEditor ivjFrameOfReference = null;
	private JPanel ivjJPanelTop = null;

	/**
	 * This is read once, when the frame sub-panel is built.
	 */
	private IsotropicDistribution isotropicDistribution;

public IsotropicDistributionPropertyEditor() 
{
	super();
	initialize();
}

/**
 * The distribution is assigned before initialize because initialize builds the frame sub-panel,
 * and that sub-panel reads it.
 */
public IsotropicDistributionPropertyEditor(IsotropicDistribution distribution) 
{
    isotropicDistribution = distribution;

	initialize();
}

	private FrameOfReferencePropertyEditor getFrameOfReference()
	{
		if (ivjFrameOfReference == null)
		{
			try
			{
				ivjFrameOfReference = new FrameOfReferencePropertyEditor();
				ivjFrameOfReference.setName("FrameOfReference");
                // The frame code is copied into the text once at creation; nothing in this panel
                // calls setLCT again.
                ivjFrameOfReference.setLCT(isotropicDistribution.getFrameOfReference());
			} 
			catch (java.lang.Throwable ivjExc) 
            {
        	    // The error is reported rather than thrown, so the editor still opens, though the
        	    // frame field may then be left without text.
        	    handleException(ivjExc);
			}
		}

		return ivjFrameOfReference;
	}
    
    public String getHelpId()
    {
        return "isotropic_distribution_property_editor";
    }

private JLabel getJLabelRepresentation() 
{
	if (ivjJLabelRepresentation == null) 
	{
		try 
		{
			ivjJLabelRepresentation = new JLabel();
			ivjJLabelRepresentation.setName("JLabelRepresentation");
			ivjJLabelRepresentation.setText("Representation :");
		} 
		catch (java.lang.Throwable ivjExc) 
		{
            handleException(ivjExc);
		}
	}

	return ivjJLabelRepresentation;
}

private JPanel getJPanelTop() 
{
	if (ivjJPanelTop == null) 
	{
		try 
		{
			ivjJPanelTop = new JPanel();
			ivjJPanelTop.setName("JPanelTop");
			ivjJPanelTop.setLayout(new GridBagLayout());

			GridBagConstraints constraintsJLabelRepresentation = new GridBagConstraints();
			// RELATIVE places this first-added label in the first free cell, column 0 and row 0;
			// the two later components use explicit rows.
			constraintsJLabelRepresentation.gridx = GridBagConstraints.RELATIVE; constraintsJLabelRepresentation.gridy = GridBagConstraints.RELATIVE;
			constraintsJLabelRepresentation.fill = GridBagConstraints.HORIZONTAL;
			constraintsJLabelRepresentation.insets = new java.awt.Insets(4, 4, 0, 4);
			// Calling getJPanelTop() inside its own builder does not recurse, because the field
			// was assigned just above, so the getter returns it at once.
			getJPanelTop().add(getJLabelRepresentation(), constraintsJLabelRepresentation);

			GridBagConstraints constraintsJTextFieldRepresentation = new GridBagConstraints();
			constraintsJTextFieldRepresentation.gridx = 0; constraintsJTextFieldRepresentation.gridy = 1;
			constraintsJTextFieldRepresentation.fill = GridBagConstraints.HORIZONTAL;
			constraintsJTextFieldRepresentation.weightx = 1.0;
			constraintsJTextFieldRepresentation.insets = new java.awt.Insets(0, 4, 4, 4);
			getJPanelTop().add(getJTextFieldRepresentation(), constraintsJTextFieldRepresentation);

			GridBagConstraints constraintsFrameOfReference = new GridBagConstraints();
			constraintsFrameOfReference.gridx = 0; constraintsFrameOfReference.gridy = 2;
			// Only the frame sub-panel has vertical weight, so any extra height goes to it, and
			// BOTH stretches it both ways.
			constraintsFrameOfReference.fill = GridBagConstraints.BOTH;
			constraintsFrameOfReference.weightx = 1.0;
			constraintsFrameOfReference.weighty = 1.0;
			// The side insets are zero because the nested panel already puts its own 4-pixel
			// margins around its widgets.
			constraintsFrameOfReference.insets = new java.awt.Insets(4, 0, 4, 0);
			getJPanelTop().add(getFrameOfReference(), constraintsFrameOfReference);
		} 
		catch (java.lang.Throwable ivjExc) 
		{
            handleException(ivjExc);
		}
	}

	return ivjJPanelTop;
}

private JTextField getJTextFieldRepresentation()
{
	if (ivjJTextFieldRepresentation == null) 
	{
		try 
		{
			ivjJTextFieldRepresentation = new JTextField();
			ivjJTextFieldRepresentation.setName("JTextFieldRepresentation");
			ivjJTextFieldRepresentation.setText("Isotropic");
			// The text is fixed because this editor only ever shows an isotropic representation.
			ivjJTextFieldRepresentation.setEditable(false);
		} 
		catch (java.lang.Throwable ivjExc) 
		{
            handleException(ivjExc);
		}
	}

	return ivjJTextFieldRepresentation;
}
/** Base method of error analysis of every exception caught in the Editor
 * 
 * @param exception Throwable
 */
private void handleException(Throwable exception)
{
    JanisErrorHandler.catchError(exception);
}
/** 
 * Initialize the internal state of the class.
 */
private void initialize()
{
	try // Initialization of the class
	{
		setName("IsotropicDistributionPropertyEditor");
		setLayout(new BorderLayout());
		setSize(160, 120);
		// NORTH keeps the grid panel at its preferred height at the top, with any spare space left
		// below it.
		add(getJPanelTop(), BorderLayout.NORTH);
	} 
	catch (java.lang.Throwable ivjExc) 
	{
        handleException(ivjExc);
	}
}
/** Main method : may allows us to use the editor alone
 */
public static void main(java.lang.String[] args)
{
	try 
	{
		JFrame frame = new javax.swing.JFrame();
		IsotropicDistributionPropertyEditor aIsotropicDistributionPropertyEditor;  
		// The no-argument constructor is used here, so no distribution is attached to the panel.
		aIsotropicDistributionPropertyEditor = new IsotropicDistributionPropertyEditor();
	
		frame.setContentPane(aIsotropicDistributionPropertyEditor);
		frame.setSize(aIsotropicDistributionPropertyEditor.getSize());
		frame.addWindowListener(new java.awt.event.WindowAdapter() 
		{
            // Closing the window ends the JVM, because the editor is running on its own.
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
}
