/*
 * Defines a fixed set of five material-level datablock identifiers as shared constants, each
 * wrapping an integer code. That code alone drives ordering, getCode and both display labels. The
 * constructor is private, so callers use the public constants. Ordering compares codes
 * numerically, and both label methods switch on the same code, with a "Code=" fallback for any
 * other value.
 */
package janus.database;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * The <em>MaterialDatablockId</em> class identifies a datablock
 * shared by all materials.
 */

public class MaterialDatablockId extends DataBlockId {



//*****************************************************************
//* Variable declarations
//*****************************************************************
public static final long serialVersionUID = 5350643909130537284L;
/**
 * The only instance state; compareToDataBlockId, getCode, toShortString and toString all read it.
 */
private int code;

	/**
	 * Codes run 1 to 5 in declaration order, which is also the sort order of the constants:
	 * GENERAL_INFORMATION first, NUBASE_INFO last.
	 */
	private final static int CODE_GENERAL_INFORMATION = 1;
	private final static int CODE_RESONANCES = 2;
	private final static int CODE_DECAY = 3;
	private final static int CODE_FISSION_YIELDS = 4;
	private final static int CODE_NUBASE_INFO = 5;

	public final static MaterialDatablockId GENERAL_INFORMATION =
			new MaterialDatablockId(CODE_GENERAL_INFORMATION);
	
	public final static MaterialDatablockId RESONANCES =
			new MaterialDatablockId(CODE_RESONANCES);
	
	public final static MaterialDatablockId DECAY =
			new MaterialDatablockId(CODE_DECAY);
	
	public final static MaterialDatablockId FISSION_YIELDS =
			new MaterialDatablockId(CODE_FISSION_YIELDS);
	
	public final static MaterialDatablockId NUBASE_INFO =
			new MaterialDatablockId(CODE_NUBASE_INFO);

	
	
//*****************************************************************
//* Constructor
//*****************************************************************

private MaterialDatablockId(int code) {
	this.code = code;
}



//*****************************************************************
//* Public methods
//*****************************************************************

public int compareToDataBlockId(DataBlockId o) {
	// The cast throws ClassCastException when o is another DataBlockId subclass, so only ids of
	// this class may be compared here.
	MaterialDatablockId other = (MaterialDatablockId)o;
	if (code>other.code) {
		return 1;
	}
	else if (code<other.code) {
		return -1;
	}
	else {
		return 0;
	}
}

public int getCode() {
	return code;
}

public int getType() {
	return 0;
}

public void streamSave(DataOutputStream stream) throws IOException {
	throw new RuntimeException("NOT IMPLEMENTED");
}

public String toShortString() {
	switch(code) {
		case CODE_GENERAL_INFORMATION :
			return "Gl.Inf.";
		case CODE_RESONANCES :
			return "Res.";
		case CODE_DECAY :
			return "Decay";
		case CODE_FISSION_YIELDS :
			return "Fiss.Y.";
		case CODE_NUBASE_INFO :
			return "Nubase";
		default :
			// Reached only for a code outside 1 to 5; for example, code 9 would give "Code=9".
			return "Code=" + code;
	}
}

public String toString() {
	switch(code) {
		case CODE_GENERAL_INFORMATION :
			return "General informations";
		case CODE_RESONANCES :
			return "Resonances";
		case CODE_DECAY :
			return "Decay data";
		case CODE_FISSION_YIELDS :
			return "Fission data";
		case CODE_NUBASE_INFO :
			return "Nubase data";
		default :
			return "Code=" + code;
	}
}



}
