/*
 * Builds a weighting spectrum from four pieces on adjacent energy ranges: a Maxwellian up to
 * E(max, th), a 1/E slowing piece up to E(max, epi), a fission piece up to E(max, fis) and a
 * fusion piece above. Values and integrals are sums over the pieces whose range meets the energy
 * or interval. The updateC methods rescale each piece's constant c so that neighbouring pieces
 * agree at their shared bound. The setters use direction flags to pick which piece keeps its c.
 * The ranges are transient and are rebuilt from the stored bounds after deserialization.
 */
package janus.format.endf.data.weighting;

import java.io.IOException;
import java.io.ObjectInputStream;

import janus.data.Parameters;
import janus.data.calculus.NonConvergentIntegralException;
import janus.math.DoubleRange;

/**
 * ENDF standard spectrum.
 */
public class GeneralSpectrum extends ENDF_Spectrum {
	public static final long serialVersionUID = 5350643909130537284L;
	
	private static final double DEFAULT_THETA_TH = 0.01;
	private static final double DEFAULT_THETA_FIS = 1.0;
	private static final double DEFAULT_THETA_FUS = 10.0;
	/**
	 * 10e-2 is 0.1 and 10.0e6 is 1e7, so the default bounds are 0.1, 1e6 and 1e7.
	 */
	private static final double DEFAULT_EMAX_TH = 10e-2;
	private static final double DEFAULT_EMAX_EPI = 1.0e6;
	private static final double DEFAULT_EMAX_FIS = 10.0e6;
	private static final double DEFAULT_EFUS = 10.0e6;
	
	private double eMaxTh;
	private double eMaxEpi;
	private double eMaxFis;
	private double eFus;
	
	protected MaxwellSpectrum maxwell;
	protected SlowingSpectrum slowing;
	protected FissionSpectrum fission;
	private FusionSpectrum fusion;
	
	/**
	 * These are derived from the bounds, so they are not serialized; readObject and the bound
	 * setters rebuild them.
	 */
	protected transient DoubleRange r1;
	protected transient DoubleRange r2;
	protected transient DoubleRange r3;
	protected transient DoubleRange r4;
	
	/**
	 * These are bit flags, and BOTH is LEFT | RIGHT; updateC and the bound setters test bits with
	 * &, while setEFus and the theta setters compare with ==.
	 */
	public static final short NONE = 0;
	public static final short LEFT = 1;
	public static final short RIGHT = 2;
	public static final short BOTH = 3;
	
	public GeneralSpectrum(DoubleRange definitionRange) throws BadSpectrumException {
		this(definitionRange, DEFAULT_EMAX_TH, DEFAULT_EMAX_EPI, DEFAULT_EMAX_FIS, DEFAULT_EFUS, DEFAULT_THETA_TH, DEFAULT_THETA_FIS, DEFAULT_THETA_FUS);
	}
	
	public GeneralSpectrum(DoubleRange definitionRange, double newEMaxTh, double newEMaxEpi, double newEMaxFis, double newEFus, double newThetaTh, double newThetaFis, double newThetaFus) throws BadSpectrumException {
		super(definitionRange);
		
		// Enforces 0 < E(max, th) < E(max, epi) < E(max, fis); E(fus) only needs to be positive.
		if (newEMaxTh <= 0.0)
			throw new BadSpectrumException("E(max, th) must be positive.", 1);
		if (newEMaxEpi <= newEMaxTh)
			throw new BadSpectrumException("E(max, epi) must be greater than E(max, th).", 2);
		if (newEMaxFis <= newEMaxEpi)
			throw new BadSpectrumException("E(max, fis) must be greater than E(max, epi).", 3);
		if (newEFus <= 0.0)
			throw new BadSpectrumException("E(fus) must be positive.", 4);
		
		eMaxTh = newEMaxTh;
		eMaxEpi = newEMaxEpi;
		eMaxFis = newEMaxFis;
		eFus = newEFus;
		
		r1 = new DoubleRange(0.0, eMaxTh);
		r2 = new DoubleRange(eMaxTh, eMaxEpi);
		r3 = new DoubleRange(eMaxEpi, eMaxFis);
		r4 = new DoubleRange(eMaxFis, Double.POSITIVE_INFINITY);
		
		maxwell = new MaxwellSpectrum(r1, 1.0, newThetaTh);
		slowing = new SlowingSpectrum(r2, 1.0);
		fission = new FissionSpectrum(r3, 1.0, newThetaFis);
		fusion = new FusionSpectrum(r4, 1.0, newThetaFus, eFus);
		
		// Starting from c = 1 for the Maxwellian, rescales every piece to the right in turn. With
		// the defaults, the Maxwellian at 0.1 is 0.1·exp(-10) ≈ 4.54e-6 and the unit 1/E piece
		// there is 10, so the slowing c becomes about 4.54e-7.
		updateC1(RIGHT, 1.0);
	}
	
	
	public double getEFus() {
		return eFus;
	}

	public double getEMaxEpi() {
		return eMaxEpi;
	}

	public double getEMaxFis() {
		return eMaxFis;
	}

	public double getEMaxTh() {
		return eMaxTh;
	}

	/**
	 * Clips the interval to each piece's range and adds that piece's integral; empty overlaps are
	 * skipped, so an interval inside one range uses only one piece.
	 */
	public double getIntegral(DoubleRange integrationRange, double precision) throws NonConvergentIntegralException {
		double result = 0.0;
		DoubleRange ir;
		
		ir = integrationRange.intersection(r1);
		if (!ir.isEmpty())
			result += maxwell.getIntegral(ir, precision);
		
		ir = integrationRange.intersection(r2);
		if (!ir.isEmpty())
			result += slowing.getIntegral(ir, precision);

		ir = integrationRange.intersection(r3);
		if (!ir.isEmpty())
			result += fission.getIntegral(ir, precision);

		ir = integrationRange.intersection(r4);
		if (!ir.isEmpty())
			result += fusion.getIntegral(ir, precision);
		
		return result;
	}
	
	public String getName() {
		return "General spectrum";
	}
	
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		r1 = new DoubleRange(0.0, eMaxTh);
		r2 = new DoubleRange(eMaxTh, eMaxEpi);
		r3 = new DoubleRange(eMaxEpi, eMaxFis);
		r4 = new DoubleRange(eMaxFis, Double.POSITIVE_INFINITY);
	}
	
	
	public double getThetaFis() {
		return fission.getTheta();
	}

	public double getThetaFus() {
		return fusion.getTheta();
	}

	public double getThetaTh() {
		return maxwell.getTheta();
	}

	public double getY(Parameters params) {
		double E = params.getValue(variables[0]);
		double result = 0.0;
		
		if (r1.isInRange(E))
			result += maxwell.getY(E);
		if (r2.isInRange(E))
			result += slowing.getY(E);
		if (r3.isInRange(E))
			result += fission.getY(E);
		if (r4.isInRange(E))
			result += fusion.getY(E);
		
		return result;
	}

	/**
	 * Only the fusion shape changes, so continuity is restored at E(max, fis). RIGHT keeps
	 * fission's c and rescales fusion; LEFT keeps fusion's c and rescales fission, slowing and
	 * Maxwell in turn.
	 */
	public void setEFus(int direction, double newEFus) {
		eFus = newEFus;
		fusion.setEFus(eFus);
		
		if (direction == RIGHT)
			updateC3(RIGHT, fission.getC());
		if (direction == LEFT)
			updateC4(LEFT, fusion.getC());
	}

	/**
	 * The bound is stored before rescaling because the update methods evaluate pieces at the
	 * field. LEFT keeps fission's c and rescales slowing, then Maxwell; RIGHT keeps slowing's c
	 * and rescales fission, then fusion.
	 */
	public void setEMaxEpi(int direction, double newMaxEpi) {
		eMaxEpi = newMaxEpi;
		if ((direction & LEFT) != 0)
			updateC3(LEFT, fission.getC());
		if ((direction & RIGHT) != 0)
			updateC2(RIGHT, slowing.getC());
		
		r2 = new DoubleRange(eMaxTh, eMaxEpi);
		r3 = new DoubleRange(eMaxEpi, eMaxFis);
	}

	public void setEMaxFis(int direction, double newMaxFis) {
		eMaxFis = newMaxFis;
		if ((direction & LEFT) != 0)
			updateC4(LEFT, fusion.getC());
		if ((direction & RIGHT) != 0)
			updateC3(RIGHT, fission.getC());
		
		r3 = new DoubleRange(eMaxEpi, eMaxFis);
		r4 = new DoubleRange(eMaxFis, Double.POSITIVE_INFINITY);
	}

	public void setEMaxTh(int direction, double newMaxTh) {
		eMaxTh = newMaxTh;
		if ((direction & LEFT) != 0)
			updateC2(LEFT, slowing.getC());
		if ((direction & RIGHT) != 0)
			updateC1(RIGHT, maxwell.getC());
		
		r1 = new DoubleRange(0.0, eMaxTh);
		r2 = new DoubleRange(eMaxTh, eMaxEpi);
	}

	/**
	 * RIGHT keeps slowing's c and rescales fission and fusion; LEFT keeps fusion's c and rescales
	 * down to Maxwell; BOTH keeps fission's c and rescales outward on both sides.
	 */
	public void setThetaFis(int direction, double newThetaFis) {
		fission.setTheta(newThetaFis);
		
		if (direction == LEFT)
			updateC4(LEFT, fusion.getC());
		if (direction == RIGHT)
			updateC2(RIGHT, slowing.getC());
		if (direction == BOTH)
			updateC3(BOTH, fission.getC());
	}

	public void setThetaFus(int direction, double newThetaFus) {
		fusion.setTheta(newThetaFus);
		
		if (direction == LEFT)
			updateC4(LEFT, fusion.getC());
		if (direction == RIGHT)
			updateC3(RIGHT, fission.getC());
	}

	public void setThetaTh(int direction, double newThetaTh) {
		maxwell.setTheta(newThetaTh);
		
		if (direction == LEFT)
			updateC2(LEFT, slowing.getC());
		if (direction == RIGHT)
			updateC1(RIGHT, maxwell.getC());
	}
	
	/**
	 * Matching sets the neighbour's c to 1, so its getY gives the bare shape, and then passes the
	 * ratio of the two values at the shared bound as the neighbour's new c. Each chain moves
	 * outward only in the flagged direction, so it ends at Maxwell or fusion.
	 */
	public void updateC1(int direction, double newValue) {
		maxwell.setC(newValue);
		if ((direction & RIGHT) != 0) {
			slowing.setC(1.0);
			updateC2(RIGHT, maxwell.getY(eMaxTh)/slowing.getY(eMaxTh));
		}
	}
	
	public void updateC2(int direction, double newValue) {
		slowing.setC(newValue);
		if ((direction & LEFT) != 0) {
			maxwell.setC(1.0);
			updateC1(LEFT, slowing.getY(eMaxTh)/maxwell.getY(eMaxTh));
		}
		if ((direction & RIGHT) != 0) {
			fission.setC(1.0);
			updateC3(RIGHT, slowing.getY(eMaxEpi)/fission.getY(eMaxEpi));
		}
	}
	
	public void updateC3(int direction, double newValue) {
		fission.setC(newValue);
		if ((direction & LEFT) != 0) {
			slowing.setC(1.0);
			updateC2(LEFT, fission.getY(eMaxEpi)/slowing.getY(eMaxEpi));
		}
		if ((direction & RIGHT) != 0) {
			fusion.setC(1.0);
			updateC4(RIGHT, fission.getY(eMaxFis)/fusion.getY(eMaxFis));
		}
	}
	
	/**
	 * Fusion is the last piece, so a RIGHT flag does nothing beyond setting c.
	 */
	public void updateC4(int direction, double newValue) {
		fusion.setC(newValue);
		if ((direction & LEFT) != 0) {
			fission.setC(1.0);
			updateC3(LEFT, fusion.getY(eMaxFis)/fission.getY(eMaxFis));
		}
	}
}
