package janus.gui.viewer.plot;

/**
 * gestion des pages de configuration du Plotter
 */
public interface PlotterConfigDialogPage {
	/**
	 * Implementations push their values to the plotter given through setPlotter.
	 */
	public abstract void apply();

	public abstract void saveAsDefaults();

	public abstract void setPlotter(Plotter plotter);
}
