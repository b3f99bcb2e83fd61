/*
 * Function-backed data that returns a function held in a field.
 */
package janus.data;

import janus.math.units.Unit;

public abstract class DataFunctionStored extends DataFunction {

    public static final long serialVersionUID = 5350643909130537284L;

    /**
     * Not set by the constructor; it stays null until a subclass assigns it.
     */
    protected Function function;

    public DataFunctionStored(DataLeafId id, Unit yUnit) {
        super(id, yUnit);
    }

    public Function getFunction() {
        return this.function;
    }
}
