package janus.gui.module.mframe;

import janus.db.AbsoluteRefs;
import janus.events.JanusEvent;

import java.util.BitSet;

/**
 * Display request of a renderer's selection: show or stop showing a data with the producers of
 * a set of bits (see ThreeState), or open a comparison.
 */
public class RendererSelectionEvent extends JanusEvent {

	/** The data is to be shown by the producers whose bits are set. */
	public static final int DATA_SHOWED = 2;

	/** The data is no longer to be shown by the producers whose bits are set. */
	public static final int DATA_UNSHOWED = 3;

	/** A comparison of sources is asked for. */
	public static final int COMPARE = 10;

	/** A comparison with EXFOR data is asked for. */
	public static final int COMPARE_X4 = 11;

	/** Producer bits of the request, null for the comparisons. */
	private BitSet producerBits;

	/**
	 * @param source the sender.
	 * @param type one of the constants above.
	 * @param references references of the data, null for the comparisons.
	 * @param producerBits producer bits, null for the comparisons.
	 */
	public RendererSelectionEvent(Object source, int type, AbsoluteRefs references, BitSet producerBits) {
		// The references travel as the event's message, and getReferences casts them back.
		super(source, type, references);
		// The set is kept as given, without a copy, so a sender that changes it later must pass a
		// clone.
		this.producerBits = producerBits;
	}

	public AbsoluteRefs getReferences() {
		// Null for COMPARE and COMPARE_X4.
		return (AbsoluteRefs) getMessage();
	}

	public BitSet getProducerBits() {
		return producerBits;
	}
}
