/*
 * Describes an isotope within an element, keyed by Z number plus isotope number. equals, hashCode
 * and toHashKey use both numbers. Both orderings and all three text forms use the isotope number
 * alone, so isotopes with the same number under different Z numbers sort together but are not
 * equal. The sort code and the A number are stored but not used by any method here.
 */
package janus.data.cinda;

public class Isotope
implements DataClass
{
	static final public long serialVersionUID = 5350643909130537284L;

	/**
	 * Returns 1 for null or a non-Isotope, and otherwise compares isotope numbers only.
	 */
	public int compareTo ( Object element )
	{
		if ((element == null) || !(element instanceof Isotope))
		{
			return 1;
		}
		int rc = Utils.compare(this._isotopeNumber,
			((Isotope)element).getIsotopeNumber());
		return rc;
	}

	public int compareToAlt ( Object element )
	{
		if ((element == null) || !(element instanceof Isotope))
		{
			return 1;
		}
		int rc = Utils.compare(this._isotopeNumber,
			((Isotope)element).getIsotopeNumber());
		return rc;
	}

	/**
	 * Checks the Z number first and compares the isotope number only when the Z numbers match.
	 */
	public boolean equals ( Object element )
	{
		if ((element == null) || !(element instanceof Isotope))
		{
			return super.equals(element);
		}
		boolean rc = Utils.equals(this._zNumber,
			((Isotope)element).getZNumber());
		if (rc)
		{
			return Utils.equals(this._isotopeNumber,
				((Isotope)element).getIsotopeNumber());
		}
		return rc;
	}

	public String getANumber ()
	{
		return this._aNumber;
	}

	public String getFlags ()
	{
		return this._flags;
	}

	public Integer getIsotopeNumber ()
	{
		return this._isotopeNumber;
	}

	public String getObsolete ()
	{
		return this._obsolete;
	}

	public Integer getSortCode ()
	{
		return this._sortCode;
	}

	public Integer getZNumber ()
	{
		return this._zNumber;
	}

	/**
	 * Adds the two hashes, with null as 0, so Z number 8 with isotope number 16 hashes to 24.
	 */
	public int hashCode ()
	{
		int h = 0;
		h += Utils.hashCode(this._zNumber);
		h += Utils.hashCode(this._isotopeNumber);
		return h;
	}

	public void setANumber ( String value )
	{
		this._aNumber = value;
	}

	public void setFlags ( String value )
	{
		this._flags = value;
	}

	public void setIsotopeNumber ( Integer value )
	{
		this._isotopeNumber = value;
	}

	public void setObsolete ( String value )
	{
		this._obsolete = value;
	}

	public void setSortCode ( Integer value )
	{
		this._sortCode = value;
	}

	public void setZNumber ( Integer value )
	{
		this._zNumber = value;
	}

	/**
	 * key1 is the Z number and key2 the isotope number, matching the fields that equals uses.
	 */
	public janus.data.cinda.HashKey toHashKey ()
	{
		Object key1 = null, key2 = null, key3 = null;
		key1 = this._zNumber;
		key2 = this._isotopeNumber;
		return new janus.data.cinda.HashKey(key1, key2, key3);
	}

	/**
	 * The text is the isotope number only, so it does not show which element the isotope belongs
	 * to.
	 */
	public String toString ()
	{
		return Utils.toString(this._isotopeNumber);
	}

	public String toTable ()
	{
		return Utils.toTable(this._isotopeNumber);
	}

	public String toTooltip ()
	{
		return Utils.toTooltip(this._isotopeNumber);
	}

	private String _aNumber = null;
	private String _flags = null;
	private Integer _isotopeNumber = null;
	private String _obsolete = null;
	private Integer _sortCode = null;
	private Integer _zNumber = null;
}
