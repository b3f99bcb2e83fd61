/*
 * Skips any MT section it is given: parseMT calls the static skipMT, which warns, discards lines
 * until skipLine returns true, closes the MT, and stores a null datum so the skipped section is
 * still recorded with its location.
 */
package janus.format.endf.files;

import janus.format.FormatFilterOutputException;
import janus.format.Location;
import janus.format.endf.ENDF_FilterContext;
import janus.format.endf.problems.ENDF_Exception;
import janus.format.endf.problems.ENDF_UnexpectedEOFException;

import java.io.IOException;

public class ENDF_ZapFilter extends ENDF_FileFilter
{

  @Override
  public void parseMT(ENDF_FilterContext ctx,int MT) throws FormatFilterOutputException,ENDF_Exception,ENDF_UnexpectedEOFException,IOException
  {
    skipMT(ctx,MT);
  }

  public static void skipMT(ENDF_FilterContext ctx,int MT) throws FormatFilterOutputException,ENDF_Exception,ENDF_UnexpectedEOFException,IOException
  {
    ctx.beginMT(MT);
    ctx.warning("MT "+MT+" skipped");
    boolean sendMet=false;
    while (!sendMet)
      sendMet=ctx.in.skipLine();
    Location endLocation=ctx.endMT();
    ctx.output.put(ctx.currentRefs,null,ctx.currentENDFRefs,endLocation);
  }
}
