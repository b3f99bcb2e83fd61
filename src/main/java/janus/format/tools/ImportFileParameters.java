package janus.format.tools;

import janus.database.BaseId;
import janus.debug.Assertion;
import janus.format.FormatId;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Contains all parameters values for importing a file
 */
public class ImportFileParameters {
	
	private FormatId format;
	private BaseId baseId;
	private String evaluationLongName;
	private URL fileUrl;
	private File file;
	
	/**
	 * Constructor given a file
	 * @param newFile the file to import
	 */
	public ImportFileParameters(File newFile) {
		try
    	{
			// The URL is worked out from the File once, here, and is not recomputed if the file
			// changes on disk.
			fileUrl = newFile.toURL();
    	}
		catch(MalformedURLException e)
    	{
			// MalformedURLException is wrapped as an unchecked exception, so this constructor
			// declares no checked exception, unlike setFile.
			throw new RuntimeException("File.toURL failed ! ["+newFile+"]");
    	}
		// file is set only after the URL conversion succeeds. An instance built from a File
		// therefore always has both fields set.
		file = newFile;
		format = null;
		baseId = null;
		evaluationLongName = null;
	}
	
	/**
	 * Constructor given an URL
	 * @param newUrl the url to import
	 */
	public ImportFileParameters(URL newUrl)
	{
		fileUrl = newUrl;
		// A null file is how isFile and getFile recognise an instance built from a URL.
		file = null;
		format = null;
		baseId = null;
		evaluationLongName = null;
	}
	
	/**
	 * Returns the base identifier 
	 * @return the base identifier 
	 */
	public BaseId getBaseId()
	{
		return baseId;
	}
	
	/**
	 * Returns the evaluation long name
	 * @return the evaluation long name
	 */
	public String getEvaluationLongName()
	{
		return evaluationLongName;
	}
	
	/**
	 * Returns the File; the assertion fails if the instance was built with an URL
	 * @return the File
	 */
	public File getFile() {
		Assertion.verify(file!=null,"Instance was built with an URL");
		return file;
	}

	/**
	 * Returns the file url
	 * @return the file url
	 */
	public URL getFileUrl()
	{
		return fileUrl;
	}

	/**
	 * Returns the format identifier
	 * @return the format identifier
	 */
	public FormatId getFormat()
	{
		return format;
	}

	/**
	 * Returns true if the instance was build with a File (false if built with URL)
	 * @return true if built with a File (false if built with URL)
	 */
	public boolean isFile() {
		return (file!=null);
	}
	
	
	/**
	 * Sets base identifier 
	 * @param newBaseId new base identifier 
	 */
	public void setBaseId(BaseId newBaseId)
	{
		baseId = newBaseId;
	}
	
	/**
	 * Sets evaluation long name
	 * @param newEvaluationLongName new evaluation long name
	 */
	public void setEvaluationLongName(String newEvaluationLongName)
	{
		evaluationLongName = newEvaluationLongName;
	}
	
	/**
	 * Sets a new file
	 * @param newFile the new file
	 * @throws MalformedURLException if the new file has no URL equivalent
	 */
	public void setFile(File newFile) throws MalformedURLException
	{
		// The URL is converted before either field is assigned, so a failed conversion leaves the
		// previous file and URL untouched.
		fileUrl = newFile.toURL();
		file = newFile;
	}
	
	/**
	 * Sets a new URL
	 * @param newUrl the new URL
	 */
	public void setFileUrl(URL newUrl)
	{
		fileUrl = newUrl;
		// Setting a URL clears any file, which switches the instance to URL mode. From then on
		// getFile fails its assertion.
		file = null;
	}
	
	/**
	 * Sets format identifier 
	 * @param newFormat new format
	 */
	public void setFormat(FormatId newFormat)
	{
		format = newFormat;			
	}

	/**
	 * Returns a string representation of the instance
	 * @return a string representation of the instance
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		// fileUrl is dereferenced without a check, so toString fails if the instance was built or
		// set with a null URL.
		buffer.append("URL : "+fileUrl.toString()+"\n");
		buffer.append("  baseId="+baseId+"\n");
		buffer.append("  format="+format+"\n");
		buffer.append("  evaluationLongName="+evaluationLongName+"\n");
		return buffer.toString();
	}
}
