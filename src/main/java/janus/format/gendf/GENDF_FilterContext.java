package janus.format.gendf;

import janus.format.FormatFilterContext;
import janus.format.FormatRefs;
import janus.format.Location;
import janus.format.Position;
import janus.format.gendf.filters.GENDF_InputStream;

public class GENDF_FilterContext
    extends FormatFilterContext
{
    public GENDF_InputStream in;

    public GENDF_Refs currentGENDFRefs = new GENDF_Refs();

    public FormatRefs getCurrentFormatRefs()
    {
        return currentGENDFRefs;
    }

    public Position getCurrentFormatStreamPosition()
    {
        return in.getCurrentPosition();
    }

    /**
     * Only notifies. It does not update currentGENDFRefs, unlike beginMT.
     */
    public void newMF(int MF)
    {
        if (notification != null)
            notification.newPart("MF=" + MF);
    }

    public void newMT(int MT)
    {
        if (notification != null)
            notification.newSubpart("MT=" + MT);
    }

    /**
     * Null until the first beginMT call. endMT reads it, so each endMT must follow a beginMT.
     */
    private Position sectionBeginPosition;
    /**
     * The parser have to call this method to signal to the context that
     * a MT section begins.
     * @param MT the MT number.
     */
    public void beginMT(int MT)
    {
        if (notification != null) {
            notification.newSubpart("MT=" + MT);
            notification.bytesRead(in.getCurrentPosition().getOffset());
        }

        // Refs are updated before parsing the section, so errors logged inside it carry this MT.
        currentGENDFRefs.setMT(MT);
        sectionBeginPosition = in.getCurrentPosition();
    }

    /**
     * The parser have to call this method to signal to the context that a MT
     * section ends.
     * This method also returns the MT section Location (the starting position
     * and the end position).
     * @return the MT section Location.
     */
    public Location endMT()
    {
        // Neither the MT in the refs nor the begin position is cleared here. They stay until the
        // next beginMT.
        Position sectionEndPosition = in.getCurrentPosition();
        Location location = new Location(sectionBeginPosition,
                                         sectionEndPosition);

        return location;
    }
}
