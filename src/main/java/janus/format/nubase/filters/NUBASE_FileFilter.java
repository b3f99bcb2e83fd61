/*
 * Turns a fixed-column NUBASE text file into one NubaseLine record per accepted line and passes
 * each record to the context's output. parse reads lines and records each line's start and end
 * positions, then calls parseLine. parseLine cuts the line into fields by the column constants
 * through extractField. extractField blanks every column it consumes, so after all fields are read
 * any non-blank text left over triggers a warning. The shared context holds the current refs, the
 * NUBASE refs (updated field by field), the input and the output, and it collects warnings and
 * exceptions.
 */
package janus.format.nubase.filters;

import janus.database.CategoryId;
import janus.database.DataTypeId;
import janus.database.IsotopeMaterialId;
import janus.database.MaterialDatablockId;
import janus.db.AbsoluteRefs;
import janus.format.FormatFilterOutputException;
import janus.format.Location;
import janus.format.Position;
import janus.format.nubase.NUBASE_Exception;
import janus.format.nubase.NUBASE_FilterContext;
import janus.format.nubase.data.NubaseLine;

import java.io.IOException;

public class NUBASE_FileFilter {

    /**
     * Each field spans columns [B, E). For example, Z is read from columns 4 to 6 and the isomeric
     * state from column 7 alone. Columns that no pair covers (8–10, 71, 95 and 105) are never
     * extracted, so text in them shows up in the leftover-content warning.
     */
    private final static int COL_A_B = 0;
    private final static int COL_A_E = 3;
    private final static int COL_Z_B = 4;
    private final static int COL_Z_E = 7;
    private final static int COL_STATE_B = 7;
    private final static int COL_STATE_E = 8;
    private final static int COL_ASYMB_B = 11;
    private final static int COL_ASYMB_E = 17;
    private final static int COL_MASS_EXCESS_B = 17;
    private final static int COL_MASS_EXCESS_E = 29;
    private final static int COL_MASS_EXCESS_UNCERTAINTY_B = 29;
    private final static int COL_MASS_EXCESS_UNCERTAINTY_E = 38;
    private final static int COL_EXCITATION_ENERGY_B = 38;
    private final static int COL_EXCITATION_ENERGY_E = 48;
    private final static int COL_EXCITATION_ENERGY_SHARED = 47;
    private final static int COL_EXCITATION_ENERGY_UNCERTAINTY_B = 48;
    private final static int COL_EXCITATION_ENERGY_UNCERTAINTY_E = 56;
    private final static int COL_FLAGS_B = 56;
    private final static int COL_FLAGS_E = 60;
    private final static int COL_HALFLIFE_B = 60;
    private final static int COL_HALFLIFE_E = 69;
    private final static int COL_HALFLIFE_UNIT_B = 69;
    private final static int COL_HALFLIFE_UNIT_E = 71;
    private final static int COL_HALFLIFE_UNCERTAINTY_B = 72;
    private final static int COL_HALFLIFE_UNCERTAINTY_E = 79;
    private final static int COL_SPIN_PARITY_B = 79;
    private final static int COL_SPIN_PARITY_E = 93;
    private final static int COL_ENSDF_ARCHIVAL_YEAR_B = 93;
    private final static int COL_ENSDF_ARCHIVAL_YEAR_E = 95;
    private final static int COL_REFERENCES_B = 96;
    private final static int COL_REFERENCES_E = 105;
    private final static int COL_DECAY_MODES_B = 106;
    /**
     * With Integer.MAX_VALUE as the end, the decay-mode field takes everything from column 106 to
     * the end of the line, because extractField clamps the end to the line length.
     */
    private final static int COL_DECAY_MODES_E = Integer.MAX_VALUE;

    /**
     * Returns the trimmed text of columns [colBegin, min(colEnd, length)) and overwrites those
     * columns with spaces in the caller's buffer. For example, on a 110-character line the
     * decay-mode field takes columns 106 to 109. On a 100-character line, colBegin 106 exceeds the
     * length and the result is "" with nothing blanked.
     */
    private String extractField(StringBuffer line, int colBegin, int colEnd) {
        if (colBegin > line.length())
            return "";
        String s = line.substring(colBegin, Math.min(colEnd, line.length())).trim();
        // Blanking the consumed columns is what lets parseLine detect unread text at the end. It
        // also means that a later call over the same columns would see only spaces.
        for (int i = colBegin; i < Math.min(colEnd, line.length()); i++)
            line.setCharAt(i, ' ');
        if (s.length() > 0) {
            return (s);
        } else {
            return "";
        }
    }

    /**
     * The datatype and category are set once on the shared refs before the loop, so every record
     * from this file inherits them.
     */
    public void parse(NUBASE_FilterContext ctx) throws FormatFilterOutputException, IOException, NUBASE_Exception {
        ctx.currentRefs.setDatatypeId(DataTypeId.NUCLEAR_PROPERTIES);
        ctx.currentRefs.setCategoryId(CategoryId.BASIC);
        Position posBeginLine = ctx.in.getCurrentPosition();
        String line = ctx.in.readLine();
        Position posEndLine = ctx.in.getCurrentPosition();
        // The location spans from the position before readLine to the position after it, so it
        // covers exactly the line just read.
        Location lineLocation = new Location(posBeginLine, posEndLine);

        while (line != null) {
            try {
                NubaseLine nubaseLine = parseLine(ctx, line);
                // A null result means parseLine skipped the line because of a high isomeric state;
                // nothing is output for it.
                if (nubaseLine != null) {
                    // Each record gets a copy of the shared refs, so setting the per-line material
                    // and datablock ids never changes ctx.currentRefs for later lines.
                    AbsoluteRefs refs = new AbsoluteRefs(ctx.currentRefs);
                    refs.setMaterialId(nubaseLine.getIsotopeId());
                    refs.setDatablockId(MaterialDatablockId.NUBASE_INFO);
                    ctx.output.put(refs, nubaseLine, ctx.currentNUBASERefs, lineLocation);
                    ctx.newMaterial(nubaseLine.getIsotopeId());
                }

            } catch (NUBASE_Exception e) {
                // Only NUBASE_Exception is caught here, so a bad line is reported and the loop
                // moves to the next line. IOException and FormatFilterOutputException propagate
                // and end the parse.
                ctx.exception(e);
            }
            posBeginLine = ctx.in.getCurrentPosition();
            line = ctx.in.readLine();
            posEndLine = ctx.in.getCurrentPosition();
            lineLocation = new Location(posBeginLine, posEndLine);
        }
    }

    /**
     * The fields must be read in this order. A, Z and state are parsed first because they decide
     * whether the line is kept and form the isotope id. Each one is stored in
     * ctx.currentNUBASERefs as soon as it parses, so after a failure those refs still hold the
     * earlier fields' values.
     */
    private NubaseLine parseLine(NUBASE_FilterContext ctx, String strLine) throws NUBASE_Exception {
        StringBuffer line = new StringBuffer(strLine);
        int A;
        try {
            // A blank field comes back as "", and Integer.parseInt("") throws
            // NumberFormatException. So an empty or short line fails here and becomes a
            // NUBASE_Exception labelled "A".
            A = Integer.parseInt(extractField(line, COL_A_B, COL_A_E));
            ctx.currentNUBASERefs.setA(A);
        } catch (NumberFormatException e) {
            throw new NUBASE_Exception("A", e);
        }
        int Z;
        try {
            Z = Integer.parseInt(extractField(line, COL_Z_B, COL_Z_E));
            ctx.currentNUBASERefs.setZ(Z);
        } catch (NumberFormatException e) {
            throw new NUBASE_Exception("Z", e);
        }
        int state;
        try {
            state = Integer.parseInt(extractField(line, COL_STATE_B, COL_STATE_E)); // Isomeric
                                                                                    // state
            ctx.currentNUBASERefs.setState(state);
        } catch (NumberFormatException e) {
            throw new NUBASE_Exception("Isomeric state", e);
        }

        // States 0 to 4 are kept. A higher state only produces a warning, and the null return
        // makes parse output nothing.
        if (state > 4) {
            ctx.warning("State " + state + " skipped (a=" + A + ", z=" + Z + ")");
            return null;
        }

        // The neutron count is derived from the mass and proton numbers. For example, A=16 and Z=8
        // give N=8 and the id (8, 8, state).
        int N = A - Z;
        IsotopeMaterialId isotopeId = new IsotopeMaterialId(Z, N, state);
        NubaseLine result = new NubaseLine(isotopeId);

        // The columns are still consumed so that the symbol text does not trigger the
        // leftover-content warning.
        extractField(line, COL_ASYMB_B, COL_ASYMB_E); // Nubase string code for element
        // --> we use instead the Z number and the label in hte database
        result.setStrMassExcess(extractField(line, COL_MASS_EXCESS_B, COL_MASS_EXCESS_E)); // Mass
                                                                                           // excess
        result.setStrMassExcessUncertainty(extractField(line, COL_MASS_EXCESS_UNCERTAINTY_B, COL_MASS_EXCESS_UNCERTAINTY_E));
        String excitationEnergy = extractField(line, COL_EXCITATION_ENERGY_B, COL_EXCITATION_ENERGY_E); // Excitation
                                                                                                        // energy
        String excitationEnergyUncertainty = extractField(line, COL_EXCITATION_ENERGY_UNCERTAINTY_B, COL_EXCITATION_ENERGY_UNCERTAINTY_E);
        // If the trimmed energy text still contains a space, the token after the last space is
        // moved to the front of the uncertainty. For example, an energy of "100 2" with an
        // uncertainty of "0" becomes an energy of "100" and an uncertainty of "20".
        int iLastSpace = excitationEnergy.lastIndexOf(' ');
        if (iLastSpace >= 0) {
            /* Correction of Nubase format bug @todo improve it if possible */
            String badPart = excitationEnergy.substring(iLastSpace).trim();
            excitationEnergy = excitationEnergy.substring(0, iLastSpace).trim();
            excitationEnergyUncertainty = new StringBuffer().append(badPart).append(excitationEnergyUncertainty).toString();
        }
        result.setStrExcitationEnergy(excitationEnergy);
        result.setStrExcitationEnergyUncertainty(excitationEnergyUncertainty);
        result.setStrExcitationEnergyFlags(extractField(line, COL_FLAGS_B, COL_FLAGS_E)); // Flags
        // to
        // take
        // into
        // account
        // the
        // excitation
        // energy
        result.setStrHalfLife(extractField(line, COL_HALFLIFE_B, COL_HALFLIFE_E)); // half-life
        result.setStrHalfLifeUnit(extractField(line, COL_HALFLIFE_UNIT_B, COL_HALFLIFE_UNIT_E)); // unit
        result.setStrHalfLifeUncertainty(extractField(line, COL_HALFLIFE_UNCERTAINTY_B, COL_HALFLIFE_UNCERTAINTY_E)); // uncertainty
        // for
        // half-life
        result.setStrSpinParity(extractField(line, COL_SPIN_PARITY_B, COL_SPIN_PARITY_E)); // Ground
                                                                                           // spin
                                                                                           // and
                                                                                           // parity
                                                                                           // (if
                                                                                           // available)
        result.setStrENSDFArchivalYear(extractField(line, COL_ENSDF_ARCHIVAL_YEAR_B, COL_ENSDF_ARCHIVAL_YEAR_E)); // Year
                                                                                                                  // for
                                                                                                                  // the
                                                                                                                  // ENSDF
                                                                                                                  // archival
        result.setStrReference(extractField(line, COL_REFERENCES_B, COL_REFERENCES_E)); // Author
                                                                                        // name
                                                                                        // and
                                                                                        // journal
                                                                                        // if
                                                                                        // available
        result.setStrDecayModes(extractField(line, COL_DECAY_MODES_B, COL_DECAY_MODES_E)); // Decay
                                                                                           // modes
                                                                                           // information

        String remaining = line.toString().trim();
        // The warning prints the blanked buffer, so only the unread characters are visible in it.
        if (remaining.length() > 0) {
            ctx.warning("No all content of line has been used, remaining=[" + line.toString() + "]");
        }
        return result;
    }
}
