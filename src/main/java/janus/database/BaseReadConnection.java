package janus.database;

import janus.connection.JanisConnectionException;
import janus.connection.JanisConnectionId;
import janus.connection.JanisReadConnection;
import janus.data.Data;
import janus.data.DataId;
import janus.data.DataIdTreeNode;
import janus.database.search.Search;
import janus.database.search.SearchException;
import janus.database.search.SearchLookupValues;
import janus.database.search.SearchParameters;
import janus.database.search.SearchResults;
import janus.database.search.SearchType;
import janus.db.AbsoluteRefs;
import janus.db.AbsoluteRefsSet;
import janus.db.AbsoluteRefsTreeSet;
import janus.db.JanisId;
import janus.db.JanisIdHashSet;
import janus.db.JanisIdSet;
import janus.db.JanisNode;

import java.util.Iterator;

import org.apache.log4j.Logger;

/**
 * <b>BaseReadConnection</b> is a default implementation of a
 * <b>JanisReadConnection</b>. It uses a <code>Base</code> called
 * <b>base</b>.
 */
public class BaseReadConnection implements JanisReadConnection {

	/**
	 * Logger for this class
	 */
	private static final Logger logger = Logger.getLogger(BaseReadConnection.class);

	/**
	 * Base
	 */
	private Base base;

	/**
	 * Constructor
	 * @param baseId       The baseId
	 * @throws BaseException
	 */
	public BaseReadConnection( BaseId baseId ) throws BaseException {
		// The connection owns the opened Base for its whole life; shutdown() releases it, and
		// every other method reads through this field.
		this.base = baseId.openBase();
	}

	/**
	 * Get all children defined in this connection for the
	 * <code>levelRefs</code> node. <br>
	 * If <code>levelRefs</code> references a <code>level-0</code> node,
	 * <code>getChildren</code> will return a set of
	 * <code>level-1</code> references. <br>
	 * If <code>levelRefs</code> is empty, <code>getChildren</code>
	 * will return the id of the base used by this connection.
	 *
	 * @param levelRefs references to the current node
	 * @return		Set of children Id
	 * @throws     JanisConnectionException
	 */
	public JanisIdSet getChildren( AbsoluteRefs levelRefs ) throws JanisConnectionException {
		// An empty refs returns a one-element set holding the base id. Any other refs resolves the
		// node first, so a missing node fails in getJanisNode before any children are read.
		JanisIdSet result;
		logger.debug("getChildren(" + levelRefs + ")");
		if (levelRefs.length() == 0) {
			result = new JanisIdHashSet(base.getBaseId());
			return result;
		} else {
			JanisNode node = getJanisNode(levelRefs);
			try {
				// TODO remove all the instanceof and write a proper getChildrenIds()
				if (node instanceof Base) {
					result = new JanisIdHashSet(((Base) node).getDatatypesIds());
				} else if (node instanceof DataType) {
					result = new JanisIdHashSet(((DataType) node).getDatasetsIds());
				} else if (node instanceof DataSet) {
					result = new JanisIdHashSet(((DataSet) node).getCategoriesIds());
				} else if (node instanceof Category) {
					result = new JanisIdHashSet(((Category) node).getMaterialsIds());
				} else if (node instanceof Material) {
					result = new JanisIdHashSet(((Material) node).getDatablocksIds());
				} else if (node instanceof DataBlock) {
					result = new JanisIdHashSet(((DataBlock) node).getDatasIds());
				} else if (node instanceof Data) {
					// A Data node supplies its own id set, returned as is. Every other level wraps
					// its ids in a new JanisIdHashSet.
					result = ((Data) node).getChildrenIds();
				} else {
					// An unknown node type escapes as a RuntimeException, not as a
					// JanisConnectionException.
					throw new RuntimeException("TODO : node.class=" + node.getClass());
				}
				return result;
			} catch (BaseException e) {
				throw new JanisConnectionException(e);
			}
		}
	}

	/**
	 * Get (recursively) all the children in the ID tree structure
	 * defined in this connection for the <code>levelRefs</code> node.
	 *
	 * @param levelRefs     references to the parent node
	 * @return		  Tree of children Id
	 * @throws      JanisConnectionException
	 */
	public AbsoluteRefsSet getChildrenTree( AbsoluteRefs levelRefs ) throws JanisConnectionException {
		logger.debug("getChildrenTree(" + levelRefs + ")");
		// Results collect in a set, so a ref reached twice is stored once.
		AbsoluteRefsSet result = new AbsoluteRefsTreeSet();

		try {
			// Length 6 means the refs stops at a datablock. That level has its own path, because a
			// datablock can describe its data hierarchy without resolving each Data.
			if (levelRefs.length() == 6) {
				// levelRefs references a datablock
				// add all children
				AbsoluteRefs datablockRefs = new AbsoluteRefs();
				// Only the six level ids, from connection down to datablock, are copied, so the
				// lookup below resolves to the DataBlock that the cast requires.
				datablockRefs.setConnectionId(levelRefs.getConnectionId());
				datablockRefs.setDatatypeId(levelRefs.getDatatypeId());
				datablockRefs.setDatasetId(levelRefs.getDatasetId());
				datablockRefs.setCategoryId(levelRefs.getCategoryId());
				datablockRefs.setMaterialId(levelRefs.getMaterialId());
				datablockRefs.setDatablockId(levelRefs.getDatablockId());
				DataBlock datablock = (DataBlock) getJanisNode(datablockRefs);
				// The stored id tree lets refs be built from ids alone, with no Data node loaded.
				// Otherwise the datablock falls back to walking resolved nodes one by one.
				if (!datablock.useRuntimeDatas()) {// use the datablock's id tree
					DataIdTreeNode[] dataIdTreeNodes = datablock.getDataIdTreeNodes();
					for (int i = 0; i < dataIdTreeNodes.length; i++) {
						AbsoluteRefs dataRefs = new AbsoluteRefs(datablockRefs, dataIdTreeNodes[i].getDataId());
						result.add(dataRefs);
						// Each child is added before its subtree, so the walk is depth-first from
						// this datablock down.
						result.addAll(getChildrenTreeUsingDataIdTreeNode(dataRefs, dataIdTreeNodes[i]));
					}
					return result;
				} else { // instead, we do the "generic" way
					Iterator it = datablock.getDatasIds().iterator();
					while (it.hasNext()) {
						AbsoluteRefs childRefs = new AbsoluteRefs(levelRefs, (JanisId) it.next());
						result.add(childRefs);
						// Recursing on each child reaches Data nodes, which take the generic
						// branch below and list their own children.
						result.addAll(getChildrenTree(childRefs));
					}
					return result;
				}
			} else { // "generic" way
				Iterator it;
				JanisNode node = getJanisNode(levelRefs);
				if (node instanceof Base) {
					it = ((Base) node).getDatatypesIds().iterator();
				} else if (node instanceof DataType) {
					it = ((DataType) node).getDatasetsIds().iterator();
				} else if (node instanceof DataSet) {
					it = ((DataSet) node).getCategoriesIds().iterator();
				} else if (node instanceof Category) {
					it = ((Category) node).getMaterialsIds().iterator();
				} else if (node instanceof Material) {
					it = ((Material) node).getDatablocksIds().iterator();
				} else if (node instanceof DataBlock) {
					it = ((DataBlock) node).getDatasIds().iterator();
				} else {
					if (node instanceof Data) {
						it = ((Data) node).getChildrenIds().iterator();
					} else {
						throw new RuntimeException("Unexpected node.class=" + node.getClass());
					}
				}
				// Children whose refs reach length 6 re-enter the datablock branch above in the
				// recursive call.
				while (it.hasNext()) {
					AbsoluteRefs childRefs = new AbsoluteRefs(levelRefs, (JanisId) it.next());
					result.add(childRefs);
					result.addAll(getChildrenTree(childRefs));
				}
				return result;
			}
		} catch (BaseException e) {
			throw new JanisConnectionException(e);
		}

	}

	// ==== internal...
	private AbsoluteRefsSet getChildrenTreeUsingDataIdTreeNode( AbsoluteRefs levelRefs,
	         DataIdTreeNode dataIdTreeNode ) throws JanisConnectionException {
		logger.debug("getChildrenTreeUsingDataIdTreeNode(" + levelRefs + ", " + dataIdTreeNode + ")");
		AbsoluteRefsSet result = new AbsoluteRefsTreeSet();
		// The walk follows the DataIdTreeNode children only and never calls getJanisNode, so no
		// node is loaded while recursing.
		int nbChildren = dataIdTreeNode.getChildCount();
		for (int i = 0; i < nbChildren; i++) {
			DataIdTreeNode childTreeNode = dataIdTreeNode.getChildAt(i);
			AbsoluteRefs childRefs = new AbsoluteRefs(levelRefs, childTreeNode.getDataId());
			result.add(childRefs);
			result.addAll(getChildrenTreeUsingDataIdTreeNode(childRefs, childTreeNode));
		}
		return result;
	}

	/**
	 * <b>BaseId</b> of the <code>Base</code> used by this
	 * <code>BaseReadConnection</code>.
	 *
	 * @return		JanisConnectionId id of this <code>BaseReadConnection</code>
	 */
	public JanisConnectionId getConnectionId() {
		// This id is the only connection id that getJanisNode and isJanisNodePresent accept as the
		// root.
		return base.getBaseId();
	}

	/**
	 * Get the node referenced by <code>refs</code>. <br>
	 *
	 * @param refs    references to the selected node
	 * @return 		JanisNode main node referenced by <code>refs</code>
	 * @throws      JanisConnectionException
	 */
	public JanisNode getJanisNode( AbsoluteRefs refs ) throws JanisConnectionException {
		logger.debug("getJanisNode(" + refs + ")");
		try {
			// The checks run from the deepest level up, and the first level set in refs decides
			// what is returned. Each branch resolves the parent recursively, so the depth of
			// recursion equals the depth of refs.
			if (refs.getDataIds().length > 1) { // Data !
				JanisNode parentNode = getJanisNode(refs.getParentAbsoluteRefs());
				if (!(parentNode instanceof Data)) {
					throw new JanisConnectionException("Found a [" + parentNode.getClass() + "], expect [" + Data.class + "]");
				}
				Data parent = (Data) parentNode;
				// Only the last data id is looked up here; the earlier ones were resolved through
				// the parent. For data ids [a, b, c], the parent is refs with [a, b], and c is
				// asked of that Data.
				Data result = parent.getData(new DataId[]{refs.getDataId(refs.getDataIds().length - 1)});
				// Only Data results get their origin set to this connection and refs; nodes at
				// higher levels are returned without it.
				result.setOrigin(this, refs);
				return result;

			} else if (refs.getDataIds().length == 1) { // Data !
				JanisNode parentNode = getJanisNode(refs.getParentAbsoluteRefs());
				if (!(parentNode instanceof DataBlock)) {
					throw new JanisConnectionException("Found a [" + parentNode.getClass() + "], expect [" + DataBlock.class + "]");
				}
				DataBlock parent = (DataBlock) parentNode;
				Data result = parent.getData(new DataId[]{refs.getDataId()});
				result.setOrigin(this, refs);
				return result;
			} else if (refs.getDatablockId() != null) {
				JanisNode parentNode = getJanisNode(refs.getParentAbsoluteRefs());
				if (!(parentNode instanceof Material)) {
					throw new JanisConnectionException("Found a [" + parentNode.getClass() + "], expect [" + Material.class + "]");
				}
				Material parent = (Material) parentNode;
				return parent.getDatablock(refs.getDatablockId());
			} else if (refs.getMaterialId() != null) {
				JanisNode parentNode = getJanisNode(refs.getParentAbsoluteRefs());
				if (!(parentNode instanceof Category)) {
					throw new JanisConnectionException("Found a [" + parentNode.getClass() + "], expect [" + Category.class + "]");
				}
				Category parent = (Category) parentNode;
				return parent.getMaterial(refs.getMaterialId());
			} else if (refs.getCategoryId() != null) {
				JanisNode parentNode = getJanisNode(refs.getParentAbsoluteRefs());
				if (!(parentNode instanceof DataSet)) {
					throw new JanisConnectionException("Found a [" + parentNode.getClass() + "], expect [" + DataSet.class + "]");
				}
				DataSet parent = (DataSet) parentNode;
				return parent.getCategory(refs.getCategoryId());
			} else if (refs.getDatasetId() != null) {
				JanisNode parentNode = getJanisNode(refs.getParentAbsoluteRefs());
				if (!(parentNode instanceof DataType)) {
					throw new JanisConnectionException("Found a [" + parentNode.getClass() + "], expect [" + DataType.class + "]");
				}
				DataType parent = (DataType) parentNode;
				return parent.getDataset(refs.getDatasetId());
			} else if (refs.getDatatypeId() != null) {
				JanisNode parentNode = getJanisNode(refs.getParentAbsoluteRefs());
				if (!(parentNode instanceof Base)) {
					throw new JanisConnectionException("Found a [" + parentNode.getClass() + "], expect [" + Base.class + "]");
				}
				Base parent = (Base) parentNode;
				return parent.getDataType(refs.getDatatypeId());
			} else if (refs.getConnectionId() != null) {
				// A refs that names another connection id is rejected, so a connection never
				// serves nodes of a base it did not open.
				if (refs.getConnectionId().equals(base.getBaseId())) {
					return base;
				} else {
					throw new JanisConnectionException("No " + refs + " in " + this);
				}
			} else {
				// A refs with no level set at all, not even a connection id, fails as a
				// RuntimeException.
				throw new RuntimeException("BaseId==null");
			}

		} catch (BaseException e) {
			throw new JanisConnectionException(e);
		}
	}

	/** 
	 * Get the <code>MiniMaterialMatrix</code> of the
	 * category referenced by <code>categoryRefs</code>.
	 *  
	 * @param categoryRefs 			refs to the selected category
	 * @return		MiniMaterialMatrix  the result matrix
	 * @throws      JanisConnectionException
	 */
	public MiniMaterialMatrix getMiniMaterialMatrix( AbsoluteRefs categoryRefs ) throws JanisConnectionException {
		logger.debug("getMiniMaterialMatrix(" + categoryRefs + ")");

		// The cast has no check: refs that do not point at a Category fail with
		// ClassCastException, which is not wrapped.
		Category category = (Category) getJanisNode(categoryRefs);
		try {
			return category.getMiniMaterialMatrix();
		} catch (BaseException e) {
			throw new JanisConnectionException(e);
		}
	}

	/**
	 * Get the <code>Search</code> object for the given type.
	 *
	 * @param searchType		Type of search
	 * @return		Search the search engine
	 * @throws      JanisConnectionException
	 */
	public Search getSearch( SearchType searchType ) throws JanisConnectionException {
		logger.debug("getSearch(" + searchType + ")");
		try {
			// TODO check if searchType is ok for this Read Connection
			return base.getSearch(searchType);
		} catch (BaseException e) {
			throw new JanisConnectionException(e);
		}
	}

	/**
	 * Get the search lookup values for the given type.
	 * This method is just a "shortcut" for 
	 * <code>getSearch(searchType).getLookupValues()</code>.
	 *
	 * @param searchType	Type of search
	 * @return		SearchLookupValues possible lookup values for this search type
	 * @throws      JanisConnectionException
	 */
	public SearchLookupValues getSearchLookupValues( SearchType searchType ) throws JanisConnectionException {
		logger.debug("getSearchLookupValues(" + searchType + ")");
		try {
			// TODO check if searchType is ok for this Read Connection
			return base.getSearch(searchType).getLookupValues();
		} catch (BaseException e) {
			throw new JanisConnectionException(e);
		}
	}

	/**
	 * True if <code>refs</code> points to an existing <code>JanisNode</code>
	 * in this connection. Any error while checking results in
	 * <code>false</code>.
	 *
	 * @param refs		references to the searched node
	 * @return		boolean <code>true</code> if the node is present
	 */
	public boolean isJanisNodePresent( AbsoluteRefs refs ) {
		logger.debug("isJanisNodePresent(" + refs + ")");
		// Every failure below, including the type-mismatch exceptions thrown inside this try, is
		// caught and yields false. A RuntimeException, such as the one for refs with no connection
		// id, still propagates.
		try {
			if (refs.getDataIds().length > 1) { // Data !
				// The parent must be confirmed present first so that getJanisNode on it does not
				// throw for a missing ancestor. Because each level re-resolves its ancestors, the
				// number of lookups grows with the square of the depth.
				if (!isJanisNodePresent(refs.getParentAbsoluteRefs())) {
					return false;
				}
				JanisNode parentNode = getJanisNode(refs.getParentAbsoluteRefs());
				if (!(parentNode instanceof Data)) {
					throw new JanisConnectionException("Found a [" + parentNode.getClass() + "], expect [" + Data.class + "]");
				}
				Data parent = (Data) parentNode;
				return parent.isDataPresent(refs.getDataId(refs.getDataIds().length - 1));
			} else if (refs.getDataIds().length == 1) { // Data !
				if (!isJanisNodePresent(refs.getParentAbsoluteRefs())) {
					return false;
				}
				JanisNode parentNode = getJanisNode(refs.getParentAbsoluteRefs());
				if (!(parentNode instanceof DataBlock)) {
					throw new JanisConnectionException("Found a [" + parentNode.getClass() + "], expect [" + DataBlock.class + "]");
				}
				DataBlock parent = (DataBlock) parentNode;
				return parent.isDataPresent(refs.getDataId());
			} else if (refs.getDatablockId() != null) {
				if (!isJanisNodePresent(refs.getParentAbsoluteRefs())) {
					return false;
				}
				JanisNode parentNode = getJanisNode(refs.getParentAbsoluteRefs());
				if (!(parentNode instanceof Material)) {
					throw new JanisConnectionException("Found a [" + parentNode.getClass() + "], expect [" + Material.class + "]");
				}
				Material parent = (Material) parentNode;
				return parent.isDatablockPresent(refs.getDatablockId());
			} else if (refs.getMaterialId() != null) {
				if (!isJanisNodePresent(refs.getParentAbsoluteRefs())) {
					return false;
				}
				JanisNode parentNode = getJanisNode(refs.getParentAbsoluteRefs());
				if (!(parentNode instanceof Category)) {
					throw new JanisConnectionException("Found a [" + parentNode.getClass() + "], expect [" + Category.class + "]");
				}
				Category parent = (Category) parentNode;
				return parent.isMaterialPresent(refs.getMaterialId());
			} else if (refs.getCategoryId() != null) {
				if (!isJanisNodePresent(refs.getParentAbsoluteRefs())) {
					return false;
				}
				JanisNode parentNode = getJanisNode(refs.getParentAbsoluteRefs());
				if (!(parentNode instanceof DataSet)) {
					throw new JanisConnectionException("Found a [" + parentNode.getClass() + "], expect [" + DataSet.class + "]");
				}
				DataSet parent = (DataSet) parentNode;
				return parent.isCategoryPresent(refs.getCategoryId());
			} else if (refs.getDatasetId() != null) {
				if (!isJanisNodePresent(refs.getParentAbsoluteRefs())) {
					return false;
				}
				JanisNode parentNode = getJanisNode(refs.getParentAbsoluteRefs());
				if (!(parentNode instanceof DataType)) {
					throw new JanisConnectionException("Found a [" + parentNode.getClass() + "], expect [" + DataType.class + "]");
				}
				DataType parent = (DataType) parentNode;
				return parent.isDatasetPresent(refs.getDatasetId());
			} else if (refs.getDatatypeId() != null) {
				if (!isJanisNodePresent(refs.getParentAbsoluteRefs())) {
					return false;
				}
				JanisNode parentNode = getJanisNode(refs.getParentAbsoluteRefs());
				if (!(parentNode instanceof Base)) {
					throw new JanisConnectionException("Found a [" + parentNode.getClass() + "], expect [" + Base.class + "]");
				}
				Base parent = (Base) parentNode;
				return parent.isDatatypePresent(refs.getDatatypeId());
			} else if (refs.getConnectionId() != null) {
				// At the root, presence is only an id comparison; the base is not queried.
				return refs.getConnectionId().equals(base.getBaseId());
			} else {
				throw new RuntimeException("BaseId==null");
			}
		} catch (BaseException e) {
			return false;
		} catch (JanisConnectionException e) {
			return false;
		}
	}

	/**
	 * True if a search for the given type is present in
	 * this connection. Note that connection are free to
	 * return <code>true</code> at any request since the
	 * <code>search</code> method can throw a <code>SearchException</code>.
	 *
	 * @param searchType		requested type of search
	 * @return		boolean <code>true</code> if the search is present
	 * @throws      JanisConnectionException
	 */
	public boolean isSearchPresent( SearchType searchType ) throws JanisConnectionException {
		logger.debug("isSearchPresent(" + searchType + ")");
		try {
			// TODO check if searchType is ok for this Read Connection
			return base.isSearchPresent(searchType);
		} catch (BaseException e) {
			throw new JanisConnectionException(e);
		}
	}

	/**
	 * Execute a search in the database using the given <code>searchParameters</code>.
	 *
	 * @param searchParameters 	set of search parameters
	 * @return		SearchResult result of this search
	 * @throws      JanisConnectionException
	 * @throws      SearchException
	 */
	public SearchResults search( SearchParameters searchParameters ) throws JanisConnectionException, SearchException {
		SearchType searchType = searchParameters.getSearchType();

		logger.debug("search(" + searchType + ": " + searchParameters + ")");
		try {
			// TODO check if searchType is ok for this Read Connection
			return base.getSearch(searchType).search(searchParameters);
		} catch (BaseException e) {
			throw new JanisConnectionException(e);
		}
	}

	/** 
	 * Nice release of all database resources used by
	 * this object. After this method call <code>this</code>
	 * is in an undefined state. 
	 * 
	 * @throws      JanisConnectionException
	 */
	public void shutdown() throws JanisConnectionException {
		try {
			base.shutdown();
			// The field is cleared only after a successful shutdown. If shutdown throws, the base
			// is kept. After a successful shutdown, any method that reads base throws
			// NullPointerException.
			base = null;
		} catch (BaseException e) {
			throw new JanisConnectionException(e);
		}
	}

	// ====

}
