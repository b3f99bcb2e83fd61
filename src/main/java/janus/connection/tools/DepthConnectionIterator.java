/*
 * Walks the refs below a start ref in the same depth-first pre-order as ConnectionIterator, but
 * never steps below depthMax and returns only refs whose length is at least depthMin. Shallower
 * refs are still walked through to reach deeper ones; they are just not returned. Results are
 * produced one step ahead: a prefetch holds the next matching refs, so hasNextRefs is exact, and
 * nextRefs refills the lookahead after handing one out. Children are read through getChildren, so
 * either a single connection or a pool can be used.
 */
package janus.connection.tools;

import janus.connection.JanisConnectionException;
import janus.connection.JanisReadConnection;
import janus.connection.pool.JanisReadConnections;
import janus.db.AbsoluteRefs;
import janus.db.JanisId;
import janus.db.JanisIdSet;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * An implementation of an iterator over a 
 * connection's refs which will ommit refs
 * that don't fits in given boundaries :
 * DepthMin :
 *   Ommit refs shallower in the base
 * DepthMax :
 *   Ommit refs deeper in the base
 * 
 *
 * @see AbsoluteRefs
 *
 */
public class DepthConnectionIterator
  extends AbstractConnectionIterator
{
  
  /**
   * Depth values compared against refs.length(); ALL_DEPTH used as depthMax puts no limit on
   * descent.
   */
  public static final int CONNECTION_DEPTH   = 1;
  public static final int DATATYPE_DEPTH     = 2;
  public static final int DATASET_DEPTH      = 3;
  public static final int CATEGORY_DEPTH     = 4;
  public static final int MATERIAL_DEPTH     = 5;
  public static final int DATABLOCK_DEPTH    = 6;
  public static final int DATA_DEPTH_MIN     = 7;
  public static final int ALL_DEPTH          = Integer.MAX_VALUE;

  private int depthMin;
  private int depthMax;
  /**
   * False until the first hasNextRefs or nextRefs call; after that, prefecthRefs holds the
   * lookahead, which is null once the walk is exhausted.
   */
  private boolean prefetched                 = false;
  private AbsoluteRefs prefecthRefs;

  public DepthConnectionIterator(JanisReadConnection connection,
                                 AbsoluteRefs refs,
                                 int depth)
  {
    // refs is non-null here because the super constructor rejects null. A single depth sets both
    // bounds, so only refs of exactly that length are returned.
    super(connection, refs);
    if (refs.length() > depth) {
      throw new IllegalArgumentException("startRefs.length > depth");
    }
    this.depthMin = depth;
    this.depthMax = depth;
  }

  public DepthConnectionIterator(JanisReadConnection connection,
                                 AbsoluteRefs refs,
                                 int depthMin,
                                 int depthMax)
  {
    super(connection, refs);
    // Both bounds are inclusive, and a start ref already deeper than depthMax is rejected.
    if (depthMin > depthMax) {
      throw new IllegalArgumentException("depthMin > depthMax");
    }
    if (refs.length() > depthMax) {
      throw new IllegalArgumentException("startRefs.length > depthMax");
    }
    this.depthMin = depthMin;
    this.depthMax = depthMax;
  }

  /**
   * The pool constructors apply the same checks as the single-connection ones.
   */
  public DepthConnectionIterator(JanisReadConnections connections,
                                 AbsoluteRefs refs,
                                 int depth)
  {
    super(connections, refs);
    if (refs.length() > depth) {
      throw new IllegalArgumentException("startRefs.length > depth");
    }
    this.depthMin = depth;
    this.depthMax = depth;
  }

  public DepthConnectionIterator(JanisReadConnections connections,
                                 AbsoluteRefs refs,
                                 int depthMin,
                                 int depthMax)
  {
    super(connections, refs);
    if (depthMin > depthMax) {
      throw new IllegalArgumentException("depthMin > depthMax");
    }
    if (refs.length() > depthMax) {
      throw new IllegalArgumentException("startRefs.length > depthMax");
    }
    this.depthMin = depthMin;
    this.depthMax = depthMax;
  }

  public boolean hasNextRefs() throws JanisConnectionException {
    if (!prefetched) {
      prefetchNextRefs();
    }
    return prefecthRefs != null;
  }

  /**
   * Same test as ConnectionIterator.hasNextRefs, except that a ref already at depthMax counts as
   * having no children.
   */
  private boolean maxBoundedHasNextRefs() throws JanisConnectionException {
    Iterator it;
    JanisIdSet children = getChildren(refs);
    if ((refs.length() < depthMax)
        && (children.size() > 0)) {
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
  
  /**
   * Same step as ConnectionIterator.nextRefs, with a depth cap: a ref at depthMax is treated as a
   * leaf, so the walk moves to its next sibling or back up instead of down. Children are still
   * fetched at depthMax even though they are then ignored.
   */
  private AbsoluteRefs maxBoundedNextRefs() throws JanisConnectionException {
    Iterator it;
    Progression progression;
    JanisIdSet children = getChildren(refs);
    if ((refs.length() < depthMax)
        && (children.size() > 0)) {
      it = children.iterator();
      itStack.push(it);
      progression = new Progression(children.size());
      progressionStack.push(progression);
      JanisId id = (JanisId)it.next();
      progression.next();
      refs = new AbsoluteRefs(refs, id);
      return refs;
    } else {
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
  
  /**
   * Steps forward until a ref at least depthMin long turns up or the walk ends. With a start
   * length of 1 and depthMin = depthMax = 3, the first step yields a length-2 ref, the loop steps
   * again to a length-3 ref and returns it; a length-2 ref with no children is passed over for its
   * sibling.
   */
  private AbsoluteRefs minMaxBoundedNextRefs()
    throws JanisConnectionException
  {
    if (!maxBoundedHasNextRefs()) {
      return null;
    }
    AbsoluteRefs r = maxBoundedNextRefs();
    while (maxBoundedHasNextRefs()
           && (r.length() < depthMin)) {
      r = maxBoundedNextRefs();
    }
    // the walk may end on a ref still shallower than depthMin
    return r.length() < depthMin ? null : r;
  }

  /**
   * The following lookahead is fetched before returning, so the stacks and getProgressionString
   * already describe the next ref, not the one returned.
   */
  public AbsoluteRefs nextRefs() throws JanisConnectionException {
    if (!prefetched) {
      prefetchNextRefs();
    }
    AbsoluteRefs result = prefecthRefs;
    if (result == null) {
      // NoSuchElementException is unchecked, so the base next() does not turn it into null.
      throw new NoSuchElementException();
    }
    prefetchNextRefs();
    return result;
  }
  
  private void prefetchNextRefs()
    throws JanisConnectionException
  {
    // A null here marks the end of the walk for both hasNextRefs and nextRefs.
    prefecthRefs = minMaxBoundedNextRefs();
    prefetched = true;
  }
    
}
