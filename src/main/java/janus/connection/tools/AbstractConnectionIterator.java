/*
 * Base for iterators that walk the tree of refs below a start ref. Children are read either
 * through a single read connection or through a pool of read connections, whichever was supplied.
 * Subclasses implement hasNextRefs and nextRefs and keep the two shared stacks in step: for each
 * level entered they push one child iterator onto itStack and one matching Progression onto
 * progressionStack, and they pop both when leaving that level. The Iterator methods delegate to
 * these two methods, turning a JanisConnectionException into a printed stack trace and then false
 * or null. Removal is not supported.
 */
package janus.connection.tools;

import janus.connection.JanisConnectionException;
import janus.connection.JanisReadConnection;
import janus.connection.pool.JanisReadConnections;
import janus.db.AbsoluteRefs;
import janus.db.JanisIdSet;

import java.util.Iterator;
import java.util.Stack;

/**
 * An abstract implementation of an iterator 
 * over a connection's refs. This iterator 
 * is intended to be subclassed by particulariezd
 * interators.
 *
 */
public abstract class AbstractConnectionIterator
  implements Iterator
{

  /**
   * Position among the children of one level: how many children there are and how many have been
   * handed out so far; toString gives "2/5" after two calls to next on a level of five children.
   */
  public class Progression
  {
    
    private int nbChildren;
    private int iChildren;
    
    public Progression(int nbChildren) {
      this.nbChildren = nbChildren;
      iChildren = 0;
    }
    
    public void next() {
      iChildren ++;
    }
    
    public int getNbChildren() {
      return nbChildren;
    }
    
    public int getIChildren() {
      return iChildren;
    }
    
    public String toString() {
      return new StringBuffer().
        append(iChildren).append("/").
        append(nbChildren).
        toString();
    }
    
  }
  
  protected JanisReadConnection      connection;
  protected JanisReadConnections     connections;
  protected AbsoluteRefs             refs;
  /**
   * Child iterators, one per level entered below the start ref; the top of the stack is the level
   * the current refs belong to.
   */
  protected Stack                    itStack;
  /**
   * Runs parallel to itStack in the same size and order, holding one Progression per level.
   */
  protected Stack                    progressionStack;

  
  
  /**
   * The public constructors pass null for one of connection and connections, and getChildren
   * chooses between them by testing connections. A null refs is rejected here, so subclass
   * constructors can rely on refs being set.
   */
  private AbstractConnectionIterator(JanisReadConnection connection,
                                     JanisReadConnections connections,
                                     AbsoluteRefs refs)
  {
    if (refs == null) {
      throw new IllegalArgumentException("strt refs == null");
    }
    this.itStack = new Stack();
    this.progressionStack = new Stack();
    this.connection = connection;
    this.connections = connections;
    this.refs = refs;
    try {
      JanisIdSet children = getChildren(refs);
      Iterator it =  children.iterator();
    } catch (JanisConnectionException e) {
      e.printStackTrace();
    }
  }

  public AbstractConnectionIterator(JanisReadConnection connection,
                                    AbsoluteRefs refs)
  {
    this(connection, null, refs);
  }
  
  public AbstractConnectionIterator(JanisReadConnections connections,
                                    AbsoluteRefs refs)
  {
    this(null, connections, refs);
  }
  
  /**
   * Reads through the pool when one was given, otherwise through the single connection.
   */
  protected JanisIdSet getChildren(AbsoluteRefs refs)
    throws JanisConnectionException
  {
    return
      connections != null ? connections.getChildren(refs) : connection.getChildren(refs);
  }

  /**
   * Joins the progressions from the outermost level to the innermost, separated by spaces, e.g.
   * "1/3 2/5" when two levels deep; the result is empty before the first step down.
   */
  public String getProgressionString() {
    StringBuffer result = new StringBuffer();
    Progression p;
    for (int i=0; i<progressionStack.size(); i++) {
      if (i>0) {
        result.append(" ");
      }
      p = (Progression)progressionStack.get(i);
      result.append(p.toString());
    }
    return result.toString();
  }
  
  /**
   * A connection failure is reported as the end of iteration.
   */
  public boolean hasNext() {
    try {
      return hasNextRefs();
    } catch (JanisConnectionException e) {
      e.printStackTrace();
      return false;
    }
  }
  
  public abstract boolean hasNextRefs() throws JanisConnectionException;
  
  /**
   * Returns null when the connection fails instead of propagating the exception.
   */
  public Object next() {
    try {
      return nextRefs();
    } catch (JanisConnectionException e) {
      e.printStackTrace();
      return null;
    }
  }
  
  public abstract AbsoluteRefs nextRefs() throws JanisConnectionException;
  
  public void remove() {
    throw new UnsupportedOperationException();
  }
    
}
