/*
 * Computed data function that multiplies its operands, scaled by coef, through ProductFunction.
 * The y unit is the product of the operand units, so operands may have different units.
 */
package janus.data.calculus;

import janus.data.ComputableFunction;

public class DataFunctionProduct extends DataFunctionComputed
{
	public static final long serialVersionUID = 5350643909130537284L;
	
	private double coef;

	public DataFunctionProduct( String name, DataFunctionVirtual[] operands, double coef )
	{
		super( new DataFunctionComputed.Id( name ), operands, productYUnits( operands ) );
		this.coef = coef;
	}

	/**
	 * Built once and cached. A missing operand propagates as MissingOperandException from
	 * getOperandsFunctions.
	 */
	public ComputableFunction getComputableFunction() throws MissingOperandException
	{
		if( computableFunction == null )
		{
			ComputableFunction[] operandsFunctions = getOperandsFunctions();
			if( operandsFunctions == null )
			{
				setState( 3 );
				return null;
			}
			computableFunction = new ProductFunction( operandsFunctions, coef );
			setState( 2 );
		}
		return computableFunction;
	}

}
