// MPAndroidChart's renderer package under its shrunk name j3 (g_2 = XAxisRenderer), mapped to the
// stand-in in stubs/main/com/github/mikephil/charting.
package j3

typealias g_2 = com.github.mikephil.charting.renderer.XAxisRenderer
