package janus.db;

import janus.connection.JanisConnectionIdFactory;
import janus.database.CategoryId;
import janus.database.DataBlockId;
import janus.database.DataSetId;
import janus.database.DataTypeId;
import janus.database.MaterialId;

/**
 * Helper class to read refs from command line arguments. A refs is
 * given as follows, with # specifying a wildcard :
 * 
 * <code>
 * connectionId datatypeId datasetId categoryId materialId datablockId
 * </code>
 * 
 * Several refs can be given with the characters '!' separator.
 */
public class RefsParser {

	// Constants
	public static final String WILDCARD = "#";

	// Constructor
	private RefsParser() {
	}

	/**
	 * Parse a string array given as a command line argument.
	 * 
	 * @param array
	 *            string array
	 * @return the corresponding relative refs.
	 * @throws IllegalArgumentException
	 *             for incorrect string array
	 */
	public static RelativesRefs parseStringsArray(String[] array)
			throws IllegalArgumentException {

		int iArray = 0;
		RelativesRefs refs = new RelativesRefs();

		// try reading the connection id
		if (iArray < array.length
				&& !array[iArray].equals(RefsParser.WILDCARD)) {
			refs.setConnectionId(JanisConnectionIdFactory.buildFromString(array[iArray]));
		}
		iArray++;

		// try reading the datatype id
		if (iArray < array.length
				&& !array[iArray].equals(RefsParser.WILDCARD)) {
			refs.setDatatypeId(DataTypeId.decode(array[iArray]));
		}
		iArray++;

		// try reading the dataset id
		if (iArray < array.length
				&& !array[iArray].equals(RefsParser.WILDCARD)) {
			refs.setDatasetId(DataSetId.decode(array[iArray]));
		}
		iArray++;

		// try reading the category id
		if (iArray < array.length
				&& !array[iArray].equals(RefsParser.WILDCARD)) {
			refs.setCategoryId(CategoryId.decode(array[iArray]));
		}
		iArray++;

		// try reading the material id
		if (iArray < array.length
				&& !array[iArray].equals(RefsParser.WILDCARD)) {
			refs.setMaterialId(MaterialId.decode(array[iArray]));
		}
		iArray++;

		// try reading the datablock id
		if (iArray < array.length
				&& !array[iArray].equals(RefsParser.WILDCARD)) {
			refs.setDatablockId(DataBlockId.decode(array[iArray]));
		}
		// Strings after the sixth are ignored; no data ids are ever parsed.
		iArray++;

		return refs;
	}

	/**
	 * Parses a command line given to the janus main program and creates a
	 * refs set. String array are separated by the '!' character.
	 * 
	 * @param args
	 *            command line arguments given to the janus main program
	 * @return RelativesRefsSet.
	 * @throws IllegalArgumentException
	 *             for incorrect command line
	 */
	public static RelativesRefsSet parseCommandLine(String[] args)
			throws IllegalArgumentException {
		RelativesRefsSet result = new RelativesRefsHashSet();

		int iBegin = 0;
		for (int i = 0; i < args.length; i++) {
			// A refs is added only when its "!" is seen, so arguments after the last "!" are never
			// parsed, and consecutive separators yield a refs with every id null.
			if (args[i].equals("!")) {
				String[] copy = new String[i - iBegin];
				System.arraycopy(args, iBegin, copy, 0, (i - iBegin));
				RelativesRefs refs = parseStringsArray(copy);
				result.add(refs);
				iBegin = i + 1;
			}
		}

		return result;
	}

}
