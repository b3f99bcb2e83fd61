package janus.view.plot;

import janus.tools.DoubleFormat;

import java.util.List;

/**
 * Graduation holding real values (lists of Double), labelled in a short
 * decimal form; a value that only differs from zero by rounding (far below
 * the gap between two tics) is labelled "0".
 */
public class GraduationFloat extends Graduation {

	private double[] tics;
	private double[] grids;
	private String[] labels;

	/**
	 * @param tics the tic values (Double), in increasing order.
	 * @param grids the grid values (Double), in increasing order.
	 */
	public GraduationFloat(List tics, List grids) {
		// The values are copied, so later changes to the lists do not reach the graduation.
		this.tics = toArray(tics);
		this.grids = toArray(grids);
		// smallest gap between two tics: a tic closer to zero than a tiny part of it is zero
		double step = Double.POSITIVE_INFINITY;
		// A zero gap from a repeated tic is skipped; with fewer than two distinct tics the step
		// stays infinite and no label is forced to "0".
		for (int i = 1; i < this.tics.length; i++) {
			double gap = Math.abs(this.tics[i] - this.tics[i - 1]);
			if (gap > 0)
				step = Math.min(step, gap);
		}
		DoubleFormat format = new DoubleFormat(DoubleFormat.MODE_STANDARD, 6);
		labels = new String[this.tics.length];
		for (int i = 0; i < this.tics.length; i++) {
			double d = this.tics[i];
			// Example: tics -0.2, 1e-17, 0.2 give a step of 0.2 and a limit of 2e-11, so the
			// middle tic is labelled "0".
			labels[i] = (step < Double.POSITIVE_INFINITY && Math.abs(d) <= step * 1e-10) ? "0" : format.format(d);
		}
	}

	private static double[] toArray(List values) {
		double[] result = new double[values.size()];
		for (int i = 0; i < result.length; i++) {
			// Each element must be a Double: any other type throws ClassCastException.
			result[i] = ((Double) values.get(i)).doubleValue();
		}
		return result;
	}

	public int getGridsNumber() {
		return grids.length;
	}

	public String getTicLabel(int i) {
		return labels[i];
	}

	public int getTicsNumber() {
		return tics.length;
	}

	public double grid(int i) {
		return grids[i];
	}

	public double tic(int i) {
		return tics[i];
	}

	public String toString() {
		StringBuffer sb = new StringBuffer("Graduation[");
		for (int i = 0; i < labels.length; i++) {
			sb.append(i == 0 ? "" : " ").append(labels[i]);
		}
		return sb.append("]").toString();
	}
}
