/*
 * Collects every absolute reference in the stored tree that a relative pattern matches, using a
 * depth-first walk. Each getAllRoots starts from the pattern's defined root part and calls an
 * explore method. That method keeps the current node if the pattern matches it, and recurses into
 * its children only while the node is shorter than the pattern. The JanisReadConnections variant
 * asks goDown before each child and skips branches whose ids already differ from the pattern; a
 * null pattern id matches any id.
 */
package janus.connection.pool;

import janus.connection.JanisConnectionException;
import janus.connection.JanisReadConnection;
import janus.db.AbsoluteRefs;
import janus.db.AbsoluteRefsHashSet;
import janus.db.AbsoluteRefsSet;
import janus.db.JanisId;
import janus.db.JanisIdSet;
import janus.db.RelativesRefs;

import java.util.Iterator;

public class GetAllMatchingRoots
{

	private static AbsoluteRefsSet explore(
		JanisReadConnection rConnection,
		AbsoluteRefs exploreRefs,
		RelativesRefs matchRelRefs)
		throws JanisConnectionException
	{
		AbsoluteRefsSet result = new AbsoluteRefsHashSet();
		if (matchRelRefs.absoluteMatchThis( exploreRefs ))
		{
			result.add( exploreRefs );
		}
		// Children are listed only while the node is shorter than the pattern, so the recursion
		// stops at the pattern's length. In this variant every child is visited.
		if (exploreRefs.length() < matchRelRefs.length())
		{
			JanisIdSet ids = rConnection.getChildren( exploreRefs );
			for (Iterator it = ids.iterator(); it.hasNext();)
			{
				JanisId id = (JanisId)it.next();
				AbsoluteRefs newExploreRefs = new AbsoluteRefs( exploreRefs, id );
				result.addAll( explore( rConnection, newExploreRefs, matchRelRefs) );
			}
			return result;
		}
		return result;
	}

	private static boolean goDown(	
		AbsoluteRefs absRefs,
		RelativesRefs matchRelRefs)
	{
		// Each level is checked only when absRefs is deep enough to hold it. For length 3, the
		// connection, datatype and dataset ids are compared, and the method returns true before
		// the category check.
		if (absRefs.length() < 1)
			return true;
		if (matchRelRefs.getConnectionId() != null
			&& !matchRelRefs.getConnectionId().equals( absRefs.getConnectionId() ))
			return false;
		if (absRefs.length() < 2)
			return true;
		if (matchRelRefs.getDatatypeId() != null
			&& !matchRelRefs.getDatatypeId().equals( absRefs.getDatatypeId() ))
			return false;
		if (absRefs.length() < 3)
			return true;
		if (matchRelRefs.getDatasetId() != null
			&& !matchRelRefs.getDatasetId().equals( absRefs.getDatasetId() ))
			return false;
		if (absRefs.length() < 4)
			return true;
		if (matchRelRefs.getCategoryId() != null
			&& !matchRelRefs.getCategoryId().equals( absRefs.getCategoryId() ))
			return false;
		if (absRefs.length() < 5)
			return true;
		if (matchRelRefs.getMaterialId() != null
			&& !matchRelRefs.getMaterialId().equals( absRefs.getMaterialId() ))
			return false;
		if (absRefs.length() < 6)
			return true;
		if (matchRelRefs.getDatablockId() != null
			&& !matchRelRefs.getDatablockId().equals( absRefs.getDatablockId() ))
			return false;
		if (absRefs.length() < 7)
			return true;
		// Data ids are compared over the shorter of the two arrays, so extra ids on either side
		// are not checked.
		for (int i=0; i<matchRelRefs.getDataIds().length && i<absRefs.getDataIds().length; i++)
		{
			if (matchRelRefs.getDataId( i )!=null &&!matchRelRefs.getDataId( i ).equals( absRefs.getDataId( i ) ))
				return false;
		}
		return true;
	}


	private static AbsoluteRefsSet explore(
		JanisReadConnections rConnections,
		AbsoluteRefs exploreRefs,
		RelativesRefs matchRelRefs)
		throws JanisConnectionException
	{
		AbsoluteRefsSet result = new AbsoluteRefsHashSet();
		if (matchRelRefs.absoluteMatchThis( exploreRefs ))
		{
			result.add( exploreRefs );
		}
		if (exploreRefs.length() < matchRelRefs.length())
		{
			JanisIdSet ids = rConnections.getChildren( exploreRefs );
			for (Iterator it = ids.iterator(); it.hasNext();)
			{
				JanisId id = (JanisId)it.next();
				AbsoluteRefs newExploreRefs = new AbsoluteRefs( exploreRefs, id );
				// A child whose id differs from a non-null pattern id at some level is skipped
				// together with its whole subtree. For example, a pattern with datatype X prunes a
				// length-2 child of datatype Y.
				if (goDown( newExploreRefs, matchRelRefs ))
					result.addAll( explore( rConnections, newExploreRefs, matchRelRefs) );
			}
		} 
		return result;
	}

	public static AbsoluteRefsSet getAllRoots(
		JanisReadConnection rConnection,
		RelativesRefs matchRelRefs)
		throws JanisConnectionException
	{

		AbsoluteRefs exploreRefs = matchRelRefs.getDefinedRootPart();
		return explore( rConnection, exploreRefs, matchRelRefs );

	}

	public static AbsoluteRefsSet getAllRoots(
		JanisReadConnections rConnections,
		RelativesRefs matchRelRefs)
		throws JanisConnectionException
	{

		AbsoluteRefs exploreRefs = matchRelRefs.getDefinedRootPart();
		return explore( rConnections, exploreRefs, matchRelRefs );

	}


}
