/*
 * BaseId.accept takes an implementation of this interface, which has one visit method for each
 * concrete identifier type that BaseIdFactory can build. Adding a new BaseId subclass means adding
 * a method here and implementing it in every visitor.
 */
package janus.database;

import janus.database.cinda.CindaBaseId;
import janus.database.dummy.DummyBaseId;
import janus.database.local.LocalBaseId;
import janus.database.local.endf.ENDFBaseId;
import janus.database.local.gendf.GENDFBaseId;
import janus.database.local.x4c.X4CBaseId;
import janus.database.nea.eva.EvaBaseId;
import janus.database.serialized.SerializedBaseId;

public interface BaseIdVisitor {
	public void visitLocalBaseId(LocalBaseId ld);

	public void visitENDFBaseId(ENDFBaseId ld);

	public void visitX4CBaseId(X4CBaseId ld);
	
	public void visitCindaBaseId(CindaBaseId ld);
	
	public void visitEvaBaseId(EvaBaseId ld);
	
	public void visitGENDFBaseId(GENDFBaseId ld);
	
	public void visitSerializedBaseId(SerializedBaseId ld);
	
	public void visitDummyBaseId(DummyBaseId ld);

}
