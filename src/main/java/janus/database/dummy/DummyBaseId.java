/*
 * Identifies a dummy test base by name and carries the log path and verbose flag that configure
 * its console output. An id can be rebuilt from Properties with the label, logpath and verbose
 * keys, and getProperties writes back only the latter two. openBase and openBaseFormatFilterOutput
 * create a new DummyBase or ConsoleFormatFilterOutput on each call. Equality requires the same
 * label and the same name, while ordering and hashing use the name alone.
 */
package janus.database.dummy;

import janus.connection.JanisConnectionId;
import janus.database.Base;
import janus.database.BaseException;
import janus.database.BaseFormatFilterOutput;
import janus.database.BaseId;
import janus.database.BaseIdVisitor;
import janus.tools.Java14Helper;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * DummyBaseId represents a dummy test data base. 
 *
 */
public class DummyBaseId extends BaseId {

    public static final long serialVersionUID = 5350643909130537284L;
    
    public static final String DUMMY_PREFIX = "DUMMY";
    
    protected static final String KEY_LOGPATH = "logpath";
    protected static final String KEY_VERBOSE = "verbose";
    
    private String name;
    
    private String logPath=null;
    private boolean verbose=false;    
    
	public DummyBaseId(String name, String logPath, boolean verbose) {
		super();
		setLabel(name);
		this.name = name;
		this.logPath=logPath;
		this.verbose=verbose;
	}

	public void accept(BaseIdVisitor visitor) {
		visitor.visitDummyBaseId(this);
	}
	
	public static BaseId buildFromProperties(Properties p) {
        String label = p.getProperty("label");
        if (label == null) {
            // Without a label key, the text of the whole Properties table becomes the name.
            label = p.toString();
        }
        String logPath = p.getProperty(KEY_LOGPATH);
        boolean verbose = false;
        String strVerbose = p.getProperty(KEY_VERBOSE);
        if (strVerbose != null) {
            // Boolean.valueOf gives true only for "true" in any letter case; any other text leaves
            // verbose false.
            verbose = Boolean.valueOf(strVerbose).booleanValue();
        }
        return new DummyBaseId(label, logPath, verbose);
    }

	public int compareToImpl(JanisConnectionId id) {
	    // The cast assumes the caller passes another DummyBaseId; any other id type throws
	    // ClassCastException.
	    DummyBaseId other = (DummyBaseId)id;
	    
	    return name.compareTo(other.name);
	}

	/**
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object o) {
		if (! (o instanceof DummyBaseId)) {
			return false;
		}
		DummyBaseId other = (DummyBaseId)o;

		if (! sameLabel(other)) {
			return false;
		}
		
		return name.equals(other.name);
	}
	
	/**
	 * @see janus.database.BaseId#getExternalFormPrefix()
	 */
	public String getExternalFormPrefix() {
		return DUMMY_PREFIX;
	}
	    
	public Properties getProperties() {
        Properties p = new Properties();
        // Properties rejects null values, so an unset log path is left out
        if (logPath != null) {
            p.setProperty(KEY_LOGPATH, logPath);
        }
        p.setProperty(KEY_VERBOSE, Java14Helper.Boolean_toString(verbose));
        return p;
    }	
	/**
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode() {
		// Hashing the name alone stays consistent with equals, which requires equal names.
		return name.hashCode();
	}

	/**
	 * @see janus.database.BaseId#openBase()
	 */
	public Base openBase() throws BaseException {
		return new DummyBase(this);
	}
	
	public BaseFormatFilterOutput openBaseFormatFilterOutput() throws BaseException {
		// Each call builds a new output that prints to standard output, using this id's current
		// verbose flag and log path.
		return new ConsoleFormatFilterOutput(verbose,logPath);
	}

	public void streamSave(DataOutputStream out) throws IOException {
		throw new RuntimeException("TODO : deprecated");
	}
}
