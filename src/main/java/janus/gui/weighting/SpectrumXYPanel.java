/*
 * Builds a weighting spectrum from a file path and an interpolation law chosen among five codes.
 * The constructor lays out the path field with its browse button and the law list, then fills both
 * from the settings. saveValues splits the path into folder and name and stores them with the
 * law's INT code, which initialValues reads back.
 */
package janus.gui.weighting;

import janus.format.endf.data.ENDF_Interpolator;
import janus.format.endf.data.ENDF_InterpolatorChooser;
import janus.format.endf.data.weighting.BadSpectrumException;
import janus.format.endf.data.weighting.ENDF_Spectrum;
import janus.format.endf.data.weighting.XYSpectrum;
import janus.help.HelpBroker;
import janus.math.DoubleRange;
import janus.settings.Settings;

import java.io.File;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * A spectrum read from a file of "x y" lines, interpolated with the chosen law.
 */
public class SpectrumXYPanel extends ProducerPanel implements SpectrumProducer, HelpBroker {

	private JTextField fileName = new JTextField(20);
	private JComboBox interpolator = new JComboBox();

	public SpectrumXYPanel() {
		setName("SpectrumXYPanel");
		JPanel file = new JPanel(new java.awt.BorderLayout(4, 0));
		file.add(fileName, java.awt.BorderLayout.CENTER);
		file.add(createBrowseButton(fileName), java.awt.BorderLayout.EAST);
		addLine("Spectrum file : ", file, null);
		// The list follows the order of this array; initialValues finds the stored law by its INT
		// code, not by its index.
		int[] codes = {ENDF_InterpolatorChooser.LINLIN, ENDF_InterpolatorChooser.LINLOG, ENDF_InterpolatorChooser.LOGLIN,
			ENDF_InterpolatorChooser.LOGLOG, ENDF_InterpolatorChooser.CONSTANT};
		for (int i = 0; i < codes.length; i++) {
			interpolator.addItem(ENDF_InterpolatorChooser.choose(codes[i]));
		}
		addLine("Interpolation : ", interpolator, null);
		initialValues();
	}

	public ENDF_Spectrum createSpectrum(DoubleRange suggestedDefinitionRange) throws BadSpectrumException {
		String path = fileName.getText().trim();
		// Only an empty path is refused here; this panel never opens the file itself.
		if (path.length() == 0) {
			fileName.grabFocus();
			throw new BadSpectrumException("Choose the spectrum file.", BadSpectrumException.BAD_FILE);
		}
		return new XYSpectrum(path, (ENDF_Interpolator) interpolator.getSelectedItem());
	}

	public String getHelpId() {
		return HELP_ID_SPECTRUM_XY_PANEL;
	}

	/**
	 * Shows the last file and interpolation law used.
	 */
	public void initialValues() {
		String path = Settings.getString("weighting.spectrum.xy.last_path");
		String name = Settings.getString("weighting.spectrum.xy.last_file_name");
		// A stored name without a folder is shown as is; otherwise the two are joined, so folder
		// data and name flux.txt give data/flux.txt on Unix.
		if (name != null && name.length() > 0)
			fileName.setText((path == null || path.length() == 0) ? name : new File(path, name).getPath());
		int code = Settings.getInt("weighting.spectrum.xy.last_interpolator");
		for (int i = 0; i < interpolator.getItemCount(); i++) {
			// If no item has the stored code, the list keeps its current selection.
			if (((ENDF_Interpolator) interpolator.getItemAt(i)).getINTCode() == code)
				interpolator.setSelectedIndex(i);
		}
	}

	public void saveValues() {
		File file = new File(fileName.getText().trim());
		// A bare file name has no parent and is stored with an empty folder.
		Settings.setString("weighting.spectrum.xy.last_path", file.getParent() == null ? "" : file.getParent());
		Settings.setString("weighting.spectrum.xy.last_file_name", file.getName());
		Settings.setInt("weighting.spectrum.xy.last_interpolator", ((ENDF_Interpolator) interpolator.getSelectedItem()).getINTCode());
		Settings.save();
	}

	public String toString() {
		return "XY spectrum";
	}
}
