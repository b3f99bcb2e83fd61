/*
 * Parses an arithmetic expression string by recursive descent, handing each recognised piece to a
 * NodeFactory that decides what object stands for it; the default factory builds a tree of the
 * nested Node classes. A single cursor, pos, walks the char array, with one method per precedence
 * level: evalPlusMinus calls evalMultDivide, then evalExponent, evalUnary and evalTerm, which
 * recurses into evalPlusMinus for parentheses. A NodeVisitor can walk the tree and see each
 * operator either before its operands (acceptInfix) or after them (acceptPostfix). main reads
 * lines from standard input, parses each one and prints both walks.
 */
package janus.data.calculus;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.Serializable;

/**
 * Each instance parses one fixed string; evaluate may be called repeatedly because it rewinds the
 * cursor, and each call asks the factory for its nodes again.
 */
public class EquationCompiler {

  /**
   * Index of the next unread character; the eval methods advance it past what they consume, and it
   * equals bits.length once the input is used up.
   */
  private int pos = 0;
  private char [] bits;

  /**
   * Value substituted for the symbol x; it goes to the factory as a constant value at parse time,
   * so a tree from DefaultNodeFactory does not follow later changes. It stays 0.0 until
   * evaluate(double) sets it, and later evaluate() calls keep the last value.
   */
  private double x = 0.0;

  /**
   * Receives every built piece; the compiler only passes its results back into it and never
   * inspects them.
   */
  private NodeFactory expressionNodeFactory;

  /**
   * A null string fails here on toCharArray.
   */
  public EquationCompiler(String iStr, NodeFactory iExpressionNodeFactory) {
    bits = iStr.toCharArray();
    expressionNodeFactory = iExpressionNodeFactory;
  }

  /**
   * Handles '^' by chaining evalUnary results from left to right, so 2^3^2 becomes
   * Pow(Pow(2,3),2). A leading minus binds tighter than the power: -2^2 becomes Pow(Neg(2),2).
   */
  private Object evalExponent() throws ArithmeticException, NumberFormatException {
    Object lhs = evalUnary();

    boolean need_more = true;
    skipWS();
    while ((pos < bits.length) && need_more) {
      switch (bits[pos]) {
      case '^': {
        pos++;
        lhs = expressionNodeFactory.buildPowNode(lhs, evalUnary());
        break;
      }
      default:
        need_more = false;
      }
    }
    return lhs;
  }

  /**
   * Builds a node only for sin and cos. peekFunction also lets tan, asin, acos, atan and ln
   * through, and for those this throws a NumberFormatException.
   */
  private Object evalFunction() throws ArithmeticException, NumberFormatException {
    Object lhs = null;

    // The name is the longest run of letters and digits, matched case-sensitively. The argument
    // that follows is a single term, so sin x^2 parses as Pow(Sin(x),2) and sin(1+x) needs its
    // parentheses.
    int skip = pos;
    for (; (skip < bits.length) && Character.isLetterOrDigit(bits[skip]);)
      skip++;
    // If no name is found, lhs stays null; evalTerm calls this only after peekFunction has
    // matched, so a name is present.
    if (skip > pos) {
      String name = new String(bits, pos, skip - pos);
      pos = skip;

      if (name.equals("sin")) {
        lhs = expressionNodeFactory.buildSinNode(evalTerm());
      } else if (name.equals("cos")) {
        lhs = expressionNodeFactory.buildCosNode(evalTerm());
      } else {
        throw new NumberFormatException("Unsupported function: " + name);
      }
    }
    return lhs;
  }

  /**
   * Left-associative like the other binary levels: 8/4/2 becomes Divide(Divide(8,4),2), whose
   * value is 1, not 4.
   */
  private Object evalMultDivide() throws ArithmeticException, NumberFormatException {
    Object lhs = evalExponent();

    boolean need_more = true;
    skipWS();
    while ((pos < bits.length) && need_more) {
      switch (bits[pos]) {
      case '*': {
        pos++;
        lhs = expressionNodeFactory.buildMultNode(lhs, evalExponent());
        break;
      }
      case '/': {
        pos++;
        lhs = expressionNodeFactory.buildDivideNode(lhs, evalExponent());
        break;
      }
      default:
        need_more = false;
      }
    }
    return lhs;
  }

  /**
   * Lowest precedence, used for the whole input and for each parenthesised part; 1+2*3 becomes
   * Plus(1, Mult(2,3)) because each operand is a complete evalMultDivide result.
   */
  private Object evalPlusMinus() throws ArithmeticException, NumberFormatException {
    Object lhs = evalMultDivide();

    boolean need_more = true;
    skipWS();
    while ((pos < bits.length) && need_more) {
      switch (bits[pos]) {
      case '+': {
        pos++;
        lhs = expressionNodeFactory.buildPlusNode(lhs, evalMultDivide());
        break;
      }
      case '-': {
        pos++;
        lhs = expressionNodeFactory.buildMinusNode(lhs, evalMultDivide());
        break;
      }
      default:
        need_more = false;
      }
    }
    return lhs;
  }

  /**
   * Accepts digits with an optional fraction: 12, 12.5 and .5 pass, while . and 12. throw because
   * a dot must be followed by at least one digit. No sign or exponent is read here; a leading
   * minus becomes a Neg node in evalUnary.
   */
  private Object evalReal() throws NumberFormatException {
    skipWS();

    int skip = pos;
    for (; (skip < bits.length) && Character.isDigit(bits[skip]);)
      skip++;
    // Reached only when bits[pos] is a digit or a dot, so an empty digit run means the literal
    // starts with the dot.
    if ((skip == pos) && (bits[skip] != '.')) {
      throw new NumberFormatException("skip != pos");
    }
    if ((skip < bits.length) && (bits[skip] == '.')) {
      skip++;
      int save = skip;
      for (; (skip < bits.length) && Character.isDigit(bits[skip]);)
        skip++;
      if (skip == save) {
        throw new NumberFormatException("Invalid numeric literal");
      }
    }
    // The text from pos to skip is exactly the accepted literal, so Double.valueOf sees only
    // digits and at most one dot.
    Object out = expressionNodeFactory.buildConstantNode(Double
                                                         .valueOf(new String(bits, pos, skip - pos)));
    pos = skip;
    return out;
  }

  /**
   * Resolves a name in a fixed order: pi, e and x, in any case, become constants before the
   * factory is asked, so a factory cannot give those three names its own meaning. Any other name
   * reaches the factory only if understandSymbol accepts it.
   */
  private Object evalSymbol() throws ArithmeticException, NumberFormatException {
    Object lhs = null;

    int skip = pos;
    // A name in angle brackets runs up to the first '>' and keeps both brackets, so it may hold
    // characters the plain form rejects; for <a b> the name passed on is <a b> itself.
    if (bits[skip] == '<') {
      // special way to enter symbols
      while ((skip < bits.length) && (bits[skip] != '>')) {
        skip++;
      }
      skip++;
    } else {
      for (; (skip < bits.length) && Character.isLetterOrDigit(bits[skip]);)
        skip++;
    }
    // An empty run means the current character starts no term at all, such as an operator or ')'
    // where an operand is expected.
    if (skip > pos) {
      String name = new String(bits, pos, skip - pos);
      if (name.equalsIgnoreCase("pi")) {
        lhs = expressionNodeFactory.buildConstantNode(new Double(Math.PI));
      } else if (name.equalsIgnoreCase("e")) {
        lhs = expressionNodeFactory.buildConstantNode(new Double(Math.E));
      } else if (name.equalsIgnoreCase("x")) {
        lhs = expressionNodeFactory.buildConstantNode(new Double(x));
      } else if (expressionNodeFactory.understandSymbol(name)) {
        lhs = expressionNodeFactory.buildSymbolNode(name);
      } else {
        throw new NumberFormatException("Unknown symbol: " + name);
      }
      pos = skip;
    } else {
      throw new NumberFormatException("Unexpected character in expression: " + bits[pos]);
    }
    return lhs;
  }

  /**
   * Chooses the operand form from the first non-blank character: '(' starts a nested full
   * expression, a digit or dot a number, a known function name a function call, and anything else
   * a symbol.
   */
  private Object evalTerm() throws ArithmeticException, NumberFormatException {
    Object lhs = null;

    skipWS();
    switch (bits[pos]) {
    case '(': {
      pos++;
      lhs = evalPlusMinus();
      skipWS();
      // Reaching the end of input also counts as a missing ')', as in (1+2.
      if ((pos < bits.length) && (bits[pos] == ')')) {
        pos++;
      } else {
        throw new NumberFormatException("Missing ')' in expression");
      }
      break;
    }
    default: {
      // Digits are tested before names, so 2x is read as the number 2 followed by x, and the
      // callers then reject the x as garbage at the end or as a missing ')'.
      if (Character.isDigit(bits[pos]) || (bits[pos] == '.')) {
        lhs = evalReal();
      } else if (peekFunction()) {
        lhs = evalFunction();
      } else {
        lhs = evalSymbol();
      }
    }
    }
    return lhs;
  }

  /**
   * Rewinds to the start so the same instance can parse again, and requires the whole string to be
   * consumed: for 1+2) parsing stops before ')' and this throws. An empty or blank string fails in
   * evalUnary as a premature end.
   */
  public Object evaluate() throws ArithmeticException, NumberFormatException {
    pos = 0;
    Object ret = evalPlusMinus();
    if (pos != bits.length)
      throw new NumberFormatException("Garbage at end of equation");
    return ret;
  }

  /**
   * Sets x before parsing, so each x in the string becomes a constant with this value; evaluate(3)
   * on x*x yields Mult(3.0,3.0).
   */
  public Object evaluate(double ix)
    throws ArithmeticException, NumberFormatException {
    x = ix;
    return evaluate();
  }

  /**
   * Prefix signs recurse, so --5 becomes Neg(Neg(5)); a unary plus adds no node, so +-5 is just
   * Neg(5).
   */
  private Object evalUnary() throws ArithmeticException, NumberFormatException {
    skipWS();
    Object lhs;
    // Checking the end here gives a clear error when an operand is still expected, as in 1+.
    if (pos >= bits.length)
      throw new NumberFormatException("Premature expression end");
    switch (bits[pos]) {
    case '-': {
      pos++;
      lhs = expressionNodeFactory.buildNegNode(evalUnary());
      break;
    }
    case '+': {
      pos++;
      lhs = evalUnary();
      break;
    }
    default:
      lhs = evalTerm();
    }
    return lhs;
  }

  /**
   * Reads expressions line by line and prints each result through toString, then the node order of
   * each walk; for 1+2 the infix walk prints +, 1.0, 2.0 and the postfix walk prints 1.0, 2.0, +.
   */
  public static void main(String[] args) {
    // Prints one line per visited node: the general overloads print question marks, leaves print
    // their values, and operators print their sign or name.
    class TestVisitor implements NodeVisitor {
      public void visit(Node node) {
        System.out.println("?");
      }
      public void visit(UnaryOperation node) {
        System.out.println("u?");
      }
      public void visit(BinaryOperation node) {
        System.out.println("b?");
      }
      public void visit(Constant node) {
        System.out.println(node.getValue());
      }
      public void visit(Symbol node) {
        System.out.println(node.getUserObject());
      }

      public void visit(Plus node) {
        System.out.println("+");
      }
      public void visit(Minus node) {
        System.out.println("-");
      }
      public void visit(Mult node) {
        System.out.println("*");
      }
      public void visit(Divide node) {
        System.out.println("/");
      }
      public void visit(Pow node) {
        System.out.println("pow");
      }
      public void visit(Neg node) {
        System.out.println("neg");
      }
      public void visit(Sin node) {
        System.out.println("sin");
      }
      public void visit(Cos node) {
        System.out.println("cos");
      }
    }
    TestVisitor aVisitor = new TestVisitor();
    
    // Accepts the one extra symbol nan, in any case, and represents it as a NaN constant instead
    // of a Symbol node.
    class TestNodeFactory extends DefaultNodeFactory {
      public boolean understandSymbol(String symbolAsString) {
        return symbolAsString.equalsIgnoreCase("nan");
      }
      public Object buildSymbolNode(String symbolAsString) {
        return new Constant(Double.NaN);
      }
    }
    TestNodeFactory aNodeFactory = new TestNodeFactory();
    
    try {
      LineNumberReader lnr =
        new LineNumberReader(new InputStreamReader(System.in));
      for (;;) {
        String eq = lnr.readLine();
        // end of input quits like "QUIT"
        if (eq == null || eq.equalsIgnoreCase("QUIT")) {
          System.exit(0);
        } else {
          try {
            // A new compiler for each line, since an instance is bound to one string.
            EquationCompiler c = new EquationCompiler(eq, aNodeFactory);
            Node result = (Node) c.evaluate();
            System.out.println("=" + result);
            System.out.println("INFIX");
            result.acceptInfix(aVisitor);
            System.out.println("POSTFIX");
            result.acceptPostfix(aVisitor);
          } catch (Throwable t) {
            t.printStackTrace();
          }
        }
      }
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  /**
   * Base of the tree built by DefaultNodeFactory; the two accept methods differ only in whether an
   * operator is visited before or after its operands, and a leaf is visited once either way.
   */
  abstract static public class Node implements Serializable {
    public static final long serialVersionUID = 5350643909130537284L;

    public abstract void acceptInfix(NodeVisitor visitor)
      throws NodeVisitorException;
    public abstract void acceptPostfix(NodeVisitor visitor)
      throws NodeVisitorException;
  }

  /**
   * Lets a visitor pass a checked failure out through the accept methods; the wrapped throwable is
   * kept in its own field and given to no superclass constructor, so callers read it through
   * getNested.
   */
  public static class NodeVisitorException extends Exception {
    private Throwable nested = null;

    public NodeVisitorException(Throwable iNested) {
      super();
      nested = iNested;
    }

    public Throwable getNested() {
      return nested;
    }
  }
  
  /**
   * Overloads are picked at compile time from the static type of the argument; each concrete node
   * calls visit(this) from its own class, so a Plus reaches visit(Plus) and so on. BinaryOperation
   * and UnaryOperation never call visit themselves; they only forward to their operands.
   */
  public interface NodeVisitor {
    public void visit(Node node)
      throws NodeVisitorException;
    public void visit(UnaryOperation node)
      throws NodeVisitorException;
    public void visit(BinaryOperation node)
      throws NodeVisitorException;
    public void visit(Constant node)
      throws NodeVisitorException;
    public void visit(Symbol node)
      throws NodeVisitorException;

    public void visit(Plus node)
      throws NodeVisitorException;
    public void visit(Minus node)
      throws NodeVisitorException;
    public void visit(Mult node)
      throws NodeVisitorException;
    public void visit(Divide node)
      throws NodeVisitorException;
    public void visit(Pow node)
      throws NodeVisitorException;
    public void visit(Neg node)
      throws NodeVisitorException;
    public void visit(Sin node)
      throws NodeVisitorException;
    public void visit(Cos node)
      throws NodeVisitorException;
  }
  
  /**
   * Leaf holding a double; toString uses Double.toString, so 3 prints as 3.0.
   */
  public static class Constant extends Node {
    public static final long serialVersionUID = 5350643909130537284L;

    private double value;
    
    public Constant(double iValue) {
      value = iValue;
    }

    public double getValue() {
      return value;
    }
    
    public String toString() {
      return Double.toString(value);
    }

    public void acceptInfix(NodeVisitor visitor)
      throws NodeVisitorException {
      visitor.visit(this);
    }

    public void acceptPostfix(NodeVisitor visitor)
      throws NodeVisitorException {
      visitor.visit(this);
    }
  }

  /**
   * Leaf carrying whatever object its builder chose; toString delegates to that object.
   */
  public static class Symbol extends Node {
    public static final long serialVersionUID = 5350643909130537284L;

    protected Object userObject;
    
    public Symbol(Object iUserObject) {
      userObject = iUserObject;
    }

    public Object getUserObject() {
      return userObject;
    }
    
    public String toString() {
      return userObject.toString();
    }

    public void acceptInfix(NodeVisitor visitor)
      throws NodeVisitorException {
      visitor.visit(this);
    }

    public void acceptPostfix(NodeVisitor visitor)
      throws NodeVisitorException {
      visitor.visit(this);
    }
  }

  /**
   * Holds two operands that subclasses reach only through super.acceptInfix and
   * super.acceptPostfix, which visit left before right. toString gives a prefix tuple: Plus(1,
   * Mult(2,3)) prints (+,1.0,(*,2.0,3.0)).
   */
  abstract static public class BinaryOperation extends Node {
    public static final long serialVersionUID = 5350643909130537284L;

    private Node lhs;
    private Node rhs;
    public BinaryOperation(Node iLhs, Node iRhs) {
      lhs = iLhs;
      rhs = iRhs;
    }

    /**
     * Used by toString only; it plays no part in visiting.
     */
    abstract public String getSymbol(); 

    public String toString() {
      StringBuffer sb = new StringBuffer();
      sb.append("(");
      sb.append(getSymbol());
      sb.append(",");
      sb.append(lhs.toString());
      sb.append(",");
      sb.append(rhs.toString());
      sb.append(")");
      return sb.toString();
    }

    public void acceptInfix(NodeVisitor visitor)
      throws NodeVisitorException {
      lhs.acceptInfix(visitor);
      rhs.acceptInfix(visitor);
    }

    public void acceptPostfix(NodeVisitor visitor)
      throws NodeVisitorException {
      lhs.acceptPostfix(visitor);
      rhs.acceptPostfix(visitor);
    }
  }
  
  /**
   * Each concrete operator differs only in its symbol: it visits itself first in acceptInfix and
   * last in acceptPostfix, so for 1+2*3 the infix walk sees +, 1, *, 2, 3 and the postfix walk
   * sees 1, 2, 3, *, +.
   */
  public static class Plus extends BinaryOperation {
    public static final long serialVersionUID = 5350643909130537284L;

    public Plus(Node iLhs, Node iRhs) {
      super(iLhs, iRhs);
    }
    public String getSymbol() {
      return "+";
    }

    public void acceptInfix(NodeVisitor visitor)
      throws NodeVisitorException {
      visitor.visit(this);
      super.acceptInfix(visitor);
    }

    public void acceptPostfix(NodeVisitor visitor)
      throws NodeVisitorException {
      // Delegating first means both operand subtrees are fully visited before this node.
      super.acceptPostfix(visitor);
      visitor.visit(this);
    }
  }

  /**
   * Left minus right; with left association, 1-2-3 builds Minus(Minus(1,2),3).
   */
  public static class Minus extends BinaryOperation {
    public static final long serialVersionUID = 5350643909130537284L;

    public Minus(Node iLhs, Node iRhs) {
      super(iLhs, iRhs);
    }
    public String getSymbol() {
      return "-";
    }
    
    public void acceptInfix(NodeVisitor visitor)
      throws NodeVisitorException {
      visitor.visit(this);
      super.acceptInfix(visitor);
    }

    public void acceptPostfix(NodeVisitor visitor)
      throws NodeVisitorException {
      super.acceptPostfix(visitor);
      visitor.visit(this);
    }
  }

  public static class Mult extends BinaryOperation {
    public static final long serialVersionUID = 5350643909130537284L;

    public Mult(Node iLhs, Node iRhs) {
      super(iLhs, iRhs);
    }
    public String getSymbol() {
      return "*";
    }

    public void acceptInfix(NodeVisitor visitor)
      throws NodeVisitorException {
      visitor.visit(this);
      super.acceptInfix(visitor);
    }

    public void acceptPostfix(NodeVisitor visitor)
      throws NodeVisitorException {
      super.acceptPostfix(visitor);
      visitor.visit(this);
    }
  }
  
  /**
   * Left divided by right, in the order the parser met them.
   */
  public static class Divide extends BinaryOperation {
    public static final long serialVersionUID = 5350643909130537284L;

    public Divide(Node iLhs, Node iRhs) {
      super(iLhs, iRhs);
    }
    public String getSymbol() {
      return "/";
    }

    public void acceptInfix(NodeVisitor visitor)
      throws NodeVisitorException {
      visitor.visit(this);
      super.acceptInfix(visitor);
    }

    public void acceptPostfix(NodeVisitor visitor)
      throws NodeVisitorException {
      super.acceptPostfix(visitor);
      visitor.visit(this);
    }
  }
  
  /**
   * Built left-associatively by evalExponent and shown as ^ by toString.
   */
  public static class Pow extends BinaryOperation {
    public static final long serialVersionUID = 5350643909130537284L;

    public Pow(Node iLhs, Node iRhs) {
      super(iLhs, iRhs);
    }
    public String getSymbol() {
      return "^";
    }

    public void acceptInfix(NodeVisitor visitor)
      throws NodeVisitorException {
      visitor.visit(this);
      super.acceptInfix(visitor);
    }

    public void acceptPostfix(NodeVisitor visitor)
      throws NodeVisitorException {
      super.acceptPostfix(visitor);
      visitor.visit(this);
    }
  }
  
  /**
   * Single-operand counterpart of BinaryOperation. Neg shares the - symbol with Minus, but their
   * toString output differs in argument count: (-,1.0) against (-,1.0,2.0).
   */
  abstract static public class UnaryOperation extends Node {
    public static final long serialVersionUID = 5350643909130537284L;

    private Node rhs;
    public UnaryOperation(Node iRhs) {
      rhs = iRhs;
    }

    abstract public String getSymbol(); 

    public String toString() {
      StringBuffer sb = new StringBuffer();
      sb.append("(");
      sb.append(getSymbol());
      sb.append(",");
      sb.append(rhs.toString());
      sb.append(")");
      return sb.toString();
    }

    public void acceptInfix(NodeVisitor visitor)
      throws NodeVisitorException {
      rhs.acceptInfix(visitor);
    }

    public void acceptPostfix(NodeVisitor visitor)
      throws NodeVisitorException {
      rhs.acceptPostfix(visitor);
    }
  }
  
  public static class Neg extends UnaryOperation {
    public static final long serialVersionUID = 5350643909130537284L;

    public Neg(Node iRhs) {
      super(iRhs);
    }
    public String getSymbol() {
      return "-";
    }

    public void acceptInfix(NodeVisitor visitor)
      throws NodeVisitorException {
      visitor.visit(this);
      super.acceptInfix(visitor);
    }

    public void acceptPostfix(NodeVisitor visitor)
      throws NodeVisitorException {
      super.acceptPostfix(visitor);
      visitor.visit(this);
    }
  }
  
  /**
   * The argument is one term as parsed by evalFunction, so it is a number, symbol, function call
   * or parenthesised expression.
   */
  public static class Sin extends UnaryOperation {
    public static final long serialVersionUID = 5350643909130537284L;

    public Sin(Node iRhs) {
      super(iRhs);
    }
    public String getSymbol() {
      return "sin";
    }

    public void acceptInfix(NodeVisitor visitor)
      throws NodeVisitorException {
      visitor.visit(this);
      super.acceptInfix(visitor);
    }

    public void acceptPostfix(NodeVisitor visitor)
      throws NodeVisitorException {
      super.acceptPostfix(visitor);
      visitor.visit(this);
    }
  }
  
  /**
   * Built like Sin, from the single term that follows the name cos.
   */
  public static class Cos extends UnaryOperation {
    public static final long serialVersionUID = 5350643909130537284L;

    public Cos(Node iRhs) {
      super(iRhs);
    }
    public String getSymbol() {
      return "cos";
    }

    public void acceptInfix(NodeVisitor visitor)
      throws NodeVisitorException {
      visitor.visit(this);
      super.acceptInfix(visitor);
    }

    public void acceptPostfix(NodeVisitor visitor)
      throws NodeVisitorException {
      super.acceptPostfix(visitor);
      visitor.visit(this);
    }
  }

  /**
   * Every build method takes and returns Object, so an implementation may produce any
   * representation; the compiler only feeds one call's result into another. understandSymbol is
   * asked first, and buildSymbolNode is called only for names it accepts, never for pi, e or x.
   */
  public interface NodeFactory {
    public Object buildConstantNode(Double  value);
    public Object buildPlusNode   (Object lhs, Object rhs);
    public Object buildMinusNode  (Object lhs, Object rhs);
    public Object buildMultNode   (Object lhs, Object rhs);
    public Object buildDivideNode (Object lhs, Object rhs);
    public Object buildPowNode    (Object lhs, Object rhs);
    public Object buildNegNode    (Object rhs);
    public Object buildSinNode    (Object rhs);
    public Object buildCosNode    (Object rhs);

    public boolean understandSymbol(String symbolAsString);
    public Object buildSymbolNode(String symbolAsString);
  }

  /**
   * Builds the Node classes above and casts each argument to Node, so all arguments must come from
   * a factory of this kind or the cast throws ClassCastException.
   */
  public static class DefaultNodeFactory implements NodeFactory {
    public Object buildConstantNode(Double d) {
      return new Constant(d.doubleValue());
    }
    public Object buildPlusNode     (Object lhsAsNode, Object rhsAsNode) {
      return new Plus((Node)lhsAsNode, (Node)rhsAsNode);
    }
    public Object buildMinusNode    (Object lhsAsNode, Object rhsAsNode) {
      return new Minus((Node)lhsAsNode, (Node)rhsAsNode);
    }
    public Object buildMultNode     (Object lhsAsNode, Object rhsAsNode) {
      return new Mult((Node)lhsAsNode, (Node)rhsAsNode);
    }
    public Object buildDivideNode   (Object lhsAsNode, Object rhsAsNode) {
      return new Divide((Node)lhsAsNode, (Node)rhsAsNode);
    }
    public Object buildPowNode      (Object lhsAsNode, Object rhsAsNode) {
      return new Pow((Node)lhsAsNode, (Node)rhsAsNode);
    }
    public Object buildNegNode      (Object rhsAsNode) {
      return new Neg((Node)rhsAsNode);
    }
    public Object buildSinNode      (Object rhsAsNode) {
      return new Sin((Node)rhsAsNode);
    }
    public Object buildCosNode      (Object rhsAsNode) {
      return new Cos((Node)rhsAsNode);
    }
    /**
     * Accepting no names means the compiler rejects every symbol other than pi, e and x with a
     * NumberFormatException before buildSymbolNode is reached.
     */
    public boolean understandSymbol(String symbolAsString) {
      return false;
    }
    public Object buildSymbolNode(String symbolAsString) {
      throw new RuntimeException("Don't known symbol ["+symbolAsString+"]");
    }
  }

  /**
   * Tests the upcoming name without moving pos; matching is case-sensitive, so SIN is treated as a
   * symbol, unlike pi, e and x, which evalSymbol matches in any case.
   */
  private boolean peekFunction() {
    String sym = peekSymbol();
    return sym.equals("sin") || sym.equals("cos") || sym.equals("tan") ||
           sym.equals("asin") || sym.equals("acos") ||
           sym.equals("atan") || sym.equals("ln");
  }

  /**
   * Returns the run of letters and digits at pos, or an empty string when there is none, never
   * null. It does not skip whitespace; evalTerm has already done that.
   */
  private String peekSymbol() {
    int skip = pos;
    for (; (skip < bits.length) && Character.isLetterOrDigit(bits[skip]); )
      skip++;
    if (skip > pos)
      return new String(bits, pos, skip - pos);
    else
      return "";
  }

  /**
   * Uses Character.isWhitespace, so tabs and line breaks count as blanks; it stops at the end of
   * input with pos equal to bits.length.
   */
  private void skipWS() {
    for (;pos < bits.length && Character.isWhitespace(bits[pos]);)
      pos++;
  }

}
