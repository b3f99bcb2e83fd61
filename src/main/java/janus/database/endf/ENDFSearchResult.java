/*
 * One row of an ENDF search result: the datatype, dataset, material and MF/MT pair of a match.
 * getValueAt exposes these as five read-only columns. getOpenObject converts the MF/MT pair
 * through ENDF_DatabaseIdConverter into the database references to open.
 */
package janus.database.endf;

import janus.database.DataSetId;
import janus.database.DataTypeId;
import janus.database.MaterialId;
import janus.database.search.SearchResult;
import janus.db.RelativesRefs;
import janus.db.RelativesRefsHashSet;
import janus.db.RelativesRefsSet;
import janus.format.endf.ENDF_DatabaseIdConverter;
import janus.format.endf.problems.ENDF_Exception;

public class ENDFSearchResult implements SearchResult
{
	public static final long serialVersionUID = 5350643909130537284L;

	private DataTypeId datatypeId;
	private DataSetId datasetId;
	private MaterialId materialId;
	private int mf;
	private int mt;

	public ENDFSearchResult(DataTypeId datatypeId, DataSetId datasetId,
			MaterialId materialId, int mf, int mt)
	{
		this.datatypeId = datatypeId;
		this.datasetId = datasetId;
		this.materialId = materialId;
		this.mf = mf;
		this.mt = mt;
	}

	public DataSetId getDatasetId()
	{
		return(datasetId);
	}

	public DataTypeId getDatatypeId()
	{
		return(datatypeId);
	}

	public MaterialId getMaterialId()
	{
		return(materialId);
	}

	/**
	 * MF and MT are stored as ints and wrapped in a new MFCode or MTCode on each call.
	 */
	public MFCode getMF()
	{
		return(new MFCode(mf));
	}

	public MTCode getMT()
	{
		return(new MTCode(mt));
	}

	/**
	 * returns RelativesRefsHashSet of all matching datablocks
	 * @see SearchResult.getOpenObject
	 */
	public Object getOpenObject()
	{
		// If the converter rejects the MF/MT pair, an empty set is returned instead of an
		// exception. Otherwise one RelativesRefs is built for each converter entry. Each one
		// shares this row's datatype, dataset and material and takes its category and datablock
		// ids from the entry.
		ENDF_DatabaseIdConverter.CategoryIdDatablockId[] catIdBlockId;

		try
		{
			catIdBlockId = ENDF_DatabaseIdConverter.MfMt2CategoryIdDatablockId(mf, mt);
		}
		catch (ENDF_Exception e)
		{
			/*
			 * no open object(s)
			 */
			return(new RelativesRefsHashSet());
		}

		RelativesRefsSet result = new RelativesRefsHashSet();
		for (int i = 0; i < catIdBlockId.length; i++)
		{
			RelativesRefs refs = new RelativesRefs();
			refs.setDatatypeId(datatypeId);
			refs.setDatasetId(datasetId);
			refs.setCategoryId(catIdBlockId[i].getCategoryId());
			refs.setMaterialId(materialId);
			refs.setDatablockId(catIdBlockId[i].getDatablockId());
			result.add(refs);
		}
		return(result);
	}
	
	/**
	 * Column order is datatype, dataset, material, MF, MT. Any index outside 0 to 4 throws
	 * RuntimeException.
	 */
	public Object getValueAt(int columnIndex)
	{
		switch(columnIndex)
		{
			case 0 : return(datatypeId);
			case 1 : return(datasetId);
			case 2 : return(materialId);
			case 3 : return(getMF());
			case 4 : return(getMT());
			default : throw(new RuntimeException(getClass() + ".getValueAt(" + columnIndex +
						") : bad value for columnIndex"));
		}
	}
	
	/**
	 * No column is editable, whatever the index.
	 */
	public boolean isCellEditable(int columnIndex)
	{
		return(false);
	}
}
