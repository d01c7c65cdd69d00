package bindings

import android.view.View
import androidx.viewbinding.ViewBindings

/** Finds a descendant view by id (ViewBindings.findChildViewById), under the names its callers use. */
object ViewFinder {
    fun find(rootView: View, id: Int): View? = ViewBindings.findChildViewById(rootView, id)

    fun findChildView(rootView: View, id: Int): View? = ViewBindings.findChildViewById(rootView, id)

    fun findChildViewById(rootView: View, id: Int): View? = ViewBindings.findChildViewById(rootView, id)
}
