package janus.gui.search;

class TestEditorsDelayedLookupThread extends Thread {
    private final TestEditors editors;

    /** Creates a thread that fills the delayed lookup progress bar and then runs the lookup. */
    TestEditorsDelayedLookupThread(TestEditors editors) {
        this.editors = editors;
    }
    
    public void run() {
        // 100 steps of 100 ms give about a ten-second fill.
        int MAX = 100;
        
        for (int i = 0; i < MAX; i++) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException ex) {
            }
            
            // Runs off the event thread; the value climbs 0..99 and never reaches 100 before
            // onLookup runs.
            editors.getJProgressBarDelayedLookups().setValue(i * 100 / MAX);
        }
        
        editors.onLookup();
    }
    
}
