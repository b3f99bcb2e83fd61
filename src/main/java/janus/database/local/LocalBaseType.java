/*
 * Singleton type descriptor for local JDBC bases. It dispatches both visitor kinds to their
 * local-base case, reports itself writable, names itself "JDBC" in both toString and external
 * form, and creates fresh LocalBaseId values.
 */
package janus.database.local;

import janus.connection.JanisConnectionTypeVisitor;
import janus.database.BaseId;
import janus.database.BaseType;
import janus.database.BaseTypeVisitor;
import janus.database.jdbc.JDBCConnectionProperties;

/**
 * <p>Description: Une \"local\" base ( JDBC - file system ) ...</p>
 */

public class LocalBaseType 
    extends BaseType
{
    /**
     * The constructor is private, so this field holds the only instance created here.
     */
    public static final BaseType instance = new LocalBaseType();

    private LocalBaseType()
    {
        super();
    }

    /* (non-Javadoc)
     * @see janus.database.BaseType#accept(janus.connection.JanisConnectionTypeVisitor)
     */
    public void accept( JanisConnectionTypeVisitor jctv )
    {
        jctv.visitLocalBaseType( this );
    }

    public void accept( BaseTypeVisitor btv )
    {
        btv.visitLocalBaseType( this );
    }
    
    /**
     * A new id starts with default JDBC connection properties and uses the process working
     * directory from user.dir as its root.
     */
    public BaseId buildNewBaseId()
    {
        return new LocalBaseId( new JDBCConnectionProperties(), System.getProperty( "user.dir" ) );
    }
    
    public boolean isWritable()
    {
        return true;
    }
    
    /**
     * @return "toString()" 
     */
    public String toExternalForm()
    {
        return toString();
    }
    
    /**
     * @return "JDBC"
     */
    public String toString()
    {
        return "JDBC"; 
    }
}
