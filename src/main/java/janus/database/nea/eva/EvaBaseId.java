/*
 * Identifies an EVA database by its JDBC connection properties plus the local files root, and can
 * be rebuilt from or turned into a Properties set. Equality and hashing rest on the connection
 * properties, with equals also checking the label, and never on the files root; openBase builds a
 * fresh EvaBase from this id on each call.
 */
package janus.database.nea.eva;

import janus.connection.JanisConnectionId;
import janus.database.Base;
import janus.database.BaseException;
import janus.database.BaseFormatFilterOutput;
import janus.database.BaseId;
import janus.database.BaseIdVisitor;
import janus.database.jdbc.DBConnectionProperties;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Properties;

public class EvaBaseId extends BaseId {

    public static final long serialVersionUID = 5350643909130537284L;

    public static final String EVA_PREFIX = "EVA";

    public static final String EXTERNAL_FORM_SEPARATOR = ";";

    public static final String KEY_EVAFILESROOT = "evafilesroot";

    private DBConnectionProperties dbConnectionProperties;

    private String evafilesRoot;

    /**
     * constructor
     */
    public EvaBaseId(DBConnectionProperties dbConnectionProperties,
            String evafilesRoot) {

        this.dbConnectionProperties = dbConnectionProperties;
        this.evafilesRoot = evafilesRoot;
    }

    /**
     * @see janus.database.BaseId#accept(janus.database.BaseIdVisitor)
     */
    public void accept(BaseIdVisitor visitor) {

        visitor.visitEvaBaseId(this);
    }

    public static EvaBaseId buildFromProperties(Properties p) {

        DBConnectionProperties db = DBConnectionProperties
                .buildFromProperties(p);
        // No id is made without usable connection properties: null is returned, as it is just
        // below when evafilesroot is missing.
        if (db == null)
            return null;

        String evaRoot = p.getProperty(KEY_EVAFILESROOT);
        if (evaRoot == null)
            return null;
        String label = p.getProperty("label");
        // Without a label key the id is named Eva.
        if (label == null)
            label = "Eva";

        EvaBaseId result = new EvaBaseId(db, evaRoot);
        result.setLabel(label);

        return result;
    }

    /**
     * @see janus.connection.JanisConnectionId#compareToImpl(janus.connection.JanisConnectionId)
     */
    public int compareToImpl(JanisConnectionId id) {

        // Only connection properties are compared; an id of another class makes the cast throw
        // ClassCastException.
        EvaBaseId other = (EvaBaseId) id;
        return dbConnectionProperties.compareTo(other.dbConnectionProperties);
    }

    public boolean equals(Object o) {
        if (!(o instanceof EvaBaseId))
            return false;
        EvaBaseId other = (EvaBaseId) o;
        // Two ids with the same connection but different labels are unequal, while the files root
        // plays no part.
        if (!sameLabel(other))
            return false;
        return dbConnectionProperties.equals(other.dbConnectionProperties);
    }

    public DBConnectionProperties getDBConnectionProperties() {

        return dbConnectionProperties;
    }

    public String getEvafilesRoot() {

        return evafilesRoot;
    }
    
    /**
     * returns external form Prefix
     */
    public String getExternalFormPrefix() {
        return EVA_PREFIX;
    }

    public Properties getProperties() {
        Properties p = new Properties();
        // The connection settings are copied first and evafilesroot added, the keys
        // buildFromProperties reads back; this method adds no label key, so without one a rebuilt
        // id is labelled Eva.
        p.putAll(dbConnectionProperties);
        p.setProperty(KEY_EVAFILESROOT, evafilesRoot);

        return p;
    }

    public int hashCode() {
        // Based on the connection's external form only, so ids differing just in label or files
        // root share a hash.
        return dbConnectionProperties.toExternalForm().hashCode();
    }

    public Base openBase() throws BaseException {
        return new EvaBase(this);
    }

    public BaseFormatFilterOutput openBaseFormatFilterOutput()
            throws BaseException {
        // This base type offers no output filter, so the call always fails.
        throw new BaseException("Unsupported operation");
    }

    /**
     * @see janus.connection.JanisConnectionId#streamSave(java.io.DataOutputStream)
     */
    public void streamSave(DataOutputStream out) throws IOException {
    }

}
