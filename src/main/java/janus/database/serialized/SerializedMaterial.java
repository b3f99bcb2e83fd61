/*
 * Stores a material's data blocks in a directory and splits them by serialized size. A block
 * larger than 4096 bytes is written to its own file, and its id is recorded in the datablocks
 * vector. Smaller blocks are kept together inside one MetaBlock. Lookups, presence checks and
 * removals consult both stores. load() reads the id vector from datablocks.dat and the MetaBlock
 * from metablock.dat, each as the first entry of a zip. save() rewrites only the stores whose
 * modified flag is set, so every mutating method must set the matching flag.
 */
package janus.database.serialized;

import janus.data.Data;
import janus.database.BaseException;
import janus.database.DataBlock;
import janus.database.DataBlockId;
import janus.database.InvalidBaseVersionException;
import janus.database.Material;
import janus.database.MaterialDatablockId;
import janus.database.MaterialId;
import janus.tools.URLStreamHelper;
import janus.tools.io.JanisObjectInputStream;
import janus.tools.io.JanisObjectOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectStreamException;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.apache.log4j.Logger;

public class SerializedMaterial extends SerializedDatabaseLevel implements Material {
    
    /**
     * The logger's class comes from classForName and is cached in materialClass. Because
     * materialClass is declared without an initializer, the value set here during static
     * initialization is not overwritten afterwards. A missing class surfaces as
     * NoClassDefFoundError.
     */
    private static final Logger logger = Logger.getLogger(
            SerializedMaterial.materialClass == null
                    ? (materialClass = classForName("janus.database.serialized.SerializedMaterial"))
                    : SerializedMaterial.materialClass); 
                    
    /**
     * True when the id vector differs from what datablocks.dat holds; save() writes that file only
     * when this is set and clears it afterwards.
     */
    protected boolean datablocksModified;
    
    /**
     * Ids of the blocks saved to their own files, or null when none have been saved or loaded;
     * saveDatablock creates it lazily.
     */
    protected Vector datablocks;
    
    /**
     * Plays the same role as datablocksModified, but for metablock.dat.
     */
    protected boolean metablocksModified;
    
    /**
     * Holds the blocks whose serialized size is 4096 bytes or less; it is null until the first
     * such block is added or metablock.dat is loaded.
     */
    protected MetaBlock metablock;
    
    /**
     * Creates a new material under the given category, giving the level an OS name derived from
     * the id; nothing is read or written here.
     */
    public SerializedMaterial(SerializedCategory category, MaterialId newId) throws BaseException {
        super(newId, category, OSNamesFactory.getOSName(newId));
        logger.debug("..constructor (category=["+category+"], newId=["+newId+"]");
        this.id=newId;
    }
    
    /**
     * Opens an existing material from its directory URL; the id is taken from the caller, not read
     * from disk.
     */
    public SerializedMaterial(URL materialUrl,SerializedCategory parentCategory,MaterialId id) throws BaseException {
        super(materialUrl,parentCategory);
        logger.debug("..constructor (materialUrl=["+materialUrl+"], parentCategory=["+parentCategory+"])");
        this.id=id;
    }

    /**
     * Creates the MetaBlock lazily on the first small block and marks it for rewriting on the next
     * save().
     */
    private void addBlockToMetablock(DataBlock block) throws BaseException {
        logger.debug("addBlockToMetablock(block=["+block+"])");
        if (metablock==null) {
            metablock=new MetaBlock();
        }
        metablock.addDatablock(block);
        metablocksModified=true;
    }

    /**
     * Appends newData to the existing block with that id, or to a new empty block, then puts the
     * result into the MetaBlock. Any older copy already in the MetaBlock is removed first so the
     * id is not stored there twice. This path does not go through the 4096-byte check, so the
     * block ends up in the MetaBlock whatever its size.
     */
    public void addData(MaterialDatablockId materialDatablockId,Data newData) throws BaseException {
        DataBlock matDatablock;
        if (this.isDatablockPresent(materialDatablockId)) {
            matDatablock=this.getDatablock(materialDatablockId) ;
        } else {
            matDatablock=new DataBlock(materialDatablockId) ;
        }
        matDatablock.addData(newData);
        if ((metablock!=null) && (metablock.isDatablockPresent(materialDatablockId))) {
            metablock.removeDatablock(materialDatablockId);
        }
        // addBlockToMetablock makes automatically a modif
        this.addBlockToMetablock(matDatablock) ;
        metablocksModified=true;
    }
    
    /**
     * Sets this material as the block's parent before serializing, then routes by serialized size.
     * For example, a 5000-byte buffer goes to its own file via saveDatablock, while a buffer of
     * exactly 4096 bytes stays in the MetaBlock. An existing block with the same id is not removed
     * here; replaceDatablock does that.
     */
    public void addDatablock(DataBlock block) throws BaseException {
        logger.debug("addDatablock(block=["+block+"])");
        block.setParent(this);
        SerializedDatablock serializedBlock = new SerializedDatablock(block);
        ByteArrayOutputStream buffer = serializedBlock.getDiskBuffer() ;
        if (buffer.size()>4096) {
            saveDatablock(serializedBlock, buffer);
        } else {
            addBlockToMetablock(block);
        }
    }
    
    /**
     * File.mkdir returns false both when the directory already exists and when it cannot be made,
     * and either case raises BaseException.
     */
    protected void create() throws BaseException {
        logger.debug("create()");
        if (!directoryHandle.mkdir()) {
            throw new BaseException("Unable to create the directory");
        }
    }

    /**
     * Searches the MetaBlock first and the id vector second; a block is read from its own file
     * only in the second case. An id found in neither store raises BaseException rather than
     * returning null.
     */
    public DataBlock getDatablock(DataBlockId blockId) throws BaseException {
        logger.debug("getDatablock(blockId=["+blockId+"])");
        DataBlock result;
        result = loadBlockFromMetablock(blockId);
        if (result != null) {
            return result;
        }
        result = loadDatablock(blockId);
        if (result != null) {
            return result;
        }
        throw new BaseException("Datablock blockId=["+blockId+"],"
                +" not found for material ["+id+"]");
    }
    
    /**
     * Collects the ids of both stores into a fresh HashSet, so changing the result leaves the
     * material untouched and an id present in both stores appears once. The set is empty when both
     * stores are null.
     */
    public Set getDatablocksIds() throws BaseException {
        logger.debug("getDatablocksList()");
        Set result = new HashSet();
        if (metablock!=null) {
            result.addAll(metablock.getBlocksList());
        }
        if (datablocks!=null) {
            result.addAll(datablocks) ;
        }
        return result;
    }
    
    public MaterialId getMaterialId() {
        return (MaterialId)id;
    }
    
    /**
     * Returns to the empty state with no pending writes, matching a material whose two files do
     * not exist.
     */
    protected void init() {
        logger.debug("init()");
        datablocks=null;
        metablock=null;
        datablocksModified=false;
        metablocksModified=false;
    }
    
    /**
     * Checks only in-memory state; no block file is opened.
     */
    public boolean isDatablockPresent(DataBlockId id) {
        if ((datablocks!=null) && (datablocks.contains(id))) {
            return true;
        }
        if ((metablock!=null) && (metablock.isDatablockPresent(id))) {
            return true;
        }
        return false;
    }
    
    /**
     * Reads each file independently. A missing file leaves its store null, a class or stream
     * format mismatch becomes InvalidBaseVersionException, and any other I/O error becomes
     * SerializedBaseException. Both modified flags end up false, since memory now matches disk.
     */
    protected void load() throws BaseException {
        logger.debug("load()");
        try {
            InputStream inStream;
            try {
                URL url;
                url=checkedURLconstructor(directoryURL.toString()+"/"+"datablocks.dat");
                inStream=URLStreamHelper.openStream(url);
                ZipInputStream zipIn = new ZipInputStream(inStream);
                // Positions the stream at the first zip entry without checking its name, matching
                // the single entry that save() writes.
                zipIn.getNextEntry();
                JanisObjectInputStream in = new JanisObjectInputStream(zipIn) ;
                datablocks = (Vector)in.readObject();
                in.close();
            } catch (java.io.FileNotFoundException e) {
                // no index file: no separately saved datablocks
                datablocks=null;
            } catch (ClassNotFoundException e) {
                throw new InvalidBaseVersionException(e.toString());
            } catch (ObjectStreamException e) {
                throw new InvalidBaseVersionException(e.toString());
            }
            datablocksModified=false;
            
            try {
                URL url;
                url=checkedURLconstructor(directoryURL.toString()+"/"+"metablock.dat");
                inStream=URLStreamHelper.openStream(url) ;
                ZipInputStream zipIn = new ZipInputStream(inStream);
                zipIn.getNextEntry();
                JanisObjectInputStream in = new JanisObjectInputStream(zipIn) ;
                logger.debug("load() -> load metablock");
                metablock = (MetaBlock)in.readObject();
                // A deserialized MetaBlock does not hold its owning material, so the back link is
                // restored before use.
                metablock.setParentMaterial(this);
                in.close();
            } catch (java.io.FileNotFoundException e) {
                // no metablock file: no small blocks stored
                metablock=null;
            } catch (ClassNotFoundException e) {
                throw new InvalidBaseVersionException(e.toString());
            } catch (ObjectStreamException e) {
                throw new InvalidBaseVersionException(e.toString());
            }
            metablocksModified=false;
        } catch (IOException e) {
            throw new SerializedBaseException(e);
        }
    }
    
    /**
     * Returns null when there is no MetaBlock, letting getDatablock fall through to the file
     * store.
     */
    private DataBlock loadBlockFromMetablock(DataBlockId blockId) throws BaseException {
        logger.debug("loadBlockFromMetablock(blockId=["+blockId+"])");
        if (metablock==null) {
            return null;
        }
        DataBlock result = metablock.getDatablock(blockId) ;
        return result;
    }
    
    /**
     * Returns null when the id is not in the vector, so the caller can report the miss. Otherwise
     * it builds the block's URL from the directory URL plus the OS name of the block id.
     */
    private DataBlock loadDatablock(DataBlockId blockId) throws BaseException {
        logger.debug("loadDatablock(blockId=["+blockId+"])");
        if (datablocks==null) {
            return null;
        }
        if (!datablocks.contains(blockId)) {
            return null;
        }
        String urlStr = directoryURL.toString() + "/" + OSNamesFactory.getOSName(blockId);
        URL url = checkedURLconstructor(urlStr);
        DataBlock result = new SerializedDatablock(url, this);
        return result;
    }
    
    /**
     * Removes the id from whichever stores hold it and marks each changed store for saving. For a
     * separately stored block, the file is deleted at once through SerializedDatablock.delete, not
     * at save().
     */
    public void removeDatablock(DataBlockId id) throws BaseException {
        boolean removed=false;
        if ((metablock!=null) && (metablock.isDatablockPresent(id))) {
            metablock.removeDatablock(id);
            metablocksModified=true;
        }
        if ((datablocks!=null) && (datablocks.contains(id))) {
            datablocks.remove(id);
            datablocksModified=true;
            removed=true;
            SerializedDatablock.delete(this,id);
        }
    }

    /**
     * Removing first ensures that a block whose size crosses the 4096-byte limit is not left in
     * both stores; the new copy then takes the same size routing as addDatablock.
     */
    public void replaceDatablock(DataBlock block) throws BaseException {
        logger.debug("replaceDatablock(block=["+block+"])");
        if (this.isDatablockPresent(block.getDatablockId())) {
            this.removeDatablock(block.getDatablockId());
        }
        SerializedDatablock serializedBlock = new SerializedDatablock(block);
        ByteArrayOutputStream buffer = serializedBlock.getDiskBuffer() ;
        if (buffer.size()>4096) {
            saveDatablock(serializedBlock, buffer);
        } else {
            addBlockToMetablock(block);
        }
    }
    
    /**
     * Writes each store as one zip entry holding a single serialized object, the layout load()
     * expects; a store that was not modified keeps its file as is. Without a directory handle it
     * raises RuntimeException rather than BaseException.
     */
    public void save() throws BaseException {
        logger.debug("save()");
        if (directoryHandle==null) {
            throw new RuntimeException("save() whereas directoryHandle==null");
        }
        try {
            FileOutputStream outStream;
            ZipOutputStream zipOut;
            JanisObjectOutputStream out;
            
            String filePath;
            if (datablocksModified) {
                filePath = getPathString()+"datablocks.dat";
                outStream = new FileOutputStream(filePath);
                zipOut = new ZipOutputStream(outStream);
                zipOut.putNextEntry(new ZipEntry("Entry1"));
                out = new JanisObjectOutputStream(zipOut) ;
                out.writeObject(datablocks);
                out.close();
                datablocksModified=false;
            }
            if (metablocksModified) {
                filePath = getPathString()+"metablock.dat";
                outStream = new FileOutputStream(filePath);
                zipOut = new ZipOutputStream(outStream);
                zipOut.putNextEntry(new ZipEntry("Entry1"));
                out = new JanisObjectOutputStream(zipOut) ;
                out.writeObject(metablock);
                out.close();
                metablocksModified=false;
            }
        } catch (IOException e) {
            throw new SerializedBaseException(e);
        }
    }
    
    /**
     * Records each id only once, so saving a block again under the same id rewrites its file
     * without duplicating the vector entry. The vector is marked modified only when an id is
     * actually added.
     */
    private void saveDatablock(SerializedDatablock block, ByteArrayOutputStream buffer) throws BaseException {
        logger.debug("saveDatablock(block=["+block+"], buffer)");
        if (datablocks==null) {
            datablocks=new Vector();
        }
        if (!datablocks.contains(block.getId())) {
            datablocks.add(block.getId());
            datablocksModified=true;
        }
        block.saveBuffer(this, buffer);
    }
    
    public String toString() {
        return id.toString();
    }
    
    /**
     * Turns the checked ClassNotFoundException into an error so the method can be used inside a
     * static field initializer.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    
    static Class materialClass;
}
