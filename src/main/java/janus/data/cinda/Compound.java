/*
 * Describes a compound code tied to a Z number, with explanatory text and extra info. equals,
 * hashCode and toHashKey use both _zNumber and _compoundCode, while both orderings look only at
 * the code. Two compounds with the same code under different Z numbers therefore sort together but
 * are not equal.
 */
package janus.data.cinda;

public class Compound
implements DataClass
{
	static final public long serialVersionUID = 5350643909130537284L;

	/**
	 * Returns 1 for null or a non-Compound. Otherwise the codes are compared with String order,
	 * and a null code sorts before a set one.
	 */
	public int compareTo ( Object element )
	{
		if ((element == null) || !(element instanceof Compound))
		{
			return 1;
		}
		int rc = Utils.compare(this._compoundCode,
			((Compound)element).getCompoundCode());
		return rc;
	}

	public int compareToAlt ( Object element )
	{
		if ((element == null) || !(element instanceof Compound))
		{
			return 1;
		}
		int rc = Utils.compare(this._compoundCode,
			((Compound)element).getCompoundCode());
		return rc;
	}

	/**
	 * Checks the Z number first and compares the codes only when the Z numbers match. A null on
	 * both sides counts as equal.
	 */
	public boolean equals ( Object element )
	{
		if ((element == null) || !(element instanceof Compound))
		{
			return super.equals(element);
		}
		boolean rc = Utils.equals(this._zNumber,
			((Compound)element).getZNumber());
		if (rc)
		{
			return Utils.equals(this._compoundCode,
				((Compound)element).getCompoundCode());
		}
		return rc;
	}

	public String getCompoundCode ()
	{
		return this._compoundCode;
	}

	public String getCompoundExplanation ()
	{
		return this._compoundExplanation;
	}

	public String getMoreInfo ()
	{
		return this._moreInfo;
	}

	public String getObsolete ()
	{
		return this._obsolete;
	}

	public Integer getZNumber ()
	{
		return this._zNumber;
	}

	/**
	 * Adds the two hashes, with null counting as 0. For example, Z number 6 with a null code
	 * hashes to 6.
	 */
	public int hashCode ()
	{
		int h = 0;
		h += Utils.hashCode(this._zNumber);
		h += Utils.hashCode(this._compoundCode);
		return h;
	}

	public void setCompoundCode ( String value )
	{
		this._compoundCode = value;
	}

	public void setCompoundExplanation ( String value )
	{
		this._compoundExplanation = value;
	}

	public void setMoreInfo ( String value )
	{
		this._moreInfo = value;
	}

	public void setObsolete ( String value )
	{
		this._obsolete = value;
	}

	public void setZNumber ( Integer value )
	{
		this._zNumber = value;
	}

	/**
	 * key1 is the Z number and key2 the code, in the same order that equals uses.
	 */
	public janus.data.cinda.HashKey toHashKey ()
	{
		Object key1 = null, key2 = null, key3 = null;
		key1 = this._zNumber;
		key2 = this._compoundCode;
		return new janus.data.cinda.HashKey(key1, key2, key3);
	}

	public String toString ()
	{
		return Utils.toString(this._compoundCode);
	}

	public String toTable ()
	{
		return Utils.toTable(this._compoundCode);
	}

	/**
	 * The tooltip shows the explanation, not the code, and is null when no explanation is set.
	 */
	public String toTooltip ()
	{
		return Utils.toTooltip(this._compoundExplanation);
	}

	private String _compoundCode = null;
	private String _compoundExplanation = null;
	private String _moreInfo = null;
	private String _obsolete = null;
	private Integer _zNumber = null;
}
