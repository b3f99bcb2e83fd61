/*
 * Swing panel where the user builds an equation from data nodes and turns it into a computed
 * result. setSelectionComponent fills a selection tree with the caller's refs that are produced by
 * DataFunction. Double-clicking one of them inserts it as an operand at the caret of the equation
 * field, whose EquationDocument holds the symbol map. Apply or Apply & Save picks an anchor (the
 * parent of an operand), compiles the text, runs unit, range and function resolvers over the
 * compiled tree in postfix order, builds an Equation and hands it to a
 * DataFunctionEquationProducer. The connections, selection component and owner dialog are set from
 * outside and read only when a button is pressed; Save also registers the equation in
 * EquationsPool and disposes the owner dialog.
 */
package janus.gui.computation;

import janus.JanisErrorHandler;
import janus.connection.pool.JanisReadWriteConnections;
import janus.data.DataFunction;
import janus.data.DataId;
import janus.data.Variable;
import janus.data.calculus.DataFunctionComputedNodeFactory;
import janus.data.calculus.DataFunctionEquationProducer;
import janus.data.calculus.Equation;
import janus.data.calculus.EquationCompiler;
import janus.data.calculus.EquationResolverFunction;
import janus.data.calculus.EquationResolverRanges;
import janus.data.calculus.EquationResolverUnit;
import janus.data.calculus.EquationsPool;
import janus.db.AbsoluteRefs;
import janus.db.AbsoluteRefsSet;
import janus.debug.Trace;
import janus.gui.Frames;
import janus.gui.module.mframe.RendererSelectionComponent;
import janus.gui.module.selection.SelectionEvent;
import janus.gui.module.selection.SelectionListener;
import janus.math.DoubleRange;
import janus.math.units.Unit;

import java.awt.Color;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.Map;
import java.util.SortedSet;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultHighlighter;
import javax.swing.text.Highlighter;

import org.apache.log4j.Logger;

/**
 * Panel used to enter an equation. It allows you to select nodes and click on
 * operand symbol to insert them into your equation.
 */
public class ComputationPanelCreate extends JPanel
        implements SelectionListener {

    /**
     * Logger for this class
     */
    private static final Logger logger = Logger.getLogger(ComputationPanelCreate.class);
    /**
     * One listener is shared by both buttons; initConnections attaches it to each.
     */
    IvjEventHandler ivjEventHandler = new IvjEventHandler();
    private JButton ivjJButtonSave = null;
    private JLabel ivjJLabelEquation = null;
    private JLabel ivjJLabelName = null;
    private JPanel ivjJPanelOperation = null;
    /**
     * Its document is replaced by an EquationDocument, which compile, onApply, onSave, perform and
     * onSelectionEvent all cast to.
     */
    private JTextField ivjJTextFieldEquation = null;
    private JTextField ivjJTextFieldName = null;
    private ComputationSelectionTree ivjSelectionTree = null;
    private JScrollPane ivjSelectionTreeScrollPane = null;
    private JButton ivjJButtonApply = null;
    private JanisReadWriteConnections rwConnections;
    private RendererSelectionComponent selectionComponent;
    private ComputationDialog ownerDialog = null;
    /**
     * Instance field initializers run before the constructor calls initialize(), so this painter
     * is already non-null when getJTextFieldEquation passes it to the document.
     */
    private Highlighter.HighlightPainter highlightPainter = new MyHighlightPainter(this, Color.yellow);

    /**
     * Highlight painter with a fixed colour that also keeps a back-reference to the panel; it is
     * handed to the EquationDocument together with the equation field's highlighter.
     */
    static class MyHighlightPainter extends DefaultHighlighter.DefaultHighlightPainter {

        private final ComputationPanelCreate owner;

        public MyHighlightPainter(ComputationPanelCreate owner, Color color) {
            super(color);
            this.owner = owner;
        }
    }

    class IvjEventHandler implements ActionListener {

        IvjEventHandler() {
        }

        /**
         * Compares the event source by identity with the cached buttons; the two checks are
         * independent ifs, and a source matching neither is ignored.
         */
        public void actionPerformed(ActionEvent e) {
            if (e.getSource() == ComputationPanelCreate.this.getJButtonSave()) {
                connEtoC1(e);
            }
            if (e.getSource() == ComputationPanelCreate.this.getJButtonApply()) {
                connEtoC2(e);
            }
        }
    }

    /**
     * initialize() builds, lays out and wires every child, but onApply, onSave and perform read
     * the connections, selection component and owner dialog, so those setters should run before
     * the buttons are used.
     */
    public ComputationPanelCreate() {
        super();
        initialize();
    }

    /**
     * Try to compile the equation entered by user.
     *
     * @return null if the result is a constant value (which is shown to the
     * user), else the root node of the compiled equation.
     */
    private EquationCompiler.Node compile() {

        // The node factory is built over this document's symbol map, so operands are looked up in
        // the same document the user edited.
        EquationDocument equationDoc
                = (EquationDocument) getJTextFieldEquation().getDocument();
        String equation = getJTextFieldEquation().getText();

        EquationCompiler compiler = new EquationCompiler(equation,
                new DataFunctionComputedNodeFactory(equationDoc.getSymbolMap()));

        Object compilationResult = compiler.evaluate();

        // A Double is a constant result: if evaluate() returns 6.0 for "2*3" the message reads
        // "2*3=6.0", and returning null makes perform stop without building an equation.
        if (compilationResult instanceof Double) {
            Double d = (Double) compilationResult;
            JOptionPane.showMessageDialog(this,
                    equation + "=" + d.doubleValue(),
                    ":-)",
                    JOptionPane.INFORMATION_MESSAGE);
            return null;
        } else if (compilationResult instanceof EquationCompiler.Node) {
            EquationCompiler.Node resultRootNode = (EquationCompiler.Node) compilationResult;
            return resultRootNode;
        } else {
            throw new java.lang.RuntimeException("Bad class for result ["
                    + compilationResult.getClass().toString() + "]");
        }
    }

    /**
     * Runs onSave for the Save button; catching Throwable sends every failure, including runtime
     * exceptions from compile, to the application error handler instead of letting it escape the
     * listener.
     */
    private void connEtoC1(java.awt.event.ActionEvent arg1) {
        try {
            this.onSave();
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     * Same wrapping for the Apply button and onApply.
     */
    private void connEtoC2(java.awt.event.ActionEvent arg1) {
        try {
            this.onApply();
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     * Return the JButtonApply property value.
     *
     * @return javax.swing.JButton
     */
    private JButton getJButtonApply() {
        // Like the other lazy getters, this creates the component on the first call and caches it;
        // a Throwable during setup goes to handleException, and the field may stay null or partly
        // configured. Apply starts disabled, and setSelectionComponent enables it only when a
        // component is supplied.
        if (ivjJButtonApply == null) {
            try {
                ivjJButtonApply = new javax.swing.JButton();
                ivjJButtonApply.setName("JButtonApply");
                ivjJButtonApply.setText("Apply");
                ivjJButtonApply.setEnabled(false);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJButtonApply;
    }

    /**
     * Return the JButtonSave property value.
     *
     * @return javax.swing.JButton
     */
    private JButton getJButtonSave() {
        if (ivjJButtonSave == null) {
            try {
                ivjJButtonSave = new javax.swing.JButton();
                ivjJButtonSave.setName("JButtonSave");
                ivjJButtonSave.setText("Apply & Save");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJButtonSave;
    }

    /**
     * Return the JLabelEquation property value.
     *
     * @return javax.swing.JLabel
     */
    private JLabel getJLabelEquation() {
        if (ivjJLabelEquation == null) {
            try {
                ivjJLabelEquation = new javax.swing.JLabel();
                ivjJLabelEquation.setName("JLabelEquation");
                ivjJLabelEquation.setText("Equation : ");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJLabelEquation;
    }

    /**
     * Return the JLabelName property value.
     *
     * @return javax.swing.JLabel
     */
    private JLabel getJLabelName() {
        if (ivjJLabelName == null) {
            try {
                ivjJLabelName = new javax.swing.JLabel();
                ivjJLabelName.setName("JLabelName");
                ivjJLabelName.setText("Name : ");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJLabelName;
    }

    /**
     * Return the JPanelOperation property value.
     *
     * @return javax.swing.JPanel
     */
    private JPanel getJPanelOperation() {
        // The field is assigned before the nested getJPanelOperation() calls below, so those calls
        // return this same panel instead of recursing.
        if (ivjJPanelOperation == null) {
            try {
                ivjJPanelOperation = new javax.swing.JPanel();
                ivjJPanelOperation.setName("JPanelOperation");
                ivjJPanelOperation.setLayout(new java.awt.GridBagLayout());

                // Grid: row 0 holds the equation label and the equation field spanning columns 1
                // to 4. Row 1 holds the name label, the name field in column 1, Apply in column 2
                // and Apply & Save in column 4, leaving column 3 of that row empty.
                java.awt.GridBagConstraints constraintsJLabelEquation = new java.awt.GridBagConstraints();
                constraintsJLabelEquation.gridx = 0;
                constraintsJLabelEquation.gridy = 0;
                constraintsJLabelEquation.anchor = java.awt.GridBagConstraints.EAST;
                constraintsJLabelEquation.insets = new java.awt.Insets(4, 4, 4, 4);
                getJPanelOperation().add(getJLabelEquation(), constraintsJLabelEquation);

                java.awt.GridBagConstraints constraintsJTextFieldEquation = new java.awt.GridBagConstraints();
                constraintsJTextFieldEquation.gridx = 1;
                constraintsJTextFieldEquation.gridy = 0;
                constraintsJTextFieldEquation.gridwidth = 4;
                constraintsJTextFieldEquation.fill = java.awt.GridBagConstraints.HORIZONTAL;
                // Only the text-field columns get weightx 1.0, so extra horizontal space goes to
                // them while the buttons keep their preferred size.
                constraintsJTextFieldEquation.weightx = 1.0;
                constraintsJTextFieldEquation.insets = new java.awt.Insets(4, 4, 4, 4);
                getJPanelOperation().add(getJTextFieldEquation(), constraintsJTextFieldEquation);

                java.awt.GridBagConstraints constraintsJLabelName = new java.awt.GridBagConstraints();
                constraintsJLabelName.gridx = 0;
                constraintsJLabelName.gridy = 1;
                constraintsJLabelName.anchor = java.awt.GridBagConstraints.EAST;
                constraintsJLabelName.insets = new java.awt.Insets(4, 4, 4, 4);
                getJPanelOperation().add(getJLabelName(), constraintsJLabelName);

                java.awt.GridBagConstraints constraintsJTextFieldName = new java.awt.GridBagConstraints();
                constraintsJTextFieldName.gridx = 1;
                constraintsJTextFieldName.gridy = 1;
                constraintsJTextFieldName.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintsJTextFieldName.weightx = 1.0;
                constraintsJTextFieldName.insets = new java.awt.Insets(4, 4, 4, 4);
                getJPanelOperation().add(getJTextFieldName(), constraintsJTextFieldName);

                java.awt.GridBagConstraints constraintsJButtonSave = new java.awt.GridBagConstraints();
                constraintsJButtonSave.gridx = 4;
                constraintsJButtonSave.gridy = 1;
                constraintsJButtonSave.insets = new java.awt.Insets(4, 4, 4, 4);
                getJPanelOperation().add(getJButtonSave(), constraintsJButtonSave);

                java.awt.GridBagConstraints constraintsJButtonApply = new java.awt.GridBagConstraints();
                constraintsJButtonApply.gridx = 2;
                constraintsJButtonApply.gridy = 1;
                constraintsJButtonApply.insets = new java.awt.Insets(4, 4, 4, 4);
                getJPanelOperation().add(getJButtonApply(), constraintsJButtonApply);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJPanelOperation;
    }

    /**
     * Return the JTextFieldEquation property value.
     *
     * @return javax.swing.JTextField
     */
    private JTextField getJTextFieldEquation() {
        if (ivjJTextFieldEquation == null) {
            try {
                ivjJTextFieldEquation = new javax.swing.JTextField();
                ivjJTextFieldEquation.setName("JTextFieldEquation");
                // The document is swapped first and then read back, so the highlighter and painter
                // are attached to the new EquationDocument and not to the field's default one.
                ivjJTextFieldEquation.setDocument(new EquationDocument());

                EquationDocument doc = (EquationDocument) ivjJTextFieldEquation.getDocument();
                doc.setHighlighter(ivjJTextFieldEquation.getHighlighter(), highlightPainter);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJTextFieldEquation;
    }

    /**
     * Return the JTextFieldName property value.
     *
     * @return javax.swing.JTextField
     */
    private JTextField getJTextFieldName() {
        if (ivjJTextFieldName == null) {
            try {
                ivjJTextFieldName = new javax.swing.JTextField();
                ivjJTextFieldName.setName("JTextFieldName");
                // Placeholder text: perform rejects only names that are blank after trimming, so
                // this text is accepted as the equation name if the user leaves it unchanged.
                ivjJTextFieldName.setText("Result name");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJTextFieldName;
    }

    /**
     * Return the SelectionTree property value.
     *
     * @return janus.gui.computation.ComputationSelectionTree
     */
    private ComputationSelectionTree getSelectionTree() {
        if (ivjSelectionTree == null) {
            try {
                ivjSelectionTree = new janus.gui.computation.ComputationSelectionTree();
                ivjSelectionTree.setName("SelectionTree");
                // This getter and getSelectionTreeScrollPane call each other. Whichever runs first
                // stores its field before calling the other, so the nested call returns the cached
                // instance. In initialize the pane is built first and then asks for the tree,
                // which installs its table header as the pane's column header here.
                getSelectionTreeScrollPane().setColumnHeaderView(
                        ivjSelectionTree.getTableHeader());
                Frames.scrollModeHelper(getSelectionTreeScrollPane().getViewport());
                ivjSelectionTree.setBounds(0, 0, 200, 200);
                // Registers the panel so that double-clicks in the tree reach onSelectionEvent.
                getSelectionTree().addSelectionListener(this);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjSelectionTree;
    }

    /**
     * Return the SelectionTreeScrollPane property value.
     *
     * @return javax.swing.JScrollPane
     */
    private JScrollPane getSelectionTreeScrollPane() {
        if (ivjSelectionTreeScrollPane == null) {
            try {
                ivjSelectionTreeScrollPane = new javax.swing.JScrollPane();
                ivjSelectionTreeScrollPane.setName("SelectionTreeScrollPane");
                // Both scroll bars are always shown, whatever the tree's size.
                ivjSelectionTreeScrollPane.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
                ivjSelectionTreeScrollPane.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
                getSelectionTreeScrollPane().setViewportView(getSelectionTree());
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjSelectionTreeScrollPane;
    }

    /**
     * Passes the exception to the application error handler.
     *
     * @param exception java.lang.Throwable
     */
    private void handleException(java.lang.Throwable exception) {
        JanisErrorHandler.catchError(exception);
    }

    /**
     * Initializes connections
     *
     * @exception java.lang.Exception The exception description.
     */
    private void initConnections() throws java.lang.Exception {
        // Both buttons share ivjEventHandler, which tells them apart by source.
        getJButtonSave().addActionListener(ivjEventHandler);
        getJButtonApply().addActionListener(ivjEventHandler);
    }

    /**
     * Initialize the class.
     */
    private void initialize() {
        // The operation panel goes south and the tree's scroll pane fills the centre. 440x328 is
        // the initial size, and main sizes its frame from it.
        try {
            setName("ComputationCreatePanel");
            setLayout(new java.awt.BorderLayout());
            setSize(440, 328);
            add(getJPanelOperation(), "South");
            add(getSelectionTreeScrollPane(), "Center");
            initConnections();
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     * Take all refs that are interesting for equations.
     *
     * @return how many refs has been taken.
     */
    private int initTree() {

        // Walks every ref of the selection component and keeps only those that have a DataId
        // produced by DataFunction; refs without a DataId are skipped. For example, three refs of
        // which two come from DataFunction return 2.
        AbsoluteRefsSet refsSet = selectionComponent.getAllRefs();

        ComputationSelectionTree tree = getSelectionTree();
        int nbRefsTaken = 0;
        // Model updates are deferred between startDelayingAddUpdates and stopDelayingAddUpdates,
        // so the two calls bracket the loop of adds.
        tree.getComputationSelectionTreeModel().startDelayingAddUpdates();
        AbsoluteRefsSet.AbsoluteRefsIterator it = refsSet.iteratorAbsoluteRefs();
        while (it.hasNext()) {
            AbsoluteRefs refs = it.nextAbsoluteRefs();
            DataId dataId = refs.getDataId();
            if (dataId != null) {
                if (dataId.isProducer(DataFunction.class)) {
                    tree.addRefs(refs);
                    nbRefsTaken++;
                }
            }
        }
        tree.getComputationSelectionTreeModel().stopDelayingAddUpdates();
        return nbRefsTaken;
    }

    /**
     * main entrypoint - starts the part when it is run as an application
     *
     * @param args java.lang.String[]
     */
    public static void main(java.lang.String[] args) {
        // Standalone launch of the bare panel: nothing sets connections, a selection component or
        // an owner dialog, so Apply stays disabled.
        try {
            JFrame frame = new javax.swing.JFrame();
            ComputationPanelCreate aComputationCreatePanel;
            aComputationCreatePanel = new ComputationPanelCreate();
            frame.setContentPane(aComputationCreatePanel);
            frame.setSize(aComputationCreatePanel.getSize());
            frame.addWindowListener(new java.awt.event.WindowAdapter() {

                public void windowClosing(java.awt.event.WindowEvent e) {
                    System.exit(0);
                }
            });
            frame.show();
            // The frame was first sized to the panel; growing it by the window insets gives the
            // content area the panel's full 440x328.
            java.awt.Insets insets = frame.getInsets();
            frame.setSize(frame.getWidth() + insets.left + insets.right, frame.getHeight() + insets.top + insets.bottom);
            frame.setVisible(true);
        } catch (Throwable exception) {
            System.err.println("Exception occurred in main() of javax.swing.JPanel");
            exception.printStackTrace(System.out);
        }
    }

    /**
     * Apply resolves and applies the equation without adding it to EquationsPool. Nothing is
     * applied when perform returns null, which covers a constant result, a blank name, resolver
     * errors and a cancelled range choice.
     */
    public void onApply() {
        EquationDocument equationDoc
                = (EquationDocument) getJTextFieldEquation().getDocument();

        // The result is computed under the parent of the first operand.
        // At least one operand is required.
        AbsoluteRefsSet operandsRefsSet = equationDoc.getOperandsAbsoluteRefsSet();
        if (operandsRefsSet.size() <= 0) {

            JOptionPane.showMessageDialog(this,
                    "You should select at least one operand",
                    "Error",
                    JOptionPane.ERROR_MESSAGE);
            return;
        }
        // Which operand counts as first follows the set's iteration order; unlike onSave, the user
        // is not asked.
        AbsoluteRefs anchorRefs = (AbsoluteRefs) operandsRefsSet.iterator().next();
        anchorRefs = anchorRefs.getParentAbsoluteRefs();

        // The anchor is stored on the document before compiling, and the same anchor goes to every
        // resolver in perform and to the producer.
        equationDoc.setAnchorRefs(anchorRefs);

        EquationCompiler.Node resultRootNode = compile();
        Equation result = perform(resultRootNode, anchorRefs);

        if (result != null) {
            DataFunctionEquationProducer applicator = new DataFunctionEquationProducer(
                    result, rwConnections, selectionComponent);
            applicator.apply(anchorRefs);
            // The owner dialog stays open after a plain apply.
        }
    }

    /**
     * Works like onApply, except that with more than one operand the user picks the branch, and on
     * success the equation is also registered in EquationsPool and the owner dialog is disposed.
     */
    public void onSave() {
        EquationDocument equationDoc
                = (EquationDocument) getJTextFieldEquation().getDocument();

        // The result is computed under the parent of the chosen operand.
        // At least one operand is required.
        AbsoluteRefsSet operandsRefsSet = equationDoc.getOperandsAbsoluteRefsSet();
        if (operandsRefsSet.size() <= 0) {

            JOptionPane.showMessageDialog(this,
                    "You should select at least one operand",
                    "Error",
                    JOptionPane.ERROR_MESSAGE);
            return;
        }
        AbsoluteRefs anchorRefs;
        // For example, operands a and b give a two-entry choice list, and picking b anchors the
        // result under b's parent. showInputDialog returns null on cancel, which aborts before
        // anything is compiled.
        if (operandsRefsSet.size() > 1) {
            // Ask for an anchor node
            anchorRefs = (AbsoluteRefs) JOptionPane.showInputDialog(null,
                    "Please select the branch were you want to insert the result node. \n"
                    + "(This choice will affect equation usability)",
                    "Anchor node", JOptionPane.QUESTION_MESSAGE, null,
                    operandsRefsSet.toArray(new AbsoluteRefs[0]),
                    null);
            if (anchorRefs == null) {
                return;
            }
        } else {
            anchorRefs = (AbsoluteRefs) operandsRefsSet.iterator().next();
        }
        // As in onApply, the anchor is the parent of the chosen operand, not the operand itself.
        anchorRefs = anchorRefs.getParentAbsoluteRefs();

        equationDoc.setAnchorRefs(anchorRefs);

        EquationCompiler.Node resultRootNode = compile();
        Equation result = perform(resultRootNode, anchorRefs);

        if (result != null) {
            // Only Save registers the equation in the shared pool; the dialog is disposed only
            // when ownerDialog was set.
            EquationsPool.getInstance().addEquation(result);
            DataFunctionEquationProducer applicator = new DataFunctionEquationProducer(
                    result, rwConnections, selectionComponent);
            applicator.apply(anchorRefs);
            if (ownerDialog != null) {
                ownerDialog.dispose();
            }
        }
    }

    /**
     * Only type 2 events are handled; every other type falls to default.
     */
    public void onSelectionEvent(SelectionEvent e) {
        switch (e.getType()) {

            // Double click
            case 2:
                AbsoluteRefsSet selectedRefs = e.getRefsSet();
                // Only a set that reports itself simple is inserted, using its
                // getSimpleAbsoluteRefs().
                if (selectedRefs.isSimple()) {
                    Trace.user.info("ComputationPanelCreate: double click on "
                            + selectedRefs.toShortString());
                    EquationDocument doc
                            = (EquationDocument) getJTextFieldEquation().getDocument();
                    try {
                        // The operand goes in at the current caret offset; a BadLocationException
                        // from that offset only produces a beep.
                        doc.insertOperand(
                                getJTextFieldEquation().getCaretPosition(),
                                selectedRefs.getSimpleAbsoluteRefs());
                    } catch (BadLocationException ble) {
                        Toolkit.getDefaultToolkit().beep();
                    }
                    // Focus returns to the equation field so the user can keep typing after
                    // clicking in the tree.
                    getJTextFieldEquation().requestFocus();
                }
                break;

            default:
                // Ignored !
                break;
        }
    }

    /**
     * Perform all calculations on nodes.
     *
     * @return null if anything fails. Else return computed equation.
     */
    private Equation perform(EquationCompiler.Node resultRootNode,
            AbsoluteRefs anchorRefs) {
        // Three postfix visits run over the same tree: units, then ranges, then the function
        // itself. Any stage can end the whole operation by showing a message and returning null.
        EquationDocument equationDoc
                = (EquationDocument) getJTextFieldEquation().getDocument();
        String resultName = getJTextFieldName().getText();

        // The name is trimmed only for this test; the untrimmed text becomes the equation name, so
        // "  v " keeps its spaces.
        if (resultName.trim().length() <= 0) {
            JOptionPane.showMessageDialog(this,
                    "You must enter a name for your equation !",
                    "Janis - Computations",
                    JOptionPane.WARNING_MESSAGE);
            return null;
        }

        // Constant equations have no node to compute.
        if (resultRootNode == null) {
            // compile() has already shown the constant value, so no further message is given here.
            return null;
        }

        // Now, let's start by resolving all units.
        EquationResolverUnit resolverUnit
                = new EquationResolverUnit(rwConnections, anchorRefs);
        try {
            // The nested cause of a NodeVisitorException is shown as an error, and null is
            // returned; the two later resolvers are handled the same way.
            resultRootNode.acceptPostfix(resolverUnit);
        } catch (EquationCompiler.NodeVisitorException e) {
            Throwable nested = e.getNested();
            JOptionPane.showMessageDialog(this,
                    nested.toString(),
                    "Error",
                    JOptionPane.ERROR_MESSAGE);
            return null;
        }
        // The full postfix visit must leave exactly one value, the unit of the whole expression;
        // any other depth is reported and stops the operation.
        if (resolverUnit.getStackSize() != 1) {
            JOptionPane.showMessageDialog(this,
                    "Invalid stack depth : " + resolverUnit.getStackSize(),
                    "Error",
                    JOptionPane.ERROR_MESSAGE);
            return null;
        }
        // pop() takes that single value, which becomes the Equation's unit.
        Unit resultUnit = (Unit) resolverUnit.pop();

        // Ok, let's compute all ranges.
        // Ranges method: 1 = intersection, 2 = union, 3 = custom.
        int rangesMethod = 1;
        Map rangesMap = null;
        // 0 matches the value the dialog text announces for points outside an operand's definition
        // range.
        double outsideValue = 0;

        EquationResolverRanges resolverRanges
                = new EquationResolverRanges(rwConnections, anchorRefs);
        try {
            resultRootNode.acceptPostfix(resolverRanges);
        } catch (EquationCompiler.NodeVisitorException e) {
            Throwable nested = e.getNested();
            JOptionPane.showMessageDialog(this,
                    nested.toString(),
                    "Error",
                    JOptionPane.ERROR_MESSAGE);
            return null;
        }
        // The choice dialog appears only when intersection and union differ for some variable;
        // otherwise the intersection defaults stand. For example, x on [0, 10] for one operand and
        // on [5, 20] for another would be listed as x : [5.0, 10.0] under INTERSECTION and x :
        // [0.0, 20.0] under UNION.
        if (resolverRanges.doesAnyInterAndUnionRangesDiffers()) {

            SortedSet variables = resolverRanges.getVariables();
            StringBuffer message = new StringBuffer();
            message.append("Operands are not defined on the same ranges\n\n");
            message.append("If you choose to perform computations on the INTERSECTION\n");
            message.append("of all ranges your result will be defined for :\n");
            Iterator it = variables.iterator();
            while (it.hasNext()) {
                Variable v = (Variable) it.next();
                DoubleRange dr = resolverRanges.getInterRangeForVariable(v);
                message.append("    " + v.getSymbol() + " : [");
                message.append(Double.toString(dr.getMin()));
                message.append(", ");
                message.append(Double.toString(dr.getMax()));
                message.append("]\n");
            }
            message.append("\nIf you choose to perform computations on the UNION\n");
            message.append("of all ranges your result will be defined for :\n");
            it = variables.iterator();
            while (it.hasNext()) {
                Variable v = (Variable) it.next();
                DoubleRange dr = resolverRanges.getUnionRangeForVariable(v);
                message.append("    " + v.getSymbol() + " : [");
                message.append(Double.toString(dr.getMin()));
                message.append(", ");
                message.append(Double.toString(dr.getMax()));
                message.append("]\n");
            }
            message.append("    value 0.0 will be taken outside of operands definition range\n");
            message.append("\nYou can also choose to specify your own ranges and the value\n");
            message.append("that will be taken for operands outside of their own definition ranges.");
            Object[] options = {"Intersection", "Union", "More..."};

            // showOptionDialog returns the index of the chosen button (0 to 2 here), or -1
            // (CLOSED_OPTION) when the dialog is closed without a choice.
            int choice = JOptionPane.showOptionDialog(this,
                    message.toString(),
                    "Janis - Computations",
                    JOptionPane.YES_NO_CANCEL_OPTION,
                    JOptionPane.QUESTION_MESSAGE,
                    null,
                    options,
                    options[0]);
            switch (choice) {

                // "More..." has been chosen.
                case 2:
                    rangesMethod = 3;
                    // The custom dialog is parented on ownerDialog and seeded with the union
                    // ranges. Its values are read after show() returns, and a null map is treated
                    // as a cancel.
                    DefinitionRangesDialog dlg
                            = new DefinitionRangesDialog(ownerDialog,
                                    true,
                                    resolverRanges.getUnionRanges());
                    dlg.show();
                    rangesMap = dlg.getRangesMap();
                    outsideValue = dlg.getOutsideValue();
                    if (rangesMap == null) {
                        // USER_CANCELLED
                        return null;
                    }
                    break;

                // "Union" has been chosen.
                case 1:
                    rangesMethod = 2;
                    // Union and Intersection carry no map; only method 3 stores custom ranges and
                    // an outside value.
                    rangesMap = null;
                    break;

                // "Intersection" has been chosen.
                case 0:
                    rangesMethod = 1;
                    rangesMap = null;
                    break;

                // USER CANCELLED
                case -1:
                    return null;

                // Unexpected
                default:
                    // Any other value is logged and processing continues with the current
                    // settings, which here are still the intersection defaults.
                    logger.warn("Unexpected choice : " + choice);
            }
        }

        // The function resolver receives the chosen method, the custom map (null unless method 3)
        // and the outside value.
        EquationResolverFunction resolverFunction
                = new EquationResolverFunction(rwConnections, anchorRefs,
                        rangesMethod, rangesMap, outsideValue);

        try {
            resultRootNode.acceptPostfix(resolverFunction);
        } catch (EquationCompiler.NodeVisitorException e) {
            Throwable nested = e.getNested();
            JOptionPane.showMessageDialog(this,
                    nested.toString(),
                    "Error",
                    JOptionPane.ERROR_MESSAGE);
            return null;
        }
        // Same one-value check as for units. The remaining value is not popped, and the Equation
        // is built from the root node.
        if (resolverFunction.getStackSize() != 1) {
            JOptionPane.showMessageDialog(this,
                    "Invalid stack depth : " + resolverFunction.getStackSize(),
                    "Error",
                    JOptionPane.ERROR_MESSAGE);
            return null;
        }

        // The Equation bundles the name, unit, compiled tree and range settings; onApply only
        // applies it, while onSave also pools it.
        Equation result = new Equation(resultName,
                resultUnit,
                resultRootNode,
                rangesMethod,
                rangesMap,
                outsideValue);
        return result;
    }

    /**
     * Used to dispose the dialog after a save and as the parent of the custom ranges dialog; it
     * may stay null.
     */
    public void setOwnerDialog(ComputationDialog newOwnerDialog) {
        ownerDialog = newOwnerDialog;
    }

    /**
     * Passed to every resolver and to the producer, so it needs to be set before Apply or Save.
     */
    public void setReadWriteConnections(JanisReadWriteConnections rwConnections) {
        this.rwConnections = rwConnections;
    }

    /**
     * Change caller SelectionComponent. Return the number of refs available for
     * computations.
     *
     * @return nb of refs.
     */
    public int setSelectionComponent(RendererSelectionComponent newSelectionComponent) {
        // A null component disables Apply, leaves the tree untouched and returns 0. A non-null one
        // enables Apply and adds its DataFunction refs through initTree, returning how many were
        // added.
        selectionComponent = newSelectionComponent;
        getJButtonApply().setEnabled(selectionComponent != null);
        int nbRefsTaken = (selectionComponent != null) ? initTree() : 0;
        return nbRefsTaken;
    }
}
