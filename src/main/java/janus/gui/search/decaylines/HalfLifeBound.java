/*
 * Maps a half-life in seconds to a display color and a label, and orders bound objects by value.
 * getColor scans the ascending bounds array for the first entry above the value and returns the
 * color at the same index. Infinite values skip the scan and go straight to the last color.
 * toString turns each bound constant back into a readable label and prints any other value as raw
 * seconds.
 */
package janus.gui.search.decaylines;

import java.awt.Color;

public class HalfLifeBound implements Comparable {
	
	public static final double NEG_INFINITY = Double.NEGATIVE_INFINITY ;
	public static final double ONE_MINUTE = 60 ;
	public static final double ONE_HOUR = 60 * ONE_MINUTE ;
	public static final double ONE_DAY = 24 * ONE_HOUR ;
	public static final double TEN_DAYS = 10 * ONE_DAY ;
	public static final double ONE_HUNDRED_DAYS = 100 * ONE_DAY ;
	public static final double ONE_YEAR = 3.15569259747E07 ;
	public static final double TEN_YEARS = 3.15569259747E08 ;
	public static final double TEN_THOUSAND_YEARS = 3.15569259747E11 ;
	public static final double POS_INFINITY = Double.POSITIVE_INFINITY ;
	
	/**
	 * Ascending upper limits in seconds, paired index by index with colors, so both arrays must
	 * keep the same length and order.
	 */
	private static final double[] bounds = 
		{ 
		ONE_MINUTE,
		ONE_HOUR,
		ONE_DAY,
		TEN_DAYS,
		ONE_HUNDRED_DAYS,
		TEN_YEARS,
		TEN_THOUSAND_YEARS,
		POS_INFINITY 
		} ;

	private static final Color[] colors = 
		{
		Color.white,        // 1 min
		Color.cyan,         // 1 hour
		Color.magenta,      // 1 day
		Color.green,        // 10 days
		Color.yellow,       // 100 days
		Color.orange,       // 10 years
		Color.red,          // 10k years
		new Color(200,100,0),// infinity
		} ;

	private double value;
	
	public HalfLifeBound(double value) {
		this.value = value;
	}

	/**
	 * Orders by raw value only, so two bounds built from the same number compare as 0.
	 */
	public int compareTo(Object o) {
		HalfLifeBound b = (HalfLifeBound)o;
		if ( this.value > b.value) {
			return 1 ;
		} else { 
			if ( this.value < b.value ) {
				return -1 ;
			} else {
				return 0;
			}
		}
	}
	
	public static double getBound(int i) {
		return bounds[i] ;
	}
	
	public static int getBoundsNumber() {
		return bounds.length;
	}

	public Color getColor() {
		return getColor(this.value);
	}

	/**
	 * An upper limit counts as exclusive: 3600 is not below ONE_HOUR, so the scan stops at
	 * ONE_DAY, index 2, and returns magenta, while anything under 60 gets white.
	 */
	public static Color getColor(double l) {
		
		if (Double.isInfinite(l)) {
			return colors[colors.length-1] ;
		} else {
			int i=0 ;
			while ( i < bounds.length) {
				// For finite input the final POS_INFINITY entry always satisfies this test, so i
				// stays within the colors array.
				if (l < bounds[i]) {
					break ;
				}
				i++ ;
			}
			return colors[i] ;
		}
		
	}
	
	public double getValue() {
		return value ;
	}
	
	public String toString() {
		// Exact equality matches only values equal to a constant, so NEG_INFINITY prints "0" and
		// an unlisted value such as 120 prints "120.0 s".
		if (this.value == Double.NEGATIVE_INFINITY) {
			return "0";
		} else {
			if (this.value == ONE_MINUTE) {
				return "1 minute";
			} else {
				if (this.value == ONE_HOUR) {
					return "1 hour";
				} else {
					if (this.value == ONE_DAY) {
						return "1 day";
					} else {
						if (this.value == TEN_DAYS) {
							return "10 days";
						} else {
							if (this.value == ONE_HUNDRED_DAYS) {
								return "100 days";
							} else {
									if (this.value == TEN_YEARS) {
										return "10 years";
									} else {
										if (this.value == TEN_THOUSAND_YEARS) {
												return "1e4 years";
										} else {
											if (this.value == POS_INFINITY) {
													return "infinity";
												} else {
													return Double.toString(this.value)+" s";
												}
										}
									}
							}
						}
					}
				}
			}
		}
	}

}
