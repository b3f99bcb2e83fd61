package janus.database;

import janus.db.AbsoluteRefs;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.Serializable;

/**
 * Represents the evaluation of experimental data.
 * <p>
 * A data set id is not really a JanisId, is a part of an Id and a string. 
 */
public class DataSetId implements DatabaseLevelId, Serializable {
	public static final long serialVersionUID = 5350643909130537284L;

	/**
	 * Label of the DataSet.
	 */
	private String name;

	/**
	 * DataSetId exfor
	 */
	public static final DataSetId EXFOR = new DataSetId("Exfor");

	/**
	 * Initializes the dataSetId name.
	 * @param newName label of the evaluation.
	 */
	public DataSetId(String newName) {
		name = newName;
	}

	public static String code(DataSetId id) {
		return id.name;
	}

	/**
	 * Case-sensitive ordering by name, consistent with equals.
	 */
	public int compareTo(Object o) {
		DataSetId other = (DataSetId)o;
		return name.compareTo(other.name);
	}

	public void completeRefs(AbsoluteRefs refs) {
		refs.setDatasetId(this);
	}

	/**
	 * Analyzes a command line and extract a DataSetId.
	 * @param argv Command line.
	 * @return DataSetId of the DataSet to create.
	 * @throws IllegalArgumentException
	 */
	public static DataSetId decode(String argv) throws IllegalArgumentException {
		// Surrounding blanks are removed, so "  " counts as empty and is rejected.
		argv = argv.trim();
		if (argv.length() <= 0)
			throw new IllegalArgumentException("Evaluation label can't be empty");
		// Any casing of "exfor" maps to the shared constant named "Exfor". equals is
		// case-sensitive, so new DataSetId("EXFOR") does not equal EXFOR.
		if (argv.equalsIgnoreCase("EXFOR"))
			return EXFOR;
		return new DataSetId(argv);
	}

	public boolean equals(Object o) {
		if (o == this)
			return true;
		if (!(o instanceof DataSetId))
			return false;
		DataSetId d = (DataSetId)o;
		return name.equals(d.name);
	}

	public String getName() {
		return name;
	}

	public int hashCode() {
		return name.hashCode();
	}

	/**
	 * Create a new DataSetId.
	 * @param in allows read the characters from the streamSave.
	 * @return the new DataSetId.
	 * @throws IOException throw to the caller if has error during the reading of the streamSave.
	 */
	public static DataSetId streamLoad(DataInputStream in) throws IOException {
		// readUTF mirrors writeUTF in streamSave. A name longer than 65535 encoded bytes cannot be
		// written.
		return new DataSetId(in.readUTF());
	}

	public void streamSave(DataOutputStream out) throws IOException {
		out.writeUTF(name);
	}

	public String toShortString() {
		return name;
	}

	public String toString() {
		return name;
	}
}
