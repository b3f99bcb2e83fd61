/*
 * Holds the criteria for an EXFOR search. The optional work, subwork, reaction pointer and SF1 to
 * SF9 values constrain a search only when non-null, while energy, lab, year, material and point
 * count are criteria objects that report their own emptiness. EXFORWorkId.satisfyParameters reads
 * these values through the getters. equals, hashCode, isEmpty and toString each cover the same
 * fields. Property-change support is created on first use, and the setters fire no events
 * themselves.
 */
package janus.database.exfor;

import janus.database.search.DoubleCriteria;
import janus.database.search.IntegerRangeCriteria;
import janus.database.search.LabCriteria;
import janus.database.search.MaterialIdCriteria;
import janus.database.search.SearchParameters;
import janus.database.search.SearchType;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

public class EXFOR_SearchParameters implements SearchParameters {

	public static final long serialVersionUID = 5350643909130537284L;

	private String work;

	private Integer subwork;

	private Character reactionPointer;

	private LabCriteria labCriteria;
	
	private IntegerRangeCriteria yearCriteria;

	/**
	 * Indexed by SF number 1 to 9; slot 0 is unused by equals, isEmpty and toString.
	 */
	private String[] SFs = new String[10];

	private MaterialIdCriteria materialIdCriteria;

	private IntegerRangeCriteria nbPointsCriteria;

	private DoubleCriteria energyCriteria = new DoubleCriteria();

	/**
	 * Lazily created delegate for property change support.
	 */
	protected transient PropertyChangeSupport propertyChange;
    
	
	public EXFOR_SearchParameters() {
		materialIdCriteria = new MaterialIdCriteria();
		nbPointsCriteria = new IntegerRangeCriteria();
		yearCriteria = new IntegerRangeCriteria();
		labCriteria = new LabCriteria();
	}
	

	public synchronized void addPropertyChangeListener(
			PropertyChangeListener listener) {
		getPropertyChange().addPropertyChangeListener(listener);
	}

	public synchronized void addPropertyChangeListener(String propertyName,
			PropertyChangeListener listener) {
		getPropertyChange().addPropertyChangeListener(propertyName, listener);
	}

	/**
	 * Tests for equality.
	 */
	public boolean equals(Object o) {
		// Work and SF values compare ignoring case, the pointer and subwork compare exactly, and
		// the criteria objects use their own equals; a null field equals only a null field.
		if (o == this)
			return true;
		if (!(o instanceof EXFOR_SearchParameters))
			return false;
		EXFOR_SearchParameters other = (EXFOR_SearchParameters) o;
		return energyCriteria.equals(other.energyCriteria)
				&& labCriteria.equals(other.labCriteria)
				&& materialIdCriteria.equals(other.materialIdCriteria)
				&& nbPointsCriteria.equals(other.nbPointsCriteria)
				&& (reactionPointer == null ? other.reactionPointer == null : reactionPointer.equals(other.reactionPointer))
				&& (SFs[1] == null ? other.SFs[1] == null : SFs[1]
						.equalsIgnoreCase(other.SFs[1]))
				&& (SFs[2] == null ? other.SFs[2] == null : SFs[2]
						.equalsIgnoreCase(other.SFs[2]))
				&& (SFs[3] == null ? other.SFs[3] == null : SFs[3]
						.equalsIgnoreCase(other.SFs[3]))
				&& (SFs[4] == null ? other.SFs[4] == null : SFs[4]
						.equalsIgnoreCase(other.SFs[4]))
				&& (SFs[5] == null ? other.SFs[5] == null : SFs[5]
						.equalsIgnoreCase(other.SFs[5]))
				&& (SFs[6] == null ? other.SFs[6] == null : SFs[6]
						.equalsIgnoreCase(other.SFs[6]))
				&& (SFs[7] == null ? other.SFs[7] == null : SFs[7]
						.equalsIgnoreCase(other.SFs[7]))
				&& (SFs[8] == null ? other.SFs[8] == null : SFs[8]
						.equalsIgnoreCase(other.SFs[8]))
				&& (SFs[9] == null ? other.SFs[9] == null : SFs[9]
						.equalsIgnoreCase(other.SFs[9]))
				&& (subwork == null ? other.subwork == null : subwork
						.equals(other.subwork))
				&& (work == null ? other.work == null : work
						.equalsIgnoreCase(other.work))
				&& yearCriteria.equals(other.yearCriteria);
	}

	/**
	 * These only delegate to the support object, since no setter here fires events; code that
	 * changes a value and wants listeners told must call one itself.
	 */
	public void firePropertyChange(PropertyChangeEvent evt) {
		getPropertyChange().firePropertyChange(evt);
	}

	public void firePropertyChange(String propertyName, int oldValue,
			int newValue) {
		getPropertyChange().firePropertyChange(propertyName, oldValue, newValue);
	}

	public void firePropertyChange(String propertyName, Object oldValue,
			Object newValue) {
		getPropertyChange().firePropertyChange(propertyName, oldValue, newValue);
	}

	public void firePropertyChange(String propertyName, boolean oldValue,
			boolean newValue) {
		getPropertyChange().firePropertyChange(propertyName, oldValue, newValue);
	}

	public janus.database.search.DoubleCriteria getEnergyCriteria() {
		return energyCriteria;
	}

	public LabCriteria getLabCriteria() {
		return labCriteria;
	}

	public MaterialIdCriteria getMaterialIdCriteria() {
		return materialIdCriteria;
	}

	public IntegerRangeCriteria getNbPointsCriteria() {
		return nbPointsCriteria;
	}

	/**
	 * The field is transient, so it is null after deserialization and gets rebuilt here on the
	 * next use.
	 */
	protected PropertyChangeSupport getPropertyChange() {
		if (propertyChange == null) {
			propertyChange = new PropertyChangeSupport(this);
		}
		return propertyChange;
	}

	public Character getReactionPointer() {
		return reactionPointer;
	}

	public SearchType getSearchType() {
		return SearchType.EXFOR;
	}

	/**
	 * Valid indexes are 0 to 9, and anything else throws ArrayIndexOutOfBoundsException; null
	 * means the field is unconstrained.
	 */
	public String getSF(int i) {
		return SFs[i];
	}

	public Integer getSubwork() {
		return subwork;
	}

	public String getWork() {
		return work;
	}

	public IntegerRangeCriteria getYearCriteria() {
		return yearCriteria;
	}

	/**
	 * find a hash code for this set of parameters.
	 */
	public int hashCode() {
		// Folds each part into the result as result*27 plus the part's hash, in a fixed order, and
		// null optional fields are skipped rather than hashed.
		int result = 0;
		result = result*27 + energyCriteria.hashCode();
		result = result*27 + labCriteria.hashCode();
		result = result*27 + materialIdCriteria.hashCode();
		result = result*27 + nbPointsCriteria.hashCode();
		
		if (reactionPointer !=null) {
			result = result*27 + reactionPointer.hashCode();
		}

		for (int i = 0 ; i < SFs.length; i++) {
			if (SFs[i] != null) {	
				result = result*27 + SFs[i].hashCode();
			}
		}
		if (subwork !=null) {
			result = result*27 + subwork.hashCode();
		}
		if (work !=null) {
			result = result*27 + work.hashCode();
		}
		result = result*27 + yearCriteria.hashCode();
		
		return result;
	}

	public synchronized boolean hasListeners(String propertyName) {
		return getPropertyChange().hasListeners(propertyName);
	}
	
	
	/**
	 * True only when every criteria object is empty and every optional value is null, meaning the
	 * search is unconstrained.
	 */
	public boolean isEmpty() {
		return energyCriteria.isEmpty() 
			&&labCriteria.isEmpty()
		 && materialIdCriteria.isEmpty()
		 &&nbPointsCriteria.isEmpty() 
		 && reactionPointer == null
		 && SFs[1] == null
		 && SFs[2] == null
		 && SFs[3] == null
		 && SFs[4] == null
		 && SFs[5] == null
		 && SFs[6] == null
		 && SFs[7] == null
		 && SFs[8] == null
		 && SFs[9] == null
		 && subwork == null
		 && work == null
		 &&  yearCriteria.isEmpty() ;
		
	}

	public synchronized void removePropertyChangeListener(
			PropertyChangeListener listener) {
		getPropertyChange().removePropertyChangeListener(listener);
	}

	public synchronized void removePropertyChangeListener(String propertyName,
			PropertyChangeListener listener) {
		getPropertyChange()
				.removePropertyChangeListener(propertyName, listener);
	}

	/**
	 * Clears only the SF values; work, subwork, pointer and the criteria objects keep their
	 * settings.
	 */
	public void reset() {
		SFs = new String[10];
	}

	public void setEnergyCriteria(janus.database.search.DoubleCriteria newEnergyCriteria) {
		energyCriteria = newEnergyCriteria;
	}

	public void setLabCriteria(LabCriteria newLabCriteria) {
		labCriteria = newLabCriteria;
	}

	public void setMaterialIdCriteria(MaterialIdCriteria newMaterialIdCriteria) {
		materialIdCriteria = newMaterialIdCriteria;
	}

	public void setNbPointsCriteria(IntegerRangeCriteria newNbPointsCriteria) {
		nbPointsCriteria = newNbPointsCriteria;
	}

	public void setReactionPointer(Character newReactionPointer) {
		reactionPointer = newReactionPointer;
	}

	public void setSF(int i, String newSFi) {
		// Stored trimmed and upper-cased, so " n,g " becomes "N,G"; a null argument throws
		// NullPointerException, so reset is the way to clear values.
		SFs[i] = newSFi.trim().toUpperCase();
	}

	public void setSubwork(Integer newSubwork) {
		subwork = newSubwork;
	}

	public void setWork(String newWork) {
		// Stored trimmed and lower-cased; matching ignores case, so this affects only the stored
		// and displayed form, and a null argument throws NullPointerException.
		work = newWork.trim().toLowerCase();
	}

	public void setYearCriteria(IntegerRangeCriteria newYearCriteria) {
		yearCriteria = newYearCriteria;
	}

	/**
	 * toString : mainly for tracing & UI.
	 */
	public String toString() {
		// A separator goes in only once something has been appended, so work "12345" with SF3
		// "N,G" gives "Work=12345, SF3=N,G" and an empty set gives "".
		StringBuffer sb = new StringBuffer();

		if (work != null) {
			if (sb.length() > 0) sb.append(", ");
			sb.append("Work=");
			sb.append(work);
		}
		if (subwork != null) {
			if (sb.length() > 0) sb.append(", ");
			sb.append("Subwork=");
			sb.append(subwork);
		}
		if (reactionPointer != null) {
			if (sb.length() > 0) sb.append(", ");
			sb.append("RP=");
			sb.append(reactionPointer);
		}
		if (!materialIdCriteria.isEmpty()) {
			if (sb.length() > 0) sb.append(", ");
			sb.append(materialIdCriteria.toString());
		}
		if (!energyCriteria.isEmpty()) {
			if (sb.length() > 0) sb.append(", ");
			sb.append(energyCriteria.toString("E"));
		}
		if (!labCriteria.isEmpty()) {
			if (sb.length() > 0) sb.append(", ");
			 sb.append(labCriteria.toString());
		}
		if (!yearCriteria.isEmpty()) {
			if (sb.length() > 0) sb.append(", ");
			 sb.append(yearCriteria.toString("Year"));
		}
		
		if (!nbPointsCriteria.isEmpty()) {
			if (sb.length() > 0) sb.append(", ");			 
			sb.append(nbPointsCriteria.toString("Nb points"));
		}
		for (int i = 1; i < SFs.length; i++) {
			if (SFs[i] != null) {
				if (sb.length() > 0) sb.append(", ");
				sb.append("SF"+i+"=");
				sb.append(SFs[i]);
			}
		}
		return sb.toString(); 
		
	}
}
