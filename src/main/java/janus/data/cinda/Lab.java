package janus.data.cinda;

/**
 * A laboratory, identified by its country code and its lab code. The name is
 * used only by compareToAlt and for display.
 */
public class Lab
implements DataClass
{
	static final public long serialVersionUID = 5350643909130537284L;

	public int compareTo ( Object element )
	{
		// A null or a non-Lab sorts before this lab, since 1 means this one is greater.
		if ((element == null) || !(element instanceof Lab))
		{
			return 1;
		}
		// Country code first, lab code only to break ties. The name plays no part, so this order
		// agrees with equals.
		int rc = Utils.compare(this._countryCode,
			((Lab)element).getCountryCode());
		if (rc == 0)
		{
			rc = Utils.compare(this._labCode,
				((Lab)element).getLabCode());
		}
		return rc;
	}

	/**
	 * Orders by name, whereas compareTo orders by codes.
	 */
	public int compareToAlt ( Object element )
	{
		if ((element == null) || !(element instanceof Lab))
		{
			return 1;
		}
		int rc = Utils.compare(this._labName,
			((Lab)element).getLabName());
		return rc;
	}

	/**
	 * Equality by country code and lab code.
	 */
	public boolean equals ( Object element )
	{
		if ((element == null) || !(element instanceof Lab))
		{
			// Object identity here, so the result is always false for null and for a non-Lab.
			return super.equals(element);
		}
		return Utils.equals(this._countryCode,
			((Lab)element).getCountryCode()) &&
			Utils.equals(this._labCode,
			((Lab)element).getLabCode());
	}

	public String getCountryCode ()
	{
		return this._countryCode;
	}

	public String getLabCode ()
	{
		return this._labCode;
	}

	public String getLabName ()
	{
		return this._labName;
	}

	public String getMoreInfo ()
	{
		return this._moreInfo;
	}

	public String getObsolete ()
	{
		return this._obsolete;
	}

	public int hashCode ()
	{
		// Uses the same two fields as equals, so equal labs hash alike. Change both methods
		// together or hash maps break.
		return 37 * Utils.hashCode(this._countryCode) + Utils.hashCode(this._labCode);
	}

	public void setCountryCode ( String value )
	{
		this._countryCode = value;
	}

	public void setLabCode ( String value )
	{
		this._labCode = value;
	}

	public void setLabName ( String value )
	{
		this._labName = value;
	}

	public void setMoreInfo ( String value )
	{
		this._moreInfo = value;
	}

	public void setObsolete ( String value )
	{
		this._obsolete = value;
	}

	/**
	 * Key (country code, lab code), as LookupManager.getSpecificLab looks it up.
	 */
	public janus.data.cinda.HashKey toHashKey ()
	{
		// key3 stays null: the key has two parts only.
		Object key1 = null, key2 = null, key3 = null;
		key1 = this._countryCode;
		key2 = this._labCode;
		return new janus.data.cinda.HashKey(key1, key2, key3);
	}

	/**
	 * toString and toTooltip show the name, while toTable shows the code.
	 */
	public String toString ()
	{
		return Utils.toString(this._labName);
	}

	public String toTable ()
	{
		return Utils.toTable(this._labCode);
	}

	public String toTooltip ()
	{
		return Utils.toTooltip(this._labName);
	}

	private String _countryCode = null;
	private String _labCode = null;
	private String _labName = null;
	private String _moreInfo = null;
	private String _obsolete = null;
}
