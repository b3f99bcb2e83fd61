/*
 * Holds one measured point taken from a parsed EXFOR line: the energy E, an optional second energy
 * E2, an optional angle Ang and the result S, each stored as a GenericFloat built from a value and
 * its delta. getHeaders and getColumns both lay out their parts in the fixed order E, E2, Ang, S,
 * so that a header row lines up with the data rows. isCorresponding tests the point against
 * selection ranges, and getValue maps a Variable to one of the stored parts.
 */
package janus.format.exfor.data;

import janus.data.Variable;
import janus.format.exfor.EXFOR_Exception;
import janus.math.DoubleRange;

import java.io.Serializable;

public class OLDEXFOR_Point implements Serializable {

	private GenericFloat Ang;
	private GenericFloat S;
	private GenericFloat E2;
	private GenericFloat E;
	
	/**
	 * EMode and E2Mode are passed as the build mode for E and E2. Ang and S are always built with
	 * mode 2.
	 */
	public OLDEXFOR_Point(EXFOR_Line exforLine, int EMode, int E2Mode) throws EXFOR_Exception {
		E = GenericFloat.buildGenericFloat(
			exforLine.E, 
			exforLine.deltaE, 
			EMode
		);
		// A NaN on the line marks an absent value, so E2 and Ang stay null. getE2, getAng and
		// getValue can then return null.
		if (! Float.isNaN(exforLine.E2)) {
			E2 = GenericFloat.buildGenericFloat(
				exforLine.E2, 
				exforLine.deltaE2, 
				E2Mode
			);
		}
		if (! Float.isNaN(exforLine.Ang)) {
			Ang = GenericFloat.buildGenericFloat(
				exforLine.Ang, 
				exforLine.deltaAng, 
				2
			);
		}
		S = GenericFloat.buildGenericFloat(
			exforLine.S,
			exforLine.deltaS,
			2
		);
	}
	
	public GenericFloat getAng() {return Ang;}

	/**
	 * S is always included and scaled by normalizationFactor; each other part is included only
	 * when its flag is set, with a factor of 1. nbColumns must be at least the total number of
	 * cells produced, which is the length of getHeaders called with the matching names.
	 */
	public Object[] getColumns(
		int nbColumns, 
		boolean includeE, 
		boolean includeE2, 
		boolean includeAng, 
		double normalizationFactor
	) {
		Object[] ECells = new Object[0];
		Object[] E2Cells = new Object[0];
		Object[] AngCells = new Object[0];
		Object[] SCells = new Object[0];

		if (includeE) 	ECells = 	E.buildTableCells	(1.);
		if (includeE2) 	E2Cells = 	E2.buildTableCells	(1.);
		if (includeAng) AngCells = 	Ang.buildTableCells	(1.);
									SCells = 	S.buildTableCells	(normalizationFactor);

		// Slots beyond the cells copied stay null when nbColumns is larger than the cell count.
		Object[] result = new Object[nbColumns];
		int idx = 0;
		for (int i=0 ; i<ECells.length ; i++)		result[idx++] = ECells[i];
		for (int i=0 ; i<E2Cells.length ; i++)	result[idx++] = E2Cells[i];
		for (int i=0 ; i<AngCells.length ; i++)	result[idx++] = AngCells[i];
		for (int i=0 ; i<SCells.length ; i++)		result[idx++] = SCells[i];
		return result;
	}

	public GenericFloat getE() {
		return E;
	}
	
	public GenericFloat getE2() {
		return E2;
	}
	
	/**
	 * A null name leaves that part out, and S is always present. The result length is the sum of
	 * each part's header count.
	 */
	public String[] getHeaders(String eName, String e2Name, String angName, String resultName) {
		String[] EHeaders = new String[0];
		String[] E2Headers = new String[0];
		String[] AngHeaders = new String[0];
		String[] SHeaders = new String[0];
		
		if (eName  != null) EHeaders  = E.buildTableHeaders(eName);
		if (e2Name != null)	E2Headers = E2.buildTableHeaders(e2Name);
		if (angName != null)	AngHeaders = Ang.buildTableHeaders(angName);
												SHeaders = S.buildTableHeaders(resultName);
		
		int nbColumns = 0;
		nbColumns += EHeaders.length;
		nbColumns += E2Headers.length;
		nbColumns += AngHeaders.length;
		nbColumns += SHeaders.length;
		
		String[] result = new String[nbColumns];
		int idx = 0;
		for (int i=0 ; i<EHeaders.length ; i++)	result[idx++] = EHeaders[i];
		for (int i=0 ; i<E2Headers.length ; i++)	result[idx++] = E2Headers[i];
		for (int i=0 ; i<AngHeaders.length ; i++)	result[idx++] = AngHeaders[i];
		for (int i=0 ; i<SHeaders.length ; i++)	result[idx++] = SHeaders[i];
		
		return result;
	}

	public GenericFloat getS() {
		return S;
	}

	/**
	 * E_PRIME, E_LEVEL, Q_VALUE and EXCITATION_E all resolve to E2. Any variable other than these
	 * and E or ANG raises a RuntimeException.
	 */
	public GenericFloat getValue(Variable variable) {
		GenericFloat result;
		if (variable.equals(Variable.E)) {		
			result = E;
		} else if (variable.equals(Variable.ANG)) {		
			result = Ang;
		} else if (
			variable.equals(Variable.E_PRIME) || 
			variable.equals(Variable.E_LEVEL) || 
			variable.equals(Variable.Q_VALUE) ||
			variable.equals(Variable.EXCITATION_E)
		) {	
			result = E2;
		} else {
			throw new RuntimeException(getClass() + ".getValue : unexpected variable [" + variable + "]");
		}
		return result;
	}

	/**
	 * A part fails only when its whole interval lies outside the range, so a partial overlap
	 * passes. For example, E spanning 1.0–2.0 passes against 1.5–3.0, but fails against 2.5–3.0
	 * because 2.0 < 2.5. Null parts are not checked.
	 */
	public boolean isCorresponding(EXFOR_SelectionRanges mask)  {
		boolean result = true;
		DoubleRange eRange = mask.getERange();
		DoubleRange e2Range = mask.getE2Range();
		DoubleRange angRange = mask.getAngRange();

		if (E != null) {
			if ((E.getMaxValue() < eRange.getMin()) || (E.getMinValue() > eRange.getMax())) {
				result = false;
			}
		}

		if (E2 != null) {
			if ((E2.getMaxValue() < e2Range.getMin()) || (E2.getMinValue() > e2Range.getMax())) {
				result = false;
			}
		}

		if (Ang != null) {
			if ((Ang.getMaxValue() < angRange.getMin()) || (Ang.getMinValue() > angRange.getMax())) {
				result = false;
			}
		}
		
		return result;
	}
	
	/**
	 * Null parts are left out of the text.
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("Exfor_Point(");
		if (E != null) sb.append(" E=" + E);
		if (E2 != null) sb.append(" E2=" + E2);
		if (Ang != null) sb.append(" Ang=" + Ang);
		if (S != null) sb.append(" S=" + S);
		sb.append(" )");
		return sb.toString();
	}

	/** The serial version UID. */
	public static final long serialVersionUID = 5350643909130537284L;
}
