/*
 * Orders data block ids first by their type number, then by the type-specific
 * compareToDataBlockId; the Object overload casts and delegates.
 */
package janus.database;

import java.util.Comparator;

/**
 * Compare two dataBlockId.
 * 
 * @see java.util.Comparator
 */
public class DataBlockIdComparator implements Comparator {

	public static int compare(DataBlockId id1, DataBlockId id2) {
		if (id1.getType() != id2.getType())
			return id1.getType() - id2.getType();
		// Reached only when both types match, so compareToDataBlockId here always receives an id
		// of the same type.
		return id1.compareToDataBlockId(id2);
	}

	public int compare(Object o1, Object o2) {
		DataBlockId id1 = (DataBlockId)o1;
		DataBlockId id2 = (DataBlockId)o2;

		return compare(id1, id2);
	}
}
