/*
 * One callback per search kind, called by SearchType.accept for the matching type code.
 */
package janus.database.search;

public interface SearchTypeVisitor
{

    public abstract void visitCINDA();

    public abstract void visitDecayLines();

    public abstract void visitENDF();

    public abstract void visitEVA();

    public abstract void visitEXFOR();

    public abstract void visitResonances();

}
