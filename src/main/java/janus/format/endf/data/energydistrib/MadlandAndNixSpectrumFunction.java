package janus.format.endf.data.energydistrib;

import janus.data.Parameters;
import janus.data.Variable;
import janus.data.VariableValues;
import janus.data.VariableValuesFunctionQuery;
import janus.format.endf.data.ENDF_Function;
import janus.format.endf.data.ENDF_Tabulated1;
import janus.format.endf.records.ENDF_TAB1;
import janus.math.DoubleRange;
import janus.math.JMath;

/**
 * Madland and Nix fission spectrum (LF=12): f(E -> E') = (g(E', EFL, TM(E)) + g(E', EFH, TM(E))) / 2
 * with g(E', EF, TM) = (u2^(3/2) E1(u2) - u1^(3/2) E1(u1) + gamma(3/2, u2) - gamma(3/2, u1)) / (3
 * sqrt(EF TM)), u1 = (sqrt(E') - sqrt(EF))^2 / TM and u2 = (sqrt(E') + sqrt(EF))^2 / TM. EFL and
 * EFH are the C1 and C2 of the TM(E) table. E' is taken on [0, 20 MeV].
 */
public class MadlandAndNixSpectrumFunction extends ENDF_Function {
	public static final long serialVersionUID = 5350643909130537284L;

	private static final double EP_MAX = 2.0e7;

	private static final double EULER_GAMMA = 0.5772156649015329;

	private ENDF_Tabulated1 TM_E;

	/** Average kinetic energies of the light and heavy fragments. */
	private double EFL, EFH;

	public MadlandAndNixSpectrumFunction(ENDF_TAB1 tab1TM) {
		super(new Variable[] { Variable.E, Variable.E_PRIME });
		TM_E = new ENDF_Tabulated1(new Variable[] { Variable.E }, tab1TM);
		EFL = tab1TM.getC1();
		EFH = tab1TM.getC2();
	}

	/**
	 * Exponential integral E1(u), u > 0: its series below 1, its continued fraction above.
	 */
	private static double E1(double u) {
		// Series -gamma - ln u - sum of (-u)^k/(k k!). term holds (-u)^k/k!, and at most 99 terms
		// are added.
		if (u <= 1.0) {
			double sum = 0.0;
			double term = 1.0;
			for (int k = 1; k < 100; k++) {
				term *= -u / k;
				sum -= term / k;
				if (Math.abs(term / k) < 1e-16 * Math.abs(sum)) break;
			}
			// u = 0 would give infinity here; u32E1 handles that case before calling.
			return -EULER_GAMMA - Math.log(u) + sum;
		}
		// Modified Lentz evaluation of the continued fraction. 1/MIN_NORMAL stands in for an
		// infinite start of c.
		double b = u + 1.0;
		double c = 1.0 / Double.MIN_NORMAL;
		double d = 1.0 / b;
		double h = d;
		for (int i = 1; i < 1000; i++) {
			double an = -(double) i * i;
			b += 2.0;
			d = 1.0 / (an * d + b);
			c = b + an / c;
			double del = c * d;
			h *= del;
			if (Math.abs(del - 1.0) < 1e-15) break;
		}
		return h * Math.exp(-u);
	}

	/** u^(3/2) E1(u), which tends to 0 with u. */
	private static double u32E1(double u) {
		// u1 is 0 when E' = EF. Without this guard, 0 times the infinite E1(0) would give NaN.
		if (u == 0.0) return 0.0;
		return Math.pow(u, 1.5) * E1(u);
	}

	/** Lower incomplete gamma function gamma(3/2, u). */
	private static double gamma32(double u) {
		// This is 0 at u = 0 and tends to sqrt(pi)/2 for large u.
		return Math.sqrt(Math.PI) / 2. * JMath.erf(Math.sqrt(u)) - Math.sqrt(u) * Math.exp(-u);
	}

	private static double g(double Ep, double EF, double TM) {
		double u1 = JMath.sqr(Math.sqrt(Ep) - Math.sqrt(EF)) / TM;
		double u2 = JMath.sqr(Math.sqrt(Ep) + Math.sqrt(EF)) / TM;
		// EF and TM must be positive: sqrt(EF*TM) is the divisor and TM divides u1 and u2.
		return (u32E1(u2) - u32E1(u1) + gamma32(u2) - gamma32(u1)) / (3. * Math.sqrt(EF * TM));
	}

	public VariableValues getVariableAvailableValues(VariableValuesFunctionQuery query) {
		if (!isInRanges(query)) return VariableValues.EMPTY;
		if (!hasVariable(query.getRequestedVariable())) return VariableValues.FULL;
		// The available E values are those of the TM(E) table.
		if (query.getRequestedVariable().equals(Variable.E)) return TM_E.getVariableAvailableValues(true);
		return new VariableValues(0., EP_MAX);
	}

	public DoubleRange getVariableRange(VariableValuesFunctionQuery query) {
		if (!isInRanges(query)) return new DoubleRange();
		if (!hasVariable(query.getRequestedVariable()))
			return new DoubleRange(Double.NEGATIVE_INFINITY, Double.POSITIVE_INFINITY);
		if (query.getRequestedVariable().equals(Variable.E)) return TM_E.getXRange();
		return new DoubleRange(0., EP_MAX);
	}

	/**
	 * NaN outside the TM(E) table or outside 0 <= E' <= 20 MeV.
	 */
	public double getY(Parameters params) {
		double E = params.getValue(Variable.E);
		double Ep = params.getValue(Variable.E_PRIME);
		if (!TM_E.getXRange().isInRange(E) || Ep < 0. || Ep > EP_MAX) return Double.NaN;
		// At a discontinuity of TM(E) the left value is taken.
		double TM = TM_E.getYBiPoint(E).getYLeft();
		// The spectra of the light and heavy fragments weigh equally.
		return (g(Ep, EFL, TM) + g(Ep, EFH, TM)) / 2.;
	}

	/**
	 * The fixed values (other than the one requested) are in the domain.
	 */
	private boolean isInRanges(VariableValuesFunctionQuery query) {
		Variable requested = query.getRequestedVariable();
		// A fixed E outside the TM table empties the answer for any other requested variable.
		if (!requested.equals(Variable.E) && query.isFixed(Variable.E)
				&& !TM_E.getXRange().isInRange(query.getFixedValue(Variable.E))) return false;
		if (!requested.equals(Variable.E_PRIME) && query.isFixed(Variable.E_PRIME)) {
			double Ep = query.getFixedValue(Variable.E_PRIME);
			if (Ep < 0. || Ep > EP_MAX) return false;
		}
		return true;
	}
}
