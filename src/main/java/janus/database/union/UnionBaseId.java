/*
 * Identifies a union base as the set of embedded base ids it combines, and opens it by opening
 * each embedded base and handing them to a UnionBase. buildFromProperties and getProperties
 * convert between that set and flat Properties. In that form each embedded id's own keys carry a
 * numeric suffix such as "_1", and a "type" key holds the prefix passed to BaseIdFactory. Equality
 * depends on the label and the embedded set, while the hash sums only the embedded ids' hashes, so
 * equal ids hash alike.
 */
package janus.database.union;

import janus.connection.JanisConnectionId;
import janus.database.Base;
import janus.database.BaseException;
import janus.database.BaseFormatFilterOutput;
import janus.database.BaseId;
import janus.database.BaseIdFactory;
import janus.database.BaseIdVisitor;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class UnionBaseId
  extends BaseId {

  public static final long serialVersionUID = 5350643909130537284L;

  public static final String UNION_PREFIX = "UNION";
  private static final String KEY_PREFIX_TYPE = "type";

  /**
   * Set of embedded BaseIds read by equals, hashCode, getProperties and openBase; its iteration
   * order fixes the numbering and the opening order.
   */
  private Set baseIdsSet; /*<BaseId>*/

  public UnionBaseId(Set baseIdsSet/*<BaseId>*/) {
    this.baseIdsSet = baseIdsSet;
  }

  /**
   * @param visitor BaseIdVisitor
   * //TODO Implement this method
   */
  public void accept(BaseIdVisitor visitor) {
  }

  /**
   * Returns null, after printing to standard error, when a key other than label lacks '_' or the
   * text after its last '_' is not an integer.
   */
  public static UnionBaseId buildFromProperties(Properties p) {

    String label = p.getProperty("label");
    if (label == null) {
      label = UNION_PREFIX;
    }

    /** Map<Integer, Properties> embeddedPropsMap */
    Map embeddedPropsMap = new HashMap();

    Iterator it = p.keySet().iterator();
    while(it.hasNext()) {
      String key = (String)it.next();
      // The last underscore is used so embedded keys may contain their own: "file_name_3" splits
      // into key "file_name" for embedded group 3.
      int iNumber = key.lastIndexOf('_');

      if ( (iNumber < 0) && (!key.equalsIgnoreCase("label")) ) {
        System.err.println("Malformed key ["+key+"] : should contain '_'");
        return null;
      }
      // A key whose only underscore is at index 0 matches neither branch and is skipped.
      if (iNumber > 0) {
        Integer i;
        try {
          // Suffix "07" parses to 7, so "a_07" and "b_7" land in the same embedded group.
          i = new Integer(key.substring(iNumber+1));
        } catch (NumberFormatException e) {
          System.err.println("Malformed key ["+key+"] : should be ended by '_nn'");
          return null;
        }
        Properties embeddedProps = ( embeddedPropsMap.containsKey(i) ) ?
            (Properties)embeddedPropsMap.get(i) : new Properties();

        String embeddedKey = key.substring(0, iNumber);
        String value = p.getProperty(key);
        embeddedProps.setProperty(embeddedKey, value);
        embeddedPropsMap.put(i, embeddedProps);
      } // else ( iNumber < 0 && key == "label" ; skip it)
    }
    // now, we got the table of embedded properties

    /** Set<BaseId> baseIdsSet */
    Set baseIdsSet = new HashSet();

    it = embeddedPropsMap.entrySet().iterator();
    while( it.hasNext() ) {
      Map.Entry mapEntry = (Map.Entry) it.next();
      Integer i = (Integer) mapEntry.getKey();
      Properties embeddedProps = (Properties) mapEntry.getValue();

      // Each group needs the "type" key that getProperties writes; its value picks the BaseId kind
      // in BaseIdFactory.
      String embeddedPrefix = embeddedProps.getProperty(KEY_PREFIX_TYPE);
      BaseId embeddedbaseId = BaseIdFactory.buildFromProperties(embeddedPrefix, embeddedProps);

      baseIdsSet.add(embeddedbaseId);
    }

    UnionBaseId result = new UnionBaseId(baseIdsSet);
    result.setLabel(label);
    return result;
  }

  /**
   * @param id JanisConnectionId
   * @return int
   */
  public int compareToImpl(JanisConnectionId id) {
    // Throws ClassCastException when the other id is not a UnionBaseId.
    UnionBaseId other = (UnionBaseId)id;

    return this.toString().compareTo(other.toString());
  }

  /**
   * @param o Object
   * @return boolean
   */
  public boolean equals(Object o) {
    if (!(o instanceof UnionBaseId))
      return false;
    UnionBaseId other = (UnionBaseId) o;

    if (!sameLabel(other))
      return false;

    // Set equality ignores order, so ids listing the same embedded bases match whatever their
    // iteration order.
    return baseIdsSet.equals(other.baseIdsSet);
  }
  /**
   * @return String
   */
  public String getExternalFormPrefix() {
    return UNION_PREFIX;
  }

  /**
   * @return Properties
   */
  public Properties getProperties() {

    Properties result = new Properties();

    result.setProperty("label", getLabel());

    // Numbering starts at 1 and follows set iteration order. Example: the second embedded id gets
    // "type_2" plus each of its own keys suffixed "_2", and buildFromProperties groups these back
    // under number 2.
    int i = 1;

    Iterator it = this.baseIdsSet.iterator();
    while (it.hasNext()) {
      BaseId embBaseId = (BaseId)it.next();
      String iStr = "_"+Integer.toString(i);
      result.setProperty(KEY_PREFIX_TYPE+iStr, embBaseId.getExternalFormPrefix());
      Properties embProps = embBaseId.getProperties();
      Iterator it2 = embProps.keySet().iterator();
      while ( it2.hasNext() ) {
        String embKey = (String)it2.next();
        String value = embProps.getProperty(embKey);
        String key = embKey + iStr;
        result.setProperty(key, value);
      }
      i++;
    }

    return result;
  }

  /**
   * @return int
   */
  public int hashCode() {
    int result = 0;
    Iterator it = this.baseIdsSet.iterator();
    while (it.hasNext()) {
      BaseId embId = (BaseId)it.next();
      // Summing makes the hash independent of iteration order, matching the order-free set
      // equality used by equals.
      result += embId.hashCode();
    }
    return result;
  }

  /**
   * @return Base
   * @throws BaseException
   */
  public Base openBase() throws BaseException {
    List/*<Base>*/ basesList = new ArrayList();
    Iterator it = this.baseIdsSet.iterator();
    while (it.hasNext()) {
      BaseId embBaseId = (BaseId)it.next();
      // An exception from any embedded open propagates out of this method.
      Base embBase = embBaseId.openBase();
      basesList.add(embBase);
    }
    return new UnionBase(this, basesList);
  }

  /**
   * @return BaseFormatFilterOutput
   * @throws BaseException
   * //TODO Implement this janus.database.BaseId method
   */
  public BaseFormatFilterOutput openBaseFormatFilterOutput() throws
      BaseException {
    throw new BaseException("Not implemented");
  }

  /**
   * @param out DataOutputStream
   */
  public void streamSave(DataOutputStream out) throws IOException {
    throw new RuntimeException("TODO : deprecated");
  }
}
