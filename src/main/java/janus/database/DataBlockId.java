package janus.database;

import janus.database.endf.ReactionId;
import janus.database.exfor.EXFORWorkId;
import janus.db.AbsoluteRefs;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.Serializable;

/**
 *   Represents a datablock id : ENDF, EXFOR, ...
 *   <p>
 *   DataBlockId are defined as 1, 2 or 3 strings as follow :
 *   <li> ENDF datablock id  : 1 string contain a reaction ref (MF/MT), 2 strings contain MF and MT 
 *   <li> EXFOR data block id: 1 string contain a work number (T.B.D)
 *   <p>
 *   The JanisId must be unique, able to identify the different datablock from each other (inside a given Evaluation/Dataye/Category).
 *   <p>
 *   Flavours of material datablock ids : ENDF-DataBlockId,  EXFOR-DataBlockId, GENDF-DataBlockId.
 */
public abstract class DataBlockId implements DatabaseLevelId, Serializable, Comparable {
	public static final long serialVersionUID = 5350643909130537284L;

	/**
	 * These type values set the first sort key: MATERIAL, then ENDF, then EXFOR, then GENDF.
	 */
	public static final int MATERIAL = 0;
	public static final int ENDF = 1;
	public static final int EXFOR = 2;
	public static final int GENDF = 3;

	public abstract int compareToDataBlockId(DataBlockId dbi);

	public int compareTo(Object o) {
		return DataBlockIdComparator.compare(this, (DataBlockId)o);
	}

	public void completeRefs(AbsoluteRefs refs) {
		refs.setDatablockId(this);
	}

	public boolean equals(Object o) {
		if (o == this)
			return true;
		if (!(o instanceof DataBlockId))
			return false;
		DataBlockId other = (DataBlockId)o;
		// Checking the type first means compareToDataBlockId only ever sees ids of its own type.
		if (getType() != other.getType())
			return false;
		return compareTo(o) == 0;
	}

	public abstract int getType();

	public int hashCode() {
		// The hash is taken from toString, so subclasses must make equal ids produce equal
		// strings.
		return toString().hashCode();
	}

	public static DataBlockId decode(String arg) throws IllegalArgumentException {
		// The "MT" and "WS" prefixes are matched ignoring case. The other arguments must be exact
		// tokens, also ignoring case.
		if (arg.toUpperCase().startsWith("MT"))
			return ReactionId.parseCmdLine(arg);
		if (arg.toUpperCase().startsWith("WS"))
			return EXFORWorkId.parseCmdLine(arg);
		if (arg.equalsIgnoreCase("RES"))
			return MaterialDatablockId.RESONANCES;
		if (arg.equalsIgnoreCase("FY"))
			return MaterialDatablockId.FISSION_YIELDS;
		if (arg.equalsIgnoreCase("DCY"))
			return MaterialDatablockId.DECAY;
		if (arg.equalsIgnoreCase("NUB"))
			return MaterialDatablockId.NUBASE_INFO;
		if (arg.equalsIgnoreCase("INF"))
			return MaterialDatablockId.GENERAL_INFORMATION;
		throw new IllegalArgumentException("Bad datablock Id [" + arg + "]");
	}

	public void streamSave(DataOutputStream out) throws IOException {
		// Every call reaching this base method throws. A subclass that gets streamed must override
		// it.
		throw new RuntimeException(getClass().toString() + ".streamSave !");
	}

	public abstract String toString();

	public abstract String toShortString();
}
