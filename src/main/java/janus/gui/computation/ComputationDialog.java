/*
 * Top-level window titled "Computation" with two tabs, Create and Pool, above a bottom row holding
 * a Close button. Each component is built lazily by its getter on first call. initialize pulls the
 * whole tree in through getJFrameContentPane, then wires the Close button to the shared event
 * handler. Read-write connections and the selection component are not used by the window itself;
 * both are passed straight to the Create panel, which also receives this window as its owner.
 */
package janus.gui.computation;

import janus.JanisErrorHandler;
import janus.connection.pool.JanisReadWriteConnections;
import janus.db.AbsoluteRefsHashSet;
import janus.db.AbsoluteRefsSet;
import janus.gui.module.mframe.RendererSelectionComponent;
import janus.tools.WindowToolbox;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.text.DefaultHighlighter;
import javax.swing.text.Highlighter;


public class ComputationDialog
	extends javax.swing.JFrame
{
	 /**
	  * Default highlight painter in the given colour that also keeps a reference to the window it
	  * was created for.
	  */
	 static class MyHighlightPainter extends DefaultHighlighter.DefaultHighlightPainter {
		private final ComputationDialog dialog;
		public MyHighlightPainter(ComputationDialog dialog, Color c)
		{
			super(c);
			this.dialog = dialog;
		}
	 }

	private javax.swing.JPanel jFrameContentPane = null;
	private javax.swing.JPanel jPanelActions = null;
	private javax.swing.JPanel jPanelBottom = null;
	/**
	 * A single listener shared by the window's buttons; it picks the action by event source.
	 */
	EventHandler eventHandler = new EventHandler();
	private AbsoluteRefsSet absoluteRefsSet = new AbsoluteRefsHashSet();
	private Highlighter.HighlightPainter highlightPainter = new MyHighlightPainter(this, Color.yellow);

	class EventHandler
		implements ActionListener
	{
		public void actionPerformed(java.awt.event.ActionEvent e)
		{
			// getJButtonClose returns the cached button, so this identity test matches the
			// instance the listener was added to.
			if (e.getSource() == getJButtonClose())
				disposeDialog(e);
		}
	}

	public ComputationDialog()
	{
		super();
		initialize();
	}

	private javax.swing.JButton jButtonClose = null;

	/**
	 * Close the dialog.
	 */
	private void disposeDialog(java.awt.event.ActionEvent event)
	{
		try {
			// initialize sets DISPOSE_ON_CLOSE, so the title-bar close releases the window the
			// same way.
			dispose(); 
		} 
		catch (Throwable exc) {
			handleException(exc);
		} 
	}

	private javax.swing.JButton getJButtonClose()
	{
		// Each getter builds its component once and caches it. If construction throws before the
		// field is assigned, the error goes to the handler, the field stays null, and the next
		// call tries again.
		if (jButtonClose == null) {
			try {
				jButtonClose = new javax.swing.JButton(); 
				jButtonClose.setName("JButtonClose");
				jButtonClose.setText("Close");
			} 
			catch (Throwable exc) {
				handleException(exc);
			} 
		} 
		return jButtonClose;
	}

	/**
	 * This method initializes jFrameContentPane
	 *
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getJFrameContentPane()
	{
		if (jFrameContentPane == null) {
			try {
				jFrameContentPane = new javax.swing.JPanel(); 
				jFrameContentPane.setName("JFrameContentPane");
				jFrameContentPane.setLayout(new java.awt.BorderLayout());
				// The inner getter call returns at once because the field was assigned above; this
				// line also fixes the bottom panel as the first child built.
				getJFrameContentPane().add(getJPanelBottom(), "South");
				getJFrameContentPane().add(getJTabbedPane(), "Center");
			} 
			catch (Throwable exc) {
				handleException(exc);
			} 
		} 
		return jFrameContentPane;
	}

	/**
	 * This method initializes jPanelActions
	 *
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getJPanelActions()
	{
		if (jPanelActions == null) {
			try {
				jPanelActions = new javax.swing.JPanel(); 
				jPanelActions.setName("JPanelActions");
				jPanelActions.setLayout(new FlowLayout());
				jPanelActions.add(getJButtonClose());
			} 
			catch (Throwable exc) {
				handleException(exc);
			} 
		} 
		return jPanelActions;
	}

	/**
	 * This method initializes jPanelBottom
	 *
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getJPanelBottom()
	{
		if (jPanelBottom == null) {
			try {
				jPanelBottom = new javax.swing.JPanel(); 
				jPanelBottom.setName("JPanelBottom");
				// BoxLayout needs the panel it lays out as its target, which is why the field is
				// assigned before this line.
				jPanelBottom.setLayout(new javax.swing.BoxLayout(jPanelBottom, javax.swing.BoxLayout.Y_AXIS));
				// The name passed as constraint has no effect under BoxLayout; the actions panel
				// is simply stacked vertically.
				getJPanelBottom().add(getJPanelActions(), getJPanelActions().getName());
			} 
			catch (Throwable exc) {
				handleException(exc);
			} 
		} 
		return jPanelBottom;
	}

	private javax.swing.JTabbedPane jTabbedPane = null;

	/**
	 * This method initializes jTabbedPane	
	 * 	
	 * @return javax.swing.JTabbedPane	
	 */
	private javax.swing.JTabbedPane getJTabbedPane()
	{
		if (jTabbedPane == null) {
			try {
				jTabbedPane = new javax.swing.JTabbedPane(); 
				jTabbedPane.setName("JTabbedPane");
				// Explicit indexes put Create first and Pool second.
				jTabbedPane.insertTab("Create", null, getPanelCreate(), null, 0);
				jTabbedPane.insertTab("Pool", null, getPanelPool(), null, 1);
			} 
			catch (Throwable exc) {
				handleException(exc);
			} 
		} 
		return jTabbedPane;
	}

	private ComputationPanelCreate panelCreate = null;

	/**
	 * This method initializes PanelCreate
	 *
	 * @return janus.gui.computation.ComputationPanelCreate
	 */
	private ComputationPanelCreate getPanelCreate()
	{
		if (panelCreate == null) {
			try {
				panelCreate = new ComputationPanelCreate(); 
				panelCreate.setName("PanelCreate");
				// The Create panel keeps this window as owner and is the panel that later receives
				// connections and the selection component.
				panelCreate.setOwnerDialog(this);
			} 
			catch (Throwable exc) {
				handleException(exc);
			} 
		} 
		return panelCreate;
	}

	private ComputationPanelPool panelPool = null;

	/**
	 * This method initializes PanelPool	
	 * 	
	 * @return janus.gui.computation.ComputationPanelPool	
	 */
	private ComputationPanelPool getPanelPool()
	{
		if (panelPool == null) {
			try {
				panelPool = new ComputationPanelPool(); 
				panelPool.setName("PanelPool");
			} 
			catch (Throwable exc) {
				handleException(exc);
			} 
		} 
		return panelPool;
	}

	/**
	 * Handle an exception
	 */
	private void handleException(Throwable exception)
	{
		JanisErrorHandler.catchError(exception);
	}

	/**
	 * Initialize the connections
	 */
	private void initConnections()
		throws java.lang.Exception
	{
		// Only the Close button is wired to the window's event handler.
		getJButtonClose().addActionListener(eventHandler);
	}

	/**
	 * Initialize the class
	 */
	private void initialize()
	{
		try
		{
			setName("ComputationDialog");
			setDefaultCloseOperation(javax.swing.JFrame.DISPOSE_ON_CLOSE);
			// If the icon resource is missing, getResource returns null and building the icon
			// throws. The remaining steps in this block are then skipped, and the error goes to
			// the handler.
			setIconImage(new ImageIcon(getClass().getResource("/images/icon.gif")).getImage());
			setSize(553, 392);
			setTitle("Computation");
			setContentPane(getJFrameContentPane());
			initConnections();
		}
		catch (Throwable exc)
		{
			handleException(exc);
		}

		// These calls sit outside the try block, so they run even when the setup above has failed.
		janus.gui.Frames.initializeJFrame(this);
		WindowToolbox.addESCHandler(this);
	}

	/**
	 * Main entry point
	 */
	public static void main(String[] args)
	{
		try
		{
			ComputationDialog dialog = new janus.gui.computation.ComputationDialog();
			dialog.addWindowListener(new java.awt.event.WindowAdapter() {
				public void windowClosing(java.awt.event.WindowEvent e) {
					System.exit(0);
				};
			});
			dialog.show();
			// After show the window has real insets, so its size is grown by them to keep the
			// content area at its set size.
			java.awt.Insets insets = dialog.getInsets();
			dialog.setSize(dialog.getWidth() + insets.left + insets.right, dialog.getHeight() + insets.top + insets.bottom);
			dialog.setVisible(true);
		}
		catch (Throwable exception)
		{
			System.err.println("Exception occurred in main() of javax.swing.JFrame");
			exception.printStackTrace(System.out);
		}
	}

	public void setReadWriteConnections(JanisReadWriteConnections rwConnections)
	{
		// The window does not keep the connections; only the Create panel receives them.
		getPanelCreate().setReadWriteConnections(rwConnections);
	}

	public int setSelectionComponent(RendererSelectionComponent newSelectionComponent)
	{
		// Returns the count reported by the Create panel for the new selection component,
		// unchanged.
		int nbRefsTaken = getPanelCreate().setSelectionComponent(newSelectionComponent);
		return nbRefsTaken;
	}
}
