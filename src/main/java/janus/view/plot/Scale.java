package janus.view.plot;

import janus.math.DoubleRange;

/**
 * Maps a range of physical values onto a number of pixels along one axis; each subclass supplies
 * the mapping for its ScaleType.
 */
public abstract class Scale implements Cloneable {
    protected DoubleRange range; //the range of values represented by the scale, in physical units
    protected int nbPixels; // the number of pixels across the range represented by this axis

    protected Scale() {
    }
    /**
     * Creates a scale
     *
     * @param newRange DoubleRange the range of values represented by the scale, in physical units
     * @param newNbPixels int the number of pixels across the range represented by this axis
     */
    public Scale(DoubleRange newRange, int newNbPixels) {
        range = newRange;
        nbPixels = newNbPixels;
    }
    /**
     * Changes the range so as to keep nbPixels unchanged, but to be centered on the given position
     *
     * @param centerpos double
     */
    public abstract void center(double centerpos);
    /**
     * Calculate an optimal number of tics
     *
     * @return int
     */
    protected int chooseCorrectTicsNumber() {
        // One tic per 50 pixels, rounded down: 420 pixels give 8 tics, and fewer than 50 give 0.
        return nbPixels / 50;
    }
    @Override
   public Object clone() {
        return cloneScale();
    }
    /**
     * Only the range and the pixel count carry over to the copy. A ScaleType other than the three
     * known ones throws.
     */
    public Scale cloneScale() {
        if (getType().equals(ScaleType.LIN_SCALE)) {
            return new LinScale(range, nbPixels);
        }
        else if (getType().equals(ScaleType.LOG_SCALE)) {
            return new LogScale(range, nbPixels);
        }
        else if (getType().equals(ScaleType.LIN_INT_SCALE)) {
            return new LinIntScale(range, nbPixels);
        }
        else {
            throw new RuntimeException(getClass() + ".cloneScale : unknown type");
        }
    }
    /**
     * Builds one of the three known scale types from a range and a pixel count; any other
     * ScaleType throws.
     */
    public static Scale createScale(ScaleType st, DoubleRange dr, int nbPixels) {
        if (st.equals(ScaleType.LIN_SCALE)) {
            return new LinScale(dr, nbPixels);
        }
        else if (st.equals(ScaleType.LOG_SCALE)) {
            return new LogScale(dr, nbPixels);
        }
        else if (st.equals(ScaleType.LIN_INT_SCALE)) {
            return new LinIntScale(dr, nbPixels);
        }
        else {
            throw new RuntimeException("Scale.createScale : unknown scale type");
        }
    }
    @Override
   public boolean equals(Object o) {
        if (! (o instanceof Scale)) {
            return false;
        }
        Scale other = (Scale) o;
        // Compares the range and pixel count only; the scale type is not part of this test.
        return nbPixels == other.nbPixels && range.equals(other.range);
    }
    /**
     * Extend this Scale to the right
     *
     * @param percentage double percentage of increase
     */
    public void extendMax(double percentage) {
        // Like extendMin and scroll, this goes through setRange, so reset() runs after every
        // change.
        setRange(extendMaxRange(getRange(), percentage));
    }
    /**
     * Extends the given DoubleRange to the right with a given percentage
     *
     * @param dr DoubleRange
     * @param percentage double
     * @return DoubleRange extended DoubleRange
     */
    public abstract DoubleRange extendMaxRange(DoubleRange dr, double percentage);
    /**
     * Extend this Scale to the left
     *
     * @param percentage double percentage of increase
     */
    public void extendMin(double percentage) {
        setRange(extendMinRange(getRange(), percentage));
    }
    /**
     * Extends the given DoubleRange to the left with a given percentage
     *
     * @param dr DoubleRange
     * @param percentage double
     * @return DoubleRange extended DoubleRange
     */
    public abstract DoubleRange extendMinRange(DoubleRange dr, double percentage);
    /**
     * Convert a value along the physical range of this scale to a number of pixels by which the scaled value
     * is offset from index position 0 (left,top,front)
     *
     * @param rvalue double The value to be converted in pixels
     * @return int The number of pixels
     */
    public abstract int floatToPixel(double rvalue);
    /**
     * Computes the axis graduation.
     *
     * @return Graduation the computed graduation
     */
    public abstract Graduation getCorrectGraduation();
    /**
     * Returns the number of pixels on this scale
     * @return int number of pixels
     */
    public int getNbPixels() {
        return nbPixels;
    }
    /**
     * Returns the DoubleRange of this scale
     * @return DoubleRange the DoubleRange of this scale
     */
    public DoubleRange getRange() {
        return range;
    }
    /**
     * Returns the scale type
     * @return ScaleType the scale type
     */
    public abstract ScaleType getType();
    @Override
   public int hashCode() {
        // Uses the same two fields as equals, so equal scales hash alike.
        int result = 27 * nbPixels + range.hashCode();
        return result;
    }
    /**
     * Convert a point along the pixel scale to a scaled value
     *
     * @param ppoint int
     * @return double
     */
    public abstract double pixelToDouble(int ppoint);
    /**
     * Convert a point along the pixel scale to a scaled value
     *
     * @param ppoint int : position en pixel par rapport au debut de l'axe
     * @return DoubleRange valeur scaled qui ressort de cette position
     */
    public abstract DoubleRange pixelToDR(int ppoint);
    /**
     * For internal use. Reset additional fine-tuning parameters to those appropriate to a range and nbPixels
     */
    protected abstract void reset();
    /**
     * Scroll this Scale range with some proportion,
     * moves the range by a fraction of the total range
     *
     * @param proportion double
     */
    public void scroll(double proportion) {
        setRange(scrollRange(getRange(), proportion));
    }
    /**
     * Scroll the given DoubleRange with some proportion,
     * returning the DoubleRange shifted according to the proportion
     *
     * @param dr DoubleRange
     * @param proportion double
     * @return DoubleRange
     */
    public abstract DoubleRange scrollRange(DoubleRange dr, double proportion);
    /**
     * Change the number of pixels to draw this axis on
     *
     * @param newNbPixels int
     */
    public void setNbPixels(int newNbPixels) {
        // Pixel count and range must change through these setters so that reset() recomputes the
        // fine-tuning parameters; writing the fields directly skips that.
        nbPixels = newNbPixels;
        reset();
    }
    /**
     * Change the range covered by this scale
     * @param newRange DoubleRange
     */
    public void setRange(DoubleRange newRange) {
        range = newRange;
        reset();
    }
    @Override
   public abstract String toString();
}
