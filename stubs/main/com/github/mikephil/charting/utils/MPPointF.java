// Stand-in for MPAndroidChart (not served here): a point, shrunk name k3.c_2; as an anchor it
// says which part of a label sits at the drawing point (0.5, 0 = top centre).
package com.github.mikephil.charting.utils;

public class MPPointF {
    public float x;
    public float y;

    public MPPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public static MPPointF getInstance(float x, float y) {
        return new MPPointF(x, y);
    }
}
