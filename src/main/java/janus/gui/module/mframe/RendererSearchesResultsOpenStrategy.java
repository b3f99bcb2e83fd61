package janus.gui.module.mframe;

import janus.db.AbsoluteRefs;
import janus.db.Refs;
import janus.db.RefsSet;
import janus.db.RelativesRefs;
import janus.gui.search.SearchesResultsOpenStrategyDefault;

import java.util.Iterator;

/**
 * Opens search results in the selection of a renderer.
 */
public class RendererSearchesResultsOpenStrategy extends SearchesResultsOpenStrategyDefault {

	private RendererSelectionComponent selectionComponent;

	public RendererSearchesResultsOpenStrategy(RendererSelectionComponent selectionComponent) {
		super();
		this.selectionComponent = selectionComponent;
	}

	/**
	 * Absolute refs are added as they are; of relative refs, only the defined root part is.
	 */
	public void openRefs(Refs r) {
		if (r instanceof AbsoluteRefs) {
			selectionComponent.addAndExploreRefs((AbsoluteRefs) r);
		} else {
			// Any Refs that is not absolute must be a RelativesRefs, or the cast throws. Its
			// children come from the exploring, not from r.
			selectionComponent.addAndExploreRefs(((RelativesRefs) r).getDefinedRootPart());
		}
	}

	public void openRefsSet(RefsSet refsSet) {
		Iterator it = refsSet.iterator();
		while (it.hasNext()) {
			// Each element is added and explored on its own.
			openRefs((Refs) it.next());
		}
	}
}
