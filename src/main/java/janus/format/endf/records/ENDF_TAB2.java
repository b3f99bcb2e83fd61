/*
 * Holds a TAB2 record: header scalars, an interpolation table of N1 (NBT, INT) pairs, and N2
 * nested sub-records of any ENDF_TabulableRecord type, such as LIST or TAB1. The table and the
 * sub-records fill in order through separate cursors. getDistributions returns the array itself,
 * not a copy.
 */
package janus.format.endf.records;

import java.io.Serializable;

public class ENDF_TAB2 extends ENDF_TabulableRecord implements Serializable
{
	public static final long serialVersionUID = 5350643909130537284L;

	private double C1;
	private double C2;
	private int L1;
	private int L2;

	private int currentIndexInterpolationTable = 0;
	private int[] NBT;
	private int[] INT;

	/**
	 * Slots that are never filled stay null, and toString prints them as "null".
	 */
	private ENDF_TabulableRecord[] distributions;
	private int currentIndexDistributions = 0;

	public ENDF_TAB2(ENDF_CONT header)
	{
		C1 = header.getC1();
		C2 = header.getC2();
		L1 = header.getL1();
		L2 = header.getL2();
		NBT = new int[header.getN1()];
		INT = new int[header.getN1()];
		// N2 fixes how many sub-records can be added; toString reports it as NZ.
		distributions = new ENDF_TabulableRecord[header.getN2()];
	}
	
	/**
	 * Adding more than N2 sub-records throws ArrayIndexOutOfBoundsException.
	 */
	public void addDistribution(ENDF_TabulableRecord newDistribution)
	{
		distributions[currentIndexDistributions] = newDistribution;
		currentIndexDistributions++;
	}

	public void addInterpolationRange(int newNBT, int newINT)
	   throws IndexOutOfBoundsException
	{
		NBT[currentIndexInterpolationTable] = newNBT;
		INT[currentIndexInterpolationTable] = newINT;
		currentIndexInterpolationTable++;
	}

	public double getC1()
	{
		return C1;
	}

	public double getC2()
	{
		return C2;
	}

	public ENDF_TabulableRecord[] getDistributions()
	{
		return distributions;
	}

	public int[] getINT()
	{
		return INT;
	}

	public int getL1()
	{
		return L1;
	}

	public int getL2()
	{
		return L2;
	}

	public int[] getNBT()
	{
		return NBT;
	}

	public String toString()
	{
		String str = new StringBuffer().append("TAB2 : (").append("C1=").append(C1).append(", ").append("C2=").append(C2).append(", ").append("L1=").append(L1).append(", ").append("L2=").append(L2).append(", ").append("NR=").append(NBT.length).append(", ").append("NZ=").append(distributions.length).append(")\n").toString();
		
		str = new StringBuffer().append(str).append("Interpolation table :").toString();
		for (int i = 0; i < NBT.length; i++) { str = new StringBuffer().append(str).append("  [").append(i).append("] : (").append(NBT[i]).append(", ").append(INT[i]).append(")\n").toString(); }
		str = new StringBuffer().append(str).append("Distributions :\n").toString();
		// Labels each sub-record "n°i : " and then appends that record's own toString output.
		for (int i = 0; i < distributions.length; i++) { str = new StringBuffer().append(str).append("n\u00b0").append(i).append(" : ").toString(); str = new StringBuffer().append(str).append(distributions[i]).toString(); }
		
		return (str);
	}
};
