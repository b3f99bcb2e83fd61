/*
 * Loads nine reference tables from the database into static Hashtables and returns them on later
 * calls without querying again. Each getter fills a local map, row by row, from one query on the
 * shared connection, then stores it in the matching static field. Each single-item getter loads
 * its table through that getter and looks up one entry by a HashKey built from the caller's
 * values. setConnection must run before any table is first loaded. reset clears the connection and
 * every cached table.
 */
package janus.database.cinda;

import janus.data.cinda.Compound;
import janus.data.cinda.Country;
import janus.data.cinda.Element;
import janus.data.cinda.HashKey;
import janus.data.cinda.Isotope;
import janus.data.cinda.Journal;
import janus.data.cinda.Lab;
import janus.data.cinda.Quantity;
import janus.data.cinda.ReferenceType;
import janus.data.cinda.WorkType;
import janus.database.jdbc.DBConnection;

import java.sql.ResultSet;
import java.sql.SQLException;

public class LookupManager {

    /**
     * Shared by every loader. While it is null, the first getter that has to load a table fails
     * with a NullPointerException at safeExecuteQuery.
     */
    private static CindaConnection connection = null;
    /**
     * In each of these nine fields, null means the table is not loaded yet. Once set, a field
     * keeps the same map until reset. Keys come from each entity's toHashKey, and the single-item
     * lookups find an entry only when their new HashKey equals that key.
     */
    private static java.util.Hashtable elements = null;
    private static java.util.Hashtable isotopes = null;
    private static java.util.Hashtable compounds = null;
    private static java.util.Hashtable quantities = null;
    private static java.util.Hashtable countries = null;
    private static java.util.Hashtable labs = null;
    private static java.util.Hashtable workTypes = null;
    private static java.util.Hashtable referenceTypes = null;
    private static java.util.Hashtable journals = null;

    /**
     * The class has only static members, so it is never instantiated.
     */
    private LookupManager() {
	super();
    }

    public final static java.util.Hashtable getCompounds() throws SQLException {
	// The map is assigned only after every row has been read. If the load throws, this field stays
	// null and the next call queries again.
	if (compounds == null) {
	    // The local variable shadows the static field inside this block, so other callers never
	    // see a half-filled map.
	    java.util.Hashtable compounds = new java.util.Hashtable();
	    DBConnection.SafeResultSet safeRS = null;
	    try {
		Compound compound;
		// The IS NULL branch is needed because OBSOLETE <> 'O' is unknown for a NULL value and
		// would drop those rows. The ORDER BY has no effect on the result, because a Hashtable
		// does not keep insertion order.
		String query = "SELECT * FROM COMPOUNDS WHERE (OBSOLETE IS NULL OR OBSOLETE <> 'O') "
			+ "ORDER BY COMPOUND";
		safeRS = connection.safeExecuteQuery(query);
		ResultSet resultSet = safeRS.getResultSet();
		while (resultSet.next()) {
		    compound = new Compound();
		    compound.setCompoundCode(resultSet.getString("COMPOUND"));
		    compound.setCompoundExplanation(resultSet.getString("COMP_EXP"));
		    // getInt returns 0 for a SQL NULL, so a missing Z_NO is stored as 0, not null.
		    compound.setZNumber(new Integer(resultSet.getInt("Z_NO")));
		    compound.setMoreInfo(resultSet.getString("MOREINFO"));
		    compound.setObsolete(resultSet.getString("OBSOLETE"));
		    // Hashtable.put overwrites, so when two rows give equal keys the later row wins.
		    compounds.put(compound.toHashKey(), compound);
		}
		// Closing here and nulling the variable means the finally block closes the result set only
		// when an exception left the loop early.
		safeRS.close();
		safeRS = null;
		LookupManager.compounds = compounds;
	    } finally {
		if (safeRS != null) {
		    safeRS.close();
		    safeRS = null;
		}
	    }
	}
	// Outside the if block, this name refers to the static field again, so the cached map is
	// returned both right after loading and on every later call.
	return (compounds);
    }

    public final static java.util.Hashtable getCountries() throws SQLException {
	if (countries == null) {
	    java.util.Hashtable countries = new java.util.Hashtable();
	    DBConnection.SafeResultSet safeRS = null;
	    try {
		Country country;
		String query = "SELECT * FROM COUNTRIES WHERE (OBSOLETE IS NULL OR OBSOLETE <> 'O') "
			+ "ORDER BY COUNTRY_NAME";
		safeRS = connection.safeExecuteQuery(query);
		ResultSet resultSet = safeRS.getResultSet();
		while (resultSet.next()) {
		    country = new Country();
		    country.setCountryCode(resultSet.getString("COUNTRY"));
		    country.setCountryName(resultSet.getString("COUNTRY_NAME"));
		    country.setAreaName(resultSet.getString("AREA"));
		    country.setObsolete(resultSet.getString("OBSOLETE"));
		    countries.put(country.toHashKey(), country);
		}
		safeRS.close();
		safeRS = null;
		LookupManager.countries = countries;
	    } finally {
		if (safeRS != null) {
		    safeRS.close();
		    safeRS = null;
		}
	    }
	}
	return (countries);
    }

    public final static java.util.Hashtable getElements() throws SQLException {
	if (elements == null) {
	    java.util.Hashtable elements = new java.util.Hashtable();
	    DBConnection.SafeResultSet safeRS = null;
	    try {
		Element element;
		// No OBSOLETE filter is applied here, so every element row is loaded.
		String query = "SELECT * FROM ELEMENTS ORDER BY Z_NO";
		safeRS = connection.safeExecuteQuery(query);
		ResultSet resultSet = safeRS.getResultSet();
		while (resultSet.next()) {
		    element = new Element();
		    // A NULL Z_NO becomes 0, and all such rows collapse onto whatever single key that
		    // produces.
		    element.setZNumber(new Integer(resultSet.getInt("Z_NO")));
		    element.setZSymbol(resultSet.getString("ATOMSYM"));
		    element.setZExplanation(resultSet.getString("Z_EXP"));
		    elements.put(element.toHashKey(), element);
		}
		safeRS.close();
		safeRS = null;
		LookupManager.elements = elements;
	    } finally {
		if (safeRS != null) {
		    safeRS.close();
		    safeRS = null;
		}
	    }
	}
	return (elements);
    }

    public final static java.util.Hashtable getIsotopes() throws SQLException {
	if (isotopes == null) {
	    java.util.Hashtable isotopes = new java.util.Hashtable();
	    DBConnection.SafeResultSet safeRS = null;
	    try {
		Isotope isotope;
		String query = "SELECT * FROM ISOTOPES WHERE (OBSOLETE IS NULL OR OBSOLETE <> 'O') "
			+ "ORDER BY ISO_NO";
		safeRS = connection.safeExecuteQuery(query);
		ResultSet resultSet = safeRS.getResultSet();
		while (resultSet.next()) {
		    isotope = new Isotope();
		    isotope.setZNumber(new Integer(resultSet.getInt("Z_NO")));
		    // SORTCODE and both numbers below also turn NULL into 0 through getInt.
		    isotope.setIsotopeNumber(new Integer(resultSet.getInt("ISO_NO")));
		    isotope.setFlags(resultSet.getString("FLAGS"));
		    isotope.setSortCode(new Integer(resultSet.getInt("SORTCODE")));
		    isotope.setObsolete(resultSet.getString("OBSOLETE"));
		    isotope.setANumber(resultSet.getString("A_NO"));
		    isotopes.put(isotope.toHashKey(), isotope);
		}
		safeRS.close();
		safeRS = null;
		LookupManager.isotopes = isotopes;
	    } finally {
		if (safeRS != null) {
		    safeRS.close();
		    safeRS = null;
		}
	    }
	}
	return (isotopes);
    }

    public final static java.util.Hashtable getJournals() throws SQLException {
	if (journals == null) {
	    java.util.Hashtable journals = new java.util.Hashtable();
	    DBConnection.SafeResultSet safeRS = null;
	    try {
		Journal journal;
		String query = "SELECT * FROM JOURNALS WHERE (OBSOLETE IS NULL OR OBSOLETE <> 'O') "
			+ "ORDER BY JCODE";
		safeRS = connection.safeExecuteQuery(query);
		ResultSet resultSet = safeRS.getResultSet();
		while (resultSet.next()) {
		    journal = new Journal();
		    journal.setJournalCode(resultSet.getString("JCODE"));
		    journal.setCindaJournalCode(resultSet.getString("JCODE_CINDA"));
		    journal.setJournalDescription(resultSet.getString("JDESC"));
		    journal.setCountryCode(resultSet.getString("COUNTRY"));
		    journal.setObsolete(resultSet.getString("OBSOLETE"));
		    journal.setUrl(resultSet.getString("URL"));
		    journal.setUrlScript(resultSet.getString("URLSCRIPT"));
		    // Journals are looked up by journal code alone.
		    journals.put(journal.toHashKey(), journal);
		}
		safeRS.close();
		safeRS = null;
		LookupManager.journals = journals;
	    } finally {
		if (safeRS != null) {
		    safeRS.close();
		    safeRS = null;
		}
	    }
	}
	return (journals);
    }

    public final static java.util.Hashtable getLabs() throws SQLException {
	if (labs == null) {
	    java.util.Hashtable labs = new java.util.Hashtable();
	    DBConnection.SafeResultSet safeRS = null;
	    try {
		Lab lab;
		String query = "SELECT * FROM LABS WHERE (OBSOLETE IS NULL OR OBSOLETE <> 'O') "
			+ "ORDER BY LAB_NAME";
		safeRS = connection.safeExecuteQuery(query);
		ResultSet resultSet = safeRS.getResultSet();
		while (resultSet.next()) {
		    lab = new Lab();
		    lab.setLabCode(resultSet.getString("LAB"));
		    lab.setCountryCode(resultSet.getString("COUNTRY"));
		    lab.setLabName(resultSet.getString("LAB_NAME"));
		    lab.setMoreInfo(resultSet.getString("MOREINFO"));
		    lab.setObsolete(resultSet.getString("OBSOLETE"));
		    // Lab lookups build their key as (countryCode, labCode), so toHashKey must put the
		    // fields in the same order.
		    labs.put(lab.toHashKey(), lab);
		}
		safeRS.close();
		safeRS = null;
		LookupManager.labs = labs;
	    } finally {
		if (safeRS != null) {
		    safeRS.close();
		    safeRS = null;
		}
	    }
	}
	return (labs);
    }

    public final static java.util.Hashtable getQuantities() throws SQLException {
	if (quantities == null) {
	    java.util.Hashtable quantities = new java.util.Hashtable();
	    DBConnection.SafeResultSet safeRS = null;
	    try {
		Quantity quantity;
		// The quantities table is named CINDA.
		String query = "SELECT * FROM CINDA WHERE (OBSOLETE IS NULL OR OBSOLETE <> 'O') "
			+ "ORDER BY CINDA_EXP";
		safeRS = connection.safeExecuteQuery(query);
		ResultSet resultSet = safeRS.getResultSet();
		while (resultSet.next()) {
		    quantity = new Quantity();
		    quantity.setQuantityCode(resultSet.getString("CINDA_CODE"));
		    quantity.setQuantityName(resultSet.getString("CINDA_EXP"));
		    quantity.setQuantityExplanation(resultSet.getString("CINDA_NAME"));
		    // A NULL SORTORDER is stored as 0.
		    quantity.setSortOrder(new Integer(resultSet.getInt("SORTORDER")));
		    quantity.setObsolete(resultSet.getString("OBSOLETE"));
		    quantities.put(quantity.toHashKey(), quantity);
		}
		safeRS.close();
		safeRS = null;
		LookupManager.quantities = quantities;
	    } finally {
		if (safeRS != null) {
		    safeRS.close();
		    safeRS = null;
		}
	    }
	}
	return (quantities);
    }

    public final static java.util.Hashtable getReferenceTypes() throws SQLException {
	if (referenceTypes == null) {
	    java.util.Hashtable referenceTypes = new java.util.Hashtable();
	    DBConnection.SafeResultSet safeRS = null;
	    try {
		ReferenceType referenceType;
		// Like elements, reference types have no OBSOLETE filter.
		String query = "SELECT * FROM REFTYPES ORDER BY REFTYPE_EXP";
		safeRS = connection.safeExecuteQuery(query);
		ResultSet resultSet = safeRS.getResultSet();
		while (resultSet.next()) {
		    referenceType = new ReferenceType();
		    referenceType.setReferenceTypeCode(resultSet.getString("REFTYPE"));
		    referenceType.setReferenceTypeExplanation(resultSet.getString("REFTYPE_EXP"));
		    referenceType.setReferenceTypeName(resultSet.getString("REFTYPE_EXP2"));
		    referenceTypes.put(referenceType.toHashKey(), referenceType);
		}
		safeRS.close();
		safeRS = null;
		LookupManager.referenceTypes = referenceTypes;
	    } finally {
		if (safeRS != null) {
		    safeRS.close();
		    safeRS = null;
		}
	    }
	}
	return (referenceTypes);
    }

    // Builds a placeholder compound for the special codes NY and ROD; any other code gives null.
    public final static Compound getSpecialCompound(Integer zNumber, String compoundCode)
	    throws SQLException {
	Compound newCompound = null;
	// compoundCode must not be null, because equals is called on it. Example: (26, "NY") gives
	// code and explanation "MANY" with Z number 26; (26, "ROD") gives "FPROD"; (26, "OX") gives
	// null. The result is neither read from nor added to the compounds cache.
	if (compoundCode.equals("NY")) {
	    newCompound = new Compound();
	    newCompound.setZNumber(zNumber);
	    newCompound.setCompoundCode("MANY");
	    newCompound.setCompoundExplanation("MANY");
	} else {
	    if (compoundCode.equals("ROD")) {
		newCompound = new Compound();
		newCompound.setZNumber(zNumber);
		newCompound.setCompoundCode("FPROD");
		newCompound.setCompoundExplanation("FPROD");
	    }
	}
	return (newCompound);
    }

    public final static Compound getSpecificCompound(Integer zNumber, String compoundCode)
	    throws SQLException {
	// Loads the compounds table on first use, which is why this can throw SQLException.
	java.util.Hashtable allCompounds = LookupManager.getCompounds();
	Compound newCompound = null;
	// Hashtable.get returns null when no entry matches, so an unknown pair such as (26, "XX")
	// yields null.
	newCompound = (Compound) allCompounds.get(new HashKey(zNumber, compoundCode, null));
	return (newCompound);
    }

    public final static Country getSpecificCountry(String countryCode) throws SQLException {
	java.util.Hashtable allCountries = LookupManager.getCountries();
	Country newCountry = null;
	// Example: "FR" builds HashKey("FR", null, null) and returns null unless a loaded country
	// produced an equal key.
	newCountry = (Country) allCountries.get(new HashKey(countryCode, null, null));
	return (newCountry);
    }

    public final static Element getSpecificElement(Integer zNumber) throws SQLException {
	java.util.Hashtable allElements = LookupManager.getElements();
	Element newElement = null;
	// A missing Z_NO was stored as 0, so getSpecificElement(0) can match such a row.
	newElement = (Element) allElements.get(new HashKey(zNumber, null, null));
	return (newElement);
    }

    public final static Isotope getSpecificIsotope(Integer zNumber, Integer isotopeNumber)
	    throws SQLException {
	java.util.Hashtable allIsotopes = LookupManager.getIsotopes();
	Isotope newIsotope = null;
	// The key is (zNumber, isotopeNumber), which matches the order the isotope loader reads Z_NO
	// and ISO_NO.
	newIsotope = (Isotope) allIsotopes.get(new HashKey(zNumber, isotopeNumber, null));
	return (newIsotope);
    }

    public final static Journal getSpecificJournal(String journalCode) throws SQLException {
	java.util.Hashtable allJournals = LookupManager.getJournals();
	Journal newJournal = null;
	newJournal = (Journal) allJournals.get(new HashKey(journalCode, null, null));
	return (newJournal);
    }

    public final static Lab getSpecificLab(String countryCode, String labCode) throws SQLException {
	java.util.Hashtable allLabs = LookupManager.getLabs();
	Lab newLab = null;
	// Country comes first in the key. Passing (labCode, countryCode) finds nothing.
	newLab = (Lab) allLabs.get(new HashKey(countryCode, labCode, null));
	return (newLab);
    }

    public final static Quantity getSpecificQuantity(String quantityCode) throws SQLException {
	java.util.Hashtable allQuantities = LookupManager.getQuantities();
	Quantity newQuantity = null;
	// Quantities are keyed by CINDA_CODE, not by the name or explanation columns.
	newQuantity = (Quantity) allQuantities.get(new HashKey(quantityCode, null, null));
	return (newQuantity);
    }

    public final static ReferenceType getSpecificReferenceType(String referenceTypeCode)
	    throws SQLException {
	java.util.Hashtable allReferenceTypes = LookupManager.getReferenceTypes();
	ReferenceType newReferenceType = null;
	// Reference types are keyed by code alone.
	newReferenceType = (ReferenceType) allReferenceTypes.get(new HashKey(referenceTypeCode, null,
		null));
	return (newReferenceType);
    }

    public final static WorkType getSpecificWorkType(String workTypeCode) throws SQLException {
	// getWorkTypes is declared further down. Because the method is static, declaration order does
	// not matter.
	java.util.Hashtable allWorkTypes = LookupManager.getWorkTypes();
	WorkType newWorkType = null;
	newWorkType = (WorkType) allWorkTypes.get(new HashKey(workTypeCode, null, null));
	return (newWorkType);
    }

    public final static java.util.Hashtable getWorkTypes() throws SQLException {
	if (workTypes == null) {
	    java.util.Hashtable workTypes = new java.util.Hashtable();
	    DBConnection.SafeResultSet safeRS = null;
	    try {
		WorkType workType;
		// All work type rows are loaded. Ordering by the explanation column does not affect the
		// map.
		String query = "SELECT * FROM WORKTYPES ORDER BY WORKTYPE_EXP2";
		safeRS = connection.safeExecuteQuery(query);
		ResultSet resultSet = safeRS.getResultSet();
		while (resultSet.next()) {
		    workType = new WorkType();
		    workType.setWorkTypeCode(resultSet.getString("WORKTYPE"));
		    workType.setWorkTypeName(resultSet.getString("WORKTYPE_EXP1"));
		    // WORKTYPE_EXP1 goes to the name and WORKTYPE_EXP2 to the explanation.
		    workType.setWorkTypeExplanation(resultSet.getString("WORKTYPE_EXP2"));
		    workTypes.put(workType.toHashKey(), workType);
		}
		safeRS.close();
		safeRS = null;
		LookupManager.workTypes = workTypes;
	    } finally {
		if (safeRS != null) {
		    safeRS.close();
		    safeRS = null;
		}
	    }
	}
	return (workTypes);
    }

    public final static void reset() {
	// The connection is cleared too, so setConnection must be called again before the next load.
	// Maps that callers already hold stay as they are, because only these fields are reassigned.
	connection = null;
	elements = null;
	isotopes = null;
	compounds = null;
	quantities = null;
	countries = null;
	labs = null;
	workTypes = null;
	referenceTypes = null;
	journals = null;
    }

    public final static void setConnection(CindaConnection value) {
	// This does not clear the caches. Tables already loaded keep coming from the earlier
	// connection until reset is called.
	connection = value;
    }

}
