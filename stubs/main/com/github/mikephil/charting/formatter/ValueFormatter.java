// Stand-in for MPAndroidChart (not served here): ValueFormatter, shrunk name d3.c_2. Subclasses
// override either the real name getFormattedValue or the shrunk name b; the chart calls b.
package com.github.mikephil.charting.formatter;

public abstract class ValueFormatter {
    /** The shrunk name of getFormattedValue, the one the chart and its renderers call. */
    public String b(float value) {
        return getFormattedValue(value);
    }

    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }
}
