// The shrunk names of Google Maps (com.google.android.gms.maps): b_2 = GoogleMap (a() = addMarker,
// c() = getUiSettings, d() = moveCamera, e() = setOnMarkerClickListener), d_2 = OnMapReadyCallback;
// UiSettings.j() = setZoomControlsEnabled; GoogleMapOptions.e_4 = zoomControlsEnabled.
@file:JvmName("ObfuscatedMaps")
package u4

import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.GoogleMapOptions
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.UiSettings
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions

typealias b_2 = GoogleMap
typealias d_2 = OnMapReadyCallback

/** addMarker(options) */
fun GoogleMap.a(options: MarkerOptions): Marker = addMarker(options) as Marker
/** getUiSettings() */
fun GoogleMap.c(): UiSettings = uiSettings
/** moveCamera(update) */
fun GoogleMap.d(update: CameraUpdate) = moveCamera(update)
/** setOnMarkerClickListener(listener) */
fun GoogleMap.e(listener: GoogleMap.OnMarkerClickListener?) = setOnMarkerClickListener(listener)
/** setZoomControlsEnabled(enabled) */
fun UiSettings.j(enabled: Boolean) { isZoomControlsEnabled = enabled }
/** zoomControlsEnabled option */
var GoogleMapOptions.e_4: Boolean
    get() = zoomControlsEnabled ?: false
    set(value) { zoomControlsEnabled(value) }
