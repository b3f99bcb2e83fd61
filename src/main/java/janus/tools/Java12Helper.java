package janus.tools;

import janus.JanisErrorHandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.swing.JViewport;

import org.apache.log4j.Logger;

/**
 * Calls JDK1.2 methods that later JDKs deprecate through the Java Reflection API, so that code
 * still runs where they are gone. Methods are named like the Java1.2 methods, prefixed by the
 * class on which they apply. Once a call fails, further calls are skipped.
 */
public class Java12Helper {

	private static final Logger logger = Logger.getLogger("Java1.2");

	/** Should we call Java1.2 methods or not */
	private static Boolean java12available = Boolean.TRUE;

	private static Method JViewport_setBackingStoreEnabled = null;

	private Java12Helper() {
	}

	/**
	 * Calls the JDK1.2 method JViewport.setBackingStoreEnabled(boolean), replaced since 1.3 by
	 * JViewport.setScrollMode(int). If this method is not available, logs a warning.
	 * @param viewport JViewport on which the backing store is set
	 * @param enabled true to paint the viewport through an off-screen image
	 */
	public static void JViewport_setBackingStoreEnabled(JViewport viewport, boolean enabled) {
		// Once any call has failed, every later call returns here at once, so the failure is
		// logged a single time.
		if (!java12available.booleanValue())
			return;
		try {
			// The method is looked up only on the first call and then kept for the other calls.
			if (JViewport_setBackingStoreEnabled == null) {
				JViewport_setBackingStoreEnabled = JViewport.class.getMethod("setBackingStoreEnabled", new Class[] { Boolean.TYPE });
			}
			Method method = JViewport_setBackingStoreEnabled;
			// invoke takes its arguments as an Object array, so the boolean is passed boxed.
			method.invoke(viewport, new Object[] { Boolean.valueOf(enabled) });
			logger.info(method.toString() + "(" + enabled + ")");
		} catch (NoSuchMethodException e) {
			logger.warn(JViewport.class.toString() + " : no method setBackingStoreEnabled(boolean)");
			// Clearing the flag stops later calls before the lookup, so a missing method is not
			// searched for again.
			java12available = Boolean.FALSE;
		} catch (IllegalArgumentException e) {
			JanisErrorHandler.catchError(e);
			java12available = Boolean.FALSE;
		} catch (IllegalAccessException e) {
			JanisErrorHandler.catchError(e);
			java12available = Boolean.FALSE;
		} catch (InvocationTargetException e) {
			JanisErrorHandler.catchError(e);
			java12available = Boolean.FALSE;
		}
	}

}
