package janus.format.endf.data.fission;

import janus.database.IsotopeMaterialId;
import janus.format.endf.records.ENDF_LIST;

import java.util.HashSet;
import java.util.Set;

/**
 * The yields of the products of one fissionable nuclide at one incident energy, from one LIST of
 * MF8/MT454 or MT459: C1 is the energy, N2 the number of products NFP, and each product gives
 * ZAFP, FPS (its state), Y and DY.
 */
public class ParentFissionYields extends FissionYields {

	public static final long serialVersionUID = 5350643909130537284L;

	private Yield[] yields;

	/**
	 * @param ZA ZA of the parent, whose state is taken as the ground state
	 */
	public ParentFissionYields(double ZA, ENDF_LIST list) {
		super(new FissionEnergy(list.getC1()));
		// The parent always gets state 0, since the LIST gives no state for it.
		IsotopeMaterialId parent = new IsotopeMaterialId(ZA, 0);
		double[] data = list.getData();
		// There are N2 (NFP) products of four values each, so data needs at least 4 * NFP values.
		// Product 1, for example, reads data[4] to data[7].
		yields = new Yield[list.getN2()];
		for (int i = 0; i < yields.length; i++) {
			IsotopeMaterialId product = new IsotopeMaterialId(data[4 * i], data[4 * i + 1]);
			yields[i] = new Yield(parent, product, data[4 * i + 2], data[4 * i + 3]);
		}
	}

	/**
	 * @return the yield of this product, or null when the parent gives none.
	 */
	public Yield getProductYield(IsotopeMaterialId productId) {
		for (int i = 0; i < yields.length; i++)
			if (yields[i].matchesProduct(productId)) return yields[i];
		return null;
	}

	/**
	 * @return the IsotopeMaterialId of every product.
	 */
	public Set getProductsIsotopeMaterialIdSet() {
		Set result = new HashSet();
		for (int i = 0; i < yields.length; i++)
			result.add(yields[i].getProduct());
		return result;
	}

	public Yield[] getYields() {
		// This is the array itself, not a copy.
		return yields;
	}

	public boolean isParentYields() {
		return true;
	}
}
