/*
 * Reads the ENDF file 8 sections of one material. parseMT sends MT 454 and 459 to fission product
 * yield parsing and MT 457 to radioactive decay parsing. Every other MT goes to a routine that
 * reads the production records and discards them. Each routine brackets its reading with
 * ctx.beginMT and ctx.endMT, reads records from ctx.in in section order and finishes on a SEND
 * record. Yield and decay results go to ctx.output under an AbsoluteRefs built from
 * ctx.currentRefs, with category and datablock replaced; the production routine stores nothing.
 */
package janus.format.endf.files;

import janus.data.Data;
import janus.database.CategoryId;
import janus.database.MaterialDatablockId;
import janus.database.MaterialId;
import janus.db.AbsoluteRefs;
import janus.format.FormatFilterOutputException;
import janus.format.Location;
import janus.format.endf.ENDF_DatabaseIdConverter;
import janus.format.endf.ENDF_FilterContext;
import janus.format.endf.data.decay.DecayContinuousSpectrum;
import janus.format.endf.data.decay.DecayDiscreteSpectrum;
import janus.format.endf.data.decay.DecayEmptySpectrum;
import janus.format.endf.data.decay.DecayGeneralInfo;
import janus.format.endf.data.decay.DecayLine;
import janus.format.endf.data.decay.DecaySpectrum;
import janus.format.endf.data.decay.RadiationSpectra;
import janus.format.endf.data.decay.RuntimeDecayPathData;
import janus.format.endf.data.fission.ENDF_FissionYields;
import janus.format.endf.data.fission.ENDF_ParentFissionYields;
import janus.format.endf.data.fission.ParentFissionYields;
import janus.format.endf.problems.ENDF_Exception;
import janus.format.endf.records.ENDF_HEAD;
import janus.format.endf.records.ENDF_LIST;
import janus.format.endf.records.ENDF_TAB1;

import java.io.IOException;
import java.util.Vector;

public class ENDF_MF8Filter extends ENDF_FileFilter
{
  /**
   * Reads one HEAD, one or more yield LISTs and the SEND, then stores them all as a single
   * ENDF_ParentFissionYields node. MT 454 maps to the independent yield id and MT 459 to the
   * cumulative one; any other MT throws before a record is read.
   */
  private void parseFissionProductYield(ENDF_FilterContext ctx,int MT) throws ENDF_Exception,IOException,FormatFilterOutputException
  {
    ctx.beginMT(MT);
    ENDF_FissionYields.Id datanodeId;
    switch (MT)
    {
      case 454: datanodeId=ENDF_FissionYields.PARENT_INDEPENDANT; break;
      case 459: datanodeId=ENDF_FissionYields.PARENT_CUMULATIVE; break;
      default: throw new ENDF_Exception("Unexpected case : MT="+MT+" in parseFissionProductYields");
    }
    
    ENDF_HEAD head=ctx.in.parseHEAD();
    double ZA=head.getZA();
    head.getAWR();

    int LE=head.getL1(); //LE=0 gives a single list
    // When LE is not zero, LE itself is the number of LIST records. For example, LE=3 reads three
    // lists, and each is wrapped with the parent ZA taken from the HEAD.
    int nb=(LE==0) ? 1 : LE;
    
    ENDF_LIST list;
    Data[] fissionYields=new Data[nb];
    for (int i=0;i<nb;i++)
    {
      list=ctx.in.parseLIST();
      fissionYields[i] = new ParentFissionYields(ZA,list);
    }

    // SEND has to be consumed before endMT closes the section and returns its location.
    ctx.in.parseSEND();
    Location location = ctx.endMT();
    ENDF_FissionYields data=new ENDF_ParentFissionYields(datanodeId,fissionYields);
    // The new refs keep the material identity of the current context and are then retargeted to
    // the fission category and the fission-yields datablock.
    AbsoluteRefs refs=new AbsoluteRefs(ctx.currentRefs);
    refs.setCategoryId(CategoryId.FISSION);
    refs.setDatablockId(MaterialDatablockId.FISSION_YIELDS);
    ctx.output.put(refs,data,ctx.currentENDFRefs,location);
  }

  public void parseMT(ENDF_FilterContext ctx,int MT) throws ENDF_Exception,IOException,FormatFilterOutputException
  {
    switch(MT)
    {
      case 454: case 459:
        parseFissionProductYield(ctx,MT); break;
      case 457:
        parseRadioactiveDecay(ctx); break;
      default:
        parseRadioactiveNuclideProduction(ctx,MT);
    }
  }
  
  /**
   * Reads the MT 457 decay section in this order: HEAD, general info LIST, decay mode LIST, then
   * NSP spectrum blocks, then SEND. It stores the general info first, then a RuntimeDecayPathData
   * when the nuclide is not stable, then each spectrum that was built.
   */
  private void parseRadioactiveDecay(ENDF_FilterContext ctx) throws ENDF_Exception,IOException,FormatFilterOutputException
  {
    ctx.beginMT(457);

    ENDF_HEAD head=ctx.in.parseHEAD();
    double ZA=head.getZA();
    double AWR=head.getAWR();
    int LIS=head.getL1();
    int LISO=head.getL2();
    int NST=head.getN1();
    int NSP=head.getN2();
    ctx.statistic("LIS = "+LIS);
    ctx.statistic("LISO = "+LISO);
    ctx.statistic("NSP = "+NSP);

    ENDF_LIST listInfo=ctx.in.parseLIST();
    double EC=listInfo.getC1();

    ENDF_LIST listDecayModes=ctx.in.parseLIST();
    int NDK=listDecayModes.getN2();
    
    // The length check runs only when NST is 0, and a mismatch only warns. For example, NDK=2
    // expects 12 values; parsing goes on with NDK.
    if (NST==0 && listDecayModes.getData().length != 6*NDK)
    {
      ctx.warning("Mismatch between LIST length and NDK : NDK="+NDK+", list length="+listDecayModes.getData().length +" should be 6*NDK, will take NDK");
    }
    MaterialId matId=ENDF_DatabaseIdConverter.ZA2MaterialId(ZA,LISO);
    
    DecayGeneralInfo decayGeneralInfo;
    // When NDK is zero or negative, the general info is built from only the C1 and C2 of the decay
    // mode LIST. Otherwise it receives AWR, NaN and both LISTs.
    if (NDK<=0)
      decayGeneralInfo=new DecayGeneralInfo(matId,listDecayModes.getC1(),listDecayModes.getC2());
    else
      decayGeneralInfo=new DecayGeneralInfo(matId,AWR,Double.NaN,listInfo,listDecayModes);

    ENDF_LIST listSpectrum;
    ENDF_TAB1 tab1;
    Vector spectra;
    Data[] datas=new Data[NSP];
    for (int i=0;i<NSP;i++)
    {
      listSpectrum=ctx.in.parseLIST();
      int STYP=(int)listSpectrum.getC2();
      int LCON=listSpectrum.getL1();
      int NER=listSpectrum.getN2();
      // The first six data values of each spectrum LIST are read by position, so the list must
      // hold at least six values or indexing fails.
      double FD  =listSpectrum.getData()[0];
      double deltaFD  =listSpectrum.getData()[1];
      double ERavg=listSpectrum.getData()[2];
      double deltaERavg=listSpectrum.getData()[3];
      double FC  =listSpectrum.getData()[4];
      double deltaFC  =listSpectrum.getData()[5];
      DecayLine[] lines;
      ctx.statistic("STYP = "+STYP);
      ctx.statistic("LCON = "+LCON);
      ctx.statistic("(LCON="+LCON+",STYP="+STYP+")");
      ctx.sum("STYP="+STYP,NER);
      spectra=new Vector();
      // Every LCON other than 1 reads a discrete part. NER>0 reads NER more LIST lines; otherwise
      // an empty spectrum keeps only the average energy.
      if (LCON != 1)
      {
        if (NER>0)
        {
          lines=new DecayLine[NER];
          for (int j=0;j<NER;j++)
          {
            listSpectrum=ctx.in.parseLIST();
            lines[j]=new DecayLine(listSpectrum);
          }
          DecayDiscreteSpectrum discreteSpectrum=new DecayDiscreteSpectrum(STYP,FD,deltaFD,lines,ERavg,deltaERavg);
          spectra.add(discreteSpectrum);
        }
        else
          spectra.add(new DecayEmptySpectrum(STYP,ERavg,deltaERavg));
      }
      // Every LCON other than 0 reads a continuous TAB1. A nonzero LCOV means one covariance LIST
      // follows, which is read only to keep the stream in step and is not kept.
      if (LCON != 0)
      {
        tab1=ctx.in.parseTAB1();
        int LCOV=tab1.getL2();
        spectra.add(new DecayContinuousSpectrum(STYP,FC,deltaFC,tab1,ERavg,deltaERavg));
        if (LCOV != 0)
        {
          listSpectrum=ctx.in.parseLIST();
          ctx.statistic("LCOV = "+LCOV);
        }
      }

      // LCON=0 and LCON=1 each leave one spectrum. Any other LCON leaves both, which are paired as
      // discrete first and continuous second in a RadiationSpectra.
      switch (spectra.size())
      {
        case 0: datas[i]=null; break;
        case 1: datas[i]=(DecaySpectrum)spectra.get(0); break;
        case 2: datas[i]=new RadiationSpectra(STYP,(DecaySpectrum)spectra.get(0),(DecaySpectrum)spectra.get(1));
                break;
        default:
          throw new ENDF_Exception("More than two spectra ! : "+spectra.size());
      }
    }

    ctx.in.parseSEND();
    Location location = ctx.endMT();

    AbsoluteRefs refs=new AbsoluteRefs(ctx.currentRefs);
    refs.setCategoryId(CategoryId.DECAY);
    refs.setDatablockId(MaterialDatablockId.DECAY);

    ctx.output.put(refs,decayGeneralInfo,ctx.currentENDFRefs,location);
    if (!decayGeneralInfo.isStable())
      ctx.output.put(refs,new RuntimeDecayPathData(),ctx.currentENDFRefs,location);
    for (int i=0;i<datas.length;i++)
      if (datas[i]!=null) {
        ctx.output.put(refs,datas[i],ctx.currentENDFRefs,location);
      } else
        ctx.warning("No discrete nor continuous spectrum !");
  }

  /**
   * Reads an MT section other than 454, 457 or 459 and keeps nothing. It consumes NS subsections,
   * as CONT lines when NO=1 or as LIST records when NO=0, so the stream lands on the SEND.
   */
  private void parseRadioactiveNuclideProduction(ENDF_FilterContext ctx,int MT) throws ENDF_Exception,IOException,FormatFilterOutputException
  {
    ctx.beginMT(MT);

    ENDF_HEAD head=ctx.in.parseHEAD();
    head.getZA();
    head.getAWR();
    head.getL1();
    head.getL2();

    int NS=head.getN1();
    int NO=head.getN2();
    // Any NO other than 0 or 1 throws before the SEND is read.
    switch (NO)
    {
      case 1:
        for (int i=0;i<NS;i++)
        {
          ctx.in.parseCONT();
          ctx.statistic("NO=1");
        }
        break;
      case 0:
        for (int i=0;i<NS;i++)
        {
          ctx.in.parseLIST();
          ctx.statistic("NO=0");
        }
        break;
      default:
        throw new ENDF_Exception("ENDF_MF8Filter - Unexpected case : MT="+MT+" NO="+NO);
    }

    ctx.in.parseSEND();
    ctx.endMT();
  }
}
