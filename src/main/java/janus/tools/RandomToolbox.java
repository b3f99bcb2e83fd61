package janus.tools;

import java.util.Iterator;
import java.util.Random;
import java.util.Set;

/**
 *	A random toolbox to the provide following utility methods :
 *	<UL>
 *	  <LI> randomBoolean
 *	  <LI> randomElement
 *	  <LI> randomInt
 *	</UL>
 *
 */
public class RandomToolbox {

	/**
	 * Created lazily without synchronization; two threads calling first at the same time could
	 * each create their own generator.
	 */
	private static Random random = null;

	private RandomToolbox() {
	}

	private static Random getRandom() {
		if (random == null) {
			// use milliseconds for seeding the pseudo-random generator 
			random = new Random(System.currentTimeMillis());
		}
		return random;
	}

	/**
	 * Return true or false with the specified percentage
	 */
	public static boolean randomBoolean(int truePercentage) {
		if (truePercentage<0 || truePercentage>100) {
			throw new IllegalArgumentException("bad percentage : " + truePercentage);
		}

	    // With the result in 0..99, truePercentage 0 is never true and 100 is always true; 30
	    // gives true for 30 of the 100 values.
	    int r = randomInt(0, 99);
        return (r < truePercentage);
	}

	/**
	 * @return a random element from the specified set
	 * @throw IllegalArgumentException if set is empty
	 */
	public static Object randomElement(Set set) {

		if (set.isEmpty()) {
			throw new IllegalArgumentException("Empty set");
		}

		Iterator it = set.iterator();
		// The walk runs 0 to size-1 steps, so each element is equally likely to be returned.
		int loops = randomInt(0, set.size()-1);
		for (int i=0 ; i < loops ; i++) {
			if (it.hasNext()) {
				it.next();
			}
			else {
				it = set.iterator();
			}
		}
		// If the walk stopped at the end of the iterator, the first element is returned.
		if (it.hasNext()) {
			return it.next();
		}
		else {
			it = set.iterator();
			return it.next();
		}
	}

	/**
	 * @return a random int between min and max included. Throws an invalid argument exception if min>max.
	 */
	public static int randomInt(int min, int max) {
		if (min>max) {
			throw new IllegalArgumentException("min > max");
		}
	    // max-min+1 overflows for very wide ranges, for example min=Integer.MIN_VALUE and max=0,
	    // and nextInt then throws IllegalArgumentException; randomInt(3, 5) draws nextInt(3)+3,
	    // giving 3, 4 or 5.
	    return getRandom().nextInt(max-min+1) + min;
	}
}
