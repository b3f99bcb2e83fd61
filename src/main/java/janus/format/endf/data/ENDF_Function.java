/*
 * Abstract base for ENDF functions over given variables; its toString prints the runtime class,
 * e.g. "class janus.format.endf.data.ENDF_NullFunction".
 */
package janus.format.endf.data;

import janus.data.ComputableFunction;
import janus.data.Variable;

public abstract class ENDF_Function
    extends ComputableFunction {

    public ENDF_Function(Variable[] variables) {

        super(variables);
    }

    /** @see java.lang.Object#toString
    */
    public String toString() {

        return this.getClass().toString();
    }
    
    /** ID de sérialisation. */
    public static final long serialVersionUID = 5350643909130537284L;
}
