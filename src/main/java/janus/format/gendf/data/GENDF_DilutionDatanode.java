/*
 * A DataNode identified by a dilution value sigma0. GENDF_Builder2 finds or creates one per sigma0
 * inside each temperature block and puts the section and flux tables under it. Its Id treats two
 * ids as equal only when their sigma0 values are exactly equal, and sorts ids by descending
 * sigma0.
 */
package janus.format.gendf.data;

import janus.data.DataNode;
import janus.data.DataNodeId;
import janus.tools.Java14Helper;

public class GENDF_DilutionDatanode
    extends DataNode
{
    public static class Id
        extends DataNodeId
    {
        public static final long serialVersionUID = 5350643909130537284L;
        private double sigma0;

        public Id(double sigma0)
        {
            this.sigma0 = sigma0;
        }

        /**
         * True when the requested interface is GENDF_DilutionDatanode or one of its supertypes.
         */
        public boolean isProducer(Class producerInterface)
        {
            return producerInterface.isAssignableFrom(GENDF_DilutionDatanode.class);
        }

        /**
         * Comparisons with other id types use the superclass ordering. Between dilution ids the
         * sign is flipped, so 1e10 sorts before 1000.
         */
        public int compareTo(Object o)
        {
            if (!(o instanceof Id))
            {
                return super.compareTo(o);
            }
            else
            {
                GENDF_DilutionDatanode.Id oId =
                    (GENDF_DilutionDatanode.Id)o;
                // Descending order of SIGMA0
                return -Java14Helper.Double_compare(sigma0, oId.sigma0);
            }
        }

        public boolean equals(Object o)
        {
            if (o == this)
                return true;
            if (!(o instanceof Id))
                return false;
            GENDF_DilutionDatanode.Id oId =
                (GENDF_DilutionDatanode.Id)o;

            // Exact double equality, so sigma0 values computed differently that differ in the last
            // bit make different ids.
            return sigma0 == oId.sigma0;
        }

        public String toString()
        {
            // Exactly 1e10 prints as infinite; any other value prints as its number.
            if (sigma0 == 1e10)
                return "sigma0=infinite";
            else
                return "sigma0=" + Double.toString(sigma0);
        }

    }

    public static final long serialVersionUID = 5350643909130537284L;

    public GENDF_DilutionDatanode(double sigma0)
    {
        super(new Id(sigma0));
    }
}
