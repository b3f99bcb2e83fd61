/*
 * Builds the cross-section mini-material matrix of this category with one SQL query. The query
 * joins materials to their sections, filtered by the datatype, dataset and category conditions. It
 * also right-outer-joins endf_inter rows whose mt equals INTEGRAL_DATA_MT_MINIMATERIALS, so the
 * integral columns can come back NULL. Each row becomes a CrossMiniMaterialState holding the
 * sig2200 and resinteg values. Material ids follow the base class rule: a=0 gives a natural id,
 * otherwise an isotope with N=a−z.
 */
package janus.database.local.endf;

import janus.database.BaseException;
import janus.database.CategoryId;
import janus.database.ChartableMaterialId;
import janus.database.IsotopeMaterialId;
import janus.database.MiniMaterialMatrix;
import janus.database.NaturalMaterialId;
import janus.database.jdbc.DBConnection;
import janus.database.jdbc.OuterJoinCondition;
import janus.database.minimaterials.CrossMiniMaterialState;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Class that binds the ENDF way of managing prompt cross categories.
 */
public class ENDFCategoryCross extends ENDFCategory  {
	// Used to retrieve the "integral" cross sections
	private static final int INTEGRAL_DATA_MT_MINIMATERIALS=1;
	
public ENDFCategoryCross(ENDFDataset parent, CategoryId id) {
	super(parent, id);
}
	
/**
 * Get the <code>MiniMaterialMatrix</code> of this <code>ENDFCategoryCross</code>
 */
public MiniMaterialMatrix getMiniMaterialMatrix() throws BaseException {
	MiniMaterialMatrix crossMatrix=new MiniMaterialMatrix();
		
	StringBuffer sbSql = new StringBuffer();
	DBConnection.SafeResultSet rs=null;

	try {
		// Both conditions go to the connection policy as outer-join conditions rather than into
		// WHERE, so the mt filter applies only to the optional endf_inter side.
		OuterJoinCondition ojc1=new OuterJoinCondition(	"endf_inter.mat_key", "=", "endf_materials.mat_key");
		OuterJoinCondition ojc2=new OuterJoinCondition("endf_inter.mt", "=", Integer.toString(INTEGRAL_DATA_MT_MINIMATERIALS));
		OuterJoinCondition[] ojcs=new OuterJoinCondition[] { ojc1, ojc2 };
		 
		sbSql.append("SELECT z,a, state, \n");
		sbSql.append("\tsig2200, sige0, avgsig, gfact, resinteg, sigfiss, sige14\n");
		sbSql.append("FROM endf_sections, ");	
		// The policy writes the outer-join FROM text for endf_inter and endf_materials, while
		// endf_sections stays an ordinary join.
		String outerFrom = connection.getPolicy().buildRightOuterJoinFromClause("endf_inter", "endf_materials", ojcs);
		sbSql.append(outerFrom + " \n");
		sbSql.append("WHERE \n");
		
		// A null result means the policy puts nothing in WHERE for the outer join, and " AND " is
		// then skipped so the clause stays valid.
		String outerWhere = connection.getPolicy().buildRightOuterJoinWhereClause("endf_inter", "endf_materials", ojcs);
		if (outerWhere!=null) {
			sbSql.append(outerWhere);
			sbSql.append(" AND ");
		}
		sbSql.append(ENDFSchema.getJoinMaterialsSections());
		
		sbSql.append(" AND ");		
		sbSql.append(getDataset().getDatatype().buildDatatypeCondition() + "\n");
		sbSql.append(" AND ");
		sbSql.append(getDataset().buildDatasetCondition() + "\n");
		sbSql.append(" AND ");
		sbSql.append(buildCategoryCondition() + "\n");
		
		rs=null;
	} catch (SQLException e) {
		throw new ENDFBaseException(e);
	}

	try {
		rs = connection.safeExecuteQuery(sbSql.toString());
		ResultSet jdbcResultSet=rs.getResultSet();
		while (jdbcResultSet.next()) {
			int z=jdbcResultSet.getInt(1);
			int a=jdbcResultSet.getInt(2);
			int state=jdbcResultSet.getInt(3);
			
			// getDouble returns 0 for SQL NULL, so each wasNull check turns a missing value into
			// NaN, keeping it apart from a real zero.
			double sig2200=jdbcResultSet.getDouble(4);
			if (jdbcResultSet.wasNull()) sig2200=Double.NaN;
			double sigE0=jdbcResultSet.getDouble(5);
			if (jdbcResultSet.wasNull()) sigE0=Double.NaN;
			double avgSig=jdbcResultSet.getDouble(6);
			if (jdbcResultSet.wasNull()) avgSig=Double.NaN;
			double gFact=jdbcResultSet.getDouble(7);
			if (jdbcResultSet.wasNull()) gFact=Double.NaN;
			double resInteg=jdbcResultSet.getDouble(8);
			if (jdbcResultSet.wasNull()) resInteg=Double.NaN;
			double sigFiss=jdbcResultSet.getDouble(9);
			if (jdbcResultSet.wasNull()) sigFiss=Double.NaN;
			double sigE14=jdbcResultSet.getDouble(10);
			if (jdbcResultSet.wasNull()) sigE14=Double.NaN;

														
			ChartableMaterialId materialId;
			// For example z=92, a=235, state=0 gives IsotopeMaterialId(92, 143, 0), and a=0 gives
			// NaturalMaterialId(92).
			if (a==0) {
				materialId=new NaturalMaterialId(z);
			} else {
				materialId=new IsotopeMaterialId(z, a-z, state);
			}
			CrossMiniMaterialState minimatState= new CrossMiniMaterialState(materialId, sig2200, resInteg);
			try {
				// A BaseException from the matrix for one row is printed and the loop goes on to
				// the next row.
				crossMatrix.setMiniMaterialState(minimatState);
			} catch (BaseException e) {
				e.printStackTrace();
			}
		}
		// Closing here and nulling rs keeps the finally block from closing twice; that block
		// closes only when an SQLException left rs open.
		rs.close();
		rs=null;
		return crossMatrix;
	} catch (SQLException e) {
		throw new ENDFBaseException(e);
	} finally {
		if (rs!=null) {
			rs.close();
		}
	}
}

}
