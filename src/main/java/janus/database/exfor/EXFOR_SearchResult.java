/*
 * Wraps one EXFORWorkId as a read-only row of a search-result table. getValueAt maps columns 0 to
 * 7 to the id, lab, year, material, reaction text, minimum and maximum energy, and point count.
 * getOpenObject builds the references needed to open the block.
 */
package janus.database.exfor;

import janus.database.search.SearchResult;
import janus.format.exfor.EXFOR_DatabaseIdConverter;
import janus.format.exfor.EXFOR_Exception;
import janus.format.exfor.data.EXFOR_ReactionString;

public class EXFOR_SearchResult implements SearchResult {

	public static final long serialVersionUID = 5350643909130537284L;
    
    private EXFORWorkId workId;
    
    
	public EXFOR_SearchResult(EXFORWorkId workId) {
		this.workId = workId;
	}
	
	public boolean isCellEditable(int colIndex) {
		return false;
	}
	
	
	/**
	 * SF2 picks the datatype and SF6 picks the category through the converter; if either
	 * conversion throws EXFOR_Exception, null is returned instead.
	 */
	public Object getOpenObject() {
		try {
			EXFOR_ReactionString reaction = workId.getReaction();
			janus.db.RelativesRefs result = new janus.db.RelativesRefs();
			result.setDatatypeId(EXFOR_DatabaseIdConverter.SF2toDatatypeId(reaction.getSF(2)));
			result.setDatasetId(janus.database.DataSetId.EXFOR);
			result.setCategoryId(EXFOR_DatabaseIdConverter.SF6toCategoryId(reaction.getSF(6)));
			result.setMaterialId(workId.getMaterialId());
			result.setDatablockId(workId);
			return result;
		} catch (EXFOR_Exception e) {
			return null;
		}
	}
	

	/**
	 * Any index outside 0 to 7 throws; columns 5 and 6 need the id to have an energy range.
	 */
	public Object getValueAt(int columnIndex) {
		switch (columnIndex) {
			case 0 : return workId;
			case 1 : return workId.getLabId();
			case 2 : return new Integer(workId.getYear());
			case 3 : return workId.getMaterialId();
			case 4 : return workId.getReaction().toString();
			case 5 : return new Double(workId.getERange().getMin());
			case 6 : return new Double(workId.getERange().getMax());
			case 7 : return new Integer(workId.getNbPoints());
		}
		throw new RuntimeException(getClass()+".getValueAt("+columnIndex+") : bad value for columnIndex") ;
	}


	public EXFORWorkId getWorkId() {
		return workId;
	}

}
