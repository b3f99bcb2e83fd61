/*
 * Records the A, Z and state of the NUBASE entry being parsed, and NUBASE_Filter passes them to
 * the logger with any exception. Each value stays null until its setter is called.
 */
package janus.format.nubase;

import janus.format.FormatRefs;
import janus.format.FormatRefsVisitor;

/**
 * References to NUBASE data in a parsing context
 * 
 */
public class NUBASE_Refs extends FormatRefs {
    private Integer a = null;
    private Integer z = null;
    private Integer state = null;
    
    public void accept(FormatRefsVisitor visitor) {
        visitor.visitNUBASE(this);
    }

    /**
     * Copies the three fields into a new instance and keeps null for unset ones. For example, A=12
     * and Z=6 with no state give a clone whose toString is "A=12,Z=6,State=null".
     */
    public java.lang.Object clone() {
        NUBASE_Refs result = new NUBASE_Refs();
        result.a = (a==null ? null : new Integer(a.intValue()));
        result.z = (z==null ? null : new Integer(z.intValue()));
        result.state = (state==null ? null : new Integer(state.intValue()));
        return result;
    }

    public Integer getA() { return a; }
    public Integer getState() { return state; }
    public Integer getZ() { return z; }

    public void setA(int newA) { this.a = new Integer(newA); }
    public void setState(int newState) { this.state = new Integer(newState); }
    public void setZ(int newZ) { this.z = new Integer(newZ); }

    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("A="); sb.append(a); sb.append(",");
        sb.append("Z="); sb.append(z); sb.append(",");
        sb.append("State="); sb.append(state); 
        return sb.toString();
    }

}
