package janus.gui.viewer.plot;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;

import javax.swing.event.MouseInputListener;

/**
 * Implementation of the MouseListener interface for handling
 * events coming from mouse interactions on a plotter.
 * Used by the plotter as the body of the plot area events
 * handlers.
 */
public abstract class PlotterMouseKeyboardHandlerAbstract
        implements MouseInputListener, KeyListener {

    /**
     * The Plotter this mouse listener is associated with.
     */
    protected Plotter plotter;

    /**
     * Constructor.
     * @param plotter The Plotter this mouse adapter is a mouse
     * listener for   (must be not null).
     */
    public PlotterMouseKeyboardHandlerAbstract(Plotter plotter) {
        // Stored without a check; subclasses call methods on it, so it must be non-null.
        this.plotter = plotter;
    }

    /**
     * Called by the plotter when the corresponding mouse or keyboard
     * event occurs.
     * Subclasses implement these methods to define the behavior of
     * the plotter during mouse and keyboard events : for example
     * to implement a zoom when dragging with the mouse.
     */
    public abstract void keyPressed(KeyEvent e);
    public abstract void keyReleased(KeyEvent e);
    public abstract void keyTyped(KeyEvent e);
    
    public abstract void mouseClicked(MouseEvent e);
    public abstract void mouseDragged(MouseEvent e);
    public abstract void mouseEntered(MouseEvent e);
    public abstract void mouseExited(MouseEvent e);
    public abstract void mouseMoved(MouseEvent e);
    public abstract void mousePressed(MouseEvent e);
    public abstract void mouseReleased(MouseEvent e);

}
