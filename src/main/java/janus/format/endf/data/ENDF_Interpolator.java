package janus.format.endf.data;

import janus.debug.Assertion;

import java.io.Serializable;

/**
 * Base of the interpolation laws; each subclass supplies its formula and INT code.
 */
public abstract class ENDF_Interpolator implements Serializable {

    /** Constructeur. */
    public ENDF_Interpolator() {
        super();
    }

    /** Retourne le code INT correspondant à l'interpolateur. */
    public abstract int getINTCode();

    /** Calcule l'interpolation entre (x1,y1) et (x2,y2) de x.
    * Attention : l'ordre dans lequel x1, x2 et y1, y2 sont donnés
    * fait office de validation. Cette fonction impose donc
    *  que x1 < x2 sous peine de lever une erreur.
    * Par contre, on ne s'assure de rien sur y1 et y2.
    *
    * @param x1 La première valeur initiale.
    * @param y1 La valeur de la fonction à x1.
    * @param x2 La seconde valeur initiale.
    * @param y2 La valeur de la fonction à x2.
    * @param x  La valeur de la nouvelle variable.
    * @return L'interpolation de pente commandée par INT entre (x1,y1)
    *       et (x2,y2) de valeur x.
    */
    public double getValueAtX(double x1, double y1, double x2, double y2, double x) {
        // The check is strict, so x1 == x2 also fails; this keeps the subclasses from dividing by
        // x2-x1 or log(x2/x1) equal to zero. x is not checked against [x1,x2], so values outside
        // extrapolate.
        Assertion.verify(x1 < x2,
            "Trying to compute an interpolation between x1 and x2 with x1>x2.");

        // interpolate is protected, so outside callers always go through the ordering check above.
        return this.interpolate(x1, y1, x2, y2, x);
    }

    /** Realise l'interpolation entre (x1,y1) et (x2,y2) de x.
    * Le sens de parcourt de l'interpolation est laisse a la
    * discrétion de la classe mais d'une manière général cela sera appelé
    * avec x1 < x2.
    *
    * @param x1 La première valeur initiale.
    * @param y1 La valeur de la fonction à x1.
    * @param x2 La seconde valeur initiale.
    * @param y2 La valeur de la fonction à x2.
    * @param x  La valeur de la nouvelle variable.
    * @return L'interpolation de pente commandée par INT entre
    *   (x1,y1) et (x2,y2) de valeur x.
    */
    protected abstract double interpolate(double x1, double y1, double x2, double y2, double x);

    /** ID de sérialisation. */
    public static final long serialVersionUID = 5350643909130537284L;
}
