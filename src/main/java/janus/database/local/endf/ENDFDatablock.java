package janus.database.local.endf;

import janus.data.Data;
import janus.database.BaseException;
import janus.database.CategoryId;
import janus.database.DataBlock;
import janus.database.DataBlockId;
import janus.database.jdbc.DBConnection;
import janus.database.local.LocalConnection;
import janus.db.AbsoluteRefs;
import janus.format.FormatFilterLoggerDebug;
import janus.format.FormatFilterOutput;
import janus.format.FormatFilterOutputException;
import janus.format.FormatRefs;
import janus.format.Location;
import janus.format.endf.ENDF_DatabaseIdConverter;
import janus.format.endf.ENDF_FilterContext;
import janus.format.endf.ENDF_Refs;
import janus.format.endf.files.ENDF_MaterialFilter;
import janus.format.endf.filters.ENDF_InputStream;
import janus.format.endf.problems.ENDF_Exception;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;

/**
 * A datablock of an ENDF material. Its data are parsed, when the block is built, from the ENDF
 * sections that the database locates in the files of the base.
 */
public class ENDFDatablock extends DataBlock implements FormatFilterOutput {

	public static final long serialVersionUID = 5350643909130537284L;

	/**
	 * Not serialized, so after deserialization it is null. It is only needed while the constructor
	 * parses.
	 */
	protected transient LocalConnection connection;

	/**
	 * builds a datablock and parses its sections
	 * @param blockId the id of this datablock
	 * @param parent the material holding this datablock
	 * @param sections the sections (DatabaseSection) of this datablock
	 */
	public ENDFDatablock(DataBlockId blockId, ENDFMaterial parent, List sections) throws BaseException {
		super(blockId);
		// The parent must be set before parsing, because parse reads parent.getRefs().
		setParent(parent);
		// Must be set before the loop: openSection queries through it.
		connection = parent.getConnection();
		// Sections are parsed in list order, and each parse adds its data through put.
		for (Iterator it = sections.iterator(); it.hasNext();) {
			parse((DatabaseSection) it.next());
		}
	}

	/**
	 * builds an SQL condition on the sections table selecting the sections of a datablock in a
	 * category, e.g. "((mf=3 AND mt=102) OR (mf=9 AND mt=102))"
	 * @throws BaseException if no ENDF section holds this datablock
	 */
	static String buildDatablockCondition(CategoryId categoryId, DataBlockId blockId) throws BaseException {
		ENDF_DatabaseIdConverter.MfMt[] mfmts;
		try {
			// A converter failure becomes ENDFBaseException with the message only.
			mfmts = ENDF_DatabaseIdConverter.CategoryIdDatablockId2MfMt(categoryId, blockId);
		} catch (ENDF_Exception e) {
			throw new ENDFBaseException(e.toString());
		}
		StringBuffer sbSql = new StringBuffer();
		sbSql.append("(");
		for (int i = 0; i < mfmts.length; i++) {
			if (i > 0) sbSql.append(" OR ");
			// MF and MT are ints from the converter, written into the SQL text, e.g. mf 3, mt 102
			// gives "(mf=3 AND mt=102)".
			sbSql.append("(mf=" + mfmts[i].getMf() + " AND mt=" + mfmts[i].getMt() + ")");
		}
		sbSql.append(")");
		return sbSql.toString();
	}

	/**
	 * opens a stream on the text of a section, as located in the files of the base
	 */
	private InputStream openSection(int sec_key) throws BaseException {
		StringBuffer sbSql = new StringBuffer();
		sbSql.append("SELECT file_name, zip_entry, loc_offset, loc_length FROM endf_locations, endf_files \n");
		sbSql.append("WHERE sec_key=? \n");
		sbSql.append("  AND endf_locations.file_key = endf_files.file_key");
		DBConnection.SafeResultSet rs = null;
		try {
			rs = connection.safeExecuteQuery(sbSql.toString(), new Object[] {new Integer(sec_key)});
			ResultSet jdbcResultSet = rs.getResultSet();
			// No location row for the key is an error. Only the first row is read.
			if (!jdbcResultSet.next()) {
				throw new ENDFBaseException("Can't get location for sec_key=" + sec_key);
			}
			String file_name = jdbcResultSet.getString(1);
			String zip_entry = jdbcResultSet.getString(2);
			long offset = jdbcResultSet.getLong(3);
			long length = jdbcResultSet.getLong(4);
			// The result set is closed before the stream opens, so it is not held while the
			// section is read. Setting it to null keeps finally from closing it twice.
			rs.close();
			rs = null;
			return connection.openStream(file_name, zip_entry, offset, length);
		} catch (SQLException e) {
			throw new ENDFBaseException(e);
		} finally {
			if (rs != null) rs.close();
		}
	}

	/**
	 * parses one section; the filter hands its data to put.
	 */
	private void parse(DatabaseSection section) throws BaseException {
		InputStream in = openSection(section.getSecKey());
		ENDF_FilterContext ctx = new ENDF_FilterContext();
		// The section stream is buffered before the ENDF reader wraps it.
		ctx.in = new ENDF_InputStream(new BufferedInputStream(in));
		ctx.currentRefs = new AbsoluteRefs(parent.getRefs());
		ctx.currentENDFRefs = new ENDF_Refs();
		ctx.logger = new FormatFilterLoggerDebug();
		// The filter hands every parsed data item back to put on this block.
		ctx.output = this;
		try {
			try {
				new ENDF_MaterialFilter().parseMFMT(section.getMF(), section.getMT(), ctx);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			throw new ENDFBaseException("Parse : IO", e);
		} catch (ENDF_Exception e) {
			throw new ENDFBaseException("Parse : ENDF", e);
		} catch (FormatFilterOutputException e) {
			throw new ENDFBaseException("Parse : FFO", e);
		}
	}

	/**
	 * Keeps the data of this datablock; a section may also give data of other datablocks, and
	 * those are dropped.
	 */
	public void put(AbsoluteRefs refs, Data data, FormatRefs formatRefs, Location location) throws FormatFilterOutputException {
		// Null data and data of any other datablock id are dropped without error.
		if (data == null || !id.equals(refs.getDatablockId())) {
			return;
		}
		try {
			addData(data);
		} catch (BaseException e) {
			// Only the message of the BaseException is carried over; the cause is lost.
			throw new FormatFilterOutputException(e.toString());
		}
	}

	/**
	 * One row of endf_sections: the key locating the section text, and its MF and MT.
	 */
	public static class DatabaseSection {
		private int sec_key;
		private int mf;
		private int mt;

		public DatabaseSection(int sec_key, int mf, int mt) {
			this.sec_key = sec_key;
			this.mf = mf;
			this.mt = mt;
		}

		public int getMF() {
			return mf;
		}

		public int getMT() {
			return mt;
		}

		public int getSecKey() {
			return sec_key;
		}
	}
}
