/*
 * Shared codes and sentinels for decay data: a marker for unknown spin, parity signs, integer
 * decay-mode codes 0 through 10, and half-life markers in which infinity means stable and NaN
 * means unknown.
 */
package janus.format.endf.data.decay;

public interface DecayConstants {

	/**
	 * Sentinel spin value. Compare against this constant rather than testing for negative spins.
	 */
	public static final double SPIN_UNKNOWN	= -77.777;

	public static final int PARITY_PLUS	= 1;
	public static final int PARITY_UNKNOWN	= 0;
	public static final int PARITY_MINUS	= -1;

	public static final int DECAY_GAMMA			= 0;	
	public static final int DECAY_BETA_MINUS	= 1;
	public static final int DECAY_BETA_PLUS		= 2;
	public static final int DECAY_IT			= 3;
	public static final int DECAY_ALPHA			= 4;
	public static final int DECAY_N				= 5;	
	public static final int DECAY_SF			= 6;
	public static final int DECAY_P				= 7;
	public static final int DECAY_UNKNOWN_ORIGIN= 8;
	public static final int DECAY_STABLE		= 9;
	public static final int DECAY_NODATA		= 10;

	
	public static final double HALFLIFE_STABLE	= Double.POSITIVE_INFINITY;
	/**
	 * NaN never equals itself, so an unknown half-life has to be detected with Double.isNaN, not
	 * ==.
	 */
	public static final double HALFLIFE_UNKNOWN	= Double.NaN;
	
}
