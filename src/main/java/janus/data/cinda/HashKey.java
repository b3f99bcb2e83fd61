/*
 * Holds up to three key objects as one composite value, which the other data classes build in
 * toHashKey. Unused slots stay null, and null matches null in both equals and compare, so keys
 * built from one or two values still compare consistently with each other.
 */
package janus.data.cinda;

public class HashKey
implements DataClass
{
	static final public long serialVersionUID = 5350643909130537284L;

	/**
	 * Stores the given references as they are, and any of them may be null.
	 */
	public HashKey ( Object key1, Object key2, Object key3 )
	{
		this._key1 = key1;
		this._key2 = key2;
		this._key3 = key3;
	}

	/**
	 * Compares key1 first, then key2 only on a tie, then key3 only on a second tie. For example,
	 * (5, 2) against (5, 7) ties on key1 and returns the key2 result, which is negative.
	 */
	public int compareTo ( Object element )
	{
		if ((element == null) || !(element instanceof HashKey))
		{
			return 1;
		}
		int rc = Utils.compare(this._key1,
			((HashKey)element).getKey1());
		if (rc == 0)
		{
			rc = Utils.compare(this._key2,
				((HashKey)element).getKey2());
			if (rc == 0)
			{
				rc = Utils.compare(this._key3,
					((HashKey)element).getKey3());
			}
		}
		return rc;
	}

	/**
	 * Gives the same ordering as compareTo.
	 */
	public int compareToAlt ( Object element )
	{
		if ((element == null) || !(element instanceof HashKey))
		{
			return 1;
		}
		int rc = Utils.compare(this._key1,
			((HashKey)element).getKey1());
		if (rc == 0)
		{
			rc = Utils.compare(this._key2,
				((HashKey)element).getKey2());
			if (rc == 0)
			{
				rc = Utils.compare(this._key3,
					((HashKey)element).getKey3());
			}
		}
		return rc;
	}

	/**
	 * Stops at the first slot that differs, so later slots are not examined.
	 */
	public boolean equals ( Object element )
	{
		if ((element == null) || !(element instanceof HashKey))
		{
			return super.equals(element);
		}
		boolean rc = Utils.equals(this._key1,
			((HashKey)element).getKey1());
		if (rc)
		{
			rc = Utils.equals(this._key2,
				((HashKey)element).getKey2());
			if (rc)
			{
				return Utils.equals(this._key3,
					((HashKey)element).getKey3());
			}
		}
		return rc;
	}

	public Object getKey1 ()
	{
		return this._key1;
	}

	public Object getKey2 ()
	{
		return this._key2;
	}

	public Object getKey3 ()
	{
		return this._key3;
	}

	/**
	 * Adds the slot hashes with null as 0, so (5, null, null) hashes to 5 and (2, 3, null) also
	 * hashes to 5.
	 */
	public int hashCode ()
	{
		int h = 0;
		h += Utils.hashCode(this._key1);
		h += Utils.hashCode(this._key2);
		h += Utils.hashCode(this._key3);
		return h;
	}

	public void setKey1 ( Object value )
	{
		this._key1 = value;
	}

	public void setKey2 ( Object value )
	{
		this._key2 = value;
	}

	public void setKey3 ( Object value )
	{
		this._key3 = value;
	}

	/**
	 * Returns a new HashKey that shares the same three references.
	 */
	public HashKey toHashKey ()
	{
		return new HashKey(this._key1, this._key2, this._key3);
	}

	/**
	 * Joins the slots with no separator and writes a null slot as null, so (1, 23, null) and (12,
	 * 3, null) both render as 123null.
	 */
	public String toString ()
	{
		String buffer[] =
		{
			Utils.toString(this._key1),
			Utils.toString(this._key2),
			Utils.toString(this._key3),
		};
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < buffer.length; ++i)
		{
			sb.append(buffer[i]);
		}
		return sb.toString();
	}

	public String toTable ()
	{
		String buffer[] =
		{
			Utils.toTable(this._key1),
			Utils.toTable(this._key2),
			Utils.toTable(this._key3),
		};
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < buffer.length; ++i)
		{
			sb.append(buffer[i]);
		}
		return sb.toString();
	}

	public String toTooltip ()
	{
		String buffer[] =
		{
			Utils.toTooltip(this._key1),
			Utils.toTooltip(this._key2),
			Utils.toTooltip(this._key3),
		};
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < buffer.length; ++i)
		{
			sb.append(buffer[i]);
		}
		return sb.toString();
	}

	private Object _key1 = null;
	private Object _key2 = null;
	private Object _key3 = null;
}
