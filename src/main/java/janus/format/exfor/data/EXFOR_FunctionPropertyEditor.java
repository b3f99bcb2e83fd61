/*
 * Shows the read-only properties of an EXFOR function in a panel laid out as one GridBag column.
 * The getters create each component on first use and cache it in its field. If construction fails,
 * the error is handed to handleException. The point-count label and field are always visible. The
 * reference-frame and cross-section widgets start hidden, and setExforFunction reveals the ones
 * that match the function's work category. Call setExforFunction after construction to fill the
 * panel; until then the point-count field is empty.
 */
package janus.format.exfor.data;

import janus.JanisErrorHandler;
import janus.data.DataEventSender;
import janus.database.CategoryId;
import janus.format.exfor.EXFOR_Exception;
import janus.help.HelpBroker;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * EXFOR function property editor
 */

public class EXFOR_FunctionPropertyEditor extends JPanel implements HelpBroker {
	/**
	 * Components stay null until their getter first runs; after that the getter returns the cached
	 * instance.
	 */
	private javax.swing.JLabel jLabelNbPoints = null;
	private javax.swing.JTextField jTextFieldNbPoints = null;
	/**
	 * Set by setExforFunction together with eventSender.
	 */
	private EXFOR_Function exforFunction;
	private DataEventSender eventSender;
	private JLabel jLabelAEF = null;
	private JLabel jLabelCrossSectionRatio = null;
	private JLabel jLabelReferenceFrame = null;
	private JLabel jLabelRelativeCrossSection = null;
	private JTextField jTextFieldReferenceFrame = null;

	public EXFOR_FunctionPropertyEditor() {
		super();
		initialize();
	}

	/**
	 * Key that the help system uses to find the page for this panel.
	 */
	public String getHelpId() {
		return "exfor_function_property_editor";
	}
	/**
	 * Return the JLabelAEF property value.
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabelAEF() {
		// Same lazy pattern as every getter here: build once, cache, reuse. If construction
		// throws, the exception goes to handleException and the method returns null.
		if (jLabelAEF == null) {
			try {
				jLabelAEF = new javax.swing.JLabel();
				jLabelAEF.setName("JLabelAEF");
				jLabelAEF.setText("Warning : invisible items !");
				jLabelAEF.setBounds(255, 151, 173, 17);
			} catch (Throwable exception) {
				handleException(exception);
			}
		}
		return jLabelAEF;
	}
	/**
	 * Return the JLabelCrossSectionRatio property value.
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabelCrossSectionRatio() {
		if (jLabelCrossSectionRatio == null) {
			try {
				jLabelCrossSectionRatio = new javax.swing.JLabel();
				jLabelCrossSectionRatio.setName("JLabelCrossSectionRatio");
				jLabelCrossSectionRatio.setText("Cross section ratio");
				// This enabled state is replaced in setExforFunction, where it reflects whether
				// the function is a cross section ratio.
				jLabelCrossSectionRatio.setEnabled(true);
				// Hidden until setExforFunction sees the CROSS category.
				jLabelCrossSectionRatio.setVisible(false);
			} catch (Throwable exception) {
				handleException(exception);
			}
		}
		return jLabelCrossSectionRatio;
	}
	/**
	 * Return the JLabelNbPoints property value.
	 * @return javax.swing.JLabel
	 */
	private javax.swing.JLabel getJLabelNbPoints() {
		if (jLabelNbPoints == null) {
			try {
				jLabelNbPoints = new javax.swing.JLabel();
				jLabelNbPoints.setName("JLabelNbPoints");
				jLabelNbPoints.setText("Nb points :");
			} catch (java.lang.Throwable exception) {
				handleException(exception);
			}
		}
		return jLabelNbPoints;
	}
	/**
	 * Return the JLabelReferenceFrame property value.
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabelReferenceFrame() {
		if (jLabelReferenceFrame == null) {
			try {
				jLabelReferenceFrame = new javax.swing.JLabel();
				jLabelReferenceFrame.setName("JLabelReferenceFrame");
				jLabelReferenceFrame.setText("Reference frame :");
				// Hidden until setExforFunction sees the ANGULAR category, together with its text
				// field.
				jLabelReferenceFrame.setVisible(false);
			} catch (Throwable exception) {
				handleException(exception);
			}
		}
		return jLabelReferenceFrame;
	}
	/**
	 * Return the JLabelRelativeCrossSection property value.
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabelRelativeCrossSection() {
		if (jLabelRelativeCrossSection == null) {
			try {
				jLabelRelativeCrossSection = new javax.swing.JLabel();
				jLabelRelativeCrossSection.setName("JLabelRelativeCrossSection");
				jLabelRelativeCrossSection.setText("Relative cross section");
				jLabelRelativeCrossSection.setVisible(false);
			} catch (Throwable exception) {
				handleException(exception);
			}
		}
		return jLabelRelativeCrossSection;
	}
	/**
	 * Return the JTextFieldNbPoints property value.
	 * @return javax.swing.JTextField
	 */
	private javax.swing.JTextField getJTextFieldNbPoints() {
		if (jTextFieldNbPoints == null) {
			try {
				jTextFieldNbPoints = new javax.swing.JTextField();
				jTextFieldNbPoints.setName("JTextFieldNbPoints");
				// Display only; its text is the function's point count written as a decimal
				// integer.
				jTextFieldNbPoints.setEditable(false);
			} catch (java.lang.Throwable exception) {
				handleException(exception);
			}
		}
		return jTextFieldNbPoints;
	}
	/**
	 * Return the JTextFieldReferenceFrame property value.
	 * @return javax.swing.JTextField
	 */
	private JTextField getJTextFieldReferenceFrame() {
		if (jTextFieldReferenceFrame == null) {
			try {
				jTextFieldReferenceFrame = new javax.swing.JTextField();
				jTextFieldReferenceFrame.setName("JTextFieldReferenceFrame");
				jTextFieldReferenceFrame.setEditable(false);
				jTextFieldReferenceFrame.setVisible(false);
			} catch (Throwable exception) {
				handleException(exception);
			}
		}
		return jTextFieldReferenceFrame;
	}

	/**
	 * Every component and layout failure goes through here to the application's error handler, so
	 * the panel keeps whatever components were built before the failure.
	 */
	private void handleException(Throwable exception) {
		JanisErrorHandler.catchError(exception);
	}
	/**
	 * Initializes the panel layout.
	 */
	private void initialize() {
		
		try {
			this.setName("EXFOR_FunctionPropertyEditor");
			this.setLayout(new GridBagLayout());
			// main sizes its frame from this 160 by 244 size.
			this.setSize(160, 244);
			// Column 0 throughout, one component per row (rows 0 to 5). Each label gets a 4-pixel
			// top inset and each text field a 4-pixel bottom inset, so a label sits tight above
			// its field and the pairs are spaced apart.
			GridBagConstraints constraintsJLabelNbPoints = new GridBagConstraints(); 
				constraintsJLabelNbPoints.gridx = 0;
				constraintsJLabelNbPoints.gridy = 0;
				constraintsJLabelNbPoints.fill = GridBagConstraints.HORIZONTAL;
				constraintsJLabelNbPoints.insets = new Insets(4, 0, 0, 0);
			add(getJLabelNbPoints(), constraintsJLabelNbPoints);	
			
			GridBagConstraints constraintsJTextFieldNbPoints = new GridBagConstraints(); 
				constraintsJTextFieldNbPoints.gridx = 0;
				constraintsJTextFieldNbPoints.gridy = 1;
				constraintsJTextFieldNbPoints.fill = GridBagConstraints.HORIZONTAL;
				// Gives the column horizontal weight, so the text fields widen as the panel grows.
				constraintsJTextFieldNbPoints.weightx = 1.0;
				constraintsJTextFieldNbPoints.insets = new Insets(0, 0, 4, 0);
			add(getJTextFieldNbPoints(), constraintsJTextFieldNbPoints);	
			
			GridBagConstraints constraintsJLabelReferenceFrame = new GridBagConstraints(); 
				constraintsJLabelReferenceFrame.gridx = 0;
				constraintsJLabelReferenceFrame.gridy = 2;
				constraintsJLabelReferenceFrame.fill = GridBagConstraints.HORIZONTAL;
				constraintsJLabelReferenceFrame.insets = new Insets(4, 0, 0, 0);
			add(getJLabelReferenceFrame(), constraintsJLabelReferenceFrame);	
			
			GridBagConstraints constraintsJTextFieldReferenceFrame = new GridBagConstraints(); 
				constraintsJTextFieldReferenceFrame.gridx = 0;
				constraintsJTextFieldReferenceFrame.gridy = 3;
				constraintsJTextFieldReferenceFrame.fill = GridBagConstraints.HORIZONTAL;
				constraintsJTextFieldReferenceFrame.weightx = 1.0;
				constraintsJTextFieldReferenceFrame.insets = new Insets(0, 0, 4, 0);
			add(getJTextFieldReferenceFrame(), constraintsJTextFieldReferenceFrame);	
			
			GridBagConstraints constraintsJLabelRelativeCrossSection = new GridBagConstraints(); 
				constraintsJLabelRelativeCrossSection.gridx = 0;
				constraintsJLabelRelativeCrossSection.gridy = 4;
				constraintsJLabelRelativeCrossSection.fill = GridBagConstraints.HORIZONTAL;
				// The two cross-section labels get 4-pixel insets on every side because no field
				// follows them.
				constraintsJLabelRelativeCrossSection.insets = new Insets(4, 4, 4, 4);
			add(getJLabelRelativeCrossSection(), constraintsJLabelRelativeCrossSection);	
			
			GridBagConstraints constraintsJLabelCrossSectionRatio = new GridBagConstraints(); 
				constraintsJLabelCrossSectionRatio.gridx = 0;
				constraintsJLabelCrossSectionRatio.gridy = 5;
				constraintsJLabelCrossSectionRatio.fill = GridBagConstraints.HORIZONTAL;
				constraintsJLabelCrossSectionRatio.insets = new Insets(4, 4, 4, 4);
			add(getJLabelCrossSectionRatio(), constraintsJLabelCrossSectionRatio);	
		} catch (java.lang.Throwable exception) {
			handleException(exception);
		}
	}

	/**
	 * Demo entry point: shows the panel with no function set, so only the point-count row is
	 * visible. Closing the window ends the JVM.
	 */
	public static void main(String[] args) {
		
		try {
			JFrame frame = new JFrame();
			EXFOR_FunctionPropertyEditor  iFun = new EXFOR_FunctionPropertyEditor();
			frame.setContentPane(iFun);
			frame.setSize(iFun.getSize());
			frame.addWindowListener(new java.awt.event.WindowAdapter() {
				public void windowClosing(java.awt.event.WindowEvent e) {
					System.exit(0);
				};
			});
			frame.setVisible(true);
		} catch (java.lang.Throwable exception) {
			System.err.println("Exception occurred in main() of javax.swing.JPanel");
			exception.printStackTrace(System.out);
		}
	}
	/**
	 * Shows the properties of the given EXFOR function.
	 */
	public void setExforFunction( DataEventSender eventSender, EXFOR_Function exforFunction ) throws EXFOR_Exception {
		// The references are stored before any check, so they stay set even if the category test
		// below throws.
		this.exforFunction = exforFunction;
		this.eventSender = eventSender;
		getJTextFieldNbPoints().setText( Integer.toString( exforFunction.getNbPoints()));
		// The work category chooses the extra widgets. ENERGETIC and ENERGYANGLE show only the
		// point count.
		CategoryId categoryId = exforFunction.getWorkCategory();
		if ( categoryId.equals( CategoryId.CROSS )) {
			getJLabelCrossSectionRatio().setVisible( true );
			getJLabelRelativeCrossSection().setVisible( true );
			// Each label stays visible but is greyed out when its flag is false, so the user can
			// see which one applies.
			getJLabelCrossSectionRatio().setEnabled( exforFunction.isCrossSectionRatio());
			getJLabelRelativeCrossSection().setEnabled( exforFunction.isRelativeCrossSection());					
		}
		else if ( categoryId.equals( CategoryId.ANGULAR )) {
			getJLabelReferenceFrame().setVisible( true );
			getJTextFieldReferenceFrame().setVisible( true );
			// Turns the frame code into text: REF_FRAME_LAB (1) gives "Lab", REF_FRAME_CM (2)
			// gives "Center of mass", and 0 or any other code gives " - ".
			switch ( exforFunction.getAngleReferenceFrame()) {
				case EXFOR_Line.REF_FRAME_LAB:
					getJTextFieldReferenceFrame().setText( "Lab" );
					break;
				case EXFOR_Line.REF_FRAME_CM:
					getJTextFieldReferenceFrame().setText( "Center of mass" );
					break;
				case EXFOR_Line.REF_FRAME_NULL:
				default:
					getJTextFieldReferenceFrame().setText( " - " );
					break;
			}
		}
		else if ( !( categoryId.equals( CategoryId.ENERGETIC ) || categoryId.equals( CategoryId.ENERGYANGLE ))) {
			// Thrown only after the point count has already been written to its field.
			throw new EXFOR_Exception( "Problem in " + getClass() + " : unknown category" );
		}
	}
}
