package janus.format.endf.data.weighting;

import janus.data.DataNode;
import janus.data.DataNodeId;

/**
* A node named with <Group set> * <Spectrum> that contains the weighted data and the spectrum
* used for the weighting.
*/
public class ENDF_WeightedDataNode
    extends DataNode
{
/** ---- Data members --------------------------------------------------------------------- */

    public static final long serialVersionUID = 5350643909130537284L;

/** ---- Classes -------------------------------------------------------------------------- */

    public static class Id
        extends DataNodeId
    {
        public static final long serialVersionUID = 5350643909130537284L;
        private String groupSetName;
        private String spectrumName;

        public Id (String groupSetName, String spectrumName)
        { this.groupSetName = groupSetName; this.spectrumName = spectrumName; }

        public boolean isProducer (Class producerInterface)
        {
            return producerInterface.isAssignableFrom (ENDF_WeightedDataNode.class);
        }

        public boolean equals (Object o)
        {
            if (o == this) return true;
            if (!(o instanceof Id)) return false;
            Id oId = (Id) o;
            // Two nodes match only when both the spectrum name and the group set name match.
            if (!spectrumName.equals (oId.spectrumName)) return false;
            if (!groupSetName.equals (oId.groupSetName)) return false;
            return true;
        }

        public String toString()
        {
            // Example: group set "G" and spectrum "S" give "Weighting : G, S".
            StringBuffer result = new StringBuffer();
            result.append ("Weighting : ");
            result.append (groupSetName);
            result.append (", ");
            result.append (spectrumName);
            return result.toString();
        }

    }

/** ---- Constructor, instantiators and cloners ------------------------------------------- */

/**
* Create a new ENDF_WeightedDataNode.
* @param id : The id of the node;
* @param weightedData : The weighted data holding the computed values;
* @param spectrumData : The ENDF_SpectrumData object holding the spectrum description.
*/
    public ENDF_WeightedDataNode (Id id,
                                   ENDF_WeightedData weightedData,
                                   ENDF_SpectrumData spectrumData)
    {
        super (id);
        // The node is built holding exactly two children: the weighted result and the spectrum it
        // was weighted with.
        addData (weightedData);
        addData (spectrumData);
    }
}
