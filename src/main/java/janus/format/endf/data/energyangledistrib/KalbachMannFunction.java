/*
 * Evaluates an energy-angle density over incident energy E, outgoing energy E_PRIME and cosine MU,
 * using the formula in the class comment. The constructor does all the setup. It splits one ENDF
 * TAB2 of LIST records into two tabulated functions, f0 and r, over (E, E_PRIME). It derives the
 * separation energies Sa and Sb from the ZA numbers of the target, incident, emitted and residual
 * nuclei, and it stores mass ratios and the two particle factors. getY only reads this state: it
 * looks up f0 and r at (E, E_PRIME) and multiplies f0 by the angular factor built from alpha.
 * Range queries intersect the coverage of f0 and r.
 */
package janus.format.endf.data.energyangledistrib;

import janus.data.Parameters;
import janus.data.Variable;
import janus.data.VariableValues;
import janus.data.VariableValuesFunctionQuery;
import janus.database.DataTypeId;
import janus.format.endf.ENDF_DatabaseIdConverter;
import janus.format.endf.data.ENDF_Function;
import janus.format.endf.data.ENDF_Tabulated1;
import janus.format.endf.data.ENDF_Tabulated2;
import janus.format.endf.problems.ENDF_Exception;
import janus.format.endf.records.ENDF_CONT;
import janus.format.endf.records.ENDF_LIST;
import janus.format.endf.records.ENDF_TAB1;
import janus.format.endf.records.ENDF_TAB2;
import janus.math.DoubleRange;
import janus.math.JMath;

import org.apache.log4j.Logger;
import org.apache.log4j.Priority;

/**
 *
 * KalbachMann formula for ENDF distribution DIJ(i, f0, r, Ea, E_PRIME, mu)
 * <p/>
 * <pre>
 * DIJ(i, f0, r, Ea, E', mu) = (C(Ea,A_A)/(2*sinh(C(Ea,A_A))) * [cosh(CEa,A_A)*mu) + r*sinh(C(Ea, A_A)*mu]) * f0(Ea, E_PRIME)
 * </pre>
 *
 */
public class KalbachMannFunction extends ENDF_Function {
    public static final long serialVersionUID = 5350643909130537284L;
    /**
     * Logger for this class
     */
    private static final Logger logger = Logger.getLogger(KalbachMannFunction.class);
    /**
     * f0 and r share the same E grid and interpolation ranges, because both are built from the
     * same LIST records in buildF0AndR.
     */
    private ENDF_Tabulated2 f0;
    private ENDF_Tabulated2 r;
    /**
     * Sa and Sb are set once by computeSeparationEnergies and are added to the channel energies
     * eps_a and eps_b in getY.
     */
    private double Sa;
    private double Sb;
    /**
     * Internal particle codes returned by getParticle and getEmittedParticle and switched on by
     * the mass, break-up and m_b lookups.
     */
    private static final int NEUTRON = 1;
    private static final int DEUTERON = 2;
    private static final int PROTON = 3;
    private static final int ALPHA = 4;
    private static final int TRITON = 5;
    private static final int HE3 = 6;
    private static final int GAMMA = 7;
    /**
     * Coefficients of the X1, X1 cubed and X3 fourth-power terms of alpha in getY.
     */
    private double C1 = 4e-08;
    private double C2 = 1.8e-24;
    private double C3 = 6.7e-31;

    /**
     * Caps on e_a used for R1 and R3 in getY; below them R1 and R3 equal e_a.
     */
    private double Et1 = 1.3E8;
    private double Et3 = 4.1E7;

    // Constructor constants
    private double AWR_A;
    private double AWR_a;
    private double AWR_B;
    private double AWR_b;
    /**
     * M_a multiplies the X3 term of alpha, so an alpha projectile (M_a = 0) drops that term
     * entirely; m_b scales it by emitted particle.
     */
    private double M_a;
    private double m_b;

    /**
     * Constructs a new KalbachMannFunction.
     * <ul>
     * <li>ZA_A : Atomic ZZZAAA of target isotope as given in ENDF File 3 or 6
     * <li>AWR_A : AWR(ZA) in ENDF File 2
     * <li>ZA_b : ZAP(ZA), yield of current probability in ENDF File 6
     * <li>AWR_b : AWR(ZA) in ENDF File 2
     * <li>MT : MT(i), if equal to 5 it corresponds to a yield, otherwise for a reaction
     * </ul>
     */
    public KalbachMannFunction(double ZA_A, double AWR_A, double ZA_b, double AWR_b, ENDF_TAB2 tab2, int MT, DataTypeId datatypeId) throws ENDF_Exception {
        super(new Variable[]{Variable.E, Variable.E_PRIME, Variable.MU});
        // Resolved first, so an unsupported data type throws ENDF_Exception before any table or
        // energy is built.
        int incidentParticle = getParticle(datatypeId);

        //Builds the f and r parts of the formula
        buildF0AndR(tab2);

        //Computes separation energies
        computeSeparationEnergies((int) ZA_A, datatypeId, (int) ZA_b, MT);

        this.AWR_A = AWR_A;
        this.AWR_a = getParticleMass(incidentParticle);
        this.AWR_b = AWR_b;
        // Residual mass follows from keeping the summed AWR of the two sides equal: for example,
        // A=55, a=1, b=1 gives B=55.
        this.AWR_B = AWR_A + AWR_a - AWR_b;
        logger.debug("KalbachMann : AWR_A=" + AWR_A + ", AWR_a=" + AWR_a +
                ", AWR_B=" + AWR_B + ", AWR_b=" + AWR_b);
        M_a = (incidentParticle == ALPHA) ? 0 : 1;
        // The switch runs on the emitted particle code, so a ZA_b that getEmittedParticle does not
        // accept throws ENDF_Exception there before the default case.
        switch (getEmittedParticle((int) ZA_b)) {
            case NEUTRON:
                m_b = 0.5;
                break;
            case DEUTERON:
            case PROTON:
            case TRITON:
            case HE3:
                m_b = 1.0;
                break;
            case ALPHA:
                m_b = 2.0;
                break;

            default:
                throw new RuntimeException(getClass() + "unknown particle : ZA_b=" + ZA_b);
        }

    }

    /**
     * Constructs F(Ea, E') and R(Ea, E')
     */
    private void buildF0AndR(ENDF_TAB2 tab2) throws ENDF_Exception {
        int[] NBT = tab2.getNBT();
        int[] INT = tab2.getINT();
        // Every distribution must be an ENDF_LIST; any other record type fails the cast with
        // ClassCastException.
        ENDF_LIST[] records = new ENDF_LIST[tab2.getDistributions().length];
        for (int i = 0; i < tab2.getDistributions().length; i++) {
            records[i] = (ENDF_LIST) tab2.getDistributions()[i];
        }
        // LEP, the outgoing-energy interpolation law, comes from L2 of the TAB2 and is applied to
        // the whole E' range of every incident energy.
        int LEP = tab2.getL2();

        //Construction of f0 and r
        ENDF_CONT tab2tab1Header = new ENDF_CONT(0, 0, 0, 0, NBT.length, records.length);
        ENDF_TAB2 tab2tab1_f0 = new ENDF_TAB2(tab2tab1Header);
        ENDF_TAB2 tab2tab1_r = new ENDF_TAB2(tab2tab1Header);

        for (int i = 0; i < tab2.getNBT().length; i++) {
            tab2tab1_f0.addInterpolationRange(NBT[i], INT[i]);
            tab2tab1_r.addInterpolationRange(NBT[i], INT[i]);
        }

        for (int i = 0; i < records.length; i++) {
            // C2 of each LIST holds the incident energy and N2 holds the number of E' points, NEP.
            double Ei = records[i].getC2();
            int NEP = records[i].getN2();
            ENDF_CONT tab1Header = new ENDF_CONT(0, Ei, 0, 0, 1, NEP);
            ENDF_TAB1 tab1_f0 = new ENDF_TAB1(tab1Header);
            ENDF_TAB1 tab1_r = new ENDF_TAB1(tab1Header);
            // Each TAB1 gets a single interpolation range that ends at its last point, NEP.
            tab1_f0.addInterpolationRange(NEP, LEP);
            tab1_r.addInterpolationRange(NEP, LEP);

            double[] data = records[i].getData();

            // Data is stored as (E'j, f0j, rj) triplets
            for (int j = 0; j < NEP; j++) {

                // Point j starts at 3*j: with NEP=2 the data reads [E'0, f0_0, r0, E'1, f0_1, r1],
                // so E'1 is at index 3.
                int offset = 3 * j;
                double EPj = data[offset];
                double f0j = data[offset + 1];
                double rj = data[offset + 2];

                tab1_f0.addData(EPj, f0j);
                tab1_r.addData(EPj, rj);
            }

            tab2tab1_f0.addDistribution(tab1_f0);
            tab2tab1_r.addDistribution(tab1_r);
        }

        // Both tables are two-level: the outer axis is E and each inner ENDF_Tabulated1 maps
        // E_PRIME to a value.
        f0 = new ENDF_Tabulated2(new Variable[]{Variable.E, Variable.E_PRIME}, tab2tab1_f0,
                new Class[]{ENDF_Tabulated1.class}, new Object[]{});
        r = new ENDF_Tabulated2(new Variable[]{Variable.E, Variable.E_PRIME}, tab2tab1_r,
                new Class[]{ENDF_Tabulated1.class}, new Object[]{});


    }

    /**
     * Returns the residual nucleus ZA: for a yield (MT 5) it subtracts the emitted ZA from the
     * compound ZA, for example 26057 - 1001 = 25056; otherwise the converter derives it from
     * target, data type and MT.
     */
    private int compute_ZA_B(int ZA_A, int ZA_C, DataTypeId datatypeId, int MT, int ZA_b) throws ENDF_Exception {
        if (MT == 5) {
            // S'il s'agit d'un rendement, on n'utilise pas ZA_A et incidentparticle, sinon ZA_A donne le produit C(a, b)D
            return ZA_C - ZA_b;
        }
        else {
            return ENDF_DatabaseIdConverter.determineZAProduct(ZA_A, datatypeId, MT);
        }
    }


    /**
     * Computes Sa and Sb, used to compute epsilon_a and epsilon_b.
     */
    private void computeSeparationEnergies(int ZA_A, DataTypeId datatypeId, int ZA_b, int MT) throws ENDF_Exception {

        // Target : A (parent nuclid) constants
        int A_A = ZA_A % 1000;
        // ZA is split as 1000*Z + A, for example 26056 gives Z=26, A=56 and N=30.
        int Z_A = ZA_A / 1000;
        int N_A = A_A - Z_A;

        // Secondary particle : b constants (leaving reaction particle)
        int A_b = ZA_b % 1000;
        int Z_b = ZA_b / 1000;
        int N_b = A_b - Z_b;

        // Incident Particle
        int ZA_incident = ENDF_DatabaseIdConverter.getZAIncidentParticle(datatypeId);
        int Z_incident = ZA_incident / 1000;
        int A_incident = ZA_incident % 1000;

        // Compound Nucleus : C
        int Z_C = Z_A + Z_incident;
        int A_C = A_A + A_incident;
        int N_C = A_C - Z_C;
        // Recombined into ZA form so it can be subtracted from or passed to compute_ZA_B.
        int ZA_C = 1000 * Z_C + A_C;

        int ZA_B = compute_ZA_B(ZA_A, ZA_C, datatypeId, MT, ZA_b);

        // Residual (final) nucleus : B
        int A_B = ZA_B % 1000;
        int Z_B = ZA_B / 1000;
        int N_B = A_B - Z_B;

        // I_a is the break-up energy of the incident particle.
        double I_a = getParticleBreakRequiredEnergy(getParticle(datatypeId));
        // Uses the emitted particle's code, so an unsupported ZA_b throws ENDF_Exception here.
        double I_b = getParticleBreakRequiredEnergy(getEmittedParticle(ZA_b));

        // /!\ The following data and formulas are extract from : "Evaluated Nuclear Data File (ENDF), Format/Procedures for the Evaluated Nuclear Data File, Group 13 -Two-Body Interactions, Section File 6" (but not from option 2)
        Sa = 1.568e7 * (A_C - A_A) -
                2.807e7 * (JMath.sqr(N_C - Z_C) / A_C - JMath.sqr(N_A - Z_A) / A_A) -
                1.856e7 * (Math.pow(A_C, 2. / 3.) - Math.pow(A_A, 2. / 3.)) +
                3.322e7 * (JMath.sqr(N_C - Z_C) / Math.pow(A_C, 4. / 3.) - JMath.sqr(N_A - Z_A) / Math.pow(A_A, 4. / 3.)) -
                .717e6 * (JMath.sqr(Z_C) / Math.pow(A_C, 1. / 3.) - JMath.sqr(Z_A) / Math.pow(A_A, 1. / 3.)) +
                1.211e6 * (JMath.sqr(Z_C) / A_C - JMath.sqr(Z_A) / A_A) -
                I_a;
        // Same expression as Sa, with the residual nucleus B replacing the target A and the
        // emitted particle's break-up energy replacing the incident one.
        Sb = 1.568e7 * (A_C - A_B) -
                2.807e7 * (JMath.sqr(N_C - Z_C) / A_C - JMath.sqr(N_B - Z_B) / A_B) -
                1.856e7 * (Math.pow(A_C, 2. / 3.) - Math.pow(A_B, 2. / 3.)) +
                3.322e7 * (JMath.sqr(N_C - Z_C) / Math.pow(A_C, 4. / 3.) - JMath.sqr(N_B - Z_B) / Math.pow(A_B, 4. / 3.)) -
                .717e6 * (JMath.sqr(Z_C) / Math.pow(A_C, 1. / 3.) - JMath.sqr(Z_B) / Math.pow(A_B, 1. / 3.)) +
                1.211e6 * (JMath.sqr(Z_C) / A_C - JMath.sqr(Z_B) / A_B) -
                I_b;
    }


    public DoubleRange[] getDefinitionRanges() {
        throw new RuntimeException(getClass() + ".getDefinitionRanges : NOT IMPLEMENTED");
    }


    /**
     * Maps a ZA to a particle code: Z=0 accepts only A=1, Z=1 accepts A=1 to 3, and Z=2 accepts
     * A=3 or 4 (2004 gives ALPHA); anything else throws.
     */
    private int getEmittedParticle(int ZA) throws ENDF_Exception {
        int Z = ZA / 1000;
        int A = ZA % 1000;

        switch (Z) {
            case 0: //Neutron
                switch (A) {
                    case 1:
                        return NEUTRON;
                    default:
                        throw new ENDF_Exception(getClass() + ".getEmittedParticle : unknown particle : Z=" + Z + ", A=" + A);
                }
            case 1: //Z=1
                switch (A) {
                    case 1:
                        return PROTON;
                    case 2:
                        return DEUTERON;
                    case 3:
                        return TRITON;
                    default:
                        throw new ENDF_Exception(getClass() + ".getEmittedParticle : unknown particle : Z=" + Z + ", A=" + A);
                }
            case 2: //Z=2
                switch (A) {
                    case 3:
                        return HE3;
                    case 4:
                        return ALPHA;
                    default:
                        throw new ENDF_Exception(getClass() + ".getEmittedParticle : unknown particle : Z=" + Z + ", A=" + A);
                }
            default:
                throw new ENDF_Exception(getClass() + ".getEmittedParticle : unknown particle : Z=" + Z + ", A=" + A);
        }
    }

    /**
     * Only the seven incident data types listed are accepted; any other id throws ENDF_Exception.
     */
    private static int getParticle(DataTypeId id) throws ENDF_Exception {
        if (id.equals(DataTypeId.INTER_ALPHA)) {
            return ALPHA;
        }
        else if (id.equals(DataTypeId.INTER_DEUTERON)) {
            return DEUTERON;
        }
        else if (id.equals(DataTypeId.INTER_HE3)) {
            return HE3;
        }
        else if (id.equals(DataTypeId.INTER_NEUTRON)) {
            return NEUTRON;
        }
        else if (id.equals(DataTypeId.INTER_PROTON)) {
            return PROTON;
        }
        else if (id.equals(DataTypeId.INTER_TRITON)) {
            return TRITON;
        }
        else if (id.equals(DataTypeId.INTER_GAMMA)) {
            return GAMMA;
        }
        else
        throw new ENDF_Exception("KallbachMannFunction.getParticle : unknown particle for datatypeId: " + id);
    }

    /**
     * Break-up energy per particle, subtracted at the end of the Sa and Sb sums; neutron, proton
     * and gamma give 0.
     */
    private double getParticleBreakRequiredEnergy(int particleType) throws ENDF_Exception {
        switch (particleType) {
            case NEUTRON:
                return 0D;  //TODO/!\ Confusion between NEUTRON separation energy and incident energy
            case DEUTERON:
                return 2.22e6;
            case PROTON:
                return 0D;
            case ALPHA:
                return 28.3e6;
            case TRITON:
                return 8.48e6;
            case HE3:
                return 7.72e6;
            case GAMMA:
                return 0D;


            default:
                throw new ENDF_Exception(getClass() + ".getParticleBreakRequiredEnergy : unknown particle : " + particleType);
        }
    }

    /**
     * Neutron maps to 1 and gamma to 0, so a gamma projectile adds nothing to AWR_B or to the
     * eps_a denominator.
     */
    private double getParticleMass(int particleType) throws ENDF_Exception {
        switch (particleType) {
            case NEUTRON:
                return 1D;
            case DEUTERON:
                return 1.99626;
            case PROTON:
                return 0.99862;
            case ALPHA:
                return 3.96713;
            case TRITON:
                return 2.98960;
            case HE3:
                return 2.98903;
            case GAMMA:
                return 0D;


            default:
                throw new ENDF_Exception(getClass() + ".getParticleMass : unknown particle : " + particleType);
        }
    }

    /**
     * @return intersection of the f0 and r values for E and E_PRIME, [-1, 1] for MU, full values otherwise
     */
    public VariableValues getVariableAvailableValues(VariableValuesFunctionQuery query) {
        Variable v = query.getRequestedVariable();
        // A point is only usable where both f0 and r are defined, hence the intersection.
        if (v.equals(Variable.E) || v.equals(Variable.E_PRIME)) {

            VariableValues fValues = f0.getVariableAvailableValues(query);
            VariableValues rValues = r.getVariableAvailableValues(query);

            return fValues.intersection(rValues);
        }
        else if (v.equals(Variable.MU)) {
            // MU is a cosine, so its domain is fixed at [-1, 1] whatever the tables hold.
            return new VariableValues(-1, 1);
        }
        return VariableValues.FULL;
    }

    /**
     * @return intersection of the f0 and r ranges for E and E_PRIME, [-1, 1] for MU, full range otherwise
     */
    public DoubleRange getVariableRange(VariableValuesFunctionQuery query) {
        Variable v = query.getRequestedVariable();
        if (v.equals(Variable.E) || v.equals(Variable.E_PRIME)) {

            DoubleRange fRange = f0.getVariableRange(query);
            DoubleRange rRange = r.getVariableRange(query);

            return fRange.intersection(rRange);
        }
        else if (v.equals(Variable.MU)) {
            return new DoubleRange(-1, 1);
        }
        return new DoubleRange(-Double.MAX_VALUE, Double.MAX_VALUE);
    }

    public double getY(Parameters params) {
        double E_a = params.getValue(Variable.E);
        double E_b = params.getValue(Variable.E_PRIME);
        double mu_b = params.getValue(Variable.MU);

        if (logger.isEnabledFor(Priority.WARN)) {
            logger.warn("getY : TODO : check ranges");
        }

        // f0 and r are defined over E and E_PRIME only, so they are queried with parameters built
        // by constructUnder(Variable.MU) rather than with params itself.
        Parameters frParam = params.constructUnder(Variable.MU);

        // Compute f and r
        double f0Value = f0.getYBiPoint(frParam).getYLeft();
        // Only the left value of each returned bi-point is used.
        double rValue = r.getYBiPoint(frParam).getYLeft();

        // Compute epsilon_a and epsilon_b
        double eps_a = E_a * (AWR_A / (AWR_A + AWR_a));
        double e_a = eps_a + Sa;
        // eps_b is the outgoing channel energy derived from E'.
        double eps_b = E_b * ((AWR_B + AWR_b) / AWR_B);
        double e_b = eps_b + Sb;

        // Compute X1 and X3
        double R1 = Math.min(e_a, Et1);
        double X1 = (R1 * e_b) / e_a;
        double R3 = Math.min(e_a, Et3);
        double X3 = (R3 * e_b) / e_a;

        // Compute the physical KM Formula
        double alpha = C1 * X1 + C2 * Math.pow(X1, 3) + C3 * M_a * m_b * Math.pow(X3, 4);
        double f1 = alpha / (2 * JMath.sinh(alpha));
        double f2 = JMath.cosh(mu_b * alpha);
        double f3 = JMath.sinh(mu_b * alpha) * rValue;
        // At mu_b = 0 the angular factor reduces to alpha/(2 sinh alpha), and r only contributes
        // where mu_b is nonzero.
        return (f1 * (f2 + f3) * f0Value);
    }
}
