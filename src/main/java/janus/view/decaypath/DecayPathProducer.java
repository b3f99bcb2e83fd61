package janus.view.decaypath;

import janus.view.Producer;

/**
 * Interface of the data able to give the decay path of a material.
 */
public interface DecayPathProducer extends Producer {

	/**
	 * @return the decay path (cells and arrows), or null if it cannot be built.
	 */
	public DecayPath getDecayPath();
}
