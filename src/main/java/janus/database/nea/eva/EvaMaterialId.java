/*
 * Converts between the EVA material columns (z_no, iso_no, exc_lev_code, compound_no) and a
 * MaterialId in either direction, and renders those columns as an SQL condition on the material
 * table. One constructor builds the MaterialId from column values, the other fills the columns
 * from a MaterialId, and buildCondition feeds the queries in EvaMaterial.
 */
package janus.database.nea.eva;

import janus.database.BaseException;
import janus.database.ChartableMaterialId;
import janus.database.IsotopeMaterialId;
import janus.database.MaterialId;
import janus.database.NaturalMaterialId;

public class EvaMaterialId
{
  private int z_no;
  private int iso_no;
  private String exc_lev_code;
  private int compound_no;

  private MaterialId materialId;

  public EvaMaterialId(int _z_no, int _iso_no, String _exc_lev_code, int _compound_no) throws BaseException
  {
    // A non-zero compound number fails with an unchecked RuntimeException rather than the declared
    // BaseException.
    if(_compound_no != 0)
      throw new RuntimeException("compounds in EVA : NOT IMPLEMENTED");

    z_no = _z_no;
    iso_no = _iso_no;
    exc_lev_code = _exc_lev_code;
    compound_no = _compound_no;

    // Excitation level code -> isotope state (0 = ground, 1 = M, 2 = N)
    int state;
    // Matching ignores case, but the code is kept as given, so buildCondition writes it in the
    // caller's case.
    if(        exc_lev_code.equalsIgnoreCase("G")) state = 0;
    else if (  exc_lev_code.equalsIgnoreCase("M")) state = 1;
    else if (  exc_lev_code.equalsIgnoreCase("N")) state = 2;
    else throw new BaseException("Unknown exc_lev_code : "+"["+exc_lev_code+"]");

    // An iso_no of 0 denotes a natural element, which only accepts the ground state G.
    if(iso_no==0)
    {
      if(state!=0) throw new BaseException("Natural with an d excitation level ???  : "+"z_no=["+z_no+"], iso_no=["+iso_no+"], exc_lev_code=["+exc_lev_code+"]");
      materialId = new NaturalMaterialId(z_no);
    }
    else
    {
      // The neutron count is mass minus charge: z_no 26 with iso_no 56 gives n_no 30.
      int n_no = iso_no-z_no;
      materialId = new IsotopeMaterialId(z_no, n_no, state);
    }
  }

  /**
   * Reverse mapping; compound_no keeps its default 0, so buildCondition emits IS NULL for it.
   */
  public EvaMaterialId(MaterialId _materialId) throws BaseException
  {
    materialId = _materialId;
    // Material type: 1 = natural, 2 = isotope, 3 = compound
    switch(materialId.getType())
    {
      case 1:
        z_no = ((ChartableMaterialId)materialId).getZ();
        iso_no = 0;
        exc_lev_code = "G";
        break;
      case 2:
        z_no = ((ChartableMaterialId)materialId).getZ();
        // getA supplies iso_no, the same mass number from which the other constructor subtracts
        // z_no.
        iso_no = ((IsotopeMaterialId)materialId).getA();
        int state = ((IsotopeMaterialId)materialId).getState();
        switch(state)
        {
          case 0: exc_lev_code = "G"; break;
          case 1: exc_lev_code = "M"; break;
          case 2: exc_lev_code = "N"; break;
          default: throw new BaseException("Metastable #"+state+" not handled yet");
        }
        break;
      case 3: throw new BaseException("Compound not handled yet");
      default: throw new BaseException("Unknown material type ! : "+materialId.getType());
    }
  }



  /**
   * For z_no 26, iso_no 56 and code G this yields: material.z_no=26 AND material.iso_no=56 AND
   * material.exc_lev_code='G' AND material.compound_no IS NULL.
   */
  public String buildCondition()
  {
    StringBuffer sbSql = new StringBuffer();
    sbSql.append("material.z_no=");
    sbSql.append(z_no);
    sbSql.append(" AND material.iso_no=");
    sbSql.append(iso_no);
    sbSql.append(" AND material.exc_lev_code='");
    sbSql.append(exc_lev_code);
    sbSql.append("' AND material.compound_no");
    if(compound_no == 0)
    {
      sbSql.append(" IS NULL");
    }
    else
    {
      sbSql.append("="+compound_no);
    }
    return sbSql.toString();
  }

  public int getCompound_no()
  {
    return compound_no;
  }

  public String getExc_lev_code()
  {
    return exc_lev_code;
  }

  public int getIso_no()
  {
    return iso_no;
  }

  public MaterialId getMaterialId()
  {
    return materialId;
  }

  public int getZ_no()
  {
    return z_no;
  }

}
