/*
 * Reinterprets a CONT-shaped record as a directory entry: L1 is MF, L2 is MT, N1 is NC and N2 is
 * MOD, and C1 and C2 must stay zero.
 */
package janus.format.endf.records;

import janus.format.endf.problems.ENDF_Exception;

public class ENDF_DIR extends ENDF_CONTLike
{
	public ENDF_DIR(int newL1, int newL2, int newN1, int newN2)
	{
		super(0.0, 0.0, newL1, newL2, newN1, newN2);
	}
	
	public ENDF_DIR(ENDF_CONTLike theCONTLike) throws ENDF_Exception
	{
		super(theCONTLike);
		
		// The copy happens first, but the throw stops the object from escaping; any nonzero C1 or
		// C2 is rejected.
		if (theCONTLike.C1 != 0.0 || theCONTLike.C2 != 0.0) throw new ENDF_Exception("Trying to built a DIR record from a CONTLike record where C1 or C2 is not null.");
	}

	public int getMF()
	{
		return L1;
	}
	public int getMOD()
	{
		return N2;
	}

	public int getMT()
	{
		return L2;
	}

	public int getNC()
	{
		return N1;
	}
	
	public String toString()
	{
		String str = new StringBuffer().append("DIR : (").append("MF=").append(L1).append(", ").append("MT=").append(L2).append(", ").append("NC=").append(N1).append(", ").append("MOD=").append(N2).append(")").toString();
		return (str);
	}
};
