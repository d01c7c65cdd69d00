// The shrunk names of androidx.lifecycle: l_2 = MutableLiveData (d() = getValue, i(v) = setValue,
// j(v) = postValue, e(owner, observer) = observe), m_2 = Observer, p_2 = ViewModel,
// q_2 = ViewModelProvider.Factory; also f_2 = Google Maps' CameraUpdateFactory (e() = newLatLngZoom).
@file:JvmName("ObfuscatedLifecycle")
package y0

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

typealias l_2<T> = MutableLiveData<T>
typealias m_2<T> = Observer<T>
typealias p_2 = ViewModel
typealias q_2 = ViewModelProvider.Factory

/** getValue() */
fun <T> MutableLiveData<T>.d(): T? = value
/** setValue(value) */
fun <T> MutableLiveData<T>.i(value: T?) = setValue(value)
/** postValue(value) */
fun <T> MutableLiveData<T>.j(value: T?) = postValue(value)
/** observe(owner, observer) */
fun <T> MutableLiveData<T>.e(owner: LifecycleOwner, observer: Observer<in T>) =
    observe(owner, observer)

/** Google Maps' CameraUpdateFactory under its shrunk name (e() = newLatLngZoom) */
object f_2 {
    @JvmStatic
    fun e(latLng: com.google.android.gms.maps.model.LatLng, zoom: Float): com.google.android.gms.maps.CameraUpdate =
        com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(latLng, zoom)
}
