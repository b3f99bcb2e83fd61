package janus.database.serialized;

import janus.data.cinda.SpecialCindaMaterialId;
import janus.database.CategoryId;
import janus.database.CompoundMaterialId;
import janus.database.DataBlockId;
import janus.database.DataSetId;
import janus.database.DataTypeId;
import janus.database.IsotopeMaterialId;
import janus.database.MaterialDatablockId;
import janus.database.MaterialId;
import janus.database.NaturalMaterialId;
import janus.database.endf.ReactionId;
import janus.database.exfor.EXFORWorkId;
import janus.database.gendf.DilutionId;
import janus.database.gendf.TemperatureId;

/**
 * The purpose of this class is to generate an OS friendly file name
 * for the serialized database.
 * 
 */
public class OSNamesFactory {
    /**
     * Cannot be instantiated.
     * 
     */
    private OSNamesFactory() {
        // No instances
    }

    /**
     * Get the OS friendly name/folder equivalent to the given category id. The
     * mapping might be very restrictive (it might NOT handle all the possible
     * values)! Anyway, each category id will be OS-friendly.
     * 
     * @param id the category id.
     * @return the matching OS-friendly name/folder.
     */
    public static String getOSName(CategoryId id) {
        // Translate the category id into folder name
        if (id.equals(CategoryId.ANGULAR)) {
            return "angular";
        } else if (id.equals(CategoryId.BASIC)) {
            return "basic";
        } else if (id.equals(CategoryId.CROSS)) {
            return "cross";
        } else if (id.equals(CategoryId.DECAY)) {
            return "decay";
        } else if (id.equals(CategoryId.ENERGETIC)) {
            return "energetic";
        } else if (id.equals(CategoryId.ENERGYANGLE)) {
            return "energyangle";
        } else if (id.equals(CategoryId.FISSION)) {
            return "fission";
        } else {
            // Unmapped categories fail here instead of producing an empty or shared folder name.
            throw new RuntimeException("Missing OS name conversion !");
        }
    }

    /**
     * Get the OS friendly name/folder equivalent to the given data block id.
     * The mapping might be very restrictive (it might NOT handle all the
     * possible values)! Anyway, each data block id will be OS-friendly.
     * 
     * @param id the data block id.
     * @return the matching OS-friendly name/folder.
     */
    public static String getOSName(DataBlockId id) {
        // The first matching type wins, so reordering these checks changes the name of an id that
        // is an instance of more than one of them. The distinct prefixes keep names from different
        // branches apart.
        if (id instanceof TemperatureId) {
            TemperatureId tempId = (TemperatureId) id;

            // Double.toString keeps the decimal point and switches to exponent form from 1.0E7 up,
            // so 300 gives "T300.0K" and 1.0E7 gives "T1.0E7K".
            return new StringBuffer().append("T").append(Double.toString(tempId.getTemperature())).append("K").toString();
        } else if (id instanceof DilutionId) {
            DilutionId diluId = (DilutionId) id;

            // Same formatting as temperatures: a dilution of 1.0E10 gives "Sigma1.0E10", and
            // positive infinity gives "SigmaInfinity".
            return new StringBuffer().append("Sigma").append(Double.toString(diluId.getDilution())).toString();
        } else if (id instanceof EXFORWorkId) {
            EXFORWorkId workId = (EXFORWorkId) id;

            // Work, subwork and reaction pointer are joined by dots after "WS", so each part keeps
            // its own position in the name.
            return new StringBuffer().append("WS").append(workId.getWork()).append(".").append(workId.getSubwork()).append(".").append(workId.getReactionPointer()).toString();
        } else if (id instanceof MaterialDatablockId) {
            MaterialDatablockId matId = (MaterialDatablockId) id;

            return new StringBuffer().append("code").append(matId.getCode()).toString();
        } else if (id instanceof ReactionId) {
            ReactionId reacId = (ReactionId) id;

            return new StringBuffer().append("MT").append(reacId.getMT()).toString();
        } else {
            throw new RuntimeException("Missing OS name conversion !");
        }
    }

    /**
     * Get the OS friendly name/file equivalent to the given data set id. The
     * mapping might be very restrictive (it might NOT handle all the possible
     * values)! Anyway, each data set id will be OS-friendly.
     * 
     * @param id the data set id.
     * @return the matching OS-friendly name/file.
     */
    public static String getOSName(DataSetId id) {
        // If getName returns null, the first replace throws a NullPointerException. An empty name
        // stays empty.
        String result = id.getName();

        // Replace the following forbidden characters with '_':
        // \ / : * ? " < > |
        result = result.replace('\\', '_');
        result = result.replace('/', '_');
        result = result.replace(':', '_');
        result = result.replace('*', '_');
        result = result.replace('?', '_');
        result = result.replace('"', '_');
        result = result.replace('<', '_');
        result = result.replace('>', '_');
        result = result.replace('|', '_');

        return result;
    }

    /**
     * Get the OS friendly name/file equivalent to the given data type id. The
     * mapping might be very restrictive (it might NOT handle all the possible
     * values)! Anyway, each data type id will be OS-friendly.
     * 
     * @param id the data type id.
     * @return the matching OS-friendly name/file.
     */
    public static String getOSName(DataTypeId id) {
        if (id.equals(DataTypeId.RADIO)) {
            return "radio";
        } else if (id.equals(DataTypeId.INTER_ALPHA)) {
            return "inter_a";
        } else if (id.equals(DataTypeId.INTER_DEUTERON)) {
            return "inter_d";
        } else if (id.equals(DataTypeId.INTER_ELECTRON)) {
            return "inter_e";
        } else if (id.equals(DataTypeId.INTER_GAMMA)) {
            return "inter_g";
        } else if (id.equals(DataTypeId.INTER_HE3)) {
            return "inter_he3";
        } else if (id.equals(DataTypeId.INTER_NEUTRON)) {
            return "inter_n";
        } else if (id.equals(DataTypeId.INTER_PROTON)) {
            return "inter_p";
        } else if (id.equals(DataTypeId.INTER_TRITON)) {
            return "inter_t";
        } else if (id.equals(DataTypeId.NUCLEAR_PROPERTIES)) {
            return "nuclear";
        } else {
            throw new RuntimeException("Missing OS name conversion !");
        }
    }

    /**
     * Get the OS friendly name/file equivalent to the given material id. The
     * mapping might be very restrictive (it might NOT handle all the possible
     * values)! Anyway, each material id will be OS-friendly.
     * 
     * @param id the material id.
     * @return the matching OS-friendly name/file.
     */
    public static String getOSName(MaterialId id) {
        if (id instanceof IsotopeMaterialId) {
            IsotopeMaterialId isoId = (IsotopeMaterialId) id;

            // For example, Z=92 and A=235 give "92_235".
            return new StringBuffer().append(Integer.toString(isoId.getZ())).append("_").append(Integer.toString(isoId.getA())).toString();
        } else if (id instanceof NaturalMaterialId) {
            NaturalMaterialId natId = (NaturalMaterialId) id;

            // For example, Z=26 gives "26_Nat", which keeps natural elements apart from any
            // isotope name.
            return new StringBuffer().append(Integer.toString(natId.getZ())).append("_Nat").toString();
        } else if (id instanceof CompoundMaterialId) {
            CompoundMaterialId compoundId = (CompoundMaterialId) id;

            return new StringBuffer().append(Integer.toString(compoundId.getZ())).append("_").append(compoundId.getCompoundCode()).toString();
        } else if (id instanceof SpecialCindaMaterialId) {
            SpecialCindaMaterialId specialId = (SpecialCindaMaterialId) id;

            // The code is returned as it is, without the character replacement applied to data set
            // names.
            return specialId.getCode();
        } else {
            throw new RuntimeException("Missing OS name conversion !");
        }
    }

    /**
     * Get the name equivalent to the given database id: the absolute path of
     * its file if it has one, otherwise its URL.
     * 
     * @param id the database id.
     * @return the matching file path or URL.
     */
    public static String getOSName(SerializedBaseId id) {
        // A file takes priority over the URL. If both are null, the else branch throws a
        // NullPointerException.
        if (id.getFile() != null) {
            return id.getFile().getAbsolutePath();
        } else {
            return id.getUrl().toString();
        }
    }

    /**
     * Encode a character in HexaDecimal wrapped with '_' characters.
     * 
     * @param ch a character.
     * @return the Hex encoded string.
     */
    @SuppressWarnings("unused")
    private static String hexEncode(char ch) {
        StringBuffer sb = new StringBuffer();
        sb.append('_');
        // The hex digits are upper-cased so each character has a single form; for example, '?'
        // (0x3F) gives "_3F_".
        sb.append(Integer.toHexString((int) ch).toUpperCase());
        sb.append('_');

        return sb.toString();
    }
}
