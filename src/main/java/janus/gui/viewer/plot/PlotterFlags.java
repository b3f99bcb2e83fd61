/*
 * Holds plotter display options: five show toggles, a graduation mode for each axis and the x axis
 * position. Each field is primitive, so clone gives an independent copy by copying field by field
 * into a new instance. Setters store any int without checking it against the constants. A new
 * instance starts with all toggles false and all ints 0, which is GRADUATION_NO for both axes but
 * matches neither x axis position constant.
 */
package janus.gui.viewer.plot;

public class PlotterFlags implements Cloneable {

	private boolean showTitle;
	private boolean showLegende;
	private boolean showXLabel;
	private boolean showYLabel;
	private boolean showPlotAreaBackground;

	// Graduation modes
	public final static int GRADUATION_NO = 0;
	public final static int GRADUATION_AXIS = 1;
	public final static int GRADUATION_GRID = 2;
	public final static int GRADUATION_AXIS_GRID = 3;

	private int xGraduationMode;
	private int yGraduationMode;

	// X axis positions
	public final static int XAXIS_BOTTOM = 1;
	public final static int XAXIS_0 = 2;

	private int xAxisPosition;

	/**
	 * Builds the copy with the constructor rather than super.clone, so a subclass calling this
	 * gets a plain PlotterFlags unless it overrides clone; it throws no
	 * CloneNotSupportedException.
	 */
	protected Object clone() {
		
		PlotterFlags result = new PlotterFlags();
		result.showTitle = showTitle;
		result.showLegende = showLegende;
		result.showXLabel = showXLabel;
		result.showYLabel = showYLabel;
		result.showPlotAreaBackground = showPlotAreaBackground;
		result.xGraduationMode = xGraduationMode;
		result.yGraduationMode = yGraduationMode;
		result.xAxisPosition = xAxisPosition;
		return result;
	}
	public int getXAxisPosition() {
		return xAxisPosition;
	}
	public int getXGraduationMode() {
		return xGraduationMode;
	}
	public int getYGraduationMode() {
		return yGraduationMode;
	}
	public boolean isShowLegende() {
		return showLegende;
	}
	public boolean isShowPlotAreaBackground() {
		return showPlotAreaBackground;
	}
	public boolean isShowTitle() {
		return showTitle;
	}
	public boolean isShowXLabel() {
		return showXLabel;
	}
	public boolean isShowYLabel() {
		return showYLabel;
	}
	public void setShowLegende(boolean newShowLegende) {
		showLegende = newShowLegende;
	}
	public void setShowPlotAreaBackground(boolean newShowPlotAreaBackground) {
		showPlotAreaBackground = newShowPlotAreaBackground;
	}
	public void setShowTitle(boolean newShowTitle) {
		showTitle = newShowTitle;
	}
	public void setShowXLabel(boolean newShowXLabel) {
		showXLabel = newShowXLabel;
	}
	public void setShowYLabel(boolean newShowYLabel) {
		showYLabel = newShowYLabel;
	}
	public void setXAxisPosition(int newXAxisPosition) {
		xAxisPosition = newXAxisPosition;
	}
	public void setXGraduationMode(int newXGraduationMode) {
		xGraduationMode = newXGraduationMode;
	}
	public void setYGraduationMode(int newYGraduationMode) {
		yGraduationMode = newYGraduationMode;
	}
}
