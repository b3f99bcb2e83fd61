/*
 * Parses one MT section of an ENDF angular-distribution file and publishes the data it builds
 * under the ANGULAR category. parseMT reads the HEAD record and stores its flags in the LVT and
 * LTT fields. It then dispatches on LTT to one of four builders, and each builder reads further
 * records from ctx.in and returns a list of Data. After the SEND record, every item in that list
 * is written to ctx.output under one set of refs keyed by ReactionId(MT). The builders read the
 * LVT and LTT fields, so parseMT must set them before dispatching; both fields are overwritten by
 * every section.
 */
package janus.format.endf.files;

import janus.data.Data;
import janus.data.DataId;
import janus.data.Variable;
import janus.data.calculus.DataFunctionComputed;
import janus.data.calculus.DataFunctionLink;
import janus.data.calculus.DataFunctionUnion;
import janus.data.calculus.DataFunctionVirtual;
import janus.database.CategoryId;
import janus.database.endf.ReactionId;
import janus.db.AbsoluteRefs;
import janus.db.RelativesRefs;
import janus.format.FormatFilterOutputException;
import janus.format.Location;
import janus.format.endf.ENDF_FilterContext;
import janus.format.endf.data.angular.AbstractAngularDistribution;
import janus.format.endf.data.angular.AngularDifferentialCrossSection;
import janus.format.endf.data.angular.AngularDifferentialYield;
import janus.format.endf.data.angular.IsotropicDistribution;
import janus.format.endf.data.angular.PolynomialDistribution;
import janus.format.endf.data.angular.TabulatedDistribution;
import janus.format.endf.data.angular.TransformationMatrix;
import janus.format.endf.data.cross.ENDF_CrossSection;
import janus.format.endf.data.neutronproduction.NeutronProductionData;
import janus.format.endf.problems.ENDF_Exception;
import janus.format.endf.records.ENDF_CONT;
import janus.format.endf.records.ENDF_HEAD;
import janus.format.endf.records.ENDF_LIST;
import janus.format.endf.records.ENDF_TAB2;
import janus.math.units.NuclearUnit;
import janus.math.units.Unit;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ENDF_MF4Filter extends ENDF_FileFilter{

	/** Save Buffer entry / Intermediate data */
	private static class SaveBufferEntry {
		private AbsoluteRefs refs;
		private Data data;
		
		public SaveBufferEntry( AbsoluteRefs refs, Data data){
			this.refs = refs;
			this.data = data;
		}
		
		public AbsoluteRefs getRefs() {
			return refs;
		}
		
		public Data getData() {
			return data;
		}
	}
	
	/** LVT indicator */
	private int LVT;
	
	/** LTT indicator */
	private int LTT;	
	
	/** Referential to ENDF non computed Cross-Section Data */
	private RelativesRefs relRefsCrossSection = null;
	/**
	 * Names NeutronProductionData in the CROSS category; it is the second operand of the yield
	 * products built for MT 452, 455 and 456.
	 */
	private RelativesRefs relRefsNeutronProduction = null;
	

	/**
	 * Both reference templates are built once per filter and reused by every product it creates;
	 * they locate data by category and data id only.
	 */
	public ENDF_MF4Filter() {
		relRefsCrossSection = new RelativesRefs();
		relRefsCrossSection.setCategoryId(CategoryId.CROSS);
		relRefsCrossSection.setDataIds( new DataId[] { ENDF_CrossSection.ID} );
		
		relRefsNeutronProduction = new RelativesRefs();
		relRefsNeutronProduction.setCategoryId(CategoryId.CROSS);
		relRefsNeutronProduction.setDataIds( new DataId[] { NeutronProductionData.ID} );
	}

	/**
	 * @see janus.format.endf.files.ENDF_FileFilter#parseMT(janus.format.endf.ENDF_FilterContext, int)
	 */
	public void parseMT(ENDF_FilterContext ctx,int MT) throws ENDF_Exception, IOException,FormatFilterOutputException {

		// beginMT must precede every record read, so that endMT can later return the location
		// covering the whole section.
		ctx.beginMT(MT);

		// HEAD record and flag set
		ENDF_HEAD head = ctx.in.parseHEAD();
		// ZA and AWR are read but not kept; only L1 and L2 of the HEAD record steer the parsing.
		head.getZA();
		head.getAWR();		
		// The flags are kept in fields rather than passed as arguments because every builder
		// checks LVT and puts both flags into its error messages.
		LVT = head.getL1();
		LTT = head.getL2();

		List dataList = null;
		
        // Any LTT outside 0 to 3 throws before SEND is read, so nothing from this section reaches
        // the output.
        switch (LTT) {
        	case 0 :
        		ctx.statistic("Isotropic (LTT=0)");
        		dataList = isotropic(ctx, MT);
            	break;
        	case 1 :
        		ctx.statistic("Legendre (LTT=1)");
        		dataList = legendre(ctx, MT);
            	break;
        	case 2 :
        		ctx.statistic("Tabulated (LTT=2)");
        		dataList = tabulated(ctx, MT);
            	break;
        	case 3 :
        		ctx.statistic("Two energy ranges (LTT=3)");
        		dataList = twoEnergyRegions(ctx, MT);
            	break;
        	default: 
				throw new ENDF_Exception("Unexpected case : LTT="+LTT);
        }
        
        // the last entry is SEND
		ctx.in.parseSEND();
		Location location = ctx.endMT();		
		
		// One refs object is shared by every item of the list, so the distribution, the matrix and
		// the product all land in the same reaction block and are told apart by their own data
		// ids.
		AbsoluteRefs refs = new AbsoluteRefs( ctx.currentRefs );
		refs.setCategoryId( CategoryId.ANGULAR );
		refs.setDatablockId( new ReactionId(MT) );
		
		// Items are output in list order: the distribution or distributions first, then any
		// transformation matrix, then any computed product.
		for( Iterator i=dataList.iterator(); i.hasNext(); ){
			Data data = (Data)i.next();
			ctx.output.put( refs, data, ctx.currentENDFRefs, location );
		}
	}
	
	
	/** Isotropic distribution */
	private List isotropic( ENDF_FilterContext ctx,int MT ) throws ENDF_Exception,IOException,FormatFilterOutputException {		

		List result = new ArrayList();
		
		// Only LVT=0 is accepted here, because the isotropic case carries no transformation
		// matrix.
		if ( LVT != 0 ){			
			throw new ENDF_Exception("ENDF_MF4Filter - Unexpected case : LTT="+LTT+" LVT="+LVT);
		}
		
		// CONT with LI = 1 for isotropic	
		ENDF_CONT cont = ctx.in.parseCONT();		
		int LI = cont.getL1();
		int LCT = cont.getL2();
		
		// The CONT record must have LI=1 to flag isotropy; on success the list holds exactly one
		// distribution and no computed product.
		if ( LI != 1 ) {
			throw new ENDF_Exception("ENDF_MF4Filter - Unexpected case : LTT="+LTT+" LVT="+LVT+" LI="+LI);
		}

		AbstractAngularDistribution distribution = new IsotropicDistribution(-1,1,LCT);
		result.add(distribution);
		
		return result;
	}

	/** Legendre polynomial distribution */
	private List legendre( ENDF_FilterContext ctx,int MT ) throws ENDF_Exception,IOException,FormatFilterOutputException {		

		// With LVT=0 a CONT record must have LI=0. With LVT=1 a LIST record with LI=0 instead
		// supplies LCT and the contents of the transformation matrix.
		List result = new ArrayList();
		
		// 0 or 1 transformation matrix entry
		TransformationMatrix matrix = null;
		int LCT = 0;		
		switch( LVT ) {
			case 0: {
				ENDF_CONT cont = ctx.in.parseCONT();	
				int LI = cont.getL1();
				LCT = cont.getL2();				
				if ( LI != 0 ) { // I don't know what to do about LI=1
					throw new ENDF_Exception("ENDF_MF4Filter - Unexpected case : LTT="+LTT+" LVT="+LVT+" LI="+LI);
				}												
				break;
			}

			case 1: {
				ENDF_LIST list = ctx.in.parseLIST();
					
				int LI = list.getL1();
				LCT = list.getL2();
				list.getN2();

				if ( LI != 0 ) { // bad
					throw new ENDF_Exception("ENDF_MF4Filter - Unexpected case : LTT="+LTT+" LVT="+LVT+" LI="+LI);
				}						

				matrix = new TransformationMatrix(LCT, list);
				break;
			}
			
			default: 
				throw new ENDF_Exception("ENDF_MF4Filter - Unexpected case : LTT="+LTT+" LVT="+LVT);
		}
		
		// TAB2
		ENDF_TAB2 tab2list = ctx.in.parseTAB2LIST();
		ctx.statistic(tab2list);
			
		AbstractAngularDistribution distribution = new PolynomialDistribution(-1,1,LCT,tab2list);
		result.add(distribution);
		
		if( matrix != null ){
			result.add(matrix);
		}

		// AngularDifferentialCrossSection or AngularDifferentialYield
		
		RelativesRefs relRefsDistrib = new RelativesRefs();
		relRefsDistrib.setDataIds( new DataId[] { distribution.getDataId() } );
			
		DataFunctionVirtual [] operands = new DataFunctionVirtual[2];
		operands[0] = new DataFunctionLink( relRefsDistrib, distribution.getYUnit() );
		
		DataFunctionComputed product = null;
		// MT 452, 455 and 456 pair the distribution with dimensionless neutron-production data to
		// make a yield. Any other MT, for example MT=2, pairs it with the cross-section in barns
		// to make an AngularDifferentialCrossSection.
		if ( MT == 452 || MT == 455  || MT == 456  ){				
			operands[1] = new DataFunctionLink( relRefsNeutronProduction, Unit.DIMENSIONLESS );	// TODO remplacer DIMENSIONLESS par NUMBER_PER_FISSION_EVENT
			product = new AngularDifferentialYield( operands );			
		} else {			
			operands[1] = new DataFunctionLink( relRefsCrossSection, NuclearUnit.BARN );		
			product = new AngularDifferentialCrossSection( operands );
		}
		
		// The product is built for every Legendre section, so on success the list holds 2 items
		// when LVT=0 and 3 when LVT=1.
		result.add(product);
				
		return result;		
	}
	
	
	/** Tabulated distribution */
	private List tabulated( ENDF_FilterContext ctx,int MT ) throws ENDF_Exception,IOException,FormatFilterOutputException {		

		// Follows the same LVT and LCT handling as legendre; only the tabulated body, a TAB2 of
		// TAB1 records, differs.
		List result = new ArrayList();
		
		// 0 or 1 transformation matrix entry
		TransformationMatrix matrix = null;
		int LCT = 0;		
		switch( LVT ) {
			case 0: {
				ENDF_CONT cont = ctx.in.parseCONT();	
				int LI = cont.getL1();
				LCT = cont.getL2();
				if ( LI != 0 ) { // bad
					throw new ENDF_Exception("ENDF_MF4Filter - Unexpected case : LTT="+LTT+" LVT="+LVT+" LI="+LI);
				}												
				break;
			}
			case 1: {
				ENDF_LIST list = ctx.in.parseLIST();					
				int LI = list.getL1();
				LCT = list.getL2();
				list.getN2();

				if ( LI != 0 ) { // bad
					throw new ENDF_Exception("ENDF_MF4Filter - Unexpected case : LTT="+LTT+" LVT="+LVT+" LI="+LI);
				}						
				matrix = new TransformationMatrix(LCT, list);
				break;
			}
			
			default: 
				throw new ENDF_Exception("ENDF_MF4Filter - Unexpected case : LTT="+LTT+" LVT="+LVT);
		}
		
		// TAB2-TAB1
		ENDF_TAB2 tab2tab1 = ctx.in.parseTAB2TAB1();
		ctx.statistic(tab2tab1);
			
		AbstractAngularDistribution distribution = new TabulatedDistribution(-1,1,LCT,tab2tab1);
		result.add(distribution);
		
		if( matrix != null ){
			result.add(matrix);
		}
		
		// AngularDifferentialCrossSection or AngularDifferentialYield
		
		RelativesRefs relRefsDistrib = new RelativesRefs();
		relRefsDistrib.setDataIds( new DataId[] { distribution.getDataId() } );
			
		DataFunctionVirtual [] operands = new DataFunctionVirtual[2];
		operands[0] = new DataFunctionLink( relRefsDistrib, distribution.getYUnit() );
		
		DataFunctionComputed product = null;
		// The same MT test as in legendre picks a yield or a cross-section product.
		if ( MT == 452 || MT == 455  || MT == 456  ){				
			operands[1] = new DataFunctionLink( relRefsNeutronProduction, Unit.DIMENSIONLESS );	// TODO remplacer DIMENSIONLESS par NUMBER_PER_FISSION_EVENT
			product = new AngularDifferentialYield( operands );			
		} else {			
			operands[1] = new DataFunctionLink( relRefsCrossSection, NuclearUnit.BARN );		
			product = new AngularDifferentialCrossSection( operands );
		}
		
		result.add(product);
				
		return result;		
	}	
	
	
	/** Two differens range of energy, with different kind of distribution */
	private List twoEnergyRegions( ENDF_FilterContext ctx,int MT ) throws ENDF_Exception,IOException,FormatFilterOutputException {

		List result = new ArrayList();
		
		// Two energy ranges allow only LVT=0 and a CONT record with LI=0, so no transformation
		// matrix is ever produced.
		if ( LVT != 0 ){
			throw new ENDF_Exception("ENDF_MF4Filter - Unexpected case : LTT="+LTT+" LVT="+LVT);
		}
		
		ENDF_CONT cont = ctx.in.parseCONT();
		int LI = cont.getL1();
		int LCT = cont.getL2();
						
		if ( LI != 0 ) {
			throw new ENDF_Exception("ENDF_MF4Filter - Unexpected case : LTT="+LTT+" LVT="+LVT+" LI="+LI);
		}

		// The low-energy range is Legendre (TAB2 of LISTs) and the high-energy range is tabulated
		// (TAB2 of TAB1s), and they are read in that order.
		ENDF_TAB2 tab2list = ctx.in.parseTAB2LIST();
		ctx.statistic(tab2list);
		
		// If the lower range has no LIST records, NEL is 0 and indexing NEL-1 throws
		// ArrayIndexOutOfBoundsException.
		int NEL = tab2list.getDistributions().length;
		tab2list.getDistributions()[NEL-1].getC2();

		ENDF_TAB2 tab2tab1 = ctx.in.parseTAB2TAB1();
		ctx.statistic(tab2tab1);
				
		// C2 of the last lower-range record and C2 of the first higher-range record are the
		// energies at the boundary, and the test below compares them for exact equality.
		double E_NE1_1 = tab2list.getDistributions()[NEL-1].getC2();
		double E_NE1_2 = tab2tab1.getDistributions()[0].getC2();		
			
		Double bound = null;
		// If the energies differ, for example 1.0E6 against 1.0000001E6, there is only a warning:
		// both distributions are still output, but no union or product is built. If both are
		// 1.0E6, bound becomes 1.0E6.
		if ( E_NE1_1 != E_NE1_2 ) {
			ctx.warning("Angular distribution over two energy ranges : no double energy point at the boundary");
		}
		else {
			bound = new Double(E_NE1_1);
		}
		
		AbstractAngularDistribution lowerDistribution = new PolynomialDistribution(0,2,LCT,tab2list);
		AbstractAngularDistribution higherDistribution = new TabulatedDistribution(1,2,LCT,tab2tab1);

		result.add(lowerDistribution);
		result.add(higherDistribution);
		
		// Build union
		
		if( bound != null ){

			// distribution of 1st sub-range
			
			RelativesRefs relRefsDistribLower = new RelativesRefs();
			relRefsDistribLower.setDataIds( new DataId[] { lowerDistribution.getDataId() } );
			
			// distribution of 2nd sub-range
			RelativesRefs relRefsDistribHigher = new RelativesRefs();
			relRefsDistribHigher.setDataIds( new DataId[] { higherDistribution.getDataId() } );
			
			// union
			DataFunctionVirtual [] parts = new DataFunctionVirtual[2];
			parts[0] = new DataFunctionLink( relRefsDistribLower, lowerDistribution.getYUnit() );
			parts[1] = new DataFunctionLink( relRefsDistribHigher, higherDistribution.getYUnit() );
			double bounds[] = { bound.doubleValue() };		
			// The single bound splits the variable E, so the union takes the lower distribution
			// below the bound and the higher one above it.
			DataFunctionComputed union = new DataFunctionUnion("Recombined distribution", parts, bounds, Variable.E);

			// multiply union by cross-section or neutron production
			
			RelativesRefs relRefsCrossSection = new RelativesRefs();
			relRefsCrossSection.setCategoryId(CategoryId.CROSS);
			relRefsCrossSection.setDataIds( new DataId[] { ENDF_CrossSection.ID} );
	
			DataFunctionVirtual [] operands = new DataFunctionVirtual[2];
			// The union itself is the first operand rather than a link to it, so the product
			// multiplies the recombined distribution directly.
			operands[0] = union;
	
			DataFunctionComputed product = null;
			if ( MT == 452 || MT == 455  || MT == 456  ){				
				operands[1] = new DataFunctionLink( relRefsNeutronProduction, Unit.DIMENSIONLESS );	// TODO remplacer DIMENSIONLESS par NUMBER_PER_FISSION_EVENT
				product = new AngularDifferentialYield( operands );			
			} else {			
				operands[1] = new DataFunctionLink( relRefsCrossSection, NuclearUnit.BARN );		
				product = new AngularDifferentialCrossSection( operands );
			}
									
			// The product exists only when the boundary energies matched, so the list holds 4
			// items in that case and 2 otherwise.
			result.add(product);
			
		}
		
		return result;		
	}
}
