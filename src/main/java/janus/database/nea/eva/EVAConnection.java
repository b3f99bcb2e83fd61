/*
 * A JDBC connection that also holds the local root of the EVA files, used to turn file paths
 * stored in the database into local paths.
 */
package janus.database.nea.eva;

import janus.database.jdbc.DBConnection;
import janus.database.jdbc.DBConnectionProperties;
import janus.tools.StringToolbox;

public class EVAConnection extends DBConnection {

    private String evafilesRoot;

    public EVAConnection(DBConnectionProperties dbConnectionProperties,
            String evafilesRoot) {

        super(dbConnectionProperties);

        this.evafilesRoot = evafilesRoot;

    }

    /**
     * Replaces the database-side files root with the local files root and
     * converts the separators to the local ones.
     */
    public String convertDatabaseToLocalPath(String databasePath) {

        // Exactly this prefix's 15 characters are cut off whatever they hold, so the input must
        // begin with it; e.g. root /data/eva and /fset1/evafiles/a/b.dat give /data/eva/a/b.dat
        // before separators are swapped.
        String EVAFILESPATH = "/fset1/evafiles";

        String result;
        result = evafilesRoot
                + databasePath.substring(EVAFILESPATH.length());
        result = StringToolbox.replace(
                result,
                "/",
                System.getProperty("file.separator"));

        return result;
    }

    public String getEvafilesRoot() {

        return evafilesRoot;
    }

}
