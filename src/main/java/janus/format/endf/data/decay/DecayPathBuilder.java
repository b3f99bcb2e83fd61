/*
 * Builds the decay chain of one material by a breadth-first walk: each material taken from a queue
 * is looked up through the connection, unavailable and stable ones become plain cells, and each
 * unstable one adds a cell plus, per decay mode with an isotope product, an arrow and a table row.
 * Products behind new arrows are queued in turn, and the collected cells, arrows and rows are
 * returned together in a Result.
 */
package janus.format.endf.data.decay;

import janus.connection.JanisConnectionException;
import janus.connection.JanisReadConnection;
import janus.data.DataId;
import janus.database.BaseException;
import janus.database.IsotopeMaterialId;
import janus.database.MaterialDatablockId;
import janus.database.MaterialId;
import janus.db.AbsoluteRefs;
import janus.view.decaypath.DecayPath;
import janus.view.decaypath.DecayPathArrow;
import janus.view.decaypath.DecayPathCell;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import org.apache.log4j.Logger;

public class DecayPathBuilder
{
	private static final Logger logger = Logger.getLogger (DecayPathBuilder.class) ;

	private JanisReadConnection connection ;
	/**
	 * Given to a new AbsoluteRefs for every lookup before the material, datablock and data id are
	 * set.
	 */
	private AbsoluteRefs decayCategoryRefs ;
	
	/**
	* Constructor.
	*/
	public DecayPathBuilder (JanisReadConnection connection, AbsoluteRefs decayCategoryRefs)
	{
		this.connection = connection ;
		this.decayCategoryRefs = decayCategoryRefs ;
	}
	
	public Result builtDecayPathData (MaterialId initialMaterialId) throws BaseException
	{
		DecayGeneralInfo initialMaterial = getDecayGeneralInfo (initialMaterialId) ;
		// A starting material with no readable decay data yields null, not an empty path.
		if (initialMaterial == null)
			return null ;
	
		// temporary data
		HashSet tempArrows = new HashSet () ;
		HashSet tempCells = new HashSet () ;
		Vector rows = new Vector () ;
		
		int minN = Integer.MAX_VALUE ;
		int minZ = Integer.MAX_VALUE ;
		int maxN = Integer.MIN_VALUE ;
		int maxZ = Integer.MIN_VALUE ;
		
		LinkedList toBeAdded = new LinkedList () ;
		toBeAdded.add (initialMaterial.getMaterialId ()) ;
		
		// Only the first cell created, the starting material's, gets true.
		boolean initialCell = true ;
		while (! toBeAdded.isEmpty ())
		{
			// Removing from the front while products are added at the back handles the chain level
			// by level.
			MaterialId parentId = (MaterialId) toBeAdded.removeFirst () ;
			
			// min Z and N
			if (parentId instanceof IsotopeMaterialId)
			{
				IsotopeMaterialId id = (IsotopeMaterialId) parentId ;
				minN = (id.getN ()) < minN ? id.getN () : minN ;
				minZ = (id.getZ ()) < minZ ? id.getZ () : minZ ;
				maxN = maxN < (id.getN ()) ? id.getN () : maxN ;
				maxZ = maxZ < (id.getZ ()) ? id.getZ () : maxZ ;
			}
			
			DecayGeneralInfo materialGeneralInfo = getDecayGeneralInfo (parentId) ;
			// Materials without decay data still get a cell but are never expanded.
			if (materialGeneralInfo == null)
			{
				logger.warn ("Material not available : id = " + parentId) ;
				DecayPathCell newCell = new DecayPathCell (initialCell, parentId) ;
				initialCell = false ;

				// no need to check, it's a set
				tempCells.add (newCell) ;
			}
			else 
			{
				// if we obtained a stable material, add and continue
				if (materialGeneralInfo.isStable ())
				{
					DecayPathCell newCell = new DecayPathCell (initialCell, parentId) ;
					initialCell = false ;
	
					// no need to check, it's a set
					tempCells.add (newCell) ;
				}
				else
				{
					DecayPathCell newCell = new DecayPathCell (initialCell, materialGeneralInfo) ;
					initialCell = false ;

					// no need to check if it was already present, it's a set and it's loosely equivalent to the materialId
					if (tempCells.add (newCell)) ;
					
					int decayModesCount = materialGeneralInfo.getDecayModesCount () ;
					for (int i=0 ; i<decayModesCount ; i++)
					{
						DecayMode decayMode = materialGeneralInfo.getDecayMode (i) ;
						MaterialId productId = decayMode.getProduct (parentId) ;
						// Arrows link only two isotope ids; a mode whose product is null, such as
						// spontaneous fission, adds neither an arrow nor a row.
						if (productId != null && (parentId instanceof IsotopeMaterialId) && (productId instanceof IsotopeMaterialId))
						{
							DecayPathArrow newArrow = new DecayPathArrow ((IsotopeMaterialId) parentId, (IsotopeMaterialId) productId, decayMode.getDecayTypes (), decayMode.getBR (), decayMode.getDeltaBR ()) ;
						
							// The row and the queued product depend on the arrow being new to the
							// set, as judged by DecayPathArrow equality; each row number is the
							// row count before adding, so numbering starts at 0.
							if (tempArrows.add (newArrow))
							{
								// table for text decay path
								rows.add (new DecayPathTableRow (rows.size (), parentId, productId, materialGeneralInfo.getHalfLife (), materialGeneralInfo.getDeltaHalfLife (), decayMode.getBR (), decayMode.getDeltaBR (), decayMode.getFormattedMode ())) ;
								
								// populate the tree only if it is a new arrow !
								// we avoid infinite tree as well (1H -> 2H, 2H -> 1H)
								toBeAdded.add (productId) ;
							}							
						}						
					}
				}
			}
		}
				
		// create final definitions
		DecayPathCell [] cells = new DecayPathCell [tempCells.size ()] ;
		// Arrays follow HashSet iteration order, which is undefined, so cells and arrows come out
		// in no set order.
		Iterator cellIt = tempCells.iterator () ;
		int i=0 ;
		while (cellIt.hasNext ())
		{
			cells [i] = (DecayPathCell) cellIt.next () ;
			i++ ;
		}
		
		DecayPathArrow [] arrows = new DecayPathArrow [tempArrows.size ()] ;
		Iterator arrowIt = tempArrows.iterator () ;
		i=0 ;
		while (arrowIt.hasNext ())
		{
			arrows [i] = (DecayPathArrow) arrowIt.next () ;
			i++ ;
		}
		
		// Keyed by the id held in the starting material's record, not by the argument.
		DecayPath decayPath = new DecayPath (initialMaterial.getMaterialId (), cells, arrows) ;

		return new Result (decayPath, rows) ;
	}
	
	/**
	 * An absent node or a JanisConnectionException from either call gives null.
	 */
	private DecayGeneralInfo getDecayGeneralInfo (MaterialId materialId) throws BaseException
	{
		AbsoluteRefs dgiRefs = new AbsoluteRefs (decayCategoryRefs) ;
		dgiRefs.setMaterialId (materialId) ;
		dgiRefs.setDatablockId (MaterialDatablockId.DECAY) ;
		dgiRefs.setDataIds (new DataId [] {DecayGeneralInfo.ID}) ;		
		try
		{
			if (!connection.isJanisNodePresent (dgiRefs))
				return null ;
		}
		catch (JanisConnectionException e)
		{
			return null ;
		}
		DecayGeneralInfo dgi ;
		try
		{
			dgi = (DecayGeneralInfo) connection.getJanisNode (dgiRefs) ;
		}
		catch (JanisConnectionException e)
		{
			return null ;
		}
		
		return dgi ;
	}
	
	/**
	 * Pairs the decay path with its DecayPathTableRow list in discovery order.
	 */
	public static class Result
	{
		private DecayPath decayPath ;
		private List rows ;
		
		public Result (DecayPath decayPath, List rows)
		{
			this.decayPath = decayPath ;
			this.rows = rows ;
		}
		
		public DecayPath getDecayPath ()
		{
			return decayPath ;
		}
		
		public List getRows ()
		{
			return rows ;
		}
	}

}
