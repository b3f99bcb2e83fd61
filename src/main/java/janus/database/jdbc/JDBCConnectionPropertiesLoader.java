/*
 * Reads a resource bundle and groups keys of the form prefix + number + "." + subkey into one
 * JDBCConnectionProperties per number. Results are returned in ascending numeric order of that
 * number.
 */
package janus.database.jdbc;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.TreeMap;

import org.apache.log4j.Logger;

public class JDBCConnectionPropertiesLoader {

    private static final Logger logger
            = Logger.getLogger(JDBCConnectionPropertiesLoader.class);

    public static JDBCConnectionProperties[] loadResource
            (String resourceName, String resourceKeysBegin) {
        ResourceBundle resourceBundle = ResourceBundle.getBundle(resourceName);
        // A TreeMap keyed by Integer keeps the entries sorted numerically, so index 10 comes after
        // 2 instead of before it.
        Map dbsPropertiesMap = new TreeMap();
        int nbDBs = 0;
        for (Enumeration keys = resourceBundle.getKeys(); keys.hasMoreElements();) {
            String key = (String) keys.nextElement();

            // The first dot must come after at least one character past the prefix. With prefix
            // "db", "db2.url" passes, giving index "2" and subkey "url", while "db.url" is
            // skipped.
            if (key.startsWith(resourceKeysBegin)
                    && key.indexOf(".") > resourceKeysBegin.length()) {

                String indexStr = key.substring(resourceKeysBegin.length(),
                        key.indexOf("."));
                Integer index = null;
                try {
                    // A non-numeric index, as in "dbx.url", is logged and the key ignored, so it
                    // never creates an entry.
                    index = new Integer(indexStr);
                } catch (NumberFormatException e) {
                    logger.error("NFE in "
                            + resourceName + " [" + key + "] is not a valid key");
                    continue;
                }
                String subkey = key.substring(key.indexOf(".") + 1);
                JDBCConnectionProperties dbProp = null;
                if (!dbsPropertiesMap.containsKey(index)) {
                    dbProp = new JDBCConnectionProperties();
                    // nbDBs counts only new indexes, so it equals the map size and sizes the
                    // result array exactly.
                    nbDBs++;
                } else {
                    dbProp = (JDBCConnectionProperties) dbsPropertiesMap.get(index);
                }
                dbProp.setSubkey(subkey, resourceBundle.getString(key));
                dbsPropertiesMap.put(index, dbProp);
            }
        }

        JDBCConnectionProperties[] dbProperties = new JDBCConnectionProperties[nbDBs];
        int i = 0;
        for (Iterator it = dbsPropertiesMap.values().iterator(); it.hasNext();) {
            dbProperties[i++] = (JDBCConnectionProperties) it.next();
        }

        return dbProperties;
    }

}
