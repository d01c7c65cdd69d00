// MPAndroidChart's formatter package under its shrunk name d3 (c_2 = ValueFormatter, b = its
// getFormattedValue), mapped to the stand-in in stubs/main/com/github/mikephil/charting.
package d3

typealias c_2 = com.github.mikephil.charting.formatter.ValueFormatter
