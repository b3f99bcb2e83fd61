package janus.gui.module.mframe;

import janus.data.DataId;
import janus.db.AbsoluteRefs;
import janus.db.AbsoluteRefsSet;
import janus.db.JanisId;
import janus.gui.module.selection.DisplayedData;
import janus.gui.module.selection.ThreeState;
import janus.gui.module.selection.ThreeState.ProducerBit;
import janus.gui.module.selection.tree.AbstractSelectionTreeNode;
import janus.gui.module.selection.tree.SelectionTreeModel;
import janus.gui.module.selection.tree.SelectionTreeNode;
import janus.gui.module.selection.tree.SelectionTreeVisitor;
import janus.gui.viewer.plot.PlotData;
import janus.gui.viewer.table.TableData;
import janus.settings.Settings;
import janus.view.decaypath.DecayPathProducer;
import janus.view.plot.PlotProducer;
import janus.view.table.TableProducer;
import janus.view.text.InfoProducer;

import java.util.BitSet;

import org.apache.log4j.Logger;

/**
 * Model for the selection component of a renderer.
 *
 */
public class RendererSelectionTreeModel extends SelectionTreeModel {

	private static final Logger logger =
		Logger.getLogger(RendererSelectionTreeModel.class);

	/** 	Columns titles */
	private String[] columnsNames = { "Settings", "Display" };
	/**
	 * Columns classes :
	 * <br>- Settings : DisplayedData
	 * <br>- Display : ThreeState
	 */
	private Class[] columnsClasses = { DisplayedData.class, ThreeState.class };

	// columns

	private static final int COLUMN_SETTINGS = 0;
	/**
	 * These indexes address both columnsNames and columnsClasses, so the two arrays must keep the
	 * same order and length.
	 */
	private static final int COLUMN_CHECKBOX = 1;

	// event sender
	protected RendererSelectionEventSender rendererSelectionEventSender =
		new RendererSelectionEventSender(this);

	/**
	 * Create a new <code>RendererSelectionTreeModel</code>.
	 */
	public RendererSelectionTreeModel() {
		// The root is a hierarchy-only node without an id.
		super(new RendererSelectionTreeNodeImpl());
	}

	// model listeners
	/**
	 * Add a listener of RendererSelectionEvent.
	 * @param listenerToAdd listener to add.
	 */
	public void addRendererSelectionListener(RendererSelectionListener listenerToAdd) {
		rendererSelectionEventSender.addListener(listenerToAdd);
	}

	/**
	 * Create a node given an id.<br>
	 * Instanciates a new node and sets its three state.
	 * @param id id to get a node for.
	 * @return created node.
	 */
	protected AbstractSelectionTreeNode createNode(JanisId id) {
		// Collects one bit per producer kind this id supports. Only a DataId can set bits, so any
		// other id yields an empty set.
		BitSet bitset = new BitSet();
		if (id instanceof DataId) {
			DataId dId = (DataId) id;
			if (dId.isProducer(PlotProducer.class)) {
				bitset.set(ThreeState.PLOT_PRODUCER_BIT.getBit());	
			}
			if (dId.isProducer(TableProducer.class)) {
				bitset.set(ThreeState.TABLE_PRODUCER_BIT.getBit());
			}
			if (dId.isProducer(InfoProducer.class)) {
				bitset.set(ThreeState.INFO_PRODUCER_BIT.getBit());
			}
			if (dId.isProducer(DecayPathProducer.class)) {
				bitset.set(ThreeState.DECAYPATH_PRODUCER_BIT.getBit());
			}

		}
		AbstractSelectionTreeNode result;
		// length() is 0 exactly when no bit is set. Such an id becomes a hierarchy-only node, with
		// no ThreeState and no DisplayedData, and cannot be selected.
		if (bitset.length() > 0) {
			ThreeState ts = new ThreeState(bitset);
			// With this setting on, the info producer checkbox starts checked on every new
			// node that has an info producer.
			boolean b = Settings.getBoolean("renderer.autocheck.infoproducers");
			if (b && bitset.get(ThreeState.INFO_PRODUCER_BIT.getBit())) {
				ts.set(ThreeState.INFO_PRODUCER_BIT);
			}
			result = new RendererSelectionTreeNodeImpl(id, ts);
		} else {
			result = new RendererSelectionTreeNodeImpl(id);
		}
		return result;
	}

	/**
	 * Called when the state of a viewer associated to the given datarefs changed.
	 * <br>Updates the selection status in the model.
	 * @param refs data refs for which state changed.
	 * @param newState new state.
	 */
	public void dataEventStateChanged(AbsoluteRefs refs, int newState) {
		RendererSelectionTreeNode node = getRendererNode(refs);
		if (node == null) {
			logger.error("dataEventStateChanged : node not found for [" + refs + "]");
			return;
		}
		// Hierarchy-only nodes carry no ThreeState and cannot track a viewer state.
		if (node.getThreeState() == null) {
			logger.error(
				"dataEventStateChanged(" + refs + ") : no three state '");
			return;
		}
		// state 3 disables the node
		node.getThreeState().setEnabled(newState != 3);
		// Notifies the tree so the row is repainted with its new enabled flag.
		nodeChanged(node);
	}

	/**
	 * Called when the x variable of a viewer associated to the given refs
	 * changed.<br>
	 * Retrieve old bits selected, unshow them and show them again to keep
	 * the same display settings.
	 * @param refs data refs for which state changed.
	 */
	public void dataEventXVariableChanged(AbsoluteRefs refs) {
		RendererSelectionTreeNode node = getRendererNode(refs);
		if (node == null) {
			logger.error(
				"dataEventXVariableChanged : node not found for ["
			+ refs
			+ "]");
			return;
		}
		if (node.getThreeState() == null) {
			logger.error(
				"dataEventXVariableChanged(" + refs + ") : no three state '");
			return;
		}
		ThreeState ts = node.getThreeState();
		// The clone gives both events the same fixed bit set, whatever happens to the node's state
		// while listeners run. Unshowing and then reshowing the same bits makes viewers rebuild
		// with the new x variable and unchanged display settings.
		BitSet bs = (BitSet) ts.getSelectedProducerBitSet().clone();
		rendererSelectionEventSender.fireDataUnShowed(refs, bs);
		rendererSelectionEventSender.fireDataShowed(refs, bs);
	}

	protected Class getColumnClassImpl(int column) {
		return columnsClasses[column];
	}

	protected int getColumnCountImpl() {
		return columnsClasses.length;
	}

	protected String getColumnNameImpl(int column) {
		return columnsNames[column];
	}
	
	/**
	 * Return the SelectionTreeNode that stores informations for the given
	 * references.
	 * @param refs informations refs.
	 * @return node for the given refs.
	 */
	private RendererSelectionTreeNode getRendererNode(AbsoluteRefs refs) {
		// This never returns null: a refs with no node throws instead.
		RendererSelectionTreeNode result =
			(RendererSelectionTreeNode) getNode(refs);
		if (result == null) {
			throw new RuntimeException("node for refs not found !");
		}
		return result;
	}

	/**
	 * Return the ThreeState object of a given component.
	 * @param refs component which ThreeState object is to get.
	 * @return the ThreeState object of the given component.
	 */
	public ThreeState getThreeState(AbsoluteRefs refs) {
		return getRendererNode(refs).getThreeState();
	}

	/**
	 * Return the value of the given column for the given node.
	 */
	protected Object getValueAtImpl(Object node, int column) {
		RendererSelectionTreeNode stn = (RendererSelectionTreeNode) node;
		switch (column) {
			case (COLUMN_SETTINGS) :
				return stn.getDisplayedData();
			case (COLUMN_CHECKBOX) :
				return stn.getThreeState();
		}
		return null;
	}

	/**
	 * Return true if the given column of the given node can be edited.
	 */
	protected boolean isCellEditableImpl(Object node, int column) {
		RendererSelectionTreeNode stn = (RendererSelectionTreeNode) node;
		// ts is null for hierarchy-only nodes. Each branch tests a node property first, so ts is
		// only read for nodes that have one.
		ThreeState ts = stn.getThreeState();
		if (column == COLUMN_SETTINGS) {
			return (stn.isEditable() && ts.atLeastOneSet());
		} else if (column == COLUMN_CHECKBOX) {
			return (stn.isSelectable() && ts.isEnabled() && ts.isVisible());
		} else {
			return false;
		}
	}

	
	/**
	 * Return true if at least one 
	 * @param refs refs of the component to test.
	 * @return true if at least one of the three checkboxes is set.
	 */
	public boolean producerBitsAtLeastOneSet(AbsoluteRefs refs) {
		RendererSelectionTreeNode treeNode = getRendererNode(refs);
		if (treeNode.getThreeState() != null) {
			// This only reads the state. A hierarchy-only node counts as having nothing set.
			ThreeState ts = new ThreeState(treeNode.getThreeState());
			return ts.atLeastOneSet();
		}
		return false;
	}

	
	/**
	 * Return true if at least one 
	 * @param refsSet refs of the components to test.
	 * @return true if at least one of the three checkboxes is set.
	 */
	public boolean producerBitsAtLeastOneSet(AbsoluteRefsSet refsSet) {
		for (
			AbsoluteRefsSet.AbsoluteRefsIterator it = refsSet
				.iteratorAbsoluteRefs();
			it.hasNext();
			) {
			AbsoluteRefs refs = it.nextAbsoluteRefs();
			if (producerBitsAtLeastOneSet(refs)) {
				return true;
			}
		}
		return false;
	}


	
	/**
	 * Set the new state of producer bits checkboxe of the given refs.
	 * @param refsSet refs of the components to set state for.
	 * @param producerBit producer bit which checkbox state is to be set.
	 * @param newState new state of the producer bit checkbox.
	 */
	public void producerBitsChange(
		AbsoluteRefsSet refsSet,
		ProducerBit producerBit,
		boolean newState) {
		for (
			AbsoluteRefsSet.AbsoluteRefsIterator it = refsSet
				.iteratorAbsoluteRefs();
			it.hasNext();
			) {
			AbsoluteRefs refs = it.nextAbsoluteRefs();
			producerBitsChange(refs, producerBit, newState);
		}
	}

	/**
	 * Set the new state of producer bits checkboxe of the given refs.
	 * @param refs refs of the component to set state for.
	 * @param producerBit producer bit which checkbox state is to be set.
	 * @param newState new state of the producer bit checkbox.
	 */
	public void producerBitsChange(
		AbsoluteRefs refs,
		ProducerBit producerBit,
		boolean newState) {
		RendererSelectionTreeNode treeNode = getRendererNode(refs);
		if (treeNode.getThreeState() != null) {
			// The change is made on a copy. setThreeState compares the node's current instance
			// with the new one, so changing the node's own instance would make them equal and
			// suppress the show and unshow events.
			ThreeState ts = new ThreeState(treeNode.getThreeState());
			if (newState) {
				ts.set(producerBit);
			} else {
				ts.clear(producerBit);
			}
			setValueAtImpl(ts, treeNode, COLUMN_CHECKBOX);
		}
	}

	/**
	 * Set the new state of all producer bits checkboxes of the given refs.
	 * @param newState new state of the producer bits checkboxes.
	 */
	public void producerBitsChangeAll(AbsoluteRefs refs, boolean newState) {
		RendererSelectionTreeNode treeNode = getRendererNode(refs);
		if (treeNode.getThreeState() != null) {
			ThreeState ts = new ThreeState(treeNode.getThreeState());
			if (newState) {
				ts.setAll();
			} else {
				ts.clearAll();
			}
			setValueAtImpl(ts, treeNode, COLUMN_CHECKBOX);
		}
	}

	/**
	 * Set the new state of all producer bits checkboxes of the given refs.
	 * @param newState new state of the producer bits checkboxes.
	 */
	public void producerBitsChangeAll(AbsoluteRefsSet refsSet, boolean newState) {
		for (
			AbsoluteRefsSet.AbsoluteRefsIterator it = refsSet.iteratorAbsoluteRefs();
			it.hasNext();
			) {
			AbsoluteRefs refs = it.nextAbsoluteRefs();
			producerBitsChangeAll(refs, newState);
		}
	}

	/**
	 * Clear all the producer bits of all the nodes.
	 */
	public void producerBitsClearFullModel() {
		SelectionTreeVisitor visitor = new SelectionTreeVisitor() {

			/**
			 * @see janus.gui.module.selection.tree.SelectionTreeVisitor#visit
			 */
			public void visit(SelectionTreeNode abstractNode) {
				RendererSelectionTreeNode node = (RendererSelectionTreeNode) abstractNode;
				ThreeState ts = node.getThreeState();
				// The unshow event must fire before clearAll, because the selected bit set is
				// empty afterwards. Nodes with nothing selected are skipped, so they raise neither
				// an event nor a repaint.
				if (ts != null && ts.atLeastOneSet()) {
					AbsoluteRefs refs = node.getRefs();
					rendererSelectionEventSender.fireDataUnShowed(
						refs,
						ts.getSelectedProducerBitSet());
					ts.clearAll();
					nodeChanged(node);
				}
			}
		};

		accept(visitor);
	}

	/**
	 * Toggle the state of a producer bit checkbox.
	 * @param refs refs of the component checkbox of which is to be toggle.
	 */
	public void producerBitsToggle(AbsoluteRefs refs, ProducerBit producerBit) {
		RendererSelectionTreeNode treeNode = getRendererNode(refs);
		if (treeNode.getThreeState() != null) {
			ThreeState ts = new ThreeState(treeNode.getThreeState());
			// If the toggle fails, the node keeps its state and no event is fired.
			boolean success = ts.toggle(producerBit);
			if (success) {
				setValueAtImpl(ts, treeNode, COLUMN_CHECKBOX);
			}
		}
	}
	
	/**
	 * Toggle the state of a producer bit checkbox.
	 * @param refsSet refs of the components checkbox of which is to be toggle.
	 */
	public void producerBitsToggle(AbsoluteRefsSet refsSet, ProducerBit producerBit) {
		for (
			AbsoluteRefsSet.AbsoluteRefsIterator it =
				refsSet.iteratorAbsoluteRefs();
			it.hasNext();
			) {
			AbsoluteRefs refs = it.nextAbsoluteRefs();
			producerBitsToggle(refs, producerBit);
		}
	}

	/**
	 * Toggle the state of all producer bits checkboxes.
	 */
	public void producerBitsToggleAll(AbsoluteRefs refs) {
		RendererSelectionTreeNode treeNode = getRendererNode(refs);
		if (treeNode.getThreeState() != null) {
			ThreeState ts = new ThreeState(treeNode.getThreeState());
			ts.toggleAll();
			setValueAtImpl(ts, treeNode, COLUMN_CHECKBOX);
		}
	}

	/**
	 * Toggle the state of all producer bits checkboxes.
	 */
	public void producerBitsToggleAll(AbsoluteRefsSet refsSet) {
		for (
			AbsoluteRefsSet.AbsoluteRefsIterator it = refsSet.iteratorAbsoluteRefs();
			it.hasNext();
			) {
			AbsoluteRefs refs = it.nextAbsoluteRefs();
			producerBitsToggleAll(refs);
		}
	}

	// model listeners
	/**
	 * Remove a listener of RendererSelectionEvent.
	 * @param selectionListenerToRemove listener to remove.
	 */
	public void removeRendererSelectionListener(RendererSelectionListener selectionListenerToRemove) {
		rendererSelectionEventSender.removeListener(selectionListenerToRemove);
	}

	/**
	 * Set the value of the DisplayedData for a given tree node.<br>
	 * @param node node of the component which DisplayedData is to be set.
	 * @param newDisplayedData new displayedData of the component whose node is
	 * given in parameter.
	 */
	private void setDisplayedData(
		RendererSelectionTreeNode node,
		DisplayedData newDisplayedData) {
		DisplayedData oldDisplayedData =
			(DisplayedData) getValueAtImpl(node, COLUMN_SETTINGS);
		// Both null means a hierarchy-only node, so there is nothing to do. Null on one side only
		// would turn a node into the other kind, which is refused. The same instance on both sides
		// is also a no-op.
		if (oldDisplayedData == null && newDisplayedData == null) {
			return;
		} else if (
			(oldDisplayedData == null && newDisplayedData != null)
				|| (oldDisplayedData != null && newDisplayedData == null)) {
			throw new RuntimeException("Node can't change tpe");
		} else if (oldDisplayedData == newDisplayedData) {
			return;
		}
		AbsoluteRefs refs = node.getRefs();
		node.setDisplayedData(newDisplayedData);
		nodeChanged(node);
	}

	/**
	 * Set the plotData for a given refs.
	 * @param refs refs of the datas to store.
	 * @param newPlotData plotData to set.
	 */
	public void setPlotData(AbsoluteRefs refs, PlotData newPlotData) {
		RendererSelectionTreeNode treeNode = getRendererNode(refs);
		if (treeNode == null) {
			throw new RuntimeException(
				getClass() + ".setPlotData() : data not found !");
		}
		// Changes the node's DisplayedData in place, then repaints the row.
		treeNode.setPlotData(newPlotData);
		nodeChanged(treeNode);
	}

	/**
	 * Set the tableData for a given refs.
	 * @param refs refs of the datas to store.
	 * @param newTableData tableData to set.
	 */
	public void setTableData(AbsoluteRefs refs, TableData newTableData) {
		RendererSelectionTreeNode treeNode = getRendererNode(refs);
		if (treeNode == null) {
			throw new RuntimeException(
				getClass() + ".setTableData() : data not found !");
		}
		treeNode.setTableData(newTableData);
		nodeChanged(treeNode);
	}

	/**
	 * Set the new ThreeState value for a given component.<br>
	 * Sends a more detailed event than the FulLReload.<br>
	 * @param refs refs of the component whose three state is to be modified.
	 * @param newThreeState new three state for the component whose refs are
	 * given in parameter.
	 *
	 */
	public void setThreeState(AbsoluteRefs refs, ThreeState newThreeState) {
		RendererSelectionTreeNode treeNode = getRendererNode(refs);
		if (treeNode == null) {
			throw new RuntimeException(
				getClass() + ".setThreeState() : data not found !");
		}
		setThreeState(treeNode, newThreeState);
	}

	/**
	 * Set the new ThreeState value for a given component.<br>
	 * Sends a more detailed event than the FulLReload.<br>
	 * @param node node of the component whose three state is to be modified.
	 * @param newThreeState new three state for the component whose node is
	 * given in parameter.
	 *
	 */
	private void setThreeState(
		RendererSelectionTreeNode node,
		ThreeState newThreeState) {

		// Same rules as setDisplayedData, except that equal states (not just the same instance)
		// return early without events.
		ThreeState oldThreeState =
			(ThreeState) getValueAtImpl(node, COLUMN_CHECKBOX);

		if (oldThreeState == null && newThreeState == null) {
			return;
		} else if (
			(oldThreeState == null && newThreeState != null)
				|| (oldThreeState != null && newThreeState == null)) {
			throw new RuntimeException("Node can't change tpe");
		} else if (oldThreeState.equals(newThreeState)) {
			return;
		}
		AbsoluteRefs refs = node.getRefs();
		// Fires unshowed events first, then showed events
		BitSet oldBs = oldThreeState.getSelectedProducerBitSet();
		BitSet newBs = newThreeState.getSelectedProducerBitSet();

		// First the bits to remove
		BitSet unshowBs = (BitSet) oldBs.clone();
		// Example: old bits {0,2} and new bits {1,2} give an unshow of {0} and a show of {1}. Bit
		// 2 fires nothing.
		unshowBs.andNot(newBs);
		if (unshowBs.length() > 0) {
			rendererSelectionEventSender.fireDataUnShowed(refs, unshowBs);
		}
		// Then showed
		BitSet showBs = (BitSet) newBs.clone();
		showBs.andNot(oldBs);
		// getThreeState(refs) still returns the old state here, so the enabled flag comes from the
		// state being replaced. A disabled node records newly checked bits but shows nothing.
		if (showBs.length() > 0 && getThreeState(refs).isEnabled()) {
			rendererSelectionEventSender.fireDataShowed(refs, showBs);
		}
		 
		// The new state is stored only after the events, so listeners querying the model during
		// them see the old state.
		node.setThreeState(newThreeState);
		nodeChanged(
			node); // Update GUI
	}

	/**
	 * Set the value of the given column for the given node.
	 */
	protected void setValueAtImpl(Object aValue, Object node, int column) {
		logger.debug(
			"setValueAtImpl(aValue="
				+ aValue
				+", node="
				+ node
				+", column="
				+ column
				+")");
		RendererSelectionTreeNode treeNode = (RendererSelectionTreeNode) node;
		AbsoluteRefs refs = treeNode.getRefs();
		// Only the two declared columns can be written. Any other index throws.
		switch (column) {
			case (COLUMN_SETTINGS) :
				{
					DisplayedData newDisplayedData = (DisplayedData) aValue;
					setDisplayedData(treeNode, newDisplayedData);
				}
				break;
			case (COLUMN_CHECKBOX) :
				{
					ThreeState newThreeState = (ThreeState) aValue;
					setThreeState(treeNode, newThreeState);
				}
				break;
			default :
				throw new RuntimeException("Unexpected column : " + column);
		}
	}

}
