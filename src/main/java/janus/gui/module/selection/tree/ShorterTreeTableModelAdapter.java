package janus.gui.module.selection.tree;

/**
 * Description :
 * Classe de présentation du modèle conforme au pattern Decorator.
 */
public class ShorterTreeTableModelAdapter extends ShorterTreeModelAdapter implements TreeTableModel{
  /** Standard constructor
   */
  public ShorterTreeTableModelAdapter(TreeTableModel model, ShorterTreeNode.Factory shorterNodesFactory){
    // The column methods below forward to the wrapped model, which was built from a
    // TreeTableModel. The cast in getTreeTableModel relies on that.
    super(model, shorterNodesFactory);
  }
  
  /** Returns the Class for the values in the column column.
   *
   *  @see TreeTableModel#getColumnClass(int)
   */
  public Class getColumnClass(int column){
    return getTreeTableModel().getColumnClass(column);
  }
  
  /** Returns the number of columns in the model.
   *
   *  @see TreeTableModel#getColumnCount()
   */
  public int getColumnCount(){
    return getTreeTableModel().getColumnCount();
  }
  
  /** Returns the name for column number column.
   *
   *  @see TreeTableModel#getColumnName(int)
   */
  public String getColumnName(int column){
    return getTreeTableModel().getColumnName(column);
  }
  
  public TreeTableModel getTreeTableModel(){
    return (TreeTableModel)model;
  }
  
  /** Returns the value to be displayed for node, node, at column number column.
   *
   *  @see TreeTableModel#getValueAt(Object,int)
   */
  public Object getValueAt(Object node, int column){
    // node is handed to the model as it is. When it is a ShorterTreeNode, the model receives the
    // shortened node and not a model node.
    return getTreeTableModel().getValueAt(node, column);
  }
  
  /** Returns true if the cell at column and node is editable.
   *
   *  @see TreeTableModel#isCellEditable(Object,int)
   */
  public boolean isCellEditable(Object node, int column){
    return getTreeTableModel().isCellEditable(node, column);
  }
  
  /** Sets the value for node node, column number column.
   *
   *  @see TreeTableModel#setValueAt(Object,Object,int)
   */
  public void setValueAt(Object value, Object node, int column){
    getTreeTableModel().setValueAt(value, node, column);
  }
}
