/*
 * Orders MaterialId instances in three steps: first by a sorting charge, then by each id's
 * getClassOrder, and last by the id's own compareToSameClass when both class orders match.
 * getSortingZ maps special Cinda ids to -100 and reads Z from chartable and compound ids. Any
 * other id type throws. The instance compare lets this serve as a java.util Comparator and
 * delegates to the static compare, which MaterialId.compareTo also uses.
 */
package janus.database;

import janus.data.cinda.SpecialCindaMaterialId;

import java.util.Comparator;

public class MaterialIdComparator implements Comparator {

/**
 * For example, an isotope with Z=92 against a natural element with Z=26 returns 66 at the first
 * step. Ids with equal Z fall through to class order.
 */
public static int compare(MaterialId id1, MaterialId id2) {
	   int z1 = getSortingZ(id1);
	   int z2 = getSortingZ(id2);
	   if (z1!=z2) return z1-z2;
	   else {
		  int c1 = id1.getClassOrder();
		  int c2 = id2.getClassOrder();
		  // compareToSameClass casts its argument to its own class, so it is called only when both
		  // class orders are equal.
		  if (c1==c2) return id1.compareToSameClass(id2);
		  else return c1-c2;
	   }
	}

public int compare(Object o1, Object o2) {
   MaterialId id1 = (MaterialId)o1;
   MaterialId id2 = (MaterialId)o2;
   return MaterialIdComparator.compare(id1, id2);
}

/**
 * Ordering by instanceof tests alone. At equal Z, natural ids come before isotopes and chartable
 * ids before compounds. Isotopes then compare by N and state, compounds by compound code, and any
 * pairing not listed throws.
 */
public static int compareOLD(MaterialId id1, MaterialId id2) {
	if (id1 instanceof ChartableMaterialId && id2 instanceof ChartableMaterialId) {
		ChartableMaterialId chartId1 = (ChartableMaterialId)id1;
		ChartableMaterialId chartId2 = (ChartableMaterialId)id2;
		if (chartId1.getZ()!=chartId2.getZ()) return chartId1.getZ()-chartId2.getZ();
		// Now : chartId1.getZ()==chartId2.getZ()
		if (id1 instanceof NaturalMaterialId && id2 instanceof NaturalMaterialId)
			return 0;
		else if (id1 instanceof NaturalMaterialId && !(id2 instanceof NaturalMaterialId))
			return -1;	// Natural are "less than" isotopes
		else if (!(id1 instanceof NaturalMaterialId) && (id2 instanceof NaturalMaterialId))
			return 1;	// Isotopes are "greater than" natural
		else if (!(id1 instanceof NaturalMaterialId) && !(id2 instanceof NaturalMaterialId)) {
			if (id1 instanceof IsotopeMaterialId && id2 instanceof IsotopeMaterialId) {
				IsotopeMaterialId iso1 = (IsotopeMaterialId)id1;
				IsotopeMaterialId iso2 = (IsotopeMaterialId)id2;
				if (iso1.getN()!=iso2.getN()) return iso1.getN()-iso2.getN();
				else if (iso1.getState()!=iso2.getState()) return iso1.getState()-iso2.getState();
				else return 0;
			}
			else
				throw new RuntimeException("MaterialIdComparator.compare : unexpected case !");
		}
	}
	else if (id1 instanceof CompoundMaterialId && id2 instanceof ChartableMaterialId) {
		CompoundMaterialId com1 = (CompoundMaterialId)id1;
		ChartableMaterialId chrt2 = (ChartableMaterialId)id2;
		if (com1.getZ()<chrt2.getZ()) return -1;
		else if (com1.getZ()>chrt2.getZ()) return 1;
		else {
			return 1;	// Compounds are "greater than" any specific materials
		}
	}
	else if (id1 instanceof ChartableMaterialId && id2 instanceof CompoundMaterialId) {
		ChartableMaterialId chrt1 = (ChartableMaterialId)id1;
		CompoundMaterialId com2 = (CompoundMaterialId)id2;
		if (chrt1.getZ()<com2.getZ()) return -1;
		else if (chrt1.getZ()>com2.getZ()) return 1;
		else {
			return -1;	// Any specific materials is "less than" compounds
		}
	}
	else if (id1 instanceof CompoundMaterialId && id2 instanceof CompoundMaterialId) {
		CompoundMaterialId com1 = (CompoundMaterialId)id1;
		CompoundMaterialId com2 = (CompoundMaterialId)id2;
		if (com1.getZ()<com2.getZ()) return -1;
		else if (com1.getZ()>com2.getZ()) return 1;
		else {
			// Same Z, eventual ordering is by chemical compound code
			return com1.getCompoundCode().compareTo(com2.getCompoundCode());
		}
	}
	throw new RuntimeException("MaterialIdComparator.compare : unexpected case !");
}

public boolean equals(Object obj) {
	return super.equals(obj);
}

/**
 * The special id is tested first, and -100 lies below any real charge, so special ids sort ahead
 * of every chartable or compound id.
 */
private static int getSortingZ(MaterialId id) {
	if (id instanceof SpecialCindaMaterialId)	return -100;
	else if (id instanceof ChartableMaterialId)	return ((ChartableMaterialId)id).getZ();
	else if (id instanceof CompoundMaterialId)	return ((CompoundMaterialId)id).getZ();
	else throw new RuntimeException("Unexpected case in getSortingZ : " + id.getClass());
}



}
