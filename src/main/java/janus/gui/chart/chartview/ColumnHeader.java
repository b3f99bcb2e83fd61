package janus.gui.chart.chartview;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * This class is a column header dedicated to be placed over the graphical representation, whenever needed to show
 * the column numbers.
 *
 */
public class ColumnHeader extends AbstractHeader
{
	private static int MARK_SIZE = 5;
	private static int SIZE = 25;
	
	public ColumnHeader()
	{
		super();
		// The preferred width is very large so the header never limits the scroll width. The
		// height is fixed at SIZE.
		setPreferredWidth(1000000);
	}		
	
	/**
	 * Creates a new ColumnHeader.
	 * 
	 * @param unit paramter controlling the size of the cells
	 * @param step paramter controlling the display
	 * @param direction parameters controlling the labelling direction
	 * @param orig origin of the labelling
	 */
	public ColumnHeader(int unit, int step, int direction, int orig)
	{
		super();				
		setUnit(unit);
		setStep(step);
		setOrigin(orig);
		setDirection(direction);
		setPreferredWidth(1000000);
	}
	
	public void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		
		g.setFont(font);
		FontMetrics fm = g.getFontMetrics();

		Rectangle rect = g.getClipBounds();

		int increment = unit * step;
		// Example: unit 10, step 2, rect.x 57 give increment 20, first tick at 40, labelled origin
		// + direction*4. A unit or step of 0 divides by zero.
		int startTickLocation = (rect.x / increment) * increment;
		int startTickNumber = origin + (direction * startTickLocation)
				/ unit;
		int limit = rect.x + rect.width;

		// The label baseline sits MARK_SIZE pixels above the bottom edge.
		int y = getHeight() - MARK_SIZE;
		// Labels are centred half a unit past each tick position, at the middle of the cell.
		for (int tickLoc = startTickLocation + (unit / 2), tickNum = startTickNumber; tickLoc <= limit; 
			tickLoc += increment, tickNum += (direction * step))
		{
			String str = Integer.toString(tickNum);
			int x = tickLoc - fm.stringWidth(str) / 2;
			g.drawString(str, x, y);
		}
	}	
	
	public void setPreferredWidth (int pw)
	{
		setPreferredSize (new Dimension (pw, SIZE));
	}
}
