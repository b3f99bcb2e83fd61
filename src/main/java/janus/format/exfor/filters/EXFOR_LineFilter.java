package janus.format.exfor.filters;

import janus.database.ChartableMaterialId;
import janus.database.MaterialId;
import janus.format.exfor.EXFOR_DatabaseIdConverter;
import janus.format.exfor.EXFOR_Exception;
import janus.format.exfor.EXFOR_FilterContext;
import janus.format.exfor.data.EXFOR_Line;
import janus.format.exfor.data.EXFOR_ReactionString;

public class EXFOR_LineFilter {

	// floating points
	private static final int FIELD_FLOAT_LENGTH = 12;
	/**
	 * Must stay exactly FIELD_FLOAT_LENGTH spaces; only a fully blank field is treated as empty by
	 * extractFloat.
	 */
	private static final String EMPTY_FLOAT_FIELD = "            "; 

	private static final int COL_WS_B = 0;
	private static final int COL_WORK_B = COL_WS_B;
	private static final int COL_WORK_E = COL_WORK_B + 5;
	private static final int COL_SUBWORK_B = COL_WORK_E;
	private static final int COL_SUBWORK_E = COL_SUBWORK_B + 3;
	private static final int COL_REACTION_POINTER = COL_SUBWORK_E;
	/**
	 * WS spans columns 0-9: work 0-4, subwork 5-7, reaction pointer 8, and column 9 belongs to WS
	 * but is not read separately.
	 */
	private static final int COL_WS_E = COL_WS_B + 10;

	/**
	 * Column 10 is skipped. The eight 12-wide float fields then run from 11 to 106, e.g. E is
	 * 11-22 and deltaS is 95-106.
	 */
	private static final int COL_E_B = 11;
	private static final int COL_E_E = COL_E_B + FIELD_FLOAT_LENGTH;
	private static final int COL_E_DELTA_B = COL_E_E;
	private static final int COL_E_DELTA_E = COL_E_DELTA_B + FIELD_FLOAT_LENGTH;
	private static final int COL_E2_B = COL_E_DELTA_E;
	private static final int COL_E2_E = COL_E2_B + FIELD_FLOAT_LENGTH;
	private static final int COL_E2_DELTA_B = COL_E2_E;
	private static final int COL_E2_DELTA_E = COL_E2_DELTA_B + FIELD_FLOAT_LENGTH;
	private static final int COL_ANG_B = COL_E2_DELTA_E;
	private static final int COL_ANG_E = COL_ANG_B + FIELD_FLOAT_LENGTH;
	private static final int COL_ANG_DELTA_B = COL_ANG_E;
	private static final int COL_ANG_DELTA_E = COL_ANG_DELTA_B + FIELD_FLOAT_LENGTH;
	private static final int COL_S_B = COL_ANG_DELTA_E;
	private static final int COL_S_E = COL_S_B + FIELD_FLOAT_LENGTH;
	private static final int COL_S_DELTA_B = COL_S_E;
	private static final int COL_S_DELTA_E = COL_S_DELTA_B + FIELD_FLOAT_LENGTH;
	/**
	 * Column 107 is skipped. Z is 108-110, A is 111-114, column 115 is skipped, LAB is 116-118,
	 * year is 119-120, column 121 is skipped, and flags start at 122.
	 */
	private static final int COL_Z_B = 108;
	private static final int COL_Z_E = COL_Z_B + 3;
	private static final int COL_A_B = COL_Z_E;
	private static final int COL_A_E = COL_A_B + 4;
	private static final int COL_LAB_B = COL_A_E + 1;
	private static final int COL_LAB_E = COL_LAB_B + 3;
	private static final int COL_YEAR_B = COL_LAB_E;
	private static final int COL_YEAR_E = COL_YEAR_B + 2;
	private static final int COL_FLAGS_B = COL_YEAR_E + 1;

	// position des drapeaux dans la zone des flags
	private static final int FLAG_COL_RELATIVE = 0;
	private static final int FLAG_COL_RATIO = 1;
	private static final int FLAG_COL_REFFRAME = 2;
	private static final int FLAG_COL_E = 3;
	private static final int FLAG_COL_E2MODE = 4;
	private static final int FLAG_COL_E2 = 5;
	private static final int FLAG_COL_NOTALLCONVERTED = 6;



	/**
	 * Z is only used in the error message. The code must be exactly three characters, each A-Z or
	 * 0-9, and also accepted by MaterialId.
	 */
	private String extractCompositeCode(int Z, final String str) throws EXFOR_Exception {
		final String s = str.trim();

		// length is 3
		if (s.length() != 3) throw new EXFOR_Exception("Invalid composite code : [" + s +  "]"); 

		// all chars are uppercase or digit
		for (int i=0; i < 3; i++) {
			char c = s.charAt(i);
			if ((c < 'A' || c > 'Z') && (c < '0' || c > '9'))
				throw new EXFOR_Exception("Invalid composite code : [" + s +  "]"); 
		}
		if (MaterialId.isValidCompoundCode(s) == false) {
			throw new EXFOR_Exception("Unknown composite code : [" + s +  "] for Z=" + Z);
		}

		return s;
	}

	/**
	 * Extraction d'un float de EXFOR 
	 */
	private float extractFloat(String str) throws EXFOR_Exception {
		// A blank field becomes NaN, which the E2 consistency checks in parseLine rely on.
		// Float.parseFloat also accepts padding around a number.
		if (str.equals(EMPTY_FLOAT_FIELD)) {
			return Float.NaN;
		} else {
			try {
				return Float.parseFloat(str);
			} catch (NumberFormatException ex) {
				throw new EXFOR_Exception("float expected but not found or overflow while parsing string : [" + str + "]");
			}
		}
	}

	/**
	 * Extraction d'un int de EXFOR
	 */
	private int extractInt(String str) throws EXFOR_Exception {
		try {
			return Integer.parseInt(str.trim());
		} catch (NumberFormatException ex) {
			// Blank input returns -1, so callers must treat a negative result as "absent". For Z
			// this is rejected later; for year and A it is kept.
			if (isFieldEmpty(str)) {
				return -1; // code pour "champs vide"
			} else {
				throw new EXFOR_Exception("integer expected but not found or overflow while parsing string : [" + str + "]");
			}
		}
	}

	/** 
	 * Extraction de Z a partir du symbole
	 * Le Z n'est pas donne, on ne connait que le symbole
	 */
	private int extractZFromSymbol(String symbol) {
		return ChartableMaterialId.getZFromSymbol(symbol.trim());
	}

	/**
	 * Est-ce que le champs EXFOR est vide
	 */
	private boolean isFieldEmpty(String str) {
		return (str.trim().length() == 0);
	}

	/**
	 * Analyse de la premiere partie d'une ligne de donnees
	 */
	public EXFOR_Line parseLine(EXFOR_FilterContext ctx, String line, boolean parseAllLine) throws EXFOR_Exception {
		// Every substring assumes fixed columns, so a line shorter than a requested field throws
		// StringIndexOutOfBoundsException, not EXFOR_Exception.
		final EXFOR_Line exforLine = new EXFOR_Line();

		exforLine.WS        = line.substring(COL_WS_B, COL_WS_E);

		// valeurs 
		exforLine.E         = extractFloat(line.substring(COL_E_B, COL_E_E));
		exforLine.deltaE    = extractFloat(line.substring(COL_E_DELTA_B, COL_E_DELTA_E));
		exforLine.E2        = extractFloat(line.substring(COL_E2_B, COL_E2_E));
		exforLine.deltaE2   = extractFloat(line.substring(COL_E2_DELTA_B, COL_E2_DELTA_E));
		exforLine.Ang       = extractFloat(line.substring(COL_ANG_B, COL_ANG_E));
		exforLine.deltaAng  = extractFloat(line.substring(COL_ANG_DELTA_B, COL_ANG_DELTA_E));
		exforLine.S         = extractFloat(line.substring(COL_S_B, COL_S_E));
		exforLine.deltaS    = extractFloat(line.substring(COL_S_DELTA_B, COL_S_DELTA_E));

		// In partial mode only WS and the eight floats are set, and ctx is left untouched.
		if (parseAllLine == false) return exforLine; 

		final String work = exforLine.WS.substring(COL_WORK_B, COL_WORK_E);
		ctx.currentEXFORRefs.setWork(work);

		final String subworkStr = exforLine.WS.substring(COL_SUBWORK_B, COL_SUBWORK_E);
		try {
			// The subwork is parsed without trimming, so spaces in its three columns are rejected
			// here instead of becoming -1.
			final int subwork = Integer.parseInt(subworkStr);
			ctx.currentEXFORRefs.setSubwork(subwork);
		} catch (NumberFormatException ex) {
			throw new EXFOR_Exception("Subwork is not a valid integer [" + subworkStr + "]");
		}

		final char reactionPointer = exforLine.WS.charAt(COL_REACTION_POINTER);
		ctx.currentEXFORRefs.setReactionPointer(reactionPointer);

		// Called after work, subwork and reaction pointer are stored, so the context sees the new
		// references first.
		ctx.newWorkSubwork(exforLine.WS);

		final String ZStr = line.substring(COL_Z_B, COL_Z_E);
		try {
			exforLine.Z = extractInt(ZStr);
		} catch (EXFOR_Exception ex) {
			// A non-numeric Z field is read as an element symbol. A blank field also gets here,
			// because extractInt returns -1 and the check below rejects it.
			exforLine.Z = extractZFromSymbol(ZStr);
		}
		if (exforLine.Z < 0) throw new EXFOR_Exception("Can't determine Z [" + ZStr + "]");
		ctx.currentEXFORRefs.setZ(exforLine.Z);

		final String AStr = line.substring(COL_A_B, COL_A_E).trim();
		ctx.currentEXFORRefs.setA(AStr);
		// Analyse de A. Cas special des cibles composees (composite string dans le champs A).
		try {
			// A blank A gives -1 with no composite code. Only non-numeric, non-blank text goes to
			// the composite branch.
			exforLine.A = extractInt(AStr);		
			exforLine.compositeCode = null;
		} catch (EXFOR_Exception ex) {
			// On ne sait pas lire A => c'est une cible composee => le champs A contient une chaine
			exforLine.A = -1;
			exforLine.compositeCode = extractCompositeCode(exforLine.Z, AStr);

			// Stats
			ctx.statistic("X4 : Composite material");
		}


		// The trimmed A text is passed, not the parsed A, so composite codes reach the converter
		// as they appear.
		ctx.newMaterial(EXFOR_DatabaseIdConverter.ZAtoMaterialId(exforLine.Z, AStr));

		exforLine.lab = line.substring(COL_LAB_B, COL_LAB_E);
		if (exforLine.lab.trim().length() == 0) throw new EXFOR_Exception("LAB field is empty");
		ctx.currentEXFORRefs.setLab(exforLine.lab);

		exforLine.year = extractInt(line.substring(COL_YEAR_B, COL_YEAR_E));
		ctx.currentEXFORRefs.setYear(exforLine.year);

		// Analyse de la reaction
		// ----------------------

		// repere la position du marqueur de debut de la chaine de reaction : "R="
		final int rEqualIndex = line.indexOf("R=", COL_FLAGS_B);
		if (rEqualIndex < 0) throw new EXFOR_Exception("No 'R=' in line !");

		// extrait la chaine de reaction proprement dite, nettoyee des marques de commentaire
		final int reactionStringIndex = rEqualIndex + 2; 
		String reactionString = line.substring(reactionStringIndex);
		// Only one trailing parenthesis is removed.
		if (reactionString.endsWith(")")) {
			reactionString = reactionString.substring(0, reactionString.length() - 1);
		}
		exforLine.reaction = new EXFOR_ReactionString(reactionString);


		// Analyse des flags
		// -----------------

		final String flags = line.substring(COL_FLAGS_B, rEqualIndex);
		ctx.statistic("X4 : Flags=[" + flags + "]");
		ctx.statistic("X4 : SF6=[" + exforLine.reaction.getSF(6) + "] Flags=[" + flags + "]");
		
		// Drapeau secion efficace relative
		switch(flags.charAt(0)) {
		case '*': 
			exforLine.relativeCrossSection = true;
			ctx.statistic("X4 : Flag (Relative cross section)");
			break;
		case '.':
		case ' ': 
			exforLine.relativeCrossSection = false;
			break;
		default: throw new EXFOR_Exception("unknown value for 'relative cross section' flag : [" + flags.charAt(0) + "]");
		}

		// Drapeau rapport de section efficaces
		switch(flags.charAt(1)) {
		case 'R': 
			exforLine.crossSectionRatio = true;
			ctx.statistic("X4 : Flag (Cross section ratio)");
			break;
		case '.':
		case ' ': 
			exforLine.crossSectionRatio = false;
			break;
		default: throw new EXFOR_Exception("unknown value for 'cross section ratio' flag : [" + flags.charAt(1) + "]");
		}

		// Drapeau angle en CM ou en LAB
		switch(flags.charAt(2)) {
		case 'C':
			exforLine.angleReferenceFrame = 2;		// centre de masse
			ctx.statistic("X4 : Flag (Angle reference frame = CM)");
			break;
		case 'L':
			exforLine.angleReferenceFrame = 1;		// laboratoire
			ctx.statistic("X4 : Flag (Angle reference frame = LAB)");
			break;
		case '.':
		case ' ':
			exforLine.angleReferenceFrame = 0;		// non defini
			break;
		default: throw new EXFOR_Exception("unknown value for 'angle reference frame' flag : [" + flags.charAt(2) + "]");
		}

		// Drapeau mode de calcul de l'energie incidente
		exforLine.EMode             = 2;		// valeur par defaut (mode valeur)
		exforLine.energySpectrum    = false;							// valeur par defaut
		switch(flags.charAt(3)) {
		case 'D' : 
			exforLine.energySpectrum = true;     
			break;
		case 'E' : 
			exforLine.EMode = 3;		// mode min,max
			ctx.statistic("X4 : Flag (E mode = min,max)");
			break;
		case '.': 
		case ' ' : 
			break;
		default: throw new EXFOR_Exception("unknown value for 'energy' flag : [" + flags.charAt(3) + "]");
		}

		// Drapeau mode de calcul de l'energie secondaire
		exforLine.E2Mode = 2;     // valeur par defaut (mode valeur)
		switch(flags.charAt(4)) {
		case 'E': 
			exforLine.E2Mode = 3;		// mode min,max
			ctx.statistic("X4 : Flag (E' mode = min,max)");
			break;
		case '.': 
		case ' ': 
			break; 
		default: throw new EXFOR_Exception("unknown value for 'secondary energy' flag : [" + flags.charAt(4) + "]");
		}
		// verif coherence : Si E2Mode == mode min,max => E2 doit etre fini
		if (exforLine.E2Mode == 3) {
			// The float is widened to double, and NaN is preserved. In min,max mode a blank E2 is
			// rejected, and the message tells whether the value appears to sit in deltaE2 instead.
			if (Double.isNaN(exforLine.E2)) {
				// E2 n'est pas valide
				if (Double.isNaN(exforLine.deltaE2)) {
					// ni E2 ni delta's : erreur dans le fichier exfor
					throw new EXFOR_Exception("can't parse E2 nor " + "deltaE2" + " (flag " + flags.charAt(4) + ")");
				} else {
					// E2 n'est pas valide mais a ete place dans un des deltas : erreur dans le fichier exfor
					throw new EXFOR_Exception("can't parse E2 but value found in " + "deltaE2" + " (flag " + flags.charAt(4) + ")");
				}
			}
		}

		// Drapeau E2 : Sense d'analyse 
		switch(flags.charAt(5)) {
		// E2Sense codes: 1 residual energy, 2 energy level, 3 Q value, 4 excitation energy.
		case 'Q' : 
			exforLine.E2Sense = 3;		// Q value
			ctx.statistic("X4 : Flag (E' -> Q value)");
			break;
		case 'X' : 
			exforLine.E2Sense = 4;		// energie d'excitation
			ctx.statistic("X4 : Flag (E' -> excitation energy)");
			break;
		case 'V' : 
			exforLine.E2Sense = 2;		// niveau d'energie
			ctx.statistic("X4 : Flag (E' -> energy level)");
			break;
		case ' ' : 
		case '.' :
			exforLine.E2Sense = 1;		// energie residuelle
			break;
		default: throw new EXFOR_Exception("unknown value for 'secondary energy' flag : [" + flags.charAt(5) + "]");
		}
		// Only the Q, X and V senses require a finite E2. The residual-energy default accepts a
		// blank E2.
		switch(flags.charAt(5)) {
		case 'Q': 
		case 'X': 
		case 'V': 
			// verif coherence : E2Sense == QVALUE || E2Sense == EXCITATION_ENERGY || E2Sense == ENERGY_LEVEL => E2 doit etre fini
			if (Double.isNaN(exforLine.E2) == true) {
				// E2 n'est pas valide
				if (Double.isNaN(exforLine.deltaE2)) {
					// ni E2 ni delta's : erreur dans le fichier exfor
					throw new EXFOR_Exception("can't parse E2 nor " + "deltaE2" + " (flag "	+ flags.charAt(5) + ")");
				} else {
					// E2 n'est pas valide mais a ete place dans un des deltas : erreur dans le fichier exfor
					throw new EXFOR_Exception("can't parse E2 but value found in " + "deltaE2" + " (flag " +	flags.charAt(5) + ")");
				}
			}
			break;
		}


		// Drapeau toutes les colonnes de donnees n'ont pas ete converties en quantites internes
		switch(flags.charAt(6)) {
		case '*': 
			exforLine.notAllColumnsConverted = true;
			ctx.statistic("X4 : Flag (Not all columns converted)");
			break;
		case ' ':
		case '.': 
			exforLine.notAllColumnsConverted = false;
			break;
		default: throw new EXFOR_Exception("unknown value for 'not all data columns in exfor were converted' flag : [" + flags.charAt(6) + "]");
		}

		return exforLine;

	}


	/**
	 * WS (Work-Subwork)
	 */
	public String parseWS(String line) {
		// Same WS substring as parseLine, without touching any context.
		return line.substring(COL_WS_B, COL_WS_E);
	}

}
