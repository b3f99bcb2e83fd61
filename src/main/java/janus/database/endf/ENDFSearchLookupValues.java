/*
 * Holds the values offered for each ENDF search field (datatypes, libraries, materials, MF and MT)
 * as five separate sets. The sets are created empty and only grow through the add methods.
 * unionWith merges two holders into a new one.
 */
package janus.database.endf;

import janus.database.search.SearchLookupValues;

import java.util.HashSet;
import java.util.Set;

/**
 * This class lists all possible values for the search parameters.
 * see also ENDFSearch
 */
public class ENDFSearchLookupValues implements SearchLookupValues
{
	public static final long serialVersionUID = 5350643909130537284L;

	private Set datatypes;
	private Set libraries;
	private Set materials = new HashSet();
	private Set mfs;
	private Set mts;

	public ENDFSearchLookupValues()
	{
		datatypes = new HashSet();
		libraries = new HashSet();
		mfs = new HashSet();
		mts = new HashSet();
	}

	/**
	 * addAll copies the elements into the held set, so duplicates collapse by equals and hashCode.
	 * A null argument throws NullPointerException.
	 */
	public void addDatatypes(Set otherDatatypes)
	{
		datatypes.addAll(otherDatatypes);
	}

	public void addLibraries(Set otherLibraries)
	{
		libraries.addAll(otherLibraries);
	}

	public void addMaterials(Set otherMaterials)
	{
		materials.addAll(otherMaterials);
	}

	public void addMFs(Set otherMFs)
	{
		mfs.addAll(otherMFs);
	}

	public void addMTs(Set otherMTs)
	{
		mts.addAll(otherMTs);
	}

	/**
	 * Returns the held set itself, so changes made by the caller change this object.
	 */
	public Set getDatatypes()
	{
		return(datatypes);
	}

	public Set getLibraries()
	{
		return(libraries);
	}

	public Set getMaterials()
	{
		return(materials);
	}

	public Set getMFs()
	{
		return(mfs);
	}

	public Set getMTs()
	{
		return(mts);
	}

	/**
	 * Neither operand is modified. The result gets fresh sets holding the union of each field; for
	 * example, libraries {A} and {B} give {A, B}. Any other SearchLookupValues implementation
	 * throws ClassCastException at the cast.
	 */
	public SearchLookupValues unionWith(SearchLookupValues other)
	{
		ENDFSearchLookupValues otherENDF = (ENDFSearchLookupValues) other;
		ENDFSearchLookupValues result = new ENDFSearchLookupValues();

		result.addLibraries(getLibraries());
		result.addMaterials(getMaterials());
		result.addDatatypes(getDatatypes());
		result.addMFs(getMFs());
		result.addMTs(getMTs());
		result.addLibraries(otherENDF.getLibraries());
		result.addMaterials(otherENDF.getMaterials());
		result.addDatatypes(otherENDF.getDatatypes());
		result.addMFs(otherENDF.getMFs());
		result.addMTs(otherENDF.getMTs());
		return(result);
	}
}
