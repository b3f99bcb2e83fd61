/*
 * Loads every named plot color scheme from settings into one lazily created shared pool, lets
 * callers look schemes up by name, and writes them all back. Settings hold a list of scheme names
 * plus one eight-color vector per name under "scheme_" followed by that name. Loading and saving
 * use the same key layout, so a saved pool reloads unchanged.
 */
package janus.gui.viewer.plot;

import janus.settings.Settings;

import java.awt.Color;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

/**
 * Pool des schemes de couleurs pour les plots
 */
public class PlotsColorsPolicySchemesPool {

	private static PlotsColorsPolicySchemesPool instance = null;

	/**
	 * Maps each scheme name to its PlotsColorsPolicyScheme; it is rebuilt from scratch only by
	 * getStateFromSettings.
	 */
	private HashMap availablesSchemesMap;

	private PlotsColorsPolicySchemesPool() {
		// The pool is filled from settings as soon as the single instance is created, so lookups
		// never see an empty map before loading.
		getStateFromSettings();
	}

	public boolean containsScheme(String schemeName) {
		return availablesSchemesMap.containsKey(schemeName);
	}

	public Vector getAvailableSchemesNames() {
		Vector result = new Vector(availablesSchemesMap.keySet());
		return result;
	}

	public static PlotsColorsPolicySchemesPool getInstance() {
		if (instance == null)
			instance = new PlotsColorsPolicySchemesPool();
		return instance;
	}

	public PlotsColorsPolicyScheme getScheme(String schemeName) {
		return (PlotsColorsPolicyScheme) availablesSchemesMap.get(schemeName);
	}

	private void getStateFromSettings() {
		availablesSchemesMap = new HashMap();
		Vector schemesNames = Settings.getStringVector("plotter.plots_colors.schemes_names");
		for (Iterator it = schemesNames.iterator(); it.hasNext(); ) {
			String schemeName = (String) it.next();
			Vector colorsVector = Settings.getColorVector("plotter.plots_colors.scheme_" + schemeName);
			PlotsColorsPolicyScheme newScheme = new PlotsColorsPolicyScheme(schemeName);
			// Exactly eight colors are read per scheme; a stored vector with fewer entries makes
			// get throw.
			for (int i = 0; i < 8; i++)
				newScheme.setColor(i, (Color) colorsVector.get(i));
			availablesSchemesMap.put(schemeName, newScheme);
		}
	}

	public void saveStateInSettings() {
		Vector schemesNames = new Vector(availablesSchemesMap.keySet());
		Settings.setStringVector("plotter.plots_colors.schemes_names", schemesNames);
		for (Iterator it = schemesNames.iterator(); it.hasNext(); ) {
			String schemeName = (String) it.next();
			PlotsColorsPolicyScheme scheme = (PlotsColorsPolicyScheme) availablesSchemesMap.get(schemeName);
			Vector colorVector = new Vector();
			// Copies the same eight slots that loading fills, so each scheme round-trips through
			// settings.
			for (int i = 0; i < 8; i++)
				colorVector.add(scheme.getColor(i));
			Settings.setColorVector("plotter.plots_colors.scheme_" + schemeName, colorVector);
		}
		// Settings are persisted once, after the name list and every scheme's vector have been
		// written.
		Settings.save();
	}

}
