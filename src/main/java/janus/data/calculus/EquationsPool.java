/*
 * Keeps a single, lazily created list of equations, each with an auto-apply flag, and persists the
 * whole list as one serialized file in the user's home directory. getInstance loads that file on
 * first use and falls back to an empty pool when the file is absent or unreadable. Every change
 * made through addEquation, removeEquation or setAutoApply notifies listeners through the event
 * sender and then rewrites the file.
 */
package janus.data.calculus;

import janus.tools.io.JanisObjectInputStream;
import janus.tools.io.JanisObjectOutputStream;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Storage pool for equations
 */
public class EquationsPool implements Serializable {

    public static final long serialVersionUID = 5350643909130537284L;
    private static final Logger logger = Logger.getLogger(EquationsPool.class);

    /**
     * Set only by getInstance.
     */
    private static EquationsPool instance;
    private static final String FILE_NAME = "janis_equations.bin";

    /**
     * A non-static inner class, so each entry is serialized together with a reference to its
     * enclosing pool.
     */
    public class EquationsPoolEntry implements Serializable {
        public static final long serialVersionUID = 5350643909130537284L;

        private Equation equation;
        private boolean autoApply;

        public EquationsPoolEntry(Equation equation, boolean autoApply) {
            this.equation = equation;
            this.autoApply = autoApply;
        }

        /**
         * Method getEquation.
         * @return Equation
         */
        public Equation getEquation() {
            return equation;
        }

        /**
         * Method isAutoApply.
         * @return boolean
         */
        public boolean isAutoApply() {
            return autoApply;
        }

        /**
         * Method setAutoApply.
         * @param autoApply The autoApply to set
         */
        public void setAutoApply(boolean autoApply) {
            this.autoApply = autoApply;
        }

    }

    /**
     * Transient, so it is null after the pool is read back from disk. getEventSender recreates it
     * on demand, and listeners are never persisted.
     */
    private transient EquationsPoolEventSender eventSender = null;

    private List entriesList; // List<EquationsPoolEntry>

    private EquationsPool() {
        entriesList= new ArrayList();
    }

    /**
     * Method addEquation.
     * @param newEquation Equation
     */
    public void addEquation(Equation newEquation) {
        // New equations start with auto-apply off. Names are not checked, so a duplicate name is
        // stored and getEntry only ever finds the earliest entry with that name.
        EquationsPoolEntry newEntry = new EquationsPoolEntry(newEquation, false);
        entriesList.add(newEntry);
        // The event fires before the save, so listeners see the change even if writing the file
        // then fails.
        getEventSender().fireEntryAdded(newEntry);
        save(this);
    }

    /**
     * Method addEquationsPoolListener.
     * @param listener EquationsPoolListener
     */
    public void addEquationsPoolListener(EquationsPoolListener listener) {
        logger.debug("addEquationsPoolListener(" + listener.getClass() + ")");
        getEventSender().addListener(listener);
    }

    /**
     * Method getEntry.
     * @param equationName String
     * @return EquationsPoolEntry
     */
    private EquationsPoolEntry getEntry(String equationName) {
        EquationsPoolEntry entry;
        for (Iterator it= entriesList.iterator() ; it.hasNext(); ) {
            entry= (EquationsPoolEntry) it.next();
            if (entry.getEquation().getName().equals(equationName)) return entry;
        }
        return null;
    }
    /**
     * Method getEquationsPoolEntries.
     * @return List<EquationsPoolEntry>
     */
    public List getEquationsPoolEntries() {
        // Returns the internal list itself, so changes made through it fire no event and are not
        // saved.
        return entriesList;
    }

    /**
     * Method getEventSender.
     * @return EquationsPoolEventSender
     */
    public EquationsPoolEventSender getEventSender() {
        if (eventSender == null) {
            eventSender = new EquationsPoolEventSender(this);
        }
        return (eventSender);
    }

    /**
     * Method getInstance.
     * @return EquationsPool
     */
    public static EquationsPool getInstance() {
        if (instance == null) {
            // A null from load, whether the file is missing or failed to read, leads to a fresh
            // empty pool, and the next save replaces the file.
            instance = load();
            if (instance == null) {
                instance = new EquationsPool();
            }
        }

        return (instance);
    }

    /**
     * Method load.
     */
    private static EquationsPool load() {
        EquationsPool result= null;
        try {
            File file= new File(System.getProperty("user.home") + File.separator + FILE_NAME);

            if (!file.exists()) return null;

            JanisObjectInputStream in= new JanisObjectInputStream(new FileInputStream(file));

            result= (EquationsPool)in.readObject();
            in.close();
        } catch (InvalidClassException e) {
            logger.error("Can't load Equations pool (InvalidClassException)");
            return null;
        } catch (IOException e) {
            logger.error("Can't load Equations pool (I/O)", e);
            return null;
        } catch (ClassNotFoundException e) {
            logger.error("Can't load Equations pool (CNF)", e);
            return null;
        } catch (Throwable t) {
            logger.error("Can't load Equations pool", t);
            return null;
        }

        return result;
    }

    /**
     * Method removeEquation.
     * @param equationName String
     */
    public void removeEquation(String equationName) {
        EquationsPoolEntry entry= getEntry(equationName);
        if (entry == null) throw new RuntimeException("Equation [" + equationName + "] not found in pool");

        entriesList.remove(entry);
        getEventSender().fireEntryRemoved(entry);
        save(this);
    }

    /**
     * Method removeEquationsPoolListener.
     * @param listener EquationsPoolListener
     */
    public void removeEquationsPoolListener(EquationsPoolListener listener) {
        logger.debug("removeEquationsPoolListener(" + listener.getClass() + ")");
        getEventSender().removeListener(listener);
    }

    /**
     * Method save.
     * @param pool EquationsPool
     */
    private static void save(EquationsPool pool) {
        try {
            File file= new File(System.getProperty("user.home") + File.separator + FILE_NAME);

            if (file.exists()) file.delete();

            JanisObjectOutputStream out= new JanisObjectOutputStream(new FileOutputStream(file));
            out.writeObject(pool);
            out.close();
        } catch (IOException e) {
            // Failures are logged and not rethrown, so callers carry on with the in-memory pool.
            logger.error("Can't save Equations pool (I/O)", e);
        }
    }
    /**
     * Method setAutoApply.
     * @param equationName String
     * @param autoApply boolean
     */
    public void setAutoApply(String equationName, boolean autoApply) {
        EquationsPoolEntry entry= getEntry(equationName);
        // Nothing is fired or saved when the flag already has the requested value.
        if (entry.isAutoApply() != autoApply) {
            entry.setAutoApply(autoApply);
            getEventSender().fireEntryAutoApplyChanged(entry);
            save(this);
        }
    }

}
