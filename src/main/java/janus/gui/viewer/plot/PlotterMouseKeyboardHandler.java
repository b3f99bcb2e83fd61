package janus.gui.viewer.plot;

import janus.tools.Java14Helper;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.event.MouseInputListener;

import org.apache.log4j.Logger;

/**
 * Proxy for mouse and keyboard action handling.
 * Used by the plotter to define the body of the plot area
 * mouse and keyboard events handlers depending on a state
 * (move or zoom mode), delegating events to different
 * objects.
 * This composite mechanism simplifies the code which would
 * otherwise be of great complexity for handling all the
 * possible combinations of button [ctrl [shift]] and modes.
 */

public class PlotterMouseKeyboardHandler implements MouseInputListener, KeyListener {

    /**
     * The move handler or the zoom handler receives every mouse and key event except mode
     * switches.
     */
    private static final Logger logger = Logger.getLogger(PlotterMouseKeyboardHandler.class);

    /* possible modes of mouse event handlers */
    public static final int MODE_ZOOM = 1;
    public static final int MODE_MOVE = 2;

    /* mouse handlers objects */
    private PlotterMouseKeyboardHandlerAbstract moveHandler;
    private PlotterMouseKeyboardHandlerAbstract zoomHandler;

    /* parent object */
    private Plotter plotter;

    /* functional state */
    private int currentMode;
    private PlotterMouseKeyboardHandlerAbstract currentHandler;

    /* constructor */
    public PlotterMouseKeyboardHandler(Plotter plotter)  {
        this.plotter = plotter;
        this.zoomHandler = new PlotterMouseKeyboardHandlerZoom(plotter);
        this.moveHandler = new PlotterMouseKeyboardHandlerMove(plotter);
        // Starting in zoom mode also sets currentHandler, which every delegating method needs to
        // be non-null.
        setCurrentMode(MODE_ZOOM);
    }


    /* **************************************************************
     * Property change support
     * **************************************************************
     */
    /**
     * The property change support object,
     * from the java.beans.PropertyChangeSupport package.
     */
    protected transient PropertyChangeSupport propertyChange;

    public synchronized void addPropertyChangeListener(PropertyChangeListener listener) {
        getPropertyChange().addPropertyChangeListener(listener);
    }

    public synchronized void addPropertyChangeListener(String propertyName,
                                                       PropertyChangeListener listener) {
        getPropertyChange().addPropertyChangeListener(propertyName, listener);
    }

    public void firePropertyChange(PropertyChangeEvent evt) {
        // All fire methods go through the lazily created support object, so firing with no
        // listeners is harmless.
        getPropertyChange().firePropertyChange(evt);
    }

    public void firePropertyChange(String propertyName,
                                   int oldValue,
                                   int newValue) {
        getPropertyChange().firePropertyChange(propertyName, oldValue, newValue);
    }

    public void firePropertyChange(String propertyName,
                                   Object oldValue,
                                   Object newValue) {
        getPropertyChange().firePropertyChange(propertyName, oldValue, newValue);
    }

    public void firePropertyChange(String propertyName,
                                   boolean oldValue,
                                   boolean newValue) {
        getPropertyChange().firePropertyChange(propertyName, oldValue, newValue);
    }

    /**
     * Getter for property currentMode.
     *
     * @return the current value of this property.
     */
    public int getCurrentMode() {
        return currentMode;
    }

    /**
     * Getter for the field <code>propertyChange</code>.
     * Used by the PropertyChangeXXX methods.
     * The support object is created lazily on first use.
     *
     * @return the property change support object
     */
    protected PropertyChangeSupport getPropertyChange() {
        // Created on first use because the field is transient and may be null.
        if (propertyChange == null) {
            propertyChange = new PropertyChangeSupport(this);
        }
        return propertyChange;
    }


    public synchronized boolean hasListeners(String propertyName) {
        return getPropertyChange().hasListeners(propertyName);
    }

    /**
     * Return true if this mouse keyboard handler is in MODE_MOVE.
     */
    public boolean isMoveMode() {
        return currentMode == MODE_MOVE;
    }

    /**
     * Return true if this mouse keyboard handler is in MODE_ZOOM.
     */
    public boolean isZoomMode() {
        return currentMode == MODE_ZOOM;
    }


    /* **************************************************************
     * KeyListener interface implementation
     * **************************************************************
     */

    public void keyPressed(KeyEvent e) {
        // mode selection on Z and M keys
        switch (e.getKeyCode()) {

            // Z key as in "Zoom mode"
            case KeyEvent.VK_Z :
                this.setCurrentMode(MODE_ZOOM);
                break;
                // M key as in "Move mode"
            case KeyEvent.VK_M :
                this.setCurrentMode(MODE_MOVE);
                break;
                // otherwise delegate to mode dependent handler
            default:
                // Delegation happens with currentHandler set to the handler of the mode active
                // when the key arrives.
                currentHandler.keyPressed(e);
        } // switch
    }

    public void keyReleased(KeyEvent e) {
        switch (e.getKeyCode()) {

            // delegate to mode dependent handler
            default:
                currentHandler.keyReleased(e);
        } // switch
    }

    /**
     * Same mode switching as keyPressed, so Z or M can trigger a switch from both press and typed
     * events; setCurrentMode ignores a switch to the current mode.
     */
    public void keyTyped(KeyEvent e) {
        // mode selection on Z and M keys
        switch (e.getKeyCode()) {

            // Z key as in "Zoom mode"
            case KeyEvent.VK_Z:
                this.setCurrentMode(MODE_ZOOM);
                break;
                // M key as in "Move mode"
            case KeyEvent.VK_M:
                this.setCurrentMode(MODE_MOVE);
                break;
                // otherwise delegate to mode dependent handler
            default:
                currentHandler.keyTyped(e);
        } // switch
    }


    /* **************************************************************
     * MouseXxxxListener interface implementation
     * **************************************************************
     */

    public void mouseClicked(MouseEvent e) {
        currentHandler.mouseClicked(e);
    }

    public void mouseDragged(MouseEvent e) {
        currentHandler.mouseDragged(e);
    }

    /**
     * Focus is requested on mouse entry so key strokes on the plotter area reach this listener.
     */
    public void mouseEntered(MouseEvent e) {
        // ask for focus on entering mouse
        //  (to catch key strokes on the plotter area)
        Java14Helper.Component_requestFocusInWindow(plotter);
        // notify handlers of the mouse enter
        currentHandler.mouseEntered(e);
    }

    public void mouseExited(MouseEvent e) {
        currentHandler.mouseExited(e);
    }

    public void mouseMoved(MouseEvent e) {
        currentHandler.mouseMoved(e);
    }

    public void mousePressed(MouseEvent e) {
        currentHandler.mousePressed(e);
    }

    public void mouseReleased(MouseEvent e) {
        currentHandler.mouseReleased(e);
    }

    public synchronized void removePropertyChangeListener(PropertyChangeListener listener) {
        getPropertyChange().removePropertyChangeListener(listener);
    }

    public synchronized void removePropertyChangeListener(String propertyName,
                                                          PropertyChangeListener listener) {
        getPropertyChange().removePropertyChangeListener(propertyName, listener);
    }

    /**
     * Setter for property currentMode.
     *
     * @param newCurrentMode The new value for the property.
     */
    public void setCurrentMode(int newCurrentMode) {
        // switching to currently selected mode : shortcut
        if (this.currentMode == newCurrentMode) {
            return;
        }
        // setting handler after mode change
        switch (newCurrentMode) {
            case MODE_ZOOM :
                logger.debug("ZOOM");
                this.currentHandler = zoomHandler;
                break;
            case MODE_MOVE :
                logger.debug("MOVE");
                this.currentHandler = moveHandler;
                break;
            default :
                // should never happen
                throw new RuntimeException("unknown mode : [" + newCurrentMode +"]");
        }
        // The old mode is kept so listeners get the old and new values of "currentMode".
        int oldMode = this.currentMode;
        this.currentMode = newCurrentMode;
        // firing property change event
        firePropertyChange("currentMode",oldMode,currentMode);
    }

    /**
     * Set mode to move mode.
     */
    public void setMoveMode() {
        setCurrentMode(MODE_MOVE);
    }

    /**
     * Set mode to zoom mode.
     */
    public void setZoomMode() {
        setCurrentMode(MODE_ZOOM);
    }

}
