/*
 * Exposes the six generic fields of a CONT-shaped record through read-only getters: two doubles,
 * C1 and C2, and four ints, L1, L2, N1 and N2. It can be built from raw values or copied from any
 * ENDF_CONTLike.
 */
package janus.format.endf.records;

public class ENDF_CONT extends ENDF_CONTLike
{
	public ENDF_CONT(double newC1, double newC2, int newL1, int newL2, int newN1, int newN2)
	{
		super(newC1, newC2, newL1, newL2, newN1, newN2);
	}
	
	public ENDF_CONT(ENDF_CONT copyCONT)
	{
		super(copyCONT);
	}
	
	/**
	 * Lets a HEAD, a DIR or any other CONT-shaped record be viewed as a plain CONT; the six
	 * primitive fields are copied, not shared.
	 */
	public ENDF_CONT(ENDF_CONTLike theCONTLike)
	{
		super(theCONTLike);
	}

	public double getC1()
	{
		return C1;
	}
	
	public double getC2()
	{
		return C2;
	}
	
	public int getL1()
	{
		return L1;
	}
	
	public int getL2()
	{
		return L2;
	}
	
	public int getN1()
	{
		return N1;
	}

	public int getN2()
	{
		return N2;
	}
	
	public String toString()
	{
		String str = new StringBuffer().append("CONT : (").append("C1=").append(C1).append(", ").append("C2=").append(C2).append(", ").append("L1=").append(L1).append(", ").append("L2=").append(L2).append(", ").append("N1=").append(N1).append(", ").append("N2=").append(N2).append(")").toString();
		
		return (str);
	}
};
