/*
 * Represents one decay mode: the constructor splits the mode code RTYP into decimal digits, each
 * digit naming one step of a possibly chained decay, and also keeps RFS, the energy Q and the
 * branching ratio with their uncertainties. The digit array is mapped to decay types for arrows,
 * to names or symbols for display, and to Z and N changes so getProduct can compute the daughter
 * isotope of a given parent.
 */
package janus.format.endf.data.decay;

import janus.database.IsotopeMaterialId;
import janus.database.MaterialId;
import janus.format.endf.problems.ENDF_Exception;

import java.io.Serializable;

public class DecayMode implements Serializable, DecayConstants
{
/*
RTYP is split into its decimal digits d(i), the most left one first :

	RTYP = Sum d(i) / 10^i
*/
	
	public static final long serialVersionUID = 5350643909130537284L ;
	
	/**
	 * Never empty, at most five entries, trailing zeros removed; only the first entry can be 10 or
	 * more (RTYP 10 gives {10}), the later ones are 0 to 9.
	 */
	private int [] RTYPdigits ;
	private int RFS ;
	private double Q ;
	private double deltaQ ;
	private double BR ;
	private double deltaBR ;
	
	/**
	* Constructor.
	*/
	public DecayMode (double RTYP, double RFS, double Q, double deltaQ, double BR, double deltaBR) throws ENDF_Exception
	{
		// we keep at most NB digits
		int NB = 5 ;
		// pow10[NB] is read by the tolerance check below, so the table must reach index NB.
		long [] pow10 = {1, 10, 100, 1000, 10000, 100000, 1000000} ;
		
		// we need to separate RTYP into its own digits
		double RTYPmult = RTYP * pow10 [NB-1] ;
		// Scaling by 10^4 and rounding keeps four decimals: RTYP 1.5 becomes 15000 and 2.777
		// becomes 27770.
		long RTYPl = Math.round (RTYPmult) ;
		
		// for each digit of RTYP (starting with the most left one)
		int [] RTYPdigitsTmp = new int [NB] ;
		for (int i=0 ; i<RTYPdigitsTmp.length ; i++)
		{
			// Integer division takes the current leading digit and the subtraction leaves the
			// remainder for the next: 15000 gives 1, then 5000 gives 5, then three zeros.
			RTYPdigitsTmp [i] = (int) (RTYPl / pow10 [NB-i-1]) ;
			RTYPl -= RTYPdigitsTmp [i] * pow10 [NB-i-1] ;
		}

		// remove trailing digits at zero
		int iNonZero = RTYPdigitsTmp.length - 1 ;
		// Trailing zeros are dropped, but the first digit is always kept, so RTYP 0 gives {0}.
		while (iNonZero > 0 && RTYPdigitsTmp [iNonZero] == 0)
			iNonZero -- ;
		
		
		// For 15000 the digits {1,5,0,0,0} are cut to {1,5}.
		RTYPdigits = new int [iNonZero+1] ;
		for (int i=0 ; i<=iNonZero ; i++)
			RTYPdigits [i] = RTYPdigitsTmp [i] ;

        // for check
        double RTYPrebuilt = 0.0 ;
        // The first digit is weighted 1 and each next one a tenth of the previous; RTYP 1.23456
        // rounds to digits {1,2,3,4,6}, rebuilds as 1.2346 and misses by more than 1e-5, so the
        // constructor throws ENDF_Exception.
        for (int i=0 ; i<RTYPdigits.length ; i++)
            RTYPrebuilt += (double) RTYPdigits [i] / pow10 [i] ;
        
        // let's check now !
        if (Math.abs(RTYP - RTYPrebuilt) > 1.0 / pow10 [NB])
            throw new ENDF_Exception ("Problem with RTYP : [" + RTYP + "]") ;
        
        // RFS arrives as a double and is rounded to the nearest int.
        this.RFS = (int) Math.round (RFS) ;
        
		this.Q = Q ;
		this.deltaQ = deltaQ ;
		this.BR = BR ;
		this.deltaBR = deltaBR ;
	}

	/**
	* Returns the bR.
	* @return double
	*/
	public double getBR()
	{
		return BR;
	}
	
	/**
	 * Keyed by decay type from getDecayType, not by the raw digit; gives the change in neutron
	 * count, or null where no single product follows, which makes getProduct return null.
	 */
	private static Integer getDecayN (int decayType)
	{
		Integer result = null ;
		switch (decayType)
		{
			case 0 : result = new Integer (0) ; break ;		// gamma
			case 1 : result = new Integer (-1) ; break ;	// beta-
			case 2 : result = new Integer (+1) ; break ;	// beta+
			case 4 : result = new Integer (-2) ; break ;	// alpha
			case 7 : result = new Integer (0) ; break ;		// proton
			case 5 : result = new Integer (-1) ; break ;	// neutron
			case 6 : result = null ; break ;				// spontaneous fission
			case 8 : result = null ; break ;				// unknown
			case 3 : result = new Integer (0) ; break ;		// isomeric transition
		
			default : throw new RuntimeException ("getDecayN(decayType = " + decayType + ") : unknown type !") ;
		}
		
		return result ;
	}
	
	/**
	 * Digits 0 to 7 map to themselves and 10 to 8; digits 8 and 9 throw RuntimeException, so
	 * getDecayTypes, getPrimaryDecayType and getProduct fail on them while the name and symbol
	 * methods fall back to text.
	 */
	private static int getDecayType (int rtypPart)
	{
		switch (rtypPart)
		{
			case 0 : return 0 ;
			case 1 : return 1 ;
			case 2 : return 2 ;
			case 3 : return 3 ;
			case 4 : return 4 ;
			case 5 : return 5 ;
			case 6 : return 6 ;
			case 7 : return 7 ;
			case 10 : return 8 ;
			default : throw new RuntimeException ("getDecayType(rtypPart=" + rtypPart + ") : unknown decay type") ;
		}
	}
	
	/**
	 * One type per digit in the same order, e.g. RTYP 1.5 gives {1, 5}.
	 */
	public int [] getDecayTypes ()
	{
		int [] result = new int [RTYPdigits.length] ;
		for (int i=0 ; i<RTYPdigits.length ; i++)
			result [i] = getDecayType (RTYPdigits [i]) ;
		return result ;
	}
	
	/**
	 * Same keys as getDecayN but gives the change in proton number: beta- adds 1, alpha removes 2.
	 */
	private static Integer getDecayZ (int decayType)
	{
		Integer result = null ;
		switch (decayType)
		{
			case 0 : result = new Integer (0) ; break ;		// gamma
			case 1 : result = new Integer (1) ; break ;		// beta-
			case 2 : result = new Integer (-1) ; break ;	// beta+
			case 4 : result = new Integer (-2) ; break ;	// alpha
			case 7 : result = new Integer (-1) ; break ;	// proton
			case 5 : result = new Integer (0) ; break ;		// neutron
			case 6 : result = null ; break ;				// spontaneous fission
			case 8 : result = null ; break ;				// unknown
			case 3 : result = new Integer (0) ; break ;		// isomeric transition
		
			default : throw new RuntimeException ("getDecayZ(decayType = " + decayType + ") : unknown type !") ;
		}
		
		return result ;
	
	}
	
	/**
	* Returns the deltaBR.
	* @return double
	*/
	public double getDeltaBR()
	{
		return deltaBR;
	}
	
	public String getFormattedBranchingRatio ()
	{
		StringBuffer sb = new StringBuffer () ;
		sb.append (Double.toString (BR)) ;
		// The uncertainty part appears only when deltaBR is positive, so BR 0.7 with deltaBR 0
		// prints just 0.7.
		if (deltaBR > 0)
		{
			sb.append (" +/- ") ;
			sb.append (Double.toString (deltaBR)) ;
		}

		return sb.toString () ;
	}

	public String getFormattedDecayEnergy ()
	{
		StringBuffer sb = new StringBuffer () ;
		// Dividing by 10^6 before appending MeV treats Q as eV: 5.0E6 prints 5.0 MeV.
		sb.append (Double.toString (Q / 1000000)) ;
		sb.append (" MeV") ;
		if (deltaQ > 0)
		{
			sb.append (" +/- ") ;
			sb.append (Double.toString (deltaQ / 1000000)) ;
			sb.append (" MeV") ;
		}

		return sb.toString () ;
	}

	public String getFormattedMode ()
	{
		// consecutive identical modes are grouped with their count
		StringBuffer sb = new StringBuffer () ;
		String toAdd = "" ;
		int nb = 0 ;
		// Walks the digits from last to first and inserts each finished group at the front, so the
		// text still reads left to right; for {2,7,7,7} the three Proton digits close as "3
		// Proton" and the final flush gives "Beta+ and/or e. c., 3 Proton". Only adjacent repeats
		// merge, so {1,5,1} gives three entries.
		for (int i=RTYPdigits.length-1 ; i>=0 ; i--)
		{
			if (getModeName (RTYPdigits [i]).compareTo (toAdd) == 0)
				nb ++ ;
			else 
			{
				if (nb>0)
				{
					if (sb.length () > 0)
						sb.insert (0, ", ") ;
					sb.insert (0, toAdd) ;
					if (nb>1)
						sb.insert (0, Integer.toString (nb) + " ") ;
				}
				toAdd = getModeName (RTYPdigits [i]) ;
				nb = 1 ;
			} 
		}

		// Flushes the leftmost group, which always exists because the digit array is never empty.
		if (nb>0)
		{
			if (sb.length () > 0)
				sb.insert (0, ", ") ;
			sb.insert (0, toAdd) ;
			if (nb>1)
				sb.insert (0, Integer.toString (nb) + " ") ;
		}

		return sb.toString () ;
	}
	
	/**
	 * Takes the raw digit: 10 is Unknown, and unlisted digits such as 8 come back as text instead
	 * of throwing.
	 */
	public static String getModeName (int RTYPpart)
	{
		switch (RTYPpart)
		{
			case 0 : return "Gamma-ray" ;
			case 1 : return "Beta-" ;
			case 2 : return "Beta+ and/or e. c." ;
			case 3 : return "Isomeric transition" ;
			case 4 : return "Alpha" ;
			case 5 : return "Neutron" ;
			case 6 : return "Spontaneous fission" ;
			case 7 : return "Proton" ;
			case 10 : return "Unknown" ;		
			default : return "RTYPpart=" + RTYPpart ;
		}
	}

	public String getModesSymbols ()
	{
		StringBuffer sb = new StringBuffer () ;
		// Same back-to-front insertion as getFormattedMode but without grouping: one symbol per
		// digit, comma separated.
		for (int i=RTYPdigits.length-1 ; i>=0 ; i--)
		{
			if (sb.length () > 0)
				sb.insert (0, ',') ;
			sb.insert (0, getModeSymbol (RTYPdigits [i])) ;
		}

		return sb.toString () ;
	}
	
	public static String getModeSymbol (int RTYPpart)
	{
		switch (RTYPpart)
		{
			case 0 : return "\u03b3" ;
			case 1 : return "\u00df-" ;
			case 2 : return "EC/\u00df+" ;
			case 3 : return "IT" ;
			case 4 : return "\u03b1" ;
			case 5 : return "n" ;
			case 6 : return "SF" ;
			case 7 : return "p" ;
			case 10 : return "?" ;		
			default : return Integer.toString (RTYPpart) ;
		}
	}

	/** 
	* Extract the primary decay type for this decay mode.
	*/
	public int getPrimaryDecayType ()
	{
		// The leftmost digit, so RTYP 1.5 gives type 1.
		return getDecayType (RTYPdigits [0]) ;
	}
		
	public MaterialId getProduct (MaterialId parentId)
	{
		if (! (parentId instanceof IsotopeMaterialId))
			return null ;
		
		IsotopeMaterialId id = (IsotopeMaterialId) parentId ;

		Integer [] zVariations = new Integer [RTYPdigits.length] ;
		Integer [] nVariations = new Integer [RTYPdigits.length] ;
		// Every step is checked before any sum, so one step with no defined change (spontaneous
		// fission or unknown) makes the whole product null.
		for (int i=0 ; i<RTYPdigits.length ; i++)
		{
			zVariations [i] = getDecayZ (getDecayType (RTYPdigits [i])) ;
			nVariations [i] = getDecayN (getDecayType (RTYPdigits [i])) ;
			if (zVariations [i] == null || nVariations [i] == null)
				return null ;
		}
	
		int productZ = id.getZ() ;
		int productN = id.getN() ;
		// Applies all steps in turn: RTYP 1.5 (beta- then neutron) changes Z by +1 and N by -1
		// then -1, so Z 55, N 82 gives Z 56, N 80.
		for (int i=0 ; i<RTYPdigits.length ; i++)
		{
			productZ += zVariations [i] .intValue () ;
			productN += nVariations [i] .intValue () ;
		}
			
		return new IsotopeMaterialId (productZ, productN, RFS) ;
	}
	
	/**
	* Returns the rFS.
	* @return int
	*/
	public int getRFS()
	{
		return RFS;
	}

	
	public static void main (String [] args)
	{
		try
		{
			// A value that throws ends the loop and only its stack trace is printed.
			double [] RTYPs = new double [] {1, 2, 3, 4, 5, 6, 7, 1.5, 1.4, 2.4, 2.777, 5.555,  1.2345, 3.4455} ;
			for (int i=0 ; i<RTYPs.length ; i++)
			{
				DecayMode dm = new DecayMode (RTYPs [i], 0, 0, 0, 0, 0) ;
				System.out.println ("RTYP=" + RTYPs [i] + " -> " + dm.getFormattedMode ()) ;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace () ;
		}
	}
}
