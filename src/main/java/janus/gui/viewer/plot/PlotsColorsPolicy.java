package janus.gui.viewer.plot;

import java.awt.Color;
import java.util.Vector;

/**
 * Politique de choix des couleurs des courbes d'un Plotter.
 */
public interface PlotsColorsPolicy {

	/**
	 * @param arrivalCount rang d'arrivee de la courbe (0 pour la premiere).
	 * @return la couleur de la courbe de ce rang.
	 */
	public Color getColor(int arrivalCount);

	/**
	 * @param affectedColors les couleurs (Color) deja prises par les courbes affichees.
	 * @return une couleur pour une nouvelle courbe.
	 */
	public Color getColor(Vector affectedColors);

	/**
	 * @return le nom de la politique.
	 */
	public String getName();
}
