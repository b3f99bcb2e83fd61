package janus.view.plot;

/**
 * Display options for a continuous plot: whether y errors exist, whether
 * they are shown, and how they are drawn (1: only the two ends of each error
 * bar, 2: the whole bar on every other column).
 */
public class ContinuousPlotProperty extends PlotProperty {
    /**
     * Set only by the constructor; showYErrors has its own setter and does not check it.
     */
    private boolean yErrorsAvailable;
    private boolean showYErrors;
    private int yErrorsDrawingMode;

    /**
     * A plot without errors.
     */
    public ContinuousPlotProperty() {
        this(false);
    }

    /**
     * Errors are shown by default exactly when they are available.
     */
    public ContinuousPlotProperty(boolean yErrorsAvailable) {
        this.yErrorsAvailable = yErrorsAvailable;
        // The drawing mode starts at 1, the two ends of each bar.
        showYErrors = yErrorsAvailable;
        yErrorsDrawingMode = 1;
    }
    public int getYErrorsDrawingMode() {
        return yErrorsDrawingMode;
    }
    public boolean isShowYErrors() {
        return showYErrors;
    }
    public boolean isYErrorsAvailable() {
        return yErrorsAvailable;
    }
    public void setShowYErrors(boolean newShowYErrors) {
        showYErrors = newShowYErrors;
        // Listeners are told of every call, even when the value does not change.
        getEventSender().fireSpecificPropertyChanged();
    }
    public void setYErrorsDrawingMode(int newYErrorsDrawingMode) {
        // No check: any value is stored as given.
        yErrorsDrawingMode = newYErrorsDrawingMode;
        getEventSender().fireSpecificPropertyChanged();
    }
}
