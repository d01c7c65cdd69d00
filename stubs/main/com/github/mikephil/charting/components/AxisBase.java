// Stand-in for MPAndroidChart (not served here): what both axes share. Shrunk names: f = value
// formatter (e() its getter), g = grid colour, n = label count, q = force the label count,
// r = draw grid lines, s = draw the axis line; f(min) = setAxisMinimum, g(step) = setGranularity,
// h(count, force) = setLabelCount.
package com.github.mikephil.charting.components;

import android.graphics.Color;
import com.github.mikephil.charting.formatter.ValueFormatter;

public abstract class AxisBase extends ComponentBase {
    public ValueFormatter f;
    public int g = Color.GRAY;
    public int n = 6;
    public boolean p = false;
    public float o = 1f;
    public boolean q = false;
    public boolean r = true;
    public boolean s = true;
    public int mAxisLineColor = Color.GRAY;
    protected boolean mCustomAxisMin = false;
    public float mAxisMinimum = 0f;
    public float mAxisMaximum = 0f;
    /** The values that get a label (and a grid line), computed by the chart from the axis range. */
    public float[] mEntries = new float[0];

    public ValueFormatter e() {
        return getValueFormatter();
    }

    public ValueFormatter getValueFormatter() {
        if (f == null) {
            f = new ValueFormatter() { };
        }
        return f;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        f = formatter;
    }

    public void f(float min) {
        setAxisMinimum(min);
    }

    public void setAxisMinimum(float min) {
        mCustomAxisMin = true;
        mAxisMinimum = min;
    }

    public boolean isAxisMinCustom() {
        return mCustomAxisMin;
    }

    public void g(float granularity) {
        setGranularity(granularity);
    }

    public void setGranularity(float granularity) {
        o = granularity;
        p = true;
    }

    public void h(int count, boolean force) {
        setLabelCount(count, force);
    }

    public void setLabelCount(int count, boolean force) {
        n = count;
        q = force;
    }

    public int getLabelCount() {
        return n;
    }

    /** Sets mEntries for the range [min, max] the way MPAndroidChart's AxisRenderer does. */
    public void computeEntries(float min, float max) {
        double range = Math.abs(max - min);
        if (n <= 0 || range <= 0 || Double.isInfinite(range)) {
            mEntries = new float[0];
            return;
        }
        if (q) {
            double interval = range / (n - 1);
            mEntries = new float[n];
            for (int i = 0; i < n; i++) {
                mEntries[i] = (float) (min + i * interval);
            }
            return;
        }
        double interval = roundToNextSignificant(range / n);
        if (p && interval < o) {
            interval = o;
        }
        double magnitude = roundToNextSignificant(Math.pow(10, (int) Math.log10(interval)));
        if ((int) (interval / magnitude) > 5) {
            interval = Math.floor(10 * magnitude);
        }
        double first = Math.ceil(min / interval) * interval;
        double last = Math.nextUp(Math.floor(max / interval) * interval);
        int count = 0;
        for (double v = first; v <= last; v += interval) {
            count++;
        }
        mEntries = new float[count];
        for (int i = 0; i < count; i++) {
            mEntries[i] = (float) (first + i * interval);
        }
    }

    private static double roundToNextSignificant(double number) {
        if (Double.isInfinite(number) || Double.isNaN(number) || number == 0.0) {
            return 0;
        }
        double d = Math.ceil(Math.log10(number < 0 ? -number : number));
        int pw = 1 - (int) d;
        double magnitude = Math.pow(10, pw);
        return Math.round(number * magnitude) / magnitude;
    }
}
