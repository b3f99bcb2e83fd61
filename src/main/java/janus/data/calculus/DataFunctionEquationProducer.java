package janus.data.calculus;

import janus.JanisErrorHandler;
import janus.connection.JanisConnectionException;
import janus.connection.pool.JanisReadWriteConnections;
import janus.db.AbsoluteRefs;
import janus.db.AbsoluteRefsSet;
import janus.db.RelativesRefs;
import janus.db.RelativesRefsSet;
import janus.gui.module.mframe.RendererSelectionComponent;

import java.util.Iterator;

import org.apache.log4j.Logger;

/** Applies an equation to anchor refs, adding the resulting equation data to the connections.
*/
public class DataFunctionEquationProducer
{
   private static final Logger logger = Logger.getLogger( DataFunctionEquationProducer.class );

   private Equation equation;
   private JanisReadWriteConnections rwConnections;
   private RendererSelectionComponent selectionComponent;
   
   /**
    * Results of canApply. Only CANAPPLY_YES lets conditionalApply proceed.
    */
   public static final int CANAPPLY_YES = 1;
   public static final int CANAPPLY_ALREADY_PRESENT = 2;
   public static final int CANAPPLY_MISSING_OPERAND = 3;
   public static final int CANAPPLY_CANT_COMPUTE_ABSOLUTEREFS = 4;

   public DataFunctionEquationProducer( Equation equation, JanisReadWriteConnections rwConnections, RendererSelectionComponent selectionComponent )
   {
      super();
      this.equation = equation;
      this.rwConnections = rwConnections;
      this.selectionComponent = selectionComponent;
   }

   public void apply( AbsoluteRefs anchorRefs )
   {
      // not needd to verify if canApply !!!
      logger.debug( "Apply " + equation + " to " + anchorRefs.toShortString() );

      final DataFunctionEquation resultData = new DataFunctionEquation( equation );
      // The result refs are the anchor refs plus the equation data's id. canApply builds the same
      // refs to detect CANAPPLY_ALREADY_PRESENT.
      final AbsoluteRefs resultRefs = new AbsoluteRefs( anchorRefs );
      resultRefs.appendDataId( resultData.getDataId() );
      // Origin is set before the node is added, so the data can resolve its operands relative to
      // resultRefs.
      resultData.setOrigin( rwConnections, resultRefs );

      // add the result equation to the connection.
      try
      {
         rwConnections.addAndExploreJanisNode( resultRefs, resultData );
      }
      catch( JanisConnectionException e )
      {
         // A connection failure is reported, but the refs are still added to the selection
         // component below.
         JanisErrorHandler.catchError( e );
      }
      selectionComponent.addAndExploreRefs( resultRefs );
   }

   public void apply( AbsoluteRefsSet anchorRefsSet )
   {
      final AbsoluteRefsSet.AbsoluteRefsIterator it = anchorRefsSet.iteratorAbsoluteRefs();
      while( it.hasNext() )
      {
         final AbsoluteRefs refs = it.nextAbsoluteRefs();
         // add it automatically !...
         this.apply( refs );
      }
   }

   /** @return one of the CANAPPLY_ codes.
   */
   public int canApply( AbsoluteRefs anchorRefs )
   {
      logger.debug( "canApply("+anchorRefs+")" );
      final AbsoluteRefs resultRefs = new AbsoluteRefs( anchorRefs );
      // Matches the id apply would append, since DataFunctionEquation's Id is built from the
      // equation name.
      resultRefs.appendDataId( new DataFunctionEquation.Id( equation.getName() ) );
      // check if it's already present
      if( selectionComponent.getAllRefs().contains( resultRefs ) )
      {
         logger.debug( "  already present : " + resultRefs );

         return CANAPPLY_ALREADY_PRESENT;
      }
      // check for every operands .
      final RelativesRefsSet operandsRelRefs = equation.getOperandsRelRefs();
      // Operands are checked in order, and the first one that fails decides the returned code.
      Iterator it = operandsRelRefs.iterator();
      while( it.hasNext() )
      {
         RelativesRefs operandRelRefs = ( RelativesRefs ) it.next();
         // we must be sure we are'nt out of the "self" !
         // the self is the anchor apex
         if( ! operandRelRefs.canComputeAbsoluteRefs( anchorRefs ) )
         {
            return CANAPPLY_CANT_COMPUTE_ABSOLUTEREFS;
         }
         final AbsoluteRefs operandAbsRefs = operandRelRefs.computeAbsoluteRefs( anchorRefs );
         if( ! selectionComponent.getAllRefs().contains( operandAbsRefs ) )
         {
            logger.debug( "  missing operand : " + operandAbsRefs );
            return CANAPPLY_MISSING_OPERAND;
         }
         logger.debug( "  operand present : " + operandAbsRefs );
      }
      logger.debug( "  -> yes" );
      return CANAPPLY_YES;
   }

   /** Apply only if it can be applied !
   */
   public boolean conditionalApply( AbsoluteRefs anchorRefs )
   {
      if( canApply( anchorRefs ) == CANAPPLY_YES )
      {
         apply( anchorRefs );
         return true;
      }
      else
      {
         return false;
      }
   }

   /** Returns the more low AbsoluteRefs containing the given AbsoluteRefs from
   * which we can apply this formula.
   * @param branchRefs the referenced branch ;-)
   * @return the AbsoluteRefs or null if not found ...
   */
   public AbsoluteRefs findAnchorRefs( AbsoluteRefs branchRefs )
   {
      AbsoluteRefs currentResult = null;

      // test every superroot AbsoluteRefs
      AbsoluteRefs currentRefs = new AbsoluteRefs( branchRefs );

      // The walk goes up through parent refs and ends once the refs have no connection id.
      while( currentRefs.getConnectionId() != null )
      {
         final RelativesRefsSet operandsRelRefs = equation.getOperandsRelRefs();
         Iterator it = operandsRelRefs.iterator();
         boolean found = true;
         while( it.hasNext() && found )
         {
            RelativesRefs opRelRefs = ( RelativesRefs ) it.next();
            if( opRelRefs.canComputeAbsoluteRefs( currentRefs ) )
            {
               final AbsoluteRefs combinedRefs = opRelRefs.computeAbsoluteRefs( currentRefs );
               try
               {
                  if( ! rwConnections.isJanisNodePresent( combinedRefs ) )
                  {
                     found = false;
                  }
               }
               catch( JanisConnectionException e )
               {
                  found = false;
                  // A connection error aborts the search with an unchecked exception.
                  throw new RuntimeException( e.toString() );
               }
            }
            else
            {
               // can'nt compute the resultRefs : don't add ! break loop
               found = false;
            }
         }
         // found stays true only if every operand's refs could be computed at this level. An
         // equation without operands counts as found at every level.
         if( found )
         {
            currentResult = new AbsoluteRefs( currentRefs );
         }
         // test the above
         currentRefs = currentRefs.getParentAbsoluteRefs();
      }
      return currentResult;
   }
}
