/*
 * Reads and writes a view's visibility as a boolean: true sets VISIBLE and false sets GONE.
 * Reading yields false for both INVISIBLE and GONE, and the receiver must be a View.
 */
package app.attendance

import android.view.View
import kotlin.jvm.internal.MutablePropertyReference0Impl

// Bound reference to the View.isVisible extension property of androidx core
class VisibilityProperty3(receiver: Any?) : MutablePropertyReference0Impl(receiver, Class.forName("androidx.core.view.ViewKt"), "isVisible", "isVisible(Landroid/view/View;)Z", 1) {
    override fun get(): Any? {
        return (receiver as View).visibility == View.VISIBLE
    }

    override fun set(value: Any?) {
        (receiver as View).visibility = if (value as Boolean) View.VISIBLE else View.GONE
    }
}
