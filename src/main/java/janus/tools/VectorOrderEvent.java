package janus.tools;

import java.util.EventObject;

/**
 * Instance of this class represents an event thrown when the order of a vector has been changed.<br/>
 * <br/>
 * The VectorOrderEditor can change the order of an object vector by modifying positions of its elements.<br/>
 * When the current vector order is changed, an event is fired towards all components listening this event.<br/>
 * <br/>
 * An event does not embed useful information. It's the event source that represents the component perfoming the
 * modifications.
 */
public class VectorOrderEvent extends EventObject
{
    /**
     * setContent creates one of these per call with the editor as source. Listeners read the new
     * order through getSource().
     */
    public VectorOrderEvent(Object source)
    {
        super(source);
    }
}
