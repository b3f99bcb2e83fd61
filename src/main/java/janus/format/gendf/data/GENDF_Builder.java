/*
 * Turns one raw GENDF section, for one dilution index, into histogram tables over the neutron
 * group energies. For each Legendre order it appends a GENDF_Section (cross section) and then a
 * GENDF_Flux, so the list holds 2*NL entries in alternating order. Each LIST record adds one point
 * at the lower boundary of its group. The class has no instances; only the static method is used.
 */
package janus.format.gendf.data;

import janus.database.BaseException;
import janus.format.endf.records.ENDF_CONT;
import janus.format.endf.records.ENDF_LIST;
import janus.format.endf.records.ENDF_TAB1;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class GENDF_Builder
{
    public static class Result
    {
        private GENDF_Flux flux;
        private GENDF_Section section;

        public Result(GENDF_Flux flux, GENDF_Section section)
        {
            this.flux = flux;
            this.section = section;
        }

        public GENDF_Flux getFlux()
        {
            return flux;
        }

        public GENDF_Section getSection()
        {
            return section;
        }
    }

    private GENDF_Builder()
    {
    }

    public static List buildData(GENDF_RawSection rawSection, int iSigma0,
                                 int MT, double TEMPIN,
                                 GENDF_GroupsData groupsData)
        throws BaseException
    {
        List results = new ArrayList();

        ENDF_CONT cont = rawSection.getCONT();

        int ZA       = (int)cont.getC1();
        int AWR      = (int)cont.getC2();
        int NL       = cont.getL1();
        int NZ       = cont.getL2();
        int NCmbined = cont.getN1();
        int IGpi     = cont.getN2();

        List listRecords  = rawSection.getLISTRecords();
        // One LIST record for each group that has data, in the order the records appear.
        int nbNonZeroGroups = listRecords.size();

        // No data for a dilution index beyond the number of SIGMA0 values
        if (iSigma0 >= NZ)
        {
            return Collections.EMPTY_LIST;
        }

        for (int iLegendre=0; iLegendre<NL; iLegendre++)
        {
            // The placeholder CONT declares one interpolation range and nbNonZeroGroups + 1
            // points: one per record plus the closing upper boundary.
            ENDF_CONT dummyCont = new ENDF_CONT(0.0, 0.0, 0, 0,
                                                1, nbNonZeroGroups + 1);
            ENDF_TAB1 tab1Sigma = new ENDF_TAB1(dummyCont);
            // ENDF interpolation law 1 (histogram) over every point, so each group's value stays
            // constant up to the next boundary.
            tab1Sigma.addInterpolationRange(nbNonZeroGroups + 1, 1);

            ENDF_TAB1 tab1Flux = new ENDF_TAB1(dummyCont);
            tab1Flux.addInterpolationRange(nbNonZeroGroups + 1, 1);

            int IG = -1;
            double sigma = 0;
            double flux = 0;
            double e;
            for (Iterator it = listRecords.iterator(); it.hasNext(); )
            {
                ENDF_LIST list = (ENDF_LIST) it.next();

                int C1 = (int)list.getC1();
                int L1 = list.getL1();
                int L2 = list.getL2();
                // N2 holds the group number IG. Boundary IG - 1 is used as the group's lower
                // energy, and IG as its upper energy further below.
                IG     = list.getN2();

                e = groupsData.getNeutronGroupsBoundaries(IG - 1);
                // The data holds NL*NZ flux values first, then the cross sections starting at
                // offset NL*NZ. For example, with NL=2, NZ=3, iSigma0=1 and iLegendre=0, the flux
                // index is 2 and the cross-section index is 6 + 2 = 8.
                flux = list.getData()[iSigma0 * NL + iLegendre]; // PHI
                sigma = list.getData()[NL * NZ + iSigma0 * NL + iLegendre]; // SIGP

                tab1Sigma.addData(e, sigma);
                tab1Flux.addData(e, flux);
            }
            // Repeats the last value at the last group's upper boundary to close the histogram.
            // With no records, IG stays -1 and empty tables are still returned.
            if (IG != -1)
            {
                e = groupsData.getNeutronGroupsBoundaries(IG);
                tab1Sigma.addData(e, sigma);
                tab1Flux.addData(e, flux);
            }

            GENDF_Section gSection =
                new GENDF_Section(MT, iLegendre, NL, TEMPIN, tab1Sigma);
            results.add(gSection);

            GENDF_Flux gFlux =
                new GENDF_Flux(MT, iLegendre, NL, TEMPIN, tab1Flux);
            results.add(gFlux);
        }

        return results;
    }
}
