/*
 * Compares the ref trees below two start refs, reading both through the shared connections pool.
 * The recursive compare descends in step into every child id present on both sides and records
 * each id present on only one side, counting it per side and grouping it by the id's class. The
 * public compare runs that walk from the two start refs and then prints a summary per class and
 * the totals for each side. main opens the two bases named on the command line, registers both
 * with the pool and runs the comparison.
 */
package janus.connection.tools;

import janus.connection.JanisConnectionException;
import janus.connection.pool.JanisConnectionsPool;
import janus.database.BaseId;
import janus.database.BaseIdFactory;
import janus.db.AbsoluteRefs;
import janus.db.JanisId;
import janus.db.JanisIdSet;
import janus.db.RelativesRefs;

import java.util.HashMap;
import java.util.Iterator;

public class BasesDiff
{
    
  /**
   * Aggregate for one class of missing id: how many were missed, and the part common to every ref
   * they were missed in, obtained by intersecting each new ref into the first one.
   */
  private class MissingIdEntry
  {

    private RelativesRefs relIn;
    private int count;

    public MissingIdEntry(AbsoluteRefs in) {
      this.count = 1;
      this.relIn = new RelativesRefs(in);
    }

    public void add(AbsoluteRefs in)
    {
      count++;
      relIn.intersectWith(in);
    }

    public int getCount() {
      return count;
    }

    public RelativesRefs getRelIn() {
      return relIn;
    }
      
  }

  /**
   * Keyed by the Class of the missing id, valued by its MissingIdEntry.
   */
  private HashMap missingIdsMap;
  /**
   * Counts ids found under the second tree but absent from the first; nbMissing2 counts the
   * reverse case.
   */
  private int nbMissing1;
  private int nbMissing2;
  private boolean verbose             = false;
  /**
   * "Comparing" lines are printed only for depths 0 to 3, that is the two start refs and the three
   * levels below them.
   */
  private int verboseDepth            = 4;

  private AbsoluteRefs level1;
  private AbsoluteRefs level2;

  public BasesDiff(AbsoluteRefs level1, AbsoluteRefs level2) {
    this.level1 = level1;
    this.level2 = level2;
    missingIdsMap = new HashMap();
    nbMissing1 = 0;
    nbMissing2 = 0;
  }
    
  public void compare() {
    compare(level1, level2, 0);
    // Each id present on one side only is counted exactly once, on the side where it is missing.
    int nbDiffs = nbMissing1 + nbMissing2;
    System.out.println("-----------------------------");
    System.out.println("Summary");
    // HashMap keeps no order, so the per-class lines come out in an arbitrary order.
    Iterator it = missingIdsMap.keySet().iterator();
    Class idClass;
    MissingIdEntry e;
    while (it.hasNext()) {
      idClass = (Class)it.next();
      e = (MissingIdEntry)missingIdsMap.get(idClass);
      System.out.println(new StringBuffer().
                         append(e.getCount()).
                         append(" missing ").
                         append(idClass).
                         append(" in [").
                         append(e.getRelIn().toShortString()).
                         append("]").
                         toString());
    }
    System.out.println(new StringBuffer().
                       append(nbMissing1).
                       append(" missing ids in [").
                       append(level1.toShortString()).
                       append("]").
                       toString());
    System.out.println(new StringBuffer().
                       append(nbMissing2).
                       append(" missing ids in [").
                       append(level2.toShortString()).
                       append("]").
                       toString());
    System.out.println(new StringBuffer().
                       append(nbDiffs).
                       append(" diffs").
                       toString());
  }

  /**
   * Depth-first walk: ids common to both child sets are compared recursively, with the same id
   * appended to each parent ref, so only paths that exist on both sides are followed. A missing id
   * is counted once, and its subtree is not visited.
   */
  private void compare(AbsoluteRefs level1, AbsoluteRefs level2, int depth) {
    if (depth < verboseDepth) {
      System.out.println(new StringBuffer().
                         append("Comparing [").
                         append(level1.toShortString()).
                         append("] and [").
                         append(level2.toShortString()).
                         append("]").
                         toString());
    }
    try {
      JanisIdSet children1 =
        JanisConnectionsPool.getInstance().getChildren(level1);
      JanisIdSet children2 =
        JanisConnectionsPool.getInstance().getChildren(level2);
      Iterator it = children1.iterator();
      JanisId id1;
      JanisId id2;
      AbsoluteRefs childLevel1;
      AbsoluteRefs childLevel2;
      while (it.hasNext()) {
        id1 = (JanisId)it.next();
        if (children2.contains(id1)) {
          childLevel1 = new AbsoluteRefs(level1, id1);
          childLevel2 = new AbsoluteRefs(level2, id1);
          compare(childLevel1, childLevel2, depth+1);
        } else {
          nbMissing2 ++;
          missingId(id1, level2);
        }
      }
      // This second pass only looks for ids absent from children1; ids present in both sets were
      // already recursed into by the first loop.
      it = children2.iterator();
      while (it.hasNext()) {
        id2 = (JanisId)it.next();
        if (!children1.contains(id2)) {
          nbMissing1 ++;
          missingId(id2, level1);
        }
      }
    } catch (JanisConnectionException e) {
      // A failure on one pair of levels prints the error and skips only that pair; the counts
      // gathered so far are kept.
      System.out.println(e.toString());
    }
  }

  public static void main(String[] args) throws JanisConnectionException {
    BaseId base1;
    BaseId base2;
    // usage exits the process, so the lines below run only with exactly two arguments.
    if (args.length != 2) {
      usage();
    }
    base1 = BaseIdFactory.buildFromString(args[0]);
    base2 = BaseIdFactory.buildFromString(args[1]);
    // Both trees are read through the pool, so the two bases are opened and handed to it.
    JanisConnectionsPool.getInstance().addReadConnection(base1.openConnection());
    JanisConnectionsPool.getInstance().addReadConnection(base2.openConnection());
    AbsoluteRefs level1 = new AbsoluteRefs(base1);
    AbsoluteRefs level2 = new AbsoluteRefs(base2);
    BasesDiff diff = new BasesDiff(level1, level2);
    diff.compare();
    System.exit(0);
  }
    
  /**
   * The first miss of a class creates its entry with a count of 1. Later misses of the same class,
   * from anywhere in the tree, increment the count and narrow the common ref.
   */
  private void missingId(JanisId id, AbsoluteRefs in) {
    Class key = id.getClass();
    if (!missingIdsMap.containsKey(key)) {
      missingIdsMap.put(key, new MissingIdEntry(in));
    } else {
      MissingIdEntry e = (MissingIdEntry)missingIdsMap.get(key);
      e.add(in);
    }
  }

  private static void usage() {
    System.out.println("Usage : <base1> <base2>");
    System.exit(-1);
  }

}
