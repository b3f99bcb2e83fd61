/*
 * Two-variable tabulated function over E and E', built from a TAB2 record and used as the
 * distribution of ArbitraryTabulatedDistribution. All construction and evaluation come from
 * ENDF_Tabulated2. The class only overrides the query that reports which values a variable can
 * take.
 */
package janus.format.endf.data.energydistrib;

import janus.data.Variable;
import janus.data.VariableValues;
import janus.data.VariableValuesFunctionQuery;
import janus.format.endf.data.ENDF_Tabulated2;
import janus.format.endf.problems.ENDF_Exception;
import janus.format.endf.records.ENDF_TAB2;

public class ArbitraryTabulatedFunction extends ENDF_Tabulated2
{

// ========================================================================
// Constants
// ========================================================================

	public static final long serialVersionUID = 5350643909130537284L;

// ========================================================================
// Public constructors
// ========================================================================

	public ArbitraryTabulatedFunction(Variable [] variables, ENDF_TAB2 tab2, Class [] underFunctionClasses, Object [] specificFunctionsConstructorParams)
	throws ENDF_Exception
	{
		super(variables, tab2, underFunctionClasses, specificFunctionsConstructorParams);
	}
	
// ========================================================================
// Public methods
// ========================================================================

	public VariableValues getVariableAvailableValues(VariableValuesFunctionQuery query)
	{
		// E and E' queries are told apart here, but both branches hand the query unchanged to the
		// ENDF_Tabulated2 implementation, so answers match the superclass for either variable.
		if (query.getRequestedVariable().equals(Variable.E))
		{
			return super.getVariableAvailableValues(query);
		}
		else // E2
		{
			return super.getVariableAvailableValues(query);
		}
	}
}
