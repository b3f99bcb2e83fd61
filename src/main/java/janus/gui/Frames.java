/*
 * Keeps weak references to the application's frames and dialogs so their look and feel can be
 * refreshed together, while closed windows can still be garbage collected. The static initializers
 * center each window and add it to the single shared instance; dialogs also get an ESC handler and
 * frames get an icon. triggerUpdateComponentTreeUI walks both lists and removes entries whose
 * windows have been collected.
 */
package janus.gui;

import janus.tools.Java12Helper;
import janus.tools.Java13Helper;
import janus.tools.WindowToolbox;

import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

public class Frames {

	private static final Logger logger = Logger.getLogger(Frames.class);

	public static final Frames instance = new Frames();
	
	private List framesList = new LinkedList();
	private List dialogsList = new LinkedList();
	
	private Frames()
	{
	}
	
	
	public static void initializeJDialog(JDialog newDialog)
	{		
		WindowToolbox.centerWindowOnScreen(newDialog);		
		
		// A weak reference means this list alone does not keep a closed dialog in memory.
		instance.dialogsList.add(new WeakReference(newDialog));
		WindowToolbox.addESCHandler(newDialog);
	}
	
	public static void initializeJFrame(JFrame newFrame)
	{
        // If the icon resource is missing, only a warning is logged and the frame keeps its
        // default icon.
        URL url = Frames.class.getResource("/images/nea32x32.gif");
        if (url == null) {
            logger.warn("Can't find icon 32x32");
        } else {
            newFrame.setIconImage( (new ImageIcon(url)).getImage());
        }	
		
		WindowToolbox.centerWindowOnScreen(newFrame);
		instance.framesList.add(new WeakReference(newFrame));
	}
	
	
	public void triggerUpdateComponentTreeUI()
	{
		JFrame currentFrame;
		Object currentObject;
		
		Iterator it = framesList.iterator();
		while (it.hasNext()) {
			WeakReference weakReference = (WeakReference)(it.next());
			
			currentObject = weakReference.get();
			// The window was collected; removing through the iterator keeps the loop valid while
			// the list changes.
			if (currentObject == null) {
				it.remove();
				continue;
			}
			
			currentFrame = (JFrame)currentObject;

			SwingUtilities.updateComponentTreeUI(currentFrame);
		}
		it = dialogsList.iterator();
		while (it.hasNext()) {
			WeakReference weakReference = (WeakReference)(it.next());
			
			currentObject = weakReference.get();
			if (currentObject == null) {
				it.remove();
				continue;
			}
			
			JDialog currentDialog = (JDialog)currentObject;

			SwingUtilities.updateComponentTreeUI(currentDialog);
		}
		
	}

	
	/**
	 * Turns on the backing store and blit scroll mode for the viewport through the helper classes.
	 */
	public static void scrollModeHelper(JViewport viewport) {
		Java12Helper.JViewport_setBackingStoreEnabled(viewport, true);
		Java13Helper.JViewport_setScrollMode(viewport, "BLIT_SCROLL_MODE");
	}

}
