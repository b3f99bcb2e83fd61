package janus.data.labs;

import janus.database.search.IntegerCriteria;
import janus.database.search.StringCriteria;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.Serializable;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 *
 * This class describes a set of {@link LabId}'s.
 *
 */
public class LabsSet implements Set, Serializable
{ 

  public static final long serialVersionUID = 5350643909130537284L;

  private static final Logger logger = Logger.getLogger (LabsSet.class);

  /**
   * Labs. Key is the country code followed by the lab code.
   */
  private Map /* <String, LabId> */ map;

  /**
   * Constructor.
   */
  public LabsSet()
  { this.map = new HashMap(); }


  /**
   * Constructor with the given collection.
   */
  public LabsSet(Collection c)
  {
    map = new HashMap();
    for (Iterator it=c.iterator(); it.hasNext(); ) {
      LabId id = (LabId)it.next();
      // The key is the country code followed by the lab code, with no separator, so the split
      // between the two is ambiguous when code lengths vary.
      String key = new StringBuffer().append(id.getCountryCode()).append(id.getLabCode()).toString();
      map.put(key, id);
    }
  }


  /**
   * Adds a lab to this set.
   * @return <code>true</code> if the object was added to this set, <code>false<code> otherwise.
   */
  public boolean add(Object o)
  { 
    LabId id = (LabId)o;
    String key = new StringBuffer().append(id.getCountryCode()).append(id.getLabCode()).toString();
    // The first lab given for a key is kept; a duplicate key leaves the set unchanged and returns
    // false.
    if (map.containsKey(key)) return false;
    map.put(key, id);
    return true;
  }


  /**
   * @return <code>true</code> if one or more of the given objects was added to this set, <code>false</code> otherwise.
   * @throws ClassCastException if one of the objects in the given collection is not a lab (a {@link LabId}).
   */
  public boolean addAll(Collection c) 
  { 
    boolean changed = false;
    for (Iterator it=c.iterator(); it.hasNext(); ) {
      LabId id = (LabId)it.next();
      String key = new StringBuffer().append(id.getCountryCode()).append(id.getLabCode()).toString();
      // Unlike add, an existing entry is replaced by the new one, but only a new key counts as a
      // change.
      if (!map.containsKey(key)) changed = true;
      map.put(key, id);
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
   * @return a lab (a {@link LabId}).
   */
  public LabId getFromCode(String labCode, CountriesSet countries)
  { 
    List matchs = new LinkedList();
    List matchsObsolete = new LinkedList();
    LabId id;
    for (Iterator it=iterator(); it.hasNext(); ) {
      id = (LabId)it.next();
      // The lab code is matched exactly and case-sensitively, across all countries.
      if (id.getLabCode().equals(labCode)) {
        if (id.isObsolete()) matchsObsolete.add(id);
        else matchs.add(id);
      }
    }

    // Order of preference: the only non-obsolete lab; then labs whose country is known and not
    // obsolete; then the first candidate. HashMap order decides which entry is "first".
    switch (matchs.size()) {

    case 0: 
      // Returns null only when no lab at all has this code.
      if (matchsObsolete.size()==0) return null;

      List countryNotObsolete=new LinkedList();
      for (Iterator it=matchsObsolete.iterator(); it.hasNext(); ) {
        id = (LabId)it.next();
        String countryCode = id.getCountryCode();
        CountryId countryId = countries.getFromCode(countryCode);
        // An unknown country (not in the given set) is treated like an obsolete one.
        if (countryId==null || countryId.isObsolete()) continue;
        countryNotObsolete.add(id);
      }
      if (countryNotObsolete.size()==1) return (LabId)countryNotObsolete.get(0);
      if (countryNotObsolete.size()>1) {
        // Several labs are equally good, so the choice depends on iteration order.
        logger.warn(new StringBuffer().append(matchsObsolete.size()).append(" labs for code [").append(labCode).append("] flagged as obsolete, and >1 of these entries have a non obsolete country !").toString());
        return (LabId)countryNotObsolete.get(0);
      }
      if (matchsObsolete.size()==1) return (LabId)matchsObsolete.get(0);
      logger.warn(new StringBuffer().append(matchsObsolete.size()).append(" labs for code [").append(labCode).append("] flagged as obsolete, and all these entries have a obsolete country !").toString());
      return (LabId)matchsObsolete.get(0);

    case 1: 
      return (LabId)matchs.get(0);

    default:  // more than 1 entry

      countryNotObsolete=new LinkedList();
      for (Iterator it=matchs.iterator(); it.hasNext(); ) {
        id = (LabId)it.next();
        String countryCode = id.getCountryCode();
        CountryId countryId = countries.getFromCode(countryCode);
        if (countryId==null || countryId.isObsolete()) continue;
        countryNotObsolete.add(id);
      }
      if (countryNotObsolete.size()==1) return (LabId)countryNotObsolete.get(0);
      if (countryNotObsolete.size()>1) {
        logger.warn(new StringBuffer().append(matchs.size()).append(" labs for code [").append(labCode).append("] not flagged as obsolete, and >1 of these entries have a non obsolete country !").toString());
        return (LabId)countryNotObsolete.get(0);
      }

      // None has a non obsolete country
      logger.warn(new StringBuffer().append(matchs.size()).append(" labs for code [").append(labCode).append("] flagged as obsolete, and all these entries have a obsolete country !").toString());
      return (LabId)matchs.get(0);

    }
  }


  /**
   * @return a lab (a {@link LabId}).
   */
  public LabId getFromCode(String countryCode, String labCode)
  { 
    String key = new StringBuffer().append(countryCode).append(labCode).toString();
    if (map.containsKey(key)) return (LabId)map.get(key); 
    return null;
  }

    
  private static LabsSet resourceLabs = null;

  /**
   * @return the labs read from the resource file, loaded on first call.
   */
  public static LabsSet getFromResource()
  { 

    if (resourceLabs==null) {
      resourceLabs = new LabsSet();
      try {
        LineNumberReader reader = new LineNumberReader (new InputStreamReader (LabsSet.class.getResourceAsStream(RESOURCE_NAME)));
        String line = reader.readLine();
        while (line!=null) {
          // Lab lines are laid out as area digit, 3-character country code, 3-character lab code,
          // one separator column, then name|comment|flag. A line shorter than 8 characters is
          // skipped.
          if (line.length()<8) {
            line = reader.readLine();
            continue;
          }
          String areaCodeStr = line.substring(0,1);
          String countryCode = line.substring(1,4).trim();
          String labCode = line.substring(4,7).trim();
          String nameAndComment = line.substring(8);
          String name, comment;
          String obsoleteFlag;
          int iSeparator = nameAndComment.indexOf('|');
          // Unlike the country file, a '|' at position 0 counts as a separator, which gives an
          // empty name.
          if (iSeparator>=0) {
            // comment present
            name = nameAndComment.substring(0, iSeparator).trim();
            String commentAndFlag = nameAndComment.substring(iSeparator+1);
            int iSeparator2 = commentAndFlag.indexOf('|');
            if (iSeparator2>=0) {
              // comment and flag present
              comment = commentAndFlag.substring(0, iSeparator2);
              obsoleteFlag = commentAndFlag.substring(iSeparator2+1);
            }
            else {
              // comment only
              comment = commentAndFlag;
              obsoleteFlag = null;
            }
          }
          else { 
            // no comment nor flag
            name = nameAndComment.trim();
            comment = null;
            obsoleteFlag = null;
          }
          // Empty comments and flags become null, so a flag here is never empty; a blank flag
          // still counts as rarely used.
          if (comment!=null && comment.length()==0) comment = null;
          if (obsoleteFlag!=null && obsoleteFlag.length()==0) obsoleteFlag = null;
          int areaCode;
          try {
            areaCode = Integer.parseInt(areaCodeStr);
          }
          catch (NumberFormatException e) {
            logger.warn(new StringBuffer().append("Can't parse area code for lab [").append(labCode).append("] : ").append(areaCodeStr).toString(), e);
            // -1 marks an area code that could not be parsed, the same value the single-argument
            // constructor uses.
            areaCode = -1;
          }
          resourceLabs.add(new LabId(labCode, name, obsoleteFlag, comment, countryCode, areaCode));
          line = reader.readLine();
        }
      }
      catch (IOException e) {
        // After a read error the set holds the lines read so far and is still cached, so loading
        // is not retried.
        logger.error("Can't load resource "+RESOURCE_NAME, e);
      }
    }
    return resourceLabs;
  }
    
  
  /**
   * @return a labs set (a {@link LabsSet}).
   */
  public Set getLabsOfAreas(IntegerCriteria areaCriteria) {
    Set result = new LabsSet();
    for (Iterator it=map.values().iterator(); it.hasNext(); ) {
      LabId labId = (LabId)it.next();
      if (areaCriteria.intMatch(labId.getAreaCode())) {
        result.add(labId);
      }
    }
    return result;
  }


  /**
   * @return a labs set (a {@link LabsSet}).
   */
  public Set getLabsOfCountries(StringCriteria countryCriteria) {
    Set result = new LabsSet();
    for (Iterator it=map.values().iterator(); it.hasNext(); ) {
      LabId labId = (LabId)it.next();
      if (countryCriteria.stringMatch(labId.getCountryCode(), false)) {
        result.add(labId);
      }
    }
    return result;
  }


  /**
   * Name of the resource file.
   */
  private static final String RESOURCE_NAME = "/labs.txt";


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


}  // LabsSet

/* end */
