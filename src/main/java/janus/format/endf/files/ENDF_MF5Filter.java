/*
 * Reads one MF5 section, the secondary energy distributions of a reaction, and stores it as a list
 * of Data objects under category ENERGETIC keyed by the reaction number. The HEAD record gives NK,
 * the number of partial distributions. NK equal to 1 takes the single-part path, and any other
 * value takes the multi-part path. Each subsection is a TAB1 fractional probability followed by a
 * partial distribution whose layout depends on LF. parseFractionnalPart stores U and LF in fields,
 * so it must run just before the parsePartialDistribution call that reads them.
 */
package janus.format.endf.files;

import janus.data.Data;
import janus.data.DataId;
import janus.data.calculus.DataFunctionComputed;
import janus.data.calculus.DataFunctionLinearCombination;
import janus.data.calculus.DataFunctionLink;
import janus.data.calculus.DataFunctionProduct;
import janus.data.calculus.DataFunctionVirtual;
import janus.database.CategoryId;
import janus.database.endf.ReactionId;
import janus.db.AbsoluteRefs;
import janus.db.RelativesRefs;
import janus.format.FormatFilterOutputException;
import janus.format.Location;
import janus.format.endf.ENDF_FilterContext;
import janus.format.endf.data.cross.ENDF_CrossSection;
import janus.format.endf.data.energydistrib.ArbitraryTabulatedDistribution;
import janus.format.endf.data.energydistrib.EnergyDependantWattSpectrum;
import janus.format.endf.data.energydistrib.EnergyDifferentialCrossSection;
import janus.format.endf.data.energydistrib.EnergyDifferentialYield;
import janus.format.endf.data.energydistrib.EnergyDistributionComposant;
import janus.format.endf.data.energydistrib.EvaporationSpectrum;
import janus.format.endf.data.energydistrib.FractionnalProbability;
import janus.format.endf.data.energydistrib.GeneralEvaporationSpectrum;
import janus.format.endf.data.energydistrib.MadlandAndNixSpectrum;
import janus.format.endf.data.energydistrib.PartialEnergyDistribution;
import janus.format.endf.data.energydistrib.SimpleFissionSpectrum;
import janus.format.endf.data.neutronproduction.NeutronProductionData;
import janus.format.endf.filters.ENDF_InputStream;
import janus.format.endf.problems.ENDF_Exception;
import janus.format.endf.problems.ENDF_UnexpectedEOFException;
import janus.format.endf.records.ENDF_HEAD;
import janus.format.endf.records.ENDF_TAB1;
import janus.format.endf.records.ENDF_TAB2;
import janus.math.units.NuclearUnit;
import janus.math.units.Unit;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ENDF_MF5Filter extends ENDF_FileFilter {

    /**
     * Referencement relatif à la section efficace.
     */
    private RelativesRefs relRefsCrossSection = null;

    /**
     * Referencement relatif à la multiplicité ou à la section efficace.
     */
    private RelativesRefs relRefsNeutronProduction = null;

    /**
     * U provenant du champ C1 du TAB1 de la fraction probabiliste.
     */
    private double U;
    /**
     * LF provenant du champ L2 du TAB1 de la fraction probabiliste.
     */
    private int LF;

    /**
     * Both relative references are built once and reused by every link this filter creates. Each
     * points into the CROSS category, one at the cross-section data and one at the neutron
     * production data, as the second factor of the computed products.
     */
    public ENDF_MF5Filter() {
        relRefsCrossSection = new RelativesRefs();
        relRefsCrossSection.setCategoryId(CategoryId.CROSS);
        relRefsCrossSection.setDataIds(new DataId[] { ENDF_CrossSection.ID });

        relRefsNeutronProduction = new RelativesRefs();
        relRefsNeutronProduction.setCategoryId(CategoryId.CROSS);
        relRefsNeutronProduction.setDataIds(new DataId[] { NeutronProductionData.ID });
    }

    /**
     * Partie commune aux distributions simples ou multiples, de lecture
     * de la fraction probabiliste, U et LF sont mis au passage dans les
     * variables internes U et LF.
     */
    private FractionnalProbability parseFractionnalPart(ENDF_InputStream in)
        throws ENDF_Exception, IOException {

        // The TAB1 must be the next record in the stream, since each subsection begins with its
        // fractional probability.
        ENDF_TAB1 tab1 = in.parseTAB1();

        // U and LF go into fields because the partial distribution parsed next needs them. Each
        // subsection overwrites the values of the previous one.
        U = tab1.getC1();
        LF = tab1.getL2();

        return new FractionnalProbability(tab1);
    }

    /**
     * The call order is beginMT, HEAD, subsections, SEND and then endMT. The Location returned by
     * endMT is attached to every saved item.
     */
    public void parseMT(ENDF_FilterContext ctx, int MT)
            throws FormatFilterOutputException, ENDF_Exception, IOException {

        ctx.beginMT(MT);

        ENDF_HEAD head = ctx.in.parseHEAD();
        head.getZA();
        head.getAWR();
        // Only NK equal to 1 selects the simplified path. For example, NK=2 or NK=3 both go
        // through parseMultiSubsection.
        int NK = head.getN1();

        List saveBuffer;
        if (NK == 1)
            saveBuffer = parseSingleSubsection(ctx, MT);
        else
            saveBuffer = parseMultiSubsection(ctx, MT, NK);

        // The section end record is consumed before endMT closes the MT, so the stream is left at
        // the next section.
        ctx.in.parseSEND();

        Location location = ctx.endMT();

        // on sauve tout

        AbsoluteRefs refs = new AbsoluteRefs(ctx.currentRefs);
        // Every item in the buffer shares these refs: the current material refs with category
        // ENERGETIC and datablock ReactionId(MT).
        refs.setCategoryId(CategoryId.ENERGETIC);
        refs.setDatablockId(new ReactionId(MT));

        // Items are put in list order, so partials and components are output before the functions
        // that link to them.
        for (Iterator i = saveBuffer.iterator(); i.hasNext(); ) {
            Data data = (Data) i.next();
            ctx.output.put(refs, data, ctx.currentENDFRefs,
                    location);
        }
    }

    /**
     * Returns NK components, then their sum, then the final product with the cross section or
     * yield, so the list holds NK+2 items. For example, NK=3 gives 5 items.
     */
    private List parseMultiSubsection(ENDF_FilterContext ctx, int MT, int NK)
            throws ENDF_Exception, IOException {

        List result = new ArrayList();

        ctx.statistic("Multi-part distributions");

        // The three arrays are parallel and indexed by the subsection number k.
        EnergyDistributionComposant[] components = new EnergyDistributionComposant[NK];
        double[] coeffs = new double[components.length];
        DataFunctionVirtual[] operands = new DataFunctionVirtual[components.length];

        for (int k = 0; k < NK; k++) {

            FractionnalProbability fractionnalProba
                    = parseFractionnalPart(ctx.in);

            PartialEnergyDistribution partial
                    = parsePartialDistribution(ctx, k, NK, U, LF);

            components[k] = new EnergyDistributionComposant(k, NK, partial, fractionnalProba);

            DataId componentId = components[k].getDataId();

            result.add(components[k]);

            if (fractionnalProba.isConstant())
                ctx.statistic("simple fractionnal probability");
            else
                ctx.statistic("complex fractionnal probability");

            /*
             * produit : k-ième distribution partielle
             *   * k-ième fraction probabiliste (simple ou complexe)
             */

            RelativesRefs relRefsPartial = new RelativesRefs();
            // The two-step path addresses the partial distribution stored inside the k-th
            // component, not a top-level item. The fractional probability path below works the
            // same way.
            relRefsPartial.setDataIds(new DataId[] { componentId, PartialEnergyDistribution.ID });

            RelativesRefs relRefsFracProb = new RelativesRefs();
            relRefsFracProb.setDataIds(new DataId[] { componentId, FractionnalProbability.ID });

            DataFunctionVirtual[] productOperands = new DataFunctionVirtual[2];
            productOperands[0] = new DataFunctionLink(relRefsPartial, partial.getYUnit());
            productOperands[1] = new DataFunctionLink(relRefsFracProb, fractionnalProba.getYUnit());

            // The label uses a 1-based index, so k=0 gives "#1". The constant factor 1.0 leaves
            // the product unscaled.
            DataFunctionProduct partialProduct = new DataFunctionProduct("Partial distrib x frac prob #" + String.valueOf(k + 1),
                    productOperands, 1.0);

            // The product is attached to its component rather than added to the result list.
            components[k].addData(partialProduct);

            operands[k] = partialProduct;
            // With every coefficient at 1.0 and a constant term of 0, the linear combination is
            // the plain sum of the NK products.
            coeffs[k] = 1.0;
        }


        /*
         * reconstitution et sauvegarde de la somme des produits
         */

        DataFunctionVirtual complete = new DataFunctionLinearCombination("Energy distribution", (double) 0, operands, coeffs);

        result.add(complete);

        RelativesRefs relRefsDistrib = new RelativesRefs();
        // The complete distribution is linked by its own data id alone, because it sits at the top
        // level of the result list.
        relRefsDistrib.setDataIds(new DataId[] { complete.getDataId() });

        DataFunctionVirtual[] operands2 = new DataFunctionVirtual[2];
        operands2[0] = new DataFunctionLink(relRefsDistrib, complete.getYUnit());

        DataFunctionComputed product;
        // MT 452, 455 and 456 multiply by the dimensionless neutron production data and give a
        // yield. Every other MT multiplies by the cross section in barns.
        if (MT == 452 || MT == 455 || MT == 456) {
            operands2[1] = new DataFunctionLink(relRefsNeutronProduction, Unit.DIMENSIONLESS);
            product = new EnergyDifferentialYield(operands2);
        } else {
            operands2[1] = new DataFunctionLink(relRefsCrossSection, NuclearUnit.BARN);
            product = new EnergyDifferentialCrossSection(operands2);
        }
        result.add(product);

        return result;
    }

    /**
     * Parsing d'une distribution partielle (LF)
     */
    private PartialEnergyDistribution parsePartialDistribution(ENDF_FilterContext ctx, int i, int NK,
                                                               double U, int LF)
            throws ENDF_Exception, ENDF_UnexpectedEOFException, IOException {

        PartialEnergyDistribution partial = null;

        // LF fixes which records follow. LF 1 reads a TAB2 of TAB1s, LF 5 and 11 read two TAB1s,
        // and LF 7, 9 and 12 read one TAB1. Any other LF throws, leaving the stream just after the
        // fractional probability.
        switch (LF) {
            case 1:
                ctx.statistic("LF= 1 : Arbitrary tabulated function");
                ENDF_TAB2 tab2tab1 = ctx.in.parseTAB2TAB1();
                ctx.statistic(tab2tab1);
                partial = new ArbitraryTabulatedDistribution(tab2tab1);
                break;
            case 5:
                ctx.statistic("LF= 5 : General evaporation spectrum");
                ENDF_TAB1 tab1_Theta_E = ctx.in.parseTAB1();
                ENDF_TAB1 tab1_g_x = ctx.in.parseTAB1();
                // A TAB1 counts as complicated when it has more than two x points. For example, 2
                // points do not count and 3 points do. This only affects statistics.
                boolean thetaEComplicated = tab1_Theta_E.getX().length > 2;
                boolean gXComplicated = tab1_g_x.getX().length > 2;
                if (thetaEComplicated && gXComplicated)
                    ctx.statistic("LF= 5 : complicated theta and g");
                else if (thetaEComplicated)
                    ctx.statistic("LF= 5 : complicated theta");
                else if (gXComplicated)
                    ctx.statistic("LF= 5 : complicated g");
                partial = new GeneralEvaporationSpectrum(tab1_Theta_E, tab1_g_x);
                break;
            case 7:
                ctx.statistic("LF= 7 : Simple fission spectrum");
                // This reuses the variables declared in case 5, which share the switch scope.
                tab1_Theta_E = ctx.in.parseTAB1();
                thetaEComplicated = tab1_Theta_E.getX().length > 2;
                if (thetaEComplicated)
                    ctx.statistic("LF= 7 : complicated theta (" + tab1_Theta_E.getX().length + " pts)");
                // LF 7, 9 and 11 also receive U from the fractional probability TAB1, while LF 1,
                // 5 and 12 do not.
                partial = new SimpleFissionSpectrum(tab1_Theta_E, U);
                break;
            case 9:
                ctx.statistic("LF= 9 : Evaporation spectrum");
                tab1_Theta_E = ctx.in.parseTAB1();
                partial = new EvaporationSpectrum(tab1_Theta_E, U);
                break;
            case 11:
                ctx.statistic("LF=11 : Energy-dependant Watt spectrum");
                ENDF_TAB1 tab1_a_E = ctx.in.parseTAB1();
                ENDF_TAB1 tab1_b_E = ctx.in.parseTAB1();
                partial = new EnergyDependantWattSpectrum(tab1_a_E, tab1_b_E, U);
                break;
            case 12:
                ctx.statistic("LF=12 : Madland and Nix");
                ENDF_TAB1 tab1_TM_E = ctx.in.parseTAB1();
                partial =
                        new MadlandAndNixSpectrum(tab1_TM_E);
                break;
            default:
                throw new ENDF_Exception("ENDF_MF5Filter - Unexpected case : LF=" + LF);
        }

        return partial;
    }


    /*
     * CAS SIMPLIFIE, NK=1
     * f(E' : E) = fp(E'/E) * f(E')
     * et
     * SIG(E->E') = SIG(E->tout)*fp(E'/E)
     **/
    private List parseSingleSubsection(ENDF_FilterContext ctx, int MT)
            throws ENDF_Exception, IOException, ENDF_UnexpectedEOFException {

        List result = new ArrayList();

        ctx.statistic("Single-part distributions");

        /*
         * fraction probabiliste
         */

        FractionnalProbability fractionnalProba = parseFractionnalPart(ctx.in);

        /*
         * distribution partielle
         */

        PartialEnergyDistribution partial = parsePartialDistribution(ctx, 0, 1, U, LF);

        // The partial distribution is always the first item of the single-part result.
        result.add(partial);


        if (fractionnalProba.isConstant()) {

            double fracProbaConstant = fractionnalProba.getConstantValue();

            // The comparison is exact. When the constant is exactly 1.0, the fractional
            // probability is not saved, so the result holds only the partial and the product.
            if (fracProbaConstant == 1.0) {
                ctx.statistic("one partial, simple fractionnal probability (=1.0)");
            } else {
                ctx.statistic("one partial, simple fractionnal probability, (=" + fracProbaConstant + ")");
                ctx.warning("Only one partial but fractionnal probability is not 1.0");
                // For example, a constant of 0.8 saves the fractional probability as well and
                // scales the product by 0.8, giving three items.
                result.add(fractionnalProba);
            }

            /*
             * On crée simplement une fonction produit de
             * la distribution partielle, de la section efficace
             * (ou multiplicité) et d'un facteur constant.
             */

            RelativesRefs relRefsDistrib = new RelativesRefs();
            // The partial is linked by its own id, because here it is a top-level item and not
            // nested inside a component.
            relRefsDistrib.setDataIds(new DataId[] { partial.getDataId() });

            DataFunctionVirtual[] operands = new DataFunctionVirtual[2];

            operands[0] = new DataFunctionLink(relRefsDistrib, partial.getYUnit());

            if (MT == 452 || MT == 455 || MT == 456) {
                operands[1] = new DataFunctionLink(relRefsNeutronProduction, Unit.DIMENSIONLESS);
            } else {
                operands[1] = new DataFunctionLink(relRefsCrossSection, NuclearUnit.BARN);
            }

            // This branch builds a generic named product, scaled by the constant, instead of the
            // typed yield or cross-section classes used for non-constant probabilities.
            DataFunctionComputed product =
                    new DataFunctionProduct("Distrib x section", operands, fracProbaConstant);

            result.add(product);

        } else {

            /*
             * sinon on crée simplement un produit de TROIS facteurs
             */

            ctx.statistic("one partial, fractionnal probability not simple");
            ctx.warning("Only one partial but fractionnal probability is not simple");

            // A non-constant probability is always saved, because the three-factor product links
            // to it by its data id.
            result.add(fractionnalProba);

            RelativesRefs relRefsDistrib = new RelativesRefs();
            relRefsDistrib.setDataIds(new DataId[] { partial.getDataId() });

            RelativesRefs relRefsFracProba = new RelativesRefs();
            relRefsFracProba.setDataIds(new DataId[] { fractionnalProba.getDataId() });

            // The operands are, in order, the partial distribution, the fractional probability,
            // and then either the neutron production data or the cross section.
            DataFunctionVirtual[] operands = new DataFunctionVirtual[3];

            operands[0] = new DataFunctionLink(relRefsDistrib, partial.getYUnit());
            operands[1] = new DataFunctionLink(relRefsFracProba, fractionnalProba.getYUnit());

            DataFunctionComputed product;
            if (MT == 452 || MT == 455 || MT == 456) {
                operands[2] = new DataFunctionLink(relRefsNeutronProduction, Unit.DIMENSIONLESS);
                product = new EnergyDifferentialYield(operands);
            } else {
                operands[2] = new DataFunctionLink(relRefsCrossSection, NuclearUnit.BARN);
                product = new EnergyDifferentialCrossSection(operands);
            }
            result.add(product);
        }

        return result;
    }


}
