package janus.tools;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.EventQueue;
import java.awt.Toolkit;
import java.awt.Window;

import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

/**
 * Event queue that shows the wait cursor on a window while an event of this window takes more
 * than a short delay to be handled, so the user sees that the program is busy. The cursor comes
 * back as soon as the event is handled, or when a nested event loop (a modal dialog) starts.
 */
public class WaitCursorEventQueue extends EventQueue {

	private static final Logger logger = Logger.getLogger(WaitCursorEventQueue.class);

	/** Delay, in milliseconds, before the wait cursor shows. */
	public static final int DEFAULT_DELAY = 500;

	private final int delay;

	/** Counts the dispatches; the timer acts only if the one it waits for is still running. */
	private long dispatchCount = 0;

	/** The window showing the wait cursor, and the cursor it had before. */
	private Window waitingWindow;
	private Cursor savedCursor;

	/** Source and number of the dispatch the timer waits for, or null. */
	private Component pendingSource;
	private long pendingCount;

	/**
	 * Guards every field below, because both the event thread and the timer thread use them.
	 */
	private final Object lock = new Object();

	/**
	 * @param delay delay in milliseconds before the wait cursor shows
	 */
	public WaitCursorEventQueue(int delay) {
		this.delay = delay;
		Thread timer = new Thread("WaitCursorTimer") {
			public void run() {
				runTimer();
			}
		};
		// A daemon timer does not keep the program running once the other threads end.
		timer.setDaemon(true);
		timer.start();
	}

	/**
	 * Puts this event queue in place of the system one.
	 */
	public static void install() {
		logger.info("install");
		Toolkit.getDefaultToolkit().getSystemEventQueue().push(new WaitCursorEventQueue(DEFAULT_DELAY));
	}

	protected void dispatchEvent(AWTEvent event) {
		long count;
		synchronized (lock) {
			// A nested dispatch means the outer event waits for the user (modal dialog): its
			// window gets its cursor back.
			restoreCursor();
			// A nested dispatch raises the count, so the outer dispatch no longer matches and no
			// longer gets the wait cursor.
			count = ++dispatchCount;
			Object source = event.getSource();
			pendingSource = (source instanceof Component) ? (Component) source : null;
			pendingCount = count;
			// Wakes the timer, whether it waits for a dispatch or is counting the delay of an
			// older one.
			lock.notifyAll();
		}
		try {
			super.dispatchEvent(event);
		} finally {
			synchronized (lock) {
				// Only the entry of this dispatch is cleared. A nested dispatch may have replaced
				// it with its own.
				if (pendingCount == count)
					pendingSource = null;
				// The cursor is restored only if no nested dispatch started since. A nested
				// dispatch has already restored it on entry.
				if (dispatchCount == count)
					restoreCursor();
			}
		}
	}

	/**
	 * Waits for dispatches, and sets the wait cursor on the window of one that lasts more than
	 * the delay.
	 */
	private void runTimer() {
		synchronized (lock) {
			while (true) {
				try {
					// Waits without a time limit while no dispatch is pending.
					while (pendingSource == null)
						lock.wait();
					long count = pendingCount;
					// A new dispatch wakes this wait early. The checks below then fail, and the
					// loop starts again with the new dispatch.
					lock.wait(delay);
					// The wait cursor shows only if the same dispatch is still running and no
					// nested one began.
					if (pendingSource != null && pendingCount == count && dispatchCount == count) {
						showWaitCursor(pendingSource);
						// Clearing the entry sets the wait cursor once per dispatch.
						pendingSource = null;
					}
				} catch (InterruptedException e) {
					// An interrupt ends the timer thread.
					return;
				}
			}
		}
	}

	private void showWaitCursor(Component source) {
		Window window = (source instanceof Window) ? (Window) source : SwingUtilities.getWindowAncestor(source);
		// With no showing window the cursor is left as it is, and there is nothing to restore.
		if (window == null || !window.isShowing())
			return;
		waitingWindow = window;
		savedCursor = window.getCursor();
		window.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	}

	private void restoreCursor() {
		if (waitingWindow != null) {
			waitingWindow.setCursor(savedCursor);
			waitingWindow = null;
			savedCursor = null;
		}
	}
}
