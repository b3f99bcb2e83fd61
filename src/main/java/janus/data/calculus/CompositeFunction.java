package janus.data.calculus;

import janus.data.ComputableFunction;
import janus.data.Function;
import janus.data.Parameters;
import janus.data.Variable;
import janus.data.VariableValues;
import janus.data.VariableValuesFunctionQuery;
import janus.math.BiPoint;
import janus.math.DoubleRange;

import java.util.ArrayList;
import java.util.SortedSet;

/**
 * Function built from sub functions. Its variables are the union of theirs, kept in first-seen
 * order.
 */
public abstract class CompositeFunction extends ComputableFunction
{
	public static final long serialVersionUID = 5350643909130537284L;

	protected ComputableFunction[] subFunctions;

	public CompositeFunction( ComputableFunction[] subFunctions )
	{
		// The variable union has to come from the argument because super() must run before the
		// field is set.
		super( getUnionAllVariables( subFunctions ) );
		this.subFunctions = subFunctions;
	}

    /** Returns an array of SIMPLE VARIABLES X for which we
    * need the Y at ALL POINTS (its important, because every
    * children function will ask this for its children, etc... to be able
    * to have a perfect view of sub Y.
    * @return the array of needed X.
    */
   public double[] getNeededXs( VariableValuesFunctionQuery query, DoubleRange xRange )
   {
		// the union of the sub functions' needed Xs
		final SortedSet result = convertToTreeSet( subFunctions[ 0 ].getNeededXs( query, xRange ) );
		// Index 0 seeds the result, so at least one sub function is required.
		for( int i = 1; i < subFunctions.length; ++i )
		{
			// union ...
			final SortedSet ts = convertToTreeSet( subFunctions[ i ].getNeededXs( query, xRange ) );
			// The sorted set drops duplicates, so an X needed by several sub functions appears
			// once, in ascending order.
			result.addAll( ts );
		}
		return convertToDoubleArray( result );
	}

	/**
	 * Keeps each variable once, by equals, in order of first appearance. For example, (A, B) and
	 * (B, C) give A, B, C.
	 */
	protected static Variable[] getUnionAllVariables( Function[] functions )
	{
		final ArrayList al = new ArrayList();
		for( int i = 0; i < functions.length; ++i )
		{
			Variable[] v = functions[ i ].getVariables();
			for( int j = 0; j < v.length; ++j )
			{
				if( ! al.contains( v[ j ] ) )
				{
					al.add( v[ j ] );
				}
			}
		}
		final Variable[] result = ( Variable[] ) al.toArray( new Variable[ al.size() ] );
		return result;
	}

	/** Compute VariableAvailableValues on all subVariable , in "union" or "intersection" mode.
	*/
	protected VariableValues getVariableAvailableValues( VariableValuesFunctionQuery query, boolean performOnUnion )
	{
		// A variable that no sub function uses is unconstrained, so every value is available.
		if( ! hasVariable( query.getRequestedVariable() ) )
		{
			return VariableValues.FULL;
		}
		else
		{
			// Be attentive about VariableValues cache ?
			VariableValues result = subFunctions[ 0 ].getVariableAvailableValues( query );
			for( int i = 1; i < subFunctions.length; ++i )
			{
				final VariableValues vv = subFunctions[ i ].getVariableAvailableValues( query );
				// Union keeps a value available in any sub function; intersection keeps only
				// values available in all of them.
				if( performOnUnion )
				{
					result = result.union( vv );
				}
				else
				{
					result = result.intersection( vv );
				}
			}
			return result;
		}
	}

	/** Compute the variable range on all subVariable , in "union" or "intersection" mode.
	*/
	protected DoubleRange getVariableRange( VariableValuesFunctionQuery query, boolean performOnUnion )
	{
		if( ! hasVariable( query.getRequestedVariable() ) )
		{
			// Unbounded range. -MAX_VALUE is used because Double.MIN_VALUE is the smallest
			// positive double, not the most negative.
			return new DoubleRange( -Double.MAX_VALUE, Double.MAX_VALUE );
		}
		else
		{
			DoubleRange result = subFunctions[ 0 ].getVariableRange( query );
			for( int i = 1; i < subFunctions.length; ++i )
			{
				final DoubleRange vr = subFunctions[ i ].getVariableRange( query );
				if( performOnUnion )
				{
					result = result.union( vr );
				}
				else
				{
					result = result.intersection( vr );
				}
			}
			return result;
		}
	}

   /* UN-IMPLEMENTED AS WE HAVE GETYBIPOINT
    * Return Y Value for all given parameters.
    * @return Y value
    */
   public double getY( Parameters params )
   {
      // Composite functions give values only through getYBiPoint, so this always throws.
      throw new RuntimeException( getClass().toString() + ".getY : no sense !" );
   }

	/** Return Y point with it's name (choosen by the function)
	* getY and getYBiPoint aren't equivalent : for example, a Derivative function don't known ( gets anyway ) its Y values,
	* but known its group information and error.
	*/
   public abstract BiPoint getYBiPoint( Parameters params );

}
