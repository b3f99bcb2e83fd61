/*
 * Holds the five fonts a plot is drawn with: the title, the tic labels, each axis label and the
 * legend. getFromSettings fills them from settings keys, and the setters replace them one at a
 * time. clone gives a copy whose fonts are new Font objects rebuilt from each original's
 * attributes.
 */
package janus.gui.viewer.plot;

import janus.settings.Settings;

import java.awt.Font;

public class PlotterFonts implements Cloneable {
    private Font titleFont;
    private Font ticsLabelsFont;
    private Font xAxisLabelFont;
    private Font yAxisLabelFont;
    private Font legendeFont;
    
    /*
     * Cloning support
     */
    
    protected Object clone() {
        // The copy is built field by field instead of through super.clone, so each font is rebuilt
        // rather than shared. All five fonts must be non-null here, because cloneFont reads the
        // attributes of its argument.
        PlotterFonts result = new PlotterFonts();
        
        result.xAxisLabelFont = cloneFont(this.xAxisLabelFont);
        result.yAxisLabelFont = cloneFont(this.yAxisLabelFont);
        result.legendeFont = cloneFont(this.legendeFont);
        result.ticsLabelsFont = cloneFont(this.ticsLabelsFont);
        result.titleFont = cloneFont(this.titleFont);
        
        return result;
    }
    
    /**
     * Font's Map constructor makes a new Font that carries the same attribute set as f, such as
     * family, size and style.
     */
    private static Font cloneFont(Font f) {
        return new Font(f.getAttributes());
    }
    
    /*
     * Get methods
     */
    
    public Font getXAxisLabelFont() {
        return xAxisLabelFont;
    }
    
    public Font getYAxisLabelFont() {
        return yAxisLabelFont;
    }
    
    public Font getLegendeFont() {
        return legendeFont;
    }
    
    public Font getTicsLabelsFont() {
        return ticsLabelsFont;
    }
    
    public Font getTitleFont() {
        return titleFont;
    }
    
    /*
     * Set methods
     */
    
    public void setXAxisLabelFont(Font newXAxisLabelFont) {
        xAxisLabelFont = newXAxisLabelFont;
    }
    
    public void setYAxisLabelFont(Font newYAxisLabelFont) {
        yAxisLabelFont = newYAxisLabelFont;
    }
    
    public void setLegendeFont(Font newLegendeFont) {
        legendeFont = newLegendeFont;
    }
    
    public void setTicsLabelsFont(Font newTicsLabelsFont) {
        ticsLabelsFont = newTicsLabelsFont;
    }
    
    public void setTitleFont(Font newTitleFont) {
        titleFont = newTitleFont;
    }
    
    /**
     * Builds a PlotterFonts object from the fonts stored in the settings.
     */
    public static PlotterFonts getFromSettings() {
        // Each font is looked up under its own plotter.fonts key, and whatever Settings.getFont
        // returns is stored as it is.
        PlotterFonts result = new PlotterFonts();

        result.setTitleFont(Settings.getFont("plotter.fonts.title"));
        result.setTicsLabelsFont(Settings.getFont("plotter.fonts.tics"));
        result.setXAxisLabelFont(Settings.getFont("plotter.fonts.axis.x"));
        result.setYAxisLabelFont(Settings.getFont("plotter.fonts.axis.y"));
        result.setLegendeFont(Settings.getFont("plotter.fonts.legende"));
        
        return result;
    }
}
