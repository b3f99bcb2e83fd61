package janus.gui;

import java.awt.Component;
import java.awt.Container;

/** Finds the components of a window or panel that the GUI tests act on. */
public class Components {

	/** The first component, depth first, of the given type and, unless name is null, name. */
	public static Component find(Container container, Class type, String name) {
		// The match test comes before the descent, so a container of the wanted type is returned
		// before anything inside it is searched.
		Component[] children = container.getComponents();
		for (int i = 0; i < children.length; i++) {
			if (type.isInstance(children[i]) && (name == null || name.equals(children[i].getName()))) {
				return children[i];
			}
			// A child that does not match is still searched into, so a match nested at any depth
			// is found.
			if (children[i] instanceof Container) {
				Component found = find((Container) children[i], type, name);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
