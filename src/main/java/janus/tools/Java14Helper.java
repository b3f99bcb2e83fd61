/*
 * Lets the rest of the program use methods that appeared in Java 1.4 while still loading on older
 * runtimes, by finding each method through reflection and invoking it. Each wrapper looks its
 * Method up once with getMethod, keeps it in a static field for later calls, invokes it on the
 * target, and logs the call. Most wrappers share the java14available flag: the first failed lookup
 * or failed call in any of them clears it, and after that those wrappers return a fixed value or
 * call an older method without trying reflection again. JComponent_setNextFocusableComponent and
 * URLEncoder_encode neither read nor clear the flag, and the last few methods are plain
 * re-implementations of small library helpers.
 */
package janus.tools;

import janus.JanisErrorHandler;

import java.awt.Component;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.swing.JComponent;
import javax.swing.JProgressBar;
import javax.swing.filechooser.FileSystemView;

import org.apache.log4j.Logger;

/**
 * Calls Java1.4 methods through reflection, so that the code still runs
 * on JVMs where these methods do not exist.
 */
public class Java14Helper {

    /**
     * Successful reflective calls are logged at info level, and a missing method at warn level.
     */
    private static final Logger logger = Logger.getLogger("Java1.4");

	/** Should we call Java1.4 methods or not */
	private static Boolean java14available 	= Boolean.TRUE;

	/**
	 * Cached Method objects, one per wrapper; each stays null until its wrapper's first lookup
	 * succeeds, so getMethod runs once for the life of the class unless a lookup fails.
	 */
	private static Method Component_requestFocusInWindow 			= null;
	private static Method Component_setFocusable					= null;
	private static Method JComponent_setNextFocusableComponent		= null;
	private static Method FileSystemView_isFileSystem				= null;
	private static Method FileSystemView_isFloppyDrive				= null;
	private static Method JProgressBar_setIndeterminate				= null;
	private static Method Runtime_maxMemory							= null;
	private static Method Runtime_availableProcessors				= null;
	private static Method URLEncoder_encode							= null;

	/**
	 * Only static members are used, so the class is never instantiated.
	 */
	private Java14Helper() {
		
	}

	/**
	 * java 1.4
	 * Give the focus to the specified component
	 */
	public static void Component_requestFocusInWindow(Component component) {
		// Once a 1.4 lookup has failed, focus requests go through requestFocus() here.
		if (!java14available.booleanValue()) {
			component.requestFocus();
			return;
		}
		try {
			if (Component_requestFocusInWindow == null) {
				// A null parameter-type array is treated by getMethod as an empty one, which
				// selects the no-argument overload.
				Component_requestFocusInWindow = Component.class.getMethod("requestFocusInWindow", (Class[])null);
			}
			Method method = Component_requestFocusInWindow;

			// call method :
			method.invoke(component, (Object[])null);
			// Logging happens after invoke returns, so only calls that completed are logged.
			logger.info(method.toString() + "()");
		}
		catch (NoSuchMethodException e) {
			logger.warn(Component.class.toString() + " : no method requestFocusInWindow() (since1.4)");
			// The flag is cleared before the fallback call, so later calls go straight to
			// requestFocus().
			java14available = Boolean.FALSE;
			// try to call "old" method 
			component.requestFocus();
		}
		catch (IllegalArgumentException e) {
			// These failures are reported through JanisErrorHandler without the requestFocus
			// fallback; clearing the flag still sends every later call straight to requestFocus.
			JanisErrorHandler.catchError(e);
			java14available = Boolean.FALSE;
		}
		catch (IllegalAccessException e) {
			JanisErrorHandler.catchError(e);
			java14available = Boolean.FALSE;
		}
		catch (InvocationTargetException e) {
			// InvocationTargetException wraps whatever requestFocusInWindow itself threw.
			JanisErrorHandler.catchError(e);
			java14available = Boolean.FALSE;
		}
		catch (ClassCastException e) {
			JanisErrorHandler.catchError(e);
			java14available = Boolean.FALSE;
		}

	}

	/**
	 * java 1.4
	 * Set whether the specified component can get the focus
	 */
	public static void Component_setFocusable(Component component, boolean focusable) {
		// With the flag cleared, the component's focusability is left as it is.
		if (!java14available.booleanValue()) {
			return;
		}
		try {
			if (Component_setFocusable == null) {
				Component_setFocusable = Component.class.getMethod("setFocusable", new Class[] {boolean.class});
			}
			Method method = Component_setFocusable;

			// call method :
			method.invoke(component, new Object[] { new Boolean(focusable) });
			logger.info(method.toString() + "()");
		}
		catch (NoSuchMethodException e) {
			logger.warn(Component.class.toString() + " : no method setFocusable(boolean) (since1.4)");
			java14available = Boolean.FALSE;
			component.requestFocus();
		}
		catch (IllegalArgumentException e) {
			JanisErrorHandler.catchError(e);
			java14available = Boolean.FALSE;
		}
		catch (IllegalAccessException e) {
			JanisErrorHandler.catchError(e);
			java14available = Boolean.FALSE;
		}
		catch (InvocationTargetException e) {
			JanisErrorHandler.catchError(e);
			java14available = Boolean.FALSE;
		}
		catch (ClassCastException e) {
			JanisErrorHandler.catchError(e);
			java14available = Boolean.FALSE;
		}
	}

	/**
	 * Set the component that gets the focus after the specified one
	 */
	public static void JComponent_setNextFocusableComponent(JComponent me, Component aComponent) {
		// This wrapper neither reads nor clears java14available, so a failure here only logs or
		// reports and leaves the other wrappers untouched.
		try {
			if (JComponent_setNextFocusableComponent == null) {
				// getMethod matches exact parameter types, so the Component class must be given,
				// not the runtime class of aComponent.
				JComponent_setNextFocusableComponent = JComponent.class.getMethod("setNextFocusableComponent", new Class[] {Component.class});
			}
			Method method = JComponent_setNextFocusableComponent;

			// call method :
			method.invoke(me, new Object[] { aComponent });
			// A null aComponent is logged as null.
			logger.info(method.toString() + "(" + (aComponent == null ? null : aComponent.getName()) + ")");
		}
		catch (NoSuchMethodException e) {
			logger.warn(JComponent.class.toString() + " : no method setNextFocusableComponent(Component) !!");
		}
		catch (IllegalArgumentException e) {
			JanisErrorHandler.catchError(e);
		}
		catch (IllegalAccessException e) {
			JanisErrorHandler.catchError(e);
		}
		catch (InvocationTargetException e) {
			JanisErrorHandler.catchError(e);
		}
		catch (ClassCastException e) {
			JanisErrorHandler.catchError(e);
		}

	}

	/**
	 * java 1.4
	 * @return true iff the specified file is a real file system
	 */
	public static boolean FileSystemView_isFileSystem(FileSystemView fileSystemView, File file) {
		if (!java14available.booleanValue()) {
			// in java1.3, all files are file systems !
			return true;
		}
		// The flag can also have been cleared by a failure in any other wrapper, which also routes
		// this method to the true answer above.
		try {
			if (FileSystemView_isFileSystem == null) {
				FileSystemView_isFileSystem = FileSystemView.class.getMethod("isFileSystem", new Class[] {File.class});
			}
			Method method = FileSystemView_isFileSystem;

			// call method :
			Object result = method.invoke(fileSystemView, new Object[] { file });
			logger.info(method.toString() + "(" + file + ")");
			// invoke boxes the primitive boolean result as a Boolean, hence the cast and unboxing.
			return ((Boolean)result).booleanValue();
		}
		catch (NoSuchMethodException e) {
			logger.warn(FileSystemView.class.toString() + " : no method isFileSystem(File) (since 1.4)");
			java14available = Boolean.FALSE;
		}
		catch (IllegalArgumentException e) {
			JanisErrorHandler.catchError(e);
			java14available = Boolean.FALSE;
		}
		catch (IllegalAccessException e) {
			JanisErrorHandler.catchError(e);
			java14available = Boolean.FALSE;
		}
		catch (InvocationTargetException e) {
			JanisErrorHandler.catchError(e);
			java14available = Boolean.FALSE;
		}
		catch (ClassCastException e) {
			JanisErrorHandler.catchError(e);
			java14available = Boolean.FALSE;
		}
		// A failure answers false, while later calls hit the cleared flag and answer true: if the
		// lookup fails, the first call returns false and every following call returns true.
		return false;
	}

	/**
	 * java 1.4
	 * return true iff the specified file is a floppy drive
	 */
	public static boolean FileSystemView_isFloppyDrive(File file) {
		if (!java14available.booleanValue()) {
			// in java1.3, they're no floppy drives...
			return false;
		}
		try {
			// No view is passed in; the call is made on the view from
			// FileSystemView.getFileSystemView().
			if (FileSystemView_isFloppyDrive == null) {
				FileSystemView_isFloppyDrive = FileSystemView.class.getMethod("isFloppyDrive", new Class[] {File.class});
			}
			Method method = FileSystemView_isFloppyDrive;

			// call method :
			Object result = method.invoke(FileSystemView.getFileSystemView(), new Object[] { file });
			logger.info(method.toString() + "(" + file + ")");
			return ((Boolean)result).booleanValue();
		}
		catch (NoSuchMethodException e) {
			logger.warn(FileSystemView.class.toString() + " : no method isFloppyDrive(File) (since 1.4)");
			java14available = Boolean.FALSE;
		}
		catch (IllegalArgumentException e) {
			JanisErrorHandler.catchError(e);
			java14available = Boolean.FALSE;
		}
		catch (IllegalAccessException e) {
			JanisErrorHandler.catchError(e);
			java14available = Boolean.FALSE;
		}
		catch (InvocationTargetException e) {
			JanisErrorHandler.catchError(e);
			java14available = Boolean.FALSE;
		}
		catch (ClassCastException e) {
			JanisErrorHandler.catchError(e);
			java14available = Boolean.FALSE;
		}
		// Both the cleared-flag path and a failure answer false, so callers see no floppy drives
		// either way.
		return false;
	}

	/**
	 * java 1.4
	 * @return true iff the indeterminate mode could be set
	 */
	public static boolean JProgressBar_setIndeterminate(JProgressBar progressBar, boolean newValue) {
		// The return value tells the caller whether the mode was applied, so it can show something
		// else when false.
		if (!java14available.booleanValue()) {
			// in java1.3, they're no indeterminate bar ...
			return false;
		}
		try {
			if (JProgressBar_setIndeterminate == null) {
				JProgressBar_setIndeterminate = JProgressBar.class.getMethod("setIndeterminate", new Class[] {boolean.class});
			}
			Method method = JProgressBar_setIndeterminate;

			// call method :
			method.invoke(progressBar, new Object[] { (newValue?Boolean.TRUE:Boolean.FALSE) });
			logger.info(method.toString() + "(" + newValue + ")");
			// Reached only when invoke completed without an exception.
			return true;
		}
		catch (NoSuchMethodException e) {
			logger.warn(Component.class.toString() + " : no method requestFocusInWindow() (since1.4)");
			java14available = Boolean.FALSE;
		}
		catch (IllegalArgumentException e) {
			JanisErrorHandler.catchError(e);
			java14available = Boolean.FALSE;
		}
		catch (IllegalAccessException e) {
			JanisErrorHandler.catchError(e);
			java14available = Boolean.FALSE;
		}
		catch (InvocationTargetException e) {
			JanisErrorHandler.catchError(e);
			java14available = Boolean.FALSE;
		}
		catch (ClassCastException e) {
			JanisErrorHandler.catchError(e);
			java14available = Boolean.FALSE;
		}
		// Any caught failure answers false and clears the flag, so later calls return false
		// without reflection.
		return false;
	}

	/**
	 * java 1.4
	 * @return the number of processors available :
	 */
	public static int Runtime_availableProcessors() {
		if (!java14available.booleanValue()) {
			// -1 is returned when the flag was already cleared, but a failure during this call
			// returns 1 instead.
			return -1;
		}
		try {
			if (Runtime_availableProcessors == null) {
				// An empty parameter-type array selects the no-argument overload, the same as
				// passing null.
				Runtime_availableProcessors = Runtime.class.getMethod("availableProcessors", new Class[] {});
			}
			Method method = Runtime_availableProcessors;

			// call method :
			Object result = method.invoke(Runtime.getRuntime(), new Object[] {});
			logger.info(method.toString() + "()");
			// The int result comes back boxed as an Integer.
			return ((Integer)result).intValue();
		}
		catch (NoSuchMethodException e) {
			logger.warn(Runtime.class.toString() + " : no method availableProcessors() (since 1.4)");
			java14available = Boolean.FALSE;
		}
		catch (IllegalArgumentException e) {
			JanisErrorHandler.catchError(e);
			java14available = Boolean.FALSE;
		}
		catch (IllegalAccessException e) {
			JanisErrorHandler.catchError(e);
			java14available = Boolean.FALSE;
		}
		catch (InvocationTargetException e) {
			JanisErrorHandler.catchError(e);
			java14available = Boolean.FALSE;
		}
		catch (ClassCastException e) {
			JanisErrorHandler.catchError(e);
			java14available = Boolean.FALSE;
		}
		// A failing call returns 1, then later calls return -1 from the cleared flag above.
		return 1;
	}

	/**
	 * java 1.4
	 * @return the maximum amount of memory the JVM will attempt to use
	 */
	public static long Runtime_maxMemory() {
		if (!java14available.booleanValue()) {
			// -1 stands for an unknown limit, both here and after a failure below.
			return -1l;
		}
		try {
			if (Runtime_maxMemory == null) {
				Runtime_maxMemory = Runtime.class.getMethod("maxMemory", new Class[] {});
			}
			Method method = Runtime_maxMemory;

			// call method :
			Object result = method.invoke(Runtime.getRuntime(), new Object[] {});
			logger.info(method.toString() + "()");
			// The long result comes back boxed as a Long.
			return ((Long)result).longValue();
		}
		catch (NoSuchMethodException e) {
			logger.warn(Runtime.class.toString() + " : no method maxMemory() (since 1.4)");
			java14available = Boolean.FALSE;
		}
		catch (IllegalArgumentException e) {
			JanisErrorHandler.catchError(e);
			java14available = Boolean.FALSE;
		}
		catch (IllegalAccessException e) {
			JanisErrorHandler.catchError(e);
			java14available = Boolean.FALSE;
		}
		catch (InvocationTargetException e) {
			JanisErrorHandler.catchError(e);
			java14available = Boolean.FALSE;
		}
		catch (ClassCastException e) {
			JanisErrorHandler.catchError(e);
			java14available = Boolean.FALSE;
		}
		return -1l;
	}

	/**
	 * java 1.3 & 1.4
	 * 
	 * java1.4: encode(String s, String enc);
	 * java1.3: encode(String s);
	 * 
	 *@return encode(s, enc) or encode(s) whatever java version used
	 *
	 */
	public static String URLEncoder_encode(String s, String enc) {
		
		// This wrapper does not use java14available; each call retries the lookup while the cached
		// method is still null.
		try {
			if (URLEncoder_encode == null) {
				try {
					// The two-argument overload is tried first; if it is missing, the one-argument
					// one is looked up instead, and if that is missing too, its
					// NoSuchMethodException reaches the outer catch and the field stays null.
					URLEncoder_encode = java.net.URLEncoder.class.getMethod("encode", new Class[] {String.class,String.class});
				} catch (NoSuchMethodException e) {
					// old method ?
					URLEncoder_encode = java.net.URLEncoder.class.getMethod("encode", new Class[] {String.class});
				} 
			}

			Method method = URLEncoder_encode;

			// call method :
			Object result;
			
			// The parameter count tells which overload was cached, so later calls skip the lookup
			// and pick the matching argument list.
			if (method.getParameterTypes().length == 2) {
				// encode is static, so Method.invoke ignores the object passed as receiver.
				result = method.invoke(FileSystemView.getFileSystemView(), new Object[] { s, enc });
				logger.info(method.toString() + "(" + s + ", " + enc + ")");
			} else {
				// In this branch the call is logged before invoking, so the log line appears even
				// if invoke then throws.
				logger.info(method.toString() + "(" + s + ")");
				result = method.invoke(FileSystemView.getFileSystemView(), new Object[] { s });				
			}
			
			return (String)result;
		}
		catch (NoSuchMethodException e) {
			logger.warn(java.net.URLEncoder.class.toString() + " : no method encode(String) ??");
		}
		catch (IllegalArgumentException e) {
			JanisErrorHandler.catchError(e);
		}
		catch (IllegalAccessException e) {
			JanisErrorHandler.catchError(e);
		}
		catch (InvocationTargetException e) {
			// With the two-argument overload, an unknown charset name in enc makes encode throw,
			// which arrives here wrapped in InvocationTargetException and ends with s returned
			// unencoded.
			JanisErrorHandler.catchError(e);
		}
		catch (ClassCastException e) {
			JanisErrorHandler.catchError(e);
		}
		// Any caught failure returns s unchanged rather than null.
		return s;
	}

	/**
	 * to replace Boolean.valueOf(boolean b)
	 */
	public static Boolean Boolean_valueOf(boolean b) {
		// The shared Boolean constants are returned, so no new Boolean object is created.
		return (b?Boolean.TRUE:Boolean.FALSE);
	}

	/**
	 * to replace Boolean.toString(boolean b)
	 */
	public static String Boolean_toString(boolean b) {
		return (b?"true":"false");
	}

	public static String Character_toString(char c) {
		return String.valueOf(c);
	}
	
	/**
	 * Follows the Double.compare ordering: -0.0 sorts below 0.0, NaN sorts above everything
	 * including positive infinity, and NaN equals NaN.
	 */
	public static int Double_compare(double d1, double d2) {
		// see Comparable API :
        if (d1<d2) {
                return -1;           // Neither val is NaN, d1<d2 
        }
        if (d1>d2) {
                return 1;            // Neither val is NaN, d1>d2 
        }

        // Handle +-0.0 && NaN 
        long thisBits    = Double.doubleToLongBits(d1);
        long anotherBits = Double.doubleToLongBits(d2);

        return (thisBits == anotherBits ?  0 : // Values are equal 
                (thisBits < anotherBits ? -1 : // (-0.0, 0.0) or (!NaN, NaN) 
	        1));                          // (0.0, -0.0) or (NaN, !NaN) 
	}
	
	
}
