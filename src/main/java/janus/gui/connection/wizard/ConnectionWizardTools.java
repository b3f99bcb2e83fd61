/*
 * Static helpers the connection wizard uses to validate installation media and to find the running
 * application on disk. The three check methods share checkMedia, which requires every listed
 * relative directory to exist under the given drive root. determineJanisInstallationRootPath
 * builds on determineJanisJarPath, which scans java.class.path for a single matching jar.
 * getCDRomPathHelpString supplies an OS-specific hint for the path field.
 */
package janus.gui.connection.wizard;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.StringTokenizer;

public class ConnectionWizardTools {
    private ConnectionWizardTools() {
    }

    /**
     * checkCD1 alone needs the ENDFB_68, JEF_22, JEFF_30 and JENDL_33 folders, and checkCD2 alone
     * needs database/cinda. checkDVD requires the union of both lists.
     */
    public static boolean checkCD1(File cdromPath) {
        String[] pathsToCheck = new String[] {
                "data",
                "data" + File.separator + "ENDFB_68",
                "data" + File.separator + "JEF_22",
                "data" + File.separator + "JEFF_30",
                "data" + File.separator + "JENDL_33",
                "data" + File.separator + "NUBASE",
                "data" + File.separator + "X4",
                "data" + File.separator + "X4C",
                "database",
                "database" + File.separator + "janis"
        };
        return checkMedia(cdromPath, pathsToCheck);
    }

    public static boolean checkCD2(File cdromPath) {
        String[] pathsToCheck = new String[] {
                "data",
                "data" + File.separator + "NUBASE",
                "data" + File.separator + "X4",
                "data" + File.separator + "X4C",
                "database",
                "database" + File.separator + "janis",
                "database" + File.separator + "cinda"
        };
        return checkMedia(cdromPath, pathsToCheck);
    }

    public static boolean checkDVD(File dvdromPath) {
        String[] pathsToCheck = new String[] {
                "data",
                "data" + File.separator + "ENDFB_68",
                "data" + File.separator + "JEF_22",
                "data" + File.separator + "JEFF_30",
                "data" + File.separator + "JENDL_33",
                "data" + File.separator + "NUBASE",
                "data" + File.separator + "X4",
                "data" + File.separator + "X4C",
                "database",
                "database" + File.separator + "janis",
                "database" + File.separator + "cinda"
        };
        return checkMedia(dvdromPath, pathsToCheck);
    }

    /**
     * Returns false at the first missing path, and an empty list returns true. The test is
     * File.exists, so a plain file carrying a listed name also passes.
     */
    private static boolean checkMedia(File drivePath, String[] pathsToCheck) {
        for (int i = 0; i < pathsToCheck.length; i++) {
            File f = new File(drivePath, pathsToCheck[i]);
            if (!f.exists()) return false;
        }
        return true;
    }

    public static File determineJanisInstallationRootPath() {
        File janisJar = determineJanisJarPath();
        if (janisJar == null) {
            return null;
        }

        ArrayList pathComponents = new ArrayList();
        // StringTokenizer drops empty tokens, so /opt/app/software/janis.jar splits into [opt,
        // app, software, janis.jar]. The second-to-last entry is therefore the folder holding the
        // jar.
        StringTokenizer st = new StringTokenizer(janisJar.getPath(), File.separator);
        while (st.hasMoreTokens()) {
            pathComponents.add(st.nextToken());
        }

        if (pathComponents.size() >= 2) {
            // Look if we are in the <root>/software folder
            String lastDirectoryName = (String) pathComponents.get(pathComponents.size() - 2);
            // When that folder is named software in any letter case, the root is its parent, so
            // the example yields /opt/app. Otherwise the jar's own folder is used, or null if it
            // has no parent directory.
            if (lastDirectoryName.equalsIgnoreCase("software")) {
                File softwareDirectory = janisJar.getParentFile();
                if (softwareDirectory != null) {
                    File installationDirectory = softwareDirectory.getParentFile();
                    if (installationDirectory != null) {
                        return installationDirectory;
                    }
                }

            }
        }

        File janisFolder = janisJar.getParentFile();
        if ((janisFolder != null) && janisFolder.isDirectory()) {
            return janisFolder;
        }

        return null;
    }

    public static File determineJanisJarPath() {
        String javaClasspath = System.getProperty("java.class.path");
        if (javaClasspath == null) {
            return null;
        }

        // Holding absolute files in a set means the same jar listed twice, once relative and once
        // absolute, counts as one match.
        Set matches = new HashSet();

        StringTokenizer st = new StringTokenizer(javaClasspath, File.pathSeparator);
        while (st.hasMoreTokens()) {
            String classPathElement = st.nextToken();
            String classPathElementLowerCased = classPathElement.toLowerCase();

            // Both tests are case-insensitive substring checks, so lib/JanisTools.jar matches.
            // Only existing regular files are kept.
            if ((classPathElementLowerCased.indexOf("janis") >= 0) &&
                (classPathElementLowerCased.indexOf(".jar") >= 0)) {
                File janisJar = new File(classPathElement);
                if (janisJar.exists() && janisJar.isFile()) {
                    matches.add(janisJar.getAbsoluteFile());
                }
            }
        }

        // The default case falls through to case 0, so two or more distinct jars give null just
        // like no match. Only a single match is returned.
        switch (matches.size()) {
        default:
            // We don't know how to handle
        case 0:
            // Can't find janis itself
            return null;
        case 1:
            // Case we need
            return (File) matches.iterator().next();
        }
    }

    public static String getCDRomPathHelpString() {
        // Any system name containing neither windows nor linux gets null, so callers must allow
        // for having no hint.
        String osName = System.getProperty("os.name").toLowerCase();

        if (osName.indexOf("windows") >= 0) {
            return "Under Windows this is usually something like D:\\ or another drive letter";
        } else if (osName.indexOf("linux") >= 0) {
            return "Under Linux this is usually something like /mnt/cdrom or another mount point";
        }

        return null;
    }
}
