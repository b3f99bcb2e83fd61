/*
 * Defines a closed set of named quantities, each identified by a private int id. Because the
 * constructor is private, the public constants are the only instances built here. Equality,
 * hashing and ordering all use that id, so Variables work as keys in hash and sorted maps, and a
 * deserialized copy still equals its constant. getName, getSymbol, getUnit and getScaleType each
 * map the id to display text or a plot scale through a parallel switch, so adding a variable means
 * adding a case to each of them.
 */
package janus.data;

import janus.view.plot.ScaleType;

import java.io.Serializable;

public class Variable implements Comparable, Serializable {
    /**
     * Stream version identifier checked on deserialization; changing it makes earlier serialized
     * forms incompatible.
     */
    public static final long serialVersionUID = 5350643909130537284L;

    /**
     * Ids must be distinct, because two constants sharing an id would be equal and collide as map
     * keys. Declaration order does not follow id order: charge of product is 24 and T is 25.
     * Sorted collections follow the ids.
     */
    private static final int ID_E = 1;
    private static final int ID_E_PRIME = 2;
    private static final int ID_ANG = 3;
    private static final int ID_MU = 4;
    private static final int ID_MASS_OF_PARENT = 5;
    private static final int ID_MASS_OF_PRODUCT = 6;
    private static final int ID_CHAIN_MASS = 7;
    private static final int ID_CHARGE_OF_PRODUCT = 24;
    private static final int ID_SIGMA_E = 8;
    private static final int ID_P_MU_E = 9;
    private static final int ID_P_ANG_E = 10;
    private static final int ID_P_E_E2 = 11;
    private static final int ID_P_MU_E_E2 = 12;
    private static final int ID_P_ANG_E_E2 = 13;
    private static final int ID_INTENSITY = 14;
    private static final int ID_P_E = 15;
    private static final int ID_FISSION_YIELD = 16;
    private static final int ID_SUM_OF_YIELDS = 17;
    private static final int ID_LINE_NUMBER = 18;
    private static final int ID_T = 25;
    private static final int ID_D = 19;
    private static final int ID_ES = 20;
    private static final int ID_E_LEVEL = 21;
    private static final int ID_Q_VALUE = 22;
    private static final int ID_EXCITATION_E = 23;

    private static final int ID_NORMALISATION_COEFF = 30;

    private static final int ID_X = 50;

    /**
     * Each constant wraps one id, so a sorted map such as the one in ParametersSet puts E (1)
     * first and X (50) last.
     */
    public static final Variable E = new Variable(ID_E);
    public static final Variable E_PRIME = new Variable(ID_E_PRIME);
    public static final Variable ANG = new Variable(ID_ANG);
    public static final Variable MU = new Variable(ID_MU);
    public static final Variable MASS_OF_PARENT = new Variable(ID_MASS_OF_PARENT);
    public static final Variable MASS_OF_PRODUCT = new Variable(ID_MASS_OF_PRODUCT);
    public static final Variable CHARGE_OF_PRODUCT = new Variable(ID_CHARGE_OF_PRODUCT);
    public static final Variable CHAIN_MASS = new Variable(ID_CHAIN_MASS);
    public static final Variable SIGMA_E = new Variable(ID_SIGMA_E);
    public static final Variable P_MU_E = new Variable(ID_P_MU_E);
    public static final Variable P_ANG_E = new Variable(ID_P_ANG_E);
    public static final Variable P_E_E2 = new Variable(ID_P_E_E2);
    public static final Variable P_MU_E_E2 = new Variable(ID_P_MU_E_E2);
    public static final Variable P_ANG_E_E2 = new Variable(ID_P_ANG_E_E2);
    public static final Variable INTENSITY = new Variable(ID_INTENSITY);
    public static final Variable P_E = new Variable(ID_P_E);
    public static final Variable FISSION_YIELD = new Variable(ID_FISSION_YIELD);
    public static final Variable SUM_OF_YIELDS = new Variable(ID_SUM_OF_YIELDS);
    public static final Variable LINE_NUMBER = new Variable(ID_LINE_NUMBER);
    public static final Variable T = new Variable(ID_T);
    public static final Variable D = new Variable(ID_D);
    public static final Variable ES = new Variable(ID_ES);
    public static final Variable E_LEVEL = new Variable(ID_E_LEVEL);
    public static final Variable Q_VALUE = new Variable(ID_Q_VALUE);
    public static final Variable EXCITATION_E = new Variable(ID_EXCITATION_E);

    public static final Variable NORMALISATION_COEFF = new Variable(ID_NORMALISATION_COEFF);

    public static final Variable X = new Variable(ID_X);

    /**
     * Set only by the constructor; it is the sole state of a Variable.
     */
    private int variableId;

    private Variable(int id) {
        this.variableId = id;
    }

    /**
     * Subtracting the ids gives a negative, zero or positive result, and the ids are small
     * positive numbers, so it cannot overflow. For example, E (1) against ANG (3) gives -2, so E
     * sorts first. A non-Variable argument throws ClassCastException.
     */
    public int compareTo(Object o) {
        Variable other = (Variable) o;
        return variableId - other.variableId;
    }

    /**
     * Compares ids only, so two Variable objects with the same id are equal even when they are not
     * the same instance. Null or another type gives false.
     */
    public boolean equals(Object obj) {
        if (!(obj instanceof Variable))
            return false;
        Variable v = (Variable) obj;
        return v.variableId == variableId;
    }

    /**
     * Long display name. E and ES both map to "Energy", so names are not unique. An id without a
     * case yields "?".
     */
    public String getName() {
        switch (variableId) {
        case ID_E:
            return "Energy";
        case ID_E_PRIME:
            return "Secondary energy";
        case ID_ANG:
            return "Angle";
        case ID_MU:
            return "Cos of angle";
        case ID_MASS_OF_PARENT:
            return "Mass of parent";
        case ID_MASS_OF_PRODUCT:
            return "Mass of product";
        case ID_CHARGE_OF_PRODUCT:
            return "Charge of product";
        case ID_CHAIN_MASS:
            return "Chain mass";
        case ID_SIGMA_E:
            return "Sigma(E)";
        case ID_P_MU_E:
            return "p(\u00b5,E)";
        case ID_P_ANG_E:
            return "p(Ang,E)";
        case ID_P_E_E2:
            return "p(E,E')";
        case ID_P_MU_E_E2:
            return "p(\u00b5,E,E')";
        case ID_P_ANG_E_E2:
            return "p(Ang,E,E')";
        case ID_INTENSITY:
            return "line intensity";
        case ID_P_E:
            return "p(E)";
        case ID_FISSION_YIELD:
            return "Fission yield";
        case ID_SUM_OF_YIELDS:
            return "Sum of yields";
        case ID_LINE_NUMBER:
            return "Line number";
        case ID_T:
            return "Temperature";
        case ID_D:
            return "Average level of spacing";
        case ID_ES:
            return "Energy";
        case ID_E_LEVEL:
            return "Energy level";
        case ID_Q_VALUE:
            return "Q value";
        case ID_EXCITATION_E:
            return "Excitation energy";
        case ID_NORMALISATION_COEFF:
            return "Normalization coeff";
        case ID_X:
            return "X";
        default:
            return "?";
        }
    }

    /**
     * E, E', Sigma(E), line intensity, fission yield, sum of yields, energy level and excitation
     * energy use LOG_SCALE. The three mass variables and charge of product use LIN_INT_SCALE, and
     * all others use LIN_SCALE. Unlike the other lookups, an id without a case throws instead of
     * returning a placeholder.
     */
    public ScaleType getScaleType() {
        switch (variableId) {
        case ID_E:
            return ScaleType.LOG_SCALE;
        case ID_E_PRIME:
            return ScaleType.LOG_SCALE;
        case ID_ANG:
            return ScaleType.LIN_SCALE;
        case ID_MU:
            return ScaleType.LIN_SCALE;
        case ID_MASS_OF_PARENT:
            return ScaleType.LIN_INT_SCALE;
        case ID_MASS_OF_PRODUCT:
            return ScaleType.LIN_INT_SCALE;
        case ID_CHAIN_MASS:
            return ScaleType.LIN_INT_SCALE;
        case ID_SIGMA_E:
            return ScaleType.LOG_SCALE;
        case ID_P_MU_E:
            return ScaleType.LIN_SCALE;
        case ID_P_ANG_E:
            return ScaleType.LIN_SCALE;
        case ID_P_E_E2:
            return ScaleType.LIN_SCALE;
        case ID_P_MU_E_E2:
            return ScaleType.LIN_SCALE;
        case ID_P_ANG_E_E2:
            return ScaleType.LIN_SCALE;
        case ID_INTENSITY:
            return ScaleType.LOG_SCALE;
        case ID_P_E:
            return ScaleType.LIN_SCALE;
        case ID_FISSION_YIELD:
            return ScaleType.LOG_SCALE;
        case ID_SUM_OF_YIELDS:
            return ScaleType.LOG_SCALE;
        case ID_LINE_NUMBER:
            return ScaleType.LIN_SCALE;
        case ID_T:
            return ScaleType.LIN_SCALE;
        case ID_D:
            return ScaleType.LIN_SCALE;
        case ID_ES:
            return ScaleType.LIN_SCALE;
        case ID_E_LEVEL:
            return ScaleType.LOG_SCALE;
        case ID_Q_VALUE:
            return ScaleType.LIN_SCALE;
        case ID_EXCITATION_E:
            return ScaleType.LOG_SCALE;
        case ID_NORMALISATION_COEFF:
            return ScaleType.LIN_SCALE;
        case ID_CHARGE_OF_PRODUCT:
            return ScaleType.LIN_INT_SCALE;
        case ID_X:
            return ScaleType.LIN_SCALE;
        default:
            throw new RuntimeException("must implement !");
        }
    }

    /**
     * Short label, used for example by ParametersSet.toString. Several symbols equal the full
     * name, and the intensity symbol contains a line break, so it spans two lines when printed. An
     * id without a case gives "?".
     */
    public String getSymbol() {
        switch (variableId) {
        case ID_E:
            return "E";
        case ID_E_PRIME:
            return "E'";
        case ID_ANG:
            return "Ang";
        case ID_MU:
            return "\u00b5";
        case ID_MASS_OF_PARENT:
            return "Mass of parent";
        case ID_MASS_OF_PRODUCT:
            return "Mass of product";
        case ID_CHAIN_MASS:
            return "Chain mass";
        case ID_SIGMA_E:
            return "Sigma(E)";
        case ID_P_MU_E:
            return "p(\u00b5,E)";
        case ID_P_ANG_E:
            return "p(Ang,E)";
        case ID_P_E_E2:
            return "p(E,E')";
        case ID_P_MU_E_E2:
            return "p(\u00b5,E,E')";
        case ID_P_ANG_E_E2:
            return "p(Ang,E,E')";
        case ID_INTENSITY:
            return "line intensity\n(normalized)";
        case ID_P_E:
            return "p(E)";
        case ID_FISSION_YIELD:
            return "Fission yield";
        case ID_SUM_OF_YIELDS:
            return "Sum of yields";
        case ID_LINE_NUMBER:
            return "L";
        case ID_T:
            return "T";
        case ID_D:
            return "D";
        case ID_ES:
            return "ES";
        case ID_E_LEVEL:
            return "E level";
        case ID_Q_VALUE:
            return "Q value";
        case ID_EXCITATION_E:
            return "Excit. Energy";
        case ID_CHARGE_OF_PRODUCT:
            return "Charge of product";
        case ID_NORMALISATION_COEFF:
            return "Coeff.";
        case ID_X:
            return "X";
        default:
            return "?";
        }
    }

    /**
     * Returns null where no unit applies, so callers must handle null. An id without a case gives
     * "?" instead.
     */
    public String getUnit() {
        switch (variableId) {
        case ID_E:
            return "eV";
        case ID_E_PRIME:
            return "eV";
        case ID_ANG:
            return "degree";
        case ID_MU:
            return null;
        case ID_MASS_OF_PARENT:
            return null;
        case ID_MASS_OF_PRODUCT:
            return null;
        case ID_CHAIN_MASS:
            return null;
        case ID_SIGMA_E:
            return "barns";
        case ID_P_MU_E:
            return null;
        case ID_P_ANG_E:
            return null;
        case ID_P_E_E2:
            return null;
        case ID_P_MU_E_E2:
            return null;
        case ID_P_ANG_E_E2:
            return null;
        case ID_INTENSITY:
            return null;
        case ID_P_E:
            return null;
        case ID_FISSION_YIELD:
            return "proba/fission";
        case ID_SUM_OF_YIELDS:
            return "% per fission";
        case ID_LINE_NUMBER:
            return null;
        case ID_T:
            return "K";
        case ID_D:
            return null;
        case ID_ES:
            return "eV";
        case ID_E_LEVEL:
            return "eV";
        case ID_Q_VALUE:
            return "eV";
        case ID_EXCITATION_E:
            return "eV";
        case ID_CHARGE_OF_PRODUCT:
            return null;
        case ID_NORMALISATION_COEFF:
            return null;
        case ID_X:
            return null;
        default:
            return "?";
        }
    }

    /**
     * Returns the id, which keeps hashing consistent with equals.
     */
    public int hashCode() {
        return variableId;
    }

    /**
     * Uses the long name, so E and ES print the same.
     */
    public String toString() {
        return getName();
    }

}
