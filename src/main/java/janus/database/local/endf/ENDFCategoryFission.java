package janus.database.local.endf;

import janus.database.BaseException;
import janus.database.CategoryId;
import janus.database.ChartableMaterialId;
import janus.database.MaterialId;
import janus.database.MiniMaterialMatrix;
import janus.database.minimaterials.FissionMiniMaterialState;

import java.util.Iterator;

/**
 * Class that binds the ENDF way of managing fission yields categories.
 */
public class ENDFCategoryFission extends ENDFCategory {
	public ENDFCategoryFission(ENDFDataset parent, CategoryId id) {
		super(parent, id);
	}

	/**
	 * Get the <code>MiniMaterialMatrix</code> of this <code>ENDFCategoryFission</code>: one fission
	 * parent state for each chartable material holding fission yields. The states carry no decay
	 * data, so the chart shows them as not yet described.
	 */
	public MiniMaterialMatrix getMiniMaterialMatrix() throws BaseException {
		// Stays empty when no material of the category is chartable.
		MiniMaterialMatrix fissionMatrix = new MiniMaterialMatrix();
		for (Iterator it = getMaterialsIds().iterator(); it.hasNext();) {
			MaterialId materialId = (MaterialId) it.next();
			// Materials of any other MaterialId kind are skipped and get no state.
			if (materialId instanceof ChartableMaterialId) {
				fissionMatrix.setMiniMaterialState(new FissionMiniMaterialState(
					(ChartableMaterialId) materialId, null, FissionMiniMaterialState.FISSION_PARENT));
			}
		}
		return fissionMatrix;
	}
}
