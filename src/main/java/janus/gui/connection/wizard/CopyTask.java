/*
 * Copies files and directory trees from a source root to a destination root as a wizard task,
 * exposing byte counts for a progress display. checkedRun first expands each Pair, walking
 * directories recursively with exploreDirectory to build parallel lists of source files,
 * destination files and destination folders. It then creates the missing folders and copies each
 * file in list order with copyFile. The counters are volatile, so threads polling the getters see
 * the latest values, and -1 means not yet started.
 */
package janus.gui.connection.wizard;

import janus.debug.Assertion;
import janus.gui.wizard.WizardTask;
import janus.tools.BytesToolbox;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;

public class CopyTask extends WizardTask {

    private static final Logger logger = Logger.getLogger(CopyTask.class);

    /**
     * Paths in each Pair are relative: the source resolves against sourceRoot and the destination
     * against destinationRoot.
     */
    private List pairs;

    private File sourceRoot;

    private File destinationRoot;

    /**
     * The to-copy counters are filled while the pairs are expanded. The copied counters stay at -1
     * until expansion ends and copying begins.
     */
    private volatile int nbFilesToCopy;

    private volatile int nbFilesCopied;

    private volatile long nbBytesToCopy;

    private volatile long nbBytesCopied;

    public CopyTask(File sourceRoot, File destinationRoot, List pairs) {
        super("Copy");

        this.sourceRoot = sourceRoot;
        this.destinationRoot = destinationRoot;
        this.pairs = pairs;

        nbFilesToCopy = -1;
        nbFilesCopied = -1;
        nbBytesToCopy = -1;
        nbBytesCopied = -1;
    }

    public boolean checkedRun() throws Exception {
        logger.debug("CopyTask.run() sourceRoot=[" + sourceRoot + "] destinationRoot=[" + destinationRoot + "]");

        nbFilesToCopy = 0;
        nbBytesToCopy = 0;

        // sourceFiles and destinationFiles stay index-aligned: entry i of one is copied to entry i
        // of the other.
        List sourceFiles = new ArrayList(1000);
        List destinationFiles = new ArrayList(1000);
        List destinationDirectories = new ArrayList();

        Iterator it = pairs.iterator();
        while (it.hasNext()) {
            Pair p = (Pair) it.next();

            File sourceFile = new File(sourceRoot, p.getSource());
            File destinationFile = new File(destinationRoot, p.getDestination());

            // A directory pair copies the whole tree. A file pair copies to the exact destination
            // path, and its parent folder is not added to destinationDirectories here.
            if (sourceFile.isDirectory()) {
                exploreDirectory(sourceFile, destinationFile, sourceFiles, destinationFiles, destinationDirectories);
            } else {
                nbFilesToCopy++;
                nbBytesToCopy += sourceFile.length();
                sourceFiles.add(sourceFile);
                destinationFiles.add(destinationFile);
            }
        }

        logger.debug(destinationDirectories.size() + " directories to copy");
        logger.debug(destinationFiles.size() + " files to copy (" + BytesToolbox.formatBytesCount(nbBytesToCopy) + ")");

        // Every folder is created before any file is copied, so copyFile opens outputs without
        // checking parents. If mkdirs fails, the whole task stops with an IOException.
        for (int i=0 ; i<destinationDirectories.size() ; i++) {
            File destinationDirectory = (File) destinationDirectories.get(i);
            if (!destinationDirectory.exists()) {
                boolean ok = destinationDirectory.mkdirs();
                if (!ok) {
                    throw new IOException("Can't create directory [" + destinationDirectory + "]");
                } else {
                    logger.debug("create " + destinationDirectory);
                }
            }
        }

        // Both branches increment the counter and the list together, so they must agree before
        // nbFilesToCopy bounds the copy loop.
        Assertion.verify(nbFilesToCopy == sourceFiles.size(), "nbFilesToCopy != sourceFiles.size()");

        // Setting these counters to zero switches getProgressionString from null to a byte count.
        nbFilesCopied = 0;
        nbBytesCopied = 0;

        for (int i=0 ; i<nbFilesToCopy ; i++) {
            copyFile((File) sourceFiles.get(i), (File) destinationFiles.get(i));
        }

        return true;
    }

    private void copyFile(File sourceFile, File destinationFile) throws IOException {
        // An existing destination of the same non-zero size as the source is skipped but still
        // counted in progress. A zero length on either side, or differing sizes, stops the task
        // with an IOException.
        if (destinationFile.exists()) {
            long sourceLength = sourceFile.length();
            if (sourceLength == 0) {
                throw new IOException("Can't get length of file [" + sourceFile + "]");
            }

            long destinationLength = destinationFile.length();
            if (destinationLength == 0) {
                throw new IOException("Can't get length of file [" + destinationFile + "]");
            }

            if (sourceLength != destinationLength) {
                throw new IOException("Destination file [" + destinationFile + "] already exist " +
                        "and sizes differ");
            }

            logger.debug("Skip " + sourceFile);

            nbFilesCopied++;
            nbBytesCopied += sourceFile.length();
        } else {
            logger.debug("Copy " + sourceFile);

            FileInputStream in = null;
            FileOutputStream out = null;

            try {
                in = new FileInputStream(sourceFile);
                out = new FileOutputStream(destinationFile);

                // The loop writes before it reads, so the first pass writes zero bytes and each
                // later pass writes what the previous read returned. Reading -1 ends the loop. For
                // a 20000-byte file the reads return 8192, 8192, 3616, then -1.
                byte[] buffer = new byte[8192];
                int count = 0;

                do
                {
                    out.write(buffer, 0, count);
                    count = in.read(buffer, 0, buffer.length);

                    if (count > 0) {
                        nbBytesCopied += count;
                    }
                }
                while (count != -1);

                nbFilesCopied++;
            }
            finally {
                // Both streams are closed on success and on failure. A partly written destination
                // is left in place and will then fail the size check in a later run.
                if (out != null) { out.close(); out = null; }
                if (in != null) { in.close(); in = null; }
            }
        }
    }

    private void exploreDirectory(File sourceDirectory,
                                  File destinationDirectory, List sourceFiles,
                                  List destinationFiles,
                                  List destinationDirectories) throws IOException {
        // list returns null when the path cannot be read as a directory, and that aborts the task.
        // An empty directory still gets its destination folder created.
        String[] children = sourceDirectory.list();
        if (children == null) {
            throw new IOException("Can't get directory content : [" + sourceDirectory + "]");
        }

        // The folder is added before its children, so a parent always precedes its subfolders in
        // the list.
        destinationDirectories.add(destinationDirectory);

        for (int i = 0 ; i < children.length; i++) {
            File sourceFile = new File(sourceDirectory, children[i]);
            File destinationFile = new File(destinationDirectory, children[i]);

            if (sourceFile.isDirectory()) {
                exploreDirectory(sourceFile, destinationFile, sourceFiles, destinationFiles, destinationDirectories);
            } else {
                nbFilesToCopy++;
                nbBytesToCopy += sourceFile.length();
                sourceFiles.add(sourceFile);
                destinationFiles.add(destinationFile);
            }
        }
    }

    /**
     * Length and progression are reported in KiB so the totals fit in an int. For 5,000,000 bytes
     * both values reach at most 4882.
     */
    public int getLength() {
        return (int) (nbBytesToCopy / 1024);
    }

    public int getProgression() {
        return (int) (nbBytesCopied / 1024);
    }

    public String getProgressionString() {
        // Returns null until copying has started, or when there is nothing to copy.
        if (nbFilesToCopy <= 0 || nbFilesCopied < 0) {
            return null;
        }

        return BytesToolbox.formatBytesCount(nbBytesCopied);
    }

    /**
     * Immutable pair of relative paths consumed by checkedRun.
     */
    public static class Pair {
        private String source;

        private String destination;

        public Pair(String source, String destination) {
            this.source = source;
            this.destination = destination;
        }

        public String getSource() {
            return source;
        }

        public String getDestination() {
            return destination;
        }
    }
}
