package janus.database.pool;

import janus.JanisErrorHandler;
import janus.connection.JanisConnectionException;
import janus.connection.JanisConnectionId;
import janus.connection.pool.JanisConnectionsPool;
import janus.connection.pool.JanisConnectionsPoolEvent;
import janus.connection.pool.JanisConnectionsPoolListener;
import janus.database.BaseId;
import janus.db.AbsoluteRefs;
import janus.db.JanisId;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.TreeNode;

import org.apache.log4j.Logger;

/** JTree model of the databases reachable through the connections pool.
 *
 * <ul>
 * <li> The connections (opened or not) are the first level nodes.
 * <li> Nodes are filled with their children when they are expanded; a connection's node as soon as it is connected.
 * <li> A disconnected connection is connected when expanded, and expanded once connected.
 * <li> The tree follows the connections pool events (added, removed and changed connections).
 * </ul>
 */
public class BasesTreeModel extends DefaultTreeModel implements JanisConnectionsPoolListener
{
	private static Logger logger = Logger.getLogger(BasesTreeModel.class);

	public final static int DEPTH_ROOT       = 0;
	public final static int DEPTH_CONNECTION = 1;
	public final static int DEPTH_DATATYPE   = 2;
	public final static int DEPTH_DATASET    = 3;
	public final static int DEPTH_CATEGORY   = 4;
	public final static int DEPTH_MATERIAL   = 5;
	public final static int DEPTH_DATABLOCK  = 6;
	public final static int DEPTH_DATA_MIN   = 7;

	/** Infinity depth	*/
	public final static int ALL_DEPTH = Integer.MAX_VALUE;

	public final static int STATE_DISCONNECTED = 1 ;
	public final static int STATE_CONNECTING   = 2 ;
	public final static int STATE_CONNECTED    = 3 ;

	protected int    maxDepth  ;
	protected BasesTreeModelExceptionHandler exceptionHandler ;


	/** Default constructor.
	 *
	 * The maximum model depth is {@link #DEPTH_DATABLOCK} and there is no exception handler.
	 */
	public BasesTreeModel()
	{
		this(DEPTH_DATABLOCK,null);
	}

	/** Constructor.
	 *
	 * The maxDepth value defines the maximum model depth.
	 * This depth is defined in the structure and cannot be changed (there is no refresh)
	 *
	 * @param maxDepth maximum tree expanded depth.
	 * @param exceptionHandler the object catching the janis connection exceptions.
	 */
	public BasesTreeModel(int maxDepth,BasesTreeModelExceptionHandler exceptionHandler)
	{
		super(new BasesTreeNode());
		this.maxDepth         = maxDepth ;
		this.exceptionHandler = exceptionHandler;
		this.expandWhenConnectedSet = new HashSet();
		init();
	}

	/** Add a connection node.
	 *
	 * @param connId the id of the added connection.
	 */
	private void addConnection(JanisConnectionId connId)
	{
		// With asksAllowsChildren set, a connection node shows as expandable only when the model
		// depth goes below the connection level.
		BasesTreeNode connNode = new BasesTreeNode(connId);
		connNode.setAllowsChildren(maxDepth > DEPTH_CONNECTION);

		// nodesWereInserted takes an index array; new connections always go first under the root,
		// so the newest is shown on top.
		int     childIndex[] = new int[1];
		childIndex[0]        = 0;
		BasesTreeNode root   = getRootNode();
		root.insert(connNode,childIndex[0]);
		nodesWereInserted(root,childIndex);
	}

	protected BasesTreeNode buildNode(JanisId id)
	{
		return new BasesTreeNode(id);
	}

	/** Called when the state of a JanisConnection changed.
	 * Empties the connection node, reports a connection error and fills the node again once connected.
	 *
	 * @param connectionId JanisConnectionId of modified connection.
	 */
	private void connectionStateChanged(JanisConnectionId connectionId)
	{
		BasesTreeNode connectionNode  = findNode(getRootNode(),connectionId);

		if (connectionNode==null)
		{
			logger.warn("connectionStateChanged : connection not found : "+connectionId);
			return;
		}

		int state = JanisConnectionsPool.getState(connectionId);

		// Any state change drops the loaded children, so they are read again from the connection
		// on the next expansion.
		connectionNode.removeAllChildren();
		// Set back to true so a disconnected connection still shows an expand handle that can
		// trigger a connect.
		connectionNode.setAllowsChildren(true);
		nodeStructureChanged(connectionNode) ;

		// state 4 : connection error
		if (state==4 && exceptionHandler!=null)
		{
			Throwable t = JanisConnectionsPool.getError(connectionId);
			if (t instanceof JanisConnectionException)
			{
				JanisConnectionException jce = (JanisConnectionException)t;
				exceptionHandler.handleConnectionException(jce);
			}
			else
				JanisErrorHandler.catchError(t);
		}

		// A connected base is filled at once: a base opened afresh (e.g. after an import) may have
		// a node that the tree still shows expanded, which would stay empty. Connections whose
		// expansion was vetoed while connecting are in the set; an error or disconnect drops the
		// pending expansion, while connecting keeps it waiting.
		if (state==STATE_CONNECTED || expandWhenConnectedSet.contains(connectionId))
		{
			switch(state)
			{
				case STATE_CONNECTED:
				{
					expandWhenConnectedSet.remove(connectionId);
					expandNode(connectionNode,true);
					// The children were added directly to the node, so the tree must be told the
					// structure changed.
					nodeStructureChanged(connectionNode);
					break;
				}
				case STATE_DISCONNECTED:
				case 4:
				{
					expandWhenConnectedSet.remove(connectionId);
					break;
				}
				case STATE_CONNECTING:
				{
					break;
				}
				default:
				{
					logger.warn("connectionStateChanged : unexpected state : "+state);
				}
			}
		}

		DEBUG("connectionStateChanged:"+connectionId);
	}

	private void DEBUG(int level,TreeNode node)
	{
		StringBuffer sb = new StringBuffer();
		// Indents two spaces per level, then marks nodes allowing children with ">" and leaves
		// with "|".
		for (int i=0;i<level;i++)
			sb.append("  ");
		sb.append(node);
		sb.append(node.getAllowsChildren()?">":"|");
		logger.debug(sb);
		for (int i=0;i<node.getChildCount();i++)
			DEBUG(level+1,node.getChildAt(i));
	}

	public void DEBUG(String message)
	{
		logger.debug(message);
		DEBUG(0,getRootNode());
	}

	/** Fill a node data.
	 *
	 * This method is used to add the subdatas of the node to the node when it is expanded by user.
	 *
	 * @param node the node to fill with subdatas.
	 * @param notifyExpectionHandler true to report a connection exception to the exception handler.
	 *
	 * @return true if the filling succeeded (it fails if the connection of the node is not connected or the children cannot be read)
	 */
	protected boolean expandNode(BasesTreeNode node,boolean notifyExpectionHandler)
	{
		// A node with children is taken as already filled; it is emptied only by a state change of
		// its connection.
		if (node.getChildCount()>0)
			return true;

		if (node.getLevel()==DEPTH_CONNECTION)
		{
			JanisConnectionId connId = (JanisConnectionId)node.getId();
			int state = JanisConnectionsPool.getState(connId);
			// Level 1 nodes hold connection ids; reading children of an unconnected connection is
			// skipped.
			if (state!=STATE_CONNECTED) return false;
		}

		// Fill this node
		AbsoluteRefs	  nodeRefs = node.getRefs();
		TreeSet		      sublevelsIds;
		try
		{
			// The TreeSet sorts the child ids, so children are added in their natural order
			// whatever the pool returns.
			sublevelsIds = new TreeSet(JanisConnectionsPool.getInstance().getChildren(nodeRefs));
		}
		catch (JanisConnectionException jce)
		{
			if (notifyExpectionHandler && exceptionHandler!=null) exceptionHandler.handleConnectionException(jce);
			return false;
		}
		Iterator			  it           = sublevelsIds.iterator() ;
		while (it.hasNext())
		{
			JanisId		      childId  = (JanisId)it.next();
			BasesTreeNode childNode = buildNode(childId);
			// Children one level below maxDepth become leaves; for example with maxDepth 6,
			// children added at level 6 allow no children.
			childNode.setAllowsChildren(maxDepth>node.getLevel()+1);
			node.add(childNode);
		}
		// The tree may hold this node from before it was emptied: it must be told of the children.
		int[] indices = new int[node.getChildCount()];
		for (int i=0;i<indices.length;i++) indices[i] = i;
		nodesWereInserted(node,indices);

		return true;
	}

	protected void expandNode(TreeExpansionEvent event) throws ExpandVetoException
	{
		BasesTreeNode node = (BasesTreeNode)event.getPath().getLastPathComponent();

		if (node.getLevel()==DEPTH_CONNECTION)
		{
			JanisConnectionId connectionId = (JanisConnectionId)node.getId();
			int state = JanisConnectionsPool.getState(connectionId);
			switch(state)
			{
				case STATE_CONNECTED:
				{
					expandNode(node,true);
					break;
				}
				case STATE_DISCONNECTED:
				case 4:
				{
					try
					{
						// Recorded before connecting so the state change event raised by connect
						// finds it and expands the node.
						expandWhenConnectedSet.add(connectionId);
						JanisConnectionsPool.connect(connectionId,true);
						// The veto stops the immediate expansion; connectionStateChanged expands
						// the node once connected.
						throw new ExpandVetoException(event,"This node will be expanded later");
					}
					catch (JanisConnectionException jce)
					{
						if (exceptionHandler!=null) exceptionHandler.handleConnectionException(jce);
						throw new ExpandVetoException(event,"Can't expand this node");
					}
				}
				case STATE_CONNECTING:
				{
					throw new ExpandVetoException(event,"Can't expand this node");
				}
				// An unknown state is logged and the expansion goes on with no children filled.
				default:
				{
					logger.warn("expandNode : Unexpected connection state : "+state);
				}
			}
		}
		else
		{
			expandNode(node,true);
		}
	}

	/** Find the child node corresponding to a given children user object.
	 *
	 * @param parent the parent node.
	 * @param id the id of the node to return.
	 *
	 * @return A node or null if not found.
	 */
	private BasesTreeNode findNode(BasesTreeNode parent,JanisId id)
	{
		for (int i=0;i<parent.getChildCount();i++)
		{
			BasesTreeNode node = (BasesTreeNode)parent.getChildAt(i);
			if (node.getId().equals(id))
				return node;
		}
		return null;
	}

	public BasesTreeNode findNode(AbsoluteRefs refs)
	{
		BasesTreeNode node = getRootNode();
		// Walks one ref id per level, filling each node on the way without reporting exceptions;
		// null if any level cannot be filled or matched.
		for (int i=0;i<refs.length();i++)
	  {
			if (!expandNode(node,false)) return null;
			node = findNode(node,refs.getId(i));
			if (node==null) return null;
		}
		return node;
	}

	protected BasesTreeNode getRootNode()
	{
		return (BasesTreeNode)getRoot();
	}

	public TreeWillExpandListener getWillExpandListener()
	{
		return new BasesTreeModelWillExpandListener();
	}

	private void init()
	{
		// Lets leaf display follow setAllowsChildren rather than child count, needed because
		// children are loaded lazily.
		setAsksAllowsChildren(true);
		// Listener is registered before the existing connections are read.
		JanisConnectionsPool.addListener(this);

		Set ids = JanisConnectionsPool.getInstance().getConnectionsIdsAnyState();
		for (Iterator it=ids.iterator();it.hasNext();)
		{
			JanisConnectionId id = (JanisConnectionId)it.next();
			addConnection(id);
		}
	}

	public BasesTreeNode OLDfindNode(AbsoluteRefs refs)
	{
		BasesTreeNode node = getRootNode();
		if (refs.getConnectionId()==null) return node;
		if (!expandNode(node,false)) return null;

		node = findNode(node,refs.getConnectionId());
		if (refs.getDatatypeId()==null) return node;
		if (!expandNode(node,false)) return null;

		node = findNode(node,refs.getDatatypeId());
		if (refs.getDatasetId()==null) return node;
		if (!expandNode(node,false)) return null;

		node = findNode(node,refs.getDatasetId());
		if (refs.getCategoryId()==null) return node;
		if (!expandNode(node,false)) return null;

		node = findNode(node,refs.getCategoryId());
		if (refs.getMaterialId()==null) return node;
		if (!expandNode(node,false)) return null;

		node = findNode(node,refs.getMaterialId());
		if (refs.getDatablockId()==null) return node;
		if (!expandNode(node,false)) return null;

		node = findNode(node,refs.getDatablockId());
		if (refs.getDataIds().length==0) return node;

		throw new RuntimeException("TODO");
	}

	public void onConnectionsPoolEvent(JanisConnectionsPoolEvent e)
	{
		// event types : 1 added, 2 removed, 3 state changed
		switch(e.getType())
		{
			case 1 :
			{
				addConnection(e.getConnectionId());
				break;
			}
			case 2 :
			{
				removeConnection(e.getConnectionId());
				break;
			}
			case 3 :
			{
				connectionStateChanged(e.getConnectionId());
				break;
			}
			default :
			{
				break;
			}
		}
	}

	/** Called when a JanisConnection is removed.
	 * Remove the node in the JTree model.
	 *
	 * @param connectionId JanisConnectionId of removed connection.
	 */
	private void removeConnection(JanisConnectionId connectionId)
	{
		BasesTreeNode root = getRootNode();

		for (int i=0;i<root.getChildCount();i++)
		{
			BasesTreeNode conn = (BasesTreeNode)root.getChildAt(i);
			if (conn.getId().equals(connectionId))
			{
				// The index i is kept from the loop, as nodesWereRemoved needs the position the
				// node held before removal.
				root.remove(conn);
				nodesWereRemoved(root,new int[]{i},new Object[]{conn});
				return;
			}
		}
	}

	public static void setJTree(JTree jtree,BasesTreeModel model)
	{
		jtree.setModel(model);
		// Without this listener nodes are never filled and connections never connected on
		// expansion.
		jtree.addTreeWillExpandListener(model.getWillExpandListener());
	}

	private void updateBase(BaseId baseToUpdateId)
	{
		BasesTreeNode root = getRootNode();

		for (int i=0;i<root.getChildCount();i++)
		{
			BasesTreeNode baseN = (BasesTreeNode)root.getChildAt(i);
			if (baseN.getId().equals(baseToUpdateId))
			{
				nodeStructureChanged(baseN);
				return;
			}
		}
	}

	static Class class$(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch (ClassNotFoundException ex)
		{
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}

	/** Connections to expand once they are connected. */
	private Set expandWhenConnectedSet ;

	private class BasesTreeModelWillExpandListener implements TreeWillExpandListener
	{

		public void treeWillCollapse(TreeExpansionEvent event)
			throws ExpandVetoException
		{

		}

		public void treeWillExpand(TreeExpansionEvent event) throws ExpandVetoException
		{
			expandNode(event);
		}

	}

}
