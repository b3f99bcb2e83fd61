package janus.format.endf;

import janus.database.CategoryId;
import janus.database.DataBlockId;
import janus.database.DataTypeId;
import janus.database.IsotopeMaterialId;
import janus.database.MaterialDatablockId;
import janus.database.MaterialId;
import janus.database.NaturalMaterialId;
import janus.database.endf.ReactionId;
import janus.format.endf.problems.ENDF_Exception;

/**
 * Converts ENDF numbers (NSUB, ZA, MF/MT) to the database ids of the program and back. The MF/MT
 * mapping follows what the MF filters write: MF1/MT451 is the general information of the
 * material, the neutron multiplicities of MF1, the cross sections of MF3, MF9, MF10 and MF33 and
 * the resonances of MF2 are in the CROSS category, MF4 in ANGULAR, MF5 in ENERGETIC, MF6 in
 * ENERGYANGLE, MF8/MT457 in DECAY and MF8/MT454 and MT459 in FISSION.
 */
public class ENDF_DatabaseIdConverter {

	/** A category and a datablock. */
	public static class CategoryIdDatablockId {
		private CategoryId categoryId;

		private DataBlockId datablockId;

		public CategoryIdDatablockId(CategoryId categoryId, DataBlockId datablockId) {
			this.categoryId = categoryId;
			this.datablockId = datablockId;
		}

		public CategoryId getCategoryId() {
			return categoryId;
		}

		public DataBlockId getDatablockId() {
			return datablockId;
		}
	}

	/** An MF and MT pair. */
	public static class MfMt {
		private int mf;

		private int mt;

		public MfMt(int mf, int mt) {
			this.mf = mf;
			this.mt = mt;
		}

		public int getMf() {
			return mf;
		}

		public int getMt() {
			return mt;
		}
	}

	/** Categories that show the general information of a material. */
	private static final CategoryId[] GENERAL_INFORMATION_CATEGORIES = { CategoryId.CROSS, CategoryId.ANGULAR,
			CategoryId.ENERGETIC, CategoryId.ENERGYANGLE, CategoryId.DECAY, CategoryId.FISSION };

	/** The MF1 sections that hold neutron multiplicities and fission energies. */
	private static final int[] MF1_REACTIONS = { 452, 455, 456, 458 };

	/** ZA of the particles: neutron, proton, deuteron, triton, helium-3, alpha. */
	private static final int[] PARTICLES_ZA = { 1, 1001, 1002, 1003, 2003, 2004 };

	/**
	 * Reactions whose residual nucleus is known: MT, then the number of neutrons, protons,
	 * deuterons, tritons, helium-3 and alphas emitted (ENDF-6 MT definitions).
	 */
	private static final int[][] EMITTED_PARTICLES = {
			{ 4, 1, 0, 0, 0, 0, 0 }, { 11, 2, 0, 1, 0, 0, 0 }, { 16, 2, 0, 0, 0, 0, 0 },
			{ 17, 3, 0, 0, 0, 0, 0 }, { 22, 1, 0, 0, 0, 0, 1 }, { 23, 1, 0, 0, 0, 0, 3 }, { 24, 2, 0, 0, 0, 0, 1 },
			{ 25, 3, 0, 0, 0, 0, 1 }, { 28, 1, 1, 0, 0, 0, 0 }, { 29, 1, 0, 0, 0, 0, 2 }, { 30, 2, 0, 0, 0, 0, 2 },
			{ 32, 1, 0, 1, 0, 0, 0 }, { 33, 1, 0, 0, 1, 0, 0 }, { 34, 1, 0, 0, 0, 1, 0 }, { 35, 1, 0, 1, 0, 0, 2 },
			{ 36, 1, 0, 0, 1, 0, 2 }, { 37, 4, 0, 0, 0, 0, 0 }, { 41, 2, 1, 0, 0, 0, 0 }, { 42, 3, 1, 0, 0, 0, 0 },
			{ 44, 1, 2, 0, 0, 0, 0 }, { 45, 1, 1, 0, 0, 0, 1 }, { 102, 0, 0, 0, 0, 0, 0 }, { 103, 0, 1, 0, 0, 0, 0 },
			{ 104, 0, 0, 1, 0, 0, 0 }, { 105, 0, 0, 0, 1, 0, 0 }, { 106, 0, 0, 0, 0, 1, 0 }, { 107, 0, 0, 0, 0, 0, 1 },
			{ 108, 0, 0, 0, 0, 0, 2 }, { 109, 0, 0, 0, 0, 0, 3 }, { 111, 0, 2, 0, 0, 0, 0 }, { 112, 0, 1, 0, 0, 0, 1 },
			{ 113, 0, 0, 0, 1, 0, 2 }, { 114, 0, 0, 1, 0, 0, 2 }, { 115, 0, 1, 1, 0, 0, 0 }, { 116, 0, 1, 0, 1, 0, 0 },
			{ 117, 0, 0, 1, 0, 0, 1 } };

	/**
	 * Maps (category, datablock) back to the sections that hold it.
	 */
	public static MfMt[] CategoryIdDatablockId2MfMt(CategoryId categoryId, DataBlockId datablockId)
			throws ENDF_Exception {
		// This is checked before the category, so MF1/MT451 answers for any category. That matches
		// the six pairs MfMt2CategoryIdDatablockId gives for it.
		if (MaterialDatablockId.GENERAL_INFORMATION.equals(datablockId)) return new MfMt[] { new MfMt(1, 451) };
		if (CategoryId.CROSS.equals(categoryId)) {
			if (MaterialDatablockId.RESONANCES.equals(datablockId)) return new MfMt[] { new MfMt(2, 151) };
			if (datablockId instanceof ReactionId) {
				int mt = ((ReactionId) datablockId).getMT();
				// A multiplicity or fission-energy MT is looked up in MF1 only, never also in MF3.
				for (int i = 0; i < MF1_REACTIONS.length; i++)
					if (MF1_REACTIONS[i] == mt) return new MfMt[] { new MfMt(1, mt) };
				// Any other CROSS reaction may sit in any of these four files, so every candidate
				// is returned.
				return new MfMt[] { new MfMt(3, mt), new MfMt(9, mt), new MfMt(10, mt), new MfMt(33, mt) };
			}
		} else if (datablockId instanceof ReactionId) {
			int mt = ((ReactionId) datablockId).getMT();
			if (CategoryId.ANGULAR.equals(categoryId)) return new MfMt[] { new MfMt(4, mt) };
			if (CategoryId.ENERGETIC.equals(categoryId)) return new MfMt[] { new MfMt(5, mt) };
			if (CategoryId.ENERGYANGLE.equals(categoryId)) return new MfMt[] { new MfMt(6, mt) };
		} else if (CategoryId.DECAY.equals(categoryId) && MaterialDatablockId.DECAY.equals(datablockId)) {
			return new MfMt[] { new MfMt(8, 457) };
		} else if (CategoryId.FISSION.equals(categoryId) && MaterialDatablockId.FISSION_YIELDS.equals(datablockId)) {
			return new MfMt[] { new MfMt(8, 454), new MfMt(8, 459) };
		}
		// Also reached for a CROSS datablock that is neither the resonances nor a reaction, and
		// for a non-reaction datablock in ANGULAR, ENERGETIC or ENERGYANGLE.
		throw new ENDF_Exception("No ENDF section for category " + categoryId + ", datablock " + datablockId);
	}

	/**
	 * @return the sublibrary numbers of a data type.
	 */
	public static int[] DatatypeId2NSUB(DataTypeId datatypeId) throws ENDF_Exception {
		// Every NSUB listed here must map back to the same data type in NSUB2DatatypeId. Keep the
		// two in step.
		if (DataTypeId.INTER_GAMMA.equals(datatypeId)) return new int[] { 0, 3 };
		if (DataTypeId.RADIO.equals(datatypeId)) return new int[] { 4, 5, 11 };
		if (DataTypeId.INTER_NEUTRON.equals(datatypeId)) return new int[] { 10, 12, 19 };
		if (DataTypeId.INTER_ELECTRON.equals(datatypeId)) return new int[] { 113 };
		if (DataTypeId.INTER_PROTON.equals(datatypeId)) return new int[] { 10010 };
		if (DataTypeId.INTER_DEUTERON.equals(datatypeId)) return new int[] { 10020 };
		if (DataTypeId.INTER_TRITON.equals(datatypeId)) return new int[] { 10030 };
		if (DataTypeId.INTER_HE3.equals(datatypeId)) return new int[] { 20030 };
		if (DataTypeId.INTER_ALPHA.equals(datatypeId)) return new int[] { 20040 };
		throw new ENDF_Exception("No ENDF sublibrary for data type " + datatypeId);
	}

	/**
	 * Residual nucleus of reaction MT on the target ZA: target plus incident particle less the
	 * particles emitted.
	 */
	public static int determineZAProduct(int ZATarget, DataTypeId datatypeId, int MT) throws ENDF_Exception {
		// Elastic scattering gives the incident particle back.
		if (MT == 2) return ZATarget;
		int[] emitted = null;
		// Stops at the first row with this MT, so each MT may appear only once in the table.
		for (int i = 0; i < EMITTED_PARTICLES.length && emitted == null; i++)
			if (EMITTED_PARTICLES[i][0] == MT) emitted = EMITTED_PARTICLES[i];
		// 51-91 are inelastic levels (one neutron) and 600-849 the levels of the residual after a
		// proton, deuteron, triton, helium-3 or alpha (50 MTs each).
		if (emitted == null && MT >= 51 && MT <= 91) emitted = EMITTED_PARTICLES[0];
		// Adds the incident particle, which is 0 for a photon. Example: a neutron on ZA 26056 with
		// MT=16 (two neutrons out) gives 26056 + 1 - 2*1 = 26055.
		int ZA = ZATarget + getZAIncidentParticle(datatypeId);
		if (emitted != null) {
			// Column 0 of a row is the MT, so the counts start at index 1, in the order of
			// PARTICLES_ZA.
			for (int i = 0; i < PARTICLES_ZA.length; i++)
				ZA -= emitted[i + 1] * PARTICLES_ZA[i];
		} else if (MT >= 600 && MT < 850) {
			// Each block of 50 MTs picks one particle, from the proton at 600 to the alpha at
			// 800-849. Example: MT=651 is a deuteron (index 2), so a neutron on 26056 gives 26057
			// - 1002 = 25055.
			ZA -= PARTICLES_ZA[1 + (MT - 600) / 50];
		} else {
			// Any other MT, fission for instance, has no known residual.
			throw new ENDF_Exception("Can't determine the product of MT=" + MT);
		}
		return ZA;
	}

	/**
	 * @return ZA of the incident particle of a data type (0 for a photon).
	 */
	public static int getZAIncidentParticle(DataTypeId datatypeId) throws ENDF_Exception {
		if (DataTypeId.INTER_NEUTRON.equals(datatypeId)) return PARTICLES_ZA[0];
		if (DataTypeId.INTER_PROTON.equals(datatypeId)) return PARTICLES_ZA[1];
		if (DataTypeId.INTER_DEUTERON.equals(datatypeId)) return PARTICLES_ZA[2];
		if (DataTypeId.INTER_TRITON.equals(datatypeId)) return PARTICLES_ZA[3];
		if (DataTypeId.INTER_HE3.equals(datatypeId)) return PARTICLES_ZA[4];
		if (DataTypeId.INTER_ALPHA.equals(datatypeId)) return PARTICLES_ZA[5];
		// INTER_ELECTRON is not listed, so determineZAProduct throws for electron data.
		if (DataTypeId.INTER_GAMMA.equals(datatypeId)) return 0;
		throw new ENDF_Exception("No incident particle for data type " + datatypeId);
	}

	/**
	 * Maps a section to the (category, datablock) pairs it fills; the general information is shown
	 * in every category.
	 */
	public static CategoryIdDatablockId[] MfMt2CategoryIdDatablockId(int mf, int mt) throws ENDF_Exception {
		switch (mf) {
		case 1:
			if (mt == 451) {
				// The general information fans out to all six categories. This is the inverse of
				// the first check of CategoryIdDatablockId2MfMt.
				CategoryIdDatablockId[] result = new CategoryIdDatablockId[GENERAL_INFORMATION_CATEGORIES.length];
				for (int i = 0; i < result.length; i++)
					result[i] = new CategoryIdDatablockId(GENERAL_INFORMATION_CATEGORIES[i],
							MaterialDatablockId.GENERAL_INFORMATION);
				return result;
			}
			for (int i = 0; i < MF1_REACTIONS.length; i++)
				if (MF1_REACTIONS[i] == mt) return single(CategoryId.CROSS, new ReactionId(mt));
			// Other MF1 sections fall through to the exception.
			break;
		case 2:
			if (mt == 151) return single(CategoryId.CROSS, MaterialDatablockId.RESONANCES);
			break;
		case 3:
		case 9:
		case 10:
		case 33:
			// The MT is not checked here; any MT of these files becomes a reaction.
			return single(CategoryId.CROSS, new ReactionId(mt));
		case 4:
			return single(CategoryId.ANGULAR, new ReactionId(mt));
		case 5:
			return single(CategoryId.ENERGETIC, new ReactionId(mt));
		case 6:
			return single(CategoryId.ENERGYANGLE, new ReactionId(mt));
		case 8:
			if (mt == 457) return single(CategoryId.DECAY, MaterialDatablockId.DECAY);
			if (mt == 454 || mt == 459) return single(CategoryId.FISSION, MaterialDatablockId.FISSION_YIELDS);
			break;
		}
		throw new ENDF_Exception("No datablock for MF=" + mf + ", MT=" + mt);
	}

	/**
	 * @return the data type of a sublibrary: photo-nuclear and photo-atomic data are gamma
	 *         interactions; decay data and fission yields are radioactive data.
	 */
	public static DataTypeId NSUB2DatatypeId(int NSUB) throws ENDF_Exception {
		// Keep this switch the inverse of DatatypeId2NSUB.
		switch (NSUB) {
		case 0:
		case 3:
			return DataTypeId.INTER_GAMMA;
		case 4:
		case 5:
		case 11:
			return DataTypeId.RADIO;
		case 10:
		case 12:
		case 19:
			return DataTypeId.INTER_NEUTRON;
		case 113:
			return DataTypeId.INTER_ELECTRON;
		case 10010:
			return DataTypeId.INTER_PROTON;
		case 10020:
			return DataTypeId.INTER_DEUTERON;
		case 10030:
			return DataTypeId.INTER_TRITON;
		case 20030:
			return DataTypeId.INTER_HE3;
		case 20040:
			return DataTypeId.INTER_ALPHA;
		default:
			throw new ENDF_Exception("Unknown NSUB=" + NSUB);
		}
	}

	/**
	 * ZA = 1000*Z + A; A=0 is the natural element.
	 */
	public static MaterialId ZA2MaterialId(double ZA, int state) {
		// ZA is truncated before splitting. Example: 92235.0 gives Z=92 and A=235, and any
		// fraction of ZA is dropped.
		return ZA2MaterialId(((int) ZA) / 1000, ((int) ZA) % 1000, state);
	}

	public static MaterialId ZA2MaterialId(int Z, int A, int state) {
		if (A == 0) return new NaturalMaterialId(Z);
		// The second argument is the neutron count A - Z; for 92235 that is 143.
		return new IsotopeMaterialId(Z, A - Z, state);
	}

	private static CategoryIdDatablockId[] single(CategoryId categoryId, DataBlockId datablockId) {
		return new CategoryIdDatablockId[] { new CategoryIdDatablockId(categoryId, datablockId) };
	}
}
