package janus.format;

import janus.data.Data;
import janus.db.AbsoluteRefs;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs a format's filter on a test file, as the Import engine does, and keeps what the filter puts
 * and logs.
 */
public class ParseRecorder implements FormatFilterOutput, FormatFilterLogger {

	/** One put: refs, data, a copy of the format refs and the location. */
	public static class Put {
		public AbsoluteRefs refs;
		public Data data;
		public FormatRefs formatRefs;
		public Location location;
	}

	public List<Put> puts = new ArrayList<Put>();

	/** Exceptions, errors and warnings, with their positions. */
	public List<Object> problems = new ArrayList<Object>();

	/**
	 * Same length as problems: entry i is the position of problem i, or null when the logger was
	 * given none.
	 */
	public List<Position> problemPositions = new ArrayList<Position>();

	public static ParseRecorder parse(Format format, File file) throws Exception {
		ParseRecorder recorder = new ParseRecorder();
		FormatInputStream in = format.open(file);
		// The recorder is passed twice, once as the output that receives the puts and once as the
		// logger.
		format.getFilter().parse(in, recorder, recorder, null, null);
		return recorder;
	}

	public static File resource(String name) {
		// The name is relative to /janus/format/ on the test classpath; a missing resource makes
		// getResource return null, and this line then throws a NullPointerException.
		return new File(ParseRecorder.class.getResource("/janus/format/" + name).getFile());
	}

	public void put(AbsoluteRefs refs, Data data, FormatRefs formatRefs, Location location) {
		Put put = new Put();
		put.refs = refs;
		put.data = data;
		// Cloned so each Put keeps the refs as they stood at this put, whatever is done to the
		// passed object afterwards.
		put.formatRefs = (FormatRefs) formatRefs.clone();
		put.location = location;
		puts.add(put);
	}

	public void error(String message, FormatRefs formatRefs, Position pos) {
		problems.add(message);
		problemPositions.add(pos);
	}

	public void exception(Throwable t) {
		problems.add(t);
		// Null keeps problemPositions in step with problems.
		problemPositions.add(null);
	}

	public void exception(Throwable t, FormatRefs formatRefs, Position pos) {
		problems.add(t);
		problemPositions.add(pos);
	}

	/**
	 * Messages are dropped; they never count as problems.
	 */
	public void message(String message) {
	}

	public void warning(String message, FormatRefs formatRefs, Position pos) {
		problems.add(message);
		problemPositions.add(pos);
	}
}
