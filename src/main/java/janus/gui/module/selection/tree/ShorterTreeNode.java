package janus.gui.module.selection.tree;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;

import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;

/**
 * A view node that groups a chain of model TreeNodes. It owns its own child list of
 * ShorterTreeNodes, which is separate from the model's children.
 */
public class ShorterTreeNode implements TreeNode {
  /** ArrayList de TreeNodes constituant ce ShorterTreeNode.
   */
  protected ArrayList nodes;
  
  private ShorterTreeNode parent;
  private ArrayList children;
  
  public static class Factory{
    public ShorterTreeNode buildNode(TreeModel model, Object modelNode){
      // factoriser les noeuds
      Object node= modelNode;
      // The group always holds at least the starting node, so firstNode and lastNode are defined
      // for every node this factory builds.
      ArrayList alNodes= new ArrayList();
      alNodes.add(node);
      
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
      return new ShorterTreeNode(alNodes, alChildren);
    }
    
    public ShorterTreeNode buildNode(ArrayList factorizedNodes, ArrayList factorizedChildren){
      return new ShorterTreeNode(factorizedNodes, factorizedChildren);
    }
    
    public boolean canFactorizeNode(TreeModel model, Object node){
      // Only a node with exactly one child can be merged with that child. Leaves and branching
      // nodes end a group.
      return model.getChildCount(node) == 1;
    }
  }
  
  public ShorterTreeNode(ArrayList nodes, ArrayList children){
    this.nodes= nodes;
    this.children= children;
    // adoption par les enfants ;-)
    Iterator it= this.children.iterator();
    while(it.hasNext()){
      ShorterTreeNode child= (ShorterTreeNode)it.next();
      child.parent= this;
    }
    this.parent= null;
  }
  
  /** Adds child to the receiver at index in its list of children.
   *  @param index the index of the new child
   *  @param newChild the new child
   */
  public void addChild(int index, ShorterTreeNode newChild){
    this.children.add(index, newChild);
    newChild.parent= this;
  }
  
  /** Returns the children of the receiver as an Enumeration.
   */
  public Enumeration children(){
    // Unlike getChildAt and getChildCount, this returns the model children of the last node rather
    // than the shortened children.
    return lastNode().children();
  }
  
  /** le premier TreeNode de ce ShorterNode
   */
  public TreeNode firstNode(){
    return (TreeNode)nodes.get(0);
  }
  
  /** Returns true if the receiver allows children.
   */
  public boolean getAllowsChildren(){
    return lastNode().getAllowsChildren();
  }
  
  /** Returns the child TreeNode at index childIndex.
   *
   *  @param childIndex the index of the requested child.
   *
   *  @return a ShorterNode that is a child of this one.
   */
  public TreeNode getChildAt(int childIndex){
    return (TreeNode)this.children.get(childIndex);
  }
  
  /** Returns the number of children TreeNodes the receiver contains.
   */
  public int getChildCount(){
    return this.children.size();
  }
  
  /** Returns the TreeNode constituing this ShorterTreeNode at i in the array.
   *  @param i index of the requested TreeNode in the array
   *  @return the TreeNode at i in the array
   */
  public Object getComponentAt(int i){
    return nodes.get(i);
  }

  /** Returns the number of TreeNodes merged in this ShorterTreeNode.
   *  @return the number of TreeNodes merged in this ShorterTreeNode
   */  
  public int getComponentCount(){
    return nodes.size();
  }
  
  /** Returns the index of node in the receivers children.
   *  If the receiver does not contain node, -1 will be returned.
   *  @param node a child node to find
   *  @return a child node of ShorterTreeNode or -1 if not a child
   */
  public int getIndex(TreeNode node){
    // Matching uses equals over the shortened children, and ShorterTreeNode does not override
    // equals, so this is an identity match.
    return children.indexOf(node);
  }
  
  /** Returns the parent TreeNode of the receiver.
   */
  public TreeNode getParent(){
    return parent;
  }
  
  /** @param al ArrayList de TreeNodes [conventions utilisées dans ShorterTreeModelAdapter]
   *  @return true si al est une séquence de noeuds consécutifs par laquelle commence la séquence de cette instance.
   */
  public boolean isAPart(ArrayList al){
    // Prefix test: al must match the first al.size() nodes of this group, in order. An empty al
    // always matches.
    if(nodes.size() < al.size()){
      return false;
    }
    else{
      Iterator it1= nodes.iterator();
      Iterator it2= al.iterator();
      while(it2.hasNext()){
        if(!it1.next().equals(it2.next())){
          return false;
        }
      }
      return true;
    }
  }
  
  /** @param al ArrayList de TreeNodes [conventions utilisées dans ShorterTreeModelAdapter]
   *  @return true si al est une séquence de noeuds identique à celle de cette instance.
   */
  public boolean isCorresponding(ArrayList al){
    if(nodes.size() != al.size()){
      return false;
    }
    else{
      Iterator it1= nodes.iterator();
      Iterator it2= al.iterator();
      while(it2.hasNext()){
        if(!it1.next().equals(it2.next())){
          return false;
        }
      }
      return true;
    }
  }
  
  /** Returns true if the receiver is a leaf.
   */
  public boolean isLeaf(){
    // le dernier noeud
    return lastNode().isLeaf();
  }
  
  /** Le dernier noeud de la séquence de noeuds constituant ce ShorterTreeNode.
   */
  public TreeNode lastNode(){
    return (TreeNode)nodes.get(nodes.size()- 1);
  }
  
  /** Rallonger les noeuds avec ceux d'un autre ShorterTreeNode, dont on reprend les enfants.
   */
  public void lengthen(ShorterTreeNode shorterToAdd){
    // rétablissement de la factorisation (juste après un TreeModelEvent.getChild.length == 0 !)
    if(children.size() > 0){
      throw new RuntimeException("can't lengthen a ShorterTreeNode with " + children.size() + "child(ren)");
    }
    else{
      Iterator it= shorterToAdd.nodes.iterator();
      while(it.hasNext()){
        nodes.add(it.next());
      }
      // enfants uniques ! (maj nécessaire)
      this.children= shorterToAdd.children;
      it= this.children.iterator();
      while(it.hasNext()){
        ((ShorterTreeNode)it.next()).parent= this;
      }
    }
  }
  
  /** Rallonger les noeuds sans ajouter d'enfant
   *  @param nodeToAdd noeud a ajouter au ShorterNode.
   */
  public void lengthen(TreeNode nodeToAdd){
    // rétablissement de la factorisation (juste après un TreeModelEvent.getChild.length == 0 !)
    if(children.size() > 0){
      throw new RuntimeException("can't lengthen a ShorterTreeNode with " + children.size() + "child(ren)");
    }
    else{
      nodes.add(nodeToAdd);
    }
  }
  
  /** Méthode qui modifie le contenu de children à l'emplacement de oldChild par newChild.
   *
   *  @param oldChild ShorterTreeNode à remplacer.
   *                  Si oldChild n'est pas un enfant de cette instance,
   *                  la méthode lance une RuntimeException.
   *
   *  @param newChild nouveau fils du ShorterTreeNode à cet emplacement.
   */
  public void replaceChild(ShorterTreeNode oldChild, ShorterTreeNode newChild){
    // The old child's parent field is left unchanged.
    int index= children.indexOf(oldChild);
    if(index < 0){
      throw new RuntimeException("oldChild not found !");
    }
    else{
      children.set(index, newChild);
      newChild.parent= this;
    }
  }
  
  /** Returns the strings of the nodes of this ShorterTreeNode, separated by ' / '
   *  and surrounded by '(' and ')'.
   */
  public String toString(){
    StringBuffer result= new StringBuffer();
    Iterator it= nodes.iterator();

    while(it.hasNext()){
      if(result.length() > 0){
        result.append(" / ");
      }
      result.append(it.next().toString());      
    }
    // Parentheses are added after joining. For example, nodes A and B give "(A / B)".
    result.insert(0, "(");
    result.append(")");
    return result.toString();
  }
}
