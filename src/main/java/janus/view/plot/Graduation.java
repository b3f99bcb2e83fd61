package janus.view.plot;

/**
 * Graduation of an axis, as computed by a Scale: the tics (major marks,
 * labelled; the first and the last are the ends of the range) and the grid
 * positions (minor marks), all in physical units.
 */
public abstract class Graduation {

	/**
	 * @return the number of tics.
	 */
	public abstract int getTicsNumber();

	/**
	 * @return the number of grid positions.
	 */
	public abstract int getGridsNumber();

	/**
	 * @return the value of the i-th tic.
	 */
	public abstract double tic(int i);

	/**
	 * @return the value of the i-th grid position.
	 */
	public abstract double grid(int i);

	/**
	 * @return the label written beside the i-th tic.
	 */
	public abstract String getTicLabel(int i);

	/**
	 * @return the labels of all the tics, in order.
	 */
	public String[] getTicsLabels() {
		// The array is built anew at each call, one label per tic, in the order of getTicLabel.
		String[] result = new String[getTicsNumber()];
		for (int i = 0; i < result.length; i++) {
			result[i] = getTicLabel(i);
		}
		return result;
	}
}
