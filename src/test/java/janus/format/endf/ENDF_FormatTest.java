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
import janus.format.endf.data.angular.PolynomialDistribution;
import janus.format.endf.data.fission.ENDF_FissionYields;
import janus.format.endf.data.fission.ParentFissionYields;
import janus.format.endf.data.fission.Yield;
import janus.format.endf.problems.ENDF_Exception;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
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

	private static final int LINE = 81;

	@Test
	public void readsTheMaterialsAndTheirSections() throws Exception {
		ParseRecorder r = ParseRecorder.parse(ENDF_Format.getInstance(), ParseRecorder.resource("fe56-u235.endf"));

		assertTrue(r.problems.toString(), r.problems.isEmpty());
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
		assertEquals(5.0, sigma.getYBiPoint(1.0e6).getY(), 0.0);
		// INT=2, lin-lin between 1e6 and 2e7
		assertEquals(3.5, sigma.getYBiPoint(1.05e7).getY(), 1e-12);

		// MF4/MT2, Legendre: f(mu) = 1/2 + 3/2 a1 mu, a1 going linearly from 0 to 0.2
		ParseRecorder.Put angular = r.puts.get(3);
		assertEquals(CategoryId.ANGULAR, angular.refs.getCategoryId());
		ComputableFunction f = (ComputableFunction) ((PolynomialDistribution) angular.data).getFunction();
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
		String header = " 0.000000+0 0.000000+0          0          0          1          32631 3  2    2";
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

	private static Parameters point(double E, double mu) {
		Map values = new TreeMap();
		values.put(Variable.E, Double.valueOf(E));
		values.put(Variable.MU, Double.valueOf(mu));
		return new Parameters(values);
	}
}
