package janus.format.endf.data.weighting;

import janus.error.JanisException;

/**
* An exception indicating that some type of problem occurred when trying to instatiate a new spectrum.
*/
public class BadSpectrumException
    extends JanisException
{
/** ---- Constants ------------------------------------------------------------------------ */

/** Indicates that the upper energy of a thermal spectrum is missing or is superior to the lower bound. */
    public static final int BAD_E_MAX_TH = 1;

/**
Indicates that the lower energy of a epithermal spectrum seems to be missing or superior to
the upper energy bound.
*/
    public static final int BAD_E_MAX_EPI = 2;

/**
Indicates that the lower energy of a fission of fusion spectrum seems to be missing or
inferior to the upper energy bound.
*/
    public static final int BAD_E_MAX_FIS = 3;

/** Indicates that the upper energy of a fusion spectrum seems to be missing or inferior to the lower energy bound. */
    public static final int BAD_E_FUS = 4;

/** Indicates that the spectrum constant (C) is either missing are not posituve. */
    public static final int BAD_C = 5;

/** Indicates that an ENDF standard spectrum definition is not valid. */
    public static final int BAD_FILE = 6;

/** Indicates that the parameter theta applied to a thermal spectrum is not positive. */
    public static final int BAD_THETA_TH = 7;

/** Indicates that the parameter theta applied to a fission spectrum is not positive. */
    public static final int BAD_THETA_FIS = 8;

/** Indicates that the parameter theta applied to a fusion spectrum is not positive. */
    public static final int BAD_THETA_FUS = 9;

/** ---- Fields --------------------------------------------------------------------------- */

    private int problemType;

/** ---- Constructor ---------------------------------------------------------------------- */

/**
* Instantiate a new BadSpectrumException.
* @param s : A message describing the problem you encountered;
* @param pbType : One of the following constants : BAD_E_MAX_TH, BAD_E_MAX_EPI, BAD_E_MAX_FIS, BAD_E_FUS, BAD_C,
*                 BAD_FILE, BAD_THETA_TH, BAD_THETA_FIS, BAD_THETA_FUS.
*/
    public BadSpectrumException (String s,
                                  int pbType)
    {
        // The codes reuse the same integers as BadGroupException (BAD_FILE is 3 there and 6 here),
        // so a code has meaning only together with the exception class that carries it.
        super (s);
        // Stored unchecked: a value outside the listed constants is kept and returned by
        // getProblemType() as given.
        problemType = pbType;
    }

/** ---- Getters -------------------------------------------------------------------------- */

/**
* Get the problem type encountered.
* @return One of the following constants : BAD_E_MAX_TH, BAD_E_MAX_EPI, BAD_E_MAX_FIS, BAD_E_FUS, BAD_C, BAD_FILE,
*         BAD_THETA_TH, BAD_THETA_FIS, BAD_THETA_FUS;
*/
    public int getProblemType (){ return problemType; }
}
