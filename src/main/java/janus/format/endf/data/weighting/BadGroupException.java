package janus.format.endf.data.weighting;

import janus.error.JanisException;

/**
* An exception indicating that some type of problem occurred when trying to create a group.
*/
public class BadGroupException
    extends JanisException
{
/**------------------------------------------------------------------------------------------ */

/** Indicates that the lower given energy of the last group of the group sets you are trying to create is not positive. */
    public static final int BAD_LOWER_ENERGY = 1;
/**
Indicates that the number of groups you want to create by decade is not valid.
So a decade will contain n groups, n must satisfy : n > 0 and (10 mod n == 0).
*/
    public static final int BAD_GROUPS_BY_DECADE = 2;

/** Indicates that the file containing the group defintion contains errors. */
    public static final int BAD_FILE = 3;

/** Indicates that the upper bound of an energy group is missing or does not make sense. */
    public static final int BAD_UPPER_ENERGY = 4;

/** Indicates that an energy group should have a lower bound strictly inferior to its upper bound. */
    public static final int BAD_RANGE = 5;

/** ---- Fields --------------------------------------------------------------------------- */

    private int problemType;

/** ---- Constructor ---------------------------------------------------------------------- */

/**
* Instantiate a new BadGroupException.
* @param s : A message describing the problem you encountered;
* @param pbType : One of the following constants : BAD_LOWER_ENERGY, BAD_GROUPS_BY_DECADE, BAD_FILE, BAD_UPPER_ENERGY,
*                 BAD_RANGE.
*/
    public BadGroupException (String s,
                               int pbType)
    {
        // The code is stored as given and is not checked against the constants; callers use
        // getProblemType() to tell the causes apart. For BAD_GROUPS_BY_DECADE the only valid
        // counts are 1, 2, 5 and 10, the positive divisors of 10.
        super (s);
        problemType = pbType;
    }

/** ---- Getters -------------------------------------------------------------------------- */

/**
* Get the problem type encountered.
* @return One of the following constants : BAD_LOWER_ENERGY, BAD_GROUPS_BY_DECADE, BAD_FILE, BAD_UPPER_ENERGY, BAD_RANGE;
*/
    public int getProblemType (){ return problemType; }
}
