/*
 * Pans a plot in move mode. Arrow and keypad keys scroll one axis by a fraction of its range, and
 * a left-button drag shifts both ranges together, starting from the point and ranges saved on
 * press. On release the saved ranges are pushed onto the plotter's history, and a later
 * right-button press restores them through popOldRanges.
 */
package janus.gui.viewer.plot;

import janus.math.DoubleRange;
import janus.view.plot.Scale;

import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

public class PlotterMouseKeyboardHandlerMove
    extends PlotterMouseKeyboardHandlerAbstract {

    /* mouse dragged action information */
    private Point pressedPoint;
    /**
     * These are the ranges in force at the left press. Every drag step scrolls from them rather
     * than from the previous step, so each step depends only on the total offset from the press
     * point.
     */
    private DoubleRange pressedXRange;
    private DoubleRange pressedYRange;
    /**
     * A drag sets this flag and a release clears it, so a left click with no motion pushes nothing
     * onto the range history.
     */
    private boolean dragging = false;

    /* constructor */
    public PlotterMouseKeyboardHandlerMove(Plotter plotter) {
        super(plotter);
    }

    /**
     * The scroll size is a proportion of the range: 0.33 by default, 0.01 with Shift and 0.001
     * with Ctrl. With both keys held, Ctrl wins because it is tested first.
     */
    public void keyPressed(KeyEvent e) {
        double scrollProportion = 0.33;
        // shift gives a small increment, ctrl a micro increment
        boolean smallIncrement = (e.getModifiers() & MouseEvent.SHIFT_MASK) != 0;
        boolean microIncrement = (e.getModifiers() & MouseEvent.CTRL_MASK) != 0 &&
            (e.getModifiers() & MouseEvent.CTRL_MASK) != 0;
        if (microIncrement) {
            scrollProportion = 0.001;
        } else if (smallIncrement) {
            scrollProportion = 0.01;
        }
        switch (e.getKeyCode()) {
                // arrow keys and numeric keypad
                case KeyEvent.VK_NUMPAD4:
                case KeyEvent.VK_LEFT: plotter.scrollXScale(-scrollProportion); break;
                case KeyEvent.VK_NUMPAD6:
                case KeyEvent.VK_RIGHT: plotter.scrollXScale(scrollProportion); break;
                case KeyEvent.VK_NUMPAD8:
                case KeyEvent.VK_UP: plotter.scrollYScale(scrollProportion); break;
                case KeyEvent.VK_NUMPAD2:
                case KeyEvent.VK_DOWN: plotter.scrollYScale(-scrollProportion); break;
                // Backspace hands the choice of ranges back to the plotter's autoRanges.
                case KeyEvent.VK_BACK_SPACE: plotter.autoRanges(); break;
            default : /* nothing on other characters */ ;
        } // switch
    }

    public void keyReleased(KeyEvent e) {
    }

    public void keyTyped(KeyEvent e) {
    }

    public void mouseClicked(MouseEvent e) {
    }

    /**
     * A left press must come first, since pressedPoint and the pressed ranges are read here.
     * Example: dragging 100 pixels right on a 400-pixel x scale gives xProp -0.25, and dragging 50
     * pixels down on a 200-pixel y scale gives yProp 0.25. Only x is negated, because screen y
     * already grows downward.
     */
    public void mouseDragged(MouseEvent e) {
        if (SwingUtilities.isLeftMouseButton(e)) {
            dragging = true;
            Point currentPoint = e.getPoint();
            double xPixel = currentPoint.getX() - pressedPoint.getX();
            double yPixel = currentPoint.getY() - pressedPoint.getY();
            Scale xScale = plotter.getPlotterParameters().getXScale();
            Scale yScale = plotter.getPlotterParameters().getYScale();
            // maps +1 to - width data interval
            double xProp = -xPixel/xScale.getNbPixels();
            // maps -1 to + height data interval
            double yProp = yPixel/yScale.getNbPixels();
            // do not buffer
            plotter.setXYRanges(xScale.scrollRange(pressedXRange, xProp),
                                yScale.scrollRange(pressedYRange, yProp),
                                false);
        }
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }

    public void mouseMoved(MouseEvent e) {
    }

    public void mousePressed(MouseEvent e) {
        if (SwingUtilities.isLeftMouseButton(e)) {
            pressedPoint = e.getPoint();
            pressedXRange = plotter.getXRange();
            pressedYRange = plotter.getYRange();
        }
        if (SwingUtilities.isRightMouseButton(e)) {
            plotter.popOldRanges();
        }
    }

    public void mouseReleased(MouseEvent e) {
        if (SwingUtilities.isLeftMouseButton(e) && dragging) {
            dragging = false;
            Point currentPoint = e.getPoint();
            double xPixel = currentPoint.getX() - pressedPoint.getX();
            double yPixel = currentPoint.getY() - pressedPoint.getY();
            Scale xScale = plotter.getPlotterParameters().getXScale();
            Scale yScale = plotter.getPlotterParameters().getYScale();
            // maps +1 to - width data interval
            double xProp = -xPixel/xScale.getNbPixels();
            // maps -1 to + height data interval
            double yProp = yPixel/yScale.getNbPixels();
            // The history receives the ranges from the press, not those of the last drag step, so
            // popOldRanges goes back to where the drag began. This final set passes true, while
            // the drag steps pass false.
            plotter.pushOldRanges(pressedXRange, pressedYRange);
            plotter.setXYRanges(xScale.scrollRange(pressedXRange, xProp),
                                yScale.scrollRange(pressedYRange, yProp),
                                true);
        }
    }

}
