/*
 * Stores the press point in the chart view's dragStartPoint and clears it on release; the drag
 * motion listener pans only while that point is set.
 */
package janus.gui.chart.chartview;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ChartViewDragMouseListener extends MouseAdapter
{
	private final ChartView chartView;

	ChartViewDragMouseListener(ChartView chartView)
	{
		super();
		this.chartView = chartView;
	}

	public void mousePressed(MouseEvent evt)
	{
		chartView.dragStartPoint = evt.getPoint();
	}
	
	public void mouseReleased(MouseEvent evt)
	{
		chartView.dragStartPoint = null;
	}	
}
