/*
 * Presents several underlying bases as one Base; UnionBaseId.openBase builds one from the embedded
 * bases it opens. Each lookup walks basesList in order. Presence checks stop at the first base
 * that answers yes, and id queries merge every base's ids into one HashSet. getDataType returns a
 * lone match directly or wraps the matches in a UnionDatatype, which repeats the same merge one
 * level down. The union has no parent, so it builds its refs from its own id.
 */
package janus.database.union;

import janus.database.Base;
import janus.database.BaseException;
import janus.database.BaseId;
import janus.database.DataType;
import janus.database.DataTypeId;
import janus.database.search.Search;
import janus.database.search.SearchType;
import janus.db.AbsoluteRefs;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Implements the Base part of the Database package
 */
public class UnionBase
  extends UnionDatabaseLevel
  implements Base {

  /**
   * Underlying bases, in the order the datatype, search and shutdown calls visit them.
   */
  private List/*<Base>*/ basesList;

  public UnionBase(BaseId baseId, List/*<Base>*/ basesList) {
    super(baseId, null);
    this.basesList = basesList;
  }

  /*
  ************************
  * Base implementation *
  ************************
  */

  /** implements Base */
  public BaseId getBaseId() {
    return (BaseId)id;
  }

  /** implements Base */
  public DataType getDataType(DataTypeId datatypeId)
  throws BaseException {
    List/*<DataType>*/ datatypeList = new ArrayList();
    Iterator it = basesList.iterator();
    while (it.hasNext()) {
      Base base = (Base) it.next();
      if (base.isDatatypePresent(datatypeId)) {
        DataType datatype = base.getDataType(datatypeId);
        datatypeList.add(datatype);
      }
    }
    // When exactly one base holds the datatype, it is returned unwrapped; with none or several,
    // the list goes into a UnionDatatype parented to this base.
    if (datatypeList.size() == 1) {
      return (DataType) datatypeList.get(0);
    }
    return new UnionDatatype(this, datatypeId, datatypeList);
  }

  /** implements Base */
  public Set/*<DataTypeId>*/ getDatatypesIds()
  throws BaseException {
    Set/*<DataTypeId>*/ datatypeIdsSet = new HashSet();
    Iterator it = basesList.iterator();
    while(it.hasNext()) {
      Base base = (Base) it.next();
      // Ids present in several bases collapse into one set entry.
      datatypeIdsSet.addAll(base.getDatatypesIds());
    }
    return datatypeIdsSet;
  }

  /** implements Base */
  public AbsoluteRefs getRefs() {
    // Built from the id alone, because the inherited version would call getRefs on the null parent
    // passed to the constructor.
    return new AbsoluteRefs((BaseId)id);
  }

  /** implements Base */
  public Search getSearch(SearchType searchType) throws BaseException {
    List/*Search*/ searchList = new ArrayList();
    Iterator it = basesList.iterator();
    while (it.hasNext()) {
      Base b = (Base)it.next();
      if (b.isSearchPresent(searchType)) {
        searchList.add(b.getSearch(searchType));
      }
    }
    // Only exactly one matching search gets past these checks, and it is wrapped with this base's
    // refs as the UnionSearch parent refs.
    if (searchList.size()>1) {
      // TODO : UnionSearch
      throw new RuntimeException("TODO : UnionSearch");
    } else if (searchList.isEmpty()) {
      throw new BaseException("No "+searchType+" search in "+id);
    }
    return new UnionSearch(this.getRefs(), searchList);
  }

  /**
   * @return boolean
   * @param datatypeId DataTypeId
   * @throws BaseException
   */
  public boolean isDatatypePresent(DataTypeId datatypeId) throws
      BaseException {
    Iterator it = basesList.iterator();
    while (it.hasNext()) {
      Base base = (Base)it.next();
      if (base.isDatatypePresent(datatypeId)) {
        return true;
      }
    }
    return false;
  }

  /**
   * @return boolean
   * @param searchType SearchType
   * @throws BaseException
   */
  public boolean isSearchPresent(SearchType searchType) throws
      BaseException {
    Iterator it = basesList.iterator();
    while (it.hasNext()) {
      Base base = (Base)it.next();
      if (base.isSearchPresent(searchType)) {
        return true;
      }
    }
    return false;
  }

  /**
   * @throws BaseException
   */
  public void shutdown() throws BaseException {
    int nbExceptions = 0;
    BaseException lastExceptionCaught = null;
    Iterator it = basesList.iterator();

    // Every base is shut down even after an earlier one fails; failures are counted, and the last
    // one is kept as the cause.
    while (it.hasNext()) {
      Base base = (Base) it.next();
      try {
        base.shutdown();
      } catch (BaseException e) {
        lastExceptionCaught = e;
        nbExceptions++;
      }
    }

    // Example: with three bases where the first and third fail, nbExceptions is 2 and the message
    // reports 2 exceptions, with the third base's exception as cause.
    switch (nbExceptions) {
    case 0:
      return;
    case 1:
      throw new BaseException("shutdown failed", lastExceptionCaught);
    default:
      throw new BaseException("shutdown failed : "+nbExceptions+
          " exceptions, last one:", lastExceptionCaught);
    }
  }
}
