/*
 * Manages one base kept as a directory whose base.dat lists the registered datatype ids, followed
 * by three flags telling whether the EXFOR, resonances and decay-lines searches exist. The map of
 * datatypes is filled from base.dat by load(). Each datatype and search object is built only when
 * first asked for. The get methods open existing data and throw when it is absent. The getOrCreate
 * methods build objects opened for modification and set the matching flag. save() writes base.dat
 * in exactly the order load() reads it, so the two methods must be changed together.
 */
package janus.database.serialized;

import janus.database.Base;
import janus.database.BaseException;
import janus.database.BaseId;
import janus.database.DataType;
import janus.database.DataTypeId;
import janus.database.endf.LinesSearch;
import janus.database.endf.ResonancesSearch;
import janus.database.exfor.EXFOR_Search;
import janus.database.search.Search;
import janus.database.search.SearchType;
import janus.db.AbsoluteRefs;
import janus.tools.URLStreamHelper;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import javax.swing.ProgressMonitor;

import org.apache.log4j.Logger;

public class SerializedBase
  extends SerializedDatabaseLevel
  implements Base {

  private static final Logger logger = Logger.getLogger(SerializedBase.class);

  /**
   * Resolved against getPathString() when writing and against directoryURL when reading, so the
   * same name serves local and remote bases.
   */
  public static final String BASE_FILE = "base.dat";

  /**
   * Map : datatypes included in the Base
   */
  private HashMap datatypesMap;

  /**
   * Searches
   */
  private transient SerializedEXFORSearch EXFORSearch = null;

  /**
   * Persisted in base.dat; it records that an EXFOR search exists even while the transient
   * EXFORSearch object is not built, and the same holds for the other two flags.
   */
  private boolean EXFORSearchPresent;

  private transient SerializedResonancesSearch resonancesSearch = null;

  private boolean resonancesSearchPresent;

  private transient SerializedLinesSearch linesSearch = null;

  private boolean linesSearchPresent;

  /**
   * Local, file-based form. The directory name comes from OSNamesFactory applied to the id, and
   * the id is passed on to the superclass.
   */
  public SerializedBase(SerializedBaseId baseId)
    throws BaseException {

    super(baseId, null,
          OSNamesFactory.getOSName(baseId));

    logger.debug("..constructor (baseId=["+baseId+"])");
  }

  /**
   * Read-only form opened from a URL; the id built here carries no label, which is why
   * SerializedBaseId.openBase overwrites it afterwards.
   */
  public SerializedBase(URL url)
    throws BaseException {

    super(url, null);

    id = new SerializedBaseId(url);

    logger.debug("..constructor (url=["+url+"])");
  }


  /**
   * Requires a local directory handle; mkdir creates only the last directory level, so its parent
   * must already exist.
   */
  protected void create()
    throws BaseException
  {
    logger.debug("create()");

    if (directoryHandle == null) {
      throw new RuntimeException("Base.create : directoryHandle = null");
    }

    try {
      if (!directoryHandle.exists()) {
        directoryHandle.mkdir();
      }

      File baseDat = new File(getPathString()+BASE_FILE);

      // createNewFile returns false when base.dat exists, so creating over an existing base fails
      // instead of overwriting it; save() then writes the initial empty content.
      if (!baseDat.createNewFile()) {
        throw new BaseException("File base.dat already exist");
      }

      save();
    } catch (IOException e) {
      throw new SerializedBaseException(e);
    }
  }

  /**
   * @see janus.database.Base#getBaseId()
   */
  public BaseId getBaseId() {
    return (BaseId)id;
  }


  /**
   * @see janus.database.Base#getDataType(DataTypeId)
   */
  public DataType getDataType(DataTypeId dataTypeId)
    throws BaseException
  {
    logger.debug("getDataType(dataTypeId=["+dataTypeId+"])");

    // A key mapped to null means registered in base.dat but not loaded yet, so containsKey, not
    // get, decides whether the datatype exists.
    if (!datatypesMap.containsKey(dataTypeId)) {
      throw new BaseException("Base.getDataType : datatype ["+dataTypeId+"] not present");
    }

    if (datatypesMap.get(dataTypeId) == null) {

      // The datatype directory sits under the base URL, for example base URL + "/" + OS name of
      // the id + "/", and is loaded read-only from there.
      URL url = checkedURLconstructor(directoryURL.toString()+"/"+OSNamesFactory.getOSName(dataTypeId)+"/");

      datatypesMap.put(dataTypeId, new SerializedDatatype(url, this));
    }

    return (DataType)(datatypesMap.get(dataTypeId));
  }


  /**
   * @see janus.database.Base#getDatatypesIds()
   */
  public Set getDatatypesIds() {
    logger.debug("getDataTypesIds()");

    // A HashMap keySet is a live view of the map, so removing from the returned set also
    // unregisters the datatype.
    return datatypesMap.keySet();
  }


  /**
   * @see janus.database.Base#getDateStamp()
   */
  public Calendar getDateStamp() {
    // Returns the moment of the call, not a time stored with the base.
    return Calendar.getInstance();
  }


  private EXFOR_Search getEXFORSearch(ProgressMonitor progressMonitor)
    throws BaseException {
    logger.debug("getEXFORSearch(...)");

    // Throws when base.dat recorded no EXFOR search; otherwise the search is built once and
    // cached, so the progress monitor is only used on that first build.
    if (!EXFORSearchPresent) {
      throw new BaseException("No EXFOR search available !");
    }

    if (EXFORSearch == null) {
      URL dir = checkedURLconstructor(directoryURL.toString()+'/');

      EXFORSearch = new SerializedEXFORSearch(getRefs(), dir, progressMonitor);
    }
    return EXFORSearch;
  }


  private LinesSearch getLinesSearch()
    throws BaseException {
    logger.debug("getLinesSearch()");

    if (!linesSearchPresent) {
      throw new BaseException("No lines search available !");
    }

    if (linesSearch == null) {
      checkedURLconstructor(directoryURL.toString()+'/');

      linesSearch = new SerializedLinesSearch(this, true);
    }
    return linesSearch;
  }


  /**
   * Keeps an existing entry only when it is loaded and already opened for modification. An
   * unloaded (null) entry or a read-only one is replaced by a new datatype built from the id, so
   * repeated calls during one editing session return the same object.
   */
  public SerializedDatatype getOrCreateDataType(DataTypeId dataTypeId)
    throws BaseException {
    logger.debug("getOrCreateDataType(dataTypeId=["+dataTypeId+"])");

    if (!datatypesMap.containsKey(dataTypeId)) {
      datatypesMap.put(dataTypeId, new SerializedDatatype(dataTypeId, this));
    } else {
      SerializedDatatype dt = (SerializedDatatype)datatypesMap.get(dataTypeId);

      if ((dt == null) || (!dt.isOpenedForModification())) {
        datatypesMap.put(dataTypeId, new SerializedDatatype(dataTypeId, this));
      }
    }

    return (SerializedDatatype)(datatypesMap.get(dataTypeId));
  }

  private EXFOR_Search getOrCreateEXFORSearch()
    throws BaseException {
    logger.debug("getOrCreateEXFORSearch()");

    // Same reuse rule as getOrCreateDataType; setting the flag here is what makes save() record
    // the search in base.dat.
    if ((EXFORSearch == null) || (!EXFORSearch.isOpenedForModification())) {

      File dir = new File(getPathString());

      EXFORSearch = new SerializedEXFORSearch(getRefs(), dir);
      EXFORSearchPresent = true;
    }
    return EXFORSearch;
  }


  private LinesSearch getOrCreateLinesSearch()
    throws BaseException {
    logger.debug("getOrCreateLinesSearch()");

    if ((linesSearch == null) || (!linesSearch.isOpenedForModification())) {
      linesSearch = new SerializedLinesSearch(this, false);
      linesSearchPresent = true;
    }
    return linesSearch;
  }


  private ResonancesSearch getOrCreateResonancesSearch()
    throws BaseException {
    logger.debug("getOrCreateResonancesSearch()");

    if ((resonancesSearch == null) || (!resonancesSearch.isOpenedForModification())) {
      resonancesSearch = new SerializedResonancesSearch(this, false);
      resonancesSearchPresent = true;
    }
    return resonancesSearch;
  }

  /**
   * Dispatches on the three supported search types; any other type throws, while isSearchPresent
   * answers false for it instead.
   */
  public Search getOrCreateSearch(janus.database.search.SearchType searchType)
    throws BaseException {
    if (searchType.equals(SearchType.EXFOR)) {
      return getOrCreateEXFORSearch();
    } else if (searchType.equals(SearchType.RESONANCES)) {
      return getOrCreateResonancesSearch();
    } else if (searchType.equals(SearchType.DECAYLINES)) {
      return getOrCreateLinesSearch();
    } else {
      throw new BaseException("Unsupported search : "+searchType);
    }
  }

  /**
   * Builds a new AbsoluteRefs from the current id on every call.
   */
  public AbsoluteRefs getRefs() {
    return new AbsoluteRefs((BaseId)id);
  }


  /**
   * Mirrors getEXFORSearch: fails when the flag is false, else builds the search once and caches
   * it.
   */
  private ResonancesSearch getResonancesSearch()
    throws BaseException {
    logger.debug("getResonancesSearch()");

    if (!resonancesSearchPresent) {
      throw new BaseException("No resonances search available !");
    }

    if (resonancesSearch == null) {
      checkedURLconstructor(directoryURL.toString()+'/');

      resonancesSearch = new SerializedResonancesSearch(this, true);
    }
    return resonancesSearch;
  }

  public Search getSearch(SearchType searchType)
    throws BaseException {
    if (searchType.equals(SearchType.EXFOR)) {
      return getEXFORSearch(null/*no ProgressMonitor*/);
    } else if (searchType.equals(SearchType.RESONANCES)) {
      return getResonancesSearch();
    } else if (searchType.equals(SearchType.DECAYLINES)) {
      return getLinesSearch();
    } else {
      throw new BaseException("Unsupported search : "+searchType);
    }
  }


  /**
   * Starts with no registered datatype.
   */
  protected void init() {
    logger.debug("init()");

    datatypesMap = new HashMap();
  }

  /**
   * @see janus.database.Base#isDatatypePresent(DataTypeId)
   */
  public boolean isDatatypePresent(DataTypeId dataTypeId) {
    return datatypesMap.containsKey(dataTypeId);
  }

  private boolean isEXFORSearchPresent() {
    return EXFORSearchPresent;
  }

  private boolean isLinesSearchPresent() {
    return linesSearchPresent;
  }

  private boolean isResonancesSearchPresent() {
    return resonancesSearchPresent;
  }

  public boolean isSearchPresent(janus.database.search.SearchType searchType)
    throws BaseException {
    if (searchType.equals(SearchType.EXFOR)) {
      return isEXFORSearchPresent();
    } else if (searchType.equals(SearchType.RESONANCES)) {
      return isResonancesSearchPresent();
    } else if (searchType.equals(SearchType.DECAYLINES)) {
      return isLinesSearchPresent();
    } else {

      return false;
    }
  }


  /**
   * Rebuilds all state from base.dat: a count byte, that many datatype ids, then the EXFOR,
   * resonances and lines flags. Search objects are reset to null so the next request rebuilds them
   * from the newly read data.
   */
  protected void load()
    throws BaseException {
    logger.debug("load()");

    DataInputStream dataInput = null;

    StringBuffer incompatibilities = null;

    datatypesMap = new HashMap();

    URL url = checkedURLconstructor(directoryURL.toString()+'/'+BASE_FILE);

    try {
      // Both exception kinds are turned into a BaseException carrying only the message text.
      dataInput = new DataInputStream(URLStreamHelper.openStream(url));
    } catch (FileNotFoundException e) {
      throw new BaseException(e.toString());
    } catch (IOException e) {
      throw new BaseException(e.toString());
    }

    try
    {
      // Read the number of registered datatypes

      int nbDatatypesRegistered = dataInput.readUnsignedByte();

      // Read the datatypes Ids; the datatypes themselves are loaded on demand

      for (int i = 0; i < nbDatatypesRegistered; i++) {
        // Registered with a null value so getDataType loads the datatype lazily.
        DataTypeId datatypeId = DataTypeId.streamLoad(dataInput);

        datatypesMap.put(datatypeId, null);
      }

      EXFORSearchPresent = dataInput.readBoolean();

      EXFORSearch = null;

      resonancesSearchPresent = dataInput.readBoolean();

      resonancesSearch = null;

      linesSearchPresent = dataInput.readBoolean();

      linesSearch = null;
      dataInput.close();
    } catch (IOException e)
    {
      throw new BaseException(e.toString());
    }
  }


  /**
   * Reads base.uid: an int count, then for each class a UTF name followed by a long UID. It
   * returns a map from class name to UID.
   */
  private HashMap readSerialUIDs()
    throws BaseException {
    logger.debug("readSerialUIDs");

    HashMap result = new HashMap();

    URL url = null;

    try {
      url = new URL(directoryURL.toString()+"/base.uid");
    } catch (MalformedURLException e) {
      throw new BaseException("can't open uid file");
    }

    DataInputStream dataInput = null;

    try {
      dataInput = new DataInputStream(URLStreamHelper.openStream(url));
    } catch (IOException e) {
      throw new BaseException("can' open "+url);
    }

    try {
      String className;

      Long UID;

      int nbClassesRegistered;

      nbClassesRegistered = dataInput.readInt();

      for (int i = 0; i < nbClassesRegistered; i++) {
        className = dataInput.readUTF();
        UID = new Long(dataInput.readLong());

        result.put(className, UID);
      }

      dataInput.close();
    } catch (IOException e) {
      throw new BaseException("can' read "+url);
    }

    return result;
  }


  /**
   * Allowed only on a local base. The datatype directory is emptied before the key is removed, so
   * if emptying throws, the datatype stays registered.
   */
  public void removeDataType(DataTypeId dataTypeId)
    throws BaseException
  {
    logger.debug("removeDataType(dataTypeId=["+dataTypeId+"])");

    if (directoryHandle == null) {
      throw new BaseException("Can't remove datatype : distant update not allowed");
    }

    if (!datatypesMap.containsKey(dataTypeId)) {
      throw new BaseException("Can't remove datatype : not registered");
    }

    emptyDirectory(new File(getPathString()+OSNamesFactory.getOSName(dataTypeId)));

    datatypesMap.remove(dataTypeId);
  }


  public void save()
    throws BaseException {
    logger.debug("save()");

    // A base opened from a URL has no directory handle; the call is logged and ignored rather than
    // thrown.
    if (directoryHandle == null) {
      logger.error("save() whereas directoryHandle==null");
      return;
    }

    try {
      File newData = new File(getPathString() + BASE_FILE);

      DataOutputStream dataOutput = new DataOutputStream(new FileOutputStream(newData));

      // Key iteration order is the HashMap's own, and load() accepts ids in any order.
      dataOutput.writeByte(datatypesMap.size());

      Iterator it = datatypesMap.keySet().iterator();

      while (it.hasNext()) {
        DataTypeId datatypeId = (DataTypeId)(it.next());
        datatypeId.streamSave(dataOutput);
      }


      // A loaded EXFOR search writes its own files before the flags are written.
      if (EXFORSearch != null) {
        EXFORSearch.save();
      }

      dataOutput.writeBoolean(EXFORSearchPresent);

      dataOutput.writeBoolean(resonancesSearchPresent);

      dataOutput.writeBoolean(linesSearchPresent);

      dataOutput.close();
    } catch (IOException e) {
      throw new SerializedBaseException(e);
    }
  }


  /**
   * Keys are copied into a Vector before iterating. Datatypes never loaded (null entries) are
   * skipped, since they have nothing in memory to save.
   */
  public void saveRecursive()
    throws BaseException {
    save();

    Vector datatypesIdVect = new Vector(datatypesMap.keySet());

    for (int i = 0; i < datatypesIdVect.size(); i++) {
      SerializedDatatype datatype = (SerializedDatatype)(datatypesMap.get(datatypesIdVect.get(i)));

      if (datatype != null) {
        datatype.saveRecursive();
      }
    }
  }

  public void shutdown()
    throws BaseException {
  }

  /**
   * Prefers the URL, then the local directory, then a fixed label when neither is set.
   */
  public String toString() {
    if (directoryURL != null) {
      return directoryURL.toString();
    }
    if (directoryHandle != null) {
      return directoryHandle.toString();
    }
    return "Base";
  }
}
