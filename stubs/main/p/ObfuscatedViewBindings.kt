// The shrunk name of androidx.viewbinding's ViewBindings: c_2.d(view, id) = ViewBindings.findChildViewById.
package p

import android.view.View
import androidx.viewbinding.ViewBindings

object c_2 {
    /** ViewBindings.findChildViewById(view, id) */
    @JvmStatic
    fun <T : View> d(rootView: View, id: Int): T? = ViewBindings.findChildViewById(rootView, id)
}
