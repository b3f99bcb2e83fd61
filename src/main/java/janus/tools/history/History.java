package janus.tools.history;

import janus.tools.io.JanisObjectInputStream;
import janus.tools.io.JanisObjectOutputStream;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.apache.log4j.Logger;

/**
 * The last entries used, most recent first, up to a maximum size. An entry used again moves to
 * the head instead of being listed twice (entries are compared with <code>equals</code>).
 * A history is saved to and loaded from a file of serialized entries.
 */
public class History {

	private static final Logger logger = Logger.getLogger(History.class);

	private final int maxSize;
	private final LinkedList entries = new LinkedList();
	private final List listeners = new ArrayList();

	/**
	 * @param maxSize the number of entries kept
	 */
	public History(int maxSize) {
		this.maxSize = maxSize;
	}

	/**
	 * Puts the entry at the head of the history; the oldest entries beyond the maximum size are
	 * dropped.
	 */
	public void add(Object entry) {
		// Removes the equal entry already listed, if any. add keeps no duplicates, so there is at
		// most one.
		entries.remove(entry);
		entries.addFirst(entry);
		// With a maximum size of 0, every entry is dropped at once.
		while (entries.size() > maxSize)
			entries.removeLast();
		fireChanged();
	}

	/**
	 * @return the entry at the given index, 0 being the most recent
	 */
	public Object get(int index) {
		return entries.get(index);
	}

	public int size() {
		return entries.size();
	}

	/**
	 * Replaces the entries by those saved in the file. A missing file leaves the history empty;
	 * a file that can't be read is logged and leaves it empty too.
	 */
	public void load(File file) {
		// Emptied first, so a missing or failed file leaves no old entries.
		entries.clear();
		if (file.exists()) {
			try {
				JanisObjectInputStream in = new JanisObjectInputStream(new FileInputStream(file));
				try {
					List saved = (List) in.readObject();
					// Saved entries beyond the maximum size are dropped. The saved order is kept.
					for (Iterator it = saved.iterator(); it.hasNext() && entries.size() < maxSize;)
						entries.add(it.next());
				} finally {
					in.close();
				}
			} catch (Exception e) {
				// An old or damaged file is not worth stopping for: the history starts anew.
				entries.clear();
				logger.warn("Can't load history " + file + " : " + e);
			}
		}
		// Listeners are told even when nothing was loaded, so shown lists are emptied too.
		fireChanged();
	}

	/**
	 * Writes the entries to the file; they must be serializable.
	 */
	public void save(File file) throws IOException {
		JanisObjectOutputStream out = new JanisObjectOutputStream(new FileOutputStream(file));
		try {
			// Saved as a plain list, which load reads back as a List.
			out.writeObject(new ArrayList(entries));
		} finally {
			out.close();
		}
	}

	/**
	 * The listener is told of every change of the entries.
	 */
	public void addChangeListener(ChangeListener listener) {
		listeners.add(listener);
	}

	private void fireChanged() {
		ChangeEvent event = new ChangeEvent(this);
		// Iterates over a copy, so a listener that adds a listener while being told does not break
		// the loop.
		for (Iterator it = new ArrayList(listeners).iterator(); it.hasNext();)
			((ChangeListener) it.next()).stateChanged(event);
	}
}
