/*
 * Swing panel that shows a representation name as a label above two read-only text fields. The
 * getters create each component lazily on first use. initialize, called from the constructor, lays
 * the components out once in a single GridBag column. Any failure during creation or layout goes
 * to JanisErrorHandler instead of propagating. setRepresentation splits the name on colons across
 * the two fields. main shows the panel in a frame as a demonstration.
 */
package janus.format.endf.data.energyangledistrib;

import janus.JanisErrorHandler;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.StringTokenizer;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class RepresentationPropertyEditor extends JPanel
{
	/**
	 * Each component stays null until its getter first runs, and later calls reuse the same
	 * instance.
	 */
	private JLabel ivjJLabelRepresentation = null;
	private JTextField ivjJTextFieldRepresentation = null;
	private JTextField ivjJTextFieldRepresentationLine2 = null;

	public RepresentationPropertyEditor()
	{
		super();
		initialize();
	}

	/**
	 * Return the JLabelRepresentation property value.
	 * @return javax.swing.JLabel
	 */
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
	/**
	 * Return the JTextFieldRepresentation property value.
	 * @return javax.swing.JTextField
	 */
	private JTextField getJTextFieldRepresentation()
	{
		if (ivjJTextFieldRepresentation == null)
		{
			try
			{
				ivjJTextFieldRepresentation = new JTextField();
				ivjJTextFieldRepresentation.setName("JTextFieldRepresentation");
				ivjJTextFieldRepresentation.setText("");
				// Display only; the user cannot edit the shown representation.
				ivjJTextFieldRepresentation.setEditable(false);
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjJTextFieldRepresentation;
	}
	/**
	 * Return the JTextFieldRepresentationLine2 property value.
	 * @return javax.swing.JTextField
	 */
	private JTextField getJTextFieldRepresentationLine2()
	{
		if (ivjJTextFieldRepresentationLine2 == null)
		{
			try
			{
				ivjJTextFieldRepresentationLine2 = new JTextField();
				ivjJTextFieldRepresentationLine2.setName("JTextFieldRepresentationLine2");
				ivjJTextFieldRepresentationLine2.setText("");
				ivjJTextFieldRepresentationLine2.setEditable(false);
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjJTextFieldRepresentationLine2;
	}
	/**
	 * Called whenever a component throws an exception.
	 * @param exception java.lang.Throwable
	 */
	private void handleException(Throwable exception)
	{
		// Because of this handler, errors during construction do not reach the caller of the
		// constructor.
		JanisErrorHandler.catchError(exception);
	}

	/**
	 * Initializes the panel layout and components.
	 */
	private void initialize()
	{
		try
		{
			setName("RepresentationPropertyEditor");

			GridBagConstraints constraintsJLabelRepresentation = new GridBagConstraints();
			setLayout(new GridBagLayout());
			// This size is also used by main to size its frame.
			setSize(160, 118);
			constraintsJLabelRepresentation.gridx = 0;
			constraintsJLabelRepresentation.gridy = 0;
			constraintsJLabelRepresentation.fill = GridBagConstraints.HORIZONTAL;
			// A 4-pixel top margin above the label; the second text field gets a matching 4-pixel
			// bottom margin.
			constraintsJLabelRepresentation.insets = new Insets(4, 0, 0, 0);
			add(getJLabelRepresentation(), constraintsJLabelRepresentation);

			GridBagConstraints constraintsJTextFieldRepresentation = new GridBagConstraints();
			constraintsJTextFieldRepresentation.gridx = 0;
			constraintsJTextFieldRepresentation.gridy = 1;
			constraintsJTextFieldRepresentation.fill = GridBagConstraints.HORIZONTAL;
			// weightx 1.0 lets the text fields take any extra horizontal space.
			constraintsJTextFieldRepresentation.weightx = 1.0;
			add(getJTextFieldRepresentation(), constraintsJTextFieldRepresentation);

			GridBagConstraints constraintsJTextFieldRepresentationLine2 = new GridBagConstraints();
			constraintsJTextFieldRepresentationLine2.gridx = 0;
			constraintsJTextFieldRepresentationLine2.gridy = 2;
			constraintsJTextFieldRepresentationLine2.fill = GridBagConstraints.HORIZONTAL;
			constraintsJTextFieldRepresentationLine2.weightx = 1.0;
			constraintsJTextFieldRepresentationLine2.insets = new Insets(0, 0, 4, 0);
			add(getJTextFieldRepresentationLine2(), constraintsJTextFieldRepresentationLine2);
		}
		catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}

	/**
	 * Starts the application.
	 * @param args an array of command-line arguments
	 */
	public static void main(java.lang.String[] args)
	{
		try
		{
			JFrame frame = new JFrame();
			RepresentationPropertyEditor aRepresentationPropertyEditor;
			aRepresentationPropertyEditor = new RepresentationPropertyEditor();
			frame.setContentPane(aRepresentationPropertyEditor);
			frame.setSize(aRepresentationPropertyEditor.getSize());
			frame.addWindowListener(new WindowAdapter()
			{
				public void windowClosing(WindowEvent e)
				{
					// Closing the demo window ends the whole JVM.
					System.exit(0);
				}
			});
			frame.setVisible(true);


			// Splits into "Representation " and " tabulated", so the second field becomes visible.
			// StringTokenizer does not trim, so the spaces stay.
			aRepresentationPropertyEditor.setRepresentation("Representation : tabulated") ;
		}
		catch (Throwable exception)
		{
			System.err.println("Exception occurred in main() of javax.swing.JPanel");
			exception.printStackTrace(System.out);
		}
	}
	
	public void setRepresentation(final String representationName)
	{
		// Only visibility is reset here. Text from an earlier call stays in the hidden second
		// field until a second token overwrites it.
		getJTextFieldRepresentationLine2().setVisible(false) ;
	
		// Now enter it nicely
		// In form "Representation : [text1]:[text2] ..."
		
		StringTokenizer st = new StringTokenizer(representationName, ":") ;

		int iLine = 1 ;
		while (st.hasMoreTokens())
		{
			switch (iLine)
			{
			case 1:
				getJTextFieldRepresentation().setText(st.nextToken()) ;
				break ;
			case 2:
				getJTextFieldRepresentationLine2().setText(st.nextToken()) ;				
				getJTextFieldRepresentationLine2().setVisible(true) ;
				break ;
			default: // >= 3
				// Example: "A:B:C:D" puts "A" in the first field and "B:C:D" in the second,
				// restoring the colons between the later tokens.
				getJTextFieldRepresentationLine2().setText(getJTextFieldRepresentationLine2().getText() + ":" + st.nextToken()) ;				
				break ;
			}
			
			// Counts tokens consumed so far, which selects the field for the next token.
			iLine++ ;
		}
	
	}
}
