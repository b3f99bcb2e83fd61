/*
 * Maps a datatype id to an EXFOR SF2 code and offers exactly one dataset, EXFOR.
 * buildDatatypeCondition gives the sf2 clause that X4CDataset inserts into its queries on
 * x4c_reactions.
 */
package janus.database.local.x4c;

import janus.database.BaseException;
import janus.database.DataSet;
import janus.database.DataSetId;
import janus.database.DataType;
import janus.database.DataTypeId;
import janus.database.local.LocalDatabaseLevel;
import janus.format.exfor.EXFOR_DatabaseIdConverter;
import janus.format.exfor.EXFOR_Exception;

import java.util.HashSet;
import java.util.Set;

/**
 * Implémentation partielle de DataType pour l'accès à la base locale EXFOR comprimée.
 */
public class X4CDatatype extends LocalDatabaseLevel implements DataType {

	public X4CDatatype(X4CBase parent, DataTypeId id) {
		super(id, parent);
	}

	String buildDatatypeCondition() throws BaseException {
		return buildDatatypeCondition(getDatatypeId());
	}

	/**
	 * A conversion failure is rethrown as X4CBaseException carrying only the original exception's
	 * text. The result has the form sf2='code'.
	 */
	static String buildDatatypeCondition(DataTypeId datatypeId) throws BaseException {
		String sf2;
		try {
			sf2 = EXFOR_DatabaseIdConverter.DatatypeIdtoSF2(datatypeId);
		} catch (EXFOR_Exception e) {
			throw new X4CBaseException(e.toString());
		}
		StringBuffer sbSql = new StringBuffer();
	    sbSql.append("sf2='");
	    sbSql.append(sf2);
	    sbSql.append("'");
		
		return sbSql.toString();
	}

	/**
	 * The dataset always carries DataSetId.EXFOR, the only id getDatasetsIds reports.
	 */
	public DataSet getDataset(DataSetId datasetId) throws BaseException {
		return new X4CDataset(this);
	}

	public Set getDatasetsIds() throws BaseException {
		HashSet result = new HashSet();
		result.add(DataSetId.EXFOR);
		return result;
	}

	public DataTypeId getDatatypeId() {
		return (DataTypeId) id;
	}

	public boolean isDatasetPresent(DataSetId datasetId) throws BaseException {
		return DataSetId.EXFOR.equals(datasetId);
	}
}
