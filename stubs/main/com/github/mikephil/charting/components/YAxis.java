// Stand-in for MPAndroidChart (not served here): a y axis. K = its side (axisDependency),
// E = draw the label of the top entry.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    public enum AxisDependency { LEFT, RIGHT }

    public final AxisDependency K;
    public boolean E = true;

    public YAxis(AxisDependency dependency) {
        K = dependency;
    }

    public AxisDependency getAxisDependency() {
        return K;
    }
}
