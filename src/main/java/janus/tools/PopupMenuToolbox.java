package janus.tools;

import java.awt.Component;
import java.awt.GraphicsConfiguration;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

/**
 * Places popup menus so that they show whole on the screen.
 */
public class PopupMenuToolbox {

	private PopupMenuToolbox() {
	}

	/**
	 * Returns where to show the popup for the mouse event, in the coordinates of the event's
	 * component: at the mouse point, moved left and up as much as needed for the popup to fit in
	 * the screen that holds the component.
	 * @param popup the popup to show
	 * @param e the mouse event triggering it
	 * @return the location to give to <code>popup.show(e.getComponent(), x, y)</code>
	 */
	public static Point getSuitablePoint(JPopupMenu popup, MouseEvent e) {
		Component invoker = e.getComponent();
		Point location = e.getPoint();
		// A component that is not showing has no screen position, so the mouse point is returned
		// unchanged.
		if (invoker == null || !invoker.isShowing())
			return location;

		Point onScreen = new Point(location);
		SwingUtilities.convertPointToScreen(onScreen, invoker);
		Rectangle screen = getScreenBounds(invoker);
		java.awt.Dimension size = popup.getPreferredSize();

		// Moves the popup left until its right edge meets the right edge of the screen.
		if (onScreen.x + size.width > screen.x + screen.width)
			onScreen.x = screen.x + screen.width - size.width;
		if (onScreen.y + size.height > screen.y + screen.height)
			onScreen.y = screen.y + screen.height - size.height;
		// A popup larger than the screen keeps its top-left corner on screen. For example, a
		// screen width of 1000 and a popup width of 1200 give x = -200, which becomes 0.
		onScreen.x = Math.max(onScreen.x, screen.x);
		onScreen.y = Math.max(onScreen.y, screen.y);

		// show expects coordinates of the invoker, not of the screen.
		SwingUtilities.convertPointFromScreen(onScreen, invoker);
		return onScreen;
	}

	/**
	 * Shows the popup on the component of the mouse event, wholly on the screen.
	 * @see #getSuitablePoint(JPopupMenu, MouseEvent)
	 */
	public static void showEnsureVisible(JPopupMenu popup, MouseEvent e) {
		Point location = getSuitablePoint(popup, e);
		popup.show(e.getComponent(), location.x, location.y);
	}

	/**
	 * The usable bounds of the screen of the component, without task bars.
	 */
	private static Rectangle getScreenBounds(Component component) {
		GraphicsConfiguration gc = component.getGraphicsConfiguration();
		Rectangle bounds = gc.getBounds();
		Insets insets = Toolkit.getDefaultToolkit().getScreenInsets(gc);
		// For example, a 1920 by 1080 screen at 0,0 with a 40 pixel bar at the bottom gives 0,0
		// and 1920 by 1040.
		return new Rectangle(bounds.x + insets.left, bounds.y + insets.top,
			bounds.width - insets.left - insets.right,
			bounds.height - insets.top - insets.bottom);
	}
}
