package janus.format.endf.data.weighting;

import janus.math.DoubleRange;

/**
* A constant spectrum.
*/
public class ConstantSpectrum
    extends ENDF_SpectrumContinuous
{
/** ---- Data members --------------------------------------------------------------------- */

    public static final long serialVersionUID = 5350643909130537284L;
    private double constant;

/** ---- Constructor, instantiators and cloners ------------------------------------------- */

/**
* Create a new ConstantSpectrum.
* @param definitionRange : The range on which the spectrum is valid;
* @param newConstant : The constant value of the spectrum.
* @throws BadSpectrumException : Thrown if the constant is not positive.
*/
    public ConstantSpectrum (DoubleRange definitionRange,
                              double newConstant)
        throws BadSpectrumException
    {
        super (definitionRange);
        // Zero is rejected as well, so every ConstantSpectrum has a strictly positive Y.
        if (newConstant <= 0)
            throw new BadSpectrumException ("The value of a constant spectrum must be positive.", BadSpectrumException.BAD_C);
        constant = newConstant;
    }

/** ---- Getters -------------------------------------------------------------------------- */

/** Compute the surface of the constant spectrum directly, without numerical integration. */
    public double getIntegral (DoubleRange integrationRange, double precision)
    {
        // Exact area of a rectangle, so precision is ignored and the range is used as given, not
        // clipped to the definition range. Example: constant 2 over [1, 5] gives 2 * 4 = 8.
        return constant * (integrationRange.getMax() - integrationRange.getMin());
    }

/** Always returns the same thing. */
    public String getName(){ return "Constant spectrum"; }

/** Retourne la valeur de la constante spectrum (Y(E) = constant). */
    public double getY (double E){ return constant; }
}
