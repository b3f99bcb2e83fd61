/*
 * Builds the resolved-range resonance array from ENDF lists in two passes: the first checks each
 * list's length and counts the resonances, and the second fills the array in list order.
 */
package janus.format.endf.data.resonances;

import janus.format.endf.problems.ENDF_Exception;
import janus.format.endf.records.ENDF_LIST;

import javax.swing.JPanel;

public class BreitWignerResonancesData extends ResolvedRangeResonancesData {
	public static final long serialVersionUID = 5350643909130537284L;
	/**
	 * Builds the resonances from the ENDF lists, six values per resonance.
	 * @param EL double
	 * @param EH double
	 */
	public BreitWignerResonancesData(
		double EL, double EH, double SPI, int isotopeA,
		ENDF_LIST[] lists) throws ENDF_Exception {
	
		super(EL, EH);

		int nbResonances = 0;
		for(int i = 0; i < lists.length; i++) {
			// A list of 18 values gives 3 resonances; a list of 20 throws before any resonance is
			// built.
			if((lists[i].getData().length % 6) != 0)
				throw new ENDF_Exception(
					"Bad formatted Breit-Wigner : list length should be multiple of 6 " +
					"[" + lists[i].getData().length + "]"
				);
			nbResonances += lists[i].getData().length / 6;
		}

		resonances = new Resonance[nbResonances];
		int iResonances = 0;

		for(int l = 0; l < lists.length; l++) {
			double[] data = lists[l].getData();
			// The list's L1 value goes to every resonance read from it, while the spin SPI and
			// isotopeA are the same for all resonances.
			int lValue = lists[l].getL1();
			for(int i = 0; i < data.length / 6; i++) {
				double E0 = data[6 * i + 0];
				double I = SPI;
				double J = data[6 * i + 1];
				double GT = data[6 * i + 2];
				double GN = data[6 * i + 3];
				double GG = data[6 * i + 4];
				double GF = data[6 * i + 5];
				double A = isotopeA;
		
				resonances[iResonances++] =
					new Resonance(E0, I, J, GT, GN, GG, GF, lValue, A);
			}
		}
	}

	public JPanel getPropertyEditor() {
		return new BreitWignerResonancesDataPropertyEditor(this);
	}
}
