package janus.database.search;

import janus.math.DoubleRange;

/**
   <P>Stores tolerance on a numerical value, usually quantity.
   <P><B>The class does NOT implement the interface Cloneable.</B>
   @see SearchCriteria, Search
 *
 */


public class DoubleCriteria implements SearchCriteria {

  public static final long serialVersionUID = 5350643909130537284L;

	/**
	 * A null bound leaves that side open; both null matches every value.
	 */
	private Double min, max; // Range of values


/** Constructs an empty tolerance. */
public DoubleCriteria() {
  min = null;
  max = null;
}
/** Constructs an tolerance from a range. */
public DoubleCriteria(double min, double max) {
  this.min = new Double(min);
  this.max = new Double(max);
}
/** Constructs an tolerance from a range. */
public DoubleCriteria(janus.math.DoubleRange dr) {
  // Infinite range ends are kept as null, e.g. (-Infinity, 5) gives min null, max 5.
  if (!Double.isInfinite(dr.getMin())) min = new Double(dr.getMin());
  if (!Double.isInfinite(dr.getMax())) max = new Double(dr.getMax());
}
public boolean doubleMatch(double d) {
  // Bounds are inclusive: [1, 3] accepts 1 and 3. A NaN argument fails both comparisons and so
  // always matches.
  if (min != null && d < min.doubleValue()) {
    return false;
  }
  if (max != null && d > max.doubleValue()) {
    return false;
  }
  return true;
}
public boolean equals(Object o) {
  if (o==this) return true;
  if (!(o instanceof DoubleCriteria)) return false;
  DoubleCriteria other = (DoubleCriteria) o;
  return ((min==null)?(other.min==null):(min.equals(other.min))) &&
         ((max==null)?(other.max==null):(max.equals(other.max)));
}
/** Returns the maximal value of this tolerance. */
public Double getMax() {
  return max;
}
/** Returns the minimal value of this tolerance. */
public Double getMin() {
  return min;
}
public int hashCode() {
  int result = 0;
  if (min!=null) result = result*27 + min.hashCode();
  if (max!=null) result = result*27 + max.hashCode();
  return result;
}
/** Indicates whether some (min, max) are set. */
public boolean isEmpty() {
  return (min==null && max==null);
}
public boolean rangeIntersect(janus.math.DoubleRange dr) {
  // Ranges that only touch still intersect: [1, 3] against [3, 5] gives true.
  if (min!=null && dr.getMax() < min.doubleValue()) return false;
  if (max!=null && dr.getMin() > max.doubleValue()) return false;
  return true;
}
/** Modifies the maximal value of this tolerance. */
public void setMax(Double newMax) {
  max = newMax;
}
/** Modifies the minimal value of this tolerance. */
public void setMin(Double newMin) {
  min = newMin;
}
/** Construct a DoubleRange from this Tolerance. */
public janus.math.DoubleRange toRange() {
  // Open bounds come back as infinities, the inverse of the range constructor.
  if (min==null && max==null)
    return new janus.math.DoubleRange(Double.NEGATIVE_INFINITY,
                          Double.POSITIVE_INFINITY);
  else if (min==null && max!=null)
    return new janus.math.DoubleRange(Double.NEGATIVE_INFINITY, max.doubleValue());
  else if (min!=null && max==null)
    return new janus.math.DoubleRange(min.doubleValue(), Double.POSITIVE_INFINITY);
  else
    return new janus.math.DoubleRange(min.doubleValue(), max.doubleValue());
}
public String toString() {
  return toString("v");
}
public String toString(String variable) {
  // Equal bounds print as "v=2.0"; only a max prints "v <= 3.0"; no bounds print "".
  if (min != null && max != null && min.equals(max))
    return new StringBuffer().append(variable).append("=").append(min).toString();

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

}; // End DoubleCriteria
