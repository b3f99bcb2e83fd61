/*
 * Holds one line of a decay spectrum read from an ENDF_LIST record: the energy and its uncertainty
 * come from the record's two header values, and the list values fill the remaining fields in
 * order. getTableCells and getTableHeaders build one table row and its headers, and they must get
 * the same three display flags so that cell k lines up with header k.
 */
package janus.format.endf.data.decay;

import janus.format.endf.records.ENDF_LIST;
import janus.math.JMath;

import java.io.Serializable;
import java.util.Vector;

public class DecayLine implements Serializable
{
public static final long serialVersionUID = 5350643909130537284L ;
	
	/**
	 * Read from C1 and C2 of the record, not from the list data.
	 */
	private double ER ;
	private double deltaER ;
	/**
	 * The twelve fields from RTYP to deltaRICL take list positions 0 to 11 in declaration order.
	 */
	private double RTYP ;
	private double TYPE ;
	private double RI ;
	private double deltaRI ;
	private double RIS ;
	private double deltaRIS ;
	private double RICC ;
	private double deltaRICC ;
	private double RICK ;
	private double deltaRICK ;
	private double RICL ;
	private double deltaRICL ;

	/**
	* Constructor.
	*/
	public DecayLine (ENDF_LIST endfList)
	{
		ER = endfList.getC1 () ;
		deltaER = endfList.getC2 () ;

		double [] data = endfList.getData () ;
		// Pads to twelve entries with NaN so a short record still fills every field; a list of
		// four values sets RTYP, TYPE, RI and deltaRI and leaves the other eight NaN.
		double [] tmp = new double [12] ;
		int i = 0 ;
		for (i=0 ; i<data.length ; i++)
			tmp [i] = data [i] ;
		for (; i<tmp.length ; i++)
			tmp [i] = Double.NaN ;
	
		RTYP = tmp [0] ;
		TYPE = tmp [1] ;
		RI = tmp [2] ;
		deltaRI = tmp [3] ;
		RIS = tmp [4] ;
		deltaRIS = tmp [5] ;
		RICC = tmp [6] ;
		deltaRICC = tmp [7] ;
		RICK = tmp [8] ;
		deltaRICK = tmp [9] ;
		RICL = tmp [10] ;
		deltaRICL = tmp [11] ;
	}

	/**
	* Returns the deltaER.
	* @return double
	*/
	public double getDeltaER()
	{
		return deltaER;
	}

	/**
	* Returns the deltaRI.
	* @return double
	*/
	public double getDeltaRI()
	{
		return deltaRI;
	}

	/**
	* Returns the eR.
	* @return double
	*/
	public double getER()
	{
		return ER;
	}

	/**
	* Returns the rI.
	* @return double
	*/
	public double getRI()
	{
		return RI;
	}

	/**
	* Returns the rTYP.
	* @return double
	*/
	public double getRTYP()
	{
		return RTYP;
	}
		
	// get table infos
	
	public Object [] getTableCells (boolean displayTypeOfTransition, double normalizationFactor, double deltaNormalizationFactor, boolean displayInternalConversionCoefficient, boolean displayPositronIntensity)
	{
		// Six fixed columns, plus one for the transition type, eight for the coefficient block and
		// two for the positron block; with all flags true this gives 17, the same count as the
		// headers.
		int nbColumns = 6 ;
		if (displayTypeOfTransition)
			nbColumns ++ ;
		if (displayInternalConversionCoefficient)
			nbColumns += 8 ;
		if (displayPositronIntensity)
			nbColumns += 2 ;
		Object [] result = new Object [nbColumns] ;

		int i = 0 ;
		result [i++] = new Double (ER) ;
		result [i++] = new Double (deltaER) ;
		result [i++] = new Double (RI * normalizationFactor) ;
		// Propagates the uncertainties of RI and of the factor in quadrature, sqrt(deltaRI² f² +
		// deltaF² RI²); with RI 0.5, deltaRI 0.01, f 2 and deltaF 0.1 this is sqrt(0.0004 +
		// 0.0025), about 0.0539.
		result [i++] = new Double (Math.sqrt (JMath.sqr (deltaRI) * JMath.sqr (normalizationFactor) + JMath.sqr (deltaNormalizationFactor) * JMath.sqr (RI))) ;
		result [i++] = new Double (RI) ;
		result [i++] = new Double (deltaRI) ;
		if (displayTypeOfTransition)
			result [i++] = getTypeOfTransitionString () ;
		if (displayInternalConversionCoefficient)
		{
			// Values left NaN by a short record become null cells in this block only; the positron
			// block below wraps NaN in a Double.
			result [i++] = (Double.isNaN (RICC) ? null : new Double (RICC)) ;
			result [i++] = (Double.isNaN (deltaRICC) ? null : new Double (deltaRICC)) ;
			result [i++] = (Double.isNaN (RICK) ? null : new Double (RICK)) ;
			result [i++] = (Double.isNaN (deltaRICK) ? null : new Double (deltaRICK)) ;
			result [i++] = (Double.isNaN (RICL) ? null : new Double (RICL)) ;
			result [i++] = (Double.isNaN (deltaRICL) ? null : new Double (deltaRICL)) ;
			result [i++] = (Double.isNaN (RIS) ? null : new Double (RIS)) ;
			result [i++] = (Double.isNaN (deltaRIS) ? null : new Double (deltaRIS)) ;
		} 
		if (displayPositronIntensity)
		{
			result [i++] = new Double (RIS) ;
			result [i++] = new Double (deltaRIS) ;
		}
		
		return result ;
	}
	
	/**
	 * Adds headers in the same order and under the same flags as getTableCells.
	 */
	public String [] getTableHeaders (boolean displayTypeOfTransition, boolean displayInternalConversionCoefficient, boolean displayPositronIntensity)
	{
		Vector v = new Vector () ;
		v.add ("E (eV)") ;
		v.add ("Error (eV)") ;
		v.add ("Intensity") ;
		v.add ("Error") ;
		v.add ("Intensity normalized ") ;
		v.add ("Error normalized") ;
		if (displayTypeOfTransition)
			v.add ("Type of transition") ;
		if (displayInternalConversionCoefficient)
		{
			v.add ("Total int. conv. coeff.") ;
			v.add ("D(Total int. conv. coeff.)") ;
			v.add ("K-shell int. conv. coeff.") ;
			v.add ("D(K-shell int. conv. coeff.)") ;
			v.add ("L-shell int. conv. coeff.") ;
			v.add ("D(L-shell int. conv. coeff.)") ;
			v.add ("Internal pair formation coeff.") ;
			v.add ("D(Internal pair formation coeff.)") ;
		}
		if (displayPositronIntensity)
		{
			v.add ("Positron intensity") ;
			v.add ("D(Positron intensity)") ;
		}
			
		String [] result = new String [v.size ()] ;
		for (int i=0 ; i<v.size () ; i++)
			result [i] = (String) v.get (i) ;
		return result ;
	}

	private String getTypeOfTransitionString ()
	{
		// Any other TYPE, including NaN from a short record, reaches the last branch and is shown
		// raw, e.g. 4.0 gives "TYPE=4.0".
		if (TYPE == 0)
			return "not required for STYPE !" ;
		else if (TYPE == 1)
			return "Allowed, non-unique" ;
		else if (TYPE == 2)
			return "First-forbidden unique" ;
		else if (TYPE == 3)
			return "Second-forbidden unique" ;
		else
			return "TYPE=" + Double.toString (TYPE) ;
	}
	
	public boolean isTypeOfTransitionDefined ()
	{
		// Both 0 and NaN give false, since NaN compares false with any number.
		return (TYPE > 0) ;
	}
	
}
