/*
 * Data record for one EXFOR data line. Its public fields hold the variables E, E2 and Ang, the
 * value S, their errors, the target and the reaction flags. It also has integer codes for the
 * angle reference frame and for what E2 stands for. From the target fields it builds a material
 * id, and it counts which variables are present.
 */
package janus.format.exfor.data;

import janus.database.CompoundMaterialId;
import janus.database.IsotopeMaterialId;
import janus.database.MaterialId;
import janus.database.NaturalMaterialId;

/**
 * Container class for EXFOR lines.
 */
public class EXFOR_Line {
	// reference frame integers
	public final static int REF_FRAME_NULL = 0;
	public final static int REF_FRAME_LAB = 1;
	public final static int REF_FRAME_CM = 2;
	public final static int SECONDARY_ENERGY = 1;
	public final static int ENERGY_LEVEL = 2;
	public final static int Q_VALUE = 3;
	public final static int EXCITATION_ENERGY = 4;
	public String WS;
	public float E;
	public float deltaE;
	public float E2;
	public float deltaE2;
	public float Ang;
	public float deltaAng;
	public float S;
	public float deltaS;
	public int Z;
	public int A;
	public String compositeCode;
	public String lab;
	public int year;
	public boolean relativeCrossSection;
	public boolean crossSectionRatio;
	public int angleReferenceFrame;
	public int EMode;
	public int E2Mode;
	public int E2Sense;
	public boolean energySpectrum;
	public boolean notAllColumnsConverted;
	public EXFOR_ReactionString reaction;

	/**
	 * Choice order: a non-null composite code gives a compound, A of 0 gives the natural element,
	 * and anything else gives an isotope whose second argument is the neutron count. For example,
	 * Z=6 and A=12 give IsotopeMaterialId(6, 6, 0).
	 */
	public MaterialId getMaterialId() {
		if ( compositeCode != null ) {
			return new CompoundMaterialId( Z, compositeCode );
		}
		else if ( A == 0 ) {
			return new NaturalMaterialId( Z );
		}
		else {
			return new IsotopeMaterialId( Z, A - Z, 0 );
		}
	}
	/**
	 * Counts the variables (E, E2, Ang) that are defined.
	 */
	public int getVariableNumber() {
		// NaN marks an absent variable; widening the float to double keeps NaN. The result runs
		// from 0 to 3.
		int result = 0;
		if ( ! Double.isNaN( E )) result++;
		if ( ! Double.isNaN( E2 )) result++;
		if ( ! Double.isNaN( Ang )) result++;
		return result;
	}

	public String toString() {
		return "X4Line";
	}
}
