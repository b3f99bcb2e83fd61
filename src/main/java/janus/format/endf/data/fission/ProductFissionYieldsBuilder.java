/*
 * Builds, for a single fission product, the set of its fission yields grouped by fission energy,
 * drawing on every fissionable parent in the same category of the database. The public entry point
 * first derives the category reference from the product reference. It then collects the matching
 * parent yield data nodes through the read connection. Finally it extracts this product's yield
 * from each parent at each energy. Whether cumulative or independent parent data is read depends
 * on which product data id the product reference carries.
 */
package janus.format.endf.data.fission;

import janus.connection.JanisConnectionException;
import janus.connection.JanisReadConnection;
import janus.data.Data;
import janus.data.DataId;
import janus.database.IsotopeMaterialId;
import janus.database.MaterialDatablockId;
import janus.database.MiniMaterialMatrix;
import janus.database.minimaterials.FissionMiniMaterialState;
import janus.database.minimaterials.MiniMaterial;
import janus.database.minimaterials.MiniMaterialState;
import janus.db.AbsoluteRefs;
import janus.db.AbsoluteRefsHashSet;
import janus.db.AbsoluteRefsSet;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

public class ProductFissionYieldsBuilder {
  private static final Logger logger = Logger.getLogger(ProductFissionYieldsBuilder.class);
  /**
   * Read connection used both to list the category's materials and to test for and fetch data
   * nodes.
   */
  private JanisReadConnection connection;
  /**
   * Reference to the product; its material id must be an IsotopeMaterialId, and its data ids
   * choose cumulative or independent yields.
   */
  private AbsoluteRefs productRefs;
  
  public ProductFissionYieldsBuilder(JanisReadConnection connection, AbsoluteRefs productRefs){
    this.connection = connection;
    this.productRefs = productRefs;
  }

  /**
   * Returns one ProductFissionYields per fission energy at which at least one parent gives a yield
   * for this product; the result is empty if no parent does.
   */
  public Set generateAllProductFissionYields() throws JanisConnectionException {
    IsotopeMaterialId productId = (IsotopeMaterialId)productRefs.getMaterialId();
    Set endfFissionYieldsSet = getAllParentsENDFFissionYields(getFissionCategoryRefs());
    // Generate the map indexed by FissionEnergy containing sets of yields
    Map productFissionYieldsMap = new HashMap();
    Iterator it = endfFissionYieldsSet.iterator();
    while (it.hasNext()){
      // Elements come from getJanisNode at the parent data id, so those nodes must be
      // ENDF_ParentFissionYields or this cast throws.
      ENDF_ParentFissionYields epfy = (ENDF_ParentFissionYields)it.next();
      ParentFissionYields[] parentFy = epfy.getParentFissionYields();
      for(int i = 0; i < parentFy.length; i++){
        FissionEnergy energy = parentFy[i].getEnergy();
        // An energy key is created before the product lookup, so an energy can end up mapped to an
        // empty set when no parent yields this product there.
        if(!productFissionYieldsMap.containsKey(energy)) productFissionYieldsMap.put(energy, new HashSet());
        Set yields = (Set)productFissionYieldsMap.get(energy);
        Yield y = parentFy[i].getProductYield(productId);
        if(y != null) yields.add(y);
      }
    }
    Set result = new HashSet();
    it = productFissionYieldsMap.entrySet().iterator();
    while (it.hasNext()){
      Map.Entry mapEntry = (Map.Entry)it.next();
      FissionEnergy energy = (FissionEnergy)mapEntry.getKey();
      Set yields = (Set)mapEntry.getValue();
      // Skips those empty energy groups so that each returned ProductFissionYields holds at least
      // one yield.
      if(!yields.isEmpty()){
        ProductFissionYields prodFy = new ProductFissionYields(energy, productId, yields);
        result.add(prodFy);
      }
    }
    return result;
  }
  
  private Set getAllParentsENDFFissionYields(AbsoluteRefs fissionCategoryRefs) throws JanisConnectionException {

    logger.info("Getting fission parents");
    // Search if productdataid is CUMULATIVE or INDEPENDANT in order
    // to choose which parents's datas (set of ENDF_FissionYields) to retrieve
    boolean foundCumulative = false;
    boolean foundIndependant = false;
    DataId[] dIds = productRefs.getDataIds();
    for (int i = 0; i < dIds.length; i++) {
      if(ENDF_FissionYields.PRODUCT_CUMULATIVE.equals(dIds[i]))foundCumulative = true;
      if(ENDF_FissionYields.PRODUCT_INDEPENDANT.equals(dIds[i]))foundIndependant = true;
    }
    if(!(foundCumulative || foundIndependant))throw new JanisConnectionException("ENDF_FissionYields.PRODUCT_CUMULATIVE nor ENDF_FissionYields.PRODUCT_INDEPENDANT found");
    if(foundCumulative && foundIndependant)throw new JanisConnectionException("ENDF_FissionYields.PRODUCT_CUMULATIVE and ENDF_FissionYields.PRODUCT_INDEPENDANT found !");
    ENDF_FissionYields.Id wantedDataId;
    if(foundCumulative) wantedDataId = ENDF_FissionYields.PARENT_CUMULATIVE;
    else wantedDataId = ENDF_FissionYields.PARENT_INDEPENDANT;
    Set parentFissionYields = new HashSet();
    
    AbsoluteRefsSet materialsRefs = new AbsoluteRefsHashSet();
    MiniMaterialMatrix fissionMatrix = connection.getMiniMaterialMatrix(fissionCategoryRefs);
    Iterator matrixIt = fissionMatrix.iterator();
    while(matrixIt.hasNext()){
      MiniMaterial minimaterial = (MiniMaterial)matrixIt.next();
      // Each minimaterial is probed at state indices 0 to 3, and only fission states whose type
      // equals 1 contribute a parent material reference.
      for(int state = 0; state < 4; state++){
        MiniMaterialState miniState = minimaterial.getState(state);
        if(miniState instanceof FissionMiniMaterialState){
          FissionMiniMaterialState fissionMiniState = (FissionMiniMaterialState)miniState;
          if(fissionMiniState.getType() == 1){
            // The parent reference is the category reference extended with the state's material
            // id.
            AbsoluteRefs fissionMaterialRefs = new AbsoluteRefs(fissionCategoryRefs, fissionMiniState.getMaterialId());
            materialsRefs.add(fissionMaterialRefs);
          }
        }
      }
    }
    
    AbsoluteRefsSet.AbsoluteRefsIterator it = materialsRefs.iteratorAbsoluteRefs();
    while(it.hasNext()){
      AbsoluteRefs materialRefs = it.nextAbsoluteRefs();
      AbsoluteRefs datablockRefs = new AbsoluteRefs(materialRefs, MaterialDatablockId.FISSION_YIELDS);
      // The FISSION_YIELDS datablock and then the wanted data node are each checked before
      // fetching, so parents that lack either are silently skipped.
      if (connection.isJanisNodePresent(datablockRefs)){
        AbsoluteRefs dataRefs = new AbsoluteRefs(datablockRefs, wantedDataId);
        if (connection.isJanisNodePresent(dataRefs)){
          Data pfy = (Data)connection.getJanisNode(dataRefs);
          parentFissionYields.add(pfy);
        }
      }
    }
    return parentFissionYields;
  }
  
  /**
   * Copies only the connection, datatype, dataset and category ids from the product reference,
   * leaving out its material and data ids, so the reference points at the whole category.
   */
  private AbsoluteRefs getFissionCategoryRefs(){
    AbsoluteRefs categoryRefs = new AbsoluteRefs();
    categoryRefs.setConnectionId(productRefs.getConnectionId());
    categoryRefs.setDatatypeId(productRefs.getDatatypeId());
    categoryRefs.setDatasetId(productRefs.getDatasetId());
    categoryRefs.setCategoryId(productRefs.getCategoryId());
    return categoryRefs;
  }
}
