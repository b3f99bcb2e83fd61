/*
 * Identifies a data block by a dilution value, shown in its string forms as Sigma0 in barns, so
 * that blocks can be ordered and labelled. Ids sort by ascending dilution. The short form is
 * Sigma0=value, and the long form adds spacing and the barns unit.
 */
package janus.database.gendf;

import janus.database.DataBlockId;

import java.io.DataOutputStream;
import java.io.IOException;

public class DilutionId extends DataBlockId {

    private double dilution;

    public DilutionId(double dilution) {
        this.dilution = dilution;
    }

    @Override
    public int compareToDataBlockId(DataBlockId o) {
        // Assumes o is also a DilutionId, so any other id type raises ClassCastException. A NaN
        // dilution compares equal to every value because both tests are false.
        DilutionId other = (DilutionId) o;
        if (this.dilution > other.dilution) {
            return 1;
        } else if (this.dilution < other.dilution) {
            return -1;
        } else {
            return 0;
        }
    }

    @Override
    public void streamSave(DataOutputStream out) throws IOException {
        throw new RuntimeException("NOT IMPLEMENTED");
    }

    public double getDilution() {
        return dilution;
    }

    public int getType() {
        return 3;
    }

	@Override
	public String toShortString() {
		return "Sigma0=" + Double.toString(dilution);
	}

	public String toString() {
        return "Sigma0 = " + Double.toString(dilution) + " barns";
    }

    public static final long serialVersionUID = 5350643909130537284L;
}
