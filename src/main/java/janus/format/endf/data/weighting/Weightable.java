package janus.format.endf.data.weighting;

import janus.data.ComputableFunction;
import janus.data.calculus.MissingOperandException;

/**
 * Objets que l'on peut pondérer par le flux.
 */
public interface Weightable {
	/**
	 * Retourne la fonction calculable correspondant à cet objet.
	 * 
	 * @return La fonction calculable correspondant à cet objet.
	 * @throws MissingOperandException Si l'objet n'est pas suffisamment défini.
	 */
	public ComputableFunction getComputableFunction() throws MissingOperandException;
}
