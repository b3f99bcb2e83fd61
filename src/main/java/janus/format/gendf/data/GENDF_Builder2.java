/*
 * Collects the cross-section and flux tables of many GENDF sections into a tree. The tree has one
 * DataBlock per temperature, one dilution node per sigma0 inside it, and the tables under each
 * node. Call addRawSection for every section, then getResult, which returns the map from
 * TemperatureId to DataBlock. Each section is expanded for all its NZ dilutions and NL Legendre
 * orders, and is filed under the TEMPIN argument. With KEEP_ONE_FLUX false, as initialised, each
 * flux table goes straight beside its section. When true, fluxes wait in fluxMap until getResult,
 * which attaches only one per temperature and sigma0.
 */
package janus.format.gendf.data;

import janus.data.DataId;
import janus.data.DataNode;
import janus.data.DataNodeId;
import janus.database.BaseException;
import janus.database.DataBlock;
import janus.database.gendf.TemperatureId;
import janus.db.JanisIdSet;
import janus.format.endf.records.ENDF_CONT;
import janus.format.endf.records.ENDF_TAB1;
import janus.math.DoubleRange;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class GENDF_Builder2
{
    /**
     * Read only in addFlux and getResult; it picks which of the two flux-storing paths runs.
     */
    private static boolean KEEP_ONE_FLUX = false;

    /**
     * Key of fluxMap. hashCode folds each double's bits the way Double.hashCode does and adds the
     * two results; equals compares both values exactly.
     */
    private static class TemperatureSigma0Key
    {
        private double temperature;
        private double sigma0;

        public TemperatureSigma0Key(double temperature, double sigma0)
        {
            this.temperature = temperature;
            this.sigma0 = sigma0;
        }

        public double getTemperature()
        {
            return temperature;
        }

        public double getSigma0()
        {
            return sigma0;
        }

        public int hashCode()
        {
            long v = Double.doubleToLongBits(temperature);
            int result = (int)(v ^ (v >>> 32));
            v = Double.doubleToLongBits(sigma0);
            result += (int)(v ^ (v >>> 32));

            return result;
        }

        public boolean equals(Object o)
        {
            TemperatureSigma0Key other = (TemperatureSigma0Key)o;
            return (temperature == other.temperature) &&
                   (sigma0 == other.sigma0);
        }
    }

    private GENDF_GroupsData groupsData;
    private Map temperaturesMap; // TEMP => DataBlock
    private Map fluxMap; // TEMP & SIGMA0 => GENDF_Flux

    public GENDF_Builder2(GENDF_GroupsData groupsData)
    {
        this.groupsData = groupsData;
        temperaturesMap = new HashMap();
        fluxMap = new HashMap();
    }

    public void addRawSection(GENDF_RawSection rawSection,
                              int MT, double TEMPIN)
        throws BaseException
    {
        ENDF_CONT cont = rawSection.getCONT();

        int ZA       = (int)cont.getC1();
        int AWR      = (int)cont.getC2();
        int NL       = cont.getL1();
        int NZ       = cont.getL2();
        int NCmbined = cont.getN1();
        int IGpi     = cont.getN2();

        // As and IGs are parallel arrays: As[i] is the data of the i-th group that has data, and
        // IGs[i] is that group's number.
        double[][] As = rawSection.getAs();
        int[] IGs = rawSection.getIGs();
        int nbNonZeroGroups = As.length;

        double TEMP = rawSection.getTEMP();
        int NG2 = rawSection.getNG2();
        int IG2LO = rawSection.getIG2L0();

        // The last group given in the LIST records is dropped unless it
        // directly follows the previous one.
        int nbGroupsToKeep;
        // For example, IGs {3,4,5} keeps all three groups, but {3,4,9} keeps two and drops group
        // 9. An empty As reaches IGs[-1] and throws ArrayIndexOutOfBoundsException.
        if (nbNonZeroGroups == 1)
        {
            nbGroupsToKeep = 1;
        }
        else
        {
            if (IGs[nbNonZeroGroups - 1] == IGs[nbNonZeroGroups - 2] + 1)
                nbGroupsToKeep = nbNonZeroGroups;
            else
                nbGroupsToKeep = nbNonZeroGroups - 1;
        }

        // For each SIGMA0...
        for (int iSigma0=0; iSigma0<NZ; iSigma0++)
        {
            // The sigma0 value for this index identifies the dilution node that the tables are
            // filed under.
            double sigma0 = groupsData.getSigma0(iSigma0);
            // ... build each section (MT) and flux data for each legendre order
            for (int iLegendre=0; iLegendre<NL; iLegendre++)
            {
                // Sized for the kept groups plus one closing boundary point, with one histogram
                // (law 1) interpolation range.
                ENDF_CONT dummyCont = new ENDF_CONT(0.0, 0.0, 0, 0,
                                                    1, nbGroupsToKeep + 1);
                ENDF_TAB1 tab1Sigma = new ENDF_TAB1(dummyCont);
                tab1Sigma.addInterpolationRange(nbGroupsToKeep + 1, 1);

                ENDF_TAB1 tab1Flux = new ENDF_TAB1(dummyCont);
                tab1Flux.addInterpolationRange(nbGroupsToKeep + 1, 1);

                int IG = -1;
                double sigma = 0;
                double flux = 0;
                double e;
                for (int iGroup=0; iGroup<nbGroupsToKeep; iGroup++)
                {
                    IG = IGs[iGroup];
                    e = groupsData.getNeutronGroupsBoundaries(IG - 1);
                    // Same layout as in GENDF_Builder: flux values first, cross sections after
                    // offset NL*NZ. For example, NL=1, NZ=4, iSigma0=2 gives flux index 2 and
                    // cross-section index 6.
                    flux = As[iGroup][iSigma0 * NL + iLegendre]; // PHI
                    sigma = As[iGroup][NL * NZ + iSigma0 * NL + iLegendre]; // SIGP

                    tab1Sigma.addData(e, sigma);
                    tab1Flux.addData(e, flux);
                }

                // Close the last group with its upper boundary
                if (IG != -1)
                {
                    e = groupsData.getNeutronGroupsBoundaries(IG);
                    tab1Sigma.addData(e, sigma);
                    tab1Flux.addData(e, flux);
                }

                GENDF_Section gSection =
                    new GENDF_Section(MT, iLegendre, NL, TEMPIN, tab1Sigma);
                // Filed under the TEMPIN argument, so sections read at the same TEMPIN share one
                // temperature block.
                addSection(gSection, sigma0, TEMPIN);

                GENDF_Flux gFlux =
                    new GENDF_Flux(MT, iLegendre, NL, TEMPIN, tab1Flux);
                addFlux(gFlux, sigma0, TEMPIN);
            }
        }
    }

    /**
     * Returns the block already stored for this temperature, or creates and stores a new one.
     * Every table at that temperature therefore ends up in one block.
     */
    private DataBlock getOrCreateTemperatureDatablock(double temperature)
    {
        DataBlock result;

        TemperatureId key = new TemperatureId(temperature);
        if (!temperaturesMap.containsKey(key))
        {
            result = new DataBlock(key);
            temperaturesMap.put(key, result);
        }
        else
            result = (DataBlock)temperaturesMap.get(key);

        return result;
    }

    /**
     * Looks for a child whose Id equals this sigma0 exactly. If none is found, it creates the node
     * and adds it to the block; otherwise it fetches the existing node by a one-element id path.
     */
    private DataNode getOrCreateDilutionDatanode(DataBlock dilution,
                                                 double sigma0)
        throws BaseException
    {
        DataNodeId id = new GENDF_DilutionDatanode.Id(sigma0);
        JanisIdSet presentIds = dilution.getDatasIds();

        GENDF_DilutionDatanode result;
        if (!presentIds.contains(id))
        {
            result = new GENDF_DilutionDatanode(sigma0);
            dilution.addData(result);
        }
        else
            result = (GENDF_DilutionDatanode)dilution.getData(new DataId[]{id});

        return result;
    }

    /**
     * Files the section under its temperature block and dilution node, creating either if missing.
     */
    private void addSection(GENDF_Section gSection, double sigma0, double temperature)
        throws BaseException
    {
        DataBlock temperatureDatablock =
            getOrCreateTemperatureDatablock(temperature);

        DataNode dilutionDatanode =
            getOrCreateDilutionDatanode(temperatureDatablock, sigma0);

        dilutionDatanode.addData(gSection);
    }

    private void addFlux(GENDF_Flux gFlux, double sigma0, double temperature)
        throws BaseException
    {
        // A stored flux is replaced only if the new range extends strictly past it at both ends.
        // For example, stored [1,10] with new [0.5,20] replaces it, but new [1,20] does not,
        // because its minimum is not lower.
        if (KEEP_ONE_FLUX)
        {
            TemperatureSigma0Key key =
                new TemperatureSigma0Key(temperature, sigma0);
            if (fluxMap.containsKey(key))
            {
                GENDF_Flux otherFlux =
                    (GENDF_Flux)fluxMap.get(key);
                DoubleRange otherRange = otherFlux.getDefinitionRange();
                DoubleRange newRange = gFlux.getDefinitionRange();
                if ((newRange.getMin() < otherRange.getMin()) &&
                    (newRange.getMax() > otherRange.getMax()))
                    fluxMap.put(key, gFlux);
            }
            else
                fluxMap.put(key, gFlux);
        }
        else
        {
            DataBlock temperatureDatablock =
                getOrCreateTemperatureDatablock(temperature);

            DataNode dilutionDatanode =
                getOrCreateDilutionDatanode(temperatureDatablock, sigma0);

            dilutionDatanode.addData(gFlux);
        }
    }

    /**
     * When one flux is kept per key, the buffered fluxes are attached here, creating blocks and
     * nodes as needed. The map returned is the builder's own map, so later addRawSection calls
     * change it.
     */
    public Map getResult()
        throws BaseException
    {
        if (KEEP_ONE_FLUX)
        {
            Iterator it = fluxMap.keySet().iterator();
            while (it.hasNext())
            {
                TemperatureSigma0Key key = (TemperatureSigma0Key)it.next();
                DataBlock temperatureDatablock =
                    getOrCreateTemperatureDatablock(key.getTemperature());

                DataNode dilutionDatanode =
                    getOrCreateDilutionDatanode(temperatureDatablock,
                                                key.getSigma0());

                GENDF_Flux gFlux = (GENDF_Flux)fluxMap.get(key);
                dilutionDatanode.addData(gFlux);
            }
        }

        return temperaturesMap;
    }
}
