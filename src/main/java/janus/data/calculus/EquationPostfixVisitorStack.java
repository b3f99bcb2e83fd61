/*
 * Evaluates an equation tree bottom-up on an operand stack. Each leaf visit pushes a value made by
 * a subclass hook, and each operator visit pops its operands, passes them to the matching hook and
 * pushes the result. Subclasses decide what a value is, such as a number, a function or a unit,
 * while this class fixes the push and pop order. Cos, Sin, Pow and the generic node types have no
 * hook and throw, so equations containing them cannot be evaluated here.
 */
package janus.data.calculus;

import janus.connection.pool.JanisReadConnections;
import janus.db.AbsoluteRefs;
import janus.db.RelativesRefs;

import java.util.Stack;

/**
 * Postfix equation visitor that evaluates operators on a stack of operands.
 */
public abstract class EquationPostfixVisitorStack extends EquationPostfixVisitor {

    /**
     * Holds intermediate results of whatever type the subclass produces; callers read results back
     * through pop and getStackSize.
     */
    protected Stack stack;

    public EquationPostfixVisitorStack(JanisReadConnections rConnections, AbsoluteRefs anchorAbsoluteRefs) {
        super(rConnections, anchorAbsoluteRefs);
        stack = new Stack();
    }

    //------------------------- ABSTRACT METHODS ---------------------------------------------
    protected abstract Object executeConstant(double c) throws EquationCompiler.NodeVisitorException;

    //----- Operators ------------------------------------------------------------------------
    protected abstract Object executeDiv(Object rhs, Object lhs) throws EquationCompiler.NodeVisitorException;

    /**
     * Like every binary hook, this receives the right operand first, because the visit methods pop
     * the top of the stack, which was pushed last, into rhs.
     */
    protected abstract Object executeMinus(Object rhs, Object lhs) throws EquationCompiler.NodeVisitorException;

    protected abstract Object executeMult(Object rhs, Object lhs) throws EquationCompiler.NodeVisitorException;

    protected abstract Object executeNeg(Object rhs) throws EquationCompiler.NodeVisitorException;

    protected abstract Object executePlus(Object rhs, Object lhs) throws EquationCompiler.NodeVisitorException;

    //----- leaves ---------------------------------------------------------------------------
    protected abstract Object executeRelRefs(RelativesRefs relRefs) throws EquationCompiler.NodeVisitorException;

    //--------------- ACCESSORS --------------------------------------------------------------
    /**
     * Method getStackSize.
     * @return int number of values in the stack
     */
    public int getStackSize() {
        return (stack.size());
    }

    /**
     * Method pop.
     * @return Object the head of the stack
     */
    public Object pop() {
        return (stack.pop());
    }

    //----------- EnodeVisitor interface ----------------------------------------------------------------
    public void visit(EquationCompiler.BinaryOperation node) {
        throw new RuntimeException("b?");
    }

    public void visit(EquationCompiler.Constant node) throws EquationCompiler.NodeVisitorException {
        stack.push(executeConstant(node.getValue()));
    }

    public void visit(EquationCompiler.Cos node) {
        throw new UnsupportedOperationException("Cos");
    }

    public void visit(EquationCompiler.Divide node) throws EquationCompiler.NodeVisitorException {
        // Java evaluates the two pop calls left to right, so the first pop (the operand pushed
        // last) becomes rhs and the second becomes lhs. For 6 / 2 the stack holds 6 then 2, which
        // gives rhs 2 and lhs 6, so the division is 6 / 2. An empty stack makes Stack.pop throw
        // EmptyStackException.
        stack.push(executeDiv(stack.pop(), stack.pop()));
    }

    public void visit(EquationCompiler.Minus node) throws EquationCompiler.NodeVisitorException {
        stack.push(executeMinus(stack.pop(), stack.pop()));
    }

    public void visit(EquationCompiler.Mult node) throws EquationCompiler.NodeVisitorException {
        stack.push(executeMult(stack.pop(), stack.pop()));
    }

    public void visit(EquationCompiler.Neg node) throws EquationCompiler.NodeVisitorException {
        // This unary case pops one operand and pushes one result, so the stack depth is unchanged.
        stack.push(executeNeg(stack.pop()));
    }

    public void visit(EquationCompiler.Node node) throws EquationCompiler.NodeVisitorException {
        throw new RuntimeException("Node");
    }

    public void visit(EquationCompiler.Plus node) throws EquationCompiler.NodeVisitorException {
        stack.push(executePlus(stack.pop(), stack.pop()));
    }

    public void visit(EquationCompiler.Pow node) {
        throw new UnsupportedOperationException("Pow");
    }

    public void visit(EquationCompiler.Sin node) throws EquationCompiler.NodeVisitorException {
        throw new UnsupportedOperationException("Sin");
    }

    public void visit(EquationCompiler.UnaryOperation node) throws EquationCompiler.NodeVisitorException {
        throw new RuntimeException("u?");
    }

    public void visit(RelativesRefs relRefs) throws EquationCompiler.NodeVisitorException {
        // Leaves push without popping, which grows the stack by one.
        stack.push(executeRelRefs(relRefs));
    }

}
