// MPAndroidChart's charts package under its shrunk name a3 (a_2 = BarChart), mapped to the
// stand-in in stubs/main/com/github/mikephil/charting.
package a3

typealias a_2 = com.github.mikephil.charting.charts.BarChart
typealias BarChart = com.github.mikephil.charting.charts.BarChart
