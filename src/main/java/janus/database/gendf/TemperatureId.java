/*
 * Identifies a data block by temperature in kelvin, orders ids by ascending temperature, and
 * labels them as T=value°K or value°K.
 */
package janus.database.gendf;

import janus.database.DataBlockId;

public class TemperatureId extends DataBlockId {

    private double temp;

    public TemperatureId(double temp) {
        this.temp = temp;
    }

    public int compareToDataBlockId(DataBlockId o) {
        // Any other id type raises ClassCastException here, and a NaN temperature compares equal
        // to every value.
        TemperatureId other = (TemperatureId) o;
        if (this.temp > other.temp) {
            return 1;
        } else if (this.temp < other.temp) {
            return -1;
        } else {
            return 0;
        }
    }

    public int getType() {
        return 3;
    }

    public String toString() {
        return "T=" + Double.toString(temp) + "°K";
    }

	public String toShortString() {
		return Double.toString(temp) + "°K";
	}

	public double getTemperature() {
        return temp;
    }

    public static final long serialVersionUID = 5350643909130537284L;
}
