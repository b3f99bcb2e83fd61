/*
 * Base for visitors that work on a parsed equation against stored data: the user object of each
 * Symbol node is taken as a relative reference and handed to the subclass's visit(RelativesRefs),
 * while every other node type is left to the subclass. Two helpers resolve a relative reference
 * against the anchor, fetch the node it points to through the read connections, and return it as a
 * DataFunction or as its ComputableFunction. They wrap lookup failures in NodeVisitorException so
 * those failures can pass through the accept methods.
 */
package janus.data.calculus;

import janus.connection.JanisConnectionException;
import janus.connection.pool.JanisReadConnections;
import janus.data.ComputableFunction;
import janus.data.Data;
import janus.data.DataFunction;
import janus.data.Function;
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
import janus.db.AbsoluteRefs;
import janus.db.RelativesRefs;

abstract public class EquationPostfixVisitor implements NodeVisitor {

  protected JanisReadConnections rConnections;
  /**
   * Starting point against which every relative reference is resolved; the same relRefs can point
   * to different data under different anchors.
   */
  protected AbsoluteRefs anchorAbsoluteRefs;

  public EquationPostfixVisitor(JanisReadConnections rConnectionsV,
                                AbsoluteRefs anchorAbsoluteRefsV)
  {
    rConnections = rConnectionsV;
    anchorAbsoluteRefs = anchorAbsoluteRefsV;
  }

  protected DataFunction findDataFunction(RelativesRefs relRefs) throws NodeVisitorException {
    AbsoluteRefs pointedRefs = relRefs.computeAbsoluteRefs(anchorAbsoluteRefs);
    try {
      // A fetched node that is not a DataFunction fails the cast with a ClassCastException, which
      // is not wrapped.
      Data data = (Data)rConnections.getJanisNode(pointedRefs);
      DataFunction dataFunction = (DataFunction)data;
      return dataFunction;
    } catch (JanisConnectionException e) {
      throw new NodeVisitorException(e);
    }
  }

  protected ComputableFunction findFunction(RelativesRefs relRefs) throws NodeVisitorException {
    DataFunction dataFunction = findDataFunction(relRefs);
    try {
      // getFunction can throw MissingOperandException; it is wrapped like the connection failure,
      // so callers handle one checked type.
      Function function = dataFunction.getFunction();
      ComputableFunction computableFunction = (ComputableFunction)function;
      return computableFunction;
    } catch (MissingOperandException e) {
      throw new NodeVisitorException(e);
    }
  }
  
  abstract public void visit(RelativesRefs relRefs) throws NodeVisitorException;
  
  public void visit(Symbol node) throws NodeVisitorException {
    // Symbol nodes given to this visitor must hold a RelativesRefs, or this cast throws
    // ClassCastException.
    RelativesRefs relRefs = (RelativesRefs)node.getUserObject();
    visit(relRefs);
  }
  
  abstract public void visit(Cos node) throws NodeVisitorException;
  abstract public void visit(Sin node) throws NodeVisitorException;

  abstract public void visit(Neg node) throws NodeVisitorException;

  abstract public void visit(Pow node) throws NodeVisitorException;
  
  abstract public void visit(Divide node) throws NodeVisitorException;
  abstract public void visit(Mult node) throws NodeVisitorException;
  abstract public void visit(Minus node) throws NodeVisitorException;
  abstract public void visit(Plus node) throws NodeVisitorException;

  abstract public void visit(Constant node) throws NodeVisitorException;
  
  abstract public void visit(BinaryOperation node) throws NodeVisitorException;
  abstract public void visit(UnaryOperation node) throws NodeVisitorException;
  abstract public void visit(Node node) throws NodeVisitorException;

}
