package janus.gui.weighting;

import janus.format.endf.data.weighting.BadSpectrumException;
import janus.format.endf.data.weighting.ENDF_Spectrum;
import janus.math.DoubleRange;

/**
 * A panel of the weighting dialog that defines the weighting spectrum.
 */
public interface SpectrumProducer {

	/**
	 * @param suggestedDefinitionRange the energy range of the groups, on which the spectrum is needed.
	 * @return the spectrum defined by the values of the panel.
	 * @throws BadSpectrumException if the values do not define a spectrum.
	 */
	public ENDF_Spectrum createSpectrum(DoubleRange suggestedDefinitionRange) throws BadSpectrumException;

	/**
	 * Stores the values of the panel in the settings, for the next use.
	 */
	public void saveValues();
}
