package janus.database.local.endf;

import janus.connection.JanisConnectionTypeVisitor;
import janus.database.BaseId;
import janus.database.BaseType;
import janus.database.BaseTypeVisitor;
import janus.database.jdbc.JDBCConnectionProperties;

/**
 * BaseType for ENDF database
 * Can create local ENDF database
 */
public class ENDFBaseType extends BaseType {

    /**
     * instance of types
     */
    static public final BaseType instance = new ENDFBaseType();

    /**
     * Build a type 
     */
    private ENDFBaseType() {
        /* nothing */
    }

    @Override
    public void accept(final JanisConnectionTypeVisitor visitor) {
        visitor.visitENDFBaseType(this);
    }

    @Override
    public void accept(final BaseTypeVisitor visitor) {
    	visitor.visitENDFBaseType(this);
	}
    
    /**
     * build a new ENDFBaseId
     * @return ENDFBaseId an empty BaseId
     */
    @Override
    public BaseId buildNewBaseId() {
        // A new id uses default JDBC connection properties and the current working directory as
        // root.
        return new ENDFBaseId(new JDBCConnectionProperties(), System.getProperty("user.dir"));
    }


    /**
     * is the ENDF database writable
     * @return true
     */
    @Override
    public boolean isWritable() {
        // Writing goes through ENDFBaseId.openBaseFormatFilterOutput, which accepts JDBC
        // connection properties only.
        return true;
    }

    @Override
    public String toExternalForm() {
        // The external form is the ENDF prefix, the same one ENDFBaseId uses.
        return toString();
    }

    /**
     * get the string representation
     * @return String
     */
    @Override
    public String toString() {
        return ENDFBaseId.ENDF_PREFIX;
    }
}
