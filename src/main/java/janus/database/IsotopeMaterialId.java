package janus.database;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * The <em>IsotopeMaterialId</em> class identifies an isotope evaluated material
 * identified by its charge, mass, and state.
 */

public class IsotopeMaterialId extends ChartableMaterialId {



//*****************************************************************
//* Variable declarations
//*****************************************************************
	
public static final long serialVersionUID = 5350643909130537284L;
	/**
	 * N is the neutron number; the mass number is always Z+N, as getA returns.
	 */
	private int N;
	private int state;

	/**
	 * Code for ground state.
	 */
	public static final int GROUND = 0;



//*****************************************************************
//* Constructors
//*****************************************************************

	/**
	 * Full constructor. <br>
	 * <code>z</code> and <code>a</code> are simply truncated to integers
	 * (by the <code>int</code> cast).
	 * @param zz Mother element charge + isotope mass, computed as
	 * z*1000 + a.
	 * @param s	Isotope state.
	 */
	public IsotopeMaterialId(double zz, double s) {
		// zz packs Z*1000+A: 92235.0 gives Z=92, a=235 and N=235-92=143. N is set after super(...)
		// because it needs the Z stored there.
		super((int)(zz)/1000);
		int a = ((int)(zz))%1000;
		this.N = a - this.Z;
		this.state = (int)(s);
	}
	
	/**
	 * Same packing as above, with the state given as an int instead of a double.
	 */
	public IsotopeMaterialId(double zz, int state) {
		super((int)(zz)/1000);
		int a = ((int)(zz))%1000;
		this.N = a - this.Z;
		this.state = state;
	}
	
	/**
	 * Constructor from charge, neutron number and state.
	 * @param z
	 * @param n
	 * @param s
	 */
	public IsotopeMaterialId(int z, int n, int s) {
		super(z);
		this.N = n;
		this.state = s;
	}



//*****************************************************************
//* Public methods
//*****************************************************************
	
	/**
     * Compares several <em>IsotopeMaterialId</em> between them. <br>
     * Two <em>IsotopeMaterialId</em> are compared in the following order :
     * <ul>
     * <li>Charge Z (increasing).
     * <li>Neutron number N (increasing).
     * <li>State (increasing).
     * </ul>
	 * @param o Another <em>MaterialId</em> to compare to this instance.
	 * @return A negative integer, zero, or a positive integer as this object
	 * is less than, equal to, or greater than the specified object.
	 */
	public int compareToSameClass(MaterialId o) {
		// Anything other than an IsotopeMaterialId passed here throws ClassCastException.
		IsotopeMaterialId otherID = (IsotopeMaterialId)o;
		
		// Compares Z first :
		if (this.Z!=otherID.Z) {
			return this.Z-otherID.Z;
		}
		// Same Z, compares N second :
		else if (this.N!=otherID.N) {
			return this.N-otherID.N;
		}
		// Same MatId, compares state third :
		else {
			return this.state-otherID.state;
		}
	}
	
	public int getA() {
		return Z + N;
	}
	
	/**
	 * Rank used by MaterialIdComparator to order different material classes sharing a sorting Z; a
	 * higher rank sorts later.
	 */
	public int getClassOrder() {
		return 4;
	}
	

	// -------------------------------------------------------------------------
	// Detailed description :
	//
	// Method getLongName should returns for example :
	//	- "Uranium 235 ground state".
	//	- "Promethium 232 1st metastable state".
	//	- "Boron 10 ground state".
	//
	/**
	 * @return A String suitable for long descriptions, form is :<br>
	 *  'Name' + a + 'state description'.
	 */
	public String getLongName() {
		// Z=0 with N=1 is the neutron, which has no element name.
		if ((Z==0)&&(N==1)) {
			return "Neutron";
		}
		else {
			StringBuffer sb = new StringBuffer();
			
		String name = MaterialId.getNameFromZ(Z);
			sb.append(name);
		sb.append(" ");
			sb.append(Integer.toString(Z+N));
	
			// Any state not listed, including negative values, prints as "<state>th", e.g.
			// "Uranium 235 7th metastable state".
			switch(state) {
			case 0 :
				sb.append(" ground state");
				break;
			case 1 :
				sb.append(" 1st metastable state");
				break;
			case 2 :
				sb.append(" 2nd metastable state");
				break;
			case 3 :
				sb.append(" 3rd metastable state");
				break;
			case 4 :
				sb.append(" 4th metastable state");
				break;
			case 5 :
				sb.append(" state from proton resonance");
				break;
			case 6 :
				sb.append(" mixture of levels");
				break;
			default :
				sb.append(" ");
				sb.append(Integer.toString(state));
				sb.append("th metastable state");
				break;
			}
			return sb.toString();
		}
	}
	
	public int getN() {
		return N;
	}
	
	// -------------------------------------------------------------------------
	// Detailed description :
	//
	// Method getSpecificSymbol should returns for example :
	//	- "U235" for "Uranium 235 ground state".
	//	- "Pm232m" for "Promethium 232 1st metastable state".
	//	- "B10" for "Boron 10 ground state".
	//
	public String getSpecificSymbol() {
		// MaterialId.getZFromSymbol maps exactly "n" back to Z=0.
		if ((Z==0)&&(N==1)) {
			return "n";
		}
		else {
			StringBuffer sb = new StringBuffer();
			
		sb.append(MaterialId.getSymbolFromZ(Z));
		sb.append(Integer.toString(Z+N));
	
			// Unlisted states append "st" plus the number, e.g. "U235st7".
			switch(state) {
			case 0 :
				break;
			case 1 :
				sb.append("m");
				break;
			case 2 :
				sb.append("n");
				break;
			case 3 :
				sb.append("p");
				break;
			case 4 :
				sb.append("q");
				break;
			case 5 :
				sb.append("r");
				break;
			case 6 :
				sb.append("x");
				break;
			default :
				sb.append("st");
				sb.append(Integer.toString(state));
				break;
		}
		return sb.toString();
		}
	}
	
	/**
	 * @return An integer state.
	 */
	public int getState() {
		return state;
	}
	
	public int getType() {
		return MaterialId.ISOTOPIC;
	}
	
	/**
	 * Hashes the same three fields that compareToSameClass compares, so equal ids share a hash.
	 * For U-235 in the ground state: 729*92 + 27*143 + 0 = 70929. Distinct ids may collide once N
	 * or state reaches 27.
	 */
	public int hashCode() {
		return 729 * Z + 27 * N + state;
	}

	/**
	 * Not implemented.
	 */
	public void streamSave(DataOutputStream stream) throws IOException {
	}

	
	/**
	 * @return A small String, suitable for a figure legend.
	 */
	public String toShortString() {
		return getSpecificSymbol();
	}
	
	/**
	 * toString and toShortString both give the specific symbol, e.g. "Pm232m".
	 */
	public String toString() {
		return getSpecificSymbol();
	}
}
