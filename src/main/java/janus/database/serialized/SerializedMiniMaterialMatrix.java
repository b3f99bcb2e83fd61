/*
 * Keeps the matrix rows in memory as a TreeMap and mirrors them in a zip file holding one
 * serialized entry. A File-based instance creates the file with empty rows when it is absent and
 * can write it back. A URL-based instance has no file, so its save() does nothing.
 */
package janus.database.serialized;

import janus.database.BaseException;
import janus.database.InvalidBaseVersionException;
import janus.database.MiniMaterialMatrix;
import janus.tools.URLStreamHelper;
import janus.tools.io.JanisObjectInputStream;
import janus.tools.io.JanisObjectOutputStream;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectStreamException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.apache.log4j.Logger;

/**
 <p> implements MiniMaterialMatrix for a serialized base
 matrix is saved as serialized TreeMap in a zipped file
 there is a "cache" in memory structure
 (inherited from MiniMaterialMatrix class)
 load from file is done only at object creation time</p>
 */


public class SerializedMiniMaterialMatrix extends MiniMaterialMatrix {
    
    /**
     * Uses the same lazy class lookup as the other serialized classes; miniMaterialMatrixClass has
     * no initializer, so the value cached here persists.
     */
    private static final Logger logger = Logger.getLogger(
            SerializedMiniMaterialMatrix.miniMaterialMatrixClass == null
                    ? (miniMaterialMatrixClass = classForName("janus.database.serialized.SerializedMiniMaterialMatrix"))
                    : SerializedMiniMaterialMatrix.miniMaterialMatrixClass);
                    
    /**
     * The source that load() reads; both constructors set it.
     */
    private URL locationURL;
    
    /**
     * Null for instances opened from a URL, and that null is what makes such an instance
     * read-only.
     */
    private File locationFile;
    
    public SerializedMiniMaterialMatrix(File file) throws BaseException {
        logger.debug("constructor (file=["+file+"])");
        this.locationFile=file;
        try {
            // Derives the URL from the file, so load() reads the same file that save() writes.
            locationURL=file.toURL();
        } catch (MalformedURLException e) {
            throw new BaseException(e.toString());
        }
        if (!locationFile.exists()) {
            // this saves an initial void matrix
            save();
        } else {
            load() ;
        }
    }
    
    // Open in read only mode
    public SerializedMiniMaterialMatrix(URL url) throws BaseException {
        logger.debug("constructor (url=["+url+"])");
        this.locationURL=url;
        load();
    }

    /**
     * True only when the instance was built from a File.
     */
    public boolean isOpenedForModification() {
        if (locationFile!=null) {
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * Replaces rows with the TreeMap taken from the first zip entry. A class or stream format
     * mismatch becomes InvalidBaseVersionException, and other I/O errors become
     * SerializedBaseException.
     */
    private void load() throws BaseException {
        logger.debug("load()");
        try {
            ZipInputStream zipIn = new ZipInputStream(URLStreamHelper.openStream(locationURL));
            zipIn.getNextEntry();
            JanisObjectInputStream objIn = new JanisObjectInputStream(zipIn) ;
            try {
                rows = (TreeMap)objIn.readObject() ;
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
    
    /**
     * Overwrites the whole file with the current rows under a single entry. On a read-only
     * instance it logs an error and returns without writing or throwing.
     */
    void save() throws BaseException {
        logger.debug("save()");
        if (locationFile==null) {
            logger.error("save() whereas locationFile==null");
            return;
        }
        try {
            FileOutputStream fileOut = new FileOutputStream(this.locationFile) ;
            ZipOutputStream zipOut = new ZipOutputStream(fileOut) ;
            zipOut.putNextEntry(new ZipEntry("Entry1"));
            JanisObjectOutputStream objOut = new JanisObjectOutputStream(zipOut) ;
            objOut.writeObject(rows);
            objOut.close();
        } catch (IOException e) {
            throw new SerializedBaseException(e);
        }
    }
    
    /**
     * Wraps ClassNotFoundException as an error so the method can run inside the logger's static
     * initializer.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    
    static Class miniMaterialMatrixClass;
    
    
}
