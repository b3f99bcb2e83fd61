/*
 * Holds a TAB1 record built from a CONT header. N1 sizes the interpolation table of (NBT, INT)
 * pairs, and N2 sizes the X and Y point arrays. addInterpolationRange and addData fill these in
 * order, each with its own cursor. The getters return the stored arrays themselves, so changes
 * made by callers show up in the record.
 */
package janus.format.endf.records;

import java.io.Serializable;

public class ENDF_TAB1 extends ENDF_TabulableRecord implements Serializable
{
	public static final long serialVersionUID = 5350643909130537284L;

	private double C1;
	private double C2;
	private int L1;
	private int L2;
	/**
	 * Next free pair in NBT and INT.
	 */
	private int currentIndexInterpolationTable;
	/**
	 * Next free point in X and Y.
	 */
	private int currentIndexData = 0;

	private int[] NBT;
	private int[] INT;
	private double[] X;
	private double[] Y;

	public ENDF_TAB1(ENDF_CONT header)
	{
		currentIndexInterpolationTable = 0;
		C1 = header.getC1();
		C2 = header.getC2();
		L1 = header.getL1();
		L2 = header.getL2();
		// NBT and INT share length N1, so one cursor indexes both.
		NBT = new int[header.getN1()];
		INT = new int[header.getN1()];
		// X and Y share length N2; toString reports it as NP.
		X = new double[header.getN2()];
		Y = new double[header.getN2()];
	}

	/**
	 * Writing more than N2 points throws ArrayIndexOutOfBoundsException.
	 */
	public void addData(double newX, double newY)
	{
		X[currentIndexData] = newX;
		Y[currentIndexData] = newY;
		currentIndexData++;
	}

	/**
	 * Writing more than N1 ranges throws from the array store.
	 */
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

	public double[] getX()
	{
		return X;
	}

	public double[] getY()
	{
		return Y;
	}

	public String toString()
	{
		String str = new StringBuffer().append("TAB1 : (").append("C1=").append(C1).append(", ").append("C2=").append(C2).append(", ").append("L1=").append(L1).append(", ").append("L2=").append(L2).append(", ").append("NR=").append(NBT.length).append(", ").append("NP=").append(X.length).append(")\n").toString();

		str = new StringBuffer().append(str).append("Interpolation table :\n").toString();
		for (int i = 0; i < NBT.length; i++) { str = new StringBuffer().append(str).append("  [").append(i).append("] : (").append(NBT[i]).append(", ").append(INT[i]).append(")\n").toString(); }
		str = new StringBuffer().append(str).append("Data points :\n").toString();
		// Prints six points per line; a newline follows the sixth, twelfth, and so on.
		for (int i = 0; i < X.length; i++) { str = new StringBuffer().append(str).append("  [").append(i).append("] : (").append(X[i]).append(", ").append(Y[i]).append(")").toString(); if ((i + 1) % 6 == 0) { str = new StringBuffer().append(str).append("\n").toString(); } }
		str = new StringBuffer().append(str).append("\n").toString();
		
		return (str);
	}
};
