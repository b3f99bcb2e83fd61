package janus.format.endf.data.decay;

import janus.data.DataLeaf;
import janus.data.DataLeafId;
import janus.database.IsotopeMaterialId;
import janus.database.MaterialId;
import janus.format.endf.records.ENDF_LIST;
import janus.tools.DoubleFormat;
import janus.tools.TimeToolbox;
import janus.view.text.Info;
import janus.view.text.InfoProducer;

import javax.swing.JPanel;

/**
 *	This class gives access to the general decay information of a material.
 */
public class DecayGeneralInfo extends DataLeaf implements InfoProducer{
	public static final long serialVersionUID = 5350643909130537284L;

	/**
	 *  This class defines the identifier of a decay general data. 
	 */
	public static class Id extends DataLeafId{
		public static final long serialVersionUID = 5350643909130537284L;
		
		public boolean isProducer(Class producerInterface) 
		{	return producerInterface.isAssignableFrom(DecayGeneralInfo.class);
		}

		/**
		 * Defines when two ids are equals.
		 * All ids of this class are equal.
		 *
		 * @param o 	Object
		 * @return boolean
		 */
		public boolean equals(Object o) 
		{
			// Equality ignores content, so any two general-info ids match. A new Id() in the
			// constructors is interchangeable with ID.
			if (o == this) return true;
			if (!(o instanceof Id)) return false;
			Id oId = (Id) o;
			// All ids of decay general info leaves are the same
			return true;
		}

		/**
		 * The id string is the string dedicated to the data
		 * which is attached
		 *
		 * @return java.lang.String
		 */
		public String toString() 
		{	return "Decay general data";
		}
	}
	// id is unique
	public static final Id ID = new Id();

	// material
	private MaterialId materialId;

	// Constant to convert a mass relative to neutron into
	// atomic mass unit
	private final static double NEUTRON_TO_C12=1.00866491578;
	// mass relative to neutron mass
	private double AWR;

	// half life
	private double halfLife;
	private double deltaHalfLife;
	// mean decay energy
	private double meanDecayAlpha;
	private double deltaMeanDecayAlpha;
	private double meanDecayBeta;
	private double deltaMeanDecayBeta;
	private double meanDecayGamma;
	private double deltaMeanDecayGamma;
	// spin & parity
	private double spin;
	private int parity;
	// excitation energy
	private double excitationEnergy;
	// decay modes
	private DecayMode[] decayModes;
/**
 * Creates the information of a stable material without decay modes.
 */
public DecayGeneralInfo(MaterialId materialId, double spin, double parity) 
{
	// Stable form: an infinite half-life makes isStable() true and getInfo() print "Stable". The
	// NaN values hide mass, excitation energy and mean energies in getInfo().
	super(new Id());
	this.materialId = materialId;
	AWR=Double.NaN;
	excitationEnergy = Double.NaN;
	halfLife = Double.POSITIVE_INFINITY;
	deltaHalfLife = 0;
	meanDecayBeta = Double.NaN;
	deltaMeanDecayBeta = Double.NaN;
	meanDecayGamma = Double.NaN;
	deltaMeanDecayGamma = Double.NaN;
	meanDecayAlpha = Double.NaN;
	deltaMeanDecayAlpha = Double.NaN;
	this.spin = spin;
	// The cast truncates toward zero, e.g. -1.0 gives -1 and 0.9 gives 0.
	this.parity = (int)parity;
	decayModes = new DecayMode[0];
}

public DecayGeneralInfo(MaterialId materialId, 
						double AWR, 
						double excitationEnergy,  
						ENDF_LIST listInfo,
						ENDF_LIST listDecayModes) 
	throws janus.format.endf.problems.ENDF_Exception
{
	super(new Id());
	this.materialId = materialId;

	this.AWR = AWR;
	this.excitationEnergy = excitationEnergy;

	// C1/C2 hold the half-life and its uncertainty. The data must hold at least 6 numbers, in
	// pairs for beta, gamma and alpha; fewer throws ArrayIndexOutOfBoundsException, not
	// ENDF_Exception.
	halfLife = listInfo.getC1(); deltaHalfLife = listInfo.getC2(); 
	double data[] = listInfo.getData();
	meanDecayBeta 		= data[0]; deltaMeanDecayBeta = data[1];
	meanDecayGamma 		= data[2]; deltaMeanDecayGamma = data[3];
	meanDecayAlpha 		= data[4]; deltaMeanDecayAlpha = data[5];

	// Any C1 below -70 is stored as the single value -77.777; other values are kept as read.
	if (listDecayModes.getC1()<-70.) spin=-77.777 ; 
	else spin = listDecayModes.getC1(); 
	parity = (int) listDecayModes.getC2();
	int NDK=listDecayModes.getN2();
	// Each decay mode uses 6 numbers, e.g. NDK=2 needs at least 12. Extra numbers past 6*NDK are
	// ignored.
	if (listDecayModes.getData().length < 6*NDK)
		throw new janus.format.endf.problems.ENDF_Exception("Won't be able to read NDK="+NDK+
			" decay modes as the list contains "+listDecayModes.getData().length+" numbers, should be 6*NDK");
	decayModes = new DecayMode[NDK];
	data = listDecayModes.getData();
	for (int i = 0; i < NDK; ++i)
	{
		// Mode i reads data[6i] to data[6i+5], e.g. i=2 reads indices 12 to 17.
		int j = i*6;
		decayModes[i] = new DecayMode(data[j+0],
									  data[j+1],
									  data[j+2],
									  data[j+3],
									  data[j+4],
									  data[j+5]);
	}
}

/**
 * True if the half-life is infinite
 * 
 * @return boolean
 */
public boolean isStable() {
	// True only for an infinite half-life, as set by the stable-material constructor.
	return Double.isInfinite(halfLife);
}

/**
 * Returns the decay mode at the given index.
 * @return DecayMode
 */
public DecayMode getDecayMode(int decayModeIndex) 
{
	// Valid indices are 0 to getDecayModesCount()-1; any other index throws RuntimeException.
	if (decayModeIndex >= 0 && decayModes.length > decayModeIndex)
		return decayModes[decayModeIndex];
	else
		throw new RuntimeException("DecayMode.getDecayMode(i = "+decayModeIndex+") : out of bounds");
	
}

/**
 * @return DecayMode[]
 */
public DecayMode[] getDecayModes() {
	// Returns the internal array itself, so changes by the caller change this object.
	return decayModes;
}

/**
 * Count the number of decay modes
 * @return int : number of decay modes
 */
public int getDecayModesCount() 
{
	return decayModes.length;
}
/**
 * Returns the deltaHalfLife.
 * @return double
 */
public double getDeltaHalfLife() {
	return deltaHalfLife;
}

/**
 * Get a formatted string for half-life in seconds.
 */
private String getFormattedHalfLife()
{
	StringBuffer sb = new StringBuffer();
	sb.append(TimeToolbox.getFormattedTime(halfLife));
	
	// The uncertainty is shown only when strictly positive; zero or NaN leaves it out. E.g. 3600
	// with delta 0 ends in "  [3600.0 s]".
	if(deltaHalfLife>0)
	{
		sb.append(" +/- ");
		sb.append(TimeToolbox.getFormattedTime(deltaHalfLife));
	}
	sb.append("  [");
	sb.append(Double.toString(halfLife));
	sb.append(" s");

	if(deltaHalfLife>0)
	{
		sb.append(" +/- ");
		sb.append(Double.toString(deltaHalfLife));
		sb.append(" s");
	}
	sb.append("]");
	return sb.toString();
}

/**
 * Get a formatted string for a mean decay energy in MeV.
 */
private String getFormattedMeanDecayEnergy(double E, double deltaE)
{
	StringBuffer sb = new StringBuffer();
	// Divides by 1e6, e.g. 1500000.0 is shown as "1.5".
	sb.append(Double.toString(E/1000000.));
	if(deltaE>0.)
	{
		sb.append(" +/-");
		sb.append(Double.toString(deltaE/1000000.));
	}
	return sb.toString();
}
/**
 * Returns the halfLife.
 * @return double
 */
public double getHalfLife() {
	return halfLife;
}
/**
 * Builds the text describing the decay information.
 * @return Info
 */
public Info getInfo() 
{
	// materialId must not be null here.
	Info info = new Info(materialId.toString()+" decay information");
	///////////////////////
	// mass
	///////////////////////
	if(!Double.isNaN(AWR))
	{
		info.addString("Mass :", "bold");
		// in atomic mass unit
		info.addString("   in atomic mass unit : ", "bold");
		// AWR times the neutron-mass constant, e.g. AWR 235.0 gives about 237.0362552 before
		// formatting.
		double c12Related = AWR*NEUTRON_TO_C12;
		DoubleFormat df = new DoubleFormat(1,3);
		info.addString("     "+df.format(c12Related), "normal");
		// relative to neutron
		info.addString("   relative to neutron mass : ", "bold");
		info.addString("     "+String.valueOf(AWR), "normal");	
		info.addSpace();
	}

	///////////////////////
	// excitation energy 
	///////////////////////
	if(!Double.isNaN(excitationEnergy))
	{
		info.addString("Excitation energy :", "bold");
		info.addString("     "+excitationEnergy+" eV", "normal");
		info.addSpace();
	}

	///////////////////////
	// spin & parity
	///////////////////////
	info.addString("Spin/Parity : ", "bold");
	info.addString("   "+DecayToolbox.getFormattedSpinParityShort(this.spin,this.parity), "normal");
	info.addSpace();

	///////////////////////
	// half-life 
	///////////////////////
	if(!Double.isInfinite(halfLife))
	{
		info.addString("Half-life : ", "bold");
		info.addString("   "+getFormattedHalfLife(), "normal");
	}
	else
	{
		info.addString("Stable", "bold");
	}
	info.addSpace();
	
	///////////////////////
	// write average decay energies
	///////////////////////
	if(!Double.isNaN(meanDecayAlpha)||!Double.isNaN(meanDecayBeta)||!Double.isNaN(meanDecayGamma))
		info.addString("Mean decay energies (MeV) : ", "bold");
	if(!Double.isNaN(meanDecayAlpha))
		info.addString("    Baryon : "+getFormattedMeanDecayEnergy(meanDecayAlpha,deltaMeanDecayAlpha), "normal");
	if(!Double.isNaN(meanDecayBeta))
		info.addString("    Lepton : "+getFormattedMeanDecayEnergy(meanDecayBeta, deltaMeanDecayBeta),  "normal");
	if(!Double.isNaN(meanDecayGamma))
		info.addString("    Photon : "+getFormattedMeanDecayEnergy(meanDecayGamma,deltaMeanDecayGamma), "normal");
	if(!Double.isNaN(meanDecayAlpha)||!Double.isNaN(meanDecayBeta)||!Double.isNaN(meanDecayGamma))
		info.addSpace();
	///////////////////////
	// describe the decay modes
	///////////////////////
	if(this.decayModes.length>0)
		info.addString("Decay modes : ", "bold");
	for (int i = 0; i < decayModes.length; i++) 
	{
		
		DecayMode dm = decayModes[i];
		info.addSpace();
		info.addString("  "+dm.getFormattedMode(), "normal");
		info.addString("    Branching ratio : "+dm.getFormattedBranchingRatio(), "normal");
		info.addString("    QValue : "+dm.getFormattedDecayEnergy(), "normal");
		// A product is listed only for isotope materials and only when getProduct returns
		// non-null.
		if(materialId instanceof IsotopeMaterialId)
		{
			IsotopeMaterialId isotopeMaterialId = (IsotopeMaterialId)materialId;
			if(dm.getProduct(isotopeMaterialId)!=null)
				info.addString("    Product : "+dm.getProduct(isotopeMaterialId).toString(), "normal");
		}	
	}
	
	return info;
}
	/**
	 * Returns the materialId.
	 * @return MaterialId
	 */
	public MaterialId getMaterialId() {
		return materialId;
	}

/**
 * Returns the parity.
 * @return int
 */
public int getParity() {
	return parity;
}
/**
 * This data has no property editor.
 * 
 * @return javax.swing.JPanel
 */
public JPanel getPropertyEditor() 
{	
	// Callers must handle null, since this data has no editor panel.
	return null; 
}
public double getSpin() {
	return spin;
}
}
