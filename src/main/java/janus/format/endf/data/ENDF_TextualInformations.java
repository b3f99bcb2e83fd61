package janus.format.endf.data;

import janus.data.DataLeaf;
import janus.data.DataLeafId;
import janus.database.MaterialId;
import janus.view.text.Info;
import janus.view.text.InfoProducer;

import java.util.StringTokenizer;

import javax.swing.JPanel;

/**
 * The general information of an ENDF material (MF1/MT451): the descriptive TEXT records and the
 * directory, with the excited level and excitation energy of the target.
 */
public class ENDF_TextualInformations extends DataLeaf implements InfoProducer {

	public static final long serialVersionUID = 5350643909130537284L;

	/**
	 * All ids of this class are equal: a material has one general information.
	 */
	public static class Id extends DataLeafId {
		public static final long serialVersionUID = 5350643909130537284L;

		public boolean equals(Object o) {
			// Any two Ids are equal, so a lookup by ID matches the new Id each instance is built
			// with.
			return o instanceof Id;
		}

		public boolean isProducer(Class producerInterface) {
			// True for every interface this class implements, such as InfoProducer.
			return producerInterface.isAssignableFrom(ENDF_TextualInformations.class);
		}

		public String toString() {
			return "ENDF general information";
		}
	}

	public static final Id ID = new Id();

	private MaterialId materialId;

	private String descriptiveRecords;

	private int excitedLevel;

	private double excitationEnergy;

	public ENDF_TextualInformations(MaterialId materialId, String descriptiveRecords) {
		super(new Id());
		this.materialId = materialId;
		this.descriptiveRecords = descriptiveRecords;
		// The energy stays NaN and the level 0 until the setters are called.
		this.excitationEnergy = Double.NaN;
	}

	public double getExcitationEnergy() {
		return excitationEnergy;
	}

	/**
	 * The records are shown line by line in a fixed width font.
	 */
	public Info getInfo() {
		Info info = new Info(materialId + " ENDF general information");
		// Level 0 shows no header, so a ground-state target shows only the records.
		if (excitedLevel > 0) {
			info.addString("Excited level : " + excitedLevel + " (excitation energy " + excitationEnergy + " eV)",
					Info.STYLE_BOLD);
			info.addSpace();
		}
		// StringTokenizer drops empty lines, so blank descriptive lines do not appear.
		StringTokenizer st = new StringTokenizer(descriptiveRecords, "\n");
		while (st.hasMoreTokens())
			info.addString(st.nextToken(), Info.STYLE_FIXEDWIDTH);
		return info;
	}

	public JPanel getPropertyEditor() {
		return null;
	}

	public void setExcitationEnergy(double excitationEnergy) {
		this.excitationEnergy = excitationEnergy;
	}

	public void setExcitedLevel(int excitedLevel) {
		this.excitedLevel = excitedLevel;
	}
}
