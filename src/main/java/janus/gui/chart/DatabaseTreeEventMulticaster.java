/*
 * Chains DatabaseTreeListener objects into a binary tree of multicaster nodes, held in the a and b
 * fields of AWTEventMulticaster, so that a single listener reference forwards leafNodeSelected to
 * all of them. The static add and remove methods return the new head of the chain, and callers
 * must store it.
 */
package janus.gui.chart;

import java.awt.AWTEventMulticaster;
import java.util.EventListener;

/**
 * Особый класс слушателей дерева для того, чтобы навешивать сразу нескольких
 */
public class DatabaseTreeEventMulticaster 
	extends AWTEventMulticaster 
	implements DatabaseTreeListener 
{
    protected DatabaseTreeEventMulticaster(EventListener a, EventListener b) 
    {
        super(a, b);
    }
 
    static public DatabaseTreeListener add(DatabaseTreeListener a, DatabaseTreeListener b) 
    {
        return (DatabaseTreeListener)addInternal(a, b);
    }

    static protected EventListener addInternal(EventListener a, EventListener b) 
    {
        // A null side returns the other listener unwrapped, so a chain of one is just the listener
        // itself.
        if (a == null)  return b;
        if (b == null)  return a;
        return new DatabaseTreeEventMulticaster(a, b);
    }

    /**
     * The a branch is notified before the b branch.
     */
    public void leafNodeSelected(DatabaseTreeEvent e) 
    {
	((DatabaseTreeListener)a).leafNodeSelected(e);
	((DatabaseTreeListener)b).leafNodeSelected(e);
    }

    protected EventListener remove(DatabaseTreeListener oldl) 
    {
        if (oldl == a)  return b;
        if (oldl == b)  return a;
        // Searches both branches. If neither changed, oldl was not found and this node is returned
        // unchanged; otherwise the node is rebuilt, and addInternal drops a branch that became
        // null.
        EventListener a2 = remove((DatabaseTreeListener)a, oldl);
        EventListener b2 = remove((DatabaseTreeListener)b, oldl);
        if (a2 == a && b2 == b) 
        {
            return this;	// бессмысленная операция
        }
        return addInternal(a2, b2);
    }

    static public DatabaseTreeListener remove(DatabaseTreeListener l, DatabaseTreeListener oldl) 
    {
        // Removing the head itself, or removing from an empty chain, gives null.
        if (l == oldl || l == null) 
        {
		    return null;
		}
		if (l instanceof DatabaseTreeEventMulticaster)
		{
		    return (DatabaseTreeListener)((DatabaseTreeEventMulticaster)l).remove(oldl);
		}
		else 
		{
		    return l;		// remove не нужно
		}
    }
}
