// The shrunk names of Google Maps' model classes (com.google.android.gms.maps.model): a_2 = Marker
// (a() = setVisible), b_2 = MarkerOptions (c = position).
@file:JvmName("ObfuscatedMapsModel")
package w4

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions

typealias a_2 = Marker
typealias b_2 = MarkerOptions

/** setVisible(visible) */
fun Marker.a(visible: Boolean) { isVisible = visible }
/** position */
var MarkerOptions.c: LatLng
    get() = position
    set(value) { position(value) }
