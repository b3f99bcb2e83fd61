/*
 * Registers four listeners, each of which appends its own index to a shared list. It removes the
 * first listener, then sets new content and expects to hear only the other three, in the order
 * they were added.
 */
package janus.tools;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.junit.Test;

/**
 * The listeners of a VectorOrderEditor.
 */
public class VectorOrderEditorTest {

	/**
	 * After the first of four listeners is removed, a new order reaches the other three.
	 */
	@Test
	public void orderReachesListenersLeftAfterRemovingTheFirst() {
		VectorOrderEditor editor = new VectorOrderEditor();
		final List heard = new ArrayList();
		VectorOrderListener[] listeners = new VectorOrderListener[4];
		for (int i = 0; i < listeners.length; i++) {
			final Integer name = Integer.valueOf(i);
			listeners[i] = new VectorOrderListener() {
				public void orderChanged(VectorOrderEvent event) {
					heard.add(name);
				}
			};
			editor.addVectorOrderListener(listeners[i]);
		}
		// Removing index 0 shifts the remaining listeners forward. A listener skipped or called
		// twice would change the list that is recorded.
		editor.removeVectorOrderListener(listeners[0]);

		// setContent is the only call after the listeners are set up, so it alone must fire
		// orderChanged.
		editor.setContent(new Vector(Arrays.asList(new String[] {"b", "a"})));

		assertEquals(Arrays.asList(new Integer[] {Integer.valueOf(1), Integer.valueOf(2), Integer.valueOf(3)}), heard);
	}
}
