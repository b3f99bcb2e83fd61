/*
 * Keeps the list of datasets of one data type on disk and hands out dataset objects on request.
 * The dataset ids come from a small binary file, datatype.dat, in the data type's directory. Each
 * id maps to null until its dataset is first asked for, so loading a data type does not open every
 * dataset directory. getDataset fills a slot on demand, getOrCreateDataset adds or replaces one,
 * and save writes the id list back through a temporary file. saveRecursive then writes the list
 * and descends into every dataset that was actually built.
 */
package janus.database.serialized;

import janus.database.BaseException;
import janus.database.DataSet;
import janus.database.DataSetId;
import janus.database.DataType;
import janus.database.DataTypeId;
import janus.tools.URLStreamHelper;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.apache.log4j.Logger;

public class SerializedDatatype extends SerializedDatabaseLevel implements DataType
{
  private final static Logger logger = Logger.getLogger(SerializedDatatype.class);

  /**
   * Maps each DataSetId to its SerializedDataset, or to null when the id is known from
   * datatype.dat but the dataset has not been opened yet; save writes only the key set.
   */
  private HashMap datasetsMap;

  //-----------------------------------------------------------------------------
  //				                           Constructor
  //-----------------------------------------------------------------------------

  public SerializedDatatype (DataTypeId datatypeId, SerializedBase base) throws BaseException
  {
    super (datatypeId, base, OSNamesFactory.getOSName(datatypeId));
    logger.debug ("..constructor (base=["+base+"], id=["+id+"])");
  }
  public SerializedDatatype (URL url, SerializedBase base) throws BaseException
  {
    super (url, base);
    logger.debug ("..constructor (url=["+url+"], base=["+base+"])");
  }

	//-----------------------------------------------------------------------------
	//						                              create
  // - création du directory
  // - vérification que le directory n'existe pas déjà (sinon exception)
  // - vérification que le fichier datatype.dat n'existe pas (sinon exception)
  // - création du fichier
	//-----------------------------------------------------------------------------

	protected void create() throws BaseException
  {
    logger.debug ("create()");
    // File.mkdir returns false for any failure, not only for an existing directory, so a missing
    // parent directory also ends up here with the same message.
    if (!directoryHandle.mkdir()) throw new BaseException ("Directory already exists");
    File dataType = new File (getPathString()+"datatype.dat");
    try
    {
      // createNewFile only makes an empty placeholder; the real content comes from save, which
      // writes a temporary file and renames it over this one.
      if (!dataType.createNewFile()) throw new BaseException ("File exist");
    }
    catch (IOException e) { throw new SerializedBaseException(e); }

    save();
  }

	//-----------------------------------------------------------------------------
	//							                           getDataset
	//-----------------------------------------------------------------------------

	public janus.database.DataSet getDataset (DataSetId datasetId) throws BaseException
  {
    logger.debug ("getDataset(datasetId=["+datasetId+"])");
		
    // An unknown id is an error here, unlike in getOrCreateDataset, which would register it.
    if (!datasetsMap.containsKey(datasetId))
      throw new BaseException("Non registered dataset : ["+datasetId+"]");
    // A null value means registered but not yet loaded. The dataset is built from its subdirectory
    // URL, which is this data type's URL plus the id's OS name and a slash, and is cached so later
    // calls get the same object.
    if (datasetsMap.get(datasetId)==null)
    {
      URL url = SerializedDatabaseLevel.checkedURLconstructor(
           directoryURL.toString()+ OSNamesFactory.getOSName(datasetId)+"/");
      datasetsMap.put(datasetId, new SerializedDataset (url, this));
    }
    return (DataSet)datasetsMap.get(datasetId);
  }

	//-----------------------------------------------------------------------------
	//						                getDatasetsIds
	//-----------------------------------------------------------------------------

	public Set getDatasetsIds ()
  {
    logger.debug ("getDatasetsList()");
		// Returns the map's live key set, so ids added later by getOrCreateDataset show up in it,
		// and removing an id from it removes the entry from the map.
		return datasetsMap.keySet();
  }

	//-----------------------------------------------------------------------------
	//						                getDatatypeId
	//-----------------------------------------------------------------------------

	public DataTypeId getDatatypeId ()
  {
		return (DataTypeId)id;
  }
	
	//-----------------------------------------------------------------------------
	//						                getOrCreateDataset
	//-----------------------------------------------------------------------------

	public SerializedDataset getOrCreateDataset(DataSetId datasetId) throws BaseException
	{
    logger.debug ("getOrCreateDataset(datasetId=["+datasetId+"])");
		// A new dataset object is built when the id is unknown, when it is known but never loaded
		// (null value), or when the cached one is not open for modification; only a cached dataset
		// that is already writable is reused. The map changes, but nothing is written until save.
		if (!datasetsMap.containsKey(datasetId))
			datasetsMap.put(datasetId, new SerializedDataset(datasetId, this));
		else
		{
			SerializedDataset ds = (SerializedDataset) datasetsMap.get(datasetId);
			if (ds==null || !ds.isOpenedForModification())
				datasetsMap.put(datasetId, new SerializedDataset(datasetId, this));
		}
		return (SerializedDataset)datasetsMap.get(datasetId);
	}

  //-----------------------------------------------------------------------------
  //								                      init
  //-----------------------------------------------------------------------------

  protected void init()
  {
    logger.debug("init()");
    // Starts with no datasets; load replaces this map with one filled from datatype.dat.
    datasetsMap = new HashMap();
  }
  
  //-----------------------------------------------------------------------------
  //                             isDatasetPresent
  //-----------------------------------------------------------------------------
  
  public boolean isDatasetPresent (DataSetId datasetId)
  {
  	return datasetsMap.containsKey(datasetId);
  } 

  //-----------------------------------------------------------------------------
  //								                      load
  //
  // 1) Afin d'accélérer la vitesse de chargement de la base de données, le contenu
  //    du répertoire d'un DataType n'est pas chargé.
  // 2) En revanche load() charge un fichier qui contient l'existence
  //    des DataSets
  //-----------------------------------------------------------------------------

  protected void load() throws BaseException
  {
    logger.debug("load()");
    URL url = SerializedDatabaseLevel.checkedURLconstructor(
                directoryURL.toString() + "datatype.dat");

    try
    {
      InputStream input = URLStreamHelper.openStream(url);
      DataInputStream dataInput = new DataInputStream(input);
      this.id = DataTypeId.streamLoad (dataInput);

      datasetsMap = new HashMap();
      // The layout read here is the one save writes: the DataTypeId, a one-byte unsigned dataset
      // count (0 to 255), then that many DataSetIds.
      int nbDatasets = dataInput.readUnsignedByte();
      for  (int i=0; i<nbDatasets; i++)
      {
        DataSetId id = DataSetId.streamLoad(dataInput);
        // Null marks the dataset as present but not yet loaded; getDataset builds it on first use.
        datasetsMap.put(id, null);
      }
      dataInput.close();
      input.close();
    }
    catch (IOException e) { throw new SerializedBaseException(e); }
  }

  //-----------------------------------------------------------------------------
  //								                      save
  //-----------------------------------------------------------------------------

  public void save() throws BaseException
  {
    logger.debug ("save()");
    // Without a directory handle there is nowhere to write, so the call only logs and returns
    // without raising an error.
    if (this.directoryHandle==null)
    {
      logger.error("save() whereas directoryHandle==null");
      return;
    }
    try
    {
      // Writing goes to datatype.tmp first, so a failure in mid-write leaves the existing
      // datatype.dat untouched. A temporary file left by an earlier run is deleted before it is
      // recreated.
      File newData = new File(directoryHandle.toString()+File.separator+"datatype.tmp");
      newData.delete();
      boolean ok = newData.createNewFile();
      if (!ok) throw new SerializedBaseException(
         "Can't create "+newData.getAbsolutePath()+", missing right ? , already exist and can't delete it ?");

      FileOutputStream fileOutput = new FileOutputStream (newData);
      DataOutputStream dataOutput = new DataOutputStream (fileOutput);
      this.id.streamSave (dataOutput);

      // writeByte keeps only the low eight bits of the size. For example, 3 datasets give the byte
      // 3, followed by the three ids in the map's iteration order.
      dataOutput.writeByte (datasetsMap.size());
      Iterator it = datasetsMap.keySet().iterator();
      while (it.hasNext())
      {
        DataSetId datasetId = (DataSetId) it.next();
        datasetId.streamSave (dataOutput);
      }
      dataOutput.close();
      fileOutput.close();

      File oldData = new File(directoryHandle.toString()+File.separator+"datatype.dat");
      // The old file is removed first so the rename has a free target; if the rename then fails,
      // an exception is thrown and only datatype.tmp is left on disk.
      oldData.delete();
      if (!newData.renameTo(oldData)) throw new SerializedBaseException(
         "Can't rename "+newData.getAbsolutePath()+" to "+oldData.getAbsolutePath());
    }
    catch (IOException e)
    {
      throw new SerializedBaseException(e);
    }
  }

  //-----------------------------------------------------------------------------
  //								                  saveRecursive
  //-----------------------------------------------------------------------------

  public void saveRecursive() throws BaseException
  {
    // The data type's own id list is written before its datasets. Entries still null were never
    // built in memory and are skipped.
    save();
    Iterator it = datasetsMap.values().iterator();
    while (it.hasNext())
    {
      SerializedDataset dataset = (SerializedDataset) it.next();
      if (dataset!=null) dataset.saveRecursive();
    }
  }

	//-----------------------------------------------------------------------------
	//								                      toString 
	//-----------------------------------------------------------------------------

	public String toString ()
	{
		return id.toString();
	}
	
}
