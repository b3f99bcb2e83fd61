/*
 * Views a CONT-shaped record as a HEAD record, naming C1 ZA and C2 AWR while keeping the four
 * integer fields generic.
 */
package janus.format.endf.records;

public class ENDF_HEAD extends ENDF_CONTLike
{
	public ENDF_HEAD(double newZA, double newAWR, int newL1, int newL2, int newN1, int newN2)
	{
		super(newZA, newAWR, newL1, newL2, newN1, newN2);
	}
	
	/**
	 * Unlike ENDF_DIR, the copy accepts any CONT-shaped record without checking its values.
	 */
	public ENDF_HEAD(ENDF_CONTLike theCONTLike)
	{
		super(theCONTLike);
	}
	
	public double getAWR()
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
	
	public double getZA()
	{
		return C1;
	}
	
	public String toString()
	{
		String str = new StringBuffer().append("HEAD : (").append("ZA=").append(C1).append(", ").append("AWR=").append(C2).append(", ").append("L1=").append(L1).append(", ").append("L2=").append(L2).append(", ").append("N1=").append(N1).append(", ").append("N2=").append(N2).append(")").toString();
		
		return (str);
	}
};
