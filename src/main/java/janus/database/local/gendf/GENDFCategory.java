/*
 * Serves the cross-section category of a GENDF dataset by running SQL on gendf_materials, with
 * every query restricted by the parent dataset's condition. Each (z, a, state) row becomes a
 * material id: a of 0 yields a natural id, and any other value yields an isotope id built with a -
 * z as its second argument. getMaterial checks presence before building a GENDFMaterial, and the
 * material matrix is built from the same rows on first request and then kept in a field. Every
 * result set is closed in the normal path and, if an error occurs, in the finally block.
 */
package janus.database.local.gendf;

import janus.database.BaseException;
import janus.database.Category;
import janus.database.CategoryId;
import janus.database.ChartableMaterialId;
import janus.database.IsotopeMaterialId;
import janus.database.Material;
import janus.database.MaterialId;
import janus.database.MiniMaterialMatrix;
import janus.database.NaturalMaterialId;
import janus.database.jdbc.DBConnection;
import janus.database.local.LocalDatabaseLevel;
import janus.database.minimaterials.CrossMiniMaterialState;
import janus.database.minimaterials.MiniMaterialState;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Set;
import java.util.TreeSet;

import org.apache.log4j.Logger;

/**
 * GENDF cross section category implementation.
 *
 */
public class GENDFCategory extends LocalDatabaseLevel implements Category
{
    private static final Logger logger = Logger.getLogger(GENDFCategory.class);

    /** Material matrix, built on first request. */
    private MiniMaterialMatrix matrix = null;

    /**
     * GENDF cross section category construction.
     *
     * @param parent the parent dataset
     */
    public GENDFCategory(GENDFDataset parent)
    {
        // The id is always CategoryId.CROSS, and the parent dataset supplies the condition that
        // filters every query below.
        super(CategoryId.CROSS, parent);
    }

    /** {@inheritDoc} */
    public CategoryId getCategoryId()
    {
        return (CategoryId)id;
    }

    protected GENDFDataset getDataset()
    {
        // The cast holds because the only constructor takes a GENDFDataset as the parent.
        return (GENDFDataset)parent;
    }

    /** {@inheritDoc} */
    public Material getMaterial(MaterialId materialId) throws BaseException
    {
        // Presence costs one database query; a material that is present but not a
        // ChartableMaterialId still leads to the exception below.
        if (isMaterialPresent(materialId)
            && (materialId instanceof ChartableMaterialId))
        {
            return new GENDFMaterial(this, (ChartableMaterialId)materialId);
        }
        else
        {
        	throw new BaseException("No "+materialId+" in "+id);
        }
    }

    /**
     * Fetch the key used in the materials table to identify the material
     * given its ID.
     *
     * @param materialId the material
     * @return the key of a given material, or -1 if none was found
     * @throws BaseException on error
     */
    int getMaterialMatKey(MaterialId materialId) throws BaseException
    {
        // The SQL text is concatenated from the condition fragments that the dataset and
        // GENDFMaterial build, so the query is only as well formed as those fragments.
        StringBuffer sbSql = new StringBuffer();
        sbSql.append("SELECT gendf_materials.mat_key FROM gendf_materials \n");
        sbSql.append("WHERE \n");
        sbSql.append(getDataset().buildDatasetCondition()+"\n");
        sbSql.append(" AND ");
        sbSql.append(GENDFMaterial.buildMaterialCondition(materialId)+"\n");

        DBConnection.SafeResultSet rs = null;
        try
        {
            rs = connection.safeExecuteQuery(sbSql.toString());
            ResultSet jdbcResultSet = rs.getResultSet();
            // Only the first row is read; if several rows match, the key returned depends on the
            // row order the database gives.
            boolean exists = jdbcResultSet.next();
            int matKey = -1;
            if (exists)
            {
                matKey = jdbcResultSet.getInt(1);
            }
            // Closing here and setting rs to null keeps the finally block from closing it a second
            // time; the finally block still closes it when an exception is thrown.
            rs.close();
            rs = null;

            // For example, when no row matches, exists is false and the result is -1.
            return exists? matKey : -1;
        }
        catch (SQLException e)
        {
            throw new GENDFBaseException(e);
        }
        finally
        {
            if (rs != null)
            {
                rs.close();
            }
        }
    }

    /** {@inheritDoc} */
    public Set getMaterialsIds() throws BaseException
    {
        StringBuffer sbSql = new StringBuffer();
        // DISTINCT drops repeated (z, a, state) rows; the TreeSet also keeps the ids sorted and
        // free of duplicates, so the ids must be mutually comparable.
        sbSql.append("SELECT DISTINCT z,a, state \n");
        sbSql.append("FROM gendf_materials \n");
        sbSql.append("WHERE \n");
        sbSql.append(getDataset().buildDatasetCondition()+"\n");

        Set set = new TreeSet();
        DBConnection.SafeResultSet rs = null;
        try
        {
            rs = connection.safeExecuteQuery(sbSql.toString());
            ResultSet jdbcResultSet = rs.getResultSet();
            while (jdbcResultSet.next())
            {
                int z = jdbcResultSet.getInt(1);
                int a = jdbcResultSet.getInt(2);
                int state = jdbcResultSet.getInt(3);
                
                // The state column is ignored for natural ids; for example, z=26, a=56, state=0
                // gives IsotopeMaterialId(26, 30, 0), and z=26, a=0 gives NaturalMaterialId(26).
                if (a == 0)
                {
                	NaturalMaterialId natId =
                		new NaturalMaterialId(z);
                	set.add(natId);
                }
                else
                {
                	IsotopeMaterialId isotopeId =
                		new IsotopeMaterialId(z, a-z, state);
                	set.add(isotopeId);
                }
            }
            rs.close();
            rs = null;

            return set;
        }
        catch (SQLException e)
        {
            throw new GENDFBaseException(e);
        }
        finally
        {
            if (rs != null)
            {
                rs.close();
            }
        }
    }

    /** {@inheritDoc} */
    public MiniMaterialMatrix getMiniMaterialMatrix() throws BaseException
    {
        // The cache is filled only on success; if the query fails, matrix stays null and the next
        // call runs the query again.
        if (matrix == null)
        {
            MiniMaterialMatrix newMatrix = new MiniMaterialMatrix();

            StringBuffer sbSql = new StringBuffer();
            sbSql.append("SELECT z,a, state \n");
            sbSql.append("FROM gendf_materials \n");
            sbSql.append("WHERE \n");
            sbSql.append(getDataset().buildDatasetCondition()+"\n");

            DBConnection.SafeResultSet rs = null;
            try
            {
                rs = connection.safeExecuteQuery(sbSql.toString());
                ResultSet jdbcResultSet = rs.getResultSet();

                while (jdbcResultSet.next())
                {
                    int z = jdbcResultSet.getInt(1);
                    int a = jdbcResultSet.getInt(2);
                    int state = jdbcResultSet.getInt(3);

                    ChartableMaterialId materialId;
                    if (a == 0)
                    {
                        materialId = new NaturalMaterialId(z);
                    }
                    else
                    {
                        materialId = new IsotopeMaterialId(z, a-z, state);
                    }

                    // Both numeric values are NaN because the query reads nothing for them.
                    MiniMaterialState minimatState = new CrossMiniMaterialState(materialId,
                        Double.NaN, Double.NaN);
                    newMatrix.setMiniMaterialState(minimatState);
                }
                rs.close();
                rs = null;
                // The field is assigned only after every row has been read, so a failure partway
                // through leaves no partial matrix cached.
                matrix = newMatrix;
            }
            catch (SQLException e)
            {
                throw new GENDFBaseException(e);
            }
            finally
            {
                if (rs != null)
                {
                    rs.close();
                }
            }
        }

        return matrix;
    }

    /** {@inheritDoc} */
    public boolean isMaterialPresent(MaterialId materialId)
        throws BaseException
    {
        
        try
        {
            // Both the dataset condition and the material condition are passed to the existence
            // query, so a material found only in another dataset counts as absent.
            boolean exists = connection.safeExecuteExistsQuery(
                new String[] { "gendf_materials" },
                new String[] {
                    getDataset().buildDatasetCondition(),
                    GENDFMaterial.buildMaterialCondition(materialId)
                });
           
            return exists;
        }
        catch (SQLException e)
        {
            // SQL failures surface as GENDFBaseException, as in the other queries in this class.
            throw new GENDFBaseException(e);
        }
    }
}
