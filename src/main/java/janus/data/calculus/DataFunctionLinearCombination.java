/*
 * Computed data function that combines its operands linearly, using a constant and one coefficient
 * per operand, through LinearCombinationFunction. The default constructor path takes the operands'
 * common y unit, so all operands must share the same unit.
 */
package janus.data.calculus;

import janus.data.ComputableFunction;

/** 
* TODO rename to DataFunctionLinear ?
*/
public class DataFunctionLinearCombination extends DataFunctionComputed
{
	public static final long serialVersionUID = 5350643909130537284L;

	private double constant;
	private double[] coefs;

	public DataFunctionLinearCombination( String name, double constant, DataFunctionVirtual[] operands, double[] coefs )
	{
		super( new DataFunctionComputed.Id( name ), operands );
		this.constant = constant;
		this.coefs = coefs;
	}

	/**
	 * Built once and cached. A missing operand propagates as MissingOperandException from
	 * getOperandsFunctions and leaves the state unchanged.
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
			computableFunction = new LinearCombinationFunction( constant, operandsFunctions, coefs );
			setState( 2 );
		}
		return computableFunction;
	}

}
