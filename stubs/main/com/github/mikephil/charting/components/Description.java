// Stand-in for MPAndroidChart (not served here): the chart's description text, shrunk name b3.c_2
// (f = text). The chart draws it in the bottom right corner when it is not empty.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
    public String f = "Description Label";

    public String getText() {
        return f;
    }

    public void setText(String text) {
        f = text;
    }
}
