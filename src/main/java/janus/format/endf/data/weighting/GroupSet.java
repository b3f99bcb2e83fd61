/*
 * Iterator-style base: callers test hasMoreGroups, take nextGroup and call reset to start over;
 * subclasses set name.
 */
package janus.format.endf.data.weighting;

import janus.math.DoubleRange;

public abstract class GroupSet {
	
	protected String name;
	
	public abstract DoubleRange getDefinitionRange();
	
	public String getName() {
		return name;
	}
	
	public abstract boolean hasMoreGroups();
	
	public abstract Group nextGroup();
	
	public abstract void reset();
}
