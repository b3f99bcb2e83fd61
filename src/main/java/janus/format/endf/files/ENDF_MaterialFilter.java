/*
 * Parses one ENDF material by holding one filter per handled MF number, plus a fallback that skips
 * MF numbers it has no filter for. parseMaterial prepares the context for a new material and lets
 * the MF1 filter read the start and directory of the material. It then builds ctx.currentRefs from
 * the ids MF1 reports and walks the directory, passing each entry to parseMF, and finishes on
 * MEND. parseMFMT handles a single MF/MT pair and, on ENDF_Exception, records the error, skips to
 * the section end and stores a null datum.
 */
package janus.format.endf.files;

import janus.db.AbsoluteRefs;
import janus.format.FormatFilterOutputException;
import janus.format.Location;
import janus.format.endf.ENDF_FilterContext;
import janus.format.endf.ENDF_Refs;
import janus.format.endf.problems.ENDF_Exception;
import janus.format.endf.records.ENDF_Directory;

import java.io.IOException;

public class ENDF_MaterialFilter
{
  private ENDF_MF1Filter mf1Filter=new ENDF_MF1Filter();
  private ENDF_MF2Filter mf2Filter=new ENDF_MF2Filter();
  private ENDF_MF3Filter mf3Filter=new ENDF_MF3Filter();
  private ENDF_MF4Filter mf4Filter=new ENDF_MF4Filter();
  private ENDF_MF5Filter mf5Filter=new ENDF_MF5Filter();
  private ENDF_MF6Filter mf6Filter=new ENDF_MF6Filter();
  private ENDF_MF8Filter mf8Filter=new ENDF_MF8Filter();
  private ENDF_MF9Filter mf9Filter=new ENDF_MF9Filter();
  private ENDF_MF10Filter mf10Filter=new ENDF_MF10Filter();
  private ENDF_MF12Filter mf12Filter=new ENDF_MF12Filter();
  private ENDF_MF13Filter mf13Filter=new ENDF_MF13Filter();
  private ENDF_MF14Filter mf14Filter=new ENDF_MF14Filter();
  private ENDF_MF15Filter mf15Filter=new ENDF_MF15Filter();
  private ENDF_MF33Filter mf33Filter=new ENDF_MF33Filter();
  /**
   * Receives every MF number that has no case of its own in parseMF or parseMFMT.
   */
  private ENDF_ZapFilter zapFilter=new ENDF_ZapFilter();

  public void parseMaterial(ENDF_FilterContext ctx) throws FormatFilterOutputException,IOException,ENDF_Exception
  {
    ctx.newMaterialZAUnknown();
    ctx.currentENDFRefs=new ENDF_Refs();
    
    //Goto first line
    ctx.in.resetENDF();
    
    int mf;
    
    // The second argument tells the MF1 filter whether the request includes MF1/MT451.
    mf1Filter.parseMaterialBegin(ctx,ctx.request.isMFMTPresent(1,451));
    ENDF_Directory directory=mf1Filter.getDirectory();
    
    // These refs can be filled only after parseMaterialBegin, because the datatype, dataset and
    // material ids come from what the MF1 filter has just read.
    ctx.currentRefs=new AbsoluteRefs();
    ctx.currentRefs.setDatatypeId(mf1Filter.getDatatypeId());
    ctx.currentRefs.setDatasetId( mf1Filter.getDatasetId());
    ctx.currentRefs.setMaterialId(mf1Filter.getMaterialId());

    ctx.newMaterial(ctx.currentRefs.getMaterialId());

    // parseMF never advances the directory itself, so the loop ends only if the filter it calls
    // moves the directory past its entries.
    while (directory.hasMoreEntries())
    {
      //Goto MF first line
      mf=directory.getCurrentEntryMF();
      parseMF(mf,ctx,directory);
    }
    ctx.in.parseMEND();
  }
  
  public void parseMF(int mf,ENDF_FilterContext ctx,ENDF_Directory directory) throws IOException,ENDF_Exception,FormatFilterOutputException
  {
    //Goto MT first line
    switch(mf)
    {
      case 1:
        mf1Filter.parse(ctx,directory);
        break;
      case 2:
        mf2Filter.parse(ctx,directory);
        break;
      case 3:
        mf3Filter.parse(ctx,directory);
        break;
      case 4:
        mf4Filter.parse(ctx,directory);
        break;
      case 5:
        mf5Filter.parse(ctx,directory);
        break;
      case 6:
        mf6Filter.parse(ctx,directory);
        break;
      case 8:
        mf8Filter.parse(ctx,directory);
        break;
      case 9:
        mf9Filter.parse(ctx,directory);
        break;
      case 10:
        mf10Filter.parse(ctx,directory);
        break;
      case 12:
        mf12Filter.parse(ctx,directory);
        break;
      case 13:
        mf13Filter.parse(ctx,directory);
        break;
      case 14:
        mf14Filter.parse(ctx,directory);
        break;
      case 15:
        mf15Filter.parse(ctx,directory);
        break;
      case 33:
       mf33Filter.parse(ctx,directory);
       break;
      default:
        zapFilter.parse(ctx,directory);
    }
  }

  public void parseMFMT(int mf,int mt,ENDF_FilterContext ctx) throws IOException,ENDF_Exception,FormatFilterOutputException
  {
    // The MF is set before dispatch so the refs used by the per-MT parser and by the error path
    // carry it.
    ctx.currentENDFRefs.setMF(mf);
    try
    {
      switch(mf)
      {
        case 1:
          mf1Filter.parseMT(ctx,mt);
          break;
        case 2:
          mf2Filter.parseMT(ctx,mt);
          break;
        case 3:
          mf3Filter.parseMT(ctx,mt);
          break;
        case 4:
          mf4Filter.parseMT(ctx,mt);
          break;
        case 5:
          mf5Filter.parseMT(ctx,mt);
          break;
        case 6:
          mf6Filter.parseMT(ctx,mt);
          break;
        case 8:
          mf8Filter.parseMT(ctx,mt);
          break;
        case 9:
          mf9Filter.parseMT(ctx,mt);
          break;
        case 10:
          mf10Filter.parseMT(ctx,mt);
          break;
        case 12:
          mf12Filter.parseMT(ctx,mt);
          break;
        case 13:
          mf13Filter.parseMT(ctx,mt);
          break;
        case 14:
          mf14Filter.parseMT(ctx,mt);
          break;
        case 15:
          mf15Filter.parseMT(ctx,mt);
          break;
        case 33:
          mf33Filter.parseMT(ctx,mt);
          break;
        default:
          zapFilter.parseMT(ctx,mt);
      }
    }
    catch(ENDF_Exception ex)
    {
      // After an error, skipLine is called until it returns true, endMT closes the section, and a
      // null datum is stored under the current refs so the failed section is still recorded with
      // its location.
      ctx.exception(ex);
      ctx.in.resetENDF();
      boolean sendMet=false;
      while (!sendMet)
         sendMet=ctx.in.skipLine();
      Location endLocation=ctx.endMT();
      ctx.output.put(ctx.currentRefs,null,ctx.currentENDFRefs,endLocation);
    }
  }
}
