/*
 * Ant enumerated attribute that restricts an import format setting to five lowercase keywords.
 */
package janus.format.tools.ant;

import org.apache.tools.ant.types.EnumeratedAttribute;

public class FormatAttribute extends EnumeratedAttribute {

	private static final String STR_ENDF    = "endf";
	private static final String STR_EXFOR   = "exfor";
	private static final String STR_GENDF   = "gendf";
	private static final String STR_NUBASE  = "nubase";
	private static final String STR_INTER   = "inter";

	public FormatAttribute() {
		super();
		// Sets the default, so a format attribute never given in the build file still reads as
		// endf.
		setValue(STR_ENDF);
	}
	
	public String[] getValues() {
		return new String[] { 
			STR_ENDF,
			STR_EXFOR,
			STR_GENDF,
			STR_INTER,
			STR_NUBASE
		};
	}
}
