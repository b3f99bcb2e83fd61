/*
 * Parses ENDF-6 tapes with ENDF_Format through ParseRecorder, then checks what was recorded: the
 * puts with their references, locations and data, and the problems with their positions. Two tests
 * read a prepared resource, and the others build a tape in memory. To build one, material writes
 * the tape's first record and the MF1/MT451 section of a material, endf appends each record of the
 * next section as formatted by cont and f, and end closes section, material and tape and writes
 * the file, so the calls must come in that order. fe56n2nNeutrons follows this order for one MF6
 * section and returns its neutron function.
 */
package janus.format.endf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import janus.data.ComputableFunction;
import janus.data.DataFunctionStored;
import janus.data.Parameters;
import janus.data.Variable;
import janus.database.CategoryId;
import janus.database.DataSetId;
import janus.database.DataTypeId;
import janus.database.IsotopeMaterialId;
import janus.database.MaterialDatablockId;
import janus.database.endf.ReactionId;
import janus.format.ParseRecorder;
import janus.format.endf.data.ENDF_TextualInformations;
import janus.format.endf.data.ENDF_Tabulated1;
import janus.format.endf.data.ENDF_Tabulated2;
import janus.format.endf.data.angular.PolynomialDistribution;
import janus.format.endf.data.decay.DecayContinuousSpectrum;
import janus.format.endf.data.decay.DecayGeneralInfo;
import janus.format.endf.data.energyangledistrib.ContinuumEnergyAngle;
import janus.format.endf.data.energyangledistrib.ENDF_EnergyAngleDistribution;
import janus.format.endf.data.energyangledistrib.ProductEnergyAngleDistribution;
import janus.format.endf.data.resonances.MaterialResonancesData;
import janus.format.endf.data.resonances.ReichMooreResonancesData;
import janus.format.endf.data.fission.ENDF_FissionYields;
import janus.format.endf.data.fission.ParentFissionYields;
import janus.format.endf.data.fission.Yield;
import janus.format.endf.problems.ENDF_Exception;
import janus.math.DoubleRange;
import janus.view.table.TablingDataParameters;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Locale;
import java.util.TreeMap;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Reads a small ENDF-6 tape through ENDF_Format and its filter: Fe-56 (MF1/MT451, two MF3 cross
 * sections, one MF4 Legendre distribution), then the independent fission yields of U-235 (MF8).
 */
public class ENDF_FormatTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Bytes per record: 66 data columns, MAT (4), MF (2), MT (3) and the sequence number (5) make
	 * 80, plus the '\n' that endf and material write, so section offsets and lengths are multiples
	 * of 81.
	 */
	private static final int LINE = 81;

	@Test
	public void readsTheMaterialsAndTheirSections() throws Exception {
		ParseRecorder r = ParseRecorder.parse(ENDF_Format.getInstance(), ParseRecorder.resource("fe56-u235.endf"));

		assertTrue(r.problems.toString(), r.problems.isEmpty());
		// The puts follow tape order: index 0 is the MF1 general information, 1 the MF3/MT1 cross
		// section, 2 MF3/MT2, 3 the MF4 distribution and 6 the U-235 yields.
		assertEquals(7, r.puts.size());

		ParseRecorder.Put general = r.puts.get(0);
		assertEquals(MaterialDatablockId.GENERAL_INFORMATION, general.refs.getDatablockId());
		assertEquals(new IsotopeMaterialId(26, 30, 0), general.refs.getMaterialId());
		assertEquals(new DataSetId("TESTLIB"), general.refs.getDatasetId());
		assertEquals(DataTypeId.INTER_NEUTRON, general.refs.getDatatypeId());
		assertTrue(general.data instanceof ENDF_TextualInformations);

		// MF3/MT1: from its HEAD (line 15) to its SEND included, 5 lines
		ParseRecorder.Put total = r.puts.get(1);
		assertEquals(CategoryId.CROSS, total.refs.getCategoryId());
		assertEquals(new ReactionId(1), total.refs.getDatablockId());
		assertEquals(15, total.location.getLineNumber());
		assertEquals(14 * LINE, total.location.getOffset());
		assertEquals(5 * LINE, total.location.getLength());
		assertEquals(Integer.valueOf(2631), ((ENDF_Refs) total.formatRefs).getMAT());
		ENDF_Tabulated1 sigma = (ENDF_Tabulated1) ((DataFunctionStored) total.data).getFunction();
		// 1e6 eV is a tabulated point, so no tolerance is needed.
		assertEquals(5.0, sigma.getYBiPoint(1.0e6).getY(), 0.0);
		// INT=2, lin-lin between 1e6 and 2e7
		assertEquals(3.5, sigma.getYBiPoint(1.05e7).getY(), 1e-12);

		// MF4/MT2, Legendre: f(mu) = 1/2 + 3/2 a1 mu, a1 going linearly from 0 to 0.2
		ParseRecorder.Put angular = r.puts.get(3);
		assertEquals(CategoryId.ANGULAR, angular.refs.getCategoryId());
		ComputableFunction f = (ComputableFunction) ((PolynomialDistribution) angular.data).getFunction();
		// At 2e7 eV a1 = 0.2, so f(1) = 0.5 + 1.5 × 0.2 × 1 = 0.8; at 1e7 eV a1 = 0.1, so f(-1) =
		// 0.5 - 0.15.
		assertEquals(0.8, f.getYBiPoint(point(2.0e7, 1.0)).getY(), 1e-12);
		assertEquals(0.5 - 0.15, f.getYBiPoint(point(1.0e7, -1.0)).getY(), 1e-6);

		// U-235, NSUB=11: 2 products at 0.0253 eV
		ParseRecorder.Put fission = r.puts.get(6);
		assertEquals(DataTypeId.RADIO, fission.refs.getDatatypeId());
		assertEquals(CategoryId.FISSION, fission.refs.getCategoryId());
		assertEquals(MaterialDatablockId.FISSION_YIELDS, fission.refs.getDatablockId());
		ENDF_FissionYields yields = (ENDF_FissionYields) fission.data;
		assertEquals(ENDF_FissionYields.PARENT_INDEPENDANT, yields.getDataId());
		ParentFissionYields thermal = (ParentFissionYields) yields.getFissionYields()[0];
		assertEquals(0.0253, thermal.getEnergy().getEnergy(), 0.0);
		assertEquals(2, thermal.getProductsIsotopeMaterialIdSet().size());
		Yield cs137 = thermal.getProductYield(new IsotopeMaterialId(55, 82, 0));
		assertEquals(0.0618, cs137.getYield(), 0.0);
		assertEquals(new IsotopeMaterialId(92, 143, 0), cs137.getParent());
	}

	@Test
	public void aShortRecordIsLoggedWithItsPositionAndTheTapeGoesOn() throws Exception {
		// MF3/MT2 announces 4 points but gives 3: its reading runs into the SEND of line 24.
		String tape = new String(Files.readAllBytes(ParseRecorder.resource("fe56-u235.endf").toPath()),
				StandardCharsets.ISO_8859_1);
		// The TAB1 header of MF3/MT2: L1 = L2 = 0, NR = 1, NP = 3, then MAT 2631, MF 3, MT 2 and
		// sequence 2; replacing "1          3" by "1          4" changes only NP, from 3 to 4.
		String header = " 0.000000+0 0.000000+0          0          0          1          32631 3  2    2";
		// Guards the replacement: if the resource lacked this header, the tape would be written
		// out unchanged.
		assertTrue(tape.contains(header));
		File bad = folder.newFile("bad.endf");
		Files.write(bad.toPath(), tape.replace(header, header.replace("1          3", "1          4"))
				.getBytes(StandardCharsets.ISO_8859_1));

		ParseRecorder r = ParseRecorder.parse(ENDF_Format.getInstance(), bad);

		assertEquals(r.problems.toString(), 1, r.problems.size());
		ENDF_Exception e = (ENDF_Exception) r.problems.get(0);
		assertTrue(e.getMessage(), e.getMessage().contains("at line 24"));
		assertEquals(24, r.problemPositions.get(0).getLineNumber());
		// MT2 is stored empty, and the next file is still read
		assertEquals(7, r.puts.size());
		assertNull(r.puts.get(2).data);
		assertEquals(Integer.valueOf(2), ((ENDF_Refs) r.puts.get(2).formatRefs).getMT());
		assertEquals(CategoryId.ANGULAR, r.puts.get(3).refs.getCategoryId());
	}

	@Test
	public void aContinuousDecaySpectrumWithCovariancesIsRead() throws Exception {
		// Co-60 decay, one beta- spectrum, continuous only: its TAB1 has LCOV=1 in L2, so a
		// covariance LIST follows it
		int mat = 2725;
		// The directory lists one MF8/MT457 section; 4 is passed as NSUB.
		StringBuilder tape = material(mat, 2.706e4, 5.94e1, 4, 8, 457);
		// HEAD with NSP = 1, a single spectrum.
		endf(tape, mat, 8, 457, cont(2.706e4, 5.94e1, 0, 0, 0, 1));
		// The half-life goes in C1, and NC = 6, so one line of six values (average energies and
		// their uncertainties) follows.
		endf(tape, mat, 8, 457, cont(1.6634e8, 0, 0, 0, 6, 0));
		endf(tape, mat, 8, 457, f(9.6e4) + f(0) + f(2.5e6) + f(0) + f(0) + f(0));
		// Spin 5, parity 1 and NDK = 1 decay mode, whose 6 values are on the next line.
		endf(tape, mat, 8, 457, cont(5, 1, 0, 0, 6, 1));
		// The one mode: RTYP 1, Q 2.8e6 eV, branching ratio 1.
		endf(tape, mat, 8, 457, f(1) + f(0) + f(2.8e6) + f(0) + f(1) + f(0));
		// Spectrum header: STYP 1 in C2, LCON = 1 so continuous only, NER = 0 discrete lines.
		endf(tape, mat, 8, 457, cont(0, 1, 1, 0, 6, 0));
		endf(tape, mat, 8, 457, f(0) + f(0) + f(9.6e4) + f(0) + f(1) + f(0));
		// TAB1 of the continuous spectrum: L2 = LCOV = 1, NR 1, NP 2; with LCOV set, the
		// covariance LIST after the table must be read as part of the spectrum for the section to
		// end with no problem.
		endf(tape, mat, 8, 457, cont(1, 0, 0, 1, 1, 2));
		// One interpolation range: NBT 2, INT 2, so lin-lin over both points.
		endf(tape, mat, 8, 457, String.format("%11d%11d", 2, 2));
		endf(tape, mat, 8, 457, f(0) + f(2e-6) + f(3.2e5) + f(0));
		// Covariance LIST: LB = 2, NPL = 4 values, NT = 2, all on the next line.
		endf(tape, mat, 8, 457, cont(0, 0, 2, 0, 4, 2));
		endf(tape, mat, 8, 457, f(0) + f(1e-2) + f(3.2e5) + f(0));

		ParseRecorder r = ParseRecorder.parse(ENDF_Format.getInstance(), end(tape, mat, 8));

		assertTrue(r.problems.toString(), r.problems.isEmpty());
		// Index 1, since index 0 is the MF1 general information; the spectrum is the last put.
		assertTrue(r.puts.get(1).data instanceof DecayGeneralInfo);
		assertTrue(r.puts.get(r.puts.size() - 1).data instanceof DecayContinuousSpectrum);
	}

	@Test
	public void reichMooreResonancesAddBothFissionWidths() throws Exception {
		// U-235, one Reich-Moore resonance: GN 1e-5, GG 0.035, GFA 0.1, GFB -0.05
		int mat = 9228;
		// NSUB 10, with an MF2/MT151 section listed.
		StringBuilder tape = material(mat, 9.2235e4, 2.330248e2, 10, 2, 151);
		// NIS = 1 isotope.
		endf(tape, mat, 2, 151, cont(9.2235e4, 2.330248e2, 0, 0, 1, 0));
		// Abundance 1 and NER = 1 energy range.
		endf(tape, mat, 2, 151, cont(9.2235e4, 1, 0, 0, 1, 0));
		// Range from 1e-5 to 2.25e3 eV, LRU 1 (resolved), LRF 3 (Reich-Moore).
		endf(tape, mat, 2, 151, cont(1e-5, 2.25e3, 1, 3, 0, 0));
		endf(tape, mat, 2, 151, cont(3.5, 9.602e-1, 0, 0, 1, 0));
		// NRS = 1 resonance, so 6 values follow.
		endf(tape, mat, 2, 151, cont(2.330248e2, 0, 0, 0, 6, 1));
		// ER 1.14 eV, AJ 3, then GN, GG, GFA and GFB.
		endf(tape, mat, 2, 151, f(1.14) + f(3) + f(1e-5) + f(3.5e-2) + f(1e-1) + f(-5e-2));

		ParseRecorder r = ParseRecorder.parse(ENDF_Format.getInstance(), end(tape, mat, 2));

		assertTrue(r.problems.toString(), r.problems.isEmpty());
		ReichMooreResonancesData range = (ReichMooreResonancesData) ((MaterialResonancesData) r.puts.get(1).data).getDatas()[0];
		TablingDataParameters params = new TablingDataParameters(new Variable[] {Variable.E});
		// The table varies E with T fixed at 293.6.
		params.fixVariableValue(Variable.T, Double.valueOf(293.6));
		Object[] row = range.getTable(null, params).getColumns()[0];
		// gammaT and gammaF
		assertEquals(0.18501, ((Double) row[4]).doubleValue(), 1e-12);
		// The fission width adds magnitudes: |0.1| + |-0.05| = 0.15, and the total is 1e-5 + 0.035
		// + 0.15 = 0.18501.
		assertEquals(0.15, ((Double) row[7]).doubleValue(), 1e-12);
	}

	@Test
	public void aTabulatedEnergyAngleDistributionIsF0TimesTheAngularProbability() throws Exception {
		// LANG=12: f0 = 2 and an isotropic p(mu) = 1/2
		ComputableFunction f = fe56n2nNeutrons(12, 4,
				f(0) + f(2) + f(-1) + f(0.5) + f(1) + f(0.5),
				f(1e6) + f(2) + f(-1) + f(0.5) + f(1) + f(0.5));
		// Each list line is one outgoing energy E' (0, then 1e6) with f0 = 2 and, as NA = 4, the
		// two pairs (mu, p) = (-1, 0.5) and (1, 0.5); at E 1e7, E' 5e5 and mu 0.3 this gives f0 ×
		// p = 2 × 0.5 = 1.
		Map values = new TreeMap();
		values.put(Variable.E, Double.valueOf(1e7));
		values.put(Variable.E_PRIME, Double.valueOf(5e5));
		values.put(Variable.MU, Double.valueOf(0.3));
		assertEquals(1.0, f.getYBiPoint(new Parameters(values)).getY(), 1e-12);
	}

	@Test
	public void aKalbachMannDistributionIntegratesOverMuToF0() throws Exception {
		// LANG=2: f0 = 2 and r = 0.5
		ComputableFunction f = fe56n2nNeutrons(2, 1, f(0) + f(2) + f(0.5) + f(1e6) + f(2) + f(0.5));
		// Simpson's rule over mu in [-1, 1]
		Map values = new TreeMap();
		// With NA = 1, each E' has only f0 and r, so the single line holds both entries, (0, 2,
		// 0.5) and (1e6, 2, 0.5).
		values.put(Variable.E, Double.valueOf(1e7));
		values.put(Variable.E_PRIME, Double.valueOf(5e5));
		// 100 intervals of h = 0.02 with mu = -1 + i/50; the Simpson weights 1, 4, 2, ..., 4, 1
		// are each multiplied by h/3 = 1/150.
		double integral = 0;
		for (int i = 0; i <= 100; i++) {
			values.put(Variable.MU, Double.valueOf(-1 + i / 50.0));
			integral += (i == 0 || i == 100 ? 1 : i % 2 == 1 ? 4 : 2) * f.getYBiPoint(new Parameters(values)).getY() / 150;
		}
		assertEquals(2.0, integral, 1e-6);
	}

	@Test
	public void aTabulatedEnergyAngleDistributionGivesTheRangesOfItsGrids() throws Exception {
		ENDF_Tabulated2 f = (ENDF_Tabulated2) fe56n2nNeutrons(12, 4,
				f(0) + f(2) + f(-1) + f(0.5) + f(1) + f(0.5),
				f(1e6) + f(2) + f(-1) + f(0.5) + f(1) + f(0.5));
		// Here the ranges come in the order E, E', mu: the incident grid 1e7 to 2e7, E' up to 1e6,
		// and mu from -1.
		DoubleRange[] ranges = f.getDefinitionRanges();
		assertEquals(1e7, ranges[0].getMin(), 0);
		assertEquals(2e7, ranges[0].getMax(), 0);
		assertEquals(1e6, ranges[1].getMax(), 0);
		assertEquals(-1, ranges[2].getMin(), 0);
	}

	/**
	 * The neutrons' energy-angle function of a Fe-56 (n,2n) MF6 section, LAW=1 with f0 = 2 from
	 * 1e7 to 2e7 eV, whose two incident energies each have the given LANG, NA and list lines.
	 */
	private ComputableFunction fe56n2nNeutrons(int lang, int na, String... lines) throws Exception {
		int mat = 2631;
		// NSUB 10, with an MF6/MT16 section listed.
		StringBuilder tape = material(mat, 2.6056e4, 5.5454e1, 10, 6, 16);
		// HEAD with LCT 2 and NK = 1 product.
		endf(tape, mat, 6, 16, cont(2.6056e4, 5.5454e1, 0, 2, 1, 0));
		// Product TAB1: ZAP 1, AWP 1, LAW 1, NR 1, NP 2; the yield is 2 at both ends.
		endf(tape, mat, 6, 16, cont(1, 1, 0, 1, 1, 2));
		endf(tape, mat, 6, 16, String.format("%11d%11d", 2, 2));
		endf(tape, mat, 6, 16, f(1e7) + f(2) + f(2e7) + f(2));
		// TAB2: LANG from the caller, LEP 2, NR 1, NE = 2 incident energies.
		endf(tape, mat, 6, 16, cont(0, 0, lang, 2, 1, 2));
		endf(tape, mat, 6, 16, String.format("%11d%11d", 2, 2));
		for (double E : new double[] {1e7, 2e7}) {
			// Each incident energy gets a LIST with ND 0, the given NA and NW = 6 per line; NEP is
			// fixed at 2, so the lines must hold exactly two E' entries: two lines of 6 values
			// with NA = 4, or one line of 3 + 3 values with NA = 1.
			endf(tape, mat, 6, 16, cont(0, E, 0, na, 6 * lines.length, 2));
			for (String line : lines) {
				endf(tape, mat, 6, 16, line);
			}
		}

		ParseRecorder r = ParseRecorder.parse(ENDF_Format.getInstance(), end(tape, mat, 6));

		assertTrue(r.problems.toString(), r.problems.isEmpty());
		// Index 1 skips the MF1 put, datum 0 is the only product, and the product's datum 1 is
		// taken as its continuum energy-angle function.
		ProductEnergyAngleDistribution neutrons = (ProductEnergyAngleDistribution) ((ENDF_EnergyAngleDistribution) r.puts.get(1).data).getDatas()[0];
		return (ComputableFunction) ((ContinuumEnergyAngle) neutrons.getDatas()[1]).getFunction();
	}

	/** A tape with the MF1/MT451 of one material, whose directory gives one more section. */
	private static StringBuilder material(int mat, double za, double awr, int nsub, int mf, int mt) {
		// Tape identification record: MAT 1, MF 0, MT 0, sequence 0.
		StringBuilder tape = new StringBuilder(String.format("%-66s%4d%2d%3d%5d\n", " Tape made by the test", 1, 0, 0, 0));
		// HEAD: ZA, AWR and NMOD 1.
		endf(tape, mat, 1, 451, cont(za, awr, 0, 0, 0, 1));
		// NFOR 6.
		endf(tape, mat, 1, 451, cont(0, 1, 0, 0, 0, 6));
		// NSUB from the caller and NVER 7.
		endf(tape, mat, 1, 451, cont(0, 0, 0, 0, nsub, 7));
		// NWD = 3 text lines and NXC = 2 directory lines follow.
		endf(tape, mat, 1, 451, cont(0, 0, 0, 0, 3, 2));
		endf(tape, mat, 1, 451, " ZZ-Sy-AAA  TEST LAB   EVAL-JAN24 A. Nonymous");
		endf(tape, mat, 1, 451, " DIST-JAN24                                                   ");
		endf(tape, mat, 1, 451, "----TESTLIB           MATERIAL " + mat);
		// Directory lines give MF, MT, NC and MOD: the first names MF1/MT451 itself, the second
		// names the section the caller appends.
		endf(tape, mat, 1, 451, String.format("%33d%11d%11d%11d", 1, 451, 7, 0));
		endf(tape, mat, 1, 451, String.format("%33d%11d%11d%11d", mf, mt, 9, 0));
		// SEND, then the FEND of file 1; the caller's records come after this FEND.
		endf(tape, mat, 1, 0, cont(0, 0, 0, 0, 0, 0));
		endf(tape, mat, 0, 0, cont(0, 0, 0, 0, 0, 0));
		return tape;
	}

	/** Ends the section of file mf, the material and the tape, and writes it. */
	private File end(StringBuilder tape, int mat, int mf) throws Exception {
		// SEND of file mf, FEND, MEND (MAT 0) and TEND (MAT -1); endf gives only the SEND a
		// sequence of 99999.
		endf(tape, mat, mf, 0, cont(0, 0, 0, 0, 0, 0));
		endf(tape, mat, 0, 0, cont(0, 0, 0, 0, 0, 0));
		endf(tape, 0, 0, 0, cont(0, 0, 0, 0, 0, 0));
		endf(tape, -1, 0, 0, cont(0, 0, 0, 0, 0, 0));
		// A new, uniquely named file in the rule's folder, written in ISO-8859-1 like the resource
		// read in the short-record test.
		File file = folder.newFile();
		Files.write(file.toPath(), tape.toString().getBytes(StandardCharsets.ISO_8859_1));
		return file;
	}

	private static void endf(StringBuilder tape, int mat, int mf, int mt, String data) {
		// The data is left-aligned and padded to 66 columns; the sequence is 99999 only on a SEND
		// (MT 0 with MF not 0), and every other record, FEND, MEND and TEND included, gets 0.
		tape.append(String.format("%-66s%4d%2d%3d%5d\n", data, mat, mf, mt, mt == 0 && mf != 0 ? 99999 : 0));
	}

	private static String cont(double c1, double c2, int l1, int l2, int n1, int n2) {
		// Two 11-column floats and four 11-column integers fill the 66 data columns.
		return f(c1) + f(c2) + String.format("%11d%11d%11d%11d", l1, l2, n1, n2);
	}

	/** A number in ENDF form, 2.8e6 as " 2.800000+6". */
	private static String f(double x) {
		// Locale.ROOT keeps '.' as the decimal separator whatever the default locale.
		String s = String.format(Locale.ROOT, "%.6e", x);
		int e = s.indexOf('e');
		int exponent = Integer.parseInt(s.substring(e + 1));
		// Drops the 'e' and the exponent's leading zeros: 2.8e6 gives "2.800000e+06", exponent 6,
		// then "2.800000+6" padded to 11; -5e-2 gives "-5.000000-2", already 11 wide.
		return String.format("%11s", s.substring(0, e) + (exponent < 0 ? "-" : "+") + Math.abs(exponent));
	}

	/**
	 * Parameters holding only E and mu, for the MF4 function.
	 */
	private static Parameters point(double E, double mu) {
		Map values = new TreeMap();
		values.put(Variable.E, Double.valueOf(E));
		values.put(Variable.MU, Double.valueOf(mu));
		return new Parameters(values);
	}
}
