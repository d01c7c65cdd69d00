// Stand-in for MPAndroidChart (not served here): the chart's data, shrunk name c3.a_2
// (j = bar width in x units).
package com.github.mikephil.charting.data;

public class BarData {
    private final BarDataSet dataSet;
    public float j = 0.85f;

    public BarData(BarDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public BarDataSet getDataSet() {
        return dataSet;
    }

    public float getBarWidth() {
        return j;
    }

    public void setBarWidth(float width) {
        j = width;
    }

    public int getEntryCount() {
        return dataSet == null ? 0 : dataSet.getEntries().size();
    }
}
