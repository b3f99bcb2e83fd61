/*
 * Parses a whole ENDF tape: reads the TPID, then parses material after material until a TEND
 * record is found, the input ends, or stopImport is called. proceed is static, so stopImport
 * affects any parseTape in progress, and each parseTape sets it back to true at the start.
 */
package janus.format.endf.files;

import janus.format.FormatFilterOutputException;
import janus.format.endf.ENDF_FilterContext;
import janus.format.endf.problems.ENDF_Exception;
import janus.format.endf.problems.ENDF_UnexpectedEOFException;

import java.io.IOException;

public class ENDF_TapeFilter
{
  private static boolean proceed=true;

  private ENDF_MaterialFilter materialFilter=new ENDF_MaterialFilter();

  public void parseTape(ENDF_FilterContext ctx) throws FormatFilterOutputException,IOException,ENDF_Exception
  {
    proceed=true;

    int result=ctx.in.readTPID();
    // Codes 2 and 3 go on silently; code 1 and any unknown code only warn.
    switch (result)
    {
      case 1:
        ctx.warning("Can't determine if file begin with a TPID");
        break;
      case 2:
        break;
      case 3:
        break;
      default:
        ctx.warning("readTPID returned an unknown code ! ["+result+"]");
        break;
    }
    boolean tendMet=false;
    while (!tendMet && ENDF_TapeFilter.proceed)
    {
      materialFilter.parseMaterial(ctx);
      // TEND is probed between marks: the stream is reset in every case, so a non-TEND line is
      // read again by the next parseMaterial. TEND or an unexpected end of input stops the loop.
      ctx.in.mark(1000);
      try
      {
        ctx.in.parseTEND();
        tendMet=true;
      }
      catch (ENDF_UnexpectedEOFException ex)
      {
        tendMet=true;
      }
      catch (ENDF_Exception ex)
      {
        tendMet=false;
      }
      ctx.in.reset();
    }
  }

  public static void stopImport()
  {
    proceed=false;
  }
}
