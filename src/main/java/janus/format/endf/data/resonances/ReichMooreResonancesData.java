package janus.format.endf.data.resonances;

import janus.format.endf.problems.ENDF_Exception;
import janus.format.endf.records.ENDF_LIST;

import javax.swing.JPanel;

/**
 * Reich-Moore resolved resonances, six values per resonance: E0, J, GN, GG and then the two
 * fission widths.
 */
public class ReichMooreResonancesData extends ResolvedRangeResonancesData {
	public static final long serialVersionUID = 5350643909130537284L;

	public ReichMooreResonancesData(
		double EL, double EH, double SPI, int isotopeA,
		ENDF_LIST[] lists) throws ENDF_Exception {

	super(EL, EH);

	int nbResonances = 0;
	for(int i = 0; i < lists.length; i++) {
		if((lists[i].getData().length % 6) != 0)
			throw new ENDF_Exception(
				"Bad formatted Reich-Moore : list length should be multiple of 6 " +
				"[" + lists[i].getData().length + "]"
			);
		nbResonances += lists[i].getData().length / 6;
	}

	resonances = new Resonance[nbResonances];
	int iResonances = 0;

	for(int l = 0; l < lists.length; l++) {
		double[] data = lists[l].getData();
		int lValue = lists[l].getL1();
		for(int i = 0; i < data.length / 6; i++) {
			double E0 = data[6 * i + 0];
			double I = SPI;
			double J = data[6 * i + 1];
			double GN = data[6 * i + 2];
			double GG = data[6 * i + 3];
			// GF sums the sizes of the two fission widths, whose signs are those of their
			// amplitudes
			double GF = Math.abs(data[6 * i + 4]) + Math.abs(data[6 * i + 5]);
			// The total width is derived, not read. For GN 0.1, GG 0.03 and stored widths of
			// 0.02 and -0.02, GF is 0.04 and GT is 0.17.
			double GT = GN + GG + GF;
			double A = isotopeA;
		
			resonances[iResonances++] =
				new Resonance(E0, I, J, GT, GN, GG, GF, lValue, A);
		}
	}        
}

public JPanel getPropertyEditor() {
	return new ReichMooreResonancesDataPropertyEditor(this);
}
}
