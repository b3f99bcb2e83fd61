/*
 * Converts a (Z, A, IS) triple into a MaterialId. An A of zero yields a natural material for
 * element Z; any other A yields an isotope.
 */
package janus.format.inter;

import janus.database.IsotopeMaterialId;
import janus.database.MaterialId;
import janus.database.NaturalMaterialId;

public class INTER_DatabaseIdConverter {

    public static MaterialId ZA2MaterialId(int Z, int A, int IS) {
        boolean natural = (A == 0);
        if (natural) {
            return new NaturalMaterialId(Z);
        } else {
            // The second argument is A minus Z, so Z=26 and A=56 pass 30.
            return new IsotopeMaterialId(Z, A - Z, IS);
        }
    }
}
