package janus.gui.module.selection.tree;

import janus.db.AbsoluteRefs;
import janus.db.AbsoluteRefsHashSet;
import janus.db.AbsoluteRefsSet;
import janus.db.JanisId;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.tree.TreeNode;

/**
 * Classe abstraite pour les noeuds d'arbres de selection.
 * Ces noeuds peuvent etre mis dans des SelectionTreeModel.
 */
abstract public class AbstractSelectionTreeNode implements SelectionTreeNode, Comparable {

  /**
   * Parent du noeud ; null si le noeud n'a pas de parent.
   */
  private AbstractSelectionTreeNode parent = null;

  /**
   * Enfants du noeud.
   */
  private TreeSet children = new TreeSet();

  /**
   * Vue vectorisee des enfants.
   */
  private Vector childrenVector;

  /**
   * Id du noeud.
   */
  private JanisId id;

  /**
   * Nom visible du noeud.
   */
  private String nodeName;

  /**
   * Commentaires du noeud.
   */
  private String nodeTooltip;

  /**
   * Constructeur d'un AbstractSelectionTreeNode.
   */
  public AbstractSelectionTreeNode() {
    // C'est la racine : id a null
    id = null;
    nodeName = ".";
    nodeTooltip = "Root of SelectionTree";
  }

  /**
   * Constructeur d'un AbstractSelectionTreeNode.
   * @param id id du noeud
   */
  public AbstractSelectionTreeNode(JanisId id) {
    this.id = id;
    nodeName = id.toString();
    nodeTooltip = "Tooltip";
  }

  /**
   * Constructeur de copie.
   * @param toCopy AbstractSelectionTreeNode a copier.
   */
  public AbstractSelectionTreeNode(AbstractSelectionTreeNode toCopy) {
    // Children and parent are not copied; the copy starts with no children and no parent.
    id = toCopy.id;
    nodeName = toCopy.nodeName;
    nodeTooltip = toCopy.nodeTooltip;
  }

  /**
   * Ajoute un enfant au noeud.
   *
   * @param newChild noeud enfant a ajouter
   * @return le numero du noeud enfant
   */
  public int addChild(AbstractSelectionTreeNode newChild) {
    // Children sit in a TreeSet ordered by compareTo on the id, so a child whose id compares equal
    // to an existing one is not added, yet it still gets this node as parent.
    children.add(newChild);
    // The cached vector must be dropped on every change to the children, or getChildAt and
    // getIndex would answer from a stale order.
    childrenVector = null;
    newChild.setParent(this);
    // This is the position where the child sorted to, as getIndex answers it; -1 if it was not added.
    return getIndex(newChild);
  }

  /**
   * Enumere les enfants du noeud.
   *
   * @return une enumeration sur les enfants du noeud
   */
  public Enumeration children() {
    // The enumeration runs over a fresh copy, so children added during the walk are not seen and
    // cause no concurrent modification error.
    return new Vector(children).elements();
  }

  /**
   * Compare le noeud a un autre.
   *
   * @param o objet a comparer
   * @return une valeur negative si le noeud est inferieur a l'autre, 0 s'il est egal,
   * une valeur positive s'il est superieur.
   */
  public int compareTo(Object o) {
    AbstractSelectionTreeNode other = (AbstractSelectionTreeNode)o;
    // The root has a null id, so comparing the root against any node throws; the root must never
    // be put in a sorted set with other nodes.
    return id.compareTo(other.id);
  }

  /**
   * Repond true si des fils peuvent etre associes au noeud.
   *
   * @return toujours true
   */
  public boolean getAllowsChildren() {
    return true;
  }

  /**
   * Donne l'ensemble des descendants du noeud.
   *
   * @return ensemble des references absolues
   */
  public AbsoluteRefsSet getAllRefs() {
    AbsoluteRefsSet result = new AbsoluteRefsHashSet();
    Iterator it = children.iterator();
    while (it.hasNext()) {
      AbstractSelectionTreeNode child = (AbstractSelectionTreeNode)it.next();
      // Each child's own refs are added before its subtree, so the result holds every descendant
      // but never this node itself.
      result.add(child.getRefs());
      result.addAll(child.getAllRefs());
    }
    return result;
  }

  /**
   * Donne l'ensemble des descendants feuilles du noeud.
   *
   * @return ensemble des references absolues
   */
  public AbsoluteRefsSet getAllLeavesRefs() {
    AbsoluteRefsSet result = new AbsoluteRefsHashSet();
    Iterator it = children.iterator();
    while (it.hasNext()) {
      AbstractSelectionTreeNode child = (AbstractSelectionTreeNode)it.next();
      // A child counts as a leaf only when it has no children; a childless inner category is
      // reported as a leaf too.
      if (child.isLeaf()) {
        result.add(child.getRefs());
      }
      result.addAll(child.getAllLeavesRefs());
    }
    return result;
  }

  /**
   * Donne le noeud enfant correspondant a l'ID demande.
   * Si aucun n'existe, on repond null.
   * Ce n'est pas un getter.
   *
   * @param childId ID du noeud
   * @return noeud enfant ; null si le noeud n'existe pas
   * comme enfant du noeud courant.
   */
  public SelectionTreeNode getChild(JanisId childId) {
    Iterator i = children.iterator();
    while (i.hasNext()) {
      AbstractSelectionTreeNode node = (AbstractSelectionTreeNode)i.next();
      if (childId.equals(node.getId())) {
        return node;
      }
    }
    return null;
  }

  /**
   * Repond l'enfant demande.
   *
   * @param childIndex numero de l'enfant desire
   * @return enfant desire
   */
  public TreeNode getChildAt(int childIndex) {
    // Indexes follow the TreeSet sort order, matching the order children() and getChildren() give.
    return (TreeNode)getChildrenVector().elementAt(childIndex);
  }

  /**
   * Repond le nombre d'enfants du noeud.
   *
   * @return nombre d'enfants du noeud
   */
  public int getChildCount() {
    return children.size();
  }

  /**
   * Donne la liste des enfants.
   *
   * @return tableau des enfants
   */
  public SelectionTreeNode[] getChildren() {
    SelectionTreeNode[] result = new SelectionTreeNode[children.size()];
    int i = 0;
    Iterator it = children.iterator();
    while (it.hasNext()) {
      result[i++] = (SelectionTreeNode)it.next();
    }
    return result;
  }

  /**
   * Donne la liste des enfants dans un vecteur.
   * Le vecteur reponse est gere a l'interieur de la classe,
   * il ne doit pas etre modifie par l'appelant.
   *
   * @return un vecteur contenant les enfants
   */
  public Vector getChildrenVector() {
    if (childrenVector == null) {
      childrenVector = new Vector(children);
    }
    return childrenVector;
  }

  /**
   * Donne l'id du noeud.
   *
   * @return id du noeud
   */
  public JanisId getId() {
    return id;
  }

  /**
   * Retourne le numero de node en tant qu'enfant du noeud.
   *
   * @param node noeud dont le numero d'enfant est demande
   * @return numero d'enfant de node
   */
  public int getIndex(TreeNode node) {
    // Answers -1 when the node is not a child here, as Vector.indexOf does.
    return getChildrenVector().indexOf(node);
  }

  /**
   * Donne le parent du noeud.
   *
   * @return noeud parent du noeud
   */
  public TreeNode getParent() {
    return parent;
  }

  /**
   * Path du noeud.
   *
   * @return tableau contenant tous les noeuds entre la racine
   * et le noeud
   */
  public Object[] getPath() {
    if (parent == null) {
      // Recursion ends at the parentless node, so the path always starts at the topmost ancestor
      // and ends at this node.
      return new Object[] { this };
    } else {
      Object[] parentPath = parent.getPath();
      Object[] result = new Object[parentPath.length + 1];
      for (int i = 0; i < parentPath.length; i++) {
        result[i] = parentPath[i];
      }
      result[result.length - 1] = this;

      return result;
    }
  }

  /**
   * Donne la reference absolue du noeud.
   */
  public AbsoluteRefs getRefs() {
    AbsoluteRefs parentRefs;
    if (parent == null) {
      parentRefs = null;
    } else {
      parentRefs = parent.getRefs();
    }
    if (id != null) {
      // Refs are built from the root down by recursion; the root, with a null id, gives the empty
      // AbsoluteRefs.
      return new AbsoluteRefs(parentRefs, id);
    } else {
      return new AbsoluteRefs();
    }
  }

  /**
   * Indique si le noeud est editable.
   *
   * @return true si le noeud est editable
   */
  abstract public boolean isEditable();

  /**
   * Indique si le noeud est une feuille.
   *
   * @return true si le noeud est une feuille
   */
  public boolean isLeaf() {
    return (children.size() == 0);
  }

  /**
   * Indique si le noeud est selectionnable.
   *
   * @return true si le noeud est selectionnable
   */
  abstract public boolean isSelectable();

  /**
   * Vide la liste des enfants du noeud.
   */
  public void removeAllChildren() {
    Iterator it = children.iterator();
    while (it.hasNext()) {
      AbstractSelectionTreeNode child = (AbstractSelectionTreeNode)it.next();
      // Descendants are emptied first so detached subtrees hold no children, but their parent
      // links are left as they were.
      child.removeAllChildren();
    }
    children = new TreeSet();
    childrenVector = null;
  }

  /**
   * Fixe le parent du noeud.
   *
   * @param newParent parent du noeud
   */
  private void setParent(AbstractSelectionTreeNode newParent) {
    parent = newParent;
  }

  /**
   * Description de l'objet.
   *
   * @return Description de l'objet.
   */
  public String toString() {
    return nodeName;
  }

  /**
   * Parcourt tous les noeuds du noeud courant
   * et applique à chaque noeud la methode visit
   * de visitor
   *
   * @param visitor l'objet visiteur
   */
  public void accept(SelectionTreeVisitor visitor) {
    // Pre-order walk: a node is visited before its children, and children in sorted id order.
    visitor.visit(this);
    Iterator it = children.iterator();
    while (it.hasNext()) {
      SelectionTreeNode child = (SelectionTreeNode)it.next();
      child.accept(visitor);
    }
  }

}
