/*
 * Holds the references that locate a point in a GENDF tape: MAT, MF, MT, Z, A, State and TEMP.
 * These are passed to the logger when parsing fails. Each field stays null until its setter runs;
 * for example, the filter context calls setMT at the start of each MT section.
 */
package janus.format.gendf;

import janus.format.FormatRefs;
import janus.format.FormatRefsVisitor;

public class GENDF_Refs
    extends FormatRefs
{
    /**
     * Boxed types let null mean "not set yet", which is different from a real value of zero.
     */
    private Integer MAT = null;
    private Integer MF = null;
    private Integer MT = null;
    private Integer Z = null;
    private Integer A = null;
    private Integer State = null;
    private Double TEMP = null;

    /**
     * Double dispatch: the visitor receives this object through its GENDF-specific method.
     */
    public void accept(FormatRefsVisitor visitor)
    {
        visitor.visitGENDF(this);
    }

    /**
     * Builds a new instance and copies all seven fields into fresh wrappers, keeping nulls as
     * null. Setters called on the original later do not change the copy.
     */
    public Object clone()
    {
        GENDF_Refs result = new GENDF_Refs();
        result.A = A == null ? null : new Integer(A.intValue());
        result.MAT = MAT == null ? null : new Integer(MAT.intValue());
        result.MF = MF == null ? null : new Integer(MF.intValue());
        result.MT = MT == null ? null : new Integer(MT.intValue());
        result.State = State == null ? null : new Integer(State.intValue());
        result.Z = Z == null ? null : new Integer(Z.intValue());
        result.TEMP = TEMP == null ? null : new Double(TEMP.doubleValue());

        return result;
    }

    public Integer getA()
    {
        return A;
    }

    public Integer getMAT()
    {
        return MAT;
    }

    public Integer getMF()
    {
        return MF;
    }

    public Integer getMT()
    {
        return MT;
    }

    public Integer getState()
    {
        return State;
    }

    public Integer getZ()
    {
        return Z;
    }

    public Double getTEMP()
    {
        return TEMP;
    }

    public void setA(int newA)
    {
        A = new Integer(newA);
    }

    public void setMAT(int newMAT)
    {
        MAT = new Integer(newMAT);
    }

    public void setMF(int newMF)
    {
        MF = new Integer(newMF);
    }

    public void setMT(int newMT)
    {
        MT = new Integer(newMT);
    }

    public void setState(int newState)
    {
        State = new Integer(newState);
    }

    public void setZ(int newZ)
    {
        Z = new Integer(newZ);
    }

    public void setTEMP(double newTEMP)
    {
        TEMP = new Double(newTEMP);
    }

    /**
     * Prints only MAT, MF, MT and TEMP; unset fields appear as "null". For example, MAT=125, MF=3,
     * MT=1, TEMP=293.6 gives "MAT=125,MF=3,MT=1,TEMP=293.6".
     */
    public String toString()
    {
        StringBuffer sb = new StringBuffer();

        sb.append("MAT=");
        sb.append(MAT);

        sb.append(",");

        sb.append("MF=");
        sb.append(MF);

        sb.append(",");

        sb.append("MT=");
        sb.append(MT);

        sb.append(",");

        sb.append("TEMP=");
        sb.append(TEMP);

        return sb.toString();
    }
}
