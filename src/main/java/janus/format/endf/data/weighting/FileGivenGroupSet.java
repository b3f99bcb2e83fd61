package janus.format.endf.data.weighting;

import janus.math.DoubleRange;
import janus.tools.StringToolbox;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

/**
* A group set that is defined in a file.
*/
public class FileGivenGroupSet
    extends GroupSet
{
/** ---- Constants and fields ------------------------------------------------------------- */

    private Vector groups;
    private int index; /** The index of the group that will be asked by the next nextGroup() call. */

/**
This range is computed once on the fly, as the union of the ranges of all the groups.
*/
    private DoubleRange definitionRange = null;

/** ---- Constructor, instantiators and cloners ------------------------------------------- */

/**
* Create a new FileGivenGroupSet.
* @param filePath : The path of the file containing the group definition.
* @throws BadGroupException : Thrown if an error occurred while parsing the file. This can happened if the file doesn't
*                             exists, if it is not in the good format, ...
*/
    public FileGivenGroupSet (String filePath)
        throws BadGroupException
    {
        // Default name, replaced in parseFile when the first line of the file holds a non-blank
        // title.
        name = new StringBuffer ("File given group : ").append (filePath).toString();
        groups = new Vector();
        // Starting at 0 makes the first nextGroup() return the first group read from the file.
        index = 0;
        parseFile (filePath);
    }

/** ---- Getters -------------------------------------------------------------------------- */

    public DoubleRange getDefinitionRange()
    {
        // Computed on the first call and cached; groups is filled only in the constructor, so the
        // cached range stays valid.
        if (definitionRange == null)
        {
            definitionRange = new DoubleRange();
            Iterator it = groups.iterator();
            while (it.hasNext())
            {
                Group g = (Group) it.next();
                definitionRange = definitionRange.union (g.getIntegrationRange());
            }
        }
        return definitionRange;
    }

    public boolean hasMoreGroups(){ return index < groups.size(); }

    public Group nextGroup()
    {
        // Past the end this returns null instead of throwing; index still advances, so
        // hasMoreGroups() stays false until reset().
        Group result = null;
        try
        { result = (Group) groups.get (index); }
        catch (IndexOutOfBoundsException iobe)
        { result = null; }
        index++;
        return result;
    }

/** ---- Misc. ---------------------------------------------------------------------------- */

/** Read the file for to build the group. */
    private void parseFile (String filePath)
        throws BadGroupException
    {
        BufferedReader reader = null;
        try
        { reader = new BufferedReader (new FileReader (new File (filePath))); }
        catch (FileNotFoundException fnfe)
        {
            throw new BadGroupException (new StringBuffer ("Cannot find the file \"").append (filePath).append ("\"").toString(),
                                          BadGroupException.BAD_FILE);
        }

//Parse the first line as the group file name.
        try
        {
            String readName = reader.readLine();
            // The first line is a title: the fixed prefix is removed and the rest, if not blank,
            // becomes the name.
            readName = StringToolbox.replace (readName, "neutron group structure......", "");
            readName = readName.trim();
            if (readName.length() > 0) name = readName;

//Read all groups.
            String currentLine = null;
            while ((currentLine = reader.readLine()) != null)
            {
                // Each later line must read "number lower upper", separated by tabs or spaces;
                // tokens after the third are ignored. Example: "1 1e-5 0.625" gives the group
                // [1e-5, 0.625].
                currentLine = currentLine.trim();
                StringTokenizer st = new StringTokenizer (currentLine, "\t ");
                // A blank line, including a trailing one, has no tokens and makes the whole file
                // invalid.
                if (!st.hasMoreTokens())
                    throw new BadGroupException (new StringBuffer ("The group file \"").append (filePath)
                                                                                       .append ("\" contains errors")
                                                                                       .toString(),
                                                  BadGroupException.BAD_FILE);
                // parseInt still rejects a non-integer group number with NumberFormatException,
                // reported below as BAD_FILE.
                Integer.parseInt (st.nextToken().trim());    //The group number is only checked, its value is ignored.
                if (!st.hasMoreTokens())
                    throw new BadGroupException (new StringBuffer ("The group file \"").append (filePath)
                                                                                       .append ("\" contains errors")
                                                                                       .toString(),
                                                  BadGroupException.BAD_FILE);
                double x1 = Double.parseDouble (st.nextToken().trim());
                if (!st.hasMoreTokens())
                    throw new BadGroupException (new StringBuffer ("The group file \"").append (filePath)
                                                                                       .append ("\" contains errors")
                                                                                       .toString(),
                                                  BadGroupException.BAD_FILE);
                double x2 = Double.parseDouble (st.nextToken().trim());

                // Equal bounds pass, so a zero-width group is accepted; only a reversed pair is
                // rejected.
                if (x1 > x2)
                    throw new BadGroupException (new StringBuffer ("The group file \"").append (filePath)
                                                                                       .append ("\" contains errors")
                                                                                       .toString(),
                                                  BadGroupException.BAD_FILE);

                // Groups keep file order; no sorting and no overlap check is done.
                groups.add (new Group (new DoubleRange (x1, x2)));
            }
        }
        catch (NumberFormatException nfe)
        {
            // Any unparsable number yields the same BAD_FILE error as a line with too few tokens.
            throw new BadGroupException (new StringBuffer ("The group file \"").append (filePath)
                                                                               .append ("\" contains errors")
                                                                               .toString(),
                                          BadGroupException.BAD_FILE);
        }
        catch (IOException ioe)
        {
            throw new BadGroupException (new StringBuffer ("Unable to read the file \"").append (filePath)
                                                                                         .append ("\".").toString(),
                                          BadGroupException.BAD_FILE);
        }
        finally
        {
            // Close errors are ignored so they cannot replace the result or the exception already
            // under way.
            try
            { reader.close(); }
            catch (IOException ioe)
            { }
        }
    }

    /**
     * Rewinds the iteration only; the file is not read again.
     */
    public void reset() { index = 0; }
}
