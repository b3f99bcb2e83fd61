package janus.gui.module.selection.tree;

/**
 * Cette interface permet d'implémenter le pattern Visitor sur les SelectionTreeNodes.
 */
public interface SelectionTreeVisitor{
  
  /** Action a effectuer sur le SelectionTreeNode.
   *
   *  @param node le SelectionTreeNode.
   */
  public void visit(SelectionTreeNode node);
  
}
