/*
 * Fixed set of five format ids, each with an int code. Equality compares codes only, so any
 * instance with a code equals that constant. code, toString, decode and getFromCode convert
 * between ids, names and codes. Unknown input gives null, or "?" from toString. needEvaluation
 * marks EXFOR as the only format that needs no evaluation.
 */
package janus.format;

public class FormatId {
	private static final int ENDF_CODE = 1;

	private static final int GENDF_CODE = 2;

	private static final int EXFOR_CODE = 3;

	private static final int NUBASE_CODE = 4;
	
	private static final int INTER_CODE = 5;
	
	/**
	 * Package-level no-arg instance gets the ENDF code, so it equals ENDF.
	 */
	FormatId(){
		this.code=ENDF_CODE;
	};
	
	public static final FormatId ENDF = new FormatId(ENDF_CODE);

	public static final FormatId GENDF = new FormatId(GENDF_CODE);

	public static final FormatId EXFOR = new FormatId(EXFOR_CODE);

	public static final FormatId NUBASE = new FormatId(NUBASE_CODE);
	
	public static final FormatId INTER = new FormatId(INTER_CODE);
	
	private int code;

	private FormatId(int code) {
		this.code = code;
	}
        /**
         * Returns null for an id with no known code; a null argument throws.
         */
        public static String code(FormatId formatId) {
                if (formatId.equals(ENDF))
                        return "ENDF";
                else if (formatId.equals(GENDF))
                        return "GENDF";
                else if (formatId.equals(EXFOR))
                        return "EXFOR";
                else if (formatId.equals(INTER))
                        return "INTER";
                else if (formatId.equals(NUBASE))
                        return "NUBASE";
                else
                        return null;
                        
        }
	/**
	 * Matches names case-insensitively, so "gendf" gives GENDF; an unknown name gives null and a
	 * null name throws.
	 */
	public static FormatId decode(String formatCode) {
		if (formatCode.compareToIgnoreCase("ENDF") == 0)
			return ENDF;
		else if (formatCode.compareToIgnoreCase("GENDF") == 0)
			return GENDF;
		else if (formatCode.compareToIgnoreCase("EXFOR") == 0)
			return EXFOR;
		else if (formatCode.compareToIgnoreCase("INTER") == 0)
			return INTER;
		else if (formatCode.compareToIgnoreCase("NUBASE") == 0)
			return NUBASE;
		else
			return null;
	}

	public boolean equals(Object obj) {
		if (obj == this)
			return true;
		if (!(obj instanceof FormatId))
			return false;
		FormatId oId = (FormatId) obj;
		return (oId.code == this.code);
	}

	/**
	 * Builds a new array on each call, ordered ENDF, GENDF, EXFOR, NUBASE, INTER, so callers may
	 * change it.
	 */
	public static FormatId[] getAvailables() {
		FormatId[] res = new FormatId[5];
		res[0] = ENDF;
		res[1] = GENDF;
		res[2] = EXFOR;
		res[3] = NUBASE;
		res[4] = INTER;
		return res;
	}

	public int getCode() {
		return code;
	}

	/**
	 * Inverse of getCode; an unknown code gives null.
	 */
	public static FormatId getFromCode(int code) {
		switch (code) {
		case ENDF_CODE:
			return ENDF;
		case GENDF_CODE:
			return GENDF;
		case EXFOR_CODE:
			return EXFOR;
		case NUBASE_CODE:
			return NUBASE;
		case INTER_CODE:
			return INTER;
		default:
			return null;
		}
	}

	/**
	 * An unknown code throws here instead of returning a default.
	 */
	public boolean needEvaluation() {
		switch (code) {
		case ENDF_CODE:
                case GENDF_CODE:
                case NUBASE_CODE:
                case INTER_CODE:
			return true;
		case EXFOR_CODE:
			return false;
		default :
		    throw new RuntimeException("Format : unexpected foamat code !! ["+code+"]");
		}
		
	}
	@Override
	public String toString() {
		switch (code) {
		case ENDF_CODE:
			return "ENDF";
		case GENDF_CODE:
			return "GENDF";
		case EXFOR_CODE:
			return "EXFOR";
		case NUBASE_CODE:
			return "NUBASE";
		case INTER_CODE:
			return "INTER";
		}
		return "?";
	}
}
