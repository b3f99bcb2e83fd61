/*
 * Reads one MF6 section, the energy-angle distributions of the reaction products, and stores it as
 * a single ENDF_EnergyAngleDistribution under category ENERGYANGLE keyed by the reaction number.
 * The HEAD record gives LCT and NK. Each of the NK subsections starts with a yield TAB1 naming the
 * product (ZAP, AWP, LIP, LAW), followed by the records the LAW requires. parseSubsection turns
 * each subsection into a ProductEnergyAngleDistribution or null when it is skipped. parseMT counts
 * repeated ZAP/LIP pairs as a statistic and saves the whole array only if at least one entry is
 * non-null.
 */
package janus.format.endf.files;

import janus.database.CategoryId;
import janus.database.DataTypeId;
import janus.database.MaterialId;
import janus.database.endf.ReactionId;
import janus.db.AbsoluteRefs;
import janus.format.FormatFilterOutputException;
import janus.format.Location;
import janus.format.endf.ENDF_DatabaseIdConverter;
import janus.format.endf.ENDF_FilterContext;
import janus.format.endf.data.energyangledistrib.ChargedParticleElasticScattering;
import janus.format.endf.data.energyangledistrib.ContinuumEnergyAngle;
import janus.format.endf.data.energyangledistrib.DiscreteTwoBodyRecoils;
import janus.format.endf.data.energyangledistrib.DiscreteTwoBodyScattering;
import janus.format.endf.data.energyangledistrib.ENDF_EnergyAngleDistribution;
import janus.format.endf.data.energyangledistrib.IsotropicDiscreteEmission;
import janus.format.endf.data.energyangledistrib.LaboratoryAngleEnergy;
import janus.format.endf.data.energyangledistrib.NBodyPhaseSpace;
import janus.format.endf.data.energyangledistrib.ProductEnergyAngleDistribution;
import janus.format.endf.data.energyangledistrib.ProductYield;
import janus.format.endf.data.energyangledistrib.UnknownDistribution;
import janus.format.endf.problems.ENDF_Exception;
import janus.format.endf.problems.ENDF_UnexpectedEOFException;
import janus.format.endf.records.ENDF_CONT;
import janus.format.endf.records.ENDF_HEAD;
import janus.format.endf.records.ENDF_LIST;
import janus.format.endf.records.ENDF_TAB1;
import janus.format.endf.records.ENDF_TAB2;
import janus.format.endf.records.ENDF_TabulableRecord;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

public class ENDF_MF6Filter extends ENDF_FileFilter {

    /**
     * Key used to detect a product given more than once in the same section. ZAP is compared as a
     * double and LIP as an int.
     */
    private static class ZapLip {
        private double ZAP;
        private int LIP;

        public ZapLip(double ZAP, int LIP) {
            this.ZAP = ZAP;
            this.LIP = LIP;
        }

        public boolean equals(Object o) {
            if (!(o instanceof ZapLip)) return false;
            ZapLip other = (ZapLip) o;
            return ZAP == other.ZAP && LIP == other.LIP;
        }

        public int hashCode() {
            long v = Double.doubleToLongBits(ZAP);
            // Folds the 64 bits of ZAP into an int and then adds LIP.
            return (int) (v ^ (v >>> 32)) + LIP;
        }

        public String toString() {
            return "ZAP=" + ZAP + ", LIP=" + LIP;
        }
    }

    public void parseMT(ENDF_FilterContext ctx, int MT) throws FormatFilterOutputException, ENDF_Exception, IOException {
        ctx.beginMT(MT);

        ENDF_HEAD head = ctx.in.parseHEAD();
        head.getZA();
        head.getAWR();
        // LCT is passed unchanged to every distribution built in this section.
        int LCT = head.getL2();
        int NK = head.getN1();

        ProductEnergyAngleDistribution[] productDistributions
                = new ProductEnergyAngleDistribution[NK];

        // Holds the ZapLip keys already seen in this MT, so each MT starts with an empty set.
        Set zapLipsSet = new HashSet();

        // This becomes true as soon as one subsection yields a distribution. If every subsection
        // is skipped, the section is still read up to SEND, but nothing is output.
        boolean saveSomething = false;

        for (int i = 0; i < NK; i++) {

            productDistributions[i] = parseSubsection(ctx, head, ctx.currentRefs.getMaterialId(), MT,
                    LCT, ctx.currentRefs.getDatatypeId(), i);

            // A null entry means parseSubsection skipped that subsection. The entry stays null in
            // the array and is excluded from the duplicate check.
            if (productDistributions[i] != null)
                saveSomething = true;

            // vérification
            if (productDistributions[i] != null) {
                ProductEnergyAngleDistribution.Id id = (ProductEnergyAngleDistribution.Id) productDistributions[i].getDataId();
                ZapLip zapLip = new ZapLip(id.getZAP(), id.getLIP());
                // A repeated ZAP/LIP pair is only counted. Both distributions remain in the array
                // and are saved.
                if (zapLipsSet.contains(zapLip))
                    ctx.statistic("MF6 : ZAP/LIP given >1 times");
                else
                    zapLipsSet.add(zapLip);
            }
        }

        ctx.in.parseSEND();

        Location location = ctx.endMT();

        // on sauve tout, tout d'un coup

        if (saveSomething) {
            // The array is saved as built, including any null entries, and keeps the subsection
            // order.
            ENDF_EnergyAngleDistribution distribution = new ENDF_EnergyAngleDistribution(productDistributions);
            AbsoluteRefs refs = new AbsoluteRefs(ctx.currentRefs);
            refs.setCategoryId(CategoryId.ENERGYANGLE);
            refs.setDatablockId(new ReactionId(MT));
            ctx.output.put(refs, distribution, ctx.currentENDFRefs,
                    location);
        }
    }

    private ProductEnergyAngleDistribution parseSubsection(ENDF_FilterContext ctx,
                                                           ENDF_HEAD head, MaterialId matId, int MT, int LCT,
                                                           DataTypeId datatypeId, int iSubsection)
            throws ENDF_Exception, IOException, ENDF_UnexpectedEOFException {

        // The header TAB1 carries ZAP in C1, AWP in C2, LIP in L1 and LAW in L2, and its tabulated
        // values become the product yield. The mass number below is computed on ZAP truncated to
        // int, then reduced modulo 1000. For example, ZAP 26056.0 gives 56.
        ENDF_TAB1 tab1 = ctx.in.parseTAB1();
        double ZAP = tab1.getC1();
        double AWP = tab1.getC2();
        int LIP = tab1.getL1();
        int LAW = tab1.getL2();
        // nombre de masse du produit (ZAP = 1000*Z + A)
        int A = (int) ZAP % 1000;


        /*
         * le yield est transmis à la classe ProductEnergyAngleDistribution
         */

        ProductYield yield = new ProductYield(tab1);

        ProductEnergyAngleDistribution product = null;

        // LAW 0, 3 and 4 read no further record. LAW 1, 2 and 5 read a TAB2 of LISTs, LAW 6 reads
        // a CONT, and LAW 7 reads a TAB2 of TAB2s of TAB1s. Any other LAW throws.
        switch (LAW) {
            case 0:
                product = new ProductEnergyAngleDistribution(iSubsection, ZAP, LIP, yield, new UnknownDistribution(LCT, A));
                break;
            case 1:
                ENDF_TAB2 tab2list = ctx.in.parseTAB2LIST();
                ctx.statistic(tab2list);
                // LANG comes from the L1 field of the TAB2 and here only chooses which statistic
                // or warning is recorded.
                int LANG = tab2list.getL1();
                switch (LANG) {
                    case 1:
                        ctx.statistic("Continuum energy-angle distributions (LAW=1)"
                                + " with Legendre coefficients (LANG=1)");
                        break;
                    case 2:
                        ctx.statistic("Continuum energy-angle distributions (LAW=1)"
                                + " with Kallbach-Mann systematics (LANG=2)");
                        break;
                    case 11:
                    case 12:
                    case 13:
                    case 14:
                    case 15:
                        ctx.statistic("Continuum energy-angle distributions (LAW=1)"
                                + " with Tabulated (LANG=" + LANG + ")");
                        break;
                    default:
                        ctx.warning("Continuum energy-angle distributions (LAW=1)"
                                + "  (LANG=" + LANG + ") : Unknown LANG !");
                        break;
                }

                // For Kalbach-Mann with an MT other than 5, determineZAProduct is called only to
                // see whether it succeeds, and its result is discarded. On failure the product
                // stays null and the subsection is skipped, while the TAB2 already read keeps the
                // stream in step.
                if (LANG == 2 && MT != 5) {
                    // Test des énergies de séparation
                    try {
                        ENDF_DatabaseIdConverter.determineZAProduct((int) head.getZA(), datatypeId, MT);
                        product = new ProductEnergyAngleDistribution(iSubsection, ZAP, LIP, yield, new ContinuumEnergyAngle(LCT, A,
                                head.getZA(), head.getAWR(), ZAP, AWP, tab2list, MT, datatypeId));
                    } catch (ENDF_Exception e) {
                        ctx.warning("MF=6 : Continuum energy-angle distributions (LAW=1) with Kallbach-Mann systematics (LANG=2)" +
                                " : can't compute separation energies for MT=" + MT);
                    }
                } else {
                    product = new ProductEnergyAngleDistribution(iSubsection, ZAP, LIP, yield, new ContinuumEnergyAngle(LCT, A,
                            head.getZA(), head.getAWR(), ZAP, AWP, tab2list, MT, datatypeId));
                }

                break;
            case 2:
                tab2list = ctx.in.parseTAB2LIST();
                ctx.statistic(tab2list);
                // The reference LANG is the L1 of the first LIST. The loop compares every LIST
                // against it, including the first. Any mismatch leaves the product null and only
                // logs a warning.
                ENDF_LIST l = (ENDF_LIST) tab2list.getDistributions()[0];
                LANG = l.getL1();
                boolean commonLANG = true;
                for (int i = 0; i < tab2list.getDistributions().length; i++) {
                    l = (ENDF_LIST) tab2list.getDistributions()[i];
                    if (l.getL1() != LANG)  // ERREUR SUR LANGUES DIFFERENTES
                        commonLANG = false;
                }
                if (commonLANG) {
                    ctx.statistic("Discrete two-body scattering (LAW=2) : LANG=" + LANG);
                    // An exception from the constructor is reported through the context and the
                    // subsection is left null, so the rest of the MT is still read.
                    try {
                        product = new ProductEnergyAngleDistribution(iSubsection, ZAP, LIP, yield, new DiscreteTwoBodyScattering(LCT, A, tab2list));
                    } catch (ENDF_Exception e) {
                        // On avertit
                        ctx.exception(e);
                    }
                } else {
                    ctx.warning("MF=6 : Discrete two-body scattering (LAW=2) for product [ZAP=" + ZAP + "] in MT"
                            + MT + " of material " + matId + " have differents LANG in TAB2 -> not saved !");
                }

                break;
            case 3:
                ctx.statistic("Isotropic discrete emission (LAW=3)");
                product = new ProductEnergyAngleDistribution(iSubsection, ZAP, LIP, yield, new IsotropicDiscreteEmission(LCT, A));
                break;
            case 4:
                ctx.statistic("Discrete two-body recoils (LAW=4)");
                product = new ProductEnergyAngleDistribution(iSubsection, ZAP, LIP, yield, new DiscreteTwoBodyRecoils(LCT, A));

                break;
            case 5:
                ctx.statistic("Charged-particle elastic scattering (LAW=5)");
                tab2list = ctx.in.parseTAB2LIST();
                ctx.statistic(tab2list);
                ENDF_TabulableRecord[] lists = tab2list.getDistributions();

                ENDF_LIST list = (ENDF_LIST) lists[0];
                // As with LAW 2, the L1 of the first LIST sets the reference value. Here, though,
                // a differing LTP throws and stops the whole MT.
                int LTP = list.getL1();
                ctx.statistic("MF6 LAW=5 LTP=" + LTP);
                for (int i = 0; i < lists.length; i++) {
                    ENDF_LIST otherList = (ENDF_LIST) lists[i];
                    int otherLTP = otherList.getL1();
                    if (otherLTP != LTP)
                        throw new ENDF_Exception("MF6: Charged-Particle elastic scattering : several LTP values in TAB2");
                }

                product = new ProductEnergyAngleDistribution(iSubsection, ZAP, LIP, yield, new ChargedParticleElasticScattering(LCT, A, tab2list));
                break;
            case 6:
                ctx.statistic("N-body phase-space distributions (LAW=6)");
                ENDF_CONT cont = ctx.in.parseCONT();
                product = new ProductEnergyAngleDistribution(iSubsection, ZAP, LIP, yield, new NBodyPhaseSpace(LCT, A, cont));
                // The distribution is still built and saved. The warning only reports that it
                // cannot be displayed.
                ctx.warning("MF=6 : N-body phase-space distributions (LAW=6) : not viewable");
                break;
            case 7:
                ctx.statistic("Laboratory angle-energy law (LAW=7)");
                ENDF_TAB2 tab2tab2tab1 = ctx.in.parseTAB2TAB2TAB1();
                ctx.statistic(tab2tab2tab1);
                product = new ProductEnergyAngleDistribution(iSubsection, ZAP, LIP, yield, new LaboratoryAngleEnergy(LCT, A, tab2tab2tab1));
                break;
            default:
                throw new ENDF_Exception("ENDF_MF6Filter - Unexpected case : LAW=" + LAW);
        }

        return product;
    }
}
