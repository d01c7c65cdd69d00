// MPAndroidChart's utils package under its shrunk name k3 (c_2 = MPPointF, e_2 = Transformer,
// g_2 = ViewPortHandler), mapped to the stand-in in stubs/main/com/github/mikephil/charting.
package k3

typealias c_2 = com.github.mikephil.charting.utils.MPPointF
typealias e_2 = com.github.mikephil.charting.utils.Transformer
typealias g_2 = com.github.mikephil.charting.utils.ViewPortHandler
