/*
 * Collects counters, sums and extreme values keyed by name.
 */
package janus.format;

public interface FormatFilterStatistics {
    void extrema(String key, double value, FormatRefs formatRefs);

    void statistic(String key, FormatRefs formatRefs);

    void sum(String key, int value);
}
