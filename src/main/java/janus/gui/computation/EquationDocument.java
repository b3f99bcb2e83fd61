package janus.gui.computation;

import janus.JanisErrorHandler;
import janus.db.AbsoluteRefs;
import janus.db.AbsoluteRefsHashSet;
import janus.db.AbsoluteRefsSet;
import janus.db.AbstractRefs;
import janus.db.RelativesRefs;
import janus.debug.Trace;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Highlighter;
import javax.swing.text.PlainDocument;

import org.apache.log4j.Logger;

/**
 * EquationDocument
 */
public class EquationDocument extends PlainDocument  
{
	private static final Logger logger = Logger.getLogger(EquationDocument.class);
	/**
	 * Operands sorted by compareTo, which orders them by descending begin position, so the last
	 * operand in the text is iterated first.
	 */
	private SortedSet operandsInsertions;
	private Highlighter highlighter = null;
	private Highlighter.HighlightPainter highlightPainter = null;
	
	/**
	 * Constructor.
	 */
	public EquationDocument()
	{
		operandsInsertions = new TreeSet();
	}
	
	private void traceUser()
	{
		int length = getLength();
		String txt;
		try 
		{
			txt = getText(0, length);
		} 
		catch (BadLocationException e) 
		{
			e.printStackTrace();
			return;
		}
		Trace.user.info("EquationDocument="+txt);
	}
	
	private void DEBUG(String title)
	{
		logger.debug("------ "+title+"------------");
		int length = getLength();
		String txt;
		try 
		{
			txt = getText(0, length);
		} 
		catch (BadLocationException e) 
		{
			e.printStackTrace();
			return;
		}
		StringBuffer sb;
		
		sb = new StringBuffer();
		sb.append('+');
		for (int i=0;i<length;i++)
		{
			sb.append('-');
			sb.append('+');
		}
		logger.debug(sb);

		sb = new StringBuffer();
		sb.append('|');
		for (int i=0;i<length;i++)
		{
			sb.append(txt.charAt(i));
			sb.append('|');
		}
		logger.debug(sb);

		sb = new StringBuffer();
		sb.append('+');
		for (int i=0;i<length;i++)
		{
			sb.append('-');
			sb.append('+');
		}
		logger.debug(sb);

		
		Iterator it;
		
		it = operandsInsertions.iterator();
		while (it.hasNext())
		{
			sb = new StringBuffer();
			OperandInsertion operand = (OperandInsertion)it.next();
			int opB = operand.getBeginPosition();
			int opE = operand.getEndPosition();
			for (int i=0;i<length;i++)
			{
				char c;
				if ((opB <= i) && (i < opE))
				{
					c = 'x';
				}
				else
				{
					c = ' ';
				}
				sb.append(' ');
				sb.append(c);
			}
			sb.append(' ');
			sb.append(operand.getStringRepresentation());
			sb.append(" ["+operand.getBeginPosition()+","+operand.getEndPosition()+"]");
			sb.append(" "+(operand.highlightTag!=null?"highlighted":"NOT highlighted"));
			logger.debug(sb);
		}
	}
	
	/**
	 * Created a new AbsoluteRefsSet to contains AbsoluteRefs from each operands.
	 * @return an AbsoluteRefsSet that contains an AbsoluteRefs per operand.
	 */
	public AbsoluteRefsSet getOperandsAbsoluteRefsSet()
	{
		AbsoluteRefsSet operandsAbsoluteRefsSet = new AbsoluteRefsHashSet();
		Iterator it = operandsInsertions.iterator();
		while (it.hasNext())
		{
			OperandInsertion operand = (OperandInsertion)it.next();
			operandsAbsoluteRefsSet.add(operand.getAbsoluteRefs());
		}
		return operandsAbsoluteRefsSet;
	}
	
	/**
	 * Creates a new Map with an entry per operand.
	 * The string representation of each operand is used as a key, the corresponding 
	 * relative reference is used as the value.
	 * @return a Map that contains the relative references per operand symbol.
	 */
	public Map getSymbolMap()
	{
		Map result = new HashMap();
		Iterator it = operandsInsertions.iterator();
		while (it.hasNext())
		{
			OperandInsertion operand = (OperandInsertion)it.next();
			result.put(operand.getStringRepresentation(), operand.getRelativesRefs());
		}
		return result;
	}
	
	/**
	 * Insert an operand in the document
	 * @param caretPosition the caret position when click was done
	 * @param operandAbsRefs a reference to the operand data
	 * @throws BadLocationException were caret position indicate problem
	 */
	public void insertOperand(int caretPosition, AbsoluteRefs operandAbsRefs) throws BadLocationException
	{
		Trace.user.info("EquationDocument: insertOperand("+caretPosition+", "+operandAbsRefs.toShortString()+")");
		logger.info("insertOperand(caretPosition="+caretPosition+", operandAbsRefs="+operandAbsRefs+")");

		if (logger.isDebugEnabled())
		{
			DEBUG("insertOperand before");
		}	
		Iterator it = operandsInsertions.iterator();
		while (it.hasNext())
		{
			OperandInsertion operand = (OperandInsertion)it.next();
			// The bounds are strict, so the caret may sit right before '<' or right after '>', but
			// not between them.
			if ((operand.getBeginPosition() < caretPosition) && (caretPosition < operand.getEndPosition()))
			{
				throw new BadLocationException("Can't insert operand here", caretPosition);
			}
		}
		RelativesRefs operandsCommonRefs;
		// With one operand the common anchor is its parent, so the operand keeps at least its last
		// level in its text.
		if (operandsInsertions.size() <= 0)
		{
			operandsCommonRefs = new RelativesRefs(operandAbsRefs.getParentAbsoluteRefs());
		}
		else
		{
			// recompute abs common reference
			AbsoluteRefsSet operandsAbsoluteRefsSet = getOperandsAbsoluteRefsSet();
			operandsAbsoluteRefsSet.add(operandAbsRefs);
			operandsCommonRefs = operandsAbsoluteRefsSet.getCommonRelativesRefs();
		}
		// create operand
		// compute relative rel
		RelativesRefs operandRelativesRefs = operandAbsRefs.substractRelativesRefs(operandsCommonRefs);
		OperandInsertion newOperand = new OperandInsertion(operandAbsRefs, operandRelativesRefs, caretPosition);
		
		// insert a string representation of the ref using the standard insert
		String newOperandString = newOperand.getStringRepresentation();
		super.insertString(caretPosition,newOperandString,null);
			
		// update positions of next operands
		it = operandsInsertions.iterator();
		while (it.hasNext())
		{
			OperandInsertion otherOperand = (OperandInsertion)it.next();
			if (otherOperand.getBeginPosition() >= caretPosition)
			{
				otherOperand.offsetPositions(newOperandString.length());
			}
		}
		// added once the other operands have moved, so no operand shares its begin position
		operandsInsertions.add(newOperand);

		// update relative refs of each operand
		updateOperandsRelativesRefs(operandsCommonRefs);
		
		if (logger.isDebugEnabled())
		{
			DEBUG("insertOperand after");
		}
		traceUser();
	}
	
	/**
	 * Directly insert a string inside document (use standard document model)
	 * @param offset position to insert in the document
	 * @param s the string to insert
	 * @param attributeSet
	 * @param dontMove is an operand to don't move
	 * @throws BadLocationException when position is wrong
	 */
	public void insertPlainDocument(int offset, String s, AttributeSet attributeSet, OperandInsertion dontMove) throws BadLocationException
	{
		logger.info("insertPlainDocument(offset="+offset+",s="+s+" s.length()="+s.length()+", dontMove="+dontMove.toString());
		if (logger.isDebugEnabled())
		{
			DEBUG("insertPlainDocument before");
		}
		
		// update document
		super.insertString(offset,s,attributeSet);
		
		// update positions of affecter operands
		Iterator it = operandsInsertions.iterator();
		while (it.hasNext())
		{
			OperandInsertion operand = (OperandInsertion)it.next();
			// The operand being rewritten has already set its own end. Shifting it here would move
			// it past its own new text.
			if (!operand.equals(dontMove))
			{
				if (operand.getBeginPosition() >= offset)
				{
					operand.offsetPositions(s.length());
				}
			}
		}

		if (logger.isDebugEnabled())
		{
			DEBUG("insertPlainDocument after");
		}	
		traceUser();
	}
	
	/**
	 * Insert string
	 * - not inside an fact, 
	 * - update positions of following referencs
	 * @param offset position where insert modification occur
	 * @param s the string to insert
     * @param attributeSet I set to null
	 */
	public void insertString(int offset,String s, AttributeSet attributeSet) throws BadLocationException
	{
		logger.info("INSERT offset="+offset+" s="+s+" s.length()="+s.length());
		if (logger.isDebugEnabled())
		{
			DEBUG("insertString before");
		}
	
		int removeBegin = -1;
		int removeEnd = -1;
		Iterator it = operandsInsertions.iterator();
		while (it.hasNext())
		{
			OperandInsertion operand = (OperandInsertion)it.next();
			// Typing is refused strictly inside an operand. Text typed at its begin pushes the
			// whole operand right.
			if ((operand.getBeginPosition() < offset) && (offset < operand.getEndPosition()))
			{
				throw new BadLocationException("Can't type here", offset);
			}
		}

		// default implementation, directly insert into AbstractDocument
		// so we must directly update other positions
		
		
		super.insertString(offset,s,attributeSet);
		
		// update positions of next operands, previous ones don't move
		it = operandsInsertions.iterator();
		while (it.hasNext())
		{
			OperandInsertion operand = (OperandInsertion)it.next();
			// >= offset: an operand that begins exactly at the insert point moves with the
			// inserted text.
			if (operand.getBeginPosition() >= offset)
			{
				operand.offsetPositions(s.length());
			}
		}
		if (logger.isDebugEnabled())
		{
			DEBUG("insertString after");
		}
		traceUser();
	}
	
	/**
	 * Remove text
	 * - not inside an operand 
	 * - update positions of next operands
	 * @param offset the offset where remove occur
	 * @param length the length of removed text
	 */
	public void remove(int offset, int length) throws BadLocationException
	{
		logger.info("REMOVE offset="+offset+" length="+length);
		if (length <= 0)
		{
			// no text to be removed
			return;
		}
		if (logger.isDebugEnabled())
		{
			DEBUG("remove before");
		}
		// collec involved operands
		
		Set operandsToRemove = new HashSet(); 
	
		int rmB = offset;
		int rmE = offset + length;
		
		int nOffset;
		int nLength;

		int nRmB = rmB;
		int nRmE = rmE;
		
		Iterator it = operandsInsertions.iterator();
		while (it.hasNext())
		{
			OperandInsertion operand = (OperandInsertion)it.next();
			
			int opB = operand.getBeginPosition();
			int opE = operand.getEndPosition();
			
			// test for intersection
			if ((rmB < opE) && (rmE > opB))
			{
				operandsToRemove.add(operand);
				nRmB = Math.min(nRmB, opB);
				nRmE = Math.max(nRmE, opE);
			}
		}
		
		nOffset = nRmB;
		nLength = nRmE - nRmB;
		
		it = operandsToRemove.iterator();
		while (it.hasNext())
		{
			OperandInsertion operand = (OperandInsertion)it.next();
			operandsInsertions.remove(operand);
		}
		
		//  remove from document
		logger.info("super.remove("+nOffset+", "+nLength+")");
		super.remove(nOffset, nLength);
	
		// update next positions
		it = operandsInsertions.iterator();
		while (it.hasNext())
		{
			OperandInsertion operand = (OperandInsertion)it.next();
			// Strict > here: an operand that begins at nOffset sits after the removed range once
			// the shift is applied, and only operands beyond it move.
			if (operand.getBeginPosition() > nOffset)
			{
				operand.offsetPositions(-nLength);
			}
		}
		
		if (operandsInsertions.size() > 0)
		{
			// update operands at the end
			// compute new relative refs
			RelativesRefs operandsCommonRefs;
			AbsoluteRefsSet operandsAbsoluteRefsSet = getOperandsAbsoluteRefsSet();
			// A single remaining reference is anchored at its parent, the same as for the first
			// inserted operand. Duplicate absolute refs count as one in the set.
			if (operandsAbsoluteRefsSet.size() <= 1)
			{
				operandsCommonRefs = new RelativesRefs(((AbsoluteRefs)operandsAbsoluteRefsSet.iterator().next()).getParentAbsoluteRefs());		
			}
			else
			{
				operandsCommonRefs = operandsAbsoluteRefsSet.getCommonRelativesRefs();	
			}
			// update relative refs of each operand
			updateOperandsRelativesRefs(operandsCommonRefs);
		}
		if (logger.isDebugEnabled())
		{
			DEBUG("remove after");
		}
		traceUser();
	}
	
	/**
	 * Directly remove a string inside document (use standard document model)
	 * @param offset position to insert in the document
	 * @param length the string to remove 
	 * @throws BadLocationException when position is wrong
	 */
	public void removePlainDocument(int offset, int length) throws BadLocationException
	{
		logger.info("REMOVE PLAIN offset="+offset+" length="+length);
		if (length <= 0)
		{
			// no text to be removed
			return;
		}
		if (logger.isDebugEnabled())
		{
			DEBUG("removePlainDocument before");
		}
		//  remove from document
		super.remove(offset, length);
		{
			// update next positions
			Iterator it = operandsInsertions.iterator();
			while (it.hasNext())
			{
				OperandInsertion operand = (OperandInsertion)it.next();
				// Strict > offset, as in remove: an operand beginning exactly at the cut point is
				// not shifted.
				if (operand.getBeginPosition() > offset)
				{
					operand.offsetPositions(-length);
				}
			}
		}
		if (logger.isDebugEnabled())
		{
			DEBUG("removePlainDocument after");
		}
		traceUser();
	}
	
	public void setAnchorRefs(AbsoluteRefs anchorRefs)
	{
		updateOperandsRelativesRefs(anchorRefs);
	}
	
	public void setHighlighter(Highlighter newHighlighter, Highlighter.HighlightPainter newHighlightPainter)
	{
		highlighter = newHighlighter;
		highlightPainter = newHighlightPainter;
	}
	
	/**
	 * Update all operands relative refs in document
	 * @param anchorRefs
	 */
	private void updateOperandsRelativesRefs(AbstractRefs anchorRefs)
	{
		// update relative refs of each operand
		Iterator it = operandsInsertions.iterator();
		while (it.hasNext())
		{
			OperandInsertion operand = (OperandInsertion)it.next();
			operand.updateRelativesRefs(anchorRefs);
		}
	}
	/**
	 * Inner class OperandInsertion to manage information about operand 
	 * Inside the document
	 */
	public class OperandInsertion implements Comparable
	{
		private int beginPosition;
		private int endPosition;
		private AbsoluteRefs absoluteRefs;
		private RelativesRefs currentRelativesRefs;
		private Object highlightTag;
		
		/**
		 * Constructor.
		 * @param absoluteRefs the absolute reference of the operand
		 * @param the caret position where the operand is dropped (begin position)
		 */
		public OperandInsertion(AbsoluteRefs absoluteRefs, int caretPosition)
		{
			this.absoluteRefs = absoluteRefs;
			currentRelativesRefs = new RelativesRefs(absoluteRefs);
			beginPosition = caretPosition; 
			// Integer.MIN_VALUE marks an operand whose text is not yet in the document;
			// updateRelativesRefs only removes old text when endPosition is positive.
			endPosition = Integer.MIN_VALUE;
			highlightTag = null;
		}
		
		/**
		 * Constructor.
		 * @param absoluteRefs the absolute reference of the operand
		 * @param the caret position where the operand is dropped (begin position)
		 */
		public OperandInsertion(AbsoluteRefs absoluteRefs, RelativesRefs operandInitialRelRefs, int caretPosition)
		{
			this.absoluteRefs = absoluteRefs;
			currentRelativesRefs = operandInitialRelRefs;
			beginPosition = caretPosition; 
			// The end is exclusive: "<ab>" dropped at caret 3 spans [3,7].
			endPosition = caretPosition + getStringRepresentation().length();
			highlightTag = null;
			highlight();
		}
		
		public void highlight()
		{
			// highlighter is read only when highlightTag is set, and a tag is set only after
			// highlighter was non-null.
			if (highlightTag != null)
			{
				// remove previous highlight
				highlighter.removeHighlight(highlightTag);
			}
			if (highlighter != null)
			{
				try 
				{
					// Highlights only the text between the angle brackets: for span [3,7] the
					// highlight covers [4,6].
					highlightTag = highlighter.addHighlight(beginPosition+1, endPosition-1, highlightPainter);
				} 
				catch (BadLocationException e) 
				{
					JanisErrorHandler.catchError(e);
				}
			}			
		}
		
		public int compareTo(Object o)
		{
			OperandInsertion other = (OperandInsertion)o;
			// Descending order by begin position. Two operands with the same begin compare equal,
			// so the TreeSet keeps only one of them.
			return other.beginPosition - beginPosition;
		}
		
		public int getBeginPosition()
		{
			return beginPosition;
		}

		public int getEndPosition()
		{
			return endPosition;
		}

		/**
		 * Offset begin and end position of operand
		 * @param offset the offset to apply to the position
		 */
		public void offsetPositions(int offset)
		{
			beginPosition += offset;
			endPosition += offset;
			highlight();
			logger.info("AFTER Operand.offset("+offset+")");
			logger.info(this);
		}

		/**
		 * Get a short and readable string repesentation of this operand relative references
		 */
		public String getStringRepresentation()
		{
			return "<"+currentRelativesRefs.toShortString()+">";  
		}

		public AbsoluteRefs getAbsoluteRefs()
		{
			return absoluteRefs;
		}
		
		public RelativesRefs getRelativesRefs()
		{
			return currentRelativesRefs;
		}

		/**
		 * Updated currentRelativesRefs using the given anchor references
		 * @param anchorRefs
		 */
		public void updateRelativesRefs(AbstractRefs anchorRefs)
		{
			// compute new RelativesRefs
			RelativesRefs newRelativesRefs = new RelativesRefs(absoluteRefs);
			// we can do the following lines because absoluteRefs is allways superior (more specifics) to currentRelativesRefs
			if (anchorRefs.getConnectionId() != null)
			{
				if (absoluteRefs.getConnectionId().equals(anchorRefs.getConnectionId()))
				{
					newRelativesRefs.setConnectionId(null);
				}
			}
			if (anchorRefs.getDatatypeId() != null)
			{
				if (absoluteRefs.getDatatypeId().equals(anchorRefs.getDatatypeId()))
				{
					newRelativesRefs.setDatatypeId(null);
				}
			}
			if (anchorRefs.getDatasetId() != null)
			{
				if (absoluteRefs.getDatasetId().equals(anchorRefs.getDatasetId()))
				{
					newRelativesRefs.setDatasetId(null);
				}
			}
			if (anchorRefs.getCategoryId() != null)
			{
				if (absoluteRefs.getCategoryId().equals(anchorRefs.getCategoryId()))
				{
					newRelativesRefs.setCategoryId(null);
				}
			}
			if (anchorRefs.getMaterialId() != null)
			{
				if (absoluteRefs.getMaterialId().equals(anchorRefs.getMaterialId()))
				{
					newRelativesRefs.setMaterialId(null);
				}
			}
			
			if (anchorRefs.getDatablockId() != null)
			{
				if (absoluteRefs.getDatablockId().equals(anchorRefs.getDatablockId()))
				{
					newRelativesRefs.setDatablockId(null);
				}
			}
			// Loops over the anchor's data ids, so the absolute refs must have at least as many
			// data ids.
			for (int i=0;i<anchorRefs.getDataIds().length;i++)
			{
				if (anchorRefs.getDataId(i) != null)
				{
					if (absoluteRefs.getDataId(i).equals(anchorRefs.getDataId(i)))
					{
						newRelativesRefs.setDataId(i, null);
					}
				}
			}
			// check if new relative refs is differente
			if (newRelativesRefs.equals(currentRelativesRefs))
			{
				highlight();
				return; // no update
			}
			
			// update refs
			// re-compute text in document
			// now replace references
			logger.info("Operand.updateRelativesRefs("+anchorRefs.toShortString()+")");
			logger.info("BEFORE");
			logger.info(this);
			if (endPosition > 0)
			{
				// remove previous text
				try 
				{
					// The old text is removed first, using the old end. The new end is set before
					// the insert so that the insert can skip this operand.
					removePlainDocument(beginPosition, endPosition - beginPosition);
				} 
				catch (BadLocationException e) 
				{
					// must never occur
					JanisErrorHandler.catchError(e);
				}
			}
			// set new currentRelativesRefs
			currentRelativesRefs = newRelativesRefs;
			// get new text
			String newStringRepresentation = getStringRepresentation();
			endPosition =  beginPosition +newStringRepresentation.length();
			logger.info("updateRelativesRefs : new end="+endPosition);
			// insert text in document
			try 
			{
				// this is passed as dontMove, because its positions were already set just above.
				EquationDocument.this.insertPlainDocument(beginPosition, newStringRepresentation, null, this);
			} 
			catch (BadLocationException e) 
			{
				// must never occur
				JanisErrorHandler.catchError(e);
			}
			
			highlight();
			logger.info("AFTER");
			logger.info(this);
		}
		public String toString()
		{
			StringBuffer sb = new StringBuffer();
			sb.append("Operand \n");
			sb.append("  absRefs="+absoluteRefs.toShortString()+"\n");
			sb.append("  currRelRefs="+currentRelativesRefs.toShortString()+"\n");
			sb.append("  pos=["+beginPosition+","+endPosition+"]\n");
			sb.append("  "+(highlightTag!=null?"highlighted":"not highlighted")+"\n");
			return sb.toString();	
		}
	}
}
