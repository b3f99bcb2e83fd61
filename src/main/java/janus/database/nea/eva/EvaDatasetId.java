package janus.database.nea.eva;

import janus.database.DataSetId;

/** 
 * Class EvaDatasetId
 * 
 * Identifier for the pseudo level dataset in the Eva database.
 * 
 * 
 */
public class EvaDatasetId extends DataSetId {

    /**
     * 	Unique ID for serialization
     */	
    public static final long serialVersionUID = 5350643909130537284L;

    private String library_name;
    private int lib_ver_no;
    private int lib_rel_no;

    /**
     * Constructor
     * 
     * @param library_name
     *            the library name
     * @param lib_ver_no
     *            the library version number
     * @param lib_rel_no
     *            the library release number
     */
    public EvaDatasetId (String library_name, int lib_ver_no, int lib_rel_no) {

        // The display name is "name version.release", for example ("L", 3, 1) gives "L 3.1".
        super(library_name + " " + lib_ver_no + "." + lib_rel_no);
        this.library_name = library_name;
        this.lib_ver_no = lib_ver_no;
        this.lib_rel_no = lib_rel_no;
    }

    /**
     * Gives the same text as EvaDataset.buildDatasetCondition(""), so the two must stay in step. A
     * null name becomes the text null.
     */
    public String buildCondition() {
        StringBuffer sbSql = new StringBuffer();
        sbSql.append("library_name='");
        // quotes are doubled so the name stays inside the SQL literal
        sbSql.append(String.valueOf(library_name).replace("'", "''"));
        sbSql.append("'");
        sbSql.append(" AND lib_ver_no=");
        sbSql.append(lib_ver_no);
        sbSql.append(" AND lib_rel_no=");
        sbSql.append(lib_rel_no);
        return sbSql.toString();
    }

    public int getLib_rel_no() {
        return lib_rel_no;
    }
    public int getLib_ver_no() {
        return lib_ver_no;
    }
    public String getLibrary_name() {
        return library_name;
    }
}
