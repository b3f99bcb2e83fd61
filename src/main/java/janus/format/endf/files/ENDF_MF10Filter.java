/*
 * Reads one MT section of activation cross sections and files them as a single
 * ActivationProductsNode. The HEAD gives the subsection count NS, and each subsection is one TAB1
 * turned into an ActivationCrossSection whose product is identified in parseSubsection. Each cross
 * section is added to the node along with a computed yield: a ratio linking that cross section to
 * the data under ENDF_CrossSection.ID in barns. After SEND the node is emitted with category CROSS
 * and a ReactionId built from MT.
 */
package janus.format.endf.files;

import janus.data.DataId;
import janus.data.calculus.DataFunctionComputed;
import janus.data.calculus.DataFunctionLink;
import janus.data.calculus.DataFunctionRatio;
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
import janus.format.endf.data.cross.activation.ActivationCrossSection;
import janus.format.endf.data.cross.activation.ActivationProductsNode;
import janus.format.endf.problems.ENDF_Exception;
import janus.format.endf.records.ENDF_HEAD;
import janus.format.endf.records.ENDF_TAB1;
import janus.math.units.NuclearUnit;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

/** ENDF_MF10Filter for ENDF format 
 * 
 */
public class ENDF_MF10Filter extends ENDF_FileFilter {

	/** Parse one MT in the ENDF producing Db records */
	public void parseMT( ENDF_FilterContext ctx, int MT ) 
	throws 	
		FormatFilterOutputException,
		ENDF_Exception,
		IOException
	{
		
		// Opens the MT in the context; the matching ctx.endMT() after SEND returns the Location
		// given to the output.
		ctx.beginMT(MT);
		
		ENDF_HEAD head = ctx.in.parseHEAD();
		
		// ZA is kept only for old-format subsections, where it is cast to int to derive the
		// product.
		double ZA	= head.getZA();
		head.getAWR();
		head.getL1();
		// With NS of zero no subsections are read, yet SEND is still parsed and an empty node is
		// emitted.
		int NS	= head.getN1();
		
		ctx.statistic( "NS="+NS );

		ActivationProductsNode activationProductsNode = new ActivationProductsNode();
		// Holds the product ids seen in this MT, so membership depends on MaterialId's equals and
		// hashCode.
		Set productsSet = new HashSet();

		
		// parse subsections
		for( int i=0; i<NS; i++ ){
			
			// The loop index is passed as the subsection index, so each cross section keeps its
			// position in the MT.
			ActivationCrossSection activationCrossSection = parseSubsection( ctx , ZA, MT, i );
			
			
			MaterialId productId = activationCrossSection.getProductId();

			boolean duplicated = false;
			// A repeated product only raises a warning: its cross section and yield are still
			// added to the node.
			if ( productsSet.contains(productId) ) {
				ctx.warning( "Activation cross section for " + productId + " already present" );
				duplicated = true;
			}
			else
				productsSet.add(productId);
 
			activationProductsNode.addData(activationCrossSection);
			
			// yield = activation cross section / reaction cross section

			RelativesRefs relativesRefsActivationCrossSection = new RelativesRefs();  
			// The numerator path is the node's ID followed by this cross section's own DataId, in
			// the cross section's y unit.
			relativesRefsActivationCrossSection.setDataIds(new DataId[]{ActivationProductsNode.ID, activationCrossSection.getDataId()} );
			
			RelativesRefs relativesRefsSection = new RelativesRefs();
			// The denominator path holds only ENDF_CrossSection.ID, read in barns.
			relativesRefsSection.setDataIds(new DataId[]{ ENDF_CrossSection.ID }); 			
				
			DataFunctionVirtual numerator = new DataFunctionLink( relativesRefsActivationCrossSection , activationCrossSection.getYUnit() );
			DataFunctionVirtual denominator = new DataFunctionLink( relativesRefsSection , NuclearUnit.BARN );						
			String dataName = "Yield for " + productId.toString();
			// Suppose the third subsection (i=2) repeats a product. Its yield is then named "Yield
			// for <product> (#3)", while the first occurrence keeps the plain name.
			if ( duplicated ) dataName += " (#" + (i+1) + ")";
			DataFunctionComputed activationYield = new DataFunctionRatio( dataName , numerator , denominator , 1.0 );
			
			activationProductsNode.addData(activationYield);
			
		}
				
		ctx.in.parseSEND();
				
		Location location = ctx.endMT();	
				 
		// The refs start from the context's current refs, then get category CROSS and a ReactionId
		// for this MT.
		AbsoluteRefs refs = new AbsoluteRefs( ctx.currentRefs );
		
		refs.setCategoryId( CategoryId.CROSS );
		refs.setDatablockId( new ReactionId(MT) );		

		ctx.output.put(refs, activationProductsNode, ctx.currentENDFRefs, location);


	}

	
	/** Parse one activation subsection, identifying its product */
	private ActivationCrossSection parseSubsection( ENDF_FilterContext ctx , double ZA, int MT , int iSection) 
	throws 	ENDF_Exception, 
			IOException 
	{
		
		ENDF_TAB1 tab1 = ctx.in.parseTAB1();
		
		MaterialId productId;

		// A nonzero L1 selects the layout where L1 is IZAP and L2 is LFSO. A zero L1 selects the
		// layout where L2 is LFS and the product ZA must be derived.
		if ( tab1.getL1()!=0 ) {
					
			// new format
			ctx.statistic("new format");
						
			int IZAP = tab1.getL1();
			int LFSO = tab1.getL2();			
			productId = ENDF_DatabaseIdConverter.ZA2MaterialId(IZAP, LFSO);
			
		}
		else {
			
			// old format

			ctx.statistic("old format");
						
			int LFS = tab1.getL2();			
			int ZATarget = (int)ZA;
			DataTypeId datatypeId = ctx.currentRefs.getDatatypeId();
			// The product ZA is derived from the target ZA, the datatype id in the current refs
			// and the MT.
			int IZAP = ENDF_DatabaseIdConverter.determineZAProduct(ZATarget, datatypeId, MT );

			productId = ENDF_DatabaseIdConverter.ZA2MaterialId(IZAP, LFS);
			
			
		}
				
		ActivationCrossSection result = new ActivationCrossSection( productId , iSection , tab1 );
		
		return result;
		
	}
	
	
}
