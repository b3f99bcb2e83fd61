package janus.format.endf.data.fission;

import janus.data.Data;
import janus.data.DataNode;
import janus.data.DataNodeId;

/**
 * The fission yields of a material (MF8/MT454 independent, MT459 cumulative): one FissionYields
 * child an incident energy. A parent holds the yields of its products; a product, the yields that
 * every parent gives it.
 */
public abstract class ENDF_FissionYields extends DataNode {

	public static final long serialVersionUID = 5350643909130537284L;

	/** The four kinds of fission yields. */
	public static class Id extends DataNodeId {
		public static final long serialVersionUID = 5350643909130537284L;

		private int code;

		/**
		 * The constructor is private, so the four constants below are the only kinds that exist.
		 */
		private Id(int code) {
			this.code = code;
		}

		public boolean equals(Object o) {
			// Ids compare by code alone, so each constant matches only itself and copies of it.
			return (o instanceof Id) && ((Id) o).code == code;
		}

		public boolean isProducer(Class producerInterface) {
			return producerInterface.isAssignableFrom(ENDF_FissionYields.class);
		}

		public String toString() {
			switch (code) {
			case 1:
				return "Independent yields (parent)";
			case 2:
				return "Cumulative yields (parent)";
			case 3:
				return "Independent yields (product)";
			// Any code other than 1 to 3 reads as product cumulative; of the constants, only
			// PRODUCT_CUMULATIVE uses 4.
			default:
				return "Cumulative yields (product)";
			}
		}
	}

	public static final Id PARENT_INDEPENDANT = new Id(1);

	public static final Id PARENT_CUMULATIVE = new Id(2);

	public static final Id PRODUCT_INDEPENDANT = new Id(3);

	public static final Id PRODUCT_CUMULATIVE = new Id(4);

	protected ENDF_FissionYields(Id id) {
		super(id);
	}

	public FissionYields[] getFissionYields() {
		Data[] datas = getDatas();
		FissionYields[] result = new FissionYields[datas.length];
		// Every child must be a FissionYields, or arraycopy throws ArrayStoreException.
		System.arraycopy(datas, 0, result, 0, datas.length);
		return result;
	}
}
