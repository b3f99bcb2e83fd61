/*
 * Combines the per-format bases found in one local database into a single union base. It keeps the
 * one connection they share so that connection can be closed once, at shutdown. Formats that are
 * absent arrive as null and are left out of the union.
 */
package janus.database.local;

import janus.database.Base;
import janus.database.BaseId;
import janus.database.local.endf.ENDFBase;
import janus.database.local.gendf.GENDFBase;
import janus.database.local.nubase.NUBASEBase;
import janus.database.local.x4c.X4CBase;
import janus.database.union.UnionBase;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class LocalBase
    extends UnionBase
{    
    private LocalConnection sharedConnection;
    
    public LocalBase( BaseId baseId, LocalConnection sharedConnection, ENDFBase endfBase, X4CBase x4cBase, NUBASEBase nubaseBase, GENDFBase gendfBase )
    {
        super( baseId, buildList( endfBase, x4cBase, nubaseBase, gendfBase ) );
        this.sharedConnection = sharedConnection;
    }
    
    
    /**
     * Keeps the order ENDF, X4C, NUBASE, GENDF and skips nulls. Example: with only x4c and gendf
     * given, the list has two entries in that order; with all four null, the list is empty.
     */
    private static List buildList( Base b1, Base b2, Base b3, Base b4 )
    {
        List result = new ArrayList();
        if ( b1 != null ) result.add( b1 );
        if ( b2 != null ) result.add( b2 );
        if ( b3 != null ) result.add( b3 );
        if ( b4 != null ) result.add( b4 );
        return result;
    }
    
    /**
     * Closing here ends the connection for every member base at once, because they were all built
     * on it.
     */
    public void shutdown()
        throws LocalBaseException
    {
        try {
            sharedConnection.close();
        } catch ( SQLException e ) {
            throw new LocalBaseException( "shutdown failed", e );
        }
    }
}
