/*
 * Builds a shortened selection tree: each run of single-child, non-selectable model nodes is
 * merged into one node, and the nested Factory builds the result recursively from a TreeModel.
 * Every SelectionTreeNode query and each visitor call is answered by the last merged node, while
 * toString joins all merged nodes.
 */
package janus.gui.module.selection.tree;

import janus.db.AbsoluteRefs;

import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.tree.TreeModel;

public class SelectionTreeShorterNode extends ShorterTreeNode implements SelectionTreeNode{
  
  public static class Factory extends ShorterTreeNode.Factory {
    public ShorterTreeNode buildNode(TreeModel model, Object modelNode){
      // factoriser les noeuds
      Object node= modelNode;
      ArrayList alNodes= new ArrayList();
      alNodes.add(node);
      
      // Example: A has one child B, which is selectable and has one child C; A is merged with B,
      // the loop then stops at B, and C becomes a child.
      while(canFactorizeNode(model, node)){
        node= model.getChild(node, 0);
        alNodes.add(node);
      }
      // construire l'arbre issu de cette factorisation
      ArrayList alChildren= new ArrayList();
      for (int i = 0; i < model.getChildCount(node); i++){
        alChildren.add(buildNode(model, model.getChild(node, i)));
      }
      // renvoyer le résultat
      return new SelectionTreeShorterNode(alNodes, alChildren);
    }
    
    public boolean canFactorizeNode(TreeModel model, Object node){
      // The cast requires every model node to be a SelectionTreeNode.
      return super.canFactorizeNode(model, node) && !((SelectionTreeNode)node).isSelectable();
    }
  }
  
  public SelectionTreeShorterNode(ArrayList nodes, ArrayList children){
    super(nodes, children);
  }
  
  /**
   * The last node is the one whose children are shown below this node, so it stands for the whole
   * merged run.
   */
  public Object[] getPath(){
    // du SelectionTreeNode
    return ((SelectionTreeNode)lastNode()).getPath();
  }
  
  public AbsoluteRefs getRefs(){
    return ((SelectionTreeNode)lastNode()).getRefs();
  }
  
  public boolean isEditable(){
    return ((SelectionTreeNode)lastNode()).isEditable();
  }
  
  public boolean isSelectable(){
    return ((SelectionTreeNode)lastNode()).isSelectable();
  }
  
  public String toString(){
    StringBuffer result= new StringBuffer();
    Iterator it= nodes.iterator();

    while(it.hasNext()){
      SelectionTreeNode stn= (SelectionTreeNode)it.next();
      if(result.length() > 0){
        result.append(" / ");
      }
      result.append(stn.toString());
    }
    return result.toString();
  }
  
  public void accept(SelectionTreeVisitor visitor){
    ((SelectionTreeNode)lastNode()).accept(visitor);
  }
  
}
