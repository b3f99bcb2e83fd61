package janus.database;

/**
 * structure to contain variables for picking an isotope, compound, or element
 * 
 */
public class MaterialIdSearchParameters {

	/** element */
	private Integer Z;

	/** isotope */
	private Integer A = null;

	private Boolean natural;

	private String compoundCode;

	private Integer state; // ground, metastable, etc.

	public MaterialIdSearchParameters() {
		Z = null;
		state = null;
		natural = null;
	}

	/**
	 * True when Z is set and at least one of A, natural or compoundCode is set. A true result does
	 * not mean constructMaterialId returns non-null: an A with no state still yields null there.
	 */
	public boolean canConstructMaterialId() {
		boolean canConstruct = true;

		// Z must be defined
		if (Z == null) {
			canConstruct = false;
		} else {

			if ((A == null) && (natural == null) && (compoundCode == null)) {
				canConstruct = false;
			}

		}

		return canConstruct;
	}

	public MaterialId constructMaterialId() {
		if (Z == null) {
			return null;
		}

		// Checked in order compound code, natural, then isotope. setAString leaves at most one of
		// the three set, so the order only matters when fields are filled another way.
		if (compoundCode != null) {
			// compound
			return new CompoundMaterialId(Z, compoundCode);
		} else if (natural != null) {
			// natural element
			return new NaturalMaterialId(Z);
		} else if ((A != null) && (state != null)) {
			// The second argument is A minus Z, e.g. Z=26 and A=56 pass 26, 30 and the state.
			return new IsotopeMaterialId(Z.intValue(), A.intValue() - Z.intValue(), state.intValue());
		}

		return null;
	}

	/**
	 * @return the a
	 */
	public Integer getA() {
		return A;
	}

	/**
	 * @return the compoundCode
	 */
	public String getCompoundCode() {
		return compoundCode;
	}

	/**
	 * @return the natural
	 */
	public Boolean getNatural() {
		return natural;
	}

	/**
	 * @return the state
	 */
	public Integer getState() {
		return state;
	}

	/**
	 * @return the z
	 */
	public Integer getZ() {
		return Z;
	}

	/**
	 * Clears A, compoundCode and natural first, so at most one stays set. An integer of 0, or
	 * "NAT" in any case, means natural. Other three-character non-numeric text becomes a compound
	 * code. Anything else returns false with all three null. A null argument throws
	 * NullPointerException.
	 */
	public boolean setAString(String aStr) {
		boolean valid = true;

		String AStrTrim = aStr.trim();

		A = null;
		compoundCode = null;
		natural = null;

		// first try to parse int
		try {
			A = new Integer(AStrTrim);
			if (A.intValue() == 0) {
				A = null;
				natural = new Boolean(true);
			}
		} catch (NumberFormatException nfe) {
			
			A = null;
			
			if (AStrTrim.equalsIgnoreCase("NAT")) {
				natural = new Boolean(true);
			} else if (AStrTrim.length() == 3) {
				compoundCode = AStrTrim;
			} else {
				valid = false;
			}
		}

		return valid;
	}

	/**
	 * sets the isotopic state (ground, metastable, etc.)
	 * 
	 * @param state ground, metastable, etc.
	 */
	public void setState(Integer state) {
		this.state = state;
	}

	/**
	 * Tries an integer, then an element symbol, then a name. Integer.MIN_VALUE is the not-found
	 * result of both lookups. On failure Z stays null and false is returned.
	 */
	public boolean setZString(String zStr) {
		boolean valid = true;
		String ZStrTrim = zStr.trim();
		Z = null;

		// first try to parse int
		try {
			Z = new Integer(ZStrTrim);
		} catch (NumberFormatException nfe) {
			Z = null;

			// try to find symbol, then name
			if (ChartableMaterialId.getZFromSymbol(ZStrTrim) != Integer.MIN_VALUE) {
				Z = new Integer(ChartableMaterialId.getZFromSymbol(ZStrTrim));
			} else if (ChartableMaterialId.getZFromName(ZStrTrim) != Integer.MIN_VALUE) {
				Z = new Integer(ChartableMaterialId.getZFromName(ZStrTrim));
			} else {
				valid = false;
			}
		}

		return valid;

	}

	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("Z:");
		sb.append(Z);
		sb.append(" A:");
		sb.append(A);
		sb.append(" state:");
		sb.append(state);
		sb.append(" natural:");
		sb.append(natural);
		return sb.toString();
	}

}
