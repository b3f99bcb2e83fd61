package janus.database.minimaterials;

import janus.database.ChartableMaterialId;
import janus.format.endf.data.decay.DecayConstants;
import janus.format.nubase.data.NubaseDecayMode;
import janus.format.nubase.data.NubaseDecayModes;
import janus.format.nubase.data.NubaseLine;

import java.util.ArrayList;
import java.util.List;

/**
 * This class contains the Nubase Mini Material State. It will contain all fields
 * that a Mini Material contains, plus additional fields from Nubase.
 * 
 */
public class NubaseMiniMaterialState extends MiniMaterialState implements
		DecayConstants {

	/**
	 * Changing this value makes previously serialized instances unreadable.
	 */
	public static final long serialVersionUID = 5350643909130537284L;

	private Double massExcess, halfLife, spin;

	/**
	 * The mainDecayType codes are listed in the constructor. ensdfArchivalYear is -1 when none was
	 * given.
	 */
	private int mainDecayType, parity, ensdfArchivalYear;

	private String strHalfLife, strHalfLifeUnit, strHalfLifeUncertainty,
			strMassExcess, strMassExcessUncertainty, strExcitationEnergy,
			strExcitationEnergyUncertainty, strSpinParity;

	private NubaseDecayModes nubaseDecayModes;

	/**
	 * Not serialized; after deserialization the cache is null and gets rebuilt on the first call
	 * to getChartStrings.
	 */
	private transient String[] chartStrings;

	/**
	 * Create a new instance of Mini Material State
	 * 
	 * @param id
	 *            Material id of instance
	 * @param nubaseLine
	 *            Corresponding data line read from Table of Nuclides.
	 */
	public NubaseMiniMaterialState(ChartableMaterialId id,
			NubaseLine nubaseLine) {
		// The second argument marks the state as existing, which every state built from a data
		// line is.
		super(id, true);
		double value;

		value = nubaseLine.getMassExcess().getValue();
		// A NaN from the data line is stored as null, so callers must test the getters for null
		// rather than NaN.
		this.massExcess = Double.isNaN(value) ? null : new Double(value);

		// A stable state gets a half-life of positive infinity, not null.
		if (nubaseLine.getHalfLife().isStable())
			this.halfLife = new Double(Double.POSITIVE_INFINITY);
		else {
			value = nubaseLine.getHalfLife().getValue();
			// The half-life is converted to seconds: a value of 2.5 with a unit worth 60 seconds
			// is stored as 150. NaN in either factor gives null.
			double value1 = nubaseLine.getHalfLifeUnit().getSecondsValue();
			value *= value1;
			this.halfLife = Double.isNaN(value) ? null : new Double(value);
		}

		this.parity = nubaseLine.getSpinParity().getParity();

		value = nubaseLine.getSpinParity().getSpinDouble();
		this.spin = Double.isNaN(value) ? null : new Double(value);

		this.nubaseDecayModes = nubaseLine.getDecayModes();

		// decay type codes: 1 = beta-, 2 = beta+/EC, 3 = IT, 4 = alpha,
		// 5 = neutron, 6 = SF, 7 = proton, 8 = other, 9 = stable
		if (nubaseLine.getHalfLife().isStable())
			this.mainDecayType = 9;
		else {
			NubaseDecayMode mainDecayMode = nubaseLine.getDecayModes()
					.getMainDecayMode();
			if (mainDecayMode != null) {
				String code = mainDecayMode.getNubaseDecayCodeStr();
				// Codes are matched by prefix in this order and the first match wins, so a
				// combined code such as one starting "B-" gets 1 whatever follows it. Codes with a
				// leading multiplicity ("2B+", "2p", "3n") need their own tests because they do
				// not start with the bare prefix.
				if (code.startsWith("A"))
					this.mainDecayType = 4;
				else if (code.startsWith("EC"))
					this.mainDecayType = 2;
				else if (code.startsWith("B+"))
					this.mainDecayType = 2;
				else if (code.startsWith("2B+"))
					this.mainDecayType = 2;

				else if (code.startsWith("B-"))
					this.mainDecayType = 1;
				else if (code.startsWith("2B-"))
					this.mainDecayType = 1;

				else if (code.startsWith("p"))
					this.mainDecayType = 7;
				else if (code.startsWith("2p"))
					this.mainDecayType = 7;
				else if (code.startsWith("3p"))
					this.mainDecayType = 7;
				else if (code.startsWith("4p"))
					this.mainDecayType = 7;

				else if (code.startsWith("n"))
					this.mainDecayType = 5;
				else if (code.startsWith("2n"))
					this.mainDecayType = 5;
				else if (code.startsWith("3n"))
					this.mainDecayType = 5;
				else if (code.startsWith("4n"))
					this.mainDecayType = 5;
				else if (code.startsWith("4n"))
					this.mainDecayType = 5;

				else if (code.startsWith("IT"))
					this.mainDecayType = 3;

				else if (code.startsWith("SF"))
					this.mainDecayType = 6;

				else
					this.mainDecayType = 8;
			} else
				// unknown main decay modes coded as other
				this.mainDecayType = 8;
		}

		// -1 stands for a missing archival year.
		this.ensdfArchivalYear = nubaseLine.getENSDFArchivalYear().isEmpty() ? -1
				: nubaseLine.getENSDFArchivalYear().getYear();
		// The raw table strings are kept so the chart text can show the values exactly as they
		// appear in the table.
		this.strHalfLife = nubaseLine.getHalfLife().getNubaseString();
		this.strHalfLifeUnit = nubaseLine.getHalfLifeUnit().getNubaseString();
		this.strHalfLifeUncertainty = nubaseLine.getHalfLifeUncertainty()
				.getNubaseString();
		this.strMassExcess = nubaseLine.getMassExcess().getNubaseString();
		this.strMassExcessUncertainty = nubaseLine.getMassExcessUncertainty()
				.getNubaseString();
		this.strExcitationEnergy = nubaseLine.getExcitationEnergy()
				.getNubaseString();
		this.strExcitationEnergyUncertainty = nubaseLine
				.getExcitationEnergyUncertainty().getNubaseString();
		this.strSpinParity = nubaseLine.getSpinParity().getNubaseString();
	}

	/**
	 * Retrieves a nice string to display the mini material on a chart.
	 * 
	 * @return Chart string.
	 */
	public String[] getChartStrings() {
		// Built once and cached. The same array is returned on every call, so a caller that
		// changes an entry changes it for all later callers.
		if (this.chartStrings == null) {
			List chartStringsList = new ArrayList();

			// First chart string for isotope own information:
			StringBuffer sb = new StringBuffer();
			if (this.strHalfLife.length() > 0) {
				// Stable states show "Stable" and the uncertainty field in place of a value and
				// unit.
				if (this.strHalfLife.equalsIgnoreCase("stbl")) {
					sb.append("Stable");
					if (this.strHalfLifeUncertainty.length() > 0)
						sb.append(" ").append(this.strHalfLifeUncertainty);
				} else if (this.strHalfLife.startsWith("p-unst"))
					sb.append(this.strHalfLife);
				else
					sb.append(this.strHalfLife).append(" ").append(
							this.strHalfLifeUnit.replace('u', '\u03BC'));
			}

			if (this.strSpinParity.length() > 0) {
				if (sb.length() > 0)
					sb.append(" ");
				sb.append(this.strSpinParity);
			}
			chartStringsList.add(sb.toString());

			// Second chart string contains Mass Excess or Excitation Energy:
			sb = new StringBuffer();
			// Excitation energy takes precedence over mass excess. "non-exist" is shown alone,
			// without the "Eex=" prefix.
			if (this.strExcitationEnergy.length() > 0) {
				if (!this.strExcitationEnergy.equals("non-exist"))
					sb.append("Eex=");
				sb.append(this.strExcitationEnergy);
				// The uncertainty is added only while the line stays under 15 characters. For
				// "Eex=1234.5" (10 characters) with uncertainty "12", 10 + 3 + 2 = 15, so it is
				// left out.
				if (this.strExcitationEnergyUncertainty != null
						&& (sb.length() + 3 + this.strExcitationEnergyUncertainty
								.length()) < 15)
					sb.append(" (").append(this.strExcitationEnergyUncertainty)
							.append(")");
			} else if (this.strMassExcess.length() > 0) {
				sb.append("\u0394="); // Capital delta
				sb.append(this.strMassExcess);
				// Unlike the excitation energy line, this line has no length limit.
				if (this.strMassExcessUncertainty != null)
					sb.append(" (").append(this.strMassExcessUncertainty)
							.append(")");
			}
			// This entry is always present, even when empty, so the decay mode strings start at
			// index 2.
			chartStringsList.add(sb.toString());

			// All following chart strings contains information on decay mode
			// for this isotope:
			NubaseDecayMode[] nubaseDecayModes2 = this.nubaseDecayModes
					.getModes();
			// Each decay mode adds one chart string, in the order returned by getModes.
			for (int i = 0; i < nubaseDecayModes2.length; i++) {
				String modeStringShort = nubaseDecayModes2[i]
						.toUnicodeShortString();
				chartStringsList.add(modeStringShort);
			}

			String[] strings = (String[]) chartStringsList.toArray(new String[0]);
			this.chartStrings = strings;
		}
		return this.chartStrings;
	}

	/**
	 * @return Returns the ensdfArchivalYear.
	 */
	public int getEnsdfArchivalYear() {
		return this.ensdfArchivalYear;
	}

	/**
	 * @return Returns the halfLife.
	 */
	public Double getHalfLife() {
		return this.halfLife;
	}

	/**
	 * @return Returns the mainDecayType.
	 */
	public int getMainDecayType() {
		return this.mainDecayType;
	}

	/**
	 * @return Returns the massExcess.
	 */
	public Double getMassExcess() {
		return this.massExcess;
	}

	/**
	 * @return Returns the parity.
	 */
	public int getParity() {
		return this.parity;
	}

	/**
	 * @return Returns the spin.
	 */
	public Double getSpin() {
		return this.spin;
	}

}
