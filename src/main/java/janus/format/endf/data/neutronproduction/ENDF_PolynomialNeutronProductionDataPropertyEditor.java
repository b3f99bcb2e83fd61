/*
 * A small Swing panel showing, read-only, the representation name of a polynomial neutron
 * production data node beneath a label. Child components are created lazily by private getters,
 * and initialize places the top panel in the north area of a BorderLayout. Any Throwable raised
 * while building components goes to the application's error handler rather than propagating. A
 * main method shows an empty instance in its own frame.
 */
package janus.format.endf.data.neutronproduction;

import janus.JanisErrorHandler;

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
 * Gestionnaire graphique permettant d'afficher un n?ud de type NeutronProductionData
 * 
 */
public class ENDF_PolynomialNeutronProductionDataPropertyEditor extends JPanel {

  private JLabel ivjJLabelRepresentation = null;
  private JPanel ivjJPanelTop = null;
  private JTextField ivjJTextFieldRepresentation = null;
  /**
   * Data node shown by the panel; it stays null when the no-argument constructor is used, and the
   * text field is then left blank.
   */
  private ENDF_PolynomialNeutronProductionData neutronProductionData = null;

  /**
   * Constructeur du gestionnaire graphic de NeutronProductionData.
   */
  public ENDF_PolynomialNeutronProductionDataPropertyEditor() {
    initialize();
  }

  /**
   * Constructeur du gestionnaire graphic de NeutronProductionData.
   */
  public ENDF_PolynomialNeutronProductionDataPropertyEditor(ENDF_PolynomialNeutronProductionData neutronProductionData) {
    // Must be assigned before initialize, because initialize builds the text field, which reads
    // this field only once, when it is created.
    this.neutronProductionData = neutronProductionData;
    initialize();
  }

  /**
   * Return the JLabelRepresentation property value.
   * @return javax.swing.JLabel
   */
  private JLabel getJLabelRepresentation() {
    // Lazy creation: the label is built on first call and the same instance is returned
    // afterwards.
    if (ivjJLabelRepresentation == null) {
      try {
        ivjJLabelRepresentation = new JLabel();
        ivjJLabelRepresentation.setName("JLabelRepresentation");
        ivjJLabelRepresentation.setText("Representation :");
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjJLabelRepresentation;
  }

  /**
   * Return the JPanelTop property value.
   * @return javax.swing.JPanel
   */
  private JPanel getJPanelTop() {
    if (ivjJPanelTop == null) {
      try {
        ivjJPanelTop = new JPanel();
        ivjJPanelTop.setName("JPanelTop");
        ivjJPanelTop.setLayout(new java.awt.GridBagLayout());

        java.awt.GridBagConstraints constraintsJLabelRepresentation = new java.awt.GridBagConstraints();
        constraintsJLabelRepresentation.gridx = 0;
        constraintsJLabelRepresentation.gridy = 0;
        constraintsJLabelRepresentation.fill = java.awt.GridBagConstraints.HORIZONTAL;
        constraintsJLabelRepresentation.insets = new java.awt.Insets(4, 4, 4, 4);
        // The recursive getJPanelTop call returns immediately, because the field was already
        // assigned a few lines above.
        getJPanelTop().add(getJLabelRepresentation(), constraintsJLabelRepresentation);

        java.awt.GridBagConstraints constraintsJTextFieldRepresentation = new java.awt.GridBagConstraints();
        constraintsJTextFieldRepresentation.gridx = 0;
        constraintsJTextFieldRepresentation.gridy = 1;
        constraintsJTextFieldRepresentation.fill = java.awt.GridBagConstraints.HORIZONTAL;
        // Only the text field has horizontal weight, so it takes the extra width; the label sits
        // in the row above it in the same column.
        constraintsJTextFieldRepresentation.weightx = 1.0;
        constraintsJTextFieldRepresentation.insets = new java.awt.Insets(4, 4, 4, 4);
        getJPanelTop().add(getJTextFieldRepresentation(), constraintsJTextFieldRepresentation);
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjJPanelTop;
  }

  /**
   * Return the JTextFieldRepresentation property value.
   * @return javax.swing.JTextField
   */
  private JTextField getJTextFieldRepresentation() {
    if (ivjJTextFieldRepresentation == null) {
      try {
        ivjJTextFieldRepresentation = new JTextField();
        ivjJTextFieldRepresentation.setName("JTextFieldRepresentation");
        ivjJTextFieldRepresentation.setEditable(false);
        // Without a data node the field is created with no text, and because it is cached, setting
        // the node later would not fill it.
        if (neutronProductionData != null) {
          ivjJTextFieldRepresentation.setText(neutronProductionData.getRepresentation());
        }
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjJTextFieldRepresentation;
  }

  /**
   * Callback pour la gestion des exceptions g?n?r?es dans les m?thodes.
   * @param exception java.lang.Throwable
   */
  private void handleException(java.lang.Throwable exception) {
    // Every getter and initialize sends failures here, so a construction error is reported and the
    // getter returns whatever was built, which may be null.
    JanisErrorHandler.catchError(exception);
  }

  /**
   * Initialise le JPanel.
   */
  private void initialize() {
    try {
      setName("NeutronProductionDataPropertyEditor");
      setLayout(new java.awt.BorderLayout());
      // This 160 by 136 size is also what main reads to size its frame.
      setSize(160, 136);
      // The string "North" is the BorderLayout constraint for the top area.
      add(getJPanelTop(), "North");
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }

// Genere le JPanel principal lorsque l'application est lanc? en tant qu'application Java.
public static void main(String[] args) {
	try {
		/* Create the frame and the NeutronProductionDataPropertyEditor. */
		javax.swing.JFrame frame = new javax.swing.JFrame();
		ENDF_PolynomialNeutronProductionDataPropertyEditor aNeutronProductionDataPropertyEditor = new ENDF_PolynomialNeutronProductionDataPropertyEditor();
		frame.setContentPane(aNeutronProductionDataPropertyEditor);
		// The frame takes the panel's preset size, but at this point that size still includes room
		// for the window borders.
		frame.setSize(aNeutronProductionDataPropertyEditor.getSize());
		frame.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent e) {
				System.exit(0);
			};
		});
		frame.show();
		java.awt.Insets insets = frame.getInsets();
		// After show the insets are known, so the frame grows by them so that the content area
		// matches the panel's 160 by 136 size.
		frame.setSize(frame.getWidth() + insets.left + insets.right, frame.getHeight() + insets.top + insets.bottom);
		frame.setVisible(true);
		} catch (java.lang.Throwable exception) {
			System.err.println("Exception occurred in main() of javax.swing.JPanel");
			exception.printStackTrace(System.out);
		}
	}
	
  public void onButtonWeighting() {
  	
  }
}
