/*
 * Holds an index of EXFOR works in a single zip file named exfor.search and scans that file to
 * answer searches. The index is a list of work ids, plus sorted sets of the values seen for
 * reaction fields SF1 to SF9 and of lab ids, which callers can offer as choices. Opened from a
 * local directory, it loads the existing file or starts empty, and it can be filled with
 * indexWorkId and written with save. Opened from a URL, it is only loaded and reports itself as
 * not open for modification. search ignores the in-memory list; it reopens the file and streams
 * work ids from it.
 */
package janus.database.serialized;

import janus.database.BaseException;
import janus.database.InvalidBaseVersionException;
import janus.database.exfor.EXFORWorkId;
import janus.database.exfor.EXFOR_Search;
import janus.database.exfor.EXFOR_SearchParameters;
import janus.database.exfor.EXFOR_SearchResults;
import janus.database.search.SearchException;
import janus.db.AbsoluteRefs;
import janus.format.exfor.data.EXFOR_ReactionString;
import janus.tools.URLStreamHelper;
import janus.tools.io.JanisObjectInputStream;
import janus.tools.io.JanisObjectOutputStream;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectStreamException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.swing.ProgressMonitor;

public class SerializedEXFORSearch extends EXFOR_Search
{
  private final static String FILE_NAME = "exfor.search";
  
  //-----------------------------------------------------------------------------
  //                               Attributes
  //-----------------------------------------------------------------------------

  private File fileLocation;
  /**
   * Read location for load and search; the directory constructor sets it only when the file
   * already exists.
   */
  private URL  urlLocation;
  private Vector worksIndex;
  /**
   * Ten sets indexed by field number. indexWorkId fills slots 1 to 9 and slot 0 stays as created
   * or loaded, but all ten are written and read so the file layout stays fixed.
   */
  private TreeSet[] SFsIndex;
  private TreeSet labIndex;

  //-----------------------------------------------------------------------------
  //                               Constructor
  //-----------------------------------------------------------------------------

  public SerializedEXFORSearch(AbsoluteRefs parentRefs, File directoryFile)
         throws BaseException
  {
    super(parentRefs);

    // Setting fileLocation is what makes isOpenedForModification return true and gives save a
    // target, even when the file does not exist yet.
    fileLocation = new File(directoryFile.getPath() + File.separator + FILE_NAME);

    if (fileLocation.exists())
    {
      try
      {
        // For an existing directory, toURL yields a URL ending in a slash, so the file name is
        // appended directly; the URL constructor below adds the slash itself.
        urlLocation = new URL(directoryFile.toURL() + FILE_NAME);
      }
      catch (MalformedURLException e)
      {
        throw new RuntimeException(this.getClass()+" : "+e);
      }
      load(null);
    }
    else create();

  }

  //-----------------------------------------------------------------------------
  //                               Constructor
  //-----------------------------------------------------------------------------

  public SerializedEXFORSearch(AbsoluteRefs parentRefs, URL directoryURL,
         ProgressMonitor progressMonitor) throws BaseException
  {
    super(parentRefs);

    try
    {
      // fileLocation stays null here, so this instance reports that it is not open for
      // modification.
      urlLocation = new URL(directoryURL.toString()+'/'+FILE_NAME);
    }
    catch (MalformedURLException e)
    {
      throw new RuntimeException(this.getClass()+" : "+e);
    }

    load(progressMonitor);
  }

  //-----------------------------------------------------------------------------
  //                                 create
  //-----------------------------------------------------------------------------

  private void create ()
  {
    worksIndex = new Vector();
    // Size 10 so that each SF number from 1 to 9 can index its own set directly.
    SFsIndex = new TreeSet[10];
    for (int i=0; i<10; i++) SFsIndex[i] = new TreeSet();
    labIndex = new TreeSet();
  }

  //-----------------------------------------------------------------------------
  //                               getLabPossibilities
  //-----------------------------------------------------------------------------

  public Set getLabPossibilities()
  {
    return labIndex;
  }

  //-----------------------------------------------------------------------------
  //                               getMaterials
  //-----------------------------------------------------------------------------

  public Set getMaterials()
  {
    return Collections.EMPTY_SET;
  }

  //-----------------------------------------------------------------------------
  //                               getSFiPossibilities
  //-----------------------------------------------------------------------------

  public Set[] getSFiPossibilities()
  {
    return SFsIndex;
  }

  //-----------------------------------------------------------------------------
  //                               indexWorkId
  //-----------------------------------------------------------------------------

  public void indexWorkId (EXFORWorkId id)
  {
    worksIndex.add(id);
    EXFOR_ReactionString reaction = id.getReaction();
    // getSF is asked for fields 1 to 9 only, so slot 0 is never filled. Empty fields are left out;
    // a reaction with only SF1 and SF2 set adds two strings.
    for (int i=1; i<10; i++)
    {
      String SFi = reaction.getSF(i);
      if (SFi.length()>0) SFsIndex[i].add(SFi);
    }
    labIndex.add(id.getLabId());
  }

  //-----------------------------------------------------------------------------
  //                               isOpenedForModification
  //-----------------------------------------------------------------------------

  public boolean isOpenedForModification()
  {
    return fileLocation!=null;
  }

  //-----------------------------------------------------------------------------
  //                                 load
  //-----------------------------------------------------------------------------

  private void load (ProgressMonitor progressMonitor) throws BaseException
  {
    try
    {
      ZipInputStream zipIn = new ZipInputStream(URLStreamHelper.openStream(urlLocation));
      // The file holds a single zip entry, so moving to the first entry positions the stream at
      // all the data.
      zipIn.getNextEntry();

      JanisObjectInputStream objIn = new JanisObjectInputStream(zipIn);
      try
      {
        // Reading must follow the order of save: the work count, that many work ids, ten SF sets,
        // then the lab set.
        int nbWorks = objIn.readInt();
        worksIndex = new Vector(nbWorks);
        if (progressMonitor!=null)
        {
          progressMonitor.setMinimum(0);
          progressMonitor.setMaximum(nbWorks);
        }
        for (int i=0; i<nbWorks; i++)
        {
          worksIndex.add(EXFORWorkId.streamLoad(objIn));
          // Progress is reported every 100 works (at 0, 100, 200, ...). The monitor is closed once
          // the works are read, before the sets are read.
          if (i%100==0 && progressMonitor!=null)
            progressMonitor.setProgress(i);
        }
        if (progressMonitor!=null) progressMonitor.close();

        SFsIndex = new TreeSet[10];
        for (int i=0; i<10; i++) SFsIndex[i] = (TreeSet)objIn.readObject();
        labIndex = (TreeSet) objIn.readObject();
      }
      catch (ClassNotFoundException e)
      {
        // Class or stream-format errors mean the file was written with incompatible classes, so
        // they are reported as an invalid base version rather than as an I/O error.
        throw new InvalidBaseVersionException(e.toString());
      }
      catch (ObjectStreamException e)
      {
        throw new InvalidBaseVersionException(e.toString());
      }
      objIn.close();
    }
    catch (IOException e)
    {
      throw new SerializedBaseException(e);
    }
  }

  //-----------------------------------------------------------------------------
  //                                  save
  //-----------------------------------------------------------------------------

  public void save() throws BaseException
  {
    try
    {
      // Overwrites the whole file and needs fileLocation, so it is meant only for instances open
      // for modification.
      FileOutputStream fileOut = new FileOutputStream(fileLocation);
      ZipOutputStream zipOut = new ZipOutputStream(fileOut);
      // The entry name is not checked on reading; load and search take whatever the first entry
      // is.
      zipOut.putNextEntry(new ZipEntry("ENtry1"));
      JanisObjectOutputStream objOut = new JanisObjectOutputStream(zipOut);
      // The count must come first: SerializedEXFORSearchResults reads it to know how many work ids
      // to stream and never reads past them.
      objOut.writeInt(worksIndex.size());
      Iterator it = worksIndex.iterator();
      while (it.hasNext())
      {
        EXFORWorkId workId = (EXFORWorkId) it.next();
        workId.streamSave(objOut);
      }
      for (int i=0; i<10; i++) objOut.writeObject(SFsIndex[i]);
      objOut.writeObject(labIndex);
      objOut.close();
    }
    catch (IOException e)
    {
      throw new SerializedBaseException(e);
    }
  }

  //-----------------------------------------------------------------------------
  //                                 search
  //-----------------------------------------------------------------------------

  public EXFOR_SearchResults search (EXFOR_SearchParameters parameters)
         throws SearchException
  {
    try
    {
      // Each call opens its own stream on the file and hands it to the results object, which reads
      // works one by one and is responsible for closing the stream.
      ZipInputStream zipIn = new ZipInputStream(URLStreamHelper.openStream(urlLocation));
      zipIn.getNextEntry();
      JanisObjectInputStream objIn = new JanisObjectInputStream(zipIn);
      return new SerializedEXFORSearchResults(objIn, parameters);
    }
    catch (IOException e)
    {
      throw new SearchException(e);
    }
  }

}
