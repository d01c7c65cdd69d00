// Stand-in for MPAndroidChart (not served here): the legend (a = enabled). When enabled the chart
// draws a colour square and the data set's label under the bars.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
