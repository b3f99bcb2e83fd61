/*
 * Keeps one process-wide registry of database connections and saves that list to the settings. An
 * id that is open lives in the inherited read multiplexer's id set. Any other registered id is a
 * key of notConnectedMap, and its value records the state. Static synchronized entry points lock
 * the class, run the matching Impl method, then call saveSettings. Opening runs on a
 * ConnectingThread, which records success or failure under the same class lock and wakes any
 * caller waiting in connectImpl. Every change is announced to listeners through the event sender.
 */
package janus.connection.pool;

import janus.connection.JanisConnectionException;
import janus.connection.JanisConnectionId;
import janus.connection.JanisConnectionIdFactory;
import janus.connection.JanisReadConnection;
import janus.connection.store.JanisCachedReadConnection;
import janus.database.MiniMaterialMatrix;
import janus.database.search.SearchException;
import janus.database.search.SearchLookupValues;
import janus.database.search.SearchParameters;
import janus.database.search.SearchType;
import janus.database.search.SearchesResults;
import janus.db.AbsoluteRefs;
import janus.db.AbsoluteRefsSet;
import janus.db.JanisIdSet;
import janus.db.JanisNode;
import janus.gui.connection.ConnectionChooserComponent;
import janus.settings.Settings;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.swing.JFrame;

import org.apache.log4j.Logger;

public class JanisConnectionsPool extends JanisReadConnectionsMux
{

    private static final Logger logger = Logger.getLogger(JanisConnectionsPool.class);

    private static JanisConnectionsPool lazyPool = null;
    
    private JanisConnectionsPoolEventSender eventSender = null;
    /**
     * Value for each registered id that is not open: null means disconnected, a ConnectingThread
     * means connecting, a Throwable means the last attempt failed. getState, getError,
     * disconnectImpl and removeImpl throw a RuntimeException on any other value.
     */
    private Map notConnectedMap = new HashMap();
    /**
     * Codes returned by getState: DISCONNECTED, CONNECTING and ERROR come from the notConnectedMap
     * value, and CONNECTED from the superclass id set.
     */
    public static final int STATE_DISCONNECTED = 1;
    public static final int STATE_CONNECTING = 2;
    public static final int STATE_CONNECTED = 3;
    public static final int STATE_ERROR = 4;
    /**
     * The event sender must exist before initialSettings runs, because addImpl and connectImpl
     * fire events through it while the saved connections are registered again.
     */
    private JanisConnectionsPool()
    {
        this.eventSender = new JanisConnectionsPoolEventSender(this);
        initialSettings();
    }
    
    /**
     * A duplicate id is only logged by addImpl, yet the settings are still rewritten afterwards.
     */
    public synchronized static void add(JanisConnectionId connectionId,boolean connect,boolean threaded) throws JanisConnectionException
    {
        getInstance().addImpl(connectionId,connect,threaded);
        getInstance().saveSettings();
    }
    /**
     * A new id starts as a null entry, meaning disconnected, and its added event comes before any
     * connecting event. For example, adding an id that is already open or already in the map logs
     * a warning and changes nothing, so no second event fires.
     */
    private void addImpl(JanisConnectionId connectionId,boolean connect,boolean threaded) throws JanisConnectionException
    {
        if(super.getConnectionsIds().contains(connectionId))
        {
            logger.warn("addConnectionImpl : connectionId already registered and opened : "+connectionId);
            return;
        }
        if(this.notConnectedMap.containsKey(connectionId))
        {
            logger.warn("addConnectionImpl : connectionId already registered (but not opened) : "+connectionId);
            return;
        }
            
        this.notConnectedMap.put(connectionId,null);
        this.eventSender.fireConnectionAdded(connectionId);
        if(connect)
            this.connectImpl(connectionId,threaded);
    }
    public synchronized static void addListener(JanisConnectionsPoolListener listener)
    {
        getInstance().addListenerImpl(listener);
    }
    private void addListenerImpl(JanisConnectionsPoolListener listener)
    {
        this.eventSender.addListener(listener);
    }
    private void checkConnectionState(AbsoluteRefs refs)
    {
    }
    /**
     * The static entry points lock the class, so only one caller changes the pool at a time.
     * ConnectingThread.run takes that lock only to record its outcome.
     */
    public synchronized static void connect(JanisConnectionId connectionId,boolean threaded) throws JanisConnectionException
    {
        getInstance().connectImpl(connectionId,threaded);
        getInstance().saveSettings();
    }
    /**
     * Ignores ids that are already open, unknown or already connecting. A null (disconnected) or
     * Throwable (failed) entry is replaced by a new thread, so a failed connection can be retried.
     */
    private void connectImpl(JanisConnectionId connectionId,boolean threaded) throws JanisConnectionException
    {
        if(super.getConnectionsIds().contains(connectionId))
        {
            logger.warn("connectImpl : connectionId already registered and opened : "+connectionId);
            return;
        }
        if(!this.notConnectedMap.containsKey(connectionId))
        {
            logger.warn("connectImpl : connectionId is not registered yet : "+connectionId);
            return;
        }
        Object entry = this.notConnectedMap.get(connectionId);
        if(entry instanceof Thread) // Is connecting
        {
            logger.warn("connectImpl : connectionId already in connecting state : "+connectionId);
            return;
        }
        // The map must point to th before the thread starts, because run keeps its connection only
        // if the entry is still this same thread.
        ConnectingThread th = new ConnectingThread(this,connectionId); 
        this.notConnectedMap.put(connectionId,th);
        this.eventSender.fireConnectionStateChanged(connectionId);
        th.start();
        // A blocking call waits on the class monitor, so the caller must hold the
        // JanisConnectionsPool.class lock, which the static entry points do. The wait releases
        // that lock so the ConnectingThread can record its outcome. The loop checks again on each
        // wake because every ConnectingThread notifies the same monitor. It ends once the entry is
        // no longer th: success, failure, disconnect or removal. A failed attempt does not throw
        // here, so the caller must read getState or getError.
        if(!threaded)
        {
            try {
                while(this.notConnectedMap.get(connectionId) == th)
                    JanisConnectionsPool.class.wait();
            } catch (InterruptedException e) {
                // On interruption the thread keeps running and the entry stays in connecting
                // state, so its result is still recorded later.
                throw new JanisConnectionException("Wait for connection to "+connectionId+" was interrupted");
            }
        }
    }
    /**
     * Opens one connection away from the caller's thread. Its own object, stored in
     * notConnectedMap, is the token that tells whether its result is still wanted.
     */
    private static class ConnectingThread extends Thread
    {
        private JanisConnectionId connectionId = null;
        private final JanisConnectionsPool pool;
        public ConnectingThread(JanisConnectionsPool pool,JanisConnectionId connectionId)
        {
            super("ConnectingThread:"+connectionId.toString());
            this.pool = pool;
            this.connectionId = connectionId;
        }
        public JanisConnectionId getConnectionId() 
        {
            return this.connectionId;
        }
        public void run()
        {
            try {
                JanisReadConnection conn = this.connectionId. openConnection();
                JanisCachedReadConnection cachedConn = new JanisCachedReadConnection(conn);
                cachedConn.getChildren(new AbsoluteRefs(this.connectionId)); // This method is just used to let connection get created in a lazy manner.
                boolean kept;
                synchronized(JanisConnectionsPool.class)
                {
                    // An id removed or disconnected meanwhile no longer maps to this thread, and
                    // its connection is not kept.
                    kept = pool.notConnectedMap.get(this.connectionId) == this;
                    if(kept)
                    {
                        // Adding to the superclass and dropping the map entry in one locked step
                        // keeps the id out of the map once it is open. saveSettings then stores
                        // the id with a true load flag.
                        pool.addReadConnection(cachedConn);
                        pool.notConnectedMap.remove(this.connectionId);
                        pool.saveSettings();
                    }
                }
                if(!kept)
                {
                    // A discarded attempt closes its connection. The disconnect or remove that
                    // replaced the entry has already fired its own event.
                    cachedConn.shutdown();
                    return;
                }
                // Fired outside the lock: listeners repaint the bases tree, whose painting takes it.
                pool.eventSender.fireConnectionStateChanged(this.connectionId);
            } catch (JanisConnectionException e) {
                logger.error("ConnectingThread.run",e);
                recordFailure(e);
            } catch (Throwable t)
            {
                // Catching every Throwable, runtime errors included, means the entry never stays a
                // Thread after the attempt ends. If something fails after the connection was kept,
                // recordFailure finds no entry for this thread and records nothing.
                logger.error("ConnectingThread.run",t);
                recordFailure(t);
            } finally
            {
                // Wakes waiters in connectImpl on success, failure or discard alike. notifyAll
                // needs the class monitor, hence the synchronized block.
                synchronized(JanisConnectionsPool.class)
                {
                    JanisConnectionsPool.class.notifyAll();
                }
            }
        }
        /**
         * Stores the Throwable as the map value, so getState reports STATE_ERROR and getError
         * returns it. This happens only while the id still maps to this thread; a disconnect or
         * remove made in between wins. The event fires after the lock is released.
         */
        private void recordFailure(Throwable t)
        {
            boolean recorded;
            synchronized(JanisConnectionsPool.class)
            {
                recorded = pool.notConnectedMap.get(this.connectionId) == this;
                if(recorded)
                    pool.notConnectedMap.put(this.connectionId,t);
            }
            if(recorded)
                pool.eventSender.fireConnectionStateChanged(this.connectionId);
        }
    }
    public synchronized static void disconnect(JanisConnectionId connectionId) throws JanisConnectionException
    {
        getInstance().disconnectImpl(connectionId);
        getInstance().saveSettings();
    }
    /**
     * An open id is closed in the superclass and goes back into the map as null, so it stays
     * registered and can be reconnected. A connecting id is reset to null, which makes its
     * ConnectingThread discard the connection; an error entry is cleared the same way. An already
     * disconnected id only logs a warning. An id unknown to both throws IllegalArgumentException.
     */
    private void disconnectImpl(JanisConnectionId connectionId) throws JanisConnectionException
    {
        if(this.getConnectionsIds().contains(connectionId))
        {
            super.removeReadConnection(connectionId);
            this.notConnectedMap.put(connectionId,null);
            this.eventSender.fireConnectionStateChanged(connectionId);
            return;
        }
        
        if(this.notConnectedMap.containsKey(connectionId))
        {
            Object entry = this.notConnectedMap.get(connectionId);
            if(entry == null)
            {
                logger.warn("connection "+connectionId+" already disconnected !");
                return;
            }
            if(entry instanceof Thread)
            {
                this.notConnectedMap.put(connectionId,null);
                this.eventSender.fireConnectionStateChanged(connectionId);
                return;
            }
            if(entry instanceof Throwable)
            {
                this.notConnectedMap.put(connectionId,null);
                this.eventSender.fireConnectionStateChanged(connectionId);
                return;
            }
            throw new RuntimeException("Unexpected entry in notConnectedMap : "+entry.getClass());
            
        }
        throw new IllegalArgumentException("Connection "+connectionId+" not found in pool");
    }

    public JanisIdSet getChildren(AbsoluteRefs levelRefs) throws janus.connection.JanisConnectionException
    {
        this.checkConnectionState(levelRefs);
        return super.getChildren(levelRefs);
    }

    public AbsoluteRefsSet getChildrenTree(AbsoluteRefs levelRefs) throws janus.connection.JanisConnectionException
    {
        this.checkConnectionState(levelRefs);
        return super.getChildrenTree(levelRefs);
    }

    
    /**
     * Union of open ids and registered ids that are not open. It is a new HashSet each call, so
     * adding to or removing from it does not touch the pool's own collections.
     */
    public Set getConnectionsIdsAnyState()
    {
        Set result = new HashSet(super.getConnectionsIds());
        result.addAll(this.notConnectedMap.keySet());
        return result;
    }
    /**
     * Returns the stored failure only for an id in error state. Disconnected, connecting and open
     * ids give null, and an unknown id throws IllegalArgumentException.
     */
    public synchronized static Throwable getError(JanisConnectionId connectionId)
    {
        if(getInstance().notConnectedMap.containsKey(connectionId))
        {
            Object entry = getInstance().notConnectedMap.get(connectionId);
            if(entry == null)
                return null;
            if(entry instanceof Thread)
                return null;
            if(entry instanceof Throwable)
                return (Throwable)entry;
            throw new RuntimeException("Unexpected entry in notConnectedMap : "+entry.getClass());
        }
        if(getInstance().getConnectionsIds().contains(connectionId))
            return null;
        throw new IllegalArgumentException("Connection "+connectionId+" not found in pool");
        
    }
    /**
     * Construction runs initialSettings while this class lock is held. Any ConnectingThread it
     * starts therefore blocks on that lock when recording its result until getInstance returns.
     */
    public synchronized static JanisConnectionsPool getInstance()
    {
        if(lazyPool == null)
            lazyPool = new JanisConnectionsPool();
        return lazyPool;
    }
    
    public JanisNode getJanisNode(AbsoluteRefs refs) throws janus.connection.JanisConnectionException
    {
        this.checkConnectionState(refs);
        return super.getJanisNode(refs);
    }

    public MiniMaterialMatrix getMiniMaterialMatrix(AbsoluteRefs categoryRefs) throws janus.connection.JanisConnectionException
    {
        this.checkConnectionState(categoryRefs);
        return super.getMiniMaterialMatrix(categoryRefs);
    }

    public SearchLookupValues getSearchLookupValues(SearchType searchType) throws JanisConnectionException
    {
        return super.getSearchLookupValues(searchType);
    }
    /**
     * The map is checked before the superclass set. For example, right after connect(id,true) the
     * id maps to its ConnectingThread, so STATE_CONNECTING is returned until the thread replaces
     * or removes the entry.
     */
    public synchronized static int getState(JanisConnectionId connectionId)
    {
        if(getInstance().notConnectedMap.containsKey(connectionId))
        {
            Object entry = getInstance().notConnectedMap.get(connectionId);
            if(entry == null)
                return STATE_DISCONNECTED;
            if(entry instanceof Thread)
                return STATE_CONNECTING;
            if(entry instanceof Throwable)
                return STATE_ERROR;
            throw new RuntimeException("Unexpected entry in notConnectedMap : "+entry.getClass());
        }
        if(getInstance().getConnectionsIds().contains(connectionId))
            return STATE_CONNECTED;
        throw new IllegalArgumentException("Connection "+connectionId+" not found in pool");
    }
    /**
     * Only when basespool.load_all is true, re-registers each id in basespool.url, opening it if
     * its basespool.load flag at the same index is true. A flag vector shorter than the url vector
     * is padded with false: three urls and one flag give flags [f, false, false]. Flags beyond the
     * last url are ignored. Connections open in the background, and any Throwable is logged and
     * swallowed so the pool is still built.
     */
    private void initialSettings()
    {
        try {
            logger.debug("initialSettings : loadAll="+Settings.getBoolean("basespool.load_all"));
            if(Settings.getBoolean("basespool.load_all"))
            {
                Vector vConnId = Settings.getStringVector("basespool.url");
                Vector vLoadFlag = Settings.getBooleanVector("basespool.load");
                if(vLoadFlag.size() != vConnId.size())
                {
                    logger.warn("Settings vectors basespool.url and basespool.load have different sizes !");
                    for(int i=vLoadFlag.size();i<vConnId.size();i++)
                        vLoadFlag.add(Boolean.FALSE);
                }
                for(int i=0;i<vConnId.size();i++)
                {
                    
                    String connIdStr = (String)vConnId.get(i);
                    boolean loadIt = ((Boolean)vLoadFlag.get(i)).booleanValue();
                    logger.debug("initialSettings : entry="+connIdStr+", loadIt="+loadIt);
                    // An id the factory cannot parse comes back null and is skipped. A repeated id
                    // is ignored by addImpl with a warning.
                    JanisConnectionId connId = JanisConnectionIdFactory.buildFromString(connIdStr);
                    if(connId == null)
                    {
                        logger.error("Settings key basespool.url contains a malformed ConnectionId : ["+connIdStr+"], this entry will be discarded.");                        
                        continue;
                    }
                    
                    this.addImpl(connId,loadIt,true);
                
                }
            }
        } catch (Throwable t)
        {
            logger.error("initialSettings",t);
            t.printStackTrace();
        }
    }

    public boolean isJanisNodePresent(AbsoluteRefs refs) throws janus.connection.JanisConnectionException
    {
        return super.isJanisNodePresent(refs);
    }
    public boolean isSearchPresent(SearchType searchType) throws JanisConnectionException
    {
        return super.isSearchPresent(searchType);
    }
    public synchronized static void remove(JanisConnectionId connectionId)throws JanisConnectionException
    {
        getInstance().removeImpl(connectionId);
        getInstance().saveSettings();
    }
    /**
     * Unlike disconnectImpl, every branch drops the id completely and fires a removed event. A
     * connecting id removed here leaves its thread with no matching entry, so the thread shuts its
     * connection down.
     */
    private void removeImpl(JanisConnectionId connectionId)throws JanisConnectionException
    {
        if(this.getConnectionsIds().contains(connectionId))
        {
            super.removeReadConnection(connectionId);
            this.eventSender.fireConnectionRemoved(connectionId);
            return;
        }
        
        if(this.notConnectedMap.containsKey(connectionId))
        {
            Object entry = this.notConnectedMap.get(connectionId);
            if(entry == null)
            {
                this.notConnectedMap.remove(connectionId);
                this.eventSender.fireConnectionRemoved(connectionId);
                return;
            }
            if(entry instanceof Thread)
            {
                this.notConnectedMap.remove(connectionId);
                this.eventSender.fireConnectionRemoved(connectionId);
                return;
            }
            if(entry instanceof Throwable)
            {
                this.notConnectedMap.remove(connectionId);
                this.eventSender.fireConnectionRemoved(connectionId);
                return;
            }
            throw new RuntimeException("Unexpected entry in notConnectedMap : "+entry.getClass());
            
        }
        throw new IllegalArgumentException("Connection "+connectionId+" not found in pool");

    }
    public synchronized static void removeListener(JanisConnectionsPoolListener listener)
    {
        getInstance().removeListenerImpl(listener);
    }
    private void removeListenerImpl(JanisConnectionsPoolListener listener)
    {
        this.eventSender.removeListener(listener);
    }
    /**
     * Writes open ids with a true load flag, then every map id (disconnected, connecting or
     * failed) with false. The two vectors thus have equal length and pair by index as
     * initialSettings reads them. A connection still opening at this moment is stored as not to be
     * loaded.
     */
    private void saveSettings()
    {
        Vector vConnId = new Vector();
        Vector vLoadFlag = new Vector();
        Iterator it = this.getConnectionsIds().iterator();
        while(it.hasNext())
        {
            JanisConnectionId connId = (JanisConnectionId)it.next();
            vConnId.add(connId.toExternalForm());
            vLoadFlag.add(Boolean.TRUE);
        }
        it = this.notConnectedMap.keySet().iterator();
        while(it.hasNext())
        {
            JanisConnectionId connId = (JanisConnectionId)it.next();
            vConnId.add(connId.toExternalForm());
            vLoadFlag.add(Boolean.FALSE);
        }
        Settings.setStringVector("basespool.url",vConnId);
        Settings.setStringVector("basespool.load",vLoadFlag);
        Settings.save();
    }
    
    public SearchesResults search(SearchParameters searchParameters) throws JanisConnectionException, SearchException
    {
        return super.search(searchParameters);
    }
    
    /**
     * Runs the chooser dialog without holding the pool lock, and a null choice means the dialog
     * was cancelled. The base is added and connected in the background, so an opening failure
     * appears later as error state, not in this dialog.
     */
    public static void showLoadDialog(JFrame ownerFrame) 
    {
        final ConnectionChooserComponent chooser = new ConnectionChooserComponent();
        chooser.setOnlyWritables(false);
        JanisConnectionId addedConnId = chooser.showDialog(ownerFrame,"Load base");
        if(addedConnId == null)
            return;
        try 
        {
            JanisConnectionsPool.add(addedConnId,true,true);
            
        } catch (JanisConnectionException e)
        {
            janus.gui.connection.ConnectionExceptionDialog.show(ownerFrame,e,"Load base error");
        }
    
    }
    
    /**
     * Closes only what the superclass holds; entries in notConnectedMap are left as they are.
     */
    public void shutdown() throws JanisConnectionException
    {
        super.shutdown();
    }
}
