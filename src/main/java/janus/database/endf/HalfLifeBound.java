/*
 * Wraps a half-life in seconds and maps it to a display colour band. bounds holds eight ascending
 * upper limits, and colors holds one colour per band. colors[i] covers half-lives from bounds[i-1]
 * up to, but not including, bounds[i]. compareTo orders instances by value, and toString names the
 * preset limits.
 */
package janus.database.endf;

import java.awt.Color;

public class HalfLifeBound implements Comparable
{
	public static final double NEG_INFINITY = Double.NEGATIVE_INFINITY;
	public static final double ONE_MINUTE = 60.0;
	public static final double ONE_HOUR = ONE_MINUTE * 60.0;
	public static final double ONE_DAY = ONE_HOUR * 24.0;
	public static final double TEN_DAYS = ONE_DAY * 10.0;
	public static final double ONE_HUNDRED_DAYS = ONE_DAY * 100.0;
	public static final double ONE_YEAR = 3.15569259747E07;
	public static final double TEN_YEARS = 3.15569259747E08;
	public static final double TEN_THOUSAND_YEARS = 3.15569259747E11;
	public static final double POS_INFINITY = Double.POSITIVE_INFINITY;
	
	/**
	 * Ascending upper limits, each paired by index with colors. The last entry is POS_INFINITY, so
	 * every finite half-life falls below some bound.
	 */
	private static final double[] bounds = {ONE_MINUTE, ONE_HOUR, ONE_DAY, TEN_DAYS,
		ONE_HUNDRED_DAYS, TEN_YEARS, TEN_THOUSAND_YEARS, POS_INFINITY};
	private static final Color[] colors = {Color.white, Color.cyan, Color.magenta,
		Color.green, Color.yellow, Color.orange, Color.red, new Color(200, 100, 0)};

	private double value;

	public HalfLifeBound(double seconds)
	{
		value = seconds;
	}

	/**
	 * An argument that is not a HalfLifeBound throws ClassCastException. A NaN value compares as 0
	 * against anything.
	 */
	public int compareTo(Object o)
	{
		HalfLifeBound other = (HalfLifeBound) o;
		if (value > other.value) return(1);
		if (value < other.value) return(-1);
		return(0);
	}

	/**
	 * Valid indexes are 0 to getBoundsNumber() - 1. Anything else throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static double getBound(int boundIndex)
	{
		return(bounds[boundIndex]);
	}
	
	public static int getBoundsNumber()
	{
		return(bounds.length);
	}
	
	public Color getColor()
	{
		return(getColor(value));
	}

	/**
	 * An infinite half-life of either sign returns the last colour straight away, so NEG_INFINITY
	 * gets the same colour as POS_INFINITY. Otherwise the loop stops at the first bound that is
	 * greater than the half-life. For example, 3600 s is not below ONE_HOUR, so the loop stops at
	 * index 2 (ONE_DAY) and returns magenta. NaN fails every comparison, so i reaches
	 * bounds.length and throws ArrayIndexOutOfBoundsException.
	 */
	public static Color getColor(double halfLife)
	{
		if (Double.isInfinite(halfLife)) return(colors[colors.length - 1]);
		
		int i;
		for (i = 0; (i < bounds.length) && !(halfLife < bounds[i]); i++);

		return(colors[i]);
	}
	
	public double getValue()
	{
		return(value);
	}

	/**
	 * Only exact matches with the preset constants get a name, so NEG_INFINITY prints as "0". Any
	 * other value prints in seconds; for example, 90.0 gives "90.0 s".
	 */
	public String toString()
	{
		if (value == NEG_INFINITY) return("0");
		if (value == ONE_MINUTE) return("1 minute");
		if (value == ONE_HOUR) return("1 hour");
		if (value == ONE_DAY) return("1 day");
		if (value == TEN_DAYS) return("10 days");
		if (value == ONE_HUNDRED_DAYS) return("100 days");
		if (value == TEN_YEARS) return("10 years");
		if (value == TEN_THOUSAND_YEARS) return("1e4 years");
		if (value == POS_INFINITY) return("infinity");
		return(Double.toString(value) + " s");
	}
}
