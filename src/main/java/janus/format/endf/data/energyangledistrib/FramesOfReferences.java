package janus.format.endf.data.energyangledistrib;

import java.io.Serializable;

/**
 * Immutable pair of the LCT frame code and the target mass A. The editor reads A only when LCT is
 * CM_LIGHT_LAB_HEAVY.
 */
public class FramesOfReferences implements Serializable {
    /**
	 * Class version identifier 
	 */
	public static final long serialVersionUID = 5350643909130537284L;
	/* Frame of reference conventions */
    public static final int LAB_BOTH = 1;
    public static final int CM_ANG = 2;
    public static final int CM_LIGHT_LAB_HEAVY = 3;

    /* LCT frames of reference for the end representation. */
    private int LCT;
    /* target nucleus mass */
    private int A;

    /**
     * Neither value is range-checked. An LCT outside 1 to 3 is stored as given.
     */
    public FramesOfReferences(int LCT, int A) {
        super();
        this.LCT = LCT;
        this.A = A;
    }

    /**
	 * Get the value of A
	 * @return A. 
	 */
    public int getA() {
        return A;
    }

    /**
	 * Get frames of references.
	 */
    public int getLCT() {
        return LCT;
    }
}
