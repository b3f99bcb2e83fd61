/*
 * Reference fields Z, A, LISO, MT and library identifying an INTER record; each stays null until
 * its setter runs. clone makes a separate object, and toString reports only Z, A and LISO.
 */
package janus.format.inter;

import janus.format.FormatRefs;
import janus.format.FormatRefsVisitor;

public class INTER_Refs extends FormatRefs {
    private Integer A = null;

    private String library = null;

    private Integer LISO = null;

    private Integer MT = null;

    private Integer Z = null;

    /**
     * Double dispatch: the visitor handles INTER refs through its visitINTER method.
     */
    public void accept(FormatRefsVisitor visitor) {
        visitor.visitINTER(this);
    }

    /**
     * Copies each field into a new object and keeps nulls as null, so later setter calls on either
     * object do not affect the other.
     */
    public Object clone() {
        INTER_Refs result = new INTER_Refs();
        result.A = (A == null) ? null : new Integer(A.intValue());
        result.library = (library == null) ? null : new String(library);
        result.LISO = (LISO == null) ? null : new Integer(LISO.intValue());
        result.MT = (MT == null) ? null : new Integer(MT.intValue());
        result.Z = (Z == null) ? null : new Integer(Z.intValue());
        return result;
    }

    public Integer getA() {
        return A;
    }

    public String getLibrary() {
        return library;
    }

    public Integer getLISO() {
        return LISO;
    }

    public Integer getMT() {
        return MT;
    }

    public Integer getZ() {
        return Z;
    }

    public void setA(int newA) {
        A = new Integer(newA);
    }

    public void setLibrary(String newLibrary) {
        library = newLibrary;
    }

    public void setLISO(int newLISO) {
        LISO = new Integer(newLISO);
    }

    public void setMT(int newMT) {
        MT = new Integer(newMT);
    }

    public void setZ(int newZ) {
        Z = new Integer(newZ);
    }

    /**
     * MT and library are left out, and unset fields print as "null", for example
     * "Z=26,A=null,LISO=null".
     */
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("Z=");
        sb.append(Z);
        sb.append(",");
        sb.append("A=");
        sb.append(A);
        sb.append(",");
        sb.append("LISO=");
        sb.append(LISO);
        return sb.toString();
    }

}
