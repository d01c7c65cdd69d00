// Stand-in for MPAndroidChart (not served here): the chart's size and its content area (inside
// the offsets), shrunk name k3.g_2 (h(x) = isInBoundsX).
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class ViewPortHandler {
    private final RectF contentRect = new RectF();
    private float chartWidth;
    private float chartHeight;

    /**
     * Unlike MPAndroidChart, which keeps the current offsets and recomputes the content rect when
     * the size changes, this stub only stores the size, so restrainViewPort must be called
     * afterwards.
     */
    public void setChartDimens(float width, float height) {
        chartWidth = width;
        chartHeight = height;
    }

    public void restrainViewPort(float left, float top, float right, float bottom) {
        contentRect.set(left, top, chartWidth - right, chartHeight - bottom);
    }

    public RectF getContentRect() {
        return contentRect;
    }

    public float contentLeft() {
        return contentRect.left;
    }

    public float contentRight() {
        return contentRect.right;
    }

    public float contentTop() {
        return contentRect.top;
    }

    public float contentBottom() {
        return contentRect.bottom;
    }

    public float offsetRight() {
        return chartWidth - contentRect.right;
    }

    public float offsetBottom() {
        return chartHeight - contentRect.bottom;
    }

    public float getChartWidth() {
        return chartWidth;
    }

    public float getChartHeight() {
        return chartHeight;
    }

    public boolean h(float x) {
        return isInBoundsX(x);
    }

    public boolean isInBoundsX(float x) {
        float rounded = (int) (x * 100f) / 100f;
        return rounded >= contentRect.left - 1 && rounded <= contentRect.right + 1;
    }
}
