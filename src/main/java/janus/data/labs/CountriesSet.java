package janus.data.labs;

import janus.database.search.IntegerCriteria;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.Serializable;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 *
 * This class describes a set of {@link CountryId}'s.
 *
 */
public class CountriesSet implements Set, Serializable
{ 

  public static final long serialVersionUID = 5350643909130537284L;

  private static final Logger logger = Logger.getLogger (CountriesSet.class);

  /**
   * View of the countries. Key is the country code.
   */
  private HashMap map;

  /**
   * Constructor.
   */
  public CountriesSet()
  { this.map = new HashMap(); }


  /**
   * Constructor with the given collection.
   */
  public CountriesSet(Collection c)
  {
    map = new HashMap();
    for (Iterator it=c.iterator(); it.hasNext(); ) {
      CountryId id = (CountryId)it.next();
      // Keyed by country code, so a later element with the same code replaces the earlier one,
      // unlike add, which keeps the first.
      map.put(id.getCode(), id);
    }
  }


  /**
   * Adds a country to this set.
   * @return <code>true</code> if the object was added to this set, <code>false<code> otherwise.
   */
  public boolean add(Object o)
  { 
    CountryId id = (CountryId)o;
    // The first country given for a code is kept; adding another with the same code changes
    // nothing and returns false.
    if (map.containsKey(id.getCode())) return false;

    map.put(id.getCode(), id);
    return true;
  }


  /**
   * @return <code>true</code> if one or more of the given objects was added to this set, <code>false</code> otherwise.
   * @throws ClassCastException if one of the objects in the given collection is not a country id (a {@link CountryId}).
   */
  public boolean addAll(Collection c) 
  { 
    boolean changed = false;
    for (Iterator it=c.iterator(); it.hasNext(); ) {
      CountryId id = (CountryId)it.next();
      // Unlike add, an existing entry is replaced by the new one, but only a new code counts as a
      // change.
      if (!map.containsKey(id.getCode())) changed = true;
      map.put(id.getCode(), id);
    }
    return changed;
  }


  /**
   * Clears this set (removes all the elements).
   */
  public void clear()
  { this.map = new HashMap(); }

  
  /**
   * @return <code>true</code> if this set contains the given object.
   */
  public boolean contains(Object o)
  { return map.values().contains(o); }


  /**
   * @return <code>true</code> if this set contains all the given collection objects.
   */
  public boolean containsAll(Collection c)
  { return map.values().containsAll(c); }


  /**
   * @return A countries set (a {@link CountriesSet})
   */
  public Set getCountriesOfAreas(IntegerCriteria areaCriteria) {
    CountriesSet result = new CountriesSet();
    for (Iterator it=iterator(); it.hasNext(); ) {
      CountryId countryId = (CountryId)it.next();
      if (areaCriteria.intMatch(countryId.getAreaCode())) {
        result.add(countryId);
      }
    }
    return result;
  }


  /**
   * @return the corresponding country id (a {@link CountryId})
   */
  public CountryId getFromCode(String countryCode)
  { 
    for (Iterator it=iterator(); it.hasNext(); ) {
      CountryId id = (CountryId)it.next();
      // Matches ignoring case, unlike contains and equals, which compare codes exactly; this is a
      // linear scan.
      if (id.getCode().equalsIgnoreCase(countryCode)) return id;
    }
    return null;
  }

    
  private static CountriesSet resourceCountries = null;

  /**
   * @return the countries read from the resource file, loaded on first call.
   */
  public static CountriesSet getFromResource()
  { 

    // Lazy loading without synchronization: two threads could both load, and a caller may see the
    // set while it is still being filled.
    if (resourceCountries==null) {
      resourceCountries = new CountriesSet();
      try {
        // Resource lines are laid out as area digit, 3-character country code, one separator
        // column, then the name and an optional "|flag".
        LineNumberReader reader = new LineNumberReader (new InputStreamReader (CountriesSet.class.getResourceAsStream(RESOURCE_NAME)));
        String line = reader.readLine();
        while (line!=null) {
          // A line shorter than 5 characters is skipped.
          if (line.length()<5) {
            line = reader.readLine();
            continue;
          }
          // The area is a single digit; for example, '3' gives 3, and a non-digit gives a value
          // outside 0-9 with no error.
          char areaCodeChar = line.charAt(0);
          int areaCode = areaCodeChar-'0';
          String countryCode = line.substring(1,4).trim();
          String nameAndFlag = line.substring(5);
          String name, obsoleteFlag;
          int iSeparator = nameAndFlag.indexOf('|');
          // A '|' in the first position is not treated as a separator, so the whole text becomes
          // the name.
          if (iSeparator>0) {
            // flag present
            name = nameAndFlag.substring(0, iSeparator).trim();
            // The flag is kept untrimmed; a blank flag makes the country rarely used but not
            // obsolete.
            obsoleteFlag = nameAndFlag.substring(iSeparator+1);
          }
          else  {
            // no flag
            name = nameAndFlag.trim();
            obsoleteFlag = null;
          }
          resourceCountries.add(new CountryId(countryCode, name, obsoleteFlag, areaCode));
          line = reader.readLine();
        }
      }
      catch (IOException e) {
        // After a read error the set holds the lines read so far and is still cached, so loading
        // is not retried.
        logger.error("Can't load resource "+RESOURCE_NAME, e);
      }
    }
    return resourceCountries;
  }

    
  /**
   * Name of the resource file.
   */
  private static final String RESOURCE_NAME = "/countries.txt";


  /**
   * @return <code>true</code> if this collections is empty (no elements), <code>false</code> otherwise.
   */
  public boolean isEmpty()
  { return map.isEmpty(); }


  /**
   * @return the corresponding iterator.
   * @see java.util.Iterator
   */
  public Iterator iterator()
  { return map.values().iterator(); }
    

  /**
   * @return <code>true</code> if the given object is removed from the set, false otherwise.
   */
  public boolean remove(Object o)
  { return map.values().remove(o); }


  /**
   * @return <code>true</code> if the one or more given object was removed from the set, false otherwise.
   */
  public boolean removeAll(Collection c)
  { return map.values().removeAll(c); }


  /**
   * @return <code>true</code> if the one or more object was removed from the set, false otherwise.
   */
  public boolean retainAll(Collection c)
  { return map.values().retainAll(c); }


  /**
   * @return the size of the set.
   */
  public int size()
  { return map.size(); }


  /**
   * @return an array containing all of the elements in this set.
   * @see java.util.Set#toArray()
   */
  public Object[] toArray()
  { return map.values().toArray(); }


  /**
   * @return an array containing all of the elements in this set.
   * @see java.util.Set#toArray(Object[])
   */
  public Object[] toArray(Object[] a)
  { return map.values().toArray(a); }


}  // CountriesSet

/* end */
