/*
 * Keeps one stack per Variable of earlier x/y range pairs, so zoom levels can be restored one at a
 * time. Only Variables given to the constructor have stacks.
 */
package janus.gui.viewer.plot;

import janus.data.Variable;
import janus.math.DoubleRange;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Stack;

public class PlotterRangesStacks {

    private HashMap stacksMap=new HashMap(); // Variable to stack

    public class Ranges {
	private DoubleRange xRange;
	private DoubleRange yRange;

	public Ranges(DoubleRange xRange, DoubleRange yRange) {
	    this.xRange=xRange;
	    this.yRange=yRange;
	}
	public DoubleRange getXRange() { return(xRange); }
	public DoubleRange getYRange() { return(yRange); }
    }

    public PlotterRangesStacks(Variable[] variables) {
	for(int i=0; i<variables.length; i++) stacksMap.put(variables[i], new Stack());
    }
    private void debugRangesStack(String where) {
    }
    public Ranges peekOldRanges(Variable v) {
	Stack s=(Stack)stacksMap.get(v);
	// Returns null when the stack is empty. A Variable without a stack makes get return null,
	// which causes a NullPointerException here and in the methods below.
	if(!s.isEmpty()) return((Ranges)s.peek());
	else return(null);
    }
    public Ranges popOldRanges(Variable v) {
	Stack s=(Stack)stacksMap.get(v);
	if(!s.isEmpty()) return((Ranges)s.pop());
	else return(null);
    }
    public void pushOldRanges(Variable v, DoubleRange oldXRange, DoubleRange oldYRange) {
	Stack s=(Stack)stacksMap.get(v);
	s.push(new Ranges(oldXRange, oldYRange));
    }
    public void reset() {
	Iterator it=stacksMap.keySet().iterator();
	// Only values for existing keys are replaced, which is not a structural change, so iterating
	// over the key set stays valid.
	while(it.hasNext()) {
	    Variable v=(Variable)it.next();
	    stacksMap.put(v, new Stack());
	}
    }
}
