/*
 * Walks a parsed equation and gathers the relative references carried by its symbol nodes into one
 * set, ignoring every other kind of node, so either traversal order gives the same set.
 */
package janus.data.calculus;

import janus.data.calculus.DataFunctionComputedNodeFactory.OperandRelRefs;
import janus.data.calculus.EquationCompiler.BinaryOperation;
import janus.data.calculus.EquationCompiler.Constant;
import janus.data.calculus.EquationCompiler.Cos;
import janus.data.calculus.EquationCompiler.Divide;
import janus.data.calculus.EquationCompiler.Minus;
import janus.data.calculus.EquationCompiler.Mult;
import janus.data.calculus.EquationCompiler.Neg;
import janus.data.calculus.EquationCompiler.Node;
import janus.data.calculus.EquationCompiler.NodeVisitor;
import janus.data.calculus.EquationCompiler.NodeVisitorException;
import janus.data.calculus.EquationCompiler.Plus;
import janus.data.calculus.EquationCompiler.Pow;
import janus.data.calculus.EquationCompiler.Sin;
import janus.data.calculus.EquationCompiler.Symbol;
import janus.data.calculus.EquationCompiler.UnaryOperation;
import janus.db.RelativesRefsHashSet;
import janus.db.RelativesRefsSet;

public class EquationOperandsCollectorVisitor implements NodeVisitor {

  // Data
  private RelativesRefsSet operandsRelRefsSet = new RelativesRefsHashSet();

  // Get
  public RelativesRefsSet getOperandsRelRefsSet() {
    // Returns the field itself, so a caller sees later additions; the set is never cleared, so
    // reusing one visitor across trees merges their operands.
    return operandsRelRefsSet;
  }

  /**
   * Other node types carry no operand references, so these overloads are left empty.
   */
  public void visit(Node node) throws NodeVisitorException {
    // NOTHING
  }

  public void visit(Symbol node) throws NodeVisitorException {
    // Symbol nodes reaching this visitor must be OperandRelRefs instances; any other Symbol makes
    // this cast throw ClassCastException.
    OperandRelRefs relRefsNode = (OperandRelRefs) node;
    operandsRelRefsSet.add(relRefsNode.getRelRefs());
  }

  public void visit(UnaryOperation node) throws NodeVisitorException {
    // NOTHING
  }

  public void visit(BinaryOperation node) {
    // NOTHING
  }

  public void visit(Constant node) throws NodeVisitorException {
    // NOTHING
  }

  public void visit(Plus node) throws NodeVisitorException {
    // NOTHING
  }

  public void visit(Minus node) throws NodeVisitorException {
    // NOTHING
  }

  public void visit(Mult node) throws NodeVisitorException {
    // NOTHING
  }

  public void visit(Divide node) throws NodeVisitorException {
    // NOTHING
  }

  public void visit(Pow node) {
    // NOTHING
  }

  public void visit(Neg node) throws NodeVisitorException {
    // NOTHING
  }

  public void visit(Sin node) throws NodeVisitorException {
    // NOTHING
  }

  public void visit(Cos node) {
    // NOTHING
  }

}
