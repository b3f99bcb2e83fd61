/*
 * Identifies one EXFOR data block by work accession, subwork number and reaction pointer, and
 * carries the block's lab, year, reaction string, material, point count and energy range for
 * searching and display. Instances come from the full constructor, from a command-line "WS"
 * argument through parseCmdLine (with a placeholder lab and year), or from streamLoad, which reads
 * back exactly the binary layout that streamSave writes. compareToDataBlockId orders blocks by the
 * reaction's SF3 and then by work, subwork and pointer. satisfyParameters checks each criterion
 * held in an EXFOR_SearchParameters.
 */
package janus.database.exfor;

import janus.data.labs.CountriesSet;
import janus.data.labs.LabId;
import janus.data.labs.LabsSet;
import janus.database.CompoundMaterialId;
import janus.database.DataBlockId;
import janus.database.IsotopeMaterialId;
import janus.database.MaterialId;
import janus.database.NaturalMaterialId;
import janus.format.exfor.EXFOR_Exception;
import janus.format.exfor.data.EXFOR_ReactionString;
import janus.math.DoubleRange;
import janus.tools.StringToolbox;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class EXFORWorkId extends DataBlockId {
    public static final long serialVersionUID = 5350643909130537284L;
    private String work;
    private int subwork;
    private char reactionPointer;
    private LabId labId;
    private int year;
    private EXFOR_ReactionString reaction;
    private MaterialId materialId;
    private int nbPoints;
    private DoubleRange ERange;

    /**
     * Do not use ; for streamLoad purposes only.
     */
    private EXFORWorkId() {
    }

    /**
     * Expects five work characters, three subwork digits and exactly one pointer character:
     * "12345002A" gives work "12345", subwork 2 and pointer 'A'. Input shorter than 8 characters
     * fails in substring, and input of length 8 or of more than 9 is rejected by the pointer
     * check; material, point count and energy range are left unset.
     */
    private EXFORWorkId(String workSubworkString) {
        work = workSubworkString.substring(0, 5);
        String subworkStr = workSubworkString.substring(5, 8);
        try {
            subwork = Integer.parseInt(subworkStr);
        } catch (NumberFormatException e) {
            throw new RuntimeException("subwork is not an integer [" + subworkStr + "]");
        }
        String reactionPointerStr = workSubworkString.substring(8);
        if (reactionPointerStr.length() != 1) throw new RuntimeException("reaction pointer is not is single character [" + reactionPointerStr + "]");
        reactionPointer = reactionPointerStr.charAt(0);
        // The command-line form carries no lab or year, so a lab code of "---" and year 0 are
        // used.
        labId = new LabId("---");
        year = 0;
        try {
            reaction = new EXFOR_ReactionString("(,),,");
        } catch (EXFOR_Exception e1) {
        }
    }

    public EXFORWorkId(String work, int subwork, char reactionPointer, EXFOR_ReactionString reaction, String labCode, int year, int nbPoints, DoubleRange ERange, MaterialId materialId) {
        this.work = work;
        this.subwork = subwork;
        this.reactionPointer = reactionPointer;
        // Looks the code up in the resource-loaded lab set; when no lab matches, a LabId holding
        // only the code is built instead.
        labId = LabsSet.getFromResource().getFromCode(labCode, CountriesSet.getFromResource());
        if (labId == null) labId = new LabId(labCode);
        this.year = year;
        this.reaction = reaction;
        this.materialId = materialId;
        this.nbPoints = nbPoints;
        this.ERange = ERange;
    }

    /**
     * Equal work (ignoring case), subwork and pointer give 0 even if the reactions differ;
     * otherwise the SF3 of the reaction decides first, so a block with SF3 "N,F" sorts before one
     * with "N,G" whatever their work numbers. A non-EXFORWorkId argument fails the cast.
     */
    public int compareToDataBlockId(DataBlockId o) {
        EXFORWorkId other = (EXFORWorkId) o;
        if (work.equalsIgnoreCase(other.work) && subwork == other.subwork && reactionPointer == other.reactionPointer) return 0;
        String SF3 = reaction.getSF(3);
        String oSF3 = other.reaction.getSF(3);
        if (!SF3.equalsIgnoreCase(oSF3)) return SF3.compareToIgnoreCase(oSF3);
        if (!work.equalsIgnoreCase(other.work)) return work.compareTo(other.work);
        if (subwork != other.subwork) return subwork - other.subwork;
        if (reactionPointer != other.reactionPointer) return reactionPointer - other.reactionPointer;
        return 0;
    }

    public DoubleRange getERange() {
        return ERange;
    }

    public LabId getLabId() {
        return labId;
    }

    /**
     * Work name, then lab code and year run together in brackets, then two spaces and the reaction
     * text.
     */
    public String getLongName() {
        return getName() + " (" + labId.getLabCode() + getYear() + ")  " + reaction.toString();
    }

    public MaterialId getMaterialId() {
        return materialId;
    }

    public String getName() {
        return getWorkSubworkString();
    }

    public int getNbPoints() {
        return nbPoints;
    }

    public EXFOR_ReactionString getReaction() {
        return reaction;
    }

    public char getReactionPointer() {
        return reactionPointer;
    }

    public int getSubwork() {
        return subwork;
    }

    public int getType() {
        return 2;
    }

    public String getWork() {
        return work;
    }

    /**
     * The subwork is right-justified to width 3 with '0', so work "12345", subwork 2 and pointer
     * 'A' give "12345.002-A".
     */
    public String getWorkSubworkString() {
        String subworkStr = StringToolbox.rightJustisfy(Integer.toString(subwork), 3, '0');
        return work + "." + subworkStr + "-" + reactionPointer;
    }

    public int getYear() {
        return year;
    }

    /**
     * Only arguments starting with "WS" are taken, such as "WS12345002A"; anything else returns
     * null.
     */
    public static DataBlockId parseCmdLine(String arg) {
        if (!arg.startsWith("WS")) return null;
        String workSubworkStr = arg.substring(2);
        return new EXFORWorkId(workSubworkStr);
    }

    /**
     * Work, subwork, pointer and SF1 to SF9 restrict the match only when non-null, and SF values
     * are compared ignoring case against the reaction's fields. Energy, lab, year and material are
     * handed to their criteria objects, and the energy test requires the block's range to
     * intersect the requested one.
     */
    public boolean satisfyParameters(EXFOR_SearchParameters parameters) {
        if ((parameters.getWork() != null) && !parameters.getWork().equalsIgnoreCase(work)) return false;
        if ((parameters.getSubwork() != null) && (parameters.getSubwork().intValue() != subwork)) return false;
        if ((parameters.getReactionPointer() != null) && (parameters.getReactionPointer().charValue() != reactionPointer)) return false;
        if (!parameters.getEnergyCriteria().rangeIntersect(ERange)) return false;
        if (!parameters.getLabCriteria().labIdMatch(labId)) return false;
        if (!parameters.getYearCriteria().intMatch(getYear())) return false;
        if (!parameters.getMaterialIdCriteria().materialIdMatch(materialId)) return false;
        for (int i = 1; i < 10; i++) {
            if ((parameters.getSF(i) != null) && !reaction.getSF(i).equalsIgnoreCase(parameters.getSF(i))) return false;
        }
        return true;
    }

    /**
     * Field order must match streamSave: 5 work bytes, int subwork, char pointer, UTF country
     * code, UTF lab code, short year, the reaction, short Z, 3 bytes of A text, short point count,
     * then minimum and maximum energy.
     */
    public static EXFORWorkId streamLoad(DataInput in) throws IOException {
        EXFORWorkId result = new EXFORWorkId();
        byte[] workBytes = new byte[5];
        in.readFully(workBytes);
        result.work = new String(workBytes);
        result.subwork = in.readInt();
        result.reactionPointer = in.readChar();
        String countryCode = in.readUTF();
        String labCode = in.readUTF();
        // Found by country and lab code together; when nothing matches, the lab keeps only its lab
        // code.
        result.labId = LabsSet.getFromResource().getFromCode(countryCode, labCode);
        if (result.labId == null) result.labId = new LabId(labCode);
        result.year = in.readShort();
        result.reaction = EXFOR_ReactionString.streamLoad(in);
        int Z = in.readShort();
        byte[] AStrBytes = new byte[3];
        in.readFully(AStrBytes);
        // The trimmed A text picks the material type: for Z 26, "0" gives a natural element, "56"
        // gives an isotope with 56 − 26 = 30 neutrons, and non-numeric text becomes a compound
        // code.
        String AStr = new String(AStrBytes).trim();
        try {
            int A = Integer.parseInt(AStr);
            if (A == 0)
                result.materialId = new NaturalMaterialId(Z);
            else
                result.materialId = new IsotopeMaterialId(Z, A - Z, 0);
        } catch (NumberFormatException e) {
            result.materialId = new CompoundMaterialId(Z, AStr);
        }
        result.nbPoints = in.readShort();
        // The count was written as a short, so values above 32767 come back negative; adding 65536
        // restores them, so 40000 read as −25536 becomes 40000 again.
        if (result.nbPoints < 0) result.nbPoints += 65536;
        double EMin = in.readDouble();
        double EMax = in.readDouble();
        result.ERange = new DoubleRange(EMin, EMax);
        return result;
    }

    public void streamSave(DataOutput out) throws IOException {
        // writeBytes writes one byte per character, and streamLoad reads back exactly five, so the
        // work string must be five characters for the following fields to line up.
        out.writeBytes(work); // 5 bytes
        out.writeInt(subwork);
        out.writeChar(reactionPointer);
        out.writeUTF(labId.getCountryCode());
        out.writeUTF(labId.getLabCode());
        out.writeShort(year);
        reaction.streamSave(out);
        int Z = 0;
        // Material types other than the three below are written as Z 0 with three blanks.
        String AStr = "   ";
        if (materialId instanceof IsotopeMaterialId) {
            IsotopeMaterialId isoId = (IsotopeMaterialId) materialId;
            Z = isoId.getZ();
            AStr = Integer.toString(isoId.getA());
        } else if (materialId instanceof NaturalMaterialId) {
            NaturalMaterialId natId = (NaturalMaterialId) materialId;
            Z = natId.getZ();
            AStr = Integer.toString(0);
        } else if (materialId instanceof CompoundMaterialId) {
            CompoundMaterialId comId = (CompoundMaterialId) materialId;
            Z = comId.getZ();
            AStr = comId.getCompoundCode();
        }
        out.writeShort(Z);
        out.writeBytes(AStr);
        // The cases fall through to pad the A text to exactly three bytes, so "56" gets one
        // trailing blank and "0" gets two; empty or longer text throws, with Z and the text
        // already written.
        switch (AStr.length()) {
        case 1:
            out.writeByte(' ');
        case 2:
            out.writeByte(' ');
        case 3:
            break;
        default:
            throw new IOException("Astr.length = " + AStr.length());
        }
        // writeShort keeps only the low 16 bits, which streamLoad undoes for counts up to 65535.
        out.writeShort(nbPoints);
        out.writeDouble(ERange.getMin());
        out.writeDouble(ERange.getMax());
    }

    public String toShortString() {
        return getName();
    }

    public String toString() {
        return getLongName();
    }

}
