/*
 * Holds nine independent search criteria for a CINDA search, each starting as a new empty criteria
 * object and replaceable through its setter. equals, hashCode, isEmpty and toString all walk the
 * same nine fields in the same order. A new criterion has to be added to all four methods, or
 * equality, hashing, emptiness and the summary text will disagree. toString summarises only the
 * criteria that are not empty, and getSearchType always reports CINDA.
 */
package janus.database.cinda;

import janus.database.search.DoubleCriteria;
import janus.database.search.IntegerRangeCriteria;
import janus.database.search.LabCriteria;
import janus.database.search.MaterialIdCriteria;
import janus.database.search.SearchParameters;
import janus.database.search.SearchType;
import janus.database.search.StringCriteria;

/**
 * The CindaSearchParameters object is used to hold the search parameters.
 * 
 */
public class CindaSearchParameters implements SearchParameters {

	/**
	 * Fixed serialization version; changing it makes instances serialized under the old value fail
	 * to deserialize.
	 */
	public static final long serialVersionUID = 5350643909130537284L;
	
	/** Material ID */
	private MaterialIdCriteria materialCriteria = new MaterialIdCriteria();
	
	/** Energy or energy range */
	private DoubleCriteria energyCriteria = new DoubleCriteria();
	
	/** Quantity code */ 
	private StringCriteria quantityCriteria = new StringCriteria();
	
	/** Reference type */
	private StringCriteria refTypeCriteria = new StringCriteria();
	
	/** Documentation number or alpha, or reference to EXFOR */
	private StringCriteria documentationCriteria = new StringCriteria();
	
	/** Date range */
	private IntegerRangeCriteria dateCriteria = new IntegerRangeCriteria();
	
	/** Laboratory codes */
	private LabCriteria labCriteria = new LabCriteria();
	
	/** Work type */
	private StringCriteria workTypeCriteria = new StringCriteria();
	
	/** Comments */
	private StringCriteria commentsCriteria = new StringCriteria();


	/**
	 * Two parameter sets are equal only when all nine criteria are pairwise equal; the instanceof
	 * test also returns false for a null argument.
	 */
	public boolean equals(Object o) {
		
		if (o == this) {
			return true;
		}
		
		if (! (o instanceof CindaSearchParameters)) {
			return false;
		}
		
		CindaSearchParameters other = (CindaSearchParameters) o;
		
		return materialCriteria.equals(other.materialCriteria) &&
			energyCriteria.equals(other.energyCriteria) &&
			quantityCriteria.equals(other.quantityCriteria) &&
			refTypeCriteria.equals(other.refTypeCriteria) &&
			documentationCriteria.equals(other.documentationCriteria) &&
			dateCriteria.equals(other.dateCriteria) &&
			labCriteria.equals(other.labCriteria) &&
			workTypeCriteria.equals(other.workTypeCriteria) &&
			commentsCriteria.equals(other.commentsCriteria)
		;
		
	}
	
	
	/**
	 * Getters hand out the live criteria objects, so changing a returned object changes this
	 * parameter set and its equality and hash.
	 */
	public StringCriteria getCommentsCriteria() {
		return commentsCriteria;
	}
	
	public IntegerRangeCriteria getDateCriteria() {
		return dateCriteria;
	}

	public StringCriteria getDocumentationCriteria() {
		return documentationCriteria;
	}

	public DoubleCriteria getEnergyCriteria() {
		return energyCriteria;
	}

	public LabCriteria getLabCriteria() {
		return labCriteria;
	}

	public MaterialIdCriteria getMaterialCriteria() {
		return materialCriteria;
	}

	public StringCriteria getQuantityCriteria() {
		return quantityCriteria;
	}

	public StringCriteria getRefTypeCriteria() {
		return refTypeCriteria;
	}
	
	/**
	 * Constant for this class, whatever criteria are set.
	 */
	public SearchType getSearchType() {
		return SearchType.CINDA;
	}
 
	public StringCriteria getWorkTypeCriteria() {
		return workTypeCriteria;
	}

	/**
	 * Hashes the nine criteria in the same order as equals, multiplying the running total by 27
	 * before each is added. For example, field hashes of 1 and 2 give 0*27+1=1, then 1*27+2=29.
	 * Overflow wraps silently, which does not matter for a hash.
	 */
	public int hashCode() {
		
		int result = 0;
		
		result = (result * 27) + materialCriteria.hashCode();
		result = (result * 27) + energyCriteria.hashCode();
		result = (result * 27) + quantityCriteria.hashCode();
		result = (result * 27) + refTypeCriteria.hashCode();
		result = (result * 27) + documentationCriteria.hashCode();
		result = (result * 27) + dateCriteria.hashCode();
		result = (result * 27) + labCriteria.hashCode();
		result = (result * 27) + workTypeCriteria.hashCode();
		result = (result * 27) + commentsCriteria.hashCode()
		;
		
		return result;
	}

	/**
	 * True only when every one of the nine criteria is empty, so a newly constructed instance
	 * counts as empty.
	 */
	public boolean isEmpty() {
		return materialCriteria.isEmpty() && 
			energyCriteria.isEmpty() && 
			quantityCriteria.isEmpty() && 
			refTypeCriteria.isEmpty() && 
			documentationCriteria.isEmpty() && 
			dateCriteria.isEmpty() && 
			labCriteria.isEmpty() && 
			workTypeCriteria.isEmpty() && 
			commentsCriteria.isEmpty();
	}

	/**
	 * Setters store the given object itself rather than a copy, so later changes to it show
	 * through here.
	 */
	public void setCommentsCriteria(StringCriteria newCommentsCriteria) {
		commentsCriteria = newCommentsCriteria;
	}

	public void setDateCriteria(IntegerRangeCriteria newDateCriteria) {
		dateCriteria = newDateCriteria;
	}

	public void setDocumentationCriteria(StringCriteria newDocumentationCriteria) {
		documentationCriteria = newDocumentationCriteria;
	}

	public void setEnergyCriteria(DoubleCriteria newEnergyCriteria) {
		energyCriteria = newEnergyCriteria;
	}

	public void setLabCriteria(LabCriteria newLabCriteria) {
		labCriteria = newLabCriteria;
	}

	public void setMaterialCriteria(MaterialIdCriteria newMaterialCriteria) {
		materialCriteria = newMaterialCriteria;
	}

	public void setQuantityCriteria(StringCriteria newQuantityCriteria) {
		quantityCriteria = newQuantityCriteria;
	}

	public void setRefTypeCriteria(StringCriteria newRefTypeCriteria) {
		refTypeCriteria = newRefTypeCriteria;
	}

	public void setWorkTypeCriteria(StringCriteria newWorkTypeCriteria) {
		workTypeCriteria = newWorkTypeCriteria;
	}

	/**
	 * Lists each non-empty criterion in field order. Energy and date format themselves with a
	 * label passed in, the four plain string criteria get a prefix such as "Q=", and material and
	 * lab criteria format themselves. With only quantity and comments set, the text reads "Q=...,
	 * Comments=...", and with nothing set it is an empty string.
	 */
	public String toString() {
		
		StringBuffer sb = new StringBuffer();
		
		if (! materialCriteria.isEmpty()) {
			// The separator is added only once something is already in the buffer, so the first
			// entry never starts with a comma.
			if (sb.length() > 0) {
				sb.append(", ");
			}
			sb.append(materialCriteria.toString());
		}
		
		if (! energyCriteria.isEmpty()) {
			if (sb.length() > 0) {
				sb.append(", ");
			}
			sb.append(energyCriteria.toString("E"));
		}
		
		if (! quantityCriteria.isEmpty()) {
			if (sb.length() > 0) {
				sb.append(", ");
			}
			sb.append("Q=");
			sb.append(quantityCriteria.toString());
		}
		
		if (! refTypeCriteria.isEmpty()) {
			if (sb.length() > 0) {
				sb.append(", ");
			}
			sb.append("RefType=");
			sb.append(refTypeCriteria.toString());
		}
		
		if (! documentationCriteria.isEmpty()) {
			if (sb.length() > 0) {
				sb.append(", ");
			}
			sb.append("Reference=");
			sb.append(documentationCriteria.toString());
		}
		
		if (! dateCriteria.isEmpty()) {
			if (sb.length() > 0) {
				sb.append(", ");
			}
			sb.append(dateCriteria.toString("date"));
		}
		
		if (! labCriteria.isEmpty()) {
			if (sb.length() > 0) {
				sb.append(", ");
			}
			sb.append(labCriteria.toString());
		}
		
		if (! workTypeCriteria.isEmpty()) {
			if (sb.length() > 0) {
				sb.append(", ");
			}
			sb.append("WorkType=");
			sb.append(workTypeCriteria.toString());
		}
		
		if (! commentsCriteria.isEmpty()) {
			if (sb.length() > 0) {
				sb.append(", ");
			}
			sb.append("Comments=");
			sb.append(commentsCriteria.toString());
		}
		
		
		return sb.toString();
	}
}
