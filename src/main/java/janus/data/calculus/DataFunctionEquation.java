/*
 * Data function defined by an Equation. The equation's root node is visited in postfix order by an
 * EquationResolverFunction, which must leave exactly one ComputableFunction on its stack. That
 * function is cached. State 2 marks success, and state 3 marks a resolving failure that stops any
 * further attempts. setOrigin must come first because the resolver needs rConnections and the
 * origin refs. Plotting uses the cached function and raises a PlottingException when it cannot be
 * built.
 */
package janus.data.calculus;

import janus.JanisErrorHandler;
import janus.connection.pool.JanisReadConnections;
import janus.data.ComputableData;
import janus.data.ComputableFunction;
import janus.data.DataLeafId;
import janus.data.Variable;
import janus.db.AbsoluteRefs;
import janus.view.plot.ContinuousPlotProperty;
import janus.view.plot.Plot;
import janus.view.plot.PlotProducer;
import janus.view.plot.PlotProperty;
import janus.view.plot.PlotType;
import janus.view.plot.PlottingDataParameters;
import janus.view.plot.PlottingException;
import janus.view.plot.PlottingPlotterParameters;
import janus.view.plot.ScaleType;

import javax.swing.JPanel;

public class DataFunctionEquation extends DataFunctionVirtual implements PlotProducer, ComputableData
{
	public static final long serialVersionUID = 5350643909130537284L;
	
   /**
    * Ids compare equal by equation name. Two equations with the same name under the same anchor
    * therefore share an Id.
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
			return producerInterface.isAssignableFrom( DataFunctionEquation.class );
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

   /** This connections is automatically set at a setOrigin call.
	*/
	private transient JanisReadConnections rConnections = null;
   
   private Equation equation;

   public DataFunctionEquation( Equation equation )
   {
      // Both the Id and the y unit come from the equation, so the unit is known before anything is
      // resolved.
      super( new Id( equation.getName() ), equation.getYUnit() );
      this.equation = equation;
   }

   public ComputableFunction getComputableFunction()
   {
      // state 3 : error, state 2 : function computed
      if( computableFunction == null && state != 3 )
      {
         // We have to look at Root Node.
         final EquationResolverFunction resolver = new EquationResolverFunction( rConnections, getOriginRefs(), equation.getRangesMethod(), equation.getRangesMap(), equation.getOutsideValue() );
         try
         {
            // Postfix order visits children before their parent. The stack check below requires
            // exactly one entry left after the root is visited.
            equation.getRootNode().acceptPostfix( resolver );
         }
         catch( EquationCompiler.NodeVisitorException e )
         {
            Throwable nested = e.getNested();
            JanisErrorHandler.catchError( nested );
            setState( 3 );
            return null;
         }
         // A wrong depth throws without setting a state, so a later call tries again.
         if( resolver.getStackSize() != 1 )
         {
            throw new RuntimeException( "Stack depth = " + resolver.getStackSize() );
         }
         // the one function in stack is now, for us, our computable !
         computableFunction = ( ComputableFunction ) resolver.pop();
         setState( 2 );
      }
      return computableFunction;
   }

   public PlotProperty getDefaultPlotProperty()
	{
		return new ContinuousPlotProperty();
	}

   public Plot getPlot( PlottingPlotterParameters plotterParams, PlottingDataParameters dataParams ) throws PlottingException
   {
		// A null here means resolving failed, either now or earlier with state 3.
		final ComputableFunction function = getComputableFunction();
		if( function == null )
		{
			throw new PlottingException( "Can't compute " + equation.getName() );
		}
		return function.getPlot( plotterParams, dataParams );
   }

	public PlotType getPlotTypeNeeded() throws PlottingException
   {
      try
		{
			// Resolves the equation first so that getFunction below has a function to read
			// variables from.
			if( getComputableFunction() == null )
			{
				throw new PlottingException( "Can't compute " + equation.getName() );
			}
			final Variable[] variables = getFunction().getVariables();
			final PlotType result = new PlotType( variables, yUnit );
		
			result.setTitle( "COMPUTED" );	// TODO give result dataId as name.
		
			result.setXScaleType( ScaleType.LOG_SCALE );
			result.setYScaleType( ScaleType.LOG_SCALE );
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
			throw new PlottingException( e );
		}
	}

	public JPanel getPropertyEditor()
	{
		return null;
	}

	/**
	 * Must be called before getComputableFunction. rConnections is transient, so after
	 * deserialization it is null until setOrigin runs again.
	 */
	public void setOrigin( JanisReadConnections rConnections, AbsoluteRefs refs )
	{
		// !!!! attention !!!!
		// We only set origin refs, but with null reference, so :
		//    getOriginConnection => NPE
		//    getOriginConnections => OK ! (goOn)
		super.setOrigin( null, refs );
		this.rConnections = rConnections;
	}

}
