/*
 * Lets a view draw itself into any Graphics at a requested size.
 */
package janus.filters;

import java.awt.Dimension;
import java.awt.Graphics;

public interface ImageExportable {

    public void imageRender(Graphics graphics, Dimension size);

}
