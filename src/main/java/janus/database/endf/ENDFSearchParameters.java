/*
 * Holds the criteria for one ENDF search. The dataset and datatype ids are optional, and null
 * means no restriction on that field. The material, MF and MT criteria are objects that reset
 * creates empty. equals, hashCode and isEmpty dereference these three criteria without null
 * checks, so a null passed to their setters makes those methods throw NullPointerException.
 * toString summarises only the restrictions that are set.
 */
package janus.database.endf;

import janus.database.DataSetId;
import janus.database.DataTypeId;
import janus.database.search.IntegerCriteria;
import janus.database.search.MaterialIdCriteria;
import janus.database.search.SearchParameters;
import janus.database.search.SearchType;

/**
 * see also ENDFSearch, SearchParameters
 */
public class ENDFSearchParameters implements SearchParameters
{
	public static final long serialVersionUID = 5350643909130537284L;

	private DataTypeId datatypeId;
	private DataSetId datasetId;
	private MaterialIdCriteria materialIdCriteria;
	private IntegerCriteria mfCriteria;
	private IntegerCriteria mtCriteria;

	/**
	 * Calling reset here means the three criteria objects are non-null from construction on.
	 */
	public ENDFSearchParameters()
	{
		reset();
	}

	/**
	 * A null id equals only a null id. The three criteria objects are compared with their own
	 * equals.
	 */
	public boolean equals(Object o)
	{
		if (o == this) return(true);
		if (!(o instanceof ENDFSearchParameters)) return(false);
		ENDFSearchParameters other = (ENDFSearchParameters) o;
		return((this.datasetId == null ? other.datasetId == null : this.datasetId.equals(other.datasetId))&&
				(this.datatypeId == null ? other.datatypeId == null : this.datatypeId.equals(other.datatypeId))&&
				this.materialIdCriteria.equals(other.materialIdCriteria)&&
				this.mfCriteria.equals(other.mfCriteria)&&
				this.mtCriteria.equals(other.mtCriteria));
	}

	public DataSetId getDatasetId()
	{
		return(datasetId);
	}

	public DataTypeId getDatatypeId()
	{
		return(datatypeId);
	}

	public MaterialIdCriteria getMaterialIdCriteria()
	{
		return(materialIdCriteria);
	}

	public IntegerCriteria getMfCriteria()
	{
		return(mfCriteria);
	}

	public IntegerCriteria getMtCriteria()
	{
		return(mtCriteria);
	}

	public SearchType getSearchType()
	{
		return(SearchType.ENDF);
	}

	/**
	 * Combines the fields with multiplier 27 and skips null ids, so objects that are equal by
	 * equals get the same hash. Example: dataset hash 2, null datatype, and criteria hashes 1, 0,
	 * 0 give 2, then 2*27+1=55, then 1485, then 40095.
	 */
	public int hashCode()
	{
		int result = 0;
		if (datasetId != null) result = result * 27 + datasetId.hashCode();
		if (datatypeId != null) result = result * 27 + datatypeId.hashCode();
		result = result * 27 + materialIdCriteria.hashCode();
		result = result * 27 + mfCriteria.hashCode();
		result = result * 27 + mtCriteria.hashCode();
		return(result);
	}
	
	/**
	 * True only when nothing restricts the search: both ids are null and each criteria object
	 * reports itself empty.
	 */
	public boolean isEmpty()
	{
		return((datasetId == null)&&(datatypeId == null)&&
				materialIdCriteria.isEmpty()&&mfCriteria.isEmpty()&&mtCriteria.isEmpty());
	}

	/**
	 * Assigns new criteria objects instead of clearing the old ones, so criteria obtained earlier
	 * through the getters keep their contents.
	 */
	public void reset()
	{
		datatypeId = null;
		datasetId = null;
		materialIdCriteria = new MaterialIdCriteria();
		mfCriteria = new IntegerCriteria();
		mtCriteria = new IntegerCriteria();
	}
	
	public void setDatasetId(DataSetId newDatasetId)
	{
		datasetId = newDatasetId;
	}

	public void setDatatypeId(DataTypeId newDatatypeId)
	{
		datatypeId = newDatatypeId;
	}

	public void setMaterialIdCriteria(MaterialIdCriteria newMaterialIdCriteria)
	{
		materialIdCriteria = newMaterialIdCriteria;
	}
	
	public void setMfCriteria(IntegerCriteria newMfCriteria)
	{
		mfCriteria = newMfCriteria;
	}

	public void setMtCriteria(IntegerCriteria newMtCriteria)
	{
		mtCriteria = newMtCriteria;
	}

	/**
	 * Parts appear in the order material, evaluation (dataset), particle (datatype), MF, MT. Each
	 * part after the first is preceded by ", ", and empty parameters give an empty string. For
	 * example, a dataset X plus an MF criterion give "Evaluation = X, " followed by the MF
	 * criteria text.
	 */
	public String toString()
	{
		StringBuffer sb = new StringBuffer();

		if (!materialIdCriteria.isEmpty())
		{
			sb.append(materialIdCriteria.toString());
		}
		if (datasetId != null)
		{
			if (sb.length() > 0) sb.append(", ");
			sb.append("Evaluation = ");
			sb.append(datasetId.toString());
		}
		if (datatypeId != null)
		{
			if (sb.length() > 0) sb.append(", ");
			sb.append("Particle = ");
			sb.append(datatypeId.toString());
		}
		if (!mfCriteria.isEmpty())
		{
			if (sb.length() > 0) sb.append(", ");
			sb.append(mfCriteria.toString("MF"));
		}
		if (!mtCriteria.isEmpty())
		{
			if (sb.length() > 0) sb.append(", ");
			sb.append(mtCriteria.toString("MT"));
		}
		return(sb.toString());
	}
}
