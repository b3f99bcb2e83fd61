/*
 * Shows one decay path inside a Swing tab. A scroll pane wraps a lazily built DecayPathPane
 * together with its horizontal ruler, vertical ruler and corner. The same pane paints on screen,
 * renders exported images and prints a single titled page. initialize builds the pane through
 * getJScrollPane, and imageRender and print use the pane field directly, so they depend on that
 * construction having run. Listener registration is accepted but does nothing.
 */
package janus.gui.viewer.decaypath;

import janus.JanisErrorHandler;
import janus.db.AbsoluteRefs;
import janus.db.AbsoluteRefsHashSet;
import janus.db.AbsoluteRefsSet;
import janus.filters.ImageExportable;
import janus.gui.module.mframe.TabbedComponent;
import janus.gui.module.mframe.TabbedComponentListener;
import janus.tools.FontToolbox;
import janus.view.decaypath.DecayPath;
import janus.view.decaypath.DecayPathProducer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.apache.log4j.Logger;

public class DecayPathViewer extends JPanel implements TabbedComponent, Printable, ImageExportable {

	private static final Logger logger = Logger.getLogger(DecayPathViewer.class);

	private JScrollPane scrollPane = null;
	private JPanel propertyEditor;
	private DecayPathPane decayPathPane;
	private DecayPath decayPath;
	/**
	 * Set of references this tab shows; isDisplaying compares against it, and getDisplayedRefs
	 * wraps it in a new hash set.
	 */
	private AbsoluteRefs refs;

public DecayPathViewer() {
	super();
	initialize();
}
public DecayPathViewer(DecayPathProducer decayPathProducer, AbsoluteRefs refs) {
	super();
	// The decay path is read from the producer once and must be stored before initialize, because
	// building the pane passes it to the DecayPathPane constructor.
	decayPath = decayPathProducer.getDecayPath();
	this.refs = refs;
	initialize();
}
public void addTabbedComponentListener(TabbedComponentListener listenerToAdd) {}
public DecayPathPane getDecayPathPane() {
	// Created on the first call only, so the rulers, corner and viewport view all come from one
	// pane instance.
	if (decayPathPane == null) {
		decayPathPane = new DecayPathPane(decayPath);
		decayPathPane.setVisible(true);
	}
	
	return decayPathPane;
}
public AbsoluteRefsSet getDisplayedRefs() {
	return new AbsoluteRefsHashSet(refs);
}
public String getHashString() {
	return "DecayPath viewer";
}
public String getPrintSettingsString() {
	return "decaypathviewer";
}
/**
 * Return the scroll pane holding the decay path pane and its rulers.
 * @return javax.swing.JScrollPane
 */
private JScrollPane getJScrollPane() {
	// Built once; if any Throwable occurs, it goes to the error handler and the partly set up
	// scroll pane is still returned.
	if (scrollPane == null) {
		try {
			scrollPane = new JScrollPane();
			scrollPane.setName("JScrollPane");
			scrollPane.setColumnHeaderView(getDecayPathPane().getHRuler());
			scrollPane.setRowHeaderView(getDecayPathPane().getVRuler());
			scrollPane.setCorner(JScrollPane.UPPER_LEFT_CORNER, getDecayPathPane().getCorner());
			scrollPane.setViewportView(getDecayPathPane());
			getDecayPathPane().makeInitialMaterialVisible();
		} catch (java.lang.Throwable exception) {
			handleException(exception);
		}
	}
	return scrollPane;
}
/**
 * Create the PropertyEditor
 */
public JPanel getPropertyEditor() {
	// Built once and handed this viewer, so every caller gets the same editor tied to this
	// instance.
	if (propertyEditor == null)
		propertyEditor = new DecayPathViewerPropertyEditor(this);
	return propertyEditor;
}
public Icon getTabIcon() {
	return new ImageIcon(getClass().getResource("/images/decaypathviewer.gif"));
}
public String getTabName() {
	// The tab label is the string form of the initial material's id.
	return decayPath.getInitialMaterialId().toString();
}
public String getTabTip() {
	return null;
}
private void handleException(java.lang.Throwable exception) {
	JanisErrorHandler.catchError(exception);
}
public void imageRender(Graphics g, Dimension dimension) {
	// Uses the field directly, which is filled only by getDecayPathPane.
	decayPathPane.imageRender(g,dimension);
}
private void initialize() {
	try {
		setName("DecayPathViewer");
		setLayout(new java.awt.BorderLayout());
		setSize(486, 409);
		add(getJScrollPane(), "Center");
	} catch (java.lang.Throwable exception) {
		handleException(exception);
	}
}
public boolean isDisplaying(janus.db.AbsoluteRefs refs) {
	// Matches when the given refs equal the stored refs.
	return this.refs.equals(refs);
}
/**
 * Standalone test frame with the viewer in the centre and its property editor on the east; closing
 * the window exits the JVM.
 */
public static void main(java.lang.String[] args) {
	try {
		JFrame frame = new javax.swing.JFrame();
		DecayPathViewer aDecayPathViewer;
		aDecayPathViewer = new janus.gui.viewer.decaypath.DecayPathViewer();
		JPanel contentPanel = new JPanel();
		contentPanel.setLayout(new java.awt.BorderLayout());
		contentPanel.add(aDecayPathViewer, java.awt.BorderLayout.CENTER);
		contentPanel.add(aDecayPathViewer.getPropertyEditor(), java.awt.BorderLayout.EAST);
		frame.setContentPane(contentPanel);
		frame.setSize(aDecayPathViewer.getSize());
		frame.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent e) {
				System.exit(0);
			};
		});
		frame.setVisible(true);
	} catch (java.lang.Throwable exception) {
		System.err.println("Exception occurred in main() of javax.swing.JPanel");
		exception.printStackTrace(System.out);
	}
}
public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) throws PrinterException{
	// Everything fits on one page, so only index 0 is printed.
	if(pageIndex >= 1) return NO_SUCH_PAGE;

	
	Graphics2D g2d = 
		janus.printing.Printing.getGraphics2D(graphics,pageFormat);
	Font f = new Font("serif", Font.BOLD, 18);
	g2d.setFont(f);
	int fontHeight = g2d.getFontMetrics().getHeight();
	int fontDesent = g2d.getFontMetrics().getDescent();
// coordManager.width and coordManager.height give the dimension of the 
// bounding box that contains all the materials
	int coordMngrWidth = decayPathPane.getCurrentCoordinateManager().getPixelWidth();
	int coordMngrHeight = decayPathPane.getCurrentCoordinateManager().getPixelHeight();
	logger.debug("coordManager.width=" + coordMngrWidth);
	logger.debug("coordManager.height=" + coordMngrHeight);
// scale so that the drawing fits the page, leaving room for the title below it
	double sx = pageFormat.getImageableWidth() / coordMngrWidth; 
	// The title is drawn under the scaled transform, so the font height is added to the drawing
	// height before scaling, and the band left for it is fontHeight*scaling tall.
	double sy = pageFormat.getImageableHeight() / (coordMngrHeight + fontHeight);

	// The smaller factor keeps both dimensions inside the page. Example: imageable 468x648,
	// drawing 936x600, fontHeight 24 gives sx=0.5 and sy=648/624≈1.04, so scaling=0.5 and the
	// drawing is 468x300.
	double scaling = Math.min(sx, sy);
	logger.debug("Scaling=" + scaling);

	double scaledCoordMngrWidth = coordMngrWidth * scaling;
	double scaledCoordMngrHeight = coordMngrHeight * scaling;

	// Centres the scaled drawing in the imageable area; topMargin also subtracts the scaled font
	// height so the drawing and title together sit in the middle.
	double leftMargin = (pageFormat.getImageableWidth() - scaledCoordMngrWidth) / 2;
	// Continuing the example: leftMargin=(468-468)/2=0 and topMargin=(648-12-300)/2=168.
	double topMargin = (pageFormat.getImageableHeight() - fontHeight * scaling - scaledCoordMngrHeight) / 2;

	// Translate first, then scale, so the margins stay in page units while later drawing is in
	// unscaled pane units.
	g2d.translate(pageFormat.getImageableX() + leftMargin, pageFormat.getImageableY() + topMargin);
	g2d.scale(scaling, scaling);


// prints the title
	String title = "Decay path of " + decayPath.getInitialMaterialId().getLongName();
	g2d.setColor(Color.black);
	Dimension d = FontToolbox.getStringBounds(g2d, title, g2d.getFont());
	// The x position centres the title on the drawing width. The baseline sits one font height
	// below the drawing, minus the descent, so the glyphs stay inside the reserved band.
	g2d.drawString(title, coordMngrWidth / 2 - d.width / 2, coordMngrHeight + fontHeight - fontDesent);
	// Paints the pane through the transformed graphics, so it lands scaled and centred above the
	// title.
	decayPathPane.paintComponent(g2d,true);
	
	return Printable.PAGE_EXISTS;
}
/**
 * Like addTabbedComponentListener, this ignores the listener.
 */
public void removeTabbedComponentListener(TabbedComponentListener listenerToRemove) {}
}
