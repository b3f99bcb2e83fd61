/*
 * Paints one horizontal line with a given stroke and color, either as a combo-box cell or as a
 * standalone preview. As a cell renderer, getListCellRendererComponent turns the item into
 * drawingStroke, records the list and selection flags, and returns itself; paintComponent then
 * draws from that state. As a preview, setStrokeType, setStrokeWidth and setStrokeColor update
 * their field, rebuild drawingStroke through updateDrawingStroke where needed, and repaint.
 */
package janus.tools.strokechooser;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;

import org.apache.log4j.Logger;

/**
 * Draws a horizontal line with a stroke, as a list cell or as a preview.
 */
public class StrokeRenderer extends JPanel implements ListCellRenderer {
	
	private static final Logger logger = Logger.getLogger(StrokeRenderer.class);
	
	private boolean cellHasFocus;
	private boolean isSelected;
	/**
	 * Stays null unless this instance is used as a cell renderer, so a preview instance always
	 * paints on white.
	 */
	private JList list;
	private Color strokeColor = Color.black;	
	private BasicStroke defaultStroke = new BasicStroke(1);
	private float defaultWidth = 1;
	/**
	 * The stroke actually painted, rebuilt by each setter and by each cell request.
	 */
	private BasicStroke drawingStroke;
	
	/** Creates a new instance of StrokeRenderer */
	public StrokeRenderer() {
		updateDrawingStroke();
		setPreferredSize(new Dimension(30,18));
	}	
	public Component getListCellRendererComponent(JList list, 
										Object value,
										int index,
										boolean isSelected,
										boolean cellHasFocus) 
	{
		// Style templates are drawn at width 1 with their unscaled dash, so every style row has
		// the same thickness.
		if (value instanceof BasicStroke) {
			float strokeWidth = 1;
			BasicStroke stroke = (BasicStroke)value;
			float[] dashArray = stroke.getDashArray();
			drawingStroke = new BasicStroke(strokeWidth,
			 					   		   stroke.getEndCap(),
							   		   	   stroke.getLineJoin(),
					 			           stroke.getMiterLimit(),
							   		   	   dashArray,
							   		       stroke.getDashPhase());
		} else
		if (value instanceof Float) {
			float strokeWidth = ((Float)value).floatValue();
			float[] dashArray = defaultStroke.getDashArray();
			if (dashArray != null) {
				for (int i = 0; i < dashArray.length; i++) { 
					dashArray[i] *= strokeWidth;
				}
			}		
			drawingStroke = new BasicStroke(strokeWidth,
			 					   		   defaultStroke.getEndCap(),
							   		   	   defaultStroke.getLineJoin(),
					 			           defaultStroke.getMiterLimit(),
							   		   	   dashArray,
							   		       defaultStroke.getDashPhase());
		}
		// Any other value, such as null, keeps the previous drawingStroke and only updates these
		// flags.
		this.cellHasFocus = cellHasFocus;
		this.isSelected = isSelected;
		this.list = list;
		// One component serves every cell, so this state must be set on each call before the cell
		// paints.
		return this;
	}
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		 
		if (!(g instanceof Graphics2D)) {
			// strokes can only be drawn with a Graphics2D
		    return;
		}
			 
		Graphics2D g2d = (Graphics2D)g;
		// A null color from setStrokeColor leaves only the background painted by super.
		if (drawingStroke==null || strokeColor==null) {
			logger.debug("paintComponent : stroke or color null");
			return;
		} 

		// The margin is a tenth of the width: at 30 by 18, the line runs from x 3 to x 27 at y 9.
		int w = getSize().width;
		int h = getSize().height;
		// margin
		int m = w / 10 ;

		if (list!=null) {
			logger.debug("paintComponent : list!=null");
			// In a list, the cell uses the list's selection or normal background so it matches the
			// other rows.
			if (isSelected) {
				g2d.setColor(list.getSelectionBackground());
			} else {
				g2d.setColor(list.getBackground());
			}
			g.fillRect(0,0,w,h);
			g2d.setColor(strokeColor);
			g2d.setStroke(drawingStroke);
			g2d.drawLine(m,h/2,w-m,h/2);
		} else {
			logger.debug("paintComponent : list==null");
			g.setColor(java.awt.Color.white);
			g.fillRect(0,0,w,h);
			g.setColor(strokeColor);
			g2d.setStroke(drawingStroke);
			g2d.drawLine(m,h/2,w-m,h/2);
		}
		
		
	}
	public void setStrokeColor(Color color) {
		strokeColor = color;
		repaint();		
	}
	/**
	 * Only the dash, cap, join, miter limit and phase of the given stroke are kept; its width is
	 * replaced by defaultWidth.
	 */
	public void setStrokeType(BasicStroke stroke) {
		defaultStroke = stroke;
		updateDrawingStroke();
		repaint();
	}
	public void setStrokeWidth(float width) {
		defaultWidth = width;
		updateDrawingStroke();
		repaint();
	}
	private void updateDrawingStroke() {
		// scale the dash pattern with the line width
		float[] dashArray = defaultStroke.getDashArray();
		if (dashArray != null) {
			for (int i = 0; i < dashArray.length; i++) { 
				// Dash {5,5} at width 3 becomes {15,15}, so gaps keep their proportion to the
				// line's thickness.
				dashArray[i] *= defaultWidth;
			}
		}
		drawingStroke = new BasicStroke(defaultWidth,
									   defaultStroke.getEndCap(),
		   							   defaultStroke.getLineJoin(),
									   defaultStroke.getMiterLimit(),
									   dashArray,
									   defaultStroke.getDashPhase());
	}	
	
}
