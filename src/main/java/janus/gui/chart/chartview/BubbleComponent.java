/*
 * Paints a popup bubble for one MiniMaterial: the symbol with its A, Z and N strings around it,
 * then the text lines of the ground state and, when there is one, of the first metastable state.
 * setMiniMaterial stores the material and resizes the component through updatePanelDimension, so
 * the bubble height follows the number of chart strings. paintComponent draws nothing until both a
 * material and a filter are set, and it takes the background colors from the filter. The Graphics
 * color and font are restored after painting.
 */
package janus.gui.chart.chartview;

import janus.database.minimaterials.MiniMaterial;
import janus.database.minimaterials.MiniMaterialState;
import janus.gui.chart.colors.MiniMaterialFilter;
import janus.tools.ColorToolbox;
import janus.tools.FontToolbox;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JComponent;

import org.apache.log4j.Logger;

/**
 * This class is a bubble displayed when clicking on a cell of the chart.
 */
public class BubbleComponent extends JComponent
{
	private static final Logger logger = Logger.getLogger(BubbleComponent.class);

	/**
	 * The bubble width is fixed. A square of this side is also what picks the text fonts in
	 * paintStrings and updatePanelDimension, so line heights do not depend on the actual bubble
	 * size.
	 */
	private static final int PANEL_WIDTH = 300;

	private MiniMaterial miniMaterial = null;

	private MiniMaterialFilter filter = null;
	
	
	/**
	 * Creates an empty BubbleComponent.
	 */
	public BubbleComponent()
	{
		init();
	}

	/**
	 * Returns the filter used for painting this BubbleComponent.
	 * 
	 * @return a MiniMaterialFilter
	 */
	public MiniMaterialFilter getFilter()
	{
		return filter;
	}

	/**
	 * Returns the MiniMaterial that this component displays.
	 * 
	 * @return a MiniMaterial
	 */
	public MiniMaterial getMiniMaterial()
	{
		return miniMaterial;
	}

	/**
	 * setMiniMaterial(null) already collapses the component to 0 x 0, so the size is computed
	 * twice here with the same result.
	 */
	private void init()
	{
		setMiniMaterial(null);
		updatePanelDimension();		
	}

	/**
	 * Paints the component : bubble rectangle with eventual mini rectangle around the metastable state,
	 * symbol of the mininaterial and list of information about the states. 
	 */
	public void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		MiniMaterial miniMat = getMiniMaterial();		
		
		// With no material or no filter there is nothing to color, and only the default painting
		// is done.
		if (miniMat == null) 
		{
			return;
		}

		MiniMaterialFilter filter = getFilter();
		if (filter == null)
		{
			return;
		}

		// Built from getSize, so x and y are 0 and every position below is relative to the
		// component's top-left corner.
		Rectangle r = new Rectangle(getSize());
		// The context's color and font are saved here and put back at the end, since the steps
		// below change both.
		Color colTmp = g.getColor();
		Font fontTmp = g.getFont();

		MiniMaterialState groundState = miniMat.getGroundState();
		MiniMaterialState metaState = miniMat.getFisrtMetastableState();
		Color gndStateBackground = filter.getGroundColor(miniMat);
		Color metaStateBackground = filter.getFisrtMetastableColor(miniMat);

		// Colors in the bubble
		if (gndStateBackground != null)
		{
			g.setColor(gndStateBackground);
			// The fill is inset by 1 pixel on every side, so a 300 x 200 bubble fills 298 x 198
			// starting at (1, 1).
			g.fillRect(r.x + 1, r.y + 1, r.width - 2, r.height - 2);
		}
		
		// The border and symbol are drawn when the ground state has a color, or when a metastable
		// state exists and has a color.
		if ((gndStateBackground != null) 
			|| ((metaState!=null) && (metaStateBackground!=null)))
		{
			g.setColor(Color.black);
			g.drawRect(r.x + 1, r.y + 1, r.width - 2, r.height - 2);
		}

		int symPartHeight = 0;
		
		// Dispplay of the symbole
		if ((gndStateBackground != null) 
			|| ((metaState!=null) && (metaStateBackground!=null)))
		{
			g.setColor(ColorToolbox.getContrastColor(gndStateBackground));
			String sym = miniMat.getSymbol();
			
			g.setFont(FontFactory.getSymbolFont(r));
			FontMetrics fm = g.getFontMetrics();
			int symW = fm.stringWidth(sym);
			int symX = r.x + (r.width - symW) / 2;
			int symY = r.y + fm.getAscent();
			// symPartHeight is the height of the symbol line, and all state areas start below it;
			// if no symbol is drawn it stays 0 and they start at the top.
			symPartHeight = fm.getHeight();
			g.drawString(sym, symX, symY);
			
			// A
			String a = miniMat.getAString();
			// The height of "H" in the symbol font is measured before switching to the number
			// font. aY = symY - that height + the height of "0" in the number font, which lines up
			// the tops of the A string and the symbol; for example 40 - 20 + 8 gives 28.
			int ascent = FontToolbox.getStringHeight(g, "H", g.getFont());
			g.setFont(FontFactory.getNumberFont(r));
			fm = g.getFontMetrics();
			int aX = symX - fm.stringWidth(a) - 2;
			int aY = symY - ascent 
					 + FontToolbox.getStringHeight(g, "0", g.getFont());
			g.drawString(a, aX, aY);
			
			// Z
			String z = miniMat.getZString();
			int zX = symX - fm.stringWidth(a) - 2;
			// Z sits on the symbol's baseline to its left, and N on the same baseline 4 pixels
			// right of the symbol.
			g.drawString(z, zX, symY);
			
			// N
			String n = miniMat.getNString();
			int nX = symX + symW + 4;
			g.drawString(n, nX, symY);			
		}
		
		// Mini rectangle around the metastable state
		if (metaState != null)
		{
			// The metastable box covers the left half below the symbol line, inset 2 pixels from
			// the left and bottom edges.
			Rectangle miniRect = new Rectangle(
						r.x + 2, 
						r.y + symPartHeight, 
						(r.width / 2) - 2, 
						(r.height - symPartHeight) - 2);
			
			if (metaStateBackground != null)
			{
				g.setColor(metaStateBackground);
				g.fillRect(miniRect.x, miniRect.y, miniRect.width,
						miniRect.height);
				g.setColor(Color.black);
				g.drawRect(miniRect.x, miniRect.y, miniRect.width, miniRect.height); 
			}
		}
				
		// State information in the bubble
		if (metaState == null)
		{
			if (gndStateBackground != null)
			{
				g.setColor(ColorToolbox.getContrastColor(gndStateBackground));
				g.setFont(FontFactory.getTextFont(r));

				paintStateInfo(g, groundState, 
					new Rectangle(
						r.x, 
						r.y + symPartHeight,
						r.width, 
						r.height - symPartHeight),
					false);
			}
		}
		else
		{
			g.setFont(FontFactory.getShrinkedTextFont(r));

			if (gndStateBackground != null)
			{
				g.setColor(ColorToolbox
					.getContrastColor(gndStateBackground));

				paintStateInfo(g, groundState, 
					new Rectangle(
						r.x + (r.width / 2),
						r.y + symPartHeight, 
						(r.width / 2),
						(r.height - symPartHeight)), 
					true);
			}
			
			if (metaStateBackground != null)
			{
				g.setColor(ColorToolbox
							.getContrastColor(metaStateBackground));

				paintStateInfo(g, metaState, 
					new Rectangle(
						r.x, 
						r.y + symPartHeight,
						(r.width / 2), 
						(r.height - symPartHeight)),
					true);
			}
		}

		g.setFont(fontTmp);
		g.setColor(colTmp);
	}

	/**
	 * A null state is shown as the single line "No data".
	 */
	private void paintStateInfo(Graphics g, MiniMaterialState miniMatState,
			Rectangle r, boolean preferShrinkedFont)
	{
		String[] lines = null;
		
		if (miniMatState == null)
		{
			lines = new String[1];
			lines[0] = "No data";
		}
		else
		{
			lines = miniMatState.getChartStrings();
		}
		
		paintStrings(g, r, lines, preferShrinkedFont);
	}

	/**
	 * Both fonts are taken from the fixed 300 x 300 square, not from area. The font the caller set
	 * is replaced line by line and restored at the end, and each line is centered horizontally in
	 * area.
	 */
	private static void paintStrings(Graphics g, Rectangle area, 
									 String[] texts, boolean preferShrinkedFont)
	{
		Font oldFont = g.getFont();

		Font f1 = FontFactory.getTextFont(
				new Rectangle(PANEL_WIDTH, PANEL_WIDTH));
		Font f2 = FontFactory.getShrinkedTextFont(
				new Rectangle(PANEL_WIDTH,PANEL_WIDTH));

		FontMetrics fm1 = g.getFontMetrics(f1);
		FontMetrics fm2 = g.getFontMetrics(f2);

		// Lines advance by the height of the regular font even when a line is drawn in the shrunk
		// one.
		int fontHeight = fm1.getHeight();

		// The first baseline is one ascent below area.y, so the first line's top meets the top of
		// the area.
		int lineY = area.y+fm1.getAscent();
		
		for(int line = 0; line < texts.length; line++)
		{
			int w1 = fm1.stringWidth(texts[line]);
			int w2 = fm2.stringWidth(texts[line]);
			
			int w;
			
			if ((preferShrinkedFont) || (w1 > area.width)) 
			{
				g.setFont(f2);
				w = w2;
			}
			else
			{
				g.setFont(f1);
				w = w1;
			}
			
			g.drawString(texts[line], area.x + (area.width - w)/2, lineY);
			
			lineY += fontHeight;
		}
		
		g.setFont(oldFont);
	}	

	
	/**
	 * Sets the filter used for drawing the bubble.	
	 * 
	 * @param newFilter a MiniMaterialFilter
	 */
	public void setFilter(MiniMaterialFilter newFilter)
	{
		this.filter = newFilter;
	}
	

	/**
	 * Sets the MiniMaterial displayed by this component.	
	 * 
	 * @param newMiniMaterial a MiniMaterial
	 */
	public void setMiniMaterial(MiniMaterial newMiniMaterial)
	{
		this.miniMaterial = newMiniMaterial;
		updatePanelDimension();
	}
	
	
	// Set the size of the component.
	private void updatePanelDimension()
	{
		// With no material, both the preferred size and the actual size become 0 x 0, which hides
		// the bubble.
		if (miniMaterial == null) 
		{
			setPreferredSize(new Dimension(0, 0));
			setSize(new Dimension(0, 0));
			return;
		}

		MiniMaterialState groundState = miniMaterial.getGroundState();
		MiniMaterialState metaState = miniMaterial.getFisrtMetastableState();		
		final int NB_LINES_MIN = 3;
		int nbLinesGround = 0;
		int nbLinesMeta = 0;
		
		if (groundState != null) 
		{
			nbLinesGround = groundState.getChartStrings().length; 
		}
		if (metaState != null) 
		{
			nbLinesMeta = metaState.getChartStrings().length; 
		}
		
		// At least three lines are reserved. With 5 ground lines and 2 metastable lines, nbLines
		// is 5, and a font height of 14 gives a bubble height of 150 + 70 = 220.
		int nbLines = Math.max(NB_LINES_MIN, Math.max(nbLinesGround, nbLinesMeta));
		
		FontMetrics fm = 
			getFontMetrics(FontFactory.getTextFont(
					new Rectangle(PANEL_WIDTH, PANEL_WIDTH)));
		int fontHeight = fm.getHeight();
		
		int bubbleHeight = 150;
		bubbleHeight += nbLines * fontHeight;	

		setPreferredSize(new Dimension(PANEL_WIDTH + 0, bubbleHeight
				+ 0));
		// The actual size is set along with the preferred size, so the new size holds even where
		// no layout manager resizes the component.
		setSize(new Dimension(PANEL_WIDTH + 0, bubbleHeight + 0));
	}
}
