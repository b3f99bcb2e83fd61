package janus.gui.search.cinda;

import janus.data.cinda.Compound;
import janus.data.cinda.Country;
import janus.data.cinda.Element;
import janus.data.cinda.Isotope;
import janus.data.cinda.Lab;
import janus.database.cinda.CindaLookupValues;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * This is the interface to all the LookupValues.
 * It acts as a cache
 */
public class LookupManager {

	/**
	 * setLookupValues must be called before any getter, or the first lazy load fails. Lists cached
	 * from earlier values stay in use until reset() clears them.
	 */
	private static CindaLookupValues lookupValues = null;
	private static List elements = null;
	private static List isotopes = null;
	private static List disIsotopes = null;
	private static List compounds = null;
	private static List disCompounds = null;
	private static List quantities = null;
	private static List countries = null;
	private static List labs = null;
	private static List workTypes = null;
	private static List referenceTypes = null;
		
	/**
	 * private constructor
	 */
	private LookupManager() {}
	/**
	 * Return the compounds of the lookup values
	 */
	public static final List getCompounds() {
		// The list from the lookup values is returned as is. Callers share this one instance.
		if (compounds == null) {
			compounds = lookupValues.getCompounds();
		}
		return compounds;
	}
	/**
	 * Return the compounds whose Z number matches the given element
	 */
	public static final List getCompoundsOfElement(Element element) {
		// Built anew on every call and not cached. Matching uses equals on the compound's Z
		// number, so a compound with no Z number fails.
		List allCompounds = getCompounds();
		List newCompounds = new ArrayList();
		Iterator itr = allCompounds.iterator();
		while (itr.hasNext()) {
			Compound compound = (Compound)itr.next();
			if (compound.getZNumber().equals(element.getZNumber())) {
				newCompounds.add(compound);
			}
		}
		return newCompounds;
	}
	/**
	 * Return the countries of the lookup values
	 */
	public static final List getCountries() {
		if (countries == null) {
			countries = lookupValues.getCountries();
		}
		return countries;
	}
	/**
	 * Compounds with distinct compound codes
	 */
	public static final List getDistinctCompounds() {
		// Keeps the first compound seen for each code, in the original order. Each compound is
		// compared against all kept ones, so the cost grows with the square of the list size.
		if (disCompounds == null) {
			List allCompounds = getCompounds();
			disCompounds = new ArrayList();
			Iterator itr = allCompounds.iterator();
			while (itr.hasNext()) {
				Compound compound = (Compound)itr.next();
				boolean exist = false;
				Iterator itr2 = disCompounds.iterator();
				while (itr2.hasNext()) {
					Compound old = (Compound)itr2.next();
					if (compound.getCompoundCode().equals(old.getCompoundCode())) {
						exist = true;
						break;
					}
				}
				if (!exist) {
					disCompounds.add(compound);
				}
			}		
		}
		return disCompounds;
	}
	/**
	 * Isotopes with distinct isotope numbers
	 */
	public static final List getDistinctIsotopes() {
		// Same first-occurrence rule as getDistinctCompounds, keyed on isotope number.
		if (disIsotopes == null) {
			List allIsotopes = getIsotopes();
			disIsotopes = new ArrayList();
			Iterator itr = allIsotopes.iterator();
			while (itr.hasNext()) {
				Isotope isotope = (Isotope)itr.next();
				boolean exist = false;
				Iterator itr2 = disIsotopes.iterator();
				while (itr2.hasNext()) {
					Isotope old = (Isotope)itr2.next();
					if (isotope.getIsotopeNumber().equals(old.getIsotopeNumber())) {
						exist = true;
						break;
					}
				}
				if (!exist) {
					disIsotopes.add(isotope);
				}
			}		
		}
		return disIsotopes;
	}
	/**
	 * Return the elements of the lookup values
	 */
	public static final List getElements() {
		if (elements == null) {
			elements = lookupValues.getElements();
		}
		return elements;
	}
	/**
	 * Return the isotopes of the lookup values
	 */
	public static final List getIsotopes() {
		if (isotopes == null) {
			isotopes = lookupValues.getIsotopes();
		}
		return isotopes;
	}
	/**
	 * Return the isotopes whose Z number matches the given element
	 */
	public static final List getIsotopesOfElement(Element element) {
		List allIsotopes = getIsotopes();
		List newIsotopes = new ArrayList();
		Iterator itr = allIsotopes.iterator();
		while (itr.hasNext()) {
			Isotope isotope = (Isotope)itr.next();
			if (isotope.getZNumber().equals(element.getZNumber())) {
				newIsotopes.add(isotope);
			}
		}
		return newIsotopes;
	}
	/**
	 * Return the labs of the lookup values
	 */
	public static final List getLabs() {
		if (labs == null) {
			labs = lookupValues.getLabs();
		}
		return labs;
	}
	/**
	 * Return the labs whose country code matches the given country
	 */
	public static final List getLabsOfCountry(Country country) {
		List allLabs = getLabs();
		List newLabs = new ArrayList();
		Iterator itr = allLabs.iterator();
		while (itr.hasNext()) {
			Lab lab = (Lab)itr.next();
			if (lab.getCountryCode().equals(country.getCountryCode())) {
				newLabs.add(lab);
			}
		}
		return newLabs;
	}
	/**
	 * Return the quantities of the lookup values
	 */
	public static final List getQuantities() {
		if (quantities == null) {
			quantities = lookupValues.getQuantities();
		}
		return quantities;
	}
	/**
	 * Return the reference types of the lookup values
	 */
	public static final List getReferenceTypes() {
		if (referenceTypes == null) {
			referenceTypes = lookupValues.getReferenceTypes();
		}
		return referenceTypes;
	}
	/**
	 * Return the compound defined explicitily
	 */
	public static final Compound getSpecificCompound(Compound compound) {
		List allCompounds = getCompounds();
		Compound newCompound = null;
		// indexOf uses equals, so this returns the cached instance equal to the argument. An
		// argument absent from the list gives -1 and get throws IndexOutOfBoundsException.
		int index = allCompounds.indexOf(compound);
		newCompound = (Compound)allCompounds.get(index);
		return newCompound;
	}
	/**
	 * Return the element defined explicitily
	 */
	public static final Element getSpecificElement(Element element) {
		List allElements = getElements();
		Element newElement = null;
		int index = allElements.indexOf(element);
		newElement = (Element)allElements.get(index);
		return newElement;
	}
	/**
	 * Return the isotope defined explicitily
	 */
	public static final Isotope getSpecificIsotope(Isotope isotope) {
		List allIsotopes = getIsotopes();
		Isotope newIsotope = null;
		int index = allIsotopes.indexOf(isotope);
		newIsotope = (Isotope)allIsotopes.get(index);
		return newIsotope;
	}
	/**
	 * Return the work types of the lookup values
	 */
	public static final List getWorkTypes() {
		if (workTypes == null) {
			workTypes = lookupValues.getWorkTypes();
		}
		return workTypes;
	}
	/**
	 * Reset
	 */
	public static final void reset() {
		// Clears the source as well as every cache. setLookupValues must be called again before
		// any getter.
		lookupValues 	= null;
		elements 	= null;
		isotopes 	= null;
		disIsotopes	= null;
		compounds	= null;
		disCompounds	= null;
		quantities 	= null;
		countries 	= null;
		labs 		= null;
		workTypes 	= null;
		referenceTypes	= null;
	}
	/**
	 * Set the lookup values
	 */
	public static final void setLookupValues(CindaLookupValues value) {
		lookupValues = value;
	}
}
