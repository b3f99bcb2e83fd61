package janus.gui.chart.chartview;

import janus.connection.JanisConnectionException;
import janus.connection.pool.JanisConnectionsPool;
import janus.database.MiniMaterialMatrix;
import janus.database.minimaterials.MiniMaterial;
import janus.db.AbsoluteRefs;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Iterator;

/**
 * This class is a minimaterial renderer dedicated to display the results of evaluations of physical quantities over a category of a superelement.
 *
 */
public class  EvaluationRenderer
{
	/**
	 * zoomLevel is the pixel side of a square cell. cellWidth and cellHeight stay 0 until
	 * setZoomLevel is called, so every cell is drawn with zero size.
	 */
	private int zoomLevel;
	private MiniMaterialMatrix matrix = null;
	private int cellHeight;
	private int cellWidth;
	
	
	/**
	 * The painter used for drawing the cells.
	 */
	protected MiniMaterialPainter painter; 


	/**
	 * Creates a new EvaluationRenderer from the category identified by the reference object c.
	 *  
	 * @param c an AbsoluteRefs identifying the category to be displayed. 
	 * @throws JanisConnectionException if the matrix cannot be loaded 
	 */
	public EvaluationRenderer(AbsoluteRefs c) throws JanisConnectionException
	{
		setPainter(new MiniMaterialPainter());
		// The matrix comes from the shared connection pool. A JanisConnectionException here leaves
		// no renderer.
		matrix =
			JanisConnectionsPool.getInstance().getMiniMaterialMatrix(c);
	}

	/**
	 * Returns the matrix of eich mini materials attached to the cells to be painted with the evaluations results.
	 */
	public MiniMaterialMatrix getMatrix()
	{
		return matrix;
	}	

	/**
	 * Returns the painter for the Renderer
	 * 
	 * @return a MiniMaterialPainter
	 */
	public MiniMaterialPainter getPainter()
	{
		return painter;
	}

	/**
	 * Returns the zoom level
	 * 
	 * @return integer
	 */
	public int getZoomLevel()
	{
		return zoomLevel;
	}

	/**
	 * Renders the minimaterials of the matrix lying in the given area.
	 * 
	 * @param g is the graphical context on which to render
	 * @param xLowerLeft is the abscissa of the LowerLeft starting point for the rendering
	 * @param yLowerLeft is the ordinate of the LowerLeft starting point for the rendering
	 * @param xHigherRight is the abscissa of the HigherRight last point for the rendering
	 * @param yHigherRight is the ordinate of the HigherRight last point for the rendering
	 */
	public void render(Graphics g, int xLowerLeft, int yLowerLeft,
					   int xHigherRight, int yHigherRight)
	{
		// Without a painter nothing is drawn. Past this point the matrix must be non-null.
		if (painter == null) return;

		MiniMaterial miniMat = null;
		Rectangle cellArea = new Rectangle();

		// Screen y grows downward, so rows are flipped against the largest Z. Example: zMax 100, Z
		// 98, cellHeight 8 give y 16; N 5 with cellWidth 8 gives x 40.
		int zMax = matrix.getMax().y;
	    
		Iterator it = matrix.iterator(xLowerLeft, yLowerLeft, xHigherRight, yHigherRight);
	    
		while (it.hasNext())
		{
			miniMat = (MiniMaterial)it.next();
			// One Rectangle is reused for every cell, so the painter must not keep a reference to
			// it.
			cellArea.setBounds(
				miniMat.getChartN() * cellWidth, 
				(zMax-miniMat.getChartZ()) * cellHeight, 
				cellWidth, cellHeight);
			painter.paint(miniMat, g, cellArea);
		}
	}
	
	

	/**
	 * Sets the painter used by this renderer.
	 * 
	 * @param newPainter a MiniMaterialPainter
	 */
	public void setPainter(MiniMaterialPainter newPainter)
	{
		painter = newPainter;
	}

	/**
	 * Sets the zoom level
	 * 
	 * @param newZoomLevel to be applied to the renderer
	 */
	public void setZoomLevel(int newZoomLevel)
	{
		zoomLevel = newZoomLevel;
		cellHeight = zoomLevel;
		cellWidth = zoomLevel;
	}
}
