package janus.gui.chart.chartview;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.border.BevelBorder;

/**
 * This class provides an abstract superclass for the ColumnHeader and LineHeader classes, which are JComponents
 * wrapping the ChartViews of a graphical panel whenever it is needed to show the row and/or the column numbers.
 *
 */
public abstract class AbstractHeader  extends JComponent
{
	/**
	 * Horizontal spacing, in pixels, between two ticks along the header (default is 10).
	 */
	protected  int unit = 10;
	/**
	 * Number of units the iterator should take between two displays (default is 1). 
	 */
	protected int step = 1;
	/**
	 * Ordinal of the origin.
	 */
	protected int origin = 0;
	/**
	 * Value of the direction of the ordinalizing of the ticks. 
	 */
	public static final int POSITIVE = 1;
	/**
	 * Negative direction.
	 */
	public static final int NEGATIVE = -1;
	
	/**
	 * Expected to hold POSITIVE or NEGATIVE. It stays 0 until setDirection is called, and with 0
	 * every tick number equals the origin.
	 */
	protected int direction;
	
	/**
	 * Font used by the paintComponent method.
	 */
	protected Font font = new Font("SansSerif", Font.PLAIN, 10); 
	
	public AbstractHeader()
	{
		super();
		setBorder (BorderFactory.createBevelBorder (BevelBorder.RAISED));
		setBackground (new Color (192, 183, 143));
		setOpaque (true);
	}		
	
	public int getDirection()
	{
		return direction;
	}

	public int getOrigin()
	{
		return origin;
	}
	
	public int getStep()
	{
		return step;
	}
	
	public int getUnit()
	{
		return unit;
	}
	
	protected void paintComponent(Graphics g)
	{
		Rectangle r = g.getClipBounds();
		// Clears only the clip area to the background colour. Subclasses call this first and then
		// draw their labels on top.
		g.clearRect(r.x, r.y, r.width, r.height);
	}

	public void setDirection(int dir)
	{
		this.direction = dir;
	}
	
	public void setOrigin(int o)
	{
		this.origin = o;
	}

	public void setStep(int s)
	{
		this.step = s;
	}
	
	public void setUnit(int u)
	{
		this.unit = u;
	}
}
