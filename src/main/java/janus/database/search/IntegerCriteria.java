package janus.database.search;

import janus.data.Code;
import janus.data.IntCode;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.StringTokenizer;

/**
   <P>Stores criteria on an integer value,
   <P><B>The class does NOT implement the interface Cloneable.</B>
   @see SearchCriteria, Search
 *
 */


public class IntegerCriteria implements CodeCriteria {

  public static final long serialVersionUID = 5350643909130537284L;

	/**
	 * A HashSet, so equal ranges collapse and iteration order is not insertion order.
	 */
	private Set ranges; // Set of IntegerRangeCriteria


/** Constructs an empty tolerance. */
public IntegerCriteria() {
  ranges = new HashSet();
}
/** Constructs an tolerance from a value. */
public IntegerCriteria(int value) {
  ranges = new HashSet();
  ranges.add(new IntegerRangeCriteria(value));
}
/** Adds a point to the set of ranges. */
public void addPoint(int v) {
  ranges.add(new IntegerRangeCriteria(v));
}
/** Adds a range to the set of ranges. */
public void addRange(int min, int max) {
  ranges.add(new IntegerRangeCriteria(min, max));
}
/** Adds a range to the set of ranges. */
public void addRangeCriteria(IntegerRangeCriteria newRange) {
  ranges.add(newRange);
}
/** Returns a string describing this object. */
public String code() {
  // Ranges with both bounds open are skipped, e.g. {1-3, 5} gives "1-3,5" in set order; no ranges
  // gives "".
  StringBuffer sb = new StringBuffer();
  RangesIterator it = iterator();
  int nbAdded = 0;
  while (it.hasNext()) {
    IntegerRangeCriteria r = it.nextRange();
    if (!r.isEmpty()) {
      if (nbAdded > 0) sb.append(",");
      sb.append(r.code());
      nbAdded++;
	  }
  }
  return sb.toString();
}
/** Returns an object from a string. */
public static IntegerCriteria decode(String s)
			throws IllegalArgumentException
{
	IntegerCriteria result = new IntegerCriteria();
  // Empty tokens are skipped, so "1,,3" gives two ranges; a bad token throws and no partial result
  // is returned.
  StringTokenizer st = new StringTokenizer(s, ",");
  while (st.hasMoreTokens()) {
    String token = st.nextToken();
    IntegerRangeCriteria r = IntegerRangeCriteria.decode(token);
    result.ranges.add(r);
  }  
  return result;
}
public boolean equals(Object o) {
  if (o==this) return true;
  if (!(o instanceof IntegerCriteria)) return false;
  IntegerCriteria other = (IntegerCriteria) o;
  return ranges.equals(other.ranges);
}
public int getNbRanges() {
  return ranges.size();
}
/** Returns the value of this tolerance object if the range is a single value (like [v, v]). */
public int getSingleValue() {
  if (!isSingleValue()) throw new RuntimeException("Not a single value");
  // isSingleValue guarantees exactly one range, so the first element is the only one.
  return ((IntegerRangeCriteria)ranges.iterator().next()).getSingleValue();
}
/** Returns all values in this IntegerCriteria object. */
public Set getValues() {
  Set result = new HashSet();
  Iterator it = ranges.iterator();
  while (it.hasNext()) {
    IntegerRangeCriteria r = (IntegerRangeCriteria) it.next();
    // Every range must have both bounds here; 1-3 adds 1, 2 and 3, one set entry per integer.
    for (int i=r.getMin(); i<=r.getMax().intValue(); i++) {
      result.add(new Integer(i));
    }
  }
  return result;
}
public int hashCode() {
  int result = 0;
  result = result*27 + ranges.hashCode();
  return result;
}
/** Tests is a value is in any range (i.e belongs to the set). */
public boolean intMatch(int i) {
  // No ranges, or only open ones, means no restriction: every value matches.
  if (isEmpty()) return true;
  Iterator it = ranges.iterator();
  while (it.hasNext()) {
    IntegerRangeCriteria r = (IntegerRangeCriteria) it.next();
    if (r.intMatch(i)) return true;
  }
  return false;
}
/** Indicates whether the range is [null, null]. */
public boolean isEmpty() {
  Iterator it = ranges.iterator();
  while (it.hasNext()) {
    IntegerRangeCriteria r = (IntegerRangeCriteria) it.next();
    if (!r.isEmpty()) return false;
  }
  return true;
}
/** Indicates whether this is a single value (like [v, v]). */
public boolean isSingleValue() {
  // Exactly one range, and that range is [v, v].
  return ranges.size()==1 &&
         ((IntegerRangeCriteria)ranges.iterator().next()).isSingleValue();
}
public RangesIterator iterator() {
  return new RangesIterator();
}
/** Tests if the value is in Code is in the set. */
public boolean match(Code c) {
  // Only IntCode is accepted; any other Code throws ClassCastException.
  return intMatch(((IntCode)c).intValue());
}
public String toString() {
  return toString("v");
}
public String toString(String variable) {
  StringBuffer sb = new StringBuffer();
  sb.append(variable);
  sb.append("=");
  sb.append(code());
  return sb.toString();
}

/**
 * Reads the enclosing set directly, so remove deletes ranges from this criteria.
 */
public class RangesIterator implements Iterator {

  private Iterator internalIterator; 

  public RangesIterator() {
    internalIterator = ranges.iterator();
  }
  public boolean hasNext() {
    return internalIterator.hasNext();
  }
  public Object next() {
    return internalIterator.next();
  }
  public IntegerRangeCriteria nextRange() {
    Object o = internalIterator.next();
    return (IntegerRangeCriteria) o;
  }
  public void remove() {
    internalIterator.remove();
  }
};

}; // End IntegerCriteria
