package janus.format.endf.data.fission;

import janus.database.IsotopeMaterialId;

import java.util.Set;

/**
 * The yields of one fission product from every parent, at one incident energy.
 */
public class ProductFissionYields extends FissionYields {

	public static final long serialVersionUID = 5350643909130537284L;

	private IsotopeMaterialId product;

	private Yield[] yields;

	/**
	 * @param yields a set of Yield of this product
	 */
	public ProductFissionYields(FissionEnergy energy, IsotopeMaterialId product, Set yields) {
		super(energy);
		this.product = product;
		// The array follows the iteration order of the set.
		this.yields = (Yield[]) yields.toArray(new Yield[yields.size()]);
	}

	public IsotopeMaterialId getProduct() {
		return product;
	}

	public Yield[] getYields() {
		return yields;
	}

	public boolean isParentYields() {
		return false;
	}
}
