/*
 * Draws the nodes of a tree built from BasesTreeNode objects, giving first-level connection nodes
 * a status icon and text colour taken from the state JanisConnectionsPool reports for the node's
 * id. The constructor loads the icons from the classpath, and each render call lets the default
 * renderer set text, colours and icons before overriding them.
 */
package janus.gui.chart;

import janus.connection.JanisConnectionId;
import janus.connection.pool.JanisConnectionsPool;
import janus.database.pool.BasesTreeNode;

import java.awt.Color;
import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

public class DatabaseTreeCellRenderer extends DefaultTreeCellRenderer
{
	/**
	 * The icons are static and shared by every instance, so each new renderer reloads them and
	 * replaces the ones the others use.
	 */
	private static ImageIcon iconDisconnected;
	private static ImageIcon iconConnecting;
	private static ImageIcon iconConnected;
	private static ImageIcon iconError;
	
	public DatabaseTreeCellRenderer()
	{
		// инициализация иконок	
		iconConnected = new ImageIcon(getClass().getResource("/images/base_connected.gif"));
		iconConnecting = new ImageIcon(getClass().getResource("/images/base_connecting.gif")); 
		iconDisconnected = new ImageIcon(getClass().getResource("/images/base_disconnected.gif"));
		iconError = new ImageIcon(getClass().getResource("/images/base_error.gif"));
		setLeafIcon(new ImageIcon(getClass().getResource("/images/leaf.gif")));
	}

	public Component getTreeCellRendererComponent(JTree tree, Object value,
			boolean selected, boolean expanded, boolean leaf, int row,
			boolean hasFocus) 
	{
		// The superclass call must run first: it resets the foreground and icon for this row, and
		// the overrides below would otherwise be overwritten.
		super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
		
		// установка иконки состояния для узлов соединений (первый уровень дерева)
		BasesTreeNode node = (BasesTreeNode)value;
		// Level 1 is the direct children of the root, so the root and deeper nodes keep the
		// default look; every value is cast to BasesTreeNode, so the tree must hold only such
		// nodes.
		if (node.getLevel() == 1)
		{
			JanisConnectionId connId = (JanisConnectionId)node.getId();
			// 1 - отключено, 2 - подключение, 3 - подключено, 4 - ошибка
			switch (JanisConnectionsPool.getState(connId))
			{
				case 1:
					// The colour is changed only when the row is not selected, so selected rows
					// keep the selection text colour set by the superclass.
					if (!selected) setForeground(Color.gray);
					this.setIcon(iconDisconnected);
					break;
				case 2:
					if (!selected) setForeground(Color.darkGray);
					this.setIcon(iconConnecting);
					break;
				case 3:
					if (!selected) setForeground(Color.black);
					this.setIcon(iconConnected);
					break;
				case 4:
					if (!selected) setForeground(Color.red);
					this.setIcon(iconError);
					break;
			}
		}
		// A state outside 1 to 4 falls through the switch and leaves the default icon and colour.
		return this;
	}

}
