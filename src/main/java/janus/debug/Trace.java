package janus.debug;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * Execution trace: the <code>user</code> logger records the actions of the user,
 * and {@link #initialize()} keeps the last logged events in memory
 * ({@link MemoryAppender}) so that a bug report can send them.
 */
public class Trace {

	/** Logger of the user actions. */
	public static final Logger user = Logger.getLogger("user");

	/** The one memory appender, so that putting it back keeps the events it holds. */
	private static final MemoryAppender appender = new MemoryAppender();

	// private constructor, as this is only a static class.
	private Trace() {
	}

	/**
	 * Starts keeping the events of level INFO and above in the memory buffer
	 * (see {@link MemoryAppender#getBufferContent}). Called again after a log4j
	 * configuration has rebuilt the root logger, it puts the same buffer back.
	 */
	public static void initialize() {
		// The name must match the one removed just below.
		appender.setName("memory");
		appender.setThreshold(Level.INFO);
		Logger root = Logger.getRootLogger();
		// Any appender named memory, from an earlier call or from a configuration, is dropped
		// first, so only this buffer remains under that name.
		root.removeAppender("memory");
		root.addAppender(appender);
	}

	/**
	 * Returns the string representation of an array, e.g. <code>[a, b]</code>.
	 * 
	 * @param array array (may be null)
	 * @return its string representation
	 */
	public static String objectArray(Object[] array) {
		if (array == null) {
			return "null";
		}
		StringBuffer sb = new StringBuffer("[");
		for (int i = 0; i < array.length; i++) {
			if (i > 0) {
				sb.append(", ");
			}
			// Elements go through String.valueOf, so a null element prints "null".
			sb.append(array[i]);
		}
		sb.append("]");
		return sb.toString();
	}
}
