/*
 * Holds one parsed INTER data row: integer keys Z, A, LISO and MT, a reaction text and seven
 * double values. INTER_LineFilter fills it through the setters, and it is passed to the output as
 * a DataLeaf tagged with the shared ID. The nested Id class is the type key for this leaf, and
 * every Id instance equals every other.
 */
package janus.format.inter.data;

import janus.data.DataLeaf;
import janus.data.DataLeafId;

import javax.swing.JPanel;

public class INTER_Line extends DataLeaf {
    /**
     * Type key for INTER leaves; it has no fields, so equality depends only on class.
     */
    public static class Id extends DataLeafId {
	    public static final long serialVersionUID = 5350643909130537284L;

	    public Id() {
	    }

        /**
         * True when the given class or interface is INTER_Line or one of its supertypes, meaning
         * an INTER_Line can serve as it.
         */
        public boolean isProducer(Class producerInterface) {
            return producerInterface.isAssignableFrom(INTER_Line.class);
        }

	    public boolean equals(Object o) {
	        if (o == this) {
	            return true;
	        }
	        if (!(o instanceof INTER_Line.Id)) {
	            return false;
	        }
	        INTER_Line.Id oId = (INTER_Line.Id) o;
	        // Any Id equals any other Id, since Id carries no state.
	        return true;
	    }

	    public String toString() {
	        return "INTER";
	    }

	}

    public static final long serialVersionUID = 5350643909130537284L;

    /**
     * Single Id shared by every INTER_Line and passed to DataLeaf by the constructor.
     */
    public static final INTER_Line.Id ID = new Id();

    private int Z;

    private int A;

    private int LISO;

    private int MT;

    private String reaction;
    
    private double sig2200;
    
    private double sigE0;
    
    private double avgSigma;
    
    private double gFact;
    
    private double resInteg;
    
    private double sigFiss;
    
    private double sigE14;
    
    
    
    public INTER_Line() {
        super(ID);
    }

    public int getA() {
        return A;
    }
    
    public double getAvgSigma() {
    	return avgSigma;
    }
    
    public double getGFact() {
    	return gFact;
    }

    public int getLISO() {
        return LISO;
    }

   
    public int getMT() {
        return MT;
    }

    public JPanel getPropertyEditor() {
        return null;
    }

    public String getReaction() {
    	return reaction;
    }
    
    public double getResInteg() {
    	return resInteg;
    }
    
    public double getSig2200() {
    	return sig2200;
    }
    
    public double getSigE0() {
    	return sigE0;
    }
    
    public double getSigE14() {
    	return sigE14;
    }
    
    public double getSigFiss() {
    	return sigFiss;
    }

    public int getZ() {
        return Z;
    }

    public void setA(int newA) {
        A = newA;
    }

    public void setAvgSigma(double newAvgSigma) {
    	avgSigma = newAvgSigma;
    }
    
    public void setGFact(double newGFact) {
    	gFact = newGFact;
    }

    public void setLISO(int newLISO) {
        LISO = newLISO;
    }

    public void setMT(int newMT) {
        MT = newMT;
    }

    public void setReaction (String newReaction) {
    	reaction = newReaction;
    }
    
    public void setResInteg(double newResInteg) {
    	resInteg = newResInteg;
    }
    
    public void setSig2200 (double newSig2200) {
    	sig2200 = newSig2200;
    }
    
    public void setSigE0(double newSigE0) {
    	sigE0 = newSigE0;
    }
 
    public void setSigE14(double newSigE14) {
    	sigE14 = newSigE14;
    }
    
    public void setSigFiss(double newSigFiss) {
    	sigFiss = newSigFiss;
    }

    public void setZ(int newZ) {
        Z = newZ;
    }

    /**
     * Prints the keys and then each value, for example "(Z,A,LISO)=(26,56,0) MT=102 Sig(2200)=2.56
     * ..."; the reaction text is not included.
     */
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("(Z,A,LISO)=(");
        sb.append(Z);
        sb.append(",");
        sb.append(A);
        sb.append(",");
        sb.append(LISO);
        sb.append(")");
        sb.append(" MT=");
        sb.append(MT);
        sb.append(" Sig(2200)=");
        sb.append(sig2200);
        sb.append(" Sig(EZero)=");
        sb.append(sigE0);
        sb.append(" Avg-Sigma=");
        sb.append(avgSigma);
        sb.append(" G-fact=");
        sb.append(gFact);
        sb.append(" Res Integ=");
        sb.append(resInteg);
        sb.append(" Sig(Fiss)=");
        sb.append(sigFiss);
        sb.append(" Sig(E14)=");
        sb.append(sigE14);
        return sb.toString();
    }
}
