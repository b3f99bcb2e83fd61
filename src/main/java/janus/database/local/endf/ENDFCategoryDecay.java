/*
 * Builds the decay mini-material matrix from endf_matrix_decay rows joined to materials, filtered
 * by datatype and dataset only. Each row becomes a DecayMiniMaterialState. Rows flagged stable use
 * the short constructor with parity and spin. Other rows carry the half-life, excitation energy
 * and up to three decay-mode/branching pairs packed into arrays. When no row is stable, the known
 * stable materials from StableMaterials that the matrix still lacks are added afterwards.
 */
package janus.database.local.endf;

import janus.database.BaseException;
import janus.database.CategoryId;
import janus.database.ChartableMaterialId;
import janus.database.IsotopeMaterialId;
import janus.database.MiniMaterialMatrix;
import janus.database.NaturalMaterialId;
import janus.database.StableMaterial;
import janus.database.StableMaterials;
import janus.database.jdbc.DBConnection;
import janus.database.minimaterials.DecayMiniMaterialState;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Iterator;

/**
 * Class that binds the ENDF way of managing decay categories.
 */
public class ENDFCategoryDecay extends ENDFCategory {
	public ENDFCategoryDecay(ENDFDataset parent, CategoryId id) {
		super(parent, id);
	}

	/**
	 * Get the <code>MiniMaterialMatrix</code> of this <code>ENDFCategoryDecay</code>.
	 * @throws BaseException
	 */
	public MiniMaterialMatrix getMiniMaterialMatrix() throws BaseException {

		MiniMaterialMatrix decayMatrix = new MiniMaterialMatrix();
		
		StringBuffer sbSql = new StringBuffer();
		sbSql.append("SELECT DISTINCT z,a, state, \n");
		sbSql.append("\teex, decaymode1, branching1, decaymode2, branching2, decaymode3, branching3, spin, parity, halflife, stable \n");
		sbSql.append("FROM endf_materials, endf_matrix_decay\n");
		sbSql.append("WHERE \n");
		// Unlike the base class queries, this one joins endf_matrix_decay and adds no category
		// condition.
		sbSql.append(ENDFSchema.getJoinMaterialsMatrixDecay());
		sbSql.append(" AND ");			
		sbSql.append(getDataset().getDatatype().buildDatatypeCondition() + "\n");
		sbSql.append(" AND ");
		sbSql.append(getDataset().buildDatasetCondition() + "\n");

		DBConnection.SafeResultSet rs=null;
		
		// Set by any stable row, and it decides whether the StableMaterials fallback runs after
		// the loop.
		boolean atLeastOneStableDescribed=false;
		
		try {
			rs = connection.safeExecuteQuery(sbSql.toString());
			ResultSet jdbcResultSet=rs.getResultSet();
			while (jdbcResultSet.next()) {
				
				int z=jdbcResultSet.getInt(1);
				int a=jdbcResultSet.getInt(2);
				int state=jdbcResultSet.getInt(3);
				
				double eex=jdbcResultSet.getDouble(4);
				if (jdbcResultSet.wasNull()) eex=Double.NaN;
				
				// A pair counts only when both its mode and its branching are non-null, and
				// wasNull must be checked right after each get, so each column is read and tested
				// in turn.
				boolean[] dmOk=new boolean[4]; // indexed 1..3
				
				dmOk[3]=true;
				short decaymode3=jdbcResultSet.getShort(9);
				if (jdbcResultSet.wasNull()) dmOk[3]=false;
				double branching3=jdbcResultSet.getDouble(10);
				if (jdbcResultSet.wasNull()) dmOk[3]=false;
				
				dmOk[2]=true;
				short decaymode2=jdbcResultSet.getShort(7);
				if (jdbcResultSet.wasNull()) dmOk[2]=false;
				double branching2=jdbcResultSet.getDouble(8);
				if (jdbcResultSet.wasNull()) dmOk[2]=false;
				
				dmOk[1]=true;
				short decaymode1=jdbcResultSet.getShort(5);
				if (jdbcResultSet.wasNull()) dmOk[1]=false;
				double branching1=jdbcResultSet.getDouble(6);
				if (jdbcResultSet.wasNull()) dmOk[1]=false;
				
				// Null values are replaced as follows: spin by the fixed -77.777, parity by 0,
				// halflife by NaN and stable by false.
				float spin=jdbcResultSet.getFloat(11);
				if (jdbcResultSet.wasNull()) spin=(float)-77.777;
				
				short parity=jdbcResultSet.getShort(12);
				if (jdbcResultSet.wasNull()) parity=0;
				
				double halflife=jdbcResultSet.getDouble(13);
				if (jdbcResultSet.wasNull()) halflife=Double.NaN;
				
				boolean stable=jdbcResultSet.getBoolean(14);
				if (jdbcResultSet.wasNull()) stable=false;

				ChartableMaterialId materialId;
				if (a==0) {
					materialId=new NaturalMaterialId(z);
				} else {
					materialId=new IsotopeMaterialId(z, a-z, state);
				}
				// Count first, then fill in mode order. For example, if mode2 is null,
				// nbDecayModes=2 and the arrays hold mode1 and mode3 at indices 0 and 1.
				int nbDecayModes=0;
				for (int i=1; i<=3; i++) {
					if (dmOk[i]==true) nbDecayModes++;
				}
				int[] primaryDecayTypes=new int[nbDecayModes]; 
				double[] branchings=new double[nbDecayModes];			
				int iDm=0;
				for (int i=1; i<=3; i++) {
					if (dmOk[i]==false) continue;
					
				
					switch(i) {
						case 1 :
							primaryDecayTypes[iDm]=decaymode1;
							branchings[iDm]=branching1;
							break;
						case 2 :
							primaryDecayTypes[iDm]=decaymode2;
							branchings[iDm]=branching2;
							break;
						case 3:
							primaryDecayTypes[iDm]=decaymode3;
							branchings[iDm]=branching3;
							break;
						default :
							throw new RuntimeException("nbDecayModes=" + nbDecayModes);
					}
					iDm++;
				}
				DecayMiniMaterialState minimatState;
				// A stable row gets no decay data, only parity, spin and a true flag, and it turns
				// off the fallback.
				if (stable==true) {
					minimatState=new DecayMiniMaterialState(
						materialId,
						parity, spin, true
					);
					atLeastOneStableDescribed=true;
				} else {
					// The unstable form takes halflife, NaN in the following slot, eex, and the
					// packed mode and branching arrays.
					minimatState=new DecayMiniMaterialState(
							materialId,
							parity,
							spin,
							halflife,
							Double.NaN,
							eex,
							primaryDecayTypes,
							branchings);
				}
				try {
					decayMatrix.setMiniMaterialState(minimatState);
				} catch (BaseException e) {
					e.printStackTrace();
				}
			}
			rs.close();
			rs=null;
		} catch (SQLException e) {
			throw new ENDFBaseException(e);
		} finally {
			if (rs!=null) {
				rs.close();
			}
		}
		if (atLeastOneStableDescribed==false) {
			// No stable material came from the dataset: add the known stable materials
			// that are still missing from the matrix.
			Iterator it=StableMaterials.iterator();
			while(it.hasNext()) {
				StableMaterial sm= (StableMaterial)it.next();
				ChartableMaterialId stableId=sm.getMaterialId();
				// Materials already in the matrix are skipped, so dataset entries are never
				// replaced.
				if (decayMatrix.getMiniMaterialState(stableId)==null)	 {	
					DecayMiniMaterialState stableMiniState;
					// An isotope takes its parity and spin from StableMaterials by Z and N. Any
					// other id gets parity 0 and spin -77.777. Both pass false as the last flag,
					// whereas dataset stable rows pass true.
					if (stableId instanceof IsotopeMaterialId) {
						IsotopeMaterialId isoId=(IsotopeMaterialId)stableId;
						int parity=StableMaterials.getParity(isoId.getZ(), isoId.getN());
						double spin=StableMaterials.getSpin(isoId.getZ(), isoId.getN());
						stableMiniState=new DecayMiniMaterialState(	stableId, parity, spin, false);
					} else {
						stableMiniState=new DecayMiniMaterialState(	stableId, 0, -77.777, false);
					}
					decayMatrix.setMiniMaterialState(stableMiniState);
				}
			}
			return decayMatrix;		
		} else {
			return decayMatrix;
		}
	}
}
