package janus.database;

/**
 * Represents a material in the chart of the materials.
 * <p>  
 * <li> Class 0 : material with a single proton or neutron. 
 * <li> Class 1 : material described by a triplet (Z,A,S).
 * <li> Class 2 : material with it's Z described by a code.
 * <li> Class 3 : Composed material.
 */
public abstract class ChartableMaterialId extends MaterialId {

	public static final long serialVersionUID = 5350643909130537284L;

	/**
	 * Atomic number.
	 */
	protected int Z;

	/**
	 * Initializes the atomic number.
	 * @param Z atomic number.
	 */
	public ChartableMaterialId(int Z) {
		// Z is protected so subclasses can read it directly. getName depends on Z alone.
		this.Z = Z;
	}

	public String getName() {
		// The name comes from Z only, so every isotope with the same Z gets the same name.
		return getNameFromZ(Z);
	}

	/**
	 *  Specification of the isotope.
	 *  @return the specification of the isotope.
	 */
	public abstract String getSpecificSymbol();

	/**
	 * Atomic number Z.
	 * @return the atomic number.
	 */
	public int getZ() {
		return Z;
	}
}
