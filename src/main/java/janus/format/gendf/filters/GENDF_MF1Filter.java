/*
 * Reads the MF=1, MT=451 header section of a GENDF material. It stores the material identity and
 * temperature in the filter context, copies the dilutions and the neutron and photon group
 * boundaries into a GENDF_GroupsData, and puts that object to the context output. parseMT handles
 * only MT 451 and reads nothing for any other MT. getGroupsData and getMaterialId return what the
 * last MT 451 parse stored; before any parse, getGroupsData gives null and getMaterialId throws.
 */
package janus.format.gendf.filters;

import janus.database.DataTypeId;
import janus.database.MaterialId;
import janus.format.FormatFilterOutputException;
import janus.format.Location;
import janus.format.endf.ENDF_DatabaseIdConverter;
import janus.format.endf.problems.ENDF_Exception;
import janus.format.endf.records.ENDF_CONT;
import janus.format.endf.records.ENDF_LIST;
import janus.format.gendf.GENDF_Exception;
import janus.format.gendf.GENDF_FilterContext;
import janus.format.gendf.data.GENDF_GroupsData;

import java.io.IOException;

public class GENDF_MF1Filter extends GENDF_FileFilter {

    private GENDF_GroupsData groupsData = null;
    private MaterialId materialId = null;

    public GENDF_MF1Filter() {}

    public GENDF_GroupsData getGroupsData() {
	return groupsData;
    }

    public MaterialId getMaterialId() 
    	throws GENDF_Exception {
	if (materialId == null)
	    throw new GENDF_Exception("GENDF_MF1Filter.getMaterialId before parsing (MF=1,MT=451)");
	
	return materialId;
    }

    public void parseMT(GENDF_FilterContext ctx, int MT) 
	throws IOException, ENDF_Exception, GENDF_Exception, 
	       				  FormatFilterOutputException {

	// newMF and setMF run for every MT, including the ones that are then ignored.
	ctx.newMF(1);
	ctx.currentGENDFRefs.setMF(1);

	switch(MT) {
	case 451:
	    parseMT451(ctx);
	    break;
	default:
	    break;
	}
    }


    private void parseMT451(GENDF_FilterContext ctx) 
	throws IOException, ENDF_Exception, GENDF_Exception, 
	   FormatFilterOutputException {
	ENDF_CONT cont;
	ENDF_LIST list;
	double ZA;
	double TEMPIN;
	int NZ;
	int NGN, NGG;
	int NTW;
	double[] data;
	double[] neutrons;
	double[] photons;
	double[] sigma0;
	int a;
	Location location;

  	// beginMT and endMT bracket the section, and endMT returns the Location that is stored with
  	// the output.
  	ctx.beginMT(451);

	// CONT
	cont = ctx.in.parseCONT();
	ZA = cont.getC1();
	cont.getC2();
	NZ = cont.getL2();   // Number of dilutions
	NTW = cont.getN2();  // Size of the dilution list

	// LIST
	list = ctx.in.parseLIST();
	TEMPIN = list.getC1();
	NGN = list.getL1();
	NGG = list.getL2();

	// End
	ctx.in.parseSEND();
	location = ctx.endMT();

	ctx.currentRefs.setDatatypeId(DataTypeId.INTER_NEUTRON);
	
	materialId = ENDF_DatabaseIdConverter.ZA2MaterialId(ZA, 0);
	
	ctx.currentRefs.setMaterialId(materialId);

	ctx.currentGENDFRefs.setMAT(ctx.in.getLastMAT());
	
	// ZA holds Z*1000+A, so ZA=26056 gives Z=26 and A=56. The cast applies to ZA before the
	// division or modulo, so any fraction is cut off first.
	ctx.currentGENDFRefs.setZ((int)ZA / 1000);
	ctx.currentGENDFRefs.setA((int)ZA % 1000);
	// State is always 0 here, whatever the file holds.
	ctx.currentGENDFRefs.setState(0);
	
	ctx.currentGENDFRefs.setTEMP(TEMPIN);
	
	groupsData = new GENDF_GroupsData();

	// The offsets below read the LIST data as NTW values, then NZ dilutions, then NGN+1 neutron
	// boundaries, then NGG+1 photon boundaries. With NTW=1, NZ=2 and NGN=3, the dilutions are
	// data[1..2], the neutron boundaries data[3..6], and the photon boundaries start at data[7].
	data = list.getData(); 

	// Neutron groups boundaries
	neutrons = new double[NGN+1];
	// The loop runs up to NGN inclusive because NGN groups have NGN+1 boundaries.
	for (a=0 ; a<=NGN ; a++) {
	    neutrons[a] = data[NTW + NZ + a];
	}
	groupsData.setNeutronGroupsBoundaries(neutrons);

	// Photon groups boundaries
	photons = new double[NGG+1];
	for (a=0 ; a<=NGG ; a++) {
	    photons[a] = data[NTW + NZ + NGN + 1 + a];
	}
	groupsData.setPhotonGroupsBoundaries(photons);

	// Neutron dilutions
	sigma0 = new double[NZ];
	for (a=0 ; a<NZ ; a++) {
	    sigma0[a] = data[NTW + a];
	}
	groupsData.setSigma0(sigma0);

	ctx.output.put(ctx.currentRefs, groupsData, ctx.currentGENDFRefs, location);
    }

}
