/*
 * Groups two decay spectra for one radiation type under a data node keyed by that type. The node's
 * Id compares types by their exact bit pattern and displays the radiation name. The constructor
 * adds the internal spectrum before the external one.
 */
package janus.format.endf.data.decay;

import janus.data.DataNode;
import janus.data.DataNodeId;

public class RadiationSpectra extends DataNode {
    public final static long serialVersionUID = 5350643909130537284L;

    public static class Id extends DataNodeId {
        public final static long serialVersionUID = 5350643909130537284L;

        private double STYP;

        public Id(double STYP) {
            this.STYP = STYP;
        }

        public boolean isProducer(Class producerInterface) {
            // The id produces any interface that RadiationSpectra implements.
            return producerInterface.isAssignableFrom(
                RadiationSpectra.class
            );
        }

        public boolean equals(Object o) {
            if (o == this)
                return true;
            if (!(o instanceof Id))
                return false;
            Id oId = (Id) o;
            // Comparing raw bits makes two NaN values equal and keeps 0.0 apart from -0.0, unlike
            // ==.
            if (Double.doubleToLongBits(STYP) != Double.doubleToLongBits(oId.STYP))
                return false;
            return true;
        }

        public String toString() {
            return DecaySpectrum.getRadiationName(STYP);
        }

    }

    public RadiationSpectra(double STYP, DecaySpectrum decayInternalSpectrum, DecaySpectrum decayExternalSpectrum) {
        super(new Id(STYP));

        addData(decayInternalSpectrum);
        addData(decayExternalSpectrum);
    }
}
