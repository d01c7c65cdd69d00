// Stand-in for MPAndroidChart (not served here): a labelled list of bars, shrunk name c3.b_2.
// Shrunk members: o = setValueFormatter, R = setColor, S = setValueTextColor, T = setValueTextSize.
package com.github.mikephil.charting.data;

import android.graphics.Color;
import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.formatter.ValueFormatter;
import java.util.ArrayList;
import java.util.List;

public class BarDataSet {
    private final List<BarEntry> entries;
    private final String label;
    private ValueFormatter valueFormatter;
    private int color = Color.rgb(140, 234, 255);
    private int valueTextColor = Color.BLACK;
    /**
     * The default is converted from dp here, while MPAndroidChart keeps the raw default of 17 and
     * converts only values passed to setValueTextSize.
     */
    private float valueTextSize = ComponentBase.dp(17f);

    public BarDataSet(List<BarEntry> entries, String label) {
        this.entries = entries == null ? new ArrayList<>() : entries;
        this.label = label;
    }

    public List<BarEntry> getEntries() {
        return entries;
    }

    public String getLabel() {
        return label;
    }

    public ValueFormatter getValueFormatter() {
        if (valueFormatter == null) {
            valueFormatter = new ValueFormatter() { };
        }
        return valueFormatter;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public void o(ValueFormatter formatter) {
        setValueFormatter(formatter);
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void R(int color) {
        setColor(color);
    }

    public int getValueTextColor() {
        return valueTextColor;
    }

    public void setValueTextColor(int color) {
        valueTextColor = color;
    }

    public void S(int color) {
        setValueTextColor(color);
    }

    public float getValueTextSize() {
        return valueTextSize;
    }

    /** In dp. */
    public void setValueTextSize(float size) {
        valueTextSize = ComponentBase.dp(size);
    }

    public void T(float size) {
        setValueTextSize(size);
    }

    /**
     * These bounds are worked out from the list on each call, so changes to the list show at once;
     * MPAndroidChart caches them and needs notifyDataSetChanged.
     */
    public float getXMin() {
        float min = Float.MAX_VALUE;
        for (BarEntry e : entries) min = Math.min(min, e.getX());
        return min;
    }

    public float getXMax() {
        float max = -Float.MAX_VALUE;
        for (BarEntry e : entries) max = Math.max(max, e.getX());
        return max;
    }

    public float getYMin() {
        float min = Float.MAX_VALUE;
        for (BarEntry e : entries) min = Math.min(min, e.getY());
        return min;
    }

    public float getYMax() {
        float max = -Float.MAX_VALUE;
        for (BarEntry e : entries) max = Math.max(max, e.getY());
        return max;
    }
}
