/*
 * Represents one EXFOR reaction, identified by work, subwork and reaction pointer, in the
 * compressed local base, and loads its data only when asked. Queries on x4c_reactions read the
 * reaction's SF6 code, which is mapped to a category and then to the single data id this block can
 * hold. The first getData call runs parse: it finds the file, zip entry and byte range in
 * x4c_locations joined with x4c_files, opens that range through the connection, and runs the EXFOR
 * file filter with this object as the output sink. The filter hands each parsed item to put, which
 * stores it in the inherited datas map while keepData is set.
 */
package janus.database.local.x4c;

import janus.data.Data;
import janus.data.DataId;
import janus.data.DataIdTreeNode;
import janus.database.BaseException;
import janus.database.CategoryId;
import janus.database.DataBlock;
import janus.database.DataBlockId;
import janus.database.exfor.EXFORWorkId;
import janus.database.jdbc.DBConnection;
import janus.database.local.LocalBaseException;
import janus.database.local.LocalConnection;
import janus.db.AbsoluteRefs;
import janus.db.JanisIdHashSet;
import janus.db.JanisIdSet;
import janus.format.FormatFilterLoggerDebug;
import janus.format.FormatFilterOutput;
import janus.format.FormatFilterOutputException;
import janus.format.FormatRefs;
import janus.format.Location;
import janus.format.exfor.EXFOR_DatabaseIdConverter;
import janus.format.exfor.EXFOR_Exception;
import janus.format.exfor.EXFOR_FilterContext;
import janus.format.exfor.EXFOR_Refs;
import janus.format.exfor.data.EXFOR_AngularDistribution;
import janus.format.exfor.data.EXFOR_CrossSection;
import janus.format.exfor.data.EXFOR_EnergyAngleDistribution;
import janus.format.exfor.data.EXFOR_EnergyDistribution;
import janus.format.exfor.filters.EXFOR_FileFilter;
import janus.format.exfor.filters.EXFOR_InputStream;

import java.io.IOException;
import java.io.InputStream;
import java.sql.ResultSet;
import java.sql.SQLException;

public class X4CDatablock extends DataBlock implements FormatFilterOutput {
	/**
	 * Taken from the parent material in the constructor and used for every SQL query and for
	 * opening the reaction's byte range.
	 */
	protected LocalConnection connection;
	
	/**
	 * Becomes true only after a parse with keepData finishes without an exception, so getData
	 * parses once per successful load; after a failed parse it stays false and the next getData
	 * tries again.
	 */
	private boolean dataStored;
	/**
	 * Set just before filter.parse runs, because put is called back during parsing and reads it to
	 * decide whether to store items.
	 */
	private boolean keepData;
	
	public X4CDatablock(X4CMaterial parent, EXFORWorkId newId) throws BaseException {
		super(newId);
		setParent(parent);
		connection = parent.getConnection();
		
		dataStored = false;
	}

	String buildDatablockCondition() throws BaseException {
		return buildDatablockCondition(getDatablockId());
	}

	/**
	 * The id must be an EXFORWorkId, or the cast throws ClassCastException. Subwork is an int and
	 * is appended bare, while work and pointer are quoted, so work 12345, subwork 2 and pointer A
	 * give x4c_reactions.work_no='12345' AND x4c_reactions.subwork_no=2 AND
	 * x4c_reactions.reaction_pointer='A'.
	 */
	static String buildDatablockCondition(DataBlockId datablockId) throws BaseException {
		EXFORWorkId workId = (EXFORWorkId)datablockId;
		return 
			  "x4c_reactions.work_no=" + sqlLiteral(workId.getWork()) + " "
			+ "AND x4c_reactions.subwork_no=" + workId.getSubwork() + " "
			+ "AND x4c_reactions.reaction_pointer=" + sqlLiteral(String.valueOf(workId.getReactionPointer()));
	}

	/**
	 * Wraps the value in single quotes and doubles each embedded quote, so O'B becomes 'O''B'.
	 */
	private static String sqlLiteral(String value) {
		StringBuffer sb = new StringBuffer("'");
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if (c == '\'') {
				sb.append('\'');
			}
			sb.append(c);
		}
		sb.append('\'');
		return sb.toString();
	}

	/**
	 * Parses on first access so that the base class finds the items in datas.
	 */
	public Data getData(DataId[] dataIds) throws BaseException {
		if (!dataStored) {
			parse(true);
		}
		return super.getData(dataIds);
	}

	/**
	 * Always one node, built by getSingleDataId, so each call costs one database query.
	 */
	public DataIdTreeNode[] getDataIdTreeNodes() throws BaseException {
		return new DataIdTreeNode[] { new DataIdTreeNode(getSingleDataId()) };
	}

	/**
	 * Reads SF6 from the reaction held by the id rather than from the database, then maps the same
	 * four categories as getSingleDataId; any other category raises BaseException.
	 */
	public JanisIdSet getDatasIds() throws BaseException {
		EXFORWorkId workId = (EXFORWorkId)id;
		CategoryId categoryId;
		try {
			categoryId = EXFOR_DatabaseIdConverter.SF6toCategoryId(workId.getReaction().getSF(6));
		} catch (EXFOR_Exception e) {
			throw new BaseException(e);
		}
		DataId dataId;
		if (categoryId.equals(CategoryId.ANGULAR)) {
			dataId = EXFOR_AngularDistribution.ID;
		} else if (categoryId.equals(CategoryId.CROSS)) {
			dataId = EXFOR_CrossSection.ID;
		} else if (categoryId.equals(CategoryId.ENERGETIC)) {
			dataId = EXFOR_EnergyDistribution.ID;
		} else if (categoryId.equals(CategoryId.ENERGYANGLE))	{
			dataId = EXFOR_EnergyAngleDistribution.ID;
		} else {
			throw new BaseException("Unexpected category : " + categoryId);
		}
		return new JanisIdHashSet(dataId);
	}
	
	/**
	 * Only the first matching row is read, and no row raises X4CBaseException. On success rs is
	 * closed and nulled so that the finally block closes it only on exception paths.
	 */
	private String getSF6(String work, int subwork, char reactionPointer) throws LocalBaseException {
		StringBuffer sbSql = new StringBuffer();
		sbSql.append("SELECT sf6 FROM x4c_reactions \n");
		sbSql.append("WHERE work_no=" + sqlLiteral(work) + " \n");
		sbSql.append("  AND subwork_no=" + subwork + "\n");
		sbSql.append("  AND reaction_pointer=" + sqlLiteral(String.valueOf(reactionPointer)));
		
		DBConnection.SafeResultSet rs = null;
		try {
			rs = connection.safeExecuteQuery(sbSql.toString());
			ResultSet jdbcResultSet = rs.getResultSet();
			if (!jdbcResultSet.next()) {
				throw new X4CBaseException("Can't get SF6 for WSpr=" + work + "." + subwork + "." + reactionPointer);
			}
			String sf6 = jdbcResultSet.getString(1);
			rs.close();
			rs = null;
			
			return sf6;
		} catch (SQLException e) {
			throw new X4CBaseException(e);
		} finally {
			if (rs != null) {
				rs.close();
			}
		}
	}
	
	/**
	 * Reads SF6 from x4c_reactions, converts it to a category, and maps each of the four supported
	 * categories to its data id; converter errors are rewrapped as BaseException.
	 */
	private DataId getSingleDataId() throws BaseException {
		EXFORWorkId workId = (EXFORWorkId)id;
		CategoryId categoryId;
		try {
			String sf6 = getSF6(workId.getWork(), workId.getSubwork(), workId.getReactionPointer());
			categoryId = EXFOR_DatabaseIdConverter.SF6toCategoryId(sf6);
		} catch (EXFOR_Exception e) {
			throw new BaseException(e);
		}
		DataId dataId;
		if (categoryId.equals(CategoryId.ANGULAR)) {
			dataId = EXFOR_AngularDistribution.ID;
		} else if (categoryId.equals(CategoryId.CROSS)) {
			dataId = EXFOR_CrossSection.ID;
		} else if (categoryId.equals(CategoryId.ENERGETIC)) {
			dataId = EXFOR_EnergyDistribution.ID;
		} else if (categoryId.equals(CategoryId.ENERGYANGLE))	{
			dataId = EXFOR_EnergyAngleDistribution.ID;
		} else {
			throw new BaseException("Unexpected category : " + categoryId);
		}
		
		return dataId;
	}
	
	/**
	 * True only for the one data id derived from this reaction's SF6.
	 */
	public boolean isDataPresent(DataId dataId) throws BaseException {
		return dataId.equals(getSingleDataId());
	}
	
	/**
	 * The caller owns the returned stream and must close it; parse does so in its finally block.
	 */
	private EXFOR_InputStream openReaction(String work, int subwork, char reactionPointer) throws LocalBaseException {
		StringBuffer sbSql = new StringBuffer();
		sbSql.append("SELECT file_name, zip_entry, loc_offset, loc_length FROM x4c_locations, x4c_files \n");
		sbSql.append("WHERE work_no=" + sqlLiteral(work) + " \n");
		sbSql.append("  AND subwork_no=" + subwork + "\n");
		sbSql.append("  AND reaction_pointer = " + sqlLiteral(String.valueOf(reactionPointer)) + "\n");
		sbSql.append("  AND x4c_locations.file_key = x4c_files.file_key");
		
		DBConnection.SafeResultSet rs = null;
		try {
			rs = connection.safeExecuteQuery(sbSql.toString());
			ResultSet jdbcResultSet = rs.getResultSet();
			if (!jdbcResultSet.next()) {
				throw new X4CBaseException("Can't get location for WSpr=" + work + "." + subwork + "." + reactionPointer);
			}
			String file_name = jdbcResultSet.getString(1);
			String zip_entry = jdbcResultSet.getString(2);
			long offset = jdbcResultSet.getLong(3);
			long length = jdbcResultSet.getLong(4);
			rs.close();
			rs = null;
			
			// The offset and length select this reaction's bytes inside the file or zip entry, so
			// the filter sees only that reaction.
			InputStream inputStream = connection.openStream(file_name, zip_entry, offset, length);
			EXFOR_InputStream result = new EXFOR_InputStream(inputStream);
			
			return result;
		} catch (SQLException e) {
			throw new X4CBaseException(e);
		} finally {
			if (rs != null) {
				rs.close();
			}
		}
	}
	
	/**
	 * Each parse builds a fresh filter context with empty reference holders, a debug logger and
	 * this block as output.
	 */
	private void parse(boolean keepData) throws LocalBaseException {
		EXFORWorkId workId = (EXFORWorkId)id;
		String work = workId.getWork();
		int subwork = workId.getSubwork();
		char reactionPointer = workId.getReactionPointer();

		EXFOR_InputStream x4cIn = openReaction(work, subwork, reactionPointer);

		EXFOR_FilterContext ctx = new EXFOR_FilterContext();
		ctx.in = x4cIn;
		ctx.currentRefs = new AbsoluteRefs();
		ctx.currentEXFORRefs = new EXFOR_Refs();
		ctx.logger = new FormatFilterLoggerDebug();
		ctx.output = this;

		EXFOR_FileFilter filter = new EXFOR_FileFilter();
		this.keepData = keepData;
		try {
			filter.parse(ctx);
			// Reached only when the filter finished without throwing, so a partial parse never
			// marks data as stored.
			dataStored = keepData;
		} catch (IOException e) {
			throw new X4CBaseException("Parse : IO", e);
		} catch (EXFOR_Exception e) {
			throw new X4CBaseException("Parse : EXFOR", e);
		} catch (FormatFilterOutputException e) {
			throw new X4CBaseException("Parse : FFO", e);
		} finally {
			// Errors on close are swallowed so that they cannot replace an exception already
			// thrown by the parse.
			try {
				x4cIn.close();
			} catch (Exception e) {
				// Nothing more can be done if closing fails.
			}
		}
	}

	/* FormatFilterOutput methods */
	
	public void put(AbsoluteRefs refs, Data data, FormatRefs formatRefs, Location location) throws FormatFilterOutputException {
		// Null items from the filter are ignored.
		if (data == null) {
			return;
		}
		
		// Keyed by data id, so a later item with the same id replaces the earlier one.
		if (keepData) {
			datas.put(data.getDataId(), data);
		}
	}
}
