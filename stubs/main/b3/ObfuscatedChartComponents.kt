// MPAndroidChart's components package under its shrunk name b3 (c_2 = Description, h_2 = XAxis),
// mapped to the stand-in in stubs/main/com/github/mikephil/charting.
package b3

typealias c_2 = com.github.mikephil.charting.components.Description
typealias h_2 = com.github.mikephil.charting.components.XAxis
typealias Description = com.github.mikephil.charting.components.Description
