/*
 * Abstract base for fission production data that only forwards a data-leaf id and the unit of its
 * y values to DataFunctionStored.
 */
package janus.format.endf.data.neutronproduction;

import janus.data.DataFunctionStored;
import janus.data.DataLeafId;
import janus.math.units.Unit;

public abstract class FissionProductionData extends DataFunctionStored {
	public static final long serialVersionUID = 5350643909130537284L;

	/**
	 * @param id DataLeafId
	 * @param yUnit Unit
	 */
	public FissionProductionData(DataLeafId id, Unit yUnit) {
		super(id, yUnit);
	}
}
