/*
 * Wraps one arbitrary entity object and hands ordering, equality, hashing, the hash key and all
 * three text forms to it through Utils.
 */
package janus.data.cinda;

public class IsoComp
implements DataClass
{
	static final public long serialVersionUID = 5350643909130537284L;

	/**
	 * The entity must be passed at construction but may be null. If it is itself a DataClass, its
	 * own methods are used.
	 */
	public IsoComp ( Object entity )
	{
		this._entity = entity;
	}

	/**
	 * A null entity sorts before a set one, and two null entities tie.
	 */
	public int compareTo ( Object element )
	{
		if ((element == null) || !(element instanceof IsoComp))
		{
			return 1;
		}
		int rc = Utils.compare(this._entity,
			((IsoComp)element).getEntity());
		return rc;
	}

	public int compareToAlt ( Object element )
	{
		if ((element == null) || !(element instanceof IsoComp))
		{
			return 1;
		}
		int rc = Utils.compare(this._entity,
			((IsoComp)element).getEntity());
		return rc;
	}

	public boolean equals ( Object element )
	{
		if ((element == null) || !(element instanceof IsoComp))
		{
			return super.equals(element);
		}
		return Utils.equals(this._entity,
			((IsoComp)element).getEntity());
	}

	public Object getEntity ()
	{
		return this._entity;
	}

	public int hashCode ()
	{
		return Utils.hashCode(this._entity);
	}

	public void setEntity ( Object value )
	{
		this._entity = value;
	}

	/**
	 * Only key1 is filled, so two wrappers around equal entities give equal keys.
	 */
	public janus.data.cinda.HashKey toHashKey ()
	{
		Object key1 = null, key2 = null, key3 = null;
		key1 = this._entity;
		return new janus.data.cinda.HashKey(key1, key2, key3);
	}

	public String toString ()
	{
		return Utils.toString(this._entity);
	}

	public String toTable ()
	{
		return Utils.toTable(this._entity);
	}

	public String toTooltip ()
	{
		return Utils.toTooltip(this._entity);
	}

	private Object _entity = null;
}
