package janus.gui.compare;

import janus.events.JanusListener;

/* Compare explorer listener. */
public interface CompareExplorerListener extends JanusListener {

    /* Abstract methods. */
    public void onCompareExplorerEvent(CompareExplorerEvent e);
}
