/*
 * Describes a country by code, name, area and obsolete marker. The code drives equals, hashCode,
 * compareTo, toTable and the hash key. The name drives compareToAlt, toString and toTooltip, so
 * callers get a code order and a name order over the same objects.
 */
package janus.data.cinda;

public class Country
implements DataClass
{
	static final public long serialVersionUID = 5350643909130537284L;

	public int compareTo ( Object element )
	{
		if ((element == null) || !(element instanceof Country))
		{
			return 1;
		}
		int rc = Utils.compare(this._countryCode,
			((Country)element).getCountryCode());
		return rc;
	}

	/**
	 * Alternative order by name. A null name sorts before any set name, and equal names give 0
	 * even when the codes differ.
	 */
	public int compareToAlt ( Object element )
	{
		if ((element == null) || !(element instanceof Country))
		{
			return 1;
		}
		int rc = Utils.compare(this._countryName,
			((Country)element).getCountryName());
		return rc;
	}

	/**
	 * Compares codes only, so two entries with the same code and different names are equal.
	 */
	public boolean equals ( Object element )
	{
		if ((element == null) || !(element instanceof Country))
		{
			return super.equals(element);
		}
		return Utils.equals(this._countryCode,
			((Country)element).getCountryCode());
	}

	public String getAreaName ()
	{
		return this._areaName;
	}

	public String getCountryCode ()
	{
		return this._countryCode;
	}

	public String getCountryName ()
	{
		return this._countryName;
	}

	public String getObsolete ()
	{
		return this._obsolete;
	}

	public int hashCode ()
	{
		return Utils.hashCode(this._countryCode);
	}

	public void setAreaName ( String value )
	{
		this._areaName = value;
	}

	public void setCountryCode ( String value )
	{
		this._countryCode = value;
	}

	public void setCountryName ( String value )
	{
		this._countryName = value;
	}

	public void setObsolete ( String value )
	{
		this._obsolete = value;
	}

	public janus.data.cinda.HashKey toHashKey ()
	{
		Object key1 = null, key2 = null, key3 = null;
		key1 = this._countryCode;
		return new janus.data.cinda.HashKey(key1, key2, key3);
	}

	/**
	 * Shows the name while toTable shows the code, and either is null when its field is unset.
	 */
	public String toString ()
	{
		return Utils.toString(this._countryName);
	}

	public String toTable ()
	{
		return Utils.toTable(this._countryCode);
	}

	public String toTooltip ()
	{
		return Utils.toTooltip(this._countryName);
	}

	private String _areaName = null;
	private String _countryCode = null;
	private String _countryName = null;
	private String _obsolete = null;
}
