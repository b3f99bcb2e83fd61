package janus.database;

import janus.database.cinda.CindaBaseType;
import janus.database.dummy.DummyBaseType;
import janus.database.local.LocalBaseType;
import janus.database.local.endf.ENDFBaseType;
import janus.database.local.x4c.X4CBaseType;
import janus.database.nea.eva.EvaBaseType;
import janus.database.serialized.SerializedBaseType;

/**
 * <code>BaseTypeVisitor</code> follows the <emph>Visitor</emph> design
 * pattern (see the GoF book) to implement <code>BaseType</code> subclasses.
 * For all the kind of <code>BaseType</code> subclasses, a visitXXX method exists
 * with this <code>BaseType</code> as argument.<br>
 * It is used in place of <code>instanceof</code> statements.<br>
 * To achieve the <emph>Visitor</emph> design pattern, all subclasses 
 * of <code>BaseType</code> must define the
 * <code>public void accept(BaseTypeVisitor visitor)</code> method as:<br>
 * <code>visitor.visitXXXBaseType(this);</code>
 */
public interface BaseTypeVisitor {

	/**
	 * Each BaseType subclass has its own visit method here. Adding a subclass means adding a
	 * method and implementing it in every visitor, and its accept method must call that visit
	 * method.
	 */
	void visitDummyBaseType( DummyBaseType baseType );

	void visitLocalBaseType( LocalBaseType baseType );

	void visitENDFBaseType( ENDFBaseType baseType );

	void visitCindaBaseType( CindaBaseType baseType );

	void visitEvaBaseType( EvaBaseType evaBaseType );

	void visitX4CBaseType( X4CBaseType x4cBaseType );

	public void visitSerializedBaseType( SerializedBaseType baseType );
}
