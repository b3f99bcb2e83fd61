/*
 * Two-table NI block: one list holds an {Ek,Fk} table followed by an {El,Fl} table, each turned
 * into energy intervals with one F each. getVariance looks up Fk and Fl for E separately and
 * returns sigma(E) squared times Fk times Fl squared, or NaN with a warning when E is in neither
 * table's range.
 */
package janus.format.endf.data.cross.covariances;

import janus.debug.Assertion;
import janus.format.endf.records.ENDF_LIST;
import janus.math.DoubleRange;

import org.apache.log4j.Logger;

public class CovarianceMatrixComponentNI_LB4 extends CovarianceMatrixComponentNI {

	public static final long serialVersionUID = 5350643909130537284L;

	private static final Logger logger = Logger.getLogger(CovarianceMatrixComponentNI_LB4.class);
	
	private DoubleRange[] ekTableRanges = null;

	private double[] ekTableF = null;

	private DoubleRange[] elTableRanges = null;

	private double[] elTableF = null;

	public CovarianceMatrixComponentNI_LB4(ENDF_LIST list) {
		super();

		Assertion.verify((list.getL2() == 4), "CovarianceMatrixComponentNI_LB4 : LB != 4 [" + list.getL2() + "]");

        // num. pairs
		int NP = list.getN2();
		// length of {El,Fl} table (in pairs)
		int LT = list.getL1();

		// LT counts the pairs of the trailing {El,Fl} table, so zero would mean the list holds
		// only the Ek table.
		Assertion.verify((LT != 0), "CovarianceMatrixComponentNI_LB4 : LT == 0 (only one table !)");

        double[] listData = list.getData();

		// {Ek,Fk} table
		int nbEkPairs = NP - LT - 1;

		// The first NP-LT pairs form the Ek table, and each interval ends at the next pair's E, so
		// they give NP-LT-1 intervals; NP = 6 and LT = 3 give 2.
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

		// The El pairs start at index (NP-LT)*2; with NP = 6 and LT = 3 that is data[6], giving
		// intervals from data[6] to data[8] and from data[8] to data[10].
		int offset = (NP-LT)*2;

		for (int i=0 ; i<nbElPairs ; i++) {

			this.elTableRanges[i] = new DoubleRange(listData[offset + i*2], listData[offset + (i+1)*2]);
			this.elTableF[i] = listData[offset + i*2+1];
		}

		// Warning : E ranges are not necessarily overlapping !
		//  -> this.range initialized *with* the ranges of values for E as are defined within the two tables

        this.range = new DoubleRange(this.ekTableRanges[0].getMin(), this.ekTableRanges[this.ekTableRanges.length-1].getMax());
		// The El table's first and last energies are passed to addInRange, because the two tables
		// need not share the same span.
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

		// Fl enters squared and Fk only once; with sigmaE = 2, Fk = 0.1 and Fl = 0.2 the result is
		// 4 * 0.1 * 0.04 = 0.016.
		return sigmaE*sigmaE * Fk*Fl*Fl;
	}

}
