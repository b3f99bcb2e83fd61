package janus.format.endf.data.weighting;

import janus.data.ComputableFunction;
import janus.data.Variable;
import janus.data.VariableValues;
import janus.data.VariableValuesFunctionQuery;
import janus.data.calculus.Integral;
import janus.data.calculus.NonConvergentIntegralException;
import janus.math.DoubleRange;

/**
* The super-class of all the ENDF spectrums. Spectrum contains the information about the type of spectrum, as
* as an integrate method.
*/
public abstract class ENDF_Spectrum
    extends ComputableFunction
{
/** ---- Data members --------------------------------------------------------------------- */

    public static final long serialVersionUID = 5350643909130537284L;
    protected DoubleRange definitionRange = null;

/** ---- Constructor, instantiators and cloners ------------------------------------------- */

/**
* Create a new Spectrum.
* @param definitionRange : The range on which the spectrum is valid.
*/
    public ENDF_Spectrum (DoubleRange definitionRange)
    {
        // E is the only variable, so a query on any other variable falls into the unconstrained
        // branches below.
        super (new Variable[] { Variable.E });
        this.definitionRange = definitionRange;
    }

/** ---- Getters -------------------------------------------------------------------------- */

    public double getIntegral (DoubleRange integrationRange, double precision)
        throws NonConvergentIntegralException
    {
        VariableValuesFunctionQuery query = new VariableValuesFunctionQuery (new Variable[] { Variable.E });
        query.setRequestedVariable (Variable.E);
        // General case by numerical integration to the requested precision; subclasses with a
        // closed form, such as ConstantSpectrum, override this.
        return Integral.getValue (this, query, integrationRange, precision);
    }

/**
* Get the name given to the spectrum.
* @return The name of the spectrum, usually the name of its type.
*/
    public abstract String getName();

    public VariableValues getVariableAvailableValues (VariableValuesFunctionQuery query)
    {
        // Variables the spectrum does not depend on are left unconstrained.
        if (!hasVariable (query.getRequestedVariable())) return VariableValues.FULL;
        return new VariableValues (definitionRange.getMin(), definitionRange.getMax());
    }

    public DoubleRange getVariableRange (VariableValuesFunctionQuery query)
    {
        // The lower bound is -Double.MAX_VALUE, the most negative double; Double.MIN_VALUE is the
        // smallest positive double and would cut off all negative values.
        if (!hasVariable (query.getRequestedVariable()))
            return new DoubleRange (-Double.MAX_VALUE, Double.MAX_VALUE);
        return definitionRange;
    }
}
