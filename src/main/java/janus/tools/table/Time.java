package janus.tools.table;

/**
 * Provides a Time object that can contain
 * time in seconds.
 */
public class Time
  implements Comparable
{
  private double seconds;

  /**
   * Constructor for the time object
   */
  public Time(double seconds)
  {
    super();
    this.seconds = seconds;
  }

  /** 
   * <em>Implement:</em>
   * {@link Comparable#compareTo(Object)
   * Comparable.compareTo(Object)}
   */
  public int compareTo(Object o)
  {
    // Throws ClassCastException for anything not a Time.
    Time other = (Time)o;
    if(seconds < other.seconds)
      return -1;
    if(seconds > other.seconds)
      return 1;
    return 0;
  }
  
  /**
   * Gets the time in seconds.  
   */
  public double getSeconds()
  {
    return seconds;
  }

  /**
   * Returns string representation of value in seconds.
   * @return	seconds in string representation
   */  
  public String toString()
  {
    return Double.toString(seconds);
  }
}
