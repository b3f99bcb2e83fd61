package janus.tools;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class FileToolbox {
	
    private static final Logger logger = Logger.getLogger(
             FileToolbox.class);
    
    /**
     * Cette classe ne peut pas être instanciée.
     * Elle sert juste à fabriquer des Strings relativement à une home.
     */
    private FileToolbox() {
    }
    
    /**
     * Both path lists run from the file up to the root, so walking from their ends compares from
     * the root downward. Returns null when even the roots differ.
     */
    public static File getCommonRoot(File f1, File f2) {
        List f1List = getPathList(f1);
        List f2List = getPathList(f2);
        
        File result = null;
        
        for (int index1 = f1List.size()-1, index2 = f2List.size()-1;
                 index1 >= 0 && index2 >= 0 ;
                     index1--, index2--) {
            if (f1List.get(index1).equals(f2List.get(index2))) {
                if (result == null) {
                    result = new File((String)f1List.get(index1));
                } else {
                    result = new File(result,(String)f1List.get(index1));
                }
            } else {
                break;
            }
            
        }
        return result;
    }
    
    /**
     * Compose a list of the elements in the given file path.
     */
    private static List getPathList(File f) {
        if(f == null) {
            throw new IllegalArgumentException("f == null");
        }
        // Made absolute before canonical resolution so relative paths resolve against the current
        // directory.
        File f2 = new File(f.getAbsolutePath());
        List l = new ArrayList();
        try {
            File r = f2.getCanonicalFile();
            while (r != null) {
                String name = r.getName();
                // A filesystem root has an empty name, so its path, such as "/" or "C:\", is
                // stored instead.
                if (name.length() > 0 || r.getParentFile() != null)
                    l.add(r.getName());
                else
                    l.add(r.getPath());
                r = r.getParentFile();
            }
        } catch(IOException e) {
            e.printStackTrace();
            // On failure a null list is returned, and callers will then fail on it.
            l = null;
        }
        return l;
    }

    /**
     * Cette fonction sert à retrouver le chemin RELATIF du fichier par rapport au répertoire
     * de travail passé en paramètre.
     * @param home le répertoire de travail par rapport auquel le path sera calculé.
     * @param f le fichier à mettre en path relative.
     * @return le path relatif du fichier f par rapport à la 'home'.
     */
    public static String getRelativePath(File home,File f) {
    	// Null arguments are only reported; getPathList then throws IllegalArgumentException.
    	if (home == null)
    		System.err.println(".home == null");
    	if(f == null)
    		System.err.println(".f == null");
    	List homelist = getPathList(home);
 		List filelist = getPathList(f);
 		String s = matchPathLists(homelist,filelist);
 		logger.debug("getRelativePath("+home+","+f+") -> "+s);
 		return s;
	}
    
    public static void main(String args[]) {
    	if(args.length != 2)
    	{
    		System.out.println("RelativePath <home> < file>");
    		return;
    	}
		System.out.println("home = " + args[0]);
		System.out.println("file = " + args[1]);
		System.out.println("path = " + FileToolbox.getRelativePath(new File(args[0]),new File(args[1])));
    }

	/**
	 * Returns a relative path of a file from a given home.
	 * In others words, it is the "maximum" subpath common to the 2 paths,
	 * each path being converted relatively to the current directory.
	 * @param r decomposition of the home in the current dir.
	 * @param f decomposition of the node in the current dir.
	 * @return Relative sub-path to home for node
	 */
	private static String matchPathLists(List r,List f) {
		// Precondition: Elements in r and f must be canonical
		String s = "";       // Output
		int i = r.size() - 1; // Index into r
		int j = f.size() - 1; // Index into f
		// first eliminate common root
		// Traitement spécial: on considère que sur un système supportant
		// les disques (C:\ par ex), ceci est précisément le début d'un
		// path. Dans ce cas, on ne pousse PAS l'algorithme, et on passe
		// au traitement suivant.
		String rootR = (String)r.get(i);
		// The last list entries are the roots, e.g. "C:\".
		String rootF = (String)f.get(j);
		if (	rootR.indexOf(":\\")==1 &&
				rootF.indexOf(":\\")==1 &&
				!rootR.equalsIgnoreCase(rootF))
		{
			// Different drive letters have no relative path, so the file's full path is rebuilt
			// from its root.
			while (j >= 1) {
				// No separator follows the root, because "C:\" already ends with one.
				s = s + (String)f.get(j) + ((j<f.size()-1)?File.separator:"");
				j--;
			}
			s = s + (String)f.get(j);
		}
		else
		{
			// Drops shared leading directories; home C:\a\b with file C:\a\c\x.txt leaves b and
			// c\x.txt, giving "..\c\x.txt".
			while (i >= 0 && j >= 0 && r.get(i).equals(f.get(j))) {
				i--;
				j--;
			}
			// for each remaining level in the home path, add a ..
			while (i >= 0) {
				s = s + ".." + File.separator;
				i--;
			}
			// for each level in the file path, add the path
			while (j >= 1) {
				s = s + (String)f.get(j) + File.separator;
				j--;
			}
			// If the file is the home itself or one of its ancestors, j is -1 here and nothing is added.
			if (j >= 0)
				s = s + (String)f.get(j);
		}
		return s;
	}
	
}
