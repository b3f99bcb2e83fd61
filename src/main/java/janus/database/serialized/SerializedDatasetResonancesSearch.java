/*
 * Indexes resonance energies by material and isotope so they can be searched by energy range and
 * material criteria. indexMaterialResonancesData fills theIndex one material at a time.
 * findInMaterials filters materials, findInIsotopes filters their isotopes with the same criteria,
 * and findInIsotope picks the energies within the range, each level merging the results of the one
 * below. The index is stored as one serialized HashMap in a zip entry of resonances.search, with a
 * writable File constructor and a read-only URL constructor as in the lines search.
 */
package janus.database.serialized;

import janus.database.BaseException;
import janus.database.DataSetId;
import janus.database.DataTypeId;
import janus.database.InvalidBaseVersionException;
import janus.database.IsotopeMaterialId;
import janus.database.MaterialId;
import janus.database.endf.ResonancesSearchParameters;
import janus.database.endf.ResonancesSearchResult;
import janus.database.search.MaterialIdCriteria;
import janus.format.endf.data.resonances.IsotopeResonancesData;
import janus.format.endf.data.resonances.MaterialResonancesData;
import janus.format.endf.data.resonances.RangeResonancesData;
import janus.math.DoubleRange;
import janus.tools.URLStreamHelper;
import janus.tools.io.JanisObjectInputStream;
import janus.tools.io.JanisObjectOutputStream;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectStreamException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class SerializedDatasetResonancesSearch {

	private static final String FILE_NAME = "resonances.search";

	/**
	 * Set only by the File constructor; non-null means writable and gives the path save writes to.
	 */
	private File fileLocation;

	private URL urlLocation;

	// mapOf(MaterialId, mapOf(IsotopeMaterialId, TreeSet of resonance energies))
	private HashMap theIndex;

	public SerializedDatasetResonancesSearch(File directoryFile)
			throws BaseException {
		// file open write
		fileLocation = new File(directoryFile.getPath() + File.separator
				+ FILE_NAME);
		try {
			// File.toURL adds the slash for an existing directory, so /data/ds gives
			// file:/data/ds/resonances.search.
			urlLocation = new URL(directoryFile.toURL() + FILE_NAME);
		} catch (MalformedURLException e) {
			throw new SerializedBaseException(e.toString());
		}
		if (fileLocation.exists())
			load();
		else
			create();
	}

	public SerializedDatasetResonancesSearch(URL directoryURL)
			throws BaseException {
		try {
			urlLocation = new URL(directoryURL.toString() + '/'
					+ FILE_NAME);
		} catch (MalformedURLException e) {
			throw new SerializedBaseException(e.toString());
		}
		load();
	}

	private void create() {
		theIndex = new HashMap();
	}

	private Set findInIsotope(DataTypeId datatypeId,
			DataSetId datasetId, MaterialId materialId,
			IsotopeMaterialId isotopeId, TreeSet ESet,
			ResonancesSearchParameters parameters) {
		Set result = new HashSet();
		// TreeSet.subSet throws IllegalArgumentException when min is above max.
		DoubleRange ERange = parameters.getEnergyCriteria()
				.toRange();
		Double from = new Double(ERange.getMin());
		Double to = new Double(ERange.getMax());
		// subSet includes from and excludes to
		TreeSet found = new TreeSet(ESet.subSet(from, to)); // copy of the
		// view
		if (ESet.contains(to))
			found.add(to);
		Iterator iterator = found.iterator();
		while (iterator.hasNext()) {
			Double E = (Double) iterator.next();
			// One result per matching energy, tagged with the datatype, dataset, material and
			// isotope it was found in.
			ResonancesSearchResult resonanceFound = new ResonancesSearchResult(
					datatypeId, datasetId, materialId, isotopeId, E);
			result.add(resonanceFound);
		}
		return result;
	}

	private Set findInIsotopes(DataTypeId datatypeId,
			DataSetId datasetId, MaterialId materialId, HashMap isotopesMap,
			ResonancesSearchParameters parameters) {
		Set result = new HashSet();
		MaterialIdCriteria materialIdCriteria = parameters
				.getMaterialIdCriteria();
		Iterator it = isotopesMap.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry mapEntry = (Map.Entry) it.next();
			IsotopeMaterialId isotopeId = (IsotopeMaterialId) mapEntry
					.getKey();
			TreeSet ESet = (TreeSet) mapEntry.getValue();
			// A null criteria accepts every isotope; the same material criteria is tested against
			// isotope ids here and against material ids in findInMaterials.
			if ((materialIdCriteria == null)
					|| (materialIdCriteria.materialIdMatch(isotopeId)))
				result.addAll(findInIsotope(datatypeId, datasetId,
						materialId, isotopeId, ESet, parameters));
		}
		return result;
	}

	public Set findInMaterials(DataTypeId datatypeId,
			DataSetId datasetId, ResonancesSearchParameters parameters) {
		Set result = new HashSet();
		MaterialIdCriteria materialIdCriteria = parameters
				.getMaterialIdCriteria();
		Iterator it = theIndex.keySet().iterator();
		while (it.hasNext()) {
			MaterialId materialId = (MaterialId) it.next();
			// A material that fails the criteria is skipped whole, before any of its isotopes is
			// examined.
			if ((materialIdCriteria == null)
					|| (materialIdCriteria.materialIdMatch(materialId)))
				result.addAll(findInIsotopes(datatypeId, datasetId,
						materialId, (HashMap) theIndex.get(materialId),
						parameters));
		}
		return result;
	}

	public Vector getIsotopes(MaterialId materialId) {
		Vector result;
		// An unknown material gives an empty Vector, never null; otherwise the result is a copy of
		// the isotope keys.
		if (theIndex.containsKey(materialId)) {
			HashMap isotopesMap = (HashMap) theIndex.get(materialId);
			result = new Vector(isotopesMap.keySet());
		} else {
			result = new Vector();
		}
		return result;
	}

	public Vector getMaterials() {
		return new Vector(theIndex.keySet());
	}

	public void indexMaterialResonancesData(
			MaterialResonancesData materialData) {
		MaterialId materialId = materialData.getMaterialId();
		IsotopeResonancesData[] isotopesDatas = materialData
				.getIsotopesResonancesDatas();
		HashMap isotopesMap = new HashMap();
		for (int i = 0; i < isotopesDatas.length; i++) {
			IsotopeMaterialId isotopeId = isotopesDatas[i]
					.getIsotopeId();
			// One sorted set per isotope merges the energies of all its ranges, and equal energies
			// collapse to one entry.
			TreeSet isotopeTreeSet = new TreeSet();
			RangeResonancesData[] rangesDatas = isotopesDatas[i]
					.getRangesResonancesDatas();
			for (int j = 0; j < rangesDatas.length; j++)
				isotopeTreeSet.addAll(rangesDatas[j].getEValues());
			// Isotopes with no energies are left out, and a material whose isotopes are all empty
			// gets no entry, so getMaterials lists only materials with at least one energy.
			if (!isotopeTreeSet.isEmpty())
				isotopesMap.put(isotopeId, isotopeTreeSet);
		}
		// put replaces any earlier entry for the same material whole, so reindexing a material
		// drops its old isotopes.
		if (!isotopesMap.isEmpty())
			theIndex.put(materialId, isotopesMap);

	}

	public boolean isOpenedForModification() {
		return fileLocation != null;
	}

	private void load() throws BaseException {
		try {
			ZipInputStream zipIn = new ZipInputStream(URLStreamHelper
					.openStream(urlLocation));
			// A single entry holds the serialized index
			zipIn.getNextEntry();

			JanisObjectInputStream objIn = new JanisObjectInputStream(zipIn);

			try {
				// A stored class that no longer matches is reported as InvalidBaseVersionException
				// rather than as an I/O error.
				theIndex = (HashMap) objIn.readObject();
			} catch (ClassNotFoundException e) {
				throw new InvalidBaseVersionException(e.toString());
			} catch (ObjectStreamException e) {
				throw new InvalidBaseVersionException(e.toString());
			}

			objIn.close();
		} catch (IOException e) {
			throw new SerializedBaseException(e);
		}
	}

	public void save() throws BaseException {
		try {
			FileOutputStream fileOut = new FileOutputStream(fileLocation);
			ZipOutputStream zipOut = new ZipOutputStream(fileOut);
			// There is only the objects zipped
			zipOut.putNextEntry(new ZipEntry("ENtry1"));
			JanisObjectOutputStream objOut = new JanisObjectOutputStream(zipOut);
			objOut.writeObject(theIndex);
			objOut.close();
		} catch (IOException e) {
			throw new SerializedBaseException(e);
		}
	}

}
