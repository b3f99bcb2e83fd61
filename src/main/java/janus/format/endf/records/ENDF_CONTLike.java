/*
 * Holds the six fields shared by CONT-shaped records and copies them between instances. ENDF_CONT,
 * ENDF_HEAD and ENDF_DIR read the protected fields directly and give them their own names.
 */
package janus.format.endf.records;

public class ENDF_CONTLike extends ENDF_Record
{
	protected double C1;
	protected double C2;
	protected int L1;
	protected int L2;
	protected int N1;
	protected int N2;

	public ENDF_CONTLike(double newC1, double newC2, int newL1, int newL2, int newN1, int newN2)
	{
		C1 = newC1;
		C2 = newC2;
		L1 = newL1;
		L2 = newL2;
		N1 = newN1;
		N2 = newN2;
	}
	
	/**
	 * Copies field by field; all six are primitives, so the new record shares no state with
	 * toCopy.
	 */
	public ENDF_CONTLike(ENDF_CONTLike toCopy)
	{
		C1 = toCopy.C1;
		C2 = toCopy.C2;
		L1 = toCopy.L1;
		L2 = toCopy.L2;
		N1 = toCopy.N1;
		N2 = toCopy.N2;
	}
	
	public String toString()
	{
		String str = new StringBuffer().append("CONTLike : (").append("C1=").append(C1).append(", ").append("C2=").append(C2).append(", ").append("L1=").append(L1).append(", ").append("L2=").append(L2).append(", ").append("N1=").append(N1).append(", ").append("N2=").append(N2).append(")").toString();
		
		return (str);
	}
};
