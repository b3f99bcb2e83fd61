/*
 * Visitor that picks the editor panel for a base type: the type's accept call runs the matching
 * visit method, which stores a new editor that getResult then returns. One builder can serve many
 * types, since each visit replaces the previous result.
 */
package janus.gui.database;

import janus.database.BaseTypeVisitor;
import janus.database.dummy.DummyBaseType;

public class BaseIdEditorBuilder implements BaseTypeVisitor {

	/**
	 * Null until a visit method runs.
	 */
	private BaseIdEditor result = null;

	public BaseIdEditorBuilder() {
	}

	public BaseIdEditor getResult() {
		return result;
	}

	public void visitCindaBaseType(janus.database.cinda.CindaBaseType baseType) {
		this.result = new CindaBaseIdEditor();
	}

	public void visitDummyBaseType(DummyBaseType baseType) {
		this.result = new DummyBaseIdEditor();
	}

	public void visitENDFBaseType(janus.database.local.endf.ENDFBaseType baseType) {
		this.result = new ENDFBaseIdEditor();
	}

	public void visitEvaBaseType(janus.database.nea.eva.EvaBaseType baseType) {
		this.result = new EvaBaseIdEditor();
	}

	public void visitLocalBaseType(janus.database.local.LocalBaseType baseType) {
		this.result = new LocalBaseIdEditor(false);
	}

	public void visitSerializedBaseType(janus.database.serialized.SerializedBaseType baseType) {
		this.result = new SerializedBaseIdEditor();
	}

	public void visitX4CBaseType(janus.database.local.x4c.X4CBaseType baseType) {
		this.result = new X4CBaseIdEditor();
	}

}
