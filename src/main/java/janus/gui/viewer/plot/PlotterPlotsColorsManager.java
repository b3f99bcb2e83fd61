package janus.gui.viewer.plot;

import janus.gui.viewer.plot.layers.PlotDataLayer;
import janus.settings.Settings;

import java.awt.Color;
import java.util.Iterator;
import java.util.Vector;

/**
 * G√®re √  la fois la politique courante de tirage des couleurs pour les diverses courbes trac√©es √  l'√©cran pour le Plotter,
 * ainsi que les sch√©mas de couleurs. 
 */
public class PlotterPlotsColorsManager {

  private boolean       randomPolicyFlag;
  private PlotsColorsPolicy   plotsColorsPolicy;
  private Plotter      plotter;

  /**
   * PlotterColorsManager constructor
   * @param  plotter  le plotter pour lequel les couleurs seront choisies.
   */
  public PlotterPlotsColorsManager(Plotter plotter) {
    this.plotter = plotter;

    getStateFromSettings();
  }
  /**
   * Choisit une couleur suivant la politique de couleurs active.
   *
   * @return la couleur choisie.
   */
  public Color chooseColor() {
    // Collects the colors of all valid layers so the policy can take the colors already in use
    // into account.
    Vector affectedColors = new Vector();

    Iterator it = plotter.getPlotDataVector().iterator();
    while(it.hasNext()) {
	PlotData pd = (PlotData)it.next();

	for(int i=0; i<pd.getLayersCount(); i++) {
	    PlotDataLayer pdl=pd.getPlotDataLayer(i);

	    if(pdl.isValid()) {
		affectedColors.add(pdl.getPlotProperty().getColor());
	    }
	}
    }

    Color color = plotsColorsPolicy.getColor(affectedColors);
    return(color);
  }
    public PlotsColorsPolicy getPlotsColorsPolicy() { return(plotsColorsPolicy); }
  /**
   * Retourne le nom du schéma courant, ou BUG si la politique courante n'est pas un schéma.
   *
   * @return le nom du sch√©ma courant.
   */
  public String getSchemeName() {
      // Returns the literal "BUG" when the policy is random rather than a scheme.
      if(!(plotsColorsPolicy instanceof PlotsColorsPolicyScheme)) return("BUG");
      return(((PlotsColorsPolicyScheme)plotsColorsPolicy).getName());
  }
  /**
   * Set the manager's Policy.
   * 
   * Initialize the manager's policy from the settings.
   * 
   */
  private void getStateFromSettings() {
    randomPolicyFlag = Settings.getBoolean("plotter.plots_colors.random");
    String preferedScheme   = Settings.getString ("plotter.plots_colors.scheme");

    if(randomPolicyFlag) {
      plotsColorsPolicy = new PlotsColorsPolicyRandom();
    }
    else {
	if(PlotsColorsPolicySchemesPool.getInstance().containsScheme(preferedScheme)) {
	    plotsColorsPolicy = PlotsColorsPolicySchemesPool.getInstance().getScheme(preferedScheme);
	}
	else {
	    // Cas d√©g√©n√©r√© o√π le nom du sch√©ma de la configuration ne correspond √  rien.
	    // Utiliser une randomPolicy dans ce cas semble correct.
	    plotsColorsPolicy = new PlotsColorsPolicyRandom();
	    // The flag is forced on so isRandomPolicy matches the fallback policy.
	    randomPolicyFlag = true;
	}  
      }
  }
    public boolean isRandomPolicy() { return randomPolicyFlag; }
    public void    setRandomPolicy(boolean random) {
	randomPolicyFlag = random;
	// Turning random off keeps the current policy until setSchemeName picks a scheme.
	if(randomPolicyFlag) {
	    plotsColorsPolicy = new PlotsColorsPolicyRandom();
	}
    }
    public void    setSchemeName(String newSelectedScheme) {
	// Unknown scheme names are ignored and the current policy stays.
	if(PlotsColorsPolicySchemesPool.getInstance().containsScheme(newSelectedScheme)) {
	    plotsColorsPolicy = PlotsColorsPolicySchemesPool.getInstance().getScheme(newSelectedScheme);
	}
    }
}
