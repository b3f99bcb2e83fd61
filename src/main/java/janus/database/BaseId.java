/*
 * Serializable identifier of a database base. Subclasses open the base itself or an output into
 * it, and save themselves to a stream. openConnection wraps the base in a caching read connection,
 * and accept hands the id to a BaseIdVisitor.
 */
package janus.database;

import janus.connection.JanisConnectionException;
import janus.connection.JanisConnectionId;
import janus.connection.JanisReadConnection;
import janus.db.AbsoluteRefs;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.Serializable;

public abstract class BaseId
	extends JanisConnectionId 
	implements DatabaseLevelId, Serializable
{
	public static final long serialVersionUID = 5350643909130537284L;

	public abstract void accept(BaseIdVisitor visitor);
	
	public void completeRefs(AbsoluteRefs refs)
	{
		refs.setConnectionId(this);
	}
	
	public abstract Base openBase() throws BaseException;
    
	public abstract BaseFormatFilterOutput openBaseFormatFilterOutput() throws BaseException;
	    
	public JanisReadConnection openConnection()
		throws JanisConnectionException
	{
		try
		{
			// A BaseException from opening is rewrapped so that callers only see the connection
			// exception type.
			return new BaseCachedReadConnection(this);
		}
		catch(BaseException e)
		{
			throw new JanisConnectionException(e);
		}
	}
	
	public abstract void streamSave(DataOutputStream out) throws IOException;

}
