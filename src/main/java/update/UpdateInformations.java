/*
 * Holds what a remote update description declares, parsed from properties whose keys are a version
 * number, a dot, and either files or message. Construction goes only through parseResourceBundle,
 * which fills two sorted maps: each file entry to the highest version listing it, and each version
 * to its message. Callers then compare those versions with the installed one to get the files to
 * fetch, the newest version and the messages to show.
 */
package update;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.PropertyResourceBundle;
import java.util.StringTokenizer;
import java.util.TreeMap;
import java.util.Vector;

/**
 * Contient les informations contenues dans update.conf
 */
public class UpdateInformations
{
	/*********************************************************************
	 * Attributes.
	 ********************************************************************/

	/** key=filename, value=Integer of version. */
	private TreeMap availableFilesMap = new TreeMap();

	/** key=version Integer, value=String message. */
	private TreeMap versionMessages = new TreeMap();

	/*********************************************************************
	 * Methods.
	 ********************************************************************/

	private UpdateInformations()
	{
	}

	/**
	 * Creates the list of available files to update.
	 * @param currentVersion Current version.
	 */
	public UpdateAvailableFile[] getFilesToDownload(URL baseURL, int currentVersion)
	throws UpdateException
	{
		try
		{
			Vector v = new Vector();
			Iterator it = availableFilesMap.keySet().iterator();
			while (it.hasNext())
			{
					String fileEntry = (String)it.next();
					String srcFilePath = fileEntry;
					String dstFilePath = fileEntry;

					// Splits at the first '=', so a.jar=lib/a.jar downloads a.jar into lib/a.jar,
					// while an entry without '=' uses the same path for both.
					if (srcFilePath.indexOf("=") >= 0)
					{
						dstFilePath = srcFilePath.substring(srcFilePath.indexOf("=") + 1);
						srcFilePath = srcFilePath.substring(0, srcFilePath.indexOf("="));
					}

					// The destination is checked for every entry, even ones not newer than
					// currentVersion, so one bad path fails the whole call.
					if (!isRelativeInside(dstFilePath))
						throw new UpdateException("Invalid destination path : [" + dstFilePath + "]");

					Integer version = (Integer)availableFilesMap.get(fileEntry);
					// Only strictly newer files are kept; e.g. with currentVersion 3, a.jar at 5
					// is kept and b.jar at 2 is not. Results follow the sorted order of the entry
					// strings.
					if (version.intValue() > currentVersion)
					v.add(new UpdateAvailableFile(baseURL, version.intValue(), srcFilePath, dstFilePath));
			}
			UpdateAvailableFile[] result = new UpdateAvailableFile[v.size()];
			for (int i = 0; i < v.size(); ++i)
			{
				result[i] = (UpdateAvailableFile)v.get(i);
			}
			return result;
		}
		catch (MalformedURLException e)
		{
			throw new UpdateException("Can't build URL : " + e.getMessage());
		}
	}

	/**
	 * Returns true if the path is relative and does not leave its base directory.
	 */
	private static boolean isRelativeInside(String path)
	{
		if (new File(path).isAbsolute() || path.startsWith("/") || path.startsWith("\\"))
			return false;
		// Counts directory depth left to right; '..' steps up and going below zero means the path
		// escapes, while '.' and empty parts are skipped. E.g. lib/../a.jar passes, but ../a.jar
		// and lib/../../a.jar fail.
		int depth = 0;
		StringTokenizer st = new StringTokenizer(path, "/\\");
		while (st.hasMoreTokens())
		{
			String part = st.nextToken().trim();
			if (part.equals(".."))
			{
				if (--depth < 0)
					return false;
			}
			else if (!part.equals(".") && part.length() > 0)
				depth++;
		}
		return true;
	}

	/**
	 * Returns last available release.
	 * @return last available release.
	 */
	public int getLastVersion()
	{
		// Only file versions count, not message versions; with no files entries the result stays
		// -1.
		int maxVersion = -1;
		Iterator it = availableFilesMap.keySet().iterator();
		while (it.hasNext())
		{
			String fileName = (String)it.next();
			Integer version = (Integer)availableFilesMap.get(fileName);
			if (version.intValue() > maxVersion)
				maxVersion = version;
		}
		return maxVersion;
	}

	/**
	 * Returns available update messages.
	 * @param currentVersion current software version.
	 */
	public String getMessages(int currentVersion)
	{
		StringBuffer buffer = new StringBuffer();
		if (versionMessages.isEmpty())
			return buffer.toString();
		
		int lastVersion = ((Integer)versionMessages.lastKey()).intValue();
		// Walks every integer from the newest message version down to currentVersion + 1, newest
		// first; nothing is added when currentVersion is already at or above it.
		for (int v = lastVersion; v > currentVersion; --v)
		{
			Integer key = new Integer(v);
			if (versionMessages.containsKey(key))
			{
				String message = (String)versionMessages.get(key);
				// A '|' marks a line break inside a message; e.g. messages 6='C' and 4='A|B' with
				// currentVersion 3 give C, --, A, B, -- on separate lines.
				StringTokenizer st = new StringTokenizer(message, "|");
				while (st.hasMoreTokens())
				{
					buffer.append(st.nextToken());
					buffer.append("\n");
				}
				buffer.append("--\n");
			}
		}

		return buffer.toString();
	}

	/*********************************************************************
	 * Static methods.
	 ********************************************************************/

	/**
	 * Adds file names to the list of available files.
	 * @param version the available version we are parsing.
	 * @param filesName is an extracted vector of the update.conf line.
	 * It contains files names separated by a ','.
	 * A file already registered keeps the highest version.
	 * <br>
	 * A filename can be "src=dest" in order to download file in a sub directory.
	 * <br>
	 * Example : myfile.jar=lib\windows\myfile.jar
	 */
	private static void parseFilesKey(UpdateInformations result, Integer version, String filesName)
	{
		StringTokenizer st = new StringTokenizer(filesName, ",");
		while (st.hasMoreTokens())
		{
			String fileName = st.nextToken().trim();
			// Entries are whole trimmed tokens, so a.jar and a.jar=lib/a.jar are separate entries;
			// a repeated entry keeps its highest version, e.g. listed in 2 and 5 it maps to 5
			// whatever the key order.
			if (result.availableFilesMap.containsKey(fileName))
			{
				Integer registered = (Integer)result.availableFilesMap.get(fileName);
				if (version.intValue() > registered.intValue())
					result.availableFilesMap.put(fileName, version);
			}
			else
			{
				result.availableFilesMap.put(fileName, version);
			}
		}
	}

	private static void parseMessageKey(UpdateInformations result, Integer version, String message)
	{
		result.versionMessages.put(version, message);
	}

	public static UpdateInformations parseResourceBundle(URL baseURL, PropertyResourceBundle prb)
	{
		UpdateInformations result = new UpdateInformations();

		Enumeration keys = prb.getKeys();
		while (keys.hasMoreElements())
		{
			String key = (String)keys.nextElement();
			// Uses the first dot, so 3.files.x yields sub key files.x and is reported as unknown;
			// a key with no dot is printed and skipped.
			final int iPoint = key.indexOf(".");
			if (iPoint < 0)
				System.out.println("Badly formatted key : [" + key + "]");
			else
			{
				final String versionIdStr = key.substring(0, iPoint);
				final String subKeyStr    = key.substring(iPoint + 1);

				// A prefix that is not an integer makes the Integer constructor throw
				// NumberFormatException, which leaves this method.
				Integer versionId = new Integer(versionIdStr);
				// Sub keys match case-insensitively, so 3.FILES works like 3.files.
				if (subKeyStr.compareToIgnoreCase("files") == 0)
				{
					parseFilesKey(result, versionId, prb.getString(key));
				}
				else if (subKeyStr.compareToIgnoreCase("message") == 0)
				{
					parseMessageKey(result, versionId, prb.getString(key));
				}
				else
					System.out.println("Unknown key : [" + key + "]");
			}
		}

		return result;
	}

	public String toString()
	{
        StringBuffer result = new StringBuffer();

        result.append(this.getClass().toString());
        result.append(" : " + availableFilesMap.size() + " files\n");
        Iterator it = availableFilesMap.keySet().iterator();
		while (it.hasNext())
		{
			Object key = it.next();
			result.append(key.toString());
            result.append(" : ");
			result.append(availableFilesMap.get(key).toString());
            result.append("\n");
		}

        return result.toString();
    }
}
