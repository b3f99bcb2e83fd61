package janus.gui.computation;

import janus.connection.pool.JanisReadWriteConnections;
import janus.data.calculus.DataFunctionEquationProducer;
import janus.data.calculus.Equation;
import janus.data.calculus.EquationsPool;
import janus.data.calculus.EquationsPoolEvent;
import janus.data.calculus.EquationsPoolListener;
import janus.db.AbsoluteRefs;
import janus.db.AbsoluteRefsHashSet;
import janus.db.AbsoluteRefsSet;
import janus.gui.module.mframe.RendererSelectionComponent;
import janus.gui.module.selection.SelectionEvent;
import janus.gui.module.selection.SelectionListener;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * This class is a listener that connects one equations pool with one selection component.
 * The high level effect is that the equations having the <code>autoApply</code> flag on are automatically applied
 * to the nodes of the selection component where they can be applied.
 */
public class EquationsPoolAutoApplier implements EquationsPoolListener, SelectionListener {
/**
 * The connection database.
 */
private JanisReadWriteConnections rwConnections;

/**
 * The selection component where to listen.
 */
private RendererSelectionComponent selectionComponent;

private AbsoluteRefsSet applyAnchors = null;

/**
 * One turn variable in order to prevent the listener loop.
 */
private boolean disableEvent = false;

/**
 * Construct an instance of <code>EquationsPoolAutoApplier</code> with the given parameters.
 * @param rwConnections the connections database.
 * @param selectionComponent the selection component whose nodes the equations are applied to.
 */
public EquationsPoolAutoApplier(JanisReadWriteConnections rwConnections, RendererSelectionComponent selectionComponent) {
	// store
	this.rwConnections = rwConnections;
	this.selectionComponent = selectionComponent;
	// add as a listener
	selectionComponent.addSelectionListener(this);
	// The pool is a shared singleton, so this applier stays registered, and reachable from the
	// pool, after the selection component is gone.
	EquationsPool.getInstance().addEquationsPoolListener(this);
}

/**
 * Apply an equation.
 * @param equation the equation.
 */
private void apply(Equation equation, AbsoluteRefsSet anchors) {
	// create the producer
	DataFunctionEquationProducer producer = new DataFunctionEquationProducer(equation, rwConnections, selectionComponent);
	// apply the equation
	producer.apply(anchors);
}

/**
 * Recursive method for discovering all the nodes where a equation can be applied.
 */
private AbsoluteRefsSet getAllAnchors(DataFunctionEquationProducer producer, AbsoluteRefs nodeRefs) {
	AbsoluteRefsSet result = new AbsoluteRefsHashSet();
	// test the current node
	int canApplyCode = producer.canApply(nodeRefs);
	// Only code 1 makes the node an anchor. Codes 3 and 4 descend into its children, and any other
	// code drops the node together with its whole subtree.
	switch(canApplyCode) {
		case 1:
			result.add(nodeRefs);
			break;
		case 3:
		case 4:
			// search the children of this node
			AbsoluteRefsSet childrenIds = selectionComponent.getChildren(nodeRefs);
			AbsoluteRefsSet.AbsoluteRefsIterator it = childrenIds.iteratorAbsoluteRefs();
			while(it.hasNext()) {
				AbsoluteRefs refs = it.nextAbsoluteRefs();
				// Results are merged into a set, so a node reached along two paths is kept only
				// once.
				result.addAll(getAllAnchors(producer, refs));
			}
			break;
	}
	return result;
}

/**
 * Compute all the nodes where a equation can be applied.
 * @param equation the equation.
 * @param rootRefs the reference where start the search; usually this is an empty <code>AbsoluteRefs</code> object or one of its parent.
 * @return a set of <code>AbsoluteRefs</code> anchors.
 */
private AbsoluteRefsSet getAllAnchors(Equation equation, AbsoluteRefs rootRefs)  {
	// One producer serves the whole recursive search for this equation.
	DataFunctionEquationProducer producer = new DataFunctionEquationProducer(equation, rwConnections, selectionComponent);
	return getAllAnchors(producer, rootRefs);
}

/**
 * Get the anchors of all the auto-applied equations of the pool below the given root reference.
 */ 
private Map getAllAnchorsForPool(AbsoluteRefs rootRefs) {
	Map result = new HashMap();
	// Only entries with the auto-apply flag on and at least one anchor below rootRefs end up in
	// the map.
	Iterator it = EquationsPool.getInstance().getEquationsPoolEntries().iterator();
	while(it.hasNext()) {
		EquationsPool.EquationsPoolEntry entry = (EquationsPool.EquationsPoolEntry)it.next();
		if(entry.isAutoApply()) {
			AbsoluteRefsSet anchors = getAllAnchors(entry.getEquation(), rootRefs);
			if(!anchors.isEmpty()) {
				result.put(entry.getEquation(), anchors);
			}
		}
	}
	return result;
}

public void onEquationsPoolEvent(EquationsPoolEvent e) {
	// The flag is set while equations are applied, so pool or selection events raised by applying
	// them are ignored instead of re-entering.
	if(disableEvent) { return; }
	switch(e.getType()) {
		// Only pool event types 1 and 3 trigger an application; every other type is ignored.
		case 1:
		case 3:
			// disable events
			disableEvent = true;
			// get the entry
			EquationsPool.EquationsPoolEntry entry = e.getEquationsPoolEntry();
			// verify that this equation has auto-apply flag on
			if(entry.isAutoApply()) {
				// get all anchors
				AbsoluteRefsSet anchors = getAllAnchors(entry.getEquation(), new AbsoluteRefs());
				// An empty anchor set is still passed to the producer.
				apply(entry.getEquation(), anchors);
			}
			// enable events
			disableEvent = false;
			break;
	}
}


public void onSelectionEvent(SelectionEvent e) {
	if(disableEvent) { return; }
	switch(e.getType()) {
		// Only selection events of type 4 cause the pool to be applied to the selected nodes.
		case 4:
			// disable events
			disableEvent = true;
			// get all anchors
			AbsoluteRefsSet.AbsoluteRefsIterator it = e.getRefsSet().iteratorAbsoluteRefs();
			// this map will contain the equations as keys and the equation anchors as values
			Map anchorsEqMap = new HashMap();
			while(it.hasNext()) {
				// Results for every selected reference are merged into one map keyed by equation.
				Map partial = getAllAnchorsForPool(it.nextAbsoluteRefs());
				Iterator itPartial = partial.entrySet().iterator();
				while(itPartial.hasNext()) {
					Map.Entry partialEntry = (Map.Entry) itPartial.next();
					AbsoluteRefsSet merged = (AbsoluteRefsSet)anchorsEqMap.get(partialEntry.getKey());
					if(merged == null) {
						anchorsEqMap.put(partialEntry.getKey(), partialEntry.getValue());
					} else {
						merged.addAll((AbsoluteRefsSet)partialEntry.getValue());
					}
				}
			}
			// apply all the equations
			Iterator it2 = anchorsEqMap.entrySet().iterator();
			while(it2.hasNext()) {
				Map.Entry mapEntry = (Map.Entry) it2.next();
				Equation eq = (Equation)mapEntry.getKey();
				AbsoluteRefsSet anchors = (AbsoluteRefsSet)mapEntry.getValue();
				// Each equation is applied once, with the anchor set stored for it in the map.
				apply(eq, anchors);
			}
			// enable events
			disableEvent = false;
			break;
	}
}
}
