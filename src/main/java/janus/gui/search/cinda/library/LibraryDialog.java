/*
 * Shows a modal dialog in which the user checks one library data set in a tree of library refs,
 * and hands that choice back to the caller. showDialog builds the dialog, fills the tree through
 * setLibraryRefs and initTree, then blocks on setVisible until OK, Cancel or closing disposes it,
 * and finally reads resultRefs. The Swing components are built lazily: each getter creates its
 * component on first call, caches it in a field, and initialize pulls the whole tree of panels in
 * through the content pane. Button clicks reach IvjEventHandler, which routes them through
 * connEtoC3 or connEtoC4 so that any Throwable goes to handleException instead of escaping the
 * handler.
 */
package janus.gui.search.cinda.library;

import janus.JanisErrorHandler;
import janus.db.AbsoluteRefs;
import janus.db.AbsoluteRefsSet;
import janus.gui.Frames;
import janus.help.HelpBroker;
import janus.tools.Java12Helper;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class LibraryDialog extends JDialog implements HelpBroker
{
	private JButton ivjJButtonCancel = null;
	private JButton ivjJButtonOK = null;
	private JPanel ivjJFrameContentPane = null;

	private JPanel ivjJPanelButtons = null;
	private FlowLayout ivjJPanelButtonsFlowLayout = null;

	// Added attribute for controller/view communications
	IvjEventHandler ivjEventHandler = new IvjEventHandler();

	private JPanel ivjJPanelPageSelection = null;

	private LibrarySelectionTree ivjSelectionTree = null;
    private boolean disableComboBoxEvents = false;
	private JScrollPane ivjScrollPaneSelectionTree = null;

	/**
	 * Dispatches the button actions to the dialog.
	 */
	class IvjEventHandler implements ActionListener
	{
		/**
		 * A single listener instance serves both buttons and tells them apart by event source. The
		 * identity check relies on the getters returning the same cached button every time. A
		 * source matching neither button is ignored.
		 */
		public void actionPerformed(ActionEvent e)
		{
			if (e.getSource() == LibraryDialog.this.getJButtonOK())
				connEtoC3(e);
			if (e.getSource() == LibraryDialog.this.getJButtonCancel())
				connEtoC4(e);
		}
	}

	private JPanel ivjJPanelSelectionTable = null;

	/**
	 * Set only by the OK handler and reset to null by Cancel. It is still null if the window is
	 * closed without using either button.
	 */
	private AbsoluteRefs resultRefs = null;
	/**
	 * Constructor
	 */
	private LibraryDialog()
	{
		// The constructor is private, so code outside this class gets instances only through
		// showDialog; main is the one other caller.
		initialize();
	}
	/**
	 * connEtoC3: (JButtonOK.action.actionPerformed(java.awt.event.ActionEvent) --> LibraryDialog.jButtonOK_ActionPerformed(Ljava.awt.event.ActionEvent;)V)
	 * @param arg1 java.awt.event.ActionEvent
	 */
	private void connEtoC3(ActionEvent arg1)
	{
		// A Throwable from the OK handler stops before dispose, so a failure while reading the
		// selection leaves the dialog open and resultRefs unchanged.
		try
		{
			jButtonOK_ActionPerformed(arg1);
		}
		catch (Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	/**
	 * connEtoC4: (JButtonCancel.action.actionPerformed(java.awt.event.ActionEvent) --> LibraryDialog.jButtonCancel_ActionPerformed(Ljava.awt.event.ActionEvent;)V)
	 * @param arg1 java.awt.event.ActionEvent
	 */
	private void connEtoC4(ActionEvent arg1)
	{
		try
		{
			jButtonCancel_ActionPerformed(arg1);
		}
		catch (Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}

	public String getHelpId()
	{
		return ("weighting_dialog");
	}
	/**
	 * Return the JButtonCancel property value.
	 * @return JButton
	 */
	private JButton getJButtonCancel()
	{
		// Built once and cached; IvjEventHandler compares event sources against this exact
		// instance.
		if (ivjJButtonCancel == null)
		{
			try
			{
				ivjJButtonCancel = new JButton();
				ivjJButtonCancel.setName("JButtonCancel");
				ivjJButtonCancel.setText("Cancel");
			}
			catch (Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjJButtonCancel;
	}
	/**
	 * Return the JButtonOK property value.
	 * @return JButton
	 */
	private JButton getJButtonOK()
	{
		if (ivjJButtonOK == null)
		{
			try
			{
				ivjJButtonOK = new JButton();
				ivjJButtonOK.setName("JButtonOK");
				ivjJButtonOK.setText("OK");
			}
			catch (Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjJButtonOK;
	}
	/**
	 * Return the JFrameContentPane property value.
	 * @return JPanel
	 */
	private JPanel getJFrameContentPane()
	{
		if (ivjJFrameContentPane == null)
		{
			try
			{
				ivjJFrameContentPane = new JPanel();
				ivjJFrameContentPane.setName("JFrameContentPane");
				ivjJFrameContentPane.setLayout(new java.awt.BorderLayout());
				// The field is already assigned at this point, so these nested getter calls return
				// the same panel instead of recursing. The buttons sit at the BorderLayout's south
				// edge and the tree panel fills the center.
				getJFrameContentPane().add(getJPanelButtons(), "South");
				getJFrameContentPane().add(getJPanelSelectionTable(), "Center");
			}
			catch (Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjJFrameContentPane;
	}
	
	
	
	
	/**
	 * Return the JPanelButtons property value.
	 * @return JPanel
	 */
	private JPanel getJPanelButtons()
	{
		if (ivjJPanelButtons == null)
		{
			try
			{
				ivjJPanelButtons = new JPanel();
				ivjJPanelButtons.setName("JPanelButtons");
				ivjJPanelButtons.setLayout(getJPanelButtonsFlowLayout());
				// Cancel is added before OK, so with the right-aligned flow layout OK ends up at
				// the far right of the row.
				getJPanelButtons().add(getJButtonCancel(), getJButtonCancel().getName());
				ivjJPanelButtons.add(getJButtonOK());
			}
			catch (Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjJPanelButtons;
	}
	/**
	 * Return the JPanelButtonsFlowLayout property value.
	 * @return FlowLayout
	 */
	private FlowLayout getJPanelButtonsFlowLayout()
	{
		FlowLayout ivjJPanelButtonsFlowLayout = null;
		try
		{
			ivjJPanelButtonsFlowLayout = new FlowLayout();
			ivjJPanelButtonsFlowLayout.setAlignment(FlowLayout.RIGHT);
		}
		catch (Throwable ivjExc)
		{
			handleException(ivjExc);
		}
		return ivjJPanelButtonsFlowLayout;
	}
	
	
	
	
	
	
	
	/**
	 * @return java.awt.FlowLayout
	 */
	private FlowLayout getJPanelGroupPageContentFlowLayout()
	{
		FlowLayout ivjJPanelGroupPageContentFlowLayout = null;
		try
		{
			ivjJPanelGroupPageContentFlowLayout = new FlowLayout();
			ivjJPanelGroupPageContentFlowLayout.setAlignment(FlowLayout.LEFT);
			ivjJPanelGroupPageContentFlowLayout.setHgap(0);
		}
		catch (Throwable ivjExc)
		{
			handleException(ivjExc);
		}
		return ivjJPanelGroupPageContentFlowLayout;
	}
	/**
	 * Return the JPanelPageSelection property value.
	 * @return JPanel
	 */
	private JPanel getJPanelPageSelection()
	{
		if (ivjJPanelPageSelection == null)
		{
			try
			{
				ivjJPanelPageSelection = new JPanel();
				ivjJPanelPageSelection.setName("JPanelPageSelection");
				ivjJPanelPageSelection.setLayout(new java.awt.BorderLayout());
				// The parent panel has a null layout, so this panel is visible only because of
				// these explicit bounds. A size of 465 by 239 fits inside the fixed, non-resizable
				// 470 by 300 dialog and leaves room below for the button row.
				ivjJPanelPageSelection.setBounds(0, 0, 465, 239);
				getJPanelPageSelection().add(getScrollPaneSelectionTree(), "Center");
			}
			catch (Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjJPanelPageSelection;
	}
	/**
	 * Gets the jPanelSelectionTable property (javax.swing.JPanel) value.
	 * @return javax.swing.JPanel
	 */

	private JPanel getJPanelSelectionTable()
	{
		if (ivjJPanelSelectionTable == null)
		{
			try
			{
				ivjJPanelSelectionTable = new JPanel();
				ivjJPanelSelectionTable.setName("JPanelSelectionTable");
				// With no layout manager, each child is placed purely by its own bounds, which
				// getJPanelPageSelection sets.
				ivjJPanelSelectionTable.setLayout(null);
				getJPanelSelectionTable().add(getJPanelPageSelection(), getJPanelPageSelection().getName());
			}
			catch (Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjJPanelSelectionTable;
	}
	/**
	 * @return java.awt.FlowLayout
	 */
	private FlowLayout getJPanelSpectrumPageContentFlowLayout()
	{
		FlowLayout ivjJPanelSpectrumPageContentFlowLayout = null;
		try
		{
			ivjJPanelSpectrumPageContentFlowLayout = new FlowLayout();
			ivjJPanelSpectrumPageContentFlowLayout.setAlignment(FlowLayout.LEFT);
			ivjJPanelSpectrumPageContentFlowLayout.setHgap(0);
		}
		catch (Throwable ivjExc)
		{
			handleException(ivjExc);
		}
		return ivjJPanelSpectrumPageContentFlowLayout;
	}

	
	
	
	
	/**
	 * Accessor for the property resultRefs.
	 * @return Value of the property resultRefs.
	 */
	public AbsoluteRefs getResultRefs()
	{
		return resultRefs;
	}


	/**
	 * Return the ScrollPaneSelectionTree property value.
	 * @return JScrollPane
	 */
	private JScrollPane getScrollPaneSelectionTree()
	{
		if (ivjScrollPaneSelectionTree == null)
		{
			try
			{
				ivjScrollPaneSelectionTree = new JScrollPane();
				ivjScrollPaneSelectionTree.setName("ScrollPaneSelectionTree");
				ivjScrollPaneSelectionTree.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
				ivjScrollPaneSelectionTree.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
				// getScrollPaneSelectionTree and getSelectionTree call each other. The pairing
				// works in either order because each getter stores its field before calling the
				// other. The inner call then finds the field set and returns the existing
				// component instead of building a second one.
				getScrollPaneSelectionTree().setViewportView(getSelectionTree());
			}
			catch (Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjScrollPaneSelectionTree;
	}

	
	
	
	
	
	
	
	
	
	/**
	 * Return the SelectionTree property value.
	 * @return LibrarySelectionTree
	 */
	private LibrarySelectionTree getSelectionTree()
	{
		if (ivjSelectionTree == null)
		{
			try
			{
				ivjSelectionTree = new LibrarySelectionTree();
				ivjSelectionTree.setName("SelectionTree");
				// Putting the table header into the scroll pane's column header keeps the column
				// title visible while the rows scroll vertically.
				getScrollPaneSelectionTree().setColumnHeaderView(ivjSelectionTree.getTableHeader());
				Frames.scrollModeHelper(getScrollPaneSelectionTree().getViewport());
				ivjSelectionTree.setBounds(0, 0, 200, 200);
				Java12Helper.JViewport_setBackingStoreEnabled(getScrollPaneSelectionTree().getViewport(), false);
			}
			catch (Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjSelectionTree;
	}
	/**
	 * handleException
	 * @param exception java.lang.Throwable
	 */
	private void handleException(Throwable exception)
	{
		// Every Throwable caught in this class ends up here. The getter that caught it then
		// returns whatever its field holds, which may be null.
		JanisErrorHandler.catchError(exception);
	}
	/**
	 * initConnections
	 * @exception java.lang.Exception The exception description.
	 */
	private void initConnections() throws java.lang.Exception
	{
		// These calls register listeners and are not guarded, so a second call would register the
		// handler twice and run each button action twice.
		getJButtonOK().addActionListener(ivjEventHandler);
		getJButtonCancel().addActionListener(ivjEventHandler);
	}
	/**
	 * initialize.
	 */
	private void initialize()
	{
		try
		{
			setName("LibraryDialog");
			// Closing the window disposes the dialog without touching resultRefs, so showDialog
			// returns null exactly as it does after Cancel.
			setDefaultCloseOperation(javax.swing.JDialog.DISPOSE_ON_CLOSE);
			setResizable(false);
			setSize(470, 300);
			setTitle("Library Selection");
			setContentPane(getJFrameContentPane());
			initConnections();
		}
		catch (Throwable ivjExc)
		{
			handleException(ivjExc);
		}
		// These two calls sit outside the try, so they run even if building the components failed.
		janus.gui.Frames.initializeJDialog(this);
		janus.tools.WindowToolbox.addESCHandler(this);
	}

	
	
	
	
	
	
	/**
	 * Fills the tree with the given library refs.
	 */
	private void initTree(AbsoluteRefsSet libraryRefs)
	{
		AbsoluteRefsSet refsSet = libraryRefs;

		// Every addRefs call happens between startDelayingAddUpdates and stopDelayingAddUpdates on
		// the same model. Keep the two calls paired around the loop.
		LibrarySelectionTree tree = getSelectionTree();
		tree.getLibrarySelectionTreeModel().startDelayingAddUpdates();
		for (AbsoluteRefsSet.AbsoluteRefsIterator it = refsSet.iteratorAbsoluteRefs(); it.hasNext(); )
		{
			AbsoluteRefs refs = it.nextAbsoluteRefs();
			tree.addRefs(refs);
		}
		tree.getLibrarySelectionTreeModel().stopDelayingAddUpdates();
	}
	public void jButtonCancel_ActionPerformed(ActionEvent actionEvent)
	{
		// Clears any earlier result, so a Cancel after an OK in the same dialog still makes
		// showDialog return null.
		resultRefs = null;
		dispose();
	}
	public void jButtonOK_ActionPerformed(ActionEvent actionEvent)
	{
		// The cast matches the model that LibrarySelectionTree's constructor installs. The value
		// may be null, and showDialog passes that null straight to its caller.
		resultRefs = ((LibrarySelectionTreeModel)getSelectionTree().getSelectionTreeModel()).getSelectedLibraryRefs();
		dispose();
	}
	/**
	 * main entrypoint - starts the part when it is run as an application
	 * @param args java.lang.String[]
	 */
	public static void main(java.lang.String[] args)
	{
		try
		{
			// Standalone run with an empty tree and no modality. Closing the window exits the JVM.
			LibraryDialog aLibraryDialog = new LibraryDialog();
			aLibraryDialog.addWindowListener(new java.awt.event.WindowAdapter()
			{
				public void windowClosing(java.awt.event.WindowEvent e)
				{
					System.exit(0);
				};
			});
			aLibraryDialog.setVisible(true);
		}
		catch (Throwable exception)
		{
			System.err.println("Exception occurred in main() of javax.swing.JFrame");
			exception.printStackTrace(System.out);
		}
	}
	/**
	 * Sets the library refs shown in the tree.
	 * @param libraryRefs The library refs to show.
	 */
	public void setLibraryRefs(AbsoluteRefsSet libraryRefs)
	{
		initTree(libraryRefs);
	}
	
	
	public static AbsoluteRefs showDialog(AbsoluteRefsSet absRefsSet, String dlgTitle)
	{ 
		LibraryDialog dialog = new LibraryDialog();
		dialog.setTitle(dlgTitle);
		
		// With an empty set, the method shows a warning with no parent window and returns null
		// without ever showing the dialog. The caller therefore sees the same null as after a
		// Cancel; for example, a size of 0 shows the message and returns null.
		if (absRefsSet.size() <= 0)
		{
			JOptionPane.showMessageDialog(null, 
			                              "No ENDF libraries are loaded", 
			                              dlgTitle,
			                              JOptionPane.WARNING_MESSAGE);
			return null;
		}
		else
		{
			dialog.setLibraryRefs(absRefsSet);
			// Because the dialog is modal, setVisible(true) blocks until OK, Cancel or a close
			// disposes the dialog, and only then is getResultRefs read.
			dialog.setModal(true);
			dialog.setVisible(true);
			return dialog.getResultRefs();
		}
	} // ----------- 
}
