/*
 * Pans the chart view while the mouse is dragged from the recorded press point. It scrolls the
 * enclosing viewport, or it moves the component itself when there is no viewport.
 */
package janus.gui.chart.chartview;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.JViewport;

class ChartViewDragMouseMotionListener extends MouseMotionAdapter
{
	private final ChartView chartView;

	ChartViewDragMouseMotionListener(ChartView chartView)
	{
		super();
		this.chartView = chartView;
	}

	public void mouseDragged(MouseEvent evt)
	{
		if ( chartView.dragStartPoint == null) return;
		
		// The listener is detached while the view is moved and attached again at the end of this
		// method.
		chartView.removeMouseMotionListener(this);
		Point mouseLocation = evt.getPoint();
		int dx = mouseLocation.x - chartView.dragStartPoint.x;
		int dy = mouseLocation.y - chartView.dragStartPoint.y;
		
		JViewport vp = chartView.lookupViewport();
		if (vp == null)
		{			
			Point componentLocation = chartView.getLocation();
			componentLocation.translate(dx, dy);
			chartView.setLocation(componentLocation);			
		}
		else
		{
			Rectangle visiblePart = vp.getViewRect();
			Dimension viewDim = chartView.getSize();
			int newX = 0, newY = 0;
			if ( viewDim.width > visiblePart.width )
			{				
				// The view position moves opposite to the drag and is clamped to the range from 0
				// to view size minus visible size. For example, with a view 1000 wide, 400
				// visible, x at 500 and dx of -200, the new x is 700, clamped to 600. An axis that
				// fits entirely stays at 0.
				newX = visiblePart.x - dx;
				if ( newX < 0 )	newX = 0;
				if ( ( newX + visiblePart.width ) > viewDim.width ) newX = viewDim.width - visiblePart.width;
			}
			if ( viewDim.height > visiblePart.height )
			{				
				newY = visiblePart.y - dy;
				if ( newY < 0 ) newY = 0;
				if ( ( newY + visiblePart.height ) > viewDim.height ) newY = viewDim.height - visiblePart.height;
			}
			vp.setViewPosition(new Point(newX, newY));
		}
		chartView.addMouseMotionListener(this);
	}
}
