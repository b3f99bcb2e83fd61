/*
 * Abstract base for data functions computed from other virtual data functions, its operands. The y
 * unit is either passed in or, by default, the single unit all operands share. Subclasses build
 * their computable function from getOperandsFunctions, which returns one function per operand in
 * operand order. Plotting goes through getComputableFunction, and a MissingOperandException
 * becomes a PlottingException. setOrigin pushes the same connection and refs to every operand, so
 * operands resolve against the same origin as this node.
 */
package janus.data.calculus;

import janus.connection.JanisReadConnection;
import janus.data.ComputableData;
import janus.data.ComputableFunction;
import janus.data.DataException;
import janus.data.DataLeafId;
import janus.data.Variable;
import janus.db.AbsoluteRefs;
import janus.db.JanisNode;
import janus.math.units.Unit;
import janus.view.plot.ContinuousPlotProperty;
import janus.view.plot.Plot;
import janus.view.plot.PlotProducer;
import janus.view.plot.PlotProperty;
import janus.view.plot.PlotType;
import janus.view.plot.PlottingDataParameters;
import janus.view.plot.PlottingException;
import janus.view.plot.PlottingPlotterParameters;
import janus.view.plot.ScaleType;

import java.util.ArrayList;

import javax.swing.JPanel;

/** Abstract class providing interface to create (virtually)
* Data Function as computed from some of its Data/Function Father.
*/
public abstract class DataFunctionComputed extends DataFunctionVirtual implements PlotProducer, ComputableData
{
	public static final long serialVersionUID = 5350643909130537284L;
   
   /**
    * Ids compare equal by name alone. isProducer is true when the given interface is
    * DataFunctionComputed itself or one of its supertypes or implemented interfaces.
    */
   public static class Id extends DataLeafId
	{
		public static final long serialVersionUID = 5350643909130537284L;
		private String name;
		public Id( String name )
		{
			this.name = name;
		}
		public boolean isProducer( Class producerInterface )
		{
			return producerInterface.isAssignableFrom( DataFunctionComputed.class );
		}
		public boolean equals( Object o )
		{
			if( o == this )
				return true;
			if( ! ( o instanceof Id ) )
				return false;
			Id oId = (Id)o;
			if( ! name.equals( oId.name ) )
				return false;
			return true;
		}
		public String toString()
		{
			return name;
		}
	}

   /**
    * Order matters: getOperandsFunctions keeps this index order, and its error message reports the
    * index of the missing operand.
    */
   protected DataFunctionVirtual[] operands;

	public DataFunctionComputed( DataLeafId id, DataFunctionVirtual[] operands )
	{
      this( id, operands, commonYUnit( operands ) );
   }
   
   /**
    * Subclasses must compute the product or common unit themselves before calling this
    * constructor, because the unit is fixed here.
    */
   public DataFunctionComputed( DataLeafId id, DataFunctionVirtual[] operands, Unit yUnit )
	{
		super( id, yUnit );
		this.operands = operands;
      for( int i = 0; i < this.operands.length; ++i )
      {
      }
      // Leaving the function null makes each subclass's getComputableFunction build it lazily on
      // first use and cache it afterwards.
      this.computableFunction = null;
	}

   /** Returns the union of all operands' variable set.
   */
   private static Variable[] commonXVariables( DataFunctionVirtual[] operands ) throws DataException
   {
      // union of all operands Variable.
      ArrayList al = new ArrayList();
      // Keeps the first occurrence of each variable by equals, in operand order. For example,
      // operands with [T, E] and [E, P] give [T, E, P].
      for( int i = 0; i < operands.length; ++i )
      {
         Variable[] variables = operands[ i ].getVariables();
         for( int j = 0; j < variables.length; ++j )
         {
            if( ! al.contains( variables[ j ] ) )
            {
               al.add( variables[ j ] );
            }
         }
      }
      Variable[] result = ( Variable[] ) al.toArray( new Variable[ al.size() ] );
      return result;
   }

   /**
    * Every operand must have a y unit equal to operand 0's, or a RuntimeException is thrown. An
    * empty operand array fails on the index 0 access.
    */
   private static Unit commonYUnit( DataFunctionVirtual[] operands )
   {
      // TODO...
      Unit result = operands[ 0 ].getYUnit();
      for( int i = 0; i < operands.length; ++i )
      {
         if( ! operands[ i ].getYUnit().equals( result ) )
         {
            throw new RuntimeException( "TODO" );
         }
      }
      return result;
   }

   public PlotProperty getDefaultPlotProperty()
	{
		return new ContinuousPlotProperty();
	}

	/** Return operand function.
	* @throws MissingOperandException -if at least one operand not computed
	*/
	protected ComputableFunction[] getOperandsFunctions() throws MissingOperandException
   {
      // Either every slot is filled or the method throws at the first null operand function, so a
      // null array is never returned.
      final ComputableFunction[] result = new ComputableFunction[ operands.length ];
      for( int i = 0; i < operands.length; ++i )
      {
         result[ i ] = operands[ i ].getComputableFunction();
         if( result[ i ] == null )
         {
            final MissingOperandException e = new MissingOperandException( "Can't find operand #" + i );
            throw e;
         }
      }
      return result;
   }

   public Plot getPlot( PlottingPlotterParameters plotterParams, PlottingDataParameters dataParams ) throws PlottingException
   {
      try
      {
         return getComputableFunction().getPlot( plotterParams, dataParams );
      }
      catch( MissingOperandException e )
      {
         // The MissingOperandException is kept as the cause, so the missing operand's index still
         // shows in the trace.
         throw new PlottingException( e );
      }
   }

	public PlotType getPlotTypeNeeded() throws PlottingException
   {
      try
		{
			// getFunction can throw MissingOperandException when an operand is absent. That
			// exception is turned into a PlottingException that keeps only its message.
			final Variable[] variables = getFunction().getVariables();
			final PlotType result = new PlotType( variables, yUnit );
		
			result.setTitle( "COMPUTED" );	// TODO give result dataId as name.
		
			result.setXScaleType( ScaleType.LOG_SCALE );
			result.setYScaleType( ScaleType.LOG_SCALE );

			// The last variable is the preferred X. The square-root mode is allowed only when E is
			// the sole variable.
			result.setPreferedXVariable( variables[ variables.length - 1 ] );
		
			// SQRTE !
			if( variables.length == 1 && variables[ 0 ].equals( Variable.E ) )
			{
				result.setSqrtModeAllowed( true );
			}
			
			return result;
		}
		catch( MissingOperandException e )
		{
			throw new PlottingException( e.getMessage() );
		}
	}

	public JPanel getPropertyEditor()
	{
		return null;
	}

   protected static Unit productYUnits(  DataFunctionVirtual[] operands )
   {
      // Copies operand 0's unit, then multiplies the others in order. For three operands the
      // result is u0 * u1 * u2.
      Unit result = new Unit( operands[ 0 ].getYUnit() );
      for( int i = 1; i < operands.length; ++i )
      {
         result = result.multiply( operands[ i ].getYUnit() );
      }
      return result;
   }
	public void setOrigin( JanisReadConnection rConnection, AbsoluteRefs refs )
	{
		super.setOrigin( rConnection, refs );
		// Each operand gets the same origin, so relative lookups inside the operands start from
		// this node's refs.
		for( int i = 0; i < operands.length; ++i )
		{
			this.operands[ i ].setOrigin( rConnection, refs );
		}
	}
   public void setParent( JanisNode parent )
	{
      super.setParent( parent );
	}

}
