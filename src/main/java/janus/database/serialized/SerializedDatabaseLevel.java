package janus.database.serialized;

import janus.database.BaseException;
import janus.database.BaseId;
import janus.database.DatabaseLevel;
import janus.database.DatabaseLevelId;
import janus.db.AbsoluteRefs;
import janus.db.JanisId;
import janus.db.JanisNode;
import janus.debug.Assertion;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

import org.apache.log4j.Logger;

/**
 * Class providing the behaviour and devices related to serialized storage of
 * a DatabaseLevel object
 * 
 * see the interface for methods description 
 */
public abstract class SerializedDatabaseLevel implements DatabaseLevel {

  private static final Logger logger = Logger.getLogger(SerializedDatabaseLevel.class);

  /**
   * The parent DatabaseLevel. This means the level on the database
   * tree just above  the location this object is referenced on.
   * (ie. the databese level this object is part of).
   */

  protected transient SerializedDatabaseLevel parent;

  public static final int MANUALSAVE = 1;
  public static final int AUTOSAVE = 2;

  /** URL succeptible to be used for the serialization of the objects of the 
   * level
   */
  protected URL directoryURL;

  /**
   * The directory handle i where to load object's description and store sub tree.
   * Null if database is opened read-only.
   */

  protected File directoryHandle = null;

  /**
   * Unique id related to the level
   * see {@link janus.database.DatabaseLevel#getId()}
   */
  
  protected DatabaseLevelId id;

  /**
   * Constructor to use when creating a new category, dataset, material, etc.
   * ex: database level level is a material, newId is the id of the material,
   * and dataset is the dataset the material is constructed from.
   */

  public SerializedDatabaseLevel(DatabaseLevelId newId, SerializedDatabaseLevel newParent, String osName) throws BaseException {

    logger.debug("constructor (newId=["+newId+"], newParent=["+newParent+"])");

    parent = newParent;

    id = newId;

    
    // A root level uses osName as its path as given. Every other level is nested in its parent's
    // directory.
    if (newId instanceof BaseId) {
      directoryHandle = new File(osName);
    } else {
      // Non-root levels need a parent because their path is derived from the parent's
      // directoryHandle.
      Assertion.verify(parent != null, "DatabaseLevel : parent=null while trying to construct");
      directoryHandle = new File(parent.directoryHandle.toString() + File.separator + osName);
    } 
    
    try {
      // Computed before create(), so the directory may not exist yet at this point.
      directoryURL = directoryHandle.toURL();
    } catch (MalformedURLException e) {
      throw new BaseException(e.toString());
    }
    
    // Runs before the subclass's own field initializers, so init(), create() and load() must not
    // depend on them.
    init();

    // Whether the directory exists decides between creating a new level and loading a stored one.
    if (!directoryHandle.exists())
      create();
    else
      load();
     
  }

  /**
   * Read-only constructor: the id is not passed in and comes only from load().
   */
  public SerializedDatabaseLevel(URL url, SerializedDatabaseLevel newParent) throws BaseException {
    parent = newParent;
    directoryURL = url;
    // isOpenedForModification() returns false from here on.
    directoryHandle = null; // forbid any saving
    init();
    load();
  }

  /**
   * Construct a url from a well formated string. Verification is made
   * on  the string to ensure it has the correct format for URL
   * but no verification is made on the actual location pointed by url !
   * Actually, the returned URL may point to a non-existent location.
   * @throws BaseException if s hasn't the correct format of a URL
   */

  protected static URL checkedURLconstructor(String s) throws BaseException {
    try {
      // Only the syntax is checked; the location is never opened.
      URL result = new URL(s);
      return result;
    } catch (MalformedURLException e) {
      throw new BaseException(e.toString());
    }
  }

  /**
   * Actions performed in the case of the database level
   * doesn't already exist on disk.
   */
  protected abstract void create() throws BaseException ;
  
  /**
   * Delete a directory with all it's content. Note that for 
   * speed issues, no attempt is made to avoid deleting unwanted
   * element, that is : if the directory contains subdirectories, they
   * get deleted !
   */

  public static void emptyDirectory(File dir) throws SecurityException {
    logger.info("SerializedDatabaseLevel.emptyDirectory(dir=["+dir+"])");
    if (!dir.exists())
      // when a directory as been manually delete , simply do nothing
      return;
    File[] children = dir.listFiles();
    // Children go first because File.delete() removes only empty directories.
    for (int i=0; i<children.length; i++) {
      // Recurses, so nested subdirectories are emptied and removed too.
      if (children[i].isDirectory())
	emptyDirectory(children[i]);
      children[i].delete();
    }
    dir.delete();
  }

  /**
   * see {@link janus.db.JanisNode#getId}
   */

  public JanisId getId() {
    return id;
  }

  /**
   * Returns the path down to the root directory of the database
   * in the OS filesystem, ie. the File where this object is located
   * in a format accurate to the OS.
   * This path points to a directory no matter what kind of object it is
   * called from. ie. it a material is dealed with, the path for the
   * directory of the material will be returned.
   */

  public File getPath() {
    return directoryHandle;
  }

  /**
   * Returns the path of this object storage relative to the database root
   * directory. Absolute paths are not stored in the persistance version
   * @return the path in a String formated to a OS
   */

  public String getPathString() {
    // Adds a trailing separator so callers can append a file name, e.g. "db/cat" becomes
    // "db/cat/". Throws NullPointerException when the level is read-only.
    return directoryHandle.toString() + File.separator;
  }

  /**
   * Find and returns the refs of the database level.
   * These refs are built from the hierarchy of the database level
   * and its own refs in this hierarchy.
   * see {@link janus.db.JanisNode#getRefs}
   */
  
  public AbsoluteRefs getRefs() {
    // Recurses up the parent chain, so a level with a null parent cannot use this implementation.
    return new AbsoluteRefs( parent.getRefs(), id);
  }

  public URL getURL() {
    return directoryURL;
  }

  /**
   * All initialization operations for the object localy performed in an
   * equivalent way if the object has to be created or if it is just loaded.
   * Note that are to be performed here only the really needed actions : 
   * creating local references to relative String are invalid. Thus, they
   * are to be performed in load().
   */

  protected abstract void init();

  public boolean isOpenedForModification() {
    return (directoryHandle!=null);
  }

  /**
   * Loads internal components of the object 
   * from the disk image.
   */
  protected abstract void load() throws BaseException ;

  /**
   * Save all data related to this object and its modified components.
   * Note that this is not performed in a recursive way ! That is, subtree
   * of the actual object are to be performed de their own implementation of this.
   * This method is in charge of locally description data and locale components
   * if any.
   */

  public abstract void save() throws BaseException;

  /**
   * Set the paremt 
   */

  public void setParent(JanisNode parent) {
    // Any JanisNode that is not a SerializedDatabaseLevel causes a ClassCastException.
    SerializedDatabaseLevel cast = (SerializedDatabaseLevel)parent;
    this.parent = cast;
  }

}
