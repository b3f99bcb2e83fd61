/*
 * Ant task that imports files through the Import engine. The task's base, format, library and
 * commit interval are common settings, and each nested file set can give its own base, format and
 * library for its files. execute logs all settings at debug level, builds ImportParameters from
 * them, adds a listener that sends engine events to the Ant log, and then calls the engine's run.
 * The constructor also makes the task the error handler, so assertion and error reports go to the
 * build log.
 */
package janus.format.tools.ant;

import janus.JanisErrorHandler;
import janus.database.BaseId;
import janus.database.BaseIdFactory;
import janus.error.ErrorHandler;
import janus.format.FormatId;
import janus.format.tools.Import;
import janus.format.tools.ImportFileParameters;
import janus.format.tools.ImportListener;
import janus.format.tools.ImportParameters;

import java.io.File;
import java.util.Enumeration;
import java.util.Vector;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.Task;

public class ImportTask extends Task implements ErrorHandler {
     
    private FormatAttribute format  = null;
    private String base             = null;
    private String library          = null;
    private Vector filesets         = new Vector();
    /**
     * -1 means not set; only positive values are passed on to the parameters.
     */
    private int commitEvery         = -1;
    
    public ImportTask() {
        super();
        // From here on, assertionFailed and catchError reports are written to this task's log.
        JanisErrorHandler.setErrorHandler(this);
    }

	public void assertionFailed(String trace, String text) {
		log("ASSERTION FAILED : " + text + "\n" + trace, Project.MSG_ERR);
	}
	
    private BaseId buildBaseId(String sBaseId) {
    	BaseId baseId = BaseIdFactory.buildFromString( sBaseId );
    	// A string that cannot be parsed stops the build instead of importing with no base.
    	if ( baseId == null) {
    		throw new BuildException("[" + sBaseId + "] is not a valid BaseId");
    	} else {
    		return baseId;
    	}
    }
    
    private FormatId buildFormatId(FormatAttribute formatAttribute) {
    	// The selected keyword is decoded; if decode returns null, the build fails.
    	FormatId formatId = FormatId.decode( formatAttribute.toString() );
    	if ( formatId == null) {
    		throw new BuildException("[" + formatAttribute.toString() + "] is not a valid FormatId");
    	} else {
    		return formatId;
    	}
    }

	private ImportParameters buildImportParameters() {
		ImportParameters result = new ImportParameters();
		
		if (base != null) {
			BaseId baseId = buildBaseId(base);
			result.setCommonBaseId( baseId );
		}
		
		if (format != null) {
			FormatId formatId = buildFormatId(format);
			result.setCommonFormat( formatId );
		}
		
		if (library != null) {
			result.setCommonEvaluationsName( library );
		}

        // Zero and negative values, including the -1 default, set no commit interval.
        if ( this.commitEvery > 0) {
            result.setCommitEvery( commitEvery );
        }

		Enumeration e = filesets.elements();
		while (e.hasMoreElements()) {
			ImportFileSet fs = (ImportFileSet)e.nextElement();

			// A set's ids are checked once and shared by all of its files; a bad id in any set
			// fails the build before the engine is created.
			BaseId fileBaseId   = (fs.getBase()   ==null ? null : this.buildBaseId(fs.getBase())); 
			FormatId fileFormat = (fs.getFormat() ==null ? null : this.buildFormatId(fs.getFormat())); 
			String evalName     = fs.getLibrary();
				
			File[] files = fs.getAbsoluteFiles(this.getProject());
			for (int i=0; i < files.length; i++) {
				ImportFileParameters fileParameters = new ImportFileParameters( files[i] );
				fileParameters.setBaseId( fileBaseId );	
				fileParameters.setFormat( fileFormat );
				fileParameters.setEvaluationLongName( evalName );
					
				result.addFile(fileParameters);
			}
		}
		
		return result;
	}

    public void catchError(Throwable exception) {
		log("EXCEPTION : " + exception.toString(), Project.MSG_ERR);
    }
    
    /**
     * Ant calls this for each nested fileset element and then applies that element's attributes to
     * the returned object.
     */
    public ImportFileSet createFileSet() {
        ImportFileSet fileset = new ImportFileSet();
        filesets.addElement(fileset);
        return fileset;
    }

    public void execute() throws BuildException {
    	
    	// All the diagnostics below show only when Ant runs at debug verbosity.
    	int msgLvl = Project.MSG_DEBUG;

		log("ImportTask", msgLvl);
		log( "  base=" 	+ (base ==null ? "<null>" : base), msgLvl);
		log( "  format=" + (format ==null ? "<null>" : format.toString()), msgLvl);
		log( "  library=" + (library ==null ? "<null>" :library), msgLvl);
    	
		Enumeration e = filesets.elements();
		while (e.hasMoreElements()) {
			ImportFileSet fs = (ImportFileSet)e.nextElement();
				
			log("ImportFileSet", msgLvl);
			log( "  base=" 	+ (fs.getBase() ==null ? "<null>" : fs.getBase()), msgLvl);
			log( "  format=" + (fs.getFormat() ==null ? "<null>" :  fs.getFormat().toString()), msgLvl);
			log( "  library=" + (fs.getLibrary() ==null ? "<null>" :  fs.getLibrary()), msgLvl);
				
			log("  files :", msgLvl);
			// This first scan fills the set's cache, so buildImportParameters later uses this same
			// file list.
			String[] files = fs.getFiles(getProject());
			for (int i=0; i<files.length; i++) {
				log("    " + ( files[i] ==null ? "<null>" : files[i] ), msgLvl);
			}
		}
		
		ImportParameters parameters = buildImportParameters();
		log("=> ImportParameters", msgLvl);
		log(parameters.toString(), msgLvl);
		
		Import engine = new Import();
		engine.setParameters(parameters);
		
    	// The listener gets the engine so it can read byte counts for progress.
    	ImportListener antListener = new ImportListenerAnt(engine, this);
		engine.addListener(antListener);

		engine.run();
    }
    
    public void setBase(String newBase) {
    	base = newBase;
    }

    /**
     * Ant maps the commitevery attribute to this setter by its lowercase name.
     */
    public void setCommitevery(int newCommitEvery) {
    	this.commitEvery = newCommitEvery;
    }


    public void setFormat(FormatAttribute newFormat) {
        format = newFormat;
    }

    public void setLibrary(String newLibrary) {
        library = newLibrary;
    }
    
}
