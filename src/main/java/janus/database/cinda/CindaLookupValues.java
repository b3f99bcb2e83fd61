package janus.database.cinda;

import janus.data.cinda.Book;
import janus.data.cinda.Journal;
import janus.data.cinda.Quantity;
import janus.data.cinda.ReferenceType;
import janus.data.cinda.Report;
import janus.data.cinda.WorkType;
import janus.data.labs.CountriesSet;
import janus.data.labs.CountryId;
import janus.data.labs.LabId;
import janus.data.labs.LabsSet;
import janus.database.search.SearchLookupValues;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * A valid set of search condition (see {@link SearchLookupValues}) for CINDA databases.
 * 
 */

public class CindaLookupValues
implements SearchLookupValues
{
  
  static public final long serialVersionUID = 5350643909130537284L;
  
  /**
   * Materials are kept sorted, so all elements must be mutually comparable.
   */
  private SortedSet materials = null;
  private Map quantities = null;
  private CountriesSet countries = null;
  private LabsSet labs = null;
  private Map  workTypes = null;
  private Map  referenceTypes = null;
  private Map  journals = null;
  private Map  books = null;
  private Map  reports = null;
  
  /**
   * Constructor
   */
  public CindaLookupValues() {
    materials = new TreeSet();
    quantities = new HashMap();
    countries = new CountriesSet();
    labs = new LabsSet();
    workTypes = new HashMap();
    referenceTypes = new HashMap();
    journals = new HashMap();
    books = new HashMap();
    reports = new HashMap();
  }
  
  /**
   * Add books to current set.
   * @param values
   */
  public void addBooks( Collection values)
  {
    Iterator it = values.iterator();
    while( it.hasNext()) {
      Book b = (Book)it.next();
      // Entries are keyed by code. A later entry with the same code replaces the earlier one, and
      // the same holds for the other code-keyed maps.
      books.put( b.getBookCode(), b);
    }
  }
  
  /**
   * Add countries to current set.
   * @param values
   */
  public void addCountries( Collection values)
  {
    countries.addAll( values);
  }

  /**
   * Add journals to current set.
   * @param values
   */
  public void addJournals( Collection values)
  {
    Iterator it = values.iterator();
    while( it.hasNext()) {
      Journal j = (Journal)it.next();
      journals.put( j.getCindaJournalCode(), j);
    }
  }
    
  /**
   * Add labs to current set.
   * @param values
   */
  public void addLabs( Collection values)
  {
    labs.addAll(values);
  }
  
  /**
   * Add materials to current set.
   * @param values
   */
  public void addMaterials( Set values)
  {
    materials.addAll( values);
  }

  /**
   * Add quantities to current set.
   * @param values
   */
  public void addQuantities( Collection values)
  {
    Iterator it = values.iterator();
    while( it.hasNext()) {
      Quantity q = (Quantity)it.next();
      quantities.put( q.getQuantityCode(), q);
    }
  }
  
  /**
   * Add reference types to current set.
   * @param values
   */
  public void addReferenceTypes( Collection values)
  {
    Iterator it = values.iterator();
    while( it.hasNext()) {
      ReferenceType rt = (ReferenceType)it.next();
      referenceTypes.put( rt.getReferenceTypeCode(), rt);
    }
  }
  
  /**
   * Add reports to current set.
   * @param values
   */
  public void addReports( Collection values)
  {
    Iterator it = values.iterator();
    while( it.hasNext()) {
      Report r = (Report)it.next();
      reports.put( r.getReportCode(), r);
    }
  }
  
  /**
   * Add work types to current set.
   * @param values
   */
  public void addWorkTypes( Collection values)
  {
    Iterator it = values.iterator();
    while( it.hasNext()) {
      WorkType wt = (WorkType)it.next();
      workTypes.put( wt.getWorkTypeCode(), wt);
    }
  }
  
  /**
   * @param code
   * @return the book with the given code or null if not found
   */
  public Book getBookFromCode( String code)
  {
    // An unknown book code returns null rather than a new object, as for journals and reports.
    if( books.containsKey( code))
      return (Book)books.get(code);
    else
      return null;
  }
  
  /**
   * @return the set of books
   */
  public Set getBooks()
  {
    // This returns a new sorted copy, so caller changes do not reach this object, and books must
    // be comparable. getCountries, getLabs and getMaterials instead return the live internal sets.
    return new TreeSet( books.values());
  }
  
  /**
   * @return the set of countries
   */
  public CountriesSet getCountries()
  {
    return countries;
  }
  
  /**
   * @param code
   * @return the country with the given code or a new one if not found.
   */
  public CountryId getCountryFromCode( String code)
  {
    CountryId countryId;
    
    countryId = countries.getFromCode( code);
    // An unknown code yields a fresh CountryId that is not added to the set, so repeated calls
    // return distinct objects.
    if( countryId==null) countryId = new CountryId( code);
    return countryId;
  }
  
  /**
   * @param jCodeCinda
   * @return the journal with the given code or null if not found
   */
  public Journal getJournalFromCindaCode( String jCodeCinda)
  {
    if( journals.containsKey( jCodeCinda))
      return (Journal)journals.get(jCodeCinda);
    else
      return null;
  }
  
  /**
   * @return the set of journals
   */
  public Set getJournals()
  {
    return new TreeSet( journals.values());
  }
  
  /**
   * @param countryCode
   * @param labCode
   * @return the lab with the same country code and code, or a new one if not found
   */
  public LabId getLabFromCode( String countryCode, String labCode)
  {
    LabId labId = labs.getFromCode( countryCode, labCode);
    // A lab that is not found is rebuilt from labCode alone, and the country code is not kept.
    if( labId==null) labId = new LabId( labCode);
    return labId;
  }
  
  /**
   * @return the set of labs (set of all labs meaning set of all [LabId])
   */
  public LabsSet getLabs()
  {
    return labs;
  }
  
  /**
   * @return the set of conditions on materials (set of [MaterialId])
   */
  public Set getMaterials()
  {
    return materials;
  }
  
  /**
   * @return the set of quantities
   */
  public Set getQuantities()
  {
    return new TreeSet( quantities.values());
  }
  
  /**
   * @param code
   * @return the quantity with the given code or a new one if not found
   */
  public Quantity getQuantityFromCode( String code)
  {
    // An unknown code yields a new Quantity that is not stored. Work and reference types behave
    // the same way.
    if( quantities.containsKey( code))
      return (Quantity)quantities.get(code);
    else
      return new Quantity( code);
  }
  
  /**
   * @param code
   * @return the reference type with the given code or a new one if not found
   */
  public ReferenceType getReferenceTypeFromCode( String code)
  {
    if( referenceTypes.containsKey( code))
      return (ReferenceType)referenceTypes.get(code);
    else
      return new ReferenceType( code);
  }
  
  /**
   * @return the set of reference types
   */
  public Set getReferenceTypes()
  {
    return new TreeSet( referenceTypes.values());
  }
  
  /**
   * @param code
   * @return the report with the given code or null if not found 
   */
  public Report getReportFromCode( String code)
  {
    if( reports.containsKey( code))
      return (Report)reports.get(code);
    else
      return null;
  }
  
  /**
   * @return the set of reports
   */
  public Set getReports()
  {
    return new TreeSet( reports.values());
  }
  
  /**
   * @param code
   * @return the work type with the given code or a new one if not found
   */
  public WorkType getWorkTypeFromCode( String code)
  {
    if( workTypes.containsKey( code))
      return (WorkType)workTypes.get(code);
    else
      return new WorkType( code);
  }
  
  /**
   * @return the set of work types
   */
  public Set getWorkTypes()
  {
    return new TreeSet( workTypes.values());
  }

  /**
   * Union of two sets of search lookup values
   * @param values
   * @return the union of this set of values with another
   */
  public SearchLookupValues unionWith( SearchLookupValues values)
  {
    // The argument must be a CindaLookupValues, or the cast throws.
    CindaLookupValues other = (CindaLookupValues)values;
    // The union is built in a fresh object, and neither input is modified.
    CindaLookupValues result = new CindaLookupValues();
    result.addMaterials( getMaterials());
    result.addQuantities( getQuantities());
    result.addCountries( getCountries());
    result.addLabs( getLabs());
    result.addWorkTypes( getWorkTypes());
    result.addReferenceTypes( getReferenceTypes());
    result.addJournals( getJournals());
    result.addBooks( getBooks());
    result.addReports( getReports());

    // Other's values are added second, so for code-keyed maps its entries win on duplicate codes.
    // For the materials TreeSet, the element already present is kept.
    result.addMaterials( other.getMaterials());
    result.addQuantities( other.getQuantities());
    result.addCountries( other.getCountries());
    result.addLabs( other.getLabs());
    result.addWorkTypes( other.getWorkTypes());
    result.addReferenceTypes( other.getReferenceTypes());
    result.addJournals( other.getJournals());
    result.addBooks( other.getBooks());
    result.addReports( other.getReports());

    return result;
  }
}
