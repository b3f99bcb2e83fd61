/*
 * Collects a lower energy, an upper energy (both in eV) and a number of groups per decade, and
 * builds a UniformGroupSet from them. createGroupSet parses the fields in that order. The first
 * field that fails to parse throws a BadGroupException whose code names that field, so a later
 * field is not looked at. saveValues stores the three values only when all of them parse, and
 * initialValues fills the fields from the settings.
 */
package janus.gui.weighting;

import janus.format.endf.data.weighting.BadGroupException;
import janus.format.endf.data.weighting.GroupSet;
import janus.format.endf.data.weighting.UniformGroupSet;
import janus.help.HelpBroker;
import janus.settings.Settings;

import javax.swing.JTextField;

/**
 * Groups of the same width in log of the energy: a lower and an upper energy, and a number of
 * groups by decade.
 */
public class GroupUniformInLogPanel extends ProducerPanel implements GroupProducer, HelpBroker {

	private JTextField lowerEnergy = new JTextField(10);
	private JTextField upperEnergy = new JTextField(10);
	private JTextField subdivision = new JTextField(10);

	public GroupUniformInLogPanel() {
		setName("GroupUniformInLogPanel");
		addLine("Lower energy : ", lowerEnergy, "eV");
		addLine("Upper energy : ", upperEnergy, "eV");
		addLine("Groups by decade : ", subdivision, null);
		initialValues();
	}

	public GroupSet createGroupSet() throws BadGroupException {
		// Each parse is wrapped on its own, so that the exception code tells which field is wrong.
		double lower, upper, groupsByDecade;
		try {
			lower = parse(lowerEnergy);
		}
		catch (NumberFormatException e) {
			throw new BadGroupException("The lower energy must be a number.", BadGroupException.BAD_LOWER_ENERGY);
		}
		try {
			upper = parse(upperEnergy);
		}
		catch (NumberFormatException e) {
			throw new BadGroupException("The upper energy must be a number.", BadGroupException.BAD_UPPER_ENERGY);
		}
		try {
			groupsByDecade = parse(subdivision);
		}
		catch (NumberFormatException e) {
			throw new BadGroupException("The number of groups by decade must be a number.", BadGroupException.BAD_GROUPS_BY_DECADE);
		}
		// The three numbers are passed on as parsed: no order or sign check between them is made
		// here.
		return new UniformGroupSet(lower, upper, groupsByDecade);
	}

	public String getHelpId() {
		return HELP_ID_GROUP_UNIFORM_IN_LOG_PANEL;
	}

	/**
	 * Fills the fields with the values stored in the settings.
	 */
	public void initialValues() {
		// Double.toString shows every stored value in decimal form: a stored 10 shows as "10.0",
		// and 1e-5 shows as "1.0E-5".
		lowerEnergy.setText(Double.toString(Settings.getDouble("weighting.group.uniform_in_log.lower_energy")));
		upperEnergy.setText(Double.toString(Settings.getDouble("weighting.group.uniform_in_log.upper_energy")));
		subdivision.setText(Double.toString(Settings.getDouble("weighting.group.uniform_in_log.subdivision")));
	}

	/**
	 * Nothing is stored unless the three values are numbers.
	 */
	public void saveValues() {
		// All three values are parsed before any is written. If the third field is bad, no stored
		// value changes and the settings are not saved.
		try {
			double lower = parse(lowerEnergy);
			double upper = parse(upperEnergy);
			double groupsByDecade = parse(subdivision);
			Settings.setDouble("weighting.group.uniform_in_log.lower_energy", lower);
			Settings.setDouble("weighting.group.uniform_in_log.upper_energy", upper);
			Settings.setDouble("weighting.group.uniform_in_log.subdivision", groupsByDecade);
			Settings.save();
		}
		catch (NumberFormatException e) {
		}
	}

	public String toString() {
		return "Uniform in log";
	}
}
