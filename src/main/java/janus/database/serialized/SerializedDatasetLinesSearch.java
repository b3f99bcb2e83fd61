/*
 * Holds two LinesIndex objects, one for alpha lines and one for photon lines, stored together as
 * serialized objects in one zip entry of the file lines.search. The File constructor gives a
 * writable instance that loads the file if present or starts empty; the URL constructor only
 * reads. indexDecayDiscreteSpectrum sends each spectrum to one index by its radiation type, and
 * findSatisfyingLines queries one or both by search type.
 */
package janus.database.serialized;

import janus.database.BaseException;
import janus.database.DataSetId;
import janus.database.InvalidBaseVersionException;
import janus.database.MaterialId;
import janus.database.endf.LinesSearchParameters;
import janus.format.endf.data.decay.DecayDiscreteSpectrum;
import janus.tools.URLStreamHelper;
import janus.tools.io.JanisObjectInputStream;
import janus.tools.io.JanisObjectOutputStream;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectStreamException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class SerializedDatasetLinesSearch {

	private static final String FILE_NAME = "lines.search";

	/**
	 * Set only by the File constructor; a non-null value marks the object writable and is where
	 * save writes.
	 */
	private File fileLocation;

	private URL urlLocation;

	private LinesIndex alphaLines;

	private LinesIndex photonLines;

	/**
	 * Creator
	 * 
	 * @param directoryFile
	 * @throws BaseException
	 */
	public SerializedDatasetLinesSearch(File directoryFile)
			throws BaseException {
		fileLocation = new File(directoryFile.getPath() + File.separator
				+ FILE_NAME);
		try {
			// File.toURL adds a trailing slash only for an existing directory, so directory
			// /data/ds gives file:/data/ds/lines.search.
			urlLocation = new URL(directoryFile.toURL() + FILE_NAME);
		} catch (MalformedURLException e) {
			throw new SerializedBaseException(e.toString());
		}
		if (fileLocation.exists())
			load();
		else
			create();
	}

	/**
	 * 
	 * Creator
	 * 
	 * @param directoryURL
	 * @throws BaseException
	 */
	public SerializedDatasetLinesSearch(URL directoryURL) throws BaseException {
		try {
			urlLocation = new URL(directoryURL.toString() + '/'
					+ FILE_NAME);
		} catch (MalformedURLException e) {
			throw new SerializedBaseException(e.toString());
		}
		// No fallback to an empty index here: a file that cannot be read ends in an exception.
		load();
	}

	private void create() {
		alphaLines = new LinesIndex();
		photonLines = new LinesIndex();
	}

	public Vector findSatisfyingLines(DataSetId datasetId,
			LinesSearchParameters parameters) {
		switch (parameters.getType()) {
		// Type 0 returns alpha matches followed by photon matches; any type other than 0, 1 or 2
		// throws.
		case 0:
			Vector result = new Vector();
			result.addAll(alphaLines
					.findSatisfyingLines(datasetId, parameters));
			result.addAll(photonLines.findSatisfyingLines(datasetId,
					parameters));
			return result;
		case 1:
			return alphaLines.findSatisfyingLines(datasetId, parameters);
		case 2:
			return photonLines.findSatisfyingLines(datasetId, parameters);
		default:
			throw new RuntimeException(
					"Unknown search type in findSatisfyingLines");
		}
	}

	public Set getMaterials() throws BaseException {
		Set result = new HashSet();
		// A material present in both indexes appears once in the set.
		result.addAll(photonLines.getMaterials());
		result.addAll(alphaLines.getMaterials());
		return result;
	}

	public void indexDecayDiscreteSpectrum(MaterialId materialId,
			double halfLife, DecayDiscreteSpectrum spectrum) {
		switch (spectrum.getDecayRadiationType()) {
		// Types 0 and 9 go to the photon index and 4 to the alpha index; every other type is
		// ignored without error.
		case 0:
		case 9:
			photonLines.indexDecayDiscreteSpectrum(materialId, halfLife,
					spectrum);
			break;
		case 4:
			alphaLines.indexDecayDiscreteSpectrum(materialId, halfLife,
					spectrum);
			break;
		default:
			break;
		}
	}

	public boolean isEmpty() {
		return alphaLines.isEmpty() && photonLines.isEmpty();
	}

	public boolean isOpenedForModification() {
		return fileLocation != null;
	}

	private void load() throws BaseException {
		try {
			ZipInputStream zipIn = new ZipInputStream(URLStreamHelper
					.openStream(urlLocation));
			// A single entry holds the serialized indexes
			zipIn.getNextEntry();

			JanisObjectInputStream objIn = new JanisObjectInputStream(zipIn);

			try {
				// Read in the order save writes them, alpha first; stored classes that do not
				// match are reported as InvalidBaseVersionException.
				alphaLines = (LinesIndex) objIn.readObject();
				photonLines = (LinesIndex) objIn.readObject();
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
			// Overwrites lines.search in place with both indexes.
			FileOutputStream fileOut = new FileOutputStream(fileLocation);
			ZipOutputStream zipOut = new ZipOutputStream(fileOut);
			// There is only the objects zipped
			zipOut.putNextEntry(new ZipEntry("ENtry1"));
			JanisObjectOutputStream objOut = new JanisObjectOutputStream(zipOut);
			objOut.writeObject(alphaLines);
			objOut.writeObject(photonLines);
			objOut.close();
		} catch (IOException e) {
			throw new SerializedBaseException(e);
		}
	}

}
