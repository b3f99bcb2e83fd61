package janus.database.minimaterials;

import janus.database.ChartableMaterialId;
import janus.database.IsotopeMaterialId;
import janus.database.MaterialId;
import janus.database.NaturalMaterialId;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

import org.apache.log4j.Logger;

/**
 * This class accesses the "thermal.dat" file which contains cs2200 and ri
 * values of elements and isotopes.
 * 
 */
public class ThermalData {

	private static final Logger logger = Logger.getLogger(ThermalData.class);

	private static final String DATA_FILE = "thermal.dat";

	// Map that maps chartable materials to cs2200 values
	private static HashMap csMap;

	// Map that maps chartable materials to ri values
	private static HashMap riMap;

	/**
	 * Retrieves the cs2200 value for a material.
	 * 
	 * @param material
	 *            MaterialId object. Can be a element as well as an isotope.
	 * @return cs2200 value. NaN if material has no entry or is not a
	 *         ChartableMaterial.
	 */
	public static double getCs2200(MaterialId material) {
		// The data is loaded lazily on the first lookup.
		if ((csMap == null) || (riMap == null))
			loadData();

		// This also returns NaN for a null material, since instanceof is false for null.
		if (!(material instanceof ChartableMaterialId))
			return Double.NaN;

		ChartableMaterialId searchId = (ChartableMaterialId) material;

		if (csMap.containsKey(searchId)) {
			return ((Double) csMap.get(searchId)).doubleValue();
		}

		return Double.NaN;
	}

	/**
	 * Retrieves the ri value for a material.
	 * 
	 * @param material
	 *            MaterialId object. Can be a element as well as an isotope.
	 * @return ri value. NaN if material has no entry or is not a
	 *         ChartableMaterial.
	 */
	public static double getRi(MaterialId material) {
		if ((csMap == null) || (riMap == null))
			loadData();

		if (!(material instanceof ChartableMaterialId))
			return Double.NaN;

		ChartableMaterialId searchId = (ChartableMaterialId) material;

		if (riMap.containsKey(searchId)) {
			return ((Double) riMap.get(searchId)).doubleValue();
		}

		return Double.NaN;
	}

	/**
	 * Loads the thermal.dat file and puts the values in a map.
	 * 
	 */
	private static void loadData() {
		// The maps are created before the resource is opened. If the file is missing, they stay
		// empty: every lookup returns NaN and loading is never retried.
		csMap = new HashMap();
		riMap = new HashMap();

		// The leading "/" resolves the file from the classpath root rather than from this class's
		// package.
		InputStream is = ThermalData.class.getResourceAsStream("/" + DATA_FILE);
		if (is == null) {
			logger.fatal("ThermalData.loadData : can't find " + DATA_FILE);
			return;
		}

		BufferedReader reader = new BufferedReader(new InputStreamReader(is));

		String line = null;
		String strZ, strN, strCs, strRi;
		try {
			// Each line holds whitespace-separated Z, N, cs2200 and ri values. Any tokens after
			// the fourth are ignored.
			while ((line = reader.readLine()) != null) {
				StringTokenizer tokenizer = new StringTokenizer(line);

				try {
					if (line.trim().length() == 0)
						continue;

					strZ = tokenizer.nextToken();
					strN = tokenizer.nextToken();
					strCs = tokenizer.nextToken();
					strRi = tokenizer.nextToken();

					boolean natural = false;

					int Z = Integer.parseInt(strZ);
					int N = Integer.parseInt(strN);

					// N == -1 marks a natural element
					ChartableMaterialId matId = null;
					// N == -1 gives an element entry. Any other N gives an isotope entry.
					if (N == -1) {
						matId = new NaturalMaterialId(Z);
					} else {
						matId = new IsotopeMaterialId(Z, N, 0);
					}

					double cs = Double.parseDouble(strCs);
					double ri = Double.parseDouble(strRi);

					// Both maps get a value only after both numbers parse, so they always hold the
					// same keys. A repeated Z/N pair overwrites the earlier line.
					csMap.put(matId, new Double(cs));
					riMap.put(matId, new Double(ri));
				} catch (NumberFormatException e) {
					e.printStackTrace();
				} catch (NoSuchElementException e) {
					e.printStackTrace();
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
