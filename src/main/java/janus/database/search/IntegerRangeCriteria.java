package janus.database.search;

/**
   <P>Stores criteria on an integer value,
   <P><B>The class does NOT implement the interface Cloneable.</B>
   @see SearchCriteria, Search
 *
 */


public class IntegerRangeCriteria implements SearchCriteria {

  public static final long serialVersionUID = 5350643909130537284L;

	/**
	 * Null means an open side; bounds are inclusive.
	 */
	private Integer min, max; // Range of values


/** Constructs an empty tolerance. */
public IntegerRangeCriteria() {
  min = null;
  max = null;
}
/** Constructs an tolerance from a value. */
public IntegerRangeCriteria(int value) {
  min = new Integer(value);
  max = new Integer(value);
}
/** Constructs an tolerance from a range. */
public IntegerRangeCriteria(int min, int max) {
  this.min = new Integer(min);
  this.max = new Integer(max);
}
/** Returns a string describing this object. */
public String code() {
  // Forms produced: "5", "1-3", "1-" (no max), "-3" (no min), and "" when both bounds are open.
  if (isSingleValue())
    return min.toString();
  StringBuffer sb = new StringBuffer();
  if (min != null) {
    sb.append(min);
    sb.append("-");
  }
  if (max != null) {
    if (sb.length() <= 0)
      sb.append("-");   // min does not exists
    sb.append(max);
  }
  return sb.toString();
}
/** Returns an object from a string. */
public static IntegerRangeCriteria decode(String s)
			throws IllegalArgumentException
{
  // The first '-' is the delimiter, so "-3" decodes as open min with max 3, not as the value -3.
  int iDelim = s.indexOf("-");
  if (iDelim < 0) {
    // single value case
		try {
		  // Surrounding blanks are allowed, so " 7 " gives [7, 7].
		  int value =  Integer.parseInt(s.trim());
		  return new IntegerRangeCriteria(value);
		}
		catch (NumberFormatException e) {
		  throw new IllegalArgumentException("[" + s + "] is not a valid integer");
		}
  }
  String sMin = s.substring(0, iDelim).trim();
  String sMax = s.substring(iDelim+1).trim();
  Integer min = null;
  Integer max = null;
	// An empty side leaves that bound null: "5-" gives min 5 only, "-" gives an empty range.
	if (sMin.length()>0)
		try {
			min = new Integer(sMin);
		}
		catch (NumberFormatException e) {
		  throw new IllegalArgumentException("[" + sMin + "] is not a valid integer");
		}
	if (sMax.length()>0)
		try {
			max = new Integer(sMax);
		}
		catch (NumberFormatException e) {
		  throw new IllegalArgumentException("[" + sMax + "] is not a valid integer");
		}
  // Reversed bounds such as "5-3" are rejected instead of producing a range that matches nothing.
  if (min!=null && max!=null && min.intValue()>max.intValue()) {
	  throw new IllegalArgumentException("[" + s + "] is not a valid integer range (min > max)");
	}
  // open bounds stay null
  IntegerRangeCriteria result = new IntegerRangeCriteria();
  if (min!=null) result.setMin(min.intValue());
  if (max!=null) result.setMax(max.intValue());
  return result;
}
public boolean equals(Object o) {
  if (o==this) return true;
  if (!(o instanceof IntegerRangeCriteria)) return false;
  IntegerRangeCriteria other = (IntegerRangeCriteria) o;
  return ((min==null)?(other.min==null):(min.equals(other.min))) &&
         ((max==null)?(other.max==null):(max.equals(other.max)));
}
/** Returns the maximal value of this tolerance. */
public Integer getMax() {
  return max;
}
/** Returns the minimal value of this tolerance. */
public Integer getMin() {
  return min;
}
/** Returns the value of this tolerance object if the range is a single value (like [v, v]). */
public int getSingleValue() {
  if (!isSingleValue()) throw new RuntimeException("Not a single value");
  return min.intValue();
}
public int hashCode() {
  int result = 0;
  // Combines bound values, e.g. [1, 3] gives 1*27+3 = 30; an open side is left out, so [null, 3]
  // gives 3.
  if (min!=null) result = result*27 + min.intValue();
  if (max!=null) result = result*27 + max.intValue();
  return result;
}
/** Tests is a value is between (min, max). */
public boolean intMatch(int i) {
  if (min != null && i < min.intValue()) {
    return false;
  }
  if (max != null && i > max.intValue()) {
    return false;
  }
  return true;
}
/** Indicates whether the range is [null, null]. */
public boolean isEmpty() {
  return (min==null && max==null);
}
/** Indicates whether this is a single value (like [v, v]). */
public boolean isSingleValue() {
  // False if either side is open, even when the other is set.
  return (min!=null && max!=null && min.equals(max));
}
/** Modifies the maximal value of this tolerance. */
public void setMax(int max) {
  this.max = new Integer(max);
}
/** Modifies the minimal value of this tolerance. */
public void setMin(int min) {
  this.min = new Integer(min);
}
public String toString() {
  return toString("v");
}
public String toString(String variable) {
  // Single values print as "v=5", ranges as "1 <= v <= 3".
  if (min != null && max != null && min.equals(max))
    return new StringBuffer().append(variable).append("=").append(min.intValue()).toString();

  StringBuffer sb = new StringBuffer();
  if (min != null) {
    sb.append(min);
    sb.append(" <= ");
    sb.append(variable);
  }
  if (max != null) {
    if (sb.length() <= 0)
      sb.append(variable);   // min does not exists
    sb.append(" <= ");
    sb.append(max);
  }
  return sb.toString();
}

}; // End IntegerRangeCriteria
