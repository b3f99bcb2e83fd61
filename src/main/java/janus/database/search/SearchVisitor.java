/*
 * Callback interface with a single visit method that takes a Search.
 */
package janus.database.search;

public interface SearchVisitor
{
    public void visit(Search search);
    
}
