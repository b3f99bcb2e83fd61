/*
 * Keeps one dataset as a directory whose eva.dat file holds the dataset id, the ids of its
 * categories and two flags telling whether a lines search and a resonances search index exist.
 * Categories load lazily: load puts each id into categoriesMap with a null value, and getCategory
 * replaces that null with a SerializedCategory read from the category's subdirectory. The
 * getOrCreate methods swap read-only objects for writable ones and set the presence flags, which
 * save then records. save writes eva.dat through a temporary file and also saves any search index
 * held, while saveRecursive also saves every category that was loaded or created.
 */
package janus.database.serialized;

import janus.database.BaseException;
import janus.database.Category;
import janus.database.CategoryId;
import janus.database.DataSet;
import janus.database.DataSetId;
import janus.tools.URLStreamHelper;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import org.apache.log4j.Logger;

public class SerializedDataset extends SerializedDatabaseLevel implements
		DataSet {

	/**
	 * The class is looked up by name on first use and cached in serializedDatasetClass, so the
	 * logger is keyed by this class.
	 */
	private static final Logger logger = Logger
			.getLogger((SerializedDataset.serializedDatasetClass == null) ? (SerializedDataset.serializedDatasetClass = classForName("janus.database.serialized.SerializedDataset"))
					: SerializedDataset.serializedDatasetClass);

	// values are null until the category is loaded
	private HashMap categoriesMap;
	// Do not manage yet the removal of the lines or resonances files. That
	// means you can be null even if there is searches ! TODO !
	private transient SerializedDatasetResonancesSearch resonancesSearch = null;
	/**
	 * Kept apart from the transient search object: Java serialization skips transient fields, so
	 * that object comes back null while this flag still says whether the index exists on disk.
	 */
	private boolean resonancesSearchPresent;
	private transient SerializedDatasetLinesSearch linesSearch = null;
	private boolean linesSearchPresent;

	public SerializedDataset(DataSetId newId, SerializedDatatype datatype)
			throws BaseException {
		super(newId, datatype, OSNamesFactory.getOSName(newId)); // can throw a
																	// BaseException
		logger
				.debug("..constructor ("
						+ "newId=[" + newId + "]" + ", " + "datatype="
						+ "[" + datatype + "])");
	}

	public SerializedDataset(URL url, SerializedDatatype datatype)
			throws BaseException {
		super(url, datatype); // can throw a BaseException
		logger.debug("..constructor ("
						+ "url=[" + url + "]" + ", " + "datatype="
						+ "[" + datatype + "])");
	}

	protected void create() throws BaseException {
		logger.debug("create()");

		// mkdir returns false when the directory already exists or cannot be made, so creation
		// fails here before any file is written.
		if (!directoryHandle.mkdir())
			throw new BaseException("Unable to create the directory ["
					+ directoryHandle + "]");

		save();
	}

	public Set getCategoriesIds() {
		logger.debug("getCategoryList()");
		// Returns the map's live key view, so ids added later by getOrCreateCategory appear in it
		// and removing from the set removes from the map.
		return categoriesMap.keySet();
	}

	/**
	 * Note that you should not modify the category returned !
	 */

	public Category getCategory(CategoryId categoryId) throws BaseException {
		logger.debug("getCategory(" + "categoryId=" + "["+ categoryId + "]" +")");
		// A null value means registered but not yet loaded, so only containsKey, not get, can tell
		// an unknown id apart.
		if (!categoriesMap.containsKey(categoryId))
			throw new BaseException("Non registered category : ["
					+ categoryId + "]");
		if (categoriesMap.get(categoryId) == null) {
			// The category is read from the subdirectory named by getOSName and cached in the map,
			// so later calls reuse it.
			URL url = checkedURLconstructor(directoryURL.toString() + "/"
					+ OSNamesFactory.getOSName(categoryId) + "/");
			categoriesMap.put(categoryId, new SerializedCategory(url, this));
		}
		return (Category) categoriesMap.get(categoryId);
	}

	public DataSetId getDatasetId() {
		return (DataSetId) id;
	}

	/**
	 * Note that you should not modify the lines search returned !
	 */
	public SerializedDatasetLinesSearch getDatasetLinesSearch()
			throws BaseException {
		logger.debug("getLinesSearch()");
		if (!linesSearchPresent)
			throw new BaseException("No lines search available !");
		if (linesSearch == null) {
			URL dir = checkedURLconstructor(directoryURL.toString() + '/');
			// The URL constructor always reads the existing file and sets no file location, so
			// isOpenedForModification is false for this object.
			linesSearch = new SerializedDatasetLinesSearch(dir);
		}
		return linesSearch;
	}

	/**
	 * Note that you should not modify the resonances search returned !
	 */
	public SerializedDatasetResonancesSearch getDatasetResonancesSearch()
			throws BaseException {
		logger.debug("getResonancesSearch()");
		if (!resonancesSearchPresent)
			throw new BaseException("No resonances search available !");
		if (resonancesSearch == null) {
			URL url = checkedURLconstructor(directoryURL.toString() + '/');
			resonancesSearch = new SerializedDatasetResonancesSearch(url);
		}
		return resonancesSearch;
	}

	public SerializedCategory getOrCreateCategory(CategoryId categoryId)
			throws BaseException {
		logger.debug("getOrCreateCategory(" + "categoryId=" + "["
				+ categoryId + "]" + ")");
		if (!categoriesMap.containsKey(categoryId)) {
			categoriesMap.put(categoryId, new SerializedCategory(categoryId,
					this));
		} else {
			SerializedCategory cat = (SerializedCategory) categoriesMap
					.get(categoryId);
			// A null entry or a read-only one left by getCategory is replaced, so the caller
			// always gets a category opened for modification and the old instance is dropped from
			// the map.
			if ((cat == null) || (!cat.isOpenedForModification()))
				categoriesMap.put(categoryId, new SerializedCategory(
						categoryId, this));
		}
		return (SerializedCategory) categoriesMap.get(categoryId);
	};

	public SerializedDatasetLinesSearch getOrCreateDatasetLinesSearch()
			throws BaseException {
		logger.debug("getOrCreateLinesSearch()");
		// A read-only index from getDatasetLinesSearch is replaced; the File constructor loads an
		// existing lines.search or starts empty.
		if ((linesSearch == null) || (!linesSearch.isOpenedForModification())) {
			File dir = new File(this.getPathString());
			linesSearch = new SerializedDatasetLinesSearch(dir);
			// Setting the flag here makes the next save record that the index exists.
			linesSearchPresent = true;
		}
		return linesSearch;
	}

	public SerializedDatasetResonancesSearch getOrCreateDatasetResonancesSearch()
			throws BaseException {
		logger.debug("getOrCreateResonancesSearch()");
		if ((resonancesSearch == null)
				|| (!resonancesSearch.isOpenedForModification())) {
			File dir = new File(this.getPathString());
			resonancesSearch = new SerializedDatasetResonancesSearch(dir);
			resonancesSearchPresent = true;
		}
		return resonancesSearch;
	};

	protected void init() {
		logger.debug("init()");
		categoriesMap = new HashMap();
		resonancesSearchPresent = false;
		linesSearchPresent = false;
	}

	public boolean isCategoryPresent(CategoryId categoryId) {
		return categoriesMap.containsKey(categoryId);
	}

	public boolean isDatasetLinesSearchPresent() {
		return linesSearchPresent;
	}

	public boolean isDatasetResonancesSearchPresent() {
		return resonancesSearchPresent;
	}

	protected void load() throws BaseException {
		logger.debug("load()");
		URL url = checkedURLconstructor(directoryURL.toString() + "eva.dat");
		try {
			DataInputStream dataInput = new DataInputStream(URLStreamHelper
					.openStream(url));
			// Fields are read in the exact order save writes them: id, category count, category
			// ids, resonances flag, lines flag.
			id = DataSetId.streamLoad(dataInput);
			categoriesMap = new HashMap();
			int size = dataInput.readUnsignedByte();
			for (int i = 0; i < size; i++) {
				// This avoids loading each category immediately (lazy load)
				categoriesMap.put(CategoryId.streamLoad(dataInput), null);
			}
			resonancesSearchPresent = dataInput.readBoolean();
			linesSearchPresent = dataInput.readBoolean();
			dataInput.close();
		} catch (IOException e) {
			throw new SerializedBaseException(e);
		}
	}

	public void removeCategory(int category) throws BaseException {
		logger.debug("removeCategory("
				+ "category=" +"["+ category + "]"+")");
		throw new RuntimeException("TODO");
	}

	public void save() throws BaseException {
		logger.debug("save()");
		// Without a directory handle there is nowhere to write, so the call only logs and returns.
		if (directoryHandle == null) {
			logger.error("save() whereas directoryHandle==null");
			return;
		}
		try {
			File newData = new File(directoryHandle.toString()
					+ File.separator + "eva.tmp");
			newData.delete();
			boolean ok = newData.createNewFile();
			if (!ok)
				throw new SerializedBaseException("Can't create "
						+ newData.getAbsolutePath() + ", missing right ? , "
						+ "already exist and can't delete it ?");
			DataOutputStream dataOutput = new DataOutputStream(
					new FileOutputStream(newData));
			id.streamSave(dataOutput);
			// writeByte keeps only the low 8 bits of the size and load reads it unsigned, so the
			// two agree for 0 to 255 categories; 3, for example, is written and read back as 3.
			dataOutput.writeByte(categoriesMap.size());
			Iterator it = categoriesMap.keySet().iterator();
			while (it.hasNext()) {
				CategoryId categoryId = (CategoryId) it.next();
				categoryId.streamSave(dataOutput);
			}
			// Each search index writes its own file; an exception here stops save before eva.dat
			// is replaced.
			if (resonancesSearch != null)
				resonancesSearch.save();
			// Always saved
			dataOutput.writeBoolean(resonancesSearchPresent);
			if (linesSearch != null)
				linesSearch.save();
			// Always saved
			dataOutput.writeBoolean(linesSearchPresent);
			dataOutput.close();
			File oldData = new File(directoryHandle.toString()
					+ File.separator + "eva.dat");
			// eva.dat is replaced only once the temporary file is complete; renameTo can fail on
			// some platforms when the target exists, so the old file is deleted first.
			oldData.delete();
			if (!newData.renameTo(oldData))
				throw new SerializedBaseException("Can't rename "
						+ newData.getAbsolutePath() + " to " + oldData.getAbsolutePath());
		} catch (IOException e) {
			throw new SerializedBaseException(e);
		}
	}

	/**
	 * Saves this dataset, then all loaded categories.
	 */

	public void saveRecursive() throws BaseException {
		save();
		// Iterates a copy of the ids; null entries are categories never loaded, which have nothing
		// to save.
		Vector categoriesIdVect = new Vector(categoriesMap.keySet());
		for (int i = 0; i < categoriesIdVect.size(); i++) {
			SerializedCategory category = (SerializedCategory) categoriesMap
					.get(categoriesIdVect.get(i));
			if (category != null)
				category.save();
		}
	}

	public String toString() {
		return id.toString();
	}

	static Class serializedDatasetClass;

	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			// Turned into an Error so the static logger initializer needs no checked-exception
			// handling.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
