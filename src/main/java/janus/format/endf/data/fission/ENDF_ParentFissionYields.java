package janus.format.endf.data.fission;

import janus.data.Data;

/**
 * The fission yields of a parent, one ParentFissionYields an incident energy, as read from MF8.
 */
public class ENDF_ParentFissionYields extends ENDF_FissionYields {

	public static final long serialVersionUID = 5350643909130537284L;

	/**
	 * @param yields the ParentFissionYields of each energy
	 */
	public ENDF_ParentFissionYields(Id id, Data[] yields) {
		super(id);
		for (int i = 0; i < yields.length; i++)
			addData(yields[i]);
	}

	public ParentFissionYields[] getParentFissionYields() {
		Data[] datas = getDatas();
		ParentFissionYields[] result = new ParentFissionYields[datas.length];
		// Every child must be a ParentFissionYields, or arraycopy throws ArrayStoreException.
		System.arraycopy(datas, 0, result, 0, datas.length);
		return result;
	}
}
