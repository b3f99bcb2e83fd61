/*
 * Holds the integer sizes used to lay out a plot: the gaps around the title, the two axes and the
 * four borders, the legend gap, the indentation of legend layers and the arrow size. Every field
 * starts at 3, except the legend gap at 8, the indentation at 20 and the arrow size at 5. clone
 * copies all ten values into a new object, so a change to the copy leaves the original unchanged.
 */
package janus.gui.viewer.plot;

public class PlotterMargins implements Cloneable {
    
    /* Sizes of spaces */
    
    private int titleSpace = 3;
    private int xAxisSpace = 3;
    private int yAxisSpace = 3;
    private int topSpace = 3;
    private int leftSpace = 3;
    private int rightSpace = 3;
    private int bottomSpace = 3;
    private int legendeSpace = 8;
    private int legendeLayersIndentation = 20;
    private int arrowSize = 5;
    
    /*
     * Cloning support
     */
    
    protected Object clone() {
        // The new object begins with the defaults, and each assignment below overwrites one of
        // them with this object's current value. A field added to the class but not copied here
        // would fall back to its default in every clone.
        PlotterMargins result = new PlotterMargins();
        
        result.titleSpace = this.titleSpace;
        result.xAxisSpace = this.xAxisSpace;
        result.yAxisSpace = this.yAxisSpace;
        result.topSpace = this.topSpace;
        result.leftSpace = this.leftSpace;
        result.rightSpace = this.rightSpace;
        result.bottomSpace = this.bottomSpace;
        result.legendeSpace = this.legendeSpace;
        result.legendeLayersIndentation = this.legendeLayersIndentation;
        result.arrowSize = this.arrowSize;
        
        return result;
    }
    
    /*
     * Get methods
     */
    
    public int getArrowSize() {
        // Getters return the stored int directly; nothing is computed from other fields.
        return arrowSize;
    }
    
    public int getBottomSpace() {
        return bottomSpace;
    }
    
    public int getLeftSpace() {
        return leftSpace;
    }
    
    public int getLegendeLayersIndentation() {
        return legendeLayersIndentation;
    }
    
    public int getLegendeSpace() {
        return legendeSpace;
    }
    
    public int getRightSpace() {
        return rightSpace;
    }
    
    public int getTitleSpace() {
        return titleSpace;
    }
    
    public int getTopSpace() {
        return topSpace;
    }
    
    public int getXAxisSpace() {
        return xAxisSpace;
    }
    
    public int getYAxisSpace() {
        return yAxisSpace;
    }
    
    /*
     * Set methods
     */
    
    public void setArrowSize(int newArrowSize) {
        // No range check is made here or in the other setters: any int, including zero or a
        // negative value, is stored and later read back as given.
        arrowSize = newArrowSize;
    }
    
    public void setBottomSpace(int newBottomSpace) {
        bottomSpace = newBottomSpace;
    }
    
    public void setLeftSpace(int newLeftSpace) {
        leftSpace = newLeftSpace;
    }
    
    public void setLegendeLayersIndentation(int newLegendeLayersIndentation) {
        legendeLayersIndentation = newLegendeLayersIndentation;
    }
    
    public void setLegendeSpace(int newLegendeSpace) {
        legendeSpace = newLegendeSpace;
    }
    
    public void setRightSpace(int newRightSpace) {
        rightSpace = newRightSpace;
    }    

    public void setTitleSpace(int newTitleSpace) {
        titleSpace = newTitleSpace;
    }
    
    public void setTopSpace(int newTopSpace) {
        topSpace = newTopSpace;
    }

    public void setXAxisSpace(int newXAxisSpace) {
        xAxisSpace = newXAxisSpace;
    }
    
    public void setYAxisSpace(int newYAxisSpace) {
        yAxisSpace = newYAxisSpace;
    }
}
