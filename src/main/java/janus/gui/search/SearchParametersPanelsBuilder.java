/*
 * Visitor that chooses the parameters editor for a search type. Each visit method stores a new
 * editor for one type, replacing any earlier one, and getResult returns the last one stored, or
 * null before any visit.
 */
package janus.gui.search;

import janus.database.search.SearchTypeVisitor;
import janus.gui.search.cinda.CindaSearchParametersEditor;
import janus.gui.search.decaylines.LinesSearchParametersEditor;
import janus.gui.search.endf.ENDFSearchParametersEditor;
import janus.gui.search.eva.EvaSearchParametersEditor;
import janus.gui.search.exfor.EXFOR_SearchParametersEditor;
import janus.gui.search.resonances.ResonancesSearchParametersEditor;

public class SearchParametersPanelsBuilder implements SearchTypeVisitor {

	private SearchParametersPanel result;

	public SearchParametersPanelsBuilder() {

		result = null;
	}
	
	public SearchParametersPanel getResult() {
		return result;
	}

	/**
	 * Each visit creates a new editor, so visiting twice yields two separate panels rather than a
	 * shared one.
	 */
	public void visitCINDA() {

		result = new CindaSearchParametersEditor();
	}

	public void visitDecayLines() {

		result = new LinesSearchParametersEditor();
	}

	public void visitENDF() {

		result = new ENDFSearchParametersEditor();
	}

	public void visitEVA() {

		result = new EvaSearchParametersEditor();
	}

	public void visitEXFOR() {

		result = new EXFOR_SearchParametersEditor();
	}

	public void visitResonances() {

		result = new ResonancesSearchParametersEditor();
	}
}
