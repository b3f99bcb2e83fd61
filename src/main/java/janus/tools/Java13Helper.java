package janus.tools;

import janus.JanisErrorHandler;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.swing.JSplitPane;
import javax.swing.JViewport;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

import org.apache.log4j.Logger;

/**
 * Some tools methods to call JDK1.3 features through the Java Reflection API,
 * so that code still runs where they are missing. Methods are named like the
 * Java1.3 methods, prefixed by the class on which they apply:
 * ie <code>JSplitPane_setResizeWeigth(...)</code>. Once a call fails,
 * further calls are skipped.<br>
 * This class also provides method {@link #getTempDir()} that returns the
 * fully resolved temp file directory.
 */
public class Java13Helper {

    private static final Logger logger = Logger.getLogger("Java1.3");

    /**
     * One flag shared by all three helpers. A failure in any of them disables all of them for the
     * rest of the run, because it is only ever set to FALSE.
     */
    private static Boolean java13available = Boolean.TRUE;

    private Java13Helper() {
    }

    /**
     * Returns the fully resolved temp file directory, found by creating
     * a temp file and then taking its parent file. Falls back to the user
     * home directory if no temp file can be created.
     */
    public static File getTempDir() {
        try {
            // The file is created only to learn which directory holds temp files, and it is
            // deleted right away.
            File f = File.createTempFile("janis_import_log", "");
            f.delete();
            return f.getParentFile();
        } catch (IOException e) {
            // Used when no temp file can be created.
            return new File(System.getProperty("user.home"));
        }
    }

    /**
     * Calls the JDK1.3 method JSplitPane.setResizeWeigth(double). If
     * this method is not available, log a warning message to the logger.
     * @param splitPane JSplitPane object on which calling the JDK1.3 when available
     * @param value value for JDK1.3 setResizeWeigth() method
     */
    public static void JSplitPane_setResizeWeigth(JSplitPane splitPane, double value) {
        // After any earlier failure, return without touching splitPane.
        if (!java13available) return;
        try {
            // The Method is looked up again on every call. The primitive parameter needs
            // Double.TYPE, and the value is boxed for invoke.
            Method method = JSplitPane.class.getMethod("setResizeWeight", new Class[]{Double.TYPE});
            method.invoke(splitPane, new Object[]{new Double(value)});
            logger.info(method.toString() + "(" + value + ")");
        } catch (NoSuchMethodException e) {
            // A missing method is only logged as a warning, not passed to the error handler, yet
            // it still disables later calls.
            logger.warn(JSplitPane.class.toString()  + " : no method setResizeWeight(double) (since 1.3)");
            java13available = Boolean.FALSE;
        } catch (IllegalArgumentException e) {
            JanisErrorHandler.catchError(e);
            java13available = Boolean.FALSE;
        } catch (IllegalAccessException e) {
            JanisErrorHandler.catchError(e);
            java13available = Boolean.FALSE;
        } catch (InvocationTargetException e) {
            JanisErrorHandler.catchError(e);
            java13available = Boolean.FALSE;
        }
    }

    /**
     * Calls the JDK1.3 method JTableHeader.getDefaultRenderer(). If
     * this method is not available, return null
     * @param tableHeader JTableHeader object on which calling the JDK1.3 when available
     * @return default table cell renderer under JDK1.3 or null under JDK1.2
     */
    public static TableCellRenderer JTableHeader_getDefaultRenderer(JTableHeader tableHeader) {
        // Callers must handle null, both after an earlier failure and when this call fails.
        if (!java13available) return null;
        try {
            Method method = JTableHeader.class.getMethod("getDefaultRenderer", new Class[]{});
            // An empty array matches the no-argument method.
            Object o = method.invoke(tableHeader, new Object[]{});
            logger.info(method.toString() + "()");
            // A result that is not a TableCellRenderer is caught below and turned into null.
            return (TableCellRenderer) o;
        } catch (NoSuchMethodException e) {
            logger.warn(JTableHeader.class.toString()  + " : no method getDefaultRenderer() (since 1.3)");
            java13available = Boolean.FALSE;
            return null;
        } catch (IllegalArgumentException e) {
            JanisErrorHandler.catchError(e);
            java13available = Boolean.FALSE;
            return null;
        } catch (IllegalAccessException e) {
            JanisErrorHandler.catchError(e);
            java13available = Boolean.FALSE;
            return null;
        } catch (InvocationTargetException e) {
            JanisErrorHandler.catchError(e);
            java13available = Boolean.FALSE;
            return null;
        } catch (ClassCastException e) {
            JanisErrorHandler.catchError(e);
            java13available = Boolean.FALSE;
            return null;
        }
    }

    /**
     * Calls the JDK1.3 method JViewport.setScrollMode(int). If
     * this method is not available, log a warning message to the logger.
     * @param viewport JViewport object to set scrollMode under JDK1.3 when available
     * @param scrollModeConstantFieldName name of constant from JViewport class (for example SIMPLE_SCROLL_MODE).
     * Reflection API will be used to lookup for this constant: call JViewport.class.getField("SIMPLE_SCROLL_MODE")
     * therefore the string must match exactly constants available from JViewport class.
     */
    public static void JViewport_setScrollMode(JViewport viewport, String scrollModeConstantFieldName) {
        if (!java13available) return;
        try {
            Method method = JViewport.class.getMethod("setScrollMode", new Class[]{Integer.TYPE});
            // The constant is looked up by name, e.g. "SIMPLE_SCROLL_MODE", and must be a public
            // field of JViewport.
            Field field = JViewport.class.getField(scrollModeConstantFieldName);
            // For a static field, getInt ignores the viewport argument.
            int scrollModeValue = field.getInt(viewport);
            method.invoke(viewport, new Object[]{new Integer(scrollModeValue)});
            logger.info(method.toString() + "(" + field.toString() + ")");
        } catch (NoSuchMethodException e) {
            logger.warn(JViewport.class.toString()  + " : no method setScrollMode(String) (since 1.3)");
            java13available = Boolean.FALSE;
        } catch (NoSuchFieldException e) {
            logger.warn(JViewport.class.toString()  + " : no field [SIMPLE_SCROLL_MODE]");
            java13available = Boolean.FALSE;
        } catch (IllegalArgumentException e) {
            JanisErrorHandler.catchError(e);
            java13available = Boolean.FALSE;
        } catch (IllegalAccessException e) {
            JanisErrorHandler.catchError(e);
            java13available = Boolean.FALSE;
        } catch (InvocationTargetException e) {
            JanisErrorHandler.catchError(e);
            java13available = Boolean.FALSE;
        }
    }

}
