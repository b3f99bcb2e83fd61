/*
 * Collects the distinct materials, labs and SF1 to SF9 values offered as search choices, each in a
 * hash set so duplicates collapse. unionWith builds a new instance holding the contents of both
 * inputs and leaves both unchanged; its argument must be an EXFOR_SearchLookupValues.
 */
package janus.database.exfor;

import janus.database.search.SearchLookupValues;

import java.util.HashSet;
import java.util.Set;

public class EXFOR_SearchLookupValues implements SearchLookupValues {
	
	public static final long serialVersionUID = 5350643909130537284L;
	
	private Set materials = new HashSet();
	private Set labs = new HashSet();
	/**
	 * Slots 1 to 9 each get a set in the constructor; slot 0 stays null.
	 */
	private Set[] SFis = new Set[10];
	
	public EXFOR_SearchLookupValues() {
		for (int i = 1; i < 10; i++) {
			SFis[i] = new HashSet();
		}
	}
	
	public void addLabs(Set otherLabs) {
		labs.addAll(otherLabs);
	}
	public void addMaterials(Set otherMaterials) {
		materials.addAll(otherMaterials);
	}
	/**
	 * The given array must have at least 10 slots; null slots are skipped and slot 0 is ignored.
	 */
	public void addSFis(Set[] otherSFis) {
		for (int i = 1; i < 10; i++ ) {
			if (otherSFis[i] != null) {
				SFis[i].addAll(otherSFis[i]);
			}
		}
	}
 	/**
 	 * The getters return the live sets, so a caller's changes alter this object.
 	 */
 	public Set getLabs() {
		return labs;
	}
	public Set getMaterials() {
		return materials;
	}
	public Set[] getSFis() {
		return SFis;
	}
	
	/* (non-Javadoc)
	 * @see janus.database.search.SearchLookupValues#unionWith(janus.database.search.SearchLookupValues)
	 */
	public SearchLookupValues unionWith(SearchLookupValues other) {
		EXFOR_SearchLookupValues otherX4 = (EXFOR_SearchLookupValues) other;
		EXFOR_SearchLookupValues result= new EXFOR_SearchLookupValues();
		result.addLabs(this.getLabs());
		result.addSFis(this.getSFis());
		result.addMaterials(this.getMaterials());
		result.addLabs(otherX4.getLabs());
		result.addSFis(otherX4.getSFis());
		result.addMaterials(otherX4.getMaterials());
		return result;
	}

}
