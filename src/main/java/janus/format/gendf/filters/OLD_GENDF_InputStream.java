package janus.format.gendf.filters;

import janus.format.FormatInputStream;
import janus.format.Position;
import janus.format.gendf.GENDF_Exception;
import janus.tools.zip.GZIPFile;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Line reader that tracks the MAT, MF, MT and NS of the current line and where that line began.
 */
public class OLD_GENDF_InputStream extends FormatInputStream {

    private Position currentLineBeginPosition;
    private String currentLine;
    private int currentMAT, currentMF, currentMT, currentNS;
    private boolean eof = false;

    /**
     * readTPID here returns only TPID_PRESENT or TPID_MISSING.
     */
    public static final int TPID_CANT_DETERMINE = 1;
    public static final int TPID_PRESENT = 2;
    public static final int TPID_MISSING = 3;


    public OLD_GENDF_InputStream(GZIPFile gzipFile)
	throws IOException {
	super(gzipFile);

	// Initial position, before any line is read.
	currentLineBeginPosition = filePosition;
    }

    public OLD_GENDF_InputStream(File file) 
	throws IOException {
	super(file);

	currentLineBeginPosition = filePosition;
    }

    public OLD_GENDF_InputStream(InputStream inputStream) {
	super(inputStream);

	currentLineBeginPosition = filePosition;
	eof = false;
    }

    public OLD_GENDF_InputStream(ZipFile zipFile, ZipEntry zipEntry)
	throws IOException {
	super(zipFile, zipEntry);

	currentLineBeginPosition = filePosition;
    }

/**
 * check if the current line is a "File END" (FEND) line of a GENDF file. 
 * A FEND line contains only a MAT > 0
 */ 
    public boolean currentLineIsFEND() {
	
	return (currentMT == 0) && (currentMF == 0) && (currentMAT > 0);
    }

/**
 * check if the current line is a "Material END" (MEND) line of a GENDF file. 
 * A MEND line contains only blanks.
 */ 
    public boolean currentLineIsMEND() {
	
	return (currentMT == 0) && (currentMF == 0) && (currentMAT == 0);
    }
 
/**
 * check if the current line is a "Section END" (SEND) line of a GENDF file. 
 * A SEND line contains MAT > 0, MF > 0 and MT = 0.
 */
    public boolean currentLineIsSEND() {
	
	return (currentMT == 0) && (currentMF > 0) && (currentMAT > 0);
    }

    public boolean currentLineIsTEND() {
	
	// At end of file all fields become -1, so MF is -1 and end of file is never taken for TEND.
	return (currentMT == 0) && (currentMF == 0) && (currentMAT == -1);
    }
 
  /**
    read the first line and check if it is a TAPE IDentification line.
    A TPID line contains MAT 1, MF 0 and MT 0.

    This method can be called only at the beginning of the file.

    @return
    TPID_PRESENT: the line read contains the TAPE IDentification.
    TPID_MISSING: the line read does not contain a TAPE IDentification.
    **/
    public int readTPID() 
	throws IOException, GENDF_Exception  {
	boolean isTPID;
	
	nextLine();

	isTPID = (currentMT == 0) && (currentMF == 0) && (currentMAT == 1);

	if (isTPID)
	    return TPID_PRESENT;
	else
	    return TPID_MISSING;
    }

    public void findNextMaterial()
	throws IOException, GENDF_Exception {
	int MAT;
	
	MAT = currentMAT;
	// Advances until the MAT changes or a TEND line is current. The first line of the next
	// material stays current.
	while ((currentMAT==MAT) && (!currentLineIsTEND())) {
	    nextLine();
	}
    }
    
/**
 *
 * @return a string containing the current line
 */
    public String getCurrentLine() {
	return currentLine;
    }

/**
 * return the position of the beginning of the current line in the file
 */
    public Position getCurrentLineBeginPosition() {
	return currentLineBeginPosition;
    }

/**
 * the MAT number of the current line
 */
    public int getCurrentMAT() {
	return currentMAT;
    }

/**
 * the MF number of the current line
 */
    public int getCurrentMF() {
	return currentMF;
    }

/**
 * the MT number of the current line
 */
    public int getCurrentMT() {
	return currentMT;
    }

/**
 * the NS number of the current line
 */
    public int getCurrentNS() {
	return currentNS;
    }

/**
 * read the next line of an GENDF file & parse the MAT,MF,MT,NS
 *
 */
    public void nextLine() 
	throws IOException, GENDF_Exception {
	
	// Taken before readLine so the position marks the start of the line just read.
	currentLineBeginPosition = getCurrentPosition();
	
	currentLine = super.readLine();
	
	if (currentLine != null) {
	    parseCurrentLine();
	} else {
	    // All -1 so none of the line predicates above match a missing line.
	    currentMAT = -1;
	    currentMF = -1;
	    currentMT = -1;
	    currentNS = -1;
	    eof = true;
	}
	
    }

/**
 * read the last MAT,MF,MT,NS in the current line
 * (columns 66-70, 70-72, 72-75 and 75-80)
 */
    private void parseCurrentLine() 
	throws GENDF_Exception{
	String buffer;

	if (currentLine == null) {
	    throw new GENDF_Exception("line null");
	}
	
	// Lines under 80 characters are rejected before any field is read. Fields are 0-based
	// substrings of widths 4, 2, 3 and 5; a blank field fails parseInt and becomes a
	// GENDF_Exception.
	if (currentLine.length() < 80) {
	    throw new GENDF_Exception("line too short");
	}
	
	try {
	    buffer = currentLine.substring(66,70);
	    buffer = buffer.trim();
	    currentMAT = Integer.parseInt(buffer);
		
	    buffer = currentLine.substring(70,72);
	    buffer = buffer.trim();
	    currentMF = Integer.parseInt(buffer);
		
	    buffer = currentLine.substring(72,75);
	    buffer = buffer.trim();
	    currentMT = Integer.parseInt(buffer);
		
	    buffer = currentLine.substring(75,80);
	    buffer = buffer.trim();
	    currentNS = Integer.parseInt(buffer);
	} catch (NumberFormatException e) {
	    throw new GENDF_Exception("cant'parse MAT,MF,MT,NS, string=[" + 
				      currentLine.substring(66,80) + "]");
	}
	
    }

}
