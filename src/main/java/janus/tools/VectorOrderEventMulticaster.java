/*
 * Chains VectorOrderListeners into an immutable binary tree on AWTEventMulticaster's a and b
 * fields. add returns the non-null side or a new node joining both; orderChanged calls a then b,
 * so listeners run in the order added; remove matches by identity, rebuilds only changed branches
 * and collapses to one listener or null as entries go.
 */
package janus.tools;

import java.awt.AWTEventMulticaster;
import java.util.EventListener;

/**
 * Allows to transmit a <code><b>VectorOrderEvent</b></code> to several listeners.
 *
 * @see AWTEventMulticaster
 */
public class VectorOrderEventMulticaster extends AWTEventMulticaster implements VectorOrderListener
{
    protected VectorOrderEventMulticaster(EventListener a, EventListener b)
    {
        super(a, b);
    }

    public static VectorOrderListener add(VectorOrderListener a, VectorOrderListener b)
    {
        return (VectorOrderListener) addInternal(a, b);
    }

    protected static EventListener addInternal(EventListener a, EventListener b)
    {
        if(a == null)
            return b;
        if(b == null)
            return a;
        else
            return new VectorOrderEventMulticaster(a, b);
    }

    public void orderChanged(VectorOrderEvent event)
    {
        ((VectorOrderListener) a).orderChanged(event);
        ((VectorOrderListener) b).orderChanged(event);
    }

    protected EventListener remove(VectorOrderListener oldl)
    {
        if(oldl == a)
            return b;
        if(oldl == b)
            return a;
        EventListener a2 = remove((VectorOrderListener) a, oldl);
        EventListener b2 = remove((VectorOrderListener) b, oldl);
        // When neither branch changed, this node is reused instead of building a new one.
        if(a2 == a && b2 == b)
            return this;
        else
            return addInternal(a2, b2);
    }

    public static VectorOrderListener remove(VectorOrderListener l, VectorOrderListener oldl)
    {
        // A plain listener other than oldl is returned unchanged.
        if(l == oldl || l == null)
            return null;
        if(l instanceof VectorOrderEventMulticaster)
            return (VectorOrderListener) ((VectorOrderEventMulticaster) l).remove(oldl);
        else
            return l;
    }
}
