/*
 * Shows a frame whose single "Levels order" tab holds a VectorOrderEditor filled with the
 * selection tree model's level order, and pushes every reordering straight to
 * SelectionTree.setOrder. Components are built lazily by their getters, each caching its instance
 * in an ivj field. One IvjEventHandler dispatches button and order events by source to the
 * connEtoC methods, which call the onX handlers and send any Throwable to JanisErrorHandler.
 * oldLevelsOrder keeps a snapshot of the order: OK and Save refresh it from the editor, Cancel
 * writes it back into the editor, and all three dispose the frame.
 */
package janus.gui.module.selection.tree;

import janus.JanisErrorHandler;
import janus.gui.Frames;
import janus.tools.VectorOrderEditor;
import janus.tools.VectorOrderEvent;
import janus.tools.VectorOrderListener;
import janus.tools.WindowToolbox;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class SelectionTreeEditor extends JFrame {
	private JButton ivjJButtonCancel = null;
	private JButton ivjJButtonOK = null;
	private JButton ivjJButtonSave = null;
	private JPanel ivjJFrameContentPane = null;
	private JPanel ivjJPanelActions = null;
	private JTabbedPane ivjJTabbedPane = null;
	private VectorOrderEditor ivjOrderEditor = null;
	private JPanel ivjPage = null;
	
	/**
	 * The tree whose model order is edited; getOrderEditor reads it, so it must be set before
	 * initialize builds the content pane.
	 */
	private SelectionTree selectionTree;
	
	IvjEventHandler ivjEventHandler = new IvjEventHandler();
	
	/**
	 * Copy of the level order taken when the editor is built and again on OK or Save; Cancel
	 * resets the editor content from it.
	 */
	private Vector oldLevelsOrder;
	
	class IvjEventHandler implements VectorOrderListener, ActionListener {
		//////////////////////////////////////////////////////////////////////
		// VectorOrderListener
		//////////////////////////////////////////////////////////////////////
		
		public void orderChanged(VectorOrderEvent e) {
			// Matching by identity works because each getter returns the single cached component
			// once it exists.
			if (e.getSource() == SelectionTreeEditor.this.getOrderEditor())
				SelectionTreeEditor.this.connEtoC2(e);
		}
		
		//////////////////////////////////////////////////////////////////////
		// ActionListener
		//////////////////////////////////////////////////////////////////////
		
		public void actionPerformed(ActionEvent e) {
			if (e.getSource() == SelectionTreeEditor.this.getJButtonSave())
				SelectionTreeEditor.this.connEtoC1(e);
			if (e.getSource() == SelectionTreeEditor.this.getJButtonCancel())
				SelectionTreeEditor.this.connEtoC3(e);
			if (e.getSource() == SelectionTreeEditor.this.getJButtonOK())
				SelectionTreeEditor.this.connEtoC4(e);
		}
	};
	
	public SelectionTreeEditor() {
		super();
		initialize();
	}
	
	public SelectionTreeEditor(SelectionTree selectionTree) {
		super();
		
		this.selectionTree = selectionTree;	
		
		initialize();
	}
	
	private Vector cloneVector (Vector v) {
		// Vector.clone makes a shallow copy: a new vector holding the same element objects, so
		// reordering one vector leaves the other unchanged.
		return (Vector) v.clone();
	}
	
	/**
	 * connEtoC1:  (JButtonSave.action.actionPerformed(java.awt.event.ActionEvent) --> SelectionTreeEditor.onButtonSave()V)
	 * @param arg1 java.awt.event.ActionEvent
	 */
	private void connEtoC1(ActionEvent arg1) {
		// Catching Throwable here keeps a failing handler from propagating out of the listener;
		// JanisErrorHandler receives it instead.
		try {
			this.onButtonSave();
		} catch (java.lang.Throwable ivjExc) {
			this.handleException(ivjExc);
		}
	}
	
	/**
	 * connEtoC2:  (OrderEditor.order.orderChanged(janus.tools.VectorOrderEvent) --> SelectionTreeEditor.onOrderEditorOrderChanged(Ljanus.tools.VectorOrderEvent;)V)
	 * @param arg1 janus.tools.VectorOrderEvent
	 */
	private void connEtoC2(VectorOrderEvent arg1) {
		try {
			this.onOrderEditorOrderChanged(arg1);
		} catch (java.lang.Throwable ivjExc) {
			this.handleException(ivjExc);
		}
	}
    /**
     * connEtoC3:  (JButtonCancel.action.actionPerformed(java.awt.event.ActionEvent) --> SelectionTreeEditor.onButtonCancel()V)
     * @param arg1 java.awt.event.ActionEvent
     */
    private void connEtoC3(ActionEvent arg1) {
        try {
            this.onButtonCancel();
        } catch (java.lang.Throwable ivjExc) {
            this.handleException(ivjExc);
        }
    }

	/**
	 * connEtoC4:  (JButtonOK.action.actionPerformed(java.awt.event.ActionEvent) --> SelectionTreeEditor.onButtonOK()V)
	 * @param arg1 java.awt.event.ActionEvent
	 */
	private void connEtoC4(ActionEvent arg1) {
		try {
			this.onButtonOK();
		} catch (java.lang.Throwable ivjExc) {
			this.handleException(ivjExc);
		}
	}

	/**
	 * Return the JButtonCancel property value.
	 * @return javax.swing.JButton
	 */
	private javax.swing.JButton getJButtonCancel() {
		if (ivjJButtonCancel == null) {
			try {
				ivjJButtonCancel = new javax.swing.JButton();
				ivjJButtonCancel.setName("JButtonCancel");
				ivjJButtonCancel.setText("Cancel");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJButtonCancel;
	}

	/**
	 * Return the JButtonOK property value.
	 * @return javax.swing.JButton
	 */
	private javax.swing.JButton getJButtonOK() {
		if (ivjJButtonOK == null) {
			try {
				ivjJButtonOK = new javax.swing.JButton();
				ivjJButtonOK.setName("JButtonOK");
				ivjJButtonOK.setText("OK");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJButtonOK;
	}


	private javax.swing.JButton getJButtonSave() {
		if (ivjJButtonSave == null) {
			try {
				ivjJButtonSave = new javax.swing.JButton();
				ivjJButtonSave.setName("JButtonSave");
				ivjJButtonSave.setText("Save as defaults");  
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJButtonSave;
	}

	/**
	 * Return the JFrameContentPane property value.
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getJFrameContentPane() {
		if (ivjJFrameContentPane == null) {
			try {
				ivjJFrameContentPane = new javax.swing.JPanel();
				ivjJFrameContentPane.setName("JFrameContentPane");
				ivjJFrameContentPane.setLayout(new java.awt.BorderLayout());
				// The getter calling itself is harmless because the field was assigned just above,
				// so it returns this same panel instead of building another.
				getJFrameContentPane().add(getJPanelActions(), "South");
				getJFrameContentPane().add(getJTabbedPane(), "Center");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJFrameContentPane;
	}

	private javax.swing.JPanel getJPanelActions() {
		if (ivjJPanelActions == null) {
			try {
				ivjJPanelActions = new javax.swing.JPanel();
				ivjJPanelActions.setName("JPanelActions");
				ivjJPanelActions.setLayout(new java.awt.FlowLayout());
				// FlowLayout places the buttons left to right in insertion order: OK, Save as
				// defaults, Cancel.
				getJPanelActions().add(getJButtonOK(), getJButtonOK().getName());
				ivjJPanelActions.add(getJButtonSave());
				ivjJPanelActions.add(getJButtonCancel());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJPanelActions;
	}

	/**
	 * Return the JTabbedPane property value.
	 * @return javax.swing.JTabbedPane
	 */
	private javax.swing.JTabbedPane getJTabbedPane() {
		if (ivjJTabbedPane == null) {
			try {
				ivjJTabbedPane = new javax.swing.JTabbedPane();
				ivjJTabbedPane.setName("JTabbedPane");
				ivjJTabbedPane.insertTab("Levels order", null, getPage(), null, 0);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJTabbedPane;
	}

	/**
	 * Return the OrderEditor property value.
	 * @return janus.tools.VectorOrderEditor
	 */
	private VectorOrderEditor getOrderEditor() {
		if (ivjOrderEditor == null) {
			try {
				ivjOrderEditor = new VectorOrderEditor();
				ivjOrderEditor.setName("OrderEditor");
				
				// The snapshot is filled element by element into a new vector, so it is separate
				// from the model's own vector, which is the one handed to the editor at
				// setContent.
				oldLevelsOrder = new Vector();
				
				Vector original   = selectionTree.getSelectionTreeModel().getOrder().getVector();
				Iterator it = original.iterator();
				
				while (it.hasNext())
					oldLevelsOrder.add(it.next());
								
				ivjOrderEditor.setContent(original);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjOrderEditor;
	}	

	private javax.swing.JPanel getPage() {
		if (ivjPage == null) {
			try {
				ivjPage = new javax.swing.JPanel();
				ivjPage.setName("Page");
				ivjPage.setLayout(new java.awt.BorderLayout());
				getPage().add(getOrderEditor(), "Center");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPage;
	}

	private void handleException(Throwable exception) {
		JanisErrorHandler.catchError(exception);
	}

	/**
	 * Registers the event handler on the order editor and the buttons.
	 */
	private void initConnections() throws java.lang.Exception {
		// The order listener is added only after getOrderEditor has already run during content
		// pane construction, so the initial setContent happens before any listener is registered.
		getOrderEditor().addVectorOrderListener(ivjEventHandler);
		getJButtonSave().addActionListener(ivjEventHandler);
		getJButtonCancel().addActionListener(ivjEventHandler);
		getJButtonOK().addActionListener(ivjEventHandler);
	}

	private void initialize() {
		try {
			setName("SelectionTreeEditor");
			setDefaultCloseOperation(javax.swing.JFrame.DISPOSE_ON_CLOSE);
			// Initial size is 426 by 240 pixels; closing the window disposes only this frame.
			setSize(426, 240);
			setTitle("Selection tree");
			setContentPane(getJFrameContentPane());
			initConnections();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
		// These two calls sit outside the try, so an exception from them reaches the constructor's
		// caller instead of the error handler.
		Frames.initializeJFrame(this);
		WindowToolbox.addESCHandler(this);
	}

	/**
	 * Standalone launch with the no-argument constructor; closing this window ends the whole JVM.
	 */
	public static void main(String[] args) {
		try {
			SelectionTreeEditor aSelectionTreeEditor;
			aSelectionTreeEditor = new SelectionTreeEditor();
			aSelectionTreeEditor.addWindowListener(new java.awt.event.WindowAdapter() {
				public void windowClosing(java.awt.event.WindowEvent e) {
					System.exit(0);
				};
			});
			aSelectionTreeEditor.setVisible(true);
		} catch (Throwable exception) {
			System.err.println("Exception occurred in main() of javax.swing.JFrame");
			exception.printStackTrace(System.out);
		}
	}

	public void onButtonCancel() {
		// A fresh clone is handed over so oldLevelsOrder itself is never shared with the editor.
		this.getOrderEditor().setContent(this.cloneVector(oldLevelsOrder));
		this.dispose();
	}
	
	public void onButtonOK() {		
		// The current editor content becomes the new snapshot; a clone is stored so later edits in
		// the editor do not reach it.
		this.oldLevelsOrder = this.cloneVector(this.getOrderEditor().getContent());
		this.dispose();
	}
	
	public void onButtonSave() {		
		// Takes the same steps as onButtonOK: snapshot the editor content, then dispose.
		this.oldLevelsOrder = this.cloneVector(this.getOrderEditor().getContent());
		this.dispose();
	}
	
	public void onOrderEditorOrderChanged(VectorOrderEvent e) {
		// Runs on every move in the editor, so the tree is reordered live, before any button is
		// pressed.
		selectionTree.setOrder(((VectorOrderEditor) e.getSource()).getContent());
	}
		
}
