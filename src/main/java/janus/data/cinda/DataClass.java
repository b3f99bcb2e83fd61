/*
 * Contract shared by the cinda data types: a main order and an alternate order, equality based on
 * keys, a HashKey, and three text forms.
 */
package janus.data.cinda;

import java.io.Serializable;

public interface DataClass
extends Serializable, Comparable
{
	static final public long serialVersionUID = 5350643909130537284L;

	public int compareToAlt ( Object element );
	public boolean equals ( Object element );
	public int hashCode ();
	public HashKey toHashKey ();
	public String toString ();
	public String toTable ();
	public String toTooltip ();
}
