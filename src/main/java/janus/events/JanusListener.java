package janus.events;

/**
 * A JanusListener is one who whant to be hear in Janus for some event<br>
 * 
 * <b>Usage</b>
 * <p>
 * Define your own listener by creating extending JanusListener.
 */
public interface JanusListener {
}
