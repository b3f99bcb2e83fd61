/*
 * Walks every ref below a start ref of a single read connection in depth-first pre-order,
 * returning each descendant once; the start ref itself is never returned. The walk state is the
 * current refs plus the inherited stacks: stepping down pushes the children iterator of the
 * current ref, while stepping across or up pops exhausted iterators. hasNextRefs must be checked
 * before each nextRefs call. main lists every ref of a connection given on the command line,
 * together with its progression string.
 */
package janus.connection.tools;

import janus.connection.JanisConnectionException;
import janus.connection.JanisConnectionId;
import janus.connection.JanisConnectionIdFactory;
import janus.connection.JanisReadConnection;
import janus.db.AbsoluteRefs;
import janus.db.JanisId;
import janus.db.JanisIdSet;
import janus.tools.StringToolbox;

import java.util.Iterator;

/**
 * A basic implementation of an iterator over a 
 * connection's refs.
 *
 * @see AbsoluteRefs
 *
 */
public class ConnectionIterator
  extends AbstractConnectionIterator
{
  

    
  public ConnectionIterator(JanisReadConnection connection,
                            AbsoluteRefs refs)
  {
    super(connection, refs);
  }
  
  /**
   * True when the current ref has children to step into, or when any level, checked from innermost
   * to outermost, still has an unvisited sibling.
   */
  public boolean hasNextRefs() throws JanisConnectionException {
    Iterator it;
    JanisIdSet children = connection.getChildren(refs);
    if (children.size() > 0) {
      return true;
    }
    for (int i=itStack.size()-1; i>=0; i--) {
      it = (Iterator)itStack.get(i);
      if (it.hasNext()) {
        return true;
      }
    }
    return false;
  }
  
  public static void main(String[] args) {
    AbsoluteRefs r;
    if (args.length != 1) {
      usage();
    }
    try {
      JanisConnectionId connId
        = JanisConnectionIdFactory.buildFromString(args[0]);
      if (connId == null) {
        System.out.println("Malformed connection Id :");
        System.out.println(args[0]);
      }
      AbsoluteRefs refs = new AbsoluteRefs(connId);
      ConnectionIterator it =
        new ConnectionIterator(connId.openConnection(),
                               refs);
      while (it.hasNext()) {
        // Calls nextRefs directly so the refs come back typed and a failure reaches the catch
        // below.
        r = it.nextRefs();
        String progression = it.getProgressionString();
        // Pads the progression column to 50 characters so the refs line up.
        progression = StringToolbox.leftJustisfy(progression, 50);
        System.out.println(new StringBuffer().
                           append(progression).
                           append(" : ").
                           append(r.toShortString()).
                           toString());
      }
    } catch (Throwable t) {
      t.printStackTrace();
    }
    System.exit(0);
  }

  /**
   * Stepping down is preferred: when the current ref has children, the first child becomes current
   * and its level is pushed. Otherwise levels are popped, moving refs up once per pop, until one
   * still has a sibling; that level is pushed back and the walk moves to the sibling. For A with
   * children B and C, where B is a leaf, the first call gives A/B at 1/2 and the second returns to
   * A and gives A/C at 2/2. With no sibling left anywhere, Stack.pop throws EmptyStackException.
   */
  public AbsoluteRefs nextRefs() throws JanisConnectionException {
    Iterator it;
    Progression progression;
    JanisIdSet children = connection.getChildren(refs);
    if (children.size() > 0) {
      it = children.iterator();
      itStack.push(it);
      progression = new Progression(children.size());
      progressionStack.push(progression);
      JanisId id = (JanisId)it.next();
      progression.next();
      refs = new AbsoluteRefs(refs, id);
      return refs;
    } else {
      // The top iterator is the level the current refs came from, which is why refs moves to its
      // parent alongside the pop.
      it = (Iterator)itStack.pop();
      progression = 
        (Progression)progressionStack.pop();
      refs = refs.getParentAbsoluteRefs();
      while (!it.hasNext()) {
        it = (Iterator)itStack.pop();
        progression = 
          (Progression)progressionStack.pop();
        refs = refs.getParentAbsoluteRefs();
      }
      JanisId id = (JanisId)it.next();
      itStack.push(it);
      progression.next();
      progressionStack.push(progression);
      refs = new AbsoluteRefs(refs, id);
      return refs;      
    }
  }
  
  private static void usage() {
    System.out.println("Usage : <base>");
    System.exit(-1);
  }
    
}
