/*
 * Presents a local GENDF database as a base that offers only the incoming-neutron datatype
 * (INTER_NEUTRON). An existence check on the gendf_sections table decides whether the base counts
 * as empty, and that check drives the datatype listing, the presence test and the datatype lookup.
 * Searches are never offered, and shutdown closes the connection given at construction.
 */
package janus.database.local.gendf;

import janus.database.Base;
import janus.database.BaseException;
import janus.database.BaseId;
import janus.database.DataType;
import janus.database.DataTypeId;
import janus.database.local.AbstractLocalBaseId;
import janus.database.local.LocalConnection;
import janus.database.local.LocalDatabaseLevel;
import janus.database.search.Search;
import janus.database.search.SearchType;
import janus.db.AbsoluteRefs;

import java.sql.SQLException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * Local GENDF base, holding the incoming neutron data type.
 */
public class GENDFBase extends LocalDatabaseLevel implements Base
{
    private static final Logger logger = Logger.getLogger(GENDFBase.class);

    /**
     * Internal constructor.
     *
     * @param baseId the user-side id
     * @param connection the DB connection
     *
     * @throws BaseException on error
     */
    public GENDFBase(AbstractLocalBaseId baseId, LocalConnection connection)
        throws BaseException
    {
        // The base sits at the top of the level chain, so it is given no parent; the connection is
        // stored in the inherited field that every query here uses and that shutdown closes.
        super(baseId, null);
        this.connection = connection;
    }

    /** {@inheritDoc} */
    @Override
    public BaseId getBaseId()
    {
        return (BaseId)id;
    }

    /** {@inheritDoc} */
    public boolean isEmpty() throws BaseException
    {
        try
        {
            // The condition array is empty, so the check covers the whole gendf_sections table
            // rather than one dataset.
            boolean notEmpty = connection.safeExecuteExistsQuery(new String[] { "gendf_sections" }, new String[] { });
            return !notEmpty;
        }
        catch (SQLException e)
        {
            throw new GENDFBaseException(e);
        }
    }

    /** {@inheritDoc} */
    public DataType getDataType(DataTypeId datatypeId) throws BaseException
    {
        // No datatype id reaches GENDFDatatype, because INTER_NEUTRON is the only id that passes
        // the check; each call builds a new object.
        if (isDatatypePresent(datatypeId))
        {
        	return new GENDFDatatype(this);
        }
        else
        {
        	throw new BaseException("No "+datatypeId+" in "+id);
        }
    }

    /** {@inheritDoc} */
    public Set getDatatypesIds() throws BaseException
    {
        if (isEmpty())
        {
            // The empty case returns the shared immutable empty set, while the non-empty case
            // returns a fresh mutable HashSet, so callers must not add to the result.
            return Collections.EMPTY_SET;
        }
        else
        {
            Set set = new HashSet();
            set.add(DataTypeId.INTER_NEUTRON);
            return set;
        }
    }

    /** {@inheritDoc} */
    public AbsoluteRefs getRefs()
    {
        // references built from this base's id only
        return new AbsoluteRefs((BaseId)id);
    }

    /** {@inheritDoc} */
    public Search getSearch(SearchType searchType) throws BaseException
    {
        // This always throws, which matches isSearchPresent always answering false.
        throw new BaseException("Unsupported search");
    }

    /** {@inheritDoc} */
    public boolean isDatatypePresent(DataTypeId datatypeId)
        throws BaseException
    {
        // Any id other than INTER_NEUTRON gives false without touching the database; INTER_NEUTRON
        // costs one existence query.
        return datatypeId.equals(DataTypeId.INTER_NEUTRON)? !isEmpty() : false;
    }

    /** {@inheritDoc} */
    public boolean isSearchPresent(SearchType searchType) throws BaseException
    {
        return false;
    }

    /** {@inheritDoc} */
    public void shutdown() throws BaseException
    {
        try
        {
            // An SQLException is rethrown as a plain BaseException here, unlike isEmpty, which
            // wraps it in GENDFBaseException.
            connection.close();
        }
        catch (SQLException e)
        {
            throw new BaseException("shutdown failed", e);
        }
    }
}
