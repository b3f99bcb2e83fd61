package janus.gui.module.selection.tree;

import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.apache.log4j.Logger;

/**
 * Description :
 * Cette classe permet d'afficher un arbre sous une forme abrégée, tout en
 * transmettant les événements Tree(Nodes|Structure)(Changed|Inserted|Removed).
 * Pour rappel, la forme abrégée consiste à concaténer au sein d'un noeud,
 * des noeuds du modèle, car ceux-ci ont chacun un seul noeud fils.
 */
public class ShorterTreeModelAdapter extends DefaultTreeModel implements TreeModelListener {
  /**
   * Shortened view of a model. Each node of this tree is a ShorterTreeNode grouping a chain of
   * single-child model nodes. Model events are translated into events on this view.
   */
  private static final Logger logger= Logger.getLogger(ShorterTreeModelAdapter.class);
  
  /** Modèle dont on produit une image abrégée.
   */
  protected TreeModel model;
  
  /** Racine de l'arbre affiché.
   */
  private ShorterTreeNode rootNode;
  
  /** Instance de ShorterTreeNode.Factory permettant d'abréger le modèle.
   */
  private ShorterTreeNode.Factory shorterNodesFactory;
  
  /** Standard constructor.
   */
  public ShorterTreeModelAdapter(TreeModel model, ShorterTreeNode.Factory shorterNodesFactory){
    // The superclass root is built eagerly, but getRoot ignores it and builds its own root lazily
    // through rootNode.
    super(shorterNodesFactory.buildNode(model, model.getRoot()));
    this.model= model;
    this.shorterNodesFactory= shorterNodesFactory;
    // root réelle
    this.rootNode= null;
    // The adapter listens to the model, so the model must fire events only after its own structure
    // is updated.
    model.addTreeModelListener(this);
  }
  
  /** Return the non-null child of parent at the specified index.
   *
   *  @see javax.swing.tree.DefaultTreeModel#getChild(Object,int)
   */
  public Object getChild(Object parent, int index){
    return ((ShorterTreeNode)parent).getChildAt(index);
  }
  
  /** Returns the number of children of parent.
   *
   *  @see javax.swing.tree.DefaultTreeModel#getChildCount(Object)
   */
  public int getChildCount(Object parent){
    return ((ShorterTreeNode)parent).getChildCount();
  }
  
  /** Returns the index of the specified child of parent.
   *
   *  @see javax.swing.tree.DefaultTreeModel#getIndexOfChild(Object,Object)
   */
  public int getIndexOfChild(Object parent, Object child){
    logger.debug("getIndexOfChild(parent=" + parent + ", child=" + child + ")");
    if(parent instanceof ShorterTreeNode){
      return ((ShorterTreeNode)parent).getIndex((TreeNode)child);
    }
    else{
      logger.debug("getIndexOfChild : parent is not a ShorterTreeNode)");
      // The parent is a raw model node. A temporary shortened node is built for it, and the lookup
      // only matches if child is equal to one of the freshly built children.
      return shorterNodesFactory.buildNode(model, parent).getIndex((TreeNode)child);
    }
  }
  
  /** Pour convertir une TreeModelEvent mixte en TreeModelEvent "classique"
   * n'utilisant que des noeuds du modèle (des '*.firstNode()' à la place des ShorterTreeNodes).
   */
  private TreeModelEvent getModelEventForMixedEvent(TreeModelEvent mixedEvent){
    // transformer le TreePath de mixedEvent => modelPath
    TreePath mixedPath= mixedEvent.getTreePath();
    TreePath modelPath= null;
    
    // Each shortened node is expanded into all of its merged model nodes, so the resulting path
    // runs through every model level. For example, root(A/B) with child (C) gives A, B, C.
    for(int i= 0; i < mixedPath.getPathCount(); i++){
      Object node= mixedPath.getPathComponent(i);
      if(node instanceof ShorterTreeNode){
        ShorterTreeNode shorterNode= (ShorterTreeNode)node;
        for(int j= 0; j < shorterNode.getComponentCount(); j++){
          Object comp= shorterNode.getComponentAt(j);
          if(modelPath == null){
            modelPath= new TreePath(comp);
          }
          else{
            modelPath= modelPath.pathByAddingChild(comp);
          }
        }
      }
      else{
        // rien (par exemple getChild(parent, 0) peut renvoyer un ShorterTreeNode aussi bien qu'un TreeNode 'normal').
        if(modelPath == null){
          modelPath= new TreePath(node);
        }
        else{
          modelPath= modelPath.pathByAddingChild(node);
        }
      }
    }
    // transformer les fils de mixedEvent en fils "classiques" (pour qu'ils souffrent le même traitement que les autres)
    Object[] mixedChildren= mixedEvent.getChildren();
    // Each shortened child is replaced by its first merged node, because that node is the one
    // directly under the parent in the model.
    Object[] modelChildren= null;
    if(mixedChildren != null){
      modelChildren= new Object[mixedChildren.length];
      for(int i= 0; i < mixedChildren.length; i++){
        Object child= mixedChildren[i];
        if(child instanceof ShorterTreeNode){
          ShorterTreeNode shorterChild= (ShorterTreeNode)child;
          modelChildren[i]= shorterChild.firstNode();
        }
        else{
          modelChildren[i]= mixedChildren[i];
        }
      }
    }
    return new TreeModelEvent(mixedEvent.getSource(), modelPath, mixedEvent.getChildIndices(), modelChildren);
  }
  
  /** Returns the root of the shortened tree, building it on first use.
   */
  public Object getRoot(){
    // Lazy build. REBOOT and root insertions replace rootNode directly.
    if(rootNode == null){
      rootNode= shorterNodesFactory.buildNode(model, model.getRoot());
    }
    return rootNode;
  }
  
  /** Méthode locale
   *  @return le TreePath des ShorterNodes correspondant au TreePath issu du modèle.
   *  On calcule ce TreePath sans utiliser la méthode buildNode() de ShorterTreeNode.Factory,
   *  puis on concatène les résultats.
   */
  private TreePath getShorterPathForModelPath(TreePath modelPath){
    ArrayList alPath= new ArrayList();
    ShorterTreeNode rootNode= (ShorterTreeNode)getRoot();
    
    // Model path components are grouped the same way buildNode groups them. The outer index is
    // advanced past every node absorbed into a group.
    for(int i= 0; i < modelPath.getPathCount(); i++){
      TreeNode node= (TreeNode)modelPath.getPathComponent(i);
      ArrayList al= new ArrayList();
      al.add(node);
      while(shorterNodesFactory.canFactorizeNode(model, node)){
        node= (TreeNode)model.getChild(node, 0);
        al.add(node);
        i++;
      }
      alPath.add(al);
    }
    // concaténation
    TreePath shorterPath= null;
    Iterator it= alPath.iterator();
    // exclure la root en TreePath
    it.next();
    
    ShorterTreeNode s= (ShorterTreeNode)getRoot();
    shorterPath= new TreePath(s);
    
    while(it.hasNext()){
      ArrayList al= (ArrayList)it.next();
      ShorterTreeNode stn= null;
      
      // Each group is matched as a prefix of one child's merged nodes. If nothing matches, stn is
      // null and a null component is added to the path.
      for(int i= 0; i < s.getChildCount(); i++){
        ShorterTreeNode s1= (ShorterTreeNode)s.getChildAt(i);
        if(s1.isAPart(al)){
          stn= s1;
          break;
        }
      }
      shorterPath= shorterPath.pathByAddingChild(stn);
      s= stn;
    }
    return shorterPath;
  }
  
  /** Returns true if node is a leaf.
   *
   *  @see javax.swing.tree.DefaultTreeModel#isLeaf(Object)
   */
  public boolean isLeaf(Object node){
    return ((TreeNode)node).getChildCount() == 0;
  }
  
  /** Reboot du Tree.
   */
  public void REBOOT(){
    logger.debug("REBOOT");
    // Rebuilds the whole shortened tree from the model and tells listeners that the structure
    // changed from the root down.
    this.rootNode= shorterNodesFactory.buildNode(model, model.getRoot());
    fireTreeStructureChanged(this, new Object[]{getRoot()}, null, null);
  }
  
  /** treeNodesChanged
   */
  public void treeNodesChanged(TreeModelEvent event){
    logger.debug("treeNodesChanged : " + event);
    // traiter le TreeModelEvent complexe (noeuds du modèle et ShorterNodes)
    // le convertir en TreeModelEvent "classique" et renvoyer une fireTreeNodesChanged (localement)
    TreeModelEvent e= getModelEventForMixedEvent(event);
    
    // si pas de fils (invisible)
    if(e.getChildren() == null){
      // rien à revoir en dessous
      // roots des modifications
      TreePath modifiedRootShorterPath= getShorterPathForModelPath(e.getTreePath());
      logger.debug("  modified root shorter path = " + modifiedRootShorterPath);
      fireTreeStructureChanged(this, modifiedRootShorterPath.getPath(), null, null);
    }
    else{
      // Only the first changed child is handled. Any other changed children in the same event are
      // not reported.
      TreePath modifiedNodeModelPath= e.getTreePath().pathByAddingChild(e.getChildren()[0]);
      logger.debug("  modified node model path = " + modifiedNodeModelPath);
      TreePath modifiedNodeShorterPath= getShorterPathForModelPath(modifiedNodeModelPath);
      logger.debug("  modified node shorter path = " + modifiedNodeShorterPath);
      TreePath modifiedNodeParentShorterPath= modifiedNodeShorterPath.getParentPath();
      logger.debug("  modified node parent shorter path = " + modifiedNodeParentShorterPath);
      // A shortened path of length one means the changed node belongs to the root group.
      if(modifiedNodeParentShorterPath == null){
        // root
        fireTreeStructureChanged(this, modifiedNodeShorterPath.getPath(), null, null);
      }
      else{
        ShorterTreeNode modifiedNodeParentShorter= (ShorterTreeNode)modifiedNodeParentShorterPath.getLastPathComponent();
        logger.debug("  modified node parent shorter = " + modifiedNodeParentShorter);
        ShorterTreeNode modifiedNodeShorter= (ShorterTreeNode)modifiedNodeShorterPath.getLastPathComponent();
        logger.debug("  modified node shorter = " + modifiedNodeShorter);
        int modifiedNodeShorterChildIndex= modifiedNodeParentShorter.getIndex(modifiedNodeShorter);
        logger.debug("  modified node shorter child index = " + modifiedNodeShorterChildIndex);
        // fire
        fireTreeNodesChanged(this, modifiedNodeParentShorterPath.getPath(), new int[]{modifiedNodeShorterChildIndex}, new Object[]{modifiedNodeShorter});
      }
    }
  }
  
  /** treeNodesInserted
   */
  public void treeNodesInserted(TreeModelEvent e){
    logger.debug("treeNodesInserted : " + e);
    // selon le nombre de frères du noeud ajouté :
    // 0- le noeud ajouté rallonge la branche factorisée
    // 1- le parent du noeud ajouté doit être défactorisé
    // plus- le parent est déjà défactorisé, on ajoute simplement le noeud
    
    // nombre de noeuds concernés par la modification
    int brothersCount= ((TreeNode)e.getTreePath().getLastPathComponent()).getChildCount() - 1;
    logger.debug("  added node has " + brothersCount + " brother" + (brothersCount > 1 ? "s" : ""));
    switch(brothersCount){
    // A count of -1 means the parent has no children even though one was just inserted.
    case -1:
      throw new RuntimeException("IMPOSSIBLE");
    case 0:
      logger.debug("  added node lengthen branch ");
      // reboot du nœud modifié et firetreenodeschanged
      TreePath modifiedNodeShorterPath= getShorterPathForModelPath(e.getTreePath());
      logger.debug("  modified node shorter path = " + modifiedNodeShorterPath);
      ShorterTreeNode modifiedNodeShorter= (ShorterTreeNode)modifiedNodeShorterPath.getLastPathComponent();
      logger.debug("  modified node shorter = " + modifiedNodeShorter);
      // The parent had no children before, so its shortened node ends here. The new child's chain
      // is appended to it, along with the new child's children.
      modifiedNodeShorter.lengthen(shorterNodesFactory.buildNode(model, (TreeNode)e.getChildren()[0]));
      // The changed group is the root. rootNode is reassigned to the same instance and the whole
      // view is refreshed.
      if(modifiedNodeShorterPath.getPathCount() == 1){
        // c'est la root !
        rootNode= modifiedNodeShorter;
        // treeStructureChanged
        fireTreeStructureChanged(this, modifiedNodeShorterPath.getPath(), null, null);
      }
      else{
        TreePath modifiedNodeParentShorterPath= modifiedNodeShorterPath.getParentPath();
        logger.debug("  modified node parent shorter path = " + modifiedNodeParentShorterPath);
        ShorterTreeNode modifiedNodeParentShorter= (ShorterTreeNode)modifiedNodeParentShorterPath.getLastPathComponent();
        logger.debug("  modified node parent shorter = " + modifiedNodeParentShorter);
        int modifiedNodeShorterChildIndex= modifiedNodeParentShorter.getIndex(modifiedNodeShorter);
        logger.debug("  modified node shorter child index = " + modifiedNodeShorterChildIndex);
        // treeNodesChanged
        fireTreeNodesChanged(this, modifiedNodeParentShorterPath.getPath(), new int[]{modifiedNodeShorterChildIndex}, new Object[]{modifiedNodeShorter});
      }
      break;
    case 1:
      // unfactoriser noeud manquant
      // handle singleComponent root !
      logger.debug("  added node unfactorize parent node");
      modifiedNodeShorterPath= getShorterPathForModelPath(e.getTreePath());
      logger.debug("  modified node shorter path = " + modifiedNodeShorterPath);
      modifiedNodeShorter= (ShorterTreeNode)modifiedNodeShorterPath.getLastPathComponent();
      logger.debug("  modified node shorter = " + modifiedNodeShorter);
      // The parent used to have one child, so that child was merged into its group. The group is
      // rebuilt from its first node, which now splits at the parent.
      ShorterTreeNode newNodeShorter= shorterNodesFactory.buildNode(model, modifiedNodeShorter.firstNode());
      if(modifiedNodeShorterPath.getPathCount() == 1){
        rootNode= newNodeShorter;
        // treeStructureChanged
        fireTreeStructureChanged(this, new Object[]{newNodeShorter}, null, null);
      }
      else{
        // The rebuilt node replaces the old one under the same parent, and the last path component
        // is swapped so the event names the new node.
        ShorterTreeNode modifiedNodeParent= (ShorterTreeNode)modifiedNodeShorter.getParent();
        modifiedNodeParent.replaceChild(modifiedNodeShorter, newNodeShorter);
        Object[] o= modifiedNodeShorterPath.getPath();
        o[o.length -1]= newNodeShorter;
        modifiedNodeShorterPath= new TreePath(o);
        // treeStructureChanged
        fireTreeStructureChanged(this, modifiedNodeShorterPath.getPath(), null, null);
      }
      break;
    default:
      logger.debug("  new node's parent already unfactorized");
      // ajout d'un noeud dans le noeud shorter du parent et fire une treeNodesInserted
      TreePath addedNodeParentShorterPath= getShorterPathForModelPath(e.getTreePath());
      logger.debug("  added node parent shorter path = " + addedNodeParentShorterPath);
      ShorterTreeNode addedNodeParentShorter= (ShorterTreeNode)addedNodeParentShorterPath.getLastPathComponent();
      logger.debug("  added node parent shorter = " + addedNodeParentShorter);
      // With two or more siblings the parent is already a group boundary. Each new child is
      // inserted at its index in the model.
      int[] addedIndices= e.getChildIndices();
      Object[] newChildren= new Object[addedIndices.length];
      for(int i= 0; i < addedIndices.length; i++){
        ShorterTreeNode newChild= shorterNodesFactory.buildNode(model, e.getChildren()[i]);
        addedNodeParentShorter.addChild(addedIndices[i], newChild);
        newChildren[i]= newChild;
      }
      // treeNodesInserted
      fireTreeNodesInserted(this, addedNodeParentShorterPath.getPath(), addedIndices, newChildren);
    }
  }
  
  /** treeNodesRemoved [NOT IMPLEMETED]
   */
  public void treeNodesRemoved(TreeModelEvent e){
    logger.debug("treeNodesRemoved  [NOT IMPLEMETED] : " + e);
  }
  
  /** treeStructureChanged [NOT IMPLEMETED => REBOOT]
   */
  public void treeStructureChanged(TreeModelEvent e){
    logger.debug("treeStructureChanged [NOT IMPLEMETED => REBOOT] : " + e);
    // Every structure change is handled by a full rebuild, which also clears the previous
    // expansion state.
    REBOOT();
  }
  
  /** valueForPathChanged [NOT IMPLEMETED]
   */
  public void valueForPathChanged(TreePath path, Object newValue){
    logger.debug("valueForPathChanged  [NOT IMPLEMETED] (path=" + path + ", newValue=" + newValue + ")");
  }
  
}
