package janus.database.local.endf;

import janus.database.BaseException;
import janus.database.DataBlockId;
import janus.database.endf.MaterialIntegralData;

import java.util.List;

/**
 * The general information datablock of an ENDF material: the MF1/MT451 text of its sections and,
 * when the base holds integral data for the material, the integral data table.
 */
public class ENDFDatablockGeneralInformation extends ENDFDatablock {

	public static final long serialVersionUID = 5350643909130537284L;

	/**
	 * @param integralDataPresent true if the base holds integral data (endf_inter) for the material
	 */
	public ENDFDatablockGeneralInformation(DataBlockId blockId, ENDFMaterial parent, List sections,
			boolean integralDataPresent) throws BaseException {
		// The sections are parsed first, so the integral data entry comes after the parsed data.
		super(blockId, parent, sections);
		if (integralDataPresent) {
			addData(new MaterialIntegralData(parent.getMaterialId()));
		}
	}
}
