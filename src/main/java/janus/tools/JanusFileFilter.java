package janus.tools;

import janus.debug.Assertion;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * A custom file filter for JFileChooser. It's possible to define
 * default extension and full description. Known filters are provided
 * as public constants. One can use:
 * <code>
 * JFileChooser chooser = ...;
 * File file;
 * chooser.setFileFilter(new JanusFileFilter(JanusFileFilter.SPECTRUM_FILE));
 * ...
 * if(chooser.showSaveDialog(null) == JFileChooser.APPROVE_OPTION) {
 *   file = chooser.getSelectedFile();
 *   chooser.setCurrentDirectory(file.getParentFile());
 *   ...
 * }
 * ...
 * </code>
 */
public class JanusFileFilter extends FileFilter {

    /**
     * Public constant to use for Spectrum file.
     * This constant is an array of string and if meant to be used directly as
     * a constructor argument.
     */
    public final static String[] SPECTRUM_FILE = {"spm", "Spectrum File (*.spm)"};
    /**
     * Public constant to use for Groups File.
     * This constant is an array of string and if meant to be used directly as
     * a constructor argument.
     */
    public final static String[] GROUPSET_FILE = {"gst", "Groups File (*.gst)"};
    /**
     * Public constant to use for PostScript file.
     * This constant is an array of string and if meant to be used directly as
     * a constructor argument.
     */
    public final static String[] PS_FILE = {"ps", "PostScript File (*.ps)"};
    /**
     * Public constant to use for Encapsuled PostScript file.
     * This constant is an array of string and if meant to be used directly as
     * a constructor argument.
     */
    public final static String[] EPS_FILE = {"eps", "Encapsuled PostScript File (*.eps)"};
    /**
     * Public constant to use for PNG file.
     * This constant is an array of string and if meant to be used directly as
     * a constructor argument.
     */
    public final static String[] PNG_FILE = {"png", "PNG Image (*.png)"};
    /**
     * Public constant to use for ASCII text file.
     * This constant is an array of string and if meant to be used directly as
     * a constructor argument.
     */
    public final static String[] TXT_FILE = {"txt", "ASCII File (*.txt)"};

    private String fileExtension;
    private String description;

    /**
     * Create a new JanusFileFilter. One of the predefined filters
     * may be passed directly.
     * @param typeOfFile an array of 2 strings containing extension and
     * full description of file type.
     */
    public JanusFileFilter(String[] typeOfFile) {
        // Exactly two entries are required: the extension without its dot first, then the
        // description. A null array throws before this check.
        Assertion.verify(typeOfFile.length == 2, "An array of two strings was expected");
        this.fileExtension = typeOfFile[0];
        this.description = typeOfFile[1];
    }

    /**
     * Implementation of the accept method of {@link javax.swing.filechooser.FileFilter FileFilter}.
     * @param pathname tested pathname
     * @return true if pathname must be accepted
     */
    public boolean accept(File pathname) {
        // Directories are always accepted so the chooser can still navigate into them.
        if(pathname.isDirectory()) return true;
        String fileName = pathname.getName();
        // Only the text after the last dot counts, so "a.tar.gz" gives "gz". A name without any
        // dot is rejected.
        int index = fileName.lastIndexOf('.');
        if(index == -1) return false;
        String ext = fileName.substring(index + 1);
        // Comparison is case sensitive, so "IMG.PNG" is rejected by PNG_FILE.
        if(ext.compareTo(this.fileExtension) == 0) return true;
        return false;
    }

    /**
     * Implementation of the description method of {@link javax.swing.filechooser.FileFilter FileFilter}.
     */
    public String getDescription() {
        return this.description;
    }
}
