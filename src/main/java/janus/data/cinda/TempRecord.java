/*
 * Holds a record as flat, nullable fields, with identity, ordering and display driven only by the
 * Integer _cindaSequence. Unlike CindaRecord, it keeps country, lab, reference type and work type
 * as code strings. It also adds Z number, A and Q values, and reference root, volume and end as
 * plain fields, and none of these take part in equality or ordering. compareTo, compareToAlt,
 * equals, hashCode and toHashKey all pass the sequence to Utils, and setters may be called in any
 * order.
 */
package janus.data.cinda;

import java.util.Date;

public class TempRecord
implements DataClass
{
	/**
	 * Same value as the constant in the DataClass interface.
	 */
	static final public long serialVersionUID = 5350643909130537284L;

	/**
	 * A null or non-TempRecord argument returns 1. Otherwise the sequences decide, and a null
	 * sequence sorts before a set one.
	 */
	public int compareTo ( Object element )
	{
		if ((element == null) || !(element instanceof TempRecord))
		{
			return 1;
		}
		int rc = Utils.compare(this._cindaSequence,
			((TempRecord)element).getCindaSequence());
		return rc;
	}

	/**
	 * Gives the same ordering as compareTo, so this type has no second sort key.
	 */
	public int compareToAlt ( Object element )
	{
		if ((element == null) || !(element instanceof TempRecord))
		{
			return 1;
		}
		int rc = Utils.compare(this._cindaSequence,
			((TempRecord)element).getCindaSequence());
		return rc;
	}

	/**
	 * For null or another type this falls back to Object identity, which gives false. Otherwise
	 * only the sequences are compared, which matches hashCode.
	 */
	public boolean equals ( Object element )
	{
		if ((element == null) || !(element instanceof TempRecord))
		{
			return super.equals(element);
		}
		return Utils.equals(this._cindaSequence,
			((TempRecord)element).getCindaSequence());
	}

	public String getAuthorFlag ()
	{
		return this._authorFlag;
	}

	public String getAValue ()
	{
		return this._aValue;
	}

	public Integer getBlockNumber ()
	{
		return this._blockNumber;
	}

	public Integer getCindaSequence ()
	{
		return this._cindaSequence;
	}

	public String getComments ()
	{
		return this._comments;
	}

	public String getCountryCode ()
	{
		return this._countryCode;
	}

	public Double getEMax ()
	{
		return this._eMax;
	}

	public String getEMaxStr ()
	{
		return this._eMaxStr;
	}

	public Double getEMin ()
	{
		return this._eMin;
	}

	public String getEMinStr ()
	{
		return this._eMinStr;
	}

	public String getFlag ()
	{
		return this._flag;
	}

	public String getHierarchy ()
	{
		return this._hierarchy;
	}

	public String getLabCode ()
	{
		return this._labCode;
	}

	/**
	 * Returns the stored Date itself, so a caller that changes it also changes this record.
	 */
	public Date getModificationDate ()
	{
		return this._modificationDate;
	}

	public String getQValue ()
	{
		return this._qValue;
	}

	public String getReaderSymbol ()
	{
		return this._readerSymbol;
	}

	public Integer getReferenceDate ()
	{
		return this._referenceDate;
	}

	public String getReferenceEnd ()
	{
		return this._referenceEnd;
	}

	public String getReferenceRoot ()
	{
		return this._referenceRoot;
	}

	public String getReferenceTypeCode ()
	{
		return this._referenceTypeCode;
	}

	public String getReferenceVolume ()
	{
		return this._referenceVolume;
	}

	public Integer getSerialNumber ()
	{
		return this._serialNumber;
	}

	public String getWorkTypeCode ()
	{
		return this._workTypeCode;
	}

	public Integer getZNumber ()
	{
		return this._zNumber;
	}

	public String getZValue ()
	{
		return this._zValue;
	}

	/**
	 * Hashes the sequence alone, giving 0 when it is null.
	 */
	public int hashCode ()
	{
		return Utils.hashCode(this._cindaSequence);
	}

	public void setAuthorFlag ( String value )
	{
		this._authorFlag = value;
	}

	public void setAValue ( String value )
	{
		this._aValue = value;
	}

	public void setBlockNumber ( Integer value )
	{
		this._blockNumber = value;
	}

	public void setCindaSequence ( Integer value )
	{
		this._cindaSequence = value;
	}

	public void setComments ( String value )
	{
		this._comments = value;
	}

	public void setCountryCode ( String value )
	{
		this._countryCode = value;
	}

	public void setEMax ( Double value )
	{
		this._eMax = value;
	}

	public void setEMaxStr ( String value )
	{
		this._eMaxStr = value;
	}

	public void setEMin ( Double value )
	{
		this._eMin = value;
	}

	public void setEMinStr ( String value )
	{
		this._eMinStr = value;
	}

	public void setFlag ( String value )
	{
		this._flag = value;
	}

	public void setHierarchy ( String value )
	{
		this._hierarchy = value;
	}

	public void setLabCode ( String value )
	{
		this._labCode = value;
	}

	/**
	 * Stores the caller's Date reference, not a copy.
	 */
	public void setModificationDate ( Date value )
	{
		this._modificationDate = value;
	}

	public void setQValue ( String value )
	{
		this._qValue = value;
	}

	public void setReaderSymbol ( String value )
	{
		this._readerSymbol = value;
	}

	public void setReferenceDate ( Integer value )
	{
		this._referenceDate = value;
	}

	public void setReferenceEnd ( String value )
	{
		this._referenceEnd = value;
	}

	public void setReferenceRoot ( String value )
	{
		this._referenceRoot = value;
	}

	public void setReferenceTypeCode ( String value )
	{
		this._referenceTypeCode = value;
	}

	public void setReferenceVolume ( String value )
	{
		this._referenceVolume = value;
	}

	public void setSerialNumber ( Integer value )
	{
		this._serialNumber = value;
	}

	public void setWorkTypeCode ( String value )
	{
		this._workTypeCode = value;
	}

	public void setZNumber ( Integer value )
	{
		this._zNumber = value;
	}

	public void setZValue ( String value )
	{
		this._zValue = value;
	}

	/**
	 * Builds the same key shape as CindaRecord, so a CindaRecord and a TempRecord with the same
	 * sequence give equal HashKeys.
	 */
	public janus.data.cinda.HashKey toHashKey ()
	{
		Object key1 = null, key2 = null, key3 = null;
		key1 = this._cindaSequence;
		return new janus.data.cinda.HashKey(key1, key2, key3);
	}

	/**
	 * The text is the sequence alone, or null when it is unset. The table and tooltip forms show
	 * the same value.
	 */
	public String toString ()
	{
		return Utils.toString(this._cindaSequence);
	}

	public String toTable ()
	{
		return Utils.toTable(this._cindaSequence);
	}

	public String toTooltip ()
	{
		return Utils.toTooltip(this._cindaSequence);
	}

	private String _authorFlag = null;
	private String _aValue = null;
	private Integer _blockNumber = null;
	/**
	 * The only field used for comparison, equality, hashing and keys. Changing it while the record
	 * sits in a hashed or sorted collection leaves the record filed in the wrong place.
	 */
	private Integer _cindaSequence = null;
	private String _comments = null;
	/**
	 * _countryCode, _labCode, _referenceTypeCode and _workTypeCode are free strings, and nothing
	 * here checks them against Country or any other type.
	 */
	private String _countryCode = null;
	/**
	 * The Double and String forms of _eMax and _eMin are set separately and are not kept in step.
	 */
	private Double _eMax = null;
	private String _eMaxStr = null;
	private Double _eMin = null;
	private String _eMinStr = null;
	private String _flag = null;
	private String _hierarchy = null;
	private String _labCode = null;
	private Date _modificationDate = null;
	private String _qValue = null;
	private String _readerSymbol = null;
	private Integer _referenceDate = null;
	private String _referenceEnd = null;
	private String _referenceRoot = null;
	private String _referenceTypeCode = null;
	private String _referenceVolume = null;
	private Integer _serialNumber = null;
	private String _workTypeCode = null;
	/**
	 * Stored only. The Z number plays no part in this record's equality or keys.
	 */
	private Integer _zNumber = null;
	private String _zValue = null;
}
