/*
 * Orders ids of any database level first by depth in the hierarchy (base, data type, data set,
 * category, material, data block), and only within one level by the ids' own compareTo.
 */
package janus.database;

import java.util.Comparator;

/** Utility comparing JanisId (but they must be DatabaseLevelId instances) */
public class DatabaseLevelIdComparator implements Comparator {

	public static int compare(DatabaseLevelId id1, DatabaseLevelId id2) {
		if (getLevelIndex(id1) == getLevelIndex(id2))
			return id1.compareTo(id2);
		// Example: a DataTypeId (index 2) against a MaterialId (index 5) gives 2 - 5 = -3, so the
		// data type sorts first.
		return getLevelIndex(id1) - getLevelIndex(id2);
	}

	public int compare(Object o1, Object o2) {
		DatabaseLevelId id1 = (DatabaseLevelId)o1;
		DatabaseLevelId id2 = (DatabaseLevelId)o2;

		return compare(id1, id2);
	}

	public boolean equals(Object obj) {
		return compare(this, obj) == 0;
	}

	/**
	 * An id outside these six classes throws RuntimeException, so compare fails for it.
	 */
	private static int getLevelIndex(DatabaseLevelId id) {
		if (id instanceof BaseId)
			return 1;
		if (id instanceof DataTypeId)
			return 2;
		if (id instanceof DataSetId)
			return 3;
		if (id instanceof CategoryId)
			return 4;
		if (id instanceof MaterialId)
			return 5;
		if (id instanceof DataBlockId)
			return 6;
		throw new RuntimeException("DatabaseLevelIdComparator.getLevelIndex : unknown level class ! [" + id.getClass() + "]");
	}
}
