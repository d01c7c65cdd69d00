/*
 * Adapts a Kotlin function taking a View into an Android click listener.
 */
package calendar.view

import android.view.View

class FunctionClickListener(
    private val function: (View) -> Unit
) : View.OnClickListener {
    override fun onClick(view: View) = function(view)
}
