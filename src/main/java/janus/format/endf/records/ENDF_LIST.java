/*
 * Holds a LIST record: scalar fields copied from a CONT header, plus a data array sized by the
 * header's N1 and filled in order by addData. getData returns the array itself, not a copy.
 */
package janus.format.endf.records;

import java.io.Serializable;

public class ENDF_LIST extends ENDF_TabulableRecord implements Serializable
{
	public static final long serialVersionUID = 5350643909130537284L;

	private double[] myData;
	/**
	 * Next slot for addData. Slots never filled stay 0.0.
	 */
	private int currentIndex;

	private double C1;
	private double C2;
	private int L1;
	private int L2;
	private int N2;


	public ENDF_LIST(ENDF_CONT header)
	{
		currentIndex = 0;
		C1 = header.getC1();
		C2 = header.getC2();
		L1 = header.getL1();
		L2 = header.getL2();
		// N1 is not stored; the array length stands for it, and toString reports it as NPL.
		myData = new double[header.getN1()];
		N2 = header.getN2();
	}

	/**
	 * Adding more than N1 values throws ArrayIndexOutOfBoundsException.
	 */
	public void addData(double newData)
	   throws IndexOutOfBoundsException
	{
		myData[currentIndex] = newData;
		currentIndex++;
	}

	public double getC1()
	{
		return C1;
	}

	public double getC2()
	{
		return C2;
	}

	public double[] getData()
	{
		return myData;
	}

	public int getL1()
	{
		return L1;
	}

	public int getL2()
	{
		return L2;
	}

	public int getN2()
	{
		return N2;
	}

	public String toString()
	{
		String str = new StringBuffer().append("LIST : (").append("C1=").append(C1).append(", ").append("C2=").append(C2).append(", ").append("L1=").append(L1).append(", ").append("L2=").append(L2).append(", ").append("NPL=").append(myData.length).append(", ").append("N2=").append(N2).append(")\n").toString();
		
		str = new StringBuffer().append(str).append("Data :\n").toString();
		// Breaks the line after every sixth value; with 8 values, a newline follows [5].
		for (int i = 0; i < myData.length; i++) { str = new StringBuffer().append(str).append("  [").append(i).append("] = ").append(myData[i]).toString(); if ((i + 1) % 6 == 0) { str = new StringBuffer().append(str).append("\n").toString(); } }
		str = new StringBuffer().append(str).append("\n").toString();
		
		return (str);
	}
};
