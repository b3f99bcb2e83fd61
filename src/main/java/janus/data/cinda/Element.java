/*
 * Describes an element by Z number, symbol and explanation. The Z number alone drives both
 * orderings, equality, hashing and the hash key. The symbol and explanation are used only in the
 * text forms.
 */
package janus.data.cinda;

public class Element
implements DataClass
{
	static final public long serialVersionUID = 5350643909130537284L;

	public int compareTo ( Object element )
	{
		if ((element == null) || !(element instanceof Element))
		{
			return 1;
		}
		int rc = Utils.compare(this._zNumber,
			((Element)element).getZNumber());
		return rc;
	}

	public int compareToAlt ( Object element )
	{
		if ((element == null) || !(element instanceof Element))
		{
			return 1;
		}
		int rc = Utils.compare(this._zNumber,
			((Element)element).getZNumber());
		return rc;
	}

	public boolean equals ( Object element )
	{
		if ((element == null) || !(element instanceof Element))
		{
			return super.equals(element);
		}
		return Utils.equals(this._zNumber,
			((Element)element).getZNumber());
	}

	public String getZExplanation ()
	{
		return this._zExplanation;
	}

	public Integer getZNumber ()
	{
		return this._zNumber;
	}

	public String getZSymbol ()
	{
		return this._zSymbol;
	}

	public int hashCode ()
	{
		return Utils.hashCode(this._zNumber);
	}

	public void setZExplanation ( String value )
	{
		this._zExplanation = value;
	}

	public void setZNumber ( Integer value )
	{
		this._zNumber = value;
	}

	public void setZSymbol ( String value )
	{
		this._zSymbol = value;
	}

	public janus.data.cinda.HashKey toHashKey ()
	{
		Object key1 = null, key2 = null, key3 = null;
		key1 = this._zNumber;
		return new janus.data.cinda.HashKey(key1, key2, key3);
	}

	/**
	 * Joins the number and the explanation with " : ". A null part comes back from Utils as null,
	 * and StringBuffer appends it as the text null, so Z number 26 with no explanation gives "26 :
	 * null".
	 */
	public String toString ()
	{
		String buffer[] =
		{
			Utils.toString(this._zNumber), " : ",
			Utils.toString(this._zExplanation),
		};
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < buffer.length; ++i)
		{
			sb.append(buffer[i]);
		}
		return sb.toString();
	}

	/**
	 * Same layout, using the symbol and the table form of each part.
	 */
	public String toTable ()
	{
		String buffer[] =
		{
			Utils.toTable(this._zNumber), " : ",
			Utils.toTable(this._zSymbol),
		};
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < buffer.length; ++i)
		{
			sb.append(buffer[i]);
		}
		return sb.toString();
	}

	/**
	 * Shows the explanation only, or null when it is unset.
	 */
	public String toTooltip ()
	{
		return Utils.toTooltip(this._zExplanation);
	}

	private String _zExplanation = null;
	private Integer _zNumber = null;
	private String _zSymbol = null;
}
