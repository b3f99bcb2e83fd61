/*
 * Two-table NI block: one list holds an {Ek,Fk} table followed by an {El,Fl} table, each turned
 * into energy intervals with one F each. getVariance looks up Fk and Fl for E separately and
 * returns sigma(E) squared times Fk times Fl, or NaN with a warning when E falls outside either
 * table.
 */
package janus.format.endf.data.cross.covariances;

import janus.debug.Assertion;
import janus.format.endf.records.ENDF_LIST;
import janus.math.DoubleRange;

import org.apache.log4j.Logger;

public class CovarianceMatrixComponentNI_LB3 extends CovarianceMatrixComponentNI {

	public static final long serialVersionUID = 5350643909130537284L;

    private static final Logger logger = Logger.getLogger(CovarianceMatrixComponentNI_LB3.class);

    private DoubleRange[] ekTableRanges = null;

	private double[] ekTableF = null;

	private DoubleRange[] elTableRanges = null;

	private double[] elTableF = null;

	public CovarianceMatrixComponentNI_LB3(ENDF_LIST list) {

		super();

		Assertion.verify((list.getL2() == 3), "CovarianceMatrixComponentNI_LB3 : LB != 3 [" + list.getL2() + "]");

		// num. pairs
		int NP = list.getN2();
		// length of {El,Fl} table (in pairs)
		int LT = list.getL1();
		// LT is the number of pairs in the trailing {El,Fl} table, so it must be nonzero for a
		// second table to exist.
		Assertion.verify((LT != 0), "CovarianceMatrixComponentNI_LB3 : LT == 0 (only one table !)");

		double[] listData = list.getData();

		// {Ek,Fk} table

		int nbEkPairs = NP - LT - 1;

		// The first NP-LT pairs form the Ek table and give NP-LT-1 intervals, since the last E
		// only closes an interval; NP = 5 and LT = 2 give 3 pairs and 2 intervals.
		this.ekTableRanges = new DoubleRange[nbEkPairs];
		this.ekTableF = new double[nbEkPairs];

		for (int i=0 ; i<nbEkPairs ; i++) {

			this.ekTableRanges[i] = new DoubleRange(listData[i*2], listData[(i+1)*2]);
			this.ekTableF[i] = listData[i*2+1];
		}

		// {El,Fl} table

		int nbElPairs = LT - 1;

		this.elTableRanges = new DoubleRange[nbElPairs];
		this.elTableF = new double[nbElPairs];

		// The El table starts after the NP-LT Ek pairs; with NP = 5 and LT = 2 it starts at
		// data[6], giving one interval from data[6] to data[8] with F at data[7].
		int offset = (NP-LT)*2;

		for (int i=0 ; i<nbElPairs ; i++) {

			this.elTableRanges[i] = new DoubleRange(listData[offset + i*2], listData[offset + (i+1)*2]);
			this.elTableF[i] = listData[offset + i*2+1];
		}

		// Warning : E ranges are not necessarily overlapping !
		//  -> this.range initialized *with* the ranges of values for E as are defined within the two tables
		//
		this.range = new DoubleRange(this.ekTableRanges[0].getMin(), this.ekTableRanges[this.ekTableRanges.length-1].getMax());
		// The El table's end points are passed to addInRange because its span can differ from the
		// Ek table's.
		this.range.addInRange(this.elTableRanges[0].getMin());
		this.range.addInRange(this.elTableRanges[this.elTableRanges.length-1].getMax());
	}

    public double getVariance(double sigmaE, double E) {

		// -> Ek/Fk first

		double Fk = Double.NaN;
		for (int i=0 ; i<this.ekTableRanges.length ; i++) {

			if (this.ekTableRanges[i].isInRange(E)) {
				Fk = this.ekTableF[i];
				break;
			}
		}
		if (Double.isNaN(Fk)) {
			logger.warn("getVariance : E not in {Ek,Fk} table -> NaN");
			return Double.NaN;
		}

		// -> El/Fl

		double Fl = Double.NaN;
		for (int i=0 ; i<this.elTableRanges.length ; i++) {

			if (this.elTableRanges[i].isInRange(E)) {
				Fl = this.elTableF[i];
				break;
			}
		}
		if (Double.isNaN(Fl)) {
			logger.warn("getVariance : E not in {El,Fl} table -> NaN");
			return Double.NaN;
		}

		// With sigmaE = 2, Fk = 0.1 and Fl = 0.2 the result is 4 * 0.1 * 0.2 = 0.08.
		return sigmaE*sigmaE * Fk*Fl;
	}

}
