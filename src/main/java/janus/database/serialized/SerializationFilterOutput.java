/*
 * Writes parsed nuclear-data records into a serialized base. putImpl routes each record by the
 * runtime type of its format refs to an ENDF, GENDF, NUBASE or generic path. The ENDF and GENDF
 * paths keep one material open in cachedMaterial and save it when a put for another material
 * arrives or at commit, so their records are expected grouped by material. ENDF MT 451 general
 * information waits in endfMt451Map until its material is opened. A GENDF groups record starts a
 * GENDF_Builder2 that collects the following raw sections until endGENDFBuilder merges its
 * datablocks into the open material. Mini-material states per category and the resonance,
 * decay-line and EXFOR search indexes are filled along the way.
 */
package janus.database.serialized;

import janus.data.Data;
import janus.data.DataId;
import janus.database.AbstractBaseFormatFilterOutput;
import janus.database.BaseException;
import janus.database.CategoryId;
import janus.database.ChartableMaterialId;
import janus.database.DataBlock;
import janus.database.DataBlockId;
import janus.database.DataSetId;
import janus.database.DataTypeId;
import janus.database.MaterialDatablockId;
import janus.database.MaterialId;
import janus.database.endf.ReactionId;
import janus.database.exfor.EXFORWorkId;
import janus.database.minimaterials.AngularMiniMaterialState;
import janus.database.minimaterials.CrossMiniMaterialState;
import janus.database.minimaterials.DecayMiniMaterialState;
import janus.database.minimaterials.EnergeticMiniMaterialState;
import janus.database.minimaterials.EnergyAngleMiniMaterialState;
import janus.database.minimaterials.FissionMiniMaterialState;
import janus.database.minimaterials.NubaseMiniMaterialState;
import janus.database.minimaterials.ThermalData;
import janus.database.search.SearchType;
import janus.db.AbsoluteRefs;
import janus.db.JanisIdSet;
import janus.format.FormatFilterOutputException;
import janus.format.FormatRefs;
import janus.format.Location;
import janus.format.endf.ENDF_Refs;
import janus.format.endf.data.ENDF_TextualInformations;
import janus.format.endf.data.decay.DecayDiscreteSpectrum;
import janus.format.endf.data.decay.DecayGeneralInfo;
import janus.format.endf.data.resonances.MaterialResonancesData;
import janus.format.gendf.GENDF_Refs;
import janus.format.gendf.data.GENDF_Builder2;
import janus.format.gendf.data.GENDF_GroupsData;
import janus.format.gendf.data.GENDF_RawSection;
import janus.format.nubase.NUBASE_Refs;
import janus.format.nubase.data.NubaseLine;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Holds open-material state between puts, so one instance serves one import sequence ended by
 * commit.
 */
public class SerializationFilterOutput extends AbstractBaseFormatFilterOutput {

   /**
    * Root under which datatypes, datasets, categories, materials and searches are got or created;
    * commit saves it recursively.
    */
   private SerializedBase base;

   /**
    * Identifies a material within its datatype and dataset, plus an optional temperature; the ENDF
    * path always builds it with a null temp.
    */
   private static class MT451MapKey {

      private DataTypeId datatypeId;
      private DataSetId datasetId;
      private MaterialId materialId;
      private Double temp;

      public MT451MapKey(DataTypeId datatypeId, DataSetId datasetId, MaterialId materialId,
            Double temp) {
         this.datatypeId = datatypeId;
         this.datasetId = datasetId;
         this.materialId = materialId;
         this.temp = temp;
      }

      public DataTypeId getDatatypeId() {
         return datatypeId;
      }

      public DataSetId getDatasetId() {
         return datasetId;
      }

      public MaterialId getMaterialId() {
         return materialId;
      }

      public Double getTemp() {
         return temp;
      }

      /**
       * Combines the id hashes with factor 37 and adds the temp hash only when it is non-null,
       * which matches equals treating two null temps as equal. The three ids must be non-null or
       * this throws NullPointerException; putENDF checks them before building any key.
       */
      public int hashCode() {
         int result = datatypeId.hashCode() + 37 * datasetId.hashCode() + 37 * materialId.hashCode();
         if (temp != null)
            result += 37 * temp.hashCode();
         return result;
      }

      /**
       * Equal only when all three ids are equal and the temps are both null or equal, so keys
       * built separately from the same refs find the same map entry.
       */
      public boolean equals(Object o) {
         if (!(o instanceof MT451MapKey)) {
            return false;
         }
         MT451MapKey other = (MT451MapKey) o;
         return (datatypeId.equals(other.datatypeId)) && (datasetId.equals(other.datasetId)) &&
               (materialId.equals(other.materialId)) &&
               (temp == null ? other.temp == null : temp.equals(other.temp));

      }

   }

   /**
    * Maps an MT451MapKey to the MT 451 Data of that material; entries are never removed, and a
    * later MT 451 for the same key replaces the earlier one.
    */
   private HashMap endfMt451Map;
   private HashMap gendfMt451Map;

   /**
    * Material currently open for ENDF and GENDF puts; its changes reach storage only when it is
    * saved on a material switch, by endGENDFBuilder, or at commit.
    */
   private SerializedMaterial cachedMaterial = null;
   /**
    * Non-null from a GENDF groups record until endGENDFBuilder turns its collected sections into
    * datablocks.
    */
   private GENDF_Builder2 gendfBuilder = null;

   public SerializationFilterOutput(SerializedBase base) {
      this.base = base;
      this.endfMt451Map = new HashMap();
      this.gendfMt451Map = new HashMap();
   }

   /**
    * Builds the decay state from the DecayGeneralInfo parity, spin, half-life and decay modes,
    * plus the excitation energy from the MT 451 text. Ids that are not ChartableMaterialId are
    * skipped. Any fission state already stored for the same id is updated with the new decay
    * state, so the fission entry follows decay data that arrive after it.
    */
   private void addENDFDecayMiniMaterial(MaterialId materialId,
         SerializedCategory decayCategory, SerializedCategory fissionCategory,
         ENDF_TextualInformations generalInfos, DecayGeneralInfo decayGeneralInfo)
         throws BaseException {
      if (!(materialId instanceof ChartableMaterialId))
         return;
      ChartableMaterialId chartId = (ChartableMaterialId) materialId;
      DecayMiniMaterialState decayMiniState =
            new DecayMiniMaterialState(chartId, decayGeneralInfo.getParity(),
                  decayGeneralInfo.getSpin(), decayGeneralInfo.getHalfLife(), Double.NaN,
                  generalInfos.getExcitationEnergy(), decayGeneralInfo.getDecayModes());
      decayCategory.getOrCreateMiniMaterialMatrix().setMiniMaterialState(decayMiniState);
      if (fissionCategory != null) {
         FissionMiniMaterialState fissionMiniState =
               (FissionMiniMaterialState) fissionCategory.getMiniMaterialMatrix()
                     .getMiniMaterialState(chartId);
         if (fissionMiniState != null) {
            fissionMiniState.update(decayMiniState);
         }
      }
   }

   /**
    * Creates the fission state for a chartable id and links it to the decay state already stored
    * in the decay category, or to null when that category or state is absent. Any earlier fission
    * state for the id is replaced. fissionCategory must be non-null.
    */
   private void addENDFFissionMiniMaterial(MaterialId materialId,
         SerializedCategory decayCategory, SerializedCategory fissionCategory)
         throws BaseException {
      if (!(materialId instanceof ChartableMaterialId)) {
         return;
      }
      ChartableMaterialId chartId = (ChartableMaterialId) materialId;
      DecayMiniMaterialState decayMiniState = null;
      if (decayCategory != null) {
         decayMiniState =
               (DecayMiniMaterialState) decayCategory.getMiniMaterialMatrix()
                     .getMiniMaterialState(chartId);
      }
      FissionMiniMaterialState miniState =
            new FissionMiniMaterialState(chartId, decayMiniState, 1);
      fissionCategory.getOrCreateMiniMaterialMatrix().setMiniMaterialState(miniState);
   }

   public void close() throws BaseException {
   }

   /**
    * Order matters: the pending GENDF builder is flushed into the open material first, because
    * saving that material before the flush would lose the last material's grouped sections. The
    * base is saved last. cachedMaterial stays set afterwards.
    */
   public void commit() throws BaseException {
      if (cachedMaterial != null && gendfBuilder != null) {
         endGENDFBuilder(cachedMaterial);
      }
      if (cachedMaterial != null) {
         cachedMaterial.save();
      }
      base.saveRecursive();
   }

   /**
    * Returns the base directory handle and throws when the base was not opened with one.
    */
   public File getLogPath() {
      if (base.directoryHandle != null) {
         return base.directoryHandle;
      }
      throw new RuntimeException("Not opened for modification");
   }

   private void putENDF(AbsoluteRefs refs, Data data, ENDF_Refs endfRefs, Location workerData)
         throws FormatFilterOutputException {
      DataTypeId datatypeId = refs.getDatatypeId();
      DataSetId datasetId = refs.getDatasetId();
      CategoryId categoryId = refs.getCategoryId();
      MaterialId materialId = refs.getMaterialId();
      DataBlockId datablockId = refs.getDatablockId();
      // Every id except the category is checked before the MT 451 case, because MT 451 records are
      // stored without a category.
      if (datatypeId == null)
         throw new FormatFilterOutputException("datatypeId == null", endfRefs);
      if (datasetId == null)
         throw new FormatFilterOutputException("datasetId == null", endfRefs);
      if (materialId == null)
         throw new FormatFilterOutputException("materialId == null", endfRefs);
      if (datablockId == null)
         throw new FormatFilterOutputException("datablockId == null", endfRefs);
      // MT 451 general information is kept aside until its material gets created
      if ((endfRefs.getMT() != null) && (endfRefs.getMT().intValue() == 451)) {
         // Keyed without category or datablock, so one MT 451 serves every category of that
         // material.
         endfMt451Map.put(new MT451MapKey(datatypeId, datasetId, materialId, null), data);
         return;
      }
      if (categoryId == null)
         throw new FormatFilterOutputException("categoryId == null", endfRefs);
      // Refs without a datablock id, used to decide whether the record belongs to the material
      // already open.
      AbsoluteRefs materialRefs = new AbsoluteRefs(base.getBaseId());
      materialRefs.setDatatypeId(datatypeId);
      materialRefs.setDatasetId(datasetId);
      materialRefs.setCategoryId(categoryId);
      materialRefs.setMaterialId(materialId);
      try {
         SerializedMaterial material;
         if ((cachedMaterial != null) && (cachedMaterial.getRefs().equals(materialRefs))) {
            material = cachedMaterial;
         } else {
            // The previous material is saved before a new one is opened, because from here on only
            // the new one is kept.
            if (cachedMaterial != null) {
               cachedMaterial.save();
            }
            SerializedDatatype datatype = base.getOrCreateDataType(datatypeId);
            SerializedDataset dataset = datatype.getOrCreateDataset(datasetId);
            SerializedCategory category = dataset.getOrCreateCategory(categoryId);
            // Sets the category's mini state each time a material is opened, replacing any earlier
            // state for the id.
            setMiniMaterial(category, refs.getMaterialId());
            if (categoryId.equals(CategoryId.FISSION)) {
               addENDFFissionMiniMaterial(materialId, dataset.isCategoryPresent(CategoryId.DECAY)
                     ? dataset.getOrCreateCategory(CategoryId.DECAY) : null, category);
            }
            cachedMaterial = category.getOrCreateMaterial(materialId);
            material = cachedMaterial;
            // Attaches the stored MT 451 data when the material is opened. putEndfMt451 itself
            // does nothing if no MT 451 was stored for the key or the material already has a
            // general-information block. For example, an MT 451 then an MT 1 record for material
            // M: the first is mapped, and the second opens M and adds the general-information
            // block.
            if (!material.isDatablockPresent(new ReactionId(451))) {
               putEndfMt451(new MT451MapKey(refs.getDatatypeId(), refs
                     .getDatasetId(), refs.getMaterialId(), null), material);
            }

         }
         DataBlock datablock;
         // Data join the existing datablock of that id, or a new one. replaceDatablock then stores
         // the result, and nothing is saved until the material is switched or committed.
         if (material.isDatablockPresent(datablockId)) {
            datablock = material.getDatablock(datablockId);
         } else {
            datablock = new DataBlock(datablockId);
         }
         datablock.addData(data);
         material.replaceDatablock(datablock);
         // Indexing runs after the datablock holds the data, so the decay-line check below can
         // find a DecayGeneralInfo added earlier in the same block.
         indexENDF(refs, data, datablock);
      } catch (BaseException e) {
         // Only the exception text is kept; the format refs are not attached to this error.
         throw new FormatFilterOutputException(e.toString());
      }
   }

   /**
    * Indexes what the searches and the decay chart read, as the local base does at import:
    * resonance energies, the decay state of a material (its MT 451 informations must have come
    * first) and its photon, alpha and X-ray lines (after its decay general informations).
    */
   private void indexENDF(AbsoluteRefs refs, Data data, DataBlock datablock) throws BaseException {
      if (data instanceof MaterialResonancesData) {
         ((SerializedResonancesSearch) base.getOrCreateSearch(SearchType.RESONANCES))
               .indexMaterialResonancesData(refs.getDatatypeId(), refs.getDatasetId(),
                     (MaterialResonancesData) data);
      } else if (data instanceof DecayGeneralInfo) {
         // The decay state needs the MT 451 text of the same material; without it no decay state
         // is created.
         ENDF_TextualInformations generalInfos = (ENDF_TextualInformations) endfMt451Map
               .get(new MT451MapKey(refs.getDatatypeId(), refs.getDatasetId(), refs.getMaterialId(), null));
         if (generalInfos != null) {
            SerializedDataset dataset = base.getOrCreateDataType(refs.getDatatypeId())
                  .getOrCreateDataset(refs.getDatasetId());
            addENDFDecayMiniMaterial(refs.getMaterialId(), dataset.getOrCreateCategory(CategoryId.DECAY),
                  dataset.isCategoryPresent(CategoryId.FISSION)
                        ? dataset.getOrCreateCategory(CategoryId.FISSION) : null,
                  generalInfos, (DecayGeneralInfo) data);
         }
      } else if (data instanceof DecayDiscreteSpectrum) {
         int styp = ((DecayDiscreteSpectrum) data).getDecayRadiationType();
         // Only the three radiation types tested here are indexed, and only when the same
         // datablock already holds a DecayGeneralInfo; its half-life is stored with the lines.
         if ((styp == 0 || styp == 4 || styp == 9) && datablock.isDataPresent(DecayGeneralInfo.ID)) {
            DecayGeneralInfo info = (DecayGeneralInfo) datablock.getData(new DataId[] {DecayGeneralInfo.ID});
            ((SerializedLinesSearch) base.getOrCreateSearch(SearchType.DECAYLINES))
                  .indexDecayDiscreteSpectrum(refs.getDatasetId(), refs.getMaterialId(),
                        info.getHalfLife(), (DecayDiscreteSpectrum) data);
         }
      }
   }

   /**
    * For each temperature datablock built: if the material already has that datablock, each data
    * tree is merged into it and replaced there without saving. Otherwise the datablock is added
    * and the material saved at once. For example, a result holding temperatures T1 (present) and
    * T2 (absent) merges T1, then adds T2 and saves. The builder is cleared at the end, so a second
    * call does nothing.
    */
   private void endGENDFBuilder(SerializedMaterial material)
         throws BaseException {
      if (gendfBuilder != null) {
         Map datablocksToAdd = gendfBuilder.getResult();
         Iterator it;
         for (it = datablocksToAdd.entrySet().iterator(); it.hasNext();) {
            Map.Entry mapEntry = (Map.Entry) it.next();
            DataBlockId temperatureId = (DataBlockId) mapEntry.getKey();
            DataBlock datablockToAdd = (DataBlock) mapEntry.getValue();
            if (material.isDatablockPresent(temperatureId)) {
               DataBlock datablockPresent = material.getDatablock(temperatureId);
               JanisIdSet dataIds = datablockToAdd.getDatasIds();
               for (Iterator it2 = dataIds.iterator(); it2.hasNext();) {
                  DataId dataId = (DataId) it2.next();
                  Data d = datablockToAdd.getData(new DataId[] { dataId });
                  datablockPresent.addDataTree(d);
               }
               material.replaceDatablock(datablockPresent);
            } else {
               material.addDatablock((DataBlock) datablocksToAdd
                     .get(temperatureId));
               material.save();
            }
         }
         gendfBuilder = null;
      }
   }

   private void putGENDF(AbsoluteRefs refs, Data data, GENDF_Refs gendfRefs, Location workerData)
         throws FormatFilterOutputException {
      DataTypeId datatypeId = refs.getDatatypeId();
      DataSetId datasetId = refs.getDatasetId();
      CategoryId categoryId = refs.getCategoryId();
      MaterialId materialId = refs.getMaterialId();
      // TEMP is required even for the groups record, which itself does not use it.
      Double TEMP = gendfRefs.getTEMP();
      int MT = gendfRefs.getMT();
      if (datatypeId == null)
         throw new FormatFilterOutputException("datatypeId == null", gendfRefs);
      if (datasetId == null)
         throw new FormatFilterOutputException("datasetId == null", gendfRefs);
      if (materialId == null)
         throw new FormatFilterOutputException("materialId == null", gendfRefs);
      if (TEMP == null)
         throw new FormatFilterOutputException("TEMP == null", gendfRefs);
      try {
         // A groups record ends the previous material's builder. It is flushed into the material
         // still open, which the next raw section then saves when it opens the new material. The
         // groups record itself is not stored.
         if (data instanceof GENDF_GroupsData) {
            GENDF_GroupsData groupsData = (GENDF_GroupsData) data;
            if (cachedMaterial != null && gendfBuilder != null) {
               endGENDFBuilder(cachedMaterial);
            }
            // Reached when a builder is pending but no material was opened since the last groups
            // record.
            if (gendfBuilder != null) {
               throw new FormatFilterOutputException(
                     "Meet another MF1MT451 in the same material ?");
            }
            gendfBuilder = new GENDF_Builder2(groupsData);
            return;
         }
         // The category is checked only after the groups case, so groups records may come without
         // one.
         if (categoryId == null)
            throw new FormatFilterOutputException("categoryId == null", gendfRefs);
         AbsoluteRefs materialRefs = new AbsoluteRefs(base.getBaseId());
         materialRefs.setDatatypeId(datatypeId);
         materialRefs.setDatasetId(datasetId);
         materialRefs.setCategoryId(categoryId);
         materialRefs.setMaterialId(materialId);
         SerializedMaterial material;
         if ((cachedMaterial != null)
               && (cachedMaterial.getRefs().equals(materialRefs))) {
            material = cachedMaterial;
         } else {
            if (cachedMaterial != null) {
               cachedMaterial.save();
            }
            SerializedDatatype datatype = base.getOrCreateDataType(datatypeId);
            SerializedDataset dataset = datatype.getOrCreateDataset(datasetId);
            SerializedCategory category = dataset.getOrCreateCategory(categoryId);
            setMiniMaterial(category, refs.getMaterialId());
            if (categoryId.equals(CategoryId.FISSION)) {
               addENDFFissionMiniMaterial(materialId, dataset.isCategoryPresent(CategoryId.DECAY)
                     ? dataset.getOrCreateCategory(CategoryId.DECAY) : null, category);
            }
            cachedMaterial = category.getOrCreateMaterial(materialId);
            material = cachedMaterial;
         }
         // Raw sections go to the builder keyed by MT and TEMP rather than straight into the
         // material; endGENDFBuilder later turns them into datablocks per temperature.
         if (data instanceof GENDF_RawSection) {
            GENDF_RawSection rawSection = (GENDF_RawSection) data;
            if (gendfBuilder == null) {
               throw new FormatFilterOutputException(
                     "Section meet before MF1 MT451 so no groups boundaries", gendfRefs);
            }
            gendfBuilder.addRawSection(rawSection, MT, TEMP);
         }
      } catch (BaseException e) {
         throw new FormatFilterOutputException(e.toString());
      }
   }

   /**
    * Unlike the ENDF and GENDF paths, every put here updates the material and saves it straight
    * away; it opens the material unless those paths hold it open. All five ids are required.
    */
   private void putGeneric(AbsoluteRefs refs, Data data, FormatRefs formatRefs,
         Location workerData) throws FormatFilterOutputException {
      DataTypeId datatypeId = refs.getDatatypeId();
      DataSetId datasetId = refs.getDatasetId();
      CategoryId categoryId = refs.getCategoryId();
      MaterialId materialId = refs.getMaterialId();
      DataBlockId datablockId = refs.getDatablockId();
      if (datatypeId == null)
         throw new FormatFilterOutputException("datatypeId == null", formatRefs);
      if (datasetId == null)
         throw new FormatFilterOutputException("datasetId == null", formatRefs);
      if (categoryId == null)
         throw new FormatFilterOutputException("categoryId == null", formatRefs);
      if (materialId == null)
         throw new FormatFilterOutputException("materialId == null", formatRefs);
      if (datablockId == null)
         throw new FormatFilterOutputException("datablockId == null", formatRefs);
      try {
         // Every level is got or created and the mini state set on every put, not only when a
         // material is first opened.
         SerializedDatatype datatype = base.getOrCreateDataType(datatypeId);
         SerializedDataset dataset = datatype.getOrCreateDataset(datasetId);
         SerializedCategory category = dataset.getOrCreateCategory(categoryId);
         setMiniMaterial(category, refs.getMaterialId());
         SerializedMaterial material = category.getOrCreateMaterial(materialId);
         // The material kept open by the ENDF and GENDF puts takes these data too, or its next
         // save would write over them (INTER lines go into the material of their ENDF library).
         if ((cachedMaterial != null) && cachedMaterial.getRefs().equals(material.getRefs())) {
            material = cachedMaterial;
         }
         DataBlock datablock;
         if (material.isDatablockPresent(datablockId)) {
            datablock = material.getDatablock(datablockId);
         } else {
            datablock = new DataBlock(datablockId);
         }
         datablock.addData(data);
         material.replaceDatablock(datablock);
         // Saved immediately; when this is the open ENDF or GENDF material, that save also writes
         // whatever those paths had stored in it so far.
         material.save();
         // EXFOR works are indexed for the EXFOR search.
         if (datablockId instanceof EXFORWorkId) {
            ((SerializedEXFORSearch) base.getOrCreateSearch(SearchType.EXFOR))
                  .indexWorkId((EXFORWorkId) datablockId);
         }
      } catch (BaseException e) {
         throw new FormatFilterOutputException(e.toString());
      }

   }

   /**
    * Null data are ignored. Any FormatRefs type other than ENDF, GENDF or NUBASE, including null,
    * goes to the generic path.
    */
   public void putImpl(AbsoluteRefs refs, Data data, FormatRefs formatRefs,
         Location workerData) throws FormatFilterOutputException {
      if (data == null)
         return;
      if (formatRefs instanceof ENDF_Refs)
         putENDF(refs, data, (ENDF_Refs) formatRefs, workerData);
      else if (formatRefs instanceof GENDF_Refs)
         putGENDF(refs, data, (GENDF_Refs) formatRefs, workerData);
      else if (formatRefs instanceof NUBASE_Refs)
         putNUBASE(refs, data, (NUBASE_Refs) formatRefs, workerData);
      else
         putGeneric(refs, data, formatRefs, workerData);
   }

   /**
    * Adds the stored MT 451 data as the material's general-information block. It does nothing when
    * no MT 451 was stored for the key or the block already exists. The material is not saved here;
    * that happens when it is switched or committed.
    */
   private void putEndfMt451(MT451MapKey key, SerializedMaterial material) throws BaseException {
      if (!endfMt451Map.containsKey(key))
         return;
      DataBlockId datablockId = MaterialDatablockId.GENERAL_INFORMATION;
      if (material.isDatablockPresent(datablockId)) {
         return;
      }
      DataBlock datablock = new DataBlock(datablockId);
      datablock.addData((Data) endfMt451Map.get(key));
      material.addDatablock(datablock);

   }

   /**
    * Like the generic path but always sets a Nubase mini state. data must be a NubaseLine or the
    * cast throws ClassCastException, which is not wrapped. The material is opened and saved on
    * every put, without using cachedMaterial.
    */
   private void putNUBASE(AbsoluteRefs refs, Data data, NUBASE_Refs formatRefs,
         Location workerData) throws FormatFilterOutputException {
      DataTypeId datatypeId = refs.getDatatypeId();
      DataSetId datasetId = refs.getDatasetId();
      CategoryId categoryId = refs.getCategoryId();
      MaterialId materialId = refs.getMaterialId();
      DataBlockId datablockId = refs.getDatablockId();
      if (datatypeId == null)
         throw new FormatFilterOutputException("datatypeId == null", formatRefs);
      if (datasetId == null)
         throw new FormatFilterOutputException("datasetId == null", formatRefs);
      if (categoryId == null)
         throw new FormatFilterOutputException("categoryId == null", formatRefs);
      if (materialId == null)
         throw new FormatFilterOutputException("materialId == null", formatRefs);
      if (datablockId == null)
         throw new FormatFilterOutputException("datablockId == null", formatRefs);
      try {
         SerializedDatatype datatype = base.getOrCreateDataType(datatypeId);
         SerializedDataset dataset = datatype.getOrCreateDataset(datasetId);
         SerializedCategory category = dataset.getOrCreateCategory(categoryId);
         setNubaseMiniMaterial(category, refs.getMaterialId(), (NubaseLine) data);
         SerializedMaterial material = category.getOrCreateMaterial(materialId);
         DataBlock datablock;
         if (material.isDatablockPresent(datablockId)) {
            datablock = material.getDatablock(datablockId);
         } else {
            datablock = new DataBlock(datablockId);
         }
         datablock.addData(data);
         material.replaceDatablock(datablock);
         material.save();
      } catch (BaseException e) {
         throw new FormatFilterOutputException(e.toString());
      }
   }

   /**
    * Changes already written by saves cannot be undone through this output.
    */
   public void rollback() throws BaseException {
      throw new UnsupportedOperationException("Sorry...");
   }

   /**
    * Non-chartable ids get no mini state; a chartable id gets a fresh angular state, replacing any
    * earlier one.
    */
   private void setAngularMiniMaterial(SerializedCategory category, MaterialId id)
         throws BaseException {
      if (!(id instanceof ChartableMaterialId))
         return;
      AngularMiniMaterialState miniState = new AngularMiniMaterialState(
            (ChartableMaterialId) id);
      category.getOrCreateMiniMaterialMatrix().setMiniMaterialState(miniState);
   }

   /**
    * The cross state carries values that ThermalData looks up for the id.
    */
   private void setCrossMiniMaterial(SerializedCategory category, MaterialId id)
         throws BaseException {
      if (!(id instanceof ChartableMaterialId))
         return;
      CrossMiniMaterialState miniState = new CrossMiniMaterialState(
            (ChartableMaterialId) id, ThermalData.getCs2200(id), ThermalData.getRi(id));
      category.getOrCreateMiniMaterialMatrix().setMiniMaterialState(miniState);
   }

   /**
    * Non-chartable ids are skipped; any earlier energetic state for the id is replaced.
    */
   private void setEnergeticMiniMaterial(SerializedCategory category, MaterialId id)
         throws BaseException {
      if (!(id instanceof ChartableMaterialId))
         return;
      EnergeticMiniMaterialState miniState = new EnergeticMiniMaterialState(
            (ChartableMaterialId) id);
      category.getOrCreateMiniMaterialMatrix().setMiniMaterialState(miniState);
   }

   /**
    * Non-chartable ids are skipped; any earlier energy-angle state for the id is replaced.
    */
   private void setEnergyAngleMiniMaterial(SerializedCategory category, MaterialId id)
         throws BaseException {
      if (!(id instanceof ChartableMaterialId))
         return;
      EnergyAngleMiniMaterialState miniState = new EnergyAngleMiniMaterialState(
            (ChartableMaterialId) id);
      category.getOrCreateMiniMaterialMatrix().setMiniMaterialState(miniState);
   }

   /**
    * Only the cross, angular, energetic and energy-angle categories get a state here. Fission
    * states come from addENDFFissionMiniMaterial, decay states from indexENDF, and Nubase states
    * from setNubaseMiniMaterial.
    */
   private void setMiniMaterial(SerializedCategory category, MaterialId id) throws BaseException {
      CategoryId categoryId = category.getCategoryId();
      if (categoryId.equals(CategoryId.CROSS)) {
         setCrossMiniMaterial(category, id);
      } else if (categoryId.equals(CategoryId.ANGULAR)) {
         setAngularMiniMaterial(category, id);
      } else if (categoryId.equals(CategoryId.ENERGETIC)) {
         setEnergeticMiniMaterial(category, id);
      } else if (categoryId.equals(CategoryId.ENERGYANGLE)) {
         setEnergyAngleMiniMaterial(category, id);
      }
   }

   /**
    * The Nubase state wraps the whole line for a chartable id; other ids are skipped.
    */
   private void setNubaseMiniMaterial(SerializedCategory category, MaterialId id,
         NubaseLine nubaseLine) throws BaseException {
      if (!(id instanceof ChartableMaterialId))
         return;
      NubaseMiniMaterialState miniState = new NubaseMiniMaterialState(
            (ChartableMaterialId) id, nubaseLine);
      category.getOrCreateMiniMaterialMatrix().setMiniMaterialState(miniState);
   }

}
