/*
 * Describes the axes of a 2D plot on top of RenderType2D: the y unit, the current and allowed
 * scale kinds for x and y, and whether square-root display is permitted. Both constructors start
 * with linear scales, with linear and log allowed on each axis, and with sqrt mode off; the
 * setters change these afterwards. equals and hashCode cover the same fields plus the superclass
 * state. isCompatible decides whether two plot types can share one view: scales and sqrt mode must
 * match exactly and the y units must be compatible.
 */
package janus.view.plot;

import janus.data.Variable;
import janus.math.units.Unit;
import janus.view.RenderType2D;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.StringTokenizer;

public class PlotType extends RenderType2D {
    private Unit yUnit;
    private ScaleType xScaleType;
    private ScaleType yScaleType;
    private ScaleType[] allowedXScaleTypes;
    private ScaleType[] allowedYScaleTypes;
    private boolean sqrtModeAllowed;

    /**
     * xVariables goes to RenderType2D, and each instance gets its own fresh allowed-scale arrays,
     * so changing one PlotType's arrays never touches another's unless a setter shares an array.
     */
    public PlotType(Variable[] xVariables, Unit yUnit) {
        super(xVariables);
        this.yUnit = yUnit;
        xScaleType = ScaleType.LIN_SCALE;
        yScaleType = ScaleType.LIN_SCALE;
        sqrtModeAllowed = false;
        allowedXScaleTypes = new ScaleType[2];
        allowedXScaleTypes[0] = ScaleType.LIN_SCALE;
        allowedXScaleTypes[1] = ScaleType.LOG_SCALE;
        allowedYScaleTypes = new ScaleType[2];
        allowedYScaleTypes[0] = ScaleType.LIN_SCALE;
        allowedYScaleTypes[1] = ScaleType.LOG_SCALE;
    }
    /**
     * Wraps the single variable in a one-element array and defers to the array constructor, so
     * both paths set identical defaults.
     */
    public PlotType(Variable xVariable, Unit yUnit) {
        this(new Variable[] {xVariable}, yUnit);
    }

    @Override
   public boolean equals(Object o) {
        if ((!(o instanceof PlotType)) || (o == null)) {
            return false;
        }
        PlotType other = (PlotType) o;
        if (!super.equals(o)) {
            return false;
        }
        // Arrays.equals compares the allowed types element by element and in order, so {LIN, LOG}
        // is not equal to {LOG, LIN}.
        return Arrays.equals(allowedXScaleTypes, other.allowedXScaleTypes)
                && Arrays.equals(allowedYScaleTypes, other.allowedYScaleTypes)
                && sqrtModeAllowed == other.sqrtModeAllowed
                && xScaleType.equals(other.xScaleType)
                && yScaleType.equals(other.yScaleType)
                && yUnit.equals(other.yUnit);
    }

    /**
     * Returns the stored array itself, so changing its elements also changes what equals and
     * hashCode see.
     */
    public ScaleType[] getAllowedXScaleTypes() {
        return allowedXScaleTypes;
    }

    public ScaleType[] getAllowedYScaleTypes() {
        return allowedYScaleTypes;
    }

    public ScaleType getXScaleType() {
        return xScaleType;
    }

    /**
     * Splits the y unit symbol on newline characters, giving one string per label line; e.g. a
     * symbol "counts\nper s" gives {"counts", "per s"}. StringTokenizer drops empty tokens, so
     * repeated or trailing newlines add no blank lines.
     */
    public String[] getYLabel() {
        StringBuffer buffer = new StringBuffer();
        buffer.append(yUnit.getSymbol());
        ArrayList<String> al = new ArrayList<String>();
        StringTokenizer st = new StringTokenizer(buffer.toString(), "\n");
        while (st.hasMoreTokens()) {
            al.add(st.nextToken());
        }
        String[] result = al.toArray(new String[al.size()]);
        return result;
    }

    public ScaleType getYScaleType() {
        return yScaleType;
    }

    public Unit getYUnit() {
        return yUnit;
    }

    @Override
   public int hashCode() {
        int result = super.hashCode();
        // Folds in every field that equals compares, multiplying the running value by 27 before
        // each addition, so objects that are equal get equal hashes.
        result = 27 * result + Arrays.hashCode(allowedXScaleTypes);
        result = 27 * result + Arrays.hashCode(allowedYScaleTypes);
        result = 27 * result + (sqrtModeAllowed ? 1 : 0);
        result = 27 * result + xScaleType.hashCode();
        result = 27 * result + yScaleType.hashCode();
        result = 27 * result + yUnit.hashCode();
        return result;
    }

    /**
     * Return true if this plot type can be superimposed with the given PlotType.
     * @param pt PlotType
     * @return boolean
     */
   public boolean isCompatible(PlotType pt) {
        // Scale types are compared by reference; this works because the private ScaleType
        // constructor limits instances to its three constants. The y units need only be
        // compatible, not equal, and the allowed-scale arrays are not consulted.
        if ((xScaleType != pt.xScaleType) || (yScaleType != pt.yScaleType) ||
            (!yUnit.isCompatible(pt.yUnit)) ||
            sqrtModeAllowed != pt.sqrtModeAllowed) {
            return false;
        }
        // The RenderType2D compatibility check runs only once all local fields match.
        if (!super.isCompatible(pt)) {
            return false;
        }
        return true;
    }

    /**
     * Return true if display of sqrts is possible
     * @return boolean
     */
    public boolean isSqrtModeAllowed() {
        return sqrtModeAllowed;
    }

    /**
     * Stores the caller's array without copying it and does not check that the current xScaleType
     * is among the new allowed types.
     */
    public void setAllowedXScaleTypes(ScaleType[] newAllowedXScaleTypes) {
        allowedXScaleTypes = newAllowedXScaleTypes;
    }

    public void setAllowedYScaleTypes(ScaleType[] newAllowedYScaleTypes) {
        allowedYScaleTypes = newAllowedYScaleTypes;
    }

    public void setSqrtModeAllowed(boolean newSqrtModeAllowed) {
        sqrtModeAllowed = newSqrtModeAllowed;
    }

    /**
     * Not checked against allowedXScaleTypes.
     */
    public void setXScaleType(ScaleType newXScaleType) {
        xScaleType = newXScaleType;
    }
    public void setYScaleType(ScaleType newYScaleType) {
        yScaleType = newYScaleType;
    }

    @Override
   public String toString() {
        // Puts the class name, then the inherited text, then one line per field; the allowed-scale
        // arrays are left out.
        StringBuffer buffer = new StringBuffer();
        buffer.append("PlotType\n");
        buffer.append(super.toString());
        buffer.append("xScaleType : " + xScaleType + "\n");
        buffer.append("yScaleType :" + yScaleType + "\n");
        buffer.append("yUnit : " + yUnit + "\n");
        buffer.append("sqrtModeAllowed : " + sqrtModeAllowed + "\n");
        return buffer.toString();
    }
}
