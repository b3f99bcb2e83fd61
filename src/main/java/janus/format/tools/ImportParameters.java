package janus.format.tools;

import janus.database.BaseId;
import janus.database.BaseIdFactory;
import janus.format.FormatId;
import janus.tools.Java13Helper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URL;
import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * ImportParameters
 */
public class ImportParameters {
	/**
	 * Logger for this class
	 */
	private static final Logger logger = Logger.getLogger(ImportParameters.class);

	/**
	 * If true, the import runs on a single thread
	 */
	private boolean monoThreaded = false;

	/**
	 * This object contains default value for files (to avoid to set all values for each files)
	 */
	private ImportCommonParameters commonParameters = new ImportCommonParameters();

	/**
	 * <code>filesParameters</code> contains ImportFileParameters
	 */
	private Vector<ImportFileParameters> filesParameters = new Vector<>();

	/**
	 * Add a file to import.
	 * @param newFileParam
	 */
	public void addFile(ImportFileParameters newFileParam) {
		filesParameters.add(newFileParam);
	}

	/**
	 * @return status message, null if ok
	 */
	public String check() {
		// Gives up once more than MAX_PROBLEMS URLs have failed, so with 10 the early return comes
		// after the 11th failure.
		int nbProblems = 0;
		int MAX_PROBLEMS = 10;

		StringBuffer problems = new StringBuffer();

		for (int i = 0; i < getFilesCount(); i++) {
			URL url = getFileUrl(i);

			try {
				// Each file URL is tested by opening and closing its stream, and an IOException
				// counts as one problem.
				url.openStream().close();
			} catch (IOException e) {
				problems.append("Can't open " + url.toString());
				nbProblems++;
			}

			// Checked after every file so a long list of bad URLs stops early.
			if (nbProblems > MAX_PROBLEMS) {
				return problems.toString();
			}
		}

		if (nbProblems > 0) {
			return problems.toString();
		}

		// A null result means every URL passed; an empty file list also returns null.
		return null;
	}

	/**
	 * Parse the command line.
	 * @param args the command line arguments
	 */
	private static ImportParameters extractParametersFromCmdLine(String[] args) {
		// Expected order is base, format, then the evaluation name only if the format needs one,
		// then files. Two arguments (base and format) pass this test and give an empty file list.
		if (args.length < 2) {
			System.err.println("At lest 3 parameters expected");
			usage();
			return null;
		}

		ImportParameters parameters = new ImportParameters();

		int indexArgs = 0;

		// first argument is the base path
		BaseId baseId = BaseIdFactory.buildFromString(args[indexArgs]);

		// An unusable base string returns null; the caller gets no parameters.
		if (baseId == null) {
			System.err.println("Base expected [" + args[indexArgs] + "]");
			return null;
		}

		indexArgs++;

		parameters.setCommonBaseId(baseId);

		// second argument is format string
		FormatId format = FormatId.decode(args[indexArgs]);

		if (format == null) {
			System.err.println("Format expected [" + args[indexArgs] + "]");
			usage();
			return null;
		}

		indexArgs++;

		parameters.setCommonFormat(format);

		// third argument is the evaluation name, if the format needs one
		if (format.needEvaluation()) {
			// A format that needs an evaluation takes the third argument as its name, so this asks
			// for at least four arguments: base, format, name and one file.
			if (args.length < 4) {
				System.err.println("You must specify evaluation");
				usage();
				return null;
			}

			parameters.setCommonEvaluationsName(args[indexArgs]);

			indexArgs++;
		}

		// Every remaining argument is taken as a file path, whatever it looks like.
		while (indexArgs < args.length) {
			File fileIn = new File(args[indexArgs++]);

			parameters.addFile(new ImportFileParameters(fileIn));
		}

		return parameters;
	}

	/**
	 * Read the parameters from the property file given as second argument.
	 * @param args
	 */
	private static ImportParameters extractParametersFromFile(String[] args) {
		// Takes exactly "-f" and the property file name; anything else prints usage.
		if (args.length != 2) {
			usage();
			return null;
		}

		String propertyFileName = args[1];

		FileInputStream input;

		try {
			input = new FileInputStream(propertyFileName);
		} catch (FileNotFoundException e) {
			logger.error("File " + propertyFileName + " not found !", e);
			return null;
		}

		PropertyResourceBundle resourceBundle;

		try {
			resourceBundle = new PropertyResourceBundle(input);
		} catch (IOException e) {
			logger.error("Can't read file " + propertyFileName + " !", e);
			return null;
		}

		ImportParameters parameters = new ImportParameters();

// ------------------------------------------------------
// verbose
// ------------------------------------------------------

		try {
			String strVerbose = resourceBundle.getString("verbose");

			// Any value other than "true" (in any case) turns verbose off; a missing key leaves
			// the default.
			parameters.setVerbose(strVerbose.equalsIgnoreCase("true"));
		} catch (MissingResourceException e1) {
			logger.debug("verbose=default");
		}

		BaseId commonBaseId = null;
		FormatId commonFormat = null;

		String commonShortName = "";
		String commonLongName = "";

// ------------------------------------------------------
// baseID value
// ------------------------------------------------------

		try {
			String commonBaseIdString = resourceBundle.getString("baseid");

			commonBaseId = BaseIdFactory.buildFromString(commonBaseIdString);

			// A baseid key that is present but cannot be built aborts the whole parse, while a
			// missing key only leaves no common base.
			if (commonBaseId == null) {
				usage();
				return null;
			}
			parameters.setCommonBaseId(commonBaseId);
		} catch (MissingResourceException e2) {
			logger.debug("No common baseId");
		}

// ------------------------------------------------------
// format value
// ------------------------------------------------------

		try {
			String commonFormatStr = resourceBundle.getString("format");

			commonFormat = FormatId.decode(commonFormatStr);
			parameters.setCommonFormat(commonFormat);
		} catch (MissingResourceException e3) {
			logger.debug("No common format");
		}

// ------------------------------------------------------
// longname value
// ------------------------------------------------------

		try {
			commonLongName = resourceBundle.getString("longname");
			parameters.setCommonEvaluationsName(commonLongName);
		} catch (MissingResourceException e4) {
			logger.debug("No common longName");
		}

		// File entries are numbered from 1 and must have no gaps: the loop stops at the first
		// missing fileN, so with file1, file2 and file4 only two files are read.
		int fileIndex = 1;
		String fileName;

		boolean found;

		try {
			// file1 is required, and a file without it is rejected. Index 1 is read again as the
			// loop's first pass.
			fileName = resourceBundle.getString("file" + 1);
			found = true;
		} catch (MissingResourceException e) {
			logger.error("No file !");
			return null;
		}

		while (found) {
			// Every file starts from the common values and then takes any per-file keys over them.
			BaseId basePath = commonBaseId;
			String shortName = commonShortName;
			String longName = commonLongName;
			FormatId format = commonFormat;

			try {
				fileName = resourceBundle.getString("file" + fileIndex);
				found = true;
			} catch (MissingResourceException e) {
				found = false;
			}

			if (found) {
				File file = new File(fileName);
				ImportFileParameters fileParameters = new ImportFileParameters(file);

				try {
					String fileFormatStr = resourceBundle.getString("format" + fileIndex);

					// An empty formatN value keeps the common format instead of decoding "".
					if (fileFormatStr.length() > 0) {
						format = FormatId.decode(fileFormatStr);
					}
				} catch (MissingResourceException e1) {
					format = commonFormat;
				}

				if (format == null) {
					logger.error("No format for file " + fileName + " !");
					usage();
					return null;
				}

				fileParameters.setFormat(format);

				// longnameN (or the common longname) is stored only for formats that need an
				// evaluation; other files keep none.
				if (format.needEvaluation()) {
					try {
						longName = resourceBundle.getString("longname" + fileIndex);
					} catch (MissingResourceException e2) {
						longName = commonLongName;
					}

					fileParameters.setEvaluationLongName(longName);
				}

				parameters.addFile(fileParameters);
				fileIndex++;
			}
		}

		return parameters;
	}

	/**
	 * @param i file number
	 * @return the base in which to insert
	 */
	public BaseId getBaseId(int i) {
		ImportFileParameters fParam = getFileParameters(i);

		// A base set on the file takes precedence over the common base.
		if (fParam.getBaseId() != null) {
			return fParam.getBaseId();
		} else {
			return commonParameters.getBaseId();
		}
	}

	/**
	 * @return interval to commit 
	 */
	public int getCommitEvery() {
		return commonParameters.getCommitEvery();
	}

	/**
	 * @param i file number
	 * @return the evaluation name associated to the url i
	 */
	public String getEvaluationLongName(int i) {
		ImportFileParameters fParam = getFileParameters(i);

		// An empty per-file name counts as unset, so the common name is used.
		if ((fParam.getEvaluationLongName() != null) && (fParam.getEvaluationLongName().length() > 0)) {
			return fParam.getEvaluationLongName();
		} else {
			return commonParameters.getEvaluationLongName();
		}
	}

	public File getFile(int i) {
		return getFileParameters(i).getFile();
	}

	private ImportFileParameters getFileParameters(int i) {
		return filesParameters.get(i);
	}

	/**
	 * @return number of configured urls
	 */
	public int getFilesCount() {
		return filesParameters.size();
	}

	/**
	 * @param i
	 * @return the url associated to the number
	 */
	public URL getFileUrl(int i) {
		return getFileParameters(i).getFileUrl();
	}

	/**
	 * @param i url number
	 * @return the format associated to the url
	 */
	public FormatId getFormat(int i) {
		ImportFileParameters fParam = getFileParameters(i);

		if (fParam.getFormat() != null) {
			return fParam.getFormat();
		} else {
			return commonParameters.getFormat();
		}
	}

	/**
	 * @return log path, if the string is empty, the temporary directory will be used instead
	 */
	public String getLogPath() {
		// An empty log path falls back to the absolute path of the temporary directory.
		if (commonParameters.getLogPath().length() <= 0) {
			return Java13Helper.getTempDir().getAbsolutePath();
		} else {
			return commonParameters.getLogPath();
		}
	}

	/**
	 * @param i
	 * @return true if i is a file
	 */
	public boolean isFile(int i) {
		return (getFileParameters(i).isFile());
	}

	/**
	 * @return true if verbose is on
	 */
	public boolean isVerbose() {
		return commonParameters.isVerbose();
	}

	/**
	 * Test entry point: parses the parameters file "test.txt" and prints the result.
	 * The given arguments are ignored.
	 */
	public static void main(String[] args) {
		// The given arguments are not used; this always reads "test.txt" in the working directory.
		String[] args2 = {"-f", "test.txt"};
		ImportParameters parameters = parseCmdLine(args2);

		System.out.println(parameters);
		System.out.println();
		System.out.println(parameters.getFilesCount() + "fichiers");
		System.out.println("logpath = " + parameters.getLogPath());

		for (int i = 0; i < parameters.getFilesCount(); i++) {
			System.out.println("fichier #" + i);
			System.out.println("  url=" + parameters.getFileUrl(i));
			System.out.println("  baseId=" + parameters.getBaseId(i));
			System.out.println("  format=" + parameters.getFormat(i));

			// Other formats print the evaluation name; EXFOR does not.
			if (parameters.getFormat(i) != FormatId.EXFOR) {
				System.out.println("  longname=" + parameters.getEvaluationLongName(i));
			}
		}
	}

	/**
	 * Parse the command line.
	 * @param args args[0] = -f, args[1] = filename of all parameters
	 *             or
	 *             args[0] = path to the base
	 *             args[1] = format
	 *             args[2] = evaluation name, if the format needs one
	 *             following arguments = files
	 */
	public static ImportParameters parseCmdLine(String[] args) {
		if (args.length < 2) {
			usage();
			return null;
		}

		// The "-f" switch is matched case-insensitively, so "-F" also selects the property file
		// form.
		if (args[0].compareToIgnoreCase("-f") == 0) {
			return extractParametersFromFile(args);
		} else {
			return extractParametersFromCmdLine(args);
		}
	}

	/**
	 * @param count set the commit interval 
	 */
	public void setCommitEvery(int count) {
		commonParameters.setCommitEvery(count);
	}

	/**
	 * @param baseId
	 */
	public void setCommonBaseId(BaseId baseId) {
		commonParameters.setBaseId(baseId);
	}

	/**
	 * Set the longName associated to all urls without specific value.
	 * @param longName (ex : "Jeff 2.2)
	 */
	public void setCommonEvaluationsName(String longName) {
		commonParameters.setEvaluationLongName(longName);
	}

	/**
	 * Set the format associated to all urls without specific value.
	 * @param newFormat
	 */
	public void setCommonFormat(FormatId newFormat) {
		commonParameters.setFormat(newFormat);
	}

	/**
	 * Set the log path
	 * @param logPath
	 */
	public void setCommonLogPath(String logPath) {
		commonParameters.setLogPath(logPath);
	}

	/**
	 * @param newVerbose
	 */
	public void setVerbose(boolean newVerbose) {
		commonParameters.setVerbose(newVerbose);
	}

	/**
	 * @param newState
	 */
	public void setMonoThreaded(boolean newState) {
		monoThreaded = newState;
	}

	public boolean isMonoThreaded() {
		return monoThreaded;
	}

	/**
	 * Return a string representation of this object.
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer();

		buffer.append("ImportParameters :\n");
		buffer.append("logpath=" + getLogPath() + "\n");

		buffer.append(commonParameters.toString());

		int filesCount = getFilesCount();

		for (int i = 0; i < filesCount; i++)

		{
			buffer.append(i + " : " + getFileUrl(i) + " ");

			// Only values set on the file itself are printed here; the common values are in the
			// line above.
			if (getFileParameters(i).getBaseId() != null) {
				buffer.append("baseId=" + getBaseId(i) + " ");
			}

			if (getFileParameters(i).getFormat() != null) {
				buffer.append("format=" + getFormat(i) + " ");
			}

			if (getFileParameters(i).getEvaluationLongName() != null) {
				buffer.append("evaluationLongName=" + getEvaluationLongName(i) + " ");
			}

			buffer.append("\n");
		}

		return buffer.toString();
	}

	private static void usage() {
		System.out.println("Janis - Import :");
		System.out.println("  arguments :");
		System.out.println("    " + "\t-f <parameters_file>");
		System.out.println("    " + "\t  or");
		System.out.println("     " + "\t<base path> <format> [<evaluation name>] <files>... ");
		System.out.println();
		System.out.println("  parameters :");
		System.out.println("    base path = path of janis base to create or update (f:/base)");
		System.out.println("    format = <ENDF | GENDF | EXFOR>");
		System.out.println("    evaluation name ('Jef 2.0')");
		System.out.println("      EXFOR : evaluation name shouldn't be present");
		System.out.println("      ENDF : you can use 'AUTO' with ENDF to get this name from NLIB,NVER");
		System.out.println("      NUBASE, INTER, GENDF : you must provide a name");
		System.out.println();
		System.out.println("  parameters_file :");
		System.out.println("    an ASCII file like :");
		System.out.println("      verbose = true");
		System.out.println("      baseid = C:\\Base");
		System.out.println("      format = ENDF");
		System.out.println("      file1 = C:\\Data\\tape1.asc");
		System.out.println("      shortname1 = Jef22");
		System.out.println("      longname1 = Jef 2.2");
		System.out.println("      file2 = C:\\Data\\tape7.asc");
		System.out.println("      shortname2 = Jef22");
		System.out.println("      longname2 = Jef 2.2");
		System.out.println("      file3 = C:\\Data\\exfor.dat");
		System.out.println("      format3 = EXFOR");
		System.out.println("    ");
	}
}
