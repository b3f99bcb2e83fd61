/*
 * Holds user-editable key=value strings in a map loaded at class initialization from a file in the
 * user's home directory, and writes the whole map back on save. setString changes only memory
 * until save is called. save rewrites the file as a '#' header followed by pairs sorted by key, a
 * layout load reads back because it skips comment lines. A missing file leaves the map empty.
 */
package janus.settings;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.LineNumberReader;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeSet;

import org.apache.log4j.Logger;

public class PersistentSettings
{
    private final static Logger logger = Logger.getLogger( PersistentSettings.class );
    
    // located in the user's home directory
    private final static String FILE_NAME = "janis_2_2_settings.txt";
    
    private final static String COMMENT = "#";
    
    /**
     * Single store shared by load, setString and save; keys and values are Strings.
     */
    private HashMap keysValuesMap = new HashMap(); 
    
    /**
     * Declared after logger so that load can log during static initialization.
     */
    public final static PersistentSettings instance =  new PersistentSettings();
    
    private PersistentSettings()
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
        
        // The file sits directly in the directory named by the user.home system property.
        File file = new File(new StringBuffer().append(System.getProperty("user.home")).append(File.separator).append(FILE_NAME).toString());
        
        LineNumberReader reader;
        try
        {
            reader = new LineNumberReader(new FileReader(file));
        }
        catch (FileNotFoundException e) // no file, ignore it
        {
            logger.warn("No persistent settings found : (file "+file+" not found)");
            return;
        }        
        try
        {
            // each line : key=value, value type is String
            
            line = reader.readLine();
            while ( line != null )
            {
                line = line.trim();
                iEqual = line.indexOf("=");
                // Same acceptance rule as MediaSettings: non-empty, not a '#' comment, and an '='
                // that is neither missing nor the last character.
                if ( line.length() > 0 && ! line.startsWith(COMMENT) 
                        && iEqual >= 0 && iEqual < line.length() - 1 )
                {
                    key = line.substring(0, iEqual).trim();
                    value = line.substring(iEqual + 1); // Should have no spaces
                    keysValuesMap.put(key, value);
                }
                line = reader.readLine();
            }
        }
        catch (IOException e)
        {
            // Only IOException is handled here; pairs read before the failure remain in the map.
            logger.error("Persistent settings not loaded : (can't read file "+file+")",e);
            return;
        }
        logger.info("Persistent settings loaded.");
    }   
    
    public void save()
    {
        // Same path as load, so whatever is saved is read on the next start.
        File file = new File(new StringBuffer().append(System.getProperty("user.home")).append(File.separator).append(FILE_NAME).toString());

        
        PrintWriter writer;
        try
        {
            // FileWriter truncates an existing file, so each save replaces the full contents
            // rather than appending.
            writer = new PrintWriter(new FileWriter(file));
        }
        catch (FileNotFoundException e)
        {
            logger.error("Can't save personal settings (file not found : "+file+")",e);
            return;
        }
        catch (IOException e)
        {
            logger.error("Can't save personal settings (can't open stream : "+file+")",e);
            return;
        }
        // Header lines begin with '#', so load skips them when the file is read back.
        writer.println("# Janis settings file");
        writer.println("# ");
        writer.println("# Edit with care !");
        writer.println("# Use '"+COMMENT+"' to comment lines");
        writer.println("# ");
        String key;
        String value;
        // Iterating a TreeSet copy of the keys writes them in natural String order, giving the
        // same file layout whatever the HashMap's order.
        for ( Iterator it = new TreeSet(keysValuesMap.keySet()).iterator(); it.hasNext() ; )
        {
            key = (String)it.next();
            value = (String)keysValuesMap.get(key);
            writer.println(key+"="+value);
        }
        writer.close();
        logger.info("Persistent settings saved.");
    }
    
    /**
     * Replaces any earlier value for the key; nothing reaches disk until save.
     */
    public void setString(String key, String s)
    {
        keysValuesMap.put(key,s);
    }
    
    
}
