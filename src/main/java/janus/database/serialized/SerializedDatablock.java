package janus.database.serialized;

import janus.data.Data;
import janus.data.DataId;
import janus.data.DataIdTreeNode;
import janus.database.BaseException;
import janus.database.DataBlock;
import janus.database.DataBlockId;
import janus.database.InvalidBaseVersionException;
import janus.db.JanisIdHashSet;
import janus.db.JanisIdSet;
import janus.tools.URLStreamHelper;
import janus.tools.io.JanisObjectInputStream;
import janus.tools.io.JanisObjectOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectStreamException;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.apache.log4j.Logger;

/**
 * 
 * see {@link janus.database.DataBlock} 
 * see interface 
 */

public class SerializedDatablock extends DataBlock implements Serializable {

  /**
   * serialUID for Serializable interface
   */

  public static final long serialVersionUID = 5350643909130537284L;

  private static final Logger logger = Logger.getLogger(SerializedDatablock.class);

  /**
   * URL of the file used for persistance.
   */

  protected URL  fileURL;

  /**
   * Handle on the file
   */

  protected File fileHandle = null;
  
  /**
   * serialization of a map of {@link janus.data.DataId} to 
   * DataIdTreeNode, to double datas.keySet() without any
   * load operation.
   * This links datas.keySet() and datasIdsTreeNode, thus
   * as long as datasIdsTreeNode is used, any credible simulation of datas.keySet()
   * is performed.
   */

  protected Map datasIdsTreeNode;

  /**
   * Constructor for creating the object over an existing object
   * @param datablock the object to be serializable. This construction
   * is to be performed where the object is stored, since there is no
   * call to the constructor with ids as input.
   * The resulting object is consequently the same one as datablock, has
   * only had his class changed
   */
  public SerializedDatablock(DataBlock datablock) throws BaseException {

    // A converted block has no file yet; saveBuffer() sets both fields.
    fileURL    = null;
    fileHandle = null;

    // Contents are copied eagerly, so datas is never null and lazzyLoading() never reads a file
    // for this object.
    setParent( datablock.getMaterial() );
    id = datablock.getDatablockId();
   
    DataIdTreeNode[] dIdsTreeNodes = datablock.getDataIdTreeNodes();
    datas = new HashMap();
    for (int i=0; i<dIdsTreeNodes.length; i++) {
      DataId dId = dIdsTreeNodes[i].getDataId();
      // Each entry is fetched with a one-element id array.
      datas.put(dId, datablock.getData( new DataId[]{dId} ));
    }

    // Keeps the index keys equal to the datas keys, as the getters rely on the index alone.
    datasIdsTreeNode = new HashMap();
    for (int i=0; i<dIdsTreeNodes.length; i++)
      datasIdsTreeNode.put(dIdsTreeNodes[i].getDataId(), dIdsTreeNodes[i]);
  }

  public SerializedDatablock(URL url, SerializedMaterial parentMaterial) throws BaseException {
    fileURL = url;
    setParent(parentMaterial);
    // Reads only the id and the tree-node index. datas stays null until some access forces
    // lazzyLoading().
    load(false);
  }

  /**
   * see {@link janus.database.DataBlock#addData}
   */

  public void addData(Data dataToAdd) throws BaseException {
    // The full contents must be loaded before super.addData() changes datas; the index is updated
    // afterwards to match.
    lazzyLoading();
    super.addData(dataToAdd);
    datasIdsTreeNode.put(dataToAdd.getDataId(), dataToAdd.buildDataIdTreeNode());   
  }

  /**
   * see {@link janus.database.DataBlock#addDataTree}
   */

  public void addDataTree(Data dataToAdd) throws BaseException {
    lazzyLoading();
    super.addDataTree(dataToAdd);
    DataId dataId = dataToAdd.getDataId();
    // For a known id, the node is rebuilt from the entry now held in datas rather than from
    // dataToAdd alone.
    if (datasIdsTreeNode.containsKey(dataToAdd.getDataId()))
      datasIdsTreeNode.put(dataId, ((Data) datas.get(dataId)).buildDataIdTreeNode());
    else
      datasIdsTreeNode.put(dataId, dataToAdd.buildDataIdTreeNode());
  }

  /**
   * Delete the object from the disk
   */

  public static void delete(SerializedMaterial parent, DataBlockId id) throws BaseException {
    // The file name comes from the same OSNamesFactory rule that saveBuffer() uses.
    String pathStr = parent.getPathString() + OSNamesFactory.getOSName(id);
    File f = new File( pathStr);
    if (!f.delete())
      throw new BaseException("Can't delete ["+id+"]");
  }

  /**
   * see {@link janus.database.DataBlock#getData}
   */

  public Data getData(DataId[] dataIds) throws BaseException {
    lazzyLoading();
    return super.getData(dataIds);
  } 
  
  /**
   * see interface
   */
  public DataIdTreeNode[] getDataIdTreeNodes() throws BaseException {
    // Works from the index only, so it does not trigger loading. The order follows HashMap
    // iteration and is unspecified.
    DataIdTreeNode[] result = new DataIdTreeNode[datasIdsTreeNode.size()];
    int i = 0;
    DataIdTreeNode dIdTreeNode;
    for (Iterator it=datasIdsTreeNode.keySet().iterator(); it.hasNext(); ) {
      dIdTreeNode = (DataIdTreeNode) datasIdsTreeNode.get(it.next());
      result[i++] = dIdTreeNode;
    }
    return result;
  }

  public JanisIdSet getDatasIds() throws BaseException {
    return new JanisIdHashSet ( datasIdsTreeNode.keySet());
  }

  /**
   * Output format :
   * - id            , JanisId of the object
   * - datasIdsTreeNode, map of DataId to DataIdTreeNode related to the object
   * - datas ,          map of DataId to Data related to the object
   */
  public ByteArrayOutputStream getDiskBuffer() throws BaseException {
    // Without this, datas could still be null and would be written as null, dropping the stored
    // contents.
    lazzyLoading();
    try {
      ByteArrayOutputStream buffer = new ByteArrayOutputStream(4096);
      ZipOutputStream zipOut = new ZipOutputStream(buffer);
      // A single entry; streamLoad() reads only the first entry of the archive.
      zipOut.putNextEntry(new ZipEntry("Entry1"));
      JanisObjectOutputStream out = new JanisObjectOutputStream(zipOut);
      // The write order id, index, datas must match the read order in streamLoad().
      out.writeObject( id );
      out.writeObject( datasIdsTreeNode );
      out.writeObject( datas );
      // Closing finishes the zip entry and archive in the buffer, so it must happen before the
      // buffer is returned.
      out.close();
      return buffer;
    } catch (IOException e) {
      throw new BaseException(e.toString());
    }
  }

  /**
   * see {@link janus.database.DataBlock#isDataPresent}
   */
  public boolean isDataPresent(DataId dataId) throws BaseException {
    lazzyLoading();
    return super.isDataPresent(dataId);
  }
  
  private void lazzyLoading() throws BaseException {
    // A null datas means only the id and the index were loaded.
    if (datas == null) {
      // Re-reads the whole file and also replaces id and datasIdsTreeNode with their stored
      // values.
      load(true);
    }
  }

  /**
   * Loads the object from the disk version. The loading can be either performed
   * with the contents of the datablock (post-image = after imaging) or with 
   * only the TreeNodes.
   * Consequently, datas=null IIF (loadContentFlag=false).
   * @param loadContentFlag - if true, loads all associated datas, otherwise,
   * only the data miniatures (may be a miniature)
   */
  private void load(boolean loadContentFlag) throws BaseException {
    logger.debug("load("+loadContentFlag+")");
    try {
       InputStream in = URLStreamHelper.openStream(fileURL);
       streamLoad(in, loadContentFlag);
       in.close();
    } catch (IOException e) {
      throw new BaseException(e.toString());
    }
  }

  public void saveBuffer(SerializedMaterial parentMaterial, ByteArrayOutputStream buffer) throws BaseException {
    parent = parentMaterial;
    // The target path matches the one that delete() removes.
    String pathStr = parentMaterial.getPathString() + OSNamesFactory.getOSName(id);
    try {
      fileHandle = new File(pathStr);
      fileURL = fileHandle.toURL();
      // Writes in place, truncating any existing file; there is no temporary file here.
      FileOutputStream out = new FileOutputStream( fileHandle);
      buffer.writeTo(out);
      buffer.close();
      out.close();
    } catch (IOException e) {
      throw new SerializedBaseException(e);
    }
  }

  private void streamLoad(InputStream inStream, boolean loadContent) throws IOException, InvalidBaseVersionException{
    ZipInputStream zipIn = new ZipInputStream(inStream);
    zipIn.getNextEntry();
    JanisObjectInputStream in = new JanisObjectInputStream(zipIn);
    try {
      id                 = (DataBlockId) in.readObject();
      datasIdsTreeNode   = (Map) in.readObject();
      // When contents are not wanted, the third object is never read and the stream is closed past
      // it.
      if (loadContent) {
        datas = (HashMap) in.readObject();
      } else {
        datas = null;
      }
    } catch (ClassNotFoundException e) {
      throw new InvalidBaseVersionException(e.toString());
    } catch (ObjectStreamException e) {
      throw new InvalidBaseVersionException(e.toString());
    }
    in.close();
  }

  private void streamSave(OutputStream outStream) throws IOException {
    ZipOutputStream zipOut = new ZipOutputStream(outStream);
    zipOut.putNextEntry(new ZipEntry("Entry1"));
    JanisObjectOutputStream out = new JanisObjectOutputStream(zipOut);
    out.writeObject( id );
    out.writeObject( datasIdsTreeNode );
    out.writeObject( datas );
    out.close();
  }

}
