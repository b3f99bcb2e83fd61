package janus.format.endf.data;

import java.io.Serializable;

public class ENDF_InterpolatorChooser
    implements Serializable {

    /** Constructeur. */
    public ENDF_InterpolatorChooser() {

        super();
    }
    
    /** Cartesian interpolation codes. */
    public static final int CONSTANT = 1;
    public static final int LINLIN = 2;
    public static final int LINLOG = 3;
    public static final int LOGLIN = 4;
    public static final int LOGLOG = 5;

    /** Interpolation codes using Corresponding Points interpolations. */
    public static final int CP_CONSTANT = 11;
    /**
     * Each family adds a fixed offset to the Cartesian code: CP adds 10 and UB adds 20. For
     * example, CP_LOGLIN 14 = 10 + LOGLIN 4.
     */
    public static final int CP_LINLIN = 12;
    public static final int CP_LINLOG = 13;
    public static final int CP_LOGLIN = 14;
    public static final int CP_LOGLOG = 15;

    /** Interpolation codes using Unit Base interpolations. */
    public static final int UB_CONSTANT = 21;
    public static final int UB_LINLIN = 22;
    public static final int UB_LINLOG = 23;
    public static final int UB_LOGLIN = 24;
    public static final int UB_LOGLOG = 25;

    /**
     * Type values returned by getType. They are separate from the INT codes even though CARTESIAN
     * and CONSTANT are both 1.
     */
    public static final int CARTESIAN = 1;
    public static final int CORRESPONDING_POINTS = 2;
    public static final int UNIT_BASED = 3;
    public static final int SPECIAL = 4;

    /** Définit l'interpolateur à utilisé en fonction du code
    * de l'interpolation.
    * <ul>
    * <li> Constant : {@link ENDF_ConstantInterpolator}
    * <li> LinLinear : {@link ENDF_LinLinInterpolator}
    * <li> LinLog : {@link ENDF_LinLogInterpolator}
    * <li> LogLinear : {@link ENDF_LogLinInterpolator}
    * <li> LogLog : {@link ENDF_LogLogInterpolator}
    * </ul>
    * @param INTCode Le code de format des interpolations (INT dans l'ENDF/B-VI).
    * @return un interpolateur utilisé pour faire l'interpolation.
    * @throws RuntimeException si le code INT ne correspond
    *      à aucune interpolation prévue dans l'ENDF/B-VI.
    */
    public static ENDF_Interpolator choose(int INTCode) {

        // Only Cartesian codes 1–5 yield an interpolator. CP and UB codes and code 6, all accepted
        // by getType, throw here.
        switch (INTCode) {

            case CONSTANT:

                return new ENDF_ConstantInterpolator();

            case LINLIN:

                return new ENDF_LinLinInterpolator();

            case LINLOG:

                return new ENDF_LinLogInterpolator();

            case LOGLIN:

                return new ENDF_LogLinInterpolator();

            case LOGLOG:

                return new ENDF_LogLogInterpolator();

            default:

                // Unchecked, so callers are not forced to handle an invalid code.
                throw new RuntimeException(
                    "ENDF_InterpolatorChooser.choose: invalid INT code : " + INTCode
                );
        }
    }

    /**
    * Returns the type of the interpolation corresponding to the INT code.
    *
    * @param intCode to get type for.
    * @return the type of the interpolation (CARTESIAN, CORRESPONDING_POINTS...).
    * @throws RuntimeException si le code INT ne correspond à aucune interpolation
    * prévue dans le format ENDF/B-VI.
    */
    public static int getType(int intCode) {

        switch(intCode) {

            case CONSTANT:
            case LINLIN:
            case LINLOG:
            case LOGLIN:
            case LOGLOG:

               return CARTESIAN;

            case CP_CONSTANT:
            case CP_LINLIN:
            case CP_LINLOG:
            case CP_LOGLIN:
            case CP_LOGLOG:

                return CORRESPONDING_POINTS;

            case UB_CONSTANT:
            case UB_LINLIN:
            case UB_LINLOG:
            case UB_LOGLIN:
            case UB_LOGLOG:

                return UNIT_BASED;

            // Code 6 has no named constant. It is classed SPECIAL here, yet isValidINTCode rejects
            // it and choose throws for it.
            case 6:

                return SPECIAL;

            default:

                throw new RuntimeException(
                    "ENDF_InterpolatorChooser.getType: invalid INT code : " + intCode
                );
        }
    }

    /**
    * @param intCode
    * @return true if INT code is valid.
    */
    public boolean isValidINTCode(int intCode) {

        // Accepts 1–5, 11–15 and 21–25: the codes getType accepts, minus 6. Unlike the other
        // methods this one is not static.
        return (0 < intCode && intCode < 6) ||
            (10 < intCode && intCode < 16) ||
            (20 < intCode && intCode < 26);
    }

    /** ID de sérialisation. */
    public static final long serialVersionUID = 5350643909130537284L;
}
