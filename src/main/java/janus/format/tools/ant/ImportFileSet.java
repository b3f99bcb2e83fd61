/*
 * Ant file set that holds optional base, format and library values for its own files, beside the
 * usual file selection. getFiles keeps its first scan result, so getAbsoluteFiles and every later
 * call see the same list even if the directory changes later. Directories matched by the patterns
 * are returned together with files.
 */
package janus.format.tools.ant;

import java.io.File;

import org.apache.tools.ant.DirectoryScanner;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.types.FileSet;

public class ImportFileSet extends FileSet {
	
	private FormatAttribute format 	= null;
    private String base 			= null;
    private String library 			= null;
    
    /**
     * Null until the first getFiles call, then holds that scan result for the life of this object.
     */
    private String[] files = null;
    
    public ImportFileSet() {
        super();
    	format = null;
    	base = null;
    	library = null;
    }

    /**
     * Copy constructor used by Ant; the base, format and library values start as null and are not
     * taken from the source set.
     */
    protected ImportFileSet(FileSet fileset) {
        super(fileset);
    	format = null;
    	base = null;
    	library = null;
    }

    public File[] getAbsoluteFiles(org.apache.tools.ant.Project p) {

        File root = getDir(p);

        String[] relativeArray = getFiles(p);
        File[] absoluteArray = new File[relativeArray.length];
        for (int i = 0; i < relativeArray.length; i++) {
            // Each relative entry resolves against the set's root directory, e.g. root /data and
            // entry a/b.txt give /data/a/b.txt.
            absoluteArray[i] = new File(root, relativeArray[i]);
        }
        return absoluteArray;

    }

    public String getBase() {
    	return base;
    }

    public String[] getFiles(Project p) {
    	
    	// computed once: included directories first, then included files
    	if (files == null) {
    	
            DirectoryScanner ds = getDirectoryScanner(p);
            String[] directories = ds.getIncludedDirectories();

            String[] filesOnly = ds.getIncludedFiles();
			files = new String[directories.length + filesOnly.length];
			System.arraycopy(directories, 0, files, 0, directories.length);
			System.arraycopy(filesOnly, 0, files, directories.length, filesOnly.length);
			
    	}

        return files;
    
    }

    public FormatAttribute getFormat() {
    	return format;
    }

    public String getLibrary() {
    	return library;
    }

    public void setBase(String s) {
    	base = s;
    }

    public void setFormat(FormatAttribute fa) {
    	format = fa;
    }
    
    public void setLibrary(String s) {
    	library = s;
    }

}
