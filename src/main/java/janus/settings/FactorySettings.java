/*
 * Reads fixed default settings once, at class initialization, from a classpath resource bundle and
 * answers key lookups from it. The single instance's constructor loads the bundle into a static
 * field that getString and hasAValue read; a missing bundle ends the process.
 */
package janus.settings;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.apache.log4j.Logger;

public class FactorySettings
{
    private final static Logger logger = Logger.getLogger( FactorySettings.class );
    
    private final static String FACTORY_SETTINGS_RESOURCE = "janis_default_settings";
    
    private static ResourceBundle resourceBundle;
    
    /**
     * Declared after logger because static initializers run in text order and loadResource may log
     * while this constructor runs.
     */
    public final static FactorySettings instance =  new FactorySettings();
    
    private FactorySettings()
    {
        loadResource(FACTORY_SETTINGS_RESOURCE);
        detectFactoryBases();
    }
    
    private static void detectFactoryBases()
    {
    }
    
    /**
     * An absent key yields null instead of an exception, so callers can test the result for null.
     */
    public String getString(String key)
    {
        String value = null;
        try
        {
            value = resourceBundle.getString(key);
        }
        catch (MissingResourceException e)
        {
            value = null;
        }
        return value;
    }
    
    public boolean hasAValue(String key)
    {
        boolean hasValue = false;
        try
        {
            resourceBundle.getString(key);
            hasValue = true;
        }
        catch (MissingResourceException e)
        {
            hasValue = false;
        }
        return hasValue;
    }
    
    private static void loadResource(String resourceName)
    {
        try
        {
            resourceBundle = ResourceBundle.getBundle(resourceName);
        }
        catch ( MissingResourceException e )
        {
            logger.fatal("Resource ["+resourceName+"] is missing !",e);
            logger.fatal("Can't start Janis");
            // Exit status 1 stops the JVM during class initialization, so getString and hasAValue
            // are never reached with a null bundle.
            System.exit(1);
        }
    }
    
    
    
    public static void main(String[] args)
    {
    }
    
}
