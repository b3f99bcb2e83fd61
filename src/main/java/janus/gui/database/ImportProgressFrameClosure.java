/*
 * Window listener that answers a close request on its window by calling quit() on the
 * ImportProgressFrame it was built with.
 */
package janus.gui.database;

class ImportProgressFrameClosure extends java.awt.event.WindowAdapter {
	private final ImportProgressFrame frame;
	
	ImportProgressFrameClosure(ImportProgressFrame frame) {
		this.frame = frame;
	}
	
	/**
	 * @param e java.awt.event.WindowEvent
	 */
	public void windowClosing(java.awt.event.WindowEvent e) {
		frame.quit();
	}
}
