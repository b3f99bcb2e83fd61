/*
 * Holds one NUBASE record for an isotope as a DataLeaf keyed by that isotope, and acts as an
 * InfoProducer whose getInfo delegates to NubaseInfoProducer. Each column is filled by a setStr
 * mutator that turns null into an empty string and wraps it in the matching parser object, so
 * parse errors surface from the setter as NUBASE_Exception. The fields stay null until their
 * setter runs, and NubaseInfoProducer reads most of them without null checks, so every setter
 * should run before getInfo. The nested Id defines leaf equality by isotope id alone.
 */
package janus.format.nubase.data;

import janus.data.DataLeaf;
import janus.data.DataLeafId;
import janus.database.IsotopeMaterialId;
import janus.format.nubase.NUBASE_Exception;
import janus.view.text.Info;
import janus.view.text.InfoProducer;

import javax.swing.JPanel;

import org.apache.log4j.Logger;

//--------------------------------------------------------------
/**
 * Implements a line of the NUBASE file.
 *
 */
public class NubaseLine extends DataLeaf implements InfoProducer {

    public static final long serialVersionUID = 5350643909130537284L;
    //-CONSTRUCTORS--------------------------------------------------

    // Constructor
    public NubaseLine(IsotopeMaterialId isotopeId) {
	// The Id and this leaf share the same isotope object, so the leaf's identity follows that
	// isotope id.
	super(new Id(isotopeId));
	this.isotopeId = isotopeId;
    }

    //-ACCESSORS-----------------------------------------------------

    public NubaseDecayModes getDecayModes() {
	// The accessors return the stored field objects themselves, or null when the matching setter
	// was never called.
	return decayModes;
    }
    //--------------------------------------------------------------
    public NubaseENSDFArchivalYear getENSDFArchivalYear() {
	return ENSDFArchivalYear;
    }
    //--------------------------------------------------------------
    public NubaseExcitationEnergy getExcitationEnergy() {
	return excitationEnergy;
    }
    //--------------------------------------------------------------
    public NubaseExcitationEnergyFlags getExcitationEnergyFlags() {
	return excitationEnergyFlags;
    }
    //--------------------------------------------------------------
    public NubaseExcitationEnergyUncertainty getExcitationEnergyUncertainty() {
	return excitationEnergyUncertainty;
    }
    //--------------------------------------------------------------
    public NubaseHalfLife getHalfLife() {
	return halfLife;
    }
    //--------------------------------------------------------------
    public NubaseHalfLifeUncertainty getHalfLifeUncertainty() {
	return halfLifeUncertainty;
    }
    //--------------------------------------------------------------
    public NubaseHalfLifeUnit getHalfLifeUnit() {
	return halfLifeUnit;
    }
    //--------------------------------------------------------------
    public Info getInfo() {
	// A new Info is built on every call; nothing is cached.
	return NubaseInfoProducer.buildInfo(this);
    }
    //--------------------------------------------------------------
    public IsotopeMaterialId getIsotopeId() {
	return isotopeId;
    }
    //--------------------------------------------------------------
    public NubaseMassExcess getMassExcess() {
	return massExcess;
    }
    //--------------------------------------------------------------
    public NubaseMassExcessUncertainty getMassExcessUncertainty() {
	return massExcessUncertainty;
    }
    //--------------------------------------------------------------
    public NubaseReference getNubaseReference() {
	return reference;
    }
    public JPanel getPropertyEditor() {
	// No property editor is offered, so callers must handle a null panel.
	return null;
    }
    //--------------------------------------------------------------
    public NubaseSpinParity getSpinParity() {
	return spinParity;
    }

    //-MUTATORS------------------------------------------------------

    public void setStrDecayModes(String decayModesStr) throws NUBASE_Exception {
	// Null becomes an empty string so that an absent column still yields a field object. Each
	// setter assigns only after construction succeeds, so a NUBASE_Exception leaves the previous
	// field value in place.
	String nubaseStr = (decayModesStr == null) ? "" : decayModesStr;
	decayModes = new NubaseDecayModes(nubaseStr);
    }
    //--------------------------------------------------------------
    public void setStrENSDFArchivalYear(String ENSDFArchivalYearStr) throws NUBASE_Exception {
	String nubaseStr = (ENSDFArchivalYearStr == null) ? "" : ENSDFArchivalYearStr;
	ENSDFArchivalYear = new NubaseENSDFArchivalYear(nubaseStr);
    }
    //--------------------------------------------------------------
    public void setStrExcitationEnergy(String excitationEnergyStr) throws NUBASE_Exception {
	String nubaseStr = (excitationEnergyStr == null) ? "" : excitationEnergyStr;
	excitationEnergy = new NubaseExcitationEnergy(nubaseStr);
    }
    //--------------------------------------------------------------
    public void setStrExcitationEnergyFlags(String excitationEnergyFlagsStr) throws NUBASE_Exception {
	String nubaseStr = (excitationEnergyFlagsStr == null) ? "" : excitationEnergyFlagsStr;
	excitationEnergyFlags = new NubaseExcitationEnergyFlags(nubaseStr);
    }
    //--------------------------------------------------------------
    public void setStrExcitationEnergyUncertainty(String excitationEnergyUncertaintyStr) throws NUBASE_Exception {
	String nubaseStr = (excitationEnergyUncertaintyStr == null) ? "" : excitationEnergyUncertaintyStr;
	excitationEnergyUncertainty = new NubaseExcitationEnergyUncertainty(nubaseStr);
    }
    //--------------------------------------------------------------
    public void setStrHalfLife(String halfLifeStr) throws NUBASE_Exception {
	String nubaseStr = (halfLifeStr == null) ? "" : halfLifeStr;
	// The half-life object also supplies the stable, p-unstable and mixture-ratio readings used
	// for display.
	halfLife = new NubaseHalfLife(nubaseStr);
    }
    //--------------------------------------------------------------
    public void setStrHalfLifeUncertainty(String halfLifeUncertaintyStr) throws NUBASE_Exception {
	String nubaseStr = (halfLifeUncertaintyStr == null) ? "" : halfLifeUncertaintyStr;
	halfLifeUncertainty = new NubaseHalfLifeUncertainty(nubaseStr);
    }
    //--------------------------------------------------------------
    public void setStrHalfLifeUnit(String halfLifeUnitStr) throws NUBASE_Exception {
	String nubaseStr = (halfLifeUnitStr == null) ? "" : halfLifeUnitStr;
	// An empty unit gives NaN seconds, and an unknown unit throws with the parser's message.
	halfLifeUnit = new NubaseHalfLifeUnit(nubaseStr);
    }
    //--------------------------------------------------------------
    public void setStrMassExcess(String massExcessStr) throws NUBASE_Exception {
	String nubaseStr = (massExcessStr == null) ? "" : massExcessStr;
	// The mass excess is parsed with '#' read as a decimal point, and a non-numeric value throws.
	massExcess = new NubaseMassExcess(nubaseStr);
    }
    //--------------------------------------------------------------
    public void setStrMassExcessUncertainty(String massExcessUncertaintyStr) throws NUBASE_Exception {
	String nubaseStr = (massExcessUncertaintyStr == null) ? "" : massExcessUncertaintyStr;
	// Parsed the same way as the mass excess, with its own error message.
	massExcessUncertainty = new NubaseMassExcessUncertainty(nubaseStr);
    }
    //--------------------------------------------------------------
    public void setStrReference(String referenceStr) throws NUBASE_Exception {
	String nubaseStr = (referenceStr == null) ? "" : referenceStr;
	// The reference must be empty or at least six characters long, and every character after the
	// sixth must be a known update code.
	reference = new NubaseReference(nubaseStr);
    }
    //--------------------------------------------------------------
    public void setStrSpinParity(String spinParityStr) throws NUBASE_Exception {
	String nubaseStr = (spinParityStr == null) ? "" : spinParityStr;
	// NubaseSpinParity's constructor declares no exception, so no parse error is raised here.
	// Mixture and '#' detection happen later, when the object is read.
	spinParity = new NubaseSpinParity(nubaseStr);
    }
    //-CHILD-CLASS---------------------------------------------------

    public static class Id extends DataLeafId {

	public static final long serialVersionUID = 5350643909130537284L;
	//-CONSTRUCTORS--------------------------------------------------
	public Id(IsotopeMaterialId isotopeId) {
	    // The isotope id is the only state of the key and the only input to equals and toString.
	    this.isotopeId = isotopeId;
	}

	//-ACCESSORS-----------------------------------------------------
	public boolean isProducer(Class producerInterface) {
	    // This leaf produces a given interface when that interface is assignable from NubaseLine.
	    return producerInterface.isAssignableFrom(NubaseLine.class);
	}

	/**
	 * Two Ids are equal when their isotope ids are equal; null or any non-Id object is unequal.
	 */
	public boolean equals(Object o) {
	    if (o == this) {
		return true;
	    }
	    if (!(o instanceof Id)) {
		return false;
	    }
	    Id oId = (Id)o;
	    // Requires a non-null isotope id on this side.
	    if (!isotopeId.equals(oId.isotopeId)) {
		return false;
	    }
	    return true;
	}
	public String toString() {
	    // The text form is the isotope id's own toString.
	    return isotopeId.toString();
	}

	private IsotopeMaterialId isotopeId;
	
    }

    //-LOG------------------------------------------------------------
    private static final Logger logger
                                    = Logger.getLogger(NubaseLine.class);

    //-PRIVATE-VARIABLES---------------------------------------------
    private IsotopeMaterialId isotopeId;
    /**
     * One parsed object per NUBASE column. Each setter call replaces the object rather than
     * changing it.
     */
    private NubaseMassExcess massExcess;
    private NubaseMassExcessUncertainty massExcessUncertainty;
    private NubaseExcitationEnergy excitationEnergy;
    private NubaseExcitationEnergyUncertainty excitationEnergyUncertainty;
    private NubaseExcitationEnergyFlags excitationEnergyFlags;
    private NubaseHalfLife halfLife;
    private NubaseHalfLifeUnit halfLifeUnit;
    private NubaseHalfLifeUncertainty halfLifeUncertainty;
    private NubaseSpinParity spinParity;
    private NubaseENSDFArchivalYear ENSDFArchivalYear;
    private NubaseReference reference;
    private NubaseDecayModes decayModes;

    
} // end NubaseLine
