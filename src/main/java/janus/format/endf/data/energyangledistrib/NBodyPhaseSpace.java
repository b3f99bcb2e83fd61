package janus.format.endf.data.energyangledistrib;

import janus.format.endf.records.ENDF_CONT;

/**
 *
 * N body phase space energy-angle distribution, without tabulated function.
 *
 */
public class NBodyPhaseSpace extends AbstractEnergyAngleDistribution {
    public static final long serialVersionUID = 5350643909130537284L;
    public static class Id extends AbstractEnergyAngleDistribution.Id {
        public static final long serialVersionUID = 5350643909130537284L;
        /**
         * True for any interface or superclass that NBodyPhaseSpace implements or extends.
         */
        public boolean isProducer(Class producerInterface) {
            return producerInterface.isAssignableFrom(NBodyPhaseSpace.class);
        }
    }

    private double Ea;

    /**
     * Constructs an NBodyPhaseSpace.
     * @param LCT LCT value
     * @param A DONT KNOW how to use it with <note 3-b column of law 44,45, 30-5
     */
    public NBodyPhaseSpace(int LCT, int A, ENDF_CONT cont) {
        super(new Id(), LCT, A);
        // No tabulated function exists for this law, so function stays null and cont is not read.
        function = null;
    }

    public int getNbVariables() {
        // Zero variables, consistent with the null function.
        return 0;
    }

    public String getRepresentationName() {
        return "N body phase space";
    }
}
