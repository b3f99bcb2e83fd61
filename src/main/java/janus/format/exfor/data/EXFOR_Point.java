/*
 * Holds one measured point of EXFOR data as up to four GenericFloat values: energy E, secondary
 * E2, angle Ang and the result S. The constructor turns a parsed EXFOR_Line into these values. The
 * point can then be laid out as a table row through getHeaders and getColumns called with matching
 * choices, tested against selection ranges, or queried by Variable.
 */
package janus.format.exfor.data;

import janus.data.Variable;
import janus.format.exfor.EXFOR_Exception;
import janus.math.DoubleRange;

import java.io.Serializable;

/**
 *  This class stores a EXFOR point (expressed as a row in series 'Data' of a EXFOR file)
 */

public class EXFOR_Point implements Serializable
	{
	public static final long serialVersionUID = 5350643909130537284L ;

	private GenericFloat E ;
	private GenericFloat E2 ;
	private GenericFloat Ang ;
	private GenericFloat S ; //  La donnée proprement dite.
	
	public EXFOR_Point (EXFOR_Line exforLine, int EMode, int E2Mode )
		throws EXFOR_Exception
		{
		// E and S are always built. E2 and Ang are built only when the parsed line carries a
		// number, so they stay null when the source value is NaN.
		this.E = GenericFloat.buildGenericFloat (exforLine.E, exforLine.deltaE, EMode) ; 
		if (!Float.isNaN (exforLine.E2))
			this.E2 = GenericFloat.buildGenericFloat (exforLine.E2, exforLine.deltaE2, E2Mode) ;
		if (!Float.isNaN (exforLine.Ang))
			this.Ang = GenericFloat.buildGenericFloat (exforLine.Ang, exforLine.deltaAng, 2) ;
		this.S = GenericFloat.buildGenericFloat (exforLine.S, exforLine.deltaS, 2) ;
		}

	
	public  GenericFloat getAng () { return this.Ang ; }
	
	public Object[] getColumns (int nbColumns, boolean includeE, boolean includeE2, boolean includeAng, double normalizationCoeff)
		{
		// Each part starts as an empty array so that a skipped part adds no cells. The
		// normalization coefficient is applied only to S; E, E2 and Ang use a factor of 1.
		Object[] eCells = new Object[0] ;
		Object[] e2Cells = new Object[0] ;
		Object[] angCells = new Object[0] ;
		Object[] sCells = new Object[0] ;

		if (includeE)
			eCells = this.E.buildTableCells (1.) ;
		if (includeE2)
			e2Cells = this.E2.buildTableCells (1.) ;
		if (includeAng)
			angCells = this.Ang.buildTableCells (1.) ;
		sCells = this.S.buildTableCells (normalizationCoeff) ;

		// Assembly of columns
		Object[] result = new Object[nbColumns] ;
		int idx = 0 ;
		for (int i=0; i<eCells.length; i++)
			result[idx++] = eCells[i] ;
		for (int i=0; i<e2Cells.length; i++)
			result[idx++] = e2Cells[i] ;
		for (int i=0; i<angCells.length; i++)
			result[idx++] = angCells[i] ;
		for (int i=0; i<sCells.length; i++)
			result[idx++] = sCells[i] ;
		return result ;
		}

	public  GenericFloat getE () { return this.E ; }
	public  GenericFloat getE2 () { return this.E2 ; }
	
	public String[] getHeaders (String eName, String e2Name, String angName, String resultName)
		{
		String[] eHeaders = new String[0] ;
		String[] e2Headers = new String[0] ;
		String[] angHeaders = new String[0] ;
		String[] sHeaders = new String[0] ;
 
		// A null name leaves that part out, while the result headers are always included.
		if (eName != null) 
			eHeaders = this.E.buildTableHeaders (eName) ;

		if (e2Name != null)
			e2Headers = this.E2.buildTableHeaders (e2Name) ;

		if (angName != null)
			angHeaders = this.Ang.buildTableHeaders (angName) ;
		
		sHeaders = this.S.buildTableHeaders (resultName) ;
		
		// Assembly of columns
		int nbColumns = 0 ;
		nbColumns += eHeaders.length ;
		nbColumns += e2Headers.length ;
		nbColumns += angHeaders.length ;
		nbColumns += sHeaders.length ;
		String[] result = new String[nbColumns] ;
		int idx = 0 ;
		for (int i=0; i<eHeaders.length; i++)
			result[idx++] = eHeaders[i] ;
		for (int i=0; i<e2Headers.length; i++)
			result[idx++] = e2Headers[i] ;
		for (int i=0; i<angHeaders.length; i++)
			result[idx++] = angHeaders[i] ;
		for (int i=0; i<sHeaders.length; i++)
			result[idx++] = sHeaders[i] ;
		return result ;
		}
	
	public  GenericFloat getS () { return this.S ; }
	
	public  GenericFloat getValue (Variable variable)
		{
		// E2 is returned for all four secondary variables, and any variable not listed here throws
		// a RuntimeException.
		if (variable.equals (Variable.E))
			return E ;
		if (variable.equals (Variable.ANG))
			return this.Ang ;
		if (   variable.equals (Variable.E_PRIME) 
			|| variable.equals (Variable.E_LEVEL) 
			|| variable.equals (Variable.Q_VALUE)
			|| variable.equals (Variable.EXCITATION_E)
			)
			return E2 ;
		
		
		throw new RuntimeException (getClass() + ".getValue : unexpected variable [" + variable + "]" ) ;
		}
	
	public  boolean isCorresponding (EXFOR_SelectionRanges mask) 
		{
		// A point matches when each present value's min to max span overlaps the matching range.
		// For example, an E spanning 1.0 to 2.0 passes a 1.5 to 3 range but fails a 2.5 to 3
		// range, because 2.0 < 2.5. A null value skips its test.
		DoubleRange eRange = mask.getERange() ;
		DoubleRange e2Range = mask.getE2Range() ;
		DoubleRange angRange = mask.getAngRange() ;
		
		if (this.E != null)
			{
			if ((this.E.getMaxValue() < eRange.getMin()) || (this.E.getMinValue() > eRange.getMax()))
				return false ;
			}
		if (this.E2 != null)
			{
			if ((this.E2.getMaxValue() < e2Range.getMin()) || (this.E2.getMinValue() > e2Range.getMax()))
				return false ;
			}
		if (this.Ang != null)
			{
			if ((this.Ang.getMaxValue() < angRange.getMin()) || (this.Ang.getMinValue() > angRange.getMax()))
				return false ;
			}
		
		return true ;
		}
	
	public  String toString ()
		{
		// Only non-null values are listed.
		StringBuffer sb = new StringBuffer () ;
		sb.append ("Exfor_Point(") ;
		if (this.E != null)
			sb.append (" E=" + this.E) ;
		if (this.E2 != null)
			sb.append (" E2=" + this.E2) ;
		if (this.Ang != null)
			sb.append (" Ang=" + this.Ang) ;
		if (this.S != null)
			sb.append (" S=" + this.S) ;
		sb.append (" )") ;
		return sb.toString () ;
		
		}
	}
