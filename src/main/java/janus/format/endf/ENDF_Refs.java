/*
 * Holds the fields that locate a piece of ENDF data: NLIB_NVER, NSUB, MAT, NMOD, MF and MT, plus
 * Z, A and State. Each field stays null until its setter runs. accept dispatches to the visitor's
 * visitENDF. clone builds a copy field by field. toString prints only the first six fields and
 * leaves out Z, A and State.
 */
package janus.format.endf;

import janus.format.FormatRefs;
import janus.format.FormatRefsVisitor;

public class ENDF_Refs
extends FormatRefs {

    private String NLIB_NVER;

    private Integer NSUB;

    private Integer MAT;

    private Integer NMOD;

    private Integer MF;

    private Integer MT;

    private Integer Z;

    private Integer A;

    private Integer State;

    public ENDF_Refs() {

        super();

        // Null means "not set", and getters return it as is, so callers must check before
        // unboxing.
        this.NLIB_NVER = null;
        this.NSUB = null;
        this.MAT = null;
        this.NMOD = null;
        this.MF = null;
        this.MT = null;

        this.Z = null;
        this.A = null;
        this.State = null;
    }

    public void accept(FormatRefsVisitor visitor) {
        visitor.visitENDF(this);
    }

    /**
     * Only the nine fields declared here are copied, each Integer and the String rebuilt with new;
     * inherited state is whatever the no-argument constructor sets.
     */
    public Object clone() {

        ENDF_Refs result = new ENDF_Refs();

        result.A = this.A == null ? null : new Integer(this.A.intValue());
        result.MAT = this.MAT == null ? null : new Integer(this.MAT.intValue());
        result.MF = this.MF == null ? null : new Integer(this.MF.intValue());
        result.MT = this.MT == null ? null : new Integer(this.MT.intValue());
        result.NLIB_NVER = this.NLIB_NVER == null ? null : new String(this.NLIB_NVER);
        result.NMOD = this.NMOD == null ? null : new Integer(this.NMOD.intValue());
        result.NSUB = this.NSUB == null ? null : new Integer(this.NSUB.intValue());
        result.State = this.State == null ? null : new Integer(this.State.intValue());
        result.Z = this.Z == null ? null : new Integer(this.Z.intValue());

        return result;
    }

    public Integer getA() {
        return this.A;
    }

    public Integer getMAT() {
        return this.MAT;
    }

    public Integer getMF() {
        return this.MF;
    }

    public Integer getMT() {
        return this.MT;
    }

    public String getNLIB_NVER() {
        return this.NLIB_NVER;
    }

    public Integer getNMOD() {
        return this.NMOD;
    }

    public Integer getNSUB() {
        return this.NSUB;
    }

    public Integer getState() {
        return this.State;
    }

    public Integer getZ() {
        return this.Z;
    }

    /**
     * Int setters box their argument, so once set these fields cannot be put back to null; only
     * setNLIB_NVER accepts null.
     */
    public void setA(int newA) {
        this.A = new Integer(newA);
    }

    public void setMAT(int newMAT) {
        this.MAT = new Integer(newMAT);
    }

    public void setMF(int newMF) {
        this.MF = new Integer(newMF);
    }

    public void setMT(int newMT) {
        this.MT = new Integer(newMT);
    }

    public void setNLIB_NVER(String newNLIB_NVER) {
        this.NLIB_NVER = newNLIB_NVER;
    }

    public void setNMOD(int newNMOD) {
        this.NMOD = new Integer(newNMOD);
    }

    public void setNSUB(int newNSUB) {
        this.NSUB = new Integer(newNSUB);
    }

    public void setState(int newState) {
        this.State = new Integer(newState);
    }

    public void setZ(int newZ) {
        this.Z = new Integer(newZ);
    }

    public String toString() {

        StringBuffer sb = new StringBuffer();

        sb.append("NLIB_NVER=");
        // StringBuffer appends a null reference as the text "null", so unset fields print that
        // way.
        sb.append(this.NLIB_NVER);
        sb.append(",");
        sb.append("NSUB=");
        sb.append(this.NSUB);
        sb.append(",");
        sb.append("MAT=");
        sb.append(this.MAT);
        sb.append(",");
        sb.append("NMOD=");
        sb.append(this.NMOD);
        sb.append(",");
        sb.append("MF=");
        sb.append(this.MF);
        sb.append(",");
        sb.append("MT=");
        sb.append(this.MT);

        return sb.toString();
    }
}
