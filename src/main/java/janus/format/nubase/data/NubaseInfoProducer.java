/*
 * Turns one NubaseLine into a titled, styled Info for display. buildInfo walks the line's fields
 * in a fixed order (name, mass excess, excitation energy, half-life or stability, spin-parity,
 * decay modes, archival year, references), appending bold headings and normal lines and skipping
 * empty fields. Numeric value and uncertainty pairs go through addChapter, which strips the '#'
 * systematic marker, rescales the uncertainty to the value's last decimal place and reports
 * whether a marker was seen. These reports are OR-ed into one flag that adds a single explanatory
 * note at the end.
 */
package janus.format.nubase.data;

import janus.database.IsotopeMaterialId;
import janus.tools.DoubleFormat;
import janus.view.text.Info;

import java.util.StringTokenizer;

//--------------------------------------------------------------
/**
 * Builds the Info of a NubaseLine.
 *
 */
public class NubaseInfoProducer {

    //-CONSTRUCTORS--------------------------------------------------
    private NubaseInfoProducer() {}


    //-PUBLIC-METHODS------------------------------------------------
    public static Info buildInfo(NubaseLine line) {

	Info info;
	IsotopeMaterialId isotopeId;
	isotopeId = line.getIsotopeId();
	info = new Info(isotopeId.toShortString()+" NUBASE information");

	// Set when any shown value, uncertainty or spin-parity carried a '#'; checked once at the end
	// to append the note.
	boolean displaySystematicNote = false;

	info.addString(isotopeId.getLongName(), "bold");
	info.addSpace();

	if (line.getExcitationEnergyFlags().isIsomericAssignementReversedComparedENSDF()) {
	    info.addString("  ground- and isomeric-states are reversed compared to ENSDF", "normal");
	    info.addSpace();
	}

	// Read once because a mixture turns the half-life section into a production ratio and
	// suppresses the spin-parity section.
	boolean isomericMixture = line.getSpinParity().isIsomericMixture();

	// Mass Excess
	if (!line.getMassExcess().isEmpty()) {
	    info.addString("Mass excess :", "bold");
	    // |= keeps the flag set once any chapter has reported a '#'.
	    displaySystematicNote |= addChapter(info,
						line.getMassExcess().getNubaseString(),
						"keV",
						line.getMassExcessUncertainty().getNubaseString());
	    info.addSpace();
	}

	// Exicitation energy
	if (!line.getExcitationEnergy().isEmpty()) {
	    info.addString("Excitation energy :", "bold");
	    // For a non-existent isomer no value is printed; only the flag wording below appears.
	    boolean nonExist = line.getExcitationEnergy().isNonExist();
	    if (!nonExist) {
		displaySystematicNote |= addChapter(info,
						    line.getExcitationEnergy().getNubaseString(),
						    "keV",
						    line.getExcitationEnergyUncertainty().getNubaseString());
	    }
	    NubaseExcitationEnergyFlags flags = line.getExcitationEnergyFlags();
	    // Doubt about existence takes precedence over proof of non-existence, and the method is
	    // shown only when neither applies.
	    if (flags.isIsomerExistenceUnderDiscussion()) {
		if (nonExist) {
		    info.addString("  existence of isomer is stronlgy doubted", "normal");
		} else {
		    info.addString("  existence of isomer is under discussion", "normal");
		}
	    } else if(flags.isIsomerProvedNotToExist()) {
		info.addString("  isomer is proved not to exist", "normal");
	    } else {
		if (flags.isMethodKnown()) {
		    info.addString("  method : "+flags.getMethodUnicodeString(), "normal");
		}
	    }
	    if (flags.isIsomericAssignementUncertaintyLargerHalfValue()) {
		info.addString("  uncertainty larger than half the value", "normal");
	    }
	    info.addSpace();
	}

	// Half-life
	if (!line.getHalfLife().isEmpty()) {
	    NubaseHalfLife hl = line.getHalfLife();
	    NubaseHalfLifeUnit hlunit = line.getHalfLifeUnit();
	    NubaseHalfLifeUncertainty hluncertainty = line.getHalfLifeUncertainty();
	    // Tested before stability: a mixture shows only the ratio held in the half-life field,
	    // with no unit or uncertainty.
	    if (isomericMixture) {
		info.addString("Isomeric mixture :", "bold");
		info.addString("  production ratio of excited isomeric state to ground-state : "+
			       hl.getIsomericMixtureProductionRatio(),
			       "normal");
	    } else {
		if (hl.isStable()) {
		    info.addString("Stable :", "bold");
		    if (!hluncertainty.isEmpty()) {
			info.addString("  "+hluncertainty.getNubaseString(), "normal");
		    }
		    // For a stable nuclide the uncertainty column is printed as raw text, and the
		    // abundance is taken from the decay-mode list.
		    if (line.getDecayModes().hasIsotopicAbundance()) {
			info.addString("  "+line.getDecayModes().getIsotopicAbundance().toUnicodeString(), "normal");
		    }
		} else if (hl.isPUnstable()) {
		    info.addString(hl.getNubaseString(), "bold");
		} else {
		    info.addString("Half-life :", "bold");
		    // The unit's 'u' is replaced by the Greek mu, so a unit such as 'us' displays as 'μs'.
		    displaySystematicNote |= addChapter(info,
							hl.getNubaseString(),
							hlunit.getNubaseString().replace('u', '\u03BC'),
							hluncertainty.getNubaseString());
		}
	    }
	    info.addSpace();
	}

	// Spin-Parity
	if (!isomericMixture && !line.getSpinParity().isEmpty()) {
	    info.addString("J\u03C0 :", "bold");
	    NubaseSpinParity spinParity = line.getSpinParity();
	    info.addString("  "+spinParity.toUnicodeString(), "normal");
	    displaySystematicNote |= spinParity.isSystematicTrends();
	    info.addSpace();
	}

	// Decay mode
	boolean decayTitleAdded = false;
	// Abundance entries are skipped because the stable branch already shows them. The title is
	// added on the first real mode, but the trailing space is added even if every entry was an
	// abundance.
	if (line.getDecayModes().getModes().length > 0) {
	    NubaseDecayMode[] modes = line.getDecayModes().getModes();
	    for (int i=0; i < modes.length; ++i) {
		if (!modes[i].isIsotopicAbundance()) {
		    if (!decayTitleAdded) {
			info.addString("Decay modes :", "bold");
			decayTitleAdded = true;
		    }
		    String modeStr = modes[i].toUnicodeString();
		    info.addString("   " + modeStr, "normal");
		}
	    }
	    info.addSpace();
	}

	// Year of Archival File
	if (!line.getENSDFArchivalYear().isEmpty()) {
	    info.addString("Year of archival file of the ENSDF :", "bold");
	    info.addString("   "+Integer.toString(line.getENSDFArchivalYear().getYear()), "normal");
	    info.addSpace();
	}

	// NUBASE references
	if (!line.getNubaseReference().isEmpty()) {
	    NubaseReference ref = line.getNubaseReference();
	    info.addString("NUBASE references :", "bold");
	    info.addString("   "+ref.getReferenceKey(), "normal");
	    // Each character after the six-character key is an update code, expanded to its
	    // description.
	    if (ref.getUpdatesCodesCount() > 0) {
		info.addString("   added of modified physical quantities :", "normal");
		for (int i=0; i < ref.getUpdatesCodesCount(); ++i) {
		    info.addString("   "+ref.getUpdatesCodeString(i), "normal");
		}
	    }
	    info.addSpace();
	}

	if (displaySystematicNote) {
	    info.addString("Note :","bold");
	    info.addString("   # : value or uncertainty derived not from purely experimental data, but at least partly from systematic trends", "normal");
	    info.addSpace();
	}

	return info;
    }



    //-PRIVATE-STATIC-METHODS----------------------------------------------
    private static String formatValueUncertainty(String s, String unit) {
	StringTokenizer st = new StringTokenizer(s, " ");
	switch (st.countTokens()) {
	case 0 : return s;
	case 1 : return s + unit;
	case 2 : {
	    String[] tokens = new String[2];
	    int iToken = 0;
	    while (st.hasMoreTokens()) {
		tokens[iToken++] = st.nextToken();
	    }
	    if (tokens[0].indexOf("=") >= 0 || tokens[0].indexOf(">") >= 0 || tokens[0].indexOf("<") >= 0) {
		return tokens[0] + unit + " (" + tokens[1] + ")";
	    } else {
		if (tokens[0].indexOf("~") >= 0) {
		    return tokens[0] + unit + " (" + tokens[1] + ")";
		} else {
		    return tokens[0] + " " + tokens[1];
		}
	    }
	}
	default : return s;
        }
    }
    //--------------------------------------------------------------
    private static boolean addChapter(Info info, String value, String unit, String uncertainty) {
	// Prints a value line and, when an uncertainty is present, a 1σ line, and returns true if
	// either carried '#'. Only a '#' after the first character counts (indexOf > 0). A trailing
	// '#' is dropped, and an inner one stands for the decimal point, so '12#5' becomes '12.5'.
	boolean valueSystematic = false;
	if (value.indexOf("#") > 0) {
	    valueSystematic = true;
	    if (value.endsWith("#")) {
		value = value.substring(0,value.length()-1);
	    } else {
		value = value.replace('#','.');
	    }
	}
	boolean uncertaintySystematic = false;
	// The uncertainty gets the same '#' handling, so it must be non-null: indexOf runs before the
	// null check below.
	if (uncertainty.indexOf("#") > 0) {
	    uncertaintySystematic = true;
	    if (uncertainty.endsWith("#")) {
		uncertainty = uncertainty.substring(0,uncertainty.length()-1);
	    } else {
		uncertainty = uncertainty.replace('#','.');
	    }
	}
	if ((uncertainty != null) && (uncertainty.length() > 0)) {
	    try {
		double uncertaintyDouble = Double.parseDouble(uncertainty);
		// The uncertainty counts units of the value's last digit, so it is scaled by 10 to the
		// minus the number of fraction digits. For value '123.45' and uncertainty '7' this gives 7
		// × 0.01 = 0.07. With no point, or a trailing point, the scale stays 1.
		int pointIndex = value.indexOf(".");
		double exponent;
		if (pointIndex > 0 && pointIndex < value.length()-1) {
		    String digitsAfterPoint = value.substring(value.indexOf(".")+1);
		    // Parsed only to confirm that the fraction is all digits. A non-digit fraction, or one
		    // too long for an int, throws NumberFormatException and goes to the raw fallback.
		    Integer.parseInt(digitsAfterPoint);
		    exponent = Math.pow(10., -digitsAfterPoint.length());
		} else {
		    exponent = 1.;
		}
		double convertedUncertaintyDouble = uncertaintyDouble * exponent;
		DoubleFormat df = new DoubleFormat(1,7);
		info.addString(
			       "   "+value
			       + (unit != null ? " "+unit : "")
			       + (valueSystematic ? " (#)" : ""),
			       "normal"
			       );
		info.addString(
			       "   1\u03C3 uncertainty : "
			       + df.format(convertedUncertaintyDouble)
			       + (unit != null ? " "+unit : "")
			       + (uncertaintySystematic ? " (#)" : ""),
			       "normal"
			       );
	    }
	    catch(NumberFormatException e) {
		// Fallback when the uncertainty or the fraction is not numeric: the value is printed with
		// the raw uncertainty text in parentheses.
		info.addString(
			       "   "+value
			       + (unit != null ? " "+unit : "")
			       + (valueSystematic ? " (#)" : "")
			       + "    (" + uncertainty +")"
			       + (uncertaintySystematic ? " (#)" : ""),
			       "normal"
			       );
	    }
	} else {
	    info.addString(
			   "   "+value
			   + (unit != null ? " "+unit : "")
			   + (valueSystematic ? " (#)" : ""),
			   "normal"
			   );
	}

	return valueSystematic || uncertaintySystematic;
    }

} // end NubaseInfoProducer
