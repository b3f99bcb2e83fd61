package janus.gui.viewer.plot;

import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

/**
 * Gestionnaire de la souris et du clavier du plotter, lorsqu'il est en mode zoom.
 */
public class PlotterMouseKeyboardHandlerZoom extends PlotterMouseKeyboardHandlerAbstract {

  private static final int ZOOM_MIN_BOX_SIZE = 10;

  /** Le Point o√π s'est produit l'√©v√®nement dans la s√©quence pressed-draged-released pour la souris. */
  private Point pressedPoint;

  /** La Point courant, pour la s√©quence pressed-draged-released pour la souris. */
  private Point currentPoint;
  /**
   * PlotterMouseKeyboardHandlerZoom constructor comment.
   * @param  plotter  le plotter sur lequel appliquer les r√©actions claviers/souris sp√©cifiques au mode Zoom.
   */
  public PlotterMouseKeyboardHandlerZoom(Plotter plotter) {
    super(plotter);
  }
  /**
   * Réaction aux touches du clavier spécifiques au mode Zoom.
   * Si ctrl est enfoncé, très petit mouvement des extrêmes en X et Y.
   * Sinon, si shift est enfoncé, petit mouvement des extrêmes en X et Y.
   * Si alt est enfoncé, le mouvement est inversé.
   * @param e évènement clavier.
   */
  public void keyPressed(KeyEvent e) {

    // Negative increments shrink the range at the chosen edge; alt flips the sign to extend it,
    // e.g. 0.15 instead of -0.15.
    final double minIncrement = -0.15;
    double increment      = minIncrement;
    boolean smallIncrement = ((e.getModifiers() & KeyEvent.SHIFT_MASK) != 0);
    // Ctrl wins over shift because it is tested first: ctrl gives 0.001, shift gives 0.01, neither
    // gives 0.15.
    boolean microIncrement = ((e.getModifiers() & KeyEvent.CTRL_MASK)   != 0) && ((e.getModifiers() & KeyEvent.CTRL_MASK) != 0);

    if(microIncrement) {
      increment =   -0.001;
    }
    else if(smallIncrement) {
      increment =   -0.01;
    }

    boolean inverse = ((e.getModifiers() & KeyEvent.ALT_MASK) != 0);
    if(inverse) {
	increment = -increment;
    }

    // Keys not listed here are ignored.
    switch(e.getKeyCode()) {
	case KeyEvent.VK_DOWN:
	case KeyEvent.VK_NUMPAD2:
	    plotter.extendMinYScale(increment);
	    break;
	case KeyEvent.VK_UP:
	case KeyEvent.VK_NUMPAD8:
	    plotter.extendMaxYScale(increment);
	    break;
	case KeyEvent.VK_LEFT:
	case KeyEvent.VK_NUMPAD4:
	    plotter.extendMinXScale(increment);
	    break;
	case KeyEvent.VK_RIGHT:
	case KeyEvent.VK_NUMPAD6:
	    plotter.extendMaxXScale(increment);
	    break;
	case KeyEvent.VK_BACK_SPACE:
	    plotter.autoRanges();
	    break;
	}
    }

    public void keyReleased(KeyEvent e) {/*pas d'action*/}

    public void keyTyped(KeyEvent e) {/*pas d'action*/}

    public void mouseClicked(MouseEvent e) {/*pas d'action*/}

    /**
     * The zoom box is drawn twice: the first call over the old corners erases it, the second draws
     * the new box, so both calls must use the same corners.
     */
    public void mouseDragged(MouseEvent evt) {
	    if (SwingUtilities.isLeftMouseButton(evt)) {
		    // Erase the previous box.
		    plotter.drawZoomBox(pressedPoint, currentPoint);

		    currentPoint = evt.getPoint();

		    // Draw the new box.
		    plotter.drawZoomBox(pressedPoint, currentPoint);
	    }
    }

    public void mouseEntered(MouseEvent e) {/*pas d'action*/}

    public void mouseExited(MouseEvent e) {/*pas d'action*/}

    public void mouseMoved(MouseEvent e) {/*pas d'action*/}

    public void mousePressed(MouseEvent evt) {
	    if (SwingUtilities.isLeftMouseButton(evt)) {
		    pressedPoint = evt.getPoint();
		    currentPoint = evt.getPoint();
	    }
	    // The right button restores the previous ranges, undoing the last zoom.
	    if (SwingUtilities.isRightMouseButton(evt)) {
		    plotter.popOldRanges();
	    }
    }

    public void mouseReleased(MouseEvent evt) {
	    if (SwingUtilities.isLeftMouseButton(evt)) {
		    // A zoom applies only if the box is over 10 pixels in both directions; otherwise the
		    // leftover box is erased and the release counts as a click.
		    if ((Math.abs(pressedPoint.x - currentPoint.x) > ZOOM_MIN_BOX_SIZE) && (Math.abs(pressedPoint.y - currentPoint.y) > ZOOM_MIN_BOX_SIZE)) {
			      plotter.onZoomBox(pressedPoint, currentPoint);
		    }
		    else {
			      plotter.drawZoomBox(pressedPoint, currentPoint);
			      plotter.onMouseClic(currentPoint);
		    }
	    }
    }
}
