/*
 * Reads the ENDF file 9 section of one reaction MT, which gives activation product yields. parseMT
 * reads the HEAD, then NS TAB1 subsections through parseSubsection, each becoming an
 * ActivationYield for one product material. For every yield it also adds a computed product of
 * that yield and the reaction's cross section, linked through relative data ids. The node holding
 * every yield and product is stored under the CROSS category with a ReactionId for the MT.
 */
package janus.format.endf.files;

import janus.data.DataId;
import janus.data.calculus.DataFunctionComputed;
import janus.data.calculus.DataFunctionLink;
import janus.data.calculus.DataFunctionProduct;
import janus.data.calculus.DataFunctionVirtual;
import janus.database.CategoryId;
import janus.database.DataTypeId;
import janus.database.MaterialId;
import janus.database.endf.ReactionId;
import janus.db.AbsoluteRefs;
import janus.db.RelativesRefs;
import janus.format.FormatFilterOutputException;
import janus.format.Location;
import janus.format.endf.ENDF_DatabaseIdConverter;
import janus.format.endf.ENDF_FilterContext;
import janus.format.endf.data.cross.ENDF_CrossSection;
import janus.format.endf.data.cross.activation.ActivationProductsNode;
import janus.format.endf.data.cross.activation.ActivationYield;
import janus.format.endf.problems.ENDF_Exception;
import janus.format.endf.problems.ENDF_UnexpectedEOFException;
import janus.format.endf.records.ENDF_HEAD;
import janus.format.endf.records.ENDF_TAB1;
import janus.math.units.NuclearUnit;
import janus.math.units.Unit;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

public class ENDF_MF9Filter extends ENDF_FileFilter
{
  public void parseMT(ENDF_FilterContext ctx,int MT) throws FormatFilterOutputException,ENDF_Exception,IOException
  {
    ctx.beginMT(MT);
    ENDF_HEAD head=ctx.in.parseHEAD();
    double ZA=head.getZA();
    head.getAWR();
    head.getL1();
    int NS=head.getN1();
    ctx.statistic("NS="+NS);

    ActivationProductsNode node=new ActivationProductsNode();
    // Holds the product ids seen so far. A repeated product only warns: its yield is still added,
    // and its product is given a numbered name.
    Set productsSet=new HashSet();
    
    for (int i=0;i<NS;i++)
    {
      ActivationYield activationYield=parseSubsection(ctx,ZA,MT,i);
      MaterialId productId=activationYield.getProductId();
      boolean duplicated=false;
      if (productsSet.contains(productId))
      {
        ctx.warning("Activation yield for "+productId+" already present");
        duplicated=true;
      } else
        productsSet.add(productId);
      node.addData(activationYield);
      RelativesRefs relativesRefsYield=new RelativesRefs();
      relativesRefsYield.setDataIds(new DataId[] { ActivationProductsNode.ID, activationYield.getDataId() });
      RelativesRefs relativesRefsSection=new RelativesRefs();
      relativesRefsSection.setDataIds(new DataId[] { ENDF_CrossSection.ID });
      // The product multiplies the dimensionless yield by the cross section in barns with a factor
      // of 1.0, so the result is the partial section for that product.
      DataFunctionVirtual[] operands=new DataFunctionVirtual[2];
      operands[0]=new DataFunctionLink(relativesRefsYield,Unit.DIMENSIONLESS);
      operands[1]=new DataFunctionLink(relativesRefsSection,NuclearUnit.BARN);
      String dataName="Yield x section for "+productId.toString();
      // For example, if the second subsection (i=1) repeats a product, its name ends in " (#2)".
      if (duplicated)
        dataName+=" (#"+(i+1)+")";
      DataFunctionComputed activationSection=new DataFunctionProduct(dataName,operands,1.0);
      node.addData(activationSection);
    }

    ctx.in.parseSEND();
    Location location=ctx.endMT();
    
    AbsoluteRefs refs=new AbsoluteRefs(ctx.currentRefs);
    refs.setCategoryId(CategoryId.CROSS);
    refs.setDatablockId(new ReactionId(MT));
    ctx.output.put(refs,node,ctx.currentENDFRefs,location);
  }
  
  /**
   * Reads one TAB1 and works out the product material from its header before wrapping the table as
   * the iYield-th ActivationYield.
   */
  private ActivationYield parseSubsection(ENDF_FilterContext ctx,double ZA,int MT,int iYield) throws ENDF_Exception,ENDF_UnexpectedEOFException,FileNotFoundException,IOException
  {
    ENDF_TAB1 tab1=ctx.in.parseTAB1();
    
    MaterialId productId;
    
    // A nonzero L1 carries the product ZA directly, with the isomeric state in L2. Otherwise the
    // product ZA is derived from the target ZA, the current datatype and the MT.
    if ((tab1.getL1()!=0))
    {
      ctx.statistic("new format");
      int IZAP=tab1.getL1();
      int LFSO=tab1.getL2();
      productId=ENDF_DatabaseIdConverter.ZA2MaterialId(IZAP,LFSO);
    } else
    {
      ctx.statistic("old format");
      int LFS=tab1.getL2();
      // The HEAD ZA is a double and is truncated here to an integer ZA.
      int ZATarget=(int)ZA;
      DataTypeId datatypeId=ctx.currentRefs.getDatatypeId();
      //on determine le ZA du produit
      int IZAP=ENDF_DatabaseIdConverter.determineZAProduct(ZATarget,datatypeId,MT);
      productId=ENDF_DatabaseIdConverter.ZA2MaterialId(IZAP,LFS);
    }
    
    ActivationYield result=new ActivationYield(productId,iYield,tab1);
    return result;
  }
}
