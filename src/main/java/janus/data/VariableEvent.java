/*
 * Event carrying a changed Variable and its new value. The value travels as the JanusEvent
 * message, and getValue casts it back to Double.
 */
package janus.data;

import janus.events.JanusEvent;

public class VariableEvent extends JanusEvent {

    public static final int CHANGED = 1;

    protected Variable variable;

    public VariableEvent(Object source, int type, Variable variable, Double newValue) {
        super(source, type, newValue);
        this.variable = variable;
    }

    public Double getValue() {
        return (Double) message;
    }

    public Variable getVariable() {
        return variable;
    }

    public void setVariable(Variable newVariable) {
        variable = newVariable;
    }
}
