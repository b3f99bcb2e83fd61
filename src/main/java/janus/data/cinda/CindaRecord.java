/*
 * Holds one record as a set of nullable fields, with identity, ordering and display all driven by
 * the single Integer _cindaSequence. compareTo, compareToAlt, equals, hashCode and toHashKey each
 * pass that field to Utils, so two records with the same sequence act as the same key in maps and
 * the same position in sorts, whatever their other fields hold. Related data is held as references
 * to Country, Element, IsoComp, Lab and other cinda types rather than as codes, and nothing here
 * checks or links them. Setters may be called in any order, and a record with no sequence set
 * compares and hashes as null.
 */
package janus.data.cinda;

import java.util.Date;

public class CindaRecord
implements DataClass
{
	/**
	 * Same value as the constant in the DataClass interface and the other shown data classes.
	 */
	static final public long serialVersionUID = 5350643909130537284L;

	/**
	 * A null or non-CindaRecord argument returns 1, so this record sorts after it. If this
	 * sequence is null, Utils.compare returns 0 when the other sequence is also null and -1
	 * otherwise. For example, sequences 10 and 25 give a negative result.
	 */
	public int compareTo ( Object element )
	{
		if ((element == null) || !(element instanceof CindaRecord))
		{
			return 1;
		}
		int rc = Utils.compare(this._cindaSequence,
			((CindaRecord)element).getCindaSequence());
		return rc;
	}

	/**
	 * Gives the same ordering as compareTo, so this type has no second sort key.
	 */
	public int compareToAlt ( Object element )
	{
		if ((element == null) || !(element instanceof CindaRecord))
		{
			return 1;
		}
		int rc = Utils.compare(this._cindaSequence,
			((CindaRecord)element).getCindaSequence());
		return rc;
	}

	/**
	 * For null or another type this falls back to Object identity, which gives false because the
	 * argument cannot be this record. Otherwise only the sequences are compared, which matches
	 * hashCode.
	 */
	public boolean equals ( Object element )
	{
		if ((element == null) || !(element instanceof CindaRecord))
		{
			return super.equals(element);
		}
		return Utils.equals(this._cindaSequence,
			((CindaRecord)element).getCindaSequence());
	}

	public String getAuthorFlag ()
	{
		return this._authorFlag;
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

	public janus.data.cinda.Country getCountry ()
	{
		return this._country;
	}

	public janus.data.cinda.Documentation getDocumentation ()
	{
		return this._documentation;
	}

	public janus.data.cinda.Element getElement ()
	{
		return this._element;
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

	public janus.data.cinda.IsoComp getIsoComp ()
	{
		return this._isoComp;
	}

	public janus.data.cinda.Lab getLab ()
	{
		return this._lab;
	}

	/**
	 * Returns the stored Date itself, so a caller that changes it also changes this record.
	 */
	public Date getModificationDate ()
	{
		return this._modificationDate;
	}

	public janus.data.cinda.Quantity getQuantity ()
	{
		return this._quantity;
	}

	public String getReaderSymbol ()
	{
		return this._readerSymbol;
	}

	public Integer getReferenceDate ()
	{
		return this._referenceDate;
	}

	public janus.data.cinda.ReferenceType getReferenceType ()
	{
		return this._referenceType;
	}

	public Integer getSerialNumber ()
	{
		return this._serialNumber;
	}

	public janus.data.cinda.WorkType getWorkType ()
	{
		return this._workType;
	}

	public String getZValue ()
	{
		return this._zValue;
	}

	/**
	 * Hashes the sequence alone, giving 0 when it is null, so records that are equal always land
	 * in the same bucket.
	 */
	public int hashCode ()
	{
		return Utils.hashCode(this._cindaSequence);
	}

	public void setAuthorFlag ( String value )
	{
		this._authorFlag = value;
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

	public void setCountry ( janus.data.cinda.Country value )
	{
		this._country = value;
	}

	public void setDocumentation ( janus.data.cinda.Documentation value )
	{
		this._documentation = value;
	}

	public void setElement ( janus.data.cinda.Element value )
	{
		this._element = value;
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

	public void setIsoComp ( janus.data.cinda.IsoComp value )
	{
		this._isoComp = value;
	}

	public void setLab ( janus.data.cinda.Lab value )
	{
		this._lab = value;
	}

	/**
	 * Stores the caller's Date reference, not a copy.
	 */
	public void setModificationDate ( Date value )
	{
		this._modificationDate = value;
	}

	public void setQuantity ( janus.data.cinda.Quantity value )
	{
		this._quantity = value;
	}

	public void setReaderSymbol ( String value )
	{
		this._readerSymbol = value;
	}

	public void setReferenceDate ( Integer value )
	{
		this._referenceDate = value;
	}

	public void setReferenceType ( janus.data.cinda.ReferenceType value )
	{
		this._referenceType = value;
	}

	public void setSerialNumber ( Integer value )
	{
		this._serialNumber = value;
	}

	public void setWorkType ( janus.data.cinda.WorkType value )
	{
		this._workType = value;
	}

	public void setZValue ( String value )
	{
		this._zValue = value;
	}

	/**
	 * Puts the sequence in key1 and leaves key2 and key3 null. A TempRecord with the same sequence
	 * therefore yields an equal HashKey.
	 */
	public janus.data.cinda.HashKey toHashKey ()
	{
		Object key1 = null, key2 = null, key3 = null;
		key1 = this._cindaSequence;
		return new janus.data.cinda.HashKey(key1, key2, key3);
	}

	/**
	 * The text is the sequence number alone. When the sequence is unset the result is null, not
	 * the string null.
	 */
	public String toString ()
	{
		return Utils.toString(this._cindaSequence);
	}

	/**
	 * The table and tooltip forms show the same sequence value as toString.
	 */
	public String toTable ()
	{
		return Utils.toTable(this._cindaSequence);
	}

	public String toTooltip ()
	{
		return Utils.toTooltip(this._cindaSequence);
	}

	private String _authorFlag = null;
	private Integer _blockNumber = null;
	/**
	 * The only field used for comparison, equality, hashing and keys. Changing it while the record
	 * sits in a hashed or sorted collection leaves the record filed in the wrong place.
	 */
	private Integer _cindaSequence = null;
	private String _comments = null;
	private janus.data.cinda.Country _country = null;
	private janus.data.cinda.Documentation _documentation = null;
	private janus.data.cinda.Element _element = null;
	/**
	 * _eMax and _eMaxStr are set separately, and nothing here keeps the number and its text form
	 * in step. The same holds for _eMin and _eMinStr.
	 */
	private Double _eMax = null;
	private String _eMaxStr = null;
	private Double _eMin = null;
	private String _eMinStr = null;
	private String _flag = null;
	private String _hierarchy = null;
	private janus.data.cinda.IsoComp _isoComp = null;
	private janus.data.cinda.Lab _lab = null;
	private Date _modificationDate = null;
	private janus.data.cinda.Quantity _quantity = null;
	private String _readerSymbol = null;
	private Integer _referenceDate = null;
	private janus.data.cinda.ReferenceType _referenceType = null;
	private Integer _serialNumber = null;
	private janus.data.cinda.WorkType _workType = null;
	private String _zValue = null;
}
