// Stand-in for MPAndroidChart (not served here): the base of the chart's parts (axes, legend,
// description). Shrunk field names: a = enabled, e = text colour; a(size) = setTextSize (dp).
package com.github.mikephil.charting.components;

import android.content.res.Resources;
import android.graphics.Color;

public abstract class ComponentBase {
    public boolean a = true;
    public int e = Color.BLACK;
    protected float mTextSize = dp(10f);
    protected float mXOffset = dp(5f);
    protected float mYOffset = dp(5f);

    public static float dp(float value) {
        return value * Resources.getSystem().getDisplayMetrics().density;
    }

    public boolean isEnabled() {
        return a;
    }

    public void setEnabled(boolean enabled) {
        a = enabled;
    }

    public int getTextColor() {
        return e;
    }

    public void setTextColor(int color) {
        e = color;
    }

    /** setTextSize, in dp. */
    public void a(float size) {
        setTextSize(size);
    }

    public void setTextSize(float size) {
        mTextSize = dp(size);
    }

    public float getTextSize() {
        return mTextSize;
    }

    public float getXOffset() {
        return mXOffset;
    }

    public float getYOffset() {
        return mYOffset;
    }
}
