/*
 * Builds a constant weighting spectrum from one typed number, spanning whatever energy range the
 * dialog passes in. The field starts from, and is written back to, the settings key
 * weighting.spectrum.cst.value.
 */
package janus.gui.weighting;

import janus.format.endf.data.weighting.BadSpectrumException;
import janus.format.endf.data.weighting.ConstantSpectrum;
import janus.format.endf.data.weighting.ENDF_Spectrum;
import janus.help.HelpBroker;
import janus.math.DoubleRange;
import janus.settings.Settings;

import javax.swing.JTextField;

/**
 * A constant spectrum over the energy range of the groups.
 */
public class SpectrumConstantPanel extends ProducerPanel implements SpectrumProducer, HelpBroker {

	private JTextField value = new JTextField(10);

	public SpectrumConstantPanel() {
		setName("SpectrumConstantPanel");
		addLine("Value : ", value, null);
		initialValues();
	}

	public ENDF_Spectrum createSpectrum(DoubleRange suggestedDefinitionRange) throws BadSpectrumException {
		double c;
		try {
			// On a bad number, parse has already selected the text and moved focus to the field,
			// so the dialog only needs the message.
			c = parse(value);
		}
		catch (NumberFormatException e) {
			throw new BadSpectrumException("The value must be a number.", BadSpectrumException.BAD_C);
		}
		return new ConstantSpectrum(suggestedDefinitionRange, c);
	}

	public String getHelpId() {
		return HELP_ID_SPECTRUM_CONSTANT_PANEL;
	}

	public void initialValues() {
		value.setText(Double.toString(Settings.getDouble("weighting.spectrum.cst.value")));
	}

	public void saveValues() {
		try {
			// A bad number leaves both the stored value and the settings file untouched.
			Settings.setDouble("weighting.spectrum.cst.value", parse(value));
			Settings.save();
		}
		catch (NumberFormatException e) {
		}
	}

	public String toString() {
		return "Constant spectrum";
	}
}
