/*
 * Opens search results in one lazily created Renderer that is reused for every reference opened.
 */
package janus.gui.chart;

import janus.db.AbsoluteRefs;
import janus.db.Refs;
import janus.db.RefsSet;
import janus.db.RelativesRefs;
import janus.gui.module.mframe.Renderer;
import janus.gui.search.SearchesResultsOpenStrategyDefault;

import java.util.Iterator;

public class BrowserSearchesResultsOpenStrategy extends SearchesResultsOpenStrategyDefault {	
	private Renderer renderer = null;
	
	public BrowserSearchesResultsOpenStrategy() {
		super();
	}
	
	public Renderer getRenderer() {
		if (renderer == null) {
			renderer = new Renderer();
		}
		return renderer;
	}

	private void openRefs(AbsoluteRefs ar) {
		getRenderer().openRefs(ar);
		getRenderer().setVisible(true);
	}

	/**
	 * Dispatches on the runtime type: anything that is not AbsoluteRefs is cast to RelativesRefs,
	 * so any other Refs subtype would throw ClassCastException.
	 */
	public void openRefs(Refs r) {		
		if (r instanceof AbsoluteRefs)
			openRefs((AbsoluteRefs)r);
		else
			openRefs((RelativesRefs)r);
	}

	/*
	 * Get absolute refs section part
	 */
	private void openRefs(RelativesRefs rr) {
		getRenderer().openRefs(rr.getDefinedRootPart());
		getRenderer().setVisible(true);
	}
	
	/**
	 * Opens each element of the set in turn, all of them into the same renderer window.
	 */
	public void openRefsSet(RefsSet refsSet) {
		Iterator it = refsSet.iterator();
		while (it.hasNext()) {
			Refs r = (Refs)it.next();
			openRefs(r);	
		}
	}


}
