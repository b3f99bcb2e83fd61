/*
 * Opens an EVA database as a Base: it builds its own EVAConnection from the id's connection
 * properties and files root, reports a fixed list of five data types and one search kind, and
 * passes that same connection to each EvaSearch it creates. shutdown closes this shared
 * connection, so it belongs after all use of searches obtained from the base.
 */
package janus.database.nea.eva;

import janus.database.Base;
import janus.database.BaseException;
import janus.database.BaseId;
import janus.database.DataType;
import janus.database.DataTypeId;
import janus.database.search.Search;
import janus.database.search.SearchType;
import janus.db.AbsoluteRefs;

import java.sql.SQLException;
import java.util.HashSet;
import java.util.Set;

public class EvaBase extends EvaDatabaseLevel implements Base {

    /**
     * The fixed list behind both getDatatypesIds and isDatatypePresent.
     */
    private final static DataTypeId[] supportedDatatypes = new DataTypeId[] {
        DataTypeId.RADIO,
        DataTypeId.INTER_NEUTRON,
        DataTypeId.INTER_PROTON,
        DataTypeId.INTER_TRITON,
        DataTypeId.INTER_DEUTERON };

    public EvaBase(EvaBaseId id) {

        // The parent gets null and the connection field is set just below, so it is in place
        // before any other method of this base runs.
        super(id, null);

        connection = new EVAConnection(
                id.getDBConnectionProperties(),
                id.getEvafilesRoot());

    }

    public BaseId getBaseId() {

        return (BaseId) id;
    }

    public DataType getDataType(DataTypeId datatypeId) throws BaseException {

        // The requested type is translated into EVA category codes, which are handed to the new
        // EvaDatatype together with this base.
        String[] category_codes = EvaDatabaseIdAdapter
                .getEvaCategoryCodesFromDatatypeId(datatypeId);
        return new EvaDatatype(this, datatypeId, category_codes);
    }

    public Set getDatatypesIds() throws BaseException {
        // A new set is built on each call, so a caller changing it leaves the array untouched.
        Set result = new HashSet();
        for (int i = 0; i < supportedDatatypes.length; i++)
            result.add(supportedDatatypes[i]);
        return result;
    }

    public AbsoluteRefs getRefs() {

        return new AbsoluteRefs((BaseId) id);
    }

    public Search getSearch(SearchType searchType) throws BaseException {
        // Only SearchType.EVA is accepted, matching the answer of isSearchPresent.
        if (!searchType.equals(SearchType.EVA))
            throw new BaseException("Unsupported search");
        return new EvaSearch(connection, getRefs());
    }

    public boolean isDatatypePresent(DataTypeId dataTypeId)
            throws BaseException {
        for (int i = 0; i < supportedDatatypes.length; i++)
            if (supportedDatatypes[i].equals(dataTypeId))
                return true;
        return false;
    }

    public boolean isSearchPresent(SearchType searchType) throws BaseException {
        return searchType.equals(SearchType.EVA);
    }

    public void shutdown() throws BaseException {
        try {
            connection.close();
        } catch (SQLException e) {
            throw new BaseException("shutdown failed", e);
        }
    }
}
