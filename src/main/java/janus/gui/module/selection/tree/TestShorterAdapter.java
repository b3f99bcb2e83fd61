/*
 * Builds a Swing test window with an editable tree on the left and, on the right, a tree whose
 * model is the same DefaultTreeModel wrapped in a ShorterTreeModelAdapter. Each component is
 * created lazily by its getter on first call and then cached. initialize assembles the layout,
 * then initConnections registers the single IvjEventHandler, which routes each event by its source
 * to a connEto method. Those methods catch any Throwable and pass it to handleException.
 * initTreeModels then builds an 18-node tree from a table of parent/child pairs, and the Evolution
 * toggle runs a 500 ms Swing Timer that appends a child under a random visible row.
 */
package janus.gui.module.selection.tree;

import janus.JanisErrorHandler;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JToggleButton;
import javax.swing.JTree;
import javax.swing.Timer;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * Test frame showing a tree next to its shortened view.
 */
public class TestShorterAdapter extends JFrame
{
	/**
	 * Created at field initialization, so it already exists when initConnections registers it on
	 * every button and the toggle.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();
	private JButton ivjJButtonClose = null;
	private javax.swing.JPanel ivjJFrameContentPane = null;
	private javax.swing.JPanel ivjJPanelActions = null;
	private javax.swing.JPanel ivjJPanelTrees = null;
	private javax.swing.JScrollPane ivjJScrollPaneLeft = null;
	private javax.swing.JScrollPane ivjJScrollPaneRight = null;
	private javax.swing.JTree ivjJTreeLeft = null;
	private javax.swing.JTree ivjJTreeRight = null;
	private JButton ivjJButtonAddChild = null;
	/**
	 * Static, so the counter is shared by every frame in the JVM; the first frame's 18 initial
	 * nodes get labels "1" to "18" and the next node gets "19".
	 */
	private static int nodeLabel = 1;
	private JButton ivjJButtonRemove = null;
	private JButton ivjJButtonResetShorter = null;

	/**
	 * Compares event sources by identity against the cached getters; this only works because each
	 * getter returns the same instance once built.
	 */
	class IvjEventHandler implements ActionListener, ItemListener
	{
		public void actionPerformed(java.awt.event.ActionEvent e)
		{
			if (e.getSource() == TestShorterAdapter.this.getJButtonClose())
				connEtoM1(e);
			if (e.getSource() == TestShorterAdapter.this.getJButtonAddChild())
				connEtoC1(e);
			if (e.getSource() == TestShorterAdapter.this.getJButtonRemove())
				connEtoC2(e);
			if (e.getSource() == TestShorterAdapter.this.getJButtonResetShorter())
				connEtoC3(e);
		}
		/**
		 * JToggleButton fires an item event on both select and deselect, so connEtoC4 runs on
		 * every press and flips the timer each time.
		 */
		public void itemStateChanged(java.awt.event.ItemEvent e)
		{
			if (e.getSource()
				== TestShorterAdapter.this.getJToggleButtonEvolution())
				connEtoC4(e);
		}
	};
	private JToggleButton ivjJToggleButtonEvolution = null;

	/**
	 * Stays null until the toggle is first pressed.
	 */
	private Timer evolutionTimer;

	/**
	 * Handler to the timer event when the evolution is simulated. 
	 * 
	 * @see TestShorterAdapter#evolution()
	 */
	private class EvolutionTimerHandler implements ActionListener {
		/**
		 * Swing Timer delivers this on the event dispatch thread, so evolution can change the tree
		 * model directly.
		 */
		public void actionPerformed(ActionEvent e) {
			evolution();		
		}
	}

	public TestShorterAdapter()
	{
		super();
		initialize();
	}

	/**
	 * @param title java.lang.String
	 */
	public TestShorterAdapter(String title)
	{
		super(title);
	}

	/**
	 * connEtoC1:  (JButtonAddChild.action.actionPerformed(java.awt.event.ActionEvent) --> TestShorterAdapter.onButtonAddChild()V)
	 * @param arg1 java.awt.event.ActionEvent
	 */
	private void connEtoC1(java.awt.event.ActionEvent arg1)
	{
		// Catching Throwable sends failures in the handler, such as a NullPointerException when
		// nothing is selected, to handleException instead of letting them propagate into the event
		// thread.
		try
		{
			onButtonAddChild();
		} catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}

	/**
	 * connEtoC2:  (JButtonRemove.action.actionPerformed(java.awt.event.ActionEvent) --> TestShorterAdapter.onButtonRemove()V)
	 * @param arg1 java.awt.event.ActionEvent
	 */
	private void connEtoC2(java.awt.event.ActionEvent arg1)
	{
		try
		{
			onButtonRemove();
		} catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}

	/**
	 * connEtoC3:  (JButtonResetShorter.action.actionPerformed(java.awt.event.ActionEvent) --> TestShorterAdapter.onButtonResetShorter()V)
	 * @param arg1 java.awt.event.ActionEvent
	 */
	private void connEtoC3(java.awt.event.ActionEvent arg1)
	{
		try
		{
			onButtonResetShorter();
		} catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}

	/**
	 * connEtoC4:  (JToggleButtonEvolution.item.itemStateChanged(java.awt.event.ItemEvent) --> TestShorterAdapter.onToggleButtonEvolution_ItemStateChanged()V)
	 * @param arg1 java.awt.event.ItemEvent
	 */
	private void connEtoC4(java.awt.event.ItemEvent arg1)
	{
		try
		{
			onToggleButtonEvolution_ItemStateChanged();
		} catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}

	/**
	 * connEtoM1:  (JButtonClose.action.actionPerformed(java.awt.event.ActionEvent) --> TestShorterAdapter.dispose()V)
	 * @param arg1 java.awt.event.ActionEvent
	 */
	private void connEtoM1(java.awt.event.ActionEvent arg1)
	{
		try
		{
			this.dispose();
		} catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}

	/**
	 * Picks a row among the rows the left tree currently shows, so nodes can only be added under
	 * the root or under expanded nodes. Math.random()*1000 is rounded to a value from 0 to 1000
	 * and then reduced modulo the row count; for example, 0.4567 gives 457, and with 18 rows 457 %
	 * 18 is 7. The new node is appended as the last child of the node on that row.
	 */
	private void evolution() {
	
		// Get the left tree
		JTree tree = getJTreeLeft();
		
		// Get a random row
		int randomRow = Math.round((float) Math.random() * 1000) % tree.getRowCount();
		
		// Get the corresponding path
		TreePath tp = tree.getPathForRow(randomRow);
		
		// Get the last node of the path
		MutableTreeNode randomNode = (MutableTreeNode) tp.getLastPathComponent();
		
		// Get the model of the tree
		DefaultTreeModel model = (DefaultTreeModel) tree.getModel();
		
		// Add a new node
		model.insertNodeInto(newNode(),
							randomNode,
							randomNode.getChildCount());
		
	}

	/**
	 * Return the JButtonAddChild property value.
	 * @return javax.swing.JButton
	 */
	private JButton getJButtonAddChild()
	{
		// Built once and cached; later calls return the same button, which the identity checks in
		// IvjEventHandler depend on.
		if (ivjJButtonAddChild == null)
		{
			try
			{
				ivjJButtonAddChild = new javax.swing.JButton();
				ivjJButtonAddChild.setName("JButtonAddChild");
				ivjJButtonAddChild.setText("Add child");
			} catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjJButtonAddChild;
	}

	/**
	 * Return the JButtonClose property value.
	 * @return javax.swing.JButton
	 */
	private JButton getJButtonClose()
	{
		if (ivjJButtonClose == null)
		{
			try
			{
				ivjJButtonClose = new javax.swing.JButton();
				ivjJButtonClose.setName("JButtonClose");
				ivjJButtonClose.setText("Close");
			} catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjJButtonClose;
	}

	/**
	 * Return the JButtonRemove property value.
	 * @return javax.swing.JButton
	 */
	private JButton getJButtonRemove()
	{
		if (ivjJButtonRemove == null)
		{
			try
			{
				ivjJButtonRemove = new javax.swing.JButton();
				ivjJButtonRemove.setName("JButtonRemove");
				ivjJButtonRemove.setText("Remove");
			} catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjJButtonRemove;
	}

	/**
	 * Return the JButtonResetShorter property value.
	 * @return javax.swing.JButton
	 */
	private JButton getJButtonResetShorter()
	{
		if (ivjJButtonResetShorter == null)
		{
			try
			{
				ivjJButtonResetShorter = new javax.swing.JButton();
				ivjJButtonResetShorter.setName("JButtonResetShorter");
				// Clicking this button calls REBOOT on the right tree's model through
				// onButtonResetShorter.
				ivjJButtonResetShorter.setText("Reboot");
			} catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjJButtonResetShorter;
	}

	/**
	 * Return the JFrameContentPane property value.
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getJFrameContentPane()
	{
		if (ivjJFrameContentPane == null)
		{
			try
			{
				ivjJFrameContentPane = new javax.swing.JPanel();
				ivjJFrameContentPane.setName("JFrameContentPane");
				ivjJFrameContentPane.setLayout(new java.awt.BorderLayout());
				// The recursive getter call is safe because the field was assigned just above, so
				// the call returns the same panel instead of building another one.
				getJFrameContentPane().add(
					getJPanelActions(),
					java.awt.BorderLayout.SOUTH);
				getJFrameContentPane().add(
					getJPanelTrees(),
					java.awt.BorderLayout.CENTER);
			} catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjJFrameContentPane;
	}

	/**
	 * Return the JPanelActions property value.
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getJPanelActions()
	{
		if (ivjJPanelActions == null)
		{
			try
			{
				ivjJPanelActions = new javax.swing.JPanel();
				ivjJPanelActions.setName("JPanelActions");
				ivjJPanelActions.setLayout(new java.awt.FlowLayout());
				ivjJPanelActions.add(getJButtonAddChild());
				ivjJPanelActions.add(getJButtonRemove());
				ivjJPanelActions.add(getJToggleButtonEvolution());
				ivjJPanelActions.add(getJButtonResetShorter());
				// FlowLayout ignores the name constraint, so the Close button simply goes last,
				// after Reboot.
				getJPanelActions().add(
					getJButtonClose(),
					getJButtonClose().getName());
			} catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjJPanelActions;
	}

	/**
	 * Return the JPanelTrees property value.
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getJPanelTrees()
	{
		if (ivjJPanelTrees == null)
		{
			try
			{
				ivjJPanelTrees = new javax.swing.JPanel();
				ivjJPanelTrees.setName("JPanelTrees");
				// The no-argument GridLayout uses one row, so the two scroll panes sit side by
				// side at equal width; the name constraints are ignored.
				ivjJPanelTrees.setLayout(new java.awt.GridLayout());
				getJPanelTrees().add(
					getJScrollPaneLeft(),
					getJScrollPaneLeft().getName());
				getJPanelTrees().add(
					getJScrollPaneRight(),
					getJScrollPaneRight().getName());
			} catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjJPanelTrees;
	}

	/**
	 * Return the JScrollPaneLeft property value.
	 * @return javax.swing.JScrollPane
	 */
	private javax.swing.JScrollPane getJScrollPaneLeft()
	{
		if (ivjJScrollPaneLeft == null)
		{
			try
			{
				ivjJScrollPaneLeft = new javax.swing.JScrollPane();
				ivjJScrollPaneLeft.setName("JScrollPaneLeft");
				// Setting the viewport here means that the first call to this getter also builds
				// the left tree.
				getJScrollPaneLeft().setViewportView(getJTreeLeft());
			} catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjJScrollPaneLeft;
	}

	/**
	 * Return the JScrollPaneRight property value.
	 * @return javax.swing.JScrollPane
	 */
	private javax.swing.JScrollPane getJScrollPaneRight()
	{
		if (ivjJScrollPaneRight == null)
		{
			try
			{
				ivjJScrollPaneRight = new javax.swing.JScrollPane();
				ivjJScrollPaneRight.setName("JScrollPaneRight");
				getJScrollPaneRight().setViewportView(getJTreeRight());
			} catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjJScrollPaneRight;
	}

	/**
	 * Return the JToggleButtonEvolution property value.
	 * @return javax.swing.JToggleButton
	 */
	private JToggleButton getJToggleButtonEvolution() {
		if (ivjJToggleButtonEvolution == null) {
			try {
				ivjJToggleButtonEvolution = new javax.swing.JToggleButton();
				ivjJToggleButtonEvolution.setName("JToggleButtonEvolution");
				ivjJToggleButtonEvolution.setText("Evolution");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJToggleButtonEvolution;
	}

	/**
	 * Return the JTreeLeft property value.
	 * @return javax.swing.JTree
	 */
	private javax.swing.JTree getJTreeLeft()
	{
		if (ivjJTreeLeft == null)
		{
			try
			{
				ivjJTreeLeft = new javax.swing.JTree();
				ivjJTreeLeft.setName("JTreeLeft");
				ivjJTreeLeft.setBounds(0, 0, 78, 72);
				// Editable, so a node can be renamed in place and the edit is stored through the
				// tree's model.
				ivjJTreeLeft.setEditable(true);
			} catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjJTreeLeft;
	}

	/**
	 * Return the JTreeRight property value.
	 * @return javax.swing.JTree
	 */
	final javax.swing.JTree getJTreeRight()
	{
		if (ivjJTreeRight == null)
		{
			try
			{
				ivjJTreeRight = new javax.swing.JTree();
				ivjJTreeRight.setName("JTreeRight");
				ivjJTreeRight.setBounds(0, 0, 78, 72);
				// The '*' key of the keypad expands every row
				ivjJTreeRight.addKeyListener(new java.awt.event.KeyAdapter() {
					public void keyPressed(java.awt.event.KeyEvent evt) {
						if (evt.getKeyCode() == KeyEvent.VK_MULTIPLY) {
							// getRowCount is re-read on every pass, so the rows revealed by each
							// expandRow are expanded in turn; one key press therefore expands the
							// whole tree and not just the top level.
							for (int i = 0; i < getJTreeRight().getRowCount(); i++)
								getJTreeRight().expandRow(i);
						}
					}
				});
			} catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjJTreeRight;
	}

	/**
	 * Called whenever the part throws an exception.
	 * @param exception java.lang.Throwable
	 */
	private void handleException(java.lang.Throwable exception)
	{
		// Every exception caught in this class ends up here and is passed to
		// JanisErrorHandler.catchError.
		JanisErrorHandler.catchError(exception);
	}

	/**
	 * Initializes connections
	 */
	private void initConnections() throws java.lang.Exception
	{
		// Listeners are added here only, and initialize calls this method once per frame, so each
		// component gets exactly one registration.
		getJButtonClose().addActionListener(ivjEventHandler);
		getJButtonAddChild().addActionListener(ivjEventHandler);
		getJButtonRemove().addActionListener(ivjEventHandler);
		getJButtonResetShorter().addActionListener(ivjEventHandler);
		getJToggleButtonEvolution().addItemListener(ivjEventHandler);
	}

	/**
	 * Initialize the class.
	 */
	private void initialize()
	{
		// The content pane is installed before the connections. initTreeModels is called after
		// this try block, so the models are still assigned if building the layout threw.
		try
		{
			setName("TestShorterAdapter");
			setDefaultCloseOperation(javax.swing.JFrame.DISPOSE_ON_CLOSE);
			setSize(634, 532);
			setContentPane(getJFrameContentPane());
			initConnections();
		} catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}

		// Initializes the tree models
		initTreeModels();

	}

	/**
	 * Defines the underlying TreeModels
	 */
	public void initTreeModels() {
		// Each node takes the next label from the shared counter, so in the first frame the node
		// at index i is labelled i+1.
		MutableTreeNode[] nodes = new MutableTreeNode[18];
		for (int i = 0; i < nodes.length; i++)
			nodes[i] = newNode();

		// Read as (parent, child) pairs of 1-based indices; for example, the pair 1,2 appends
		// nodes[1] under nodes[0]. The 17 pairs give each of the nodes 2 to 18 exactly one parent,
		// which leaves node 1 as the root, with node 2 as its only child.
		int[] familly =
			{ 1, 2, 2, 3, 2, 12, 3, 4, 4, 5, 4, 6, 4, 7, 7, 8, 7, 9, 4, 10, 10, 11, 12, 13, 12, 14, 14, 15, 14, 16, 16, 17, 17, 18 };

		// Inserting at getChildCount appends, so siblings keep the order in which their pairs
		// appear in the table.
		for (int i = 0; i < familly.length; i += 2)
			nodes[familly[i] - 1].insert(nodes[familly[i + 1] - 1], nodes[familly[i] - 1].getChildCount());

		// With asksAllowsChildren false, a node is shown as a leaf exactly when it has no
		// children.
		TreeModel model = new DefaultTreeModel(nodes[0], false);
		getJTreeLeft().setModel(model);
		// The right tree gets the same model instance, wrapped, so both views rest on one
		// DefaultTreeModel.
		getJTreeRight().setModel(new ShorterTreeModelAdapter(model,new ShorterTreeNode.Factory()));
		
	}

	/**
	 * Starts the application.
	 * @param args an array of command-line arguments
	 */
	public static void main(java.lang.String[] args)
	{
		try
		{
			/* Create the frame */
			TestShorterAdapter aTestShorterAdapter;
			aTestShorterAdapter = new TestShorterAdapter();
			aTestShorterAdapter.addWindowListener(new java.awt.event.WindowAdapter() {
				public void windowClosing(java.awt.event.WindowEvent e) {
					// Exits the JVM only on a windowClosing event from the window system.
					System.exit(0);
				}
			});
			aTestShorterAdapter.show();
			// The frame is enlarged by its border insets after it is shown, so the area inside the
			// borders stays close to the 634x532 size set in initialize.
			java.awt.Insets insets = aTestShorterAdapter.getInsets();

			aTestShorterAdapter.setSize(
				aTestShorterAdapter.getWidth()
					+ insets.left
					+ insets.right,
				aTestShorterAdapter.getHeight()
					+ insets.top
					+ insets.bottom);
			aTestShorterAdapter.setVisible(true);
		} catch (Throwable exception)
		{
			// The stack trace goes to System.out even though the message goes to System.err.
			System.err.println(
				"Exception occurred in main() of javax.swing.JFrame");
			exception.printStackTrace(System.out);
		}
	}

	public MutableTreeNode newNode(){
		// The post-increment returns the current counter value and then advances it, so labels
		// never repeat within one JVM run.
		return new DefaultMutableTreeNode(Integer.toString(nodeLabel++));
	}

	/**
	 * Needs a selected node in the left tree; with no selection, getSelectionPath returns null,
	 * and the resulting NullPointerException is caught by connEtoC1. insertNodeInto appends the
	 * node as the last child and fires the model's insertion event.
	 */
	public void onButtonAddChild(){
		// Get the selected node
		MutableTreeNode selectedNode =
		 	(MutableTreeNode) getJTreeLeft().getSelectionPath().getLastPathComponent();
		
		// Get the model of the tree
		DefaultTreeModel model = (DefaultTreeModel) getJTreeLeft().getModel();

		// Add a new node
		model.insertNodeInto(newNode(),
							selectedNode,
							 selectedNode.getChildCount());
	}

	/**
	 * removeNodeFromParent throws IllegalArgumentException for the root because it has no parent;
	 * connEtoC2 catches this like the no-selection case.
	 */
	public void onButtonRemove(){
		// Get the selected node
		MutableTreeNode selectedNode =
		 	(MutableTreeNode) getJTreeLeft().getSelectionPath().getLastPathComponent();

		// Get the model of the tree
		DefaultTreeModel model = (DefaultTreeModel) getJTreeLeft().getModel();

		// Remove the node
		model.removeNodeFromParent(selectedNode);


	}

	public void onButtonResetShorter(){
		// The cast holds because initTreeModels installed a ShorterTreeModelAdapter as the right
		// tree's model.
		ShorterTreeModelAdapter model = (ShorterTreeModelAdapter) getJTreeRight().getModel();
		model.REBOOT();
	}

	public void onToggleButtonEvolution_ItemStateChanged() {
		// Built on the first press with a 500 ms delay; a Swing Timer repeats by default, so it
		// keeps firing until it is stopped.
		if (evolutionTimer == null)
			evolutionTimer = new Timer(500, new EvolutionTimerHandler());
		// Switches on whether the timer is running rather than on the button's selected state, so
		// each item event flips it once.
		if (evolutionTimer.isRunning())
			evolutionTimer.stop();
		else
			evolutionTimer.start();
				
	}

}
