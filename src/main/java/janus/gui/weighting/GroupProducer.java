package janus.gui.weighting;

import janus.format.endf.data.weighting.BadGroupException;
import janus.format.endf.data.weighting.GroupSet;

/**
 * A panel of the weighting dialog that defines the energy groups.
 */
public interface GroupProducer {

	/**
	 * @return the group set defined by the values of the panel.
	 * @throws BadGroupException if the values do not define a group set.
	 */
	public GroupSet createGroupSet() throws BadGroupException;

	/**
	 * Stores the values of the panel in the settings, for the next use.
	 */
	public void saveValues();
}
