package janus.format.endf.data.weighting;

import janus.data.Parameters;
import janus.math.DoubleRange;

/**
* The super-class of all continuous One-Variable ENDF spectrums. These spectrums (at least in the used version)
* can be described by an unique function Y(E). So their argument is always the energy, and their value is
* given by the function Y(E). This class provides a default implementation for the getY(Parameters)
* method using the getY(double) method.
*/
public abstract class ENDF_SpectrumContinuous
    extends ENDF_Spectrum
{
/** ---- Constructor, instantiators and cloners ------------------------------------------- */

/**
* Create a new ENDF_SpectrumContinuous.
* @param definitionRange : The range on which the spectrum is valid.
*/
    public ENDF_SpectrumContinuous (DoubleRange definitionRange)
    {
        super (definitionRange);
    }

/** ---- Getters -------------------------------------------------------------------------- */

/**
* Get the value of the spectrum for a given energy.
* @param E : An energy.
* @return The value of the spectrum for E.
*/
    protected abstract double getY (double E);

    public double getY (Parameters params)
    {
        // variables[0] is E, the single variable set by the ENDF_Spectrum constructor.
        double E = params.getValue (variables[0]);
        // Outside the definition range the result is NaN, so the subclass formulas are only
        // evaluated on their range.
        if (!definitionRange.isInRange (E)) return Double.NaN;
        return getY (E);
    }
}
