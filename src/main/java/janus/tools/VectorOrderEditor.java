/*
 * Shows a Vector in a Swing list with Top, Up, Down and Bottom buttons that move the selected
 * element. A click reaches the inner action handler, which calls the matching connEtoC method,
 * which runs the onButton handler and hands any Throwable to JanisErrorHandler. Each handler edits
 * the Vector from getContent in place, passes it back to setContent to refresh the list and notify
 * VectorOrderListeners through a multicaster chain, then reselects the moved element. Only the
 * no-argument constructor builds and wires the child components.
 */
package janus.tools;

import janus.JanisErrorHandler;

import java.awt.LayoutManager;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;

public class VectorOrderEditor extends JPanel
{
    /**
     * content of this component.
     */
    private Vector fieldContent = new Vector();
    /**
     * Event handler to glue actions to items.
     */
    class IvjEventHandler implements java.awt.event.ActionListener
    {
        /**
         * Buttons are matched by identity against the cached instances from the lazy getters,
         * which return the same object on every call once built.
         */
        public void actionPerformed(java.awt.event.ActionEvent e)
        {
            if(e.getSource() == VectorOrderEditor.this.getJButtonTop())
                connEtoC1(e);
            if(e.getSource() == VectorOrderEditor.this.getJButtonUp())
                connEtoC2(e);
            if(e.getSource() == VectorOrderEditor.this.getJButtonDown())
                connEtoC3(e);
            if(e.getSource() == VectorOrderEditor.this.getJButtonBottom())
                connEtoC4(e);
        }
    }

    /**
     * One shared handler serves all four buttons; initConnections registers it on each.
     */
    IvjEventHandler ivjEventHandler = new IvjEventHandler();
    /**
     * Each child component stays null until its getter first builds it.
     */
    private JButton ivjJButtonBottom = null;
    private JButton ivjJButtonDown = null;
    private JButton ivjJButtonTop = null;
    private JButton ivjJButtonUp = null;
    private JList ivjJList = null;
    private JPanel ivjJPanelButtons = null;
    /**
     * Head of the listener chain: null with no listener, the listener itself with one, a
     * VectorOrderEventMulticaster node with two or more. Transient, so it is left out of
     * serialization.
     */
    protected transient VectorOrderListener aVectorOrderListener;

    public VectorOrderEditor()
    {
        super();
        aVectorOrderListener = null;
        // initialize builds the buttons, list and connections; without it the panel is empty and
        // no click is handled.
        initialize();
    }

    public VectorOrderEditor(LayoutManager layout)
    {
        // Unlike the no-argument constructor this does not call initialize, so the panel gets no
        // children and no button is wired; setContent still fills a list that is never added to
        // the panel.
        super(layout);
        aVectorOrderListener = null;
    }

    public VectorOrderEditor(LayoutManager layout, boolean isDoubleBuffered)
    {
        super(layout, isDoubleBuffered);
        aVectorOrderListener = null;
    }

    public VectorOrderEditor(boolean isDoubleBuffered)
    {
        super(isDoubleBuffered);
        aVectorOrderListener = null;
    }

    /**
     * Register a VectorOrderListener to this editor.
     *
     * @param newListener janus.tools.VectorOrderListener the new listener to register to this editor.
     */
    public void addVectorOrderListener(VectorOrderListener newListener)
    {
        // With no current chain the result is newListener itself; a null newListener leaves the
        // chain as it is.
        aVectorOrderListener = VectorOrderEventMulticaster.add(aVectorOrderListener, newListener);
    }

    /**
     * connEtoC1:  (JButtonTop.action.actionPerformed(java.awt.event.ActionEvent) --> VectorOrderEditor.onButtonTop()V)
     *
     * @param arg1 java.awt.event.ActionEvent
     */
    private void connEtoC1(java.awt.event.ActionEvent arg1)
    {
        // Catching Throwable keeps any failure from the move or from an order listener out of the
        // Swing event thread and sends it to the error handler instead.
        try
        {
            this.onButtonTop();
        } catch(java.lang.Throwable ivjExc)
        {
            handleException(ivjExc);
        }
    }

    /**
     * connEtoC2:  (JButtonUp.action.actionPerformed(java.awt.event.ActionEvent) --> VectorOrderEditor.onButtonUp()V)
     *
     * @param arg1 java.awt.event.ActionEvent
     */
    private void connEtoC2(java.awt.event.ActionEvent arg1)
    {
        try
        {
            this.onButtonUp();
        } catch(java.lang.Throwable ivjExc)
        {
            handleException(ivjExc);
        }
    }

    /**
     * connEtoC3:  (JButtonDown.action.actionPerformed(java.awt.event.ActionEvent) --> VectorOrderEditor.onButtonDown()V)
     *
     * @param arg1 java.awt.event.ActionEvent
     */
    private void connEtoC3(java.awt.event.ActionEvent arg1)
    {
        try
        {
            this.onButtonDown();
        } catch(java.lang.Throwable ivjExc)
        {
            handleException(ivjExc);
        }
    }

    /**
     * connEtoC4:  (JButtonBottom.action.actionPerformed(java.awt.event.ActionEvent) --> VectorOrderEditor.onButtonBottom()V)
     *
     * @param arg1 java.awt.event.ActionEvent
     */
    private void connEtoC4(java.awt.event.ActionEvent arg1)
    {
        try
        {
            this.onButtonBottom();
        } catch(java.lang.Throwable ivjExc)
        {
            handleException(ivjExc);
        }
    }

    /**
     * Notifies the registered listeners that the order has changed.
     */
    protected void fireOrderChanged(VectorOrderEvent event)
    {
        // With no listener registered there is nothing to notify.
        if(aVectorOrderListener == null)
            return;
        // When the field holds a multicaster chain, this one call reaches every registered
        // listener in the order they were added.
        aVectorOrderListener.orderChanged(event);
    }

    /**
     * get the content of this component.
     *
     * @return java.util.Vector the content of this component.
     */
    public Vector getContent()
    {
        // Returns the live Vector; the button handlers rely on this to reorder it in place.
        return (fieldContent);
    }

    /**
     * Return the JButtonBottom property value.
     *
     * @return javax.swing.JButton
     */
    private JButton getJButtonBottom()
    {
        // Built once on first use; if building throws, the error handler is called and the field
        // may still be null on return.
        if(ivjJButtonBottom == null)
        {
            try
            {
                ivjJButtonBottom = new javax.swing.JButton();
                ivjJButtonBottom.setName("JButtonBottom");
                ivjJButtonBottom.setText("Bottom");
            } catch(java.lang.Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjJButtonBottom;
    }

    /**
     * Return the JButtonDown property value.
     *
     * @return javax.swing.JButton
     */
    private JButton getJButtonDown()
    {
        if(ivjJButtonDown == null)
        {
            try
            {
                ivjJButtonDown = new javax.swing.JButton();
                ivjJButtonDown.setName("JButtonDown");
                ivjJButtonDown.setText("Down");
            } catch(java.lang.Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjJButtonDown;
    }

    /**
     * Return the JButtonTop property value.
     *
     * @return javax.swing.JButton
     */
    private JButton getJButtonTop()
    {
        if(ivjJButtonTop == null)
        {
            try
            {
                ivjJButtonTop = new javax.swing.JButton();
                ivjJButtonTop.setName("JButtonTop");
                ivjJButtonTop.setText("Top");
            } catch(java.lang.Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjJButtonTop;
    }

    /**
     * Return the JButtonUp property value.
     *
     * @return javax.swing.JButton
     */
    private JButton getJButtonUp()
    {
        if(ivjJButtonUp == null)
        {
            try
            {
                ivjJButtonUp = new javax.swing.JButton();
                ivjJButtonUp.setName("JButtonUp");
                ivjJButtonUp.setText("Up");
            } catch(java.lang.Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjJButtonUp;
    }

    /**
     * Return the JList property value.
     *
     * @return javax.swing.JList
     */
    private JList getJList()
    {
        if(ivjJList == null)
        {
            try
            {
                ivjJList = new javax.swing.JList();
                ivjJList.setName("JList");
            } catch(java.lang.Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjJList;
    }

    /**
     * Return the JPanelButtons property value.
     *
     * @return javax.swing.JPanel
     */
    private JPanel getJPanelButtons()
    {
        // Lays the four buttons out in one column, rows 0 to 3 from top to bottom, each stretched
        // to the column width with 4-pixel insets.
        if(ivjJPanelButtons == null)
        {
            try
            {
                ivjJPanelButtons = new javax.swing.JPanel();
                ivjJPanelButtons.setName("JPanelButtons");
                ivjJPanelButtons.setLayout(new java.awt.GridBagLayout());
                java.awt.GridBagConstraints constraintsJButtonTop = new java.awt.GridBagConstraints();
                constraintsJButtonTop.gridx = 0;
                constraintsJButtonTop.gridy = 0;
                constraintsJButtonTop.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintsJButtonTop.insets = new java.awt.Insets(4, 4, 4, 4);
                // Calling the getter here does not build a second panel: the field was assigned
                // above, so it returns this same panel.
                getJPanelButtons().add(getJButtonTop(), constraintsJButtonTop);
                java.awt.GridBagConstraints constraintsJButtonUp = new java.awt.GridBagConstraints();
                constraintsJButtonUp.gridx = 0;
                constraintsJButtonUp.gridy = 1;
                constraintsJButtonUp.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintsJButtonUp.insets = new java.awt.Insets(4, 4, 4, 4);
                getJPanelButtons().add(getJButtonUp(), constraintsJButtonUp);
                java.awt.GridBagConstraints constraintsJButtonDown = new java.awt.GridBagConstraints();
                constraintsJButtonDown.gridx = 0;
                constraintsJButtonDown.gridy = 2;
                constraintsJButtonDown.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintsJButtonDown.insets = new java.awt.Insets(4, 4, 4, 4);
                getJPanelButtons().add(getJButtonDown(), constraintsJButtonDown);
                java.awt.GridBagConstraints constraintsJButtonBottom = new java.awt.GridBagConstraints();
                constraintsJButtonBottom.gridx = 0;
                constraintsJButtonBottom.gridy = 3;
                constraintsJButtonBottom.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintsJButtonBottom.insets = new java.awt.Insets(4, 4, 4, 4);
                getJPanelButtons().add(getJButtonBottom(), constraintsJButtonBottom);
            } catch(java.lang.Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjJPanelButtons;
    }

    /**
     * Called whenever an exception is thrown but not caught.
     * The exception is passed to the Janis error handler.
     */
    private void handleException(java.lang.Throwable exception)
    {
        // Every Throwable caught in this class ends up here.
        JanisErrorHandler.catchError(exception);
    }

    /**
     * Initializes connections
     */
    private void initConnections() throws java.lang.Exception
    {
        // Each getter creates its button if needed, so this works before the buttons exist; the
        // same handler object is added to all four.
        getJButtonTop().addActionListener(ivjEventHandler);
        getJButtonUp().addActionListener(ivjEventHandler);
        getJButtonDown().addActionListener(ivjEventHandler);
        getJButtonBottom().addActionListener(ivjEventHandler);
    }

    /**
     * Initializes the component.
     */
    private void initialize()
    {
        try
        {
            setName("VectorOrderEditor");
            setLayout(new java.awt.BorderLayout());
            // 374 by 361 is the initial size, and main sizes its frame from it.
            setSize(374, 361);
            // BorderLayout constraint strings: buttons along the right edge, list filling the
            // rest.
            add(getJPanelButtons(), "East");
            add(getJList(), "Center");
            initConnections();
        } catch(java.lang.Throwable ivjExc)
        {
            handleException(ivjExc);
        }
    }

    /**
     * Main method: only call for test pruposes.
     *
     * @param args java.lang.String[]
     */
    public static void main(java.lang.String[] args)
    {
        // Standalone demo that shows an editor with empty content in a frame.
        try
        {
            javax.swing.JFrame frame = new javax.swing.JFrame();
            VectorOrderEditor aVectorOrderEditor;
            aVectorOrderEditor = new VectorOrderEditor();
            frame.setContentPane(aVectorOrderEditor);
            frame.setSize(aVectorOrderEditor.getSize());
            frame.addWindowListener(new java.awt.event.WindowAdapter()
            {
                public void windowClosing(java.awt.event.WindowEvent e)
                {
                    // Closing the window ends the JVM.
                    System.exit(0);
                };
            }
            );
            frame.setVisible(true);
        } catch(Throwable exception)
        {
            System.err.println("Exception occurred in main() of javax.swing.JPanel");
            exception.printStackTrace(System.out);
        }
    }

    /**
     * Moves the selected element to the end of the content.
     */
    public void onButtonBottom()
    {
        Vector vect = this.getContent();
        int selected = this.getJList().getSelectedIndex();
        // Nothing moves when the last element or nothing is selected (index -1); an empty Vector
        // also returns here because -1 >= -1. Example: [A,B,C] with index 0 selected becomes
        // [B,C,A] with index 2 selected.
        if(selected >= (vect.size() - 1))
            return;
        if(selected < 0)
            return;
        Object o = vect.remove(selected);
        vect.add(o);
        this.setContent(vect);
        this.getJList().setSelectedIndex(vect.size() - 1);
    }

    /**
     * Moves the selected element one position down.
     */
    public void onButtonDown()
    {
        Vector vect = this.getContent();
        int selected = this.getJList().getSelectedIndex();
        // Same guards as onButtonBottom. Example: [A,B,C] with index 0 selected: removing A leaves
        // [B,C], inserting it at 1 gives [B,A,C], and index 1 is selected.
        if(selected >= (vect.size() - 1))
            return;
        if(selected < 0)
            return;
        Object o = vect.remove(selected);
        vect.insertElementAt(o, selected + 1);
        this.setContent(vect);
        this.getJList().setSelectedIndex(selected + 1);
    }

    /**
     * Moves the selected element to the beginning of the content.
     */
    public void onButtonTop()
    {
        Vector vect = this.getContent();
        int selected = this.getJList().getSelectedIndex();
        // selected <= 0 covers both the first element and no selection (-1). Example: [A,B,C] with
        // index 2 selected becomes [C,A,B] with index 0 selected.
        if(selected <= 0)
            return;
        Object o = vect.remove(selected);
        vect.insertElementAt(o, 0);
        this.setContent(vect);
        this.getJList().setSelectedIndex(0);
    }

    /**
     * Moves the selected element one position up.
     */
    public void onButtonUp()
    {
        Vector vect = this.getContent();
        int selected = this.getJList().getSelectedIndex();
        if(selected <= 0)
            return;
        // Swaps by moving the element above down rather than the selected one up: [A,B,C] with
        // index 2 selected removes B to get [A,C], inserts it at 2 for [A,C,B], then selects index
        // 1, which holds C.
        Object o = vect.remove(selected - 1);
        vect.insertElementAt(o, selected);
        this.setContent(vect);
        this.getJList().setSelectedIndex(selected - 1);
    }

    /**
     * Remove a VectorOrderListener from this editor.
     *
     * @param newListener janus.tools.VectorOrderListener the listener to remove from this editor.
     */
    public void removeVectorOrderListener(VectorOrderListener newListener)
    {
        // Removing a listener that was never added leaves the chain unchanged; removing the only
        // one leaves null.
        aVectorOrderListener = VectorOrderEventMulticaster.remove(aVectorOrderListener, newListener);
    }

    /**
     * set the content of this component.
     *
     * @param content java.util.Vector the content of this component.
     */
    public void setContent(Vector content)
    {
        // Every button handler calls this with the Vector it already holds; outside code calls it
        // with new content.
        Vector oldValue = fieldContent;
        fieldContent = content;
        // When old and new are equal by equals, as after a button move where both are the same
        // object, Component.firePropertyChange sends nothing; the order event below fires either
        // way.
        firePropertyChange("content", oldValue, content);
        /* Refresh the list display */
        this.getJList().setListData(fieldContent);
        // The list is refreshed before listeners are told, so a listener reading the list sees the
        // new order; the event carries only this editor as its source.
        this.fireOrderChanged(new VectorOrderEvent(this));
    }
}
