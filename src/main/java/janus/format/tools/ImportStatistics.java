package janus.format.tools;

import janus.format.FormatRefs;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

/**
 * Contains and store some statistics of Import
 */
public class ImportStatistics {
	private static final int MAX_FORMATREFS_SAVED = 10;

	/**
	 * Used to store objects in a TreeMap.
	 * It counts the number of occurences of an object.
	 * We can also store the first <code>FormatRefs</code> where this occur.
	 */
	public static class StatisticsEntry {
		private int count;
		private List<FormatRefs> formatRefsList;

		/**
		 * Constructor of StatisticsEntry.
		 */
		public StatisticsEntry(FormatRefs formatRefs) {
			// The entry is created by the first occurrence, so counting starts at 1 even when
			// formatRefs is null.
			this.count = 1;
			formatRefsList = new ArrayList<>();
			if (formatRefs != null)
				formatRefsList.add(formatRefs);
		}

		/**
		 * Increment the number of occurences.
		 * @param insertedObject only FormatRefs right now
		 */
		public void increment(FormatRefs insertedObject) {
			this.count++;

			// A null reference still adds to the count but adds nothing to the list.
			if (insertedObject == null)
				return;

			// The size is checked before adding, so the list can grow to MAX_FORMATREFS_SAVED + 1
			// entries (11 with 10). Later occurrences are still counted.
			if (formatRefsList.size() <= MAX_FORMATREFS_SAVED) {
				// A FormatRefs equal to one already kept is not stored twice.
				if (!formatRefsList.contains(insertedObject))
					formatRefsList.add(insertedObject);
			}
		}

		/**
		 * @return a string representation of this object
		 */
		public String toString() {
			StringBuffer buffer = new StringBuffer();

			buffer.append(Integer.toString(count));

			if (formatRefsList.size() > 0) {
				buffer.append(" (in :");

				Iterator<FormatRefs> it = formatRefsList.iterator();

				while (it.hasNext()) {
					buffer.append(" ");
					buffer.append((it.next()).toString());
				}

				buffer.append(")");
			}

			return buffer.toString();
		}

		public int getCount() {
			return count;
		}

		public List<FormatRefs> getFormatRefsList() {
			return formatRefsList;
		}
	}

	/**
	 * If you have to make a summary of an entry, you can use this class.
	 */
	public static class SumEntry {
		private int count;

		/**
		 * Constructor of SumEntry.
		 */
		public SumEntry(int nb) {
			this.count = nb;
		}

		/**
		 * Update the sum of the entry
		 * @param nb the new number to add
		 */
		public void increment(int nb) {
			this.count += nb;
		}

		/**
		 * @return a string representation of this object
		 */
		public String toString() {
			StringBuffer buffer = new StringBuffer();

			buffer.append(Integer.toString(count));

			return buffer.toString();
		}

		/**
		 * @return the sum
		 */
		public int getCount() {
			return count;
		}
	}

	/**
	 * If you have to make extrema of several entries, you can use this class.
	 */
	public static class ExtremaEntry {
		private double min, max;
		FormatRefs minFormatRefs, maxFormatRefs;

		public ExtremaEntry() {
			// The starting values make the first update set both min and max. Until then toString
			// prints these extremes.
			min = Double.MAX_VALUE;
			max = -Double.MAX_VALUE;
		}

		/**
		 * Update the extrema of the entry
		 * @param value the new value
		 * @param formatRefs where the value comes from
		 */
		public void update(double value, FormatRefs formatRefs) {
			// Strict comparisons keep the first FormatRefs when values tie. A NaN value changes
			// neither bound.
			if (value < min) {
				min = value;
				minFormatRefs = formatRefs;
			}

			if (value > max) {
				max = value;
				maxFormatRefs = formatRefs;
			}
		}

		/**
		 * @return a string representation of this object
		 */
		public String toString() {
			StringBuffer buffer = new StringBuffer();

			buffer.append("min=" + Double.toString(min));
			if (minFormatRefs != null) {
				buffer.append(" (in " + minFormatRefs + ")");
			}
			buffer.append(", max=" + Double.toString(max));
			if (maxFormatRefs != null) {
				buffer.append(" (in " + maxFormatRefs + ")");
			}

			return buffer.toString();
		}

		public double getMin() {
			return min;
		}

		public double getMax() {
			return max;
		}

		public FormatRefs getMinFormatRefs() {
			return minFormatRefs;
		}

		public FormatRefs getMaxFormatRefs() {
			return maxFormatRefs;
		}

	}

	/**
	 * TreeMap keeps keys sorted, so anything that walks these maps lists statistics in key order.
	 */
	private TreeMap<String, StatisticsEntry> treeMapStats;
	private TreeMap<String, SumEntry> treeMapSums;
	private TreeMap<String, ExtremaEntry> treeMapExtrema;

	/**
	* Create a ImportStatistics object
	*/
	public ImportStatistics() {
		treeMapStats = new TreeMap<>();
		treeMapSums = new TreeMap<>();
		treeMapExtrema = new TreeMap<>();
	}

	/**
	 * @return the treemap of ExtremaEntry
	 */
	public TreeMap<String, ExtremaEntry> getTreeMapExtrema() {
		// The live map is returned, and changes made through it change these statistics.
		return treeMapExtrema;
	}

	/**
	 * @return the treemap of StatisticEntry
	 */
	public TreeMap<String, StatisticsEntry> getTreeMapStats() {
		return treeMapStats;
	}

	/**
	 * @return the treemap of SumEntry
	 */
	public TreeMap<String, SumEntry> getTreeMapSums() {
		return treeMapSums;
	}

	/**
	 * If the key doesn't exist, add it, otherwise increment the entry for this key.
	 * @param key
	 * @param formatRefs :FormatRefs to add, null if you don't want to add one
	 */
	public void incrementKey(String key, FormatRefs formatRefs) {
		if (!treeMapStats.containsKey(key))
			treeMapStats.put(key, new StatisticsEntry(formatRefs));
		else {
			StatisticsEntry entry = treeMapStats.get(key);
			entry.increment(formatRefs);
		}
	}

	/**
	 * If the key doesn't exist, add it, otherwise increment the entry for this key.
	 * @param key
	 */
	public void incrementSum(String key, int nb) {
		// The first value for a key becomes the starting sum, e.g. incrementSum("a", 3) then
		// incrementSum("a", 4) gives 7.
		if (!treeMapSums.containsKey(key))
			treeMapSums.put(key, new SumEntry(nb));
		else {
			SumEntry entry = treeMapSums.get(key);
			entry.increment(nb);
		}
	}

	/**
	 * Return a string representation of this object.
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer();

		// Only the class name is printed; the collected entries are read through the getters.
		buffer.append("ImportStatistics");

		return buffer.toString();
	}

	/**
	 * Use this to get min and max of some variables.
	 * You have to set a key and tell the value associated to the key.
	 * Extrema datas are keeped for each key.
	 */
	public void updateExtrema(String key, double value, FormatRefs formatRefs) {
		if (!treeMapExtrema.containsKey(key))
			treeMapExtrema.put(key, new ExtremaEntry());

		ExtremaEntry entry = treeMapExtrema.get(key);
		entry.update(value, formatRefs);
	}
}
