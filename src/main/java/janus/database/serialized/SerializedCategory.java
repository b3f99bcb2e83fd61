package janus.database.serialized;

import janus.database.BaseException;
import janus.database.Category;
import janus.database.CategoryId;
import janus.database.InvalidBaseVersionException;
import janus.database.Material;
import janus.database.MaterialId;
import janus.database.MiniMaterialMatrix;
import janus.tools.URLStreamHelper;
import janus.tools.io.JanisObjectInputStream;
import janus.tools.io.JanisObjectOutputStream;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectStreamException;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * 
 * see interface
 */
public class SerializedCategory extends SerializedDatabaseLevel implements Category {
  private static final Logger logger = Logger.getLogger(SerializedCategory.class);

  /**
   * see {@link janus.database.Category#getMiniMaterialMatrix()}
   */

  private SerializedMiniMaterialMatrix miniMatMatrix;

  /** 
   * see interface 
   */

  private Set materialsIds;

  /**
   * Constructor to use when creating a new category.
   * the category is given the id newCategoryId and is 
   * constructed from a dataset.
   * The directoty for the category is created, as well as
   * {@linkplain SerializedDatabaseLevel.save() the content
   * description file and the minimatrix}
   */

  public SerializedCategory(CategoryId newCategoryId, SerializedDatabaseLevel dataset) throws BaseException {
    // The superclass constructor calls init() and then create() or load() before this line runs.
    // Fields of this class must therefore keep no initializers, since an initializer would
    // overwrite what create() or load() already set.
    super(newCategoryId, dataset, OSNamesFactory.getOSName( newCategoryId ));
    logger.debug("..constructor (dataset=["+dataset+"], newCategoryId=["+newCategoryId+"])");
  }

  /**
   * Constructor to use when constructing the category object
   * from data stored in an existing directiry
   */
  public SerializedCategory(URL url, SerializedDatabaseLevel newParent) throws BaseException {
    // Read-only instance: directoryHandle stays null, so save() does nothing and setMaterial()
    // throws.
    super(url, newParent);
    logger.debug("..constructor (url=["+url+"], newParent=["+newParent+"])");
  }

  /**
   * Create the directory and the file where the description of the 
   * category is stored, as well as the MiniMaterialMatrix
   */

  protected void create() throws BaseException {
    logger.debug("create()");
    if (!directoryHandle.exists())
      directoryHandle.mkdir();
    // getPathString() already ends with a separator, so the file name is appended directly.
    miniMatMatrix = new SerializedMiniMaterialMatrix( new File(getPathString()+"chart.dat") );
    // Writes category.dat first, then the new matrix, because save() handles the matrix last.
    save();
  }

  /**
   * see interface
   */
  public CategoryId getCategoryId() {
    return (CategoryId) id;
  }

  /**
   * see {@link janus.database.DatabaseLevel#getMaterial(MaterialId)}
   */
  public Material getMaterial(MaterialId materialId)
                  throws BaseException {
    logger.debug("getMaterial(materialId=["+materialId+"])");
    // Checks only the in-memory set, not the disk, so an id added but not yet saved still counts
    // as registered.
    if (!materialsIds.contains(materialId))
      throw new BaseException("Material ["+materialId+"] is not registered");
    URL url = checkedURLconstructor( directoryURL.toString() + "/" + OSNamesFactory.getOSName( materialId ));
    Material result = new SerializedMaterial(url, this, materialId);
    return result;
  }

  /**
   * Returns the collection of the ids of the materials registered
   * in the category.
   */

  public Set getMaterialsIds() {
    return materialsIds;
  }

  /**
   * see {@link janus.database.Category#getMiniMaterialMatrix()}
   */

  public MiniMaterialMatrix getMiniMaterialMatrix() throws BaseException {
    logger.debug("getMiniMaterialMatrix()");
    // The URL is built on every call but used only the first time; after that the cached matrix is
    // returned.
    URL chartURL = checkedURLconstructor( directoryURL.toString() + '/' + "chart.dat" );
    if (miniMatMatrix == null)
      miniMatMatrix = new SerializedMiniMaterialMatrix(chartURL);
    return miniMatMatrix;
  }

  public SerializedMaterial getOrCreateMaterial(MaterialId materialId) throws BaseException {
    logger.debug("getOrCreateMaterial(materialId=["+materialId+"])");
    // Registration is in memory only until save() rewrites category.dat.
    if (!materialsIds.contains(materialId))
      materialsIds.add(materialId);
    // A new SerializedMaterial is built on every call; nothing is cached here.
    SerializedMaterial result = new SerializedMaterial(this, materialId);
    return result;
  }

  /**
   * Used when creating the minimatrix
   */

  public SerializedMiniMaterialMatrix getOrCreateMiniMaterialMatrix() throws BaseException {
    logger.debug("getOrCreateMiniMaterialMatrix()");
    // A cached matrix is reused only if it is writable. Otherwise it is replaced by one backed by
    // chart.dat, which needs directoryHandle to be non-null.
    if ((miniMatMatrix != null) && miniMatMatrix.isOpenedForModification())
      return miniMatMatrix;
    else {
      miniMatMatrix = new SerializedMiniMaterialMatrix( new File(getPathString()+"chart.dat" ));
      return miniMatMatrix;
    }
  }

  /**
   * Initialize the local internal components when constructing the Category object
   */
  
  protected void init() {
    logger.debug("init()");
    // Runs from the superclass constructor before load(), which replaces this set with the stored
    // one.
    materialsIds = new HashSet();
  }

  /**
   * see {@link janus.database.DatabaseLevel#isMaterialPresent(MaterialId)}
   */
  public boolean isMaterialPresent(MaterialId id) {
     return materialsIds.contains(id); 
  } 

  /**
   * Loads all relevants data from the category directory. That
   * is: user description and the collection of ids of the materials
   * registered in the category.
   */
  protected void load() throws BaseException {
    logger.debug("load()");
    // No separator is inserted, so directoryURL must already end with one.
    URL url = checkedURLconstructor( directoryURL.toString() + "category.dat" );
    try{
      // Objects are read in the order save() writes them: the id, then the material ids.
      JanisObjectInputStream dataInput = new JanisObjectInputStream(URLStreamHelper.openStream(url));
      id = (CategoryId) dataInput.readObject();
      materialsIds = (Set) dataInput.readObject();
      dataInput.close();
    } catch (ClassNotFoundException e) {
      throw new InvalidBaseVersionException(e.toString());
    } catch (ObjectStreamException e) {
      throw new InvalidBaseVersionException(e.toString());
    } catch (IOException e) {
      throw new SerializedBaseException(e);
    }
  }

  /**
   * Saves all relevants data of the category in the category directory.
   * That is: its user description and the collection of ids of the materials
   * registered in the category.
   * Takes care of not losing data when system crash occurs during the
   * saving procedure.
   */

  public void save() throws BaseException {
    logger.debug("save()");
    // On a read-only level this only logs and returns, whereas setMaterial() throws.
    if (directoryHandle == null) {
      logger.error("save() whereas directoryHandle==null");
      return;
    }
    try {
      File newData = new File(directoryHandle.toString() + File.separator + "category.tmp");
      // A stale category.tmp from an earlier failed save would make createNewFile() return false,
      // so it is removed first.
      newData.delete();
      boolean ok = newData.createNewFile();
      if (!ok)
        throw new SerializedBaseException("Can't create "+newData.getAbsolutePath()+", missing right ? , already exist and can't delete it ?");

      // The full new state goes to the temporary file, so category.dat is untouched if writing
      // fails.
      JanisObjectOutputStream dataOutput = new JanisObjectOutputStream(new FileOutputStream(newData));
      dataOutput.writeObject( id );
      dataOutput.writeObject( materialsIds );
      dataOutput.close();

      // new file is saved, difference are minimal situation
      // where the former data is lost.
      // In these situations, we are sure about having loose the
      // former data rather  than having got different data, partly
      // the former and the new ones
      File oldData = new File(directoryHandle.toString() + File.separator + "category.dat");
      // File.renameTo may fail when the target exists, so the old file is removed first.
      oldData.delete();
      if (!newData.renameTo(oldData))
        throw new SerializedBaseException("Can't rename "+newData.getAbsolutePath()+" to "+oldData.getAbsolutePath());
    } catch (IOException e) {
      throw new SerializedBaseException(e);
    }

    // The matrix is saved only if it was created or loaded in this session.
    if (miniMatMatrix != null)
      miniMatMatrix.save();
  }

  /**
   * see {@link janus.database.DatabaseLevel#setMaterial(Material)}
   * Actually, the material is saved at the end of this methode
   */
  public void setMaterial(SerializedMaterial material) throws BaseException {
    logger.debug("setMaterial(material=["+material+"])");
    // The check comes before registration, so a refused call leaves materialsIds unchanged.
    if (directoryHandle == null)
      throw new BaseException("Distant update is not permitted");

    if (!materialsIds.contains(material.getMaterialId()))
      materialsIds.add(material.getMaterialId());

    // Only the material is written here. The new id reaches category.dat only at the next save().
    material.save();
  }

  /**
   * see interface
   */

  public String toString() {
    return id.toString();
  }

}
