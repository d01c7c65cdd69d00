// Stand-in for MPAndroidChart (not served here): the x axis, shrunk name b3.h_2. D = label rotation
// in degrees, E = position (1 top, 2 bottom: the shrunk enum XAxisPosition, ordinal + 1).
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    public static final int POSITION_TOP = 1;
    public static final int POSITION_BOTTOM = 2;

    public float D = 0f;
    public int E = POSITION_TOP;

    public float getLabelRotationAngle() {
        return D;
    }

    public void setLabelRotationAngle(float angle) {
        D = angle;
    }
}
