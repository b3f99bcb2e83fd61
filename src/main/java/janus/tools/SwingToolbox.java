/*
 * Prints a component tree to standard output, one line per component with its name and its
 * current, minimum, maximum and preferred sizes, indented two spaces per level of depth. The
 * public dumpSizesTree starts at depth 0; the private overload prints one component and then
 * recurses into each child when the component is a Container.
 */
package janus.tools;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;

public class SwingToolbox {

    private SwingToolbox() {
        super();
    }

    private static String dimensionToString(final Dimension d) {
        // getWidth and getHeight return doubles, so a 100 by 20 size prints as (100.0,20.0).
        return "(" + d.getWidth() + "," + d.getHeight() + ")";
    }

    public static void dumpSizesTree(Component c) {
        dumpSizesTree(c, 0);
    }

    private static void dumpSizesTree(Component c, int indent) {
        // A null component prints nothing, so a null root produces no output.
        if (c==null) {
            return;
        }
        
        for (int i=0; i<indent; i++) {
            System.out.print("  ");        
        }
        System.out.println(c.getName() + " size=" + dimensionToString(c.getSize()) 
                         + " min=" + dimensionToString(c.getMinimumSize())
                         + " max=" + dimensionToString(c.getMaximumSize())
                         + " pref=" + dimensionToString(c.getPreferredSize()));
        if (c instanceof Container) {
            Container container = (Container)c;
            Component[] children = container.getComponents();
            for (int i=0; i< children.length; i++) {
                dumpSizesTree(children[i], indent+1);
            }
        }
    }
    
}
