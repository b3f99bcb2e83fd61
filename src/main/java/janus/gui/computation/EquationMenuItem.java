/*
 * Applies one equation to the selected references: it logs the equation and selection, builds a
 * single DataFunctionEquationProducer, asks it for an anchor for each selected branch, applies the
 * equation there when allowed, and warns the user when nothing was applied.
 */
package janus.gui.computation;

import janus.data.calculus.DataFunctionEquationProducer;
import janus.data.calculus.Equation;
import janus.db.AbsoluteRefs;
import janus.db.AbsoluteRefsSet;
import janus.gui.module.mframe.RendererSelectionComponentToolsMenuItem;
import janus.gui.module.mframe.RendererToolsContext;

import java.util.Iterator;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

import org.apache.log4j.Logger;

public class EquationMenuItem extends JMenuItem implements RendererSelectionComponentToolsMenuItem
{
	private static final Logger logger = Logger.getLogger(EquationMenuItem.class);
	private Equation equation;
	
	/**
	 * Constructor
	 * @param equation the equation applied by this menu item
	 */
	public EquationMenuItem(Equation equation)
	{
		// The equation's name becomes the menu label, so a null equation fails here.
		super(equation.getName());
		this.equation = equation;
	}

	/**
	 * Get Equation
	 * @return Equation
	 */
	public Equation getEquation()
	{
		return equation;
	}
	public void launchTool(RendererToolsContext context, AbsoluteRefsSet selectedRefs) 
	{
		StringBuffer sb = new StringBuffer();
		
		sb.append("Apply :\n");
		sb.append(equation.getName()+"\n");
		sb.append(equation.getRootNode()+"\n");
		sb.append("to :\n");
		Iterator it = selectedRefs.iterator();
		while (it.hasNext())
		{
			AbsoluteRefs refs = (AbsoluteRefs)it.next();
			sb.append(refs.toShortString()+"\n");
		}
		logger.info(sb.toString());
		
		// create equation producer
		// and apply
		DataFunctionEquationProducer producer = new DataFunctionEquationProducer(equation, context.getRwConnections(), context.getSelectionComponent());
		int applyCount = 0;
		// selected rerferences
		AbsoluteRefsSet.AbsoluteRefsIterator branchIterator = selectedRefs.iteratorAbsoluteRefs();
		while (branchIterator.hasNext() )
		{
			AbsoluteRefs branchRefs = branchIterator.nextAbsoluteRefs();
			// compute anchor
			// and compute applicable refs on anchor
			AbsoluteRefs anchorRefs = producer.findAnchorRefs(branchRefs);
			// A branch with no anchor is skipped without any message.
			if (anchorRefs != null)
			{
				boolean applied = producer.conditionalApply(anchorRefs);
				if (applied)
				{
					applyCount++;
				}
			}
		}
		// The warning appears only when no branch was applied; a partial success, such as 2 of 3
		// branches, shows nothing.
		if (applyCount <= 0)
		{
			JOptionPane.showMessageDialog(null, "Can't apply this equation on your selection", "Computations", JOptionPane.WARNING_MESSAGE);
		}
	}
}
