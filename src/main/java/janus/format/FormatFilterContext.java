/*
 * Shared state for a running parse: the collaborators are public fields, and the helper methods
 * pass events on. Where the event is tied to a place, they attach the current format refs, plus
 * the stream position for log calls. Subclasses supply those two values.
 */
package janus.format;

import janus.database.MaterialId;
import janus.db.AbsoluteRefs;

public abstract class FormatFilterContext {

    public FormatFilterOutput output;

    public FormatFilterLogger logger;

    /**
     * Statistics and notification may stay null; their helpers then do nothing.
     */
    public FormatFilterStatistics statistics = null;

    public FormatFilterNotification notification = null;

    public AbsoluteRefs currentRefs;

    public FormatFilterContext() {
        logger = null;
        output = null;
        statistics = null;
        currentRefs = new AbsoluteRefs();
    }

    public void endMaterial() {
        if (notification != null) {
            notification.endMaterial();
        }
    }

    /**
     * The logger must be set before exception or warning is called, because unlike statistics and
     * notification it is not checked for null.
     */
    public void exception(Throwable t) {
        logger.exception(t, getCurrentFormatRefs(),
                getCurrentFormatStreamPosition());
    }

    public void extrema(String key, double value) {
        if (statistics != null) {
            statistics.extrema(key, value, getCurrentFormatRefs());
        }
    }

    public abstract FormatRefs getCurrentFormatRefs();

    public abstract Position getCurrentFormatStreamPosition();

    public void newMaterial(MaterialId ref) {
        if (notification != null) {
            notification.newMaterial(ref);
        }
    }

    public void newMaterialZAUnknown() {
        if (notification != null) {
            notification.newMaterialZAUnknown();
        }
    }

    public void statistic(String key) {
        if (statistics != null) {
            statistics.statistic(key, getCurrentFormatRefs());
        }
    }

    /**
     * Sums carry no refs, unlike extrema and statistic.
     */
    public void sum(String key, int nb) {
        if (statistics != null) {
            statistics.sum(key, nb);
        }
    }

    public void warning(String message) {
        logger.warning(message, getCurrentFormatRefs(),
                getCurrentFormatStreamPosition());
    }
}
