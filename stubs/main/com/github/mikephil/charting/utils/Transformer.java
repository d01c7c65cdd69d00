// Stand-in for MPAndroidChart (not served here): turns chart values into pixels of the content
// area, shrunk name k3.e_2 (e(points) = pointValuesToPixel).
package com.github.mikephil.charting.utils;

public class Transformer {
    private final ViewPortHandler viewPortHandler;
    private float xMin;
    private float xRange = 1f;
    private float yMin;
    private float yRange = 1f;

    public Transformer(ViewPortHandler viewPortHandler) {
        this.viewPortHandler = viewPortHandler;
    }

    public void prepareMatrixValuePx(float xChartMin, float deltaX, float yChartMin, float deltaY) {
        xMin = xChartMin;
        xRange = deltaX == 0f ? 1f : deltaX;
        yMin = yChartMin;
        yRange = deltaY == 0f ? 1f : deltaY;
    }

    /** Points come as x1, y1, x2, y2 and are replaced by their pixel positions. */
    public void pointValuesToPixel(float[] points) {
        float left = viewPortHandler.contentLeft();
        float bottom = viewPortHandler.contentBottom();
        float width = viewPortHandler.contentRight() - left;
        float height = bottom - viewPortHandler.contentTop();
        for (int i = 0; i + 1 < points.length; i += 2) {
            points[i] = left + (points[i] - xMin) / xRange * width;
            points[i + 1] = bottom - (points[i + 1] - yMin) / yRange * height;
        }
    }

    public void e(float[] points) {
        pointValuesToPixel(points);
    }
}
