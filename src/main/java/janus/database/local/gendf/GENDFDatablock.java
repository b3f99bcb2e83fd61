/*
 * Loads the GENDF cross-section data for one material at one temperature by querying the local
 * database for section keys and then reading those sections from stored files. The constructor
 * parses at once. The MF1 MT451 section is read first to get the group structure, which seeds a
 * GENDF_Builder2. Every MF3 section at the block's temperature is then streamed through an MF3
 * filter whose output hands raw sections to that builder. The builder's map entry for this block's
 * own TemperatureId is copied in with addData, and the group data and MF3 section list are cached
 * after their first query.
 */
package janus.database.local.gendf;

import janus.data.Data;
import janus.data.DataId;
import janus.data.DataIdTreeNode;
import janus.database.BaseException;
import janus.database.DataBlock;
import janus.database.gendf.TemperatureId;
import janus.database.jdbc.DBConnection;
import janus.database.local.LocalConnection;
import janus.db.AbsoluteRefs;
import janus.db.JanisIdSet;
import janus.format.FormatFilterLoggerDebug;
import janus.format.FormatFilterOutput;
import janus.format.FormatFilterOutputException;
import janus.format.FormatRefs;
import janus.format.Location;
import janus.format.endf.problems.ENDF_Exception;
import janus.format.gendf.GENDF_Exception;
import janus.format.gendf.GENDF_FilterContext;
import janus.format.gendf.GENDF_Refs;
import janus.format.gendf.data.GENDF_Builder2;
import janus.format.gendf.data.GENDF_GroupsData;
import janus.format.gendf.data.GENDF_RawSection;
import janus.format.gendf.filters.GENDF_InputStream;
import janus.format.gendf.filters.GENDF_MF1Filter;
import janus.format.gendf.filters.GENDF_MF3Filter;

import java.io.IOException;
import java.io.InputStream;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * Block for GENDF materials
 */
public class GENDFDatablock extends DataBlock {
	// Logger
	private static final Logger logger = Logger.getLogger(GENDFDatablock.class);

	// Database connection
	private LocalConnection connection;

	// MF3 sections (lazily loaded)
	private janus.database.local.gendf.GENDFDatablock.Section[] lazzySectionsMF3 = null;

	// Groups data
	private GENDF_GroupsData lazzyGroupsData = null;

	/**
	 * Contructor from GENDFMaterial parent
	 */
	public GENDFDatablock(TemperatureId temperatureId, GENDFMaterial parent) throws BaseException {
		// The id passed up here is later cast back to TemperatureId in getSections and parse, and
		// parent is cast to GENDFMaterial there, so parent and connection must be set before parse
		// runs.
		super(temperatureId, false);
		// Remember parent
		setParent(parent);

		// Extract connection
		connection = parent.getConnection();

		// Parse
		parse();
	}

	/**
	 * Get list of sections (from MF and MT filters)
	 */
	private janus.database.local.gendf.GENDFDatablock.Section[] getSections(Integer filterMF, Integer filterMT)
			throws BaseException {
		GENDFMaterial parentMaterial = (GENDFMaterial) parent;
		double TEMP = ((TemperatureId) id).getTemperature();

		// Joins sections to materials and narrows them by dataset, material, optional MF and MT,
		// and the block temperature; for filterMF=3 and filterMT=null the query gets an "AND mf=3"
		// clause, no mt clause, then the temperature clause.
		StringBuffer sbSql = new StringBuffer();
		sbSql.append("SELECT mf, mt, sec_key FROM gendf_sections, gendf_materials ");

		sbSql.append("WHERE \n");

		// Dataset condition
		sbSql.append(parentMaterial.getCategory().getDataset().buildDatasetCondition() + " \n");
		sbSql.append("AND ");

		// Material condition
		sbSql.append(parentMaterial.buildMaterialCondition() + " \n");
		sbSql.append("AND ");

		// Joining condition
		sbSql.append(GENDFSchema.getJoinMaterialsSections() + " \n");

		// Filters
		if (filterMF != null) {
			sbSql.append("AND mf=" + filterMF.intValue() + " \n");
		}
		if (filterMT != null) {
			sbSql.append("AND mt=" + filterMT.intValue() + " \n");
		}

		// Temperature condition
		sbSql.append("AND temp=" + TEMP);

		DBConnection.SafeResultSet rs = null;
		// Section does not override equals or hashCode, so each row becomes its own set entry; the
		// returned array follows the set's iteration order, not the row order.
		Set sectionsSet = new HashSet();

		try {
			rs = connection.safeExecuteQuery(sbSql.toString());
			ResultSet jdbcResultSet = rs.getResultSet();

			while (jdbcResultSet.next()) {
				int MF = jdbcResultSet.getInt(1);
				int MT = jdbcResultSet.getInt(2);
				int sec_key = jdbcResultSet.getInt(3);
				sectionsSet.add(new GENDFDatablock.Section(MF, MT, sec_key));
			}
			// Closing and nulling rs on success leaves nothing for finally to close; if a
			// SQLException is thrown, rs is still set and finally closes it.
			rs.close();
			rs = null;

		} catch (SQLException e) {
			throw new GENDFBaseException(e);

		} finally {
			if (rs != null)
				rs.close();

		}
		return (janus.database.local.gendf.GENDFDatablock.Section[]) sectionsSet
				.toArray(new janus.database.local.gendf.GENDFDatablock.Section[0]);
	}

	/**
	 * Get MF3 sections
	 */
	private janus.database.local.gendf.GENDFDatablock.Section[] getSectionsMF3() throws BaseException {
		// The MF3 list is queried once per block; an empty result is cached as an empty, non-null
		// array, so it is not queried again.
		if (lazzySectionsMF3 == null) {
			lazzySectionsMF3 = getSections(new Integer(3), null);
		}

		return lazzySectionsMF3;
	}

	/**
	 * Getting groups structure MF1MT451
	 */
	private GENDF_GroupsData getGroupsData() throws BaseException {
		// Create internal output
		FormatFilterOutput ffo = new FormatFilterOutput() {
			// Keeps only GENDF_GroupsData items, writing them straight into the cache field; any
			// other data the MF1 filter emits is dropped, and if several arrive the last one wins.
			@Override
			public void put(AbsoluteRefs refs, Data data, FormatRefs formatRefs, Location loc) {
				if (data instanceof GENDF_GroupsData)
					lazzyGroupsData = (GENDF_GroupsData) data;
			}
		};

		// Parsing
		if (lazzyGroupsData == null) {
			janus.database.local.gendf.GENDFDatablock.Section sections[] = getSections(new Integer(1), new Integer(451));
			// Exactly one MF1 MT451 section must match the dataset, material and temperature; zero
			// or several matches stop parsing with an exception.
			if (sections.length < 1) {
				throw new GENDFBaseException("Can't find MF1 MT451 for " + id.toString());
			}
			if (sections.length > 1) {
				throw new GENDFBaseException("Found more than one MF1 MT451 for " + id.toString());
			}
			int sec_key = sections[0].getSecKey();
			GENDF_InputStream gendfIn = openSection(sec_key);

			GENDF_FilterContext ctx = new GENDF_FilterContext();
			ctx.in = gendfIn;
			ctx.currentRefs = getRefs();
			ctx.currentGENDFRefs = new GENDF_Refs();
			ctx.logger = new FormatFilterLoggerDebug();
			ctx.output = ffo;

			GENDF_MF1Filter filter = new GENDF_MF1Filter();

			// The inner finally closes the stream whether parseMT returns or throws; the outer
			// catches wrap each parser exception in GENDFBaseException with a label naming its
			// kind.
			try {
				try {
					filter.parseMT(ctx, 451);
				} finally {
					gendfIn.close();
				}

			} catch (IOException e) {
				throw new GENDFBaseException("Parse : IO", e);

			} catch (ENDF_Exception e) {
				throw new GENDFBaseException("Parse : ENDF", e);

			} catch (GENDF_Exception e) {
				throw new GENDFBaseException("Parse : GENDF", e);

			} catch (FormatFilterOutputException e) {
				throw new GENDFBaseException("Parse : FFO", e);
			}
		}

		// If the filter emits no GENDF_GroupsData this returns null, and the next call runs the
		// query and parse again.
		return lazzyGroupsData;
	}

	/**
	 * Parsing database content
	 */
	public Data getData(DataId[] datasIds) throws BaseException {
		// Check parsing
		if (datas == null)
			parse();

		// A null datas field makes parse run first, so the superclass answers from the entries
		// parse added.
		return super.getData(datasIds);
	}

	/**
	 * Parsing database content
	 */
	public DataIdTreeNode[] getDataIdTreeNodes() throws BaseException {
		// Check parsing
		if (datas == null)
			parse();

		return super.getDataIdTreeNodes();
	}

	/**
	 * Parsing database content
	 */
	public boolean isDataPresent(DataId dataId) throws BaseException {
		// Check parsing
		if (datas == null)
			parse();

		return super.isDataPresent(dataId);
	}

	/**
	 * Open section by sec_key
	 */
	private GENDF_InputStream openSection(int sec_key) throws BaseException {
		// Preparing raw sql
		StringBuffer sbSql = new StringBuffer();

		// Resolves a section key to a file name, a zip entry and a byte range by joining locations
		// to files; only the first matching row is read.
		sbSql.append("SELECT file_name, zip_entry, loc_offset, loc_length FROM gendf_locations, gendf_files \n");
		sbSql.append("WHERE sec_key=" + sec_key + " \n");
		sbSql.append("  AND gendf_locations.file_key = gendf_files.file_key");

		// Execute raw sql
		DBConnection.SafeResultSet rs = null;
		try {
			rs = connection.safeExecuteQuery(sbSql.toString());
			ResultSet jdbcResultSet = rs.getResultSet();

			if (!jdbcResultSet.next()) {
				throw new GENDFBaseException("Can't get location for sec_key=" + sec_key);
			}

			String file_name = jdbcResultSet.getString(1);
			String zip_entry = jdbcResultSet.getString(2);
			long offset = jdbcResultSet.getLong(3);
			long length = jdbcResultSet.getLong(4);

			// The result set is closed before the stream is opened; the returned stream belongs to
			// the caller, and both callers close it in a finally block.
			rs.close();
			rs = null;

			// The row's file name, zip entry, offset and length go to connection.openStream, and
			// the stream it returns is wrapped for the GENDF filters.
			InputStream inputStream = connection.openStream(file_name, zip_entry, offset, length);
			GENDF_InputStream result = new GENDF_InputStream(inputStream);
			return result;

		} catch (SQLException e) {
			throw new GENDFBaseException(e);

		} finally {
			if (rs != null)
				rs.close();
		}
	}

	/**
	 * Order matters: the group structure must exist before the builder is made, and every MF3
	 * section must be fed to the same builder before its result is read.
	 */
	private void parse() throws BaseException {
		double TEMP = ((TemperatureId) id).getTemperature();

		// Get groups structure
		GENDF_GroupsData groupsData = getGroupsData();

		// Get list of MF3 sections
		janus.database.local.gendf.GENDFDatablock.Section sections[] = getSectionsMF3();

		// Create builder
		GENDF_Builder2 builder = new GENDF_Builder2(groupsData);

		// Parse each section
		for (int i = 0; i < sections.length; i++) {
			// Each section is parsed with its own MT and this block's temperature, which the
			// receiver passes on with every raw section.
			parse(sections[i].getMT(), TEMP, sections[i].getSecKey(), builder);
		}

		// Get result
		Map datablocksMap = builder.getResult();

		// Check id
		if (datablocksMap.containsKey(id)) {
			// Get result
			DataBlock toCopy = (DataBlock) datablocksMap.get(id);
			// Copy data
			JanisIdSet dataIds = toCopy.getDatasIds();
			// Each DataId of the builder's block is fetched singly with getData and re-added
			// through addData, so the entries end up in this block.
			for (Iterator it = dataIds.iterator(); it.hasNext();) {
				DataId dataId = (DataId) it.next();
				Data data = toCopy.getData(new DataId[] { dataId });
				addData(data);
			}
		} else {
			// Raised when the builder's result map has no key equal to this block's id.
			throw new GENDFBaseException("Temperature not found in GENDF_Builder results");
		}
	}

	private void parse(int MT, double TEMP, int sec_key, GENDF_Builder2 builder) throws BaseException {
		// Each section gets its own stream, context and receiver; only the builder is shared
		// across calls.
		GENDF_InputStream gendfIn = openSection(sec_key);

		GENDF_FilterContext ctx = new GENDF_FilterContext();
		ctx.in = gendfIn;
		ctx.currentRefs = getRefs();
		ctx.currentGENDFRefs = new GENDF_Refs();
		ctx.logger = new FormatFilterLoggerDebug();
		RawSectionReceiver receiver = new RawSectionReceiver(MT, TEMP, builder);
		ctx.output = receiver;

		GENDF_MF3Filter filter = new GENDF_MF3Filter();

		try {
			try {
				filter.parseMT(ctx, MT);
			} finally {
				gendfIn.close();
			}

		} catch (IOException e) {
			throw new GENDFBaseException("Parse : IO", e);

		} catch (ENDF_Exception e) {
			throw new GENDFBaseException("Parse : ENDF", e);

		} catch (GENDF_Exception e) {
			throw new GENDFBaseException("Parse : GENDF", e);

		} catch (FormatFilterOutputException e) {
			throw new GENDFBaseException("Parse : FFO", e);
		}
		// put cannot throw BaseException, so the receiver stores the first builder failure and it
		// is rethrown here after the stream is closed; a parser exception thrown earlier takes
		// precedence.
		if (receiver.error != null)
			throw receiver.error;
	}

	/**
	 * Passes raw sections to the builder
	 */
	private static class RawSectionReceiver implements FormatFilterOutput {
		private int MT;
		private double TEMP;
		private GENDF_Builder2 builder;
		/**
		 * Holds only the first BaseException from addRawSection; later ones are ignored so the
		 * earliest failure is reported.
		 */
		private BaseException error = null;

		public RawSectionReceiver(int MT, double TEMP, GENDF_Builder2 builder) {
			this.MT = MT;
			this.TEMP = TEMP;
			this.builder = builder;
		}

		/**
		 * Only GENDF_RawSection items reach the builder, tagged with the MT and temperature fixed
		 * at construction; other data types are ignored.
		 */
		public void put(AbsoluteRefs refs, Data data, FormatRefs formatRefs, Location loc) {
			if (data instanceof GENDF_RawSection) {
				GENDF_RawSection rawSection = (GENDF_RawSection) data;
				try {
					builder.addRawSection(rawSection, MT, TEMP);
				} catch (BaseException e) {
					if (error == null)
						error = e;
				}
			}
		}
	}

	/**
	 * Holds one gendf_sections row: MF, MT and the sec_key that openSection uses to find the file
	 * location, with no setters after construction.
	 */
	public static class Section {
		private int MF;
		private int MT;
		private int sec_key;

		public Section(int MF, int MT, int sec_key) {
			this.MF = MF;
			this.MT = MT;
			this.sec_key = sec_key;
		}

		public int getMF() {
			return MF;
		}

		public int getMT() {
			return MT;
		}

		public int getSecKey() {
			return sec_key;
		}
	}
}
