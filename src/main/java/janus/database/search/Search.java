/*
 * Serializable search service contract: it runs a search from parameters, supplies lookup values
 * and its type, and gives references for results.
 */
package janus.database.search;

import janus.database.BaseException;
import janus.db.AbsoluteRefs;

import java.io.Serializable;

public interface Search
    extends Serializable {

    SearchResults search(SearchParameters searchParameters)
        throws BaseException, SearchException;

    SearchLookupValues getLookupValues()
        throws BaseException;

    SearchType getType();

    /** Returns absolute refs used for retrieving results. */
    AbsoluteRefs getRefs();

}
