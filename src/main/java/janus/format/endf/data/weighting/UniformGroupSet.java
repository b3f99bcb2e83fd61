/*
 * Splits [lower, upper] into logarithmically even groups. Each group's upper bound is its lower
 * bound times 10^(1/groupsByDecade), and the last group is clipped to the upper value. A single
 * cursor, currentValue, walks the groups, so a set gives one pass until reset is called.
 */
package janus.format.endf.data.weighting;

import janus.math.DoubleRange;

public class UniformGroupSet extends GroupSet {
	private double lowerValue;
	private double upperValue;
	private double currentValue;
	private double increasingFactor;
	
	public UniformGroupSet(double lowerValue, double upperValue, double groupsByDecade) throws BadGroupException {
		if (lowerValue <= 0.0)
			throw new BadGroupException("The lower energy of a group must be positive.", 1);
		if (upperValue <= 0.0)
			throw new BadGroupException("The upper energy of a group must be positive.", 1);
		if (lowerValue > upperValue)
			throw new BadGroupException("The upper energy of a group must be greater than the lower one.", 5);
		if (groupsByDecade <= 0.0)
			throw new BadGroupException("The number of groups by decade must be positive.", 2);
		// Whole counts, within 1e-6, get an integer name such as "10 groups/decade"; others keep
		// the decimal form.
		if (Math.abs(groupsByDecade - Math.floor(groupsByDecade)) < 10e-7)
			name = new StringBuffer().append(Integer.toString((int) groupsByDecade)).append(" groups/decade").toString();
		else
			name = new StringBuffer().append(groupsByDecade).append(" groups/decade").toString();
		
		// For example, 10 groups per decade gives a factor of 10^0.1 ≈ 1.2589, so starting from
		// 1.0 the bounds run 1.0, 1.2589, 1.5849 and so on.
		increasingFactor = Math.pow(10.0, 1.0/groupsByDecade);
		
		this.lowerValue = lowerValue;
		this.upperValue = upperValue;
		
		reset();
	}
	
	public DoubleRange getDefinitionRange() {
		return new DoubleRange(lowerValue, upperValue);
	}
	
	public boolean hasMoreGroups() {
		return (currentValue < upperValue);
	}
	
	public Group nextGroup() {
		double nextValue = currentValue*increasingFactor;
		// The intersection trims the last group, whose raw upper bound can pass upperValue.
		Group result = new Group(new DoubleRange(currentValue, nextValue).intersection(new DoubleRange(lowerValue, upperValue)));
		currentValue = nextValue;
		return result;
	}
	
	public void reset() {
		currentValue = lowerValue;
	}
}
