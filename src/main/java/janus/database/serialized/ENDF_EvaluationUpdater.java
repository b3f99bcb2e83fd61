package janus.database.serialized;

import janus.JanisErrorHandler;
import janus.data.Data;
import janus.data.DataId;
import janus.database.BaseException;
import janus.database.CategoryId;
import janus.database.DataBlock;
import janus.database.DataSetId;
import janus.database.DataTypeId;
import janus.database.InvalidBaseVersionException;
import janus.database.IsotopeMaterialId;
import janus.database.Material;
import janus.database.MaterialDatablockId;
import janus.database.MaterialId;
import janus.database.StableMaterial;
import janus.database.StableMaterials;
import janus.database.minimaterials.DecayMiniMaterialState;
import janus.database.minimaterials.FissionMiniMaterialState;
import janus.format.endf.data.decay.DecayGeneralInfo;
import janus.format.endf.data.fission.ENDF_FissionYields;
import janus.format.endf.data.fission.ENDF_ProductFissionYields;
import janus.format.endf.data.fission.FissionEnergy;
import janus.format.endf.data.fission.ParentFissionYields;
import janus.format.endf.data.fission.ProductFissionYields;
import janus.format.endf.data.fission.Yield;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * This class is used to update a base prior to perform queries
 * in the knowledge base of Janis.
 * 
 * The updates are datatype and dataset specific.
 * Only the radioactive datatype is updated (decay and fission categories).
 */
public class ENDF_EvaluationUpdater
{
	/** Base to update */
	private SerializedBase base;
	/** Evaluation to update */
	private DataSetId datasetId;

	/** Logger for this class */
	private static final Logger logger = Logger.getLogger(ENDF_EvaluationUpdater.class);

	/**
	 * Constructor
	 * 
	 * @param base the knowledge base
	 * @param datasetId the dataset id of the evaluation to update
	 */
	public ENDF_EvaluationUpdater (SerializedBase base, DataSetId datasetId)
		throws IOException, BaseException, InvalidBaseVersionException
	{
		this.base = base;
		this.datasetId = datasetId;
	}

	/**
	 * Find and add the stable materials to the corresponding category.
	 */
	private void addDecayStables (SerializedCategory decayCategory)
		throws IOException, BaseException, InvalidBaseVersionException
	{
		logger.info("Add decay stables");

		Iterator it = StableMaterials.iterator();
		while (it.hasNext())
		{
			StableMaterial sm = (StableMaterial) it.next();

			IsotopeMaterialId materialId = new IsotopeMaterialId(sm.getZ(),sm.getN(),0);

			DecayGeneralInfo decayGeneralInfo = new DecayGeneralInfo(materialId,sm.getSpin(),sm.getParity());

			// getOrCreateMaterial means a stable nucleus already in the category has its decay
			// block replaced, not duplicated.
			SerializedMaterial material = decayCategory.getOrCreateMaterial(materialId);
			material.addData(MaterialDatablockId.DECAY,decayGeneralInfo);

			material.save();

			DecayMiniMaterialState miniState = new DecayMiniMaterialState
				(
					materialId,
					sm.getParity(),
					sm.getSpin(),
					true
				);
			decayCategory.getOrCreateMiniMaterialMatrix().setMiniMaterialState(miniState);
		}

		decayCategory.save();
	}

	/**
	 * Build fission yields information for a kind of fission yield
	 * (product cumulative / independant)
	 * 
	 * @param fissionCategory fission category
	 * @param decayCategory decay category (may be null)
	 * @param nodeId type of product yield node to create
	 * @param yieldsType fission yields type (cumulative/independant)
	 * @param parentYields data to build information from
	 */
	private void buildFissionProductData (SerializedCategory fissionCategory,
		SerializedCategory decayCategory, ENDF_FissionYields.Id nodeId,
		int yieldsType, ENDF_FissionYields[] parentYields)
		throws InvalidBaseVersionException, BaseException
	{
		// Each yield is filed three times, by product id, by charge Z and by mass A, and each of
		// those maps is then split by parent energy. A product with Z=55 and A=137 at one energy
		// lands in productMap[id][E], chargeMap[55][E] and massMap[137][E].
		logger.info(new StringBuffer().append("Build fission products data [").append(nodeId).append("]").toString());

		// Put all parent fission yields in a hashmap sorted by energy
		HashMap map = new HashMap();
		// Entries that are not ParentFissionYields are logged and skipped, so one bad node does
		// not stop the build.
		for (int i=0 ; i<parentYields.length ; i++)
		{
			Data[] subdatas = parentYields[i].getDatas();
			for (int j=0 ; j<subdatas.length ; j++)
			{
				if (!(subdatas[j] instanceof ParentFissionYields))
				{
					logger.warn(new StringBuffer().append("A ParentFissionYields was expected but not found in ").append(parentYields[i]).toString());
				}
				else
				{
					ParentFissionYields pfy = (ParentFissionYields) subdatas[j];
					// Parents are grouped by FissionEnergy as a HashMap key, so equal energies
					// must compare equal through equals and hashCode to share one vector.
					if (!map.containsKey(pfy.getEnergy()))
					{
						map.put(pfy.getEnergy(),new Vector());
					}
					((Vector) map.get(pfy.getEnergy())).add(pfy);
				}
			}
		}

		// Global structure for the data
		HashMap productMap = new HashMap(); // products indexed by product id / energy
		HashMap chargeMap = new HashMap(); // products indexed by charge number (charge / energy)
		HashMap massMap = new HashMap(); // products indexed by mass number (mass / energy)
		// Count the parent fission yields
		long total = 0;
		Iterator it = map.entrySet().iterator();
		while (it.hasNext())
		{
			Map.Entry entry = (Map.Entry) it.next();
			FissionEnergy energy = (FissionEnergy) entry.getKey();
			Vector pfyVect = (Vector) entry.getValue();
			// The total is computed but not read anywhere below; it only counts parent nodes
			// across all energies.
			total += pfyVect.size();
		}

		// Get a list of product fission yields, for each energy
		it = map.entrySet().iterator();
		while (it.hasNext())
		{
			Map.Entry mapEntry = (Map.Entry) it.next();
			FissionEnergy energy = (FissionEnergy) mapEntry.getKey();
			Vector pfyVect = (Vector) mapEntry.getValue();
			// for each parent fission decay
			for (int i=0 ; i<pfyVect.size() ; i++)
			{
				ParentFissionYields pfy = (ParentFissionYields) pfyVect.get(i);
				Yield[] yields = pfy.getYields();
				// for each product of the parent fission
				for (int j=0 ; j<yields.length ; j++)
				{
					// Get the product id as a key
					IsotopeMaterialId productId = yields[j].getProduct();
					// Get the hashmap for this product, create if needed
					if (!productMap.containsKey(productId)) productMap.put(productId,new HashMap());
					HashMap energyMap = (HashMap) productMap.get(productId);
					// Get the yields vector for this product for the current energy
					// Create it if needed
					if (!energyMap.containsKey(energy)) energyMap.put(energy,new Vector());
					((Vector) energyMap.get(energy)).add(yields[j]);
					// Get the charge as a key
					Integer chargeKey = new Integer(yields[j].getProduct().getZ());
					// Get the hashmap for this charge, create if needed
					if (!chargeMap.containsKey(chargeKey)) chargeMap.put(chargeKey,new HashMap());
					energyMap = (HashMap) chargeMap.get(chargeKey);
					// Get the yields vector for this charge for the current energy
					// Create it if needed
					if (!energyMap.containsKey(energy)) energyMap.put(energy,new Vector());
					((Vector) energyMap.get(energy)).add(yields[j]);
					// Get the mass as a key
					Integer massKey = new Integer(yields[j].getProduct().getA());
					// Get the hashmap for this mass, create if needed
					if (!massMap.containsKey(massKey)) massMap.put(massKey,new HashMap());
					energyMap = (HashMap) massMap.get(massKey);
					// Get the yields vector for this mass for the current energy
					// Create it if needed
					if (!energyMap.containsKey(energy)) energyMap.put(energy,new Vector());
					((Vector) energyMap.get(energy)).add(yields[j]);
				} // for each product
			} // for each parent fission data
		} // for each energy

		// We got the data, create / update materials now..
		createFissionProductMaterials(fissionCategory,decayCategory,nodeId,yieldsType,productMap,chargeMap,massMap);
	}

	/**
	 * Create the corresponding fission products materials
	 */
	private void createFissionProductMaterials (SerializedCategory fissionCategory, SerializedCategory decayCategory,
		ENDF_FissionYields.Id nodeId, int productYieldsType,
		HashMap productMap, HashMap chargeMap, HashMap chainMap)
		throws InvalidBaseVersionException, BaseException
	{
		logger.info(new StringBuffer().append("Creating materials [").append(nodeId).append("]").toString());

		int nbErrors = 0;
		// Holds the stable ground-state products already written from yields, keyed by
		// StableMaterial.hashString, so the stable pass below does not overwrite them with type 4.
		HashSet endOfChainSet = new HashSet();

		// For all materials with product parent data
		int nbUpdated = 0;
		Iterator it = productMap.entrySet().iterator();
		while (it.hasNext())
		{
			Map.Entry mapEntry = (Map.Entry) it.next();

			// Retreive the material according to the product id (with the correct state)
			IsotopeMaterialId productId = (IsotopeMaterialId) mapEntry.getKey();
			SerializedMaterial material = fissionCategory.getOrCreateMaterial(productId);

			int minimatType;

			// Stable products get a distinct mini material type
			if (StableMaterials.isStable(productId.getZ(), productId.getN()))
			{
				minimatType=3;
			} else {
				minimatType=2;
			}

			// Set the fission mini material state, linked to the decay one if any
			DecayMiniMaterialState decayMiniState=null;
			// Without a decay category, the fission state is built with a null decay link.
			if (decayCategory!=null)
			{
				decayMiniState = (DecayMiniMaterialState) decayCategory.getMiniMaterialMatrix().getMiniMaterialState(productId);
			}
			FissionMiniMaterialState fissionMiniState = new FissionMiniMaterialState(productId,decayMiniState,minimatType);
			fissionCategory.getOrCreateMiniMaterialMatrix().setMiniMaterialState(fissionMiniState);

			// Remember the end of chain
			if (StableMaterials.isStable(productId.getZ(), productId.getN()) && productId.getState()==0)
			{
				endOfChainSet.add(StableMaterial.hashString(productId.getZ(), productId.getN()));
			}

			// Retreive the yields sorted by parent energy
			HashMap energyMap = (HashMap) mapEntry.getValue();
			HashMap chargeEnergyMap = (HashMap) chargeMap.get(new Integer(productId.getZ()));
			HashMap chainEnergyMap = (HashMap) chainMap.get(new Integer(productId.getA()));

			// Create the yields associated to this product
			ProductFissionYields[] yields = new ProductFissionYields[energyMap.size()];
			int i=0;
			Iterator it2 = energyMap.entrySet().iterator();
			while (it2.hasNext())
			{
				Map.Entry mapEntry2 = (Map.Entry) it2.next();
				FissionEnergy energy = (FissionEnergy) mapEntry2.getKey();
				Vector allParents = (Vector) mapEntry2.getValue();
				Vector chargeMode;
				if (chargeEnergyMap != null)
				{
					// chargeMode and chainMode are looked up per energy but are not passed on to
					// the yields built below.
					chargeMode = (Vector) chargeEnergyMap.get(energy);
				}
				else
				{
					chargeMode = new Vector();
				}
				Vector chainMode;
				if (chainEnergyMap != null)
				{
					chainMode = (Vector) chainEnergyMap.get(energy);
				}
				else
				{
					chainMode = new Vector();
				}
				// The parent yields are copied into a HashSet, so duplicate Yield objects for the
				// same energy collapse when Yield defines equals.
				yields[i++] = new ProductFissionYields(energy,productId,new HashSet(allParents));
			}
			
			// Create the new datanode for fission yields
			ENDF_FissionYields datanode = new ENDF_ProductFissionYields(nodeId);
			// The node is created only from nodeId; the yields array built above is not attached
			// to it.
			material.addData(MaterialDatablockId.FISSION_YIELDS,datanode);

			// Save the material
			material.save();
			nbUpdated++;
		} // for all materials with product parent data

		// Add the stable products to the fission category
		it = StableMaterials.iterator();
		while (it.hasNext())
		{
			StableMaterial sm = (StableMaterial) it.next();
			int Z = sm.getZ();
			int N = sm.getN();
			if (!endOfChainSet.contains(StableMaterial.hashString(Z,N)))
			{
				IsotopeMaterialId stableId = new IsotopeMaterialId(Z,N,0);
				DecayMiniMaterialState decayMiniState=null;
				if (decayCategory!=null)
				{
					decayMiniState = (DecayMiniMaterialState) decayCategory.getMiniMaterialMatrix().getMiniMaterialState(stableId);
				}
				FissionMiniMaterialState fissionMiniState = new FissionMiniMaterialState(stableId,decayMiniState,4);
				fissionCategory.getOrCreateMiniMaterialMatrix().setMiniMaterialState(fissionMiniState);
			}
		}

		// Save the category
		try
		{
			logger.info("Saving category");
			fissionCategory.save();
		}
		catch (BaseException e)
		{
			JanisErrorHandler.catchError(e);
		}
	}

	/**
	 * Generate the fission products data for each parent
	 */
	private void generateFissionProducts (SerializedCategory fissionCategory,
		SerializedCategory decayCategory)
		throws IOException, BaseException, InvalidBaseVersionException
	{

		logger.info("Getting fission parents");

		Vector cumulatives = new Vector();
		Vector independants = new Vector();

		ENDF_FissionYields.Id parentIndependantId = ENDF_FissionYields.PARENT_INDEPENDANT;
		ENDF_FissionYields.Id parentCumulativeId = ENDF_FissionYields.PARENT_CUMULATIVE;
		ENDF_FissionYields.Id productIndependantId = ENDF_FissionYields.PRODUCT_INDEPENDANT;
		ENDF_FissionYields.Id productCumulativeId = ENDF_FissionYields.PRODUCT_CUMULATIVE;

		Iterator it = fissionCategory.getMaterialsIds().iterator();
		while (it.hasNext())
		{
			MaterialId materialId = (MaterialId) it.next();
			Material material = fissionCategory.getMaterial(materialId);
			DataBlock materialDatablock = material.getDatablock(MaterialDatablockId.FISSION_YIELDS);

			if (materialDatablock != null)
			{
				// Seek for an independant data node and save it
				if (materialDatablock.isDataPresent(parentIndependantId))
				{
					independants.add(materialDatablock.getData(new DataId[] {parentIndependantId}));
				}
				// Seek for a cumulative data node and save it
				if (materialDatablock.isDataPresent(parentCumulativeId))
				{
					cumulatives.add(materialDatablock.getData(new DataId[] {parentCumulativeId}));
				}
			}
		}

		// Now we got both lists of parents, build product yields
		// build data for cumulatives
		logger.info("Generating cumulative data");
		ENDF_FissionYields[] cumulativesYields = new ENDF_FissionYields[cumulatives.size()];
		// If a stored node is not an ENDF_FissionYields, its slot stays null after the error is
		// handled, and buildFissionProductData will then fail on that null entry.
		for (int i=0 ; i<cumulatives.size() ; i++)
		{
			try
			{
				cumulativesYields[i] = (ENDF_FissionYields) cumulatives.get(i);
			}
			catch (ClassCastException e)
			{
				JanisErrorHandler.catchError(e);
			}
		}
		// Cumulative yields are built before independent ones, and each pass saves the fission
		// category; the second pass resets the same mini-material states.
		buildFissionProductData
			(
				fissionCategory,
				decayCategory,
				productCumulativeId,
				2,
				cumulativesYields
			);
		// Now build data for independants
		logger.info("Generating independant data");
		ENDF_FissionYields[] independantsYields = new ENDF_FissionYields[independants.size()];
		for (int i=0 ; i<independants.size() ; i++)
		{
			try
			{
				independantsYields[i] = (ENDF_FissionYields) independants.get(i);
			}
			catch (ClassCastException e)
			{
				JanisErrorHandler.catchError(e);
			}
		}
		buildFissionProductData
			(
				fissionCategory,
				decayCategory,
				productIndependantId,
				1,
				independantsYields
			);
	}

	/** Test method */
	public static void main (String[] args)
	{
		try
		{
			File f = new File("E:\\AEI\\JanisWork\\Base");
			SerializedBase base = new SerializedBase(new SerializedBaseId(f));
			ENDF_EvaluationUpdater updater = new ENDF_EvaluationUpdater(base,new DataSetId("jef22"));
			updater.updateBase();
		}
		catch (Throwable e)
		{
			System.out.println(e);
			e.printStackTrace();
		}
	}

	/**
	 * Update the base
	 */
	public void updateBase ()
		throws IOException, BaseException, InvalidBaseVersionException
	{
		logger.info(new StringBuffer().append("Updating base ").append(base).toString());
		// Nothing is done unless the radioactive datatype exists already; a missing datatype is
		// not created.
		if (base.isDatatypePresent(DataTypeId.RADIO))
		{
			updateRadioactive(base.getOrCreateDataType(DataTypeId.RADIO));
		}
	}

	private void updateDecay (SerializedCategory decayCategory)
		throws IOException, BaseException, InvalidBaseVersionException
	{
		// Add stable materials for decay parent/child relationships
		addDecayStables(decayCategory);
	}

	private void updateFission (SerializedCategory fissionCategory, SerializedCategory decayCategory)
		throws IOException, BaseException, InvalidBaseVersionException
	{
		// Generate fission products data
		generateFissionProducts(fissionCategory,decayCategory);
	}

	private void updateRadioactive (SerializedDatatype radioactiveDatatype)
		throws IOException, BaseException, InvalidBaseVersionException
	{
		logger.info("Updating Radioactive datatype");
		if (radioactiveDatatype.isDatasetPresent(datasetId))
		{
			SerializedDataset evaluation = radioactiveDatatype.getOrCreateDataset(datasetId);

			if (evaluation.isCategoryPresent(CategoryId.DECAY))
			{
				updateDecay(evaluation.getOrCreateCategory(CategoryId.DECAY));
			}

			if (evaluation.isCategoryPresent(CategoryId.FISSION))
			{
				// The decay category is passed only when present, so fission states link to decay
				// states only if decay data exists; decay is updated first so the stable decay
				// states can be found.
				updateFission
					(
						evaluation.getOrCreateCategory(CategoryId.FISSION),
						evaluation.isCategoryPresent(CategoryId.DECAY) ? (SerializedCategory) evaluation.getCategory(CategoryId.DECAY) : null
					);
			}
		}
	}
}
