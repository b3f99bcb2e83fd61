/*
 * Builds a Swing panel for a spectrum that has only an average decay energy. It shows nothing but
 * the shared spectrum editor, which receives the spectrum given to the constructor. initialize
 * pulls in the top panel, whose lazy getter creates the shared editor on first use. Caught
 * Throwables go to the error handler instead of escaping.
 */
package janus.format.endf.data.decay;

import janus.JanisErrorHandler;

import java.awt.GridBagConstraints;

import javax.swing.JPanel;

/**
 * Displays the properties of an empty spectrum.
 */
public class DecayEmptySpectrumPropertyEditor extends javax.swing.JPanel {
	private DecaySpectrumPropertyEditor ivjcommonPart = null;
	private JPanel ivjJPanelTop = null;
	private DecayEmptySpectrum emptySpectrum;
/**
 * Leaves emptySpectrum null, so the shared editor receives a null spectrum.
 */
public DecayEmptySpectrumPropertyEditor() {
	super();
	initialize();
}
public DecayEmptySpectrumPropertyEditor(DecayEmptySpectrum emptySpectrum) 
{
	super();
	this.emptySpectrum = emptySpectrum;
	initialize();
}
/**
 * Return the commonPart property value.
 * @return janus.format.endf.data.decay.DecaySpectrumPropertyEditor
 */
private DecaySpectrumPropertyEditor getcommonPart() {
	if (ivjcommonPart == null) 
	{
		try {
			ivjcommonPart = new janus.format.endf.data.decay.DecaySpectrumPropertyEditor();
			ivjcommonPart.setName("commonPart");
			ivjcommonPart.setSpectrum(emptySpectrum);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjcommonPart;
}
/**
 * Return the JPanelTop property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getJPanelTop() {
	if (ivjJPanelTop == null) {
		try {
			// Assigned before the recursive getJPanelTop call below, which then returns this panel
			// rather than recursing again.
			ivjJPanelTop = new javax.swing.JPanel();
			ivjJPanelTop.setName("JPanelTop");
			ivjJPanelTop.setLayout(new java.awt.GridBagLayout());

			java.awt.GridBagConstraints constraintscommonPart = new java.awt.GridBagConstraints();
			constraintscommonPart.gridx = 0; constraintscommonPart.gridy = 0;
			constraintscommonPart.fill = GridBagConstraints.BOTH;
			constraintscommonPart.weightx = 1.0;
			constraintscommonPart.weighty = 1.0;
			constraintscommonPart.insets = new java.awt.Insets(4, 0, 4, 0);
			getJPanelTop().add(getcommonPart(), constraintscommonPart);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJPanelTop;
}
/**
 * The exception throw routine. 
 * @param exception 	Throwable
 */
private void handleException(Throwable exception) {
	
	JanisErrorHandler.catchError(exception);
}
/**
 * Initialize the class. 
 */
private void initialize() {
	try 
	{
		setName("DecayContinuousSpectrumPropertyEditor");
		setLayout(new java.awt.BorderLayout());
		setSize(160, 296);
		// North placement keeps the panel at its preferred height. The single grid cell, with BOTH
		// fill and full weights, lets the shared editor take all the space the grid gives it.
		add(getJPanelTop(), "North");
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
public static void main(java.lang.String[] args) {

}
}
