// MPAndroidChart's data package under its shrunk name c3 (a_2 = BarData, b_2 = BarDataSet,
// c_2 = BarEntry), mapped to the stand-in in stubs/main/com/github/mikephil/charting.
package c3

typealias a_2 = com.github.mikephil.charting.data.BarData
typealias b_2 = com.github.mikephil.charting.data.BarDataSet
typealias c_2 = com.github.mikephil.charting.data.BarEntry
typealias BarData = com.github.mikephil.charting.data.BarData
typealias BarDataSet = com.github.mikephil.charting.data.BarDataSet
typealias BarEntry = com.github.mikephil.charting.data.BarEntry
