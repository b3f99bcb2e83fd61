/*
 * Swing panel for editing a continuous decay spectrum. It puts a DecaySpectrumPropertyEditor,
 * bound to the spectrum, inside a top panel placed at the north of a BorderLayout. Subcomponents
 * are created lazily by their getters. Any Throwable raised during construction is passed to
 * JanisErrorHandler rather than propagated.
 */
package janus.format.endf.data.decay;

import janus.JanisErrorHandler;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;

import javax.swing.JPanel;

public class DecayContinuousSpectrumPropertyEditor extends JPanel {


	/**
	 * Created on first access by getcommonPart.
	 */
	private DecaySpectrumPropertyEditor ivjcommonPart = null;
	private JPanel ivjJPanelTop = null;
	

	private DecayContinuousSpectrum continuousSpectrum;
	

	/**
	 * Binds the common editor to continuousSpectrum, so that field has to be set before this runs.
	 */
	private DecaySpectrumPropertyEditor getcommonPart() {
		if (ivjcommonPart == null) {
			try {
				ivjcommonPart = new DecaySpectrumPropertyEditor();
				ivjcommonPart.setName("commonPart");
				ivjcommonPart.setSpectrum(continuousSpectrum);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjcommonPart;
	}
	
	private JPanel getJPanelTop() {
		if (ivjJPanelTop == null) {
			try {
				ivjJPanelTop = new javax.swing.JPanel();
				ivjJPanelTop.setName("JPanelTop");
				ivjJPanelTop.setLayout(new GridBagLayout());

				GridBagConstraints constraintscommonPart = new GridBagConstraints();
				constraintscommonPart.gridx = 0;
				constraintscommonPart.gridy = 0;
				constraintscommonPart.fill = GridBagConstraints.BOTH;
				constraintscommonPart.weightx = 1.0;
				constraintscommonPart.weighty = 1.0;
				constraintscommonPart.insets = new Insets(4, 0, 4, 0);
				// The field is already assigned at this point, so this call returns it instead of
				// recursing.
				getJPanelTop().add(getcommonPart(), constraintscommonPart);
				
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJPanelTop;
	}
	

	public DecayContinuousSpectrumPropertyEditor(DecayContinuousSpectrum continuousSpectrum) {
		// Has to come before initialize, which builds the common part bound to this spectrum.
		this.continuousSpectrum = continuousSpectrum;
		initialize();
	}
	

	private void handleException(java.lang.Throwable exception) {
		JanisErrorHandler.catchError(exception);
	}


	private void initialize() {
		try {
			setName("DecayContinuousSpectrumPropertyEditor");
			setLayout(new BorderLayout());
			setSize(160, 296);
			this.add(getJPanelTop(), "North");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}


	public static void main(java.lang.String[] args) {
	}


	/**
	 * Leaves continuousSpectrum null, so the common part is bound to no spectrum.
	 */
	public DecayContinuousSpectrumPropertyEditor() {
		super();
		initialize();
	}

	/**
	 * These layout constructors skip initialize and leave the panel empty.
	 */
	public DecayContinuousSpectrumPropertyEditor(LayoutManager layout) {
		super(layout);
	}

	public DecayContinuousSpectrumPropertyEditor(
		LayoutManager layout,
		boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
	}
	
}
