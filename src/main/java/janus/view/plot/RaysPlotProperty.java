/*
 * Display settings for a rays plot, mirroring the point-plot property: fixed error availability,
 * togglable error display and a replaceable mark. Each setter updates its field before firing a
 * specific property change through the inherited event sender, so listeners see the new value.
 */
package janus.view.plot;

public class RaysPlotProperty extends PlotProperty {
    private boolean xErrorsAvailable;
    private boolean yErrorsAvailable;
    private boolean showXErrors;
    private boolean showYErrors;
    private PlotMark plotMark;

    /**
     * The show flags default to the availability flags; every branch assigns the same default
     * PlotMark.
     */
    public RaysPlotProperty(boolean xErrorsAvailable, boolean yErrorsAvailable) {
        this.xErrorsAvailable = xErrorsAvailable;
        this.yErrorsAvailable = yErrorsAvailable;
        showXErrors = xErrorsAvailable;
        showYErrors = yErrorsAvailable;
        if (xErrorsAvailable) {
            if (yErrorsAvailable) {
                plotMark = new PlotMark();
            }
            else {
                plotMark = new PlotMark();
            }
        }
        else {
            if (yErrorsAvailable) {
                plotMark = new PlotMark();
            }
            else {
                plotMark = new PlotMark();
            }
        }
    }
    public PlotMark getPlotMark() {
        return plotMark;
    }
    public boolean isShowXErrors() {
        return showXErrors;
    }
    public boolean isShowYErrors() {
        return showYErrors;
    }
    public boolean isXErrorsAvailable() {
        return xErrorsAvailable;
    }
    public boolean isYErrorsAvailable() {
        return yErrorsAvailable;
    }
    public void setPlotMark(PlotMark newPlotMark) {
        plotMark = newPlotMark;
        getEventSender().fireSpecificPropertyChanged();
    }
    /**
     * No check against xErrorsAvailable, so showing missing x errors is accepted.
     */
    public void setShowXErrors(boolean newShowXErrors) {
        showXErrors = newShowXErrors;
        getEventSender().fireSpecificPropertyChanged();
    }
    /**
     * Likewise not checked against yErrorsAvailable.
     */
    public void setShowYErrors(boolean newShowYErrors) {
        showYErrors = newShowYErrors;
        getEventSender().fireSpecificPropertyChanged();
    }
}
