/*
 * Builds bases of several kinds with the import engine and checks that they can be reopened, read
 * and searched. importTape runs once for the class: it imports the ENDF tape and then an EXFOR
 * file into one embedded Mckoi local base, and the ENDF tape into a serialized base. It keeps one
 * open connection to each in static fields that the tests share and that shutdown closes.
 * importAndReload is the common path for imports: it fills ImportParameters, runs Import and
 * rebuilds the id from its external form, so the shared connections and most others are opened
 * from that saved form. Further tests build their own bases in fresh folders for zip archives,
 * repeated imports, GENDF, decay branchings, DUMMY and NUBASE bases and a truncated EVA file.
 */
package janus.database;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import janus.connection.JanisConnectionException;
import janus.connection.JanisConnectionId;
import janus.connection.JanisConnectionIdFactory;
import janus.connection.JanisReadConnection;
import janus.data.DataId;
import janus.database.endf.ENDFSearchParameters;
import janus.database.endf.ENDFSearchResult;
import janus.database.endf.ReactionId;
import janus.database.endf.ResonancesSearchParameters;
import janus.database.endf.ResonancesSearchResult;
import janus.database.endf.LinesSearchParameters;
import janus.database.exfor.EXFOR_SearchParameters;
import janus.database.dummy.DummyBaseId;
import janus.database.exfor.EXFOR_SearchResult;
import janus.database.jdbc.DBConnectionProperties;
import janus.database.jdbc.JDBCConnectionProperties;
import janus.database.jdbc.MckoiPolicy;
import janus.database.local.LocalBaseId;
import janus.database.local.nubase.NUBASEBaseId;
import janus.database.nea.eva.EVAConnection;
import janus.database.nea.eva.EvaBase;
import janus.database.nea.eva.EvaBaseId;
import janus.database.nea.eva.EvaCategory;
import janus.database.nea.eva.EvaDataset;
import janus.database.nea.eva.EvaDatasetId;
import janus.database.nea.eva.EvaDatatype;
import janus.database.nea.eva.EvaMaterial;
import janus.database.nea.eva.EvaMaterialId;
import janus.database.minimaterials.RadioactiveMiniMaterialState;
import janus.database.search.DoubleCriteria;
import janus.database.search.IntegerCriteria;
import janus.database.search.MaterialIdCriteria;
import janus.database.search.SearchParameters;
import janus.database.search.SearchResults;
import janus.database.search.SearchType;
import janus.database.serialized.SerializedBaseId;
import janus.db.AbsoluteRefs;
import janus.db.JanisIdSet;
import janus.db.RelativesRefs;
import janus.format.FormatId;
import janus.format.endf.data.cross.ENDF_CrossSection;
import janus.format.exfor.data.EXFOR_CrossSection;
import janus.format.inter.data.INTER_Line;
import janus.format.tools.Import;
import janus.format.tools.ImportFileParameters;
import janus.format.tools.ImportParameters;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Imports a small ENDF tape (Fe-56: general information, two resonances, total and capture cross
 * sections) into a local base, an embedded Mckoi database as the import wizard makes it, and into
 * a serialized base, then reads and searches them through connections opened from the saved form
 * of their ids.
 */
public class ImportedBasesTest {

	/**
	 * A class rule, so the folder and the bases built in importTape live until every test of the
	 * class has run.
	 */
	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * The material of each tape used here; tree walks and search checks compare against it.
	 */
	static final IsotopeMaterialId FE56 = new IsotopeMaterialId(26, 30, 0);

	/**
	 * The ids rebuilt from their external form by importAndReload, not the ids handed to the
	 * import.
	 */
	static JanisConnectionId localId, serializedId;

	/**
	 * Opened once in importTape, shared by all tests, and closed only in shutdown.
	 */
	static JanisReadConnection local, serialized;

	@BeforeClass
	public static void importTape() throws Exception {
		// Both imports below go into this one base, so it ends up with the ENDF library and the
		// EXFOR work side by side.
		File root = tmp.newFolder("local");
		LocalBaseId localBaseId = localBaseId(root, "local test base");
		// A name without a leading slash resolves against this class's package; the EXFOR path
		// starting with "/" resolves from the classpath root.
		importAndReload(localBaseId, FormatId.ENDF, copyTape(new File(root, "data"), "fe56.endf"));
		// Only the second reloaded id is kept; it names the same base, which now holds the data of
		// both imports.
		localId = importAndReload(localBaseId, FormatId.EXFOR, copyTape(new File(root, "data"), "/janus/format/fe56.x4c"));
		local = localId.openConnection();

		SerializedBaseId serializedBaseId = new SerializedBaseId(new File(tmp.getRoot(), "serialized"));
		serializedBaseId.setLabel("serialized test base");
		// A fresh folder, because Files.copy refuses a target that already exists.
		serializedId = importAndReload(serializedBaseId, FormatId.ENDF, copyTape(tmp.newFolder("tape"), "fe56.endf"));
		serialized = serializedId.openConnection();
	}

	@AfterClass
	public static void shutdown() throws Exception {
		local.shutdown();
		serialized.shutdown();
	}

	/** An embedded Mckoi local base whose files are in root. */
	public static LocalBaseId localBaseId(File root, String label) throws Exception {
		JDBCConnectionProperties db = new JDBCConnectionProperties();
		// The embedded database's configuration file sits directly in root, with a canonical path
		// so the URL does not depend on the working directory.
		db.setSubkey("url", "jdbc:mckoi:local://" + root.getCanonicalPath() + File.separator + "db.conf");
		db.setSubkey("user", "janis");
		db.setSubkey("password", "janis");
		// The same canonical root is given as the base's directory for its own files.
		LocalBaseId baseId = new LocalBaseId(db, root.getCanonicalPath());
		baseId.setLabel(label);
		return baseId;
	}

	/**
	 * The copy keeps the last element of the resource name, e.g. "/janus/format/fe56.x4c" becomes
	 * dir/fe56.x4c; the call fails if that file is already in dir.
	 */
	public static File copyTape(File dir, String resource) throws Exception {
		dir.mkdirs();
		File file = new File(dir, new File(resource).getName());
		try (InputStream in = ImportedBasesTest.class.getResourceAsStream(resource)) {
			Files.copy(in, file.toPath());
		}
		return file;
	}

	/** Imports a file as the import wizard does, and gives the id rebuilt from its saved form. */
	static JanisConnectionId importAndReload(BaseId baseId, FormatId format, File tape) throws Exception {
		ImportParameters parameters = new ImportParameters();
		parameters.setCommonFormat(format);
		// The evaluations name is set only for formats that need one; the tree walks then look for
		// dataset TEST-1.
		if (format.needEvaluation()) {
			parameters.setCommonEvaluationsName("TEST-1");
		}
		parameters.setCommonBaseId(baseId);
		parameters.setMonoThreaded(false);
		parameters.addFile(new ImportFileParameters(tape));
		// The parameters must pass check, which returns null, before the run.
		assertEquals(null, parameters.check());
		Import engine = new Import();
		engine.setParameters(parameters);
		engine.run();
		assertEquals(0, engine.getNbErrors());

		// A round trip through the external form: a field lost on saving would make the rebuilt
		// string differ and fail the next assertion.
		JanisConnectionId reloaded = JanisConnectionIdFactory.buildFromString(baseId.toExternalForm());
		assertEquals(baseId.toExternalForm(), reloaded.toExternalForm());
		return reloaded;
	}

	/** Walks the tree down to the capture cross section and the general information of Fe-56. */
	private void checkContent(JanisReadConnection connection, JanisConnectionId baseId) throws Exception {
		AbsoluteRefs base = new AbsoluteRefs(baseId);
		AbsoluteRefs datatype = new AbsoluteRefs(base, DataTypeId.INTER_NEUTRON);
		assertTrue(connection.getChildren(base).contains(DataTypeId.INTER_NEUTRON));
		assertTrue(connection.getChildren(datatype).contains(new DataSetId("TEST-1")));
		AbsoluteRefs dataset = new AbsoluteRefs(datatype, new DataSetId("TEST-1"));
		assertTrue(connection.getChildren(dataset).contains(CategoryId.CROSS));
		AbsoluteRefs cross = new AbsoluteRefs(dataset, CategoryId.CROSS);
		assertTrue(connection.getChildren(cross).contains(FE56));
		AbsoluteRefs material = new AbsoluteRefs(cross, FE56);
		JanisIdSet blocks = connection.getChildren(material);
		assertTrue(blocks.contains(new ReactionId(102)));
		assertTrue(blocks.contains(MaterialDatablockId.GENERAL_INFORMATION));
		// A reaction the tape lacks must report as absent rather than throw.
		assertFalse(connection.isJanisNodePresent(new AbsoluteRefs(material, new ReactionId(16))));

		DataBlock capture = (DataBlock) connection.getJanisNode(new AbsoluteRefs(material, new ReactionId(102)));
		assertNotNull(capture.getData(new DataId[] {ENDF_CrossSection.ID}));
		DataBlock info = (DataBlock) connection.getJanisNode(new AbsoluteRefs(material, MaterialDatablockId.GENERAL_INFORMATION));
		assertFalse(info.getDatasIds().isEmpty());
		// The category's mini-material matrix must hold a state for the imported material.
		assertTrue(connection.getMiniMaterialMatrix(cross).getMiniMaterialState(FE56) != null);
	}

	@Test
	public void localBaseRead() throws Exception {
		checkContent(local, localId);
	}

	@Test
	public void serializedBaseRead() throws Exception {
		checkContent(serialized, serializedId);
	}

	/** A serialized base opened read-only by its URL is read as through its directory. */
	@Test
	public void serializedBaseReadByUrl() throws Exception {
		// The same directory as the shared serialized base, given as a file URL, with a different
		// label.
		SerializedBaseId byUrl = new SerializedBaseId(new File(tmp.getRoot(), "serialized").toURI().toURL());
		byUrl.setLabel("by url");
		JanisReadConnection connection = byUrl.openConnection();
		checkContent(connection, byUrl);
		connection.shutdown();
	}

	/** INTER lines imported in the same run as their ENDF library stay beside its cross sections. */
	@Test
	public void interLinesJoinTheirEndfLibrary() throws Exception {
		SerializedBaseId baseId = new SerializedBaseId(new File(tmp.getRoot(), "endf-inter"));
		ImportParameters parameters = new ImportParameters();
		parameters.setCommonBaseId(baseId);
		parameters.setCommonFormat(FormatId.ENDF);
		parameters.setCommonEvaluationsName("TEST-1");
		File dir = tmp.newFolder("endf-inter-tapes");
		parameters.addFile(new ImportFileParameters(copyTape(dir, "fe56.endf")));
		ImportFileParameters inter = new ImportFileParameters(copyTape(dir, "/janus/format/fe56.inter"));
		// The INTER file overrides the common ENDF format for itself only, while both files share
		// the run and the evaluations name.
		inter.setFormat(FormatId.INTER);
		parameters.addFile(inter);
		Import engine = new Import();
		engine.setParameters(parameters);
		engine.run();
		assertEquals(0, engine.getNbErrors());

		JanisReadConnection connection = baseId.openConnection();
		AbsoluteRefs capture = new AbsoluteRefs(new AbsoluteRefs(new AbsoluteRefs(new AbsoluteRefs(new AbsoluteRefs(
			new AbsoluteRefs(baseId), DataTypeId.INTER_NEUTRON), new DataSetId("TEST-1")), CategoryId.CROSS), FE56),
			new ReactionId(102));
		DataBlock block = (DataBlock) connection.getJanisNode(capture);
		assertTrue(block.isDataPresent(ENDF_CrossSection.ID));
		// Both kinds of data must land in the same capture datablock, not in separate trees.
		assertTrue(block.isDataPresent(INTER_Line.ID));
		connection.shutdown();
	}

	/** Each file of a zip archive is imported. */
	@Test
	public void zipArchiveImportsEachFile() throws Exception {
		File dir = tmp.newFolder("zip");
		List<String> lines = Files.readAllLines(copyTape(dir, "/janus/format/fe56.x4c").toPath());
		File zip = new File(dir, "works.zip");
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
			// Each zip entry takes the first two lines of the EXFOR file with the entry number
			// swapped, e.g. entry 10003001.x4c has "10001002" replaced by "10003001".
			String[] works = {"10001002", "10003001"};
			for (int i = 0; i < works.length; i++) {
				out.putNextEntry(new ZipEntry(works[i] + ".x4c"));
				for (int j = 0; j < 2; j++) {
					out.write((lines.get(j).replace("10001002", works[i]) + "\n").getBytes("US-ASCII"));
				}
			}
		}
		SerializedBaseId baseId = new SerializedBaseId(new File(tmp.getRoot(), "zip-base"));
		baseId.setLabel("zip");
		JanisConnectionId zipId = importAndReload(baseId, FormatId.EXFOR, zip);
		JanisReadConnection connection = zipId.openConnection();
		AbsoluteRefs fe56 = new AbsoluteRefs(new AbsoluteRefs(new AbsoluteRefs(new AbsoluteRefs(new AbsoluteRefs(zipId),
			DataTypeId.INTER_NEUTRON), DataSetId.EXFOR), CategoryId.CROSS), FE56);
		// One datablock per zipped entry, so both entries of the archive were imported.
		assertEquals(2, connection.getChildren(fe56).size());
		connection.shutdown();
	}

	/** A GENDF tape imported into two new local bases in turn gives each base its library. */
	@Test
	public void gendfImportedIntoTwoLocalBases() throws Exception {
		// Each round uses a new folder and a new local base, so the second import must also give
		// its own base the library.
		for (int i = 0; i < 2; i++) {
			File root = tmp.newFolder("gendf-local-" + i);
			JanisConnectionId id = importAndReload(localBaseId(root, "gendf " + i), FormatId.GENDF,
				copyTape(new File(root, "data"), "/janus/format/fe56.gendf"));
			JanisReadConnection connection = id.openConnection();
			AbsoluteRefs datatype = new AbsoluteRefs(new AbsoluteRefs(id), DataTypeId.INTER_NEUTRON);
			assertTrue("base " + i, connection.getChildren(datatype).contains(new DataSetId("TEST-1")));
			connection.shutdown();
		}
	}

	/** A second EXFOR import into a serialized base keeps the works of the first and adds its own. */
	@Test
	public void exforImportedTwiceIntoSerializedBase() throws Exception {
		SerializedBaseId baseId = new SerializedBaseId(new File(tmp.getRoot(), "exfor-twice"));
		baseId.setLabel("exfor twice");
		importAndReload(baseId, FormatId.EXFOR, copyTape(tmp.newFolder("exfor-1"), "/janus/format/fe56.x4c"));
		// A new name and folder, with the entry number changed so that the second import adds a
		// work instead of repeating the first.
		File second = new File(tmp.newFolder("exfor-2"), "fe56-2.x4c");
		// Copied into a third folder, since exfor-1 already holds a file named fe56.x4c.
		String work = new String(Files.readAllBytes(copyTape(tmp.newFolder("exfor-3"), "/janus/format/fe56.x4c").toPath()));
		Files.write(second.toPath(), work.replace("10001002", "10004002").getBytes());
		JanisConnectionId reloaded = importAndReload(baseId, FormatId.EXFOR, second);

		JanisReadConnection connection = reloaded.openConnection();
		// The leading digits of each entry number used in the two files, e.g. 10004002 gives
		// 10004.
		String[] works = {"10001", "10004"};
		for (int i = 0; i < works.length; i++) {
			EXFOR_SearchParameters parameters = new EXFOR_SearchParameters();
			parameters.setWork(works[i]);
			SearchResults results = connection.search(parameters);
			// The work id is the assertion message, showing which import was lost.
			assertTrue(works[i], results.hasNext());
			results.close();
		}
		connection.shutdown();
	}

	/** A local base keeps the three largest decay modes of a nuclide that has four. */
	@Test
	public void localBaseKeepsTheLargestDecayModes() throws Exception {
		File root = tmp.newFolder("decay-local");
		JanisConnectionId id = importAndReload(localBaseId(root, "decay"), FormatId.ENDF,
			copyTape(new File(root, "data"), "/janus/format/bi212-decay.endf"));
		JanisReadConnection connection = id.openConnection();
		AbsoluteRefs decay = new AbsoluteRefs(new AbsoluteRefs(new AbsoluteRefs(new AbsoluteRefs(id),
			DataTypeId.RADIO), new DataSetId("TEST-1")), CategoryId.DECAY);
		RadioactiveMiniMaterialState state = (RadioactiveMiniMaterialState)
			connection.getMiniMaterialMatrix(decay).getMiniMaterialState(new IsotopeMaterialId(83, 129, 0));
		// The three kept branchings, checked exactly and in ascending order.
		assertArrayEquals(new double[] {0.15, 0.3, 0.5}, state.getBranchings(), 0.0);
		connection.shutdown();
	}

	/** An import into a DUMMY base only writes to the console, and the base opens empty. */
	@Test
	public void dummyBaseOpensEmpty() throws Exception {
		File dir = tmp.newFolder("dummy");
		// The DUMMY base is pointed at the tape's folder; its reloaded id must still open.
		JanisConnectionId dummyId = importAndReload(new DummyBaseId("dummy", dir.getPath(), false), FormatId.ENDF,
			copyTape(dir, "fe56.endf"));
		JanisReadConnection connection = dummyId.openConnection();
		// Nothing is written, so the root has no children.
		assertTrue(connection.getChildren(new AbsoluteRefs(dummyId)).isEmpty());
		connection.shutdown();
	}

	/**
	 * Collects the energy of each resonance found, asserting that every hit belongs to Fe-56, and
	 * closes the results before returning.
	 */
	private static List energies(JanisReadConnection connection, SearchParameters parameters) throws Exception {
		List result = new ArrayList();
		SearchResults results = connection.search(parameters);
		while (results.hasNext()) {
			ResonancesSearchResult r = (ResonancesSearchResult) results.next();
			assertEquals(FE56, r.getResonanceMaterialId().getMaterialId());
			result.add(r.getE());
		}
		results.close();
		return result;
	}

	/** Both bases find the resonances of an energy window, for the material searched. */
	@Test
	public void resonancesSearchedByEnergyAndMaterial() throws Exception {
		// Three queries: a 1–2 keV window finding the single resonance at 1150 eV, the material
		// alone finding both, and a window above 30 keV finding none.
		ResonancesSearchParameters window = new ResonancesSearchParameters();
		window.setEnergyCriteria(new DoubleCriteria(1.0e3, 2.0e3));
		ResonancesSearchParameters fe56 = new ResonancesSearchParameters();
		fe56.setMaterialIdCriteria(new MaterialIdCriteria(FE56));
		ResonancesSearchParameters above = new ResonancesSearchParameters();
		above.setEnergyCriteria(new DoubleCriteria(3.0e4, 1.0e5));
		JanisReadConnection[] connections = {local, serialized};
		// The same expectations hold for the local and the serialized base.
		for (int i = 0; i < connections.length; i++) {
			assertTrue("conn " + i, connections[i].isSearchPresent(SearchType.RESONANCES));
			assertEquals("[1150.0]", energies(connections[i], window).toString());
			assertEquals(2, energies(connections[i], fe56).size());
			assertTrue(energies(connections[i], above).isEmpty());
		}
	}

	/** The ENDF search gives the sections of the MF and MT asked for. */
	@Test
	public void endfSearchedByMfAndMt() throws Exception {
		ENDFSearchParameters capture = new ENDFSearchParameters();
		capture.setMtCriteria(new IntegerCriteria(102));
		// Only the capture section has this MT, so exactly one result comes back.
		SearchResults results = local.search(capture);
		assertTrue(results.hasNext());
		ENDFSearchResult r = (ENDFSearchResult) results.next();
		assertEquals(102, r.getMT().intValue());
		assertEquals(FE56, r.getMaterialId());
		assertFalse(results.hasNext());
		results.close();

		ENDFSearchParameters mf3 = new ENDFSearchParameters();
		mf3.setMfCriteria(new IntegerCriteria(3));
		// MF 3 holds the tape's total and capture cross sections, hence two results.
		results = local.search(mf3);
		int count = 0;
		for (; results.hasNext(); count++) {
			assertEquals(3, ((ENDFSearchResult) results.next()).getMF().intValue());
		}
		results.close();
		assertEquals(2, count);
	}

	/** The EXFOR search of the local base finds the imported work, and its data can be read. */
	@Test
	public void exforWorkSearchedAndRead() throws Exception {
		EXFOR_SearchParameters parameters = new EXFOR_SearchParameters();
		parameters.setWork("10001");
		SearchResults results = local.search(parameters);
		assertTrue(results.hasNext());
		EXFOR_SearchResult r = (EXFOR_SearchResult) results.next();
		assertFalse(results.hasNext());
		results.close();
		// Column 3 of the result row holds the material id.
		assertEquals(FE56, r.getValueAt(3));
		// The result's relative refs are laid over refs holding only the local id, giving the
		// absolute path to the work's datablock.
		AbsoluteRefs refs = new AbsoluteRefs(localId).overwriteWith((RelativesRefs) r.getOpenObject());
		DataBlock work = (DataBlock) local.getJanisNode(refs);
		assertNotNull(work.getData(new DataId[] {EXFOR_CrossSection.ID}));
	}

	/** A base without the data of a search says so, and refuses to run it. */
	@Test
	public void absentSearchIsRefused() throws Exception {
		// The local base holds no decay data, so the search is reported absent and running it must
		// throw.
		assertFalse(local.isSearchPresent(SearchType.DECAYLINES));
		try {
			local.search(new LinesSearchParameters());
			fail();
		} catch (JanisConnectionException e) {
			// expected
		}
	}

	/** A NUBASE base opened for writing makes its new database with the account it is then opened with. */
	@Test
	public void nubaseBaseCreatedWithTheLocalAccount() throws Exception {
		File root = tmp.newFolder("nubase-local");
		// The database properties of a new local base on a fresh folder, reused for the NUBASE id.
		NUBASEBaseId id = new NUBASEBaseId(localBaseId(root, "nubase").getDBConnectionProperties(), root.getCanonicalPath());
		BaseFormatFilterOutput output = id.openBaseFormatFilterOutput();
		// Commit and close on the new, empty database must not throw; the test asserts nothing
		// else.
		output.commit();
		output.close();
	}

	/** An EVA material file cut short in a section is an error, not a material without that section. */
	@Test
	public void evaMaterialCutShortIsAnError() throws Exception {
		File root = tmp.newFolder("eva");
		String url = "jdbc:mckoi:local://" + root.getCanonicalPath() + File.separator + "db.conf";
		// A new embedded database is created with account eva, then filled with the three tables
		// an EVA base reads.
		DBConnectionProperties db = MckoiPolicy.instance.createDatabase(url, "eva", "eva");
		EVAConnection setup = new EVAConnection(db, "");
		String library = "library_name VARCHAR(20), lib_ver_no INTEGER, lib_rel_no INTEGER";
		setup.safeExecuteUpdate("CREATE SCHEMA eva");
		setup.safeExecuteUpdate("CREATE TABLE eva.lib_rel (mat_directory VARCHAR(50), " + library + ")");
		setup.safeExecuteUpdate("CREATE TABLE eva.material (material_no INTEGER, category_code VARCHAR(5), z_no INTEGER,"
			+ " iso_no INTEGER, exc_lev_code VARCHAR(1), compound_no INTEGER, " + library + ")");
		setup.safeExecuteUpdate("CREATE TABLE eva.mat_file (file_name VARCHAR(50), mat_file_vers_no INTEGER,"
			+ " material_no INTEGER, category_code VARCHAR(5), " + library + ")");
		// One library L, version 1, release 0, naming the directory that holds its material files.
		setup.safeExecuteUpdate("INSERT INTO eva.lib_rel VALUES ('/fset1/evafiles/', 'L', 1, 0)");
		setup.safeExecuteUpdate("INSERT INTO eva.material VALUES (2631, 'N', 26, 56, 'G', NULL, 'L', 1, 0)");
		// Ties material 2631 of library L to the file fe56.endf.
		setup.safeExecuteUpdate("INSERT INTO eva.mat_file VALUES ('fe56.endf', 1, 2631, 'N', 'L', 1, 0)");
		setup.commit();
		setup.close();
		List<String> lines = Files.readAllLines(copyTape(root, "fe56.endf").toPath());
		// The file is rewritten without its last 7 lines, so it ends inside a section.
		Files.write(new File(root, "fe56.endf").toPath(), lines.subList(0, lines.size() - 7));

		EvaBase base = new EvaBase(new EvaBaseId(db, root.getCanonicalPath()));
		EvaDataset dataset = new EvaDataset(new EvaDatatype(base, DataTypeId.INTER_NEUTRON, new String[] {"N"}),
			new EvaDatasetId("L", 1, 0));
		EvaMaterial material = new EvaMaterial(new EvaCategory(dataset, CategoryId.CROSS), new EvaMaterialId(FE56));
		try {
			// Reading the capture datablock of the truncated file must raise BaseException rather
			// than return a block without that section.
			material.getDatablock(new ReactionId(102));
			fail();
		} catch (BaseException e) {
			// expected
		}
		base.shutdown();
	}
}
