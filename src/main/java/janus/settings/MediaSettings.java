/*
 * Loads key=value pairs once, at class initialization, from media.id in the working directory into
 * a map that getString and hasAValue read. A missing file only logs a warning and leaves the map
 * empty, so lookups return null or false.
 */
package janus.settings;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.LineNumberReader;
import java.util.HashMap;

import org.apache.log4j.Logger;

/**
 * Loads settings from a text file at startup. 
 * In-memory settings modifications are not saved to the file system.
 * 
 * Lines beginning with a '#' are ignored.
 *
 */
public class MediaSettings
{
    private final static Logger logger = Logger.getLogger( MediaSettings.class );
    
    /**
     * Created after logger is set; FILE_NAME and COMMENT are compile-time constants, so their
     * later position does not leave them unset when load runs.
     */
    public final static MediaSettings instance =  new MediaSettings();
    
    private final static String FILE_NAME = "media.id";
    // relative to the current working directory
    
    private final static String COMMENT = "#";
    
    /**
     * Raw map holding String keys and String values, filled only by load.
     */
    private HashMap keysValuesMap = new HashMap(); 
    
    private MediaSettings()
    {
        load();
    }
    
    public String getString(String key)
    {
        return (String)keysValuesMap.get(key);
    }
    
    public boolean hasAValue(String key)
    {
        return keysValuesMap.containsKey(key);
    }
    
    private void load()
    {
        String line;
        int iEqual;
        String key;
        String value;
        File file;
        LineNumberReader reader;
        file = new File(new StringBuffer().append(".").append(File.separator).append(FILE_NAME).toString());
        try
        {
            reader = new LineNumberReader(new FileReader(file));
        }
        catch (FileNotFoundException e) // no file, ignore it
        {
            logger.warn("No media settings found : (file "+file+" not found)");
            return;
        }        
        try
        {
            // each line : key=value, value type is String
            
            line = reader.readLine();
            while ( line != null )
            {
                line = line.trim();
                // A line is kept only when it is non-empty after trimming, is not a comment, and
                // its first '=' is neither absent nor last; e.g. "volume = CD1" gives iEqual 7,
                // key "volume" and value " CD1" with its leading space, while "volume=" is
                // dropped.
                iEqual = line.indexOf("=");
                if ( line.length() > 0 && ! line.startsWith(COMMENT) 
                        && iEqual >= 0 && iEqual < line.length() - 1 )
                {
                    key = line.substring(0, iEqual).trim();
                    value = line.substring(iEqual + 1); // Should have no spaces
                    // A repeated key overwrites the earlier value, so the last line wins.
                    keysValuesMap.put(key, value);
                }
                line = reader.readLine();
            }
        }
        catch (Throwable t)
        {
            // Pairs read before the failure stay in the map; getLineNumber reports how many lines
            // had been read.
            logger.error("Media settings not loaded : (can't read file "+file+"), line "+reader.getLineNumber(),t);
            return;
        }
        logger.info("Media settings loaded.");
    }    
    
    
}
