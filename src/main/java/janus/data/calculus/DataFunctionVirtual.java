/*
 * Base for function data whose function is computed rather than stored: subclasses supply
 * getComputableFunction, getFunction delegates to it, and setState publishes state changes.
 */
package janus.data.calculus;

import janus.data.ComputableData;
import janus.data.ComputableFunction;
import janus.data.DataFunction;
import janus.data.DataLeafId;
import janus.data.Function;
import janus.math.units.Unit;

/**
 * Classe abstraite des données fonction virtuelles
 */
public abstract class DataFunctionVirtual
        extends DataFunction implements ComputableData {

    public static final long serialVersionUID = 5350643909130537284L;

    /**
     * Transient, so it is lost on serialization; subclasses rebuild it when they find it null.
     */
    protected transient ComputableFunction computableFunction;

    public DataFunctionVirtual(DataLeafId id, Unit yUnit) {
        super(id, yUnit);

        // Starts in state 1 until a subclass builds its function (2) or finds operands missing
        // (3).
        state = 1;
    }
    
    public abstract ComputableFunction getComputableFunction() throws MissingOperandException;
    
    public Function getFunction() throws MissingOperandException {
        return getComputableFunction();
    }
    
    public void setState(int newState) {
        // Setting the same state again is ignored, so listeners hear only real transitions.
        if (newState != state) {
            state = newState;
            getEventSender().fireStateChanged();
        }
    }
}
